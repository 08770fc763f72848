/*
 * Hosts a weather screen whose content comes from a WeatherFragment, and rewards the user with
 * coins after the weather is shared. The static launchers open it only when there is a network
 * connection and WeatherHomeManager has a city to show. Otherwise they show a toast instead.
 * initView chooses between a back button and a calendar shortcut, depending on whether the main
 * activity is alive. When the "weather" extra equals 1, it also shows a guide over the share
 * button. A coin reward is requested from a WeChat share event received over EventBus or from the
 * share listener, and coinCallBack uses the same extra to pick a toast or a task dialog.
 */
package com.zendera.rili.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.MainNewActivity;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.NotificationManager;
import com.zendera.rili.Manager.SchemeSwitchManager;
import com.zendera.rili.Manager.ToastManager;
import com.zendera.rili.Manager.WeatherHomeManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.constant.CoinType;
import com.zendera.rili.datarecord.Uploader;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.CoinEntity;
import com.zendera.rili.entity.NotifyEntity;
import com.zendera.rili.event.WXShareEvent;
import com.zendera.rili.guide.Guide;
import com.zendera.rili.guide.GuideBuilder;
import com.zendera.rili.guide.component.HuangliShareComponent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.base.SharePermissionActivity;
import com.zendera.rili.ui.fragment.WeatherFragment;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.weather.WeatherTheme;
import com.zendera.rili.widget.ShareMore.ShareOrMoreView;
import com.umeng.socialize.UMShareAPI;

import es.dmoral.toasty.Toasty;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

import retrofit2.Call;

public class WeatherActivity extends SharePermissionActivity {
    @FindViewById(R.id.title_back)
    private ImageView mBack;

    @FindViewById(R.id.weather_background_view)
    private RelativeLayout mRl_weather_bg;

    @FindViewById(R.id.share_btn)
    private ImageView mShare_btn;

    @FindViewById(R.id.iknow_tv)
    private TextView iknow_tv;

    /**
     * Assigned inside the runnable posted by showGuideView, so it stays null until that runnable
     * has run; the guide component's click uses it to dismiss the guide.
     */
    private Guide mGuide;

    @FindViewById(R.id.weather_day)
    private TextView mTv_weather_day;
    @FindViewById(R.id.weather_candlar)
    private FrameLayout mWeather_candlar;


    /**
     * Hour and minute taken when the view is created, without zero padding, so 9:05 becomes "9:5".
     */
    private String mCurrentCalendar;
    private boolean isEnd;
    /**
     * Value of the "weather" intent extra, 0 when absent; 1 shows the guide on start and also
     * turns the coin reward from a toast into a task-complete dialog.
     */
    private int isShowGuide;
    @FindViewById(R.id.pulltip_ll)
    private LinearLayout pulltip_ll;
    @FindViewById(R.id.pulltip_vv)
    private View pulltip_vv;
    private int position = 0;

    /**
     * Both a connection and a non-null city entity are required. On failure it shows a toast, and
     * if the main activity (by the name the application reports) is not alive, it starts that
     * activity so the user still lands on a screen.
     */
    public static void startActivity(Context context) {
        if(Tools.isConnected(ZendeRaApplication.getInstance()) && WeatherHomeManager.getInstance().getShowCityEnntity()!=null){
            Intent intent = new Intent();
            intent.setClass(context, WeatherActivity.class);
            context.startActivity(intent);
        }else{
            Toasty.normal(ZendeRaApplication.getInstance(), "网络不给力，请稍候再试").show();
            if (!ZendeRaApplication.getInstance().isHasActivity(ZendeRaApplication.getInstance().getmainActivityName())) {
                Intent intentHome = new Intent(context, ZendeRaApplication.getInstance().mainActivityClass());
                context.startActivity(intentHome);
            }
        }

    }

    /**
     * Same check as the one-argument launcher, but it passes param as the "weather" extra read in
     * initView. On failure it only shows the toast and never opens the main activity.
     */
    public static void startActivity(Context context, int param) {
        if(Tools.isConnected(ZendeRaApplication.getInstance()) && WeatherHomeManager.getInstance().getShowCityEnntity()!=null) {
            Intent intent = new Intent();
            intent.setClass(context, WeatherActivity.class);
            intent.putExtra("weather", param);
            context.startActivity(intent);
        }else{
            Toasty.normal(ZendeRaApplication.getInstance(), "网络不给力，请稍候再试").show();
        }

    }

    /**
     * The tip shows only while config "weather_pulltip" is -1. Tapping the overlay view hides both
     * views and stores 1, so the tip appears until its first dismissal and never after.
     */
    private void checkPullTip() {
        if (SharePreferenceUtils.getInstance().getConfig("weather_pulltip") == -1) {
            pulltip_vv.setVisibility(View.VISIBLE);
            pulltip_ll.setVisibility(View.VISIBLE);
            pulltip_vv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pulltip_ll.setVisibility(View.GONE);
                    pulltip_vv.setVisibility(View.GONE);
                    SharePreferenceUtils.getInstance().putConfig("weather_pulltip", 1);
                }
            });
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_weather;
    }

    @Override
    public void initParms(Bundle parms) {


    }

    @Override
    public void initView(View view) {
        // Must run first: the annotated view fields are bound by this call, and every line below
        // dereferences them.
        InijectUtils.inject(this);
        checkPullTip();
        // When the main activity is alive, the back button returns to it. Otherwise the calendar
        // shortcut stands in for it, labelled with today's day of the month, for example "7".
        if (ZendeRaApplication.getInstance().isHasActivity(ZendeRaApplication.getInstance().getmainActivityName())) {
            mBack.setVisibility(View.VISIBLE);
            mWeather_candlar.setVisibility(View.GONE);
        } else {
            mBack.setVisibility(View.GONE);
            mWeather_candlar.setVisibility(View.VISIBLE);
            mTv_weather_day.setText("" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        }
        mWeather_candlar.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mShare_btn.setOnClickListener(this);

        DateTime mCurrentTime = DateTime.now();
        CustomLog.e("滑动到底部");
        // 启动时是否显示引导视图
        isShowGuide = getIntent().getIntExtra("weather", 0);

        mCurrentCalendar = mCurrentTime.getHourOfDay() + ":" + mCurrentTime.getMinuteOfHour();
        if (isShowGuide == 1) {
            showGuideView();
        }
        // The weather content itself is supplied by WeatherFragment in the weatherView_content
        // container; swipe-back is switched off for this screen.
        getSupportFragmentManager().beginTransaction().add(R.id.weatherView_content, WeatherFragment.newInstance()).commit();
        setSwipeBackEnable(false);

    }

    @Override
    public void widgetClick(View view) {
        // Back routes through SchemeSwitchManager.switchHome. The calendar shortcut starts
        // MainNewActivity in a new task and finishes this screen.
        switch (view.getId()) {
            case R.id.title_back:
                SchemeSwitchManager.switchHome(this);
                break;
            case R.id.share_btn:
                break;
            case R.id.weather_candlar:
                Intent intent = new Intent(this, MainNewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Handles the coin-recharge reply, acting only when the response is non-null and err is 0.
     * With isShowGuide 0 it shows a coin toast with recharge_coin. With any other value it shows a
     * task-complete dialog whose button finishes this activity and opens TaskCenterActivity with
     * the "天气" tag. Failures are ignored.
     */
    private Ku6NetWorkCallBack<BaseEntity<CoinEntity>> coinCallBack = new Ku6NetWorkCallBack<BaseEntity<CoinEntity>>() {

        @Override
        public void onSucess(Call<BaseEntity<CoinEntity>> call, BaseEntity<CoinEntity> response) {
            if (response != null && response.getErr() == 0) {
                if (isShowGuide == 0) {
                    ToastManager.showCoin(WeatherActivity.this, "" + response.getData().recharge_coin);
                } else {
                    DialogManager.getInstance().getTaskCompleteDialogOld(WeatherActivity.this, response.getData().recharge_coin, "分享天气任务", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WeatherActivity.this.finish();
                            TaskCenterActivity.startActivity(WeatherActivity.this, "天气");
                        }
                    }).show();
                }
            }

        }

        @Override
        public void onFail(Call<BaseEntity<CoinEntity>> call, Object error) {

        }

    };

    /**
     * On a successful share, requests the SHARE_WEATHER coin recharge; the reply is handled by
     * coinCallBack.
     */
    private ShareOrMoreView.OnShareListener mShareListener = new ShareOrMoreView.OnShareListener() {

        @Override
        public void onSucess() {
            ConsultationManager.rechargeCoin(CoinType.SHARE_WEATHER.value, coinCallBack);
        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onMessageEvent receives WXShareEvent
        // only while this activity exists.
        EventBus.getDefault().register(this);
        // Refreshes the weather background on creation; onConnectNetWork repeats this when the
        // connection comes back.
        WeatherTheme.getInstance().redownloadWeatherBg(this);
    }

    @Override
    protected void onStart() {
        CustomLog.e("onStart");
        // Binds the application's foreground service and shows the broadcast notification before
        // the base class's onStart runs.
        ZendeRaApplication.bindForegroundService(this);
        NotificationManager.showBroadCastNotification(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        CustomLog.e("onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 键盘或底部导航栏视图更改时触发
     */
    @Override
    public void onKeyBordNavagationBarChange(boolean hasKeyboardView, boolean hasNavagationBarView) {
        super.onKeyBordNavagationBarChange(hasKeyboardView, hasNavagationBarView);
    }

    @Override
    public void doBusiness(Context mContext) {


    }

    /**
     * If the new intent carries a "push" NotifyEntity, it is forwarded to MainNewActivity in a new
     * task and this screen finishes. An intent without one leaves the screen unchanged.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        NotifyEntity notifyEntity = (NotifyEntity) intent.getSerializableExtra("push");
        if (notifyEntity != null) {
            Intent intentHome = new Intent(this, MainNewActivity.class);
            intentHome.putExtra("push", notifyEntity);
            intentHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intentHome);
            finish();
        }
    }

    /**
     * Only shareType 1 earns the weather coin reward. ThreadMode.MAIN delivers the event on the UI
     * thread, which coinCallBack's toast or dialog relies on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WXShareEvent event) {
        if (event != null) {
            if (event.shareType == 1) {
                ConsultationManager.rechargeCoin(CoinType.SHARE_WEATHER.value, coinCallBack);

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI so the share SDK can complete share flows that
        // were launched from this screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public void showGuideView() {
        // Posting to mShare_btn defers building until the button has been laid out, so the guide
        // can locate and highlight it.
        mShare_btn.post(new Runnable() {
            @Override
            public void run() {
                GuideBuilder builder = new GuideBuilder();
                builder.setTargetView(mShare_btn)
                        .setAlpha(150)
                        .setHighTargetGraphStyle(1)
                        .setHighTargetCorner(20)
                        .setHighTargetPadding(10)

                        .setOverlayTarget(false)
                        .setOutsideTouchable(false);
                // Dismissing the guide programmatically clicks the share button, so closing the
                // guide leads straight into share_btn's click handling.
                builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {
                    }

                    @Override
                    public void onDismiss() {
                        mShare_btn.performClick();
                    }
                });
                // The component's click dismisses mGuide, which in turn fires onDismiss above.
                builder.addComponent(new HuangliShareComponent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mGuide != null) {
                            mGuide.dismiss();
                        }
                    }
                }));
                mGuide = builder.createGuide();
                mGuide.setShouldCheckLocInWindow(false);
                mGuide.show(WeatherActivity.this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reported on every resume, not only on first creation.
        Uploader.onEventUnify(this, "jxrl_weather_homeshown");// 天气首页展示
    }

    @Override
    public void onConnectNetWork(boolean connectNetWork) {
        Log.d("download", "onConnectNetWork,isDisNetWork:" + connectNetWork);
        // Only a regained connection triggers the background redownload; losing the connection
        // does nothing.
        if (connectNetWork) {
            WeatherTheme.getInstance().redownloadWeatherBg(this);
        }
    }
}
