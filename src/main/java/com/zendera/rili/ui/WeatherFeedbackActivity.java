/*
 * Shows the current weather for one area alongside the three leading crowd-reported conditions
 * with their percentages, and lets the user pick and submit the condition they observe.
 * startActivity passes the area id and name as extras, and doBusiness reads them, sets the themed
 * background from cached weather, hides the labels and requests the feedback list. initui fills
 * every weather and feedback view from a response and hands the selectable condition codes to the
 * grid adapter. The choose button slides up a bottom panel whose adapter selection enables the
 * submit button, and submitting posts the selected code, redraws with the returned data, stores
 * the time and broadcasts an event.
 */
package com.zendera.rili.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.ScreenBangManager;
import com.zendera.rili.R;
import com.zendera.rili.datarecord.Uploader;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.WeatherFeedbackListEntity;
import com.zendera.rili.entity.WeatherNowEntity;
import com.zendera.rili.event.FeedbackWeatherEvent;
import com.zendera.rili.location.LocationManager;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.adapter.ChooseWeatherAdapter;
import com.zendera.rili.ui.base.BaseLoadingActivity;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.weather.Constant;
import com.zendera.rili.weather.WeatherTheme;
import com.zendera.rili.weather.WeatherUtils;
import com.zendera.rili.widget.RingProgress;
import com.zendera.rili.widget.recycleview.ItemRecycleView;

import es.dmoral.toasty.Toasty;

import java.text.DecimalFormat;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * 天气反馈
 */
public class WeatherFeedbackActivity extends BaseLoadingActivity {

    private ImageView main_layout;//天气背景图
    private ImageView title_back;//顶部返回按钮
    private TextView weather_city_name_view;//城市名称
    private RingProgress weather_feedback_percent1_rp;//反馈结果1百分比
    private RingProgress weather_feedback_percent2_rp;//反馈结果2百分比
    private RingProgress weather_feedback_percent3_rp;//反馈结果3百分比
    private TextView weather_feedback_percent1_tv;//反馈结果1百分比文字
    private TextView weather_feedback_percent2_tv;//反馈结果2百分比文字
    private TextView weather_feedback_percent3_tv;//反馈结果3百分比文字
    private TextView choose_my_weather_tv;//选择天气按钮
    private View dialog_choose_weather_bg;//选择天气弹窗背景
    private RelativeLayout dialog_choose_weather_rl;//选择天气弹窗根布局
    private RelativeLayout dialog_choose_weather_conten_rl;//选择天气弹窗内容部分
    private ItemRecycleView see_weather_rv;//网格天气图标选择列表
    private ImageView close_dialog_iv;//关闭弹窗按钮
    private FrameLayout close_dialog_fl;//关闭弹窗按钮触控范围控件
    private ImageView now_weather_iv;//当前天气图标
    private TextView now_weather_tv;//当前温度
    private TextView now_weather_du;//当前温度单位
    private TextView now_weather_desc_tv;//当前天气描述
    private TextView tigan_tv;//体感温度
    private TextView hum_tv;//湿度
    private TextView uv_index_tv;//紫外线强度
    private TextView wind_detail_tv;//风速
    private TextView wind_tv;//风向
    private TextView qiya_tv;//气压
    private ImageView weather_feedback1_iv;//反馈结果1图标
    private TextView weather_feedback1_tv;//反馈结果1文字
    private ImageView weather_feedback2_iv;//反馈结果2图标
    private TextView weather_feedback2_tv;//反馈结果2文字
    private ImageView weather_feedback3_iv;//反馈结果3图标
    private TextView weather_feedback3_tv;//反馈结果3文字
    private TextView submit_my_weather_tv;//提交按钮
    private View top_temp_line;//顶部占位视图

    /**
     * Area id from the "cid" extra; it is the key for the cached weather lookup and is sent with
     * both the list request and the submission.
     */
    private String cid;
    /**
     * Display name from the "areaName" extra; doBusiness replaces it with the located city
     * whenever that is non-empty.
     */
    private String areaName;
    /**
     * Grid of selectable condition codes; its selection callbacks toggle the submit button and
     * getSelCode supplies the value that is submitted.
     */
    private ChooseWeatherAdapter chooseWeatherAdapter;

    private TextView fifteen_tv;//15天预报
    private TextView feedback_tip_tv;//提交提示语
    private TextView everyone_see_tv;//大家都看到的天气情况

    private TextView tigan_tip_tv;//体感温度
    private TextView hum_tip_tv;//湿度
    private TextView uv_index_tip_tv;//紫外线强度
    private TextView qiya_tip_tv;//气压

    /**
     * 启动天气反馈
     * @param context
     * @param cid
     * @param areaName
     */
    public static void startActivity(Context context,String cid,String areaName){
        // The extra keys written here must match the getStringExtra keys in doBusiness, or cid and
        // areaName arrive as null.
        Intent intent = new Intent();
        intent.putExtra("cid",cid);
        intent.putExtra("areaName",areaName);
        intent.setClass(context,WeatherFeedbackActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.weather_feedback;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        super.initView(view);
        top_temp_line = view.findViewById(R.id.top_temp_line);
        main_layout = view.findViewById(R.id.main_layout);
        title_back = view.findViewById(R.id.title_back);
        weather_city_name_view = view.findViewById(R.id.weather_city_name_view);
        weather_feedback_percent1_rp = view.findViewById(R.id.weather_feedback_percent1_rp);
        weather_feedback_percent2_rp = view.findViewById(R.id.weather_feedback_percent2_rp);
        weather_feedback_percent3_rp = view.findViewById(R.id.weather_feedback_percent3_rp);
        weather_feedback_percent1_tv = view.findViewById(R.id.weather_feedback_percent1_tv);
        weather_feedback_percent2_tv = view.findViewById(R.id.weather_feedback_percent2_tv);
        weather_feedback_percent3_tv = view.findViewById(R.id.weather_feedback_percent3_tv);
        choose_my_weather_tv = view.findViewById(R.id.choose_my_weather_tv);
        dialog_choose_weather_bg = view.findViewById(R.id.dialog_choose_weather_bg);
        dialog_choose_weather_rl = view.findViewById(R.id.dialog_choose_weather_rl);
        dialog_choose_weather_conten_rl = view.findViewById(R.id.dialog_choose_weather_conten_rl);
        see_weather_rv = view.findViewById(R.id.see_weather_rv);
        close_dialog_iv = view.findViewById(R.id.close_dialog_iv);
        close_dialog_fl = view.findViewById(R.id.close_dialog_fl);
        now_weather_iv = view.findViewById(R.id.now_weather_iv);
        now_weather_tv = view.findViewById(R.id.now_weather_tv);
        now_weather_du = view.findViewById(R.id.now_weather_du);
        now_weather_desc_tv = view.findViewById(R.id.now_weather_desc_tv);
        tigan_tv = view.findViewById(R.id.tigan_tv);
        hum_tv = view.findViewById(R.id.hum_tv);
        uv_index_tv = view.findViewById(R.id.uv_index_tv);
        wind_detail_tv = view.findViewById(R.id.wind_detail_tv);
        wind_tv = view.findViewById(R.id.wind_tv);
        qiya_tv = view.findViewById(R.id.qiya_tv);
        weather_feedback1_iv = view.findViewById(R.id.weather_feedback1_iv);
        weather_feedback1_tv = view.findViewById(R.id.weather_feedback1_tv);
        weather_feedback2_iv = view.findViewById(R.id.weather_feedback2_iv);
        weather_feedback2_tv = view.findViewById(R.id.weather_feedback2_tv);
        weather_feedback3_iv = view.findViewById(R.id.weather_feedback3_iv);
        weather_feedback3_tv = view.findViewById(R.id.weather_feedback3_tv);
        submit_my_weather_tv = view.findViewById(R.id.submit_my_weather_tv);
        fifteen_tv = view.findViewById(R.id.fifteen_tv);
        feedback_tip_tv = view.findViewById(R.id.feedback_tip_tv);
        everyone_see_tv = view.findViewById(R.id.everyone_see_tv);
        tigan_tip_tv = view.findViewById(R.id.tigan_tip_tv);
        hum_tip_tv = view.findViewById(R.id.hum_tip_tv);
        uv_index_tip_tv = view.findViewById(R.id.uv_index_tip_tv);
        qiya_tip_tv = view.findViewById(R.id.qiya_tip_tv);

        fifteen_tv.setVisibility(View.GONE);
        // Each ring gets two colors with the same RGB, the first at alpha 0x66 and the second
        // fully opaque; the three hues tell the three results apart.
        weather_feedback_percent1_rp.setPaintColor(0x6659be7d,0xff59be7d);
        weather_feedback_percent2_rp.setPaintColor(0x6632b6e6,0xff32b6e6);
        weather_feedback_percent3_rp.setPaintColor(0x66e5c209,0xffe5c209);

        top_temp_line.setVisibility(View.VISIBLE);
        // The spacer is always shown, and it is shrunk to 10dp only when ScreenBangManager reports
        // false; otherwise it keeps its layout height.
        if (!ScreenBangManager.getInstance().isHasBang(this)) {
            top_temp_line.getLayoutParams().height = Tools.dp2px(this, 10);
        }

        title_back.setOnClickListener(this);
        choose_my_weather_tv.setOnClickListener(this);
        dialog_choose_weather_bg.setOnClickListener(this);
        close_dialog_fl.setOnClickListener(this);
        // The content panel gets a listener but has no case in widgetClick, so a tap inside the
        // panel is consumed there instead of reaching the background behind it, which would close
        // the panel.
        dialog_choose_weather_conten_rl.setOnClickListener(this);

        // Four condition icons per row in the selection grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        see_weather_rv.setLayoutManager(gridLayoutManager);
        chooseWeatherAdapter = new ChooseWeatherAdapter(this);
        see_weather_rv.setAdapter(chooseWeatherAdapter);

        submit_my_weather_tv.setOnClickListener(this);

        // Keeps the submit button's enabled state and background in step with the adapter: a
        // selection enables it with the solid drawable, and clearing one disables it with the
        // faded drawable.
        chooseWeatherAdapter.setWeathChooseListener(new ChooseWeatherAdapter.WeathChooseListener() {
            @Override
            public void selWeather() {
                submit_my_weather_tv.setEnabled(true);
                submit_my_weather_tv.setBackgroundResource(R.drawable.shape_round_rect_32b6e6_5dp);
            }

            @Override
            public void clearWeather() {
                submit_my_weather_tv.setEnabled(false);
                submit_my_weather_tv.setBackgroundResource(R.drawable.shape_round_rect_8032b6e6_5dp);
            }
        });

    }

    @Override
    public void doBusiness(Context mContext) {
        cid = getIntent().getStringExtra("cid");
        areaName = getIntent().getStringExtra("areaName");
        // A non-empty located city wins over the name passed in the intent, so the header shows
        // where the device is, not the area that was opened.
        String myCity = LocationManager.getInstance().getCityLocation();
        if (myCity != null && myCity.length() > 0){
            areaName = myCity;
        }
        weather_city_name_view.setText(areaName);

        // The background is themed from the locally cached weather's condition code; with nothing
        // cached for this cid it is left unchanged.
        WeatherNowEntity weatherNowEntity = WeatherUtils.getWeatherNowLocal(cid);
        if (weatherNowEntity != null)
            WeatherTheme.getInstance().setImageViewBitmapN(WeatherFeedbackActivity.this, main_layout, weatherNowEntity.weather.cond_code);
        // Labels stay hidden until a successful response arrives, so no empty units or captions
        // show while loading or after a failure.
        hideViews();
        loadWeatherData();
    }

    private void loadWeatherData() {
        // setResultComes runs on both success and failure; a response with a nonzero err or null
        // data leaves the views hidden and shows no toast.
        ConsultationManager.getWeatherFeedbackList(cid, new Ku6NetWorkCallBack<BaseEntity<WeatherFeedbackListEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<WeatherFeedbackListEntity>> call, BaseEntity<WeatherFeedbackListEntity> entity) {
                setResultComes();
                if ((entity != null) && (entity.getErr() == 0)) {
                    if (entity.getData() != null){
                        shownViews();
                        initui(entity.getData());
                    }
                }
        }

            @Override
            public void onFail(Call call, Object obj) {
                setResultComes();
                Toasty.normal(WeatherFeedbackActivity.this,"网络不给力，请稍候再试").show();
            }
        });
    }

    /**
     * Exact inverse of hideViews; the two lists must stay in step so every label hidden at start
     * reappears after data loads.
     */
    private void shownViews() {
        feedback_tip_tv.setVisibility(View.VISIBLE);
        choose_my_weather_tv.setVisibility(View.VISIBLE);
        everyone_see_tv.setVisibility(View.VISIBLE);
        tigan_tip_tv.setVisibility(View.VISIBLE);
        hum_tip_tv.setVisibility(View.VISIBLE);
        uv_index_tip_tv.setVisibility(View.VISIBLE);
        qiya_tip_tv.setVisibility(View.VISIBLE);
        now_weather_du.setVisibility(View.VISIBLE);
    }

    private void hideViews() {
        feedback_tip_tv.setVisibility(View.GONE);
        choose_my_weather_tv.setVisibility(View.GONE);
        everyone_see_tv.setVisibility(View.GONE);
        tigan_tip_tv.setVisibility(View.GONE);
        hum_tip_tv.setVisibility(View.GONE);
        uv_index_tip_tv.setVisibility(View.GONE);
        qiya_tip_tv.setVisibility(View.GONE);
        now_weather_du.setVisibility(View.GONE);
    }

    /**
     * Fills the screen from one response and needs feedbackresult to hold at least three entries,
     * each with a percentage string that Float.parseFloat accepts; otherwise get or parseFloat
     * throws here.
     */
    private void initui(WeatherFeedbackListEntity entity) {
        now_weather_iv.setImageResource(Constant.getWeatherIconRes(entity.weather.cond_code));
        now_weather_tv.setText(entity.weather.tmp);
        now_weather_desc_tv.setText(entity.weather.cond_txt);
        tigan_tv.setText(entity.weather.fl + "°C");
        hum_tv.setText(entity.weather.hum + "%");
        uv_index_tv.setText(Tools.checkUVCStringNew(entity.weather.uv_index));
        wind_detail_tv.setText(entity.weather.wind_sc + "级");
        wind_tv.setText(entity.weather.wind_dir);
        qiya_tv.setText(entity.weather.pres +"hPa");

        weather_feedback1_iv.setImageResource(Constant.getWeatherIconRes(entity.feedbackresult.get(0).cond_code));
        weather_feedback2_iv.setImageResource(Constant.getWeatherIconRes(entity.feedbackresult.get(1).cond_code));
        weather_feedback3_iv.setImageResource(Constant.getWeatherIconRes(entity.feedbackresult.get(2).cond_code));

        weather_feedback1_tv.setText(entity.feedbackresult.get(0).cond_txt);
        weather_feedback2_tv.setText(entity.feedbackresult.get(1).cond_txt);
        weather_feedback3_tv.setText(entity.feedbackresult.get(2).cond_txt);

        // These raw texts are overwritten below by the two-decimal form, so only the formatted
        // text is ever seen.
        weather_feedback_percent1_tv.setText(entity.feedbackresult.get(0).percentage+"%");
        weather_feedback_percent2_tv.setText(entity.feedbackresult.get(1).percentage+"%");
        weather_feedback_percent3_tv.setText(entity.feedbackresult.get(2).percentage+"%");

        float per1 = Float.parseFloat(entity.feedbackresult.get(0).percentage);
        float per2 = Float.parseFloat(entity.feedbackresult.get(1).percentage);
        float per3 = Float.parseFloat(entity.feedbackresult.get(2).percentage);

        // Pattern "0.00" always prints two decimals with at least one integer digit, e.g. "5"
        // becomes "5.00%" and "33.333" becomes "33.33%".
        DecimalFormat df = new DecimalFormat("0.00");

        String p1 = df.format(per1) + "%";
        weather_feedback_percent1_tv.setText(p1);
        String p2 = df.format(per2) + "%";
        weather_feedback_percent2_tv.setText(p2);
        String p3 = df.format(per3) + "%";
        weather_feedback_percent3_tv.setText(p3);

        // Each ring takes the parsed value as its progress before setSyncTimer is called on it.
        weather_feedback_percent1_rp.setProgress(per1);
        weather_feedback_percent1_rp.setSyncTimer();

        weather_feedback_percent2_rp.setProgress(per2);
        weather_feedback_percent2_rp.setSyncTimer();

        weather_feedback_percent3_rp.setProgress(per3);
        weather_feedback_percent3_rp.setSyncTimer();

        // The grid's choices come from the same response, so a refresh after submitting also
        // reloads the selectable codes.
        chooseWeatherAdapter.setCodeList(entity.feedbacklist);
    }

    @Override
    public void widgetClick(View v) {
        // Both the open-dialog and submit clicks log an analytics event before acting; the
        // background and close area share one case so either closes the panel.
        switch (v.getId()){
            case R.id.title_back:
                finish();
                break;
            case R.id.choose_my_weather_tv:
                Uploader.onEventUnify(this,"jxrl_weather_feedback_dialog_show");
                showWeatherChooseView();
                break;
            case R.id.dialog_choose_weather_bg:
            case R.id.close_dialog_fl:
                dismissWeatherChooseView();
                break;
            case R.id.submit_my_weather_tv:
                Uploader.onEventUnify(this,"jxrl_weather_feedback_commit_click");
                // The selected code is read now, before submitWeather starts the dismiss animation
                // whose end clears the selection.
                submitWeather(chooseWeatherAdapter.getSelCode());
                break;
        }
    }

    /**
     * Closes the panel and starts the loading indicator before the request, so the user sees
     * progress rather than the open grid while the submission runs.
     */
    private void submitWeather(String sel) {
        dismissWeatherChooseView();
        beginNetworkCheckLoading();
        ConsultationManager.weatherFeedback(new Ku6NetWorkCallBack<BaseEntity<WeatherFeedbackListEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<WeatherFeedbackListEntity>> call, BaseEntity<WeatherFeedbackListEntity> entity) {
                if ((entity != null) && (entity.getErr() == 0)){
                    if (entity.getData() != null){
                        initui(entity.getData());
                        // After a successful submission, the prompt and choose button are hidden
                        // and the extra text is shown, so this screen offers no second submission.
                        fifteen_tv.setVisibility(View.VISIBLE);
                        feedback_tip_tv.setVisibility(View.GONE);
                        choose_my_weather_tv.setVisibility(View.GONE);
                        //记录反馈最后时间（秒）
                        java.util.Calendar now = java.util.Calendar.getInstance();
                        // Stored in whole seconds: e.g. 12,345 ms since the epoch becomes 12 by
                        // integer division.
                        SharePreferenceUtils.getInstance().putConfigLong("last_feedback_weather_time",
                                now.getTimeInMillis()/1000);
                        // Lets other subscribers react to the new feedback once the timestamp has
                        // been saved.
                        EventBus.getDefault().post(new FeedbackWeatherEvent());
                    }
                }
                // On success the loading state ends only after the views are updated; on a nonzero
                // err or null data it ends with nothing changed.
                setResultComes();
            }

            @Override
            public void onFail(Call call, Object obj) {
                setResultComes();
                Toasty.normal(WeatherFeedbackActivity.this,"网络不给力，请稍候再试").show();
            }
        }, cid, sel);
    }

    private void showWeatherChooseView(){
        // The panel's measured height is the slide distance, read at call time; if it has not been
        // laid out yet this is 0 and the panel appears without sliding.
        int _100dp = dialog_choose_weather_conten_rl.getHeight();
        // Moves the panel's root from one panel-height below its place up to its resting position
        // over 300 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(dialog_choose_weather_rl,"translationY",_100dp,0);
        animator.setDuration(300);
        animator.start();
        // The dimmer starts fully transparent so it does not flash before the first animation
        // frame sets its alpha.
        dialog_choose_weather_bg.setBackgroundColor(0x00000000);
        dialog_choose_weather_bg.setVisibility(View.VISIBLE);
        dialog_choose_weather_rl.setVisibility(View.VISIBLE);
        // Attached after start, which still works because update callbacks arrive on later frames.
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = animation.getAnimatedFraction();
                // Alpha rises linearly with the animated fraction toward getDestAlpha, e.g.
                // fraction 0.5 gives 64, so the color becomes 0x40000000, black at quarter
                // opacity.
                int alpha = (int)(currentValue*(getDestAlpha()));
                int dest = 0x00000000;
                // Only the alpha byte is set; the remaining OR steps add zero, so red, green and
                // blue stay 0 and the dimmer is always black.
                dest |= (alpha <<24);
                dest |= 0x00000000;
                dest |= 0;
                dest |= 0;
                dialog_choose_weather_bg.setBackgroundColor(dest);
            }
        });
        // Every callback is empty, so this listener has no effect on showing the panel.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void dismissWeatherChooseView(){
        int _100dp = dialog_choose_weather_conten_rl.getHeight();
        // Mirror of the show animation: slides the panel from its resting place down by its own
        // height over 300 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(dialog_choose_weather_rl,"translationY",0,_100dp);
        animator.setDuration(300);
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = animation.getAnimatedFraction();

                // Alpha falls linearly from getDestAlpha to 0, e.g. fraction 0.25 gives 128 - 32 =
                // 96, the color 0x60000000.
                int alpha = (int)(getDestAlpha()-currentValue*getDestAlpha());
                int dest = 0x00000000;
                dest |= (alpha <<24);
                dest |= 0x00000000;
                dest |= 0;
                dest |= 0;
                dialog_choose_weather_bg.setBackgroundColor(dest);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // INVISIBLE rather than GONE keeps the panel laid out, so the next show still
                // reads its real height; the selection is cleared only once the slide ends.
                dialog_choose_weather_rl.setVisibility(View.INVISIBLE);
                dialog_choose_weather_bg.setVisibility(View.INVISIBLE);
                chooseWeatherAdapter.clearSel();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * 弹窗黑色遮罩背景的目标透明度
     * @return
     */
    private int getDestAlpha() {
            // Peak opacity of the dimmer, 128 out of 255 or about half; both animations scale from
            // this value, so changing it changes both.
            return 0x80;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the panel is visible, Back closes it instead of leaving the screen; since
        // visibility only drops at the end of the dismiss animation, a Back press during that
        // animation starts another dismiss.
        if ((keyCode == KeyEvent.KEYCODE_BACK)&&(dialog_choose_weather_rl !=null)&&(dialog_choose_weather_rl.getVisibility() == View.VISIBLE)){
            dismissWeatherChooseView();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConnectNetWork(boolean isConnect) {
        // Restored connectivity triggers a fresh load of the feedback list; losing the connection
        // does nothing here.
        if (isConnect){
            loadWeatherData();
        }
    }
}
