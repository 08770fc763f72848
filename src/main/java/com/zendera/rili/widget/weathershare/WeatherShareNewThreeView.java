/*
 * Builds a weather share card showing today's date, the current weather, an air quality badge and
 * a background photo, and exports it as a bitmap with a logo added. init chooses between a regular
 * and a big layout by isLoadBig_layout, then sets the date and the temperature typeface.
 * setWeatherInfo and setBitmap fill in the views afterwards. getShareBitmap snapshots
 * mRl_share_layout and, when the logo decodes, passes both bitmaps to
 * ShortCutUtils.mergeBitmap_TB.
 */
package com.zendera.rili.widget.weathershare;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.TypefaceManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.WeatherNowEntity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.ShortCutUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.weather.Constant;

import java.util.Calendar;

public class WeatherShareNewThreeView extends RelativeLayout {

    private TextView tv_weather_time, tv_weather_city,tv_view_weather_aqi_value,
            tv_weather_desc, tv_weather_temp_dot, tv_weather_current_tmp;

    private ImageView iv_weather_bg, iv_weather_image;
    public RelativeLayout view_weather_aqi_bg;
    public RelativeLayout mRl_share_layout;
    /**
     * Set only by the two-argument constructor, before init runs; the XML constructors leave it
     * false.
     */
    private boolean isLoadBig_layout;

    public WeatherShareNewThreeView(Context context,boolean isLoadBig_layout) {
        super(context);
        this.isLoadBig_layout=isLoadBig_layout;
        init(context);
    }

    public WeatherShareNewThreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WeatherShareNewThreeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        CustomLog.e("当前背景执行了吗=="+"3333"+isLoadBig_layout);
        if (isLoadBig_layout) {
            // Both layouts must contain every id looked up below, since the views are found by the
            // same ids either way.
            LayoutInflater.from(context).inflate(R.layout.view_weather_share_three_big_new, this, true);
        } else {
            LayoutInflater.from(context).inflate(R.layout.view_weather_share_three_new, this, true);
        }

        mRl_share_layout=findViewById(R.id.rl_share_layout);
        tv_weather_time = findViewById(R.id.weather_time);
        tv_weather_city = findViewById(R.id.weather_city);
        tv_view_weather_aqi_value = findViewById(R.id.view_weather_aqi_value);
        tv_weather_desc = findViewById(R.id.weather_desc);
        tv_weather_temp_dot = findViewById(R.id.weather_temp_dot);
        tv_weather_current_tmp = findViewById(R.id.weather_current_tmp);
        iv_weather_bg = findViewById(R.id.weather_bg);
        iv_weather_image = findViewById(R.id.weather_image);
        view_weather_aqi_bg = findViewById(R.id.view_weather_aqi_bg);

        Calendar mCal = Calendar.getInstance();
        int year = mCal.get(Calendar.YEAR);
        int month = mCal.get(Calendar.MONTH) + 1;
        int day = mCal.get(Calendar.DAY_OF_MONTH);
        // Month and day are zero-padded to two digits; for example, December 9 gives 12月09日.
        String time = "" + (month >= 10 ? month : "0" + month) + "月" + (day >= 10 ? day + "" : "0" + day) + "日";
        tv_weather_time.setText(time);

        // Applied only when the manager returns a typeface; otherwise both temperature views keep
        // the layout's font.
        Typeface typeface = TypefaceManager.getInstance(getContext()).getTypeface_Temp();
        if (typeface != null) {
            tv_weather_temp_dot.setTypeface(typeface);
            tv_weather_current_tmp.setTypeface(typeface);
        }
    }

    public void setWeatherInfo(WeatherNowEntity entity) {
        if (entity != null) {
            String tmp, cond_txt,cond_code, city, aqi, qlty;
            WeatherNowEntity.Weather weather = entity.weather;
            // With no weather part, the temperature, description, icon and badge keep what they
            // showed before; the city is still updated.
            if (weather != null) {
                tmp = weather.tmp;
                cond_txt = weather.cond_txt;
                cond_code=weather.cond_code;
                aqi = weather.aqi;
                qlty = weather.qlty;
                tv_weather_current_tmp.setText(tmp);
                tv_weather_desc.setText(cond_txt);
                iv_weather_image.setImageResource(Constant.getWeatherIconRes(cond_code));
                // An empty aqi hides the badge. Otherwise its color comes from
                // Tools.checkAirColor_4(aqi), and it shows the quality label qlty.
                if (!TextUtils.isEmpty(aqi)) {
                    view_weather_aqi_bg.setVisibility(VISIBLE);
                    view_weather_aqi_bg.setBackgroundDrawable(ZendeRaApplication.getInstance().getResources().getDrawable
                            (Tools.checkAirColor_4(aqi)));
                    tv_view_weather_aqi_value.setText(qlty);
                }else{
                    view_weather_aqi_bg.setVisibility(GONE);
                }
            }
            WeatherNowEntity.City citys = entity.city;
            if (citys != null) {
                city = citys.location;
                tv_weather_city.setText(city);
                String id=citys.cid;
            }
        }
    }

    public void setBitmap(Bitmap bitmap) {
        CustomLog.e("当前背景执行了吗=="+"1111"+isLoadBig_layout);
        // A null bitmap keeps the previous background.
        if(bitmap!=null){
            CustomLog.e("当前背景执行了吗=="+"2222");
            iv_weather_bg.setImageBitmap(bitmap);
        }
    }

    public Bitmap getShareBitmap(){
        // The snapshot covers only mRl_share_layout, so views outside it are not shared.
        Bitmap bp=ShortCutUtils.getViewBp(mRl_share_layout);
        // The logo is decoded from the application's resources on each call.
        Bitmap logo=BitmapFactory.decodeResource(ZendeRaApplication.getInstance().getResources(),R.mipmap.weather_share_logo);
        // If both the logo and the snapshot are present, the merged bitmap is returned. A missing
        // logo returns the plain snapshot, and a missing snapshot returns null whether or not the
        // logo decoded.
        if(logo!=null){
            if(bp!=null){
                return ShortCutUtils.mergeBitmap_TB(bp,logo,false,"#ffffffff");
            }
        }else {
            if(bp!=null){
                return bp;
            }
        }
        return null;
    }
}
