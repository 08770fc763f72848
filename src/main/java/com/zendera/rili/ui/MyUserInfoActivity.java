/*
 * Shows and edits the signed-in user's profile: avatar, nickname, real name, gender, birthday with
 * its lunar date, bio, job and marriage status. initView fills the rows from the profile held by
 * UserInfoManager. Each row then opens another screen or a picker, or calls setUserInfo, which
 * sends one key/value pair through ConsultationManager. On a successful reply the stored profile
 * is patched and a ModifyUserInfoEvent is posted; this activity, registered on EventBus between
 * onCreate and onDestroy, receives it in onMessageEvent, refreshes the matching label, stores the
 * profile again and posts UserInfoCompleteEvent. Avatar changes run from album selection, guarded
 * by runtime storage permission, through onActivityResult's album and crop steps to uploadPhoto,
 * and on Android 11 and later the temporary images are deleted once the upload ends.
 */
package com.zendera.rili.ui;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.CalendarUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.Manager.PhotoManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.constant.Constant;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.PhotoDataEntity;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.event.ModifyUserInfoEvent;
import com.zendera.rili.event.UserInfoCompleteEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.ui.base.BaseActivity;
import com.zendera.rili.utils.CircleTransform;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;
import com.jalnovel.library.AlertSCView;
import com.jalnovel.library.OnConfirmeListener;

import es.dmoral.toasty.Toasty;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;

/**
 * 编辑头像+昵称+性别+生日
 */

public class MyUserInfoActivity extends BaseActivity implements OnConfirmeListener, EasyPermissions.PermissionCallbacks {

    /**
     * Called back by uploadPhoto once its request ends; the shown code passes true whether the
     * upload succeeded or failed, so an implementation can only use it as an "it's over" signal,
     * as onActivityResult does for deleting temporary images.
     */
    public interface UploadPhotoListener {
        void finish(boolean success);
    }

    /**
     * Request codes handed to EasyPermissions; onPermissionsDenied picks its settings text by
     * REQUEST_CAMREA_CODE and re-prompts only for REQUEST_PICTURE_CODE, and onPermissionsGranted
     * opens the album only for REQUEST_PICTURE_CODE.
     */
    public static int REQUEST_CAMREA_CODE = 100;
    public static int REQUEST_PICTURE_CODE = 101;
    /**
     * Camera plus both storage permissions.
     */
    static final String[] PERMISSIONS = new String[]{android.Manifest.permission.CAMERA, android.Manifest
            .permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Storage permissions that must all be held before the album is opened for a new avatar; the
     * same set is requested from the explanation dialog and again after a slow denial.
     */
    static final String[] PERMISSIONS_SELECT = new String[]{android.Manifest
            .permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * 返回图标
     */
    @FindViewById(R.id.almanac_iv_back)
    private ImageView mIv_back;
    /**
     * 展示头像
     */
    @FindViewById(R.id.my_setting_img)
    private ImageView mIv_photo_icon;
    /**
     * 昵称整个区块
     */
    @FindViewById(R.id.my_setting_group_1)
    private RelativeLayout mRl_nikename;
    /**
     * 性别整体区块
     */
    @FindViewById(R.id.my_setting_group_3)
    private RelativeLayout mRl_sex;
    /**
     * 生日整体区块
     */
    @FindViewById(R.id.my_setting_group_4)
    private RelativeLayout mRl_brithday;
    /**
     * 真实姓名整体区块
     */
    @FindViewById(R.id.my_setting_group_2)
    private RelativeLayout mRl_name;
    /**
     * 简介区块
     */
    @FindViewById(R.id.my_setting_group_5)
    private RelativeLayout mRl_desc;
    /**
     * 工作整体区块
     */
    @FindViewById(R.id.my_setting_group_7)
    private RelativeLayout mRl_work;
    /**
     * 情感整体区块
     */
    @FindViewById(R.id.my_setting_group_8)
    private RelativeLayout mRl_huny;
    /**
     * 日历设置整体区块
     */
    @FindViewById(R.id.week_start_layout)
    private RelativeLayout mRl_week_start_layouot;
    /**
     * 周几开始
     */
    @FindViewById(R.id.week_start_btn)
    private TextView mTv_week_start_btn;
    /**
     * 周几开始小标签
     */
    @FindViewById(R.id.week_tip)
    private TextView mTv_week_tip;
    /**
     * 男女
     */
    @FindViewById(R.id.pickerview_Gregorian)
    private TextView mTv_nan;
    @FindViewById(R.id.pickerview_Lunar)
    private TextView mTv_nv;

    /**
     * 生日时间
     */
    @FindViewById(R.id.tv_birthday_text)
    private TextView Tv_birthday;

    /**
     * 简介内容
     */
    @FindViewById(R.id.tv_desc_text)
    private TextView Tv_desc;

    /**
     * 真实姓名
     */
    @FindViewById(R.id.tv_real_name_text)
    private TextView Tv_real_name;

    /**
     * 昵称内容
     */
    @FindViewById(R.id.tv_nike_name_text)
    private TextView Tv_nike_name;
    /**
     * work
     */
    @FindViewById(R.id.tv_work_text)
    private TextView mTv_work;

    /**
     * marriage
     */
    @FindViewById(R.id.tv_marriage_text)
    private TextView mTv_marriage;

    /**
     * Hidden together with the edit-avatar label when the global config disables avatar and
     * nickname editing, shown otherwise.
     */
    @FindViewById(R.id.iv_userType)
    private ImageView iv_userType;
    /**
     * 底部修改图片
     */
    @FindViewById(R.id.my_img_modify)
    private RelativeLayout mRl_my_img_modify;
    /**
     * Label of the avatar edit entry; when editing is disabled it is made invisible and its bottom
     * margin shrunk to 5 dp.
     */
    @FindViewById(R.id.my_img_modify_tv)
    private TextView my_img_modify_tv;

    /**
     * Picker start values: year, month (1-based) and day parsed by getBirthday from the current
     * birthday string and passed to AlertSCView when the birthday row is tapped; they stay 0 until
     * getBirthday has run.
     */
    private int selectYear;

    private int selectMonth;

    private int selectDay;

    /**
     * Hour taken from the part after the space in the birthday string, 0 when there is none.
     */
    private int selectTime;


    /**
     * 男女选择，1为男，2为女
     */
    private int mGender_type = 0;
    /**
     * Index into R.array.user_professions, set from the stored profile or from the work dialog's
     * tag and sent as the job value by setUserInfo(5).
     */
    private int mWork_position = 0;
    /**
     * Index into R.array.user_marriage_states, set from the stored profile or the marriage dialog
     * and sent by setUserInfo(6).
     */
    private int mMarriage_position = 0;
    /**
     * 生日选择
     */
    public String mSelect_time;

    private boolean isMan;

    /**
     * Used when the stored profile has no birthday; it has no hour part, so getBirthday treats the
     * hour as 0.
     */
    private String DEFAULT_BIRTHDAY = "1989-06-20";

    /**
     * Profile copy taken in initView and replaced in setUserInfo's success path; setUserInfo sends
     * nothing while it is null.
     */
    private UserInfoEntity mUserInfo;

    /**
     * Loading dialog from DialogManager, shown around each profile and avatar request and
     * dismissed in both the success and the failure callback.
     */
    private Dialog mLoading;
    /**
     * Screen mode from the "type" extra; 1 switches initView to the reduced layout.
     */
    private int mType;
    /**
     * Time of the latest EasyPermissions request, read by onPermissionsDenied to tell an immediate
     * refusal from one the user made in the prompt.
     */
    long lastRequestTime = 0;

    /**
     * Starts this screen with the mode that initView reads back from the "type" extra, which
     * defaults to 0 when absent.
     */
    public static void startActivity(Context context, int type) {
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.setClass(context, MyUserInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initParms(Bundle arguments) {

    }

    @Override
    public int bindLayout() {
        return R.layout.a_my_user_setting;
    }

    @Override
    public void initView(View view) {
        // The annotated view fields are used only after InijectUtils.inject(this), so that call
        // must stay ahead of the first view access below.
        mType = getIntent().getIntExtra("type", 0);
        InijectUtils.inject(this);
        // Type 1 hides the nickname, bio, job and marriage rows and shows the week-start setting
        // with its tip; any other value hides the week-start setting and keeps the layout's
        // defaults for the rest.
        if (mType == 1) {
            mRl_work.setVisibility(View.GONE);//工作
            mRl_huny.setVisibility(View.GONE);//婚姻状况
            mRl_desc.setVisibility(View.GONE);//简介
            mRl_nikename.setVisibility(View.GONE);//昵称
            mTv_week_tip.setVisibility(View.VISIBLE);
            mRl_week_start_layouot.setVisibility(View.VISIBLE);
        } else {
            mTv_week_tip.setVisibility(View.GONE);
            mRl_week_start_layouot.setVisibility(View.GONE);
        }
        // Both the text labels and their rows forward to widgetClick, which handles each label and
        // its row in the same case.
        mIv_back.setOnClickListener(this);
        Tv_real_name.setOnClickListener(this);
        Tv_nike_name.setOnClickListener(this);

        mRl_name.setOnClickListener(this);
        mRl_sex.setOnClickListener(this);
        mRl_desc.setOnClickListener(this);
        mRl_brithday.setOnClickListener(this);
        mRl_nikename.setOnClickListener(this);
        mRl_name.setOnClickListener(this);
        // Without a stored profile the labels keep their layout defaults, yet all click listeners
        // below are still attached.
        mUserInfo = UserInfoManager.getInstance().getUserInfo();
        if (mUserInfo != null) {
            String nickname = mUserInfo.getNickname();
            mGender_type = mUserInfo.getGender();
            String birthday = mUserInfo.getBirthday();
            String desc = mUserInfo.getDesc();
            String realname = mUserInfo.getRealname();

            if (nickname != null && !"".equals(nickname)) {
                Tv_nike_name.setText(nickname);
            }

            // Only gender 2 passes true, which highlights mTv_nv; 0 (unset) and 1 both highlight
            // mTv_nan.
            setTimeSelect(!(mGender_type == 0 || mGender_type == 1));

            // A stored birthday is used only if it contains a dash, e.g. "1990-3-5 8"; otherwise
            // mSelect_time and the picker start values stay unset. An empty or missing birthday
            // falls back to DEFAULT_BIRTHDAY for display and picking without being sent to the
            // server.
            if (birthday != null && !"".equals(birthday)) {
                CustomLog.e("生日==" + birthday);
                if (birthday.contains("-")) {
                    mSelect_time = birthday;
                    Tv_birthday.setText(getBirthday(mSelect_time));
                }
            } else {
                mSelect_time = DEFAULT_BIRTHDAY;
                Tv_birthday.setText(getBirthday(mSelect_time));
            }


            // Lets a long bio scroll inside its label.
            Tv_desc.setMovementMethod(ScrollingMovementMethod.getInstance());
            if (desc != null && !"".equals(desc)) {

                Tv_desc.setText(desc);
            }

            if (realname != null && !"".equals(realname)) {
                Tv_real_name.setText(realname);
            }

            String[] profess = getResources().getStringArray(R.array.user_professions);
            // A non-negative job is taken as an index into the professions array and must lie
            // within its bounds; a negative value leaves the label and mWork_position untouched.
            if (mUserInfo.job >= 0) {
                mWork_position = mUserInfo.job;
                mTv_work.setText(profess[mUserInfo.job]);
            }

            String[] marriage = getResources().getStringArray(R.array.user_marriage_states);
            // Same rule for marriage status against R.array.user_marriage_states.
            if (mUserInfo.marriage >= 0) {
                mMarriage_position = mUserInfo.marriage;
                mTv_marriage.setText(marriage[mUserInfo.marriage]);
            }

            String headimgurl = mUserInfo.getHeadimgurl();
            // Loaded through the application context, shown with a gray placeholder while it
            // downloads and cropped to a circle.
            if (headimgurl != null && !"".equals(headimgurl))
                Glide.with(ZendeRaApplication.getInstance())
                        .load(headimgurl)
                        .placeholder(R.mipmap.default_avatar_gray)
                        .transform(new CircleTransform(MyUserInfoActivity.this))
                        .into(mIv_photo_icon);
        }

        mTv_nan.setOnClickListener(this);
        mTv_nv.setOnClickListener(this);

        mRl_huny.setOnClickListener(this);
        mRl_work.setOnClickListener(this);

        Tv_desc.setOnClickListener(this);
        mTv_week_start_btn.setOnClickListener(this);
        mRl_my_img_modify.setOnClickListener(this);
        mLoading = DialogManager.getInstance().getLoadingDialog(this);
        //是否禁用修改头像和昵称
        if (GlobalConfigManager.getInstance().isDisableEditAvatarNickname()) {
            // Only the label and the user-type icon are hidden here; clicks on my_img_modify still
            // arrive, and widgetClick checks the same flag before opening the photo dialog.
            my_img_modify_tv.setVisibility(View.INVISIBLE);
            iv_userType.setVisibility(View.INVISIBLE);
            // The margin is changed in place on the existing params object, with 5 dp converted to
            // pixels for the screen density.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) my_img_modify_tv.getLayoutParams();
            layoutParams.bottomMargin = Tools.dip2px(this, 5);
        } else {
            my_img_modify_tv.setVisibility(View.VISIBLE);
            iv_userType.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void doBusiness(final Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        // Dispatches the clicks registered in initView: gender, job and marriage changes are sent
        // right away, the birthday goes through a picker first, and nickname, real name and bio
        // open their own editing screens.
        switch (v.getId()) {
            case R.id.almanac_iv_back:
                finish();
                break;
            case R.id.pickerview_Gregorian:
                // The highlight switches before the request is sent; the stored profile only
                // changes on a successful reply.
                mGender_type = 1;
                setTimeSelect(false);
                setUserInfo(3);//修改信息
                break;
            case R.id.pickerview_Lunar:
                mGender_type = 2;
                setTimeSelect(true);
                setUserInfo(3);
                break;

            case R.id.my_setting_group_4:

                // The picker offers years from 1901 to the current year and opens on the date
                // parsed by the last getBirthday call; its choice comes back through result().
                int year = Calendar.getInstance().get(Calendar.YEAR);
                AlertSCView alertview = new AlertSCView(this, 1901, year, selectYear, selectMonth, selectDay, selectTime, false, this);
                alertview.setCancelable(true);
                alertview.setCancelText("取消");
                alertview.show();

                break;
            case R.id.my_setting_group_5:
            case R.id.tv_desc_text:

                String desc = Tv_desc.getText().toString();

                // An empty stored bio is passed as an empty string, so whatever the label shows by
                // default is not handed to the editor as existing content; with no profile the
                // label text is passed.
                if (mUserInfo != null && (mUserInfo.getDesc() == null || mUserInfo.getDesc().length() == 0)) {

                    UserModifyDescActivity.startActivity(this, "");
                } else
                    UserModifyDescActivity.startActivity(this, desc);

                break;
            case R.id.my_setting_group_1:

            case R.id.tv_nike_name_text:
                UserModifyNikeNameActivity.startActivity(this);
                break;

            case R.id.my_setting_group_2:

            case R.id.tv_real_name_text:
                UserModifyNikeNameActivity.startRealNameActivity(this);
                break;

            case R.id.my_setting_group_7:

                String work_position = mTv_work.getText().toString();
                // The current label text marks the selected entry; the clicked item's tag carries
                // its index, which is kept in mWork_position and sent with key "job".
                DialogManager.getInstance().getWorkSelectDialog(work_position, true, this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        mWork_position = position;
                        setUserInfo(5);

                    }
                }).show();

                break;
            case R.id.my_setting_group_8:

                String marriage_position = mTv_marriage.getText().toString();
                // The same dialog with false lists marriage states; the chosen index is kept and
                // sent with key "marriage".
                DialogManager.getInstance().getWorkSelectDialog(marriage_position, false, this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        mMarriage_position = position;
                        setUserInfo(6);

                    }
                }).show();
                break;
            //修改头像
            case R.id.my_img_modify:
                //禁用修改头像，或者不显示修改入口
                if (!GlobalConfigManager.getInstance().isDisableEditAvatarNickname()) {
                    // Opened only while avatar editing is allowed; the dialog's option clicks go
                    // to mOnClickPhotoSelectListener.
                    Dialog dialaog = DialogManager.getInstance().getPhotoSelectDialog(this, null, mOnClickPhotoSelectListener);
                    dialaog.show();
                }
                break;
        }

    }

    /**
     * Opens the album directly when both storage permissions are held; otherwise shows an
     * explanation dialog whose confirm button requests them, and a later grant opens the album
     * from onPermissionsGranted.
     */
    private View.OnClickListener mOnClickPhotoSelectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (EasyPermissions.hasPermissions(MyUserInfoActivity.this,
                    PERMISSIONS_SELECT)) {
                PhotoManager.getInstance().takePictureFromAlum(MyUserInfoActivity.this);
            } else {
                DialogManager.getInstance().getPermissionTipDialog(MyUserInfoActivity.this, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Only the confirm button requests permissions; any other button does
                        // nothing here.
                        if (v.getId() == R.id.btn_open_location_tv) {
                            requestPermission(true, REQUEST_PICTURE_CODE, ZendeRaApplication
                                            .getInstance().getString(R.string.request_picture),
                                    R.mipmap.permission_album, 0, PERMISSIONS_SELECT);
                        }
                    }
                }, "需要开启相册读写权限", "用于读取您相册里的图片并帮助您更换头像", R.mipmap
                        .get_photos_permission_icon, "开启权限", "取消").show();
            }
        }
    };


    @Override
    public void result(String result, boolean isLunar) {

        // Expects the picker's result as year-month-day-hour, e.g. "1990-3-5-8"; any other part
        // count is ignored, and a non-numeric part throws NumberFormatException.
        String[] split = result.split("[-]");
        StringBuilder stringBuilder = new StringBuilder("");

        if (split.length == 4) {
            Calendar cal = Calendar.getInstance();
            int androidYear = Integer.valueOf(split[0]);
            int androidMonth = Integer.valueOf(split[1]);
            int androidDate = Integer.valueOf(split[2]);
            int androidHour = Integer.valueOf(split[3]);
            long currentTimeMillis = System.currentTimeMillis();
            // Calendar months are 0-based and minutes are set to 0; seconds and milliseconds keep
            // the current clock's values.
            cal.set(androidYear, androidMonth - 1, androidDate, androidHour, 0);
            // A birth time not later than now is stored as "1990-3-5 8" (date, space, hour) and
            // sent with setUserInfo(4); a future time only shows a toast and changes nothing.
            if (cal.getTimeInMillis() <= currentTimeMillis) {
                mSelect_time = stringBuilder.append(androidYear).append("-").append(androidMonth)
                        .append("-").append(androidDate).append(" ").append(androidHour).toString();
                setUserInfo(4);
            } else {
                Toasty.normal(MyUserInfoActivity.this, "生日不能选择大于当前时间的日期").show();
            }
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onMessageEvent runs only while this
        // activity exists, including for events this activity posts itself.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for every ModifyUserInfoEvent, including those posted by setUserInfo
     * and uploadPhoto. Types 0 to 2 refresh the nickname, real name or bio label from the stored
     * profile; types 3 to 6 copy this screen's current gender, birthday, job or marriage choice
     * into it, and type -1 from uploadPhoto matches no case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ModifyUserInfoEvent event) {
        if (event != null) {
            // Read fresh from UserInfoManager so fields saved elsewhere survive when it is stored
            // back below.
            UserInfoEntity localUserInfo = UserInfoManager.getInstance().getUserInfo();
            switch (event.getType()) {
                case 0:
                    Tv_nike_name.setText(localUserInfo.getNickname());
                    break;
                case 1:
                    Tv_real_name.setText(localUserInfo.getRealname());
                    break;
                case 2:
                    Tv_desc.setText(localUserInfo.getDesc());
                    break;
                case 3:

                    if (mGender_type == 2) {
                        setTimeSelect(true);
                    } else if (mGender_type == 1) {
                        setTimeSelect(false);
                    }
                    // Gender is stored from mGender_type, the value this screen last selected.
                    localUserInfo.setGender(mGender_type);
                    break;
                case 4:

                    // Only a non-empty birthday string is shown and stored; getBirthday also
                    // resets the picker start values to the new date.
                    if (mSelect_time != null && !"".equals(mSelect_time)) {

                        Tv_birthday.setText(getBirthday(mSelect_time));
                        localUserInfo.setBirthday(mSelect_time);
                    }
                    break;
                case 5:
                    String[] profess = getResources().getStringArray(R.array.user_professions);
                    // The label and stored job follow mWork_position, the index last chosen in the
                    // dialog, not anything carried by the event.
                    mTv_work.setText(profess[mWork_position]);
                    localUserInfo.job = mWork_position;
                    break;
                case 6:
                    String[] marriage = getResources().getStringArray(R.array.user_marriage_states);
                    mTv_marriage.setText(marriage[mMarriage_position]);
                    localUserInfo.marriage = mMarriage_position;
                    break;

            }

            // Stored for every event type, even those whose case only refreshes a label, and
            // UserInfoCompleteEvent follows each time.
            UserInfoManager.getInstance().setUserInfo(localUserInfo);

            EventBus.getDefault().post(new UserInfoCompleteEvent());
        }
    }

    /**
     * Sends one profile field as a string for types 3 gender, 4 birthday, 5 job and 6 marriage,
     * e.g. gender 2 becomes "2". Nothing is sent when offline (a network tip is shown), when the
     * birthday is empty (a prompt is shown) or when mUserInfo is null.
     */
    public void setUserInfo(final int type) {
        if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
            Tools.showNetWorkTip();
            return;
        }
        final String key;
        String value = null;
        switch (type) {
            case 3:

                key = "gender";
                value = "" + mGender_type;
                break;

            case 4:

                key = "birthday";
                value = mSelect_time;
                if (value == null || "".equals(value)) {
                    Toasty.normal(this, getResources().getString(R.string.please_input_birthday)).show();
                    return;
                }
                break;
            case 5:
                key = "job";
                value = "" + mWork_position;
                break;

            case 6:
                key = "marriage";
                value = "" + mMarriage_position;
                break;
            default:
                key = null;
                break;
        }


        if (mUserInfo != null) {
            String userid = mUserInfo.getUserid();

            // Dismissed in both callbacks, so the dialog closes however the request ends.
            mLoading.show();
            // Captured for the callback, which runs after this method has returned.
            final String finalValue = value;
            ConsultationManager.setUserInfo(userid, key, value, new Ku6NetWorkCallBack<BaseEntity>() {
                @Override
                public void onSucess(Call<BaseEntity> call, BaseEntity response) {
                    mLoading.dismiss();
                    // err 0 marks success: the field is set on the re-read profile, saved, and
                    // announced with ModifyUserInfoEvent(type) for onMessageEvent. Any other code
                    // shows cerrmsg when it is non-empty, otherwise msg.
                    if (response.getErr() == 0) {

                        // As stored now: the nickname, real name or bio may have changed since.
                        mUserInfo = UserInfoManager.getInstance().getUserInfo();
                        if (mUserInfo != null) {
                            switch (type) {
                                case 3:
                                    mUserInfo.setGender(mGender_type);
                                    break;
                                case 4:
                                    mUserInfo.setBirthday(finalValue);
                                    break;
                                case 5:
                                    mUserInfo.job = mWork_position;
                                    break;
                                case 6:
                                    mUserInfo.marriage = mMarriage_position;
                                    break;

                            }

                            UserInfoManager.getInstance().setUserInfo(mUserInfo);
                        }
                        Toasty.normal(MyUserInfoActivity.this, "设置成功").show();
                        EventBus.getDefault().post(new ModifyUserInfoEvent(type));
                    } else
                        if (response.getCerrmsg() != null && response.getCerrmsg().length() > 0) {
                            Toasty.normal(MyUserInfoActivity.this, response.getCerrmsg()).show();
                        } else {
                            Toasty.normal(MyUserInfoActivity.this, response.getMsg()).show();
                        }
                }

                @Override
                public void onFail(Call<BaseEntity> call, Object error) {
                    // A transport failure shows a generic failure toast; the local choice stays in
                    // its field but nothing is stored.
                    mLoading.dismiss();
                    Toasty.normal(MyUserInfoActivity.this, "修改失败").show();
                }
            });
        }
    }


    /**
     * true gives mTv_nv (gender 2) the pressed background and white text and mTv_nan the plain
     * style; false does the reverse.
     */
    private void setTimeSelect(boolean isMan) {

        if (isMan) {

            mTv_nv.setBackground(getResources().getDrawable(R.drawable.shape_text_press));

            mTv_nv.setTextColor(getResources().getColor(R.color.white));


            mTv_nan.setBackground(getResources().getDrawable(R.drawable.shape_lunar_text));

            mTv_nan.setTextColor(getResources().getColor(R.color.color_e04f4c));

        } else {
            mTv_nv.setBackground(getResources().getDrawable(R.drawable.shape_text));

            mTv_nv.setTextColor(getResources().getColor(R.color.color_e04f4c));

            mTv_nan.setBackground(getResources().getDrawable(R.drawable.shape_lunar_text_press));

            mTv_nan.setTextColor(getResources().getColor(R.color.white));
        }
    }


    /**
     * Parses "yyyy-M-d" with an optional " H" hour, sets selectYear, selectMonth, selectDay and
     * selectTime as a side effect, and returns the Gregorian date, lunar month and day and a
     * two-digit hour. For DEFAULT_BIRTHDAY "1989-06-20" there is no hour, so the hour is 0, "06"
     * parses as month 6 and the text ends in " 00时".
     */
    public String getBirthday(String birthdaylocal) {
        String[] date_time_split = birthdaylocal.split("[ ]");

        String time = date_time_split[0];
        String day_time = "";
        if (date_time_split.length > 1) {
            day_time = date_time_split[1];
        }

        String[] split_time = time.split("[-]");

        selectYear = Integer.valueOf(split_time[0]);

        selectMonth = Integer.valueOf(split_time[1]);

        selectDay = Integer.valueOf(split_time[2]);

        // A missing hour counts as 0; a non-numeric one throws NumberFormatException.
        int selectMinte = (day_time == null || "".equals(day_time)) ? 0 : Integer.valueOf(day_time);
        selectTime = selectMinte;
        Calendar cal = Calendar.getInstance();
        cal.set(selectYear, selectMonth - 1, selectDay, selectMinte, 0);

        StringBuilder timeCalender = new StringBuilder("");
        // Lunar date from CalendarUtils; a leap month gets the 闰 prefix before the month name.
        CalendarUtils instance = CalendarUtils.solar2Lunar(cal);
        String hourp = "";
        if (instance.isLeapMonth()) {
            hourp = "闰";
        }
        hourp = hourp + instance.getMonthName(instance.getMonth()) + "月" + instance.getDayName(instance.getDate());
        // Hours below 10 get a leading zero, e.g. 8 prints as "08时" while 14 stays "14时".
        timeCalender.append(selectYear).append("年").append(selectMonth).append("月").append(selectDay).append("日 ").append(hourp).append(" ").append(selectMinte >= 10 ? selectMinte : "0" + selectMinte).append("时");

        return timeCalender.toString();
    }


    // 避免获取权限过快返回拒绝
    private void requestPermission(boolean force, int requestCode, String msg, int iconRes, int
            denyCode, String[] permission) {
        // With force the system request starts at once; otherwise a single-permission dialog
        // explains the need first and requests only from its open_permission_tv button. Both paths
        // stamp lastRequestTime just before requesting.
        if (force) {
            lastRequestTime = System.currentTimeMillis();
            EasyPermissions.requestPermissions(this, "获取权限", requestCode, permission);
        } else {
            DialogManager.getInstance().getSinglePermisionDialog(this, iconRes, denyCode, msg,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (view.getId() == R.id.open_permission_tv) {
                                lastRequestTime = System.currentTimeMillis();
                                EasyPermissions.requestPermissions(MyUserInfoActivity.this,
                                        "获取权限",
                                        requestCode, permission);
                            }

                        }
                    }).show();
        }

    }

    /**
     * MediaStore entry made by converUriNew on Android 11 and later, kept so it can be deleted
     * after the upload or after a failed conversion.
     */
    private Uri cacheUri = null;

    private Uri saveTempBitmap(Bitmap bmp) throws IOException {

        // Each call overwrites the same Avatar/tempAvatar.jpg under Constant.FILE_CACHE_LOCAL, so
        // only one temporary avatar file exists at a time.
        File file = new File(Constant.FILE_CACHE_LOCAL.getAbsolutePath() + "/Avatar/");// 将要保存图片的路径
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(file.getAbsolutePath() + "/tempAvatar.jpg");// 将要保存图片的路径


        FileOutputStream out = new FileOutputStream(file);
        try {
            // Written in PNG format, for which Android ignores the quality value 85; the stream is
            // closed even if compressing throws.
            bmp.compress(Bitmap.CompressFormat.PNG, 85, out);
            out.flush();
        } finally {
            out.close();
        }

        // This file Uri is what cropPicture receives on versions before Android 11.
        return Uri.fromFile(file);

    }

    // 处理图片为临时文件
    private Uri converUri(Uri uri) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at a quarter of the width and height, e.g. 4000x3000 becomes 1000x750. If
        // decoding fails the null bitmap makes saveTempBitmap throw, and onActivityResult's catch
        // handles it.
        options.inSampleSize = 4;
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();

        return saveTempBitmap(bitmap);

    }

    /**
     * Decodes at full size and inserts the bitmap into MediaStore under the title
     * tempAvatarNew.jpg, returning the new content Uri for cropping. A missing source becomes a
     * RuntimeException that onActivityResult's catch handles.
     */
    private Uri converUriNew(Context context, Uri uri) {
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        }
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
            }
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

        Uri cacheUri = Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "tempAvatarNew.jpg", null));
        return cacheUri;
    }

    @TargetApi(Build.VERSION_CODES.R)
    private void requestManagerPermission(Context context) {
        // On Android 11 and later without all-files access, opens the system settings page for it
        // with request code 100000, which onActivityResult's switch has no case for.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                startActivityForResult(intent, 100000);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed capture, pick or crop ends here without a message or cleanup.
        if (resultCode == RESULT_OK) {
            CustomLog.e("申请权限被允许onActivityResult=" + requestCode);
            switch (requestCode) {
                // 拍照
                case 1:
                    Log.d("aaa", "PhotoManager.VALUE_CAPTURE:" + data);
                    PhotoManager.getInstance().cropPictureOld(PhotoManager.getInstance().imageUri, this);
                    break;

                // 相册选图
                case 2:
                    if (data == null) {
                        return;
                    }
                    try {
                        // From Android 11 the picked image is copied into MediaStore and its Uri
                        // kept in cacheUri for later deletion; older versions get a quarter-size
                        // copy in the local cache file instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            cacheUri = converUriNew(this, data.getData());
                            PhotoManager.getInstance().cropPicture(cacheUri, this);
                        } else {
                            PhotoManager.getInstance().cropPicture(converUri(data.getData()), this);
                        }
                    } catch (Exception e) {
                        // Any conversion or crop-start failure removes the MediaStore copy if one
                        // was made and reports the change as failed.
                        Log.d("cut", "遇到异常" + e.getMessage());
                        try {
                            if (cacheUri != null) {
                                getContentResolver().delete(cacheUri, null);
                            }
                        } catch (Exception ignored) {
                        }
                        cacheUri = null;
                        Toasty.normal(this, "修改失败").show();
                    }
                    break;

                // 裁剪完成
                case 3:
                    Log.d("aaa", "PhotoManager.VALUE_CROP");
                    try {
                        // 30 is Android 11: there the cropped image is read from the returned Uri,
                        // and once the upload ends either way both cacheUri and the crop output
                        // are deleted, the latter skipped on API 33. Older versions read the file
                        // from PhotoManager and pass no listener.
                        if (Build.VERSION.SDK_INT >= 30) {
                            Uri uri = data.getData();
                            uploadPhoto(PhotoManager.getInstance().getPhotoFile(this, uri), new UploadPhotoListener() {
                                @Override
                                public void finish(boolean success) {
                                    try {

                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                            if (cacheUri != null) {
                                                getContentResolver().delete(cacheUri, null);
                                                cacheUri = null;
                                            }
                                        }
                                        if (Build.VERSION.SDK_INT != 33) {
                                            getContentResolver().delete(uri, null);
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            });
                        } else {
                            uploadPhoto(PhotoManager.getInstance().getPhotoFile(this), null);
                        }
                    } catch (Exception e) {
                        // Failures to reach the cropped file are only logged; the user sees no
                        // message.
                        e.printStackTrace();
                        Log.e("aaa", "是否可以获取到裁剪的图片=" + e.getMessage());
                    }

                    break;
            }
        }
    }

    /**
     * 上传照片
     *
     * @param file 照片
     */
    public void uploadPhoto(final File file, final UploadPhotoListener uploadPhotoListener) {
        // Offline, the method returns before showing the loading dialog and without calling the
        // listener, so its cleanup does not run.
        if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
            Tools.showNetWorkTip();
            return;
        }

        mLoading.show();
        Log.d("kkk", "111:" + file.getAbsolutePath());
        ConsultationManager.upLoadPhoto(file,
                new Ku6NetWorkCallBack<BaseEntity<PhotoDataEntity>>() {
                    @Override
                    public void onSucess(Call<BaseEntity<PhotoDataEntity>> call, final BaseEntity<PhotoDataEntity> response) {
                        Log.d("abc", "222");
                        mLoading.dismiss();
                        // A null response or a nonzero err leaves the avatar as it was; a nonzero
                        // err also shows msg.
                        if (response != null) {
                            if (response.getErr() == 0) {
                                // preload() fetches the new avatar as a circular bitmap; the
                                // listener puts it on mIv_photo_icon and returns true to tell
                                // Glide the resource was handled. A failed load returns false and
                                // leaves the old image.
                                Glide.with(ZendeRaApplication.getInstance())
                                        .asBitmap()
                                        .load(response.getData().headimgurl)
                                        .transform(new CircleTransform(ZendeRaApplication.getInstance()))
                                        .listener(new RequestListener<Bitmap>() {
                                            @Override
                                            public boolean onResourceReady(Bitmap resource, Object model,
                                                                           Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                                    if (resource != null) {
                                                        mIv_photo_icon.setImageBitmap(resource);
                                                    }
                                                return true;
                                            }

                                            @Override
                                            public boolean onLoadFailed(GlideException e, Object model,
                                                                        Target<Bitmap> target, boolean isFirstResource) {
                                                return false;
                                            }
                                        }).preload();

                                // The new URL is stored right away, independent of the image load,
                                // and ModifyUserInfoEvent(-1) makes onMessageEvent store the
                                // profile again and post UserInfoCompleteEvent.
                                UserInfoEntity userInfo = UserInfoManager.getInstance().getUserInfo();
                                userInfo.setHeadimgurl(response.getData().headimgurl);
                                UserInfoManager.getInstance().setUserInfo(userInfo);
                                EventBus.getDefault().post(new ModifyUserInfoEvent(-1));
                            } else {
                                Toasty.normal(MyUserInfoActivity.this, response.getMsg()).show();
                            }

                        }
                        // finish(true) is called on success and failure alike, so the caller's
                        // cleanup runs whenever a reply or failure arrives.
                        if (uploadPhotoListener != null) {
                            uploadPhotoListener.finish(true);
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity<PhotoDataEntity>> call, Object error) {
                        Log.d("abc", "333");
                        mLoading.dismiss();
                        if (uploadPhotoListener != null) {
                            uploadPhotoListener.finish(true);
                        }
                    }
                });
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only the album request continues automatically after a grant; other codes are just
        // logged.
        Log.e("aaa", "申请权限被允许=" + requestCode);
        if (requestCode == REQUEST_PICTURE_CODE) {

            PhotoManager.getInstance().takePictureFromAlum(this);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.e("aaa", "申请权限被拒绝=" + requestCode);
        // A denial within 300 ms of the last request is taken to mean the system answered without
        // showing its prompt, so the user is sent to app settings with text naming camera and
        // storage for the camera code, storage otherwise. A slower denial for the album code
        // reopens the explanation dialog, which requests again only if the user confirms.
        long nowTime = System.currentTimeMillis();
        if (nowTime > lastRequestTime && nowTime - lastRequestTime < 300) {
            if (requestCode == REQUEST_CAMREA_CODE) {
                new AppSettingsDialog.Builder(this).setTitle("获取权限").setRationale("此功能需要相机和存储权限，否则无法正常使用,请从设置里打开").setPositiveButton
                        ("是").setNegativeButton("否").build().show();
            } else {
                new AppSettingsDialog.Builder(this).setTitle("获取权限").setRationale("此功能需要存储权限，否则无法正常使用,请从设置里打开").setPositiveButton
                        ("是").setNegativeButton("否").build().show();
            }

        } else {

            if (requestCode == REQUEST_PICTURE_CODE) {

                requestPermission(false, REQUEST_PICTURE_CODE, ZendeRaApplication
                                .getInstance().getString(R.string.request_picture),
                        R.mipmap.permission_album, 0, PERMISSIONS_SELECT);

            }
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the raw result so EasyPermissions can call onPermissionsGranted or
        // onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //传递权限请求回调
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public boolean shouldShowRequestPermissionRationale(String permission) {
        // Logs the permission and answers false for every one, whatever the system would report.
        Log.d("aaa", "permission:" + permission);
        return false;
    }


    private void showToast(Context mContext, String msg) {
    }

    @Override
    public void onCancle() {

    }

}
