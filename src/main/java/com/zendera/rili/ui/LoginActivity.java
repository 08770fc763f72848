/*
 * Signs a user in with a phone number and an SMS verification code, or through third-party auth
 * flows: a SendAuth request through mWxApi, WkLogin, and UMShareAPI for SHARE_MEDIA.QQ and
 * SHARE_MEDIA.SINA. Clicks go through widgetClick, which checks the phone and then calls sendSMS
 * or login_Phone; these pass ConsultationManager a callback that handles the server reply.
 * Third-party results come back as EventBus events or UMAuthListener calls, and the
 * isStartThirdLogin flag gates them. The follow-up server calls share wxCallBack, which stores the
 * user, posts LoginSucessEvent and finishes. The mLoading dialog is shown before each request and
 * dismissed by whichever path ends it, and mVerCodeCountDown keeps the SMS button locked between
 * requests.
 */
package com.zendera.rili.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbebex.auth.openapi.WkLogin;
import com.google.gson.Gson;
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
import com.zendera.rili.event.BaseLoginSucessEvent;
import com.zendera.rili.event.LoginEvent;
import com.zendera.rili.event.LoginSucessEvent;
import com.zendera.rili.event.WkLoginEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.ui.base.BaseActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.DocUrlUtils;
import com.zendera.rili.utils.Tools;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import es.dmoral.toasty.Toasty;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class LoginActivity extends BaseActivity {
    @FindViewById(R.id.tv_help)
    private TextView mTv_question;
    @FindViewById(R.id.iv_del)
    ImageView mIv_delect_phone;
    @FindViewById(R.id.user_phone_number)
    private EditText mEt_phone;
    @FindViewById(R.id.tv_password)
    private TextView mTv_password_login;
    @FindViewById(R.id.iv_weixin)
    private View mLogin_view;
    @FindViewById(R.id.iv_wifi)
    private View mLogin_wifi_view;
    @FindViewById(R.id.iv_qq)
    private View mLogin_qq_view;
    @FindViewById(R.id.iv_sina)
    private View mLogin_sina_view;

    @FindViewById(R.id.et_identify)
    private EditText mEt_vercode;
    @FindViewById(R.id.btn_identify_request)
    private Button mBtn_send_sms;
    @FindViewById(R.id.top_left_view)
    private ImageView mIv_back;
    @FindViewById(R.id.user_next_step_btn)
    private Button mBtn_login;
    @FindViewById(R.id.a_login_identify_agreenment)
    private View mAgreeMent;
    @FindViewById(R.id.btn_identify_request)
    Button getmBtn_send_sms;
    /**
     * Created once in initView and reused by every request. Each request path shows it, and the
     * callback or the offline branch that ends that path dismisses it.
     */
    private Dialog mLoading;
    /**
     * At most one timer is kept. smsCallBaCK cancels the old timer before it starts a new one, and
     * onDestroy cancels whatever is left.
     */
    private CountDownTimer mVerCodeCountDown;
    /**
     * True only while a third-party flow is waiting for its result. The LoginEvent and
     * WkLoginEvent handlers do nothing while it is false, so events they did not start are
     * ignored. Every failure path and both wxCallBack methods reset it.
     */
    private boolean isStartThirdLogin;
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Puts the number in the "phone" extra. Only onNewIntent reads this extra; initView fills the
     * field from UserInfoManager instead.
     */
    public static void startActivity(Context context, String phone) {
        Intent intent = new Intent();
        intent.putExtra("phone", phone);
        intent.setClass(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.a_login_by_identify;
    }

    @Override
    public void initView(View view) {
        // Must run first, because the listener calls below use the injected views.
        InijectUtils.inject(this);
        mLogin_view.setOnClickListener(this);
        mBtn_login.setOnClickListener(this);
        mBtn_send_sms.setOnClickListener(this);
        mIv_back.setOnClickListener(this);
        mIv_delect_phone.setOnClickListener(this);
        mTv_password_login.setOnClickListener(this);
        mAgreeMent.setOnClickListener(this);
        mTv_question.setOnClickListener(this);
        mLogin_wifi_view.setOnClickListener(this);
        mLogin_qq_view.setOnClickListener(this);
        mLogin_sina_view.setOnClickListener(this);
        // Both watchers run checkLoginState on every edit, so the login button follows the
        // contents of the two fields as they change.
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
        // Setting the text fires the watcher above, so the button state is updated for the
        // pre-filled number. setSelection puts the cursor after the last digit.
        String phone = UserInfoManager.getInstance().getPhone();
        if (phone != null) {
            mEt_phone.setText(phone);
            mEt_phone.setSelection(mEt_phone.length());
        }

        mLoading = DialogManager.getInstance().getLoadingDialog(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {
        // Both fields are read before the switch for every click. Only the login case uses
        // vertCode_str.
        String phone = mEt_phone.getText().toString();
        String vertCode_str = mEt_vercode.getText().toString();
        switch (v.getId()) {
            case R.id.top_left_view:
                // 返回
                finish();
                break;
            case R.id.tv_lostsercet:
                //忘记密码
                ForgetPasswordActivity.startActivity(this);
                break;
            case R.id.tv_password:
                //密码登录
                LoginPasswordActivity.startActivity(this);
                break;

            // The empty check comes before the format check so that an empty field gets its own
            // message. The value 1 is passed to sendSMS as is_Login.
            case R.id.btn_identify_request:

                if (phone == null || "".equals(phone)) {
                    Toasty.normal(this, ZendeRaApplication.getInstance().getResources().getString(R.string.login_tip_error_5)).show();
                    return;
                }

                if (!Tools.isPhoneNO(phone)) {
                    Toasty.normal(this, ZendeRaApplication.getInstance().getResources().getString(R.string.login_tip_error_4)).show();
                    return;
                }
                sendSMS(phone, 1);

                break;

            // Only the phone is checked here. checkLoginState enables this button only when the
            // code field is not empty, so vertCode_str has at least one character.
            case R.id.user_next_step_btn:

                if (phone == null || "".equals(phone)) {
                    Toasty.normal(this, ZendeRaApplication.getInstance().getResources().getString(R.string.login_tip_error_2)).show();
                    return;
                }

                if (!Tools.isPhoneNO(phone)) {
                    Toasty.normal(this, ZendeRaApplication.getInstance().getResources().getString(R.string.login_tip_error_3)).show();
                    return;
                }
                // The keyboard is closed before the request so it does not sit over the loading
                // dialog.
                Tools.closeKeybord(mEt_phone, this);
                login_Phone(phone, vertCode_str);

                break;

            // isStartThirdLogin is not set here; wxLogin sets it after its own install check.
            case R.id.iv_weixin:
                if (Tools.isConnected(ZendeRaApplication.getInstance())) {
                    wxLogin();
                } else {
                    Tools.showNetWorkTip();
                }
                break;
            case R.id.iv_del:
                mEt_phone.setText("");
                break;
            case R.id.a_login_identify_agreenment:
                WebViewActivity.startActivity(this, "agreement", DocUrlUtils.buildDisclaimerUrl());
                break;
            case R.id.tv_help:
                FeedBackActivity.startActivity(this);
                break;
            // The flag is set before the flow starts so that the UMAuthListener result and the
            // later wxCallBack reply find it set.
            case R.id.iv_qq:
                if (Tools.isConnected(ZendeRaApplication.getInstance())) {
                    isStartThirdLogin = true;
                    loginOtherStyle(SHARE_MEDIA.QQ);
                } else {
                    Tools.showNetWorkTip();
                }
                break;

            case R.id.iv_sina:
                if (Tools.isConnected(ZendeRaApplication.getInstance())) {
                    isStartThirdLogin = true;
                    loginOtherStyle(SHARE_MEDIA.SINA);
                } else {
                    Tools.showNetWorkTip();
                }
                break;
            // WkLogin reports back through WkLoginEvent, which onMessageEvent(WkLoginEvent)
            // handles only because the flag was set just before.
            case R.id.iv_wifi:
                if (Tools.isConnected(ZendeRaApplication.getInstance())) {
                    isStartThirdLogin = true;
                    WkLogin.login(this);
                } else {
                    Tools.showNetWorkTip();
                }
                break;

        }
    }


    /**
     * Handles the phone-and-code login reply; an err of 0 means success. The loading dialog is
     * dismissed before the reply is checked, so it closes on every outcome.
     */
    private Ku6NetWorkCallBack<BaseEntity<UserInfoEntity>> regCallBaCK = new Ku6NetWorkCallBack<BaseEntity<UserInfoEntity>>() {


        @Override
        public void onSucess(Call<BaseEntity<UserInfoEntity>> call, final BaseEntity<UserInfoEntity> entity) {
            mLoading.dismiss();
            CustomLog.e("getPlatformInfo=" + entity.toString());
            if (entity != null && entity.getErr() == 0) {
                UserInfoManager.getInstance().setUserInfo(entity.getData());
                ConsultationManager.rechargeCoinLogin();

                // The two events are posted after 100 ms, and then the activity finishes. This
                // activity's own LoginSucessEvent subscriber also calls finish when it receives
                // the first event.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new LoginSucessEvent(true));
                        EventBus.getDefault().post(new BaseLoginSucessEvent(true));
                        LoginActivity.this.finish();
                    }
                }, 100);
            } else if (entity.getMsg() != null) {
                Toasty.normal(LoginActivity.this, entity.getMsg()).show();
            }
        }

        @Override
        public void onFail(Call<BaseEntity<UserInfoEntity>> call, Object reason) {
            mLoading.dismiss();
            CustomLog.e("getPlatformInfo=" + reason);
            Toasty.normal(LoginActivity.this, "网络不给力，请稍候再试").show();
        }
    };


    /**
     * Handles the reply to a verification-code request. On success it starts the countdown that
     * keeps the SMS button disabled.
     */
    private Ku6NetWorkCallBack<BaseEntity<VercodeEntity>> smsCallBaCK = new Ku6NetWorkCallBack<BaseEntity<VercodeEntity>>() {


        @Override
        public void onSucess(Call<BaseEntity<VercodeEntity>> call, BaseEntity<VercodeEntity> entity) {
            mLoading.dismiss();
            if (entity != null && entity.getErr() == 0) {
                // The running timer is cancelled first, so two timers never write to the same
                // button.
                if(mVerCodeCountDown!=null){
                    mVerCodeCountDown.cancel();
                    mVerCodeCountDown = null;
                }
                // The default is 60 seconds, and the server's retry_count_down replaces it unless
                // that value is 0. For example, a count of 45 gives a 45000 ms timer with 1000 ms
                // ticks, while a count of 0 keeps 60000 ms.
                long time_total = 60L;
                VercodeEntity vercodeEntity = entity.getData();
                if(vercodeEntity!=null){
                    int count = vercodeEntity.getRetry_count_down();
                    time_total = count==0? 60L:count;
                }
                CustomLog.e("getPlatformInfo=" + entity.getData());
                mVerCodeCountDown = new CountDownTimer(time_total*1000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        CustomLog.e("getPlatformInfo=" + millisUntilFinished);
                        // The milliseconds left are truncated to whole seconds. For example,
                        // 59400 shows "重新获取(59)".
                        long time = millisUntilFinished / 1000;
                        String tipStr = String.format("重新获取(%s)", time + "");
                        mBtn_send_sms.setText(tipStr);
                        mBtn_send_sms.setTextColor(getResources().getColor(R.color.color_d8dadf));
                        mBtn_send_sms.setBackgroundResource(R.drawable.bg_round_gray_identify);
                        mBtn_send_sms.setEnabled(false);
                    }

                    @Override
                    public void onFinish() {
                        // When the time runs out, the label, the red colour and the background
                        // come back, and the button is enabled so a new code can be asked for.
                        mBtn_send_sms.setText("获取验证码");
                        mBtn_send_sms.setTextColor(Color.parseColor("#ffff543c"));
                        mBtn_send_sms.setBackgroundResource(R.drawable.bg_round_red_identify);
                        mBtn_send_sms.setEnabled(true);

                    }
                };

                mVerCodeCountDown.start();

            } else if (entity.getMsg() != null) {
                Toasty.normal(LoginActivity.this, entity.getMsg()).show();
            }
        }

        @Override
        public void onFail(Call<BaseEntity<VercodeEntity>> call, Object reason) {
            mLoading.dismiss();
            Toasty.normal(LoginActivity.this, "网络不给力，请稍候再试").show();
            CustomLog.e("getPlatformInfo=" + reason);
        }
    };

    /**
     * The dialog is shown before the network check. When offline it is dismissed here; otherwise
     * regCallBaCK dismisses it.
     */
    public void login_Phone(String phone, String vercode) {
        mLoading.show();
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            ConsultationManager.loginPhone(phone, vercode, regCallBaCK);
        } else {
            mLoading.dismiss();
            Toasty.normal(LoginActivity.this, "网络不给力，请稍候再试").show();
        }
    }

    /**
     * is_Login is sent as a string, so 1 becomes "1". smsCallBaCK dismisses the dialog when
     * online.
     */
    public void sendSMS(String phone, int is_Login) {
        mLoading.show();
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            ConsultationManager.sendSMS(phone, is_Login + "", smsCallBaCK);
        } else {
            mLoading.dismiss();
            Toasty.normal(LoginActivity.this, "网络不给力，请稍候再试").show();
        }
    }

    /**
     * Shows a tip and returns when mWxApi reports that the client app is not installed and the
     * activity is not finishing.
     */
    public void wxLogin() {
        boolean isWXAppInstalled = ZendeRaApplication.mWxApi.isWXAppInstalled();
        if (!isWXAppInstalled && !isFinishing()) {
            Toasty.normal(LoginActivity.this, ZendeRaApplication.getInstance().getResources().getString(R.string.login_tip_error_6)).show();
            return;
        }
        // The dialog stays up after sendReq. It is closed later by the LoginEvent failure branch,
        // by weixinLogin when offline, or by wxCallBack.
        isStartThirdLogin = true;
        mLoading.show();
        final  SendAuth.Req req = new SendAuth.Req();
        // Fixed scope and state strings sent with the auth request.
        req.scope = "snsapi_userinfo";
        req.state = "zendera_wx_login";
         ZendeRaApplication.mWxApi.sendReq(req);
    }

    /**
     * Shared by the code exchanges for all four third-party flows. On both outcomes it clears
     * isStartThirdLogin first and dismisses the dialog only while the activity is not finishing.
     */
    private Ku6NetWorkCallBack<BaseEntity<UserInfoEntity>> wxCallBack = new Ku6NetWorkCallBack<BaseEntity<UserInfoEntity>>() {


        @Override
        public void onSucess(Call<BaseEntity<UserInfoEntity>> call, BaseEntity<UserInfoEntity> entity) {
            isStartThirdLogin = false;
            if(mLoading!=null && !isFinishing()){
                mLoading.dismiss();
            }
            // A null entity only clears the flag and closes the dialog; no message is shown.
            if (entity != null) {
                CustomLog.e("getPlatformInfo=" + entity);
                if (entity.getErr() == 0) {
                    // The order on success is: store the user, post LoginSucessEvent, call
                    // rechargeCoinLogin, show the success tip, then finish.
                    UserInfoManager.getInstance().setUserInfo(entity.getData());
                    EventBus.getDefault().post(new LoginSucessEvent(true));
                    ConsultationManager.rechargeCoinLogin();
                    Tools.showLoginSucess();
                    LoginActivity.this.finish();
                } else if (entity.getMsg() != null) {
                    Toasty.normal(LoginActivity.this, entity.getMsg()).show();
                }
            }


        }

        @Override
        public void onFail(Call<BaseEntity<UserInfoEntity>> call, Object reason) {
            isStartThirdLogin = false;
            if(mLoading!=null && !isFinishing()){
                mLoading.dismiss();
            }

            Toasty.normal(LoginActivity.this, "网络不给力，请稍候再试").show();


        }
    };

    /**
     * The loading dialog shown in wxLogin is still up at this point. wxCallBack dismisses it, or
     * this method does when offline.
     */
    public void weixinLogin(String code) {
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            ConsultationManager.loginWX(code, wxCallBack);
        } else {
            mLoading.dismiss();
            isStartThirdLogin = false;
            Toasty.normal(LoginActivity.this, "网络不给力，请稍候再试").show();
        }
    }

    //微信登陆返回结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent event) {
        // Events are delivered on the main thread, and they are acted on only while a third-party
        // flow started here is pending.
        if (isStartThirdLogin) {
            CustomLog.e("getPlatformInfo=" + event.toString());
            if (event.isAuthSucess()) {
                String code = event.getLoginCode();
                if (code != null) {
                    weixinLogin(code);
                }
            } else {
                Toasty.normal(LoginActivity.this, event.getMsg()).show();
                mLoading.dismiss();
                isStartThirdLogin = false;
            }
        }

    }

    //登陆成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginSucessEvent event) {
        // Finishes on any posted LoginSucessEvent with isLogin true, including the ones this
        // activity posts itself. An event with isLogin false leaves the screen open.
        if (event != null && event.isLogin()) {
            finish();
        }
    }

    /**
     * Checks length only, not format. For example, a phone of eleven digits with an empty code
     * gives a gray, disabled button; typing one code digit makes it red and enabled.
     */
    public void checkLoginState() {
        if (mEt_vercode.length() > 0 && mEt_phone.length() > 0) {
            mBtn_login.setEnabled(true);
            mBtn_login.setBackgroundResource(R.drawable.bg_next_step_red);
        } else {
            mBtn_login.setBackgroundResource(R.drawable.bg_next_step_gray);
            mBtn_login.setEnabled(false);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration follows super.onCreate and pairs with the unregister in onDestroy. Without
        // it, none of the @Subscribe methods receive events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops onTick and onFinish from touching the button after the activity is
        // destroyed.
        if(mVerCodeCountDown!=null){
            mVerCodeCountDown.cancel();
            mVerCodeCountDown = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String phone = intent.getStringExtra("phone");

            // When the activity is reused and gets a new intent, the field takes the "phone"
            // extra. The null check covers views that have not been injected yet.
            if (mEt_phone != null) {
                mEt_phone.setText(phone);
                mEt_phone.setSelection(mEt_phone.length());
            }
        }
    }

    //WiFi登录返回结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WkLoginEvent event) {
        CustomLog.e("是否");
        // Same gate as the LoginEvent handler. On failure only the flag is cleared and a toast is
        // shown, because no dialog was opened for this flow.
        if (isStartThirdLogin && event != null) {
            if (event.isSucess) {
                loginWifi(event.mAuthCode);
            } else {
                isStartThirdLogin = false;
                Toasty.normal(LoginActivity.this, "登录失败").show();
            }
        }
    }

    /**
     * The dialog is shown only on the online branch, and wxCallBack dismisses it. When offline,
     * only the flag is reset.
     */
    public void loginWifi(String code) {
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            mLoading.show();
            ConsultationManager.loginWifi(code, wxCallBack);
        } else {
            isStartThirdLogin = false;
            Tools.showNetWorkTip();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded to UMShareAPI so that the UMAuthListener passed in
        // loginOtherStyle receives the outcome of the platform's auth screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    public void loginOtherStyle(SHARE_MEDIA media) {
        try {
            // isNeedAuthOnGetUserInfo(true) makes getPlatformInfo run authorization before it
            // fetches the profile. Any exception while setting up the request is caught and
            // dropped, and isStartThirdLogin is left as the caller set it.
            UMShareConfig config = new UMShareConfig();
            config.isNeedAuthOnGetUserInfo(true);
            UMShareAPI.get(this).setShareConfig(config);
            UMShareAPI.get(this).getPlatformInfo(this, media, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                    CustomLog.e("qq授权 1= ");
                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> data) {

                    // For SHARE_MEDIA.QQ the whole result map is sent as one JSON string. For
                    // SHARE_MEDIA.SINA four keys are read out. Any other media is ignored.
                    if (share_media == SHARE_MEDIA.QQ) {
                        Gson gson = new Gson();
                        CustomLog.e("qq授权 2= " + gson.toJson(data));
                        loginQQ(gson.toJson(data));
                    } else if (share_media == SHARE_MEDIA.SINA) {
                        String imageUlr = data.get("iconurl");
                        String gender = data.get("gender");
                        String name = data.get("screen_name");
                        String uid = data.get("uid");
                        // loginSina takes (icon, gender, name, uid) and passes them to
                        // ConsultationManager.loginSina in the order icon, name, gender, uid.
                        loginSina(imageUlr, gender, name, uid);
                    }

                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    CustomLog.e("qq授权 3= " + throwable.toString());
                    Toasty.normal(ZendeRaApplication.getInstance(), "登录失败").show();
                    isStartThirdLogin = false;
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                    CustomLog.e("qq授权 4= ");
                    Toasty.normal(ZendeRaApplication.getInstance(), "登录失败").show();
                    isStartThirdLogin = false;
                }

            });
        } catch (Exception e) {
        }
    }

    /**
     * The data argument is the JSON built in onComplete, and wxCallBack handles the reply.
     */
    public void loginQQ(String data) {
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            mLoading.show();
            ConsultationManager.loginQQ(data, wxCallBack);
        } else {
            isStartThirdLogin = false;
            Tools.showNetWorkTip();
        }

    }

    /**
     * When offline, the flag is cleared so that a later third-party attempt is not mixed up with
     * this one.
     */
    public void loginSina(String icon, String gender, String name, String uid) {
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            mLoading.show();
            ConsultationManager.loginSina(icon, name, gender, uid, wxCallBack);
        } else {
            isStartThirdLogin = false;
            Tools.showNetWorkTip();
        }

    }

}
