/*
 * Displays a promotion block with a title, a subtitle, a more link and three image cards, each
 * filled from one item of a JXADGuideEntity. setData stores the entity and writes its first three
 * items into the cards. Later clicks read the stored entity again to pick the item for the tapped
 * card. A card click goes through switchTargetPage, which either opens the wish page for type 1
 * items or turns the item's url into a NotifyEntity for SchemeSwitchManager, passing the source
 * label in both cases.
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
import com.zendera.rili.ui.LightNewMainActivity;
import com.zendera.rili.utils.Tools;

public class LightQifuThreePicView extends RelativeLayout implements View.OnClickListener {
    private TextView mTv_title;
    private TextView mTv_title_desc;
    private TextView mTv_more;
    private ImageView mIv_light_1;
    private ImageView mIv_light_2;
    private ImageView mIv_light_3;
    private TextView mTv_light_name_1;
    private TextView mTv_light_name_2;
    private TextView mTv_light_name_3;
    private TextView mTv_light_desc_1;
    private TextView mTv_light_desc_2;
    private TextView mTv_light_desc_3;
    /**
     * Kept from the last setData so that clicks use the same items that were shown. It is null
     * until setData runs, and while it is null card taps do nothing.
     */
    private JXADGuideEntity mEntity;
    private LinearLayout mLl_light_1;
    private LinearLayout mLl_light_2;
    private LinearLayout mLl_light_3;
    /**
     * Label forwarded to the target pages. It keeps this fixed default unless setSource replaces
     * it.
     */
    private String source = "运势TAB点灯祈福";

    public LightQifuThreePicView(Context context) {
        super(context);
        initView();
    }

    public LightQifuThreePicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LightQifuThreePicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Looks up every child view once and registers this view as the click listener for the three
     * cards and the more link, so onClick dispatches by view id.
     */
    private void initView() {

        LayoutInflater.from(getContext()).inflate(R.layout.view_light_qifuthreepic, this, true);

        mTv_title = findViewById(R.id.light_qifu_threepic_title);
        mTv_title_desc = findViewById(R.id.light_qifu_threepic_title_desc);
        mTv_more = findViewById(R.id.light_qifu_threepic_more);
        mIv_light_1 = findViewById(R.id.light_qifu_threepic_light_1);
        mIv_light_2 = findViewById(R.id.light_qifu_threepic_light_2);
        mIv_light_3 = findViewById(R.id.light_qifu_threepic_light_3);

        mTv_light_name_1 = findViewById(R.id.light_qifu_threepic_light_name_1);
        mTv_light_name_2 = findViewById(R.id.light_qifu_threepic_light_name_2);
        mTv_light_name_3 = findViewById(R.id.light_qifu_threepic_light_name_3);
        mTv_light_desc_1 = findViewById(R.id.light_qifu_threepic_light_desc_1);
        mTv_light_desc_2 = findViewById(R.id.light_qifu_threepic_light_desc_2);
        mTv_light_desc_3 = findViewById(R.id.light_qifu_threepic_light_desc_3);

        mLl_light_1 = findViewById(R.id.first_light_ll);
        mLl_light_2 = findViewById(R.id.second_light_ll);
        mLl_light_3 = findViewById(R.id.third_light_ll);
        mLl_light_1.setOnClickListener(this);
        mLl_light_2.setOnClickListener(this);
        mLl_light_3.setOnClickListener(this);
        mTv_more.setOnClickListener(this);
    }

    /**
     * Passing null stores null and leaves the previous text and images on screen.
     */
    public void setData(JXADGuideEntity jxadGuideEntity) {
        mEntity = jxadGuideEntity;
        if (mEntity != null) {
            mTv_title.setText(mEntity.title);
            mTv_title_desc.setText(mEntity.subtitle);
            if (mEntity.items != null) {
                // Only indexes 0 to 2 have a card, so extra items fall to default and are ignored.
                // With fewer than three items, the remaining cards keep what they showed before.
                for (int i = 0; i < mEntity.items.size(); i++) {
                    JXADGuideEntity.ADEntity adEntity = mEntity.items.get(i);
                    // A null item is skipped, and its card stays unchanged.
                    if (adEntity != null) {
                        switch (i) {
                            case 0:
                                mTv_light_desc_1.setText(adEntity.subtitle);
                                mTv_light_name_1.setText(adEntity.title);
                                // Glide is bound to the application instance, not this view's
                                // context, so the image load follows the application's lifecycle
                                // rather than the hosting screen's.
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
                            default:
                                break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped by Tools.fittleQuickClick before any navigation happens.
        if (Tools.fittleQuickClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.light_qifu_threepic_more:
                // Passes the fixed label here, not the source field set through setSource.
                LightNewMainActivity.startActivity(getContext(), "运势TAB点灯祈福");
                break;
            case R.id.first_light_ll:
                // Each card checks that the list is long enough for its index, so tapping the
                // third card when there are only two items does nothing.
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
            default:
                break;
        }
    }

    /**
     * 跳转页面
     */
    private void switchTargetPage(JXADGuideEntity.ADEntity entity) {
        // Null entries are ignored.
        if (entity != null) {
            // Any exception from either branch is caught and discarded, so a failed jump leaves
            // the user on the current screen.
            try {
                //根据不同的type执行不同的操作
                if (entity.type == 1) {
                    // Type 1 items open the wish page directly, with num, objectid and template
                    // copied into a LightRawEntity; with no network connection a tip is shown
                    // instead and nothing opens.
                    LightRawEntity lightRawEntity = new LightRawEntity();
                    lightRawEntity.num = entity.num;
                    lightRawEntity.deng_id = entity.objectid;
                    lightRawEntity.template = entity.template;
                    if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
                        Tools.showNetWorkTip();
                        return;
                    }
                    LightMakeWishActivity.startActivity(getContext(), lightRawEntity, source);
                } else {
                    // Every other type navigates by its url: NotificationManager.jumpActivity
                    // turns the parsed Uri into a NotifyEntity, and SchemeSwitchManager opens it
                    // with the source label.
                    Uri uri = Uri.parse(entity.url);
                    if (uri != null) {
                        NotifyEntity notifyEntity = NotificationManager.jumpActivity(uri);
                        notifyEntity.setTitle(notifyEntity.getTitle());
                        if (notifyEntity != null) {
                            SchemeSwitchManager.switchActivity(getContext(), notifyEntity, source);
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
    }
}
