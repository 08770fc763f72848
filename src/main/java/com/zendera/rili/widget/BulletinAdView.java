package com.zendera.rili.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zendera.rili.Manager.NotificationManager;
import com.zendera.rili.Manager.SchemeSwitchManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.NotifyEntity;
import com.zendera.rili.entity.WeatherTipEntity;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 提供切换广告效果
 *
 */
public class BulletinAdView extends ViewFlipper {

    /** The default text color. */
    private int DEFAULT_TEXT_COLOR = R.color.color_333333;
    /** The default text lines. */
    private int DEFAULT_TEXT_LINES = 1;
    /** The m text color. */
    private int mTextColor = DEFAULT_TEXT_COLOR;
    /** The m text lines. */
    private int mTextLines = DEFAULT_TEXT_LINES;

    /** 来源 */
    private String source = "";

    public BulletinAdView(Context context) {
        super(context);
        initView(context);
    }

    public BulletinAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Inflates an item view showing the given text.
     *
     * @param info the info
     * @return the item view
     */
    private View geTextView(final String info) {
        // Inflated without a parent, so the layout's root params are dropped. addView supplies
        // MATCH_PARENT for both sides.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.view_ad_layout, null, false);
        TextView textView = (TextView) layout.findViewById(R.id.ad_text_title);
        textView.setText(info);
        return layout;
    }

    /**
     * Sets ViewFlipper's private mUserPresent flag via reflection, then starts flipping.
     */
    public void startRunning() {
        // getSuperclass() is ViewFlipper only when the runtime class is BulletinAdView itself. For
        // a further subclass the field lookup fails.
        Class cls = this.getClass().getSuperclass();
        try {
            // ViewFlipper advances only while its user-present flag is set, so setting it lets
            // flipping start without waiting for the screen-unlock broadcast. If the field is
            // missing, the exception is printed and flipping starts anyway.
            Field f = cls.getDeclaredField("mUserPresent");
            f.setAccessible(true);
            f.setBoolean(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        startFlipping();
    }

    /**
     * Inits the view.
     *
     * @param context the context
     */
    private void initView(Context context) {
        setInAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_bulletin_in));
        setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_bulletin_out));
    }

    /**
     * Sets the text color.
     *
     * @param color the new text color
     */
    public void setTextColor(final int color) {
        mTextColor = color;
    }

    public void setAlarmData( List<WeatherTipEntity.TipEntity> tips) {

        // Null leaves the current items untouched; otherwise all items are replaced.
        if(tips!=null){
            removeAllViews();
            // Only more than one tip flips; zero or one stops flipping.
            if(tips.size()>1){
                startRunning();
            }else{
                stopFlipping();
            }
            for(int i =0;i<tips.size();i++){
                WeatherTipEntity.TipEntity tipEntity = tips.get(i);
                // Null tips are skipped.
                if(tipEntity!=null){
                    final View textView = geTextView(tipEntity.title);
                    // The tip is stored as the view tag so the click handler reads the entry it
                    // was built for.
                    textView.setTag(tipEntity);
                    textView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WeatherTipEntity.TipEntity entity = (WeatherTipEntity.TipEntity)v.getTag();
                            if(entity!=null) {
                                Uri uri = Uri.parse(entity.link);
                                if(uri!=null) {
                                    NotifyEntity notifyEntity = NotificationManager.jumpActivity(uri);
                                    // Nothing happens when the link maps to no target. Otherwise
                                    // the tip title replaces the target's title and source is
                                    // passed along.
                                    if (notifyEntity != null) {
                                        notifyEntity.setTitle(entity.title);
                                        Log.d("tip", "click here:" + entity.link);
                                        SchemeSwitchManager.switchActivity(getContext(), notifyEntity, source);
                                    }
                                }
                            }
                        }
                    });
                    addView(textView,new LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT));
                }
            }
        }

    }
}
