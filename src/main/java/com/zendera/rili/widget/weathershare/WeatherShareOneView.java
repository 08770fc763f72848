/*
 * Builds a shareable card that combines today's solar and lunar date with current weather and a
 * four-slot forecast strip. The date header is filled once in init from the device clock, so it
 * does not change if the view outlives the day. setWeatherInfo fills current conditions from the
 * entity. It then fetches a forecast through WeatherUtils.getWeatherFortuneLocal, keyed by the
 * city's cid, and fills the strip in order, using getTemp for each slot's range. setBitmap
 * supplies the background. mRl_share_layout is public so callers can capture the whole card.
 */
package com.zendera.rili.widget.weathershare;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.CalendarUtils;
import cn.aigestudio.datepicker.utils.DataUtils;

import com.zendera.rili.Manager.TypefaceManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.FortuneWeatherEntity;
import com.zendera.rili.entity.WeatherNowEntity;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.weather.Constant;
import com.zendera.rili.weather.WeatherUtils;

import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class WeatherShareOneView extends RelativeLayout {


    private ImageView mIv_bg_image, mIv_could_1, mIv_could_2, mIv_could_3, mIv_could_4;    //背景图片
    private TextView mTv_day, mTv_time, mTv_week, mTv_lunar_time;                //年月日农历
    public RelativeLayout mRl_share_layout;                                        //整体布局

    private TextView mTv_city;                    //城市名字
    private TextView mTv_temp;                    //温度
    private TextView mTv_temp_dot;                //小数点
    private TextView mTv_weather_desc;            //天气描述

    /**
     * Slots one to four of the forecast strip. The same number across mTv_time_, mTv_tmp_ and
     * mIv_could_ belongs to one forecast day, and the slots are filled in that order.
     */
    private TextView mTv_time_1, mTv_time_2, mTv_time_3, mTv_time_4;        //星期几
    private TextView mTv_tmp_1, mTv_tmp_2, mTv_tmp_3, mTv_tmp_4;            //温度

    public WeatherShareOneView(Context context) {
        super(context);
        init(context);
    }

    public WeatherShareOneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WeatherShareOneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context)
                .inflate(R.layout.view_weather_share_one, this, true);
        mTv_day = (TextView) findViewById(R.id.time_day);
        mTv_time = (TextView) findViewById(R.id.time_time);
        mTv_week = (TextView) findViewById(R.id.time_week);
        mTv_lunar_time = (TextView) findViewById(R.id.time_luna_time);
        mRl_share_layout = (RelativeLayout) findViewById(R.id.time_share_layout);
        mIv_bg_image = (ImageView) findViewById(R.id.time_bg);

        // The date comes from the default-timezone clock at construction time. Calendar.MONTH is
        // zero-based, hence the +1.
        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);
        int nowMonth = calendar.get(Calendar.MONTH) + 1;
        int nowDate = calendar.get(Calendar.DATE);
        // Month and day are zero-padded to two digits. For example, month 3 shows as 03 after the
        // year and a dot, and day 7 shows as 07.
        mTv_time.setText(nowYear + "." + (nowMonth >= 10 ? nowMonth : "0" + nowMonth));

        mTv_day.setText(nowDate >= 10 ? nowDate + "" : "0" + nowDate);
        // The weekday name comes from the same year, one-based month and day as the header, so all
        // three agree.
        String dayOfWeek = DataUtils.getDayOfWeek(nowYear, nowMonth, nowDate);
        mTv_week.setText(dayOfWeek);

        // solar2Lunar converts the same Calendar instance used above. In a leap month the text
        // gains the 闰 prefix and its size drops to 6.15 sp, TextView's default unit for
        // setTextSize(float).
        CalendarUtils lunar = CalendarUtils.solar2Lunar(calendar);
        String runStr = "";
        if (lunar.isLeapMonth()) {
            runStr = "闰";
        }
        if (lunar.isLeapMonth())
        {
            mTv_lunar_time.setTextSize(6.15f);
        }
        // The final text reads 农历, then the optional 闰, then the month name followed by 月, then
        // the day name.
        String lunarDay= lunar.getMonthName(lunar.getMonth())+"月"+lunar.getDayName(lunar.getDate());
        mTv_lunar_time.setText("农历" + runStr + lunarDay);

        //天气部分
        mTv_city = (TextView) findViewById(R.id.view_weather_city);
        mTv_temp = (TextView) findViewById(R.id.weather_current_tmp);
        mTv_temp_dot = (TextView) findViewById(R.id.weather_temp_dot);
        mTv_weather_desc = (TextView) findViewById(R.id.weather_desc);

        Typeface typefaceTemp = TypefaceManager.getInstance(getContext()).getTypeface_Temp();
        if (typefaceTemp != null) {
            mTv_temp_dot.setTypeface(typefaceTemp);
            mTv_temp.setTypeface(typefaceTemp);
        }

        mTv_time_1 = (TextView) findViewById(R.id.view_weather_week);
        mTv_time_2 = (TextView) findViewById(R.id.view_weather_week_2);
        mTv_time_3 = (TextView) findViewById(R.id.view_weather_week_3);
        mTv_time_4 = (TextView) findViewById(R.id.view_weather_week_4);

        mTv_tmp_1 = (TextView) findViewById(R.id.view_weather_tmp);
        mTv_tmp_2 = (TextView) findViewById(R.id.view_weather_tmp_2);
        mTv_tmp_3 = (TextView) findViewById(R.id.view_weather_tmp_3);
        mTv_tmp_4 = (TextView) findViewById(R.id.view_weather_tmp_4);

        mIv_could_1 = (ImageView) findViewById(R.id.view_weather_statue);
        mIv_could_2 = (ImageView) findViewById(R.id.view_weather_statue_2);
        mIv_could_3 = (ImageView) findViewById(R.id.view_weather_statue_3);
        mIv_could_4 = (ImageView) findViewById(R.id.view_weather_statue_4);
    }


    //设置天气信息
    public void setWeatherInfo(WeatherNowEntity entity) {
        // A null entity leaves the card unchanged. A null weather or city part skips only its own
        // section.
        if (entity == null) {
            return;
        }

        WeatherNowEntity.Weather weather = entity.weather;
        if (weather != null) {
            String tmp = weather.tmp;
            String status = weather.cond_txt;
            mTv_temp.setText(tmp);
            mTv_weather_desc.setText(status);
            mTv_temp.setText(tmp);
        }
        WeatherNowEntity.City city = entity.city;

        if (city != null) {
            String location = city.location;
            mTv_city.setText(location);
            // The forecast is looked up by city.cid, so a null city leaves the strip untouched. A
            // null result or an empty forecasts list does the same.
            FortuneWeatherEntity fortuneWeatherLocal = WeatherUtils.getWeatherFortuneLocal(city.cid);
            if (fortuneWeatherLocal != null) {
                List<FortuneWeatherEntity.Fortune> forecasts = fortuneWeatherLocal.forecasts;
                if (forecasts != null && forecasts.size() > 0) {

                    // countIndex counts only displayed entries, so skipped items leave no gaps.
                    // For a list of yesterday, D1, null, D2, D3, D4, D5, the slots receive D1 to
                    // D4 and D5 is never read.
                    int countIndex = 0;
                    for (int i = 0; i < forecasts.size(); i++) {

                        FortuneWeatherEntity.Fortune fortune = forecasts.get(i);
                        if (fortune != null){
                            String en_week_name = fortune.en_week_name;
                            // Only an entry whose en_week_name is exactly "yesterday" is skipped.
                            // Any other value, including null, takes the next free slot.
                            if (!"yesterday".equals(en_week_name)){
                                // Returning once four slots are filled ends the whole method,
                                // which is harmless because nothing follows the loop. With fewer
                                // than four usable entries, the remaining slots keep whatever they
                                // showed before.
                                if (countIndex == 4) {
                                    return;
                                }

                                switch (countIndex) {
                                    case 0:
                                        mTv_time_1.setText(fortune.cn_week_name);
                                        mTv_tmp_1.setText(getTemp(fortune.tmp_max, fortune.tmp_min));
                                        // Each slot picks the day or night condition code with
                                        // Tools.isSunUp on that entry's sunset and sunrise values.
                                        // All four cases repeat this against their own views.
                                        if (Tools.isSunUp(fortune.ss, fortune.sr)) {
                                            mIv_could_1
                                                    .setImageResource(Constant.getWeatherIconRes(fortune.cond_code_d));
                                        } else {
                                            mIv_could_1
                                                    .setImageResource(Constant.getWeatherIconRes(fortune.cond_code_n));
                                        }
                                        break;
                                    case 1:
                                        mTv_time_2.setText(fortune.cn_week_name);
                                        mTv_tmp_2.setText(getTemp(fortune.tmp_max, fortune.tmp_min));
                                        if (Tools.isSunUp(fortune.ss, fortune.sr)) {
                                            mIv_could_2
                                                    .setImageResource(Constant.getWeatherIconRes(fortune.cond_code_d));
                                        } else {
                                            mIv_could_2
                                                    .setImageResource(Constant.getWeatherIconRes(fortune.cond_code_n));
                                        }
                                        break;
                                    case 2:
                                        mTv_time_3.setText(fortune.cn_week_name);
                                        mTv_tmp_3.setText(getTemp(fortune.tmp_max, fortune.tmp_min));
                                        if (Tools.isSunUp(fortune.ss, fortune.sr)) {
                                            mIv_could_3
                                                    .setImageResource(Constant.getWeatherIconRes(fortune.cond_code_d));
                                        } else {
                                            mIv_could_3
                                                    .setImageResource(Constant.getWeatherIconRes(fortune.cond_code_n));
                                        }
                                        break;
                                    case 3:
                                        mTv_time_4.setText(fortune.cn_week_name);
                                        mTv_tmp_4.setText(getTemp(fortune.tmp_max, fortune.tmp_min));
                                        if (Tools.isSunUp(fortune.ss, fortune.sr)) {
                                            mIv_could_4
                                                    .setImageResource(Constant.getWeatherIconRes(fortune.cond_code_d));
                                        } else {
                                            mIv_could_4
                                                    .setImageResource(Constant.getWeatherIconRes(fortune.cond_code_n));
                                        }
                                        break;
                                }
                                countIndex++;
                            }
                        }
                    }
                }
            }
        }
    }

    //设置背景图片
    public void setBitmap(Bitmap bitmap) {
        // A null bitmap keeps the current background.
        if (bitmap != null) {
            mIv_bg_image.setImageBitmap(bitmap);
        }
    }

    //时间
    public String getTime(String time) {
        // Expects a year-month-day string split on '-'. Parts after the third are ignored. Fewer
        // than three parts, or non-numeric ones, throw. Null or empty input returns an empty
        // string.
        if (!TextUtils.isEmpty(time)) {
            String[] split = time.split("[-]");
            int year = Integer.parseInt(split[0]);
            int month = Integer.parseInt(split[1]);
            int day = Integer.parseInt(split[2]);
            // Both ends are set to midnight so only whole calendar days count. A date two days
            // ahead gives 2 and keeps the weekday name from DataUtils. The values 1, -1 and 0 are
            // replaced by 明天, 昨天 and 今天.
            int daysBetween = Days.daysBetween
                    (DateTime.now().withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0),
                            DateTime.now().withYear(year).withMonthOfYear(month).withDayOfMonth(day).withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0))
                    .getDays();
            String week = DataUtils.getDayOfWeekZhou(year, month, day);
            if (daysBetween == 1) {
                week = "明天";
            } else if (daysBetween == -1) {
                week = "昨天";
            } else if (daysBetween == 0) {
                week = "今天";
            }
            return week;
        } else {
            return "";
        }
    }

    public String getTemp(String tmpMax, String tmpMin) {
        // Minimum first: getTemp("12", "3") returns 3°/12°.
        return tmpMin + "°" + "/" + tmpMax + "°";
    }


}
