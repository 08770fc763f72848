/*
 * Runs a fortune-stick drawing screen. The user toggles up to four category chips, starts a draw
 * and watches a shake animation, then sees the drawn stick's title and can open its detail page.
 * The first draw of a calendar day is free. Later draws that day need a logged-in user, and either
 * spend coins after a server-side balance check or start from a rewarded-video event. Every draw
 * runs through chouLingqian, which picks a random id on a worker thread, looks it up in a local
 * SQLite database, saves a history record and posts the result back to the screen after a delay.
 * The category flags, the cached database and the login-in-progress flag are shared by click
 * handlers, network callbacks and EventBus subscribers.
 */
package com.zendera.rili.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.CoinRechangeManager;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.Manager.NotificationManager;
import com.zendera.rili.Manager.SchemeSwitchManager;
import com.zendera.rili.Manager.ThreadPoolManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.R;
import com.zendera.rili.ad.AdManager;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.constant.CoinType;
import com.zendera.rili.datarecord.Uploader;
import com.zendera.rili.entity.AccountInfoEntity;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.CoinEntity;
import com.zendera.rili.entity.CoinRechanngeEntity;
import com.zendera.rili.entity.LingQianCollectEntity;
import com.zendera.rili.entity.LingqianEntity;
import com.zendera.rili.entity.NotifyEntity;
import com.zendera.rili.entity.QianIndexEntity;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.event.LoginEvent;
import com.zendera.rili.event.LoginSucessEvent;
import com.zendera.rili.event.VideoAwardQianEvent;
import com.zendera.rili.event.WkLoginEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.sqlite.DBManager;
import com.zendera.rili.ui.base.BaseLoginActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.DateTimeUtils;
import com.zendera.rili.utils.EventUploadUtils;
import com.zendera.rili.utils.LingQianRendom;
import com.zendera.rili.utils.LogUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.dialog.EventDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import es.dmoral.toasty.Toasty;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;
import org.joda.time.Duration;

import retrofit2.Call;

/**
 * 求灵签
 */

public class LingQianChouActivity extends BaseLoginActivity {
    /**
     * Category selections flipped by the four chips; isSelect_caifu starts true. Their values at
     * draw time decide what the history record stores, what the detail page receives and which
     * analytics label is sent.
     */
    private boolean isSelect_caifu = true;
    private boolean isSelect_shiye = false;
    private boolean isSelect_yinyuan = false;
    private boolean isSelect_jiankang = false;


    /**
     * Opened on the first draw and reused for every later draw; closed in onDestroy.
     */
    private SQLiteDatabase mLingQianDataBase;
    private DBManager mDBManager;

    @FindViewById(R.id.lingqian_qiu_caifu_fl)
    private FrameLayout mTv_qiu_caifu_fl;
    @FindViewById(R.id.lingqian_qiu_caifu)
    private TextView mTv_qiu_caifu;
    @FindViewById(R.id.lingqian_qiu_caifu_iv)
    private ImageView mTv_qiu_caifu_iv;


    @FindViewById(R.id.lingqian_qiu_shiye_fl)
    private FrameLayout mTv_qiu_shiye_fl;
    @FindViewById(R.id.lingqian_qiu_shiye)
    private TextView mTv_qiu_shiye;
    @FindViewById(R.id.lingqian_qiu_shiye_iv)
    private ImageView mTv_qiu_shiye_iv;


    @FindViewById(R.id.lingqian_qiu_yinyuan_fl)
    private FrameLayout mTv_qiu_yinyuan_fl;
    @FindViewById(R.id.lingqian_qiu_yinyuan)
    private TextView mTv_qiu_yinyuan;
    @FindViewById(R.id.lingqian_qiu_yinyuan_iv)
    private ImageView mTv_qiu_yinyuan_iv;


    @FindViewById(R.id.lingqian_qiu_jiankang_fl)
    private FrameLayout mTv_qiu_jiankang_fl;
    @FindViewById(R.id.lingqian_qiu_jiankang)
    private TextView mTv_qiu_jiankang;
    @FindViewById(R.id.lingqian_qiu_jiankang_iv)
    private ImageView mTv_qiu_jiankang_iv;


    @FindViewById(R.id.lingqian_chou_dialog)
    private View mDialog_chou;
    @FindViewById(R.id.lingqian_jie_dialog)
    private View mDialog_jie;
    @FindViewById(R.id.huangdaxian_desc_dialog)
    private View mDialog_huangdaxian_desc;

    @FindViewById(R.id.dialog_lingqian_animate)//抽签动画
    private ImageView mIv_chou_animate;
    @FindViewById(R.id.hdx_shen_iv)//关注皇大仙
    private ImageView hdx_shen_iv;
    @FindViewById(R.id.hdx_shen_iv2)//关注皇大仙
    private ImageView hdx_shen_iv2;
    /**
     * Frame animation taken from the background of the draw-dialog image in initChouView.
     * startChouAnimate starts it; it stops when the result appears or when stopChou runs.
     */
    private AnimationDrawable mChouAnimate;
    @FindViewById(R.id.dialig_jieqian_title)//解签标题头
    private TextView mTv_jie_title;
    @FindViewById(R.id.dialig_jieqian_btn)//解签按钮
    private ImageView mIv_btn_jie;

    @FindViewById(R.id.btn_jieqian_lose)//退出按钮
    private ImageView mIv_jie_close;
    @FindViewById(R.id.iv_close_introduce)//退出按钮
    private ImageView mIv_desc_close;

    @FindViewById(R.id.lingqian_start_chou)//立即求签
    private FrameLayout mFl_start_chou;
    @FindViewById(R.id.lingqian_animate)//签筒
    private ImageView mIv_lingqian_animate;
    @FindViewById(R.id.title_back)//返回
    private ImageView mIv_back;
    @FindViewById(R.id.qian_tip)//文案
    private TextView mTv_tip;
    @FindViewById(R.id.qian_collect_tv)
    private TextView qian_collect_tv;
    /**
     * Midnight of the last stored draw time, recomputed on each isAlreadyQiu call.
     */
    private DateTime lastQiuTime;
    String format_tip = "每日首次求签免费，继续求签每次消耗%1$s金币";
    /**
     * Coin price of a paid draw, copied from the cached coin config in initView. It stays 0 when
     * that config or its use_huangdaxian entry is missing, and then any balance passes the check
     * in getAccountInfo.
     */
    private int consume_coin;
    private Dialog mLoadingDialog;
    private SoundPool pool;
    private Dialog mLoginDialog;
    /**
     * Passed to chouLingqian so the delayed success step can report the video-rewarded case (2)
     * with an extra event.
     */
    private int mQiuLingQianStyle = 0;//0:普通求签 1:金币求签 2:视频求签
    /**
     * Set only when the user picks a login option on this screen. The login event handlers act
     * only while it is true, so login events posted for other screens are ignored here. Failure
     * paths and the shared login callback clear it.
     */
    private boolean isClickLogin;
    /**
     * Entry-point label read from the launching Intent; never null after initView. It is attached
     * to the draw-success event.
     */
    private String source = "";
    /**
     * Follow-button config from the last successful syncIndexConfig. It stays null until a reply
     * arrives, and while null the follow button in the description overlay is hidden.
     */
    QianIndexEntity qianIndexEntity = null;


    /**
     * Puts the source label into the Intent extras under "source", which initView reads back. It
     * then records two open events with the same label.
     */
    public static void startActivity(Context context, String sourse) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("source", sourse);
        intent.putExtras(bundle);
        intent.setClass(context, LingQianChouActivity.class);
        context.startActivity(intent);
        EventUploadUtils.uploadSourceAction(context, "event_open_qian", sourse);
        Uploader.onEventSource("jsrl_main_openqian", sourse);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_lingqian_chou;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        // Injection must run first: the annotated view fields are null until it binds them, and
        // every following line uses them.
        InijectUtils.inject(this);
        if (getIntent() != null) {
            source = getIntent().getStringExtra("source");
            // Replaced with an empty string so the analytics calls that take source never receive
            // null.
            if (source == null) {
                source = "";
            }
        }
        initChouView();
        initDescView();
        initJieView();
        qian_collect_tv.setOnClickListener(this);
        mIv_back.setOnClickListener(this);
        mFl_start_chou.setOnClickListener(this);
        mIv_lingqian_animate.setOnClickListener(this);
        mTv_qiu_caifu_fl.setOnClickListener(this);
        mTv_qiu_shiye_fl.setOnClickListener(this);
        mTv_qiu_yinyuan_fl.setOnClickListener(this);
        mTv_qiu_jiankang_fl.setOnClickListener(this);

        if (SharePreferenceUtils.getInstance().getCoinConfig() != null && SharePreferenceUtils.getInstance().getCoinConfig().use_huangdaxian != null) {
            consume_coin = SharePreferenceUtils.getInstance().getCoinConfig().use_huangdaxian.coin;
        }

        // One loading dialog instance is created here and reused by showLoadingDialog and
        // hideLoadingDialog for every network step on this screen.
        mLoadingDialog = DialogManager.getInstance().getLoadingDialog(this);
        // The rewarded video is preloaded only when the feature flag is on, so it can be ready
        // when the insufficient-coin dialog offers it.
        if (GlobalConfigManager.getInstance().isRewardVideoQianOpen()) {
            AdManager.loadRewardVideoAd(this, GlobalConfigManager.getInstance().getQianRewardAd());
        }
        //打点统计
        EventUploadUtils.uploadAction(LingQianChouActivity.this, "event_display_qian");
        // First fetch of the follow config; later fetches come from onResume.
        syncIndexConfig();
    }

    //皇大仙配置
     private void syncIndexConfig() {
        // Fetches the follow config and sets up the follow button shown beside the result. The
        // image reflects is_follow_hdx, where 1 gives the followed image and any other value the
        // other one. A click resolves the config's deeplink into a NotifyEntity and navigates
        // through SchemeSwitchManager. A reply with a non-zero err leaves the button unchanged; a
        // null payload or a failed request hides it.
        ConsultationManager.qianIndexConfig(new Ku6NetWorkCallBack<BaseEntity<QianIndexEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<QianIndexEntity>> call, BaseEntity<QianIndexEntity> qianIndexEntity) {
                if (qianIndexEntity != null && qianIndexEntity.getErr() == 0) {
                    LingQianChouActivity.this.qianIndexEntity = qianIndexEntity.getData();
                    if (LingQianChouActivity.this.qianIndexEntity != null) {
                        if (LingQianChouActivity.this.qianIndexEntity.is_follow_hdx == 1){
                            hdx_shen_iv2.setImageResource(R.mipmap.do_follow_hdx_btn_1);
                        }else {
                            hdx_shen_iv2.setImageResource(R.mipmap.do_follow_hdx_btn_0);
                        }
                        hdx_shen_iv2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reads the field at click time, so a newer config from a later
                                // sync is used even though this listener was set earlier.
                                Uri uri = Uri.parse(LingQianChouActivity.this.qianIndexEntity.deeplink);
                                if (uri != null) {
                                    NotifyEntity entity = NotificationManager.jumpActivity(uri);
                                    if (entity != null) {
                                        entity.setTitle(entity.getTitle());
                                        SchemeSwitchManager.switchActivity(LingQianChouActivity.this, entity, "求灵签解签页");
                                    }

                                }
                            }
                        });
                        hdx_shen_iv2.setVisibility(View.VISIBLE);

                    }else{
                        hdx_shen_iv2.setVisibility(View.GONE);

                    }
                }
            }

            @Override
            public void onFail(Call<BaseEntity<QianIndexEntity>> call, Object o) {
                  hdx_shen_iv2.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        // Single dispatcher for every view registered with this activity as listener. The four
        // chip cases only flip their flag and repaint that chip, so any combination can be
        // selected, including none.
        switch (v.getId()) {
            case R.id.title_back:
                SchemeSwitchManager.switchHome(this);
                break;
            case R.id.lingqian_qiu_caifu_fl:
                if (isSelect_caifu) {
                    isSelect_caifu = false;
                } else {
                    isSelect_caifu = true;
                }

                setQiuViewBg(mTv_qiu_caifu_fl, mTv_qiu_caifu_iv, isSelect_caifu);
                break;
            case R.id.lingqian_qiu_shiye_fl:
                if (isSelect_shiye) {
                    isSelect_shiye = false;
                } else {
                    isSelect_shiye = true;

                }
                setQiuViewBg(mTv_qiu_shiye_fl, mTv_qiu_shiye_iv, isSelect_shiye);
                break;
            case R.id.lingqian_qiu_yinyuan_fl:
                if (isSelect_yinyuan) {
                    isSelect_yinyuan = false;
                } else {
                    isSelect_yinyuan = true;

                }
                setQiuViewBg(mTv_qiu_yinyuan_fl, mTv_qiu_yinyuan_iv, isSelect_yinyuan);
                break;
            case R.id.lingqian_qiu_jiankang_fl:
                if (isSelect_jiankang) {
                    isSelect_jiankang = false;
                } else {
                    isSelect_jiankang = true;

                }
                setQiuViewBg(mTv_qiu_jiankang_fl, mTv_qiu_jiankang_iv, isSelect_jiankang);
                break;


            case R.id.lingqian_start_chou://求签
                // Daily rule: when no draw is recorded for today, the draw is free (style 0) and
                // needs no login. Otherwise a logged-in user goes through the coin balance check,
                // and an anonymous user gets the login choice dialog.
                if (!isAlreadyQiu()) {//当天未求
                    startChouAnimate();
                    mQiuLingQianStyle = 0;
                    chouLingqian(mQiuLingQianStyle);
                    if (isAlreadyQiu() && SharePreferenceUtils.getInstance().getCoinConfig() != null && SharePreferenceUtils.getInstance().getCoinConfig().use_huangdaxian != null) {
                        int coin = SharePreferenceUtils.getInstance().getCoinConfig().use_huangdaxian.coin;
                    }
                    EventUploadUtils.uploadSourceAction(LingQianChouActivity.this, "event_click_chou_qian", "当天未求");

                } else {//当天已求
                    if (UserInfoManager.getInstance().isLogin()) {//已登录则查询金币
                        // Disabled so repeated taps cannot start several balance checks at once.
                        // getAccountInfo, its dialogs' dismiss listeners and its failure paths
                        // enable it again.
                        mFl_start_chou.setEnabled(false);
                        getAccountInfo();
                        EventUploadUtils.uploadSourceAction(LingQianChouActivity.this, "event_click_chou_qian", "当天已求已登录");
                    } else {

                        // Option clicks in this dialog go to mLoginClickListener, which starts the
                        // chosen login flow and sets isClickLogin.
                        mLoginDialog = DialogManager.getInstance().getLoginSelectDialog(this, mLoginClickListener);
                        if (mLoginDialog != null) {
                            mLoginDialog.show();
                        }
                        EventUploadUtils.uploadSourceAction(LingQianChouActivity.this, "event_click_chou_qian", "当天已求未登录");
                    }
                }

                break;
            case R.id.btn_jieqian_lose:
                mDialog_jie.setVisibility(View.GONE);
                break;
            case R.id.iv_close_introduce:
                mDialog_huangdaxian_desc.setVisibility(View.GONE);
                break;
            case R.id.qian_collect_tv:
                LingQianListActivity.startActivity(this);
                EventUploadUtils.uploadAction(LingQianChouActivity.this, "event_qian_history_record");
                break;
            case R.id.lingqian_animate:
                // The description overlay opens only when neither the draw animation nor the
                // result dialog is showing, so tapping the stick container during a draw does
                // nothing.
                if (mDialog_jie.getVisibility() != View.VISIBLE && mDialog_chou.getVisibility() != View.VISIBLE) {
                    mDialog_huangdaxian_desc.setVisibility(View.VISIBLE);
                    // Until a config has arrived the follow button stays hidden. Its click
                    // navigates through the deeplink and then closes the overlay.
                    if (qianIndexEntity != null) {
                        hdx_shen_iv.setVisibility(View.VISIBLE);
                        if (qianIndexEntity.is_follow_hdx == 1){
                            hdx_shen_iv.setImageResource(R.mipmap.do_follow_hdx_btn_1);
                        }else{
                            hdx_shen_iv.setImageResource(R.mipmap.do_follow_hdx_btn_0);
                        }
                        hdx_shen_iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Uri uri = Uri.parse(qianIndexEntity.deeplink);
                                if (uri != null) {
                                    NotifyEntity entity = NotificationManager.jumpActivity(uri);
                                    if (entity != null) {
                                        entity.setTitle(entity.getTitle());
                                        SchemeSwitchManager.switchActivity(LingQianChouActivity.this, entity, "求灵签解签页");
                                    }

                                }
                                mDialog_huangdaxian_desc.setVisibility(View.GONE);
                            }
                        });

                    }else {
                        hdx_shen_iv.setVisibility(View.GONE);
                    }
                }


                break;
        }
    }

    private void initChouView() {
        // The layout must give this image view an AnimationDrawable background; the cast fails
        // otherwise.
        mChouAnimate = (AnimationDrawable) mIv_chou_animate.getBackground();
        // Making the overlay clickable lets it take taps so they do not reach the views under it.
        // widgetClick has no case for its id, so the tap itself does nothing.
        mDialog_chou.setOnClickListener(this);


    }

    private void initJieView() {
        mDialog_jie.setOnClickListener(this);
    }

    private void setJieData(final LingqianEntity lingqian) {
        if (lingqian != null) {
            // The vertical title is built from the first two characters of getXiongji, so that
            // value needs at least two characters. A title starting "AB" becomes "A", "B" and 签 on
            // three lines.
            String title = lingqian.getXiongji();
            char caijian = title.charAt(0);
            char wushen = title.charAt(1);
            mTv_jie_title.setText(caijian + "\n" + wushen + "\n签");

            // The detail button listener is replaced on each result, so it always captures the
            // entity of the latest draw.
            mIv_btn_jie.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog_jie.setVisibility(View.GONE);

                    // Builds the label in the fixed order yinyuan, caifu, shiye, jiankang. With
                    // isSelect_caifu and isSelect_shiye set it becomes "_求财富_求事业", and removing
                    // the leading underscore gives "求财富_求事业".
                    String catalogName = "";
                    if (isSelect_yinyuan) {
                        catalogName = catalogName + "" + "_求姻缘";//上报所选的求签类别
                    }
                    if (isSelect_caifu) {
                        catalogName = catalogName + "_求财富";
                    }
                    if (isSelect_shiye) {
                        catalogName = catalogName + "_求事业";
                    }
                    if (isSelect_jiankang) {
                        catalogName = catalogName + "_求健康";
                    }
                    if (catalogName != null && catalogName.startsWith("_")) {
                        catalogName = catalogName.replaceFirst("_", "");
                    }
                    EventUploadUtils.uploadSourceAction(LingQianChouActivity.this, "event_qian_choose_catalog", catalogName);

                    // The flags are passed in caifu, shiye, jiankang, yinyuan order, which differs
                    // from both the field order and the label order above.
                    LingQianDetailActivity.startActivity(LingQianChouActivity.this, lingqian, isSelect_caifu, isSelect_shiye, isSelect_jiankang, isSelect_yinyuan);
                    EventUploadUtils.uploadSourceAction(LingQianChouActivity.this, "event_open_qian_detail", "立即解签");

                }
            });
            // The close button is handled by the btn_jieqian_lose case in widgetClick.
            mIv_jie_close.setOnClickListener(this);
        }
    }

    private void initDescView() {
        mIv_desc_close.setOnClickListener(this);
        mDialog_huangdaxian_desc.setOnClickListener(this);

    }


    /**
     * 设置类别背景样式
     */
    private void setQiuViewBg(View v, View covent, boolean isSelect) {


        // covent is the chip's overlay icon, shown only while selected. Background and icon change
        // in the same call, so they cannot disagree.
        if (isSelect) {
            v.setBackgroundResource(R.drawable.bg_qiu_qian_button_select);
            covent.setVisibility(View.VISIBLE);
        } else {
            v.setBackgroundResource(R.drawable.bg_qiu_qian_button_unselect);
            covent.setVisibility(View.GONE);
        }

    }

    /**
     * 判断当天是否已经求过签了
     */
    private boolean isAlreadyQiu() {

        // Compares calendar days, not 24-hour windows: the stored time and now are both cut to
        // midnight, and the whole-day difference must be zero. A stored time of 15:30 today with
        // now at 09:00 gives the same midnight, so the difference is 0 and the result is true. A
        // stored time of 23:59 yesterday gives minus one day, so the result is false. A missing or
        // empty preference becomes 0, the epoch, which is never today.
        String lastTime = SharePreferenceUtils.getInstance().getStringData("lingqian");
        lastQiuTime = DateTimeUtils.createDateTime(
                Long.parseLong(lastTime == null || "".equals(lastTime) ? "0" : lastTime)
        ).withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).
                withMillisOfSecond(0);
        DateTime nowTime = DateTime.now().withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).
                withMillisOfSecond(0);

        // This argument order makes the duration negative when the last draw is in the past.
        // getStandardDays truncates toward zero, so only a same-day stored time gives 0.
        Duration duration = new Duration(nowTime, lastQiuTime);

        long outDays = duration.getStandardDays();

        return outDays == 0;
    }


    private void startChouAnimate() {
        // The returned SoundPool is kept in a field so the success step or stopChou can release
        // it.
        pool = Tools.playSound(R.raw.qiuqian);
        mDialog_chou.setVisibility(View.VISIBLE);
        mChouAnimate.start();
    }

    /**
     * 求签失败提示
     */
    String result = "求签失败，请稍候再试！";

    /**
     * 求签方法
     *
     * @param style 求签的样式0:普通求签 1:金币求签 2:视频求签
     */
    private void chouLingqian(final int style) {
        // Shared by all three draw styles. The Handler binds to the calling thread's Looper, so
        // this must be called on a thread that has one; callers here include click handlers and
        // main-thread EventBus subscribers. All view work happens in runnables posted back through
        // that Handler. A null lookup or any exception stops the draw visuals and shows the
        // failure toast.
        final Handler mHandler = new Handler();
        ThreadPoolManager.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                try {
                    final int qqid = LingQianRendom.rendom();
                    // Runs on the worker thread at the first draw; the result is cached in both
                    // fields and reused afterwards.
                    if (mDBManager == null && mLingQianDataBase == null) {
                        mDBManager = new DBManager();
                        mLingQianDataBase = mDBManager.DBManager("huangdaxianqian.db", "lingqian.zip");
                    }

                    // The timestamp is saved before the lookup. Once this line runs, the day's
                    // free draw counts as used even if the lookup then returns null.
                    SharePreferenceUtils.getInstance().putStringConfig("lingqian", DateTime.now().getMillis() + "");
                    final LingqianEntity lingqian = mDBManager.quary(mLingQianDataBase, qqid);
                    // The record is filled and saved only when the lookup found a row. It holds
                    // the number, stick number, title, draw time and the four flags as 1 or 0.
                    LingQianCollectEntity lingQianCollectEntity = new LingQianCollectEntity();
                    if (lingqian != null) {
                        lingQianCollectEntity.setTime(System.currentTimeMillis());
                        lingQianCollectEntity.setNum(lingqian.getNum());
                        lingQianCollectEntity.setQianNumber(lingqian.getQiannum());
                        lingQianCollectEntity.setQianTile(lingqian.getXiongji());
                        lingQianCollectEntity.setCaifu(isSelect_caifu ? 1 : 0);
                        lingQianCollectEntity.setYinyuan(isSelect_yinyuan ? 1 : 0);
                        lingQianCollectEntity.setShiye(isSelect_shiye ? 1 : 0);
                        lingQianCollectEntity.setJiankang(isSelect_jiankang ? 1 : 0);
                        lingQianCollectEntity.save();
                        // The result dialog appears 2000 ms later, which keeps the shake animation
                        // on screen for at least that long.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (pool != null) {
                                    pool.release();
                                }
                                mDialog_chou.setVisibility(View.GONE);
                                mChouAnimate.stop();
                                mDialog_jie.setVisibility(View.VISIBLE);
                                setJieData(lingqian);

                                // The success event carries the entry-point label; a style 2 draw
                                // sends one more event for the video reward.
                                Uploader.onEventUnify(LingQianChouActivity.this,
                                        "jxrl_qian_success",
                                        source);
                                //求签成功后根据抽签方式统计

                                if (style == 2) {
                                    Uploader.onEventUnify(LingQianChouActivity.this,
                                            "jxrl_video_award_sucess");

                                }

                            }
                        }, 2000);
                    } else {
                        // A missing row is handled like an exception: the animation and sound stop
                        // and the generic failure text is shown.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                stopChou();
                                Toasty.normal(ZendeRaApplication.getInstance(), result).show();
                            }
                        });
                    }
                } catch (Exception e) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            stopChou();
                            Toasty.normal(ZendeRaApplication.getInstance(), result).show();
                        }
                    });
                }
            }
        });
    }


    /**
     * 扣除金币
     */
    private void coinChou() {
        // Asks the server to charge a draw; only a reply with err 0 starts the paid draw as style
        // 1. On any other reply the draw visuals are reset and the toast shows the server's
        // message, or the generic failure text when that message is null or empty. The start
        // button is enabled again on every outcome.
        ConsultationManager.consumeCoin(CoinType.Lingqian.value, new Ku6NetWorkCallBack<BaseEntity<CoinEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<CoinEntity>> call, BaseEntity<CoinEntity> data) {
                hideLoadingDialog();
                if (data != null && data.getErr() == 0) {
                    startChouAnimate();
                    mQiuLingQianStyle = 1;
                    chouLingqian(mQiuLingQianStyle);
                    mFl_start_chou.setEnabled(true);
                } else {
                    stopChou();
                    mFl_start_chou.setEnabled(true);
                    if (data != null) {
                        String str = data.getMsg();
                        if (str == null || "".equals(str)) {
                            str = result;
                        }
                        Toasty.normal(ZendeRaApplication.getInstance(), str).show();
                    } else {
                        Toasty.normal(ZendeRaApplication.getInstance(), result).show();
                    }
                }
            }

            @Override
            public void onFail(Call<BaseEntity<CoinEntity>> call, Object error) {
                hideLoadingDialog();
                stopChou();
                mFl_start_chou.setEnabled(true);
                Toasty.normal(ZendeRaApplication.getInstance(), result).show();
            }
        });
    }

    /**
     * 抽签异常的时候停止动画
     */
    public void stopChou() {
        // The null checks let this run before the views or the animation exist. Releasing the pool
        // here matches what the success path does.
        if (mDialog_chou != null) {
            mDialog_chou.setVisibility(View.GONE);
        }
        if (mChouAnimate != null) {
            mChouAnimate.stop();
        }
        if (pool != null) {
            pool.release();
        }
    }

    /**
     * 获取账户信息
     */
    public void getAccountInfo() {
        // Checks the balance before a paid draw; without a connection it enables the start button
        // and returns at once. On a good reply it caches the account and compares coin with
        // consume_coin. For example, coin 50 against a price of 20 opens the confirm dialog, while
        // coin 10 opens the insufficient-coin dialog with task, video and recharge options.
        if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
            mFl_start_chou.setEnabled(true);
            Toasty.normal(LingQianChouActivity.this, "网络不给力，请稍候再试").show();
            return;
        }
        showLoadingDialog();
        ConsultationManager.getAccountInfo(new Ku6NetWorkCallBack<BaseEntity<AccountInfoEntity>>() {

            @Override
            public void onSucess(Call<BaseEntity<AccountInfoEntity>> call, final BaseEntity<AccountInfoEntity> data) {
                hideLoadingDialog();
                // A reply that fails these checks skips both dialogs and does nothing further.
                if (data != null && data.getErr() == 0 && data.getData() != null) {
                    SharePreferenceUtils.getInstance().putAccountEntity(data.getData());
                    //金币是否足够消耗
                    if (data.getData().coin >= consume_coin) {
                        //金币充足弹窗
                        Dialog dialog = DialogManager.getInstance().getLingqianPayDialog(LingQianChouActivity.this, data.getData().coin, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (view.getId() == R.id.dialog_cancle) {
                                    //统计:取消
                                    EventUploadUtils.uploadSourceAction(LingQianChouActivity.this, "event_qian_enough_coin_dialog_close", "不求了");

                                } else {
                                    // isFinishing stops the loading dialog and the paid draw from
                                    // starting once the activity has begun to close.
                                    if (!isFinishing()) {
                                        showLoadingDialog();
                                        coinChou();
                                        //统计:继续求签
                                        EventUploadUtils.uploadSourceAction(LingQianChouActivity.this, "event_qian_enough_coin_dialog_close", "继续求签");
                                    }
                                }
                            }
                        }, new EventDialog.EventListener() {
                            @Override
                            public void dismissWithOutsideClick() {
                                EventUploadUtils.uploadSourceAction(LingQianChouActivity.this, "event_qian_enough_coin_dialog_close", "点击对话框外取消");

                            }

                            @Override
                            public void dismissWithBackkey() {
                                EventUploadUtils.uploadSourceAction(LingQianChouActivity.this, "event_qian_enough_coin_dialog_close", "点击返回键取消");
                            }
                        });
                        // Each dialog enables the start button when dismissed, whether by a
                        // button, an outside tap or the back key.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                mFl_start_chou.setEnabled(true);
                            }
                        });
                        if (!isFinishing()) {
                            dialog.show();
                            //统计:弹框展示
                            EventUploadUtils.uploadAction(LingQianChouActivity.this, "event_qian_enough_coin_dialog");
                        }
                    } else {
                        //金币不足弹窗
                        Dialog dialog = DialogManager.getInstance().getLingqianPayFailDialog(LingQianChouActivity.this, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Enabled first, because every option in this dialog ends the
                                // current attempt.
                                mFl_start_chou.setEnabled(true);
                                int id = view.getId();
                                if (id == R.id.dialog_task || id == R.id.dialog_task2) {
                                    TaskCenterActivity.startActivity(LingQianChouActivity.this, "求灵签");
                                    //统计:做任务赚金币
                                    EventUploadUtils.uploadSourceAction(LingQianChouActivity.this, "event_qian_insufficient_coin_dialog_close", "做任务赚金币");

                                } else if (id == R.id.view_video_ll) {
                                    RewardVideoActivity.startActivity(LingQianChouActivity.this, 2);
                                    //统计:看视频继续求签
                                    EventUploadUtils.uploadSourceAction(LingQianChouActivity.this, "event_qian_insufficient_coin_dialog_close", "视频继续求签");
                                } else if (id == R.id.dialog_cancle) {
                                    //统计:图片关闭
                                    EventUploadUtils.uploadSourceAction(LingQianChouActivity.this, "event_qian_insufficient_coin_dialog_close", "图片关闭");

                                } else if (id == R.id.dialog_canel2) {
                                    //弹出充值页面
                                    coinRechange(data.getData().
                                            coin, consume_coin);
                                    //统计:关闭
                                    EventUploadUtils.uploadSourceAction(LingQianChouActivity.this, "event_qian_insufficient_coin_dialog_close", "关闭");

                                }
                            }
                        }, consume_coin, data.getData().coin, AdManager.checkRewardVideo(LingQianChouActivity.this, GlobalConfigManager.getInstance().getQianRewardAd()), new EventDialog.EventListener() {
                            @Override
                            public void dismissWithOutsideClick() {
                                EventUploadUtils.uploadSourceAction(LingQianChouActivity.this, "event_qian_insufficient_coin_dialog_close", "点击对话框外取消");

                            }

                            @Override
                            public void dismissWithBackkey() {
                                EventUploadUtils.uploadSourceAction(LingQianChouActivity.this, "event_qian_insufficient_coin_dialog_close", "点击返回键取消");

                            }
                        });
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                mFl_start_chou.setEnabled(true);
                            }
                        });

                        if (!isFinishing()) {
                            dialog.show();
                            //统计:弹框展示
                            EventUploadUtils.uploadAction(LingQianChouActivity.this, "event_qian_insufficient_coin_dialog");
                        }
                    }
                }

            }

            @Override
            public void onFail(Call<BaseEntity<AccountInfoEntity>> call, Object error) {
                // A failed balance request only clears the loading state and enables the start
                // button; no toast is shown.
                hideLoadingDialog();
                mFl_start_chou.setEnabled(true);
            }
        });
    }


    /**
     * 监听点击事件
     */
    private View.OnClickListener mLoginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A view without a tag is the WeChat option, which shows the loading dialog and sends
            // the auth request. Tags 3 and 4 choose QQ and Sina through the share SDK, and any
            // other tag does nothing.
            if (v.getTag() == null) {//微信登录
                isClickLogin = true;
                showLoadingDialog();
                wxLogin();
            } else {
                // The tag must be an Integer; the cast unboxes it and throws if the tag holds
                // another type.
                int style = (int) v.getTag();
                switch (style) {
                    case 3://qq登录
                        isClickLogin = true;
                        loginOtherStyle(SHARE_MEDIA.QQ);
                        break;

                    case 4://微博登录
                        isClickLogin = true;
                        loginOtherStyle(SHARE_MEDIA.SINA);
                        break;

                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Closes the database opened by the first draw; if the user never drew, nothing was
        // opened.
        if (mLingQianDataBase != null) {
            mLingQianDataBase.close();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoAwardQianEvent(VideoAwardQianEvent event) {
        // Starts a style 2 draw without checking the daily rule or the balance. It also re-enables
        // the start button that the balance check disabled.
        startChouAnimate();
        mQiuLingQianStyle = 2;
        chouLingqian(mQiuLingQianStyle);
        mFl_start_chou.setEnabled(true);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent event) {
        // The loading dialog is hidden for every event, but the rest runs only when this screen
        // started the login. A successful auth with a code continues to the server login; a failed
        // one clears the flag and shows the event's message.
        hideLoadingDialog();

        if (isClickLogin) {
            CustomLog.e("getPlatformInfo=" + event.toString());
            if (event.isAuthSucess()) {
                String loginCode = event.getLoginCode();
                if (loginCode != null) {
                    weixinLogin(loginCode);
                }
            } else {
                isClickLogin = false;
                Toasty.normal(LingQianChouActivity.this, event.getMsg()).show();
            }

        }
    }


    @Override
    public void wxLogin() {
        // Scope and state are set on the request before it is sent through the application's
        // shared API object.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "zendera_wx_login";
        ZendeRaApplication.mWxApi.sendReq(req);
    }

    @Override
    public void weixinLogin(String code) {
        // Sends the auth code to the server, and the shared wxCallBack handles the reply. When
        // offline the flag is cleared, so later login events are ignored.
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            showLoadingDialog();
            ConsultationManager.loginWX(code, wxCallBack);
        } else {
            isClickLogin = false;
            Toasty.normal(LingQianChouActivity.this, "网络不给力，请稍候再试").show();
        }
    }

    /**
     * 微信登录回调
     */
    private Ku6NetWorkCallBack<BaseEntity<UserInfoEntity>> wxCallBack = new Ku6NetWorkCallBack<BaseEntity<UserInfoEntity>>() {
        @Override
        public void onSucess(Call<BaseEntity<UserInfoEntity>> call, BaseEntity<UserInfoEntity> data) {
            // Shared reply handler for every login route here: WeChat, wifi, QQ and Sina. The flag
            // is cleared first, so any outcome ends this screen's login attempt. On err 0 it
            // stores the user, broadcasts LoginSucessEvent, calls rechargeCoinLogin and shows the
            // success tip. A non-zero err shows the server message when there is one, and
            // exceptions inside are swallowed.
            isClickLogin = false;
            try {
                hideLoadingDialog();
                if (data != null) {

                    CustomLog.e("getPlatformInfo=" + data);
                    if (data.getErr() == 0) {
                        UserInfoManager.getInstance().setUserInfo(data.getData());
                        EventBus.getDefault().post(new LoginSucessEvent(true));
                        //绑定充值订单
                        ConsultationManager.rechargeCoinLogin();
                        //登陆成功提示
                        Tools.showLoginSucess();
                    } else {
                        if (data.getMsg() != null) {
                            Toasty.normal(LingQianChouActivity.this, data.getMsg()).show();
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onFail(Call<BaseEntity<UserInfoEntity>> call, Object error) {
            isClickLogin = false;
            // Network failure of any login route ends with the same toast, after clearing the flag
            // and the loading dialog.
            hideLoadingDialog();
            Toasty.normal(LingQianChouActivity.this, "网络不给力，请稍候再试").show();
        }
    };

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WkLoginEvent event) {
        CustomLog.e("是否接收到wifi登陆请求 =");
        // Same gate as the LoginEvent handler: only acts while this screen's login is in progress.
        if (isClickLogin && event != null) {
            if (event.isSucess) {
                loginWifi(event.mAuthCode);
            } else {
                isClickLogin = false;
                Tools.showLoginFail();
            }
        }
    }

    @Override
    public void loginWifi(String authCode) {
        // Same shape as weixinLogin, but it calls loginWifi and shows the generic network tip when
        // offline.
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            showLoadingDialog();
            ConsultationManager.loginWifi(authCode, wxCallBack);
        } else {
            isClickLogin = false;
            Tools.showNetWorkTip();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result to UMShareAPI lets the share SDK deliver QQ and Sina authorization
        // results to the listener registered in loginOtherStyle.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void loginOtherStyle(SHARE_MEDIA style) {
        try {
            // Authorization is requested before user info is fetched. The QQ result map is sent
            // whole as JSON, while Sina's login uses four keys: iconurl, gender, screen_name and
            // uid. An error or a cancel clears the flag and shows the failure tip.
            UMShareConfig config = new UMShareConfig();
            config.isNeedAuthOnGetUserInfo(true);
            UMShareAPI.get(this).setShareConfig(config);
            UMShareAPI.get(this).getPlatformInfo(this, style, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                    CustomLog.e("qq授权 1= ");

                }

                @Override
                public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                    if (platform == SHARE_MEDIA.QQ) {
                        Gson gson = new Gson();
                        CustomLog.e("qq授权 2= " + gson.toJson(data));
                        loginQQ(gson.toJson(data));
                    } else if (platform == SHARE_MEDIA.SINA) {
                        String headerUrl = data.get("iconurl");
                        String gender = data.get("gender");
                        String nickName = data.get("screen_name");
                        String openId = data.get("uid");
                        loginSina(headerUrl, gender, nickName, openId);
                    }
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    CustomLog.e("qq授权 3= " + throwable.toString());
                    isClickLogin = false;
                    Tools.showLoginFail();
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                    CustomLog.e("qq授权 4= ");
                    isClickLogin = false;
                    Tools.showLoginFail();
                }
            });
        } catch (Exception e) {

        }
    }


    @Override
    public void loginQQ(String userInfo) {
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            showLoadingDialog();
            // Passes the JSON-serialized QQ map unchanged; the reply goes to wxCallBack.
            ConsultationManager.loginQQ(userInfo, wxCallBack);
        } else {
            isClickLogin = false;
            Tools.showNetWorkTip();
        }
    }

    @Override
    public void loginSina(String headerUrl, String gender, String nickName, String openId) {
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            showLoadingDialog();
            // ConsultationManager.loginSina takes nickName before gender, the reverse of this
            // method's own parameter order.
            ConsultationManager.loginSina(headerUrl, nickName, gender, openId, wxCallBack);
        } else {
            isClickLogin = false;
            Tools.showNetWorkTip();
        }
    }


    /**
     * 隐藏加载条
     */
    private void hideLoadingDialog() {
        try {
            // Both loading helpers swallow exceptions, so a failure to show or dismiss, such as
            // after the window is gone, is ignored. Hiding happens only while the dialog is
            // showing.
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 显示加载条
     */
    private void showLoadingDialog() {
        try {
            if (mLoadingDialog != null) {
                mLoadingDialog.show();
            }
        } catch (Exception e) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginSucessEvent event) {

    }

    @Override
    public void onPaySucess(int payType) {
        super.onPaySucess(payType);

    }

    @Override
    public void onPayFail(int payType) {
        super.onPayFail(payType);
        // Only a failed payment shows a dialog here; success just runs the base-class handling.
        CoinRechangeManager.getInstance().showCoinPayFailDialog();
    }


    /**
     * Clears the shared CoinRechangeManager and binds it to this activity with a new listener
     * before starting. A pay click creates an order tagged with this class's simple name through
     * coinRechangePerOrder. coinRechangeEvent then receives the current balance and the draw
     * price.
     */
    private void coinRechange(int preCoin, int consumeCoin) {
        CoinRechangeManager.getInstance().clear();
        CoinRechangeManager.getInstance().setActivity(LingQianChouActivity.this);
        CoinRechangeManager.getInstance().setCoinRechangeEventListener(new CoinRechangeManager.CoinRechangeEventListener() {
            @Override
            public void onClickPay(CoinRechanngeEntity entity) {
                coinRechangePerOrder(LingQianChouActivity.this.getClass().getSimpleName(),
                        entity.payid, entity.payMode, false);

            }
        });
        CoinRechangeManager.getInstance().coinRechangeEvent(preCoin, consumeCoin);
    }

    /**
     * Tells the first onResume, which follows initView's own sync, apart from returns to this
     * screen.
     */
    private boolean alreadyResumed = false;

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume is skipped so initView's request is not repeated. Every later resume
        // fetches the config again, so the follow button reflects changes made while the user was
        // away.
        if (!alreadyResumed) {
            alreadyResumed = true;
        } else {
            LogUtils.debug("qian", "重新resume");
            syncIndexConfig();

        }
    }

}
