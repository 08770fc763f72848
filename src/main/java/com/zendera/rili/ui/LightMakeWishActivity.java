/*
 * Shows the detail screen for one wish light, where the user picks a duration option and goes on
 * to light it. startActivity packs a LightRawEntity and a source string into the intent.
 * doBusiness reads the launch template values, inflates a matching header with buildui, and
 * requests the full detail. setData rebuilds the header if the server template differs, then
 * refreshui downloads any missing images and calls refreshuiimpl to fill texts, options and the
 * effect grid. onSelect restyles the glow, animation and price for the chosen option. The open
 * buttons require a login before actionexecute hands off to LightNewDetailActivity.
 */
package com.zendera.rili.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.TypefaceManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.datarecord.Uploader;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.LightInfoEntity;
import com.zendera.rili.entity.LightRawEntity;
import com.zendera.rili.entity.LightTimeEntity;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.event.AddOilSucessEvent;
import com.zendera.rili.event.LightResourceExtractFinishEvent;
import com.zendera.rili.event.MakeWishSucessEvent;
import com.zendera.rili.light.LightTheme;
import com.zendera.rili.light.LightViewHolder;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.ui.adapter.KaiYunEffectAdapter;
import com.zendera.rili.ui.adapter.LightTimeSelectAdapter;
import com.zendera.rili.ui.base.BaseLoadingActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.EventUploadUtils;
import com.zendera.rili.utils.LightUtils;
import com.zendera.rili.utils.LogUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.LightTipTextualView;
import com.zendera.rili.widget.VerticalTextView;
import com.zendera.rili.widget.recycleview.LightEffectSpaceItemDecoration;
import com.zendera.rili.widget.recycleview.ToolSpaceItemDecoration;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class LightMakeWishActivity extends BaseLoadingActivity implements LightTimeSelectAdapter.OnSelectTimeListener {

    /**
     * Extra key under which startActivity stores the LightRawEntity and doBusiness reads it back.
     */
    private static String LIGHT_ID = "light_id";
    private static String LIGHT = "light";
    /**
     * Launch source taken from the "source" extra, replaced by an empty string when absent, and
     * forwarded by actionexecute to the next screen.
     */
    private String source;
    @FindViewById(R.id.whole_rl)
    private RelativeLayout whole_rl;
    @FindViewById(R.id.light_rl_content)
    private RelativeLayout light_rl_content;
    @FindViewById(R.id.light_main)
    private RelativeLayout light_main;
    @FindViewById(R.id.light_head)
    private RelativeLayout light_head;
    @FindViewById(R.id.light_tip_layout)
    private RelativeLayout light_tip_layout;
    @FindViewById(R.id.dialog_money_group_score)
    private TextView mTv_group_score;
    @FindViewById(R.id.select_time_recycleView)
    private RecyclerView mSelectTimeRecycleView;
    @FindViewById(R.id.light_kaiyun_effect)
    private RecyclerView mRecycleView_effect;
    @FindViewById(R.id.ScrollView)
    private NestedScrollView mScrollView;
    @FindViewById(R.id.iv_back)
    private ImageView mIv_back;
    @FindViewById(R.id.dialog_money_group_money_icon)
    private ImageView mIv_group_money_icon;
    @FindViewById(R.id.dialog_money_group_money)
    private TextView mTv_group_money;
    @FindViewById(R.id.dialog_money_group_layout)
    private LinearLayout mLl_group_layout;
    @FindViewById(R.id.light_people_layout)
    private LinearLayout mLl_people_layout;
    @FindViewById(R.id.light_title)
    private TextView mTv_title_two;
    private TextView mTv_light_subtitle_group_1;
    private TextView mTv_light_subtitle_group_2;
    private TextView mTv_light_subtitle;
    @FindViewById(R.id.light_gongde_effect)
    private TextView mTv_light_gongde_effect;
    @FindViewById(R.id.light_kaiyun_effect_text)
    private TextView mTv_kaiyun_effect;
    @FindViewById(R.id.light_kaiyun_effect_text_detail)
    private TextView light_kaiyun_effect_text_detail;

    private LinearLayout mLl_gongneng;
    @FindViewById(R.id.light_useperson_effect)
    private TextView mTv_light_userPerson;
    private TextView mTv_light_name;
    private TextView mTv_light_desc;
    private ImageView mIv_light_desk;
    private ImageView mIv_light;
    /**
     * Full detail from the server, null until setData runs; actionexecute and the gongde arrow
     * click check it before use.
     */
    private LightInfoEntity mCurrentLightInfoEntity;
    private LightTimeSelectAdapter mLightTimeSelectAdapter;
    /**
     * Despite its name, this is a 4-column grid for the duration options.
     */
    private GridLayoutManager mLinearLayoutManager;
    /**
     * Keeps the spacing decoration from being added again on each refreshuiimpl call; otherwise
     * every refresh would stack one more decoration and widen the gaps.
     */
    private boolean mEffectDecorationAdded = false;
    /**
     * The duration option currently chosen, kept across refreshes so refreshuiimpl can restore it,
     * and read by actionexecute.
     */
    private LightTimeEntity mSelectTimeEntity;
    @FindViewById(R.id.light_botton_btn)
    private RelativeLayout mRl_bottom_btn_layout;

    //加灯

    @FindViewById(R.id.light_start_open_one)
    private ImageView mTv_open_one;
    @FindViewById(R.id.light_start_open_two)
    private ImageView mTv_open_two;
    @FindViewById(R.id.make_wish_light_title)
    private TextView mTv_title;

    private ImageView mIv_light_tip_icon;


    @FindViewById(R.id.light_wish_count)
    private LightTipTextualView mTv_wish_count;
    private LottieAnimationView top_sel_light_lav;
    @FindViewById(R.id.light_bottom_shaow)
    private View mIv_bottom_shaow;
    private ImageView mIv_group_light_icon;


    /**
     * Created lazily the first time a logged-out user taps an open button, then reused.
     */
    private Dialog mLoginDialog;

    private VerticalTextView mTv_effect;

    /**
     * Entity passed in at launch; its go_back value decides where the back button and back key
     * lead.
     */
    private LightRawEntity mLightInfo;
    private int mAction_code;

    /**
     * Set when a login option is tapped in this screen's dialog, so onLoginSucess knows to
     * continue into actionexecute; it is cleared after each successful login.
     */
    private boolean isClickLogin;

    /**
     * Collects the header's image views so LightTheme.updateLightResource can apply images to
     * whichever template is built.
     */
    private LightViewHolder lightViewHolder;
    /**
     * These three start from the launch entity and are replaced by the server values in setData
     * when those differ.
     */
    private int light_template;
    private int is_use_new_template;
    private int bg_topic;
    private ImageView light_template_1_bg_iv;

    private ImageView light_template_1_guangshan_iv;
    private ImageView light_template_1_label_iv;
    private ImageView light_template_1_label_right_iv;
    private ImageView light_template_1_table_iv;
    private ImageView light_template_1_detail_light;
    private FrameLayout light_template_1_light_fl;
    private LinearLayout template_function_ll;
    private TextView light_detail_effect_tv;
    private FrameLayout deng_container_fl;
    private ImageView fuguang_iv;
    @FindViewById(R.id.template_top_container_fl)
    private FrameLayout template_top_container_fl;
    @FindViewById(R.id.light_gongde_arrow)
    private TextView mIv_light_gongde_arrow;

    /**
     * Puts the source and entity in one bundle, starts this activity, then uploads two analytics
     * events that carry the same source.
     */
    public static void startActivity(Context context, LightRawEntity mCurrentLightInfoEntity, String source) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        bundle.putSerializable(LIGHT_ID, mCurrentLightInfoEntity);
        intent.putExtras(bundle);
        intent.setClass(context, LightMakeWishActivity.class);
        context.startActivity(intent);
        EventUploadUtils.uploadSourceAction(context, "event_open_make_light", source);
        Uploader.onEventSource("jsrl_light_opendetail", source);
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Must run before any annotated view field is used below.
        InijectUtils.inject(this);
        if (getIntent() != null) {
            source = getIntent().getStringExtra("source");
            if (source == null) {
                source = "";
            }
        }
        lightViewHolder = new LightViewHolder();
        mLinearLayoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mSelectTimeRecycleView.setLayoutManager(mLinearLayoutManager);
        mSelectTimeRecycleView.addItemDecoration(new ToolSpaceItemDecoration(getResources().getDimensionPixelOffset(R.dimen.dp_5)));
        // Passing this as the listener makes the adapter call onSelect when the user picks a
        // duration option.
        mLightTimeSelectAdapter = new LightTimeSelectAdapter(this, this);
        mSelectTimeRecycleView.setAdapter(mLightTimeSelectAdapter);
        mTv_open_one.setOnClickListener(this);
        mTv_open_two.setOnClickListener(this);
        mIv_back.setOnClickListener(this);
        mLl_people_layout.setOnClickListener(this);
        // Shared glow animation, loaded here because onSelect starts it. The linear interpolator
        // keeps its rate constant instead of easing in and out.
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.xyd_add_light_bg);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        // Hides the floating bottom button bar while the inline open button's top edge is on
        // screen, below 35dp and at or above the screen bottom. For example, on a 2000px screen
        // with 35dp = 105px, a top at 1500px hides the bar, while 50px or 2100px shows it. Only
        // the top edge is tested.
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int[] location = new int[2];
                mTv_open_one.getLocationInWindow(location); // 获取UI左上角的坐标
                if (location[1] > Tools.dip2px(ZendeRaApplication.getInstance(), 35) && location[1] <= Tools.getScreenHeight(ZendeRaApplication.getInstance())) {
                    mRl_bottom_btn_layout.setVisibility(View.GONE);
                    mIv_bottom_shaow.setVisibility(View.GONE);
                } else {
                    mRl_bottom_btn_layout.setVisibility(View.VISIBLE);
                    mIv_bottom_shaow.setVisibility(View.VISIBLE);
                }
            }
        });
        mIv_light_gongde_arrow.setOnClickListener(this);
    }

    /**
     * Inflates the header for the current template into template_top_container_fl without clearing
     * it first, so a caller that rebuilds must remove the old header (setData does). Template 1,
     * or template 0 with the new flag, uses the template-1 style; every other combination uses the
     * template-0 layout.
     */
    private void buildui() {
        LogUtils.debug("template","is_use_new_template="+is_use_new_template +" light_template="+light_template);
        if (light_template == 1 || (light_template == 0&&is_use_new_template==1)) {
            View viewtemplate1 = null;
            if(is_use_new_template==1)
            {
                // The new and old template-1 layouts differ; both provide the same view ids read
                // below.
                viewtemplate1 = LayoutInflater.from(this).inflate(R.layout.light_template_1_header_new, null, false);
                light_template_1_guangshan_iv = (ImageView)viewtemplate1.findViewById(R.id.light_template_1_guangshan_iv);
            }else {
                viewtemplate1 = LayoutInflater.from(this).inflate(R.layout.light_template_1_header, null, false);
                light_template_1_guangshan_iv = (ImageView) viewtemplate1.findViewById(R.id.light_template_1_guangshan_iv);
            }
            light_template_1_bg_iv = viewtemplate1.findViewById(R.id.light_template_1_bg_iv);
            light_template_1_label_iv = viewtemplate1.findViewById(R.id.light_template_1_label_iv);
            light_template_1_label_right_iv = viewtemplate1.findViewById(R.id.light_template_1_label_right_iv);
            light_template_1_table_iv = viewtemplate1.findViewById(R.id.light_template_1_table_iv);
            light_template_1_detail_light = viewtemplate1.findViewById(R.id.light_template_1_detail_light);
            light_template_1_light_fl = viewtemplate1.findViewById(R.id.light_template_1_light_fl);
            template_function_ll = viewtemplate1.findViewById(R.id.template_function_ll);
            light_detail_effect_tv = viewtemplate1.findViewById(R.id.light_detail_effect_tv);
            mTv_light_desc = viewtemplate1.findViewById(R.id.light_detail_desc);

            // The function row is shown for the template-1 style. The labels get a 10dp top margin
            // by editing their params in place, which takes effect when the header is added to the
            // container.
            template_function_ll.setVisibility(View.VISIBLE);
            if(light_template_1_label_iv != null)
            {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)light_template_1_label_iv.getLayoutParams();
                layoutParams.topMargin = Tools.dp2px(this,10);
            }
            if(light_template_1_label_right_iv != null)
            {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)light_template_1_label_right_iv.getLayoutParams();
                layoutParams.topMargin = Tools.dp2px(this,10);
            }

            // Only the template-1 views go into the holder here; the template-0 branch fills a
            // different set of holder fields.
            lightViewHolder.light_template_1_bg_iv = light_template_1_bg_iv;
            lightViewHolder.light_template_1_label_iv = light_template_1_label_iv;
            lightViewHolder.light_template_1_label_right_iv = light_template_1_label_right_iv;
            lightViewHolder.light_template_1_table_iv = light_template_1_table_iv;
            lightViewHolder.light_template_1_detail_light = light_template_1_detail_light;

            template_top_container_fl.addView(viewtemplate1);

            // Template-1 style screens get a solid brown backdrop on the three outer containers.
            whole_rl.setBackgroundColor(0xff703e15);
            light_rl_content.setBackgroundColor(0xff703e15);
            light_main.setBackgroundColor(0xff703e15);

            fuguang_iv = (ImageView)viewtemplate1.findViewById(R.id.fuguang_iv);

            // Makes the glow a square as wide as the screen minus 20dp on each side. For example,
            // a 1080px screen at density 3 gives 1080 - 60*2 = 960px.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)fuguang_iv.getLayoutParams();
            layoutParams.width = Tools.getScreenWidth(this)- Tools.dp2px(this,20)*2;
            layoutParams.height = Tools.getScreenWidth(this)- Tools.dp2px(this,20)*2;


            top_sel_light_lav = (LottieAnimationView) viewtemplate1.findViewById(R.id.top_sel_light_lav);

            // The template-1 header carries its own title area, so the shared head is hidden.
            light_head.setVisibility(View.GONE);
        } else {
            View viewtemplate0 = LayoutInflater.from(this).inflate(R.layout.light_template_0_header, null, false);
            mIv_light_tip_icon = viewtemplate0.findViewById(R.id.light_detail_tip_icon);
            mTv_light_subtitle_group_1 = viewtemplate0.findViewById(R.id.light_detail_subtitle_group_1);
            mTv_light_subtitle_group_2 = viewtemplate0.findViewById(R.id.light_detail_subtitle_group_2);
            mTv_light_subtitle = viewtemplate0.findViewById(R.id.light_detail_subtitle);

            mIv_light_desk = viewtemplate0.findViewById(R.id.light_desk);
            deng_container_fl = (FrameLayout)viewtemplate0.findViewById(R.id.deng_container_fl);
            fuguang_iv = (ImageView)viewtemplate0.findViewById(R.id.fuguang_iv);

            mIv_light = viewtemplate0.findViewById(R.id.light_detail_light);
            top_sel_light_lav = (LottieAnimationView) viewtemplate0.findViewById(R.id.top_sel_light_lav);
            mTv_effect = viewtemplate0.findViewById(R.id.light_detail_effect);
            mLl_gongneng = viewtemplate0.findViewById(R.id.light_detail_gonneng);
            mIv_group_light_icon = viewtemplate0.findViewById(R.id.light_group_icon);

            mTv_light_name = viewtemplate0.findViewById(R.id.light_detail_name);
            mTv_light_desc = viewtemplate0.findViewById(R.id.light_detail_desc);

            lightViewHolder.mIv_group_light_icon = mIv_group_light_icon;
            lightViewHolder.mIv_light_tip_icon = mIv_light_tip_icon;
            lightViewHolder.mIv_light_desk = mIv_light_desk;
            lightViewHolder.mIv_light = mIv_light;
            // The group layout is part of the activity layout, not the inflated header, but the
            // holder still needs it for LightTheme.
            lightViewHolder.mLl_group_layout = mLl_group_layout;

            // The custom typeface is applied only when TypefaceManager has one; otherwise the
            // default font stays.
            Typeface tf = TypefaceManager.getInstance(this).getTypeface_light();
            if (tf != null) {
                mTv_title_two.setTypeface(tf);
                mTv_light_subtitle.setTypeface(tf);
                mTv_light_subtitle_group_1.setTypeface(tf);
                mTv_light_subtitle_group_2.setTypeface(tf);
            }

            template_top_container_fl.addView(viewtemplate0);
        }
        // Runs for both branches, so each header layout must contain fuguang_iv. The image depends
        // only on light_template.
        fuguang_iv.setImageResource(LightUtils.getFuguangResId(this, light_template));
    }

    @Override
    public void doBusiness(Context mContext) {
        // Template fields are taken from the launch entity before buildui, so the header can
        // appear before the network reply. setData may rebuild it afterwards.
        mLightInfo = (LightRawEntity) getIntent().getSerializableExtra(LIGHT_ID);
        if (mLightInfo != null) {
            light_template = mLightInfo.template;
            is_use_new_template = mLightInfo.is_use_new_template;
            bg_topic = mLightInfo.bg_topic;
        }
        mLightTimeSelectAdapter.setNum(mLightInfo.num);
        buildui();
        //获取详细
        getLightDetail(mLightInfo.deng_id);
    }

    /**
     * Handles the back icon, both open buttons, the popularity row and the gongde arrow. A click
     * is dropped when Tools.fittleQuickClick reports a quick repeat.
     */
    @Override
    public void widgetClick(View v) {
        if (Tools.fittleQuickClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back://关闭
                // go_back 0 just closes. With 1 the main activity is started if it is not already
                // running, and with 2 LightNewMainActivity is started under the same check. In
                // every case this screen then finishes.
                if (mLightInfo != null) {
                    CustomLog.e("当前go_back=" + mLightInfo.go_back);
                    if (mLightInfo.go_back == 0) {
                    } else if (mLightInfo.go_back == 1) {
                        //放过灯的时候  关闭灯详情回到主界面
                        if (!ZendeRaApplication.getInstance().isHasActivity(ZendeRaApplication.getInstance().getmainActivityName())) {
                            Intent intent = new Intent();
                            intent.setClass(LightMakeWishActivity.this, ZendeRaApplication.getInstance().mainActivityClass());
                            startActivity(intent);
                        }
                    } else if (mLightInfo.go_back == 2) {
                        if (!ZendeRaApplication.getInstance().isHasActivity(LightNewMainActivity.class.getSimpleName())) {
                            LightNewMainActivity.startActivity(this, "许愿灯详情");
                        }
                    }
                }
                finish();
                break;
            case R.id.light_start_open_one:
                // Both open buttons share one path. When logged out, checkLoginStatus shows the
                // dialog, and the action resumes in onLoginSucess if the user logs in from it.
                if (checkLoginStatus()) {
                    actionexecute();
                }
                break;
            case R.id.light_start_open_two://加灯
                if (checkLoginStatus()) {
                    actionexecute();
                }
                break;
            case R.id.light_people_layout:
                LightNewPopularityActivity.startActivity(this);
                break;

            case R.id.light_gongde_arrow:
                // refreshuiimpl shows only the first line of gdgd; this click swaps in the full
                // text and hides the arrow, and nothing changes before the detail has loaded.
                if(mCurrentLightInfoEntity != null) {
                    mTv_light_gongde_effect.setText(mCurrentLightInfoEntity.gdgd);
                    mIv_light_gongde_arrow.setVisibility(View.GONE);
                }
                break;
        }

    }


    @Override
    public int bindLayout() {
        return R.layout.activity_light_new_detail;
    }


    /**
     * 获取详情
     *
     * @param id
     */
    public void getLightDetail(String id) {
        // Only a non-null response with data and err 0 reaches setData; any other reply is
        // ignored. A failure calls setResultComes(true), as refreshuiimpl does on success, and
        // shows the network tip.
        ConsultationManager.getLightDetail(id, new Ku6NetWorkCallBack<BaseEntity<LightInfoEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<LightInfoEntity>> call, BaseEntity<LightInfoEntity> response) {
                if (response != null && response.getData() != null) {
                    if (response.getErr() == 0) {
                        //返回详情
                        setData(response.getData());
                    }
                }
            }

            @Override
            public void onFail(Call<BaseEntity<LightInfoEntity>> call, Object msg) {
                // The failure message is cast to String, so a non-String msg would throw here
                // before the tip is shown.
                CustomLog.e("当前获取许愿灯详情异常==" + (String) msg);
                setResultComes(true);
                Tools.showNetWorkTip();
            }
        });
    }



    /**
     * Final fill step, called either directly from refreshui or after the counted image downloads
     * settle. The template test reads mCurrentLightInfoEntity, which setData sets to this same
     * entity. In the template-1 style path isgrouplight stays false, and that value is what the
     * adapter receives below.
     */
    private void refreshuiimpl(LightInfoEntity entity) {
        setResultComes(true);
        boolean isgrouplight = false;
        String gdgdstr;
        if (mCurrentLightInfoEntity.template == 1 || (mCurrentLightInfoEntity.template == 0 && mCurrentLightInfoEntity.is_use_new_template==1)) {
            light_detail_effect_tv.setText(entity.sydx);
            mTv_light_desc.setText(entity.desc);
            mLl_group_layout.setVisibility(View.VISIBLE);
            light_head.setVisibility(View.GONE);
            light_tip_layout.setVisibility(View.GONE);


            LightTheme.getInstance().updateLightResource(this,mCurrentLightInfoEntity,lightViewHolder);
        } else {
            isgrouplight = LightUtils.isGroupLight(mCurrentLightInfoEntity);
            LightTheme.getInstance().updateLightResource(this,mCurrentLightInfoEntity,lightViewHolder);

            // Subtitles longer than 4 characters are split across the two group views. For
            // example, "ABCDEF" gives "ABCD" and "EF", while "ABCD" goes whole into the single
            // subtitle view.
            if (entity.subtitle.length() > 4) {
                String s1 = entity.subtitle.substring(0, 4);
                String s2 = entity.subtitle.substring(4);
                mTv_light_subtitle_group_1.setText(s1);
                mTv_light_subtitle_group_2.setText(s2);
            } else {
                mTv_light_subtitle.setText(entity.subtitle);
            }
            mLl_gongneng.setVisibility(View.VISIBLE);

            mTv_light_name.setText(entity.title);
            mTv_light_desc.setText(entity.desc);

            mTv_effect.setText(entity.sydx);

        }
        //设置功德结果
        if ((gdgdstr = entity.gdgd) != null) {
            // Only the text before the first CRLF is shown; "a\r\nb" shows "a". The gongde arrow
            // click reveals the full text.
            String lines[] = gdgdstr.split("\\r\\n");
            mTv_light_gongde_effect.setText(lines[0]);
        }

        //开运寄语
        mTv_kaiyun_effect.setText(entity.kygx);
        // The detail line is shown only when it is non-null and non-empty; otherwise it is hidden.
        if (entity.kygxdetail != null && entity.kygxdetail.length() > 0) {
            light_kaiyun_effect_text_detail.setText(entity.kygxdetail);
            light_kaiyun_effect_text_detail.setVisibility(View.VISIBLE);
        } else {
            light_kaiyun_effect_text_detail.setVisibility(View.GONE);
        }
        //灯的群体
        mTv_light_userPerson.setText(entity.sydxxq);

        // An option already selected from these items is kept. Otherwise inner_prd_id preselects
        // an option only when it is a valid index into items; otherwise the first option is used.
        // Example: 3 items and inner_prd_id 5 give index 0. With no items, onSelect is not
        // called, but the adapter position is still set to 0.
        int idx = 0;
        if (entity.items != null && entity.items.size() > 0) {
            if (mSelectTimeEntity != null && entity.items.indexOf(mSelectTimeEntity) >= 0) {
                idx = entity.items.indexOf(mSelectTimeEntity);
            } else if (mLightInfo != null && mLightInfo.inner_prd_id < entity.items.size() && mLightInfo.inner_prd_id >= 0) {
                idx = mLightInfo.inner_prd_id;
            } else {
                idx = 0;
            }
            mSelectTimeEntity = entity.items.get(idx);
            // onSelect runs here, before the adapter receives the new items below, so the glow and
            // price match the chosen option first.
            onSelect(mSelectTimeEntity);
        }
        mLightTimeSelectAdapter.setSelectPosition(idx);


        // The 180px light image becomes the adapter's left label; when light_imgs or that field is
        // absent, an empty string is passed.
        String left_lable_pic="";
        if(mCurrentLightInfoEntity.light_imgs != null && mCurrentLightInfoEntity.light_imgs.light_pic_180!= null)
        {
            left_lable_pic = mCurrentLightInfoEntity.light_imgs.light_pic_180;
        }
        mLightTimeSelectAdapter.setData(entity.items, entity.num, isgrouplight, mCurrentLightInfoEntity.template,mCurrentLightInfoEntity.is_use_new_template,left_lable_pic);

        //设置吹功德记录
        mTv_wish_count.setDataList(entity.paomadeng);

        // A non-empty kyitems list replaces the plain kygx text with a 2-column grid. A new layout
        // manager and adapter are set on every refresh, while the decoration is added only once.
        if (entity.kyitems != null && entity.kyitems.size() > 0) {
            mRecycleView_effect.setVisibility(View.VISIBLE);
            mTv_kaiyun_effect.setVisibility(View.GONE);
            GridLayoutManager mayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
            mRecycleView_effect.setLayoutManager(mayoutManager);
            if (!mEffectDecorationAdded) {
                mRecycleView_effect.addItemDecoration(new LightEffectSpaceItemDecoration(getResources().getDimensionPixelOffset(R.dimen.dp_11)));
                mEffectDecorationAdded = true;
            }
            KaiYunEffectAdapter moneyGroupAdapter = new KaiYunEffectAdapter(this, entity.kyitems);
            mRecycleView_effect.setAdapter(moneyGroupAdapter);
        } else {
            mRecycleView_effect.setVisibility(View.GONE);
            mTv_kaiyun_effect.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Counts pending image downloads and calls the listener once the count reaches zero or below.
     * A failed load counts down like a successful one, so the screen still refreshes. When the
     * activity is destroyed or finishing, the callback is skipped without decrementing, and the
     * listener does not fire.
     */
    private static class GlideImageLoader {
        private Activity activity;
        private int loaderCount = 0;
        private ImageLoaderListener imageLoaderListener;
        public GlideImageLoader(ImageLoaderListener imageLoaderListener,Activity activity)
        {
            this.imageLoaderListener = imageLoaderListener;
            this.activity = activity;
        }
        /**
         * Must be set before the first loadImage call. runOnUiThread runs at once when already on
         * the UI thread, so an early callback would otherwise count down from zero.
         */
        public void setLoaderCount(int loaderCount)
        {
            this.loaderCount = loaderCount;
        }
        private void checkLoaderCount()
        {
            if(this.loaderCount<=0)
            {
                if(imageLoaderListener != null)
                {
                    LogUtils.debug("resource","资源加载结果出来了");
                    imageLoaderListener.resourceResultReady();
                }
            }
        }
        /**
         * Both outcomes of LightTheme.loadNetworkImage are posted to the UI thread, so loaderCount
         * is only changed on that thread.
         */
        public void loadImage(Context context, String path) {
            LightTheme.getInstance().loadNetworkImage(context, path, new LightTheme.ImageLoaderListener() {
                @Override
                public void resourceResultReady() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if(Tools.isAcDestroyed(activity) || activity.isFinishing())
                                {
                                }
                                else {
                                    //-1继续
                                    loaderCount--;
                                    checkLoaderCount();
                                }
                            }
                            catch (Exception e)
                            {
                                CustomLog.e("image loader callback error: " + e);
                            }
                        }
                    });
                }

                @Override
                public void resourceResultFailed() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if(Tools.isAcDestroyed(activity) || activity.isFinishing())
                                {
                                }
                                else {
                                    //-1继续
                                    loaderCount--;
                                    checkLoaderCount();
                                }
                            }
                            catch (Exception e)
                            {
                                CustomLog.e("image loader callback error: " + e);
                            }
                        }
                    });
                }
            });

        }
    }
    /**
     * Single callback fired when every counted download has finished or failed.
     */
    private interface ImageLoaderListener
    {
        void resourceResultReady();
    }
    /**
     * Decides which remote images still need downloading. An image counts only when neither the
     * extracted zip asset for entity.num and that slot nor a cached copy of its URL exists. For
     * example, a template-1 entity missing only its light and table images gets a count of 2, and
     * refreshuiimpl runs after both callbacks. With nothing missing, or no light_imgs,
     * refreshuiimpl runs at once.
     */
    private void refreshui(final LightInfoEntity entity) {
        if(entity != null && entity.light_imgs != null)
        {
            LogUtils.debug("resource","entity.template="+entity.template+"  entity.is_use_new_template="+entity.is_use_new_template );
            String lightpic_url = "";
            String table_url = "";
            String bg_url = "";
            String light_left_label_pic = entity.light_imgs.light_left_label_pic;
            String light_right_label_pic = entity.light_imgs.light_right_label_pic;
            int loadercount = 0;
            // Broader than the template branch in refreshuiimpl, which also requires template 0
            // when only the new-template flag is set. Only this branch also checks the table image.
            if (entity.template == 1 || entity.is_use_new_template==1) {
                //开始加载服务端提供的资源（瓦灯，桌子）这个时候还没有加载  所以判断本地资源是否存在，如若不存在则进行加载
                String lighturl = entity.light_imgs.light_pic_690;
                // The table image, and the background when the new flag is set, are checked only
                // in this branch; the else branch checks the light image alone.
                String tableurl = entity.light_imgs.light_table_pic;
                if(lighturl!=null && lighturl.length()>0)
                {
                    if(!LightTheme.getInstance().checkZipImageExist(this,entity.num,"light") && !LightTheme.getInstance().checkImageExit(this,lighturl))
                    {
                        lightpic_url = lighturl;
                        loadercount++;
                    }
                }
                if(tableurl!=null && tableurl.length()>0)
                {
                    if(!LightTheme.getInstance().checkZipImageExist(this,entity.num,"table") && !LightTheme.getInstance().checkImageExit(this,tableurl))
                    {
                        table_url = tableurl;
                        loadercount++;
                    }
                }
                if(entity.is_use_new_template==1)
                {
                    String bgurl = entity.light_imgs.light_bg_pic;
                    if(bgurl!=null && bgurl.length()>0)
                    {
                        if(!LightTheme.getInstance().checkZipImageExist(this,entity.num,"bg") && !LightTheme.getInstance().checkImageExit(this,bgurl))
                        {
                            bg_url = bgurl;
                            loadercount++;
                        }
                    }
                }
            }
            else
            {
                String lighturl = entity.light_imgs.light_pic_690;
                if(lighturl!=null && lighturl.length()>0)
                {
                    if(!LightTheme.getInstance().checkZipImageExist(this,entity.num,"light") && !LightTheme.getInstance().checkImageExit(this,lighturl))
                    {
                        lightpic_url = lighturl;
                        loadercount++;
                    }
                }
            }
            // Label URLs that are already available locally are blanked, so the load step below
            // skips them. The other URL variables instead start empty and are filled only when
            // needed.
            if(light_left_label_pic!=null && light_left_label_pic.length()>0)
            {
                if(!LightTheme.getInstance().checkZipImageExist(this,entity.num,"label_left") && !LightTheme.getInstance().checkImageExit(this,light_left_label_pic))
                {
                    loadercount++;
                }
                else
                {
                    light_left_label_pic = "";
                }
            }
            if(light_right_label_pic!=null && light_right_label_pic.length()>0)
            {
                if(!LightTheme.getInstance().checkZipImageExist(this,entity.num,"label_right") && !LightTheme.getInstance().checkImageExit(this,light_right_label_pic))
                {
                    loadercount++;
                }
                else
                {
                    light_right_label_pic = "";
                }
            }
            //加载资源，加载完了的时候进这个回调
            LogUtils.debug("resource","loaderCount="+loadercount);
            if(loadercount > 0) {
                // The listener runs refreshuiimpl with the same entity once every counted load has
                // settled.
                GlideImageLoader imageLoader = new GlideImageLoader(new ImageLoaderListener() {
                    @Override
                    public void resourceResultReady() {
                        LogUtils.debug("resource","回调资源加载成功");
                        refreshuiimpl(entity);
                    }
                },this);
                imageLoader.setLoaderCount(loadercount);

            if(lightpic_url.length()>0) {
                LogUtils.debug("resource","加载资源，lighturl="+lightpic_url);
                imageLoader.loadImage(this, lightpic_url);

            }
            if(table_url.length()>0) {
                LogUtils.debug("resource","加载资源，tableurl="+table_url);
                imageLoader.loadImage(this, table_url);
            }
            if(bg_url.length()>0) {
                LogUtils.debug("resource","加载资源，bgurl="+bg_url);
                imageLoader.loadImage(this, bg_url);
            }
            if(light_left_label_pic!=null && light_left_label_pic.length()>0) {
                LogUtils.debug("resource","加载资源，leftlabel="+light_left_label_pic);
                imageLoader.loadImage(this, light_left_label_pic);
            }
            if(light_right_label_pic!=null && light_right_label_pic.length()>0) {
                LogUtils.debug("resource","加载资源，rightLabel="+light_right_label_pic);
                imageLoader.loadImage(this, light_right_label_pic);
            }
            }
            else
            {
                refreshuiimpl(entity);
            }
            }
            else
            {
                refreshuiimpl(entity);
            }

    }
    /**
     * Becomes true once server detail arrives, letting onLightResourceExtractFinishEvent refresh;
     * an extraction event before that is ignored.
     */
    private boolean datagot = false;
     /**
      * A header built from the launch values is replaced when the server's template or
      * new-template flag differs. removeAllViews comes first so only one header remains. The
      * entity's group flag is then cached and the adapter's num is updated before refreshui starts
      * loading.
      */
     public void setData(LightInfoEntity entity) {
        if (entity != null) {
            LogUtils.debug("template","服务端书架，entity.is_use_new_template="+entity.is_use_new_template+" entity.template="+entity.template);
            if(light_template!=entity.template || is_use_new_template!=entity.is_use_new_template)
            {
                template_top_container_fl.removeAllViews();
                //先创建ui再加数据
                light_template = entity.template;
                bg_topic = entity.bg_topic;
                is_use_new_template = entity.is_use_new_template;
                buildui();
            }
            datagot = true;
            this.mCurrentLightInfoEntity = entity;
            mCurrentLightInfoEntity.isGroupLight = LightUtils.isGroupLight(mCurrentLightInfoEntity);
            mLightTimeSelectAdapter.setNum(mCurrentLightInfoEntity.num);
            refreshui(mCurrentLightInfoEntity);
        }
    }

    /**
     * Size in dp of the lamp and Lottie views for non-group lights in the old template-0 header.
     */
    private int single_light_size = 120;
    private int single_guang_size = 160;
    /**
     * Shared by both onSelect paths. The template-1 style path sets its duration before each
     * start.
     */
    Animation operatingAnim;

    /**
     * Same width buildui gives the glow: screen width minus 20dp on each side.
     */
    private int getFuguangBaseWidth()
    {
        return Tools.getScreenWidth(this)- Tools.dp2px(this,20)*2;
    }
    /**
     * Sizes the view to a size-by-size square centered horizontally. For example, a 1080px screen
     * with size 800 gives a left margin of 140.
     */
    private void changeFuguangWidthImpl(ImageView iv,int size)
    {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)iv.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = layoutParams.width;
        layoutParams.leftMargin = (Tools.getScreenWidth(this) - layoutParams.width)/2;
    }
    /**
     * Sizes the glow to a percentage of the base width, centers it and sets its top margin; a
     * negative margin lifts it. For example, a 1080px screen at density 3 gives a base of 960, so
     * 90% is 864px with a left margin of (1080-864)/2 = 108.
     */
    private void changeFuguangWidth(ImageView iv,int percent,int topmargin)
    {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)iv.getLayoutParams();
        layoutParams.width = (percent*getFuguangBaseWidth())/100;
        layoutParams.height = layoutParams.width;
        layoutParams.topMargin = topmargin;
        layoutParams.leftMargin = (Tools.getScreenWidth(this) - layoutParams.width)/2;
    }
    //许愿灯切换的时候
    @Override
    public void onSelect(LightTimeEntity entity) {
        boolean isgrouplight = LightUtils.isGroupLight(mCurrentLightInfoEntity);
        mSelectTimeEntity = entity;
        LightUtils.setLottieAnimation(this, top_sel_light_lav, entity.animationtype,light_template,isgrouplight);

        if(light_template==0 && is_use_new_template==0) {
            fuguang_iv.setImageResource(R.mipmap.fuguang_template_2);
            // Only group lights show price and score in the old template. Lamp and Lottie are
            // 120dp in both sub-branches, and the glow is visible and rotating only for
            // animationtype 4. Types outside 1–4 leave the Lottie size and glow state unchanged.
            if (isgrouplight) {
                // "coin" shows paynum as coins. Any other paytype shows paynum divided by 10 as
                // yuan, so 68 gives "6.8元" and 60 gives "6.0元".
                if (mSelectTimeEntity.paytype.equals("coin")) {
                    mIv_group_money_icon.setImageResource(R.drawable.xyd_dd_icon_gold);
                    mTv_group_money.setText(mSelectTimeEntity.paynum + "金币");
                } else {
                    mIv_group_money_icon.setImageResource(R.drawable.xyd_dd_icon_rnb);
                    mTv_group_money.setText(mSelectTimeEntity.paynum / 10f + "元");
                }
                mTv_group_score.setText("+" + mSelectTimeEntity.gdscore);

                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mIv_light.getLayoutParams();
                layoutParams.width = Tools.dp2px(this, 120);
                layoutParams.height = Tools.dp2px(this, 120);
                if (entity.animationtype == 1) {
                    FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) top_sel_light_lav.getLayoutParams();
                    layoutParams2.width = Tools.dp2px(this, 120);
                    layoutParams2.height = Tools.dp2px(this, 120);
                    fuguang_iv.clearAnimation();
                    fuguang_iv.setVisibility(View.INVISIBLE);
                } else if (entity.animationtype == 2) {
                    FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) top_sel_light_lav.getLayoutParams();
                    layoutParams2.width = Tools.dp2px(this, 120);
                    layoutParams2.height = Tools.dp2px(this, 120);
                    fuguang_iv.clearAnimation();
                    fuguang_iv.setVisibility(View.INVISIBLE);
                } else if (entity.animationtype == 3) {
                    FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) top_sel_light_lav.getLayoutParams();
                    layoutParams2.width = Tools.dp2px(this, 120);
                    layoutParams2.height = Tools.dp2px(this, 120);
                    fuguang_iv.clearAnimation();
                    fuguang_iv.setVisibility(View.INVISIBLE);
                } else if (entity.animationtype == 4) {
                    FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) top_sel_light_lav.getLayoutParams();
                    layoutParams2.width = Tools.dp2px(this, 120);
                    layoutParams2.height = Tools.dp2px(this, 120);
                    fuguang_iv.clearAnimation();
                    fuguang_iv.startAnimation(operatingAnim);
                    fuguang_iv.setVisibility(View.VISIBLE);
                }
            } else {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mIv_light.getLayoutParams();
                layoutParams.width = Tools.dp2px(this, single_light_size);
                layoutParams.height = Tools.dp2px(this, single_light_size);
                if (entity.animationtype == 1) {
                    FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) top_sel_light_lav.getLayoutParams();
                    layoutParams2.width = Tools.dp2px(this, single_light_size);
                    layoutParams2.height = Tools.dp2px(this, single_light_size);
                    fuguang_iv.clearAnimation();
                    fuguang_iv.setVisibility(View.INVISIBLE);
                } else if (entity.animationtype == 2) {
                    FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) top_sel_light_lav.getLayoutParams();
                    layoutParams2.width = Tools.dp2px(this, single_light_size);
                    layoutParams2.height = Tools.dp2px(this, single_light_size);
                    fuguang_iv.clearAnimation();
                    fuguang_iv.setVisibility(View.INVISIBLE);
                } else if (entity.animationtype == 3) {
                    FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) top_sel_light_lav.getLayoutParams();
                    layoutParams2.width = Tools.dp2px(this, single_light_size);
                    layoutParams2.height = Tools.dp2px(this, single_light_size);
                    fuguang_iv.clearAnimation();
                    fuguang_iv.setVisibility(View.INVISIBLE);
                } else if (entity.animationtype == 4) {
                    FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) top_sel_light_lav.getLayoutParams();
                    layoutParams2.width = Tools.dp2px(this, single_light_size);
                    layoutParams2.height = Tools.dp2px(this, single_light_size);
                    fuguang_iv.clearAnimation();
                    fuguang_iv.startAnimation(operatingAnim);
                    fuguang_iv.setVisibility(View.VISIBLE);
                }
            }
        }
        else
        {
            // This view exists only in the template-1 style header. Animation types 2 to 4 pick
            // matching ceiling images, and anything else gets the first.
            if(light_template_1_guangshan_iv != null) {
                if (entity.animationtype == 4) {
                    light_template_1_guangshan_iv.setImageResource(R.mipmap.ceiling_lamp_s_4);
                } else if (entity.animationtype == 3) {
                    light_template_1_guangshan_iv.setImageResource(R.mipmap.ceiling_lamp_s_3);
                } else if (entity.animationtype == 2) {
                    light_template_1_guangshan_iv.setImageResource(R.mipmap.ceiling_lamp_s_2);
                } else {
                    light_template_1_guangshan_iv.setImageResource(R.mipmap.ceiling_lamp_s_1);
                }
            }
            if (mSelectTimeEntity.paytype.equals("coin")) {
                mIv_group_money_icon.setImageResource(R.drawable.xyd_dd_icon_gold);
                mTv_group_money.setText(mSelectTimeEntity.paynum + "金币");
            } else {
                mIv_group_money_icon.setImageResource(R.drawable.xyd_dd_icon_rnb);
                mTv_group_money.setText(mSelectTimeEntity.paynum / 10f + "元");
            }
            mTv_group_score.setText("+" + mSelectTimeEntity.gdscore);

            // The duration depends on the template and must be set before the animation starts
            // below.
            operatingAnim.setDuration(LightUtils.getFuguangDuration(light_template));

            //变换灯
            if(entity.animationtype == 4)
            {
                int pm = -Tools.dp2px(this,40);
                changeFuguangWidth(fuguang_iv,100,pm);
                fuguang_iv.setImageResource(R.mipmap.fuguang_template_2);
                fuguang_iv.clearAnimation();
                fuguang_iv.startAnimation(operatingAnim);
                fuguang_iv.setVisibility(View.VISIBLE);
            }
            else if(entity.animationtype == 3)
            {
                int pm = -Tools.dp2px(this,40);
                changeFuguangWidth(fuguang_iv,100,pm);
                fuguang_iv.setImageResource(LightUtils.getFuguangResId(this, light_template));
                fuguang_iv.clearAnimation();
                fuguang_iv.startAnimation(operatingAnim);
                fuguang_iv.setVisibility(View.VISIBLE);
            }
            else if(entity.animationtype == 2)
            {
                int pm = -Tools.dp2px(this,23);
                changeFuguangWidth(fuguang_iv,90,pm);
                fuguang_iv.setImageResource(LightUtils.getFuguangResId(this, light_template));
                fuguang_iv.clearAnimation();
                fuguang_iv.startAnimation(operatingAnim);
                fuguang_iv.setVisibility(View.VISIBLE);
            }
            else
            {
                int pm = -Tools.dp2px(this,15);
                changeFuguangWidth(fuguang_iv,80,pm);
                fuguang_iv.setImageResource(LightUtils.getFuguangResId(this, light_template));
                fuguang_iv.clearAnimation();
                fuguang_iv.startAnimation(operatingAnim);
                fuguang_iv.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Closes this screen when a wish succeeds; it is delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MakeWishSucessEvent event) {
        finish();
    }

    /**
     * Closes this screen on a successful add-oil event, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddOilSucessEvent event) {
        finish();
    }


    /**
     * Reads the option from the clicked view's tag, selects it, then clicks the first open button.
     * That click goes through widgetClick, so the quick-click filter and the login check still
     * apply.
     */
    private View.OnClickListener mOnMoneyPayListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LightTimeEntity entity = (LightTimeEntity) v.getTag();
            if (entity != null) {
                mSelectTimeEntity = entity;
                mTv_open_one.performClick();
                mLightTimeSelectAdapter.setSelectPosition(mSelectTimeEntity);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns true when logged in. Otherwise it shows the login dialog, creating it on first use,
     * and returns false so the caller stops.
     */
    private boolean checkLoginStatus() {
        if (!UserInfoManager.getInstance().isLogin()) {
            if (mLoginDialog == null) {
                mLoginDialog = DialogManager.getInstance().getLoginSelectDialog(this, mLoginClickListener);
            }
            if (mLoginDialog != null)
                mLoginDialog.show();
            return false;
        }
        return true;
    }

    /**
     * A null tag starts WeChat login; tags 3 and 4 start QQ and Sina login, and tag 1 only sets
     * the flag. Non-null tags must be Integers because of the cast. Each case except tag 1 also
     * reports the flag through setIsConnectLogin.
     */
    private View.OnClickListener mLoginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() == null) {
                isClickLogin = true;
                setIsConnectLogin(isClickLogin);
                wxLogin();
            } else {
                switch ((int) v.getTag()) {
                    case 1:
                        isClickLogin = true;
                        break;
                    case 3:
                        isClickLogin = true;
                        setIsConnectLogin(isClickLogin);
                        loginOtherStyle(SHARE_MEDIA.QQ);
                        break;
                    case 4:
                        isClickLogin = true;
                        setIsConnectLogin(isClickLogin);
                        loginOtherStyle(SHARE_MEDIA.SINA);
                        break;
                }
            }

        }
    };

    @Override
    public void onLoginFail() {
        super.onLoginFail();
    }

    /**
     * Hides the loading view, ignoring any exception it throws. The pending open action resumes
     * only when the login began from this screen's dialog, and the flag is then cleared so a later
     * login elsewhere does not trigger it.
     */
    @Override
    public void onLoginSucess(UserInfoEntity entity) {
        super.onLoginSucess(entity);
        try {
            hideLoading();
        }catch (Exception e){}

        LogUtils.debug("shen", "make wish login success,isClickLogin:" + isClickLogin);
        if (isClickLogin) {
            actionexecute();
        }
        isClickLogin = false;
        setIsConnectLogin(isClickLogin);
    }

    /**
     * Does nothing until the detail has loaded and an option is selected; otherwise it hands both,
     * plus source, to the next screen.
     */
    private void actionexecute() {
        if (mCurrentLightInfoEntity != null) {
            if (mSelectTimeEntity != null) {
                LightNewDetailActivity.startActivity(this, mCurrentLightInfoEntity, mSelectTimeEntity,source);
            }
        }
    }

    /**
     * Follows the same go_back rules as the back icon, but consumes the key and finishes only when
     * it had to start another screen. In all other cases the default back handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mLightInfo != null) {
                CustomLog.e("当前go_back=" + mLightInfo.go_back);
                if (mLightInfo.go_back == 0) {
                } else if (mLightInfo.go_back == 1) {
                    //放过灯的时候  关闭灯详情回到主界面
                    if (!ZendeRaApplication.getInstance().isHasActivity(ZendeRaApplication.getInstance().getmainActivityName())) {
                        Intent intent = new Intent();
                        intent.setClass(LightMakeWishActivity.this, ZendeRaApplication.getInstance().mainActivityClass());
                        startActivity(intent);
                        finish();
                        return true;
                    }
                } else if (mLightInfo.go_back == 2) {
                    if (!ZendeRaApplication.getInstance().isHasActivity(LightNewMainActivity.class.getSimpleName())) {
                        LightNewMainActivity.startActivity(this, "许愿灯详情");
                        finish();
                        return true;
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asset extraction can finish after the server data arrives; re-running refreshui lets the
     * local-asset checks find the newly extracted images. This runs only when datagot is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightResourceExtractFinishEvent(LightResourceExtractFinishEvent event) {
        //加载资源刷新ui,服务器返回数据（只加载服务器每次返回的资源）
        if(datagot)
        {
            refreshui(mCurrentLightInfoEntity);
        }
    }

}
