/*
 * Shows the twelve two-hour periods of one date as a vertical list, each row built in initParms
 * from HuangLiUtils lookups: branch name, auspicious status, suitable and avoid items, clash and
 * deity directions. The row that holds the current hour is marked when the date is today.
 * initParms fills mList, and initView creates the adapter over that same list, so rows added later
 * need only a notify. Sharing snapshots the list and asks the server for a coin reward. The reward
 * dialog can launch a reward video, and a later VideoAwardDialogEvent claims doubled coins only
 * while waitVideoAwardComes is set.
 */
package com.zendera.rili.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.aigestudio.datepicker.entities.ShiChenInfo;
import cn.aigestudio.datepicker.entities.YJ;
import cn.aigestudio.datepicker.utils.HuangLiUtils;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.Manager.SchemeSwitchManager;
import com.zendera.rili.R;
import com.zendera.rili.ad.AdManager;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.constant.CoinType;
import com.zendera.rili.datarecord.Uploader;
import com.zendera.rili.entity.AddCoinEntity;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.CoinEntity;
import com.zendera.rili.entity.HuangliTimeEntity;
import com.zendera.rili.event.VideoAwardDialogEvent;
import com.zendera.rili.event.WXShareEvent;
import com.zendera.rili.guide.Guide;
import com.zendera.rili.guide.GuideBuilder;
import com.zendera.rili.guide.component.HuangliShareComponent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.ui.adapter.ShiChenAdapter;
import com.zendera.rili.ui.base.SharePermissionActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.ShortCutUtils;
import com.zendera.rili.widget.ShareMore.ShareOrMoreView;
import com.umeng.socialize.UMShareAPI;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class ShiChenActivity extends SharePermissionActivity {

    @FindViewById(R.id.title_back)
    private ImageView mIv_back;
    @FindViewById(R.id.share_btn)
    private ImageView mIv_share_btn;
    @FindViewById(R.id.tv_share_title)
    private TextView mTv_share_title;
    @FindViewById(R.id.huangli_time_listview)
    private RecyclerView mRecycle;

    /**
     * -1 means no "hour" extra was passed; initParms then falls back to the hour of day held by
     * the Calendar.
     */
    private int hour = -1;

    /**
     * Display labels, index-aligned with shichen below; index 0 is the period that crosses
     * midnight.
     */
    private static String[] times = new String[]{"23:00~00:59", "01:00~02:59", "03:00~04:59", "05:00~06:59", "07:00~08:59", "09:00~10:59", "11:00~12:59", "13:00~14:59", "15:00~16:59", "17:00~18:59", "19:00~20:59", "21:00~22:59"};
    /**
     * Each entry lists the two clock hours of the period at the same index, compared as strings
     * against the current hour.
     */
    private static String[] shichen = new String[]{"23,0", "1,2", "3,4", "5,6", "7,8", "9,10", "11,12", "13,14", "15,16", "17,18", "19,20", "21,22"};
    private Handler mHander = new Handler();

    private int year, month, day;
    private boolean mIsCurrentDay;
    private int isShowGuide;
    private Guide mGuide;
    private int mCurrentPosition;
    private Bitmap mShort_Bitmap;
    private ShiChenAdapter mAdapter;
    private List<HuangliTimeEntity> mList = new ArrayList<>(12);

    public static void startActivity(Context context, int year, int month, int day, boolean isCurrentDay, String entryType) {
        Intent intent = new Intent();
        intent.setClass(context, ShiChenActivity.class);
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        intent.putExtra("day", day);
        intent.putExtra("isCurrentDay", isCurrentDay);
        context.startActivity(intent);
        Uploader.onEventUnify(context, "jsrl_main_openshichen", entryType);
    }

    public static void startActivity(Context context, int year, int month, int day, int hour, boolean isCurrentDay, String entryType) {
        Intent intent = new Intent();
        intent.setClass(context, ShiChenActivity.class);
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        intent.putExtra("day", day);
        intent.putExtra("hour", hour);
        intent.putExtra("isCurrentDay", isCurrentDay);
        context.startActivity(intent);
        Uploader.onEventUnify(context, "jsrl_main_openshichen", entryType);
    }

    public static void startActivity(Context context, int year, int month, int day, boolean isCurrentDay, int currentShichen) {
        Intent intent = new Intent();
        intent.setClass(context, ShiChenActivity.class);
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        intent.putExtra("day", day);
        intent.putExtra("isCurrentDay", isCurrentDay);
        intent.putExtra("shichen", currentShichen);
        context.startActivity(intent);
        Uploader.onEventUnify(context, "jsrl_main_openshichen", "任务引导");
    }

    @Override
    public void initParms(Bundle parms) {
        // These extras are unboxed directly, so year, month, day and isCurrentDay must be present
        // or the cast throws; every startActivity overload supplies them.
        year = (int) parms.get("year");
        month = (int) parms.get("month");
        day = (int) parms.get("day");
        // Only the overload that takes an hour puts this extra, so it may be absent.
        Object mhour = parms.get("hour");
        if(mhour != null){
            hour = (int) mhour;
        }
        mIsCurrentDay = (boolean) parms.get("isCurrentDay");
        // Set only by the task-guide overload: 1 shows the share guide, -1 auto-clicks share, and
        // the default 0 does neither.
        isShowGuide = parms.getInt("shichen", 0);
        Calendar calendar = Calendar.getInstance();
        // Extras carry a 1-based month while Calendar months are 0-based. set() keeps the current
        // time of day, so HOUR_OF_DAY below is the real current hour.
        calendar.set(year, month - 1, day);
        for (int i = 0; i < 12; i++) {
            String shichen = HuangLiUtils.getStemsBranchHourAsString(calendar, i);
            // The hour passed is the period index doubled, e.g. i = 3 gives 6.
            String jixiongStatus = HuangLiUtils.jixiongStatusOfDateTime(calendar, i * 2);
            HuangliTimeEntity entity = new HuangliTimeEntity();
            entity.setJixiong(jixiongStatus.equals("吉"));
            entity.setTime(times[i]);
            entity.setShichen(shichen + "时");
            // The same value on every pass: the explicit hour if given, else the current hour.
            int currentHour = hour == -1?calendar.get(Calendar.HOUR_OF_DAY):hour;
            // E.g. "13,14" splits into "13" and "14", so a current hour of 14 marks index 7, and
            // hour 0 marks index 0.
            String[] shichenTime = ShiChenActivity.shichen[i].split("[,]");
            boolean currentShiChen = false;
            // When the date is not today no row is marked and mCurrentPosition stays 0.
            if (mIsCurrentDay) {
                for (String time : shichenTime) {
                    if (time.equals(currentHour + "")) {
                        currentShiChen = true;
                        break;
                    }
                }
            }
            if (currentShiChen) {
                mCurrentPosition = i;
            }
            entity.setCurrentShiChen(currentShiChen);
            // The lookup key is the period index and the day's stems-branch number, each
            // zero-padded to two digits: i = 3 with day value 7 gives "0307", and i = 11 with 45
            // gives "1145".
            String key = (("" + i).length() > 1 ? i + "" : "0" + i);
            int stemsBranchDay = HuangLiUtils.getStemsBranchDay(calendar);
            key += ("" + stemsBranchDay).length() > 1 ? stemsBranchDay + "" : "0" + stemsBranchDay;
            YJ yj = HuangLiUtils.getShiChenYJ(key);
            CustomLog.e("时辰宜忌", "huangLi = " + key + "," + yj.toString());
            entity.setJi(yj.getJ());
            entity.setYi(yj.getY());
            ShiChenInfo shiChenInfo = HuangLiUtils.getShiChenInfo(shichen);
            entity.setChongsha(shiChenInfo.getChongSha());
            entity.setShenwei("财神-" + shiChenInfo.getCaiShen() + " 福神-" + shiChenInfo.getFuShen() + " 生门-" + shiChenInfo.getShenMen() + " 喜神-" + shiChenInfo.getXiShen());
            // Each call appends twelve rows without clearing mList first.
            mList.add(entity);
        }
        // Rows were added to the list the adapter already holds, so a refresh is enough when it
        // exists.
        if(mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    @Override
    public void initView(View view) {
        // Fills the @FindViewById fields; every view access below depends on this running first.
        InijectUtils.inject(this);
        mIv_back.setOnClickListener(this);
        mIv_share_btn.setOnClickListener(this);
        mAdapter = new ShiChenAdapter(ShiChenActivity.this, mList);
        mRecycle.setLayoutManager(new LinearLayoutManager(ShiChenActivity.this, RecyclerView.VERTICAL, false));
        mRecycle.setAdapter(mAdapter);
        if (isShowGuide == 1) {
            showGuideView();
        } else if (isShowGuide == -1) {
            // 任务引导分享
            mHander.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIv_share_btn.performClick();
                }
            }, 100);
        }
        // The button stays hidden when sharing is off in the global config.
        if(GlobalConfigManager.getInstance().ShareOpen()){
            mIv_share_btn.setVisibility(View.VISIBLE);
        }else{
            mIv_share_btn.setVisibility(View.GONE);
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        // Position 0 is already the top, which also covers the case where no period was marked.
        if(mCurrentPosition != 0)
        mRecycle.scrollToPosition(mCurrentPosition);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                SchemeSwitchManager.switchHome(ShiChenActivity.this);
                break;
            case R.id.share_btn:
                ZendeRaApplication.isHomeAlmanacShare = false;
                Bitmap shotRecyclerView = ShortCutUtils.shotRecyclerView(mRecycle);
                if(shotRecyclerView == null) return;
                // Stacks the list snapshot above the QR code image on a background given as an
                // ARGB colour string, and keeps the result for the share dialog.
                mShort_Bitmap = ShortCutUtils.mergeBitmap_TB(shotRecyclerView,BitmapFactory.decodeResource(getResources(),R.mipmap.init_logo_qr_code),false,"#fff4f7f9");
                ShareOrMoreView.showShareDialog(this, true, mShort_Bitmap, mShareListener, buildShareMeta("用于读取相册照片内容或者保存文件到本地"));
                break;
        }
    }

    /**
     * A completed share requests the SHARE_SHICHEN coin reward.
     */
    private ShareOrMoreView.OnShareListener mShareListener = new ShareOrMoreView.OnShareListener() {
        @Override
        public void onSucess() {
            ConsultationManager.rechargeCoin(CoinType.SHARE_SHICHEN.value, coinCallBack);
        }
    };
    /**
     * Shared by the share listener and the WeChat share event, so both paths end in the same
     * reward dialog.
     */
    private Ku6NetWorkCallBack<BaseEntity<CoinEntity>> coinCallBack = new Ku6NetWorkCallBack<BaseEntity<CoinEntity>>() {
        @Override
        public void onSucess(Call<BaseEntity<CoinEntity>> call, BaseEntity<CoinEntity> response) {
            // A null response or a non-zero error code ends the flow with no dialog.
            if (response == null || response.getErr() != 0) {
                return;
            }
            if(ShiChenActivity.this == null || ShiChenActivity.this.isFinishing()) return;
            // Preloads the reward video when doubling is enabled, so the check in the dialog below
            // can find it ready.
            if(GlobalConfigManager.getInstance().isRewardVideoDoubleOpen()){
                AdManager.loadRewardVideoAd(ShiChenActivity.this, GlobalConfigManager.getInstance().getDoubleRewardAd());
            }
            DialogManager.getInstance().getTaskCompleteDialog(ShiChenActivity.this, response.getData().recharge_coin,"分享时辰宜忌任务", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The complete button finishes the Almanac2Activity registered in the
                    // application, if any, and this screen, then opens the task centre. Any other
                    // view tries the reward video and arms waitVideoAwardComes for the award
                    // event.
                    if(v.getId() == R.id.dialog_task_copmelte_btn){
                        Activity activity = ZendeRaApplication.getInstance().getActivity(Almanac2Activity.class.getSimpleName());
                        if(activity != null) {
                            activity.finish();
                        }
                        ShiChenActivity.this.finish();
                        TaskCenterActivity.startActivity(ShiChenActivity.this, "时辰");
                    }else{
                        if (AdManager.checkRewardVideo(ShiChenActivity.this,GlobalConfigManager.getInstance().getDoubleRewardAd())) {
                            RewardVideoActivity.startActivity(ShiChenActivity.this, 5);
                            waitVideoAwardComes = true;
                        }else{
                            Toasty.normal(ShiChenActivity.this, "视频未准备好" ).show();
                        }
                    }
                }
            }).show();
        }

        // A failed reward request is ignored and no dialog is shown.
        @Override
        public void onFail(Call<BaseEntity<CoinEntity>> call, Object response) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so both subscriber methods receive events only while
        // the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WXShareEvent event) {
        CustomLog.e("微信分享回调"+event.shareType);
        if (event != null) {
            // Share type 1 makes the same coin request as a successful share through the dialog.
            if (event.shareType == 1) {
                ConsultationManager.rechargeCoin(CoinType.SHARE_SHICHEN.value, coinCallBack);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the Umeng share SDK, which completes its share flows
        // through this callback.
        UMShareAPI.get(ShiChenActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    public void showGuideView() {
        // Posting to the button waits until it is laid out, so the guide can highlight where it
        // actually sits.
        mIv_share_btn.post(new Runnable() {
            @Override
            public void run() {
                GuideBuilder builder = new GuideBuilder();
                builder.setTargetView(mIv_share_btn)
                        .setHighTargetGraphStyle(1)
                        .setAlpha(150)
                        .setHighTargetCorner(20)
                        .setHighTargetPadding(10)
                        .setOverlayTarget(false)
                        .setOutsideTouchable(false);
                builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {
                    }

                    @Override
                    public void onDismiss() {
                        // Dismissing the guide clicks share, so closing the guide leads straight
                        // into the share dialog.
                        mIv_share_btn.performClick();
                    }
                });
                builder.addComponent(new HuangliShareComponent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mGuide != null) {
                            // The component's click dismisses the guide, which in turn fires
                            // onDismiss above.
                            mGuide.dismiss();
                        }
                    }
                }));
                mGuide = builder.createGuide();
                // Turns off the guide's window-location check for the target view.
                mGuide.setShouldCheckLocInWindow(false);
                mGuide.show(ShiChenActivity.this);
            }
        });
    }
    private View doubleAdView;
    /**
     * Set only after a reward video is launched from the task dialog, so award events from other
     * screens are ignored here.
     */
    private boolean waitVideoAwardComes = false;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoDialogEvent(VideoAwardDialogEvent event) {

        if (waitVideoAwardComes) {
            // Cleared before the request so that a repeated event cannot claim the doubled coins
            // twice.
            waitVideoAwardComes = false;
            //领取奖励
            ConsultationManager.getDoubleCoin(new Ku6NetWorkCallBack<BaseEntity<AddCoinEntity>>() {
                @Override
                public void onSucess(Call<BaseEntity<AddCoinEntity>> call, BaseEntity<AddCoinEntity> response) {
                    if (response != null && response.getErr() == 0) {
                        Uploader.onEventUnify(ShiChenActivity.this, "jxrl_video_award_sucess");
                        // Skips the dialog if the activity closed while the request was in flight.
                        if(!isFinishing()) {
                            DialogManager.getInstance().getCoinSuccessDialog2(ShiChenActivity.this, response.getData(), doubleAdView);
                        }
                    }

                }

                @Override
                public void onFail(Call<BaseEntity<AddCoinEntity>> call, Object response) {

                }
            }, "share_shichenyiji");
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_huangli_time;
    }
}
