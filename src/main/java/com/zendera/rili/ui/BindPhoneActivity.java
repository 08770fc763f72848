/*
 * Lets a signed-in user bind a phone number: the user requests an SMS code, then submits the phone
 * number and the code. Taps reach widgetClick, which checks the phone number and then calls
 * sendSMS or login_Phone. Both calls show one shared loading dialog, and their network callbacks
 * dismiss it. A successful code request starts a countdown that locks the send button, and a
 * successful bind stores the returned user info, posts BindPhoneEvent and closes the screen. The
 * activity is registered on EventBus from onCreate to onDestroy so that a LoginSucessEvent
 * carrying a login can also close it.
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
import com.zendera.rili.event.BindPhoneEvent;
import com.zendera.rili.event.LoginSucessEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.ui.base.BaseActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;

import es.dmoral.toasty.Toasty;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class BindPhoneActivity extends BaseActivity{

    /**
     * These annotated fields stay null until InijectUtils.inject runs at the start of initView, so
     * nothing may touch them before that.
     */
    @FindViewById(R.id.top_left_view)
    private ImageView mIv_back;
   @FindViewById(R.id.tv_title)
   private TextView mTv_title;
    @FindViewById(R.id.user_phone_number)
    private EditText mEt_phone;
    @FindViewById(R.id.et_identify)
    private EditText mEt_vercode;
    @FindViewById(R.id.btn_identify_request)
    private Button mBtn_send_sms;
    @FindViewById(R.id.user_next_step_btn)
    private Button mBtn_login;
    @FindViewById(R.id.iv_del)
    ImageView mIv_delect_phone;

    /**
     * Filled in onResume from the "modifyPassword" extra, and it replaces the layout's title only
     * when it is not empty.
     */
    private String mTitle;
    /**
     * One dialog serves both requests, so every branch that shows it must dismiss it, including
     * the early exits in login_Phone and sendSMS.
     */
    private Dialog mLoading;
    @Override
    public int bindLayout() {
        return R.layout.a_login_add_phone;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    /**
     * Starts the screen with no extras, so onResume finds no title and the layout's own title
     * stays.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, BindPhoneActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView(View view) {
        // Injection must come first, because every listener call below dereferences an injected
        // field.
        InijectUtils.inject(this);
        mBtn_login.setText("绑定");
        // The activity is the click listener for all four views, and widgetClick tells them apart
        // by view id.
        mBtn_login.setOnClickListener(this);
        mBtn_send_sms.setOnClickListener(this);
        mIv_back.setOnClickListener(this);
        mIv_delect_phone.setOnClickListener(this);
        mEt_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit of the phone field, so the bind button's state always follows
                // the current text.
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
        // Built once here and reused for every request made from this screen.
        mLoading = DialogManager.getInstance().getLoadingDialog(this);
    }

    @Override
    public void widgetClick(View v) {
        String phone = mEt_phone.getText().toString();
        String vercode = mEt_vercode.getText().toString();
        switch (v.getId()) {
            case R.id.top_left_view:
                finish();
                break;
            case R.id.iv_del:
                // Clearing the text fires the phone TextWatcher, so checkLoginState disables the
                // bind button at once.
                mEt_phone.setText("");
                break;
            case R.id.user_next_step_btn:
                // An empty number is rejected first and a malformed one second; the code field is
                // not checked here, but the button is only enabled while both fields hold text.
                if (phone != null && !"".equals(phone)) {
                    if (Tools.isPhoneNO(phone)) {
                        login_Phone(phone, vercode);
                    } else {
                        Toasty.normal(this, "吉祥日历：手机号有误,应该是11位数字").show();

                    }
                } else {
                    Toasty.normal(this, "吉祥日历：手机号不能为空").show();
                }
                break;
            case R.id.btn_identify_request:
                if (phone != null && !"".equals(phone)) {
                    if (Tools.isPhoneNO(phone)) {
                        // The type is passed as 3 and sent to the server as the string "3".
                        sendSMS(phone, 3);
                    } else {
                        Toasty.normal(this, "吉祥日历：手机号有误,请填写正确的手机号").show();
                    }
                } else {
                    Toasty.normal(this, "吉祥日历：请输入手机号").show();
                }
                break;
            default:
                break;
        }
    }
    /**
     * Requires a network connection and a stored user with a userid; with no user or no id, it
     * dismisses the dialog and shows no message, and the server's answer arrives in regCallBaCK.
     */
    public void login_Phone(String phone, String vercode) {
        mLoading.show();
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            UserInfoManager infoManager = UserInfoManager.getInstance();
            UserInfoEntity userInfo = infoManager.getUserInfo();
            String userid = userInfo != null ? userInfo.getUserid() : null;
            if (userInfo != null && userid != null) {
                ConsultationManager.bindPhone(phone, vercode,userid, regCallBaCK);
            } else {
                mLoading.dismiss();
            }
        } else {
            mLoading.dismiss();
            Toasty.normal(this, "网络不给力，请稍候再试").show();
        }
    }
    /**
     * Converts the type to its decimal string and hands the result to smsCallBaCK.
     */
    public void sendSMS(String phone, int type) {
        mLoading.show();
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            ConsultationManager.sendSMS(phone, type + "", smsCallBaCK);
        } else {
            mLoading.dismiss();
            Toasty.normal(this, "网络不给力，请稍候再试").show();
        }
    }

    /**
     * Holds at most one live timer: it is replaced after each successful code request and
     * cancelled in onDestroy so that no tick touches the button after the screen is gone.
     */
    private CountDownTimer mVerCodeCountDown;

    /**
     * 验证码回调
     */
    private Ku6NetWorkCallBack<BaseEntity<VercodeEntity>> smsCallBaCK = new Ku6NetWorkCallBack<BaseEntity<VercodeEntity>>() {
        @Override
        public void onSucess(Call<BaseEntity<VercodeEntity>> call, BaseEntity<VercodeEntity> response) {
            mLoading.dismiss();
            // An err of 0 means success; otherwise the server's msg is shown if there is one, and
            // nothing is shown if msg is null.
            if (response != null && response.getErr() == 0) {
                // The old timer is cancelled first so that two timers do not overwrite the button
                // text in turn.
                if (mVerCodeCountDown != null) {
                    mVerCodeCountDown.cancel();
                    mVerCodeCountDown = null;
                }

                VercodeEntity vercodeEntity = response.getData();
                // The default is 60 seconds, and a nonzero retry_count_down replaces it; for
                // example, 90 gives a 90000 ms timer that ticks once per second.
                int downSeconds = 60;
                if (vercodeEntity != null) {
                    int retrySeconds = vercodeEntity.getRetry_count_down();
                    if (retrySeconds != 0) {
                        downSeconds = retrySeconds;
                    }
                }
                CustomLog.e("getPlatformInfo=" + vercodeEntity);
                mVerCodeCountDown = new CountDownTimer(downSeconds * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        CustomLog.e("getPlatformInfo=" + millisUntilFinished);
                        // Integer division truncates, so a tick with 89400 ms remaining shows 89.
                        String notice = String.format("重新获取(%s)", millisUntilFinished / 1000 + "");
                        mBtn_send_sms.setText(notice);
                        mBtn_send_sms.setTextColor(getResources().getColor(R.color.color_d8dadf));
                        mBtn_send_sms.setBackgroundResource(R.drawable.bg_round_gray_identify);
                        // The disabled state is set again on every tick, so the button cannot be
                        // tapped during the countdown.
                        mBtn_send_sms.setEnabled(false);

                    }

                    @Override
                    public void onFinish() {
                        // Puts back the enabled red style so the user can request another code.
                        mBtn_send_sms.setText("获取验证码");
                        mBtn_send_sms.setTextColor(Color.parseColor("#ffff543c"));
                        mBtn_send_sms.setBackgroundResource(R.drawable.bg_round_red_identify);
                        mBtn_send_sms.setEnabled(true);
                    }
                };
                mVerCodeCountDown.start();
            } else if (response != null && response.getMsg() != null){
                Toasty.normal(BindPhoneActivity.this,response.getMsg()).show();
            }

        }

        @Override
        public void onFail(Call<BaseEntity<VercodeEntity>> call, Object o) {
            // A network failure only dismisses the dialog and shows a generic message; the send
            // button is left as it was.
            mLoading.dismiss();
            Toasty.normal(BindPhoneActivity.this,"网络不给力，请稍候再试").show();
            CustomLog.e("getPlatformInfo=" + o);
        }
    };
    /**
     * 绑定手机号回调
     */
    private Ku6NetWorkCallBack<BaseEntity<UserInfoEntity>> regCallBaCK = new Ku6NetWorkCallBack<BaseEntity<UserInfoEntity>>() {
        @Override
        public void onSucess(Call<BaseEntity<UserInfoEntity>> call, BaseEntity<UserInfoEntity> response) {
            mLoading.dismiss();
            CustomLog.e("getPlatformInfo="+response);

            // A bind succeeds only when err is 0 and the returned data has a non-empty
            // phonenumber; if err is 0 but the number is empty, the dialog closes and the screen
            // stays with no message.
            if (response!=null&&response.getErr()==0){
                UserInfoEntity data = response.getData();
                if (data != null && data.phonenumber != null && !"".equals(data.phonenumber)){
                    // The new user info is stored before the event is posted, so subscribers that
                    // read UserInfoManager see the bound number.
                    UserInfoManager.getInstance().setUserInfo(response.getData());
                    EventBus.getDefault().post(new BindPhoneEvent());
                    finish();
                }
            }else if (response != null && response.getMsg() != null) {
                Toasty.normal(BindPhoneActivity.this, response.getMsg()).show();
            }

        }

        @Override
        public void onFail(Call<BaseEntity<UserInfoEntity>> call, Object o) {
            mLoading.dismiss();
            CustomLog.e("getPlatformInfo="+o);
            // The screen stays open so the user can retry with the same input.
            Toasty.normal(BindPhoneActivity.this,"网络不给力，请稍候再试").show();

        }
    };
    public void checkLoginState() {
        // This checks only that both fields have text; the phone format is checked when the button
        // is clicked.
        if (mEt_vercode.length() > 0  && mEt_phone.length()>0) {
            CustomLog.e("getPlatformInfo= 能点击登录按钮了");
            mBtn_login.setEnabled(true);
            mBtn_login.setBackgroundResource(R.drawable.bg_next_step_red);

        } else {
            CustomLog.e("getPlatformInfo= 不能点击登录按钮");
            mBtn_login.setBackgroundResource(R.drawable.bg_next_step_gray);
            mBtn_login.setEnabled(false);
        }

    }

    @Override
    public void doBusiness(Context mContext) {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onMessageEvent receive events, and it is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling stops further onTick calls from touching the button of a destroyed activity.
        if (mVerCodeCountDown != null) {
            mVerCodeCountDown.cancel();
            mVerCodeCountDown = null;
        }
    }

    /**
     * Delivered on the main thread, so it may call finish directly; an event whose isLogin is
     * false leaves the screen open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginSucessEvent message) {
        if (message!=null&&message.isLogin()) {
            finish();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        // Read again on every resume from the launching intent, whose "modifyPassword" extra
        // supplies the title text.
        mTitle = intent.getStringExtra("modifyPassword");
        if (mTitle!=null&&!"".equals(mTitle)) {
            mTv_title.setText(mTitle);
        }
    }
}
