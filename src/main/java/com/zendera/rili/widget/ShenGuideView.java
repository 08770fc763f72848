/*
 * Shows a card with a title, a subtitle, a "more" link and three tappable slots, each filled with
 * a name, a count and an image from the first three items of a JXADGuideEntity. setData stores the
 * entity in mEntity and paints the slots. onClick later reads that same stored entity to decide
 * where a tapped slot leads, so slot taps before setData do nothing. switchTargetPage turns an
 * item into either a LightRawEntity for LightMakeWishActivity or, through its url, a NotifyEntity
 * routed by SchemeSwitchManager.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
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
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.JXADGuideEntity;
import com.zendera.rili.entity.LightRawEntity;
import com.zendera.rili.entity.NotifyEntity;
import com.zendera.rili.ui.LightMakeWishActivity;
import com.zendera.rili.ui.ShenMainActivity;
import com.zendera.rili.utils.Tools;

/**
 * Handles its own clicks: initView registers this view as the listener of the three slot
 * containers and the more link.
 */
public class ShenGuideView extends RelativeLayout implements View.OnClickListener


{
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

    private LinearLayout mLl_light_1;
    private LinearLayout mLl_light_2;
    private LinearLayout mLl_light_3;

    public ShenGuideView(Context context) {
        super(context);
        initView();
    }

    public ShenGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ShenGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates view_shens_guide into this view and looks up its children; every constructor calls
     * it, so the fields are set before setData or a click can run.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_shens_guide, this, true);
        mTv_title = (TextView) findViewById(R.id.light_qifu_threepic_title);
        mTv_title_desc = (TextView) findViewById(R.id.light_qifu_threepic_title_desc);
        mTv_more = (TextView) findViewById(R.id.light_qifu_threepic_more);
        mIv_light_1 = (ImageView) findViewById(R.id.light_qifu_threepic_light_1);
        mIv_light_2 = (ImageView) findViewById(R.id.light_qifu_threepic_light_2);
        mIv_light_3 = (ImageView) findViewById(R.id.light_qifu_threepic_light_3);
        mTv_light_name_1 = (TextView) findViewById(R.id.light_qifu_threepic_light_name_1);
        mTv_light_name_2 = (TextView) findViewById(R.id.light_qifu_threepic_light_name_2);
        mTv_light_name_3 = (TextView) findViewById(R.id.light_qifu_threepic_light_name_3);
        mTv_light_desc_1 = (TextView) findViewById(R.id.light_qifu_threepic_light_desc_1);
        mTv_light_desc_2 = (TextView) findViewById(R.id.light_qifu_threepic_light_desc_2);
        mTv_light_desc_3 = (TextView) findViewById(R.id.light_qifu_threepic_light_desc_3);

        mLl_light_1 = (LinearLayout) findViewById(R.id.first_light_ll);
        mLl_light_2 = (LinearLayout) findViewById(R.id.second_light_ll);
        mLl_light_3 = (LinearLayout) findViewById(R.id.third_light_ll);

        mLl_light_1.setOnClickListener(this);
        mLl_light_2.setOnClickListener(this);
        mLl_light_3.setOnClickListener(this);

        mTv_more.setOnClickListener(this);
    }

    /**
     * Last entity passed to setData, kept so onClick can map a slot to the same item it displays;
     * it is null until setData runs or when null was passed.
     */
    private JXADGuideEntity mEntity;

    /**
     * Fills slot i from items.get(i) for i from 0 to 2. Items past the third are visited but match
     * no case, and a null item skips its slot. Slots with no item keep their earlier text and
     * image, and a null entity or a null items list changes no text at all.
     */
    public void setData(JXADGuideEntity entity) {
        mEntity = entity;
        if (null != mEntity) {
            mTv_title.setText(mEntity.title);
            mTv_title_desc.setText(mEntity.subtitle);
            if (null != mEntity.items) {
                for (int i = 0; i < mEntity.items.size(); i++) {
                    JXADGuideEntity.ADEntity temp = mEntity.items.get(i);
                    if (null == temp) {
                        continue;
                    }
                    switch (i) {
                        case 0: {
                            // Concatenating with an empty string turns the count into text
                            // whatever its type, so setText receives a string.
                            mTv_light_desc_1.setText("" + temp.invitednumforshow);
                            mTv_light_name_1.setText(temp.title);
                            // Glide is bound to the application context rather than to this view,
                            // so the load is not tied to the hosting activity's lifecycle.
                            Glide.with(ZendeRaApplication.getInstance())
                                    .load(temp.img)
                                    .into(mIv_light_1);
                            break;
                        }
                        case 1: {
                            mTv_light_desc_2.setText("" + temp.invitednumforshow);
                            mTv_light_name_2.setText(temp.title);
                            Glide.with(ZendeRaApplication.getInstance())
                                    .load(temp.img)
                                    .into(mIv_light_2);
                            break;
                        }
                        case 2: {
                            mTv_light_desc_3.setText("" + temp.invitednumforshow);
                            mTv_light_name_3.setText(temp.title);
                            Glide.with(ZendeRaApplication.getInstance())
                                    .load(temp.img)
                                    .into(mIv_light_3);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Each slot maps to a fixed index (first 0, second 1, third 2) and navigates only when mEntity
     * has that many items; for example, with two items a tap on the third slot does nothing. The
     * more link opens ShenMainActivity with url god_list for a logged-in user and god_main
     * otherwise, with the same source label in both cases.
     */
    @Override
    public void onClick(View view) {
        // 防重复点击
        if (Tools.fittleQuickClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.first_light_ll:
                if (null != mEntity && null != mEntity.items && mEntity.items.size() > 0)
                    switchTargetPage(mEntity.items.get(0));
                break;
            case R.id.second_light_ll:
                if (null != mEntity && null != mEntity.items && mEntity.items.size() > 1)
                    switchTargetPage(mEntity.items.get(1));
                break;
            case R.id.third_light_ll:
                if (null != mEntity && null != mEntity.items && mEntity.items.size() > 2)
                    switchTargetPage(mEntity.items.get(2));
                break;
            case R.id.light_qifu_threepic_more:
                if (UserInfoManager.getInstance().isLogin()) {
                    NotifyEntity jxNotifyEntity = new NotifyEntity();
                    jxNotifyEntity.setUrl("god_list");
                    ShenMainActivity.startActivity(getContext(), jxNotifyEntity, "祈福TAB祈愿上香");
                } else {
                    NotifyEntity jxNotifyEntity = new NotifyEntity();
                    jxNotifyEntity.setUrl("god_main");
                    ShenMainActivity.startActivity(getContext(), jxNotifyEntity, "祈福TAB祈愿上香");
                }
                break;
        }
    }

    /**
     * An item with type 1 opens LightMakeWishActivity, with num, objectid (as deng_id) and
     * template copied into a LightRawEntity, but only when Tools.isConnected reports a connection;
     * otherwise the network tip is shown instead. Any other type is handled as a scheme:
     * NotificationManager.jumpActivity maps the parsed url to a NotifyEntity titled from the item,
     * and a null result means no navigation.
     */
    private void switchTargetPage(JXADGuideEntity.ADEntity targetEntity) {
        // Any exception thrown on either path, such as one from parsing the url or starting an
        // activity, is caught and dropped, so a failed tap simply does nothing.
        try {
            if (null != targetEntity) {
                if (targetEntity.type == 1) {
                    LightRawEntity lightEntity = new LightRawEntity();
                    lightEntity.num = targetEntity.num;
                    lightEntity.deng_id = targetEntity.objectid;
                    lightEntity.template = targetEntity.template;

                    if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
                        Tools.showNetWorkTip();
                        return;
                    }
                    LightMakeWishActivity.startActivity(getContext(), lightEntity, "祈福TAB祈愿上香");
                } else {
                    String scheme_str = targetEntity.url;
                    Log.d("qi","scheme_str:"+scheme_str);
                    Uri uri = Uri.parse(scheme_str);
                    NotifyEntity notifyEntity = null;
                    if (uri != null) {
                        notifyEntity = NotificationManager.jumpActivity(uri);
                        if (notifyEntity != null) {
                            notifyEntity.setTitle(targetEntity.title);
                        }
                    }
                    if (notifyEntity != null) {
                        SchemeSwitchManager.switchActivity(getContext(), notifyEntity,"祈福TAB祈愿上香");
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }
}
