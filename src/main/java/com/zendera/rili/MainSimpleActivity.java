/*
 * Shows a reduced home screen: a themed status bar and title bar, a month calendar built by
 * createPicker, and a year-month header that follows the picked date. BaseActivity drives it
 * through bindLayout for the layout and initView for setup, and clicks reach widgetClick. Tapping
 * the unlock icon opens the personal-information dialog, and accepting it records the choice and
 * hands over to SplashActivity.
 */
package com.zendera.rili;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.cons.DPMode;
import cn.aigestudio.datepicker.utils.CalendarUtils;
import cn.aigestudio.datepicker.views.DatePicker;

import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.Manager.ScreenBangManager;
import com.zendera.rili.Manager.ThemeManager;
import com.zendera.rili.Manager.TypefaceManager;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.SplashActivity;
import com.zendera.rili.ui.base.BaseActivity;
import com.zendera.rili.ui.dialog.UserPrivacyDialog;
import com.zendera.rili.utils.Tools;

import java.util.Calendar;

public class MainSimpleActivity extends BaseActivity {


    private RelativeLayout home_rl_picker;
    private TextView mTv_time;
    protected View mStatusBar_View;
    private RelativeLayout layout_startbar;
    private ImageView unlock_app_iv;
    /**
     * Held in a field so the anonymous listener callbacks can dismiss the dialog they belong to.
     */
    UserPrivacyDialog userPrivacyDialog;

    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MainSimpleActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public void initView(View view) {
        mStatusBar_View = view.findViewById(R.id.status_bar);
        layout_startbar = (RelativeLayout) view.findViewById(R.id.activity_title_bar);
        // Runs after both bars are looked up so their backgrounds take the theme color; a view
        // missing from the layout is simply skipped.
        changeTheme();
        if (null != mStatusBar_View) {
            // Below API 19 the placeholder is hidden. Otherwise a screen with a notch gets a fixed
            // 33 dp height converted to pixels, and any other screen is sized by
            // nobangprocessStatusbar.
            if (Build.VERSION.SDK_INT < 19) {
                mStatusBar_View.setVisibility(View.GONE);
            } else {
                if (ScreenBangManager.getInstance().isHasBang(this)) {
                    mStatusBar_View.getLayoutParams().height = Tools.dip2px(ZendeRaApplication.getInstance(), 33);
                } else {
                    nobangprocessStatusbar(this, mStatusBar_View);
                }
                mStatusBar_View.setVisibility(View.VISIBLE);
            }
        }

        home_rl_picker = (RelativeLayout) view.findViewById(R.id.home_rl_picker);
        mTv_time = (TextView) view.findViewById(R.id.home_tv_day);
        Calendar calendar = Calendar.getInstance();
        int curDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so 1 is added to get 1 to 12 for the picker and the
        // header.
        int curMonth = calendar.get(Calendar.MONTH) + 1;
        int curYear = calendar.get(Calendar.YEAR);
        DatePicker picker = createPicker();
        // createPicker returns null when building the picker failed, and the header is still
        // filled in below.
        if (picker != null) {
            picker.setDate(curYear, curMonth, curDay, null);//默认显示年月

            home_rl_picker.addView(picker);
        }

        mTv_time.setTypeface(TypefaceManager.getInstance(ZendeRaApplication.getInstance()).getTypeface_num());
        String curTime = checkTimeSize("" + curMonth);
        // For example, July 2024 gives "2024年07月".
        mTv_time.setText((curYear + "年" + curTime + "月").trim());

        unlock_app_iv = (ImageView) findViewById(R.id.unlock_app_iv);
        unlock_app_iv.setOnClickListener(this);


    }

    /**
     * 补0
     */
    String checkTimeSize(String time) {
        // Pads a one-character value with a leading zero, so "7" becomes "07" and "12" is returned
        // as is; an empty string becomes "0".
        if (time.length() > 1) {
            return time;
        }
        time = "0" + time;
        return time;
    }


    DatePicker createPicker() {
        try {
            DatePicker picker = new DatePicker(this);
            // Each optional festival layer is shown only when the user preference and the matching
            // global config switch are both on.
            boolean isShowShujiu = SharePreferenceUtils.getInstance().IsShowShujiu() && GlobalConfigManager.getInstance().FolkFestivalsOpen();
            picker.setIsShowShujiu(isShowShujiu);
            boolean isShowForeign = SharePreferenceUtils.getInstance().IsShowForeign() && GlobalConfigManager.getInstance().WesternFestivalsOpen();
            picker.setIsShowFo(SharePreferenceUtils.getInstance().IsShowFoli() && GlobalConfigManager.getInstance().BuddhistCalendarOpen());
            // The stored week_begin text, which defaults to Sunday, is turned into the picker's
            // first weekday.
            String weekStartStr = SharePreferenceUtils.getInstance().getStringData("week_begin", "周日");//设置哪天是一周的第一天
            picker.initWeekStart(CalendarUtils.getWeekStart(weekStartStr));
            picker.setSupportWeekMode(false);

            picker.initIsShowForgin(isShowForeign);
            picker.setFestivalDisplay(true);
            picker.setTodayDisplay(true);
            picker.setHolidayDisplay(true);
            picker.setDeferredDisplay(true);
            picker.setMode(DPMode.SINGLE);
            picker.setRemindInCal(true);
            picker.setOnScrollOffsetListener(new DatePicker.OnScrollOffsetListener() {
                @Override
                public void Offet(int offset) {

                }

                @Override
                public void OffetTo(int offsetTo) {

                }

                @Override
                public void forceOffetTo(int offsetTo) {

                }
            });
            picker.setOnEventListener(new DatePicker.OnEventListener() {
                @Override
                public void onEvent(int action) {
                }
            });
            picker.setLong(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return false;
                }
            });

            picker.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
                @Override
                public void onDatePicked(String date) {
                    // The picked date must be dash-separated as year, month and day; with fewer
                    // than three parts arr[2] throws. Only the year and month reach the header.
                    String[] arr = date.split("[-]");
                    StringBuilder sb = new StringBuilder("");
                    String curYear = arr[0];
                    String curMonth = arr[1];
                    String curDay = arr[2];
                    Calendar calendar = Calendar.getInstance();
                    setTodayText(curYear, curMonth, curDay);
                }
            });
            return picker;
        } catch (Exception e) {
            Log.e("MainSimpleActivity", "createPicker failed", e);
            return null;
        }
    }

    /**
     * The header shows only the year and month; curDay is accepted but not displayed.
     */
    private void setTodayText(String curYear, String curMonth, String curDay) {//设置顶部当前日期
        curMonth = checkTimeSize(curMonth);
        mTv_time.setText((curYear + "年" + curMonth + "月").trim());

    }


    @Override
    public int bindLayout() {
        return R.layout.layout_main_simple;
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.unlock_app_iv) {
            // A new dialog is built on each tap, 296 dp wide, showing the
            // personal-information-protection text.
            userPrivacyDialog = new UserPrivacyDialog(this, R.string.personal_information_protect, Tools.dp2px(this, 296)).dialogListener(new UserPrivacyDialog.DialogClickListener() {
                @Override
                public void onTabClick(int tabIndex) {

                }

                @Override
                public void onOKButtonClick(UserPrivacyDialog dialog, String filePath) {
                    if (userPrivacyDialog.isShowing())
                        userPrivacyDialog.dismiss();
                    // Storing 1 under key_show_privacy_dialog records acceptance before
                    // SplashActivity starts, and finish removes this screen so Back does not
                    // return to it.
                    SharePreferenceUtils.getInstance().putConfig("key_show_privacy_dialog", 1);
                    Intent intent = new Intent();
                    intent.setClass(MainSimpleActivity.this, SplashActivity.class);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onCancelButtonClick(UserPrivacyDialog dialog, String filePath) {
                    // Cancelling only closes the dialog; nothing is stored and this screen stays
                    // open.
                    if (userPrivacyDialog.isShowing())
                        userPrivacyDialog.dismiss();
                }
            });
            if (!userPrivacyDialog.isShowing()) {
                userPrivacyDialog.show();
            }

        }
    }

    @Override
    public void changeTheme() {
        Log.e("calendarthemechange0=", ThemeManager.mCurrentThemeStatusBar_color);

        changeStatusBarTheme();
    }

    public void changeStatusBarTheme() {
        if (null != mStatusBar_View) {
            // Color.parseColor throws IllegalArgumentException if the theme's color string is
            // malformed. The null checks cover calls made before initView has found the bars, and
            // layouts that lack them.
            mStatusBar_View.setBackgroundColor(Color.parseColor(ThemeManager.mCurrentThemeStatusBar_color));
        }
        Log.e("calendarthemechange0=", "" + layout_startbar);
        if (layout_startbar != null) {
            layout_startbar.setBackgroundColor(Color.parseColor(ThemeManager.mCurrentThemeStatusBar_color));
        }
    }
}
