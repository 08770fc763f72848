/*
 * Builds a weather share card and snapshots it as a bitmap; the card shows today's date, the
 * current weather, an air quality badge, a background photo and a quoted text block. init picks
 * one of two layouts by isLoadBig_layout, fills in the date and sets the temperature typeface. It
 * then fills the quote at once from WeatherShareTextManager's finished result, or later through
 * loadListener. The quote falls back from the network entity to the last saved time photo, and
 * then to WeatherUtils' text. Callers push data through setWeatherInfo and setBitmap, and
 * getShareBitmap captures mRl_share_layout.
 */
package com.zendera.rili.widget.weathershare;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.TypefaceManager;
import com.zendera.rili.Manager.WeatherShareTextManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.TimePhotoEntity;
import com.zendera.rili.entity.WeatherNowEntity;
import com.zendera.rili.entity.WeatherShareTextEntity;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.ShortCutUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.weather.Constant;
import com.zendera.rili.weather.WeatherUtils;

import java.util.Calendar;

public class WeatherShareNewOneView extends RelativeLayout {
    private TextView tv_weather_bookname, tv_weather_book_auth, tv_weather_time,
            tv_weather_city,tv_view_weather_aqi_value, tv_weather_desc, tv_weather_temp_dot, tv_weather_current_tmp, tv_weather_book_desc;
    private ImageView iv_weather_bg;
    private ImageView iv_weather_image;
    public RelativeLayout view_weather_aqi_bg;
    public LinearLayout mRl_share_layout;
    private LinearLayout mLl_weather_share_text_layout;
    /**
     * Only the two-argument constructor sets this; the XML constructors leave it false and get the
     * regular layout.
     */
    private boolean isLoadBig_layout;
    /**
     * Never reassigned in this class, so setDefaultText always tries the saved photo text before
     * the WeatherUtils text.
     */
    private boolean isUserPhotoText = true;
    /**
     * Created as a field initializer, which runs after super() and before the constructor body
     * calls init, so it is non-null when init registers it. A null entity leads to the default
     * text; otherwise the network text is shown.
     */
    private WeatherShareTextManager.OnWeatherShareTextLoadListener loadListener = new WeatherShareTextManager.OnWeatherShareTextLoadListener() {
        @Override
        public void onLoadSucess(WeatherShareTextEntity entity) {
            if(entity==null){
                setDefaultText();
            }else {
                setNetWorkText(entity);
            }
        }
    };


    public WeatherShareNewOneView(Context context,boolean isLoadBig_layout) {
        super(context);
        // Must be assigned before init, since init reads it to choose the layout.
        this.isLoadBig_layout=isLoadBig_layout;
        init(context);
    }

    public WeatherShareNewOneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WeatherShareNewOneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (isLoadBig_layout) {
            LayoutInflater.from(context).inflate(R.layout.view_weather_share_one_big_new, this, true);
        } else {
            LayoutInflater.from(context).inflate(R.layout.view_weather_share_one_new, this, true);
        }

        mRl_share_layout=findViewById(R.id.rl_share_layout);
        tv_weather_bookname = findViewById(R.id.weather_bookname);
        tv_weather_book_auth = findViewById(R.id.weather_book_auth);
        tv_weather_time = findViewById(R.id.weather_time);
        tv_weather_city = findViewById(R.id.weather_city);
        tv_view_weather_aqi_value = findViewById(R.id.view_weather_aqi_value);
        tv_weather_desc = findViewById(R.id.weather_desc);
        tv_weather_temp_dot = findViewById(R.id.weather_temp_dot);
        tv_weather_current_tmp = findViewById(R.id.weather_current_tmp);
        tv_weather_book_desc = findViewById(R.id.weather_book_desc);
        iv_weather_bg = findViewById(R.id.weather_bg);
        iv_weather_image = findViewById(R.id.weather_image);
        view_weather_aqi_bg = findViewById(R.id.view_weather_aqi_bg);
        mLl_weather_share_text_layout = findViewById(R.id.weather_share_text_layout);

        Calendar mCal = Calendar.getInstance();
        int year = mCal.get(Calendar.YEAR);
        int month = mCal.get(Calendar.MONTH) + 1;
        int day = mCal.get(Calendar.DAY_OF_MONTH);
        // Zero-pads month and day to two digits around the Chinese month and day characters; for
        // example, March 5 gives 03月05日.
        String time = "" + (month >= 10 ? month : "0" + month) + "月" + (day >= 10 ? day + "" : "0" + day) + "日";
        tv_weather_time.setText(time);

        // Both temperature views share the custom typeface; when the manager returns null they
        // keep the layout's font.
        Typeface typeface = TypefaceManager.getInstance(getContext()).getTypeface_Temp();
        if (typeface != null) {
            tv_weather_temp_dot.setTypeface(typeface);
            tv_weather_current_tmp.setTypeface(typeface);
        }

        // If loading has already ended, the stored entity is used now, and a null entity is routed
        // to the default text inside setNetWorkText. Otherwise the listener fills in the text when
        // loading finishes.
        if(WeatherShareTextManager.getInstance().isLoadEnd()){
            setNetWorkText(WeatherShareTextManager.getInstance().getWeatherShareTextEntity());
        }else {
            WeatherShareTextManager.getInstance().addListener(loadListener);
        }
    }

    public void setWeatherInfo(WeatherNowEntity entity) {
        if (entity != null) {
            String tmp, cond_txt, aqi, qlty, city,cond_code;
            WeatherNowEntity.Weather weather = entity.weather;
            // With no weather part, the temperature, description, icon and badge keep their
            // previous content, while the city is still updated below.
            if (weather != null) {
                tmp = weather.tmp;
                cond_txt = weather.cond_txt;
                cond_code=weather.cond_code;
                aqi = weather.aqi;
                qlty = weather.qlty;
                tv_weather_current_tmp.setText(tmp);
                tv_weather_desc.setText(cond_txt);
                iv_weather_image.setImageResource(Constant.getWeatherIconRes(cond_code));
                // The badge is hidden when aqi is empty. Otherwise its background comes from
                // Tools.checkAirColor_4(aqi), and its label shows the quality text qlty rather
                // than the numeric aqi.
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
        CustomLog.e("设置背景图片 WeatherShareNewOneView="+bitmap);
        // A null bitmap leaves the current background in place.
        if(bitmap!=null){
            iv_weather_bg.setImageBitmap(bitmap);
        }
    }

    /**
     * Returns the last photo in the saved list, or null when nothing is saved or the list is
     * empty.
     */
    private TimePhotoEntity.Photo getTimeEntity(){
        TimePhotoEntity mTimePictureInfo=SharePreferenceUtils.getInstance().getTimePictureInfo();
        if(mTimePictureInfo!=null&&mTimePictureInfo.list!=null&&mTimePictureInfo.list.size()>0){
            return mTimePictureInfo.list.get(mTimePictureInfo.list.size()-1);
        }
        return null;
    }

    /**
     * Captures only mRl_share_layout, so anything outside that container is left out of the shared
     * image; no logo is added here.
     */
    public Bitmap getShareBitmap(){
        return ShortCutUtils.getViewBp(mRl_share_layout);
    }

    /**
     * Makes the text block visible and fills in source, author and content; a null entity falls
     * back to setDefaultText.
     */
    public void setNetWorkText(WeatherShareTextEntity entity){
       if(entity!=null){
        mLl_weather_share_text_layout.setVisibility(VISIBLE);
        tv_weather_bookname.setText(entity.source);
        tv_weather_book_auth.setText(entity.author);
        tv_weather_book_desc.setText(entity.content);
       }else {
          setDefaultText();
       }
    }

    /**
     * 设置文字
     */
    public void setDefaultText(){
        if (isUserPhotoText) {
            setPhotoTextInfo();
        }else{
            setDefault();
        }
    }

    private void setDefault(){
        WeatherShareTextEntity weatherShareTextEntity= WeatherUtils.getWeatherShareText();
        // If WeatherUtils returns nothing, the text views and the block's visibility are left
        // unchanged.
        if(weatherShareTextEntity!=null){
           tv_weather_book_desc.setText(weatherShareTextEntity.content);
           tv_weather_book_auth.setText(weatherShareTextEntity.author);
           tv_weather_bookname.setText(weatherShareTextEntity.source);
           mLl_weather_share_text_layout.setVisibility(VISIBLE);
       }
    }

    /**
     * Uses the saved photo's source, author and content; with no saved photo it falls back to
     * setDefault.
     */
    private void setPhotoTextInfo(){
        TimePhotoEntity.Photo mPhototext=getTimeEntity();
        if(mPhototext!=null){
            tv_weather_bookname.setText(mPhototext.source);
            tv_weather_book_auth.setText(mPhototext.author);
            tv_weather_book_desc.setText(mPhototext.content);
            mLl_weather_share_text_layout.setVisibility(VISIBLE);
        }else{
            setDefault();
        }
    }
}
