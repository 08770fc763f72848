/*
 * Shows a single indicator card in one of two modes chosen by the card_type XML attribute: 0 for
 * air quality and 1 for UV. The mode, fixed at inflation, decides whether the bottom section is
 * shown, the label text size, and how setProgressColor and setCardNumber read their input. Each
 * setter returns this so calls can be chained. A card built in code without attributes stays in
 * mode 0.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.utils.Tools;

public class WeatherCardView extends RelativeLayout {

    private View mProgree;
    private TextView mTv_card_text;
    private TextView mTv_card_number;
    private ImageView mIv_image;
    private RelativeLayout mRl_weather_card_bottom;
    private int number_size;
    /**
     * 0 means air quality and 1 means UV. Any other value leaves the inflated layout as it is and
     * makes setProgressColor and setCardNumber do nothing.
     */
    private int type;

    public WeatherCardView(Context context) {
        super(context);
        initView(context, null);
    }

    public WeatherCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public WeatherCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public void initView(Context context, AttributeSet attrs){

        LayoutInflater.from(context).inflate(R.layout.view_weather_card ,this ,true);

        mProgree = findViewById(R.id.weather_card_progress);
        mTv_card_text = (TextView) findViewById(R.id.weather_card_text);
        mTv_card_number = (TextView) findViewById(R.id.weather_card_num);
        mIv_image = (ImageView) findViewById(R.id.weather_card_iv);
        mRl_weather_card_bottom = (RelativeLayout) findViewById(R.id.weather_card_bottom);

        // With no attributes, type keeps its field default of 0 and number_size stays 0.
        if(attrs != null){
            TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.WeatherCardView);
            // Size defaults to 12dp.
            number_size = arr.getDimensionPixelSize(R.styleable.WeatherCardView_card_number_size, Tools.dp2px(getContext(), 12));
            // An unset card_type gives 0, the air-quality mode.
            type = arr.getInt(R.styleable.WeatherCardView_card_type ,0);
            // The TypedArray goes back to the framework pool here and must not be read after this.
            arr.recycle();
        }

        if(type == 0){  //空气
            mRl_weather_card_bottom.setVisibility(View.VISIBLE);
            // The float overload of setTextSize uses sp units.
            mTv_card_text.setTextSize(11.5f);
        }else if (type == 1){   //紫外线
            mRl_weather_card_bottom.setVisibility(View.GONE);
            mTv_card_text.setTextSize(14);
        }
    }

    /**
     * The string is turned into a background drawable resource by Tools.checkAirColor in mode 0 or
     * by Tools.checkUVColor in mode 1.
     */
    public WeatherCardView setProgressColor(String cur_val){
        if(type == 0){
            if(mProgree != null){
                mProgree.setBackgroundResource(Tools.checkAirColor(cur_val));
            }
        }else if(type == 1){
            if(mProgree != null){
                mProgree.setBackgroundResource(Tools.checkUVColor(cur_val));
            }
        }
        return this;
    }

    public WeatherCardView setCardText(String text){
        if(mTv_card_text != null){
            mTv_card_text.setText(text);
        }
        return this;
    }

    /**
     * In mode 0 the number goes into its own view. In mode 1 the string from Tools.checkUVCString
     * overwrites the label, so calling this after setCardText replaces that text.
     */
    public WeatherCardView setCardNumber(String number){
        if(type == 0){
            if(mTv_card_number != null){
                mTv_card_number.setText(number);
            }
        }else if(type == 1){
            mTv_card_text.setText(Tools.checkUVCString(number));
        }
        return this;
    }

    /**
     * The leaf image always comes from Tools.getAirYeziColor, whatever the card type.
     */
    public WeatherCardView setCardImage(String aqi){
        if(mIv_image != null){
            mIv_image.setImageResource(Tools.getAirYeziColor(aqi));
        }
        return this;
    }
}
