/*
 * Shows the twelve two-hour periods of one date as a four-column grid, with a detail panel for the
 * picked period, and lets the user change the date, share a stitched screenshot and collect coin
 * rewards for sharing. initParms reads the date, an optional hour and a guide flag from the launch
 * intent. initView then builds the twelve entries with computeShichengListInfo, binds them to the
 * adapter and starts a two-second handler loop. The date picker's result and onCancle, and the
 * loop while today is shown, all rebuild the same list and then reselect mCurrentPosition on the
 * adapter. A successful share or a WeChat share event requests coins, and the reward dialog can
 * lead to a video whose EventBus event claims a doubled reward.
 */
package com.zendera.rili.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.entities.ShiChenInfo;
import cn.aigestudio.datepicker.entities.YJ;
import cn.aigestudio.datepicker.utils.CalendarUtils;
import cn.aigestudio.datepicker.utils.DataUtils;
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
import com.zendera.rili.ui.adapter.ShiChenNewAdapter;
import com.zendera.rili.ui.base.SharePermissionActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.ShortCutUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.ShareMore.ShareOrMoreView;
import com.jalnovel.library.AlertView;
import com.jalnovel.library.OnConfirmeListener;
import com.umeng.socialize.UMShareAPI;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * Description：新的时辰界面
 */

public class ShiChenNewActivity extends SharePermissionActivity implements OnConfirmeListener {

    /**
     * Shown date. The month is 1-based, matching Calendar.MONTH + 1 wherever it is compared.
     */
    private int year;
    private int month;
    private int day;
    @FindViewById(R.id.huangli_time_listview)
    private RecyclerView mRecycle;

    private ShiChenNewAdapter mAdapter;

    @FindViewById(R.id.tv_share_title)
    private TextView mTv_share_title;

    @FindViewById(R.id.title_back)
    private ImageView mIv_back;

    @FindViewById(R.id.shicheng_time_layout)
    private LinearLayout shicheng_time_layout;

    @FindViewById(R.id.shicheng_taiji)
    private ImageView shicheng_taiji;

    @FindViewById(R.id.shicheng_list)
    private RelativeLayout mRl_shicheng_list;

    @FindViewById(R.id.huangli_content_scrollview)
    private NestedScrollView nestedScrollView_content;

    @FindViewById(R.id.shicheng_select_day)
    private TextView shicheng_select_day;

    @FindViewById(R.id.shicheng_select_chongsha)
    private TextView shicheng_select_chongsha;

    @FindViewById(R.id.shicheng_select_time)
    private TextView shicheng_select_time;

    @FindViewById(R.id.shicheng_select_shen)
    private TextView shicheng_select_shen;

    @FindViewById(R.id.shicheng_select_yi)
    private TextView shicheng_select_yi;

    @FindViewById(R.id.shicheng_select_ji)
    private TextView shicheng_select_ji;

    @FindViewById(R.id.shicheng_select_jixiong)
    private TextView shicheng_select_jixiong;

    @FindViewById(R.id.share_btn)
    private ImageView mIv_share_btn;

    private Bitmap mShort_Bitmap;
    /**
     * Set when the share-button guide is created, so the guide's own click handler can dismiss it.
     */
    private Guide mGuide;

    /**
     * Launch flag from the "shichen" extra: 1 shows the share guide, -1 presses the share button
     * 100 ms after setup, and 0 (the default) does neither.
     */
    private int isShowGuide;
    /**
     * Requested hour (0-23) from the intent, or -1 to use the current clock hour when picking the
     * highlighted period.
     */
    private int hour = -1;
    /**
     * Last clock hour seen by the polling loop, captured when the activity object is created.
     */
    private int mClockHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    /**
     * True while the shown date is today; only then is a period highlighted and does the loop
     * react.
     */
    private boolean mIsCurrentDay;
    /**
     * Index of the highlighted period, or -1 when the shown date is not today or no period
     * matched.
     */
    private int mCurrentPosition = -1;

    /**
     * Twelve period labels, indexed like times and shichen.
     */
    static final String[] ZHI_TEXT = {"子时", "丑时", "寅时", "卯时", "辰时", "巳时", "午时", "未时", "申时", "酉时", "戌时", "亥时"};

    /**
     * Clock span of each period; index 0 wraps past midnight.
     */
    private static String[] times = new String[]{
            "23:00~00:59", "01:00~02:59", "03:00~04:59",
            "05:00~06:59", "07:00~08:59", "09:00~10:59",
            "11:00~12:59", "13:00~14:59", "15:00~16:59",
            "17:00~18:59", "19:00~20:59", "21:00~22:59"
    };

    /**
     * The two clock hours in each period, comma-separated and matched as text against the hour;
     * e.g. hour 14 matches "13,14" at index 7.
     */
    private static String[] shichen = new String[]{
            "23,0", "1,2", "3,4",
            "5,6", "7,8", "9,10",
            "11,12", "13,14", "15,16",
            "17,18", "19,20", "21,22"
    };

    private static final int LOOP_MSG = 10010;
    /**
     * Handles messages on the thread that created the activity. Each LOOP_MSG re-posts itself, so
     * the check repeats every 2000 ms until onDestroy removes pending messages.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case LOOP_MSG://轮询判断是否需要切换时辰
                    // The short-circuit keeps checkIsChangeShichen, which can move the shown date,
                    // from running while another day is shown.
                    if (mIsCurrentDay && checkIsChangeShichen()) {
                        computeShichengListInfo(true);
                        if (mAdapter != null) {
                            mAdapter.setSelectPosition(mCurrentPosition);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    mHander.sendEmptyMessageDelayed(LOOP_MSG, 2000);

                    break;
            }
        }
    };
    /**
     * Twelve entries, rebuilt in place by computeShichengListInfo and handed to the adapter in
     * initView.
     */
    private List<HuangliTimeEntity> mList = new ArrayList<>(12);
    /**
     * Called by the share dialog after a share succeeds; asks the server for the sharing coin
     * reward.
     */
    private ShareOrMoreView.OnShareListener mShareListener = new ShareOrMoreView.OnShareListener() {
        @Override
        public void onSucess() {
            ConsultationManager.rechargeCoin(CoinType.SHARE_SHICHEN.value, coinCallBack);
        }
    };

    /**
     * desc:分享领取金币回调
     */
    private Ku6NetWorkCallBack<BaseEntity<CoinEntity>> coinCallBack = new Ku6NetWorkCallBack<BaseEntity<CoinEntity>>() {
        @Override
        public void onSucess(Call<BaseEntity<CoinEntity>> call, BaseEntity<CoinEntity> data) {
            // Only a response with err 0 opens the reward dialog; failures and other codes are
            // ignored.
            if (data != null && data.getErr() == 0) {
                if (ShiChenNewActivity.this == null || ShiChenNewActivity.this.isFinishing()) {
                    return;
                }
                // Preloads the reward video when doubling is enabled, so it may be ready when the
                // user asks to double.
                if (GlobalConfigManager.getInstance().isRewardVideoDoubleOpen()) {
                    AdManager.loadRewardVideoAd(ShiChenNewActivity.this, GlobalConfigManager.getInstance().getDoubleRewardAd());
                }
                DialogManager.getInstance().getTaskCompleteDialog(ShiChenNewActivity.this, data.getData().recharge_coin, "分享时辰宜忌任务", (v) -> {
                    // The complete button closes Almanac2Activity if it is open, closes this
                    // screen and opens the task center; any other button tries to double the
                    // reward with a video.
                    if (v.getId() == R.id.dialog_task_copmelte_btn) {
                        Activity activity = ZendeRaApplication.getInstance().getActivity(Almanac2Activity.class.getSimpleName());
                        if (activity != null)
                            activity.finish();
                        finish();
                        TaskCenterActivity.startActivity(ShiChenNewActivity.this, "时辰");
                    } else {
                        if (AdManager.checkRewardVideo(ShiChenNewActivity.this, GlobalConfigManager.getInstance().getDoubleRewardAd())) {
                            RewardVideoActivity.startActivity(ShiChenNewActivity.this, 5);
                            // Marks that the next VideoAwardDialogEvent belongs to this screen's
                            // reward.
                            waitVideoAwardComes = true;
                        } else {
                            Toasty.normal(ShiChenNewActivity.this, "视频未准备好").show();
                        }
                    }
                }).show();
            }
        }

        @Override
        public void onFail(Call<BaseEntity<CoinEntity>> call, Object response) {

        }
    };
    /**
     * Set only when a double-reward video is started from the coin dialog; onVideoDialogEvent
     * clears it.
     */
    private boolean waitVideoAwardComes = false;

    /**
     * Launches for a date without a specific hour; the open event is logged under the given
     * source.
     */
    public static void startActivity(Context context, int year, int month, int day, boolean isCurrentDay, String source) {
        Intent intent = new Intent();
        intent.setClass(context, ShiChenNewActivity.class);
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        intent.putExtra("day", day);
        intent.putExtra("isCurrentDay", isCurrentDay);
        context.startActivity(intent);
        Uploader.onEventUnify(context, "jsrl_main_openshichen", source);
    }

    /**
     * Same as above, plus an hour that picks the highlighted period instead of the clock.
     */
    public static void startActivity(Context context, int year, int month, int day, int hour, boolean isCurrentDay, String source) {
        Intent intent = new Intent();
        intent.setClass(context, ShiChenNewActivity.class);
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        intent.putExtra("day", day);
        intent.putExtra("hour", hour);
        intent.putExtra("isCurrentDay", isCurrentDay);
        context.startActivity(intent);
        Uploader.onEventUnify(context, "jsrl_main_openshichen", source);
    }

    /**
     * Launch from a task guide: isShow goes into the "shichen" extra, which is read as
     * isShowGuide, and the logged source is fixed.
     */
    public static void startActivity(Context context, int year, int month, int day, boolean isCurrentDay, int isShow) {
        Intent intent = new Intent();
        intent.setClass(context, ShiChenNewActivity.class);
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        intent.putExtra("day", day);
        intent.putExtra("isCurrentDay", isCurrentDay);
        intent.putExtra("shichen", isShow);
        context.startActivity(intent);
        Uploader.onEventUnify(context, "jsrl_main_openshichen", "任务引导");
    }


    @Override
    public int bindLayout() {
        return R.layout.activity_huangli_new_time;
    }

    @Override
    public void initParms(Bundle parms) {
        // year, month, day and isCurrentDay are unboxed from the extras, so every launch must
        // supply them, as all three startActivity overloads do. hour stays -1 when absent.
        year = (int) parms.get("year");
        month = (int) parms.get("month");
        day = (int) parms.get("day");
        Object hour = parms.get("hour");
        if (hour != null) {
            this.hour = (int) hour;
        }
        mIsCurrentDay = (boolean) parms.get("isCurrentDay");
        isShowGuide = parms.getInt("shichen", 0);
    }

    @Override
    public void initView(View view) {
        // The annotated views must be injected before any of them is used below.
        InijectUtils.inject(this);

        // Builds the list and sets mCurrentPosition before the adapter exists, so the initial
        // selection is known.
        computeShichengListInfo(true);
        mIv_back.setOnClickListener(this);
        mIv_share_btn.setOnClickListener(this);
        shicheng_time_layout.setOnClickListener(this);
        mAdapter = new ShiChenNewAdapter(this, mList);
        // Four columns give three rows for the twelve periods.
        mRecycle.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter.setOnSelectListener(mOnSelectListener);

        if (null != mAdapter) {
            // Applies the period highlighted above, which is -1 when the shown date is not today.
            mAdapter.setSelectPosition(mCurrentPosition);
            CustomLog.e("当前选中的日期=" + mCurrentPosition);
        }
        mRecycle.setAdapter(mAdapter);
        if (isShowGuide == 1) {
            showGuideView();
        } else if (isShowGuide == -1) {
            // After 100 ms the share button is clicked in code, which opens the share flow
            // directly.
            mHander.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIv_share_btn.performClick();
                }
            }, 100);
        }
        // The share button is shown only when sharing is switched on in the global config.
        if (GlobalConfigManager.getInstance().ShareOpen()) {
            mIv_share_btn.setVisibility(View.VISIBLE);
        } else {
            mIv_share_btn.setVisibility(View.GONE);
        }
        // Starts the polling loop that follows the clock hour and the change of day at midnight.
        mHander.sendEmptyMessageDelayed(LOOP_MSG, 2000);
    }

    @Override
    public void doBusiness(Context mContext) {
        // Scrolls the grid to the highlighted cell; index 0 is already visible at the top.
        if (mCurrentPosition != 0) {
            mRecycle.scrollToPosition(mCurrentPosition);
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                SchemeSwitchManager.switchHome(this);
                break;
            case R.id.shicheng_time_layout:
                Calendar calendar = Calendar.getInstance();
                int currentYear = calendar.get(Calendar.YEAR);
                int currentMonth = (calendar.get(Calendar.MONTH)) + 1;
                int currentDay = calendar.get(Calendar.DATE);
                // The picker spans 1901 to 2099, opens on the shown date, and reports back to this
                // activity, which is its OnConfirmeListener, through result and onCancle.
                AlertView alert = new AlertView(this, 1901, 2099, year, month, day, true, this);
                alert.setCancelable(true);
                alert.setIsCurrentMonth2(currentYear, currentMonth, currentDay, year, month, day);
                alert.show();
                break;
            case R.id.share_btn:
                try {
                    // Clears the application-wide flag before this screen's share.
                    ZendeRaApplication.isHomeAlmanacShare = false;

                    //分享截图
                    Bitmap shichen_bp = ShortCutUtils.getViewBp(mRl_shicheng_list);

                    // The image is stacked top to bottom: the top banner, the period grid
                    // snapshot, the scrolled detail content, then the logo with its QR code.
                    Bitmap top_bp = BitmapFactory.decodeResource(getResources(), R.mipmap.hl_shichen_top);
                    Bitmap content_bp = ShortCutUtils.shotNestScrollView(nestedScrollView_content, "#ffffffff");
                    Bitmap logo_bp = BitmapFactory.decodeResource(getResources(), R.mipmap.init_logo_qr_code);
                    // If any piece cannot be produced, no share dialog opens.
                    if (null == shichen_bp || null == top_bp || null == content_bp || null == logo_bp) {
                        return;
                    }
                    //合成
                    mShort_Bitmap = ShortCutUtils.mergeBitmap_TB(top_bp, shichen_bp, false, "#ffffffff");
                    mShort_Bitmap = ShortCutUtils.mergeBitmap_TB(mShort_Bitmap, content_bp, false, "#ffffffff");
                    // The logo strip is merged over its own background color, unlike the white
                    // used for the upper parts.
                    mShort_Bitmap = ShortCutUtils.mergeBitmap_TB(mShort_Bitmap, logo_bp, false, "#FFFFF9E4");
                    ShareOrMoreView.showShareDialog(this, true, mShort_Bitmap, mShareListener,
                            buildShareMeta("用于读取相册照片内容或者保存文件到本地"));
                } catch (Exception e) {
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the share and video reward events
        // reach this screen only while it exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops the polling loop, so no LOOP_MSG runs after the screen is gone.
        mHander.removeMessages(LOOP_MSG);
    }

    /**
     * 微信分享回调，shareType 为 1 时领取分享金币
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WXShareEvent event) {
        CustomLog.e("微信分享回调" + event.shareType);
        if (event != null) {
            if (event.shareType == 1) {
                ConsultationManager.rechargeCoin(CoinType.SHARE_SHICHEN.value, coinCallBack);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the UMeng share SDK, so share flows started from this screen receive
        // them.
        UMShareAPI.get(ShiChenNewActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Waits for the share button to be laid out by posting to it, then highlights it under a
     * dimmed overlay. Dismissing the guide, including through its component's click, presses the
     * share button.
     */
    public void showGuideView() {
        mIv_share_btn.post(new Runnable() {
            @Override
            public void run() {
                GuideBuilder builder = new GuideBuilder();
                builder.setTargetView(mIv_share_btn).setHighTargetGraphStyle(
                        1).setAlpha(150)
                        .setHighTargetCorner(20).setHighTargetPadding(10).setOverlayTarget(
                        false).setOutsideTouchable(false);
                builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {
                    }

                    @Override
                    public void onDismiss() {
                        mIv_share_btn.performClick();
                    }
                });
                builder.addComponent(new HuangliShareComponent(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != mGuide) {
                            mGuide.dismiss();
                        }
                    }
                }));
                // Stored before show so the component's click listener can dismiss it.
                mGuide = builder.createGuide();
                mGuide.setShouldCheckLocInWindow(false);
                mGuide.show(ShiChenNewActivity.this);
            }
        });
    }

    private View doubleAdView;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoDialogEvent(VideoAwardDialogEvent videoAwardDialogEvent) {
        // The flag is cleared before the request, so a repeated event does not claim the doubled
        // reward twice.
        if (waitVideoAwardComes) {
            waitVideoAwardComes = false;
            //翻倍奖励的回调
            ConsultationManager.getDoubleCoin(new Ku6NetWorkCallBack<BaseEntity<AddCoinEntity>>() {
                @Override
                public void onSucess(Call<BaseEntity<AddCoinEntity>> call, BaseEntity<AddCoinEntity> data) {
                    if (data != null && data.getErr() == 0) {
                        Uploader.onEventUnify(ShiChenNewActivity.this, "jxrl_video_award_sucess");
                        // The dialog is shown only if the screen is still open when the response
                        // arrives.
                        if (!isFinishing()) {
                            DialogManager.getInstance().getCoinSuccessDialog2(ShiChenNewActivity.this, data.getData(), doubleAdView);
                        }
                    }
                }

                @Override
                public void onFail(Call<BaseEntity<AddCoinEntity>> call, Object response) {

                }
            }, "share_shichenyiji");
        }
    }


    /**
     * Adapter selection callback that fills the detail panel with the tapped period.
     */
    private ShiChenNewAdapter.OnSelectListener mOnSelectListener = new ShiChenNewAdapter.OnSelectListener() {
        @Override
        public void onSelectPosition(HuangliTimeEntity entity) {
            showShichengInfo(entity);
        }
    };

    /**
     * Does nothing for null. Otherwise it copies the entity's texts into the detail panel and
     * colors the status text by its auspicious flag.
     */
    private void showShichengInfo(HuangliTimeEntity entity) {
        if (entity != null) {
            shicheng_select_chongsha.setText(entity.getChongsha());
            shicheng_select_time.setText(entity.getShichen() + "（" + entity.getTime() + "）");
            shicheng_select_shen.setText(entity.getShenwei());
            shicheng_select_yi.setText(entity.getYi());
            shicheng_select_ji.setText(entity.getJi());
            shicheng_select_jixiong.setText(entity.getJixiong_text());
            if (entity.isJixiong()) {
                shicheng_select_jixiong.setTextColor(Tools.getColor(R.color.color_FFFF7B00));
            } else {
                shicheng_select_jixiong.setTextColor(Tools.getColor(R.color.color_FF6765C0));
            }

            // Turns the taiji image by the period's angle minus 180; e.g. index 6 has degress 180,
            // giving rotation 0, and index 0 gives -180.
            shicheng_taiji.setRotation(entity.degress - 180);

        }

    }


    /**
     * Writes the solar date from the fields, then the lunar month (prefixed 闰 for a leap month)
     * and the lunar day from calendar, which must already hold the shown date.
     */
    private void showShichenDay(Calendar calendar) {
        StringBuilder sb = new StringBuilder("");
        sb.append(year).append("年").append(month).append("月").append(day).append("日 ");
        CalendarUtils lunar = CalendarUtils.solar2Lunar(calendar);
        sb.append(lunar.isLeapMonth() ? "闰" : "").append(lunar.getMonthName(lunar.getMonth())).append("月").append(lunar.getDayName(lunar.getDate()));
        shicheng_select_day.setText(sb.toString());
    }

    /**
     * Only called while mIsCurrentDay is true. If the shown date is still today, it reports a
     * change only when the clock hour differs from the last clock hour seen. That starts at the
     * hour the screen opened, so a requested hour is kept until the clock moves. If the date rolled past midnight, it moves the shown
     * date to the new today.
     */
    private boolean checkIsChangeShichen() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = (calendar.get(Calendar.MONTH)) + 1;
        int currentDay = calendar.get(Calendar.DATE);
        if (year == currentYear && month == currentMonth && day == currentDay) {
            if (hour != mClockHour) {//小时变化时更新数据
                mClockHour = hour;
                this.hour = hour;
                return true;
            } else {
                return false;
            }
        } else {//天数切换，直接调取
            year = currentYear;
            month = currentMonth;
            day = currentDay;
            return true;
        }
    }

    /**
     * Rebuilds all twelve entries for the shown date and sets mCurrentPosition; callers then
     * reselect that position and refresh the adapter. With changeDay true, mIsCurrentDay is
     * recomputed by comparing the shown date with today.
     */
    private void computeShichengListInfo(boolean changeDay) {
        if (mList != null) {
            mList.clear();
        }
        // Reset here, so a date other than today ends with no highlighted period.
        mCurrentPosition = -1;
        Calendar calendar = Calendar.getInstance();
        if (changeDay) {
            int currentYear = calendar.get(Calendar.YEAR);
            int currentMonth = (calendar.get(Calendar.MONTH)) + 1;
            int currentDay = calendar.get(Calendar.DATE);
            if (year == currentYear && month == currentMonth && day == currentDay) {
                mIsCurrentDay = true;
            } else {
                mIsCurrentDay = false;
            }
        }
        // Calendar months are 0-based, so month 3 is set as 2. The time of day stays the current
        // one.
        calendar.set(year, month - 1, day);
        showShichenDay(calendar);

        HuangliTimeEntity huangliTimeEntity;

        for (int i = 0; i < 12; i++) {
            String hourAsString = HuangLiUtils.getStemsBranchHourAsString(calendar, i);
            // The status is queried with hour i * 2; e.g. 14 for index 7.
            String jixiong = HuangLiUtils.jixiongStatusOfDateTime(calendar, i * 2);

            huangliTimeEntity = new HuangliTimeEntity();
            // Each period sits 30 degrees further round the dial.
            huangliTimeEntity.degress = i * 30;
            // The flag is true only when the status text is exactly 吉.
            huangliTimeEntity.setJixiong(jixiong.equals("吉"));
            huangliTimeEntity.setJixiong_text(jixiong);
            huangliTimeEntity.setTime(times[i]);
            huangliTimeEntity.setShichen(hourAsString + "时");
            huangliTimeEntity.setZhi_text(ZHI_TEXT[i]);

            //计算是否为当前时辰
            int ftmHour = hour == -1 ? calendar.get(Calendar.HOUR_OF_DAY) : hour;

            boolean isCurrentShichen = false;

            String[] time = shichen[i].split("[,]");
            // Only today gets a highlighted period. Matching is by text, so hour 0 matches index 0
            // through "23,0".
            if (mIsCurrentDay) {
                for (String s : time) {
                    if (s.equals(ftmHour + "")) {
                        isCurrentShichen = true;
                        break;
                    }
                }
            }
            if (isCurrentShichen) {
                mCurrentPosition = i;
            }
            huangliTimeEntity.setCurrentShiChen(isCurrentShichen);

            // ganzhi is a four-character key made of the period index and the day's stem-branch
            // number, each zero-padded to two digits; e.g. index 3 with day number 7 gives "0307".
            String s2 = i + "";
            String hourStr = s2.length() > 1 ? (i + "") : ("0" + i);
            int ganZhiDay = HuangLiUtils.getStemsBranchDay(calendar);
            String ganzhi = hourStr + ((ganZhiDay + "").length() > 1 ? ganZhiDay + "" : ("0" + ganZhiDay));
            YJ yj = HuangLiUtils.getShiChenYJ(ganzhi);
            CustomLog.e("时辰宜忌", "huangLi = " + ganzhi + "," + yj.toString());
            huangliTimeEntity.setJi(yj.getJ());
            huangliTimeEntity.setYi(yj.getY());

            // The clash text and the four deity directions, joined into one line, come from the
            // period's stem-branch name.
            ShiChenInfo shiChenInfo = HuangLiUtils.getShiChenInfo(hourAsString);
            huangliTimeEntity.setChongsha(shiChenInfo.getChongSha());
            huangliTimeEntity.setShenwei("财神-" + shiChenInfo.getCaiShen() + " 福神-" + shiChenInfo.getFuShen() + " 生门-" + shiChenInfo.getShenMen() + " 喜神-" + shiChenInfo.getXiShen());

            mList.add(huangliTimeEntity);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void result(String dateBack, boolean isCurrentMonth) {
        // A null or empty date leaves the view unchanged.
        if (dateBack != null && !"".equals(dateBack)) {
            String[] strings = DataUtils.getStringOfDay(dateBack);
            Calendar calendar = Calendar.getInstance();
            calendar.set(Integer.parseInt(strings[0]), Integer.parseInt(strings[1]), Integer.parseInt(strings[2]));
            // The parsed parts replace the shown date directly, with the month treated as 1-based
            // like the field.
            year = Integer.parseInt(strings[0]);
            month = Integer.parseInt(strings[1]);
            day = Integer.parseInt(strings[2]);
            // Rebuilding recomputes mIsCurrentDay, so picking today turns the highlight and the
            // polling updates back on.
            computeShichengListInfo(true);
            if (mAdapter != null) {
                mAdapter.setSelectPosition(mCurrentPosition);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCancle() {
        // Cancelling the picker returns the screen to today, unless it already shows today.
        Calendar c = Calendar.getInstance();
        int currentYear = c.get(Calendar.YEAR);
        int currentMonth = (c.get(Calendar.MONTH)) + 1;
        int currentDay = c.get(Calendar.DATE);
        if (year == currentYear && month == currentMonth && day == currentDay) {
            return;
        } else {
            year = currentYear;
            month = currentMonth;
            day = currentDay;
            computeShichengListInfo(true);
            if (mAdapter != null) {
                mAdapter.setSelectPosition(mCurrentPosition);
                mAdapter.notifyDataSetChanged();
            }
        }

    }
}
