/*
 * Drives the task-center screen: a RecyclerView wrapped by Bookends that stacks up to three
 * headers over the sign-in and task list. Those headers are the account header, the optional
 * reward-video card and a container for invitation banners. doBusiness asks TaskCenterPresenter
 * for notices, sign-in/task data and account info, and the presenter answers through the
 * TaskCenterInterface callbacks below. EventBus events for login, sign-in, exchange, recharge and
 * video rewards re-sync the header and list. Several login channels (WeChat, QQ, Sina, WiFi) share
 * one network callback and the isClickLogin flag. That flag keeps events this screen did not start
 * from being acted on.
 */
package com.zendera.rili.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.Manager.NotificationManager;
import com.zendera.rili.Manager.SchemeSwitchManager;
import com.zendera.rili.Manager.ThemeManager;
import com.zendera.rili.Manager.ToastManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.R;
import com.zendera.rili.ad.AdManager;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.datarecord.Uploader;
import com.zendera.rili.entity.AccountInfoEntity;
import com.zendera.rili.entity.AddCoinEntity;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.CoinEntity;
import com.zendera.rili.entity.InvitationTaskEntity;
import com.zendera.rili.entity.NotifyEntity;
import com.zendera.rili.entity.SignInfo;
import com.zendera.rili.entity.TaskEntity;
import com.zendera.rili.entity.TaskInfo;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.entity.VideoAdInfo;
import com.zendera.rili.event.CoinRechanngeSucessEvent;
import com.zendera.rili.event.ExchangeSucessEvent;
import com.zendera.rili.event.LoginEvent;
import com.zendera.rili.event.LoginSucessEvent;
import com.zendera.rili.event.SignSucessEvent;
import com.zendera.rili.event.VideoAwardDialogEvent;
import com.zendera.rili.event.VideoAwardEvent;
import com.zendera.rili.event.WkLoginEvent;
import com.zendera.rili.loader.AdLoader;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.adapter.TaskCenterAdapter;
import com.zendera.rili.ui.base.BaseActivity;
import com.zendera.rili.ui.presenter.TaskCenterPresenter;
import com.zendera.rili.ui.viewinterface.TaskCenterInterface;
import com.zendera.rili.utils.CircleBorderTransform;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.EventUploadUtils;
import com.zendera.rili.utils.LogUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.TaskCenterTextualView;
import com.zendera.rili.widget.weatherchart.DisplayUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tumblr.bookends.Bookends;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import es.dmoral.toasty.Toasty;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * @ClassName TaskCenterActivity
 * @Description 任务中心
 */
public class TaskCenterActivity extends BaseActivity implements TaskCenterInterface {

    /**
     * Bound by InijectUtils.inject in initView, like the other annotated views; they are null
     * until that call runs.
     */
    @FindViewById(R.id.task_center_list_view)
    private RecyclerView mRv_task;
    @FindViewById(R.id.task_center_empty_layout)
    private RelativeLayout mRl_empty;
    @FindViewById(R.id.task_center_empty_retry_button)
    private TextView mTv_retry_btn;
    @FindViewById(R.id.feedback_top_title_back)
    private ImageView mIv_back;
    @FindViewById(R.id.tv_new_person)
    private TextView mTv_new_person;
    /**
     * The views from here to mTv_coin_tip are looked up in initHeadView from the inflated account
     * header, not from the activity layout.
     */
    private RelativeLayout mRl_unLogin;
    private RelativeLayout mRl_Login;
    private LinearLayout mLl_total_coin;
    private LinearLayout mLl_today_coin;
    private LinearLayout mLl_with_draw_money;
    private TextView mTv_tv_user_phone;
    private TextView mTv_tv_today_coin;
    private TextView mTv_tv_total_coin;
    private TextView mTv_tv_with_draw_money;
    private TextView mTv_coin_rechange;
    private TextView mTv_login;
    private TextView mTv_coin_tip;
    private TaskCenterAdapter mAdapter;
    private LinearLayoutManager mManager;
    private TaskCenterPresenter mPresenter;
    private Dialog mLoadingDialog;
    private Dialog mLoginDialog;
    @FindViewById(R.id.task_center_textual_view)
    private TaskCenterTextualView mTextualView;
    private ImageView iv_user_portrait;
    private ImageView vip_logo_iv;

    /**
     * 签到相关数据请求结果
     */
    private SignInfo mSignInfo;
    /**
     * Task rows from the latest sign-info response, passed to the adapter alongside mSignInfo.
     */
    private List<TaskInfo> mTaskInfos;
    private UserInfoEntity mUserInfo;
    /**
     * Login state cached at initView and replaced on each LoginSucessEvent; it gates the account
     * request and the automatic sign-in.
     */
    private boolean isLogin;
    /**
     * The account header; it is always added as the first Bookends header.
     */
    private View mHeadView;
    /**
     * The reward-video card; it is inflated every time but added as a header only when the
     * reward-video task center is enabled in global config.
     */
    private View mHeadView2;
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, TaskCenterActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same launch as the one-argument overload, but it also reports the open with its source tag
     * to both event uploaders after starting the activity.
     */
    public static void startActivity(Context context, String eventSource) {
        Intent intent = new Intent();
        intent.setClass(context, TaskCenterActivity.class);
        context.startActivity(intent);
        EventUploadUtils.uploadSourceAction(context, "event_open_task_center", eventSource);
        Uploader.onEventSource("jsrl_main_opentaskcenter", eventSource);
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_task_list;
    }

    @Override
    public void initView(View view) {
        // Injection must come first, because the presenter, the RecyclerView setup and the click
        // listeners below all use the annotated fields.
        InijectUtils.inject(this);
        mLoadingDialog = DialogManager.getInstance().getLoadingDialog(this);
        mPresenter = new TaskCenterPresenter(this, this, mLoadingDialog);
        mManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRv_task.setLayoutManager(mManager);
        mAdapter = new TaskCenterAdapter(this,mPresenter,mOnitemClickListener);
        // Bookends wraps the task adapter so header views can sit above the list;
        // notifyDataSetChanged is later called on mBooks, not on mAdapter, so the headers and the
        // rows refresh together.
        mBooks = new Bookends<>(mAdapter);
        initHeadView();
        // Both headers are inflated before checkLoginState runs, because that method toggles views
        // found inside mHeadView.
        initHeadView2();
        mBooks.addHeader(mHeadView);
        if(GlobalConfigManager.getInstance().isRewardVideoTaskCenterOpen()){
            mBooks.addHeader(mHeadView2);
        }
        // An empty container is added as the last header; showInvitationTask fills it once the
        // invitation-task request returns.
        invite_friend_ll = new LinearLayout(this);
        mBooks.addHeader(invite_friend_ll);
        mRv_task.setAdapter(mBooks);
        mIv_back.setOnClickListener(this);
        mTv_new_person.setOnClickListener(this);
        mTv_retry_btn.setOnClickListener(this);
        isLogin = UserInfoManager.getInstance().isLogin();
        checkLoginState(isLogin);
        // Reward ads are preloaded here so that a tap on the video card or the double-coin button
        // can usually start playback without waiting for a load.
        if(GlobalConfigManager.getInstance().isRewardVideoTaskCenterOpen()){
            AdManager.loadRewardVideoAd(this,GlobalConfigManager.getInstance().getTaskRewardAd());
        }
        if(GlobalConfigManager.getInstance().isRewardVideoDoubleOpen()){
            AdManager.loadRewardVideoAd(this,GlobalConfigManager.getInstance().getDoubleRewardAd());
        }

        changeTheme();
    }

    @Override
    public void doBusiness(Context mContext) {
        // Notices and sign/task data are requested whatever the login state, but account info only
        // when logged in; the retry button below requests all three.
        mPresenter.getTaskNotice();
        mPresenter.getSignInfo();
        if (isLogin) {
            mPresenter.getAccountInfo();
        }
        // Shows invitation banners only when the response holds a non-empty list; a failure leaves
        // the invitation header empty.
        ConsultationManager.invitationTask(new Ku6NetWorkCallBack<BaseEntity<List<InvitationTaskEntity>>>() {
            @Override
            public void onSucess(Call<BaseEntity<List<InvitationTaskEntity>>> call, BaseEntity<List<InvitationTaskEntity>> response) {
                if (response != null && response.getData() != null && response.getData().size()>0) {
                    List<InvitationTaskEntity> data = response.getData();
                    if (data != null && data.size() > 0) {
                        showInvitationTask(data,0);
                    }
                }
            }

            @Override
            public void onFail(Call<BaseEntity<List<InvitationTaskEntity>>> call, Object error) {

            }
        });
    }

    /**
     * One dispatcher for every view that registered this activity as its click listener, in
     * initView and in initHeadView.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.feedback_top_title_back:
                SchemeSwitchManager.switchHome(this);
                break;
            case R.id.task_center_empty_retry_button:
                // Retry hides the empty layout first; onSignInfoFail shows it again if the refetch
                // also leaves the adapter empty.
                mRl_empty.setVisibility(View.GONE);
                mPresenter.getAccountInfo();
                mPresenter.getSignInfo();
                mPresenter.getTaskNotice();
                break;
            case R.id.tv_login:
                showLoginDialog();
                break;
            case R.id.tv_new_person:
                WebViewToolActivity.startActivity(this,"agreement","xsjc/index.html",false,mTv_new_person.getText().toString());
                break;
            case R.id.ll_total_coin:
            case R.id.ll_today_coin:
            case R.id.ll_with_draw_money:
                // All three balance tiles lead to the same exchange list.
                ExchangeListActivity.startActivity(this);
                break;
            case R.id.tv_coin_rechaange:
                // Parses the balance shown in mTv_tv_today_coin, which onLoadAccountInfoSucess
                // fills with the account's coin field, and passes it to the recharge screen;
                // parseInt needs that text to be a plain integer.
                CoinRechargeActivity.startActivity(this, Integer.parseInt(mTv_tv_today_coin.getText().toString()));
                break;
        }
    }

    @Override
    public void onClickTask(String coin) {

    }


    /**
     * 头部数据填充
     */
    private void initHeadView() {
        // Inflated with a null parent, so the layout params come from Bookends when the view is
        // attached as a header.
        mHeadView = LayoutInflater.from(this).inflate(R.layout.star_task_center_header_view, null,
                false);
        mTv_login = mHeadView.findViewById(R.id.tv_login);
        mTv_login.setOnClickListener(this);
        mRl_unLogin = mHeadView.findViewById(R.id.rl_unLogin);
        mRl_Login = mHeadView.findViewById(R.id.rl_login);
        mTv_tv_user_phone = (TextView) mHeadView.findViewById(R.id.tv_user_phone);
        mTv_coin_rechange = mHeadView.findViewById(R.id.tv_coin_rechaange);
        mTv_tv_today_coin = (TextView) mHeadView.findViewById(R.id.tv_today_coin);
        mTv_tv_total_coin = (TextView) mHeadView.findViewById(R.id.tv_total_coin);
        mTv_tv_with_draw_money = (TextView) mHeadView.findViewById(R.id.tv_with_draw_money);
        mTv_coin_tip = (TextView) mHeadView.findViewById(R.id.tv_exchange_tips);
        mLl_total_coin = (LinearLayout) mHeadView.findViewById(R.id.ll_total_coin);
        mLl_today_coin = (LinearLayout) mHeadView.findViewById(R.id.ll_today_coin);
        mLl_with_draw_money = (LinearLayout) mHeadView.findViewById(R.id.ll_with_draw_money);
        iv_user_portrait = mHeadView.findViewById(R.id.iv_user_portrait);
        vip_logo_iv = mHeadView.findViewById(R.id.vip_logo_iv);
        mLl_total_coin.setOnClickListener(this);
        mLl_today_coin.setOnClickListener(this);
        mLl_with_draw_money.setOnClickListener(this);
        // The exchange tip is fixed text from resources; it is set once here and never changed.
        String setting = getResources().getString(R.string.task_tip_coin);
        mTv_coin_tip.setText(setting);
        mTv_coin_rechange.setOnClickListener(this);
    }

    /**
     * Builds "remaining claims today: N" and styles only the last character (length-1 to length)
     * with the accent color and a 13sp size; for a count of 3 that is the digit 3.
     */
    private void setLingTv(int num){
        SpannableString info = new SpannableString("今日剩余可领次数："+num);
        info.setSpan(new ForegroundColorSpan(Tools.getColor(R.color.color_FF5E4A)),info.length()-1,info.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        info.setSpan(new TextAppearanceSpan(null,Typeface.NORMAL,getResources().getDimensionPixelSize(R.dimen.sp_13),null,null),info.length()-1,info.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ling_tv.setText(info);
    }

    /**
     * Besides the card views, this also looks up the separator that showInvitationTask recolors,
     * so this method must run before any invitation data arrives.
     */
    private void initHeadView2() {
        mHeadView2 = LayoutInflater.from(this).inflate(R.layout.task_center_header_reward_video, null,
                false);
        ling_tv = (TextView) mHeadView2.findViewById(R.id.ling_tv);
        video_add_coin_tv = (TextView) mHeadView2.findViewById(R.id.video_add_coin_tv);
        video_title_iv = (ImageView) mHeadView2.findViewById(R.id.video_title_iv);
        btn_video_iv = (ImageView) mHeadView2.findViewById(R.id.btn_video_iv);
        banner_video_iv = (ImageView) mHeadView2.findViewById(R.id.banner_video_iv);
        lengque_fl = (FrameLayout) mHeadView2.findViewById(R.id.lengque_fl);
        lengque_tv = (TextView) mHeadView2.findViewById(R.id.lengque_tv);
        invite_top_seperator_vv = mHeadView2.findViewById(R.id.invite_top_seperator_vv);
        // The cooldown overlay starts hidden; refreshVideoAd shows it while the card is in
        // cooldown or used up.
        lengque_fl.setVisibility(View.GONE);
        // A tap passes through several checks in order: login, then reward info present, then a
        // nonzero daily count, then no cooldown, then network. Only after all of them does it
        // start RewardVideoActivity. If the ad is not cached yet it loads one and retries once in
        // the callback. The "requesting video" toast shows at once, before that callback fires.
        mHeadView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoManager.getInstance().isLogin()) {
                    if(videoAdInfo!=null) {
                        // With active_num already 0 the tap only toasts, even if the overlay is
                        // hidden.
                        if (videoAdInfo.active_num==0) {
                            Toasty.normal(TaskCenterActivity.this,"今日次数已用完").show();
                        }else {
                            // A visible overlay means cooldown or used up, and the tap then does
                            // nothing at all.
                            if (lengque_fl.getVisibility() == View.GONE) {
                                if (Tools.isConnected(ZendeRaApplication.getInstance())) {
                                    if(AdManager.checkRewardVideo(TaskCenterActivity.this, GlobalConfigManager.getInstance().getTaskRewardAd())) {
                                        RewardVideoActivity.startActivity(TaskCenterActivity.this);
                                    }else{
                                        AdManager.loadRewardVideoAd(TaskCenterActivity.this, new AdManager.RewardVideoLoadCallback() {
                                            @Override
                                            public void onSucess() {
                                                if(AdManager.checkRewardVideo(TaskCenterActivity.this, GlobalConfigManager.getInstance().getTaskRewardAd())) {
                                                    RewardVideoActivity.startActivity(TaskCenterActivity.this);
                                                }else{
                                                    Toasty.normal(TaskCenterActivity.this,"视频未准备好").show();
                                                }
                                            }

                                            @Override
                                            public void onFailed() {
                                                Toasty.normal(TaskCenterActivity.this,"视频未准备好").show();
                                            }
                                        }, GlobalConfigManager.getInstance().getTaskRewardAd());
                                        Toasty.normal(TaskCenterActivity.this,"请求视频...").show();
                                    }
                                } else {
                                    Toasty.normal(TaskCenterActivity.this, "网络不给力，请稍候再试").show();
                                }
                            }
                        }
                    }else{
                        Toasty.normal(TaskCenterActivity.this,"网络不可用").show();
                    }
                } else {
                    showLoginDialog();
                }
            }
        });

    }

    /**
     * 获取公告
     *
     * @param mNoticeEntity
     */
    @Override
    public void onGetTaskNoticeSucess(List<String> mNoticeEntity) {
        // A null or empty notice list leaves the notice view as it is; only onGetTaskNoticeFail
        // hides it.
        if (null != mNoticeEntity && mNoticeEntity.size() > 0) {
            mTextualView.setDataList(mNoticeEntity);
            mTextualView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetTaskNoticeFail() {
        mTextualView.setVisibility(View.GONE);
    }

    /**
     * 领取奖励倒计时
     */
    public CountDownTimer countDownTimer;
    /**
     * Package-private, unlike the neighboring card fields.
     */
    TextView ling_tv;
    private TextView video_add_coin_tv;
    private ImageView video_title_iv;
    private ImageView btn_video_iv;
    private ImageView banner_video_iv;
    /**
     * Overlay on the video card; its visibility doubles as the "cooldown active" flag that the
     * card's click handler reads.
     */
    private FrameLayout lengque_fl;
    private View invite_top_seperator_vv;
    private TextView lengque_tv;
    /**
     * Holds the last invitation list given to showInvitationTask.
     */
    List<InvitationTaskEntity> cacheInvitationTaskEntities;

    /**
     * 跳转邀请任务
     */
    private void jumpInvitationTask(String jumplink){
        // Needs a non-empty link; the URI is turned into a NotifyEntity by NotificationManager,
        // and nothing happens when that yields null.
        if (jumplink!=null&&jumplink.length()>0){
            Uri uri  = Uri.parse(jumplink);
            if (uri!=null) {
                NotifyEntity notifyEntity = NotificationManager.jumpActivity(uri);
                if (notifyEntity!=null){
                    SchemeSwitchManager.switchActivity(this,notifyEntity);
                }
            }
        }
    }
    /**
     * The invitation header added in initView, filled by showInvitationTask.
     */
    private LinearLayout invite_friend_ll;

    /**
     * 获取任务信息成功
     */
    @Override
    public void onSignInfoSucess(TaskEntity taskEntity, boolean fromCache) {
        // All three parts of the response replace the cached copies, including videoAdInfo, which
        // the video card's click handler and the award event read.
        mSignInfo = taskEntity.getCheckin();
        mTaskInfos = taskEntity.getTask();
        videoAdInfo = taskEntity.getVideoad();
        // The empty layout is only hidden here, never shown; showing it is left to onSignInfoFail.
        if (mSignInfo != null
                || mTaskInfos != null) {
            mRl_empty.setVisibility(View.GONE);
        }

        if (mAdapter != null) {
            mAdapter.setSignInfo(mSignInfo);
            mAdapter.setTaskInfos(mTaskInfos);
            mBooks.notifyDataSetChanged();
        }
        // Auto sign-in runs only for fresh (non-cached) data of a logged-in user who has not
        // signed today (active_flag 0), after a 2-second delay. The delay uses a new Handler, so
        // onDestroy's removal on mHandler does not cancel it.
        if (!fromCache && isLogin && mSignInfo != null && mSignInfo.active_flag == 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPresenter.sign("");
                }
            },2000);
            new AdLoader();
        }

        // The cooldown is 120 seconds from the last video reward, kept in epoch seconds. Example:
        // stored 1000, now 1050 gives a countdown of 1000+120-1050 = 70 seconds. Now at 1120 or
        // later gives canShowVideo. If now is not after the stored time, both values stay at false
        // and 0, and refreshVideoAd treats a 0 countdown as "show".
        long lastTime = SharePreferenceUtils.getInstance().getConfigLong("last_get_coin_time");
        Calendar calendar = Calendar.getInstance();
        long currentTime = calendar.getTimeInMillis()/1000;
        boolean canShowVideo = false;
        long coundDownTimer = 0;
        if(currentTime>lastTime){
            if(currentTime>=lastTime+2*60){
                canShowVideo = true;
            }else{
                coundDownTimer = lastTime + 2*60 - currentTime;
            }
        }
        // The card is only refreshed when the response carried reward-video info, because
        // refreshVideoAd dereferences videoAdInfo.
        if(videoAdInfo!=null) {
            refreshVideoAd(canShowVideo,coundDownTimer);
        }

    }

    /**
     * Puts the video card into one of three states. It is claimable when a claim is allowed and
     * count is above 0. It is used up when a claim is allowed but the count is 0. It is cooling
     * down, with a live timer, in every other case. The timer runs for coundDownTimer seconds.
     * videoAdInfo must be non-null.
     */
    private void refreshVideoAd(boolean canShowVideo,long coundDownTimer) {
        Log.d("abcd","canshowvideo:"+canShowVideo+" counttimer:"+coundDownTimer);
        // A countdown of 0 counts as claimable even when canShowVideo is false, which is how the
        // "now not after stored time" case reaches this branch.
        if(canShowVideo||coundDownTimer==0){//显示领取
            if (videoAdInfo.active_num==0) {
                banner_video_iv.setImageResource(R.mipmap.banner_video_nor);
                video_title_iv.setImageResource(R.mipmap.video_title_nor);
                btn_video_iv.setImageResource(R.mipmap.btn_video_nor);
                lengque_fl.setVisibility(View.VISIBLE);
                lengque_tv.setText("今日次数已用完");
            }else{
                banner_video_iv.setImageResource(R.mipmap.banner_video);
                video_title_iv.setImageResource(R.mipmap.video_title);
                btn_video_iv.setImageResource(R.mipmap.btn_video);
                lengque_fl.setVisibility(View.GONE);
            }
        }else{//倒计时
            banner_video_iv.setImageResource(R.mipmap.banner_video_nor);
            video_title_iv.setImageResource(R.mipmap.video_title_nor);
            btn_video_iv.setImageResource(R.mipmap.btn_video_nor);
            lengque_fl.setVisibility(View.VISIBLE);
            // Only one timer may run at a time; without this cancel an older timer could fire
            // onFinish after a newer one and reset the card early.
            if (countDownTimer!=null) {
                countDownTimer.cancel();
            }
            // Seconds are converted to milliseconds with a 1-second tick, so a 70-second cooldown
            // ticks about 70 times before onFinish.
            countDownTimer = new CountDownTimer(coundDownTimer*1000, 1000) { //开启定时器的循环
                    @Override
                    public void onTick(long millisUntilFinished) {
                        lengque_tv.setText("冷却中，" + Tools.getCountTimeByLong(millisUntilFinished) + "后可领取");
                        Log.e("TAG", " onTick:  " + millisUntilFinished);
                    }

                    // On finish the card returns to the claimable look without checking
                    // active_num; the count itself is still shown by setLingTv.
                    @Override
                    public void onFinish() { //倒计时结束
                        Log.e("TAG", " finished  ");
                        banner_video_iv.setImageResource(R.mipmap.banner_video);
                        video_title_iv.setImageResource(R.mipmap.video_title);
                        btn_video_iv.setImageResource(R.mipmap.btn_video);
                        lengque_fl.setVisibility(View.GONE);
                    }
            };
            countDownTimer.start();// 开始计时

        }
        // The coin label and remaining count are written for all three states.
        video_add_coin_tv.setText("+" + videoAdInfo.getCoin() + "金币");
        setLingTv(videoAdInfo.active_num);
    }

    /**
     * Views handed to the sign dialog and the double-coin success dialog.
     */
    private View signAdView;
    private View doubleAdView;




    /**
     * 请求任务信息失败
     */
    @Override
    public void onSignInfoFail() {
        // Reads the inner adapter's count, so the Bookends headers are not counted; the empty
        // layout shows only when there are no sign or task rows.
        if (mAdapter != null && mAdapter.getItemCount() == 0) {
            mRl_empty.setVisibility(View.VISIBLE);
        } else {
            mRl_empty.setVisibility(View.GONE);
        }
    }

    /**
     * 签到成功
     *
     * @param signMessage
     */
    @Override
    public void signSucess(String signMessage) {
        // Any exception from the notify path is swallowed, so a failed list refresh or dialog does
        // not crash the presenter callback.
        try {
            signSucessNotify(true, signMessage);
        }catch (Exception e){

        }
    }

    /**
     * 获取账号信息成功
     *
     * @param mAccountEntity
     */
    @Override
    public void onLoadAccountInfoSucess(AccountInfoEntity mAccountEntity) {
        CustomLog.e("获取账号信息成功");
        if (mAccountEntity != null) {
            CustomLog.e("获取账号信息成功" + mAccountEntity.toString());
            String phone = mAccountEntity.show_name;
            // The response's total goes to the view named total coin and its coin field to the
            // view named today coin; other code (recharge launch, CoinRechanngeSucessEvent) reads
            // the coin value back from mTv_tv_today_coin.
            int today = mAccountEntity.total;
            int total = mAccountEntity.coin;
            String withDraw = mAccountEntity.totalConsume;
            // A null display name becomes empty text so the label is cleared instead of showing
            // "null".
            if (phone == null) {
                phone = "";
            }
            mTv_tv_user_phone.setText(phone);
            mTv_tv_today_coin.setText("" + total);
            mTv_tv_total_coin.setText("" + today);
            mTv_tv_with_draw_money.setText("" + withDraw);
        }
    }

    /**
     * 需要登录时弹出登录框
     */
    @Override
    public void onLogin() {
        showLoginDialog();
    }

    /**
     * 判断登录
     *
     * @param isLogin
     */
    public void checkLoginState(boolean isLogin) {
        // Uses views from initHeadView, so it must not run before that. The avatar is loaded only
        // for a non-empty head-image URL, and the VIP badge shows only when is_vip equals 1.
        if (isLogin) {
            mUserInfo = UserInfoManager.getInstance().getUserInfo();
            mRl_unLogin.setVisibility(View.GONE);
            mRl_Login.setVisibility(View.VISIBLE);
            if (iv_user_portrait!=null && mUserInfo!=null && mUserInfo.getHeadimgurl()!=null && mUserInfo.getHeadimgurl().length()>0){
                Glide.with(ZendeRaApplication.getInstance()).load(mUserInfo.getHeadimgurl()).placeholder(R.mipmap.default_avatar_gray).transform(new CircleBorderTransform(this)).into(iv_user_portrait);
            }
            if(vip_logo_iv!=null) {
                if (mUserInfo != null && mUserInfo.getIs_vip() == 1) {
                    vip_logo_iv.setVisibility(View.VISIBLE);
                } else {
                    vip_logo_iv.setVisibility(View.GONE);
                }
            }
        } else {
            // Logging out clears the cached user so no stale profile survives.
            mUserInfo = null;
            mRl_unLogin.setVisibility(View.VISIBLE);
            mRl_Login.setVisibility(View.GONE);
            if(null != vip_logo_iv){
                vip_logo_iv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 签到后通知
     */
    public void signSucessNotify(boolean showDialog, String showMessage) {
        // Account info is refetched first so the balance reflects the sign-in reward whether or
        // not sign info is cached.
        mPresenter.getAccountInfo();
        if (mSignInfo != null) {
            mSignInfo.active_flag = 1;

            // The tip_guide flag is set to 1 the first time a sign-in succeeds and left alone
            // after that.
            int guide = SharePreferenceUtils.getInstance().getConfig("tip_guide");
            if(guide==0){
                SharePreferenceUtils.getInstance().putConfig("tip_guide",1);
            }
            // Marks only the first day whose active_flag is not 1 as signed and relabels it
            // "today"; for [1,1,0,0] the third entry changes. This updates the local copy without
            // refetching.
            List<SignInfo.QianDao> qianDao = mSignInfo.getList();
            if (null != qianDao) {
                for (int i = 0; i < qianDao.size(); i++) {
                    SignInfo.QianDao day = qianDao.get(i);
                    if (day.active_flag != 1) {
                        day.active_flag = 1;
                        day.day = "今天";
                        break;
                    }
                }
            }
            //重新刷新列表
            mAdapter.setSignInfo(mSignInfo);
            mBooks.notifyDataSetChanged();
            if (showDialog) {
                // The dialog shows only for sign-ins from the presenter (signSucess passes true);
                // SignSucessEvent passes false and refreshes quietly.
                DialogManager.getInstance().getSignDialog(this, mSignInfo, showMessage, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int vid = v.getId();
                        // The double-coin button uses the separate double-reward ad slot and
                        // starts RewardVideoActivity with 5, whereas the video card uses the
                        // no-argument launch.
                        if (vid == R.id.doublecoin_tv) {
                            if(AdManager.checkRewardVideo(TaskCenterActivity.this, GlobalConfigManager.getInstance().getDoubleRewardAd())) {
                                RewardVideoActivity.startActivity(TaskCenterActivity.this,5);
                            }else{
                                AdManager.loadRewardVideoAd(TaskCenterActivity.this, new AdManager.RewardVideoLoadCallback() {
                                    @Override
                                    public void onSucess() {
                                        if(AdManager.checkRewardVideo(TaskCenterActivity.this, GlobalConfigManager.getInstance().getDoubleRewardAd())) {
                                            RewardVideoActivity.startActivity(TaskCenterActivity.this,5);
                                        }else{
                                            Toasty.normal(TaskCenterActivity.this,"视频未准备好").show();
                                        }
                                    }

                                    @Override
                                    public void onFailed() {
                                        Toasty.normal(TaskCenterActivity.this,"视频未准备好").show();
                                    }
                                }, GlobalConfigManager.getInstance().getDoubleRewardAd());
                                Toasty.normal(TaskCenterActivity.this,"视频加载中...").show();
                            }
                        }
                    }
                }, signAdView).show();
            }
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown timer holds view references, so it is cancelled to stop ticks reaching a
        // destroyed screen.
        if(null != countDownTimer) {
            countDownTimer.cancel();
        }
        EventBus.getDefault().unregister(this);

        if (mLoadingDialog != null) {
            mLoadingDialog = null;
        }
        if (mLoginDialog != null) {
            mLoginDialog = null;
        }
        // Clearing mHandler stops the invitation image rotation, which would otherwise reschedule
        // itself forever.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens in onCreate and unregistration in onDestroy, so the @Subscribe
        // methods below receive events only while the activity exists.
        EventBus.getDefault().register(this);
    }
    /**
     * Reward-video status from the latest sign-info response; onVideoAwardEvent changes its
     * active_num locally after each paid claim.
     */
    private VideoAdInfo videoAdInfo;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoDialogEvent(VideoAwardDialogEvent event) {
        // Claims the doubled sign-in reward for the "checkin" source; on err 0 it shows the result
        // dialog unless the activity is finishing, then refreshes the balance. Failures are
        // ignored.
        ConsultationManager.getDoubleCoin(new Ku6NetWorkCallBack<BaseEntity<AddCoinEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<AddCoinEntity>> call, BaseEntity<AddCoinEntity> response) {
                if(response!=null && response.getErr()==0){
                    Uploader.onEventUnify(TaskCenterActivity.this, "jxrl_video_award_sucess");
                    if(!isFinishing()){
                        DialogManager.getInstance().getCoinSuccessDialog2(TaskCenterActivity.this,response.getData(),doubleAdView);
                    }
                    mPresenter.getAccountInfo();
                }
            }

            @Override
            public void onFail(Call<BaseEntity<AddCoinEntity>> call, Object error) {

            }
        },"checkin");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoAwardEvent(VideoAwardEvent event) {
        // Without reward info from a sign-info response the award event is dropped and no server
        // claim is made.
        if (videoAdInfo != null) {
            ConsultationManager.rechargeCoin("videoad",new Ku6NetWorkCallBack<BaseEntity<CoinEntity>>() {
                @Override
                public void onSucess(Call<BaseEntity<CoinEntity>> call, BaseEntity<CoinEntity> response) {
                    if(response!=null && response.getErr()==0){
                        ToastManager.showCoin(TaskCenterActivity.this,""+videoAdInfo.getCoin());
                        Uploader.onEventUnify(TaskCenterActivity.this, "jxrl_video_award_sucess");

                        mPresenter.getAccountInfo();
                        // Example: active_num 3 becomes 2, the claim time is saved in epoch
                        // seconds and a 120-second cooldown starts. With 1 left the count drops to
                        // 0 and refreshVideoAd(true, ...) shows the used-up state. A count at or
                        // below 0 is clamped to 0. On the last claim the timestamp is not stored.
                        if(videoAdInfo.active_num>1) {
                            videoAdInfo.active_num = videoAdInfo.active_num-1;
                            Calendar calendar = Calendar.getInstance();
                            SharePreferenceUtils.getInstance().putConfigLong("last_get_coin_time",calendar.getTimeInMillis()/1000);
                            refreshVideoAd(false,2*60);
                        }else{
                            if(videoAdInfo.active_num<=0){
                                videoAdInfo.active_num=0;
                            }else {
                                videoAdInfo.active_num = videoAdInfo.active_num - 1;
                            }
                            refreshVideoAd(true,2*60);
                        }
                    }else {
                        // A server-side rejection re-fetches sign info so the count and card come
                        // back from the server.
                        mPresenter.getSignInfo();
                    }
                }

                @Override
                public void onFail(Call<BaseEntity<CoinEntity>> call, Object error) {

                }
            });
        }
    }

    /**
     * Sign-ins that happen elsewhere update this list and balance without the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SignSucessEvent event) {
        if (event != null) {
            signSucessNotify(false, "");
        }
    }


    /**
     * 微信登录成功后去请求登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent mEvent) {
        // The loading dialog is dismissed for every LoginEvent, including ones this screen did not
        // start.
        mLoadingDialog.dismiss();
        CustomLog.e("getPlatformInfo=" + mEvent.toString());
        // Only logins started by a tap on this screen (isClickLogin) continue; a successful auth
        // with a code goes on to the server login, and a failed auth resets the flag and toasts
        // the message.
        if (isClickLogin) {
            if (mEvent.isAuthSucess()) {
                String code = mEvent.getLoginCode();
                if (code != null) {
                    weixinLogin(code);
                }
            } else {
                isClickLogin = false;
                Toasty.normal(this, mEvent.getMsg()).show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginSucessEvent event) {
        if (event != null) {
            // The activity also receives the LoginSucessEvent it posts itself from wxCallBack, so
            // this is where the header, balance and login-specific sign info refresh after any
            // login.
            isLogin = event.isLogin();
            checkLoginState(isLogin);
            mPresenter.getAccountInfo();
            mPresenter.geLogintSignInfo();
            // Finishes an invitation tap made while logged out: the saved link is opened once and
            // the pending flag is cleared first so it cannot fire twice.
            if(isLogin && jumpTaskInvitation){
                jumpTaskInvitation = false;
                jumpInvitationTask(jumplink);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ExchangeSucessEvent event) {
        if (event != null) {
            try {
                mPresenter.getAccountInfo();
            } catch (Exception e) {

            }
        }
    }

    /**
     * 初始化监听器
     */
    private View.OnClickListener mLoginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The login dialog marks the WeChat option with no tag; integer tags 3 and 4 select QQ
            // and Sina, and any other tag does nothing.
            if (v.getTag() == null) {
                isClickLogin = true;
                // 微信登陆
                mLoadingDialog.show();
                wxLogin();
            } else {
                int position = (int) v.getTag();
                switch (position) {
                    case 3:
                        isClickLogin = true;
                        loginOtherStyle(SHARE_MEDIA.QQ);
                        break;
                    case 4:
                        isClickLogin = true;
                        loginOtherStyle(SHARE_MEDIA.SINA);
                        break;
                }
            }
        }
    };
    /**
     * wx callBack
     */
    private Ku6NetWorkCallBack<BaseEntity<UserInfoEntity>> wxCallBack = new Ku6NetWorkCallBack<BaseEntity<UserInfoEntity>>() {
        // Shared by the WeChat, WiFi, QQ and Sina logins. On err 0 it stores the user and posts
        // LoginSucessEvent(true). A non-zero err only toasts the server message when there is one.
        // Every outcome dismisses the loading dialog and clears isClickLogin.
        @Override
        public void onSucess(Call<BaseEntity<UserInfoEntity>> call, BaseEntity<UserInfoEntity> response) {
            mLoadingDialog.dismiss();
            isClickLogin = false;
            if (response != null) {
                CustomLog.e("getPlatformInfo=" + response);
                if (response.getErr() == 0) {
                    UserInfoManager.getInstance().setUserInfo(response.getData());
                    EventBus.getDefault().post(new LoginSucessEvent(true));
                    ConsultationManager.rechargeCoinLogin();
                    Tools.showLoginSucess();
                } else {
                    if (response.getMsg() != null) {
                        Toasty.normal(TaskCenterActivity.this, response.getMsg()).show();
                    }
                }
            }
        }

        @Override
        public void onFail(Call<BaseEntity<UserInfoEntity>> call, Object error) {
            mLoadingDialog.dismiss();
            isClickLogin = false;
            Tools.showLoginFail();
        }
    };
    /**
     * Set when the user starts a login from this screen and cleared on each failure or completion
     * path; the login event handlers ignore events while it is false.
     */
    private boolean isClickLogin;
    /**
     * Set, with jumplink, when a logged-out user taps an invitation banner; the jump is replayed
     * after the next successful login.
     */
    private boolean jumpTaskInvitation =false;
    private String jumplink = "";

    /**
     * Raw-typed Bookends wrapper that is set as the RecyclerView adapter; list refreshes go
     * through it.
     */
    private Bookends mBooks;
    /**
     * Given to TaskCenterAdapter; every click it reports opens the login dialog.
     */
    private View.OnClickListener mOnitemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showLoginDialog();
        }
    };

    /**
     * Sends a WeChat auth request asking for user-info scope; the code it yields is used by
     * onMessageEvent(LoginEvent), which calls weixinLogin.
     */
    public void wxLogin() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "zendera_wx_login";
        ZendeRaApplication.mWxApi.sendReq(req);
    }

    /**
     * Without a connection the attempt is abandoned and isClickLogin reset, so a later LoginEvent
     * is not acted on.
     */
    public void weixinLogin(String code) {
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            mLoadingDialog.show();
            ConsultationManager.loginWX(code, wxCallBack);
        } else {
            isClickLogin = false;
            Tools.showNetWorkTip();
        }
    }

    /**
     * The login dialog is built once and reused; later calls only show it again.
     */
    public void showLoginDialog() {
        if (mLoginDialog == null) {
            mLoginDialog = DialogManager.getInstance().getLoginSelectDialog(this, mLoginClickListener);
        }
        if (mLoginDialog != null) {
            mLoginDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WkLoginEvent mEvent) {
        // Same gate as the WeChat path: the WiFi auth code is used only for a login started here,
        // and a failure resets the flag.
        if (isClickLogin && mEvent != null) {
            if (mEvent.isSucess) {
                loginWifi(mEvent.mAuthCode);
            } else {
                isClickLogin = false;
                Tools.showLoginFail();
            }
        }
    }

    /**
     * Same connection check and shared callback as the other login methods, using the WiFi auth
     * token.
     */
    public void loginWifi(String cmToken) {
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            mLoadingDialog.show();
            ConsultationManager.loginWifi(cmToken, wxCallBack);
        } else {
            isClickLogin = false;
            Tools.showNetWorkTip();
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the UMeng SDK, which the QQ and Sina authorizations in
        // loginOtherStyle need to deliver their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public void loginOtherStyle(SHARE_MEDIA platform) {
        try {
            // Forces authorization before fetching the platform profile. Any exception while
            // setting up is swallowed, which leaves isClickLogin set.
            UMShareConfig config = new UMShareConfig();
            config.isNeedAuthOnGetUserInfo(true);
            UMShareAPI.get(this).setShareConfig(config);
            UMShareAPI.get(this).getPlatformInfo(TaskCenterActivity.this, platform, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                    CustomLog.e("qq授权 1= ");
                }

                @Override
                public void onComplete(SHARE_MEDIA platformInner, int action, Map<String, String> data) {
                    // QQ sends the whole returned map to the server as JSON, while Sina sends only
                    // the icon, gender, screen name and uid fields; other platforms are ignored.
                    if (platformInner == SHARE_MEDIA.QQ) {
                        Gson gson = new Gson();
                        CustomLog.e("qq授权 2= " + gson.toJson(data));
                        loginQQ(gson.toJson(data));
                    } else if (platformInner == SHARE_MEDIA.SINA) {
                        String iconurl = data.get("iconurl");
                        String gender = data.get("gender");
                        String screen_name = data.get("screen_name");
                        String uid = data.get("uid");
                        loginSina(iconurl, gender, screen_name, uid);
                    }
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    CustomLog.e("qq授权 3= " + throwable.toString());
                    Tools.showLoginFail();
                    isClickLogin = false;
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                    CustomLog.e("qq授权 4= ");
                    Tools.showLoginFail();
                    isClickLogin = false;
                }
            });
        }catch (Exception e){

        }
    }

    /**
     * Both social logins go through the network check before calling the server with the shared
     * wxCallBack.
     */
    public void loginQQ(String qqinfo) {
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            mLoadingDialog.show();
            ConsultationManager.loginQQ(qqinfo, wxCallBack);
        } else {
            isClickLogin = false;
            Tools.showNetWorkTip();
        }
    }

    /**
     * The argument order changes here: screen_name is passed before gender in the server call.
     */
    public void loginSina(String iconurl, String gender, String screen_name, String uid) {
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            mLoadingDialog.show();
            ConsultationManager.loginSina(iconurl, screen_name, gender, uid, wxCallBack);
        } else {
            isClickLogin = false;
            Tools.showNetWorkTip();
        }
    }
    /**
     * Looks the URL up in a cache of weak references first. On a miss it fetches the bitmap with
     * Glide as a preload, so no view target is bound, and sets the image from the listener itself.
     */
    private void loadImageView(String url, ImageView imageView){
        WeakReference<Bitmap> weakReference = invitationBitmap.get(url);
        if(weakReference!=null && weakReference.get()!=null){
            LogUtils.debug("invite","从缓存拿到图片");
            Bitmap bitmap = weakReference.get();
            imageView.setImageBitmap(bitmap);
        }else{
            // Uses the application context, so the request is not tied to this activity's
            // lifecycle.
            Glide.with(ZendeRaApplication.getInstance()).asBitmap().load(url).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    if (resource != null) {
                        // Rescales to the screen width while keeping the aspect ratio: a 540x200
                        // image on a 1080-wide screen becomes 1080x400 (200*1080/540). The scaled
                        // copy is what gets cached and displayed.
                        int showWidth = DisplayUtil.getScreenWidth(TaskCenterActivity.this);
                        try {
                            if (showWidth!= resource.getWidth()) {
                                resource = Bitmap.createScaledBitmap(resource, showWidth, resource.getHeight()*showWidth/resource.getWidth(), true);
                            }
                            if (resource != null) {
                                WeakReference<Bitmap> weakReference = new WeakReference<Bitmap>(resource);
                                invitationBitmap.put(url, weakReference);
                                imageView.setImageBitmap(resource);
                            }
                        } catch (Exception efdf) {
                        }
                    }
                    // Returning false lets Glide go on with its normal handling of the preload
                    // after the listener has set the image.
                    return false;
                }
            }).preload();
        }
    }

    /**
     * Weak values let the scaled banners be reclaimed under memory pressure, and a cleared entry
     * just triggers a fresh load.
     */
    private HashMap<String, WeakReference<Bitmap>> invitationBitmap = new HashMap<String,WeakReference<Bitmap>>();
    /**
     * Drives the banner rotation; onDestroy removes all of its callbacks.
     */
    private Handler mHandler = new Handler();
    /**
     * Shows one image and reschedules itself with the next index forever, wrapping to 0 at the
     * end. For three images, starting at 1, the order is 1, 2, 0, 1, and so on. Each step waits
     * interval milliseconds.
     */
    private void startRefreshImage(int index, List<String> data, ImageView imageView, int interval){
        if(index>=data.size()){
            index = 0;
        }
        loadImageView(data.get(index),imageView);
        int finalIndex = index+1;
        // Each run posts the next one, so the loop only ends when mHandler's callbacks are
        // removed.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startRefreshImage(finalIndex,data,imageView,interval);
            }
        },interval);
    }

    private int invitationTaskIndex = 0;

    private void showInvitationTask(List<InvitationTaskEntity> data,int index){
        // The container is cleared and rebuilt on each call, but rotation runnables already posted
        // to mHandler are not removed.
        cacheInvitationTaskEntities = data;
        invite_friend_ll.removeAllViews();
        boolean isShow = false;
        for(int i=0;i<data.size();i++){
            // Only entries with display equal to 1 and at least one image get a banner, and the
            // first image is shown at once.
            if(data.get(i).getDisplay()==1 && data.get(i).getEntry_img()!=null && data.get(i).getEntry_img().size()>0) {
                isShow = true;
                View view = LayoutInflater.from(ZendeRaApplication.getInstance()).inflate(R.layout.item_task_invite, null, false);
                ImageView imageView = view.findViewById(R.id.invite_friend_iv);
                loadImageView(data.get(i).getEntry_img().get(0), imageView);
                invite_friend_ll.addView(view);
                // The loop index is copied into a final local so the click handler and rotation
                // runnable read the right entry.
                int finalIndex1 = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(UserInfoManager.getInstance().isLogin()) {
                            jumpInvitationTask(data.get(finalIndex1).getJump_scheme());
                        }else{
                            showLoginDialog();
                            jumplink = data.get(finalIndex1).getJump_scheme();
                            jumpTaskInvitation = true;
                        }
                    }
                });
                // Rotation starts only with two or more images; its first step, one interval
                // later, shows image 1 because image 0 is already loaded.
                if(data.get(i).getEntry_img().size()>1){
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startRefreshImage(1,data.get(finalIndex1).getEntry_img(),imageView,data.get(finalIndex1).getInterval_milliseconds());
                        }
                    },data.get(i).getInterval_milliseconds());
                }
            }
        }
        // The separator is whitened and the container shown only when at least one banner was
        // added.
        if(isShow) {
            invite_top_seperator_vv.setBackgroundColor(Color.WHITE);
            invite_friend_ll.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CoinRechanngeSucessEvent event) {
        try {
            // Adds the recharged coins to the balance on screen without refetching: 120 shown plus
            // 30 recharged becomes 150. A non-numeric label makes parseInt throw, and the
            // swallowed exception leaves the label as it was.
            if (event != null && event.coinRechanngeEntity != null && mTv_tv_today_coin!=null) {
                int moneyInt = event.coinRechanngeEntity.coin;
                String todayCoin = mTv_tv_today_coin.getText().toString();
                int todayCoinInt = Integer.parseInt(todayCoin);
                todayCoinInt = moneyInt+todayCoinInt;
                todayCoin = ""+todayCoinInt;
                mTv_tv_today_coin.setText(todayCoin);
            }
        }catch (Exception e){

        }
    }

    @Override
    public void changeTheme() {
        super.changeTheme();
        if (mTextualView != null) {
            // The notice bar takes the status-bar color of the current theme; the null check
            // covers calls made before injection has bound the view.
            mTextualView.setBackgroundColor(Color.parseColor(ThemeManager.mCurrentThemeStatusBar_color));
        }
    }
}
