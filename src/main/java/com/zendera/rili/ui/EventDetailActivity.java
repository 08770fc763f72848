/*
 * Shows one saved reminder (a schedule, birthday or anniversary) that arrives in the launch
 * intent: it draws a shareable card and the detail fields, and lets the user turn the alarm on or
 * off, open the editor or share a screenshot of the card. The overridden hooks read the entity in
 * initParms, bind views in initView and fill them in doBusiness through setRemindInfo.
 * mCurrentRemindEntity is the one piece of shared state. The alarm toggle changes and stores it,
 * and EventBus events either reload it from EventManager and redraw the page, or close the page
 * when a deletion is posted. The EventBus subscription lasts from onCreate to onDestroy.
 */
package com.zendera.rili.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.CalendarUtils;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.EventManager;
import com.zendera.rili.Manager.JxAlarmManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.calendarEvent.DateTime;
import com.zendera.rili.entity.RemindEntity;
import com.zendera.rili.entity.RemindTempEntity;
import com.zendera.rili.event.RemindAddEvent;
import com.zendera.rili.event.RemindDelectEvent;
import com.zendera.rili.event.WXShareEvent;
import com.zendera.rili.ui.base.BaseActivity;
import com.zendera.rili.ui.base.SharePermissionActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.PermissionCustomUtils;
import com.zendera.rili.utils.RemindUtils;
import com.zendera.rili.utils.ShortCutUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.ShareMore.ShareOrMoreView;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @function 记事详情页
 */
public class EventDetailActivity extends BaseActivity {
    /**记事详情背景*/
    @FindViewById(R.id.event_detail_bg)
    private ImageView mIv_event_detail_bg;
    /**分享布局*/
    @FindViewById(R.id.event_detail_share_layout)
    private LinearLayout mRl_event_detail_share_layout;

    /**提示语*/
    @FindViewById(R.id.edit_remind_tips)
    private TextView mTv_edit_remind_tips;
    /**当前记事页面标题*/
    @FindViewById(R.id.title_date_text_view)
    private TextView mTv_top_title;
    /**返回按钮*/
    @FindViewById(R.id.title_back)
    private ImageView mIv_back;
    /**分享按钮*/
    @FindViewById(R.id.share_btn)
    private ImageView mIv_share_btn;
    /**开关提醒*/
    @FindViewById(R.id.event_detail_remind_switch)
    private ImageView mIv_switch_alarm;
    /**编辑图标*/
    @FindViewById(R.id.event_edit)
    private ImageView mIv_edit;
    /**记事详情标题*/
    @FindViewById(R.id.event_detail_remind_title)
    private TextView mTv_remind_title;
    /**倒计时天数*/
    @FindViewById(R.id.event_detail_big)
    private TextView mTv_remind_time_big;
    /**天*/
    @FindViewById(R.id.event_detail_small)
    private TextView mTv_remind_time_small;
    /**农历或阳历*/
    @FindViewById(R.id.event_detail_solar_lunar_view)
    private TextView mTv_event_detail_solar_lunar_view;
    /**日期或时间*/
    @FindViewById(R.id.event_detail_date_view)
    private TextView mTv_event_detail_date_view;
    /**星座*/
    @FindViewById(R.id.event_detail_star_text_view)
    private TextView mTv_event_detail_star_text_view;
    /**日期或者时间*/
    @FindViewById(R.id.event_detail_time_name)
    private TextView mTv_event_detail_time_name;
    /**当天提示文字*/
    @FindViewById(R.id.event_detail_middle)
    private TextView mTv_event_detail_middle;
    /**类型：生日*/
    @FindViewById(R.id.event_detail_birthday)
    private LinearLayout mLl_event_detail_birthday;
    /**提醒布局*/
    @FindViewById(R.id.event_detail_reminder_layout)
    private LinearLayout mLl_event_detail_reminder_layout;
    /**提醒文字*/
    @FindViewById(R.id.event_detail_reminder_text_view)
    private TextView mTv_event_detail_reminder_text_view;
    /**重复布局*/
    @FindViewById(R.id.event_detail_repeat_layout)
    private LinearLayout mLl_event_detail_repeat_layout;
    /**重复文字*/
    @FindViewById(R.id.event_detail_repeat_text_view)
    private TextView mTv_event_detail_repeat_text_view;

    /**
     * Divider under the repeat row; the birthday case hides it together with the repeat layout.
     */
    @FindViewById(R.id.event_detail_repeat_line)
    private View mView_event_detail_repeat_line;

    /**
     * The reminder on screen. It is read from the intent, replaced when a RemindAddEvent arrives
     * and changed in place by the alarm toggle; setRemindInfo draws everything from it.
     */
    private RemindTempEntity mCurrentRemindEntity;

    /**
     * Handed to the share dialog; its success callback does nothing.
     */
    private ShareOrMoreView.OnShareListener mShareListener = new ShareOrMoreView.OnShareListener() {
        @Override
        public void onSucess() {

        }
    };


    /**
     * Puts the entity in the intent under the key "remind". FLAG_ACTIVITY_NEW_TASK lets a context
     * that is not an Activity, such as a service or the application, start this page.
     */
    public static void startActivity(Context context, RemindTempEntity remindEntity) {
        Intent intent = new Intent();
        intent.setClass(context, EventDetailActivity.class);
        intent.putExtra("remind",remindEntity);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same "remind" extra but without the new-task flag, so the context passed in should be an
     * Activity.
     */
    public static void startActivityToActivity(Context context, RemindTempEntity remindEntity) {
        Intent intent = new Intent();
        intent.putExtra("remind",remindEntity);
        intent.setClass(context, EventDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_event_detail;
    }


    @Override
    public void initParms(Bundle parms) {
        // The key must match the one the two launchers use. The log line below dereferences the
        // entity, so this page requires the extra to be present.
        mCurrentRemindEntity = (RemindTempEntity) getIntent().getSerializableExtra("remind");
        CustomLog.e("当前显示的记事信息=="+mCurrentRemindEntity.toString());
    }

    @Override
    public void initView(View view) {
        // Fills every @FindViewById field from the inflated layout; the listener calls below and
        // all later view access need this to run first.
        InijectUtils.inject(this);
        // Registers this activity as the click listener for the five views; widgetClick switches
        // on the same ids.
        mIv_back.setOnClickListener(this);
        mIv_edit.setOnClickListener(this);
        mIv_share_btn.setOnClickListener(this);
        mTv_edit_remind_tips.setOnClickListener(this);
        mIv_switch_alarm.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        // Draws the page from the entity read in initParms, using the views injected in initView.
        setRemindInfo();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.title_back:
                finish();
                break;
            case R.id.share_btn:
               // Captures the first child of the share layout, which is the card setRemindInfo
               // inserts; the share dialog opens only when a bitmap comes back.
               Bitmap shotBitmap = ShortCutUtils.getViewBitMap(mRl_event_detail_share_layout.getChildAt(0));
               if(shotBitmap!=null){
                   ShareOrMoreView.showShareDialog(this,false,shotBitmap,mShareListener,SharePermissionActivity.buildShareMeta("用于读取相册照片内容或者保存文件到本地"));
               }
               break;
            case R.id.event_edit:
                if(mCurrentRemindEntity!=null){
                    // Opens the editor with a RemindEntity converted from the temp entity; edits
                    // saved there come back to this page through onRemindChange.
                    RemindDetailActivity.startActivity(this,mCurrentRemindEntity.convertRemindEntity());
                }
                break;
            case R.id.event_detail_remind_switch:
                // Recorded before the try block so the catch can put the flag back if any step
                // below throws.
                boolean wasHasAlarm = mCurrentRemindEntity != null && mCurrentRemindEntity.isHasAlarm();
                try {
                    // System reminders return early, leaving the flag, the stored record and the
                    // switch icon unchanged.
                    if(mCurrentRemindEntity.isSysRemind){
                        //系统提醒不可修改
                        return;
                    }
                    // Off path: the flag is cleared on the screen copy first, then copied onto the
                    // stored record fetched by the same alarm id.
                    if(mCurrentRemindEntity.isHasAlarm()){
                        mCurrentRemindEntity.setHasAlarm(false);
                        RemindEntity remindEntity = EventManager.getInstance().getRemindEntity(mCurrentRemindEntity.getAlarmId());
                        remindEntity.setToDefault("isHasAlarm");
                        remindEntity.setHasAlarm(mCurrentRemindEntity.isHasAlarm());
                        changeRemindStatus(false);
                        // An alarm id of 0 marks a record that has no stored row yet, so it is
                        // inserted; any other id updates the existing row.
                        if (remindEntity.getAlarmId() == 0) {
                            remindEntity.save();
                        } else {
                            RemindUtils.updateRemind(remindEntity);
                        }
                        // The type field holds one or more numeric alarm codes joined by
                        // underscores; for example "1_3" cancels the alarms for code 1 and code 3.
                        // A part that is not a number throws, and the catch restores the previous
                        // state.
                        for (String type : remindEntity.getType().split("[_]")) {
                            JxAlarmManager.getInstance().cancleAlarm(remindEntity.getAlarmId(), Integer.parseInt(type), remindEntity.getName());
                        }

                        // This activity also receives the event in onRemindChange, which reloads
                        // the record by alarm id and redraws the page.
                        EventBus.getDefault().post(new RemindAddEvent());
                        if (ZendeRaApplication.getInstance().getForegroundService() != null) {
                            //刷新当前显示的提醒
                            ZendeRaApplication.getInstance().getForegroundService().showNotification();
                        }
                        // The icon is set last, so it changes only if saving did not throw; on any
                        // exception the previous alarm state is restored and redrawn.
                        mIv_switch_alarm.setImageResource(R.mipmap.icon_event_switch_close);
                    }else{
                        // On path: the record is stored the same way as on the off path, then
                        // alarms are armed for each type code.
                        mCurrentRemindEntity.setHasAlarm(true);
                        RemindEntity remindEntity = EventManager.getInstance().getRemindEntity(mCurrentRemindEntity.getAlarmId());
                        remindEntity.setHasAlarm(mCurrentRemindEntity.isHasAlarm());
                        if (remindEntity.getAlarmId() == 0) {
                            remindEntity.save();
                        } else {
                            RemindUtils.updateRemind(remindEntity);
                        }
                        // Armed as the edit page arms it: a schedule at its start, a birthday or
                        // anniversary at its next coming date.
                        long start = remindEntity.getFlag() == 1 ? remindEntity.getStartTime() : RemindDetailActivity.nextComing(remindEntity.getStartTime());
                        // Alarms are armed only for a future time. For a schedule whose start has
                        // already passed, the true flag is saved but no alarm is set.
                        if (start > System.currentTimeMillis()) {
                            for (String type : remindEntity.getType().split("[_]")) {
                                JxAlarmManager.getInstance().startAdvanceAlarm(remindEntity.getName(), "" + remindEntity.getAlarmId(), Integer.parseInt(type), start);
                            }
                        }
                        EventBus.getDefault().post(new RemindAddEvent());
                        if (ZendeRaApplication.getInstance().getForegroundService() != null) {
                            //刷新当前显示的提醒
                            ZendeRaApplication.getInstance().getForegroundService().showNotification();
                        }
                        // Icon and reminder row change only after saving and arming have finished
                        // without throwing.
                        mIv_switch_alarm.setImageResource(R.mipmap.icon_event_switch_open);
                        changeRemindStatus(true);
                    }
                }catch (Exception e){
                    // Logs the error, puts back the flag recorded before the try and redraws the
                    // whole page, so the switch and the reminder row show the earlier state again.
                    CustomLog.e("切换提醒失败 " + e);
                    if (mCurrentRemindEntity != null) {
                        mCurrentRemindEntity.setHasAlarm(wasHasAlarm);
                        setRemindInfo();
                    }
                }
                break;
            case R.id.edit_remind_tips:
                // The tip dialog's button sends the user to the system settings screen through
                // PermissionCustomUtils.
                DialogManager.getInstance().getRemindTipDialog(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PermissionCustomUtils.GoToSetting(EventDetailActivity.this);
                    }
                }).show();
                break;
        }
    }


    /**
     * Rebuilds the page from mCurrentRemindEntity. It can run again after each change because the
     * share layout is emptied before the new card is added. A null entity leaves every view as it
     * was.
     */
    public void setRemindInfo() {
        if (mCurrentRemindEntity != null) {
            CustomLog.e("当前记事信息== " + mCurrentRemindEntity.toString());
            //先给出不编辑状态下的内容
            View view = EventManager.getInstance().getEventShareView(this, mCurrentRemindEntity);
            if (view != null) {
                // The card fills the parent's width and wraps its own height.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                mRl_event_detail_share_layout.removeAllViews();
                mRl_event_detail_share_layout.addView(view,params);
            }
            // The reminder row shows only while the alarm is on, and the switch icon follows the
            // same flag.
            if(mCurrentRemindEntity.isHasAlarm()){
                mLl_event_detail_reminder_layout.setVisibility(View.VISIBLE);
                mIv_switch_alarm.setImageResource(R.mipmap.icon_event_switch_open);
            }else {
                mLl_event_detail_reminder_layout.setVisibility(View.GONE);
                mIv_switch_alarm.setImageResource(R.mipmap.icon_event_switch_close);
            }
            mTv_event_detail_reminder_text_view.setText(EventManager.getInstance()
                    .getMulTypeTipString(mCurrentRemindEntity.getType(),mCurrentRemindEntity.getFlag()));
            mTv_event_detail_repeat_text_view.setText(EventManager.getInstance().getRepeatTipString(mCurrentRemindEntity.repeatType));
            // The birthday block is hidden first and only the birthday case shows it again.
            mLl_event_detail_birthday.setVisibility(View.GONE);
            // Per the inline comments, flag 1 is a schedule, 3 an anniversary and 2 a birthday.
            // Any other value leaves the background, title and countdown as they were.
            switch (mCurrentRemindEntity.getFlag()){
                case 1:
                    //日程
                    mIv_event_detail_bg.setImageResource(R.mipmap.event_bg_rc);
                    mTv_top_title.setText("我的日程");
                    // Schedules show no day number; the small text reads either expired or the
                    // time left from showTimeView(4, ...).
                    mTv_remind_time_big.setVisibility(View.GONE);
                    if (EventManager.getInstance().isPast(mCurrentRemindEntity)) {
                        mTv_remind_time_small.setText("已过期");
                    } else {
                        mTv_remind_time_small.setText("还有" + EventManager.getInstance().showTimeView(4, mCurrentRemindEntity.convertRemindEntity()));
                    }
                    mTv_event_detail_time_name.setText("时间");
                    mTv_event_detail_date_view.setText(EventManager.getInstance().getScheduleTimeText(mCurrentRemindEntity));
                    mTv_event_detail_solar_lunar_view.setText(EventManager.getInstance().getLunarSolarText(mCurrentRemindEntity.isLunar()));
                    break;
                case 3:
                    //纪念日
                    mIv_event_detail_bg.setImageResource(R.mipmap.event_bg_jnr);
                    mTv_top_title.setText("纪念日");
                    // The sign of diffDays picks the display. At 0 the day tip shows and the
                    // number is hidden. At 5 the text reads "5" and "天后". At -12 it reads "12" and
                    // "天", the count of days already passed.
                    long i = EventManager.getInstance().diffDays(mCurrentRemindEntity);
                    if (i == 0) {
                        mTv_event_detail_middle.setText(EventManager.getInstance().getDaysTip(i));
                        mTv_remind_time_big.setVisibility(View.GONE);
                    } else if (i > 0) {
                        mTv_remind_time_big.setText(i+"");
                        mTv_remind_time_small.setText("天后");
                    } else {
                        mTv_remind_time_big.setText(Math.abs(i) +"");
                        mTv_remind_time_small.setText("天");
                    }
                    mTv_event_detail_time_name.setText("日期");
                    mTv_event_detail_date_view.setText(EventManager.getInstance().getIndependenceText(mCurrentRemindEntity));
                    mTv_event_detail_solar_lunar_view.setText(EventManager.getInstance().getLunarSolarText(mCurrentRemindEntity.isLunar()));
                    break;
                case 2:
                    //生日
                    mLl_event_detail_repeat_layout.setVisibility(View.GONE);
                    mView_event_detail_repeat_line.setVisibility(View.GONE);
                    mIv_event_detail_bg.setImageResource(R.mipmap.event_bg_sr);
                    mLl_event_detail_birthday.setVisibility(View.VISIBLE);
                    mTv_top_title.setText("生日");
                    // Same sign rule as anniversaries, but a negative count shows only "已过去" and
                    // leaves the big number as it was.
                    long b = EventManager.getInstance().diffDays(mCurrentRemindEntity);
                    if (b == 0) {
                        mTv_event_detail_middle.setText(EventManager.getInstance().getDaysTip(b));
                        mTv_remind_time_small.setText("  生日");
                        mTv_remind_time_big.setVisibility(View.GONE);
                    } else if (b > 0) {
                        mTv_remind_time_big.setText(b+"");
                        mTv_remind_time_small.setText("天后 生日");
                    } else {
                        mTv_remind_time_small.setText("已过去");
                    }
                    mTv_event_detail_time_name.setText("生日");
                    mTv_event_detail_date_view.setText(EventManager.getInstance().getBirthTimeText(mCurrentRemindEntity));
                    mTv_event_detail_solar_lunar_view.setText(EventManager.getInstance().getLunarSolarText(mCurrentRemindEntity.isLunar()));
                    //计算出星座
                    Calendar cal= DateTime.getCalendar(mCurrentRemindEntity.getStartTime());
                    int mYear = cal.get(Calendar.YEAR);
                    int mMonth = cal.get(Calendar.MONTH) + 1;
                    int mDay = cal.get(Calendar.DATE);
                    mTv_event_detail_star_text_view.setText(Tools.getStar(mMonth,mDay));
                    CalendarUtils.solar2Lunar(mYear,mMonth,mDay);
                    break;
            }
            // The reminder name is set last, after any of the flag cases.
            mTv_remind_title.setText(mCurrentRemindEntity.getName());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscribers below stay active for
        // the activity's whole life, even while it is in the background.
        EventBus.getDefault().register(this);//注册EventBus
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//解绑EventBus
    }

    /**
     * A system reminder carried in the event replaces the entity directly. Otherwise the entity is
     * reloaded by the current alarm id, and the current one is kept if the lookup returns null.
     * The subscriber runs on the main thread because it redraws views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//记事变化接收方法
    public void onRemindChange(RemindAddEvent event) {
        CustomLog.e("当前修改记事 ==1");
        if (event != null) {
            CustomLog.e("当前修改记事 ==2");
            if (event.remindEntity != null && event.remindEntity.isSysRemind) {
                CustomLog.e("当前修改记事 ==3="+ event.remindEntity.toString());
                //说明修改成功，更新当前信息
                mCurrentRemindEntity = event.remindEntity.convertRemindTempEntity();
                setRemindInfo();
            } else {
                CustomLog.e("当前修改记事 ==4");
                RemindEntity remindEntity = EventManager.getInstance().getRemindEntity(mCurrentRemindEntity.getAlarmId());
                if(remindEntity!=null){
                    mCurrentRemindEntity = remindEntity.convertRemindTempEntity();
                    setRemindInfo();
                }
            }
        }
    }



    /**
     * @param event
     * 分享结果返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WXShareEvent event) {
        // Only logs the share type; type 1 is skipped, and cases 2 and 3 take no action.
        CustomLog.e("微信分享回调" + event.shareType);
        if (event != null && event.shareType != 1) {
            switch (event.shareType) {
                case 2:
                    break;
                case 3:

                    break;
            }

        }
    }


    /**
     * 所有的提醒定时管理
     *
     * @param isOpen
     */
    private void changeRemindStatus(boolean isOpen) {
        // Only shows or hides the reminder detail row; the caller arms or cancels the alarms
        // itself.
        if (isOpen) {
            openRemindLayout();
        } else {
            closeRemindLayout();
        }
    }

    private void closeRemindLayout() {
        mLl_event_detail_reminder_layout.setVisibility(View.GONE);
    }

    private void openRemindLayout() {
        mLl_event_detail_reminder_layout.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RemindDelectEvent event) {
            // Any delete event closes the page, whichever reminder it concerns.
            if (event != null) {
                //说明是删除记事，退出当前页面
                finish();
            }
    }
}
