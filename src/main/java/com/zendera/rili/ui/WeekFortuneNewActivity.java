/*
 * Shows a user's weekly fortune in three tabs: the whole week, today and tomorrow. doBusiness
 * picks the starting tab from the launch "position" extra and then calls getWeekFortune. When
 * online, getWeekFortune first renders any cached WeekFortuneNewEntity stored per user id, then
 * requests fresh data, stores it as JSON and renders it again; when offline, only the cache is
 * used. Rendering is split among setWeekOwnData for the week header, initDays for the seven day
 * cells and chart arrays, setData with buidFromWeekData for the selected tab's category cards and
 * lucky items, and showJxAdView for the recommendation views. Shared state decides which daily
 * entry each tab reads: selBlock, cacheWeekFortuneNewEntity and mCurrentTime in epoch seconds.
 */
package com.zendera.rili.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.zendera.rili.Manager.SchemeSwitchManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.LuckyDataEntity;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.entity.WeekFortuneNewEntity;
import com.zendera.rili.event.UserInfoCompleteEvent;
import com.zendera.rili.event.WXShareEvent;
import com.zendera.rili.event.WeekFortuneEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.base.SharePermissionActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.EventUploadUtils;
import com.zendera.rili.utils.LogUtils;
import com.zendera.rili.utils.ShortCutUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.CircleProgressBar;
import com.zendera.rili.widget.ZenderaAdView;
import com.zendera.rili.widget.LinearChartFortuneView;
import com.zendera.rili.widget.RoundImageView;
import com.zendera.rili.widget.ShareMore.ShareOrMoreView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class WeekFortuneNewActivity extends SharePermissionActivity {
    @FindViewById(R.id.fortune_user_photo)
    private RoundImageView mIv_user_photo;
    @FindViewById(R.id.fortune_detail_user_name_view)
    private TextView mTv_name;
    @FindViewById(R.id.fortune_detail_user_birthday_view)
    private TextView mTv_birthday;
    @FindViewById(R.id.fortune_detail_edit_information)
    private TextView mTv_userInfo_edit;
    @FindViewById(R.id.title_back)
    private ImageView mIv_back;
    @FindViewById(R.id.week_during)
    private TextView mTv_week_long;
    @FindViewById(R.id.fortune_content_layout)
    private ScrollView mScrollView;
    @FindViewById(R.id.fortune_fopai_ad_view)
    private ZenderaAdView fortune_fopai_ad_view;
    @FindViewById(R.id.fortune_light_1_ad_view)
    private ZenderaAdView fortune_light_1_ad_view;
    @FindViewById(R.id.fortune_light_2_ad_view)
    private ZenderaAdView fortune_light_2_ad_view;
    @FindViewById(R.id.fortune_total_score)
    private TextView mTv_total_score;
    @FindViewById(R.id.fortune_main_week_score)
    private TextView fortune_main_week_score;
    @FindViewById(R.id.fortune_total_grade_tv)
    private TextView fortune_total_grade_tv;
    @FindViewById(R.id.fortune_total_progress)
    private CircleProgressBar mTotal_progress;
    @FindViewById(R.id.view_fortune_content)
    private LinearLayout mLl_fortune_content;
    @FindViewById(R.id.week_title_tv)
    private TextView week_title_tv;
    @FindViewById(R.id.fortune_main_fortune_analysis)
    private TextView fortune_main_fortune_analysis;
    @FindViewById(R.id.fortune_general_description)
    private TextView mTv_fortune_desc;
    @FindViewById(R.id.week_five_layout)
    private RelativeLayout mRl_five_week;
    @FindViewById(R.id.week_four_layout)
    private RelativeLayout mRl_four_week;
    @FindViewById(R.id.week_one_layout)
    private RelativeLayout mRl_one_week;
    @FindViewById(R.id.week_seven_layou)
    private RelativeLayout mRl_seven_week;
    @FindViewById(R.id.week_six_layout)
    private RelativeLayout mRl_six_week;
    @FindViewById(R.id.week_three_layout)
    private RelativeLayout mRl_three_week;
    @FindViewById(R.id.week_two_layou)
    private RelativeLayout mRl_two_week;
    @FindViewById(R.id.fortune_share_name)
    private TextView mTv_share_name;
    @FindViewById(R.id.fortune_top_userInfo)
    private RelativeLayout mRl_top_userInfo;
    @FindViewById(R.id.week_five_score)
    private TextView mTv_five_week_score;
    @FindViewById(R.id.week_five_grade)
    private TextView mTv_five_week_grade;
    @FindViewById(R.id.week_four_score)
    private TextView mTv_four_week_score;
    @FindViewById(R.id.week_four_grade)
    private TextView mTv_four_week_grade;
    @FindViewById(R.id.week_one_score)
    private TextView mTv_one_week_score;
    @FindViewById(R.id.week_one_grade)
    private TextView mTv_one_week_grade;
    @FindViewById(R.id.week_seven_score)
    private TextView mTv_seven_week_score;
    @FindViewById(R.id.week_seven_grade)
    private TextView mTv_seven_week_grade;
    @FindViewById(R.id.week_six_score)
    private TextView mTv_six_week_score;
    @FindViewById(R.id.week_six_grade)
    private TextView mTv_six_week_grade;
    @FindViewById(R.id.week_three_grade)
    private TextView mTv_three_week_grade;
    @FindViewById(R.id.week_three_score)
    private TextView mTv_three_week_score;
    @FindViewById(R.id.week_two_grade)
    private TextView mTv_two_week_grade;
    @FindViewById(R.id.week_two_score)
    private TextView mTv_two_week_score;
    @FindViewById(R.id.week_fortune_total_tip)
    private TextView mTv_week_fortunr_total_tip;
    /***
     * 周一-周日数据
     */
    @FindViewById(R.id.week_one_iv)
    private ImageView week_one_iv;
    @FindViewById(R.id.week_two_iv)
    private ImageView week_two_iv;
    @FindViewById(R.id.week_three_iv)
    private ImageView week_three_iv;
    @FindViewById(R.id.week_four_iv)
    private ImageView week_four_iv;
    @FindViewById(R.id.week_five_iv)
    private ImageView week_five_iv;
    @FindViewById(R.id.week_six_iv)
    private ImageView week_six_iv;
    @FindViewById(R.id.week_seven_iv)
    private ImageView week_seven_iv;

    @FindViewById(R.id.week_data_container_ll)
    private LinearLayout week_data_container_ll;

    @FindViewById(R.id.fortune_day_total_layout)
    private RelativeLayout mLl_day_total;
    @FindViewById(R.id.fortune_day_work_layout)
    private RelativeLayout mLl_day_work;
    @FindViewById(R.id.fortune_day_love_layout)
    private RelativeLayout mLl_day_love;
    @FindViewById(R.id.fortune_day_money_layout)
    private RelativeLayout mLl_day_money;
    @FindViewById(R.id.fortune_day_total_title)
    private TextView mTv_day_total_title;
    @FindViewById(R.id.fortune_day_total)
    private TextView mTv_day_total;
    @FindViewById(R.id.fortune_day_work_title)
    private TextView mTv_day_work_title;
    @FindViewById(R.id.fortune_day_work)
    private TextView mTv_day_work;
    @FindViewById(R.id.fortune_day_love_title)
    private TextView mTv_day_love_title;
    @FindViewById(R.id.fortune_day_love)
    private TextView mTv_day_love;
    @FindViewById(R.id.fortune_day_money_title)
    private TextView mTv_day_money_title;
    @FindViewById(R.id.fortune_day_money)
    private TextView mTv_day_money;

    @FindViewById(R.id.iv_day_select_total)
    private ImageView mIv_select_total;
    @FindViewById(R.id.iv_day_select_work)
    private ImageView mIv_select_work;
    @FindViewById(R.id.iv_day_select_love)
    private ImageView mIv_select_love;
    @FindViewById(R.id.iv_day_select_money)
    private ImageView mIv_select_money;

    @FindViewById(R.id.fortune_chart)
    private LinearChartFortuneView mLinearChartView;
    @FindViewById(R.id.fortune_luck_color)
    private TextView mTv_luck_color;
    @FindViewById(R.id.fortune_luck_shen)
    private TextView mTv_fortune_shen;
    @FindViewById(R.id.fortune_luck_day)
    private TextView mTv_luck_day;

    @FindViewById(R.id.share_btn)
    private ImageView mIv_share;
    @FindViewById(R.id.empty_data_retry_button)
    private TextView mTv_retry_btn;

    @FindViewById(R.id.fortune_empty_layout)
    private View mNoNetWorkView;

    /**
     * 周一至周日的名称
     */
    @FindViewById(R.id.fortune_week_name_one)
    private TextView mTv_week_name_one;
    @FindViewById(R.id.fortune_week_name_two)
    private TextView mTv_week_name_two;
    @FindViewById(R.id.fortune_week_name_three)
    private TextView mTv_week_name_three;
    @FindViewById(R.id.fortune_week_name_four)
    private TextView mTv_week_name_four;
    @FindViewById(R.id.fortune_week_name_five)
    private TextView mTv_week_name_five;
    @FindViewById(R.id.fortune_week_name_six)
    private TextView mTv_week_name_six;
    @FindViewById(R.id.fortune_week_name_seven)
    private TextView mTv_week_name_seven;

    /**
     * Chart series filled by initDays, one value per daily entry with index 0 as Monday. They stay
     * null until the first data arrives, and showFortuneChart ignores null.
     */
    private float[] mDayFortuneTotalData;
    private float[] mDayFortuneWorkData;
    private float[] mDayFortuneLoveData;
    private float[] mDayFortuneMoneyData;
    private int mCurrentSelectPosition;//当前选中的第几天
    private String mToday_str;//"今天"的显示文字

    /**
     * Created and shown in initView and dismissed by whichever branch of getWeekFortune finishes
     * first; onDestroy dismisses it again if it is still showing.
     */
    private Dialog mLoadingDialog;
    /**
     * The birthday string from the stored user profile; the part before the first space is sent
     * with the fortune request.
     */
    private String mBirthday;

    /**
     * Index 0 to 3 map to the wealth, health, career and love categories. setData passes these as
     * card titles, and addFortuneView compares the title against the same entries to pick the
     * progress drawable, so both places stay in step.
     */
    private String[] mTitles = new String[]{"财富", "健康", "事业", "婚恋"};
    /**
     * Epoch seconds of "today" as reported by the data (see getTodayTime). The value 0 means no
     * data yet, and date lookups then fall back to device time.
     */
    private long mCurrentTime;
    /**
     * X-axis labels for the chart, Monday first, matching the index order of the daily arrays.
     */
    private String[] mWeekNames = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    /**
     * The daily list last passed to initDays; showDayFortune reads it to open a day dialog.
     */
    private List<WeekFortuneNewEntity.DailyData> mDaily;

    @FindViewById(R.id.this_week_ll)
    private LinearLayout this_week_ll;
    @FindViewById(R.id.this_week_tv)
    private TextView this_week_tv;
    @FindViewById(R.id.this_week_index_vv)
    private View this_week_index_vv;
    @FindViewById(R.id.today_ll)
    private LinearLayout today_ll;
    @FindViewById(R.id.today_tv)
    private TextView today_tv;
    @FindViewById(R.id.today_index_vv)
    private View today_index_vv;
    @FindViewById(R.id.tommorrow_ll)
    private LinearLayout tommorrow_ll;
    @FindViewById(R.id.tommorrow_tv)
    private TextView tommorrow_tv;
    @FindViewById(R.id.tommorrow_index_vv)
    private View tommorrow_index_vv;
    @FindViewById(R.id.yunshizhishu_tv)
    private TextView yunshizhishu_tv;
    @FindViewById(R.id.week_fortune_ll)
    private LinearLayout week_fortune_ll;

    private int selBlock = 0;//0:本周，1:今天/星期x，2:明天/星期x
    /**
     * The last WeekFortuneNewEntity that was rendered. syncBlock re-renders from it, showJxAdView
     * picks recommendations from it and getDailyIndex checks its daily size.
     */
    private WeekFortuneNewEntity cacheWeekFortuneNewEntity;
    @FindViewById(R.id.view_lucky_content)
    private LinearLayout view_lucky_content;
    /**
     * The launch source taken from the intent extras, "" when absent, handed to every ad view in
     * initView.
     */
    private String source = "";

    /**
     * Sends no "position" extra, so mCurrentSelectPosition becomes -1, doBusiness switches no tab,
     * and the page opens on the default week tab (selBlock 0).
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, WeekFortuneNewActivity.class);
        intent.putExtra("source", "运势TAB本周运势");
        context.startActivity(intent);
    }

    /**
     * 从首页运势模块入口进入
     *
     * @param context
     */
    public static void startActivity(Context context, int position) {
        // The position is mapped in doBusiness: 0 opens the today tab, 1 the tomorrow tab and 2
        // the week tab.
        Intent intent = new Intent();
        intent.setClass(context, WeekFortuneNewActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("source", "首页运势");
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_fortune_detail;
    }

    @Override
    public void initView(View view) {
        // Fills every @FindViewById field, so it must run before any view field below is touched;
        // until then those fields are null.
        InijectUtils.inject(this);
        if (getIntent() != null && getIntent().getExtras() != null) {
            source = getIntent().getExtras().getString("source", "");
        }
        if (fortune_fopai_ad_view != null) {
            fortune_fopai_ad_view.setSource(source);
        }
        if (fortune_light_1_ad_view != null) {
            fortune_light_1_ad_view.setSource(source);
        }
        if (fortune_light_2_ad_view != null) {
            fortune_light_2_ad_view.setSource(source);
        }
        // Fills the name, birthday and photo from the stored profile right away, before any
        // fortune data is loaded.
        setUserInfo();
        // Label that initDays puts on today's day cell in place of the weekday character.
        mToday_str = ZendeRaApplication.getInstance().getString(R.string.today_new_str);
        mTv_userInfo_edit.setOnClickListener(this);
        mIv_back.setOnClickListener(this);
        mIv_share.setOnClickListener(this);
        mTv_retry_btn.setOnClickListener(this);
        mLoadingDialog = DialogManager.getInstance().getLoadingDialog(this);
        // Stays up until getWeekFortune's success, failure, offline or exception path dismisses
        // it.
        mLoadingDialog.show();
        mLinearChartView.setDateX(mWeekNames);
        // Y-axis ticks run from 0 to 80 in steps of 20.
        mLinearChartView.setDateY(new float[]{0, 20, 40, 60, 80});

        mLl_day_total.setOnClickListener(this);
        mLl_day_work.setOnClickListener(this);
        mLl_day_love.setOnClickListener(this);
        mLl_day_money.setOnClickListener(this);
        this_week_ll.setOnClickListener(this);
        today_ll.setOnClickListener(this);
        tommorrow_ll.setOnClickListener(this);
        // The share button is shown only when the global config enables sharing.
        if (GlobalConfigManager.getInstance().ShareOpen()) {
            mIv_share.setVisibility(View.VISIBLE);
        } else {
            mIv_share.setVisibility(View.GONE);
        }
        EventUploadUtils.uploadAction(this, "event_open_week_fortune");
        // -1 means no position was passed; doBusiness then leaves the tab unchanged.
        mCurrentSelectPosition = getIntent().getIntExtra("position", -1);

    }

    @Override
    public void initParms(Bundle parms) {

    }

    /**
     * syncBlock does nothing when the requested block equals selBlock. Because selBlock starts at
     * 0, position 2 causes no change on the first call. onResume also calls this method after a
     * date change, which re-applies the launch tab and reloads the data.
     */
    @Override
    public void doBusiness(Context mContex) {
        //1:今天/星期x,2：明天/星期x
        if (mCurrentSelectPosition != -1) {
            // Position 0 selects today and 1 selects tomorrow.
            if (mCurrentSelectPosition == 0) {
                syncBlock(1);//今天/星期x
            } else if (mCurrentSelectPosition == 1) {
                syncBlock(2); //明天/星期x
            } else if (mCurrentSelectPosition == 2) {
                //本周运势
                syncBlock(0);
            }
        }
        getWeekFortune();
    }

    /**
     * Highlights the tab that matches selBlock: its underline is shown and its text turns
     * accent-colored, while the other two are dimmed. The week tab also adds a 10dp bottom margin
     * under the index heading, and the day tabs set it to 0. A selBlock outside 0 to 2 changes
     * nothing.
     */
    private void setBlockIndicator() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) yunshizhishu_tv.getLayoutParams();
        if (selBlock == 0) {
            this_week_index_vv.setVisibility(View.VISIBLE);
            today_index_vv.setVisibility(View.INVISIBLE);
            tommorrow_index_vv.setVisibility(View.INVISIBLE);
            this_week_tv.setTextColor(getResources().getColor(R.color.color_c94636));
            today_tv.setTextColor(getResources().getColor(R.color.color_343434));
            tommorrow_tv.setTextColor(getResources().getColor(R.color.color_343434));
            params.bottomMargin = Tools.dp2px(this, 10);
            yunshizhishu_tv.setLayoutParams(params);
        } else if (selBlock == 1) {
            this_week_index_vv.setVisibility(View.INVISIBLE);
            today_index_vv.setVisibility(View.VISIBLE);
            tommorrow_index_vv.setVisibility(View.INVISIBLE);
            this_week_tv.setTextColor(getResources().getColor(R.color.color_343434));
            today_tv.setTextColor(getResources().getColor(R.color.color_c94636));
            tommorrow_tv.setTextColor(getResources().getColor(R.color.color_343434));
            params.bottomMargin = Tools.dp2px(this, 0);
            yunshizhishu_tv.setLayoutParams(params);
        } else if (selBlock == 2) {
            this_week_index_vv.setVisibility(View.INVISIBLE);
            today_index_vv.setVisibility(View.INVISIBLE);
            tommorrow_index_vv.setVisibility(View.VISIBLE);
            this_week_tv.setTextColor(getResources().getColor(R.color.color_343434));
            today_tv.setTextColor(getResources().getColor(R.color.color_343434));
            tommorrow_tv.setTextColor(getResources().getColor(R.color.color_c94636));
            params.bottomMargin = Tools.dp2px(this, 0);
            yunshizhishu_tv.setLayoutParams(params);
        }
    }

    /**
     * Switches tabs only when the block actually changes. Only the category cards and lucky items
     * are rebuilt from the cache; the week header and day cells from initDays stay as they are.
     * The seven-day strip and the week fortune section are visible only on the week tab.
     */
    private void syncBlock(int block) {
        if (block != selBlock) {
            selBlock = block;
            setBlockIndicator();
            if (cacheWeekFortuneNewEntity != null) {
                setData(buidFromWeekData(cacheWeekFortuneNewEntity));
            }
            if (selBlock == 0) {
                week_data_container_ll.setVisibility(View.VISIBLE);
                week_fortune_ll.setVisibility(View.VISIBLE);
            } else {
                week_data_container_ll.setVisibility(View.GONE);
                week_fortune_ll.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void widgetClick(View clickView) {
        // Routes every view click that initView and initDays registered with this activity.
        switch (clickView.getId()) {
            case R.id.title_back:
                // Back leaves through SchemeSwitchManager to the home screen instead of simply
                // finishing.
                SchemeSwitchManager.switchHome(this);
                break;
            // After a tab switch the ad views are refreshed, because their recommendations depend
            // on the selected tab and day.
            case R.id.this_week_ll:
                syncBlock(0);
                showJxAdView();
                break;
            case R.id.today_ll:
                syncBlock(1);
                showJxAdView();
                break;
            case R.id.tommorrow_ll:
                syncBlock(2);
                showJxAdView();
                break;
            case R.id.fortune_detail_edit_information:
                MyUserInfoActivity.startActivity(this, 0);
                break;
            // Day cells map to daily indexes 0 (Monday) through 6 (Sunday). initDays registers
            // their listeners only for days that have data.
            case R.id.week_one_layout:
                showDayFortune(0);
                break;
            case R.id.week_two_layou:
                showDayFortune(1);
                break;
            case R.id.week_three_layout:
                showDayFortune(2);
                break;
            case R.id.week_four_layout:
                showDayFortune(3);
                break;
            case R.id.week_five_layout:
                showDayFortune(4);
                break;
            case R.id.week_six_layout:
                showDayFortune(5);
                break;
            case R.id.week_seven_layou:
                showDayFortune(6);
                break;
            // Each category button swaps the chart series and highlights itself. Before initDays
            // runs the array is null and the chart is left unchanged.
            case R.id.fortune_day_total_layout:
                showFortuneChart(mDayFortuneTotalData);
                switchDayChartBtn(0);
                break;
            case R.id.fortune_day_work_layout:
                showFortuneChart(mDayFortuneWorkData);
                switchDayChartBtn(1);
                break;
            case R.id.fortune_day_love_layout:
                showFortuneChart(mDayFortuneLoveData);
                switchDayChartBtn(2);
                break;
            case R.id.fortune_day_money_layout:
                showFortuneChart(mDayFortuneMoneyData);
                switchDayChartBtn(3);
                break;
            case R.id.share_btn:
                ZendeRaApplication.isHomeAlmanacShare = false;
                // Sharing works only while the content is visible. The header is switched to the
                // share-name line so the screenshot shows it instead of the editable user block.
                if (mScrollView.getVisibility() == View.VISIBLE) {
                    mTv_share_name.setVisibility(View.VISIBLE);
                    mRl_top_userInfo.setVisibility(View.GONE);
                    // The 10ms delay lets the header visibility change lay out before the scroll
                    // view is captured.
                    mIv_back.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // If the capture fails, the header stays in share mode until the next
                            // share.
                            Bitmap bitmap = ShortCutUtils.shotScrollView(mScrollView);
                            if (bitmap == null) {
                                return;
                            }
                            Bitmap initLogo = BitmapFactory.decodeResource(getResources(), R.mipmap.init_logo_qr_code);
                            // The screenshot is merged with the QR logo image by mergeBitmap_TB,
                            // with white as the fill color, to form the shared image.
                            Bitmap shareBitmap = ShortCutUtils.mergeBitmap_TB(bitmap, initLogo, false, "#ffffffff");
                            ShareOrMoreView.showShareDialog(WeekFortuneNewActivity.this, true, shareBitmap, mShareListener, buildShareMeta("用于读取相册照片内容或者保存文件到本地"));
                            // Restores the normal header shortly after the share dialog opens.
                            mIv_back.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mTv_share_name.setVisibility(View.GONE);
                                    mRl_top_userInfo.setVisibility(View.VISIBLE);
                                }
                            }, 10);
                        }
                    }, 10);
                }

                break;
            case R.id.empty_data_retry_button:
                //点击重试按钮
                CustomLog.e("点击重试按钮");
                //如果有网络就刷新数据，没有的话就提示没网络
                if (Tools.isConnected(ZendeRaApplication.getInstance())) {

                    // Shows the loading dialog, hides the content and shows the empty view before
                    // the request; the success callback swaps the content and the empty view back.
                    mLoadingDialog.show();

                    mScrollView.setVisibility(View.GONE);
                    mNoNetWorkView.setVisibility(View.VISIBLE);

                    getWeekFortune();

                } else {
                    // Offline, retrying only shows the network tip and does not read the cache.
                    Tools.showNetWorkTip();
                }

                break;

            default:
                break;
        }
    }

    /**
     * Returns the daily-list index for the today or tomorrow tab. Calendar numbers days Sunday as
     * 1 and Saturday as 7. For tomorrow on Monday to Saturday the index is weekday minus 1, so a
     * Wednesday (4) gives 3. On Sunday it gives 1 when the cached list has exactly seven entries,
     * and otherwise 7, which callers reject as out of range unless an eighth entry exists. Any
     * other block uses today's index from getTodayIndex.
     */
    private int getDailyIndex(int selBlock) {
        Calendar calendar = Calendar.getInstance();
        // mCurrentTime is in seconds and Calendar needs milliseconds; when it is 0, the device's
        // current date is used.
        if (mCurrentTime != 0) {
            calendar.setTimeInMillis(mCurrentTime * 1000);
        }
        int weekday = calendar.get(Calendar.DAY_OF_WEEK);

        int selIndex = 7;
        if (selBlock == 2) {
            //明天
            if (weekday == 1) {
                //今天是星期天
                if (cacheWeekFortuneNewEntity != null && cacheWeekFortuneNewEntity.daily != null && cacheWeekFortuneNewEntity.daily.size() == 7) {
                    selIndex = 1;
                } else {
                    selIndex = 7;
                }
            } else {
                selIndex = weekday - 1;
            }
        } else {
            selIndex = getTodayIndex(weekday);
        }
        return selIndex;
    }

    /***
     * 通过选择的tab页，从数据中提取相应的数据
     *
     * @param weekFortuneEntity
     * @return
     */
    private LuckyDataEntity buidFromWeekData(WeekFortuneNewEntity weekFortuneEntity) {
        // Copies the lucky values and the four category scores from either the week data or one
        // day's data into a LuckyDataEntity. It returns null when that source is missing or the
        // day index is past the end of the list, and setData then ignores the result, so the
        // previous cards stay on screen.
        LuckyDataEntity entity = new LuckyDataEntity();
        if (selBlock == 0) {
            //本周运势
            if (weekFortuneEntity.week == null) {
                return null;
            }
            WeekFortuneNewEntity.WeekData weekData = weekFortuneEntity.week;
            entity.luckyColor = weekData.luckyColor;
            entity.luckyColorDesc = weekData.luckyColorDesc;
            entity.luckyNum = weekData.luckyNum;
            entity.luckyNumDesc = weekData.luckyNumDesc;
            entity.luckyFood = weekData.luckyFood;
            entity.luckyFoodDesc = weekData.luckyFoodDesc;
            entity.luckyDirection = weekData.luckyDirection;
            entity.luckyDirectionDesc = weekData.luckyDirectionDesc;
            entity.love = weekData.love;
            entity.work = weekData.work;
            entity.money = weekData.money;
            entity.health = weekData.health;
        } else {
            // This index is never negative: getTodayIndex clamps to 0 or above, and the tomorrow
            // branch yields at least 1.
            int index = getDailyIndex(selBlock);
            if (weekFortuneEntity.daily == null || index >= weekFortuneEntity.daily.size()) {
                return null;
            }
            WeekFortuneNewEntity.DailyData dailyData = weekFortuneEntity.daily.get(index);
            entity.luckyColor = dailyData.luckyColor;
            entity.luckyColorDesc = dailyData.luckyColorDesc;
            entity.luckyNum = dailyData.luckyNum;
            entity.luckyNumDesc = dailyData.luckyNumDesc;
            entity.luckyFood = dailyData.luckyFood;
            entity.luckyFoodDesc = dailyData.luckyFoodDesc;
            entity.luckyDirection = dailyData.luckyDirection;
            entity.luckyDirectionDesc = dailyData.luckyDirectionDesc;
            entity.love = dailyData.love;
            entity.work = dailyData.work;
            entity.money = dailyData.money;
            entity.health = dailyData.health;
        }
        return entity;
    }

    /**
     * 获取用户一周运势
     */
    public void getWeekFortune() {
        // Any exception in this block, such as a null user or a null birthday, ends the method,
        // dismisses the loading dialog and shows the empty view when nothing was rendered.
        try {
            // A null user, user id or birthday throws here or below, and the catch block handles
            // it.
            final UserInfoEntity entity = UserInfoManager.getInstance().getUserInfo();
            // Online and offline take different paths: online renders the cache and then fetches,
            // while offline renders only the cache.
            boolean isConnect = Tools.isConnected(ZendeRaApplication.getInstance());
            if (isConnect) {
                // This local shadows the field of the same name and is also the variable the
                // onFail callback captures. The field is assigned only after rendering.
                final WeekFortuneNewEntity cacheWeekFortuneNewEntity = SharePreferenceUtils.getInstance().
                        getWeekFortuneInfoNew(entity.getUserid());

                if (cacheWeekFortuneNewEntity != null) {
                    // mCurrentTime must be set before initDays and buidFromWeekData, because both
                    // find today's position through it.
                    mCurrentTime = getTodayTime(cacheWeekFortuneNewEntity);
                    initDays(cacheWeekFortuneNewEntity.daily);
                    setWeekOwnData(cacheWeekFortuneNewEntity.week);
                    setData(buidFromWeekData(cacheWeekFortuneNewEntity));
                    this.cacheWeekFortuneNewEntity = cacheWeekFortuneNewEntity;
                    // Runs after the field is assigned, so the ad views see this cache.
                    showJxAdView();
                }
                mBirthday = entity.getBirthday();
                setBirthday(mBirthday);

                // Only the date part before the first space of the birthday is sent. A null
                // birthday throws here, after the cache has already been rendered.
                ConsultationManager.getWeekFortuneNew(mBirthday.split("[ ]")[0],
                        new Ku6NetWorkCallBack<BaseEntity<WeekFortuneNewEntity>>() {

                            @Override
                            public void onSucess(Call<BaseEntity<WeekFortuneNewEntity>> call, BaseEntity<WeekFortuneNewEntity> weekFortuneEntity) {

                                // The success path hides the empty view and shows the content even
                                // when err is nonzero; in that case the cached rendering, if any,
                                // stays.
                                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                                    mLoadingDialog.dismiss();
                                }
                                mNoNetWorkView.setVisibility(View.GONE);
                                mScrollView.setVisibility(View.VISIBLE);
                                if (weekFortuneEntity != null && weekFortuneEntity.getErr() == 0) {
                                    Gson gson = new Gson();
                                    WeekFortuneNewEntity fortuneNew = weekFortuneEntity.getData();
                                    // Stores the fresh data per user id as JSON, so later visits
                                    // and offline launches can render it from the cache.
                                    SharePreferenceUtils.getInstance().
                                            putWeekFortuneInfoNew(entity.getUserid(), gson.toJson(fortuneNew));
                                    // onResume compares this timestamp's date with the current
                                    // date to decide when to reload.
                                    WeekFortuneNewActivity.this.lastYunShiTime = System.currentTimeMillis();
                                    // The listener returns true from onResourceReady, so Glide
                                    // leaves the target alone and the bitmap is set by hand.
                                    // onLoadFailed returns false, so Glide handles failures as
                                    // usual.
                                    Glide.with(ZendeRaApplication.getInstance())
                                            .asBitmap().load(entity.getHeadimgurl())
                                            .listener(new RequestListener<Bitmap>() {
                                                @Override
                                                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                                    if (resource != null) {
                                                        mIv_user_photo.setImageBitmap(resource);
                                                    }
                                                    return true;
                                                }
                                            }).into(mIv_user_photo);
                                    // Tells other subscribers that fresh weekly fortune data has
                                    // arrived.
                                    EventBus.getDefault().post(new WeekFortuneEvent());

                                    // Same rendering steps as for the cache, with the new
                                    // todaytime set first; this time the day cells are built after
                                    // the cards.
                                    mCurrentTime = getTodayTime(fortuneNew);
                                    setWeekOwnData(fortuneNew.week);
                                    LuckyDataEntity weekFortuneEntity1 = buidFromWeekData(fortuneNew);
                                    setData(weekFortuneEntity1);
                                    initDays(fortuneNew.daily);
                                    WeekFortuneNewActivity.this.cacheWeekFortuneNewEntity = fortuneNew;
                                    showJxAdView();
                                }
                            }

                            @Override
                            public void onFail(Call<BaseEntity<WeekFortuneNewEntity>> call, Object baseEntity) {
                                // Dismisses the dialog only while the activity is alive. The
                                // cacheWeekFortuneNewEntity below is the captured local, so the
                                // empty view appears only when no cache was found at the start of
                                // this call.
                                if (mLoadingDialog != null && mLoadingDialog.isShowing() && !Tools.isAcDestroyed(WeekFortuneNewActivity.this)) {
                                    mLoadingDialog.dismiss();
                                }
                                Tools.showNetWorkTip();
                                if (cacheWeekFortuneNewEntity == null) {
                                    mNoNetWorkView.setVisibility(View.VISIBLE);
                                }

                            }
                        });
            } else {
                // Offline path: the dialog closes at once, and the page renders from the cache or
                // shows the empty view.
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                WeekFortuneNewEntity weekFortuneEntity = SharePreferenceUtils.getInstance().
                        getWeekFortuneInfoNew(entity.getUserid());
                if (weekFortuneEntity != null) {
                    // The content is made visible here, because the online path does that only in
                    // its callbacks.
                    mScrollView.setVisibility(View.VISIBLE);
                    mCurrentTime = getTodayTime(weekFortuneEntity);
                    setWeekOwnData(weekFortuneEntity.week);
                    setData(buidFromWeekData(weekFortuneEntity));
                    initDays(weekFortuneEntity.daily);
                    this.cacheWeekFortuneNewEntity = weekFortuneEntity;
                    showJxAdView();
                } else {
                    Tools.showNetWorkTip();
                    mNoNetWorkView.setVisibility(View.VISIBLE);
                }

            }
        } catch (Exception e) {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            // The local from the try block is out of scope here, so this checks the field: if
            // nothing has ever been rendered, the empty view is shown.
            if (cacheWeekFortuneNewEntity == null) {
                mNoNetWorkView.setVisibility(View.VISIBLE);
            }
        }
    }

    //设置用户个人信息
    public void setUserInfo() {
        // getShowName tolerates a null user, but the birthday call right after it does not.
        UserInfoEntity userInfo = UserInfoManager.getInstance().getUserInfo();
        String name = getShowName(userInfo);
        mTv_name.setText(name);
        mTv_share_name.setText(name);
        setBirthday(userInfo.getBirthday());
        // Same manual bitmap handling as in the success callback: onResourceReady returns true
        // after setting the image itself.
        Glide.with(ZendeRaApplication.getInstance())
                .asBitmap().
                load(userInfo.getHeadimgurl())
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (resource != null) {
                            mIv_user_photo.setImageBitmap(resource);
                        }
                        return true;
                    }
                }).into(mIv_user_photo);
    }

    //添加不同天的运势详细信息
    public void addFortuneView(WeekFortuneNewEntity.ScoreData datas, String title, int resId) {
        // Inflates one category card and appends it to mLl_fortune_content. setData clears that
        // container first, so cards do not pile up.
        View newFortuneView = LayoutInflater.from(this).inflate(R.layout.view_fortune_separated_new, null, false);
        ImageView img = (ImageView) newFortuneView.findViewById(R.id.fortune_iv);
        img.setImageResource(resId);

        TextView mTv_description = (TextView) newFortuneView.findViewById(R.id.fortune_separated_description);
        // The analysis text is passed through Tools.ToDBC before it is displayed.
        String text = Tools.ToDBC(datas.analysis);
        mTv_description.setText(text);

        TextView mTv_title = (TextView) newFortuneView.findViewById(R.id.fortune_separated_title);
        mTv_title.setText(title);

        TextView mTv_score = (TextView) newFortuneView.findViewById(R.id.fortune_tv_score);
        mTv_score.setText(datas.score + "分");

        ProgressBar progressBar = (ProgressBar) newFortuneView.findViewById(R.id.fortune_separated_progress);
        // The title is matched against mTitles to pick a category-colored progress drawable; a
        // title matching none keeps the layout's default.
        if (title != null && title.equals(mTitles[0])) {
            Drawable drawable = ZendeRaApplication.getInstance().getResources().getDrawable(R.drawable.fortune_separated_money_progress);
            progressBar.setProgressDrawable(drawable);
        } else if (title != null && title.equals(mTitles[1])) {
            Drawable drawable = ZendeRaApplication.getInstance().getResources().getDrawable(R.drawable.fortune_separated_health_progress);
            progressBar.setProgressDrawable(drawable);
        } else if (title != null && title.equals(mTitles[2])) {
            Drawable drawable = ZendeRaApplication.getInstance().getResources().getDrawable(R.drawable.fortune_separated_work_progress);
            progressBar.setProgressDrawable(drawable);
        } else if (title != null && title.equals(mTitles[3])) {
            Drawable drawable = ZendeRaApplication.getInstance().getResources().getDrawable(R.drawable.fortune_separated_love_progress);
            progressBar.setProgressDrawable(drawable);
        }
        // The bar is filled with the raw score; its maximum comes from the layout.
        progressBar.setProgress(datas.score);
        mLl_fortune_content.addView(newFortuneView);
    }

    /**
     * Fills the week header: title, analysis (shown in two places), score ring, grade and date
     * range. weekData must be non-null.
     */
    private void setWeekOwnData(WeekFortuneNewEntity.WeekData weekData) {
        mTv_fortune_desc.setText(weekData.analysis);
        week_title_tv.setText(weekData.title);
        fortune_main_fortune_analysis.setText(weekData.analysis);
        Log.d("week", "weekFortuneEntity.score:" + weekData.score);
        mTotal_progress.setProgress(weekData.score);
        fortune_main_week_score.setText("" + weekData.score);
        fortune_total_grade_tv.setText(weekData.grade);
        // weekTimeStart and weekTimeEnd are epoch seconds; getWeekLong converts them.
        mTv_week_long.setText(getWeekLong(weekData.weekTimeStart, weekData.weekTimeEnd));
    }

    /**
     * Rebuilds the category cards in the order wealth, health, career, love, skipping any null
     * category, and then rebuilds the lucky rows. A null entity leaves the current views
     * unchanged.
     */
    private void setData(LuckyDataEntity entity) {
        if (entity != null) {
            mLl_fortune_content.removeAllViews();
            if (entity.money != null) {
                addFortuneView(entity.money, mTitles[0], R.mipmap.hl_fortune_index_wealth);
            }
            if (entity.health != null) {
                addFortuneView(entity.health, mTitles[1], R.mipmap.hl_fortune_index_healthy);
            }
            if (entity.work != null) {
                addFortuneView(entity.work, mTitles[2], R.mipmap.hl_fortune_index_cause);
            }
            if (entity.love != null) {
                addFortuneView(entity.love, mTitles[3], R.mipmap.hl_fortune_index_love);
            }
            addLuckyData(entity);
        }
    }

    /**
     * Inflates one lucky row with an icon, a title and a description, and appends it to
     * view_lucky_content.
     */
    private void addLuckyDataItem(int imgResID, String title, String tip) {
        View newFortuneView = LayoutInflater.from(this).inflate(R.layout.view_fortune_lucky, null, false);
        TextView titleTv = (TextView) newFortuneView.findViewById(R.id.lucky_title_tv);
        TextView tipTv = (TextView) newFortuneView.findViewById(R.id.lucky_tip_tv);
        ImageView luckImgIv = (ImageView) newFortuneView.findViewById(R.id.luck_img_iv);

        titleTv.setText(title);
        tipTv.setText(tip);
        luckImgIv.setImageResource(imgResID);
        view_lucky_content.addView(newFortuneView);
    }

    /**
     * Clears the container first, then always adds four rows: color, number, food and direction.
     */
    private void addLuckyData(LuckyDataEntity entity) {
        view_lucky_content.removeAllViews();
        addLuckyDataItem(R.mipmap.hl_fortune_strategy_colour, "幸运颜色: " + entity.luckyColor, entity.luckyColorDesc);
        addLuckyDataItem(R.mipmap.hl_fortune_strategy_numbler, "幸运数字: " + entity.luckyNum, entity.luckyNumDesc);
        addLuckyDataItem(R.mipmap.hl_fortune_strategy_food, "幸运食物: " + entity.luckyFood, entity.luckyFoodDesc);
        addLuckyDataItem(R.mipmap.hl_fortune_strategy_lukey, "幸运方位: " + entity.luckyDirection, entity.luckyDirectionDesc);
    }

    /**
     * False until the first onResume, so the initial resume does not trigger a reload.
     */
    boolean resumed = false;
    /**
     * Time of the last successful network load in milliseconds; it stays 0 when only the cache has
     * been shown.
     */
    private long lastYunShiTime = 0;

    @Override
    protected void onResume() {
        super.onResume();
        // On later resumes the data is reloaded only when the calendar date has changed since the
        // last successful fetch. For example, a fetch at 23:50 and a resume at 00:10 give two
        // different date strings, so doBusiness runs again.
        if (!resumed) {
            resumed = true;
        } else {
            LogUtils.debug("opt", "运势页面重新resume");
            if (lastYunShiTime != 0) {
                long now = System.currentTimeMillis();
                String lastTime = Tools.getDate(lastYunShiTime);
                String nowTime = Tools.getDate(now);
                LogUtils.debug("opt", "lastTime=" + lastTime + " now=" + nowTime);
                if (lastTime != null && nowTime != null && lastTime.length() > 0 && nowTime.length() > 0 && !lastTime.equals(nowTime)) {
                    LogUtils.debug("opt", "更新运势数据");
                    doBusiness(this);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers for the @Subscribe handlers below; onDestroy unregisters, so these two calls
        // must stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissal is wrapped in try because the dialog's window may already be gone while the
        // activity is being destroyed.
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        } catch (Exception e) {
        }
        EventBus.getDefault().unregister(this);
    }

    //微信分享回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WXShareEvent event) {
        // The WeChat share result is only logged; neither share type triggers any action.
        CustomLog.e("微信分享回调" + event.shareType);
        if (event != null) {
            if (event.shareType == 1) {
                //分享成功
            } else if (event.shareType == 0) {

            }
        }
    }

    //修改个人信息后修改界面数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserInfoCompleteEvent event) {

        // After a profile edit, the header is refreshed (this time with a plain Glide load and no
        // listener) and the fortune is requested again with the new birthday.
        if (event != null) {
            UserInfoEntity entity = UserInfoManager.getInstance().getUserInfo();
            if (entity != null) {
                Glide.with(ZendeRaApplication.getInstance())
                        .load(entity.getHeadimgurl()).into(mIv_user_photo);
                String name = getShowName(entity);
                mTv_name.setText(name);
                mTv_share_name.setText(name);
            }
            getWeekFortune();
        }

    }

    /**
     * Expects a date of the form year-month-day, optionally followed by a space and more text.
     * Integer parsing drops leading zeros, so "1990-05-08 12:00" is shown as "1990年5月8日 ". Null or
     * empty input returns early, and a malformed date throws.
     */
    public void setBirthday(String birthday) {
        if (birthday == null || "".equals(birthday)) {
            return;
        }
        String[] tempBirthday = birthday.split("[ ]");
        String date = tempBirthday[0];
        String[] date_str = date.split("[-]");
        int year = Integer.valueOf(date_str[0]);
        int mouth = Integer.valueOf(date_str[1]);
        int day = Integer.valueOf(date_str[2]);
        String birthdayStr = year + "年" + mouth + "月" + day + "日 ";
        mTv_birthday.setText(birthdayStr);
    }

    /**
     * 初始化一周数据，
     *
     * @param dailyEntities
     */
    public void initDays(List<WeekFortuneNewEntity.DailyData> dailyEntities) {
        // A null list leaves the previous day cells and chart untouched.
        if (dailyEntities == null) {
            return;
        }
        mDaily = dailyEntities;
        // The arrays are sized to the list, but only the first seven entries are filled and
        // rendered; any extra slots stay 0 in the chart.
        mDayFortuneTotalData = new float[dailyEntities.size()];
        mDayFortuneWorkData = new float[dailyEntities.size()];
        mDayFortuneLoveData = new float[dailyEntities.size()];
        mDayFortuneMoneyData = new float[dailyEntities.size()];
        WeekFortuneNewEntity.DailyData daily;
        //创建一个日历实例
        Calendar calendar = Calendar.getInstance();
        // today's index comes from the data's todaytime, so the "today" highlight follows the
        // server day rather than the device clock.
        if (mCurrentTime != 0) {
            calendar.setTimeInMillis(mCurrentTime * 1000);
        }
        //获取当前时间所在周的周几
        int weekday = calendar.get(Calendar.DAY_OF_WEEK);

        int realPosition = getTodayIndex(weekday);

        Log.d("week", " enter initDays,realPosition:" + realPosition);

        CustomLog.e("当前日期==" + realPosition);
        int fortuneTotalScore = 0;
        for (int i = 0; i < dailyEntities.size(); i++) {
            if (i < 7) {
                daily = dailyEntities.get(i);
                // A null entry leaves its chart slots at 0 and its cell showing the earlier text.
                // A non-null entry needs work, love and money to be non-null.
                if (daily != null) {
                    mDayFortuneTotalData[i] = daily.score;
                    mDayFortuneWorkData[i] = daily.work.score;
                    mDayFortuneLoveData[i] = daily.love.score;
                    mDayFortuneMoneyData[i] = daily.money.score;
                    fortuneTotalScore = fortuneTotalScore + daily.score;
                    int fortuneWorkScore = daily.work.score;
                    int fortuneLoveScore = daily.love.score;
                    int fortuneMoneyScore = daily.money.score;

                    // These four labels show today's overall grade and today's per-category grades.
                    if (realPosition == i) {
                        mTv_day_total.setText(daily.grade);
                        mTv_day_work.setText(getFortuneGrade(fortuneWorkScore));
                        mTv_day_love.setText(getFortuneGrade(fortuneLoveScore));
                        mTv_day_money.setText(getFortuneGrade(fortuneMoneyScore));
                    }
                    // Each case fills one day cell with score, grade and score-band icon, and
                    // registers its click listener. The label is mToday_str in accent color for
                    // today and the weekday character in grey for the others.
                    switch (i) {
                        case 0:

                            mTv_one_week_score.setText(daily.score + "");
                            mTv_one_week_grade.setText(daily.grade + "");
                            week_one_iv.setImageResource(getFortuneImgResource(daily.score));
                            mRl_one_week.setOnClickListener(this);
                            if (realPosition == i) {
                                mTv_week_name_one.setText(mToday_str);
                                mTv_week_name_one.setTextColor(ZendeRaApplication.getInstance().getResources().getColor(R.color.color_c94636));
                            } else {
                                mTv_week_name_one.setText("一");
                                mTv_week_name_one.setTextColor(ZendeRaApplication.getInstance().getResources().getColor(R.color.color_666666));
                            }
                            break;
                        case 1:
                            mTv_two_week_score.setText(daily.score + "");
                            mTv_two_week_grade.setText(daily.grade + "");
                            week_two_iv.setImageResource(getFortuneImgResource(daily.score));
                            mRl_two_week.setOnClickListener(this);
                            if (realPosition == i) {
                                mTv_week_name_two.setText(mToday_str);
                                mTv_week_name_two.setTextColor(ZendeRaApplication.getInstance().getResources().getColor(R.color.color_c94636));
                            } else {
                                mTv_week_name_two.setText("二");
                                mTv_week_name_two.setTextColor(ZendeRaApplication.getInstance().getResources().getColor(R.color.color_666666));
                            }
                            break;
                        case 2:
                            mTv_three_week_score.setText(daily.score + "");
                            mTv_three_week_grade.setText(daily.grade + "");
                            week_three_iv.setImageResource(getFortuneImgResource(daily.score));
                            mRl_three_week.setOnClickListener(this);
                            if (realPosition == i) {
                                mTv_week_name_three.setText(mToday_str);
                                mTv_week_name_three.setTextColor(ZendeRaApplication.getInstance().getResources().getColor(R.color.color_c94636));
                            } else {
                                mTv_week_name_three.setText("三");
                                mTv_week_name_three.setTextColor(ZendeRaApplication.getInstance().getResources().getColor(R.color.color_666666));
                            }
                            break;
                        case 3:
                            mTv_four_week_score.setText(daily.score + "");
                            mTv_four_week_grade.setText(daily.grade + "");
                            week_four_iv.setImageResource(getFortuneImgResource(daily.score));
                            mRl_four_week.setOnClickListener(this);
                            if (realPosition == i) {
                                mTv_week_name_four.setText(mToday_str);
                                mTv_week_name_four.setTextColor(ZendeRaApplication.getInstance().getResources().getColor(R.color.color_c94636));
                            } else {
                                mTv_week_name_four.setText("四");
                                mTv_week_name_four.setTextColor(ZendeRaApplication.getInstance().getResources().getColor(R.color.color_666666));
                            }
                            break;
                        case 4:
                            mTv_five_week_score.setText(daily.score + "");
                            mTv_five_week_grade.setText(daily.grade + "");
                            week_five_iv.setImageResource(getFortuneImgResource(daily.score));
                            mRl_five_week.setOnClickListener(this);
                            if (realPosition == i) {
                                mTv_week_name_five.setText(mToday_str);
                                mTv_week_name_five.setTextColor(ZendeRaApplication.getInstance().getResources().getColor(R.color.color_c94636));
                            } else {
                                mTv_week_name_five.setText("五");
                                mTv_week_name_five.setTextColor(ZendeRaApplication.getInstance().getResources().getColor(R.color.color_666666));
                            }
                            break;
                        case 5:
                            mTv_six_week_score.setText(daily.score + "");
                            mTv_six_week_grade.setText(daily.grade + "");
                            week_six_iv.setImageResource(getFortuneImgResource(daily.score));
                            mRl_six_week.setOnClickListener(this);
                            if (realPosition == i) {
                                mTv_week_name_six.setText(mToday_str);
                                mTv_week_name_six.setTextColor(ZendeRaApplication.getInstance().getResources().getColor(R.color.color_c94636));
                            } else {
                                mTv_week_name_six.setText("六");
                                mTv_week_name_six.setTextColor(ZendeRaApplication.getInstance().getResources().getColor(R.color.color_666666));
                            }
                            break;
                        case 6:
                            mTv_seven_week_score.setText(daily.score + "");
                            mTv_seven_week_grade.setText(daily.grade + "");
                            week_seven_iv.setImageResource(getFortuneImgResource(daily.score));
                            mRl_seven_week.setOnClickListener(this);
                            if (realPosition == i) {
                                mTv_week_name_seven.setText(mToday_str);
                                mTv_week_name_seven.setTextColor(ZendeRaApplication.getInstance().getResources().getColor(R.color.color_c94636));
                            } else {
                                mTv_week_name_seven.setText("日");
                                mTv_week_name_seven.setTextColor(ZendeRaApplication.getInstance().getResources().getColor(R.color.color_666666));
                            }
                            break;
                    }
                }
            }
        }
        String fortuneTotalTip = ZendeRaApplication.getInstance().getString(R.string.week_fortune_tip);
        // The total is always divided by 7 with integer division. Daily scores summing to 563 show
        // 80, and a list shorter than seven days lowers the average.
        fortuneTotalTip = String.format(fortuneTotalTip, fortuneTotalScore / 7);
        mTv_week_fortunr_total_tip.setText(fortuneTotalTip);
        // Receives the raw Calendar weekday (Sunday 1 to Saturday 7), not the Monday-based index.
        mLinearChartView.setCurrentDayPosition(weekday);
        // Each rebuild shows the overall-score series.
        showFortuneChart(mDayFortuneTotalData);
    }

    //显示某一天的运势
    public void showDayFortune(int position) {
        // Ignores positions past the loaded list, including clicks before any data arrives.
        if (mDaily == null || mDaily.size() <= position) {
            return;
        }
        WeekFortuneNewEntity.DailyData daily = mDaily.get(position);
        // The dialog's button opens the profile editor at index 0, the same target as the header's
        // edit link.
        Dialog mDialog = DialogManager.getInstance().getFortuneDialogNew(daily, this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyUserInfoActivity.startActivity(WeekFortuneNewActivity.this, 0);
            }
        });
        if (mDialog != null) {
            mDialog.show();
        }
    }

    //获取本周的日期时间区间
    public String getWeekLong(long timeStart, long timeEnd) {
        // Inputs are epoch seconds. Calendar months start at 0, hence the +1: a range from March 4
        // to March 10 becomes "3月4日~3月10日".
        Calendar startTime = Calendar.getInstance();
        startTime.setTimeInMillis(timeStart * 1000);
        int startMonth = startTime.get(Calendar.MONTH) + 1;
        int startDay = startTime.get(Calendar.DAY_OF_MONTH);

        Calendar endTime = Calendar.getInstance();
        endTime.setTimeInMillis(timeEnd * 1000);
        int endMonth = endTime.get(Calendar.MONTH) + 1;
        int endDay = endTime.get(Calendar.DAY_OF_MONTH);

        return startMonth + "月" + startDay + "日" + "~" + endMonth + "月" + endDay + "日";
    }

    // 设置显示的图表
    public void showFortuneChart(float[] dayData) {

        // The chart takes a list of series, and only one series is ever passed. Null or empty data
        // leaves the chart unchanged.
        if (dayData != null && dayData.length > 0 && mLinearChartView != null) {
            List<float[]> linearChartData = new ArrayList<float[]>();
            linearChartData.add(dayData);
            mLinearChartView.setData(linearChartData);
        }
    }

    /**
     * Maps a score to one of five grade words using the bands 1–60, 61–70, 71–80, 81–90 and
     * 91–100, so 75 falls in the third band. Zero, negative scores and scores above 100 return "".
     */
    public static String getFortuneGrade(int score) {
        if (score > 0 && score <= 60) {
            return "小凶";
        }
        if (score > 60 && score <= 70) {
            return "低迷";
        }
        if (score > 70 && score <= 80) {
            return "平稳";
        }
        if (score > 80 && score <= 90) {
            return "吉利";
        }
        if (score > 90 && score <= 100) {
            return "大吉";
        }
        return "";
    }

    //根据分加载对应的图标
    public static int getFortuneImgResource(int score) {
        if (score > 0 && score <= 60) {
            return R.mipmap.hl_fortune_week_index_xx;
        }
        if (score > 60 && score <= 70) {
            return R.mipmap.hl_fortune_week_index_dm;
        }
        if (score > 70 && score <= 80) {
            return R.mipmap.hl_fortune_week_index_pw;
        }
        if (score > 80 && score <= 90) {
            return R.mipmap.hl_fortune_week_index_jl;
        }
        if (score > 90 && score <= 100) {
            return R.mipmap.hl_fortune_week_index_dj;
        }
        return 0;
    }

    // 综合：0 事业：1 爱情：2 财富：3
    public void switchDayChartBtn(int position) {
        // Each case gives the chosen button the selected background (the left, center or right
        // shape by position), white text and the selector icon, and resets the other three to
        // normal. Values other than 0 to 3 change nothing.
        switch (position) {
            case 0:
                mLl_day_total.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fortune_left_selected));
                mLl_day_work.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fortune_center_normal));
                mLl_day_love.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fortune_center_normal));
                mLl_day_money.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fortune_right_normal));

                mTv_day_total_title.setTextColor(getResources().getColor(R.color.white));
                mTv_day_total.setTextColor(getResources().getColor(R.color.white));
                mTv_day_work_title.setTextColor(getResources().getColor(R.color.color_383838));
                mTv_day_work.setTextColor(getResources().getColor(R.color.color_959595));
                mTv_day_love_title.setTextColor(getResources().getColor(R.color.color_383838));
                mTv_day_love.setTextColor(getResources().getColor(R.color.color_959595));
                mTv_day_money_title.setTextColor(getResources().getColor(R.color.color_383838));
                mTv_day_money.setTextColor(getResources().getColor(R.color.color_959595));

                mIv_select_total.setVisibility(View.VISIBLE);
                mIv_select_work.setVisibility(View.GONE);
                mIv_select_love.setVisibility(View.GONE);
                mIv_select_money.setVisibility(View.GONE);
                break;
            case 1:
                mLl_day_total.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fortune_left_normal));
                mLl_day_work.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fortune_center_selected));
                mLl_day_love.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fortune_center_normal));
                mLl_day_money.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fortune_right_normal));
                mTv_day_total_title.setTextColor(getResources().getColor(R.color.color_383838));
                mTv_day_total.setTextColor(getResources().getColor(R.color.color_959595));
                mTv_day_work_title.setTextColor(getResources().getColor(R.color.white));
                mTv_day_work.setTextColor(getResources().getColor(R.color.white));
                mTv_day_love_title.setTextColor(getResources().getColor(R.color.color_383838));
                mTv_day_love.setTextColor(getResources().getColor(R.color.color_959595));
                mTv_day_money_title.setTextColor(getResources().getColor(R.color.color_383838));
                mTv_day_money.setTextColor(getResources().getColor(R.color.color_959595));
                mIv_select_total.setVisibility(View.GONE);
                mIv_select_work.setVisibility(View.VISIBLE);
                mIv_select_love.setVisibility(View.GONE);
                mIv_select_money.setVisibility(View.GONE);
                break;
            case 2:
                mLl_day_total.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fortune_left_normal));
                mLl_day_work.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fortune_center_normal));
                mLl_day_love.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fortune_center_selected));
                mLl_day_money.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fortune_right_normal));
                mTv_day_total_title.setTextColor(getResources().getColor(R.color.color_383838));
                mTv_day_total.setTextColor(getResources().getColor(R.color.color_959595));
                mTv_day_work_title.setTextColor(getResources().getColor(R.color.color_383838));
                mTv_day_work.setTextColor(getResources().getColor(R.color.color_959595));
                mTv_day_love_title.setTextColor(getResources().getColor(R.color.white));
                mTv_day_love.setTextColor(getResources().getColor(R.color.white));
                mTv_day_money_title.setTextColor(getResources().getColor(R.color.color_383838));
                mTv_day_money.setTextColor(getResources().getColor(R.color.color_959595));
                mIv_select_total.setVisibility(View.GONE);
                mIv_select_work.setVisibility(View.GONE);
                mIv_select_love.setVisibility(View.VISIBLE);
                mIv_select_money.setVisibility(View.GONE);
                break;
            case 3:
                mLl_day_total.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fortune_left_normal));
                mLl_day_work.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fortune_center_normal));
                mLl_day_love.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fortune_center_normal));
                mLl_day_money.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fortune_right_selected));
                mTv_day_total_title.setTextColor(getResources().getColor(R.color.color_383838));
                mTv_day_total.setTextColor(getResources().getColor(R.color.color_959595));
                mTv_day_work_title.setTextColor(getResources().getColor(R.color.color_383838));
                mTv_day_work.setTextColor(getResources().getColor(R.color.color_959595));
                mTv_day_love_title.setTextColor(getResources().getColor(R.color.color_383838));
                mTv_day_love.setTextColor(getResources().getColor(R.color.color_959595));
                mTv_day_money_title.setTextColor(getResources().getColor(R.color.white));
                mTv_day_money.setTextColor(getResources().getColor(R.color.white));
                mIv_select_total.setVisibility(View.GONE);
                mIv_select_work.setVisibility(View.GONE);
                mIv_select_love.setVisibility(View.GONE);
                mIv_select_money.setVisibility(View.VISIBLE);
                break;
        }
    }

    //分享
    private ShareOrMoreView.OnShareListener mShareListener = new ShareOrMoreView.OnShareListener() {

        @Override
        public void onSucess() {
        }
    };

    /**
     * Fills two kinds of recommendation views from the cache. The fopai view uses the second
     * "recommand" entry of the week or of the selected day. The two light views use
     * getFirstRecommendEntity of the selected day, falling back to the week's. Without a cache all
     * three are hidden.
     */
    private void showJxAdView() {
        if (cacheWeekFortuneNewEntity != null) {
            WeekFortuneNewEntity.RecommendEntity recommendEntity = null;
            if (this.selBlock == 0) {
                // The list needs at least two entries, because index 1 is used.
                if (cacheWeekFortuneNewEntity.week != null && cacheWeekFortuneNewEntity.week.recommand != null && cacheWeekFortuneNewEntity.week.recommand.size() > 1) {
                    recommendEntity = cacheWeekFortuneNewEntity.week.recommand.get(1);
                }
            } else {
                // For the day tabs the index comes from getDailyIndex, so Sunday's tomorrow
                // follows the same rule there.
                int index = getDailyIndex(selBlock);
                if (cacheWeekFortuneNewEntity.daily != null && index < cacheWeekFortuneNewEntity.daily.size() && cacheWeekFortuneNewEntity.daily.get(index).recommand != null && cacheWeekFortuneNewEntity.daily.get(index).recommand.size() > 1) {
                    recommendEntity = cacheWeekFortuneNewEntity.daily.get(index).recommand.get(1);
                }
            }
            if (recommendEntity != null) {
                fortune_fopai_ad_view.setVisibility(View.VISIBLE);
                fortune_fopai_ad_view.setData(recommendEntity);
            } else {
                fortune_fopai_ad_view.setVisibility(View.GONE);
            }


            // The light recommendation is read again from scratch, so the fopai choice above does
            // not carry over.
            if (this.selBlock == 0) {
                recommendEntity = cacheWeekFortuneNewEntity.week.getFirstRecommendEntity();
            } else {
                int index = getDailyIndex(selBlock);
                if (cacheWeekFortuneNewEntity.daily != null && index < cacheWeekFortuneNewEntity.daily.size()) {
                    recommendEntity = cacheWeekFortuneNewEntity.daily.get(index).getFirstRecommendEntity();
                }
                if (recommendEntity == null) {
                    recommendEntity = cacheWeekFortuneNewEntity.week.getFirstRecommendEntity();
                }
            }
            // Both light views get the same data, but only one stays visible: light_1 on the week
            // tab and light_2 on the day tabs.
            if (recommendEntity != null) {
                fortune_light_1_ad_view.setVisibility(View.VISIBLE);
                fortune_light_2_ad_view.setVisibility(View.VISIBLE);
                fortune_light_1_ad_view.setData(recommendEntity);
                fortune_light_2_ad_view.setData(recommendEntity);
                if (selBlock == 0) {
                    fortune_light_1_ad_view.setVisibility(View.VISIBLE);
                    fortune_light_2_ad_view.setVisibility(View.GONE);
                } else {
                    fortune_light_1_ad_view.setVisibility(View.GONE);
                    fortune_light_2_ad_view.setVisibility(View.VISIBLE);
                }
            } else {
                fortune_light_1_ad_view.setVisibility(View.GONE);
                fortune_light_2_ad_view.setVisibility(View.GONE);
            }
        } else {
            fortune_light_1_ad_view.setVisibility(View.GONE);
            fortune_light_2_ad_view.setVisibility(View.GONE);
            fortune_fopai_ad_view.setVisibility(View.GONE);
        }
    }

    /**
     * Prefers a non-empty real name and otherwise returns the nickname, which may itself be null.
     * A null user gives "".
     */
    private String getShowName(UserInfoEntity userInfo) {
        if (userInfo == null) {
            return "";
        }
        String realName = userInfo.getRealname();
        if (realName != null && !"".equals(realName)) {
            return realName;
        }
        return userInfo.getNickname();
    }

    /**
     * Returns the data's todaytime in epoch seconds, or the device's current time in seconds when
     * the entity is null or has no time. Because of this, mCurrentTime is never 0 after any load.
     */
    public long getTodayTime(WeekFortuneNewEntity weekFortuneNewEntity) {
        long todaytime = 0;
        if (weekFortuneNewEntity != null) {
            todaytime = weekFortuneNewEntity.todaytime;
        }
        /**
         * 解决无数据的情况
         */
        if (todaytime == 0) {
            todaytime = System.currentTimeMillis() / 1000;
        }

        return todaytime;
    }

    /**
     * 将Calendar的星期几转换为从周一开始的下标（周日为6）.
     *
     * @param dayOfWeek
     * @return
     */
    private int getTodayIndex(int dayOfWeek) {
        // Converts a Calendar weekday to a Monday-based index. Sunday (1) becomes 6, Monday (2)
        // becomes 0 and Saturday (7) becomes 5. Any other value below 2 is clamped to 0.
        int idx = 0;
        if (dayOfWeek == 1) {
            idx = 6;
        } else {
            idx = dayOfWeek - 2;
            if (idx < 0) {
                idx = 0;
            }
        }
        return idx;
    }
}
