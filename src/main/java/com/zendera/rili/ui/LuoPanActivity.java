/*
 * Shows a compass screen for a chosen date, marking the directions of five deities that
 * HuangLiUtils derives from that day's heavenly stem. Orientation sensor events set
 * mTargetDirection, and the main-thread Handler loop in mCompassViewUpdater eases mDirection
 * toward it, then refreshes the heading and mountain labels. The mTargetDirection field is the
 * only link between the sensor callback and the UI loop. onResume registers the sensor and starts
 * the loop; onStop unregisters it and sets mStopDrawing so the loop stops reposting. Deity buttons
 * change the highlighted icon, the tip text and the compass emphasis. A successful share asks the
 * server for a coin reward.
 */
package com.zendera.rili.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.entities.ShenWei;
import cn.aigestudio.datepicker.utils.HuangLiUtils;

import com.baidu.location.BDLocation;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.Manager.SchemeSwitchManager;
import com.zendera.rili.Manager.ToastManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.constant.CoinType;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.CoinEntity;
import com.zendera.rili.event.LocationEvent;
import com.zendera.rili.event.WXShareEvent;
import com.zendera.rili.location.LocationManager;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.ui.base.SharePermissionActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.ShortCutUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.CompassView;
import com.zendera.rili.widget.ShareMore.ShareOrMoreView;
import com.umeng.socialize.UMShareAPI;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class LuoPanActivity extends SharePermissionActivity {
    /**
     * Caps the size of the rotation step that decides which interpolation input, 0.2f or 0.1f, the
     * updater passes to mInterpolator.
     */
    private final float MAX_ROATE_DEGREE = 1.0f;
    /**
     * Set to false in onResume and true in onStop; the updater only draws and reposts itself while
     * this is false.
     */
    private boolean mStopDrawing;
    /**
     * The eased heading moved a fraction of the way toward mTargetDirection on each updater pass,
     * kept in [0, 360) by normalizeDegree.
     */
    private float mDirection;
    /**
     * The negated sensor azimuth, normalized; for example, an azimuth of 90 becomes -90 and then
     * 270.
     */
    private float mTargetDirection;
    private AccelerateInterpolator mInterpolator;
    /**
     * Created while the activity is constructed on the main thread, so mCompassViewUpdater runs on
     * the UI thread and may touch views directly.
     */
    protected final Handler mHandler = new Handler();
    private SensorManager mSensorManager;
    /**
     * Stays null on devices without this sensor; onResume and onStop check for that before using
     * mSensorManager.
     */
    private Sensor mOrientationSensor;
    @FindViewById(R.id.home_tv_location)
    private TextView mTv_location;
    @FindViewById(R.id.compassview)
    private CompassView mComPassView;
    @FindViewById(R.id.shenwei_cai)
    private ImageView mTv_shenWei_cai;
    @FindViewById(R.id.luopan_shenwei_tip)
    private TextView mTv_shenWei_tip;
    @FindViewById(R.id.shenwei_xi)
    private ImageView mTv_shenWei_xi;
    @FindViewById(R.id.shenwei_fu)
    private ImageView mTv_shenWei_fu;
    @FindViewById(R.id.shenwei_yang)
    private ImageView mTv_shenWei_yang;
    @FindViewById(R.id.shenwei_yin)
    private ImageView mTv_shenWei_yin;
    @FindViewById(R.id.share_btn)
    private ImageView mIv_share;
    @FindViewById(R.id.title_back)
    private ImageView title_back;
    @FindViewById(R.id.home_compass_error)
    private RelativeLayout mRl_compass_error;
    @FindViewById(R.id.luopan_shenwei)
    private TextView mTv_shenwei_positon;
    @FindViewById(R.id.luopan_time)
    private TextView mTv_time;
    /**
     * Share image built on the first share click and reused on later clicks, so it keeps the
     * compass as it looked at that first click.
     */
    private Bitmap mShort_Bitmap;
    /**
     * Deity directions for the requested day, computed once in initView.
     */
    private ShenWei mShenWei;

    /**
     * Date taken from the launch intent, with a 1-based month; a year of 0 means no date was
     * passed.
     */
    private int year;
    private int month;
    private int day;

    /**
     * Puts the date into extras that initView reads back; month must be 1-based because initView
     * subtracts 1 before it calls Calendar.set.
     */
    public static void startActivity(Context context, int year, int month, int day) {
        Intent intent = new Intent();
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        intent.putExtra("day", day);
        intent.setClass(context, LuoPanActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same extras as startActivity, plus FLAG_ACTIVITY_NEW_TASK, so this can be called from a
     * context that is not an activity.
     */
    public static void startLunchActivity(Context context, int year, int month, int day) {
        Intent intent = new Intent();
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        intent.putExtra("day", day);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, LuoPanActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_compass;
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void initView(View view) {
        // Fills the @FindViewById fields; it must run before the listener calls below, which would
        // otherwise hit null views.
        InijectUtils.inject(this);
        mTv_shenWei_cai.setOnClickListener(this);
        mTv_shenWei_xi.setOnClickListener(this);
        mTv_shenWei_fu.setOnClickListener(this);
        mTv_shenWei_yang.setOnClickListener(this);
        mTv_shenWei_yin.setOnClickListener(this);
        mIv_share.setOnClickListener(this);
        title_back.setOnClickListener(this);
        mRl_compass_error.setOnClickListener(this);
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        // getDefaultSensor returns null when the device has no such sensor; the compass then never
        // rotates, but the screen still works.
        mOrientationSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        mInterpolator = new AccelerateInterpolator();
        year = getIntent().getIntExtra("year", 0);
        month = getIntent().getIntExtra("month", 0);
        day = getIntent().getIntExtra("day", 0);
        Calendar mCurrScheduleCalendar = Calendar.getInstance();
        // A year of 0 means the extras were absent, so the calendar keeps the current date.
        if (year != 0) {
            // Calendar months are 0-based; for example, month 3 from the intent becomes 2, which
            // is March.
            mCurrScheduleCalendar.set(year, month - 1, day);
        }
        // Only the first character of this stem-branch string, the day stem, is used to look up
        // the deity directions.
        String nayinTGZS = HuangLiUtils.getStemsBranchDayAsString(mCurrScheduleCalendar);
        // The return value is discarded here.
        HuangLiUtils.getTianGanMonth(mCurrScheduleCalendar);
        mShenWei = HuangLiUtils.getShenWei(nayinTGZS.substring(0, 1));
        currentPositon = mShenWei.getCaiShen();
        // Placeholder heading text, shown until the first updater pass replaces it with the live
        // direction.
        mTv_shenwei_positon.setText(mShenWei.getCaiShen() + "：0" + "°");
        mComPassView.setShenPosition(mShenWei.getCaiShen(), mShenWei.getXiShen(), mShenWei.getFuShen(), mShenWei.getYangGuiRen(), mShenWei.getYinGuiRen());

        // The share button is hidden unless the global config enables sharing.
        if (GlobalConfigManager.getInstance().ShareOpen()) {
            mIv_share.setVisibility(View.VISIBLE);
        } else {
            mIv_share.setVisibility(View.GONE);
        }
    }

    private String currentPositon;
    /**
     * Twenty-four labels, each covering 15 degrees, starting at north and indexed by the updater's
     * chao and zuo values.
     */
    private String[] positon = new String[]{"子", "癸", "丑", "艮", "寅", "甲", "卯", "乙", "辰", "巽", "已", "丙", "午", "丁", "未",
            "坤", "申", "庚", "酉", "辛", "戌", "乾", "亥", "壬"};

    /**
     * Each deity button sets its own icon to the current state and the other four to normal, shows
     * that deity's tip text, and tells CompassView which deity to emphasize.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.home_compass_error:
                DialogManager.getInstance().getCompassCorrentDialog(this).show();
                break;
            case R.id.title_back:
                SchemeSwitchManager.switchHome(this);
                break;
            case R.id.shenwei_cai:
                mTv_shenWei_cai.setImageResource(R.mipmap.icon_caishen_btn_current);
                mTv_shenWei_xi.setImageResource(R.mipmap.icon_xishen_btn);
                mTv_shenWei_fu.setImageResource(R.mipmap.icon_fushen_btn);
                mTv_shenWei_yang.setImageResource(R.mipmap.icon_yangguishen_btn);
                mTv_shenWei_yin.setImageResource(R.mipmap.icon_yingguishen_btn);
                mTv_shenWei_tip.setText("财神是主管财源之神，在财神所在方位打牌、开市、交易、求财可增强财运，收获更多的财富。");

                mComPassView.setSlectShen(CompassView.ShenType.TYPE_CAI);
                break;
            case R.id.shenwei_xi:
                mTv_shenWei_cai.setImageResource(R.mipmap.icon_caishen_btn);
                mTv_shenWei_xi.setImageResource(R.mipmap.icon_xishen_btn_current);
                mTv_shenWei_fu.setImageResource(R.mipmap.icon_fushen_btn);
                mTv_shenWei_yang.setImageResource(R.mipmap.icon_yangguishen_btn);
                mTv_shenWei_yin.setImageResource(R.mipmap.icon_yingguishen_btn);
                mTv_shenWei_tip.setText("喜神所在的方位有利于增强人的情感运势，谈恋爱、找桃花运、表白的往这个方向会非常有用。");
                mComPassView.setSlectShen(CompassView.ShenType.TYPE_XI);
                break;
            case R.id.shenwei_fu:
                mTv_shenWei_cai.setImageResource(R.mipmap.icon_caishen_btn);
                mTv_shenWei_xi.setImageResource(R.mipmap.icon_xishen_btn);
                mTv_shenWei_fu.setImageResource(R.mipmap.icon_fushen_btn_current);
                mTv_shenWei_yang.setImageResource(R.mipmap.icon_yangguishen_btn);
                mTv_shenWei_yin.setImageResource(R.mipmap.icon_yingguishen_btn);
                mTv_shenWei_tip.setText("福神象征多福多寿。吉星高照、福大财多、延年益寿。在福神方位活动可增添福气，增长寿元。");

                mComPassView.setSlectShen(CompassView.ShenType.TYPE_FU);
                break;
            case R.id.shenwei_yang:
                mTv_shenWei_cai.setImageResource(R.mipmap.icon_caishen_btn);
                mTv_shenWei_xi.setImageResource(R.mipmap.icon_xishen_btn);
                mTv_shenWei_fu.setImageResource(R.mipmap.icon_fushen_btn);
                mTv_shenWei_yang.setImageResource(R.mipmap.icon_yangguishen_btn_current);
                mTv_shenWei_yin.setImageResource(R.mipmap.icon_yingguishen_btn);
                mTv_shenWei_tip.setText("求人办事或需要帮助的时候，往贵神所在方位能更容易找到相助之人。阳贵神在白天起作用");

                mComPassView.setSlectShen(CompassView.ShenType.TYPE_YANG);
                break;
            case R.id.shenwei_yin:
                mTv_shenWei_cai.setImageResource(R.mipmap.icon_caishen_btn);
                mTv_shenWei_xi.setImageResource(R.mipmap.icon_xishen_btn);
                mTv_shenWei_fu.setImageResource(R.mipmap.icon_fushen_btn);
                mTv_shenWei_yang.setImageResource(R.mipmap.icon_yangguishen_btn);
                mTv_shenWei_yin.setImageResource(R.mipmap.icon_yingguishen_btn_current);
                mTv_shenWei_tip.setText("求人办事或需要帮助的时候，往贵神所在方位能更容易找到相助之人。阴贵神在晚上起作用");

                mComPassView.setSlectShen(CompassView.ShenType.TYPE_YIN);
                break;
            case R.id.share_btn:
                ZendeRaApplication.isHomeAlmanacShare = false;
                if (mShort_Bitmap == null) {
                    // Stacks a snapshot of the compass view above the QR-code drawable with an
                    // opaque white background colour.
                    mShort_Bitmap = ShortCutUtils.mergeBitmap_TB(ShortCutUtils.getViewBitMap(mComPassView),
                            BitmapFactory.decodeResource(getResources(), R.mipmap.init_logo_qr_code),
                            false, "#ffffffff");
                }
                ShareOrMoreView.showShareDialog(LuoPanActivity.this, true, mShort_Bitmap, mShareListener, SharePermissionActivity.buildShareMeta("用于读取相册照片内容或者保存文件到本地"));
                break;
        }

    }

    /**
     * A share that completes through the share dialog requests the SHARE_COMPASS reward; a
     * WXShareEvent with shareType 1 sends the same request.
     */
    private ShareOrMoreView.OnShareListener mShareListener = new ShareOrMoreView.OnShareListener() {
        @Override
        public void onSucess() {
            ConsultationManager.rechargeCoin(CoinType.SHARE_COMPASS.value, coinCallBack);
        }
    };

    /**
     * Shows the granted coin count only when the response is non-null and its error code is 0;
     * failures are ignored without any feedback.
     */
    private Ku6NetWorkCallBack<BaseEntity<CoinEntity>> coinCallBack = new Ku6NetWorkCallBack<BaseEntity<CoinEntity>>() {

        @Override
        public void onSucess(Call<BaseEntity<CoinEntity>> call, BaseEntity<CoinEntity> result) {
            if (result != null && result.getErr() == 0) {
                ToastManager.showCoin(LuoPanActivity.this, result.getData().recharge_coin + "");
            }
        }

        @Override
        public void onFail(Call<BaseEntity<CoinEntity>> call, Object failinfo) {

        }
    };

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // SENSOR_DELAY_GAME delivers readings often enough for the animation loop to follow
        // quickly.
        if (mOrientationSensor != null) {
            mSensorManager.registerListener(mOrientationSensorEventListener,
                    mOrientationSensor,
                    SensorManager.SENSOR_DELAY_GAME);
        }
        mStopDrawing = false;
        // Removing any pending post first keeps repeated resumes from starting two loops that each
        // repost themselves.
        mHandler.removeCallbacks(mCompassViewUpdater);
        mHandler.postDelayed(mCompassViewUpdater, 20);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mOrientationSensor != null) {
            mSensorManager.unregisterListener(mOrientationSensorEventListener);
        }
        // The loop ends at its next run, because the runnable reposts only while mStopDrawing is
        // false.
        mStopDrawing = true;
    }

    private SensorEventListener mOrientationSensorEventListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Negated so the dial can turn opposite to the device heading; normalizeDegree then
            // maps the value into [0, 360).
            float direction = event.values[0] * -1.0f;
            mTargetDirection = normalizeDegree(direction);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    protected Runnable mCompassViewUpdater = new Runnable() {
        @Override
        public void run() {
            // Skips all work and does not repost once stopped, which ends the loop until onResume
            // posts it again.
            if (mComPassView != null && !mStopDrawing) {
                if (mDirection != mTargetDirection) {
                    float to = mTargetDirection;
                    // Picks the shorter way around the circle; for example, with mDirection 350
                    // and target 10, 10 - 350 = -340 is below -180, so to becomes 370 and the gap
                    // is +20.
                    if (to - mDirection > 180) {
                        to -= 360;
                    } else if (to - mDirection < -180) {
                        to += 360;
                    }
                    float diff = to - mDirection;
                    boolean max = Math.abs(diff) > MAX_ROATE_DEGREE;
                    diff = max ? (diff > 0 ? MAX_ROATE_DEGREE : -1.0f * MAX_ROATE_DEGREE) : diff;
                    // Moves mDirection by the remaining gap times the interpolator output, then
                    // wraps the result back into [0, 360).
                    mDirection = normalizeDegree(mDirection
                            + ((to - mDirection) * mInterpolator.getInterpolation(Math
                            .abs(diff) > MAX_ROATE_DEGREE ? 0.2f : 0.1f)));
                    // The dial receives the raw target, not the eased mDirection.
                    mComPassView.setVal(mTargetDirection);
                }
                // Negating and normalizing again recovers the azimuth; for example, a target of
                // 270 gives -270, then 450 % 360 = 90, shown as 东：90°.
                mTv_shenwei_positon.setText(getCurrentPositonStr(((int) normalizeDegree(mTargetDirection * -1.0f))) + "：" + ((int) normalizeDegree(mTargetDirection * -1.0f)) + "°");
                // A zero delay reposts the runnable for the next pass of the main looper, so it
                // runs continuously while the screen is visible.
                mHandler.postDelayed(mCompassViewUpdater, 0);
                int angle = (int) normalizeDegree(mTargetDirection * -1.0f);
                // Adding 8 before the integer division by 15 rounds to the nearest sector; angle 6
                // gives 0 and angle 7 gives 1. Angles of 352 and above give 24, which the % 24
                // below wraps to 0.
                int chao = (angle + 8) / 15;
                // Adds 180 for the opposite direction, with the same offset of 8; angle 0 gives
                // 188 / 15 = 12. Taking % 360 first keeps the index at 23 or less.
                int zuo = (angle + 188) % 360 / 15;
                String zuo_str = ZendeRaApplication.getInstance().getString(R.string.zuo);
                String zuo_value = positon[zuo];
                String chao_str = ZendeRaApplication.getInstance().getString(R.string.chao);
                String chao_value = positon[chao % 24];
                mTv_time.setText(zuo_str + zuo_value + chao_str + chao_value);
            }
        }

    };

    /**
     * Java's % keeps the sign of the dividend, so adding 720 first makes inputs down to -720
     * non-negative; for example, -90 gives 630 % 360 = 270.
     */
    private float normalizeDegree(float degree) {
        return (degree + 720) % 360;
    }

    /**
     * Maps an angle to one of eight compass names in roughly 45-degree sectors; north wraps across
     * 0, covering 337 to 360 and 0 to 23. Inputs that match no branch, such as NaN, return an
     * empty string.
     */
    public String getCurrentPositonStr(float angle) {
        //北
        if (angle <= 23 || angle >= 337) {
            return "北";
        } else if (angle > 23 && angle <= 68) {
            return "东北";
        } else if (angle > 68 && angle <= 112) {
            return "东";
        } else if (angle > 112 && angle <= 157) {
            return "东南";
        } else if (angle > 157 && angle <= 203) {
            return "南";
        } else if (angle > 203 && angle <= 248) {
            return "西南";
        } else if (angle > 248 && angle <= 292) {
            return "西";
        } else if (angle > 292 && angle < 337) {
            return "西北";
        } else {
            return "";
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WXShareEvent wxShareEvent) {
        // Runs on the main thread because of ThreadMode.MAIN, so ConsultationManager is called
        // from the UI thread.
        CustomLog.e("微信分享回调" + wxShareEvent.shareType);
        if (wxShareEvent != null) {
            if (wxShareEvent.shareType == 1) {
                ConsultationManager.rechargeCoin(CoinType.SHARE_COMPASS.value, coinCallBack);

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy; without it neither @Subscribe
        // handler receives events.
        EventBus.getDefault().register(this);
        // Fills the location label from whatever LocationManager already holds; later fixes arrive
        // through LocationEvent, which calls this again.
        initLocation(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to UMShareAPI so the share SDK can finish the flow it started through
        // another activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only index 1 has any effect. With a cached location, the label shows the city and district,
     * or a no-location message when that text is empty, replaced by the network message when the
     * location type is 66. With no cached location, connectivity decides between the no-location
     * message and the network message.
     */
    public void initLocation(int index) {
        if (index == 1) {
            CustomLog.e("定位结果已经回调");
            BDLocation location = LocationManager.getInstance().mLocation;
            CustomLog.e("定位结果已经回调 =" + location);
            if (location != null) {
                CustomLog.e("定位结果已经回调 1=");

                // Both return values are discarded here.
                LocationManager.getInstance().getLatitude();
                LocationManager.getInstance().getLongitude();

                String lacation = LocationManager.getInstance().getCityDistrictLocation();
                if (lacation == null || "".equals(lacation)) {
                    mTv_location.setText(ZendeRaApplication.getInstance().getString(R.string.start_no_location));
                } else {
                    mTv_location.setText(lacation);
                }
                CustomLog.e("定位结果已经回调 2=");

                // 66: offline location result
                if ((lacation == null || "".equals(lacation)) && location.getLocType() == 66) {
                    mTv_location.setText(ZendeRaApplication.getInstance().getString(R.string.start_network_get_location));
                }
            } else {
                if (Tools.isConnected(ZendeRaApplication.getInstance())) {
                    mTv_location.setText(ZendeRaApplication.getInstance().getString(R.string.start_no_location));
                } else {
                    mTv_location.setText(ZendeRaApplication.getInstance().getString(R.string.start_network_get_location));
                }
            }

        }

    }

    /**
     * 接收定位信息
     *
     * @param locationEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LocationEvent locationEvent) {
        CustomLog.e("接收到定位信息");
        // Reapplies the same label logic each time a new location event is posted.
        initLocation(1);
    }

}
