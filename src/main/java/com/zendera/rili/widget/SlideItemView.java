/*
 * Shows one HomeSlideEntity as a tappable row with title, subtitle and image. On tap it turns the
 * entity's link into a NotifyEntity and hands it to SchemeSwitchManager to open a screen. initView
 * inflates item_slider and installs the click handler once, and setData stores the entity that the
 * handler later reads.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.NotificationManager;
import com.zendera.rili.Manager.SchemeSwitchManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.HomeSlideEntity;
import com.zendera.rili.entity.NotifyEntity;
import com.zendera.rili.utils.Tools;

public class SlideItemView extends RelativeLayout {

    private HomeSlideEntity mCalculate;
    private TextView mTv_title, mTv_content;
    private ImageView mIv_icon;

    public SlideItemView(Context context) {
        super(context);
        initView(context);
    }

    public SlideItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SlideItemView(Context context, AttributeSet attrs,
                         int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void initView(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_slider,
                this, true);
        // The ids cross over: the title goes into healthcolumn_tv_content_2 and the subtitle into
        // healthcolumn_tv_name_2.
        mTv_title = findViewById(R.id.healthcolumn_tv_content_2);
        mTv_content = findViewById(R.id.healthcolumn_tv_name_2);
        mIv_icon = findViewById(R.id.healthcolumn_imgs_4);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is dropped whenever Tools.fittleQuickClick returns true.
                if (Tools.fittleQuickClick()) {
                    return;
                }
                // Until setData has received a non-null entity there is nothing to open, and a tap
                // does nothing.
                if (mCalculate != null) {
                    Uri uri = Uri.parse(mCalculate.link);
                    if (uri != null) {
                        NotifyEntity notify = null;
                        // jumpActivity maps the link to a NotifyEntity, and a null result means
                        // the tap opens nothing. The entity's title is copied onto it, and
                        // 首页农历下滑动页 is passed as the source label.
                        notify = NotificationManager.jumpActivity(uri);
                        if (notify != null) {
                            notify.setTitle(mCalculate.title);
                            SchemeSwitchManager.switchActivity
                                    (context, notify, "首页农历下滑动页");
                        }
                    }
                }
            }
        });
    }

    /**
     * A null argument is ignored, keeping the previous entity, texts and image.
     */
    public void setData(HomeSlideEntity data) {
        if (data == null) {
            return;
        }
        mCalculate = data;
        mTv_title.setText(data.title);
        mTv_content.setText(data.subtitle);
        // Glide is bound to the application instance rather than this view's context, so the load
        // follows the application lifecycle.
        Glide.with(ZendeRaApplication.getInstance()).load(data.img).into(mIv_icon);
    }

}
