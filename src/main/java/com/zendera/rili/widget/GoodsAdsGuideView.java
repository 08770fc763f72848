/*
 * Shows a title, a subtitle and up to three image-and-text entries from a guide entity, and opens
 * a target page when one of the three entry rows is tapped. Each constructor calls initView, which
 * inflates the layout, binds the views and registers this view as the click listener. setData
 * stores the entity and fills the slots by list position. onClick reads the same stored entity by
 * the same positions, so a tap only acts after setData has run. switchTargetPage either starts the
 * wish activity with a built raw entity or resolves the entry's url into a notify entity for the
 * scheme switch manager.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.NotificationManager;
import com.zendera.rili.Manager.SchemeSwitchManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.JXADGuideEntity;
import com.zendera.rili.entity.LightRawEntity;
import com.zendera.rili.entity.NotifyEntity;
import com.zendera.rili.ui.LightMakeWishActivity;
import com.zendera.rili.utils.Tools;

public class GoodsAdsGuideView extends RelativeLayout implements
        View.OnClickListener
{

    private TextView mTv_title;

    private TextView mTv_title_desc;

    private TextView mTv_light_name_1;

    private TextView mTv_light_desc_1;

    private TextView mTv_light_name_2;

    private TextView mTv_light_desc_2;

    private TextView mTv_light_name_3;

    private TextView mTv_light_desc_3;

    private ImageView mIv_light_1;

    private ImageView mIv_light_2;

    private ImageView mIv_light_3;

    private LinearLayout mLl_light_1;

    private LinearLayout mLl_light_2;

    private LinearLayout mLl_light_3;

    /**
     * Set by setData and read again by onClick; while it is null, every tap does nothing.
     */
    private JXADGuideEntity mEntity;

    public GoodsAdsGuideView(Context context) {
        super(context);
        initView();
    }

    public GoodsAdsGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GoodsAdsGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // With attachToRoot set to true, the inflated children are added under this layout, so the
        // findViewById calls below search them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_goods_guide, this, true);

        mTv_title = (TextView) findViewById(R.id.light_qifu_threepic_title);

        mTv_title_desc = (TextView) findViewById(R.id.light_qifu_threepic_title_desc);

        mIv_light_1 = (ImageView) findViewById(R.id.light_qifu_threepic_light_1);

        mIv_light_2 = (ImageView) findViewById(R.id.light_qifu_threepic_light_2);

        mIv_light_3 = (ImageView) findViewById(R.id.light_qifu_threepic_light_3);

        mTv_light_name_1 = (TextView) findViewById(R.id.light_qifu_threepic_light_name_1);

        mTv_light_name_2 = (TextView) findViewById(R.id.light_qifu_threepic_light_name_2);

        mTv_light_name_3 = (TextView) findViewById(R.id.light_qifu_threepic_light_name_3);

        mTv_light_desc_1 = (TextView) findViewById(R.id.light_qifu_threepic_light_desc_1);

        mTv_light_desc_2 = (TextView) findViewById(R.id.light_qifu_threepic_light_desc_2);

        mTv_light_desc_3 = (TextView) findViewById(R.id.light_qifu_threepic_light_desc_3);

        mLl_light_1 = findViewById(R.id.first_light_ll);

        mLl_light_2 = findViewById(R.id.second_light_ll);

        mLl_light_3 = findViewById(R.id.third_light_ll);

        // All three rows share this one listener, and onClick tells them apart by view id.
        mLl_light_1.setOnClickListener(this);

        mLl_light_2.setOnClickListener(this);

        mLl_light_3.setOnClickListener(this);
    }

    /**
     * Items map to rows by index: items[0] fills row 1, items[1] row 2 and items[2] row 3. Entries
     * past index 2 match no case and are ignored. A null entry, or a missing one in a short list,
     * leaves its row as it was. For example, calling it again with a two-item list updates rows 1
     * and 2 and keeps row 3's earlier texts and image.
     */
    public void setData(JXADGuideEntity entity) {
        this.mEntity = entity;
        if (mEntity != null) {
            mTv_title.setText(mEntity.title);
            mTv_title_desc.setText(mEntity.subtitle);
            if (mEntity.items != null) {
                for (int i = 0; i < mEntity.items.size(); i++) {
                    JXADGuideEntity.ADEntity adEntity = mEntity.items.get(i);
                    if (adEntity != null) {
                        switch (i) {
                            case 0:
                                mTv_light_desc_1.setText(adEntity.subtitle);
                                mTv_light_name_1.setText(adEntity.title);
                                // The Glide request is bound to the application instance rather
                                // than this view's context, so it follows the application's
                                // lifecycle.
                                Glide.with(ZendeRaApplication.getInstance()).load(adEntity.img).into(mIv_light_1);
                                break;
                            case 1:
                                mTv_light_desc_2.setText(adEntity.subtitle);
                                mTv_light_name_2.setText(adEntity.title);
                                Glide.with(ZendeRaApplication.getInstance()).load(adEntity.img).into(mIv_light_2);
                                break;
                            case 2:
                                mTv_light_desc_3.setText(adEntity.subtitle);
                                mTv_light_name_3.setText(adEntity.title);
                                Glide.with(ZendeRaApplication.getInstance()).load(adEntity.img).into(mIv_light_3);
                                break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Taps that Tools.fittleQuickClick flags return here, before any row is resolved.
        if (Tools.fittleQuickClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.first_light_ll:
                // The size check keeps the index in range, so tapping a row whose entry is absent
                // does nothing. For example, row 3 with a two-item list.
                if (mEntity != null && mEntity.items != null && mEntity.items.size() > 0) {
                    switchTargetPage(mEntity.items.get(0));
                }
                break;
            case R.id.second_light_ll:
                if (mEntity != null && mEntity.items != null && mEntity.items.size() > 1) {
                    switchTargetPage(mEntity.items.get(1));
                }
                break;
            case R.id.third_light_ll:
                if (mEntity != null && mEntity.items != null && mEntity.items.size() > 2) {
                    switchTargetPage(mEntity.items.get(2));
                }
                break;
        }
    }

    // type 1 opens the lamp wish page directly, anything else is routed through its scheme url
    private void switchTargetPage(JXADGuideEntity.ADEntity adEntity) {
        if (adEntity != null) {
            // Exceptions from either branch are caught here, and no message is shown, so a failed
            // jump leaves the current screen as it is.
            try {
                if (adEntity.type == 1) {
                    LightRawEntity entity = new LightRawEntity();
                    // Copies the ad entry's num, objectid and template into the raw entity that
                    // the wish activity takes.
                    entity.num = adEntity.num;
                    entity.deng_id = adEntity.objectid;
                    entity.template = adEntity.template;
                    // The connectivity check comes after the entity is built but before the
                    // activity starts. With no connection, a tip is shown and nothing opens.
                    if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
                        Tools.showNetWorkTip();
                        return;
                    }
                    LightMakeWishActivity.startActivity(getContext(), entity, "运势TAB招财转运");

                } else {
                    // For any type other than 1, the url is parsed and passed to
                    // NotificationManager.jumpActivity, which produces the notify entity that
                    // SchemeSwitchManager opens.
                    Uri uri = Uri.parse(adEntity.url);

                    if (uri != null) {
                        NotifyEntity notifyEntity = NotificationManager
                                .jumpActivity(uri);
                        notifyEntity.setTitle(notifyEntity.getTitle());

                        if (notifyEntity != null) {
                            SchemeSwitchManager.switchActivity(getContext(), notifyEntity, "运势TAB招财转运");
                        }
                    }
                }
            }catch (Exception e){

            }
        }
    }
}
