/*
 * Shows a home-screen prayer-lamp panel, filled from a HomeQifuEntity and routing taps to the
 * matching lamp screens. setHomeQifuEntity stores the entity and picks one of two panels: the
 * user's own lamp when deng has a non-empty title, or else up to three lamps from denglist.
 * onClick reads that stored entity to choose a target, so it needs setHomeQifuEntity to have run
 * first. Both jumpLight overloads check the network before navigating: the own-lamp path turns a
 * URL into a scheme jump, and the list path opens the wish-making screen.
 */
package com.zendera.rili.widget.home;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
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
import com.zendera.rili.entity.HomeQifuEntity;
import com.zendera.rili.entity.HomeQifuItemEntity;
import com.zendera.rili.entity.HomeQifuMyDengEntity;
import com.zendera.rili.entity.LightRawEntity;
import com.zendera.rili.entity.NotifyEntity;
import com.zendera.rili.ui.LightMakeWishActivity;
import com.zendera.rili.ui.LightNewMainActivity;
import com.zendera.rili.ui.LightNewMyActivity;
import com.zendera.rili.utils.Tools;

/**
 * @description:首页点灯祈福
 */
public class HomeLightView extends RelativeLayout implements View.OnClickListener {

    /**
     * The two alternative panels; after setHomeQifuEntity exactly one is VISIBLE and the other
     * GONE.
     */
    private RelativeLayout system_deng_rl, own_deng_rl;
    /**
     * Entity from the latest setHomeQifuEntity call, kept so onClick can find the lamp behind a
     * tapped row.
     */
    private HomeQifuEntity mHomeQifuEntity;
    private TextView qifu_title_tv,qifu_subtitle_tv;
    /**
     * Rows for denglist entries 0, 1 and 2, shown only when that entry exists.
     */
    private LinearLayout first_light_ll,second_light_ll,third_light_ll;
    private ImageView light_qifu_threepic_light_1,
            light_qifu_threepic_light_2,light_qifu_threepic_light_3;
    private TextView light_qifu_threepic_light_name_1,light_qifu_threepic_light_name_2,
    light_qifu_threepic_light_name_3,light_qifu_threepic_light_desc_1,
            light_qifu_threepic_light_desc_2,light_qifu_threepic_light_desc_3,light_qifu_threepic_more;
    private TextView item_my_qiyuan_wish_content,item_my_qiyuan_title,item_my_qiyuan_time,item_more_my_light,item_wish_status;
    private ImageView item_my_qiyuan_icon;

    public HomeLightView(Context context) {
        super(context);
        initView();
    }

    public HomeLightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeLightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public HomeLightView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Inflating with attachToRoot true makes the layout a child of this view, so every
     * findViewById below finds its target. Only the more link, the own-lamp panel and the my-lamps
     * link get listeners here; the three list rows get theirs when setHomeQifuEntity shows them.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_home_qifu, this, true);
        system_deng_rl = findViewById(R.id.system_deng_rl);
        own_deng_rl = findViewById(R.id.own_deng_rl);
        qifu_title_tv = findViewById(R.id.qifu_title_tv);
        qifu_subtitle_tv = findViewById(R.id.qifu_subtitle_tv);
        first_light_ll = findViewById(R.id.first_light_ll);
        second_light_ll = findViewById(R.id.second_light_ll);
        third_light_ll = findViewById(R.id.third_light_ll);
        light_qifu_threepic_light_1 = findViewById(R.id.light_qifu_threepic_light_1);
        light_qifu_threepic_light_2 = findViewById(R.id.light_qifu_threepic_light_2);
        light_qifu_threepic_light_3 = findViewById(R.id.light_qifu_threepic_light_3);
        light_qifu_threepic_light_name_1 = findViewById(R.id.light_qifu_threepic_light_name_1);
        light_qifu_threepic_light_name_2 = findViewById(R.id.light_qifu_threepic_light_name_2);
        light_qifu_threepic_light_name_3 = findViewById(R.id.light_qifu_threepic_light_name_3);
        light_qifu_threepic_light_desc_1 = findViewById(R.id.light_qifu_threepic_light_desc_1);
        light_qifu_threepic_light_desc_2 = findViewById(R.id.light_qifu_threepic_light_desc_2);
        light_qifu_threepic_light_desc_3 = findViewById(R.id.light_qifu_threepic_light_desc_3);
        light_qifu_threepic_more = findViewById(R.id.light_qifu_threepic_more);
        light_qifu_threepic_more.setOnClickListener(this);
        own_deng_rl.setOnClickListener(this);
        item_my_qiyuan_wish_content = findViewById(R.id.item_my_qiyuan_wish_content);
        item_my_qiyuan_title = findViewById(R.id.item_my_qiyuan_title);
        item_my_qiyuan_time = findViewById(R.id.item_my_qiyuan_time);
        item_my_qiyuan_icon = findViewById(R.id.item_my_qiyuan_icon);
        item_more_my_light = findViewById(R.id.item_more_my_light);
        item_wish_status = findViewById(R.id.item_wish_status);
        item_more_my_light.setOnClickListener(this);
    }

    /**
     * Binds title and subtitle, then fills whichever panel fits the data; it can be called again
     * with new data, since every branch sets the visibility of both panels.
     */
    public void setHomeQifuEntity(HomeQifuEntity homeQifuEntity) {
        mHomeQifuEntity = homeQifuEntity;
        qifu_title_tv.setText(homeQifuEntity.title);
        qifu_subtitle_tv.setText(homeQifuEntity.subtitle);
        // The own lamp wins only when deng exists and its title is non-empty; a deng with an empty
        // title falls through to the list panel.
        if (homeQifuEntity.deng != null && homeQifuEntity.deng.title != null
        && homeQifuEntity.deng.title.length() > 0){
            item_my_qiyuan_wish_content.setText("我的心愿："+homeQifuEntity.deng.wish);
            item_my_qiyuan_title.setText(homeQifuEntity.deng.title);
            // The prefix is 5 characters, so the colour span runs from index 5 over the digits of
            // lightingtime. For example, 12 gives a span of 5 to 7, which covers just "12".
            SpannableString ss = new SpannableString("累计点亮：" + homeQifuEntity.deng.lightingtime);
            ss.setSpan(new ForegroundColorSpan(Tools.getColor(R.color.color_c94636)), 5,
                    (homeQifuEntity.deng.lightingtime + "").length() + 5,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            item_my_qiyuan_time.setText(ss);
            item_wish_status.setText(homeQifuEntity.deng.buttonname);
            Glide.with(ZendeRaApplication.getInstance()).load(homeQifuEntity.deng.img).into(item_my_qiyuan_icon);
            own_deng_rl.setVisibility(View.VISIBLE);
            system_deng_rl.setVisibility(View.GONE);
        } else {
            // All three rows are hidden first, so a rebind with a shorter list leaves no rows
            // showing from an earlier call.
            first_light_ll.setVisibility(GONE);
            second_light_ll.setVisibility(GONE);
            third_light_ll.setVisibility(GONE);
            //没有填写祈福信息的灯
            if(homeQifuEntity.denglist.size() > 0){
                Glide.with(ZendeRaApplication.getInstance()).load(homeQifuEntity.denglist.get(0).img).into(light_qifu_threepic_light_1);
                light_qifu_threepic_light_name_1.setText(homeQifuEntity.denglist.get(0).title);
                light_qifu_threepic_light_desc_1.setText(homeQifuEntity.denglist.get(0).invitednumforshow+ "");
                first_light_ll.setVisibility(View.VISIBLE);
                first_light_ll.setOnClickListener(this);
            }
            if(homeQifuEntity.denglist.size() > 1){
                Glide.with(ZendeRaApplication.getInstance()).load(homeQifuEntity.denglist.get(1).img).into(light_qifu_threepic_light_2);
                light_qifu_threepic_light_name_2.setText(homeQifuEntity.denglist.get(1).title);
                light_qifu_threepic_light_desc_2.setText(homeQifuEntity.denglist.get(1).invitednumforshow+ "");
                second_light_ll.setVisibility(View.VISIBLE);
                second_light_ll.setOnClickListener(this);
            }
            if(homeQifuEntity.denglist.size() > 2){
                Glide.with(ZendeRaApplication.getInstance()).load(homeQifuEntity.denglist.get(2).img).into(light_qifu_threepic_light_3);
                light_qifu_threepic_light_name_3.setText(homeQifuEntity.denglist.get(2).title);
                light_qifu_threepic_light_desc_3.setText(homeQifuEntity.denglist.get(2).invitednumforshow+ "");
                third_light_ll.setVisibility(View.VISIBLE);
                third_light_ll.setOnClickListener(this);
            }
            system_deng_rl.setVisibility(View.VISIBLE);
            own_deng_rl.setVisibility(View.GONE);
        }
    }

    public void logout() {

    }

    /**
     * Opens the user's own lamp from its URL. NotificationManager maps the URI to a NotifyEntity,
     * and a null result means nothing happens; without a network only the tip is shown.
     */
    private void jumpLight(HomeQifuMyDengEntity myDengEntity) {
        //是否有网络连接
        if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
            Tools.showNetWorkTip();
        } else {
            Uri uri = Uri.parse(myDengEntity.url);

            if (uri != null) {
                NotifyEntity notifyEntity = NotificationManager.jumpActivity(uri);
                if (notifyEntity != null) {
                    notifyEntity.setTitle(notifyEntity.getTitle());
                    SchemeSwitchManager.switchActivity(getContext(), notifyEntity, "首页点灯祈福");
                }
            }
        }
    }

    /**
     * Builds the launch data for a list lamp: num becomes a string, objectid becomes deng_id, and
     * template is copied. The wish screen opens only when the network is connected.
     */
    private void jumpLight(HomeQifuItemEntity myDengEntity) {
        LightRawEntity entity = new LightRawEntity();
        entity.num = "" + myDengEntity.num;
        entity.deng_id = myDengEntity.objectid;
        entity.template = myDengEntity.template;
        //是否有网络连接
        if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
            Tools.showNetWorkTip();
        } else {
            LightMakeWishActivity.startActivity(getContext(), entity, "首页点灯祈福");
        }
    }

    @Override
    public void onClick(View v) {
        // Row cases use indexes 0 to 2 to match the rows filled in setHomeQifuEntity; the row
        // listeners exist only for rows shown there.
        switch (v.getId()){
            case R.id.own_deng_rl:
                jumpLight(mHomeQifuEntity.deng);
                break;
            case R.id.first_light_ll:
                if(null != mHomeQifuEntity && mHomeQifuEntity.denglist != null){
                    jumpLight(mHomeQifuEntity.denglist.get(0));
                }
                break;
            case R.id.second_light_ll:
                if(null != mHomeQifuEntity&& mHomeQifuEntity.denglist != null){
                    jumpLight(mHomeQifuEntity.denglist.get(1));
                }
                break;
            case R.id.third_light_ll:
                if(null != mHomeQifuEntity&& mHomeQifuEntity.denglist != null){
                    jumpLight(mHomeQifuEntity.denglist.get(2));
                }
                break;
            // The more link opens the main lamp screen and my-lamps opens the user's lamp list;
            // neither needs the stored entity.
            case R.id.light_qifu_threepic_more:
                LightNewMainActivity.startActivity(getContext(), "首页点灯祈福");
                break;
            case R.id.item_more_my_light:
                LightNewMyActivity.startActivity(getContext(), "首页点灯祈福");
                break;
        }
    }

}
