/*
 * Shows one recommendation card (icon, optional title, description and button text) from a
 * RecommendEntity and opens its deeplink when tapped. setData fills the inflated layout and picks
 * between a title with two description lines or no title with three. The click handler reads the
 * same entity, maps its deeplink through NotificationManager.jumpActivity and hands the result,
 * with the source label, to SchemeSwitchManager.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.content.res.TypedArray;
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
import com.zendera.rili.entity.NotifyEntity;
import com.zendera.rili.entity.WeekFortuneNewEntity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;

public class ZenderaAdView extends RelativeLayout {
    private ImageView mIv_icon;
    private TextView mTv_content;
    private TextView mTv_entry_btn;
    /**
     * Read from the ad_type XML attribute; 0 when the attribute is absent or the view is built in
     * code.
     */
    private int type;
    private WeekFortuneNewEntity.RecommendEntity recommendEntity;
    private TextView ad_title;
    /**
     * Label passed to SchemeSwitchManager on each click; setSource replaces this default.
     */
    private String source = "我的本周每日运势页";
    public ZenderaAdView(Context context) {
        super(context);
        initView(null);
    }

    public ZenderaAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public ZenderaAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }
    public void setSource(String source) {
        this.source = source;
    }
    /**
     * attrs is null for the code-only constructor, so the attribute read is skipped and type stays
     * 0. The TypedArray is recycled right after the read, as the platform requires.
     */
    private void initView(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray mTypedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ZenderaAdView);
            type = mTypedArray.getInt(R.styleable.ZenderaAdView_ad_type, 0);
            mTypedArray.recycle();
            CustomLog.e("当前type 1== " + type);
        }
        CustomLog.e("当前type 2== " + type);
        LayoutInflater.from(getContext()).inflate(R.layout.view_two_line_ad_view, this, true);
        mIv_icon=findViewById(R.id.ad_icon);
        mTv_content=findViewById(R.id.ad_content);
        mTv_entry_btn=findViewById(R.id.ad_entry_btn);
        ad_title=findViewById(R.id.ad_title);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A true result from Tools.fittleQuickClick drops this click.
                if (Tools.fittleQuickClick()) {
                    return;
                }
                // Clicks do nothing until setData has supplied a non-null entity.
                if(recommendEntity!=null){
                    Uri parse = Uri.parse(recommendEntity.deeplink);
                    if(parse!=null){
                        // A null NotifyEntity from jumpActivity means no navigation happens.
                        NotifyEntity notifyEntity = NotificationManager.jumpActivity(parse);
                        if (notifyEntity != null) {
                            notifyEntity.setTitle(notifyEntity.getTitle());
                            SchemeSwitchManager.switchActivity(ZenderaAdView.this.getContext(), notifyEntity,source);
                        }
                    }
                }
            }
        });
    }
    public void setData(WeekFortuneNewEntity.RecommendEntity recommendEntity) {
        this.recommendEntity = recommendEntity;
        if(recommendEntity!=null) {
            // Binding Glide to the application instance ties this load to the application
            // lifecycle rather than to this view's activity.
            Glide.with(ZendeRaApplication.getInstance()).load(recommendEntity.img).into(mIv_icon);
            mTv_content.setText(recommendEntity.desc);
            mTv_entry_btn.setText(recommendEntity.btn_txt);
            // Style 0 hides the title and allows three description lines; any other style shows
            // the title and allows two.
            if(recommendEntity.style==0){
                ad_title.setVisibility(GONE);
                mTv_content.setMaxLines(3);
            }else {
                ad_title.setVisibility(VISIBLE);
                ad_title.setText(recommendEntity.title);
                mTv_content.setMaxLines(2);
            }

        }else {
            // A null entity hides the whole card and also leaves the click handler inert.
            this.setVisibility(GONE);
        }

    }
}
