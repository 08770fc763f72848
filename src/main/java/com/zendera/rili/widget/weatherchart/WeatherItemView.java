/*
 * Fills one day's column in a weather chart. It inflates a fixed layout, keeps references to the
 * text, image and temperature child views, and exposes setters that each write one value into one
 * of them. setDate parses the date and sets the text colors and front overlay for yesterday, today
 * or other days. It also records whether the day is yesterday; setAirLevel, setDayImg and
 * setNightImg read that flag, so setDate has to run first for their dimmed styling to apply. Each
 * setter checks its view for null and does nothing when the layout lacks it.
 */
package com.zendera.rili.widget.weatherchart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;

public class WeatherItemView extends LinearLayout {
    private TextView tvWeek;
    private TextView tvDate;
    private TemperatureView ttvTemp;
    private TextView tvDayWeather;
    private TextView tvNightWeather;
    private ImageView ivDayWeather;
    private ImageView ivNightWeather;
    private TextView tvWindOri;
    private TextView tvWindLevel;
    private TextView tvAirLevel;
    private int mDays;
    private View mForntBgView;  // 透明块

    public WeatherItemView(Context context) {
        this(context, null);
    }

    public WeatherItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * defStyleAttr is dropped, since this delegates to the two-argument constructor.
     */
    public WeatherItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflating with this as root attaches the layout's views as children, so the findViewById
        // calls below search them.
        LayoutInflater.from(context).inflate(R.layout.weather_chart_item, this);

        tvWeek = (TextView) findViewById(R.id.tv_week);
        tvDate = (TextView) findViewById(R.id.tv_date);
        tvDayWeather = (TextView) findViewById(R.id.tv_day_weather);
        tvNightWeather = (TextView) findViewById(R.id.tv_night_weather);
        ttvTemp = (TemperatureView) findViewById(R.id.ttv_day);
        tvWindOri = (TextView) findViewById(R.id.tv_wind_ori);
        tvWindLevel = (TextView) findViewById(R.id.tv_wind_level);
        ivDayWeather = (ImageView) findViewById(R.id.iv_day_weather);
        ivNightWeather = (ImageView) findViewById(R.id.iv_night_weather);
        tvAirLevel = (TextView) findViewById(R.id.tv_air_level);
        mForntBgView = findViewById(R.id.weather_chart_forntBg);
    }

    /**
     * Set only by setDate and false until then, so setters called earlier use the normal styling.
     */
    private boolean mIsYesterDay;

    /**
     * 设置日期
     *
     * @param date
     */
    public void setDate(String date, String weekStr, String dateType) {
        // date must split on '-' into at least three numeric parts or parsing throws; the year is
        // parsed only for the log line.
        if (tvDate != null) {
            String[] times = date.split("[-]");
            int year = Integer.parseInt(times[0]);
            int month = Integer.parseInt(times[1]);
            int day = Integer.parseInt(times[2]);
            CustomLog.e("time=" + year + "，" + month + "，" + date);
            // Mixing an int and a String in the ternary still concatenates to text: month 3
            // becomes 03 and month 12 stays 12.
            tvDate.setText((month >= 10 ? month : ("0" + month)) + "/" + (day >= 10 ? day : ("0" + day)));

            mIsYesterDay = "yesterday".equals(dateType); // 是否是"昨天"的数据
            // Yesterday dims every label to the translucent white and darkens the front overlay.
            if (mIsYesterDay) {
                ttvTemp.setIsYeasterDay(mIsYesterDay);
                int alphaColor = Tools.getColor(R.color.white_trans30);
                tvWeek.setTextColor(alphaColor);
                tvDate.setTextColor(alphaColor);
                tvDayWeather.setTextColor(alphaColor);
                tvAirLevel.setTextColor(alphaColor);
                tvNightWeather.setTextColor(alphaColor);
                tvWindOri.setTextColor(alphaColor);
                tvWindLevel.setTextColor(alphaColor);
                mForntBgView.setBackgroundColor(ZendeRaApplication.getInstance().getResources().getColor(R.color.black_trans30));

            } else if ("today".equals(dateType)) { //今天
                // Passing the flag, false here, clears any yesterday state the temperature view
                // kept from an earlier call.
                ttvTemp.setIsYeasterDay(mIsYesterDay);
                int todayColor = Tools.getColor(R.color.white);
                tvWeek.setTextColor(todayColor);
                tvDate.setTextColor(todayColor);
                tvDayWeather.setTextColor(todayColor);
                tvAirLevel.setTextColor(todayColor);
                tvNightWeather.setTextColor(todayColor);
                tvWindOri.setTextColor(todayColor);
                tvWindLevel.setTextColor(todayColor);
                mForntBgView.setBackgroundColor(ZendeRaApplication.getInstance().getResources().getColor(R.color.white_trans5));
            } else { //其他日期
                // Other days get white text like today, but the front overlay background is left
                // as it was.
                ttvTemp.setIsYeasterDay(mIsYesterDay);
                int otherColor = Tools.getColor(R.color.white);
                tvWeek.setTextColor(otherColor);
                tvDate.setTextColor(otherColor);
                tvDayWeather.setTextColor(otherColor);
                tvAirLevel.setTextColor(otherColor);
                tvNightWeather.setTextColor(otherColor);
                tvWindOri.setTextColor(otherColor);
                tvWindLevel.setTextColor(otherColor);
            }

            tvWeek.setText(weekStr);
        }

    }

    /**
     * Returns the temperature view's x relative to its own parent, as View.getX gives it,
     * translation included; 0 when the view is absent.
     */
    public int getTempX() {
        if (ttvTemp != null) {
            return (int) ttvTemp.getX();
        }
        return 0;
    }

    public int getTempY() {
        if (ttvTemp != null) {
            return (int) ttvTemp.getY();
        }
        return 0;
    }

    public void setDayWeather(String dayWeather) {
        if (tvDayWeather != null) {
            tvDayWeather.setText(dayWeather);
        }
    }

    public void setNightWeather(String nightWeather) {
        if (tvNightWeather != null) {
            tvNightWeather.setText(nightWeather);
        }
    }

    public void setWindOri(String windOri) {
        if (tvWindOri != null) {
            tvWindOri.setText(windOri);
        }
    }

    public void setWindLevel(String windLevel) {
        if (tvWindLevel != null) {
            tvWindLevel.setText(windLevel);
        }
    }

    /**
     * pm25 must parse as an int, or NumberFormatException is thrown. The value picks one of six
     * background ranges: up to 50, 51 to 100, 101 to 150, 151 to 200, 201 to 300 and above 300,
     * each with a separate yesterday drawable. For example, 120 selects shape_air_bg_120, or
     * shape_air_bg_4_120_yester for yesterday.
     */
    public void setAirLevel(String pm25, String airLevel) {
        if (tvAirLevel != null) {
            int pm25Level = Integer.parseInt(pm25);
            int drawableId;
            // 优
            if (pm25Level <= 50) {
                drawableId = mIsYesterDay ? R.drawable.shape_air_bg_yeaster : R.drawable.shape_air_bg;
            } else if (pm25Level > 50 && pm25Level <= 100) {
                drawableId = mIsYesterDay ? R.drawable.shape_air_bg_4_80_yester : R.drawable.shape_air_bg_80;

            } else if (pm25Level > 100 && pm25Level <= 150) {
                drawableId = mIsYesterDay ? R.drawable.shape_air_bg_4_120_yester : R.drawable.shape_air_bg_120;

            } else if (pm25Level > 150 && pm25Level <= 200) {
                drawableId = mIsYesterDay ? R.drawable.shape_air_bg_4_180_yester : R.drawable.shape_air_bg_180;

            } else if (pm25Level > 200 && pm25Level <= 300) {
                drawableId = mIsYesterDay ? R.drawable.shape_air_bg_4_240_yester : R.drawable.shape_air_bg_240;

            } else if (pm25Level > 300) {
                drawableId = mIsYesterDay ? R.drawable.shape_air_bg_4_360_yester : R.drawable.shape_air_bg_360;
            } else {
                drawableId = mIsYesterDay ? R.drawable.shape_air_bg_4_360_yester : R.drawable.shape_air_bg_360;
            }
            tvAirLevel.setBackgroundResource(drawableId);
            tvAirLevel.setText(airLevel);
        }
    }

    /**
     * Day and night temperatures and the max and min range below are passed to the temperature
     * view unchanged.
     */
    public void setDayTemp(int dayTemp) {
        if (ttvTemp != null) {
            ttvTemp.setTemperatureDay((dayTemp));
        }
    }

    public void setNightTemp(int nightTemp) {
        if (ttvTemp != null) {
            ttvTemp.setTemperatureNight((nightTemp));
        }
    }

    public void setDayImg(int drawableId) {
        if (ivDayWeather != null) {
            if (mIsYesterDay) {
                // Alpha is set on both paths because it stays on the view between calls; yesterday
                // icons draw at 30% opacity.
                ivDayWeather.setAlpha(0.3f);
            } else {
                ivDayWeather.setAlpha(1.0f);
            }
            ivDayWeather.setImageResource(drawableId);
        }
    }

    public void setNightImg(int drawableId) {
        if (ivNightWeather != null) {
            // Same dimming rule as setDayImg.
            if (mIsYesterDay) {
                ivNightWeather.setAlpha(0.3f);
            } else {
                ivNightWeather.setAlpha(1.0f);
            }
            ivNightWeather.setImageResource(drawableId);
        }
    }

    public void setMaxTemp(int maxTemp) {
        if (ttvTemp != null) {
            ttvTemp.setMaxTemp(maxTemp);
        }
    }

    public void setMinTemp(int minTemp) {
        if (ttvTemp != null) {
            ttvTemp.setMinTemp(minTemp);
        }
    }

    public int getDays() {
        return mDays;
    }

}
