/*
 * Shows a reward video ad for one of seven callers, chosen by an int code, then tells that caller
 * through EventBus whether a reward was earned. The static startActivity overloads pack the code
 * into the launching Intent, and sometimes an ad id and name or a serializable offering detail;
 * initView reads them back, picks an ad source and shows the ad. Code 6 (unlock) goes through
 * TTAdManagerHolder with its own listener. Every other code gets an ad list from
 * GlobalConfigManager and hands it to AdManager, finishing at once when that list is empty. Both
 * listeners share rewardsucesss and isClosePage, so the reward is delivered whether the reward or
 * the close arrives first, and createSkip may lay a close button over the top activity once the ad
 * shows.
 */
package com.zendera.rili.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltarel.app.impl.content.toutiao.TTAdManagerHolder;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.R;
import com.zendera.rili.ad.AdManager;
import com.zendera.rili.datarecord.Uploader;
import com.zendera.rili.entity.GongPinEntity;
import com.zendera.rili.entity.StartAdSspConfigEntity;
import com.zendera.rili.event.VideoAwardDengEvent;
import com.zendera.rili.event.VideoAwardDialogEvent;
import com.zendera.rili.event.VideoAwardEvent;
import com.zendera.rili.event.VideoAwardFoEvent;
import com.zendera.rili.event.VideoAwardQianEvent;
import com.zendera.rili.event.VideoAwardUnLockEvent;
import com.zendera.rili.event.VideoAwardYuanEvent;
import com.zendera.rili.ui.base.BaseActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.EventUploadUtils;
import com.zendera.rili.utils.LogUtils;
import com.zendera.rili.utils.Tools;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Behaviour is selected entirely by codePos; onCreate, widgetClick and doBusiness add nothing to
 * the base class.
 */
public class RewardVideoActivity extends BaseActivity {
    /**
     * Activity that was on top when createSkip ran, as returned by Tools.getTopActivity; the close
     * button finishes it, and it stays null if createSkip never ran or found none.
     */
    Activity currentActivity;
    private String mFrom_activity;

    /**
     * Container for the close button; set to null once the button removes it from its parent, so a
     * later click skips the removal.
     */
    RelativeLayout mRlSkip;


    /**
     * Codes passed as codePos; each picks an ad source in initView, an analytics label and the
     * event type posted by simulatedestory. An unmatched code falls into the task-centre branches
     * of simulatedestory and getSourceName but into the Deng (ADD_LIGHT) ad branch of initView.
     */
    public final static int REWARD_VIDOE_TYPE_TASK = 0;

    /**
     * Launches with code 0, the task-centre path.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        Bundle mbundle = new Bundle();
        mbundle.putInt("codePos", 0);
        intent.putExtras(mbundle);
        intent.setClass(context, RewardVideoActivity.class);
        context.startActivity(intent);
    }


    public final static int REWARD_VIDOE_TYPE_LIGHT = 1;

    public final static int REWARD_VIDOE_TYPE_QIAN = 2;

    public final static int REWARD_VIDOE_TYPE_ADD_LIGHT = 3;
    public final static int REWARD_VIDOE_TYPE_SHEN = 4;
    public final static int REWARD_VIDOE_TYPE_DIALOG = 5;
    /**
     * Code 6 is the only one with its own ad path, and the only one that reads the adid and adname
     * extras.
     */
    public final static int REWARD_VIDOE_TYPE_UNLOCK_1 = 6;

    /**
     * Launches for the given code with no ad id or name, so for code 6 both values read in
     * initView are null.
     */
    public static void startActivity(Context context, int codePos) {
        Intent intent = new Intent();
        Bundle mbundle = new Bundle();
        mbundle.putInt("codePos", codePos);
        intent.putExtras(mbundle);
        intent.setClass(context, RewardVideoActivity.class);
        context.startActivity(intent);
    }

    /**
     * Only the unlock path (code 6) reads adid and adname; other codes ignore them.
     */
    public static void startActivity(Context context, int codePos, String adid, String adname) {
        Intent intent = new Intent();
        Bundle mbundle = new Bundle();
        mbundle.putInt("codePos", codePos);
        mbundle.putString("adid", adid);
        mbundle.putString("adname", adname);
        intent.putExtras(mbundle);
        intent.setClass(context, RewardVideoActivity.class);
        context.startActivity(intent);
    }

    //供品数据
    private GongPinEntity.Detail mDetail;

    /**
     * Puts the detail on the Intent itself as a Serializable extra, beside the code bundle;
     * initView reads it for every code, but only the SHEN branch of simulatedestory forwards it.
     */
    public static void startActivity(Context context, int codePos, GongPinEntity.Detail mDetail) {
        Intent intent = new Intent();
        Bundle mbundle = new Bundle();
        intent.putExtra("shen_gongpin", mDetail);
        mbundle.putInt("codePos", codePos);
        intent.putExtras(mbundle);
        intent.setClass(context, RewardVideoActivity.class);
        context.startActivity(intent);
    }


    /**
     * Holds 0 until initView reads the code from the intent.
     */
    private int codePos = 0;

    @Override
    public void initParms(Bundle parms) {
        // Asks BaseActivity for full-screen display; the incoming bundle is not read here.
        setAllowFullScreen(true);
    }

    /**
     * Only logs; reward delivery does not happen here but in simulatedestory, driven by the ad
     * callbacks.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("addvideooil", "onDestroy in video ac");

    }

    /**
     * Set the first time simulatedestory runs, so the reward event and the finish upload go out at
     * most once per activity, even if both the close and the reward callbacks reach it.
     */
    private boolean isPerfromCallBack;

    /**
     * Posts one EventBus event matching codePos and uploads the finish action with the same label
     * getSourceName gives, but only if rewardsucesss is true at that moment. Every caller sets
     * rewardsucesss first, because a call without it would still mark the work done and block
     * later posts. Example: codePos 4 posts VideoAwardFoEvent carrying rewardAmount and the
     * offering detail from the intent.
     */
    private void simulatedestory() {
        if (!isPerfromCallBack) {
            //在最后的地方一次性统一执行
            if (rewardsucesss) {

                if (codePos == REWARD_VIDOE_TYPE_UNLOCK_1) {
                    EventBus.getDefault().post(new VideoAwardUnLockEvent());
                    EventUploadUtils.uploadSourceAction(this, "event_record_video_finish", "解锁");

                } else if (codePos == REWARD_VIDOE_TYPE_DIALOG) {
                    EventBus.getDefault().post(new VideoAwardDialogEvent());
                    EventUploadUtils.uploadSourceAction(this, "event_record_video_finish", "对话框视频");

                } else if (codePos == REWARD_VIDOE_TYPE_SHEN) {
                    CustomLog.e("当前视频播放完成== 6");
                    EventBus.getDefault().post(new VideoAwardFoEvent(rewardAmount, mDetail));
                    EventUploadUtils.uploadSourceAction(this, "event_record_video_finish", "敬佛");

                } else if (codePos == REWARD_VIDOE_TYPE_ADD_LIGHT) {
                    EventBus.getDefault().post(new VideoAwardDengEvent(rewardAmount));
                    EventUploadUtils.uploadSourceAction(this, "event_record_video_finish", "求灵签");

                } else if (codePos == REWARD_VIDOE_TYPE_QIAN) {
                    EventBus.getDefault().post(new VideoAwardQianEvent(rewardAmount));
                    EventUploadUtils.uploadSourceAction(this, "event_record_video_finish", "许愿灯");

                } else if (codePos == REWARD_VIDOE_TYPE_LIGHT) {
                    EventBus.getDefault().post(new VideoAwardYuanEvent(rewardAmount));
                    EventUploadUtils.uploadSourceAction(this, "event_record_video_finish", "加灯油");

                } else {
                    EventBus.getDefault().post(new VideoAwardEvent(rewardAmount));
                    EventUploadUtils.uploadSourceAction(this, "event_record_video_finish", "任务中心");
                }

            }
            // Set outside the reward check, so the guard closes even when nothing was posted.
            isPerfromCallBack = true;
        }
    }


    @Override
    public int bindLayout() {
        return R.layout.activity_reward_video;
    }

    /**
     * True once the ad SDK reports a valid reward; onAdClose clears it after delivering.
     */
    private boolean rewardsucesss = false;
    private int rewardAmount = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Builds a text button labelled with the close text and adds it as extra content on the top
     * activity, only when the global reward close-button flag equals 1. Any exception, including a
     * missing background drawable, is swallowed so the ad still plays without the button.
     */
    private void createSkip() {
        try {
            if (GlobalConfigManager.getInstance().getRewardVideoClosebtn() == 1) {
                mRlSkip = new RelativeLayout(RewardVideoActivity.this);
                // Aligned to the end edge, 120dp down and 15dp in, inside a full-width,
                // wrap-height container.
                RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                rl.addRule(RelativeLayout.ALIGN_PARENT_END);
                rl.topMargin = Tools.dip2px(this, 120);
                rl.rightMargin = Tools.dip2px(this, 15);
                TextView textView = new TextView(this);
                textView.setPadding(Tools.dip2px(RewardVideoActivity.this, 10), Tools.dip2px(RewardVideoActivity.this, 3), Tools.dip2px(RewardVideoActivity.this, 10), Tools.dip2px(RewardVideoActivity.this, 3));
                textView.setTextColor(Color.WHITE);
                textView.setGravity(Gravity.CENTER);
                textView.setClickable(true);
                try {
                    textView.setBackground(getResources().getDrawable(R.drawable.bg_skip_ad_round));
                } catch (Exception e) {

                }
                mRlSkip.addView(textView, rl);
                // The button goes onto whatever activity is on top when the ad shows, which may be
                // the ad's own screen rather than this one; if none is found the button is built
                // but never attached.
                currentActivity = Tools.getTopActivity();
                LogUtils.debug("reward","currentActivity:"+currentActivity);
                if (currentActivity != null) {
                    currentActivity.addContentView(mRlSkip, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                textView.setText("关闭");
                // Finishes the top activity and then this one, each only if not already destroyed
                // or finishing, then detaches the button. This path neither calls simulatedestory
                // nor touches the reward flags.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (currentActivity != null) {
                            try {
                                if (currentActivity != null && !Tools.isAcDestroyed(currentActivity) && !currentActivity.isFinishing()) {
                                    currentActivity.finish();
                                }
                                if (!Tools.isAcDestroyed(RewardVideoActivity.this) && !isFinishing()) {
                                    finish();
                                }
                            } catch (Exception e) {

                            }
                            if (mRlSkip != null) {
                                if (mRlSkip.getParent() != null && mRlSkip.getParent() instanceof ViewGroup) {
                                    ((ViewGroup) mRlSkip.getParent()).removeView(mRlSkip);
                                    mRlSkip = null;
                                }
                            }

                        }
                    }
                });
                LogUtils.debug("reward","create skip btn");
            }

        } catch (Exception e) {

        }
    }


    @Override
    public void initView(View mRootView) {
        // Requires the launching Intent to carry extras, as every startActivity overload here
        // provides.
        codePos = getIntent().getExtras().getInt("codePos");
        try {
            // Null for launches that passed no detail; a failed cast is swallowed and leaves
            // mDetail null.
            mDetail = (GongPinEntity.Detail) getIntent().getSerializableExtra("shen_gongpin");
        } catch (Exception e) {

        }
        // Stays null on the unlock path, which is how the later show-or-finish check skips that
        // path.
        List<StartAdSspConfigEntity.AdItem> mRewardAd = null;

        if (codePos == REWARD_VIDOE_TYPE_UNLOCK_1) {
            String adid = getIntent().getExtras().getString("adid");
            String adname = getIntent().getExtras().getString("adname");
            Log.d("adid", "pos REWARD_VIDOE_TYPE_UNLOCK_1;" + adid);

            // Unlock ads use the id and name from the intent instead of GlobalConfigManager, and
            // report through the SDK listener directly.
            TTAdManagerHolder.showRewardVideoUnLockAd(this, adid, adname, new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                    Uploader.onEventSource("jxrl_video_shown", "解锁");
                    createSkip();
                }

                @Override
                public void onAdVideoBarClick() {
                    Uploader.onEventSource("jxrl_video_click", "解锁");

                }

                // Close and reward can arrive in either order: if the reward came first it is
                // delivered now; otherwise isClosePage records the close so onRewardArrived can
                // deliver it later. The activity finishes in both cases.
                @Override
                public void onAdClose() {
                    CustomLog.e(TAG + "onAdClose");
                    if (rewardsucesss) {
                        simulatedestory();
                        rewardsucesss = false;


                    } else {
                        isClosePage = true;
                    }
                    finish();
                }

                @Override
                public void onVideoComplete() {
                    CustomLog.e(TAG + "onVideoComplete");
                    Uploader.onEventSource("jxrl_video_finish", "解锁");
                }

                @Override
                public void onVideoError() {
                    CustomLog.e(TAG + "onVideoError");
                }

                // Only logged; reward state is driven by onRewardArrived instead.
                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                    CustomLog.e(TAG + "onRdVerify =" + rewardVerify);


                }

                // Records a valid reward, and if the ad was already closed, delivers it and
                // finishes here. An invalid reward changes nothing, so an earlier close has
                // already finished the activity with no event posted.
                @Override
                public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                    if (isRewardValid) {
                        rewardsucesss = true;
                        rewardAmount = rewardAmount;


                        if (isClosePage) {
                            simulatedestory();
                            isClosePage = false;
                            finish();

                        }

                    }


                }

                @Override
                public void onSkippedVideo() {

                }
            });
        } else if (codePos == REWARD_VIDOE_TYPE_DIALOG) {

            // The dialog code needs only the ad list from config.
            mRewardAd = GlobalConfigManager.getInstance().getDoubleRewardAd();


        } else if (codePos == REWARD_VIDOE_TYPE_SHEN) {

            // In this and the following branches only the ad list reaches AdManager; the position
            // ids and price read beside it are not passed on.
            String mRewardVideoCodeId = GlobalConfigManager.getInstance().getFuRewardAdPosId();
            String mRewardVideoBackupCodeId = GlobalConfigManager.getInstance().getFuRewardAdBackupPosId();
            int mRewardVideoAppKey = GlobalConfigManager.getInstance().getFuRewardAdPosPrice();
            mRewardAd = GlobalConfigManager.getInstance().getFuRewardAd();

        } else if (codePos == REWARD_VIDOE_TYPE_TASK) {

            String mRewardVideoCodeId = GlobalConfigManager.getInstance().getTaskCenterRewardAdPosId();
            String mRewardVideoBackupCodeId = GlobalConfigManager.getInstance().getTaskCenterRewardAdBackupPosId();
            int mRewardVideoAppKey = GlobalConfigManager.getInstance().getTaskCenterRewardAdPosPrice();
            mRewardAd = GlobalConfigManager.getInstance().getTaskRewardAd();

        } else if (codePos == REWARD_VIDOE_TYPE_LIGHT) {

            String mRewardVideoCodeId = GlobalConfigManager.getInstance().getOilRewardAdPosId();
            String mRewardVideoBackupCodeId = GlobalConfigManager.getInstance().getOilRewardAdBackupPosId();
            int mRewardVideoAppKey = GlobalConfigManager.getInstance().getOilRewardAdPosPrice();
            mRewardAd = GlobalConfigManager.getInstance().getOilRewardAd();


        } else if (codePos == REWARD_VIDOE_TYPE_QIAN) {
            String mRewardVideoCodeId = GlobalConfigManager.getInstance().getQianRewardAdPosId();
            String mRewardVideoBackupCodeId = GlobalConfigManager.getInstance().getQianRewardAdBackupPosId();
            int mRewardVideoAppKey = GlobalConfigManager.getInstance().getQianRewardAdPosPrice();
            mRewardAd = GlobalConfigManager.getInstance().getQianRewardAd();
        } else {
//      求灵签(加签) POS_ID=REWARD_VIDOE_TYPE_ADD_LIGHT
            String mRewardVideoCodeId = GlobalConfigManager.getInstance().getDengRewardAdPosId();
            String mRewardVideoBackupCodeId = GlobalConfigManager.getInstance().getDengRewardAdBackupPosId();
            int mRewardVideoAppKey = GlobalConfigManager.getInstance().getDengRewardAdPosPrice();
            mRewardAd = GlobalConfigManager.getInstance().getDengRewardAd();
        }

        // A missing or empty list ends the activity without showing anything, except on the unlock
        // path, whose ad was already started above.
        if (mRewardAd != null && mRewardAd.size() > 0) {
            // Same close/reward ordering as the unlock listener, with onRewardVerify in the role
            // of onRewardArrived.
            AdManager.showRewardVideoAd(RewardVideoActivity.this, new AdManager.RewardVideoShowCallback() {
                @Override
                public void onAdShow() {
                    LogUtils.debug("ad","reward onAdShow");
                    createSkip();
                    // Shown events use getSourceName, so they share labels with the create and
                    // finish uploads.
                    Uploader.onEventSource("jxrl_video_shown", getSourceName());
                }

                @Override
                public void onAdClose() {
                    CustomLog.e(TAG + "onAdClose");
                    if (rewardsucesss) {
                        simulatedestory();
                        rewardsucesss = false;


                    } else {
                        isClosePage = true;
                    }
                    finish();
                }

                @Override
                public void onRewardVerify(boolean isRewardValid) {
                    if (isRewardValid) {
                        rewardsucesss = true;
                        rewardAmount = rewardAmount;
                        if (isClosePage) {
                            simulatedestory();
                            isClosePage = false;
                            finish();

                        }

                    }
                }


            }, mRewardAd);
        } else if (codePos != REWARD_VIDOE_TYPE_UNLOCK_1) {
            finish();
        }

        // The create action is uploaded for every code, even when finish was already requested
        // above, since finish does not stop this method.
        if (codePos == REWARD_VIDOE_TYPE_UNLOCK_1) {
            EventUploadUtils.uploadSourceAction(this, "event_reward_video_create", "解锁");

        } else if (codePos == REWARD_VIDOE_TYPE_DIALOG) {
            EventUploadUtils.uploadSourceAction(this, "event_reward_video_create", "对话框视频");

        } else if (codePos == REWARD_VIDOE_TYPE_SHEN) {
            EventUploadUtils.uploadSourceAction(this, "event_reward_video_create", "敬佛");

        } else if (codePos == REWARD_VIDOE_TYPE_ADD_LIGHT) {
            EventUploadUtils.uploadSourceAction(this, "event_reward_video_create", "求灵签");

        } else if (codePos == REWARD_VIDOE_TYPE_QIAN) {
            EventUploadUtils.uploadSourceAction(this, "event_reward_video_create", "许愿灯");

        } else if (codePos == REWARD_VIDOE_TYPE_LIGHT) {
            EventUploadUtils.uploadSourceAction(this, "event_reward_video_create", "加灯油");

        } else {
            EventUploadUtils.uploadSourceAction(this, "event_reward_video_create", "任务中心");
        }


    }


    /**
     * Maps codePos to the label used by the create, shown and finish uploads; unknown codes fall
     * back to the task-centre label.
     */
    private String getSourceName() {
        if (codePos == REWARD_VIDOE_TYPE_UNLOCK_1) return "解锁";
        if (codePos == REWARD_VIDOE_TYPE_DIALOG) return "对话框视频";
        if (codePos == REWARD_VIDOE_TYPE_SHEN) return "敬佛";
        if (codePos == REWARD_VIDOE_TYPE_ADD_LIGHT) return "求灵签";
        if (codePos == REWARD_VIDOE_TYPE_QIAN) return "许愿灯";
        if (codePos == REWARD_VIDOE_TYPE_LIGHT) return "加灯油";
        return "任务中心";
    }

    /**
     * No click handling here; the close button from createSkip has its own listener.
     */
    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void doBusiness(Context mContext) {
    }


    /**
     * Set when the ad closes before a reward arrives; the reward callback then delivers the
     * reward, finishes and clears it.
     */
    private boolean isClosePage;


}
