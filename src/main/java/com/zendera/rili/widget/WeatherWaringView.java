/*
 * Shows weather alarms in a WarningBulletinView inflated from a layout. setProgressColor,
 * setCardNumber and setCardImage take the same arguments as the card view but only return this, so
 * chained calls still compile and have no effect.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zendera.rili.R;
import com.zendera.rili.entity.WeatherNowEntity;

import java.util.List;

public class WeatherWaringView extends RelativeLayout {

    private WarningBulletinView mTv_card_text;
    private View mIv_image;

    public WeatherWaringView(Context context) {
        super(context);
        initView(context, null);
    }

    public WeatherWaringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public WeatherWaringView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public void initView(Context context, AttributeSet attrs){

        LayoutInflater.from(context).inflate(R.layout.view_weather_waring ,this ,true);
        mTv_card_text = (WarningBulletinView) findViewById(R.id.weather_card_text);
        mIv_image = findViewById(R.id.weather_card_progress);

    }

    /**
     * This returns this without using cur_val.
     */
    public WeatherWaringView setProgressColor(String cur_val){
        return this;
    }

    /**
     * A null list is ignored and the bulletin keeps its earlier alarms. An empty list is passed
     * through.
     */
    public void setAlarmData(List<WeatherNowEntity.Alarm> alarmList) {
        if(alarmList != null){
            mTv_card_text.setAlarmData(alarmList);
        }
    }

    /**
     * This returns this without using number.
     */
    public WeatherWaringView setCardNumber(String number){
        return this;
    }

    /**
     * This returns this without using aqi.
     */
    public WeatherWaringView setCardImage(String aqi){
        return this;
    }
}
