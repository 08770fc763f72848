/*
 * Shows a user's weekly fortune screen: a score ring, lucky items, one card per fortune category,
 * a row of seven daily tiles, and a line chart that switches between total, work, love and money
 * series. initView binds the annotated views, fills the header from local user info and shows a
 * loading dialog. doBusiness then calls getWeekFortune, which first renders any cached
 * WeekFortuneEntity for the user, then requests fresh data by birthday, caches the JSON reply and
 * renders it again. setData fills the week summary and cards from week.get(0), while initDays
 * fills the tiles, averages and chart arrays from the daily list. The activity registers with
 * EventBus in onCreate and unregisters in onDestroy.
 */
package com.zendera.rili.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.entity.WeekFortuneEntity;
import com.zendera.rili.event.UserInfoCompleteEvent;
import com.zendera.rili.event.WXShareEvent;
import com.zendera.rili.event.WeekFortuneEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.base.SharePermissionActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.ShortCutUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.CircleProgressBar;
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

/**
 * 周运势
 */

public class WeekFortuneActivity extends SharePermissionActivity {

    /**
     * Category labels for the cards. addFortuneView also compares a card's title against these
     * entries with equals to pick its colours and progress drawable. Changing a label here changes
     * both the text and the styling, and indices 0 to 3 must stay love, work, money and health in
     * that order.
     */
    private String[] mTitles = {"爱情运", "事业运", "财富运", "健康运"};
    @FindViewById(R.id.view_lucky_content)
    private LinearLayout view_lucky_content;
    /**
     * Hidden while the share screenshot is taken and shown again afterwards, so the edit-birthday
     * area is left out of the shared image.
     */
    @FindViewById(R.id.fortune_top_userInfo)
    private RelativeLayout mRl_top_userInfo;//右上角修改生日区域
    @FindViewById(R.id.fortune_chart)
    private LinearChartFortuneView mLinearChartView; //点线图

    @FindViewById(R.id.fortune_day_total_layout)
    private RelativeLayout mLl_day_total;//运势总分区域
    @FindViewById(R.id.fortune_day_work_layout)
    private RelativeLayout mLl_day_work;//运势事业区域
    @FindViewById(R.id.fortune_day_love_layout)
    private RelativeLayout mLl_day_love;//运势爱情区域
    @FindViewById(R.id.fortune_day_money_layout)
    private RelativeLayout mLl_day_money;//运势财富区域
    @FindViewById(R.id.iv_day_select_total)
    private ImageView mIv_select_total;//运势总分被选中
    @FindViewById(R.id.iv_day_select_work)
    private ImageView mIv_select_work;//运势事业被选中
    @FindViewById(R.id.iv_day_select_love)
    private ImageView mIv_select_love;//运势爱情被选中
    @FindViewById(R.id.iv_day_select_money)
    private ImageView mIv_select_money;//运势财富被选中

    @FindViewById(R.id.fortune_day_total_title)
    private TextView mTv_day_total_title;//总体运势标题
    @FindViewById(R.id.fortune_day_total)
    private TextView mTv_day_total;//总体运势
    @FindViewById(R.id.fortune_day_work_title)
    private TextView mTv_day_work_title;//事业运势标题
    @FindViewById(R.id.fortune_day_work)
    private TextView mTv_day_work;//事业运势
    @FindViewById(R.id.fortune_day_love_title)
    private TextView mTv_day_love_title;//爱情运势标题
    @FindViewById(R.id.fortune_day_love)
    private TextView mTv_day_love;//爱情运势
    @FindViewById(R.id.fortune_day_money_title)
    private TextView mTv_day_money_title;//财富运势标题
    @FindViewById(R.id.fortune_day_money)
    private TextView mTv_day_money;//财富运势

    @FindViewById(R.id.fortune_user_photo)
    private RoundImageView mIv_user_photo;//头像
    @FindViewById(R.id.fortune_detail_user_name_view)
    private TextView mTv_name;//名字
    @FindViewById(R.id.fortune_detail_user_birthday_view)
    private TextView mTv_birthday;//生日
    @FindViewById(R.id.fortune_total_progress)
    private CircleProgressBar mTotal_progress;//总分
    @FindViewById(R.id.fortune_luck_number)
    private TextView mTv_luck_number;//幸运数字
    @FindViewById(R.id.fortune_luck_color)
    private TextView mTv_luck_color;//幸运颜色
    @FindViewById(R.id.fortune_luck_day)
    private TextView mTv_luck_day;//幸运日期

    @FindViewById(R.id.fortune_luck_shen)
    private TextView mTv_fortune_shen;//财神方位
    @FindViewById(R.id.fortune_general_description)
    private TextView mTv_fortune_desc;//运势描述
    @FindViewById(R.id.fortune_total_score)
    private TextView mTv_total_score;//运势总分

    /**
     * Made visible once content is on screen. The share branch of widgetClick and the catch in
     * getWeekFortune both read its visibility to decide whether content is showing.
     */
    @FindViewById(R.id.fortune_content_layout)
    private ScrollView mScrollView;//运势滚动页布局
    /**
     * Parent of the category cards. setData empties it before addFortuneView appends new ones.
     */
    @FindViewById(R.id.view_fortune_content)
    private LinearLayout mLl_fortune_content;//运势滚动视图
    @FindViewById(R.id.fortune_detail_edit_information)
    private TextView mTv_userInfo_edit;//修改生日按钮
    @FindViewById(R.id.title_back)
    private ImageView mIv_back;//返回按钮
    @FindViewById(R.id.share_btn)
    private ImageView mIv_share;//分享按钮
    /**
     * Carries the user's name for the screenshot. It is shown only while the capture runs, in
     * place of the top user-info area.
     */
    @FindViewById(R.id.fortune_share_name)
    private TextView mTv_share_name;//分享区域用户名字

    /**
     * Empty or no-network placeholder. It is shown when neither cached nor fresh data could be
     * displayed, or after an exception while nothing is visible.
     */
    @FindViewById(R.id.fortune_empty_layout)
    private View mNoNetWorkView;//当前无网络提示布局
    @FindViewById(R.id.empty_data_retry_button)
    private TextView mTv_retry_btn;//重试按钮

    /**
     * Full birthday string from user info. Only the part before the first space is sent with the
     * request.
     */
    private String mBirthday;//生日
    /**
     * Created and shown in initView. Every path through getWeekFortune tries to dismiss it, and
     * onDestroy dismisses it once more inside a try.
     */
    private Dialog mLoadingDialog;
    /**
     * The last daily list given to initDays. showDayFortune reads it by tile index.
     */
    private List<WeekFortuneEntity.Fortune> mDaily;//每日运势数据

    //  点线图数据
    private float[] mDayFortuneTotalData;
    /**
     * These four chart arrays run parallel to the daily list, one slot per day in list order.
     * initDays rebuilds them on every render, and a null day leaves 0 in its slot.
     */
    private float[] mDayFortuneWorkData;
    private float[] mDayFortuneLoveData;
    private float[] mDayFortuneMoneyData;

    /**
     * Loaded from resources in initView and written onto today's week-name label by initDays, so
     * initView must run before any data is rendered.
     */
    private String mToday_str;//"今天"字符串

    //  周一到周日星期标题
    private String[] mWeekNames = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    @FindViewById(R.id.week_one_layout)
    private RelativeLayout mRl_one_week;
    @FindViewById(R.id.week_one_score)
    private TextView mTv_one_week_score;
    @FindViewById(R.id.week_one_grade)
    private TextView mTv_one_week_grade;
    @FindViewById(R.id.fortune_week_name_one)
    private TextView mTv_week_name_one;

    @FindViewById(R.id.week_two_layou)
    private RelativeLayout mRl_two_week;
    @FindViewById(R.id.week_two_score)
    private TextView mTv_two_week_score;
    @FindViewById(R.id.week_two_grade)
    private TextView mTv_two_week_grade;
    @FindViewById(R.id.fortune_week_name_two)
    private TextView mTv_week_name_two;

    @FindViewById(R.id.week_three_layout)
    private RelativeLayout mRl_three_week;
    @FindViewById(R.id.week_three_score)
    private TextView mTv_three_week_score;
    @FindViewById(R.id.week_three_grade)
    private TextView mTv_three_week_grade;
    @FindViewById(R.id.fortune_week_name_three)
    private TextView mTv_week_name_three;

    @FindViewById(R.id.week_four_layout)
    private RelativeLayout mRl_four_week;
    @FindViewById(R.id.week_four_score)
    private TextView mTv_four_week_score;
    @FindViewById(R.id.week_four_grade)
    private TextView mTv_four_week_grade;
    @FindViewById(R.id.fortune_week_name_four)
    private TextView mTv_week_name_four;

    @FindViewById(R.id.week_five_layout)
    private RelativeLayout mRl_five_week;
    @FindViewById(R.id.week_five_score)
    private TextView mTv_five_week_score;
    @FindViewById(R.id.week_five_grade)
    private TextView mTv_five_week_grade;
    @FindViewById(R.id.fortune_week_name_five)
    private TextView mTv_week_name_five;

    @FindViewById(R.id.week_six_layout)
    private RelativeLayout mRl_six_week;
    @FindViewById(R.id.week_six_score)
    private TextView mTv_six_week_score;
    @FindViewById(R.id.week_six_grade)
    private TextView mTv_six_week_grade;
    @FindViewById(R.id.fortune_week_name_six)
    private TextView mTv_week_name_six;

    @FindViewById(R.id.week_seven_layou)
    private RelativeLayout mRl_seven_week;
    @FindViewById(R.id.week_seven_score)
    private TextView mTv_seven_week_score;
    @FindViewById(R.id.week_seven_grade)
    private TextView mTv_seven_week_grade;
    @FindViewById(R.id.fortune_week_name_seven)
    private TextView mTv_week_name_seven;
    @FindViewById(R.id.week_fortune_total_tip)
    private TextView mTv_week_fortunr_total_tip;//周运势提示

    @FindViewById(R.id.week_during)
    private TextView mTv_week_long;//周运势时间范围

    /**
     * Server time of the applied entity, in seconds; it is multiplied by 1000 before use. While it
     * is 0, initDays falls back to the device clock to find today.
     */
    private long mCurrentTime;

    /**
     * Opens this screen with an explicit intent and no extras; initParms reads nothing.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, WeekFortuneActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_fortune_detail;
    }

    /**
     * Wires the screen before any data arrives. Injection must come first because every later step
     * touches injected fields. The user's name, birthday and avatar then come from local user
     * info, listeners are attached to the fixed buttons and the four chart tabs, and the chart
     * axes are set. Day tiles get their listeners later in initDays, and only for days that have
     * data.
     */
    @Override
    public void initView(View view) {
        //注解控件
        InijectUtils.inject(this);
        //显示用户信息
        setUserInfo();
        //获取今日字符串
        mToday_str = ZendeRaApplication.getInstance().getString(R.string.today_str);
        //添加修改生日按钮点击事件
        mTv_userInfo_edit.setOnClickListener(this);
        //返回按钮点击事件
        mIv_back.setOnClickListener(this);
        //分享按钮点击事件
        mIv_share.setOnClickListener(this);
        //重试按钮点击事件
        mTv_retry_btn.setOnClickListener(this);
        //加载Dialog
        mLoadingDialog = DialogManager.getInstance().getLoadingDialog(this);
        // Stays up until getWeekFortune dismisses it on success, failure, the offline path or an
        // exception.
        mLoadingDialog.show();
        //设置走势数据X坐标
        mLinearChartView.setDateX(mWeekNames);
        //设置走势数据Y坐标
        mLinearChartView.setDateY(new float[]{0, 20, 40, 60, 80});

        // Tab order shared by widgetClick and switchDayChartBtn: total is 0, work 1, love 2 and
        // money 3.
        mLl_day_total.setOnClickListener(this);
        mLl_day_work.setOnClickListener(this);
        mLl_day_love.setOnClickListener(this);
        mLl_day_money.setOnClickListener(this);

        // The share button is shown only when the global config enables sharing, so the share
        // branch of widgetClick can be reached only then.
        if (GlobalConfigManager.getInstance().ShareOpen()) {
            mIv_share.setVisibility(View.VISIBLE);
        } else {
            mIv_share.setVisibility(View.GONE);
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        // The loading dialog shown in initView stays up until this fetch settles.
        getWeekFortune();
    }

    //点击事件
    @Override
    public void widgetClick(View v) {
        // Each chart tab swaps the chart series and restyles the tab row together.
        // showFortuneChart ignores null arrays, so a tab tapped before initDays has run only
        // changes the styling.
        switch (v.getId()) {
            case R.id.fortune_day_work_layout:
                showFortuneChart(mDayFortuneWorkData);
                switchDayChartBtn(1);
                break;
            case R.id.fortune_day_total_layout:
                showFortuneChart(mDayFortuneTotalData);
                switchDayChartBtn(0);
                break;
            case R.id.fortune_day_love_layout:
                showFortuneChart(mDayFortuneLoveData);
                switchDayChartBtn(2);
                break;
            case R.id.fortune_day_money_layout:
                showFortuneChart(mDayFortuneMoneyData);
                switchDayChartBtn(3);
                break;
            case R.id.fortune_detail_edit_information:
                MyUserInfoActivity.startActivity(WeekFortuneActivity.this, 0);
                break;
            case R.id.title_back:
                finish();
                break;
            // Screenshot share. The first 10 ms post lets the share-name label replace the top
            // user-info area before shotScrollView captures the scroll view. The capture is merged
            // with a bundled QR-code image on a white background colour and handed to the share
            // dialog. A second 10 ms post then restores the normal header. mIv_back serves only as
            // the view whose handler runs these posts on the main thread.
            case R.id.share_btn:
                //截图并分享
                ZendeRaApplication.isHomeAlmanacShare = false;
                // A capture is made only when content is visible; while the empty view is up, the
                // tap does nothing.
                if (mScrollView.getVisibility() == View.VISIBLE) {
                    mTv_share_name.setVisibility(View.VISIBLE);
                    mRl_top_userInfo.setVisibility(View.GONE);
                    mIv_back.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap bitmap = ShortCutUtils.shotScrollView(mScrollView);
                            if (bitmap == null) {
                                return;
                            }
                            Bitmap mergeBitmap = ShortCutUtils.mergeBitmap_TB(bitmap, BitmapFactory.decodeResource(getResources(), R.mipmap.init_logo_qr_code), false, "#ffffffff");
                            ShareOrMoreView.showShareDialog(WeekFortuneActivity.this, true, mergeBitmap, mShareListener, buildShareMeta("用于读取相册照片内容或者保存文件到本地"));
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
            // Connectivity is checked first, and offline only shows the tip. Online, the loader is
            // shown and getWeekFortune runs again. Its success callback hides the empty view and
            // shows the scroll view.
            case R.id.empty_data_retry_button:
                CustomLog.e("点击重试按钮");
                if (Tools.isConnected(ZendeRaApplication.getInstance())) {
                    mLoadingDialog.show();
                    mScrollView.setVisibility(View.GONE);
                    mNoNetWorkView.setVisibility(View.VISIBLE);
                    getWeekFortune();
                } else {
                    Tools.showNetWorkTip();
                }
                break;
            // Tiles map to daily-list positions 0 to 6, matching the Monday-first labels in
            // mWeekNames. initDays attaches these listeners only to tiles whose day is non-null.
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
        }
    }

    //获取周运势信息
    public void getWeekFortune() {
        try {
            // Kept as a local so the callbacks below can read the user id. If getUserInfo returns
            // null, the first dereference throws and the catch handles it.
            UserInfoEntity entity = UserInfoManager.getInstance().getUserInfo();
            if (Tools.isConnected(ZendeRaApplication.getInstance())) {
                // The cached entry for this user is rendered at once, so the screen has content
                // while the request is in flight. It is final because onFail reads it to decide
                // whether to show the empty view. mCurrentTime is set before initDays, which needs
                // it to find today's tile. initDays and setData update separate views, so their
                // order here does not matter.
                final WeekFortuneEntity fortune = SharePreferenceUtils.getInstance().getWeekFortuneInfo(entity.getUserid());
                if (fortune != null) {
                    mCurrentTime = fortune.time;
                    initDays(fortune.daily);
                    setData(fortune.week.get(0));
                }
                mBirthday = entity.getBirthday();
                setBirthday(mBirthday);
                // The birthday is split on a space and only the first token is sent; a birthday
                // with no space is sent whole. A null birthday passes setBirthday, which ignores
                // it, but throws here and is handled by the catch.
                ConsultationManager.getWeekFortune(mBirthday.split("[ ]")[0], new Ku6NetWorkCallBack<BaseEntity<WeekFortuneEntity>>() {
                    @Override
                    public void onSucess(Call<BaseEntity<WeekFortuneEntity>> call, BaseEntity<WeekFortuneEntity> response) {
                        // The loader is dismissed and the empty view swapped for content before
                        // the response is checked. A null response or a non-zero err therefore
                        // still reveals the scroll view, holding whatever was rendered before.
                        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                            mLoadingDialog.dismiss();
                        }
                        mNoNetWorkView.setVisibility(View.GONE);
                        mScrollView.setVisibility(View.VISIBLE);
                        if (response != null) {
                            if (response.getErr() == 0) {
                                //将数据保存至缓存
                                Gson gson = new Gson();
                                WeekFortuneEntity entity1 = response.getData();
                                SharePreferenceUtils.getInstance().putWeekFortuneInfo(entity.getUserid(),gson.toJson(entity1));
                                // Returning true from onResourceReady tells Glide the listener
                                // consumed the result, so the bitmap is set on the view by hand.
                                // Returning false from onLoadFailed leaves failure handling to
                                // Glide and the target.
                                Glide.with(ZendeRaApplication.getInstance()).asBitmap().load(entity.getHeadimgurl())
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
                                // Posted after the cache write and before the fresh data is
                                // rendered here.
                                EventBus.getDefault().post(new WeekFortuneEvent());
                                // Updated before initDays, so today's tile is found from the fresh
                                // server time rather than the cached one.
                                mCurrentTime = entity1.time;
                                setData(entity1.week.get(0));
                                initDays(entity1.daily);
                            }
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity<WeekFortuneEntity>> call, Object error) {
                        // Dismissed only when the dialog reports an owner activity that is not
                        // finishing. When getOwnerActivity returns null, the dialog is left as it
                        // is.
                        if (mLoadingDialog != null && mLoadingDialog.isShowing() && mLoadingDialog.getOwnerActivity() != null && !mLoadingDialog.getOwnerActivity().isFinishing()) {
                            mLoadingDialog.dismiss();
                        }
                        Tools.showNetWorkTip();
                        // The empty view appears only when no cached entry was found. Otherwise
                        // the cached content rendered above stays in place.
                        if (fortune == null) {
                            mNoNetWorkView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            } else {
                // Offline path: no request will run, so the loader is closed at once.
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                //若没网，则从缓存中获取
                WeekFortuneEntity fortune = SharePreferenceUtils.getInstance().getWeekFortuneInfo(entity.getUserid());
                // Unlike the online path, the cached render here also makes the scroll view
                // visible, since no callback will do it.
                if (fortune != null) {
                    mScrollView.setVisibility(View.VISIBLE);
                    mCurrentTime = fortune.time;
                    setData(fortune.week.get(0));
                    initDays(fortune.daily);
                } else {
                    Tools.showNetWorkTip();
                    mNoNetWorkView.setVisibility(View.VISIBLE);
                }
            }


        } catch (Exception e) {
            // Exceptions raised in this call are logged, such as missing user info, a null
            // birthday or an empty week list. The loader is closed and, if no content is shown,
            // the empty-data view appears.
            CustomLog.e("当前获取运势异常=" + e.getMessage());
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            if (mScrollView.getVisibility() != View.VISIBLE) {
                mNoNetWorkView.setVisibility(View.VISIBLE);
            }
        }
    }

    //展示用户信息
    public void setUserInfo() {
        // Reads local user info only, with no network call. The name goes both to the header and
        // to the share-only label, so the screenshot carries it. The avatar uses the same Glide
        // listener pattern as the success callback in getWeekFortune.
        final UserInfoEntity userInfoEntity = UserInfoManager.getInstance().getUserInfo();
        mTv_name.setText(userInfoEntity.getRealname());
        setBirthday(userInfoEntity.getBirthday());
        mTv_share_name.setText(userInfoEntity.getRealname());
        Glide.with(ZendeRaApplication.getInstance()).asBitmap().load(userInfoEntity.getHeadimgurl())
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

    /**
     * Builds one category card and appends it to mLl_fortune_content. It is inflated with a null
     * parent, so its root layout attributes are not applied, and addView gives it the parent's
     * default params. Colours and progress drawable depend on the title matching mTitles; a null
     * or unknown title keeps the layout defaults. For example, data.index 72 shows "72分" and sets
     * progress to 72.
     */
    public void addFortuneView(WeekFortuneEntity.Data data, String title, int imgRes) {
        View view = LayoutInflater.from(this).inflate(R.layout.view_fortune_separated, null, false);
        TextView separated_title = view.findViewById(R.id.fortune_separated_title);
        TextView separated_score = view.findViewById(R.id.fortune_separated_score);
        TextView separated_description = view.findViewById(R.id.fortune_separated_description);
        TextView separated_tv_score = view.findViewById(R.id.fortune_tv_score);
        View divider = view.findViewById(R.id.divider);

        ProgressBar separated_progress = (ProgressBar) view.findViewById(R.id.fortune_separated_progress);
        if (title != null && title.equals(mTitles[0])) {
            // The love card is the first one setData adds, so it is the one with its divider
            // hidden.
            divider.setVisibility(View.GONE);
            separated_score.setTextColor(ZendeRaApplication.getInstance().getResources().getColor(R.color.color_c14c21));
            separated_progress.setProgressDrawable(ZendeRaApplication.getInstance().getResources().getDrawable(R.drawable.fortune_separated_love_progress));
        } else if (title != null && title.equals(mTitles[1])) {
            separated_progress.setProgressDrawable(ZendeRaApplication.getInstance().getResources().getDrawable(R.drawable.fortune_separated_work_progress));
            separated_score.setTextColor(ZendeRaApplication.getInstance().getResources().getColor(R.color.color_067ca5));
        } else if (title != null && title.equals(mTitles[2])) {
            separated_progress.setProgressDrawable(ZendeRaApplication.getInstance().getResources().getDrawable(R.drawable.fortune_separated_money_progress));
            separated_score.setTextColor(ZendeRaApplication.getInstance().getResources().getColor(R.color.color_9a6e09));
        } else if (title != null && title.equals(mTitles[3])) {
            separated_progress.setProgressDrawable(ZendeRaApplication.getInstance().getResources().getDrawable(R.drawable.fortune_separated_health_progress));
            separated_score.setTextColor(ZendeRaApplication.getInstance().getResources().getColor(R.color.color_6c9407));
        }
        separated_title.setText(title);
        // setCompoundDrawables draws only within bounds already set on the drawable, unlike
        // setCompoundDrawablesWithIntrinsicBounds. The bounds here use the drawable's minimum
        // size.
        Drawable drawable_last = getResources().getDrawable(imgRes);
        drawable_last.setBounds(0, 0, drawable_last.getMinimumWidth(),
                drawable_last.getMinimumHeight());
        separated_title.setCompoundDrawables(drawable_last, null, null, null);
        separated_score.setText("" + data.grade);
        separated_tv_score.setText(data.index + "分");
        // The raw index becomes the progress value. The bar's maximum is not set in this method.
        separated_progress.setProgress(data.index);
        separated_description.setText(Tools.ToDBC(data.analysis));
        mLl_fortune_content.addView(view);
    }

    //将当前得到的运势数据应用于View
    private void setData(WeekFortuneEntity.Fortune weekFortune) {
        // Fills the weekly summary from one Fortune; every caller in this class passes
        // week.get(0). The score ring and total label both take totalIndex, and the lucky fields
        // are set as plain text.
        mTv_luck_number.setText(weekFortune.luckyNum);
        mTv_luck_color.setText(weekFortune.luckyColor);
        mTv_luck_day.setText(weekFortune.luckyDay);
        mTv_fortune_shen.setText(weekFortune.moneyDirection);
        mTv_fortune_desc.setText(weekFortune.totalAnalysis);
        mTotal_progress.setProgress(weekFortune.totalIndex);
        mTv_total_score.setText("" + weekFortune.totalIndex);

        // Cleared first because a normal online load calls setData twice, once for the cache and
        // once for the response, and cards would otherwise stack. Null categories are skipped, so
        // fewer than four cards can appear.
        mLl_fortune_content.removeAllViews();
        if (weekFortune.love != null) {
            addFortuneView(weekFortune.love, mTitles[0], R.drawable.fortune_icon_love);//爱情运势
        }
        if (weekFortune.work != null) {
            addFortuneView(weekFortune.work, mTitles[1], R.drawable.fortune_icon_work);//事业运势
        }
        if (weekFortune.money != null) {
            addFortuneView(weekFortune.money, mTitles[2], R.drawable.fortune_icon_money);//财富运势
        }
        if (weekFortune.health != null) {
            addFortuneView(weekFortune.health, mTitles[3], R.drawable.fortune_icon_health);//健康运势
        }
        // timeStart and timeEnd are second-based timestamps converted inside getWeekLong.
        mTv_week_long.setText(getWeekLong(weekFortune.timeStart, weekFortune.timeEnd));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must pair with the unregister in onDestroy. Both @Subscribe handlers run on the main
        // thread because they update views.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception from dismissing during destroy is swallowed, so the unregister below still
        // runs.
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        } catch (Exception e) {

        }
        EventBus.getDefault().unregister(this);
    }


    /**
     * Only logs the share type of each share callback; the screen is not changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WXShareEvent event) {
        CustomLog.e("微信分享回调" + event.shareType);
        if (event != null && event.shareType != 1) {
            int shareType = event.shareType;
        }

    }

    /**
     * Refreshes the header name, share label and avatar from local user info, then refetches. The
     * birthday sent to the server may have changed, and getWeekFortune also redraws the birthday
     * label. This avatar load uses plain Glide with no listener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserInfoCompleteEvent event) {
        if (event != null) {
            final UserInfoEntity userInfoEntity = UserInfoManager.getInstance().getUserInfo();
            if (userInfoEntity != null) {
                Glide.with(ZendeRaApplication.getInstance()).load(userInfoEntity.getHeadimgurl()).into(mIv_user_photo);
                mTv_name.setText(userInfoEntity.getRealname());
                mTv_share_name.setText(userInfoEntity.getRealname());
            }
            getWeekFortune();
        }
    }

    /**
     * 显示生日
     */
    public void setBirthday(String birthday) {
        //获取生日
        if (birthday != null && !"".equals(birthday)) {
            // Expects year-month-day separated by dashes before an optional space. Integer.valueOf
            // drops leading zeros, so a month part of "05" is shown as 5, and a trailing space
            // follows 日. Fewer than three dash parts, or a non-numeric part, throws. A null or
            // empty birthday leaves the label unchanged.
            String[] date = birthday.split("[ ]");
            String[] dateN = date[0].split("[-]");
            int year = Integer.valueOf(dateN[0]);
            int month = Integer.valueOf(dateN[1]);
            int day = Integer.valueOf(dateN[2]);
            mTv_birthday.setText(year + "年" + month + "月" + day + "日 ");
        }
    }

    /**
     * 初始化7天运势模块
     */
    public void initDays(List<WeekFortuneEntity.Fortune> dymaic) {
        // A null list changes nothing: the earlier tiles, arrays and chart stay.
        if (dymaic != null) {
            mDaily = dymaic;
            mDayFortuneTotalData = new float[dymaic.size()];
            mDayFortuneWorkData = new float[dymaic.size()];
            mDayFortuneLoveData = new float[dymaic.size()];
            mDayFortuneMoneyData = new float[dymaic.size()];

            //  获取今天星期几
            Calendar c = Calendar.getInstance();
            // Server time comes in seconds and is scaled to milliseconds. With no server time, the
            // device's current time decides today.
            if (mCurrentTime != 0)
                c.setTimeInMillis(mCurrentTime * 1000L);//服务器返回10位
            // Calendar numbers weekdays 1 for Sunday through 7 for Saturday.
            int nowWeek = c.get(Calendar.DAY_OF_WEEK);

            int sumTotal = 0;
            int sumWork = 0;
            int sumLove = 0;
            int sumMoney = 0;

            for (int i = 0; i < dymaic.size(); i++) {
                WeekFortuneEntity.Fortune day = dymaic.get(i);
                // A null day is skipped: its chart slots stay 0, the sums are unchanged, and its
                // tile is neither updated nor made clickable. A non-null day needs non-null work,
                // love and money entries.
                if (day != null) {

                    mDayFortuneTotalData[i] = day.totalIndex;
                    mDayFortuneWorkData[i] = day.work.index;
                    mDayFortuneLoveData[i] = day.love.index;
                    mDayFortuneMoneyData[i] = day.money.index;

                    sumTotal += day.totalIndex;
                    sumWork += day.work.index;
                    sumLove += day.love.index;
                    sumMoney += day.money.index;

                    //  获取星期几，显示七天运势
                    Calendar dayC = Calendar.getInstance();
                    // Each day's own timestamp, in seconds, is turned into a weekday only for the
                    // log lines beside today's.
                    dayC.setTimeInMillis(dymaic.get(i).time * 1000L);//服务器返回10位
                    CustomLog.e("当前日期==" + nowWeek + "，" + dayC.get(Calendar.DAY_OF_WEEK));
                    if (nowWeek == dayC.get(Calendar.DAY_OF_WEEK)) {
                        CustomLog.e("当前日期======" + nowWeek + "，" + dayC.get(Calendar.DAY_OF_WEEK));
                        nowWeek = dayC.get(Calendar.DAY_OF_WEEK);
                    }
                    // Converts Calendar's Sunday-first numbering to the Monday-first tiles: Sunday
                    // (1) becomes 6, Monday (2) becomes 0, and Saturday (7) becomes 5. It is
                    // recomputed on each iteration with the same result.
                    int todayPosition = 0;
                    //计算当前是周几
                    if (nowWeek == 1) {
                        todayPosition = 6;
                    } else {
                        todayPosition = nowWeek - 2;
                        if (todayPosition < 0) {
                            todayPosition = 0;
                        }
                    }

                    // Only positions 0 to 6 have tiles; later entries still feed the chart arrays
                    // and sums. Each case writes the total score and grade, enables the tile's
                    // click, and when it is today's position replaces the week name with
                    // mToday_str in the highlight colour.
                    switch (i) {
                        case 0:
                            mTv_one_week_score.setText("" + day.totalIndex);
                            mTv_one_week_grade.setText("" + day.grade);
                            mRl_one_week.setOnClickListener(this);
                            if (todayPosition == i) {
                                mTv_week_name_one.setText(mToday_str);
                                mTv_week_name_one.setTextColor(ZendeRaApplication.getInstance().getResources().getColor(R.color.color_c94636));
                            }
                            break;
                        case 1:

                            mTv_two_week_score.setText("" + day.totalIndex);
                            mTv_two_week_grade.setText("" + day.grade);
                            mRl_two_week.setOnClickListener(this);
                            if (todayPosition == i) {
                                mTv_week_name_two.setText(mToday_str);
                                mTv_week_name_two.setTextColor(ZendeRaApplication.getInstance().getResources().getColor(R.color.color_c94636));
                            }
                            break;
                        case 2:
                            mTv_three_week_score.setText("" + day.totalIndex);
                            mTv_three_week_grade.setText("" + day.grade);
                            mRl_three_week.setOnClickListener(this);
                            if (todayPosition == i) {
                                mTv_week_name_three.setText(mToday_str);
                                mTv_week_name_three.setTextColor(ZendeRaApplication.getInstance().getResources().getColor(R.color.color_c94636));
                            }
                            break;
                        case 3:

                            mTv_four_week_score.setText("" + day.totalIndex);
                            mTv_four_week_grade.setText("" + day.grade);
                            mRl_four_week.setOnClickListener(this);
                            if (todayPosition == i) {
                                mTv_week_name_four.setText(mToday_str);
                                mTv_week_name_four.setTextColor(ZendeRaApplication.getInstance().getResources().getColor(R.color.color_c94636));
                            }
                            break;
                        case 4:
                            mTv_five_week_score.setText("" + day.totalIndex);
                            mTv_five_week_grade.setText("" + day.grade);
                            mRl_five_week.setOnClickListener(this);
                            if (todayPosition == i) {
                                mTv_week_name_five.setText(mToday_str);
                                mTv_week_name_five.setTextColor(ZendeRaApplication.getInstance().getResources().getColor(R.color.color_c94636));
                            }
                            break;
                        case 5:
                            mTv_six_week_score.setText("" + day.totalIndex);
                            mTv_six_week_grade.setText("" + day.grade);
                            mRl_six_week.setOnClickListener(this);
                            if (todayPosition == i) {
                                mTv_week_name_six.setText(mToday_str);
                                mTv_week_name_six.setTextColor(ZendeRaApplication.getInstance().getResources().getColor(R.color.color_c94636));
                            }
                            break;
                        case 6:
                            mTv_seven_week_score.setText("" + day.totalIndex);
                            mTv_seven_week_grade.setText("" + day.grade);
                            mRl_seven_week.setOnClickListener(this);
                            if (todayPosition == i) {
                                mTv_week_name_seven.setText(mToday_str);
                                mTv_week_name_seven.setTextColor(ZendeRaApplication.getInstance().getResources().getColor(R.color.color_c94636));
                            }
                            break;

                    }
                }
            }
            // Each average divides by 7 with integer division, whatever the list size. For
            // example, totals of 60, 70, 80, 50, 90, 65 and 75 sum to 490, and 490 / 7 = 70 shows
            // as "吉利". Missing days add nothing, which lowers the average.
            mTv_day_total.setText(getFortuneGrade(sumTotal / 7));
            mTv_day_work.setText(getFortuneGrade(sumWork / 7));
            mTv_day_love.setText(getFortuneGrade(sumLove / 7));
            mTv_day_money.setText(getFortuneGrade(sumMoney / 7));

            //设置周运势提示
            String weekTotalTip = ZendeRaApplication.getInstance().getString(R.string.week_fortune_tip);
            // The same truncated total average is formatted into the week_fortune_tip resource
            // string.
            mTv_week_fortunr_total_tip.setText(String.format(weekTotalTip, sumTotal / 7));
            // Receives the raw Calendar weekday, from 1 for Sunday to 7 for Saturday, not the
            // Monday-based todayPosition used for the tiles.
            mLinearChartView.setCurrentDayPosition(nowWeek);
            // After each render the total series is drawn; the tab highlight is left as it was.
            showFortuneChart(mDayFortuneTotalData);
        }
    }

    /**
     * 显示每日运势
     *
     * @param index
     */
    public void showDayFortune(int index) {
        // Ignores clicks before data exists and indexes beyond the list. The dialog's action opens
        // MyUserInfoActivity with the same argument, 0, as the edit button.
        if (mDaily != null && mDaily.size() > index) {
            WeekFortuneEntity.Fortune day = mDaily.get(index);
            Dialog fortuneDialog = DialogManager.getInstance().getFortuneDialog(day, this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyUserInfoActivity.startActivity(WeekFortuneActivity.this, 0);
                }
            });
            // A null dialog from DialogManager is silently ignored.
            if (fortuneDialog != null) {
                fortuneDialog.show();
            }
        }
    }

    /**
     * 得到周运势的周区间
     *
     * @param startTime
     * @param endTime
     * @return
     */
    public String getWeekLong(long startTime, long endTime) {
        // Both inputs are seconds and are scaled by 1000. Calendar.MONTH is zero-based, hence the
        // +1, so a MONTH of 11 prints 12. The device's default time zone decides the day, and the
        // result reads like "M月D日~M月D日".
        Calendar calendarStart = Calendar.getInstance();
        calendarStart.setTimeInMillis(startTime * 1000);
        int startMonth = calendarStart.get(Calendar.MONTH) + 1;
        int startDay = calendarStart.get(Calendar.DAY_OF_MONTH);

        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.setTimeInMillis(endTime * 1000);
        int endMonth = calendarEnd.get(Calendar.MONTH) + 1;
        int endDay = calendarEnd.get(Calendar.DAY_OF_MONTH);

        return startMonth + "月" + startDay + "日" + "~" + endMonth + "月" + endDay + "日";
    }


    /**
     * 展示对应的走势图
     *
     * @param data
     */
    public void showFortuneChart(float[] data) {
        // Null or empty arrays are ignored, so the chart keeps its previous series. The chart
        // takes a list of series, so one array is wrapped as a single-element list.
        if (data == null || data.length <= 0) {
            return;
        }
        if (mLinearChartView != null) {
            List<float[]> data_list = new ArrayList<>();
            data_list.add(data);
            mLinearChartView.setData(data_list);
        }
    }

    /**
     * 改变运势图表切换按钮样式
     *
     * @param type
     */
    public void switchDayChartBtn(int type) {
        // Each case sets all four tabs. The selected tab gets its selected shape, white texts and
        // a visible marker; the others get normal shapes, dark titles, grey values and hidden
        // markers. Shapes follow position: total uses the left shapes, money the right ones and
        // the middle two the centre ones. Any value other than 0 to 3 changes nothing.
        switch (type) {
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

    /**
     * Maps a score to a grade in bands of 20: above 0 and under 20 is 大凶, then 低迷, 平稳 and 吉利, up
     * to 80 to 99 for 大吉. For example, 70 gives 吉利. Zero, negative scores and 100 or more return
     * an empty string.
     */
    public static String getFortuneGrade(int score) {
        if (score > 0 && score < 20) {
            return "大凶";
        } else if (score >= 20 && score < 40) {
            return "低迷";
        } else if (score >= 40 && score < 60) {
            return "平稳";
        } else if (score >= 60 && score < 80) {
            return "吉利";
        } else if (score >= 80 && score < 100) {
            return "大吉";
        } else {
            return "";
        }
    }

    /**
     * Passed to the share dialog by the share branch of widgetClick; its success callback takes no
     * action.
     */
    private ShareOrMoreView.OnShareListener mShareListener = new ShareOrMoreView.OnShareListener() {

        @Override
        public void onSucess() {

        }

    };

}
