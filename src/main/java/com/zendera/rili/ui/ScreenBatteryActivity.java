/*
 * Shows a lock-screen style battery page with the current charge level, clock, Gregorian and lunar
 * dates, and the day's 宜/忌 entries over the device wallpaper. The static startActivity is the
 * entry point: it reads a per-day counter from shared preferences and launches the activity only
 * while today's count is below the configured maximum. On start, initView wakes the screen with a
 * wake lock and schedules its release one second later. A Handler loop refreshes the clock every
 * three seconds. EventBus battery events update the progress bar, and a vertical drag of the
 * wallpaper image dismisses the page.
 */
package com.zendera.rili.ui;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.aigestudio.datepicker.entities.HuangLi;
import cn.aigestudio.datepicker.utils.CalendarUtils;
import cn.aigestudio.datepicker.utils.DataUtils;
import cn.aigestudio.datepicker.utils.HuangLiUtils;
import cn.aigestudio.datepicker.utils.Lunar;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.TypefaceManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.datarecord.Uploader;
import com.zendera.rili.entity.NotifyEntity;
import com.zendera.rili.event.BatteryChangeEvent;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.base.BaseActivity;
import com.zendera.rili.utils.CustomLog;

import es.dmoral.toasty.Toasty;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 电量查看
 */
public class ScreenBatteryActivity extends BaseActivity implements View.OnTouchListener {
    /**
     * Holds the wallpaper drawable and is the only view with the touch listener, so dragging it is
     * how the page is swiped away.
     */
    @FindViewById(R.id.pop_imge_icon)
    private ImageView mIv_icon;
    /**
     * Drag state written on ACTION_DOWN: the image's original top and bottom, used to measure the
     * drag and to snap the image back.
     */
    private int mInitPositionTop;
    private int mInitPositionBottom;
    /**
     * Raw Y of the previous touch event, so each ACTION_MOVE shifts the image only by the distance
     * moved since the last event.
     */
    private float lastY;
    //电量
    @FindViewById(R.id.screen_battery_progress)
    private ProgressBar mProgress_bar;
    //充电需要多久
    @FindViewById(R.id.screen_battery_need_time)
    private TextView mTv_screen_battery_need_time;
    //当前电量
    @FindViewById(R.id.screen_battery_progress_point)
    private TextView mTv_screen_battery_progress_point;
    // 当前时间
    @FindViewById(R.id.screen_battery_time)
    private TextView mTv_screen_battery_timey;
    //公历
    @FindViewById(R.id.screen_battery_day)
    private TextView mTv_screen_battery_day;
    //农历
    @FindViewById(R.id.screen_battery_luanr_day)
    private TextView mTv_screen_battery_luanr_day;
    @FindViewById(R.id.screen_battery_lunar_day_two)
    private TextView mTv_screen_battery_lunar_day_two;
    //宜忌
    @FindViewById(R.id.screen_battery_yi)
    private TextView mTv_screen_battery_yi;
    @FindViewById(R.id.screen_battery_ji)
    private TextView mTv_screen_battery_ji;
    //天干时间
    @FindViewById(R.id.screen_battery_tiangan_time)
    private TextView mTv_screen_battery_tiangan_time;
    //更多详情
    @FindViewById(R.id.screen_battery_more_layout)
    private LinearLayout mLl_screen_battery_more_layout;

    @Override
    public int bindLayout() {
        return R.layout.activity_screen_battery;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    /**
     * Gates the launch by day. If the stored timestamp falls on another calendar day, it stores
     * the current time and treats today's count as 0. The page opens only when todayCount < count.
     * For example, with count=2 on a new day: the first call launches and stores 1, the second
     * launches and stores 2, and the third finds 2<2 false and does nothing. A count of 0 or below
     * never launches.
     */
    public static void startActivity(Context context,  NotifyEntity notifyEntity) {
        long time = SharePreferenceUtils.getInstance().getConfigLong("config_battery_time");
        long systemTime = System.currentTimeMillis();
        int count = SharePreferenceUtils.getInstance().getConfig("config_battery_count");
        int todayCount = SharePreferenceUtils.getInstance().getConfig("config_battery_today_count");
        Calendar calendarTime = Calendar.getInstance();
        calendarTime.setTimeInMillis(time);
        Calendar systemCalendar = Calendar.getInstance();
        systemCalendar.setTimeInMillis(systemTime);
        int timeYear = calendarTime.get(Calendar.YEAR);
        int timeMonth = calendarTime.get(Calendar.MONTH);
        int timeDay = calendarTime.get(Calendar.DAY_OF_MONTH);
        int systemYear = systemCalendar.get(Calendar.YEAR);
        int systemMonth = systemCalendar.get(Calendar.MONTH);
        int systemDay = systemCalendar.get(Calendar.DAY_OF_MONTH);

        boolean isShowBattery = false;
        // Only year, month and day are compared, so two timestamps on the same date count as the
        // same day whatever their hours.
        if (timeYear == systemYear && timeMonth == systemMonth && systemDay == timeDay) {

        } else {
            //说明是新的一天
            SharePreferenceUtils.getInstance().putConfigLong("config_battery_time", systemTime);
            todayCount = 0;
        }
        // A negative stored count is reset to 0, and the day is restarted from now.
        if (todayCount < 0) {
            todayCount = 0;
            SharePreferenceUtils.getInstance().putConfigLong("config_battery_time", systemTime);
        }
        if (count < 0) {
            count = 0;
        }
        if (todayCount < count) {
            isShowBattery = true;
        }
        if (isShowBattery) {
            // The incremented count is stored before the activity starts, so the launch counts
            // toward today's limit whether or not the page is seen.
            SharePreferenceUtils.getInstance().putConfig("config_battery_today_count", todayCount + 1);
            CustomLog.e("启动弹窗");
            Intent intent = new Intent();
            intent.setClass(context, ScreenBatteryActivity.class);
            intent.putExtra("tip", notifyEntity);
            // NEW_TASK is needed because the context passed in may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            Uploader.onEvent("jxrl_lock_screen_battery");
        }
    }
    //默认值
    private static int DEFAULT_SHOW_BATTERY_COUNT=1;

    //一秒钟后关闭
    private static long hideScreen_time = 1000;
    /**
     * Handler message codes: HIDE_SCREEN releases the wake lock, and CHECK_TIME redraws the clock
     * and re-posts itself every checkScreen_time ms.
     */
    private static int WHAT_HIDE_SCREEN = 100010;
    private static int WHAT_CHECK_TIME = 100011;
    private static long checkScreen_time = 3000;
    @Override
    public void initView(View convertView) {
        CustomLog.e("启动弹窗==");
        Window window = getWindow();
        // These flags let the window appear over the keyguard and dismiss it.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        //只处理从底部边缘开始的滑动
        mSwipeBackLayout.setEdgeTrackingEnabled(8);
        mSwipeBackLayout.setEdgeSize(2000);
        // Binds the @FindViewById fields. Every use of those fields below depends on this call
        // having run first.
        InijectUtils.inject(this);
        try {
            // If the typeface cannot be loaded, the exception is swallowed and the view keeps its
            // default typeface.
            mTv_screen_battery_lunar_day_two.setTypeface(TypefaceManager.getInstance(this).getTypeface_str());
        }catch (Exception ex){

        }

        Drawable wallpaperDrawable = WallpaperManager.getInstance(this).getDrawable();
        mIv_icon.setBackgroundDrawable(wallpaperDrawable);
        mLl_screen_battery_more_layout.setOnClickListener(this);
        mIv_icon.setOnTouchListener(this);
        mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired. It is held until
		// the WHAT_HIDE_SCREEN message or onDestroy releases it.
		mWakelock = mPowerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK
				| PowerManager.ACQUIRE_CAUSES_WAKEUP, "batteryScreen");
		mWakelock.acquire();

        // After hideScreen_time (1000 ms) the wake lock is dropped so the screen may turn off
        // again, unless a touch or the more-details click removes this message first.
        mHandler.sendEmptyMessageDelayed(WHAT_HIDE_SCREEN, hideScreen_time);
        showTime();
        mHandler.sendEmptyMessageDelayed(WHAT_CHECK_TIME, checkScreen_time);
    }

    /**
     * Handles both message codes on the thread that created the activity. The CHECK_TIME branch
     * re-posts itself, forming a loop that runs until onDestroy removes it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT_HIDE_SCREEN) {
                CustomLog.e("息屏弹窗");
                // The lock may already have been released by onDestroy, so it is checked for null
                // and held state before release.
                if (mWakelock!=null){
                    if (mWakelock.isHeld()) {
                        mWakelock.release();
                    }
                }
            }else if (msg.what == WHAT_CHECK_TIME ){
                showTime();
                mHandler.sendEmptyMessageDelayed(WHAT_CHECK_TIME, checkScreen_time);
            }
        }
    };

    @Override
    public void doBusiness(Context mContext) {
        checkForPower();
    }

    @Override
    public void widgetClick(View v) {
        // Cancels the pending screen release, then opens the splash screen with a type-6 jump
        // target and closes this page.
        if (v.getId() == R.id.screen_battery_more_layout) {
            this.mHandler.removeMessages(WHAT_HIDE_SCREEN);
            NotifyEntity notifyEntity = new NotifyEntity();
            notifyEntity.setUrl("jixiangrili://jump?type=6");
            notifyEntity.setType(6);
            SplashActivity.startActivity(this, notifyEntity);
            finish();

        }
    }

    /**
     * Pads to two digits for display: 7 becomes "07", and 12 stays "12".
     */
    public String checkLength(int num) {
        return (num >= 10) ? num + "" : "0" + num;
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    private PowerManager.WakeLock mWakelock;
    PowerManager mPowerManager;

    /**
     * Reads the sticky ACTION_BATTERY_CHANGED intent, with no receiver registered, and derives the
     * percentage as level/scale. For example, 57/100 gives 0.57, shown as 57%. It returns true
     * when plugged in by USB or AC, or wirelessly on API 17 and above. The charge-time estimate on
     * API 28 and above is only logged.
     */
    private boolean checkForPower() {
        Intent batteryIntent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int powerSource = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

        boolean usbCharge = powerSource == BatteryManager.BATTERY_PLUGGED_USB;
        boolean acCharge = powerSource == BatteryManager.BATTERY_PLUGGED_AC;

        boolean wirelessCharge = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && powerSource == BatteryManager.BATTERY_PLUGGED_WIRELESS;
        CustomLog.e("电量检查=", "usb:" + usbCharge + ",,ac:" + acCharge);
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        float batteryPct = level / (float) scale;
        CustomLog.e("电量检查= 当你电量=", level + "，" + scale);

        BatteryManager bm = (BatteryManager) ZendeRaApplication.getInstance().getSystemService(BATTERY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            long batteryVolpage = bm.computeChargeTimeRemaining();
            CustomLog.e("电量检查= 当你电压=", batteryVolpage + "");
        }

        CustomLog.e("电量检查=", batteryPct + "");

        // The cast truncates, so 0.579 is shown as 57 rather than 58.
        int progressPoint = (int) (batteryPct * 100);
        mProgress_bar.setProgress(progressPoint);
        mTv_screen_battery_progress_point.setText(progressPoint + "%");
        CustomLog.e("电量检查=", mTv_screen_battery_progress_point.getText() + "");
        return usbCharge || acCharge || wirelessCharge;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryChange(BatteryChangeEvent event) {
        int progressPoint =0;
        CustomLog.e("电量检查=onBatteryChange=", event.progress + "");
        progressPoint = (int) (event.progress * 100);
        if (event!=null&&progressPoint>=0) {
            mProgress_bar.setProgress(progressPoint);
            mTv_screen_battery_progress_point.setText(progressPoint + "%");
        }else{
            if (event.isConnectBattery){
                mTv_screen_battery_need_time.setText("充电保护中");
            }else{
                mTv_screen_battery_need_time.setText("");
            }
        }
    }

    /**
     * 显示时间
     */
    private void showTime() {
        // Calendar.MONTH is zero-based, hence the +1 below. The same Calendar instance is reused
        // for the stem-branch and HuangLi lookups.
        Calendar calendar = Calendar.getInstance();
        // 获取年
        int year = calendar.get(Calendar.YEAR);
        // 获取月份，0表示1月份
        int month = calendar.get(Calendar.MONTH) + 1;
        // 获取当前天数
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // 获取小时
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // 获取分钟
        int minute = calendar.get(Calendar.MINUTE);
        //星期
        String dayOfWeek = DataUtils.getDayOfWeek(year, month, day);
        // 定义时间显示格式
        String monthStr = checkLength(month);
        String dayStr = checkLength(day);
        String hourStr = checkLength(hour);
        String minuteStr = checkLength(minute);
        // 格式化时间格式，时和分钟，不足两位则补
        String time = hourStr + ":" + minuteStr;
        //设置时间
        mTv_screen_battery_timey.setText(time);
        // 显示公历
        String dayStr1 = monthStr + "月" + dayStr + "日 " + dayOfWeek;
        mTv_screen_battery_day.setText(dayStr1);
        // 显示农历(如果只想显示日的话，就用gzCalendar.lunarDay)
        Lunar gzCalendar = CalendarUtils.solar2Lunar(year, month, day);
        //闰月
        String leap = "";
        // 闰 is prefixed only for leap lunar months.
        if (gzCalendar.isleap) {
            leap = "闰";
        }
        //农历2月
        CalendarUtils calendarUtils = new CalendarUtils();
        String lunarMonth = calendarUtils.getMonthName(gzCalendar.lunarMonth);
        //初一
        String lunarDay = calendarUtils.getDayName(gzCalendar.lunarDay);

        /** 传统年名称 **/
        String tianYearName = CalendarUtils.getTraditionalYearName(gzCalendar.lunarYear);
        /** 生肖年名称 **/
        String shuXiang = String.valueOf(CalendarUtils.getAnimalYearName(gzCalendar.lunarYear));
        /** 农历月对应的天干支 **/
        String tianGanMonth = HuangLiUtils.getTianGanMonth(calendar);
        String dizhi = HuangLiUtils.getStemsBranchDayAsString(calendar);

        HuangLi huangLi = null;
        // When the HuangLi lookup fails, the exception message is shown as a toast, and huangLi
        // stays null.
        try {
                huangLi = HuangLiUtils.querySAByDay(calendar);
                CustomLog.e("test =",huangLi.toString());
        } catch (Exception e) {
            Toasty.normal(ZendeRaApplication.getInstance(),e.getMessage()).show();
            e.printStackTrace();
        } finally {
            //农历显示
            String nongli = "农历" + leap + lunarMonth + "月" + lunarDay;
            // The finally block fills every date view whether or not the lookup succeeded. 宜 and 忌
            // fall back to "无" when the entry is null, empty or missing.
            mTv_screen_battery_luanr_day.setText(nongli);
            mTv_screen_battery_lunar_day_two.setText(nongli);
            //宜
            mTv_screen_battery_yi.setText(huangLi!=null&&huangLi.getYi()!=null&&!"".equals(huangLi.getYi())?huangLi.getYi():"无");
            //忌
            mTv_screen_battery_ji.setText(huangLi!=null&&huangLi.getJi()!=null&&!"".equals(huangLi.getJi())?huangLi.getJi():"无");
            //天干
            mTv_screen_battery_tiangan_time.setText(" "+tianYearName + shuXiang + "年" + " " + tianGanMonth + "月" + " " + dizhi + "日 " + dayOfWeek);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here delivers onBatteryChange on the main thread until onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mHandler != null) {
            // Stops the three-second clock loop so the handler no longer touches this activity's
            // views after it is destroyed.
            mHandler.removeMessages(WHAT_CHECK_TIME);
        }
        // Releases the wake lock if the one-second release has not run yet, for example when the
        // page closes early.
        if (mWakelock != null && mWakelock.isHeld()) {
            mWakelock.release();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch cancels the pending screen release. ACTION_UP schedules it again, so the
        // screen stays on while the user drags.
        this.mHandler.removeMessages(WHAT_HIDE_SCREEN);
        float rawY = 0.0f;
        CustomLog.e("开始接收事件", event.getAction() + "");
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastY = event.getRawY();
                mInitPositionTop = mIv_icon.getTop();
                mInitPositionBottom = mIv_icon.getBottom();
                break;
            }
            case MotionEvent.ACTION_UP:
                // currP is the image's net vertical shift since ACTION_DOWN. Both directions
                // behave the same: a drag of more than 10 px closes the page (for example, -40 or
                // +15 finishes), and anything shorter snaps back to the saved bounds.
                int currP = mIv_icon.getBottom() - mInitPositionBottom;
                if (currP < 0) {
                    if (Math.abs(currP) > 10) {
                        finish();
                    } else {
                        mIv_icon.layout(mIv_icon.getLeft(), mInitPositionTop, mIv_icon.getRight(), mInitPositionBottom);

                    }

                } else {
                    if (Math.abs(currP) > 10) {
                        finish();
                    } else {
                        mIv_icon.layout(mIv_icon.getLeft(), mInitPositionTop, mIv_icon.getRight(), mInitPositionBottom);
                    }
                }
                mHandler.sendEmptyMessageDelayed(WHAT_HIDE_SCREEN, hideScreen_time);
                break;
            case MotionEvent.ACTION_MOVE:
                rawY = event.getRawY();
                float currentY = rawY - lastY;
                lastY = rawY;

                // Moves the view by calling layout directly, so the offset lasts only until the
                // next layout pass. This is why ACTION_UP restores the saved top and bottom
                // explicitly.
                mIv_icon.layout(mIv_icon.getLeft(), (int) (mIv_icon.getTop() + currentY), mIv_icon.getRight(), (int) (mIv_icon.getBottom() + currentY));
                break;
        }
        // Consuming every event, including ACTION_DOWN, is what makes the later MOVE and UP events
        // reach this listener.
        return true;
    }
}
