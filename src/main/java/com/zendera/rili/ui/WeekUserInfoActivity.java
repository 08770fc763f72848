/*
 * Shows and edits the signed-in user's profile in one of two layouts, chosen by the integer type
 * extra passed through startActivity: type 1 hides the job, marriage, description and nickname
 * rows and the save bar and shows a start button, while type 0 shows everything. initView fills
 * the form from the cached UserInfoManager entity, and getBirthday parses the birthday into the
 * select fields that seed the date picker. result writes a picked date back into mSelect_time.
 * Edits to the name fields, gender, job, marriage, birthday or the description re-enable the save
 * button. setUserInfo validates the form, sends it through ConsultationManager, updates the cached
 * entity on success and posts ModifyUserInfoEvent(1), while the back arrow, back key and
 * swipe-back post ModifyUserInfoEvent(-1).
 */
package com.zendera.rili.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.CalendarUtils;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.event.ModifyUserInfoEvent;
import com.zendera.rili.event.UserInfoCompleteEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.ui.base.BaseActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;
import com.jalnovel.library.AlertSCView;
import com.jalnovel.library.OnConfirmeListener;

import es.dmoral.toasty.Toasty;

import java.util.Calendar;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 每周日程 完善个人信息
 * a.需要根据type区分，不同入口布局不一样
 * b.传type = 1 代表从每周日程进入
 */

public class WeekUserInfoActivity extends BaseActivity implements OnConfirmeListener, TextWatcher, SwipeBackLayout.SwipeListener {

    /*返回*/
    @FindViewById(R.id.almanac_iv_back)
    private ImageView mIv_back;
    @FindViewById(R.id.tv_real_name_text)
    private EditText Tv_real_name;
    @FindViewById(R.id.tv_nike_name_text)
    private EditText Tv_nike_name;
    @FindViewById(R.id.pickerview_Gregorian)
    private TextView mTv_nan;//男
    @FindViewById(R.id.pickerview_Lunar)
    private TextView mTv_nv;//女
    @FindViewById(R.id.tv_birthday_text)
    private TextView Tv_birthday;
    @FindViewById(R.id.tv_desc_text)
    private TextView Tv_desc;

    @FindViewById(R.id.tv_work_text)
    private TextView mTv_work;
    @FindViewById(R.id.tv_marriage_text)
    private TextView mTv_marriage;
    @FindViewById(R.id.my_setting_group_2)
    private RelativeLayout mRl_name;
    @FindViewById(R.id.my_setting_group_3)
    private RelativeLayout mRl_sex;
    @FindViewById(R.id.my_setting_group_4)
    private RelativeLayout mRl_brithday;
    @FindViewById(R.id.my_setting_group_5)
    private RelativeLayout mRl_desc;
    @FindViewById(R.id.my_setting_group_7)
    private RelativeLayout mRl_work;
    @FindViewById(R.id.my_setting_group_8)
    private RelativeLayout mRl_huny;
    @FindViewById(R.id.my_setting_group_1)
    private RelativeLayout mRl_nikename;
    @FindViewById(R.id.user_information_save_layout)
    private RelativeLayout mRl_save_layout;
    @FindViewById(R.id.user_information_save_view)
    private TextView mTv_save_btn;

    @FindViewById(R.id.week_start_btn)
    private TextView mTv_week_start_btn;
    @FindViewById(R.id.week_tip)
    private TextView mTv_week_tip;
    @FindViewById(R.id.week_start_layout)
    private RelativeLayout mRl_week_start_layouot;

    /**
     * Holds the birthday sent to the server, either "year-month-day" as stored or "year-month-day
     * hour" after a pick in result; null means there is no usable birthday yet, and saving is
     * blocked.
     */
    public String mSelect_time;
    /**
     * Numeric parts of the current birthday, written by getBirthday and read as the initial
     * selection when the date picker opens; selectTime is the hour, 0 when the string has none.
     */
    private int selectYear, selectMonth, selectDay, selectTime;
    private Dialog mLoading;
    /**
     * Set to 1 by the pickerview_Gregorian view and 2 by pickerview_Lunar, otherwise the stored
     * gender; it is sent as-is on save.
     */
    private int mGender_type = 0;
    /**
     * Indexes into the user_professions and user_marriage_states arrays; they stay 0 unless the
     * stored profile or a dialog pick sets them.
     */
    private int mWork_position = 0;
    private int mMarriage_position = 0;
    private boolean isMan;
    private UserInfoEntity mUserInfo;
    /**
     * Used when the stored birthday is null or empty, so the form and the picker start from a date
     * that can be parsed.
     */
    private String DEFAULT_BIRTHDAY = "1989-06-20";
    private int mType;//1 是新手周日程进入，0 是个人中心进入


    /**
     * Passes the layout variant as the "type" extra, which initView reads back with 0 as the
     * default when it is absent.
     */
    public static void startActivity(Context context,int type) {
        Intent intent = new Intent();
        intent.putExtra("type",type);
        intent.setClass(context, WeekUserInfoActivity.class);
        context.startActivity(intent);
    }


    /**
     * 绑定界面
     */
    @Override
    public int bindLayout() {
        return R.layout.activity_week_user_setting;
    }

    /**
     * 处理业务
     */
    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * 初始化控件
     */
    @Override
    public void initView(final View view) {
        mSwipeBackLayout.setSwipeListener(this);
        // The type comes only from the intent, so it can be read before injection; every annotated
        // view field stays null until inject runs, so all view access below follows it.
        mType  = getIntent().getIntExtra("type",0);
        //注入代理
        InijectUtils.inject(this);
        // Type 1 keeps only the name, gender and birthday rows, and the save bar is replaced by
        // the start button, whose click also calls setUserInfo.
        if (mType == 1) {
            mRl_work.setVisibility(View.GONE);
            mRl_huny.setVisibility(View.GONE);
            mRl_desc.setVisibility(View.GONE);
            mRl_nikename.setVisibility(View.GONE);
            mTv_week_tip.setVisibility(View.VISIBLE);
            mRl_week_start_layouot.setVisibility(View.VISIBLE);
            mRl_save_layout.setVisibility(View.GONE);
        }else {
            mTv_week_tip.setVisibility(View.GONE);
            mRl_week_start_layouot.setVisibility(View.GONE);
        }
        // The activity is the click listener for each row, and widgetClick dispatches the clicks
        // by view id.
        mIv_back.setOnClickListener(this);
        mRl_nikename.setOnClickListener(this);
        mRl_brithday.setOnClickListener(this);
        mRl_name.setOnClickListener(this);
        mRl_sex.setOnClickListener(this);
        mRl_desc.setOnClickListener(this);

        // With no cached profile the form stays empty and mSelect_time stays null, so saving stops
        // at the birthday check.
        mUserInfo = UserInfoManager.getInstance().getUserInfo();
        if (mUserInfo != null) {

            mGender_type = mUserInfo.getGender();//性别
            String birthday = mUserInfo.getBirthday();//生日
            String desc = mUserInfo.getDesc();//个人简介
            String realname = mUserInfo.getRealname();

            int gender = mGender_type;
            // Gender 0 (unset) and 1 both highlight the male option, and any other value
            // highlights the female one; the highlight does not change mGender_type.
            if (gender == 0 || gender == 1) {
                setTimeSelect(false);
            } else {
                setTimeSelect(true);
            }

            // getBirthday also sets selectYear, selectMonth, selectDay and selectTime, so the
            // picker opens on the date shown here.
            if (birthday == null || "".equals(birthday)) {
                birthday = DEFAULT_BIRTHDAY;
                mSelect_time = birthday;
                Tv_birthday.setText(getBirthday(birthday));
            } else {
                CustomLog.e("生日=="+birthday);
                // A stored birthday without "-" is neither shown nor copied into mSelect_time,
                // which then blocks saving until a date is picked.
                if (birthday.contains("-")) {
                    mSelect_time = birthday;
                    Tv_birthday.setText(getBirthday(birthday));
                }
            }
            // Scrolling movement lets a long description scroll inside its text view.
            Tv_desc.setMovementMethod(ScrollingMovementMethod.getInstance());
            if (desc != null && !"".equals(desc)) {
                Tv_desc.setText(desc);
            }

            if (realname != null && !"".equals(realname)) {
                Tv_real_name.setText(realname);
                // Places the cursor after the restored name rather than at its start.
                Tv_real_name.setSelection(Tv_real_name.length());
            }

            String[] user_professions = getResources().getStringArray(R.array.user_professions);
            // A negative job or marriage value means unset and leaves the label at its layout
            // text; a non-negative value is used directly as an array index, so it must be smaller
            // than the array length.
            if (mUserInfo.job >= 0) {
                mWork_position = mUserInfo.job;
                mTv_work.setText(user_professions[mUserInfo.job]);
            }

            String[] user_marriage_states = getResources().getStringArray(R.array.user_marriage_states);
            if (mUserInfo.marriage >= 0) {
                mMarriage_position = mUserInfo.marriage;
                mTv_marriage.setText(user_marriage_states[mUserInfo.marriage]);
            }

        }

        mTv_nan.setOnClickListener(this);
        mTv_nv.setOnClickListener(this);
        mRl_huny.setOnClickListener(this);
        mRl_work.setOnClickListener(this);
        mTv_save_btn.setOnClickListener(this);

        Tv_desc.setOnClickListener(this);
        mTv_week_start_btn.setOnClickListener(this);
        mLoading = DialogManager.getInstance().getLoadingDialog(WeekUserInfoActivity.this);
        // Both watchers are attached after the real name is restored above, so restoring does not
        // enable the save button; later typing does.
        Tv_nike_name.addTextChangedListener(this);
        Tv_real_name.addTextChangedListener(this);
        // Drops an insertion only when the inserted text is exactly one space, as from a single
        // key press; returning null keeps the input unchanged, so pasted text that contains spaces
        // still passes.
        Tv_real_name.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if(" ".equals(source)) {
                    return "";
                }
                return null;
            }
        }});

        // Same single-space filter, for the nickname field.
        Tv_nike_name.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if(" ".equals(source)) {
                    return "";
                }
                return null;
            }
        }});
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.almanac_iv_back:
                // The -1 event is posted after finish is requested, telling subscribers the page
                // was left by the back arrow.
                finish();
                EventBus.getDefault().post(new ModifyUserInfoEvent(-1));
                break;

            case R.id.my_setting_group_5:
            // The description row and its text both open the description editor, passing the
            // current text as its starting value.
            case R.id.tv_desc_text:
                UserModifyDescActivity.startActivity(this, Tv_desc.getText().toString());
                break;
            case R.id.my_setting_group_4:
                // Hides the soft keyboard so it does not cover the picker.
                Tools.closeKeybord(Tv_real_name, WeekUserInfoActivity.this);
                Calendar calendar = Calendar.getInstance();
                int currentYear = calendar.get(Calendar.YEAR);
                int currentMonth = calendar.get(Calendar.MONTH);
                int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

                // Offers the years 1901 to the current year, with the initial selection taken from
                // the select fields that getBirthday last set; a chosen date comes back through
                // result, and a cancel through onCancle.
                AlertSCView alertView = new AlertSCView(WeekUserInfoActivity.this,1901,currentYear,selectYear ,selectMonth,selectDay,selectTime,false,WeekUserInfoActivity.this);
                alertView.setCancelable(true);
                alertView.setCancelText("取消");
                alertView.show();

                break;
            case R.id.user_information_save_view:
                setUserInfo();
                break;

            case R.id.pickerview_Gregorian:
                // Picking a gender marks the form dirty and moves the highlight; 1 and 2 are the
                // values sent on save.
                mGender_type = 1;
                mTv_save_btn.setEnabled(true);
                setTimeSelect(false);
                break;
            case R.id.pickerview_Lunar:
                mTv_save_btn.setEnabled(true);
                mGender_type = 2;
                setTimeSelect(true);
                break;
            case R.id.my_setting_group_7:
                final String workText = mTv_work.getText().toString();
                // The boolean picks the job list here and the marriage list below; each option
                // view carries its array index as its tag, which sets both the label and the saved
                // position.
                DialogManager.getInstance().getWorkSelectDialog(workText, true, this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mTv_save_btn.setEnabled(true);
                        String[] user_professions = getResources().getStringArray(R.array.user_professions);
                        int tag = (int) v.getTag();
                        mWork_position = (int) v.getTag();
                        mTv_work.setText(user_professions[tag]);
                    }
                }).show();
                break;
            case R.id.my_setting_group_8:
                final String marriageText = mTv_marriage.getText().toString();
                DialogManager.getInstance().getWorkSelectDialog(marriageText, false, this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mTv_save_btn.setEnabled(true);
                        String[] user_marriage_states = getResources().getStringArray(R.array.user_marriage_states);
                        int tag2 = (int) v.getTag();
                        mMarriage_position = (int) v.getTag();
                        mTv_marriage.setText(user_marriage_states[tag2]);
                    }
                }).show();
                break;

            // The start button saves the same way as the save button; with type 1 it sends the
            // short request and closes the page on success.
            case R.id.week_start_btn:
                setUserInfo();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy lets onMessageEvent receive events for
        // the activity's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the loading dialog before the activity's window goes away.
        dismissLoading();
        EventBus.getDefault().unregister(this);
    }

    public void setUserInfo() {

        // Connectivity is checked with the application context; with no connection only a toast
        // appears and nothing is sent.
        Context context = ZendeRaApplication.getInstance();
        if (!Tools.isConnected(context)) {
            Toasty.normal(WeekUserInfoActivity.this, "网络不给力，请稍候再试").show();
            return;
        }

        // The values are trimmed before sending, so a name made only of spaces counts as empty and
        // is rejected below.
        final String nikename = Tv_nike_name.getText().toString().trim();
        final String realName = Tv_real_name.getText().toString().trim();

        int gender = mGender_type;//性别
        String desc = Tv_desc.getText().toString().trim();

        if (realName == null || "".equals(realName)) {
            Toasty.normal(this, getResources().getString(R.string.please_input_realName)).show();
            return;
        }
        if (mSelect_time == null || "".equals(mSelect_time)) {
            Toasty.normal(this, getResources().getString(R.string.please_input_birthday)).show();
            return;
        }
        String userId = mUserInfo.getUserid();
        // Every success and failure callback below dismisses this dialog again.
        if (mLoading != null) {
            mLoading.show();
        }
        // Type 0 sends every field, including the nickname, description and the marriage and job
        // indices, and keeps the page open; type 1 sends only the user id, real name, birthday and
        // gender.
        if (mType == 0) {

            ConsultationManager.setUserInfo(userId, nikename, realName, mSelect_time, desc, gender, mMarriage_position, mWork_position, new Ku6NetWorkCallBack<BaseEntity>() {
                @Override
                public void onSucess(Call call, BaseEntity response) {
                    dismissLoading();
                    // An err of 0 means success; the cached entity is fetched again, patched with
                    // the sent values so the cache matches them, and stored back through
                    // UserInfoManager.
                    if (response.getErr() == 0) {
                        mUserInfo = UserInfoManager.getInstance().getUserInfo();
                        mUserInfo.setGender(mGender_type);
                        mUserInfo.setBirthday(mSelect_time);
                        mUserInfo.marriage = mMarriage_position;
                        mUserInfo.job = mWork_position;
                        mUserInfo.setDesc(desc);
                        mUserInfo.setNickname(nikename);
                        mUserInfo.setRealname(realName);
                        UserInfoManager.getInstance().setUserInfo(mUserInfo);
                        Toasty.normal(WeekUserInfoActivity.this, "设置成功").show();
                        // Disabling save marks the form clean until the next edit.
                        mTv_save_btn.setEnabled(false);

                        EventBus.getDefault().post(new ModifyUserInfoEvent(1));

                    } else {
                        // On a server error the server's message is shown and the form stays
                        // dirty.
                        Toasty.normal(WeekUserInfoActivity.this, response.getMsg()).show();
                    }
                }

                @Override
                public void onFail(Call call, Object o) {
                    dismissLoading();
                    // The failure payload is cast to CharSequence and shown as the toast text.
                    Toasty.normal(WeekUserInfoActivity.this, (CharSequence) o).show();
                }
            });
        } else {

            ConsultationManager.setUserInfo(userId, realName, mSelect_time, gender, new Ku6NetWorkCallBack<BaseEntity>() {
                @Override
                public void onSucess(Call call, BaseEntity response) {
                    dismissLoading();
                    if (response.getErr() == 0) {
                        mUserInfo = UserInfoManager.getInstance().getUserInfo();
                        mUserInfo.setGender(mGender_type);
                        mUserInfo.setBirthday(mSelect_time);
                        mUserInfo.setRealname(realName);
                        UserInfoManager.getInstance().setUserInfo(mUserInfo);
                        // The toast uses the application context because the activity finishes
                        // right after it.
                        Toasty.normal(ZendeRaApplication.getInstance(), "设置成功").show();
                        mTv_save_btn.setEnabled(false);
                        WeekUserInfoActivity.this.finish();
                        EventBus.getDefault().post(new ModifyUserInfoEvent(1));

                    } else {
                        Toasty.normal(WeekUserInfoActivity.this, response.getMsg()).show();
                    }
                }

                @Override
                public void onFail(Call call, Object o) {
                    dismissLoading();
                    // This failure shows a fixed message instead of the payload.
                    Toasty.normal(ZendeRaApplication.getInstance(), "开启失败").show();
                }
            });
        }
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void result(String date, boolean isNong) {
        mTv_save_btn.setEnabled(true);
        // The picker returns "year-month-day-hour", for example "1990-3-5-14"; any other number of
        // parts leaves the birthday unchanged, although the save button has already been enabled.
        String[] allTimes = date.split("[-]");
        StringBuilder time = new StringBuilder("");
        if (allTimes.length == 4) {

            Calendar calendar = Calendar.getInstance();

            int year = Integer.valueOf(allTimes[0]);
            int month = Integer.valueOf(allTimes[1]);
            int day = Integer.valueOf(allTimes[2]);
            int hour = Integer.valueOf(allTimes[3]);

            long currentTime = System.currentTimeMillis();
            // Calendar months are zero-based, so month 3 becomes 2; minutes are set to 0, and
            // seconds keep the current time's value.
            calendar.set(year, month - 1, day, hour, 0);
            long selectTime = calendar.getTimeInMillis();

            // Dates up to now are accepted; for the example, mSelect_time becomes "1990-3-5 14",
            // the space-separated form that getBirthday splits into date and hour.
            if (selectTime <= currentTime) {
                time.append(year);
                time.append("-");
                time.append(month);
                time.append("-");
                time.append(day);
                time.append(" ");
                time.append(hour);

                mSelect_time = time.toString();
                if (allTimes.length == 4) {
                    Tv_birthday.setText(getBirthday(time.toString()));
                }
            } else {
                // A future date only shows a toast; mSelect_time and the label keep their previous
                // values.
                Toasty.normal(this, "生日不能选择大于当前时间的日期").show();

            }
        }
    }

    /**
     * Delivered on the main thread, so the view can be updated directly; an empty description is
     * ignored and leaves the current text and save state as they were.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserInfoCompleteEvent event) {

        if (event == null || event.desc == null || "".equals(event.desc)) {
            return;
        }
        //完成个人简介了
        mTv_save_btn.setEnabled(true);
        Tv_desc.setText(event.desc);
    }


    /**
     * isLunar true highlights mTv_nv (female) and false highlights mTv_nan (male); only
     * backgrounds and text colors change.
     */
    private void setTimeSelect(boolean isLunar) {
        if (isLunar) {
            //选中女
            mTv_nv.setBackground(getResources().getDrawable(R.drawable.shape_text_press));
            mTv_nv.setTextColor(getResources().getColor(R.color.white));
            mTv_nan.setBackground(getResources().getDrawable(R.drawable.shape_lunar_text));
            mTv_nan.setTextColor(getResources().getColor(R.color.color_e04f4c));

        } else {
            //选中男
            mTv_nv.setBackground(getResources().getDrawable(R.drawable.shape_text));
            mTv_nv.setTextColor(getResources().getColor(R.color.color_e04f4c));
            mTv_nan.setBackground(getResources().getDrawable(R.drawable.shape_lunar_text_press));
            mTv_nan.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * 根据生日字符串（年-月-日 时）获取带农历的生日文本
     *
     * @return 如 1989年6月20日 农历月日 00时
     */
    public String getBirthday(String birthday) {

        String timeStamp;
        String time = "";
        // Splits on a space to separate the date from an optional hour, then on "-" into year,
        // month and day; the date part must have at least three numeric parts.
        String[] date_time = birthday.split("[ ]");

        if (date_time.length > 1) {
            timeStamp = date_time[0];
            time = date_time[1];
        } else {
            timeStamp = date_time[0];
        }
        String[] split = timeStamp.split("[-]");
        // Integer.valueOf accepts leading zeros, so "1989-06-20" gives 1989, 6 and 20 with hour 0;
        // these assignments also reset the picker's initial selection.
        selectYear = Integer.valueOf(split[0]);
        selectMonth = Integer.valueOf(split[1]);
        selectDay = Integer.valueOf(split[2]);
        if (time == null || "".equals(time)) {
            selectTime = 0;
        } else {
            selectTime = Integer.valueOf(time);
        }

        Calendar calendar = Calendar.getInstance();
        //日历-1
        calendar.set(selectYear, selectMonth - 1, selectDay, selectTime, 0);
        StringBuilder sb = new StringBuilder("");
        // Converts the solar date with CalendarUtils to get the lunar month and day names.
        CalendarUtils solar2Lunar = CalendarUtils.solar2Lunar(calendar);
        String leapFlag = "";
        // A leap lunar month gets the 闰 prefix.
        if (solar2Lunar.isLeapMonth()) {
            leapFlag = "闰";
        }
        //农历月份
        String date = solar2Lunar.getMonthName(solar2Lunar.getMonth()) + "月" +
                solar2Lunar.getDayName(solar2Lunar.getDate());
        // For "1989-06-20" the text is 1989年6月20日, then the lunar month and day, a space and
        // "00时"; the month and day lose their leading zeros.
        sb.append(selectYear).append("年").append(selectMonth).append("月").append(selectDay).append("日 ")
                .append(leapFlag + date + " ");

        // Hours below 10 are padded to two digits, so 8 becomes "08时" while 14 stays "14时".
        if (selectTime >= 10) {
            sb.append(selectTime + "时");
        } else {
            String sTime = "0" + selectTime;
            sb.append(sTime + "时");
        }
        return sb.toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any change to either name field enables the save button.
        mTv_save_btn.setEnabled(true);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back posts the -1 event, then super handles the key as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new ModifyUserInfoEvent(-1));

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onScrollStateChange(int state, float scrollPercent) {
        // Posts -1 once the swipe layout reports more than 30% of the swipe-back gesture.
        if (scrollPercent > 0.3F) {
            EventBus.getDefault().post(new ModifyUserInfoEvent(-1));

        }
    }

    @Override
    public void onEdgeTouch(int edgeFlag) {

    }

    @Override
    public void onScrollOverThreshold() {

    }

    /**
     * mLoading is set to null after dismissing; dismiss can throw IllegalArgumentException when
     * the dialog's window is no longer attached, and that exception is ignored here.
     */
    private void dismissLoading() {
        try {
            if (mLoading != null && mLoading.isShowing()) {
                mLoading.dismiss();
                mLoading = null;
            }
        }catch (IllegalArgumentException e){
        }
    }

    /**
     * Cancelling the picker leaves the birthday and the save state unchanged.
     */
    @Override
    public void onCancle() {

    }
}
