/*
 * Drives the phone-verification step of a password reset or change. The user enters a phone number
 * and an SMS code, and when the server accepts them both values go to SetPasswordActivity. Each
 * resume prefills the phone from the stored user, and when the screen was opened through
 * startModifyActivity it also swaps in the modify wording. Text watchers keep the next button
 * enabled only while both fields hold text. Clicks check the number, then either send the code or
 * submit it through ConsultationManager. The two callback fields close the loading dialog and then
 * either start the resend countdown or show the error, and any ChangePasswordEvent on EventBus
 * finishes the screen.
 */
package com.zendera.rili.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.entity.VercodeEntity;
import com.zendera.rili.event.ChangePasswordEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.ui.base.BaseActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;

import es.dmoral.toasty.Toasty;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class ForgetPasswordActivity extends BaseActivity {
    @FindViewById(R.id.top_left_view)
    private ImageView mIv_back;
    @FindViewById(R.id.tv_top_title)
    private TextView mTv_top_title;
    @FindViewById(R.id.tv_title)
    private TextView mTv_title;
    @FindViewById(R.id.tv_identify_info)
    private TextView mTv_phone_tip;

    @FindViewById(R.id.user_phone_number)
    private EditText mEt_phone;
    @FindViewById(R.id.et_identify)
    private EditText mEt_vercode;
    @FindViewById(R.id.btn_identify_request)
    private Button mBtn_send_sms;
    @FindViewById(R.id.user_next_step_btn)
    private Button mBtn_login;

    /**
     * Resend countdown. Only one exists at a time, because each successful SMS reply cancels the
     * previous one and onDestroy cancels the last.
     */
    private CountDownTimer mVerCodeCountDown;
    /**
     * Phone of the stored user, refreshed on each resume. When it is non-null, the SMS button only
     * sends to this exact number; when it is null, any valid number is accepted.
     */
    private String          mPhone;
    /**
     * Extra read on each resume; a non-empty value switches both titles and the hint to the modify
     * wording.
     */
    private String mTitle;

    /**
     * Shown before each request; every branch of login_Phone and sendSMS, and both callbacks,
     * dismiss it.
     */
    private Dialog mLoading;
    @FindViewById(R.id.iv_del)
    ImageView mIv_delect_phone;

    /**
     * Opens the screen without the modifyPassword extra, so onResume leaves the layout's own
     * titles in place.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ForgetPasswordActivity.class);
        context.startActivity(intent);
    }

    /**
     * Adds the modifyPassword extra, whose text onResume copies into both title views.
     */
    public static void startModifyActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ForgetPasswordActivity.class);
        intent.putExtra("modifyPassword","修改密码");
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.a_login_register_one;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View mRootView) {
        /**使用注解绑定ID**/
        InijectUtils.inject(this);
        // The annotated fields are null until inject runs, so every listener must be attached
        // after it. The activity itself is passed as the click listener.
        mBtn_login.setOnClickListener(this);
        mBtn_send_sms.setOnClickListener(this);
        mIv_back.setOnClickListener(this);

        mIv_delect_phone.setOnClickListener(this);
        // Both fields re-run checkLoginState on every edit, including the setText in onResume and
        // the clear button.
        mEt_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkLoginState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEt_vercode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkLoginState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Created once here and reused for both kinds of request.
        mLoading = DialogManager.getInstance().getLoadingDialog(this);

        // Sets the next-step label in code, whatever text the layout holds.
        mBtn_login.setText("下一步");
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        // Both values are read once per click. The next button submits both, while the SMS button
        // uses only the phone.
        String phone = mEt_phone.getText().toString();
        String identify = mEt_vercode.getText().toString();

        switch (v.getId()) {
            case R.id.user_next_step_btn: {
                // Emptiness is tested before format so each case gets its own message. The code
                // field is not checked here because checkLoginState keeps this button disabled
                // while that field is empty.
                if (phone != null && !"".equals(phone)) {
                    if (Tools.isPhoneNO(phone)) {
                        login_Phone(phone, identify);
                    } else {
                        Toasty.normal(this, "手机号有误,应该是11位数字").show();
                    }
                } else {
                    Toasty.normal(this, "手机号不能为空").show();
                }
                break;
            }
            // Both branches request type 2. When a stored phone exists, the typed number must
            // equal it exactly; a number differing in any digit shows the mismatch toast and sends
            // nothing.
            case R.id.btn_identify_request: {
                if (phone != null && !"".equals(phone)) {
                    if (Tools.isPhoneNO(phone)) {
                        if (mPhone != null) {
                            if (mPhone.equals(phone)) {
                                sendSMS(phone,2);

                            } else {
                                Toasty.normal(this, "输入手机号与已登录手机号不一致！").show();
                            }
                        } else {
                            sendSMS(phone,2);
                        }

                    } else {
                        Toasty.normal(this, "手机号有误,请填写正确的手机号").show();
                    }
                } else {
                    Toasty.normal(this, "请输入手机号").show();
                }


                break;
            }
            case R.id.top_left_view: {
                finish();
                break;
            }
            // Clearing the text also fires the watcher, which disables the next button.
            case R.id.iv_del: {
                mEt_phone.setText("");
                break;
            }
        }
    }

    /**
     * Submits the phone and code with an empty third argument, and the reply arrives in
     * regCallBaCK. The dialog is shown first and is dismissed here only when there is no
     * connection.
     */
    public void login_Phone(String phone, String identify) {
        mLoading.show();
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            ConsultationManager.setPassword(phone, identify, "", regCallBaCK);
        } else {
            mLoading.dismiss();
            Toasty.normal(this, "网络不给力，请稍候再试").show();
        }
    }

    /**
     * The type is sent as its decimal string, so 2 becomes "2", and the reply arrives in
     * smsCallBaCK.
     */
    public void sendSMS(String phone,int type) {
        mLoading.show();
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            ConsultationManager.sendSMS(phone, type+"", smsCallBaCK);
        } else {
            mLoading.dismiss();
            Toasty.normal(this, "网络不给力，请稍候再试").show();
        }
    }

    /**
     * Only checks that both fields are non-empty; phone format is checked on click. Enabled state
     * and background always change together: red when enabled, gray when disabled.
     */
    public void checkLoginState() {
        if (mEt_vercode.length() > 0 && mEt_phone.length() > 0) {
            CustomLog.e("getPlatformInfo= 能点击登录按钮了");
            mBtn_login.setEnabled(true);
            mBtn_login.setBackgroundResource(R.drawable.bg_next_step_red);
        } else {
            CustomLog.e("getPlatformInfo= 不能点击登录按钮");
            mBtn_login.setBackgroundResource(R.drawable.bg_next_step_gray);
            mBtn_login.setEnabled(false);
        }

    }

    /**
     * Handles the SMS reply. Err 0 starts the resend countdown; any other err shows the server
     * message when there is one.
     */
    private Ku6NetWorkCallBack<BaseEntity<VercodeEntity>> smsCallBaCK = new Ku6NetWorkCallBack<BaseEntity<VercodeEntity>>() {
        @Override
        public void onSucess(Call<BaseEntity<VercodeEntity>> call, BaseEntity<VercodeEntity> model) {
            mLoading.dismiss();
            if (model != null && model.getErr() == 0) {
                // Cancelled first so an earlier countdown cannot keep rewriting the button
                // alongside the new one.
                if (mVerCodeCountDown != null) {
                    mVerCodeCountDown.cancel();
                    mVerCodeCountDown = null;
                }

                // Countdown length in seconds. It is the server's retry_count_down when data is
                // present, and it falls back to 60 when data is missing or the value is 0. For
                // example, 45 gives a 45000 ms timer that ticks every 1000 ms.
                int time = 60;
                VercodeEntity vercodeEntity = model.getData();
                if (vercodeEntity != null) {
                    time = vercodeEntity.getRetry_count_down();
                    if (time == 0) {
                        time = 60;
                    }
                }
                CustomLog.e("getPlatformInfo=" + vercodeEntity);

                mVerCodeCountDown = new CountDownTimer(time * 1000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        CustomLog.e("getPlatformInfo=" + (millisUntilFinished));
                        // Whole seconds left, by integer division; for example, 44600 ms shows 44.
                        String info = String.format("重新获取(%s)", (millisUntilFinished / 1000) + "");
                        mBtn_send_sms.setText(info);
                        mBtn_send_sms.setTextColor(getResources().getColor(R.color.color_d8dadf));
                        mBtn_send_sms.setBackgroundResource(R.drawable.bg_round_gray_identify);
                        // Kept disabled on every tick so no second code can be requested during
                        // the countdown.
                        mBtn_send_sms.setEnabled(false);
                    }

                    @Override
                    public void onFinish() {
                        // Restores the clickable red state once the countdown ends.
                        mBtn_send_sms.setText("获取验证码");
                        mBtn_send_sms.setTextColor(Color.parseColor("#ffff543c"));
                        mBtn_send_sms.setBackgroundResource(R.drawable.bg_round_red_identify);
                        mBtn_send_sms.setEnabled(true);
                    }
                };
                mVerCodeCountDown.start();
            } else {
                if (model.getMsg() != null) {
                    Toasty.normal(ForgetPasswordActivity.this, model.getMsg()).show();
                }
            }
        }

        @Override
        public void onFail(Call<BaseEntity<VercodeEntity>> call, Object failReason) {
            mLoading.dismiss();
            Toasty.normal(ForgetPasswordActivity.this, "网络不给力，请稍候再试").show();
            CustomLog.e("getPlatformInfo=" + failReason);
        }
    };


    /**
     * Handles the code check. Err 0 opens SetPasswordActivity with the phone and code; otherwise
     * the server message is shown when present.
     */
    private Ku6NetWorkCallBack<BaseEntity<UserInfoEntity>> regCallBaCK = new Ku6NetWorkCallBack<BaseEntity<UserInfoEntity>>() {
        @Override
        public void onSucess(Call<BaseEntity<UserInfoEntity>> call, BaseEntity<UserInfoEntity> model) {
            mLoading.dismiss();
            CustomLog.e("getPlatformInfo=" + model.toString());
            if (model != null && model.getErr() == 0) {
                // The fields are read again when the reply arrives, so edits made during the
                // request are what get passed on.
                String phone = mEt_phone.getText().toString();
                String vercode = mEt_vercode.getText().toString();
                SetPasswordActivity.startActivity(ForgetPasswordActivity.this, phone, vercode);

            } else {
                if (model.getMsg() != null) {
                    Toasty.normal(ForgetPasswordActivity.this, model.getMsg()).show();
                }
            }
        }

        @Override
        public void onFail(Call<BaseEntity<UserInfoEntity>> call, Object failReason) {
            mLoading.dismiss();
            CustomLog.e("getPlatformInfo=" + failReason);
            Toasty.normal(ForgetPasswordActivity.this, "网络不给力，请稍候再试").show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the activity's whole life so onMessageEvent can close it; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling stops further onTick calls from touching the destroyed views.
        if (mVerCodeCountDown != null) {
            mVerCodeCountDown.cancel();
            mVerCodeCountDown = null;
        }
    }

    /**
     * Delivered on the main thread; any non-null ChangePasswordEvent closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangePasswordEvent event) {
        if (event != null) {
            finish();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, not only at creation, so the titles are reapplied each time.
        mTitle = getIntent().getStringExtra("modifyPassword");
        UserInfoEntity mUser = UserInfoManager.getInstance().getUserInfo();
        if (mUser != null) {
            mPhone = mUser.getPhone();
            if (mPhone != null) {
                // Overwrites the field on each resume and moves the cursor to the end; the watcher
                // then recomputes the button state.
                mEt_phone.setText(mPhone);
                mEt_phone.setSelection(mEt_phone.length());
            }
        }

        // A null or empty extra keeps the default texts.
        if(mTitle!=null&&!"".equals(mTitle)){
            mTv_title.setText(mTitle);
            mTv_top_title.setText(mTitle);
            mTv_phone_tip.setText("输入手机号为您修改");
        }

    }
}
