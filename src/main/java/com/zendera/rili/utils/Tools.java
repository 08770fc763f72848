/*
 * Static helpers that screens call directly; the ones that take no Context use the application
 * instance from app() instead. Two kinds of state are shared across the process: lastClickTime for
 * tap throttling, and the start counters kept through SharePreferenceUtils. The air quality and UV
 * helpers first map a value to a level with checkAirColorTyle or uvLevel, then index the AIR_BG,
 * AIR_COLOR and UV_TEXT tables by that level. Resource lookups by name go through idOf, which
 * yields 0 when no resource matches.
 */
package com.zendera.rili.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.zendera.rili.R;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.calendarEvent.CalendarSysManager;
import com.zendera.rili.calendarEvent.InstancesEntity;
import com.zendera.rili.entity.GongPinEntity;
import com.zendera.rili.entity.LightTimeEntity;
import com.zendera.rili.entity.MyToolsEntity;
import com.zendera.rili.entity.RemindEntity;
import com.zendera.rili.entity.ToolItemEntity;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.interf.WifiInstallInterface;
import com.zendera.rili.sharepreference.SharePreferenceUtils;

import org.litepal.LitePal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import cn.aigestudio.datepicker.views.AlermData;

/**
 * Static helpers shared by the screens: units and screen size, network and install checks,
 * date and duration text, air and UV levels, click throttling, keyboard and small system calls.
 */
public class Tools {

    /**
     * Application instance used wherever no Context is passed in, so toasts, package checks and
     * resource lookups made through it are not tied to any one screen.
     */
    private static Context app() {
        return ZendeRaApplication.getInstance();
    }

    // ---------------------------------------------------------------- units and screen

    public static int dp2px(Context context, float dp) {
        // The 0.5 rounds to nearest for positive input: 3dp at density 1.5 is 4.5, plus 0.5 gives
        // 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int px2dip(Context context, float px) {
        // Inverse of dp2px, rounded the same way: 45px at density 3 is 15, plus 0.5 is 15.5,
        // truncated to 15.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        // Uses scaledDensity, which follows the user's font size setting: 14sp at 2.0 gives 28.5,
        // truncated to 28.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Width of the default display as the window manager reports it. */
    public static int getWindowWidth(Context context) {
        // Fills a fresh DisplayMetrics from the default display instead of reading the resources'
        // metrics as getScreenWidth does.
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getColor(int colorId) {
        // The caller needs no Context; the application instance resolves the colour id.
        return ContextCompat.getColor(app(), colorId);
    }

    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources res = context.getResources();
        // Starts from the framework's config_showNavigationBar flag; a missing resource (id 0)
        // counts as no bar.
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean has = id > 0 && res.getBoolean(id);
        try {
            // The hidden SystemProperties class is reached by reflection: a qemu.hw.mainkeys value
            // of "1" forces false and "0" forces true, and any other value keeps the resource
            // answer.
            Class<?> c = Class.forName("android.os.SystemProperties");
            String mainKeys = (String) c.getMethod("get", String.class).invoke(null, "qemu.hw.mainkeys");
            if ("1".equals(mainKeys)) {
                has = false;
            } else if ("0".equals(mainKeys)) {
                has = true;
            }
        } catch (Exception e) {
        }
        // Any reflection failure is swallowed above, leaving the resource flag as the result.
        return has;
    }

    public static int getNavigationBarHeight(Context context, boolean hasNavigationBar) {
        // Callers pass the result of checkDeviceHasNavigationBar, as getNavigationBarHeightIfRoom
        // does; false returns 0 without touching resources.
        if (!hasNavigationBar) {
            return 0;
        }
        Resources res = context.getResources();
        // A missing navigation_bar_height dimension (id 0) also yields 0.
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Navigation bar height when the device shows one, else 0. */
    public static int getNavigationBarHeightIfRoom(Context context) {
        return getNavigationBarHeight(context, checkDeviceHasNavigationBar(context));
    }

    /** On MIUI the "force_fsg_nav_bar" setting is 1 while gestures replace the navigation bar. */
    public static boolean isXiaoMiNavigationBarShow(Activity activity) {
        // A missing setting reads as the default 0, so the bar counts as shown.
        return Settings.Global.getInt(activity.getContentResolver(), "force_fsg_nav_bar", 0) == 0;
    }

    public static void showStatusBar(Context context) {
        // Only an Activity owns a window; any other Context is ignored.
        if (context instanceof Activity) {
            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    // ---------------------------------------------------------------- network and toasts

    public static boolean isConnected(Context context) {
        // A null ConnectivityManager and no active network both give false, and so does a network
        // that exists but is still connecting.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showNetWorkTip() {
        Toast.makeText(app(), "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
    }

    public static void showLoginSucess() {
        Toast.makeText(app(), "登录成功", Toast.LENGTH_SHORT).show();
    }

    public static void showLoginFail() {
        Toast.makeText(app(), "登录失败，请重试", Toast.LENGTH_SHORT).show();
    }

    public static boolean isNetWorkUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static void downloadByBrowser(Context context, String url) {
        // Starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. When no app handles
        // the URL, startActivity throws ActivityNotFoundException, and nothing in this method
        // catches it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // ---------------------------------------------------------------- installed apps

    public static boolean isInstallPackage(String packageName) {
        // Null or empty package names give false before the PackageManager is asked.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // the catch turns that into false.
            return app().getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the app's launcher screen; false when it has none. */
    public static boolean startPackage(String packageName) {
        // Null when the package is not installed or declares no launcher activity.
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        // Needed because the start comes from the application context, not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app().startActivity(intent);
        return true;
    }

    /**
     * These checks differ only in the package name passed to isInstallPackage.
     */
    public static boolean isInstallQQ() {
        return isInstallPackage("com.tencent.mobileqq");
    }

    public static boolean isInstallWechat() {
        return isInstallPackage("com.tencent.mm");
    }

    public static boolean isInstallSina() {
        return isInstallPackage("com.sina.weibo");
    }

    public static boolean isInstallHWService() {
        return isInstallPackage("com.huawei.hwid");
    }

    /** Reports 1 for the WiFi master app, 2 for the WiFi keeper app, 0 for neither, off the main thread. */
    public static void getWifiStatus(final WifiInstallInterface listener) {
        // The lookups run on a new plain thread, so installStatus is called on that thread and not
        // the main one; a listener that touches views has to post back itself.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The first package is tested first, so with both installed the result is 1.
                int status = isInstallPackage("com.snda.wifilocating") ? 1
                        : isInstallPackage("com.snda.lantern.wifilocating") ? 2 : 0;
                if (listener != null) {
                    listener.installStatus(status);
                }
            }
        }).start();
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, which are the
        // ones an implicit startActivity can reach.
        return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /** Opens the feedback QQ group's card in QQ; false when QQ can't take it. */
    public static boolean joinQQGroup() {
        // The number stored by SharePreferenceUtils is placed into the uin parameter of the URI.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqapi://card/show_pslcard?src_type=internal&version=1&uin="
                + SharePreferenceUtils.getInstance().getQQQunNumber() + "&card_type=group&source=qrcode"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Any exception from startActivity, such as no app taking the URI, is reported as false.
        try {
            app().startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * versionCode of the named package, or 0 when it is not installed.
     */
    public static int getVersionCode(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- device and system

    public static boolean isXiaomi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isHuawei() {
        // Either of the two manufacturer strings matches, ignoring case.
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** From Android O an implicit broadcast reaches only receivers registered at run time. */
    public static boolean needRegisterAlarmReceiver() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /** Turns off Android P's warning dialog about hidden API use. */
    public static void closeAndroidPDialog() {
        // Runs only on API 28 exactly; every other version returns at once.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.P) {
            return;
        }
        try {
            // Reflection reaches the current ActivityThread and sets its private
            // mHiddenApiWarningShown flag to true. Any Throwable, such as a missing field, is
            // ignored and nothing changes.
            Class<?> c = Class.forName("android.app.ActivityThread");
            Object thread = c.getDeclaredMethod("currentActivityThread").invoke(null);
            Field f = c.getDeclaredField("mHiddenApiWarningShown");
            f.setAccessible(true);
            f.setBoolean(thread, true);
        } catch (Throwable e) {
        }
    }

    public static boolean isOnMainThread() {
        // Compares the calling thread's Looper with the main one; a worker thread with no Looper
        // gets null and so false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static Activity getTopActivity() {
        // Returns whatever ZendeRaApplication last stored in mTopActivity; this class never sets
        // it.
        return ZendeRaApplication.mTopActivity;
    }

    public static boolean checkoutActivityIsZenderaPackage(Activity activity) {
        // Checks the class name prefix, so every Activity class under this app's package counts
        // and screens of other packages do not; null gives false.
        return activity != null && activity.getClass().getName().startsWith("com.zendera.rili");
    }

    public static boolean isExsitMianActivity(Context context, Class<?> cls) {
        // Only the simple class name is matched, so two classes with the same simple name in
        // different packages are not told apart.
        return cls != null && ZendeRaApplication.getInstance().isHasActivity(cls.getSimpleName());
    }

    public static boolean isAcDestroyed(Activity activity) {
        // A null activity throws here, unlike isActivityEnd.
        return activity.isDestroyed();
    }

    public static boolean isActivityEnd(Activity activity) {
        // Null, finishing and destroyed all count as ended.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** True when none of this app's processes runs in the foreground. */
    public static boolean isAppIsInBackground(Context context) {
        // Walks the running processes for one at IMPORTANCE_FOREGROUND whose package list holds
        // this app's package name. A missing ActivityManager or a null process list falls through
        // to true.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo p : processes) {
                if (p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && p.pkgList != null) {
                    for (String pkg : p.pkgList) {
                        if (pkg.equals(context.getPackageName())) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    public static SoundPool playSound(int rawId) {
        // One stream on the music channel; the sound plays once loading ends with status 0, and
        // nothing plays for any other status.
        SoundPool pool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                if (status == 0) {
                    soundPool.play(sampleId, 1, 1, 0, 0, 1);
                }
            }
        });
        // Loading is asynchronous, so the pool is returned before the sound plays; it is not
        // released here.
        pool.load(app(), rawId, 1);
        return pool;
    }

    public static boolean copyFile(File source, File target) {
        // A null or missing source returns false. target must not be null, because it is used
        // before the try.
        if (source == null || !source.exists()) {
            return false;
        }
        if (target.getParentFile() != null) {
            // Creates missing parent directories; if that fails, the FileOutputStream below fails
            // and the method returns false.
            target.getParentFile().mkdirs();
        }
        // try-with-resources closes both streams even when copying fails; an existing target is
        // overwritten.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at end of file, which ends the loop.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // ---------------------------------------------------------------- keyboard and clicks

    private static long lastClickTime;

    /** True for a tap within 500 ms of the last accepted one: the caller ignores it. */
    public static boolean fittleQuickClick() {
        // lastClickTime is one static mark shared by every caller: with the last accepted tap at
        // 1000, a tap at 1300 is 300 ms later and is rejected, while a tap at 1600 is accepted and
        // becomes the new mark.
        long now = System.currentTimeMillis();
        // The second test lets a tap through when the clock has gone backwards, so the mark resets
        // instead of blocking taps.
        if (now - lastClickTime < 500 && now >= lastClickTime) {
            return true;
        }
        // Only accepted taps move the mark, so with taps every 100 ms one gets through each 500
        // ms.
        lastClickTime = now;
        return false;
    }

    public static void openKeybord(EditText editText, Context context) {
        // Focus is requested first because showSoftInput acts on the focused view; SHOW_IMPLICIT
        // is a request the system may decline.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void closeKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so nothing is hidden for a view that is not attached to a
        // window.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /** Hides the keyboard of the focused view; true only when it was showing. */
    public static boolean closeKeybord(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        return focus != null && imm != null && imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    // ---------------------------------------------------------------- text

    public static String StringMD5(String s) {
        // Upper-case form of StringMD5_LowerCase; a failed hash stays the empty string.
        return StringMD5_LowerCase(s).toUpperCase(Locale.US);
    }

    public static String StringMD5_LowerCase(String s) {
        try {
            // Hashes the UTF-8 bytes, and each of the 16 digest bytes becomes two lower-case hex
            // digits, 32 characters in all. b & 0xff turns a negative byte such as -1 into 255,
            // printed "ff". Any failure, a null input included, returns "".
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** Full-width letters, digits and spaces become half-width. */
    public static String ToDBC(String input) {
        // Null passes through as null.
        if (input == null) {
            return null;
        }
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // Only char 12288 maps to a plain space. Chars strictly between 65280 and 65375 shift
            // down by 65248, so 65281 becomes 33 and 65313 becomes 65; all other chars are left
            // alone.
            if (c[i] == 12288) {
                c[i] = ' ';
            } else if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    public static String isEmptyStr(String s) {
        // Null becomes the empty string; any other value is returned unchanged.
        return s == null ? "" : s;
    }

    public static boolean isEmptyString(String s) {
        // Whitespace-only text and the literal text "null" count as empty too, but " null " with
        // spaces does not, because the trimmed form is not compared.
        return s == null || s.trim().length() == 0 || "null".equals(s);
    }

    /** Mainland mobile number: 11 digits starting 13-19. */
    public static boolean isPhoneNO(String phone) {
        // matches requires the whole string to fit, so spaces, a country prefix or a twelfth digit
        // all fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** Characters from start (inclusive) to end (exclusive) become '*'. */
    public static String getPasswordPhone(String phone, int start, int end) {
        // A null phone, or a start at or past the end, returns the input unchanged; end is clipped
        // to the length.
        if (phone == null || start >= phone.length()) {
            return phone;
        }
        end = Math.min(end, phone.length());
        StringBuilder sb = new StringBuilder(phone);
        // "13812345678" with start 3 and end 7 gives "138****5678".
        for (int i = start; i < end; i++) {
            sb.setCharAt(i, '*');
        }
        return sb.toString();
    }

    /** The prefix in prefixColor (bold when asked), the content after it in contentColor. */
    public static CharSequence generateSpannableString(String content, String prefix, String prefixColor, String contentColor, boolean boldPrefix) {
        // A null prefix or content counts as empty. The prefix colour covers the range from 0 up
        // to the prefix length and the content colour covers the rest. An unreadable colour string
        // makes Color.parseColor throw IllegalArgumentException.
        String p = prefix == null ? "" : prefix;
        SpannableStringBuilder sb = new SpannableStringBuilder(p).append(content == null ? "" : content);
        sb.setSpan(new ForegroundColorSpan(Color.parseColor(prefixColor)), 0, p.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new ForegroundColorSpan(Color.parseColor(contentColor)), p.length(), sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (boldPrefix) {
            // Bold covers only the prefix range.
            sb.setSpan(new StyleSpan(Typeface.BOLD), 0, p.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

    /** 12000 gives "1.2万"; below ten thousand the number itself. */
    public static String getFormNum(int num) {
        // From ten thousand up the value is divided by 10000, shown with one decimal, and a
        // trailing ".0" is dropped: 10000 gives "1万", 25000 gives "2.5万", and 99999 rounds to
        // "10.0万", then "10万". Locale.US keeps the dot that replace looks for.
        if (num < 10000) {
            return String.valueOf(num);
        }
        return String.format(Locale.US, "%.1f万", num / 10000f).replace(".0万", "万");
    }

    public static String getUpsFormat(int ups) {
        return getFormNum(ups);
    }

    /** Coins as "+n"; type 0 (task rows) adds the unit. */
    public static String checkCoinString(int coin, int type) {
        // 50 with type 0 gives "+50金币"; any other type gives just "+50".
        return "+" + coin + (type == 0 ? "金币" : "");
    }

    /** True for a dark colour such as "#c94636"; a colour that can't be read counts as dark. */
    public static boolean isDark(String color) {
        // Weighted sum of the channels: "#c94636" is 201*0.299 + 70*0.587 + 54*0.114 = 107.3,
        // below 128, so dark.
        try {
            int c = Color.parseColor(color);
            return Color.red(c) * 0.299 + Color.green(c) * 0.587 + Color.blue(c) * 0.114 < 128;
        } catch (Exception e) {
            return true;
        }
    }

    // ---------------------------------------------------------------- dates and durations

    public static String getTimeTwoLength(long value) {
        // Pads only 0 to 9 with a leading zero; negative values and values from 10 up are printed
        // as they are.
        return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
    }

    /** "9:5" gives "09:05". */
    public static String getCompleteTime(String time) {
        // Null, or text without a colon, is returned as is. Only the first two parts are used, so
        // "9:5:30" also gives "09:05"; a non-numeric part throws NumberFormatException.
        if (time == null || !time.contains(":")) {
            return time;
        }
        String[] hm = time.split(":");
        return getTimeTwoLength(Integer.parseInt(hm[0].trim())) + ":" + getTimeTwoLength(Integer.parseInt(hm[1].trim()));
    }

    private static int minutesOf(String hhmm) {
        // "06:30" gives 6 * 60 + 30 = 390 minutes past midnight; each part is trimmed before
        // parsing.
        String[] hm = hhmm.split(":");
        return Integer.parseInt(hm[0].trim()) * 60 + Integer.parseInt(hm[1].trim());
    }

    /** Whether the given time lies from sunrise sr to before sunset ss ("HH:mm"). */
    public static boolean isSunUp(String ss, String sr, int hour, int min) {
        // Sunrise counts as up, sunset does not: with sr "06:10" and ss "18:40", 18:39 is 1119 <
        // 1120 and up, while 18:40 is not. The arguments come sunset first. A sunset earlier than
        // sunrise gives false at every time.
        int now = hour * 60 + min;
        return now >= minutesOf(sr) && now < minutesOf(ss);
    }

    /** The same with the device clock. */
    public static boolean isSunUp(String ss, String sr) {
        Calendar c = Calendar.getInstance();
        // HOUR_OF_DAY gives 0-23 in the device time zone.
        return isSunUp(ss, sr, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
    }

    /** Day of the timestamp as "yyyy-MM-dd". */
    public static String getDate(long millis) {
        // Formats in the device's default time zone; Locale.US keeps ASCII digits.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }

    /** Today as "yyyyMMdd". */
    public static String getTodayTag() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public static long getTodayTagLong() {
        // Read as a number, the tag grows with the date, so these values compare in date order.
        return Long.parseLong(getTodayTag());
    }

    /** A millisecond timestamp given as text, shown as "yyyy-MM-dd HH:mm". */
    public static String timeStampToTime(String millis) {
        // Parses the text as milliseconds since the epoch; non-numeric text throws
        // NumberFormatException.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(Long.parseLong(millis)));
    }

    /** Star sign of a solar month (1-12) and day. */
    public static String getStar(int month, int day) {
        String[] stars = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
                "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        int[] firstDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // From day firstDay[month - 1] on, the next entry is used: month 3 day 20 is before 21 and
        // gives stars[2], while day 21 gives stars[3]. Late December reaches stars[12], which is
        // why the first sign appears again at the end. month must be 1-12 or the index falls
        // outside the arrays.
        return day < firstDay[month - 1] ? stars[month - 1] : stars[month];
    }

    /** Whole days, hours and minutes of a span in seconds, leaving out leading zero units: "2天3小时5分钟". */
    public static String getTimeString(long seconds) {
        // seconds % 86400 / 3600 is the hour within the day and seconds % 3600 / 60 the minute
        // within the hour: 93900 gives 1 day, 2 hours and 5 minutes. Leftover seconds are dropped.
        long d = seconds / 86400, h = seconds % 86400 / 3600, m = seconds % 3600 / 60;
        StringBuilder sb = new StringBuilder();
        if (d > 0) {
            sb.append(d).append("天");
        }
        // Hours are printed whenever days are, even at zero, so 86460 gives "1天0小时1分钟".
        if (d > 0 || h > 0) {
            sb.append(h).append("小时");
        }
        // Minutes are always printed, so anything under a minute gives "0分钟".
        return sb.append(m).append("分钟").toString();
    }

    public static String computeAllTime(long millis) {
        // Milliseconds are truncated to whole seconds first.
        return getTimeString(millis / 1000);
    }

    /** Time left on a lamp: "3天04时05分06秒", or "灯油已燃尽" once it is used up. */
    public static String compute(long millis) {
        // Zero and negative times both count as used up.
        if (millis <= 0) {
            return "灯油已燃尽";
        }
        long s = millis / 1000;
        // 273906000 ms is 273906 s: 3 days, then 04, 05 and 06 as padded hours, minutes and
        // seconds. The day part appears only from one full day up, and less than a second left
        // still shows "00时00分00秒".
        String hms = getTimeTwoLength(s % 86400 / 3600) + "时" + getTimeTwoLength(s % 3600 / 60) + "分" + getTimeTwoLength(s % 60) + "秒";
        return (s >= 86400 ? s / 86400 + "天" : "") + hms;
    }

    public static boolean computeHasTime(long millis) {
        return millis > 0;
    }

    /** Countdown as "mm:ss", or "HH:mm:ss" from one hour up. */
    public static String getCountTimeByLong(long millis) {
        // 3725000 ms gives "01:02:05" and 65000 gives "01:05"; hours do not wrap at 24.
        long s = millis / 1000;
        String ms = getTimeTwoLength(s % 3600 / 60) + ":" + getTimeTwoLength(s % 60);
        return s >= 3600 ? getTimeTwoLength(s / 3600) + ":" + ms : ms;
    }

    // ---------------------------------------------------------------- app start counters

    /** Counts every start of the app; returns the new total. */
    public static int getOpenAppNumber() {
        // A negative stored value counts as 0 before one is added. Every call counts one more
        // start, so it is meant to run once per start.
        SharePreferenceUtils sp = SharePreferenceUtils.getInstance();
        int n = Math.max(sp.getConfig(SharePreferenceUtils.CONFIG_OPEN_APP_NUMBER), 0) + 1;
        sp.putConfig(SharePreferenceUtils.CONFIG_OPEN_APP_NUMBER, n);
        return n;
    }

    /** Counts the starts of today; the count begins again on a new day. */
    public static int getDayOpenAppNumber() {
        SharePreferenceUtils sp = SharePreferenceUtils.getInstance();
        String today = getTodayTag();
        // The stored day tag decides: if it matches today, one is added to the stored count; any
        // other or missing tag restarts the count at 1. Both values are written back on every
        // call.
        int n = today.equals(sp.getStringData(SharePreferenceUtils.CONFIG_OPEN_APP_DAY_TIME, ""))
                ? Math.max(sp.getConfig(SharePreferenceUtils.CONFIG_OPEN_APP_DAY_NUMBER), 0) + 1 : 1;
        sp.putStringConfig(SharePreferenceUtils.CONFIG_OPEN_APP_DAY_TIME, today);
        sp.putConfig(SharePreferenceUtils.CONFIG_OPEN_APP_DAY_NUMBER, n);
        return n;
    }

    /** After an upgrade the total start count begins again with this start. */
    public static void updateAppOpenCount() {
        // Stores 1 so the count already includes this start; the next getOpenAppNumber call gives
        // 2.
        SharePreferenceUtils.getInstance().putConfig(SharePreferenceUtils.CONFIG_OPEN_APP_NUMBER, 1);
    }

    // ---------------------------------------------------------------- reminders

    /** Repeat period in days of a system calendar rule: 365, 30, 7, 1, or 0 for none. */
    public static int getSystemRemindType(String rrule) {
        // Null gives 0. Tests run yearly, monthly, weekly and then daily, and the first constant
        // found in the rule decides, so a rule text holding several gets the longest period.
        if (rrule == null) {
            return 0;
        }
        if (rrule.contains(CalendarSysManager.YEARLY)) {
            return 365;
        }
        if (rrule.contains(CalendarSysManager.MONTHLY)) {
            return 30;
        }
        if (rrule.contains(CalendarSysManager.WEEKLY)) {
            return 7;
        }
        return rrule.contains(CalendarSysManager.DAILY) ? 1 : 0;
    }

    /**
     * System calendar events from begin to end, keyed "year-month-day" without zero padding, with
     * their titles. With onlyRepeat only repeating events are kept.
     */
    public static HashMap<String, String> getSysReminderList(boolean onlyRepeat, long begin, long end) {
        HashMap<String, String> map = new HashMap<>();
        // queryInstances yields the occurrences in the range, and entries with no rrule are
        // skipped when onlyRepeat is set. The key adds 1 to the 0-based Calendar month and has no
        // padding, so month 3, day 5 ends in "-3-5". Events on the same day share a key, and the
        // later one in the list overwrites the title.
        List<InstancesEntity> list = CalendarSysManager.getInstance().queryInstances(begin, end);
        Calendar c = Calendar.getInstance();
        for (InstancesEntity e : list) {
            if (onlyRepeat && e.rrule == null) {
                continue;
            }
            c.setTimeInMillis(e.startTime);
            map.put(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH), e.title);
        }
        return map;
    }

    /** The app's own reminders (not deleted), with their start dates and repeat period in days. */
    public static List<AlermData> getMonthAlermList() {
        List<AlermData> result = new ArrayList<>();
        // Rows whose localDelete is 0 or NULL are kept; any other value leaves the row out.
        List<RemindEntity> list = LitePal.where(" localDelete = 0 or localDelete IS NULL ").find(RemindEntity.class);
        Calendar c = Calendar.getInstance();
        for (RemindEntity r : list) {
            AlermData a = new AlermData();
            // The start time is split in the device time zone; alerm_month is 1-based, and detal
            // carries repeatType as is.
            c.setTimeInMillis(r.getStartTime());
            a.alerm_year = c.get(Calendar.YEAR);
            a.alerm_month = c.get(Calendar.MONTH) + 1;
            a.alerm_day = c.get(Calendar.DAY_OF_MONTH);
            a.detal = r.repeatType;
            a.isLunar = r.isLunar();
            a.name = r.getName();
            result.add(a);
        }
        return result;
    }

    // ---------------------------------------------------------------- lists of the config

    /** Whether a tool list has an entry to show: state 0 hides one, state 2 shows it only when logged in. */
    public static boolean fittlerList2(List<ToolItemEntity> list) {
        if (list != null) {
            for (ToolItemEntity e : list) {
                // Null entries are skipped, and any state other than 0 and 2 is always shown. The
                // scan ends at the first visible entry, and for each state-2 entry it asks
                // GlobalConfigManager about login.
                if (e != null && e.State != 0 && (e.State != 2 || GlobalConfigManager.getInstance().isLogin())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean fittlerList3(List<MyToolsEntity.Tools> list) {
        if (list != null) {
            for (MyToolsEntity.Tools t : list) {
                // Any non-null element is enough; the content of the elements is never looked at.
                if (t != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether a lamp has a time option paid in money rather than coins. */
    public static boolean isHasMoneyPay_Light(List<LightTimeEntity> items) {
        if (items != null) {
            for (LightTimeEntity e : items) {
                // A null paytype is not counted. The comparison is case-sensitive, so any other
                // text, "COIN" included, counts as money.
                if (e != null && e.paytype != null && !"coin".equals(e.paytype)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether any offering of the same kind as this one can be paid in money. */
    public static boolean isHasMoneyPay_GongPin(GongPinEntity.Detail detail) {
        // The offering's type picks one of five stored lists from the saved GongPinEntity, read
        // from SharePreferenceUtils on every call. Any other type, a null type or no saved info
        // gives false.
        GongPinEntity all = SharePreferenceUtils.getInstance().getGongPinInfo();
        if (detail == null || all == null || detail.type == null) {
            return false;
        }
        List<GongPinEntity.Detail> list = "lazhu".equals(detail.type) ? all.lazhu : "xiang".equals(detail.type) ? all.xiang
                : "guo".equals(detail.type) ? all.guo : "hua".equals(detail.type) ? all.hua : "shui".equals(detail.type) ? all.shui : null;
        if (list != null) {
            for (GongPinEntity.Detail d : list) {
                if (d != null && d.isCanMoneyPay()) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- resources by name

    private static int idOf(String name, String type) {
        // getIdentifier returns 0 when no resource in this package has that name and type.
        return app().getResources().getIdentifier(name, type, app().getPackageName());
    }

    public static int getDrawableId(String name) {
        return idOf(name, "drawable");
    }

    /** Offering icon named kind plus count, e.g. "shen_xiang2"; 0 when there is none. */
    public static int getGongPinResourceId(String typeName, int num) {
        // The count is appended with no separator, so 12 looks up a name ending in "12", not
        // "_12".
        return idOf(typeName + num, "drawable");
    }

    /** Label of a forecast day n days from today ("weather_day_1" for tomorrow); 0 when there is none. */
    public static int getDayResoucesId(int days) {
        // Zero and negative day counts give 0 without any lookup.
        return days > 0 ? idOf("weather_day_" + days, "drawable") : 0;
    }

    /**
     * TERMS and TERM_NAMES are parallel arrays: both must keep their 24 entries in the same order,
     * so that index i pairs a title with its drawable suffix.
     */
    private static final String[] TERMS = {"立春", "雨水", "惊蛰", "春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至", "小暑", "大暑",
            "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至", "小寒", "大寒"};
    private static final String[] TERM_NAMES = {"lichun", "yushui", "jingzhe", "chunfen", "qingming", "guyu", "lixia", "xiaoman",
            "mangzhong", "xiazhi", "xiaoshu", "dashu", "liqiu", "chushu", "bailu", "qiufen", "hanlu", "shuangjiang", "lidong",
            "xiaoxue", "daxue", "dongzhi", "xiaohan", "dahan"};

    /** Picture of a solar term from its title, e.g. "清明" gives drawable "term_qingming"; 0 for other titles. */
    public static int getTermResIdByName(String title) {
        // Scans in table order and takes the first term the title contains, so a title holding two
        // terms resolves to the earlier entry; a null title skips the loop and gives 0.
        for (int i = 0; title != null && i < TERMS.length; i++) {
            if (title.contains(TERMS[i])) {
                return idOf("term_" + TERM_NAMES[i], "drawable");
            }
        }
        return 0;
    }

    // ---------------------------------------------------------------- air quality, UV and warnings

    private static int parse(String value) {
        // Parses as a float and truncates toward zero, so "35.8" gives 35. Null or unreadable text
        // gives 0 (the NullPointerException from trim is caught too), which every level table
        // below reads as the lowest level.
        try {
            return (int) Float.parseFloat(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** Level 1-6 of an AQI value: up to 50, 100, 150, 200, 300, and above. */
    public static int checkAirColorTyle(String aqi) {
        int v = parse(aqi);
        // 120 gives 3: above 100 and at most 150. Every value maps to 1-6, including the 0 that
        // bad input yields.
        return v <= 50 ? 1 : v <= 100 ? 2 : v <= 150 ? 3 : v <= 200 ? 4 : v <= 300 ? 5 : 6;
    }

    /**
     * Six entries each, indexed by level minus one; checkUVColor also reads AIR_BG with UV levels
     * 0-4.
     */
    private static final int[] AIR_BG = {R.drawable.shape_air_bg, R.drawable.shape_air_bg_80, R.drawable.shape_air_bg_120,
            R.drawable.shape_air_bg_180, R.drawable.shape_air_bg_240, R.drawable.shape_air_bg_360};
    private static final int[] AIR_COLOR = {R.color.color_6c9407, R.color.color_ffb400, R.color.color_FFFF7B00,
            R.color.color_e04f4c, R.color.color_FF6765C0, R.color.color_8B3B1A};

    public static int checkAirColor(String aqi) {
        // The level, 1-6, minus one picks the entry, so these tables must keep six entries.
        return AIR_BG[checkAirColorTyle(aqi) - 1];
    }

    public static int checkAirColor_4(String aqi) {
        return checkAirColor(aqi);
    }

    public static int getAirColor(String aqi) {
        return AIR_COLOR[checkAirColorTyle(aqi) - 1];
    }

    public static int getAirNormalColor(String aqi) {
        return getAirColor(aqi);
    }

    /**
     * Returns the same picture whatever the value.
     */
    public static int getAirYeziColor(String aqi) {
        return R.mipmap.weather_air;
    }

    /** UV index level 0-4: up to 2, 4, 6, 9, and 10 up. */
    private static int uvLevel(String uv) {
        // 7 gives 3: above 6 and at most 9. Negative values and bad input give 0.
        int v = parse(uv);
        return v <= 2 ? 0 : v <= 4 ? 1 : v <= 6 ? 2 : v <= 9 ? 3 : 4;
    }

    private static final String[] UV_TEXT = {"最弱", "弱", "中等", "强", "很强"};

    public static int checkUVColor(String uv) {
        // Shares AIR_BG with the air helpers: UV level 0 gets the first background and level 4 the
        // fifth, so the sixth is never used here.
        return AIR_BG[uvLevel(uv)];
    }

    public static String checkUVCString(String uv) {
        // 5 gives level 2, so "紫外线中等".
        return "紫外线" + UV_TEXT[uvLevel(uv)];
    }

    public static String checkUVCStringNew(String uv) {
        return UV_TEXT[uvLevel(uv)];
    }

    /** Colour of a weather warning level (蓝色, 黄色, 橙色, 红色). */
    public static int getWaringColor(String level) {
        // Tests run 红, 橙, 黄 in that order, so a level text holding several gets the first one
        // found; null, blue and unknown levels all share the blue rounded shape.
        if (level == null) {
            return R.drawable.shape_round_rect_32b6e6_5dp;
        }
        if (level.contains("红")) {
            return R.drawable.shape_round_rect_red_fill;
        }
        if (level.contains("橙")) {
            return R.drawable.shape_air_bg_120;
        }
        return level.contains("黄") ? R.drawable.shape_air_bg_80 : R.drawable.shape_round_rect_32b6e6_5dp;
    }
}
