/*
 * Shows a weather reminder popup as a separate activity that can appear over the lock screen and
 * wake the display. initView fills it from the locally stored current weather of the city that
 * WeatherHomeManager reports for display, and adds today's date as a header. The weather panel
 * slides in 500 ms after each resume. It stays for the entity's showtime, or 4 seconds when that
 * is 0, then slides out, and the activity finishes 500 ms later. A single Handler carries all of
 * these delayed steps, and onDestroy clears it. Tapping the panel records an event and reopens the
 * app through SplashActivity with a type 11 jump link.
 */
package com.zendera.rili.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendera.rili.Manager.WeatherHomeManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.datarecord.Uploader;
import com.zendera.rili.entity.NotifyEntity;
import com.zendera.rili.entity.WeatherNowEntity;
import com.zendera.rili.sqlite.TempCityEntity;
import com.zendera.rili.ui.SplashActivity;
import com.zendera.rili.ui.base.BaseActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.EventUploadUtils;
import com.zendera.rili.weather.Constant;
import com.zendera.rili.weather.WeatherUtils;
import com.zendera.rili.widget.AlignTextView;

import java.util.Calendar;

/**
 * 弹出天气提示条
 */

public class AboutWeatherTip extends BaseActivity implements View.OnTouchListener {

    /**
     * These views are filled by InijectUtils.inject in initView and stay null until it has run.
     */
    @FindViewById(R.id.alert_close_layout)
    private RelativeLayout mIv_close_btn;

    @FindViewById(R.id.constraint_layout)
    private ConstraintLayout mRl_root;
    @FindViewById(R.id.about_time_value)
    private TextView       mTv_time;
    @FindViewById(R.id.weather_icon_image_view)
    private ImageView      mIv_weather_icon;
    @FindViewById(R.id.weather_info_text_view)
    private AlignTextView  mTv_weather_desc;
    @FindViewById(R.id.weather_info_layout)
    private LinearLayout   mLl_weather_info;

    /**
     * Fallback display time in milliseconds, 4000, used when mShowtime is still 0.
     */
    private static final long DEFAUT_SHOW_TIME = 4 * 1000;
    /**
     * Copied from the stored weather entity in initView. It stays 0 when there is no display city
     * or no stored weather, so the fallback applies.
     */
    private              long mShowtime; //出现时长

    /**
     * Holds the pending enter, hide and finish runnables, so onDestroy can cancel all of them in
     * one call.
     */
    private Handler mHandler = new Handler();

    /**
     * 启动
     */
    public static void startActivity(Context context, NotifyEntity entity) {
        CustomLog.e("启动弹窗");
        Intent intent = new Intent();
        intent.setClass(context, AboutWeatherTip.class);
        intent.putExtra("tip", entity);
        // Android requires this flag when the given context is not an Activity, such as a service
        // or receiver context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.about_weather_tip;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        if ( Build.VERSION.SDK_INT >= 21 ) {
            // Setting the navigation bar color needs API 21; older devices keep the default bar.
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
        }
        try {
            CustomLog.e("启动弹窗==");
            // These flags let the popup show above the keyguard, turn the screen on and keep it on
            // while it is displayed.
            getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD // 覆盖在锁键盘上面
                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED // 在锁屏界面显示
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON // 点亮屏幕
                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON // 保持屏幕常亮
            );
            // Injection must come before the listener calls below. Otherwise those fields are
            // null, and the exception is caught, leaving an empty popup.
            InijectUtils.inject(this);  //初始化
            mRl_root.setOnClickListener(this);
            mIv_close_btn.setOnClickListener(this);
            mLl_weather_info.setOnClickListener(this);
            TempCityEntity showCity = WeatherHomeManager.getInstance().getShowCityEnntity();
            WeatherNowEntity entity;
            if ( showCity != null ) {
                entity = WeatherUtils.getWeatherNowLocal(showCity.areaCode);
                if ( entity != null ) {
                    mShowtime = entity.showtime;
                    WeatherNowEntity.Weather weather = entity.weather;
                    WeatherNowEntity.City city = entity.city;
                    if ( weather != null && city != null ) {
                        // 设置图标
                        mIv_weather_icon.setImageResource(Constant.getWeatherIconRes(weather.cond_code));
                        String address = null;
                        // The address comes from location_middle only when the display city is
                        // selected and that value is non-empty; otherwise the stored weather's
                        // city.location is used.
                        if ( showCity.isSelect ) {
                            address = showCity.location_middle;
                        }
                        if ( address == null || "".equals(address) ) {
                            address = city.location;
                        }
                        // 拼接：地址、天气状态、空气质量、空气品质、温度范围、风向+风级
                        String windLevel = weather.wind_dir + weather.wind_sc + "级";
                        // Example result: "城区，多云，空气质量45，空气优，温度12~20℃，东南风3~4级", joined from
                        // address, condition text, AQI, quality, min~max temperature and wind.
                        String value = String.format("%1$s，%2$s，空气质量%3$s，空气%4$s，温度%5$s℃，%6$s", address, weather.cond_txt_all,
                            weather.aqi, weather.qlty, weather.tmp_min + "~" + weather.tmp_max,
                            windLevel.replaceFirst("-", "~"));
                        mTv_weather_desc.setText(value);
                    }
                }
            }
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so March reads 2 and becomes 3. Numbers are not
            // zero-padded, giving e.g. "2024年3月5日天气提醒".
            int month = c.get(Calendar.MONTH) + 1;
            int day = c.get(Calendar.DATE);
            String result = String.format("%1$s年%2$s月%3$s日天气提醒", year, month, day);
            mTv_time.setText(result);
        } catch ( Exception e ) {
            // Any exception above skips the remaining steps, so a failure while filling the
            // weather also leaves the date header unset.
            CustomLog.e("当前天气信息=e= " + e.getMessage());
        }
    }

    @Override
    public void widgetClick(View v) {
        switch ( v.getId() ) {
        case R.id.alert_close_layout:
        case R.id.constraint_layout:
            finish();
            break;
        case R.id.weather_info_layout:
            try {
                //天气提示点击统计
                EventUploadUtils.uploadAction(this, "event_click_weather_tip");
                // finish only schedules the close, so the activity is still usable as the context
                // for the SplashActivity start that follows.
                finish();
                NotifyEntity entity = new NotifyEntity();
                // Builds a type 11 notification whose URL carries the same type, for
                // SplashActivity to route on.
                entity.setUrl("jixiangrili://jump?type=11");
                entity.setType(11);
                SplashActivity.startActivity(this, entity);
            } catch ( Exception e ) {
            }
            break;
        }
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        CustomLog.e("开始接收事件", event.getAction() + "");
        // Any touch action closes the popup, before the switch runs. The cases below do nothing,
        // and returning true consumes the event.
        finish();
        switch ( event.getAction() ) {
        case MotionEvent.ACTION_DOWN:
            break;
        case MotionEvent.ACTION_MOVE:
            break;
        case MotionEvent.ACTION_UP:
            break;
        default:
        }
        return true;
    }

    /**
     * Pads a number to two digits, e.g. 7 gives "07" and 12 gives "12".
     */
    public String checkLength(int i) {
        String s = "";
        if ( i >= 10 ) {
            s = i + "";
        } else {
            s = "0" + i;
        }
        return s;
    }

    @Override
    protected void onResume() {
        //天气提醒打开总数
        EventUploadUtils.uploadAction(this, "event_notify_window_show");
        Uploader.onEvent("jsrl_weather_popupshown");
        super.onResume();
        // The 500 ms wait gives the window time to appear before the panel starts sliding in.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showEnterAnimate();
            }
        }, 500);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed, so the popup can only close through a click, a touch or the timer.
        if ( keyCode == KeyEvent.KEYCODE_BACK ) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showEnterAnimate() {
        try {
            if ( mLl_weather_info != null ) {
                // Slides the panel from 200 px above its place down to it over 200 ms at constant
                // speed.
                ObjectAnimator yAnim = ObjectAnimator.ofFloat(mLl_weather_info, "translationY", -200, 0);
                yAnim.setDuration(200);
                yAnim.setInterpolator(new LinearInterpolator());
                yAnim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The auto-hide timer starts only once the slide-in has ended. Example:
                        // with showtime 0 it waits DEFAUT_SHOW_TIME, 4000 ms; with 6000 it waits
                        // 6000 ms.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideAnimate();
                            }
                        }, mShowtime != 0 ? mShowtime : DEFAUT_SHOW_TIME);
                    }
                });
                yAnim.start();
                // Made visible right after start, so the first drawn frame is already at the -200
                // offset.
                mLl_weather_info.setVisibility(View.VISIBLE);
            }
        } catch ( Exception e ) {
        }
    }

    /**
     * 关闭动画
     */
    public void hideAnimate() {
        // Reverses the entrance, moving the panel 600 px up over 200 ms, then finishes the
        // activity 500 ms after the slide ends.
        try {
            if ( mLl_weather_info != null ) {
                ObjectAnimator yAnim = ObjectAnimator.ofFloat(mLl_weather_info, "translationY", 0, -600);
                yAnim.setDuration(200);
                yAnim.setInterpolator(new LinearInterpolator());
                yAnim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 500);
                    }
                });
                yAnim.start();
            }
        } catch ( Exception e ) {
        }
    }

    @Override
    protected void onDestroy() {
        // Drops every queued runnable, so no animation or finish call runs against a destroyed
        // activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
