/*
 * Shows one of the user's own wish lamps. The wish passed in by startActivity fills the page, and
 * doBusiness then requests the lamp detail, the wish's live record and an optional promotion
 * block. The lamp detail goes through setData and refreshui, which downloads any missing lamp
 * images with GlideImageLoader before refreshuiimpl inflates the matching header layout and sets
 * up the lamp animation. A Handler ticks once a second from the server time: it shows the
 * remaining time, enables or disables the add-oil controls and turns the glow effects on or off.
 * Oil can be added by a rewarded video, by coins or by money, and the coin and video successes
 * update expiretime here, partly through EventBus events this class also handles.
 */
package com.zendera.rili.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.bumptech.glide.Glide;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.CoinRechangeManager;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.Manager.NotificationManager;
import com.zendera.rili.Manager.SchemeSwitchManager;
import com.zendera.rili.Manager.TypefaceManager;
import com.zendera.rili.R;
import com.zendera.rili.ad.AdManager;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.constant.Constant;
import com.zendera.rili.datarecord.Uploader;
import com.zendera.rili.entity.AccountInfoEntity;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.CoinEntity;
import com.zendera.rili.entity.CoinRechanngeEntity;
import com.zendera.rili.entity.JXADGuideEntity;
import com.zendera.rili.entity.LightInfoEntity;
import com.zendera.rili.entity.LightTimeEntity;
import com.zendera.rili.entity.MyWishEntity;
import com.zendera.rili.entity.NotifyEntity;
import com.zendera.rili.entity.VideoAddOilEntity;
import com.zendera.rili.event.AddOilSucessEvent;
import com.zendera.rili.event.HuanYuanSucessEvent;
import com.zendera.rili.event.VideoAwardYuanEvent;
import com.zendera.rili.event.VideoAwardYuanFinishvent;
import com.zendera.rili.event.WishDelectSucessEvent;
import com.zendera.rili.light.LightMyViewHolder;
import com.zendera.rili.light.LightTheme;
import com.zendera.rili.loader.LightLoader;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.base.BaseLoadingActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.EventUploadUtils;
import com.zendera.rili.utils.LightUtils;
import com.zendera.rili.utils.LogUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.RoundImageView;

import es.dmoral.toasty.Toasty;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 点亮我的许愿灯详情页
 */
public class LightWishDetailActivity extends BaseLoadingActivity {

    /**
     * Views annotated with FindViewById are looked up by InijectUtils.inject(this) in initView, so
     * that call must come before any listener, handler tick or network callback touches them.
     */
    @FindViewById(R.id.iv_back)
    private ImageView mIv_back;
    /**
     * This view's enabled state always moves together with mRl_add_oil_btn: initView disables
     * both, and each countdown tick enables them again only when six hours or less remain.
     */
    @FindViewById(R.id.item_light_qifu_text)
    private ImageView mIv_left_btn;

    @FindViewById(R.id.more_btn)
    private ImageView mIv_more_btn;
    /**
     * The add-oil entry is hidden in initView and shown by setData only when the lamp detail
     * carries a non-null items list of pay options.
     */
    @FindViewById(R.id.wish_light_add_oil)
    private RelativeLayout mRl_add_oil_btn;

    /**
     * The votive entry starts hidden and setData shows it whenever a lamp detail arrives, so its
     * click handler can rely on mCurrentLightInfoEntity being set.
     */
    @FindViewById(R.id.wish_light_votive)
    private RelativeLayout mRl_votive_btn;

    //分享
    @FindViewById(R.id.wish_share)
    private TextView mTv_wish_share;
    @FindViewById(R.id.wish_share_line)
    private View mWish_share_line;


    /**
     * The "more" panel holds the share, delete and cancel entries; more_btn toggles it, and each
     * entry and the back key close it.
     */
    @FindViewById(R.id.wish_more_layout)
    private RelativeLayout mRl_wish_more_layout;

    @FindViewById(R.id.wish_delect)
    private TextView mTv_wish_delect;

    @FindViewById(R.id.wish_cancle)
    private TextView mTv_wish_cancle;

    @FindViewById(R.id.make_wish_light_title)
    private TextView mTv_title;
    @FindViewById(R.id.light_title)
    private TextView mTv_title_two;
    @FindViewById(R.id.light_useperson_title)
    private TextView mTv_name;
    @FindViewById(R.id.wish_content)
    private TextView mTv_wish_content;
    @FindViewById(R.id.wish_qifu_num)
    private TextView mTv_qifu_num;
    /**
     * Rewritten on every countdown tick with the formatted remaining time.
     */
    @FindViewById(R.id.light_detail_has_time_value)
    private TextView mTv_light_detail_has_time_value;

    //灯
    private ImageView mIv_light;
    /**
     * The lamp and table image views are not annotated; refreshuiimpl takes them from whichever
     * header layout it inflates, so they stay null until the lamp detail and its images are ready.
     */
    private ImageView mIv_light_desk;

    @FindViewById(R.id.light_detail_has_time)
    private LinearLayout mLl_has_time;
    @FindViewById(R.id.kit_btn)
    private TextView mTv_kit_btn;
    @FindViewById(R.id.layout_kit_block)
    private View mKit_layout;
    @FindViewById(R.id.kit_googs_icon)
    private RoundImageView mIv_kit_goods_icon;
    @FindViewById(R.id.kit_content)
    private TextView mTv_kit_content;

    //灯
    private ImageView fuguang_iv, light_detail_tip_icon;
    private FrameLayout deng_container_fl;
    /**
     * refreshuiimpl adds the inflated template header into this container, and the lamp views
     * above all come from that header.
     */
    @FindViewById(R.id.template_top_container_fl)
    private FrameLayout template_top_container_fl;

    private ImageView iv_light_tag;

    /**
     * Its background is switched in refreshuiimpl: a bottom-rounded shape for template 1 or new
     * templates, a plain rectangle shape otherwise.
     */
    @FindViewById(R.id.inner_qifu_rl)
    private RelativeLayout inner_qifu_rl;


    @FindViewById(R.id.light_head)
    private RelativeLayout light_head;
    @FindViewById(R.id.light_main)
    private RelativeLayout light_main;
    @FindViewById(R.id.light_rl_content)
    private RelativeLayout light_rl_content;
    @FindViewById(R.id.data_container_rl)
    private RelativeLayout data_container_rl;
    @FindViewById(R.id.whole_rl)
    private RelativeLayout whole_rl;


    /**
     * These four views exist only in the template-1 headers and stay null for template 0, which is
     * why the countdown handler checks the glow view for null.
     */
    private ImageView light_template_1_guangshan_iv;
    private ImageView light_template_1_bg_iv;
    private ImageView light_template_1_label_iv;
    private ImageView light_template_1_label_right_iv;
    //添加灯油
    private LightInfoEntity mCurrentLightInfoEntity;
    /**
     * The pay option the user picked. setData presets it to the second option when more than one
     * exists, the coin check in getAccountInfo compares the balance with its paynum, and
     * consumeCoin sends its _id.
     */
    private LightTimeEntity mSelectTimeEntity;
    /**
     * The coin-confirm and not-enough-coin dialogs are kept in fields so their own buttons can
     * dismiss them and onDestroy can close any still open.
     */
    private Dialog dialog_light_qiu;
    private Dialog dialog_light_qiu_coin;
    /**
     * Set true when a coin account lookup starts and reset to false on each path that ends without
     * a coin dialog.
     */
    private boolean isSubmitSucess;
    /**
     * The wish record and the page's clock. serverTime and expiretime count in seconds, since the
     * handler adds 1 every 1000 ms and multiplies their difference by 1000 before formatting. It
     * starts as the intent extra and is replaced by the server copy in getLightYuanWangInfo.
     */
    private MyWishEntity mCurrenSelectLightInfoEntity;
    /**
     * The promotion returned by getWishFoPai; the kit button reads its url. It is stored even when
     * the promotion is not displayed.
     */
    private JXADGuideEntity.ADEntity mAdEntity;

    /**
     * The glow animation, loaded in initView with a linear interpolator. showAnimate may change
     * its duration for new templates, and the countdown starts or clears it on fuguang_iv.
     */
    Animation operatingAnim;
    /**
     * Used both as the intent extra key for the wish and as the image name checked in the lamp's
     * zip resources in refreshui.
     */
    private static String LIGHT = "light";
    /**
     * The Lottie lamp animation. refreshuiimpl takes it from the inflated header, showAnimate
     * loads its assets and hides it, and the countdown plays it while time remains.
     */
    private LottieAnimationView top_sel_light_lav;
    /**
     * Set in refreshuiimpl from LightUtils.isGroupLight; it selects the animation assets and, on
     * old templates, the lamp size.
     */
    private boolean mIsGroupLight;
    /**
     * Set only when this page launches the reward video, so onVideoAwardYuanEvent ignores rewards
     * earned from other pages. It is cleared on first use, so one reward adds oil once.
     */
    private boolean isClickVideo;

    /**
     * The wish travels in the intent under LIGHT, and doBusiness reads it back with
     * getSerializableExtra.
     */
    public static void startActivity(Context context, MyWishEntity lightInfoEntity) {
        Intent intent = new Intent();
        intent.putExtra(LIGHT, lightInfoEntity);
        intent.setClass(context, LightWishDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * The countdown runs on message code 1000002. Each message advances serverTime by one second,
     * recomputes ttl = expiretime - serverTime, shows it, and queues the next message one second
     * later. The chain keeps going until onDestroy removes pending messages.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1000002) {
                // Example: serverTime 1000 and expiretime 4600 give curTime 1001 and ttl 3599, so
                // Tools.compute gets 3599000. A past expiretime gives a negative ttl.
                long curTime = mCurrenSelectLightInfoEntity.serverTime + 1;
                long ttl = mCurrenSelectLightInfoEntity.expiretime - curTime;
                mCurrenSelectLightInfoEntity.serverTime = curTime;
                mTv_light_detail_has_time_value.setText(Tools.compute(ttl * 1000));

                mHandler.sendEmptyMessageDelayed(1000002, 1000);

                // Six hours is 60*60*6 = 21600 seconds. If ttl is 21601 or more, both add-oil
                // controls are disabled. If ttl is 21600 or less, or the lamp has already expired,
                // they are enabled, so oil can only be added near or after the end.
                boolean isGreate = false;
                if (mCurrenSelectLightInfoEntity.expiretime >= curTime && (mCurrenSelectLightInfoEntity.expiretime - curTime > 60L * 60 * 6)) {
                    isGreate = true;
                }
                if (isGreate) {
                    mIv_left_btn.setEnabled(false);
                    mRl_add_oil_btn.setEnabled(false);
                } else {
                    mIv_left_btn.setEnabled(true);
                    mRl_add_oil_btn.setEnabled(true);
                }
                // hasTime decides whether the lamp looks lit. While time remains, the glow image,
                // its animation, the Lottie animation and the template-1 glow view are shown; once
                // time runs out they are hidden and stopped. The hasStarted and isAnimating checks
                // stop each tick from restarting an animation that is already running.
                boolean hasTime = Tools.computeHasTime(ttl * 1000);
                CustomLog.e("是否还有时长 ==" + hasTime + "，" + operatingAnim.hasStarted() + " enougth:" + isGreate + " expiretime:" + mCurrenSelectLightInfoEntity.expiretime + " serverTime:" + curTime);
                if (hasTime) {
                    // These views come from the header that refreshuiimpl inflates only after the
                    // lamp detail and any image downloads. Ticks that run earlier find them null
                    // and skip the visual update.
                    if (fuguang_iv != null) {
                        fuguang_iv.setVisibility(View.VISIBLE);
                        if (operatingAnim != null && !operatingAnim.hasStarted()) {
                            fuguang_iv.startAnimation(operatingAnim);
                        }
                    }
                    if (top_sel_light_lav != null && !top_sel_light_lav.isAnimating()) {
                        top_sel_light_lav.playAnimation();
                        top_sel_light_lav.setVisibility(View.VISIBLE);
                    }
                    if (light_template_1_guangshan_iv != null) {
                        light_template_1_guangshan_iv.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (light_template_1_guangshan_iv != null) {
                        light_template_1_guangshan_iv.setVisibility(View.GONE);
                    }
                    if (fuguang_iv != null) {
                        fuguang_iv.setVisibility(View.GONE);
                        if (operatingAnim != null && operatingAnim.hasStarted()) {
                            fuguang_iv.clearAnimation();
                        }
                    }
                    if (top_sel_light_lav != null && top_sel_light_lav.isAnimating()) {
                        top_sel_light_lav.cancelAnimation();
                        top_sel_light_lav.setVisibility(View.GONE);
                    }
                }
            }
        }
    };


    /**
     * Click handler passed to the money-pay dialog that opens when coins fall short. The tapped
     * view's tag is the chosen LightTimeEntity. The handler builds an add-oil LightInfoEntity from
     * the lamp detail (desc, title) and the wish (num, id, share image) and opens
     * LightPayActivity. A view without a tag does nothing.
     */
    private View.OnClickListener mOnMoneyPayListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LightTimeEntity entity = (LightTimeEntity) v.getTag();
            if (entity != null) {
                mSelectTimeEntity = entity;
                LightInfoEntity lightInfoEntity = new LightInfoEntity();
                lightInfoEntity.isAddLightOil = true;
                lightInfoEntity.num = mCurrenSelectLightInfoEntity.num + "";
                lightInfoEntity.desc = mCurrentLightInfoEntity.desc;
                lightInfoEntity.title = mCurrentLightInfoEntity.title;
                lightInfoEntity.yuanwangid = mCurrenSelectLightInfoEntity.yuanwangid;
                lightInfoEntity.shareImg = mCurrenSelectLightInfoEntity.shareImg;
                LightPayActivity.startActivity(LightWishDetailActivity.this, lightInfoEntity, mSelectTimeEntity);
            }
        }
    };

    /**
     * The lamp and Lottie size in dp that showAnimate applies to single lamps on old templates;
     * group lamps use a fixed 120 dp.
     */
    private int single_light_size = 120;


    @Override
    public int bindLayout() {
        return R.layout.activity_light_wish_detail;
    }

    @Override
    public void initParms(Bundle parms) {
    }

    /**
     * Binds the views, sets the click listeners, prepares the glow animation and font, and leaves
     * the add-oil and votive entries hidden and disabled until data arrives.
     */
    @Override
    public void initView(View view) {
        super.initView(view);
        InijectUtils.inject(this);


        // The oil reward ad is preloaded only when the global config enables reward video; the
        // add-oil click later asks AdManager.checkRewardVideo whether it can be shown.
        if (GlobalConfigManager.getInstance().isRewardVideoYouOpen()) {
            //广告预加载
            AdManager.loadRewardVideoAd(this, GlobalConfigManager.getInstance().getOilRewardAd());
        }

        mIv_back.setOnClickListener(this);
        mIv_more_btn.setOnClickListener(this);
        mRl_add_oil_btn.setOnClickListener(this);
        mRl_votive_btn.setOnClickListener(this);

        mTv_wish_share.setOnClickListener(this);
        mTv_wish_delect.setOnClickListener(this);

        mTv_wish_cancle.setOnClickListener(this);

        mTv_kit_btn.setOnClickListener(this);

        // Loaded here, before doBusiness can start the countdown, because every tick reads
        // operatingAnim.hasStarted() in its log line.
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.xyd_add_light_bg);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);

        Typeface typeface_light = TypefaceManager.getInstance(this).getTypeface_light();
        if (typeface_light != null) {
            mTv_title_two.setTypeface(typeface_light);
        }


        // Returning true consumes every touch on the open panel, so taps on it never reach the
        // views beneath.
        mRl_wish_more_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Both add-oil controls start disabled; the first countdown tick decides whether to enable
        // them.
        mIv_left_btn.setEnabled(false);
        mRl_add_oil_btn.setEnabled(false);

        // The share entry and its divider follow the global share switch together.
        if (GlobalConfigManager.getInstance().ShareOpen()) {
            mWish_share_line.setVisibility(View.VISIBLE);
            mTv_wish_share.setVisibility(View.VISIBLE);
        } else {
            mWish_share_line.setVisibility(View.GONE);
            mTv_wish_share.setVisibility(View.GONE);
        }

        // The two action entries stay hidden until setData receives a lamp detail.
        mRl_add_oil_btn.setVisibility(View.GONE);
        mRl_votive_btn.setVisibility(View.GONE);
    }

    @Override
    public void doBusiness(Context context) {
        // A null extra hides the remaining-time row and skips every request. Otherwise the lamp
        // detail, the live wish record and the promotion block are requested.
        mCurrenSelectLightInfoEntity = (MyWishEntity) getIntent().getSerializableExtra(LIGHT);

        if (mCurrenSelectLightInfoEntity != null) {
            CustomLog.e("当前添加灯油的愿望==" + mCurrenSelectLightInfoEntity.toString());

            // getLightDetail and getLightYuanWangInfo run at the same time, and their replies can
            // arrive in either order. setData copies num, type and serverTime into whichever wish
            // object is current when the lamp reply lands.
            getLightDetail(mCurrenSelectLightInfoEntity.deng_id);

            mCurrenSelectLightInfoEntity.isNeedGetYuanWangInfoNetWork = true;
            if (mCurrenSelectLightInfoEntity.isNeedGetYuanWangInfoNetWork) {
                getLightYuanWangInfo(mCurrenSelectLightInfoEntity.yuanwangid);
            } else {
                mHandler.sendEmptyMessage(1000002);
                showWishDetail(mCurrenSelectLightInfoEntity);
            }
        } else {
            mLl_has_time.setVisibility(View.INVISIBLE);
        }
        if (mCurrenSelectLightInfoEntity != null) {
            getWishFoPai();
        }
    }


    /**
     * Dispatches clicks from the views registered in initView; the share, add-oil and votive cases
     * first drop rapid repeat taps through Tools.fittleQuickClick.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.more_btn:
                // more_btn toggles the panel between shown and gone.
                if (mRl_wish_more_layout.getVisibility() == View.VISIBLE) {
                    mRl_wish_more_layout.setVisibility(View.GONE);
                } else {
                    mRl_wish_more_layout.setVisibility(View.VISIBLE);
                }
                break;
            // Deleting closes the panel and shows a confirmation dialog. delectWish runs only from
            // that dialog's confirm button.
            case R.id.wish_delect:
                if (mRl_wish_more_layout.getVisibility() == View.VISIBLE) {
                    mRl_wish_more_layout.setVisibility(View.GONE);
                }
                DialogManager.getInstance().getDelectLightDialog(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delectWish();
                    }
                }).show();
                break;
            case R.id.wish_cancle:
                if (mRl_wish_more_layout.getVisibility() == View.VISIBLE) {
                    mRl_wish_more_layout.setVisibility(View.GONE);
                }
                break;
            case R.id.wish_share:
                if (Tools.fittleQuickClick()) {
                    return;
                }
                if (mRl_wish_more_layout.getVisibility() == View.VISIBLE) {
                    mRl_wish_more_layout.setVisibility(View.GONE);
                }
                if (mCurrenSelectLightInfoEntity != null) {
                    LightShareActivity.startActivity(this, mCurrenSelectLightInfoEntity.shareImg);
                }
                break;
            // Nothing happens until getLightDetail has stored mCurrentLightInfoEntity, since the
            // pay options, lamp number and template all come from it.
            case R.id.wish_light_add_oil:
                if (Tools.fittleQuickClick()) {
                    return;
                }

                if (mCurrentLightInfoEntity != null) {
                    //激励广告开关
                    if (AdManager.checkRewardVideo(this, GlobalConfigManager.getInstance().getOilRewardAd())) {
                        DialogManager.getInstance().getAddOilOptViewoDialog(this, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                int id = view.getId();
                                if (id == R.id.view_video_ll) {
                                    // The flag is set before the video starts so the later
                                    // VideoAwardYuanEvent is recognised as coming from this page.
                                    isClickVideo = true;
                                    RewardVideoActivity.startActivity(LightWishDetailActivity.this, 1);
                                } else if (id == R.id.dialog_choose_other) {
                                    // The pay dialog gets the lamp's 180-size picture URL, or an
                                    // empty string when the lamp has no image set.
                                    boolean iscategyroygroup = LightUtils.isGroupLight(mCurrentLightInfoEntity);
                                    String url = "";
                                    if (mCurrentLightInfoEntity.light_imgs != null) {
                                        url = mCurrentLightInfoEntity.light_imgs.light_pic_180;
                                    }
                                    DialogManager.getInstance().getAddOilPayDialog(LightWishDetailActivity.this, mCurrentLightInfoEntity.items, mCurrentLightInfoEntity.num, iscategyroygroup, mCurrentLightInfoEntity.template, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            LightTimeEntity entity = (LightTimeEntity) v.getTag();
                                            mSelectTimeEntity = entity;
                                            if (entity != null) {
                                                mSelectTimeEntity = entity;
                                                LightInfoEntity lightInfoEntity = new LightInfoEntity();
                                                lightInfoEntity.isAddLightOil = true;
                                                lightInfoEntity.num = mCurrenSelectLightInfoEntity.num + "";
                                                lightInfoEntity.desc = mCurrentLightInfoEntity.desc;
                                                lightInfoEntity.title = mCurrentLightInfoEntity.title;
                                                lightInfoEntity.yuanwangid = mCurrenSelectLightInfoEntity.yuanwangid;
                                                lightInfoEntity.shareImg = mCurrenSelectLightInfoEntity.shareImg;
                                                // A coin option starts getAccountInfo, which checks
                                                // the balance against mSelectTimeEntity set just
                                                // above. Any other paytype opens LightPayActivity
                                                // with the LightInfoEntity built here; the coin
                                                // branch does not use that object.
                                                if (entity.paytype.equals("coin")) {
                                                    //金币支付
                                                    getAccountInfo(true);
                                                } else {
                                                    LightPayActivity.startActivity(LightWishDetailActivity.this, lightInfoEntity, mSelectTimeEntity);
                                                }
                                            }
                                        }
                                    }, url).show();
                                }
                            }
                        }, mCurrenSelectLightInfoEntity.timedesc).show();
                        EventUploadUtils.uploadAction(this, "event_open_add_oil_dialog_with_ad");
                    } else {
                        boolean iscategyroygroup = LightUtils.isGroupLight(mCurrentLightInfoEntity);
                        String url = "";
                        if (mCurrentLightInfoEntity.light_imgs != null) {
                            url = mCurrentLightInfoEntity.light_imgs.light_pic_180;
                        }
                        DialogManager.getInstance().getAddOilPayDialog(LightWishDetailActivity.this, mCurrentLightInfoEntity.items, mCurrentLightInfoEntity.num, iscategyroygroup, mCurrentLightInfoEntity.template, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LightTimeEntity entity = (LightTimeEntity) v.getTag();
                                if (entity != null) {
                                    mSelectTimeEntity = entity;
                                    LightInfoEntity lightInfoEntity = new LightInfoEntity();
                                    lightInfoEntity.isAddLightOil = true;
                                    lightInfoEntity.num = mCurrenSelectLightInfoEntity.num + "";
                                    lightInfoEntity.desc = mCurrentLightInfoEntity.desc;
                                    lightInfoEntity.title = mCurrentLightInfoEntity.title;
                                    lightInfoEntity.yuanwangid = mCurrenSelectLightInfoEntity.yuanwangid;
                                    lightInfoEntity.shareImg = mCurrenSelectLightInfoEntity.shareImg;
                                    if (entity.paytype.equals("coin")) {
                                        //金币支付
                                        getAccountInfo(true);
                                    } else {
                                        LightPayActivity.startActivity(LightWishDetailActivity.this, lightInfoEntity, mSelectTimeEntity);
                                    }
                                }
                            }
                        }, url).show();
                        EventUploadUtils.uploadAction(this, "event_open_add_oil_dialog_without_ad");
                    }
                }

                break;
            case R.id.wish_light_votive:
                if (Tools.fittleQuickClick()) {
                    return;
                }
                // Builds a votive (not add-oil) LightInfoEntity from the lamp detail and the wish.
                // This entry is only visible after setData, so mCurrentLightInfoEntity is set by
                // then.
                final LightInfoEntity lightInfoEntity = new LightInfoEntity();
                lightInfoEntity.isAddLightOil = false;
                lightInfoEntity.num = mCurrenSelectLightInfoEntity.num + "";
                lightInfoEntity.desc = mCurrentLightInfoEntity.desc;
                lightInfoEntity.title = mCurrentLightInfoEntity.title;
                lightInfoEntity.yuanwangid = mCurrenSelectLightInfoEntity.yuanwangid;
                lightInfoEntity.shareImg = mCurrenSelectLightInfoEntity.shareImg;

                // The votive dialog needs the huanyuan config. A cached config is used at once;
                // otherwise it is loaded first and the dialog opens in the load callback.
                if (ConsultationManager.getXuyaundeConfigEntity() != null) {
                    DialogManager.getInstance().getHuanyuanDialog(this, ConsultationManager.getXuyaundeConfigEntity().huanyuan, lightInfoEntity).show();
                    EventUploadUtils.uploadAction(this, "event_open_huanyuan_dialog");
                } else {
                    ConsultationManager.getXuyuandeConfig(new ConsultationManager.OnLoadXuyuanConfigListener() {
                        @Override
                        public void loadSucess() {
                            DialogManager.getInstance().getHuanyuanDialog(LightWishDetailActivity.this, ConsultationManager.getXuyaundeConfigEntity().huanyuan, lightInfoEntity).show();
                            EventUploadUtils.uploadAction(LightWishDetailActivity.this, "event_open_huanyuan_dialog");
                        }
                    });
                }
                break;
            case R.id.kit_btn:
                // The promotion URL is parsed, turned into a NotifyEntity by
                // NotificationManager.jumpActivity and dispatched by SchemeSwitchManager. A null
                // promotion or entity does nothing.
                if (mAdEntity != null) {
                    Uri uri = Uri.parse(mAdEntity.url);
                    if (uri != null) {
                        NotifyEntity entity = NotificationManager.jumpActivity(uri);

                        if (entity != null) {
                            entity.setTitle(entity.getTitle());
                            SchemeSwitchManager.switchActivity(this, entity);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取点亮详情
     * dengID 灯ID
     */
    public void getLightDetail(String deng_id) {
        // Only a reply with a non-null payload and err 0 counts as success. The reply's
        // server_time resets the local clock that the countdown advances, and then setData applies
        // the lamp.
        ConsultationManager.getLightDetail(deng_id, new Ku6NetWorkCallBack<BaseEntity<LightInfoEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<LightInfoEntity>> call, BaseEntity<LightInfoEntity> data) {
                try {
                    if (data != null && data.getData() != null && data.getErr() == 0) {
                        mCurrenSelectLightInfoEntity.serverTime = data.server_time;
                        setData(data.getData());
                    } else {
                        // On an error reply or a failed call, the loading state ends and a network
                        // tip shows; the add-oil and votive entries stay hidden.
                        setResultComes(true);
                        Tools.showNetWorkTip();
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onFail(Call<BaseEntity<LightInfoEntity>> call, Object obj) {
                setResultComes(true);
                Tools.showNetWorkTip();
            }
        });
    }

    /**
     * Stores the lamp detail, shows the action entries, presets a pay option, sets the titles,
     * copies num and type into the wish, and hands off to refreshui for images and layout.
     */
    public void setData(LightInfoEntity lightInfoEntity) {
        if (lightInfoEntity != null) {
            mCurrentLightInfoEntity = lightInfoEntity;

            if (mCurrentLightInfoEntity.items != null) {
                mRl_add_oil_btn.setVisibility(View.VISIBLE);
            }
            mRl_votive_btn.setVisibility(View.VISIBLE);

            // Index 1 is preselected only when at least two options exist. With zero or one
            // option, mSelectTimeEntity keeps its previous value.
            if (mCurrentLightInfoEntity.items != null && mCurrentLightInfoEntity.items.size() > 1) {
                //默认选择第二个
                mSelectTimeEntity = mCurrentLightInfoEntity.items.get(1);
            }
            if (mCurrentLightInfoEntity.title != null) {
                mTv_title.setText("我的" + mCurrentLightInfoEntity.title);
                mTv_title_two.setText(mCurrentLightInfoEntity.title);
            }


            // Integer.valueOf throws on a non-numeric num. The try block in getLightDetail's
            // callback catches it, and refreshui is then not reached.
            String num = lightInfoEntity.num;
            if (num != null && !"".equals(num)) {
                mCurrenSelectLightInfoEntity.num = Integer.valueOf(num);
            }
            String type = lightInfoEntity.type;
            if (type != null && !"".equals(type)) {
                mCurrenSelectLightInfoEntity.type = type;
            }
            final LightInfoEntity entity = lightInfoEntity;
            refreshui(entity);
        }
    }


    /**
     * Removing message 1000002 stops the countdown chain, which would otherwise keep rescheduling
     * itself after the page is gone. Open coin dialogs are dismissed and released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        mHandler.removeMessages(1000002);

        if (dialog_light_qiu != null) {
            dialog_light_qiu.dismiss();
            dialog_light_qiu = null;
        }
        if (dialog_light_qiu_coin != null) {
            dialog_light_qiu_coin.dismiss();
            dialog_light_qiu_coin = null;
        }

    }

    /**
     * 添加灯油金币活动
     */
    public void addOilUserCoin() {
        // Both coin entry points go through getAccountInfo, which fetches a fresh balance before
        // any coin dialog opens.
        getAccountInfo(false);

    }

    /**
     * 点亮金币活动
     */
    public void addLightCoin() {
        getAccountInfo(true);
    }


    //获取账户信息
    public void getAccountInfo(final boolean islight) {
        // Without connectivity a toast shows and neither the loading state nor the request starts.
        if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
            Toasty.normal(this, "网络不给力，请稍候再试").show();
            return;
        }
        isSubmitSucess = true;
        beginNetworkCheckLoading();
        ConsultationManager.getAccountInfo(new Ku6NetWorkCallBack<BaseEntity<AccountInfoEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<AccountInfoEntity>> call, final BaseEntity<AccountInfoEntity> data) {
                setResultComes();
                if (data != null && data.getErr() == 0) {
                    //保存最新的账户信息
                    SharePreferenceUtils.getInstance().putAccountEntity(data.getData());
                    //判断点亮金币是否足够
                    if (mSelectTimeEntity != null) {
                        // Example: a balance of 50 against paynum 30 opens the confirm dialog,
                        // while a balance of 20 opens the not-enough-coin dialog. If no option was
                        // chosen, the lookup ends with no dialog.
                        if (data.getData().coin >= mSelectTimeEntity.paynum) {
                            //金币充足
                            dialog_light_qiu = DialogManager.getInstance().getAddoilCoinLightDialog(LightWishDetailActivity.this, data.getData().coin, mSelectTimeEntity.paynum, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (dialog_light_qiu != null) {
                                        dialog_light_qiu.dismiss();
                                        beginNetworkCheckLoading();
                                        // The confirm button dismisses its dialog, shows loading
                                        // and spends coins through consumeCoin with the lamp id,
                                        // the wish id and the chosen option's _id.
                                        ConsultationManager.consumeCoin(mCurrentLightInfoEntity.deng_id, mCurrenSelectLightInfoEntity.yuanwangid, 2, mSelectTimeEntity._id, new Ku6NetWorkCallBack<BaseEntity<CoinEntity>>() {
                                            @Override
                                            public void onSucess(Call<BaseEntity<CoinEntity>> call, BaseEntity<CoinEntity> data) {

                                                setResultComes();
                                                if (data != null && data.getErr() == 0) {
                                                    // The success event goes on the default EventBus
                                                    // tagged with this page's type.
                                                    // onMessageEvent(AddOilSucessEvent) below filters on
                                                    // that type, extends expiretime and shows the
                                                    // success dialog.
                                                    AddOilSucessEvent addOilSucessEvent = new AddOilSucessEvent();
                                                    addOilSucessEvent.pageType = Constant.PAGE_TYPE_LIGHT_WISH_DETAIL;
                                                    //加灯油成功后数据清空分享码有问题，先保存
                                                    mCurrentLightInfoEntity.shareImg = mCurrenSelectLightInfoEntity.shareImg;
                                                    mCurrentLightInfoEntity.yuanwangid = mCurrenSelectLightInfoEntity.yuanwangid;
                                                    addOilSucessEvent.lightInfoEntity = mCurrentLightInfoEntity;
                                                    addOilSucessEvent.lightTimeEntity = mSelectTimeEntity;
                                                    EventBus.getDefault().post(addOilSucessEvent);
                                                }

                                            }

                                            @Override
                                            public void onFail(Call<BaseEntity<CoinEntity>> call, Object obj) {
                                                setResultComes();
                                            }
                                        });
                                    }
                                }
                            });
                            dialog_light_qiu.show();
                        } else {
                            //金币不足
                            final boolean isHasPayOption = Tools.isHasMoneyPay_Light(mCurrentLightInfoEntity.items);
                            dialog_light_qiu_coin = DialogManager.getInstance().getCoinPayFailLightDialog(LightWishDetailActivity.this, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if (isHasPayOption) {
                                        boolean iscategyroygroup = LightUtils.isGroupLight(mCurrentLightInfoEntity);
                                        String url = "";
                                        if (mCurrentLightInfoEntity.light_imgs != null && mCurrentLightInfoEntity.light_imgs.light_pic_180 != null) {
                                            url = mCurrentLightInfoEntity.light_imgs.light_pic_180;
                                        }
                                        DialogManager.getInstance().getMoneyPayDialog(LightWishDetailActivity.this, mCurrentLightInfoEntity.items, mCurrenSelectLightInfoEntity.deng_id, iscategyroygroup, mOnMoneyPayListener, mCurrenSelectLightInfoEntity.num + "", mCurrenSelectLightInfoEntity.template, url).show();
                                    } else {
                                        //充值
                                        coinRechange(data.getData().coin, mSelectTimeEntity.paynum);
                                    }

                                }
                            }, isHasPayOption, new View.OnClickListener() {
                                // The second button dismisses the dialog and opens the task center
                                // with this page's label.
                                @Override
                                public void onClick(View v) {
                                    if (dialog_light_qiu_coin != null) {
                                        dialog_light_qiu_coin.dismiss();
                                        TaskCenterActivity.startActivity(LightWishDetailActivity.this, "我的许愿灯详情页");
                                    }
                                }
                            });
                            dialog_light_qiu_coin.show();
                        }
                    } else {
                        // No chosen option or an error reply ends the flow without a dialog.
                        isSubmitSucess = false;
                    }
                } else {
                    isSubmitSucess = false;
                }


            }

            @Override
            public void onFail(Call<BaseEntity<AccountInfoEntity>> call, Object obj) {
                setResultComes();
                isSubmitSucess = false;
            }
        });

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HuanYuanSucessEvent huanYuanSucessEvent) {
        if (huanYuanSucessEvent != null && huanYuanSucessEvent.pageType == Constant.PAGE_TYPE_LIGHT_WISH_DETAIL) {
            //还愿成功
            DialogManager.getInstance().getHuanYuanSucessDialog(this, huanYuanSucessEvent.gongdeScore, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final AddOilSucessEvent addOilSucessEvent) {

        // Events from other pages are ignored.
        if (addOilSucessEvent.pageType == Constant.PAGE_TYPE_LIGHT_WISH_DETAIL) {
            // The video path has already taken expiretime from the server reply, so adding the
            // option time again here would count it twice.
            if (addOilSucessEvent.isWishDetailVideoAddOil) {
                //详情视频剩余时间已更新，此处不用赋值
                return;
            }
            if (addOilSucessEvent.lightTimeEntity != null) {
                // A lit lamp extends from its current end, and an expired lamp restarts from now,
                // with time multiplied by 60 to get seconds. Example: serverTime 1000 and time 30:
                // expiretime 1600 becomes 3400, while expiretime 900 becomes 2800.
                if (mCurrenSelectLightInfoEntity.expiretime > mCurrenSelectLightInfoEntity.serverTime) {
                    mCurrenSelectLightInfoEntity.expiretime += (long) (addOilSucessEvent.lightTimeEntity.time * 60);
                } else {
                    mCurrenSelectLightInfoEntity.expiretime = mCurrenSelectLightInfoEntity.serverTime + (long) (addOilSucessEvent.lightTimeEntity.time * 60);
                }
            }
            if (addOilSucessEvent.lightInfoEntity != null && addOilSucessEvent.lightTimeEntity != null) {
                // The event's lamp gets the page clock's server time before the success dialog
                // shows it.
                addOilSucessEvent.lightInfoEntity.server_time = mCurrenSelectLightInfoEntity.serverTime;

                // The success dialog opens after 200 ms on the countdown handler's thread, with a
                // share button that opens LightShareActivity.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //添加成功
                        DialogManager.getInstance().getAddOilSucessDialog(LightWishDetailActivity.this, addOilSucessEvent.lightInfoEntity, addOilSucessEvent.lightTimeEntity, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LightShareActivity.startActivity(LightWishDetailActivity.this, addOilSucessEvent.lightInfoEntity.shareImg);
                            }
                        }).show();
                    }
                }, 200);
            }
        }
    }

    /**
     * 激励视频广告领取后更新加油数据
     *
     * @param videoAwardYuanEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoAwardYuanEvent(VideoAwardYuanEvent videoAwardYuanEvent) {

        // Only rewards from a video this page launched add oil, and the flag is cleared first so a
        // repeated event adds nothing.
        if (isClickVideo) {
            isClickVideo = false;

            if (mCurrenSelectLightInfoEntity != null) {
                Log.d("addvideooil", "before call addvideooil");
                beginNetworkCheckLoading();
                ConsultationManager.addOilByVideo(mCurrenSelectLightInfoEntity.yuanwangid, new Ku6NetWorkCallBack<BaseEntity<VideoAddOilEntity>>() {
                    @Override
                    public void onSucess(Call<BaseEntity<VideoAddOilEntity>> call, BaseEntity<VideoAddOilEntity> data) {
                        Log.d("addvideooil", " call addvideooil success");
                        setResultComes();

                        if (data != null && data.getData() != null && data.getErr() == 0) {
                            // The server returns the new expiretime, which replaces the local one.
                            // The next countdown tick picks it up.
                            mCurrenSelectLightInfoEntity.expiretime = data.getData().expiretime;
                            // VideoAwardYuanFinishvent is posted right after the local expiretime
                            // is updated.
                            EventBus.getDefault().post(new VideoAwardYuanFinishvent());

                            AddOilSucessEvent addOilSucessEvent = new AddOilSucessEvent();
                            addOilSucessEvent.pageType = Constant.PAGE_TYPE_LIGHT_WISH_DETAIL;

                            mCurrentLightInfoEntity.yuanwangid = mCurrenSelectLightInfoEntity.yuanwangid;
                            mCurrentLightInfoEntity.expiretime = mCurrenSelectLightInfoEntity.expiretime;
                            addOilSucessEvent.lightInfoEntity = mCurrentLightInfoEntity;
                            // An empty LightTimeEntity plus isWishDetailVideoAddOil makes this
                            // page's own AddOilSucessEvent handler return at once, while other
                            // subscribers still get the lamp with its new yuanwangid and
                            // expiretime.
                            addOilSucessEvent.lightTimeEntity = new LightTimeEntity();
                            addOilSucessEvent.isWishDetailVideoAddOil = true;

                            EventBus.getDefault().post(addOilSucessEvent);
                            Uploader.onEventUnify(LightWishDetailActivity.this, "jxrl_video_award_sucess");
                            Log.d("addvideooil", "page show=" + ZendeRaApplication.getInstance().isHasActivity(LightWishDetailActivity.class.getSimpleName()) + "，" + !isFinishing());
                            // The success dialog, showing the earned score and formatted time,
                            // opens only while the page is not finishing, since showing it on a
                            // finishing activity cannot work.
                            if (!isFinishing()) {
                                DialogManager.getInstance().getAddOilSucessDialog(LightWishDetailActivity.this,
                                        mCurrentLightInfoEntity, data.getData().gdscore, data.getData().ttlformat,
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                LightShareActivity.startActivity(LightWishDetailActivity.this, mCurrenSelectLightInfoEntity.shareImg);
                                            }
                                        }).show();
                            }
                        } else {
                            if (!isFinishing()) {
                                String msg = "添加灯油出错";
                                // The server message replaces the default error text only when the
                                // reply, its payload and its message are all non-null.
                                if (data != null && data.getData() != null && data.getMsg() != null) {
                                    msg = data.getMsg();
                                }
                                Toasty.normal(LightWishDetailActivity.this, msg).show();
                            }
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity<VideoAddOilEntity>> call, Object obj) {
                        setResultComes();
                        if (!isFinishing()) {
                            Toasty.normal(LightWishDetailActivity.this, "添加灯油出错").show();
                        }
                        Log.d("addvideooil", " call addvideooil failed");
                    }
                });
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With the more panel open, the back key only closes the panel; otherwise default back
        // handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mRl_wish_more_layout != null && mRl_wish_more_layout.getVisibility() == View.VISIBLE) {
                mRl_wish_more_layout.setVisibility(View.GONE);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Needs a wish and connectivity. On a successful delete, the wish is removed from the lamp
     * cache, a WishDelectSucessEvent with its id is posted and the page finishes. A failure only
     * ends the loading state.
     */
    public void delectWish() {
        if (mCurrenSelectLightInfoEntity != null) {
            if (!Tools.isConnected(this)) {
                Tools.showNetWorkTip();
            } else {
                beginNetworkCheckLoading();
                ConsultationManager.delectLights(mCurrenSelectLightInfoEntity.yuanwangid, new Ku6NetWorkCallBack<BaseEntity>() {
                    @Override
                    public void onSucess(Call<BaseEntity> call, BaseEntity data) {
                        setResultComes();
                        if (data != null && data.getErr() == 0) {
                            // Only the first cached lamp with the same yuanwangid is removed. The
                            // break right after remove ends the for-each loop, which would
                            // otherwise throw ConcurrentModificationException on its next step.
                            List<LightInfoEntity> entities = LightLoader.getCacheEntities();
                            if (entities != null) {
                                for (LightInfoEntity lightInfoEntity : entities) {
                                    CustomLog.e("当前删除许愿灯成功==7");
                                    if (lightInfoEntity.yuanwangid.equals(mCurrenSelectLightInfoEntity.yuanwangid)) {
                                        CustomLog.e("当前删除许愿灯成功==8");
                                        entities.remove(lightInfoEntity);
                                        CustomLog.e("当前删除许愿灯成功==9" + entities.size());
                                        break;
                                    }
                                }

                            }
                            EventBus.getDefault().post(new WishDelectSucessEvent(mCurrenSelectLightInfoEntity.yuanwangid));
                            finish();
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity> call, Object obj) {
                        setResultComes();
                    }
                });
            }
        }
    }


    /**
     * Needs top_sel_light_lav, mIv_light and operatingAnim, so refreshuiimpl calls it only after
     * binding the header. The Lottie JSON and asset folder come from LightUtils for this template
     * and group flag.
     */
    private void showAnimate(int template, boolean mIsGroupLight, int is_use_new_template) {
        CustomLog.e("当前是组合等？=" + mIsGroupLight);
        top_sel_light_lav.setAnimation(LightUtils.getAnimationJson(3, template, mIsGroupLight));
        top_sel_light_lav.setImageAssetsFolder(LightUtils.getAnimationFolder(3, template, mIsGroupLight));
        LogUtils.debug("template", "template=" + template + " is_use_new_template=" + is_use_new_template);
        // New-style templates only get a glow duration from LightUtils. Old templates resize the
        // lamp image and Lottie view to the same square: 120 dp for group lamps, single_light_size
        // for single ones.
        if (template == 1 || is_use_new_template == 1) {
            operatingAnim.setDuration(LightUtils.getFuguangDuration(template));
        } else {
            if (mIsGroupLight) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mIv_light.getLayoutParams();
                layoutParams.width = Tools.dp2px(this, 120);
                layoutParams.height = Tools.dp2px(this, 120);

                FrameLayout.LayoutParams group_layoutParams = (FrameLayout.LayoutParams) top_sel_light_lav.getLayoutParams();
                group_layoutParams.width = Tools.dp2px(this, 120);
                group_layoutParams.height = Tools.dp2px(this, 120);
            } else {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mIv_light.getLayoutParams();
                layoutParams.width = Tools.dp2px(this, single_light_size);
                layoutParams.height = Tools.dp2px(this, single_light_size);

                FrameLayout.LayoutParams group_layoutParams = (FrameLayout.LayoutParams) top_sel_light_lav.getLayoutParams();
                group_layoutParams.width = Tools.dp2px(this, single_light_size);
                group_layoutParams.height = Tools.dp2px(this, single_light_size);
            }
        }
        // The Lottie view starts hidden; the countdown shows and plays it once it finds time
        // remaining.
        top_sel_light_lav.setVisibility(View.GONE);

    }

    /**
     * 获取祈福详情
     */
    public void getWishFoPai() {

        // On a good reply the promotion is stored, and the kit block is either filled with its
        // image and title and shown, or hidden, as isDisplay says. A failed call leaves the block
        // as the layout defines it.
        ConsultationManager.getWishFoPai(mCurrenSelectLightInfoEntity.yuanwangid, new Ku6NetWorkCallBack<BaseEntity<JXADGuideEntity.ADEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<JXADGuideEntity.ADEntity>> call, BaseEntity<JXADGuideEntity.ADEntity> data) {
                if (data != null && data.getErr() == 0) {
                    JXADGuideEntity.ADEntity entity = data.getData();
                    if (entity != null) {
                        mAdEntity = entity;
                        if (entity.isDisplay()) {
                            // Glide is given the application context rather than the activity.
                            Glide.with(ZendeRaApplication.getInstance()).load(entity.img).into(mIv_kit_goods_icon);
                            mTv_kit_content.setText(entity.title);
                            mKit_layout.setVisibility(View.VISIBLE);
                        } else {
                            mKit_layout.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFail(Call<BaseEntity<JXADGuideEntity.ADEntity>> call, Object obj) {

            }
        });
    }


    /**
     * 获取愿望详情
     * yuanwangID 愿望ID
     */
    public void getLightYuanWangInfo(String yuanwangID) {
        // On a good reply the server's wish becomes mCurrenSelectLightInfoEntity with the reply's
        // server_time as its clock, and the countdown starts. A failed call leaves the page
        // showing the intent's wish with no countdown.
        ConsultationManager.getLightYuanWangInfo(yuanwangID, new Ku6NetWorkCallBack<BaseEntity<MyWishEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<MyWishEntity>> call, BaseEntity<MyWishEntity> data) {

                if (data != null && data.getErr() == 0) {
                    MyWishEntity myWishEntity = data.getData();
                    if (myWishEntity != null) {
                        // showWishDetail runs before the clock is set and the countdown message is
                        // sent. The message is handled later on the main looper, so the first tick
                        // sees the new entity.
                        showWishDetail(myWishEntity);
                        myWishEntity.serverTime = data.server_time;
                        mCurrenSelectLightInfoEntity = myWishEntity;
                        mHandler.sendEmptyMessage(1000002);
                    }
                }

            }

            @Override
            public void onFail(Call<BaseEntity<MyWishEntity>> call, Object obj) {

            }
        });
    }


    /**
     * Fills the title, owner name and wish text when present, shows the remaining-time row, and
     * shows the number of people who prayed.
     */
    private void showWishDetail(MyWishEntity myWishInfo) {

        if (myWishInfo.title != null) {
            mTv_title.setText("我的" + myWishInfo.title);
        }
        if (myWishInfo.username != null) {
            mTv_name.setText(myWishInfo.username);
        }
        if (myWishInfo.yuanwang != null) {
            mTv_wish_content.setText(myWishInfo.yuanwang);
        }
        mLl_has_time.setVisibility(View.VISIBLE);

        /*
         *祈福人数
         */
        String content = String.format("已经有 %s人 为我祈福", myWishInfo.ups);
        // ups is formatted with %s, so 12 gives "已经有 12人 为我祈福" and a null ups prints "null".
        mTv_qifu_num.setText(content);
    }


    /**
     * Counts the lamp images that still need downloading. If there are any, it waits for all of
     * them through GlideImageLoader before calling refreshuiimpl; otherwise it calls refreshuiimpl
     * at once. A lamp without light_imgs goes straight to refreshuiimpl.
     */
    private void refreshui(final LightInfoEntity entity) {
        if (entity != null && entity.light_imgs != null) {
            String lightUrl = "";
            String tableUrl = "";
            String bgUrl = "";
            String leftlabel = entity.light_imgs.light_left_label_pic;
            String rightLabel = entity.light_imgs.light_right_label_pic;
            // Each image counts as missing only when its URL is non-empty, it is not in the lamp's
            // zip resources under the given name, and LightTheme has not stored it yet. URLs that
            // need no download are blanked so the load calls below skip them.
            int loaderCount = 0;
            LogUtils.debug("resource", "entity.template=" + entity.template + "  entity.is_use_new_template=" + entity.is_use_new_template);
            // Template 1 or new templates need the lamp and table images, plus a background when
            // is_use_new_template is 1. Old templates need only the lamp image. Both label images
            // are checked in every case.
            if (entity.template == 1 || entity.is_use_new_template == 1) {
                lightUrl = entity.light_imgs.light_pic_690;
                tableUrl = entity.light_imgs.light_table_pic;
                //灯没有下载
                if (lightUrl != null && lightUrl.length() > 0 && !LightTheme.getInstance().checkZipImageExist(this, entity.num, LIGHT) && !LightTheme.getInstance().checkImageExit(this, lightUrl)) {
                    loaderCount++;
                } else {
                    lightUrl = "";
                }
                //桌子没有下载
                if (tableUrl != null && tableUrl.length() > 0 && !LightTheme.getInstance().checkZipImageExist(this, entity.num, "table") && !LightTheme.getInstance().checkImageExit(this, tableUrl)) {
                    loaderCount++;
                } else {
                    tableUrl = "";
                }
                //背景图片没有下载
                if (entity.is_use_new_template == 1) {
                    bgUrl = entity.light_imgs.light_bg_pic;
                    if (bgUrl != null && bgUrl.length() > 0 && !LightTheme.getInstance().checkZipImageExist(this, entity.num, "bg") && !LightTheme.getInstance().checkImageExit(this, bgUrl)) {
                        loaderCount++;
                    } else {
                        bgUrl = "";
                    }
                }
            } else {
                lightUrl = entity.light_imgs.light_pic_690;
                if (lightUrl != null && lightUrl.length() > 0 && !LightTheme.getInstance().checkZipImageExist(this, entity.num, LIGHT) && !LightTheme.getInstance().checkImageExit(this, lightUrl)) {
                    loaderCount++;
                } else {
                    lightUrl = "";
                }
            }

            if (leftlabel != null && leftlabel.length() > 0 && !LightTheme.getInstance().checkZipImageExist(this, entity.num, "label_left") && !LightTheme.getInstance().checkImageExit(this, leftlabel)) {
                loaderCount++;
            } else {
                leftlabel = "";
            }

            if (rightLabel != null && rightLabel.length() > 0 && !LightTheme.getInstance().checkZipImageExist(this, entity.num, "label_right") && !LightTheme.getInstance().checkImageExit(this, rightLabel)) {
                loaderCount++;
            } else {
                rightLabel = "";
            }
            LogUtils.debug("resource", "loaderCount=" + loaderCount);
            // Example: a new template whose lamp and background are missing, whose table is
            // already stored and whose labels are empty gives loaderCount 2. Two loads start, and
            // refreshuiimpl runs after both callbacks.
            if (loaderCount > 0) {
                GlideImageLoader imageLoader = new GlideImageLoader(new ImageLoaderListener() {
                    @Override
                    public void resourceResultReady() {
                        LogUtils.debug("resource", "回调资源加载成功");
                        refreshuiimpl(entity);
                    }
                }, this);
                // The count is set before any load starts, so a callback that comes back quickly
                // cannot bring it to zero too early.
                imageLoader.setLoaderCount(loaderCount);
                if (lightUrl != null && lightUrl.length() > 0) {
                    LogUtils.debug("resource", "加载资源，lighturl=" + lightUrl);
                    imageLoader.loadImage(this, lightUrl);
                }
                if (tableUrl != null && tableUrl.length() > 0) {
                    LogUtils.debug("resource", "加载资源，tableurl=" + tableUrl);
                    imageLoader.loadImage(this, tableUrl);
                }
                if (bgUrl != null && bgUrl.length() > 0) {
                    LogUtils.debug("resource", "加载资源，bgurl=" + bgUrl);
                    imageLoader.loadImage(this, bgUrl);
                }
                if (leftlabel != null && leftlabel.length() > 0) {
                    LogUtils.debug("resource", "加载资源，leftlabel=" + leftlabel);
                    imageLoader.loadImage(this, leftlabel);
                }
                if (rightLabel != null && rightLabel.length() > 0) {
                    LogUtils.debug("resource", "加载资源，rightLabel=" + rightLabel);
                    imageLoader.loadImage(this, rightLabel);
                }
            } else {
                refreshuiimpl(entity);
            }
        } else {
            refreshuiimpl(entity);
        }
    }

    /**
     * Ends the loading state, inflates the header that matches the template, binds the lamp views
     * into a LightMyViewHolder for LightTheme.updateLightResource, and sets up the animation when
     * the lamp has a type.
     */
    private void refreshuiimpl(LightInfoEntity entity) {
        setResultComes(true);
        if (entity != null) {
            LightMyViewHolder viewHolder = new LightMyViewHolder();
            if (entity.template == 1 || entity.is_use_new_template == 1) {
                // New-style templates paint the page, content and data areas one fixed brown,
                // remove the side margins, pull the content up by 50 dp and hide the standard
                // head.
                whole_rl.setBackgroundColor(0xFF703E15);
                light_rl_content.setBackgroundColor(0xFF703E15);
                data_container_rl.setBackgroundColor(0xFF703E15);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) light_rl_content.getLayoutParams();
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
                layoutParams.topMargin = Tools.dp2px(this, -50);

                light_head.setVisibility(View.GONE);

                RelativeLayout.LayoutParams mainlayoutParams = (RelativeLayout.LayoutParams) light_main.getLayoutParams();
                mainlayoutParams.topMargin = 0;

                View last_view = null;
                if (entity.is_use_new_template == 1) {
                    // is_use_new_template picks the newer header layout; template 1 without it
                    // uses the older template-1 header.
                    last_view = LayoutInflater.from(this).inflate(R.layout.light_template_1_header_new, null, false);
                } else {
                    last_view = LayoutInflater.from(this).inflate(R.layout.light_template_1_header, null, false);
                }
                template_top_container_fl.addView(last_view);
                mIv_light = last_view.findViewById(R.id.light_template_1_detail_light);
                fuguang_iv = last_view.findViewById(R.id.fuguang_iv);
                light_template_1_guangshan_iv = last_view.findViewById(R.id.light_template_1_guangshan_iv);

                light_template_1_guangshan_iv.setVisibility(View.GONE);
                RelativeLayout.LayoutParams fuguangLayoutParams = (RelativeLayout.LayoutParams) fuguang_iv.getLayoutParams();
                // The glow view becomes a square as wide as the screen minus 20 dp on each side,
                // raised by 45 dp. Example: on a 1080-pixel-wide screen where 20 dp is 60 pixels,
                // it is 960 by 960.
                fuguangLayoutParams.width = Tools.getScreenWidth(this) - Tools.dp2px(this, 20) * 2;
                fuguangLayoutParams.height = Tools.getScreenWidth(this) - Tools.dp2px(this, 20) * 2;
                fuguangLayoutParams.topMargin = -Tools.dp2px(this, 45);
                fuguang_iv.setImageResource(R.mipmap.fuguang_template_2);

                top_sel_light_lav = last_view.findViewById(R.id.top_sel_light_lav);
                mIv_light_desk = last_view.findViewById(R.id.light_template_1_table_iv);
                deng_container_fl = last_view.findViewById(R.id.light_template_1_light_fl);
                light_template_1_bg_iv = last_view.findViewById(R.id.light_template_1_bg_iv);
                light_template_1_label_iv = last_view.findViewById(R.id.light_template_1_label_iv);
                light_template_1_label_right_iv = last_view.findViewById(R.id.light_template_1_label_right_iv);

                viewHolder.light_template_1_bg_iv = light_template_1_bg_iv;
                viewHolder.light_template_1_label_iv = light_template_1_label_iv;
                viewHolder.mIv_light_desk = mIv_light_desk;
                viewHolder.mIv_light = mIv_light;
                viewHolder.light_template_1_label_right_iv = light_template_1_label_right_iv;
                if (inner_qifu_rl != null) {
                    inner_qifu_rl.setBackgroundResource(R.drawable.shape_bottom_round_rect_f0ddbd_4dp);
                }
            } else {
                // Old templates use the template-0 header, with its tag and tip icons hidden, and
                // bind only the lamp and table images into the holder.
                View last_view = LayoutInflater.from(this).inflate(R.layout.light_template_0_header, null, false);
                mIv_light = last_view.findViewById(R.id.light_detail_light);
                fuguang_iv = last_view.findViewById(R.id.fuguang_iv);
                top_sel_light_lav = last_view.findViewById(R.id.top_sel_light_lav);
                mIv_light_desk = last_view.findViewById(R.id.light_desk);

                iv_light_tag = last_view.findViewById(R.id.iv_light_tag);
                light_detail_tip_icon = last_view.findViewById(R.id.light_detail_tip_icon);
                deng_container_fl = last_view.findViewById(R.id.deng_container_fl);

                iv_light_tag.setVisibility(View.GONE);
                light_detail_tip_icon.setVisibility(View.GONE);
                template_top_container_fl.addView(last_view);

                viewHolder.mIv_light_desk = mIv_light_desk;
                viewHolder.mIv_light = mIv_light;

                if (inner_qifu_rl != null) {
                    inner_qifu_rl.setBackgroundResource(R.drawable.shape_rect_f0ddbd);
                }
                fuguang_iv.setImageResource(R.mipmap.fuguang_template_2);
            }
            // LightTheme fills the holder's image views from this lamp's resources.
            LightTheme.getInstance().updateLightResource(this, entity, viewHolder);
            // With a null type, mIsGroupLight keeps its value and showAnimate is skipped, so the
            // Lottie assets and glow duration stay unset.
            if (entity.type != null) {
                mIsGroupLight = LightUtils.isGroupLight(entity);
                showAnimate(entity.template, mIsGroupLight, entity.is_use_new_template);
            }
        }

    }


    /**
     * Callback that GlideImageLoader fires once every counted image load has finished.
     */
    private interface ImageLoaderListener {
        public void resourceResultReady();
    }

    /**
     * A countdown over image downloads. setLoaderCount sets the expected number of loads, each
     * finished load lowers it by one on the UI thread, and at zero the listener fires.
     */
    private static class GlideImageLoader {
        private Activity activity;
        private int loaderCount = 0;
        private ImageLoaderListener imageLoaderListener;

        public GlideImageLoader(ImageLoaderListener imageLoaderListener, Activity activity) {
            this.imageLoaderListener = imageLoaderListener;
            this.activity = activity;
        }

        public void setLoaderCount(int loaderCount) {
            this.loaderCount = loaderCount;
        }

        /**
         * Fires the listener once the count reaches zero or below. Since the count only goes down,
         * this happens with the last counted callback.
         */
        private void checkLoaderCount() {
            if (loaderCount <= 0 && imageLoaderListener != null) {
                LogUtils.debug("resource", "资源加载结果出来了");
                imageLoaderListener.resourceResultReady();
            }
        }

        /**
         * Success and failure both lower the count, so one broken URL cannot stall the page;
         * refreshuiimpl then runs with whatever LightTheme holds.
         */
        public void loadImage(final Context context, String url) {
            LightTheme.getInstance().loadNetworkImage(context, url, new LightTheme.ImageLoaderListener() {
                @Override
                public void resourceResultReady() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Both callbacks switch to the UI thread, so the count is only
                                // changed there. Callbacks that arrive after the page is destroyed
                                // or finishing do not lower it, so refreshuiimpl never runs on a
                                // dead page.
                                if (!Tools.isAcDestroyed(activity) && !activity.isFinishing()) {
                                    --loaderCount;
                                    checkLoaderCount();
                                }
                            } catch (Exception e) {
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
                                if (!Tools.isAcDestroyed(activity) && !activity.isFinishing()) {
                                    --loaderCount;
                                    checkLoaderCount();
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onPaySucess(int orderID) {
        super.onPaySucess(orderID);

    }

    /**
     * After the base handling, a failed payment shows CoinRechangeManager's coin-pay failure
     * dialog.
     */
    @Override
    public void onPayFail(int orderID) {
        super.onPayFail(orderID);
        CoinRechangeManager.getInstance().showCoinPayFailDialog();

    }

    //金币充值
    private void coinRechange(int user_coin, int coon_num) {
        // The shared CoinRechangeManager is cleared, then bound to this page and given a listener,
        // before coinRechangeEvent runs with the current balance and the coins needed.
        CoinRechangeManager.getInstance().clear();
        CoinRechangeManager.getInstance().setActivity(LightWishDetailActivity.this);
        CoinRechangeManager.getInstance().setCoinRechangeEventListener(new CoinRechangeManager.CoinRechangeEventListener() {
            @Override
            public void onClickPay(CoinRechanngeEntity coinRechanngeEntity) {
                // A chosen top-up package places an order through coinRechangePerOrder, tagged
                // with this class's simple name and carrying the package's payid and payMode.
                coinRechangePerOrder(LightWishDetailActivity.this.getClass().getSimpleName(), coinRechanngeEntity.payid, coinRechanngeEntity.payMode, false);

            }
        });
        CoinRechangeManager.getInstance().coinRechangeEvent(user_coin, coon_num);

    }

}
