/*
 * Renders the page for one ShenItemEntity, identified by godid, and drives the offering, wish and
 * payment flows behind its buttons. setData stores the entity and an empty flag, then clearData or
 * initViewData draws it, and changeGongPinStatus shows as filled each of the five tribute slots
 * whose ttl is above 0. Slot clicks open a selection dialog built from the cached GongPinEntity. A
 * chosen Detail goes through addGongPin to a free, coin or money request, and a success writes the
 * response back into mShenItemEntity before redrawing. A fading marquee cycles the user lines
 * through two animators chained by mHandler messages 1001 and 1002.
 */
package com.zendera.rili.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.CoinRechangeManager;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.TypefaceManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.R;
import com.zendera.rili.constant.GongType;
import com.zendera.rili.datarecord.Uploader;
import com.zendera.rili.entity.AccountInfoEntity;
import com.zendera.rili.entity.AddGongPinEntity;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.CoinRechanngeEntity;
import com.zendera.rili.entity.GongPinEntity;
import com.zendera.rili.entity.MyGodWishEntity;
import com.zendera.rili.entity.ShenInfoEntity;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.event.ShenCanBaiEvent;
import com.zendera.rili.event.ShenLoginEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.RewardVideoActivity;
import com.zendera.rili.ui.ShenDetailActivity;
import com.zendera.rili.ui.ShenListActivity;
import com.zendera.rili.ui.ShenMainActivity;
import com.zendera.rili.ui.ShenPayActivity;
import com.zendera.rili.ui.TaskCenterActivity;
import com.zendera.rili.ui.qifu.MakeWishActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.dialog.EventDialog;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class ShenPageView extends RelativeLayout implements View.OnClickListener {

    /**
     * Smoke and flame views. initView reads each one's background as an AnimationDrawable, so the
     * layout must give them AnimationDrawable backgrounds or the casts throw ClassCastException.
     */
    private ImageView mIv_shen_xiangyan, mIv_shen_huoyan_1, mIv_shen_huoyan_2;
    /**
     * Frame animations taken from the three backgrounds above. addGongPin(GongType, int) starts
     * mXiangYan for xiang and both flame animations for lazhu.
     */
    private AnimationDrawable mXiangYan, mHuoyan_1, mHuoyan_2;

    private ImageView mIv_shen_icon;
    private LinearLayout mRl_shen_tag_layout;
    private TextView mTv_shen_tag;
    private RelativeLayout mRl_view_shen_page_already_wish;
    private RelativeLayout mRl_view_shen_bottom_btn;
    private TextView mTv_view_shen_bottom_btn_txt;
    private ImageView mIv_view_shen_wish_icon;

    /**
     * hua, lazhu and guo each have two empty and two filled views, and the code keeps each pair in
     * step. When the slot's ttl is above 0 the filled pair shows and the empty pair hides;
     * otherwise the reverse.
     */
    private ImageView mIv_shen_hua_empty_1, mIv_shen_hua_empty_2;

    private ImageView mIv_shen_hua_has_1, mIv_shen_hua_has_2;

    private ImageView mIv_shen_lazhu_empty_1, mIv_shen_lazhu_empty_2;
    private ImageView mIv_shen_lazhu_has_1, mIv_shen_lazhu_has_2;

    private ImageView mIv_shen_guo_empty_1, mIv_shen_guo_empty_2;
    private ImageView mIv_shen_guo_has_1, mIv_shen_guo_has_2;

    /**
     * xiang and shui use one view each and change their drawable instead of their visibility.
     */
    private ImageView mIv_shen_xiang;
    private ImageView mIv_shen_shui;

    private LinearLayout mLl_wish_btn;
    private LinearLayout mLl_count_down_time;

    private ImageView mIv_bai_btn;

    /**
     * Halo container. Following changeGongPinStatus, it shows only while the page is not empty and
     * at least one slot is filled.
     */
    private RelativeLayout mRl_guang;
    private ImageView mIv_shen_guang;
    private ImageView mIv_shen_guang_white;

    //每个格位的标识
    private GongType mCurrentSelectType;
    //当前供品详情
    private GongPinEntity.Detail mCurrentGongPinDetail;

    /**
     * objectAnimator_group spins mIv_shen_guang one full turn every 8000 ms. scaleX and scaleY
     * grow mIv_shen_guang_white from 0.2 to 1 every 1500 ms. switchMusicStatus replaces the two
     * scale animators with new instances, so other code must read these fields rather than keep
     * its own references.
     */
    private ObjectAnimator objectAnimator_group;
    private ObjectAnimator scaleX;
    private ObjectAnimator scaleY;

    /**
     * Current page data, null before setData and after clearData. Most click paths and request
     * callbacks read godid and tributeItems from it, and addGongPinInfo writes offering results
     * back into its tributeItems.
     */
    private ShenInfoEntity.ShenItemEntity mShenItemEntity;

    /**
     * Set by setData. When true, the icon, slot, bottom-button and wish clicks go to
     * switch_ShenList instead of acting on the page.
     */
    private boolean isEmpty;

    /**
     * Prefix for the icon drawable name. initViewData appends the entity's num, so num 7 gives
     * wish_god_7.
     */
    public String DEFAULT = "wish_god_";

    private TextView user_fo_tv;
    /**
     * The view's own copy of the marquee lines, filled by syncPaomadeng. The marquee indexes it
     * with currectIndex and needs it non-empty whenever the animators run.
     */
    private List<String> userFoEntityList = new ArrayList<>();

    /**
     * Fade-in (alpha 0 to 1) and fade-out (alpha 1 to 0) of user_fo_tv, 1000 ms each. Their end
     * listeners and mHandler chain them into a loop.
     */
    ObjectAnimator increaseanimator;
    ObjectAnimator decreaseanimator;

    /**
     * Bound to the looper of the thread that built the view. Message 1001 starts the fade-out and
     * 1002 the fade-in. The isStarted checks stop a second message from restarting an animator
     * that is already running. Pending messages are removed whenever the marquee is reset or the
     * view detaches.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001) {
                if (!decreaseanimator.isStarted()) {
                    decreaseanimator.start();
                }
            } else if (msg.what == 1002) {
                if (!increaseanimator.isStarted()) {
                    increaseanimator.start();
                }
            }
        }
    };
    /**
     * Cleared on detach and set on attach. The end listeners post the next marquee step only while
     * it is true, so cancels made after detach queue nothing.
     */
    private boolean enterView = true;

    /**
     * All three constructors run initView, so the inflated children, animators and loading dialog
     * exist before any other method is called.
     */
    public ShenPageView(Context context) {
        super(context);
        initView();
    }

    public ShenPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ShenPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    //烧香、购买供品、许愿的源
    private String source = "";

    /**
     * The source string is passed to ShenListActivity, ShenDetailActivity and the add-success
     * analytics events. It defaults to empty.
     */
    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Returns the entity last given to setData, or null after clearData.
     */
    public ShenInfoEntity.ShenItemEntity getmShenItemEntity() {
        return mShenItemEntity;
    }

    /**
     * enterView is cleared before the cancels because cancelling an Android animator also calls
     * its onAnimationEnd, which would otherwise post the next marquee message. The removeMessages
     * calls then drop any step already queued.
     */
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        enterView = false;
        user_fo_tv.setAlpha(0.0f);
        increaseanimator.cancel();
        decreaseanimator.cancel();
        mHandler.removeMessages(1001);
        mHandler.removeMessages(1002);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On reattach, the marquee restarts from the first line if there are lines. The cancels
        // and removals come first so a leftover run cannot interleave with the new one. enterView
        // is still false during them, so the end callbacks they fire post nothing.
        if (userFoEntityList != null && userFoEntityList.size() > 0) {
            increaseanimator.cancel();
            decreaseanimator.cancel();
            mHandler.removeMessages(1001);
            mHandler.removeMessages(1002);
            initfirstpaomadeng();
            increaseanimator.start();
        }
        enterView = true;
    }

    /**
     * True only when both entities are non-null and share the same godid. equals is called on the
     * argument's godid, so that must be non-null.
     */
    public boolean checkData(ShenInfoEntity.ShenItemEntity mShenItemEntity) {
        if (mShenItemEntity != null && this.mShenItemEntity != null && mShenItemEntity.godid.equals(this.mShenItemEntity.godid)) {
            return true;
        }
        return false;
    }

    /**
     * A single loading dialog from DialogManager, created in initView and shown and dismissed
     * around each network request.
     */
    private Dialog mLoading;

    private void initView() {

        if (mLoading == null) {
            mLoading = DialogManager.getInstance().getLoadingDialog(getContext());
        }
        // Inflating with attachToRoot true returns this layout itself, so the touch listener below
        // is set on this view. Returning true consumes any touch no child handles, instead of
        // passing it to views behind the page.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_shen_page, this, true);
        if (view != null) {
            view.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
        //跑马灯文案
        int duration = 1000;
        // Marquee setup: both fade animators target user_fo_tv's alpha, and each hands over to the
        // other through mHandler after a 1000 ms pause. One line takes 1000 ms fade-in, 1000 ms
        // hold, 1000 ms fade-out and 1000 ms hidden, 4000 ms in all.
        user_fo_tv = findViewById(R.id.user_fo_tv);
        increaseanimator = ObjectAnimator.ofFloat(user_fo_tv, "alpha", 0, 1);
        decreaseanimator = ObjectAnimator.ofFloat(user_fo_tv, "alpha", 1, 0);
        increaseanimator.setDuration(duration);
        increaseanimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After a fade-in, the line stays visible for 1000 ms, then message 1001 starts
                // the fade-out.
                if (enterView) {
                    mHandler.sendEmptyMessageDelayed(1001, 1000);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        decreaseanimator.setDuration(duration);
        decreaseanimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.d("dddd", "2 enterView:" + enterView);
                // After a fade-out, the text moves to the next line while it is invisible. Message
                // 1002 then fades it back in 1000 ms later.
                if (enterView) {
                    resetPaomadengText();
                    mHandler.sendEmptyMessageDelayed(1002, 1000);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        //神像的香火
        mIv_shen_xiangyan = (ImageView) findViewById(R.id.shen_xiang_yan);
        mIv_shen_huoyan_1 = (ImageView) findViewById(R.id.shen_huoyan_1);
        mIv_shen_huoyan_2 = (ImageView) findViewById(R.id.shen_huoyan_2);
        // The frame backgrounds are cast once here. addGongPin(GongType, int) starts them later
        // when a slot is filled.
        mXiangYan = (AnimationDrawable) mIv_shen_xiangyan.getBackground();
        mHuoyan_1 = (AnimationDrawable) mIv_shen_huoyan_1.getBackground();
        mHuoyan_2 = (AnimationDrawable) mIv_shen_huoyan_2.getBackground();
        //神的icon
        mIv_shen_icon = (ImageView) findViewById(R.id.view_shen_page_icon);
        mIv_shen_icon.setOnClickListener(this);
        //tag
        mRl_shen_tag_layout = (LinearLayout) findViewById(R.id.view_shen_tag_layout);
        mTv_shen_tag = (TextView) findViewById(R.id.view_shen_tag);
        mRl_view_shen_page_already_wish = (RelativeLayout) findViewById(R.id.view_shen_page_already_wish);
        //底部按钮
        mRl_view_shen_bottom_btn = (RelativeLayout) findViewById(R.id.view_shen_bottom_btn);
        mTv_view_shen_bottom_btn_txt = (TextView) findViewById(R.id.view_shen_bottom_btn_text);
        mIv_view_shen_wish_icon = (ImageView) findViewById(R.id.view_shen_wish_icon);
        // The bottom button acts only on an empty page; see onClick.
        mRl_view_shen_bottom_btn.setOnClickListener(this);
        //神的各个部位
        mIv_shen_hua_empty_1 = (ImageView) findViewById(R.id.shen_hua_empty_1);
        mIv_shen_hua_empty_2 = (ImageView) findViewById(R.id.shen_hua_empty_2);
        mIv_shen_hua_has_1 = (ImageView) findViewById(R.id.shen_hua_has_1);
        mIv_shen_hua_has_2 = (ImageView) findViewById(R.id.shen_hua_has_2);
        // The empty and filled views of a pair share one click case, so a slot can be tapped
        // whether or not it already holds an offering.
        mIv_shen_hua_empty_1.setOnClickListener(this);
        mIv_shen_hua_empty_2.setOnClickListener(this);
        mIv_shen_hua_has_1.setOnClickListener(this);
        mIv_shen_hua_has_2.setOnClickListener(this);
        //蜡烛
        mIv_shen_lazhu_empty_1 = (ImageView) findViewById(R.id.shen_lazhu_empty_1);
        mIv_shen_lazhu_empty_2 = (ImageView) findViewById(R.id.shen_lazhu_empty_2);
        mIv_shen_lazhu_has_1 = (ImageView) findViewById(R.id.shen_lazhu_has_1);
        mIv_shen_lazhu_has_2 = (ImageView) findViewById(R.id.shen_lazhu_has_2);
        mIv_shen_lazhu_empty_1.setOnClickListener(this);
        mIv_shen_lazhu_empty_2.setOnClickListener(this);
        mIv_shen_lazhu_has_1.setOnClickListener(this);
        mIv_shen_lazhu_has_2.setOnClickListener(this);
        //水果
        mIv_shen_guo_empty_1 = (ImageView) findViewById(R.id.shen_guo_empty_1);
        mIv_shen_guo_empty_2 = (ImageView) findViewById(R.id.shen_guo_empty_2);
        mIv_shen_guo_has_1 = (ImageView) findViewById(R.id.shen_guo_has_1);
        mIv_shen_guo_has_2 = (ImageView) findViewById(R.id.shen_guo_has_2);
        mIv_shen_guo_empty_1.setOnClickListener(this);
        mIv_shen_guo_empty_2.setOnClickListener(this);
        mIv_shen_guo_has_1.setOnClickListener(this);
        mIv_shen_guo_has_2.setOnClickListener(this);
        //香加水的
        mIv_shen_xiang = (ImageView) findViewById(R.id.shen_xiang);
        mIv_shen_shui = (ImageView) findViewById(R.id.shen_shui);
        mIv_shen_xiang.setOnClickListener(this);
        mIv_shen_shui.setOnClickListener(this);
        //许愿
        mLl_wish_btn = (LinearLayout) findViewById(R.id.view_shen_wish_btn);
        mLl_wish_btn.setOnClickListener(this);
        //供品倒计时
        mLl_count_down_time = (LinearLayout) findViewById(R.id.view_shen_page_gongpin_time);
        mLl_count_down_time.setOnClickListener(this);
        //叩拜
        mIv_bai_btn = (ImageView) findViewById(R.id.view_shen_bai_btn);
        mIv_bai_btn.setOnClickListener(this);
        //神的光圈
        mRl_guang = (RelativeLayout) findViewById(R.id.view_shen_guang_layout);
        mIv_shen_guang = (ImageView) findViewById(R.id.view_shen_guang_image);
        mIv_shen_guang_white = (ImageView) findViewById(R.id.view_shen_guang_white_image);

        // The rotation repeats forever at constant speed. Only changeGongPinStatus starts it (when
        // a slot is filled) or cancels it (when none is).
        objectAnimator_group = ObjectAnimator.ofFloat(mIv_shen_guang, "rotation", 0.0F, 360.0F);
        objectAnimator_group.setDuration(8000);
        objectAnimator_group.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator_group.setInterpolator(new LinearInterpolator());
        // The scale pulse starts here before any data is set, while the halo layout may still be
        // hidden. changeGongPinStatus cancels or restarts it, and switchMusicStatus rebuilds it.
        scaleX = ObjectAnimator.ofFloat(mIv_shen_guang_white, "scaleX", 0.2f, 1f);
        scaleY = ObjectAnimator.ofFloat(mIv_shen_guang_white, "scaleY", 0.2f, 1f);
        scaleY.setDuration(1500);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setInterpolator(new DecelerateInterpolator());
        scaleY.start();
        scaleX.setDuration(1500);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleX.setInterpolator(new DecelerateInterpolator());
        scaleX.start();

        // The light typeface is applied only when TypefaceManager supplies one; otherwise the
        // layout's font stays.
        Typeface typeface_light = TypefaceManager.getInstance(getContext()).getTypeface_light();
        if (typeface_light != null) {
            mTv_view_shen_bottom_btn_txt.setTypeface(typeface_light);
        }


    }

    @Override
    public void onClick(View view) {
        // Every click first goes through Tools.fittleQuickClick, and when it returns true the
        // click is dropped. Slot clicks replayed through performClick from the countdown dialog
        // pass this check too.
        if (Tools.fittleQuickClick()) {
            return;
        }
        int viewId = view.getId();
        switch (viewId) {
            case R.id.view_shen_page_icon:
                // On an empty page the icon opens the list; otherwise it opens the detail of the
                // current entity. Both go through the login check in switch_ShenList or
                // switch_ShenDetail.
                if (isEmpty) {
                    switch_ShenList();
                    return;
                }
                switch_ShenDetail();
                break;
            case R.id.shen_hua_empty_1:
            case R.id.shen_hua_empty_2:
            case R.id.shen_hua_has_1:
            case R.id.shen_hua_has_2:

                if (isEmpty) {
                    switch_ShenList();
                    return;
                }
                // The five slot cases follow one pattern. If the slot's tribute still has ttl
                // above 0, a switch-tip dialog comes first and its button opens the selection
                // dialog; otherwise the selection dialog opens directly. Options come from the
                // GongPinEntity cached in SharePreferenceUtils, and when it or this slot's list is
                // null, no dialog opens.
                if (mShenItemEntity != null) {
                    ShenInfoEntity.TributeAllEntity tributeItems = mShenItemEntity.tributeItems;
                    if (tributeItems != null && tributeItems.hua != null && tributeItems.hua.ttl > 0) {
                        DialogManager.getInstance().getShenSwitchTipDialog(getContext(), tributeItems.hua, new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                GongPinEntity gongPinInfo = SharePreferenceUtils.getInstance().getGongPinInfo();
                                if (gongPinInfo != null && gongPinInfo.hua != null) {
                                    DialogManager.getInstance().getShenGongSelectDialog(getContext(), mShenItemEntity, GongType.HUA, gongPinInfo.hua, new OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The selection dialog puts the chosen
                                            // GongPinEntity.Detail in the clicked view's tag, and
                                            // addGongPin(Detail) takes it from there.
                                            GongPinEntity.Detail mDetail = (GongPinEntity.Detail) view.getTag();
                                            addGongPin(mDetail);
                                        }
                                    }).show();
                                }
                            }
                        }).show();
                    } else {
                        GongPinEntity gongPinInfo = SharePreferenceUtils.getInstance().getGongPinInfo();
                        if (gongPinInfo != null && gongPinInfo.hua != null) {
                            // mCurrentSelectType is set only on this direct path, not after the
                            // switch-tip dialog. showLastShowGongPinDialog therefore reopens the
                            // type last chosen this way.
                            mCurrentSelectType = GongType.HUA;
                            DialogManager.getInstance().getShenGongSelectDialog(getContext(), mShenItemEntity, GongType.HUA, gongPinInfo.hua, new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    GongPinEntity.Detail mDetail = (GongPinEntity.Detail) view.getTag();
                                    addGongPin(mDetail);
                                }
                            }).show();
                        }
                    }
                }
                break;
            case R.id.shen_lazhu_empty_1:
            case R.id.shen_lazhu_empty_2:
            case R.id.shen_lazhu_has_1:
            case R.id.shen_lazhu_has_2:

                if (isEmpty) {
                    switch_ShenList();
                    return;
                }
                if (mShenItemEntity != null) {
                    ShenInfoEntity.TributeAllEntity tributeItems = mShenItemEntity.tributeItems;
                    // Same flow as hua, reading the lazhu tribute and the cached lazhu options.
                    if (tributeItems != null && tributeItems.lazhu != null && tributeItems.lazhu.ttl > 0) {
                        DialogManager.getInstance().getShenSwitchTipDialog(getContext(), tributeItems.lazhu, new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                GongPinEntity gongPinInfo = SharePreferenceUtils.getInstance().getGongPinInfo();
                                if (gongPinInfo != null && gongPinInfo.lazhu != null) {
                                    DialogManager.getInstance().getShenGongSelectDialog(getContext(), mShenItemEntity, GongType.LAZHU, gongPinInfo.lazhu, new OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            GongPinEntity.Detail mDetail = (GongPinEntity.Detail) view.getTag();
                                            addGongPin(mDetail);
                                        }
                                    }).show();
                                }
                            }
                        }).show();
                    } else {
                        GongPinEntity gongPinInfo = SharePreferenceUtils.getInstance().getGongPinInfo();
                        if (gongPinInfo != null && gongPinInfo.lazhu != null) {
                            mCurrentSelectType = GongType.LAZHU;
                            DialogManager.getInstance().getShenGongSelectDialog(getContext(), mShenItemEntity, GongType.LAZHU, gongPinInfo.lazhu, new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    GongPinEntity.Detail mDetail = (GongPinEntity.Detail) view.getTag();
                                    addGongPin(mDetail);
                                }
                            }).show();
                        }
                    }
                }
                break;
            case R.id.shen_guo_empty_1:
            case R.id.shen_guo_empty_2:
            case R.id.shen_guo_has_1:
            case R.id.shen_guo_has_2:

                if (isEmpty) {
                    switch_ShenList();
                    return;
                }
                if (mShenItemEntity != null) {
                    ShenInfoEntity.TributeAllEntity tributeItems = mShenItemEntity.tributeItems;
                    // Same flow as hua, reading the guo tribute and the cached guo options.
                    if (tributeItems != null && tributeItems.guo != null && tributeItems.guo.ttl > 0) {
                        DialogManager.getInstance().getShenSwitchTipDialog(getContext(), tributeItems.guo, new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                GongPinEntity gongPinInfo = SharePreferenceUtils.getInstance().getGongPinInfo();
                                if (gongPinInfo != null && gongPinInfo.guo != null) {
                                    DialogManager.getInstance().getShenGongSelectDialog(getContext(), mShenItemEntity, GongType.GUO, gongPinInfo.guo, new OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            GongPinEntity.Detail mDetail = (GongPinEntity.Detail) view.getTag();
                                            addGongPin(mDetail);
                                        }
                                    }).show();
                                }
                            }
                        }).show();
                    } else {
                        GongPinEntity gongPinInfo = SharePreferenceUtils.getInstance().getGongPinInfo();
                        if (gongPinInfo != null && gongPinInfo.guo != null) {
                            mCurrentSelectType = GongType.GUO;
                            DialogManager.getInstance().getShenGongSelectDialog(getContext(), mShenItemEntity, GongType.GUO, gongPinInfo.guo, new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    GongPinEntity.Detail mDetail = (GongPinEntity.Detail) view.getTag();
                                    addGongPin(mDetail);
                                }
                            }).show();
                        }
                    }
                }
                break;
            case R.id.shen_xiang:

                if (isEmpty) {
                    switch_ShenList();
                    return;
                }
                if (mShenItemEntity != null) {
                    ShenInfoEntity.TributeAllEntity tributeItems = mShenItemEntity.tributeItems;
                    // xiang has a single view, so this case has one id; the flow matches hua,
                    // using the xiang tribute and options.
                    if (tributeItems != null && tributeItems.xiang != null && tributeItems.xiang.ttl > 0) {
                        DialogManager.getInstance().getShenSwitchTipDialog(getContext(), tributeItems.xiang, new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                GongPinEntity gongPinInfo = SharePreferenceUtils.getInstance().getGongPinInfo();
                                if (gongPinInfo != null && gongPinInfo.xiang != null) {
                                    DialogManager.getInstance().getShenGongSelectDialog(getContext(), mShenItemEntity, GongType.XIANG, gongPinInfo.xiang, new OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            GongPinEntity.Detail mDetail = (GongPinEntity.Detail) view.getTag();
                                            addGongPin(mDetail);
                                        }
                                    }).show();
                                }
                            }
                        }).show();
                    } else {
                        GongPinEntity gongPinInfo = SharePreferenceUtils.getInstance().getGongPinInfo();
                        if (gongPinInfo != null && gongPinInfo.xiang != null) {
                            mCurrentSelectType = GongType.XIANG;
                            DialogManager.getInstance().getShenGongSelectDialog(getContext(), mShenItemEntity, GongType.XIANG, gongPinInfo.xiang, new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    GongPinEntity.Detail mDetail = (GongPinEntity.Detail) view.getTag();
                                    addGongPin(mDetail);
                                }
                            }).show();
                        }

                    }
                }

                break;
            case R.id.shen_shui:

                if (isEmpty) {
                    switch_ShenList();
                    return;
                }
                if (mShenItemEntity != null) {
                    ShenInfoEntity.TributeAllEntity tributeItems = mShenItemEntity.tributeItems;
                    // Same flow as xiang, using the single shui view, the shui tribute and the
                    // cached shui options.
                    if (tributeItems != null && tributeItems.shui != null && tributeItems.shui.ttl > 0) {
                        DialogManager.getInstance().getShenSwitchTipDialog(getContext(), tributeItems.shui, new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                GongPinEntity gongPinInfo = SharePreferenceUtils.getInstance().getGongPinInfo();
                                if (gongPinInfo != null && gongPinInfo.shui != null) {
                                    DialogManager.getInstance().getShenGongSelectDialog(getContext(), mShenItemEntity, GongType.SHUI, gongPinInfo.shui, new OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            GongPinEntity.Detail mDetail = (GongPinEntity.Detail) view.getTag();
                                            addGongPin(mDetail);
                                        }
                                    }).show();
                                }
                            }
                        }).show();
                    } else {
                        GongPinEntity gongPinInfo = SharePreferenceUtils.getInstance().getGongPinInfo();
                        if (gongPinInfo != null && gongPinInfo.shui != null) {
                            mCurrentSelectType = GongType.SHUI;
                            DialogManager.getInstance().getShenGongSelectDialog(getContext(), mShenItemEntity, GongType.SHUI, gongPinInfo.shui, new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    GongPinEntity.Detail mDetail = (GongPinEntity.Detail) view.getTag();
                                    addGongPin(mDetail);
                                }
                            }).show();
                        }
                    }
                }
                break;
            case R.id.view_shen_page_gongpin_time:
                // The countdown dialog is built from the current tributeItems, so mShenItemEntity
                // must be set. Its callback tag is a GongType, and performClick on that slot's
                // view replays the slot case above, including the empty-page and switch-tip
                // checks.
                DialogManager.getInstance().getShenCountDownDialog(getContext(), mShenItemEntity.tributeItems, new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GongType mType = (GongType) view.getTag();
                        switch (mType) {
                            case XIANG:
                                mIv_shen_xiang.performClick();
                                break;
                            case LAZHU:
                                // lazhu, hua and guo replay through their first empty view. Any
                                // view of the pair reaches the same case.
                                mIv_shen_lazhu_empty_1.performClick();
                                break;
                            case SHUI:
                                mIv_shen_shui.performClick();
                                break;
                            case HUA:
                                mIv_shen_hua_empty_1.performClick();
                                break;
                            case GUO:
                                mIv_shen_guo_empty_1.performClick();
                                break;
                        }
                    }
                }).show();
                break;
            case R.id.view_shen_bottom_btn:
                // On a non-empty page this button does nothing here; initViewData also hides it in
                // that state.
                if (isEmpty) {
                    switch_ShenList();
                    return;
                }
                break;
            case R.id.view_shen_wish_btn: //打开许愿界面
                if (isEmpty) {
                    switch_ShenList();
                    return;
                }

                // A wishcount of 0 opens MakeWishActivity. Any other count fetches the wishes
                // already made for this godid and shows them in a dialog.
                if (mShenItemEntity != null && mShenItemEntity.wishcount == 0) { //我要许愿
                    MakeWishActivity.startActivity(getContext(), mShenItemEntity);
                } else {//我的愿望
                    ConsultationManager.myGodWishList(mShenItemEntity.godid, new Ku6NetWorkCallBack<BaseEntity<List<MyGodWishEntity>>>() {
                        @Override
                        public void onSucess(Call<BaseEntity<List<MyGodWishEntity>>> call, BaseEntity<List<MyGodWishEntity>> response) {
                            // The dialog is skipped when the host is a ShenMainActivity that is
                            // finishing or destroyed, so nothing attaches to a dying window. Any
                            // exception while building or showing the dialog is swallowed. Hosts
                            // of other types are not checked.
                            if (null != response && response.getErr() == 0) {
                                boolean canShow = true;
                                try {
                                    if (getContext() != null && getContext() instanceof ShenMainActivity) {
                                        Activity mActivity = (Activity) getContext();
                                        if (mActivity.isFinishing() || Tools.isAcDestroyed(mActivity)) {
                                            canShow = false;
                                        }
                                    }
                                    if (canShow) {
                                        DialogManager.getInstance().getShenWishList(getContext(), mShenItemEntity, response.getData()).show();
                                    }

                                } catch (Exception e) {

                                }
                            } else {
                                // A server error shows the server's message as a toast, or nothing
                                // if there is no message. A transport failure shows a fixed
                                // network toast.
                                if (response.getMsg() != null) {
                                    Toasty.normal(ZendeRaApplication.getInstance(), response.getMsg()).show();
                                }
                            }
                        }

                        @Override
                        public void onFail(Call<BaseEntity<List<MyGodWishEntity>>> call, Object error) {
                            Toasty.normal(ZendeRaApplication.getInstance(), "网络不给力，请稍候再试").show();
                        }
                    });
                }
                break;
            case R.id.view_shen_bai_btn:
                // Posted on every click, without the empty-page check, so a subscriber may receive
                // a null entity after clearData.
                EventBus.getDefault().post(new ShenCanBaiEvent(mShenItemEntity));
                break;
        }
    }

    /**
     * 设置神明信息
     *
     * @param shenItemEntity
     */
    public void setData(ShenInfoEntity.ShenItemEntity shenItemEntity, boolean isEmpty, List<String> userFoEntityList) {
        // Order matters. The entity and flag are stored before drawing. clearData then sets
        // mShenItemEntity back to null even if one was passed. syncPaomadeng runs last, so it sees
        // that result: isEmpty true with five lines still hides the marquee, because the entity is
        // null by then.
        this.isEmpty = isEmpty;
        this.mShenItemEntity = shenItemEntity;
        // Rebuilds the halo pulse animators on every data change.
        switchMusicStatus();
        CustomLog.e("改变了当前按钮的状态==7：");
        if (this.isEmpty) {
            clearData();
        } else {
            // A non-empty page with a null entity leaves the previous visuals in place.
            if (mShenItemEntity != null) {
                initViewData("init");
            }
        }
        syncPaomadeng(userFoEntityList);
    }


    /**
     * 刷新当前的页面数据
     */
    public void initViewData(String from) {
        // from only labels the log line. The running empty-xiang animation is stopped and the
        // xiang image cleared first, so changeGongPinStatus below sets xiang from a clean state.
        CustomLog.e("当前页面获取神明列表的数据===" + from);
        if (drawable_xianng != null) {
            drawable_xianng.stop();
            drawable_xianng = null;
        }
        mIv_shen_xiang.setImageResource(0);
        if (mShenItemEntity != null) {
            // The icon is looked up by name through Tools.getDrawableId; num 12 gives wish_god_12.
            String imageName = DEFAULT + mShenItemEntity.num;
            int drawableId = Tools.getDrawableId(imageName);
            mIv_shen_icon.setImageResource(drawableId);
            mRl_shen_tag_layout.setVisibility(View.VISIBLE);

            // Redraws all five slots, the tag text and the halo from the entity's tributeItems.
            changeGongPinStatus(mShenItemEntity.tributeItems);
            mRl_view_shen_page_already_wish.setVisibility(View.VISIBLE);
            mRl_view_shen_bottom_btn.setVisibility(View.GONE);
            mLl_wish_btn.setVisibility(View.VISIBLE);

            // The wish icon follows the two branches of the wish click: wishcount above 0 gets the
            // normal icon, and 0 gets the selected one.
            if (mShenItemEntity.wishcount > 0) {
                mIv_view_shen_wish_icon.setImageResource(R.mipmap.shen_qft_icon_shenlist_normal); // 我的许愿
            } else {
                mIv_view_shen_wish_icon.setImageResource(R.mipmap.shen_qft_icon_shenlist_selected); // 我要许愿
            }
        }
    }

    /**
     * Index into userFoEntityList of the line the marquee now shows.
     */
    int currectIndex = 0;

    /**
     * Advances to the next line and wraps to 0 past the end; with three lines the index runs 0, 1,
     * 2, 0. The list must not be empty, because get(0) needs an element.
     */
    void resetPaomadengText() {
        currectIndex++;
        if (currectIndex >= userFoEntityList.size()) {
            currectIndex = 0;
        }
        setUser_fo_tv(userFoEntityList.get(currectIndex));
    }

    /**
     * Resets the marquee to the first line. Both callers check that the list is non-empty first.
     */
    void initfirstpaomadeng() {
        currectIndex = 0;
        setUser_fo_tv(userFoEntityList.get(currectIndex));
    }

    /**
     * Lines are parsed as HTML, so tags in them render as styled spans instead of plain text.
     */
    private void setUser_fo_tv(String user) {
        user_fo_tv.setText(Html.fromHtml(user));
    }

    /**
     * Copies the caller's lines into this view's own list, so later changes to the caller's list
     * do not reach the marquee. A null or empty argument leaves the list empty.
     */
    public void syncPaomadeng(List<String> userFoEntityList) {
        this.userFoEntityList.clear();
        if (userFoEntityList != null && userFoEntityList.size() > 0) {
            for (int i = 0; i < userFoEntityList.size(); i++) {
                this.userFoEntityList.add(userFoEntityList.get(i));
            }
        }
        // Cancelling can run the end listeners, which may post 1001 or 1002. Removing the messages
        // afterwards drops those posts, so the restart below is the only running cycle.
        increaseanimator.cancel();
        decreaseanimator.cancel();
        mHandler.removeMessages(1001);
        mHandler.removeMessages(1002);
        if (mShenItemEntity == null || this.userFoEntityList == null || this.userFoEntityList.size() == 0) {
            user_fo_tv.setVisibility(View.GONE);
        } else {
            user_fo_tv.setVisibility(View.VISIBLE);
            initfirstpaomadeng();
            increaseanimator.start();
        }
    }

    /**
     * Puts the page into its empty state: the entity is cleared, the icon animates, the bottom
     * button gets its invite text, the tag and wish button hide, and every slot shows empty with
     * no smoke, flames or halo.
     */
    public void clearData() {
        mShenItemEntity = null;
        mIv_shen_icon.setImageResource(R.drawable.animate_shen_empty);
        // The cast requires animate_shen_empty to be an AnimationDrawable. It is started only when
        // the drawable is non-null.
        AnimationDrawable animationDrawable = (AnimationDrawable) mIv_shen_icon.getDrawable();
        if (animationDrawable != null) {
            animationDrawable.start();
        }
        mRl_shen_tag_layout.setVisibility(View.GONE);

        mTv_view_shen_bottom_btn_txt.setText("恭请神明");
        mRl_view_shen_page_already_wish.setVisibility(View.GONE);
        mRl_view_shen_bottom_btn.setVisibility(View.VISIBLE);
        mLl_wish_btn.setVisibility(View.GONE);

        //供品重置
        mIv_shen_xiang.setImageResource(R.drawable.shen_xianglu);
        mIv_shen_xiangyan.setVisibility(View.GONE);
        mIv_shen_shui.setImageResource(R.drawable.shen_shuitai);
        mIv_shen_hua_empty_1.setVisibility(View.VISIBLE);
        mIv_shen_hua_empty_2.setVisibility(View.VISIBLE);
        mIv_shen_hua_has_1.setVisibility(View.GONE);
        mIv_shen_hua_has_2.setVisibility(View.GONE);
        mIv_shen_guo_empty_1.setVisibility(View.VISIBLE);
        mIv_shen_guo_empty_2.setVisibility(View.VISIBLE);
        mIv_shen_guo_has_1.setVisibility(View.GONE);
        mIv_shen_guo_has_2.setVisibility(View.GONE);
        mIv_shen_lazhu_empty_1.setVisibility(View.VISIBLE);
        mIv_shen_lazhu_empty_2.setVisibility(View.VISIBLE);
        mIv_shen_lazhu_has_1.setVisibility(View.GONE);
        mIv_shen_lazhu_has_2.setVisibility(View.GONE);
        mIv_shen_huoyan_1.setVisibility(View.GONE);
        mIv_shen_huoyan_2.setVisibility(View.GONE);
        mRl_guang.setVisibility(View.GONE);
    }


    /**
     * 神明列表
     */
    private void switch_ShenList() {
        // When logged out, a ShenLoginEvent is posted on EventBus for whatever subscriber handles
        // login, instead of navigating.
        if (UserInfoManager.getInstance().isLogin()) {
            ShenListActivity.startActivity(getContext(), source);
        } else {
            EventBus.getDefault().post(new ShenLoginEvent());
        }
    }

    /**
     * 切换神明的详情
     */
    public void switch_ShenDetail() {
        // Same login rule as switch_ShenList; opens the detail of the current entity with the same
        // source.
        if (UserInfoManager.getInstance().isLogin()) {
            ShenDetailActivity.startActivity(getContext(), mShenItemEntity, source);
        } else {
            EventBus.getDefault().post(new ShenLoginEvent());
        }
    }

    /**
     * Entry point for every chosen offering. The detail is kept as mCurrentGongPinDetail and
     * stamped with the current godid before dispatch, because the coin-shortage dialog and
     * addGongPinInfo read that field later. A null detail is ignored.
     */
    public void addGongPin(GongPinEntity.Detail mDetail) {

        if (mDetail != null) {
            mCurrentGongPinDetail = mDetail;
            mCurrentGongPinDetail.godid = mShenItemEntity.godid;
            // paytype picks the flow. money creates an order and opens ShenPayActivity, coin
            // checks the balance first, and free submits directly after a connectivity check. Any
            // other paytype does nothing beyond storing the detail.
            switch (mDetail.paytype) {
                case "money"://人民币
                    moneyAddGongPinAction(mDetail);
                    break;
                case "coin"://金币
                    getAccountInfo(mDetail);
                    break;
                case "free"://免费
                    if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
                        Tools.showNetWorkTip();
                        return;
                    }
                    addGongPinAction(mDetail);

                    break;

            }
        }
    }

    /**
     * Coin flow step one: fetch the balance, cache it through putAccountEntity, then compare it
     * with the price. The loading dialog is dismissed in both callbacks. A server error code shows
     * nothing further.
     */
    public void getAccountInfo(final GongPinEntity.Detail detail) {
        if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
            Toasty.normal(getContext(), "网络不给力，请稍候再试").show();
            return;
        }
        if (mLoading != null) {
            mLoading.show();
        }

        ConsultationManager.getAccountInfo(new Ku6NetWorkCallBack<BaseEntity<AccountInfoEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<AccountInfoEntity>> call, final BaseEntity<AccountInfoEntity> data) {
                if (mLoading != null) {
                    mLoading.dismiss();
                }
                if (data != null && data.getErr() == 0) {
                    SharePreferenceUtils.getInstance().putAccountEntity(data.getData());
                    if (detail != null) {
                        // The balance is enough when it is at least the price. Balance 50 with
                        // paynum 30 opens the confirm dialog; balance 20 opens the shortage
                        // dialog.
                        if (data.getData().coin >= detail.paynum) {  //硬币足够
                            // The dialog is kept in a field so its own button listener can dismiss
                            // it. Only the dialog_sure button acts, going on to
                            // addGongPinActionCoin.
                            dialog_light_qiu = DialogManager.getInstance().getAddGongPinDialog(getContext(), data.getData().coin, detail.paynum, new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    int id = view.getId();
                                    if (id == R.id.dialog_sure) {
                                        if (null != dialog_light_qiu) {
                                            dialog_light_qiu.dismiss();
                                        }
                                        addGongPinActionCoin(detail);
                                    }
                                }
                            }, new EventDialog.EventListener() {
                                @Override
                                public void dismissWithOutsideClick() {

                                }

                                @Override
                                public void dismissWithBackkey() {

                                }
                            });
                            dialog_light_qiu.show();

                        } else {  //硬币不足

                            // Decides what the shortage dialog's buttons mean. It reads
                            // mCurrentGongPinDetail, the same object as detail, since addGongPin
                            // stored it.
                            final boolean isHasMoneyPay = Tools.isHasMoneyPay_GongPin(mCurrentGongPinDetail);

                            dialog_light_qiu_coin = DialogManager.getInstance().getAddGongPinFailCoinDialog(getContext(), new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    int id = view.getId();

                                    // With a money option, dialog_task2 opens the task center, the
                                    // video button opens RewardVideoActivity with mode 4 and this
                                    // detail, and the other button lists money-payable
                                    // alternatives through showOtherPayStyle.
                                    if (isHasMoneyPay) {
                                        if (id == R.id.dialog_task2) {  //查看赠币
                                            if (null != dialog_light_qiu_coin) {
                                                dialog_light_qiu_coin.dismiss();
                                                TaskCenterActivity.startActivity(getContext(), "许愿详情页");
                                            }
                                        } else if (id == R.id.view_video_ll) {
                                            RewardVideoActivity.startActivity(getContext(), 4, mCurrentGongPinDetail);
                                        } else if (id == R.id.view_other_paystype_ll) {
                                            showOtherPayStyle(mCurrentGongPinDetail);
                                        }

                                    } else {
                                        // Without a money option, dialog_task2 starts a coin
                                        // recharge for the balance and price, the video button
                                        // behaves as above, and the other button opens the task
                                        // center.
                                        if (id == R.id.dialog_task2) {  //购买
                                            if (null != detail) {
                                                coinRechange(data.getData().coin, detail.paynum);
                                            }
                                        } else if (id == R.id.view_video_ll) {  //激励视频
                                            RewardVideoActivity.startActivity(getContext(), 4, mCurrentGongPinDetail);
                                        } else if (id == R.id.view_other_paystype_ll) {  //做任务
                                            if (null != dialog_light_qiu_coin) {
                                                dialog_light_qiu_coin.dismiss();
                                                TaskCenterActivity.startActivity(getContext(), "许愿详情页");
                                            }
                                        }
                                    }

                                }
                            }, detail.paynum, data.getData().coin, mCurrentGongPinDetail, isHasMoneyPay, new EventDialog.EventListener() {
                                @Override
                                public void dismissWithOutsideClick() {

                                }

                                @Override
                                public void dismissWithBackkey() {

                                }
                            });
                            dialog_light_qiu_coin.show();
                        }
                    }
                }
            }

            @Override
            public void onFail(Call<BaseEntity<AccountInfoEntity>> call, Object error) {
                if (mLoading != null) {
                    mLoading.dismiss();
                }
                Tools.showNetWorkTip();
            }
        });
    }

    /**
     * Free flow: nothing happens when logged out. When logged in, the loading dialog shows and an
     * order is submitted for the current godid and the detail's tributeid.
     */
    public void addGongPinAction(GongPinEntity.Detail detail) {
        if (UserInfoManager.getInstance().isLogin()) {
            if (mLoading != null) {
                mLoading.show();
            }
            UserInfoEntity userInfo = UserInfoManager.getInstance().getUserInfo();
            if (userInfo != null) {
                String userid = userInfo.getUserid();
                String godid = mShenItemEntity.godid;
                final String tributeid = detail.tributeid;
                // isSubmitSucess stays true from here until either callback runs.
                isSubmitSucess = true;
                ConsultationManager.addGongPin(userid, godid, tributeid, new Ku6NetWorkCallBack<BaseEntity<AddGongPinEntity>>() {
                    @Override
                    public void onSucess(Call<BaseEntity<AddGongPinEntity>> call, BaseEntity<AddGongPinEntity> response) {
                        isSubmitSucess = false;
                        if (mLoading != null) {
                            mLoading.dismiss();
                        }
                        // On success, the server result is written into the local tributeItems and
                        // the page redraws so the slot shows filled; then the success dialog shows
                        // and the analytics event is recorded with source. detail.num picks which
                        // filled drawable the slot uses.
                        if (response != null && response.getErr() == 0) { //接口请求成功之后处理数据
                            addGongPinInfo(response.getData(), detail.num);
                            changeGongPinStatus(mShenItemEntity.tributeItems);
                            DialogManager.getInstance().getAddGongPinSucessDialog(getContext(), response.getData(), detail, null).show();
                            Uploader.onEventUnify(getContext(), "jsrl_shen_addgongsuccess", source);

                        } else {
                            // Server failures show the server's cerrmsg, or a fixed fallback when
                            // it is null or empty. Transport failures use the fallback.
                            String cerrmsg = response.getCerrmsg();
                            if (cerrmsg == null || "".equals(cerrmsg)) {
                                cerrmsg = "添加供品失败，请稍后再试";
                            }
                            showErrorDialog(cerrmsg);
                        }
                    }

                    @Override
                    public void onFail(Call call, Object error) {
                        isSubmitSucess = false;
                        if (mLoading != null) {
                            mLoading.dismiss();
                        }
                        showErrorDialog("添加供品失败，请稍后再试");

                    }
                });
            }
        }

    }

    /**
     * Set before each add-offering request. Every callback of the free and money flows clears it,
     * as do coin-flow errors.
     */
    private boolean isSubmitSucess;

    /**
     * The empty-xiang frame animation started by showEmptyXiangAnimate, kept so initViewData and
     * the next showEmptyXiangAnimate call can stop it.
     */
    AnimationDrawable drawable_xianng;

    /**
     * 根据接口返回的当前状态，重新规划当前的几个按钮的状态
     *
     * @param mItemEntity
     */
    private void changeGongPinStatus(ShenInfoEntity.TributeAllEntity mItemEntity) {
        // A tribute that is non-null with ttl above 0 counts as filled and is drawn through
        // addGongPin(GongType, int). A null tribute, or ttl 0 or below, resets that slot to its
        // empty visuals. Any exception part-way is swallowed and the views after it keep their old
        // state; a null mShenItemEntity, for example, fails at the tag text after the slots are
        // drawn.
        if (mItemEntity != null) {
            try {
                ShenInfoEntity.TributeAllEntity.Tribute xiang = mItemEntity.xiang;
                ShenInfoEntity.TributeAllEntity.Tribute shui = mItemEntity.shui;
                ShenInfoEntity.TributeAllEntity.Tribute hua = mItemEntity.hua;
                ShenInfoEntity.TributeAllEntity.Tribute guo = mItemEntity.guo;
                ShenInfoEntity.TributeAllEntity.Tribute lazhu = mItemEntity.lazhu;

                // Set when at least one slot is filled; it drives both the tag suffix and the
                // halo.
                boolean isAnimate = false;
                //香炉
                if (xiang != null && xiang.ttl > 0) { //当前属性值大于0，今天的供品的问题还没有失效
                    addGongPin(GongType.XIANG, xiang.num);
                    isAnimate = true;
                } else {
                    // The empty xiang drawable is set but not started here; showEmptyXiangAnimate
                    // starts it.
                    mIv_shen_xiang.setImageResource(R.drawable.animate_shen_xianglu_empty);
                    mIv_shen_xiangyan.setVisibility(View.GONE);
                }

                //水台
                if (shui != null && shui.ttl > 0) { //当前属性值大于0，今天的供品的问题还没有失效
                    addGongPin(GongType.SHUI, shui.num);
                    isAnimate = true;
                } else {
                    mIv_shen_shui.setImageResource(R.drawable.shen_shuitai);
                }

                //花瓶
                if (hua != null && hua.ttl > 0) { //当前属性值大于0，今天的供品的问题还没有失效
                    addGongPin(GongType.HUA, hua.num);
                    isAnimate = true;
                } else {
                    mIv_shen_hua_empty_1.setVisibility(View.VISIBLE);
                    mIv_shen_hua_empty_2.setVisibility(View.VISIBLE);
                    mIv_shen_hua_has_1.setVisibility(View.GONE);
                    mIv_shen_hua_has_2.setVisibility(View.GONE);
                }

                //果盘
                if (guo != null && guo.ttl > 0) { //当前属性值大于0，今天的供品的问题还没有失效
                    addGongPin(GongType.GUO, guo.num);
                    isAnimate = true;
                } else {
                    mIv_shen_guo_empty_1.setVisibility(View.VISIBLE);
                    mIv_shen_guo_empty_2.setVisibility(View.VISIBLE);
                    mIv_shen_guo_has_1.setVisibility(View.GONE);
                    mIv_shen_guo_has_2.setVisibility(View.GONE);
                }

                //蜡烛
                if (lazhu != null && lazhu.ttl > 0) { //当前属性值大于0，今天的供品的问题还没有失效
                    addGongPin(GongType.LAZHU, lazhu.num);
                    isAnimate = true;
                } else {
                    // An empty lazhu slot also hides both flames, whose frame animations were
                    // started when it was filled.
                    mIv_shen_lazhu_empty_1.setVisibility(View.VISIBLE);
                    mIv_shen_lazhu_empty_2.setVisibility(View.VISIBLE);
                    mIv_shen_lazhu_has_1.setVisibility(View.GONE);
                    mIv_shen_lazhu_has_2.setVisibility(View.GONE);
                    mIv_shen_huoyan_1.setVisibility(View.GONE);
                    mIv_shen_huoyan_2.setVisibility(View.GONE);
                }
                // With name A, any filled slot makes the tag read A, a middle dot and a fixed
                // suffix; with none filled, it reads just A.
                if (isAnimate) {
                    mTv_shen_tag.setText(mShenItemEntity.name + "·" + "正在保佑您");
                } else {
                    mTv_shen_tag.setText(mShenItemEntity.name);
                }

                // An empty page never shows the halo. Otherwise, no filled slot hides it and
                // cancels its three animators, and any filled slot shows it and starts them. The
                // no-fill branch also drops pending marquee messages, so a marquee waiting between
                // fades stops until syncPaomadeng or a reattach restarts it.
                if (isEmpty) {
                    mRl_guang.setVisibility(View.GONE);
                } else {
                    if (!isAnimate) {
                        mRl_guang.setVisibility(View.GONE);
                        objectAnimator_group.cancel();
                        scaleX.cancel();
                        scaleY.cancel();
                        mHandler.removeMessages(1001);
                        mHandler.removeMessages(1002);
                    } else {
                        mRl_guang.setVisibility(View.VISIBLE);

                        objectAnimator_group.start();
                        scaleX.start();
                        scaleY.start();
                    }
                }
            } catch (Exception e) {
                //ignore
            }
        }
    }


    /**
     * 添加供品
     *
     * @param num
     */
    public void addGongPin(GongType mCurrentType, int num) {
        // The drawable name is a per-type prefix plus num; XIANG with num 2 looks up
        // shen_xianglu_xiang2. If no such drawable exists the id is 0 and the current image stays,
        // but visibility and the smoke or flame animations still switch as for any filled slot.
        // SHUI changes only its image.
        int drawableId = 0;
        switch (mCurrentType) {
            case XIANG://香
                drawableId = getResourceId("shen_xianglu_xiang", num);
                CustomLog.e("当前供香的信息==2" + num);
                if (drawableId != 0) {
                    mIv_shen_xiang.setImageResource(drawableId);
                }
                mIv_shen_xiangyan.setVisibility(View.VISIBLE);
                mXiangYan.start();
                break;
            case LAZHU: //蜡烛
                CustomLog.e("当前供香的信息==1" + num);
                drawableId = getResourceId("shen_lazhutai_lazhu", num);
                if (drawableId != 0) {
                    mIv_shen_lazhu_has_1.setImageResource(drawableId);
                    mIv_shen_lazhu_has_2.setImageResource(drawableId);
                }
                mIv_shen_lazhu_empty_1.setVisibility(View.GONE);
                mIv_shen_lazhu_empty_2.setVisibility(View.GONE);
                mIv_shen_lazhu_has_1.setVisibility(View.VISIBLE);
                mIv_shen_lazhu_has_2.setVisibility(View.VISIBLE);
                mIv_shen_huoyan_1.setVisibility(View.VISIBLE);
                mIv_shen_huoyan_2.setVisibility(View.VISIBLE);
                mHuoyan_1.start();
                mHuoyan_2.start();
                break;
            case HUA: //插花
                drawableId = getResourceId("shen_huaping_hua", num);
                if (drawableId != 0) {
                    mIv_shen_hua_has_1.setImageResource(drawableId);
                    mIv_shen_hua_has_2.setImageResource(drawableId);
                }
                mIv_shen_hua_has_1.setVisibility(View.VISIBLE);
                mIv_shen_hua_has_2.setVisibility(View.VISIBLE);
                mIv_shen_hua_empty_1.setVisibility(View.GONE);
                mIv_shen_hua_empty_2.setVisibility(View.GONE);
                break;
            case SHUI: //水
                drawableId = getResourceId("shen_shuitai_shui", num);
                if (drawableId != 0) {
                    mIv_shen_shui.setImageResource(drawableId);
                }
                break;
            case GUO: //水果
                drawableId = getResourceId("shen_guopan_guo", num);
                if (drawableId != 0) {
                    mIv_shen_guo_has_1.setImageResource(drawableId);
                    mIv_shen_guo_has_2.setImageResource(drawableId);
                }
                mIv_shen_guo_empty_1.setVisibility(View.GONE);
                mIv_shen_guo_empty_2.setVisibility(View.GONE);
                mIv_shen_guo_has_1.setVisibility(View.VISIBLE);
                mIv_shen_guo_has_2.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Resolves a drawable by name in the application package through Resources.getIdentifier,
     * which returns 0 when the name is not found. Name shen_guopan_guo with id 3 looks up
     * shen_guopan_guo3.
     */
    private int getResourceId(String name, int id) {
        return ZendeRaApplication.getInstance().getResources().getIdentifier(name + id, "drawable", ZendeRaApplication.getInstance().getPackageName());
    }

    /**
     * 当前添加供品后，更新本地的数据
     *
     * @param mAddGongPinEntity
     */
    private void addGongPinInfo(AddGongPinEntity mAddGongPinEntity, int num) {
        // Writes an add-offering result into the local tributeItems, so the next
        // changeGongPinStatus shows the slot filled without reloading. It needs the entity,
        // mCurrentGongPinDetail, the result and tributeItems all present; otherwise nothing
        // changes and the redraw keeps the old state. num comes from the chosen detail, not the
        // server.
        if (mShenItemEntity != null && mCurrentGongPinDetail != null && mAddGongPinEntity != null) {
            if (mShenItemEntity.tributeItems != null) {
                ShenInfoEntity.TributeAllEntity tributeItems = mShenItemEntity.tributeItems;
                if (tributeItems != null) {
                    ShenInfoEntity.TributeAllEntity.Tribute xiang = tributeItems.xiang;
                    ShenInfoEntity.TributeAllEntity.Tribute shui = tributeItems.shui;
                    ShenInfoEntity.TributeAllEntity.Tribute hua = tributeItems.hua;
                    ShenInfoEntity.TributeAllEntity.Tribute guo = tributeItems.guo;
                    ShenInfoEntity.TributeAllEntity.Tribute lazhu = tributeItems.lazhu;
                    // The slot is picked by the type string of the offering last chosen. A type
                    // other than these five updates nothing. These Tribute objects live inside
                    // mShenItemEntity, so the changeGongPinStatus call that follows sees the new
                    // ttl. A slot that was null gets a new Tribute there first.
                    switch (mCurrentGongPinDetail.type) {
                        case "xiang":
                            if (xiang == null) xiang = tributeItems.xiang = tributeItems.new Tribute();
                            xiang.ttl = mAddGongPinEntity.ttl;
                            xiang.starttime = mAddGongPinEntity.starttime;
                            xiang.expiretime = mAddGongPinEntity.expiretime;
                            xiang.num = num;
                            xiang.name = mAddGongPinEntity.tributename;
                            xiang.tributeid = mAddGongPinEntity.tributeid;
                            break;

                        case "shui":
                            if (shui == null) shui = tributeItems.shui = tributeItems.new Tribute();
                            shui.ttl = mAddGongPinEntity.ttl;
                            shui.starttime = mAddGongPinEntity.starttime;
                            shui.expiretime = mAddGongPinEntity.expiretime;
                            shui.num = num;
                            shui.name = mAddGongPinEntity.tributename;
                            shui.tributeid = mAddGongPinEntity.tributeid;
                            break;

                        case "hua":
                            if (hua == null) hua = tributeItems.hua = tributeItems.new Tribute();
                            hua.ttl = mAddGongPinEntity.ttl;
                            hua.starttime = mAddGongPinEntity.starttime;
                            hua.expiretime = mAddGongPinEntity.expiretime;
                            hua.num = num;
                            hua.name = mAddGongPinEntity.tributename;
                            hua.tributeid = mAddGongPinEntity.tributeid;
                            break;

                        case "guo":
                            if (guo == null) guo = tributeItems.guo = tributeItems.new Tribute();
                            guo.ttl = mAddGongPinEntity.ttl;
                            guo.starttime = mAddGongPinEntity.starttime;
                            guo.expiretime = mAddGongPinEntity.expiretime;
                            guo.num = num;
                            guo.name = mAddGongPinEntity.tributename;
                            guo.tributeid = mAddGongPinEntity.tributeid;
                            break;

                        case "lazhu":
                            if (lazhu == null) lazhu = tributeItems.lazhu = tributeItems.new Tribute();
                            lazhu.ttl = mAddGongPinEntity.ttl;
                            lazhu.starttime = mAddGongPinEntity.starttime;
                            lazhu.expiretime = mAddGongPinEntity.expiretime;
                            lazhu.num = num;
                            lazhu.name = mAddGongPinEntity.tributename;
                            lazhu.tributeid = mAddGongPinEntity.tributeid;
                            break;
                    }
                }
            }

        }
    }


    /**
     * Confirm dialog of the coin flow, held so its own button listener can dismiss it.
     */
    Dialog dialog_light_qiu;


    /**
     * Coin flow step three: charge the coins for the order that addGongPinActionCoin created,
     * identified by godstributeorderid. The loading dialog shown in step two stays up until this
     * request ends. On success the slot is updated from this response, while the success dialog
     * shows the order from step two.
     */
    private void consumeCoin(AddGongPinEntity addPinEntity, final GongPinEntity.Detail detail) {
        ConsultationManager.addGongPinconsumeCoin(addPinEntity.godstributeorderid, new Ku6NetWorkCallBack<BaseEntity<AddGongPinEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<AddGongPinEntity>> call, BaseEntity<AddGongPinEntity> response) {
                if (mLoading != null) {
                    mLoading.dismiss();
                }
                if (response != null && response.getErr() == 0) { //接口请求成功之后处理数据
                    addGongPinInfo(response.getData(), detail.num);
                    changeGongPinStatus(mShenItemEntity.tributeItems);
                    DialogManager.getInstance().getAddGongPinSucessDialog(getContext(), addPinEntity, detail, null).show();

                } else {
                    String cerrmsg = response.getCerrmsg();
                    if (cerrmsg == null || "".equals(cerrmsg)) {
                        cerrmsg = "添加供品失败，请稍后再试";
                    }
                    showErrorDialog(cerrmsg);
                }
            }

            @Override
            public void onFail(Call<BaseEntity<AddGongPinEntity>> call, Object error) {
                if (mLoading != null) {
                    mLoading.dismiss();
                }
                showErrorDialog("添加供品失败，请稍后再试");
            }
        });
    }


    /**
     * Coin flow step two, reached from the confirm dialog. It creates the order as the free flow
     * does, but on success hands it to consumeCoin instead of updating the page, keeping the
     * loading dialog open. The analytics event is recorded when the order is created, before coins
     * are charged. Logged-out users get no action.
     */
    public void addGongPinActionCoin(GongPinEntity.Detail detail) {
        if (UserInfoManager.getInstance().isLogin()) {
            if (mLoading != null) {
                mLoading.show();
            }
            UserInfoEntity userInfo = UserInfoManager.getInstance().getUserInfo();
            if (userInfo != null) {
                String userid = userInfo.getUserid();
                String godid = mShenItemEntity.godid;
                final String tributeid = detail.tributeid;
                isSubmitSucess = true;
                ConsultationManager.addGongPin(userid, godid, tributeid, new Ku6NetWorkCallBack<BaseEntity<AddGongPinEntity>>() {
                    @Override
                    public void onSucess(Call<BaseEntity<AddGongPinEntity>> call, BaseEntity<AddGongPinEntity> response) {

                        if (response != null && response.getErr() == 0) { //接口请求成功之后处理数据
                            consumeCoin(response.getData(), detail);

                            Uploader.onEventUnify(getContext(), "jsrl_shen_addgongsuccess", source);
                        } else {
                            if (mLoading != null) {
                                mLoading.dismiss();
                            }
                            isSubmitSucess = false;
                            String cerrmsg = response.getCerrmsg();
                            if (cerrmsg == null || "".equals(cerrmsg)) {
                                cerrmsg = "添加供品失败，请稍后再试";
                            }
                            showErrorDialog(cerrmsg);
                        }
                    }

                    @Override
                    public void onFail(Call call, Object error) {
                        isSubmitSucess = false;
                        if (mLoading != null) {
                            mLoading.dismiss();
                        }
                        showErrorDialog("添加供品失败，请稍后再试");
                    }
                });
            }
        }
    }


    /**
     * Money flow: create the order, then open ShenPayActivity with the detail and the order; the
     * page is not updated here. The detail's godid is overwritten with the one the server returns.
     */
    public void moneyAddGongPinAction(GongPinEntity.Detail detail) {
        if (UserInfoManager.getInstance().isLogin()) {
            if (mLoading != null) {
                mLoading.show();
            }
            UserInfoEntity userInfo = UserInfoManager.getInstance().getUserInfo();
            if (userInfo != null) {
                String userid = userInfo.getUserid();
                String godid = mShenItemEntity.godid;
                final String tributeid = detail.tributeid;
                isSubmitSucess = true;
                ConsultationManager.addGongPin(userid, godid, tributeid, new Ku6NetWorkCallBack<BaseEntity<AddGongPinEntity>>() {
                    @Override
                    public void onSucess(Call<BaseEntity<AddGongPinEntity>> call, BaseEntity<AddGongPinEntity> response) {
                        isSubmitSucess = false;
                        if (mLoading != null) {
                            mLoading.dismiss();
                        }
                        if (response != null && response.getErr() == 0) { //接口请求成功之后处理数据
                            detail.godid = response.getData().godid;
                            ShenPayActivity.startActivity(getContext(), detail, response.getData());
                        } else {
                            String cerrmsg = response.getCerrmsg();
                            if (cerrmsg == null || "".equals(cerrmsg)) {
                                cerrmsg = "添加供品失败，请稍后再试";
                            }
                            showErrorDialog(cerrmsg);
                        }
                    }

                    @Override
                    public void onFail(Call call, Object error) {
                        isSubmitSucess = false;
                        if (mLoading != null) {
                            mLoading.dismiss();
                        }
                        showErrorDialog("添加供品失败，请稍后再试");
                    }
                });
            }
        }

    }


    /**
     * 重新创建并启动光圈的缩放动画
     */
    public void switchMusicStatus() {
        // Replaces both scale animators with new ones using the same settings as initView (0.2 to
        // 1 over 1500 ms, repeating, decelerating) and starts them. It acts only when both already
        // exist, which holds after initView.
        CustomLog.e("改变了当前按钮的状态==6：");
        if (null != scaleY && null != scaleX) {
            scaleY.cancel();
            scaleY = null;
            scaleX.cancel();
            scaleX = null;
            scaleX = ObjectAnimator.ofFloat(mIv_shen_guang_white, "scaleX", 0.2f, 1f);
            scaleY = ObjectAnimator.ofFloat(mIv_shen_guang_white, "scaleY", 0.2f, 1f);
            scaleX.setDuration(1500);
            scaleX.setRepeatCount(ValueAnimator.INFINITE);
            scaleX.setInterpolator(new DecelerateInterpolator());
            scaleX.start();
            scaleY.setDuration(1500);
            scaleY.setRepeatCount(ValueAnimator.INFINITE);
            scaleY.setInterpolator(new DecelerateInterpolator());
            scaleY.start();
        }

    }

    /**
     * Coin-shortage dialog, held so its button listener can dismiss it before opening the task
     * center.
     */
    Dialog dialog_light_qiu_coin;

    /**
     * Collects the cached options of the given detail's type that pass isCanMoneyPay and opens the
     * selection dialog with them; a pick goes back through addGongPin(Detail) and its paytype
     * dispatch. The parameter hides the field of the same name, and the caller passes that field.
     * Without a cached GongPinEntity nothing opens; an unmatched type opens the dialog with a null
     * type and an empty list.
     */
    private void showOtherPayStyle(GongPinEntity.Detail mCurrentGongPinDetail) {
        GongPinEntity gongPinInfo = SharePreferenceUtils.getInstance().getGongPinInfo();
        List<GongPinEntity.Detail> mDetails = new ArrayList<>();
        GongType mType = null;
        if (gongPinInfo != null) {
            if (mCurrentGongPinDetail != null) {
                switch (mCurrentGongPinDetail.type) {
                    case "xiang":
                        if (gongPinInfo.xiang != null) {
                            for (int i = 0; i < gongPinInfo.xiang.size(); i++) {
                                GongPinEntity.Detail mDetail = gongPinInfo.xiang.get(i);
                                if (mDetail.isCanMoneyPay()) {
                                    mDetails.add(mDetail);
                                }
                            }
                        }
                        mType = GongType.XIANG;
                        break;
                    case "lazhu":
                        if (gongPinInfo.lazhu != null) {
                            for (int i = 0; i < gongPinInfo.lazhu.size(); i++) {
                                GongPinEntity.Detail mDetail = gongPinInfo.lazhu.get(i);
                                if (mDetail.isCanMoneyPay()) {
                                    mDetails.add(mDetail);
                                }
                            }
                        }
                        mType = GongType.LAZHU;
                        break;
                    case "shui":
                        if (gongPinInfo.shui != null) {
                            for (int i = 0; i < gongPinInfo.shui.size(); i++) {
                                GongPinEntity.Detail mDetail = gongPinInfo.shui.get(i);
                                if (mDetail.isCanMoneyPay()) {
                                    mDetails.add(mDetail);
                                }
                            }
                        }
                        mType = GongType.SHUI;
                        break;
                    case "hua":
                        if (gongPinInfo.hua != null) {
                            for (int i = 0; i < gongPinInfo.hua.size(); i++) {
                                GongPinEntity.Detail mDetail = gongPinInfo.hua.get(i);
                                if (mDetail.isCanMoneyPay()) {
                                    mDetails.add(mDetail);
                                }
                            }
                        }
                        mType = GongType.HUA;
                        break;
                    case "guo":
                        if (gongPinInfo.guo != null) {
                            for (int i = 0; i < gongPinInfo.guo.size(); i++) {
                                GongPinEntity.Detail mDetail = gongPinInfo.guo.get(i);
                                if (mDetail.isCanMoneyPay()) {
                                    mDetails.add(mDetail);
                                }
                            }
                        }
                        mType = GongType.GUO;
                        break;
                }
            }

            DialogManager.getInstance().getShenGongSelectDialog(getContext(), mShenItemEntity, mType, mDetails, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    GongPinEntity.Detail mDetail = (GongPinEntity.Detail) view.getTag();
                    addGongPin(mDetail);
                }
            }).show();
        }


    }

    /**
     * Shows the given server or fallback message in the page's error dialog.
     */
    public void showErrorDialog(String errorMessage) {
        DialogManager.getInstance().getErrorShenDialog(getContext(), errorMessage).show();
    }

    /**
     * Starts the empty-xiang frame animation only when there is a current entity with tributeItems
     * and the xiang tribute is null or has ttl exactly 0. Any previous run is stopped first, and
     * exceptions are swallowed.
     */
    public void showEmptyXiangAnimate() {
        if (mShenItemEntity != null && mShenItemEntity.tributeItems != null) {
            ShenInfoEntity.TributeAllEntity mItemEntity = mShenItemEntity.tributeItems;
            try {
                if (drawable_xianng != null) {
                    drawable_xianng.stop();
                    drawable_xianng = null;
                }
                if (mItemEntity != null) {
                    ShenInfoEntity.TributeAllEntity.Tribute xiang = mItemEntity.xiang;

                    if (xiang == null || xiang.ttl == 0) {
                        //香炉
                        mIv_shen_xiang.setImageResource(R.drawable.animate_shen_xianglu_empty);
                        drawable_xianng = (AnimationDrawable) mIv_shen_xiang.getDrawable();
                        if (drawable_xianng != null) {
                            drawable_xianng.start();
                        }
                    }
                }
            } catch (Exception e) {

            }

        }

    }

    /**
     * Starts a coin recharge for the shortfall: the manager is cleared, given this context, then
     * run with the balance and the price. A pay choice is forwarded to
     * ShenMainActivity.coinRechangePerOrder with its simple class name, payid, payMode and false.
     * When the host is not a ShenMainActivity, the choice is dropped.
     */
    private void coinRechange(int accountnum, final int paynum) {
        Context context = getContext();
        ShenMainActivity finalActivity = null;
        if (context instanceof ShenMainActivity) {
            finalActivity = (ShenMainActivity) context;
        }
        CoinRechangeManager.getInstance().clear();
        CoinRechangeManager.getInstance().setContext(getContext());
        final ShenMainActivity finalActivity1 = finalActivity;
        CoinRechangeManager.getInstance().setCoinRechangeEventListener(new CoinRechangeManager.CoinRechangeEventListener() {

            @Override
            public void onClickPay(CoinRechanngeEntity mCoinRechanngeEntity) {
                if (finalActivity1 != null) {
                    finalActivity1.coinRechangePerOrder(finalActivity1.getClass().getSimpleName(), mCoinRechanngeEntity.payid, mCoinRechanngeEntity.payMode, false);
                }
            }
        });
        CoinRechangeManager.getInstance().coinRechangeEvent(accountnum, paynum);

    }

    /**
     * 显示上一次的供品列表
     */
    public void showLastShowGongPinDialog() {
        // Reopens the selection dialog for mCurrentSelectType with a fresh read of the cached
        // options. Nothing happens when no type has been chosen yet or its list is null. The
        // cached GongPinEntity itself must be present here.
        if (null != mCurrentSelectType) {
            GongPinEntity gongPinInfo = SharePreferenceUtils.getInstance().getGongPinInfo();

            List<GongPinEntity.Detail> mDetails = null;

            switch (mCurrentSelectType) {
                case XIANG://香
                    mDetails = gongPinInfo.xiang;
                    break;
                case LAZHU: //蜡烛
                    mDetails = gongPinInfo.lazhu;
                    break;
                case SHUI: //水
                    mDetails = gongPinInfo.shui;
                    break;
                case HUA: //插花
                    mDetails = gongPinInfo.hua;
                    break;
                case GUO: //水果
                    mDetails = gongPinInfo.guo;
                    break;
            }
            if (mDetails != null) {
                DialogManager.getInstance().getShenGongSelectDialog(getContext(), mShenItemEntity, mCurrentSelectType, mDetails, new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GongPinEntity.Detail mDetail = (GongPinEntity.Detail) view.getTag();
                        addGongPin(mDetail);
                    }
                }).show();
            }
        }
    }
}
