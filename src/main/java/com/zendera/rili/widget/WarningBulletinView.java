/*
 * Cycles through weather alarm entries as a ViewFlipper, one inflated row per alarm, sliding
 * between them with the bulletin in and out animations set at construction. setAlarmData replaces
 * all rows and starts flipping when the list has more than one entry, or stops it otherwise. Text
 * colour and line count are read when each row is built, so setTextColor and setTextLines must be
 * called before setAlarmData to affect its rows.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zendera.rili.R;
import com.zendera.rili.entity.WeatherNowEntity;
import com.zendera.rili.utils.Tools;

import java.lang.reflect.Field;
import java.util.List;

public class WarningBulletinView extends ViewFlipper {
    /**
     * A color resource id, not an ARGB value; geTextView resolves it with getResources().getColor,
     * so setTextColor must also receive a resource id.
     */
    private int DEFAULT_TEXT_COLOR= R.color.white;
    private int mTextColor=DEFAULT_TEXT_COLOR;
    /**
     * Used as a marker value: while mTextLines equals it, rows are forced onto a single line.
     */
    private int DEFAULT_TEXT_LINES= 2;
    private int mTextLines=DEFAULT_TEXT_LINES;
    public WarningBulletinView(Context context) {
        super(context);
        initView(context);
    }

    public WarningBulletinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 获取单条预警的视图
     */
    private View geTextView( WeatherNowEntity.Alarm alarm) {
        // Inflated without a parent, so the layout params given to addView apply when the row is
        // added.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_warning, null, false);
        TextView tv = (TextView) view.findViewById(R.id.weather_card_text);
        RoundImageView progreessView = (RoundImageView) view.findViewById(R.id.weather_card_progress);
        // The default of 2 maps to single-line text; any other value, such as 3, becomes the
        // maximum line count.
        if(mTextLines== DEFAULT_TEXT_LINES){
            tv.setSingleLine();
        }else {
            tv.setMaxLines(mTextLines);
        }
        // A null or empty type leaves the text unset; otherwise the type plus the suffix is parsed
        // as HTML.
        if (!TextUtils.isEmpty(alarm.type)) {
            tv.setText(Html.fromHtml(alarm.type + "预警"));
        }
        tv.setTextSize(13);
        tv.setMaxEms(4);
        tv.setEllipsize(TextUtils.TruncateAt.END);//设置末尾
        tv.setTextColor(getResources().getColor(mTextColor));
        tv.setGravity(Gravity.CENTER_VERTICAL);
        // The marker's background comes from the alarm level through Tools.getWaringColor.
        progreessView.setBackgroundResource(Tools.getWaringColor(alarm.level));
        return view;
    }

    /**
     * // 要手动调用startRunning方法，否则滚动视图不会执行滚动
     */
    public void startRunning(){
       // Sets ViewFlipper's private mUserPresent flag to true by reflection before starting; if
       // the field cannot be found or written, the exception is printed and startFlipping is never
       // reached.
       Class classType=this.getClass().getSuperclass();
       try {
           Field field= classType.getDeclaredField("mUserPresent");
           field.setAccessible(true);
           field.setBoolean(this,true);
           startFlipping();
       }catch (NoSuchFieldException msg){
           msg.printStackTrace();
       }catch (IllegalAccessException msg){
           msg.printStackTrace();
       }

    }


    private void initView(Context context) {
        setInAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_bulletin_in));
        setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_bulletin_out));
    }
    /**
     * Affects only rows built by later setAlarmData calls.
     */
    public void setTextColor(int aColor){
        this.mTextColor=aColor;
    }
    public void setTextLines(int aLines){
        this.mTextLines=aLines;
    }
    /**
     * 设置滚动预警文字信息
     * @param warningList
     */
    public void setAlarmData(List<WeatherNowEntity.Alarm> warningList) {
        // A null list leaves the current rows and flipping state untouched.
        if(warningList!=null){
            this.removeAllViews();
            for (int i = 0; i < warningList.size(); i++) {
                WeatherNowEntity.Alarm warn=warningList.get(i);
                // Null entries are skipped, but the flipping check below still counts them through
                // the list size.
                if(warn!=null){
                    this.addView(geTextView(warn), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }

            try {
                // More than one entry starts rotation; with one or zero, a running flip is stopped
                // so a lone row stays in place. Any exception here is discarded.
                if (warningList.size() > 1) {
                    startFlipping();
                } else {
                    if (isFlipping()) {
                        stopFlipping();
                    }
                }
            }catch (Exception e){
            }
        }
    }

}
