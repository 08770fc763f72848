/*
 * Lets the user sign in with a phone number and password, or through WeChat, QQ, Sina Weibo or the
 * WkLogin SDK, and closes itself once a sign-in succeeds. Clicks go through widgetClick, which
 * checks connectivity and starts the chosen flow. Third-party flows get their code or profile back
 * either as EventBus events (LoginEvent, WkLoginEvent) or as a share-SDK callback, then call a
 * ConsultationManager method with a shared callback. On success that callback stores the user in
 * UserInfoManager and posts LoginSucessEvent. The loading dialog mLoading is shown when a request
 * starts and dismissed by the callbacks.
 */
package com.zendera.rili.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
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

public class LoginPasswordActivity extends BaseActivity {


    @FindViewById(R.id.iv_weixin)
    private View mLogin_view;

    @FindViewById(R.id.iv_wifi)
    private View mLogin_wifi_view;

    @FindViewById(R.id.iv_qq)
    private View mLogin_qq_view;

    @FindViewById(R.id.iv_sina)
    private View mLogin_sina_view;

    @FindViewById(R.id.top_left_view)
    private ImageView mIv_back; // 返回

    @FindViewById(R.id.user_phone_number)
    private EditText mEt_phone; // 手机号

    @FindViewById(R.id.et_user_secret)
    private EditText mEt_password; // 密码

    @FindViewById(R.id.a_login_identify_agreenment)
    private View mAgreeMent; // 用户协议

    @FindViewById(R.id.user_next_step_btn)
    private Button mBtn_login; // 登录按钮

    @FindViewById(R.id.iv_del)
    ImageView mIv_delect_phone; // 删除手机号

    @FindViewById(R.id.tv_identify)
    private TextView mTv_identify; // 验证码登录

    @FindViewById(R.id.tv_lostsercet)
    private TextView mTv_loastSercet; // 忘记密码

    @FindViewById(R.id.tv_help)
    private TextView mTv_question; // 常见问题

    @FindViewById(R.id.iv_state_secret)
    ImageView mIv_state_secret; //密码是否可见 状态


    private Dialog mLoading;

    /**
     * Set to true when a WeChat auth request is sent, and cleared again on each WeChat or
     * shared-callback failure path.
     */
    private boolean isStartThirdLogin;

    /**
     * Counts down on each password login the server rejects: with 3, the third rejection reaches 0
     * and shows the login-help dialog. Every later rejection shows it again, because the test is
     * <= 0 and the count is never reset.
     */
    private int DEFAULT_ERROR_COUNT = 3; // 登录失败3次后 弹出登录提示框

    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LoginPasswordActivity.class);
        context.startActivity(intent);

    }

    //唤起微信登陆
    public void wxLogin() {
        // Without WeChat installed the auth request cannot be delivered, so a toast is shown and
        // no loading dialog is left open.
        if (!ZendeRaApplication.mWxApi.isWXAppInstalled() && !isFinishing()) {
            Toasty.normal(this, ZendeRaApplication.getInstance().getResources().getString(R.string.login_tip_error_6)).show();
            return;
        }
        isStartThirdLogin = true;
        // The dialog stays up across the round trip to WeChat and is dismissed later by
        // onMessageEvent(LoginEvent) or by wxCallBack.
        mLoading.show();
        SendAuth.Req req = new SendAuth.Req();
        // "snsapi_userinfo" is the WeChat OAuth scope that asks for the user's profile; state is
        // sent back with the auth response.
        req.scope = "snsapi_userinfo";
        req.state = "zendera_wx_login";
        ZendeRaApplication.mWxApi.sendReq(req);
    }

    /**
     * Callback for password login only; unlike wxCallBack it counts failures and, on success,
     * posts two events after a short delay.
     */
    private Ku6NetWorkCallBack<BaseEntity<UserInfoEntity>> regCallBaCK = new Ku6NetWorkCallBack<BaseEntity<UserInfoEntity>>() {

        @Override
        public void onSucess(Call<BaseEntity<UserInfoEntity>> call, BaseEntity<UserInfoEntity> response) {
            mLoading.dismiss();
            CustomLog.e("getPlatformInfo=" + response.toString());
            // The server reports success as err == 0; any other value counts as a failed attempt
            // below.
            if (response != null && response.getErr() == 0) {
                UserInfoManager.getInstance().setUserInfo(response.getData());
                // Called after the user info is stored, so it runs for the account that just
                // signed in.
                ConsultationManager.rechargeCoinLogin();
                // Events are posted and the screen finished 100 ms later, on the main-thread
                // Handler. This screen's own LoginSucessEvent subscriber also receives the event
                // and calls finish.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new LoginSucessEvent(true));
                        EventBus.getDefault().post(new BaseLoginSucessEvent(true));
                        finish();
                    }
                }, 100);
            } else {
                DEFAULT_ERROR_COUNT--;
                if (DEFAULT_ERROR_COUNT <= 0) {
                    // Tapping the dialog's button opens LoginActivity with the phone number typed
                    // so far and closes this screen.
                    DialogManager.getInstance().getLoginDialog(LoginPasswordActivity.this,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    LoginActivity.startActivity(LoginPasswordActivity.this, mEt_phone.getText().toString());
                                    finish();
                                }
                            }).show();

                }
                // The server message is shown on every failure, whether or not the dialog
                // appeared.
                if (response.getMsg() != null) {
                    Toasty.normal(LoginPasswordActivity.this, response.getMsg()).show();
                }
            }
        }

        @Override
        public void onFail(Call<BaseEntity<UserInfoEntity>> call, Object errorMsg) {
            mLoading.dismiss();
            CustomLog.e("getPlatformInfo=" + errorMsg);
            Toasty.normal(LoginPasswordActivity.this, "网络不给力，请稍候再试").show();

        }
    };

    /**
     * Shared by the WeChat, WkLogin, QQ and Sina flows: on success it stores the user, posts
     * LoginSucessEvent and finishes at once. A rejection only shows the server message and does
     * not touch DEFAULT_ERROR_COUNT.
     */
    private Ku6NetWorkCallBack<BaseEntity<UserInfoEntity>> wxCallBack = new Ku6NetWorkCallBack<BaseEntity<UserInfoEntity>>() {

        @Override
        public void onSucess(Call<BaseEntity<UserInfoEntity>> call, BaseEntity<UserInfoEntity> response) {
            mLoading.dismiss();
            if (response != null) {
                CustomLog.e("getPlatformInfo=" + response);
                if (response.getErr() == 0) {
                    UserInfoManager.getInstance().setUserInfo(response.getData());
                    EventBus.getDefault().post(new LoginSucessEvent(true));
                    ConsultationManager.rechargeCoinLogin();
                    Tools.showLoginSucess();
                    finish();
                } else {
                    if (response.getMsg() != null) {
                        Toasty.normal(LoginPasswordActivity.this, response.getMsg()).show();
                    }
                }
            }
        }

        @Override
        public void onFail(Call<BaseEntity<UserInfoEntity>> call, Object errorMsg) {
            mLoading.dismiss();
            isStartThirdLogin = false;
            Toasty.normal(LoginPasswordActivity.this, "网络不给力，请稍候再试").show();
        }
    };

    @Override
    public int bindLayout() {
        return R.layout.a_login_by_accout;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        // Must run first: it fills the @FindViewById fields, which are null until then, and every
        // line below uses them.
        InijectUtils.inject(this);
        mLogin_view.setOnClickListener(this);
        mBtn_login.setOnClickListener(this);
        mIv_back.setOnClickListener(this);
        mIv_delect_phone.setOnClickListener(this);
        mTv_loastSercet.setOnClickListener(this);
        mTv_identify.setOnClickListener(this);
        mAgreeMent.setOnClickListener(this);
        mIv_state_secret.setOnClickListener(this);
        mLogin_wifi_view.setOnClickListener(this);

        mTv_question.setOnClickListener(this);

        mLogin_wifi_view.setOnClickListener(this);

        mLogin_qq_view.setOnClickListener(this);
        mLogin_sina_view.setOnClickListener(this);

        // Both fields re-run checkLoginState on each edit, so the login button is enabled only
        // while both are non-empty.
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


        mEt_password.addTextChangedListener(new TextWatcher() {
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

        // Pre-fills the last known phone number and puts the cursor at its end so the user can
        // keep typing.
        String phone = UserInfoManager.getInstance().getPhone();
        if (phone != null) {
            mEt_phone.setText(phone);
            mEt_phone.setSelection(mEt_phone.length());
        }


        // Created here, so any path that calls mLoading assumes initView has already run.
        mLoading = DialogManager.getInstance().getLoadingDialog(LoginPasswordActivity.this);

    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    public void widgetClick(View v) {
        // Both fields are read on every click, even for buttons that do not use them.
        final String phone = mEt_phone.getText().toString();
        final String password = mEt_password.getText().toString();

        switch (v.getId()) {

            case R.id.a_login_identify_agreenment://用户协议
                WebViewActivity.startActivity(this, "agreement", DocUrlUtils.buildDisclaimerUrl());
                break;

            case R.id.top_left_view: // 返回
                finish();
                break;


            case R.id.user_next_step_btn:
                // Empty phone shows one error and an invalid number shows another. The password is
                // not checked here, only by the button's enabled state.
                if (phone == null || "".equals(phone)) {
                    Toasty.normal(this, ZendeRaApplication.getInstance().getResources().getString(R.string.login_tip_error_2)).show();
                } else {
                    if (Tools.isPhoneNO(phone)) {
                        login_Password(phone, password);
                    } else {
                        Toasty.normal(this, ZendeRaApplication.getInstance().getResources().getString(R.string.login_tip_error_3)).show();
                    }
                }

                break;


            case R.id.iv_del:
                mEt_phone.setText("");
                break;

            // Each third-party button checks connectivity first and shows the network tip instead
            // of starting the flow when offline.
            case R.id.iv_weixin: //微信登陆
                if (Tools.isConnected(ZendeRaApplication.getInstance())) {
                    wxLogin();
                } else {
                    Tools.showNetWorkTip();
                }

                break;


            case R.id.tv_lostsercet: // 忘记密码
                ForgetPasswordActivity.startActivity(this);
                break;

            // Closes this screen rather than opening another one, returning to whichever screen
            // started it.
            case R.id.tv_identify: // 验证码登录
                finish();
                break;

            case R.id.tv_help: // 常见问题
                FeedBackActivity.startActivity(this);
                break;


            case R.id.iv_state_secret:
                checkPasswordState();
                break;

            case R.id.iv_qq:
                if (Tools.isConnected(ZendeRaApplication.getInstance())) {
                    loginOtherStyle(SHARE_MEDIA.QQ);
                } else {
                    Tools.showNetWorkTip();
                }
                break;
            case R.id.iv_sina:
                if (Tools.isConnected(ZendeRaApplication.getInstance())) {
                    loginOtherStyle(SHARE_MEDIA.SINA);
                } else {
                    Tools.showNetWorkTip();
                }

                break;
            case R.id.iv_wifi:
                if (Tools.isConnected(ZendeRaApplication.getInstance())) {
                    // The result comes back as a WkLoginEvent, handled in
                    // onMessageEvent(WkLoginEvent).
                    WkLogin.login(this);
                } else {
                    Tools.showNetWorkTip();
                }
                break;
        }
    }


    //密码登录
    public void login_Password(final String phone, String password) {
        // The dialog is shown before the connectivity check, so the offline branch has to dismiss
        // it again.
        mLoading.show();
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            ConsultationManager.loginPassword(phone, password, regCallBaCK);
        } else {
            mLoading.dismiss();
            Toasty.normal(this, "网络不给力，请稍候再试").show();
        }
    }

    //微信登陆
    public void weixinLogin(String code) {
        // No show() here, because wxLogin already opened the dialog before leaving for WeChat.
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            ConsultationManager.loginWX(code, wxCallBack);
        } else {
            mLoading.dismiss();
            isStartThirdLogin = false;
            Toasty.normal(this, "网络不给力，请稍候再试").show();
        }
    }


    //微信授权 返回消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent event) {
        if (event.isAuthSucess()) {
            String loginCode = event.getLoginCode();
            if (loginCode != null) {
                weixinLogin(loginCode);
            }
        } else {
            Toasty.normal(this, event.getMsg()).show();
            mLoading.dismiss();
            isStartThirdLogin = false;
        }
    }

    /**
     * 登录成功回调
     *
     * @param sucessEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginSucessEvent sucessEvent) {
        if (sucessEvent != null && sucessEvent.isLogin()) {
            finish();
        }
    }

    /**
     * Turns the login button red and enabled only when both fields have text; otherwise grey and
     * disabled.
     */
    public void checkLoginState() {
        if (mEt_password.length() > 0 && mEt_phone.length() > 0) {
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
        // Registration is needed for the @Subscribe methods to get LoginEvent, LoginSucessEvent
        // and WkLoginEvent; onDestroy unregisters it to match.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * True means the password is masked, matching the field's starting state; each call to
     * checkPasswordState flips it.
     */
    private boolean isHidePassword = true;

    public void checkPasswordState() {
        if (isHidePassword) {
            isHidePassword = false;
            mIv_state_secret.setImageResource(R.drawable.a_login_button_password2);
            // Setting the input type swaps between plain visible text and the masked password
            // variation, with a matching icon.
            mEt_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            isHidePassword = true;
            mIv_state_secret.setImageResource(R.drawable.a_login_button_password);
            mEt_password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WkLoginEvent event) {
        if (event != null) {
            if (event.isSucess) {
                loginWifi(event.mAuthCode);
            } else {
                Tools.showLoginFail();
            }
        }
    }

    /**
     * 网络登陆
     */
    public void loginWifi(String authCode) {

        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            // The dialog is shown only once connectivity is confirmed, so the offline path has
            // nothing to dismiss.
            mLoading.show();
            ConsultationManager.loginWifi(authCode, wxCallBack);
        } else {
            Tools.showNetWorkTip();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the UMeng SDK, which needs it to deliver QQ and Sina auth results
        // to the listener in loginOtherStyle.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 第三方登陆  qq 微博 友盟
     */
    public void loginOtherStyle(SHARE_MEDIA style) {
        try {
            UMShareConfig config = new UMShareConfig();
            // Asks the SDK to run authorization before fetching profile info, so getPlatformInfo
            // first shows the platform's sign-in.
            config.isNeedAuthOnGetUserInfo(true);
            UMShareAPI.get(this).setShareConfig(config);
            UMShareAPI.get(this).getPlatformInfo(this, style, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                    CustomLog.e("qq授权 1= ");
                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    // For QQ the whole profile map is serialized to JSON and sent to the server as
                    // the token argument.
                    if (share_media == SHARE_MEDIA.QQ) {
                        Gson gson = new Gson();
                        CustomLog.e("qq授权 2= " + gson.toJson(map));
                        loginQQ(gson.toJson(map));

                    } else if (share_media == SHARE_MEDIA.SINA) {
                        /**
                         * uid
                         * gender
                         * iconurl
                         * screen_name
                         */
                        String headUrl = map.get("iconurl");
                        String sex = map.get("gender");
                        String nickname = map.get("screen_name");
                        String token = map.get("uid");
                        loginSina(headUrl, sex, nickname, token);
                    }
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    CustomLog.e("qq授权 3= " + throwable.toString());
                    // Errors and cancels both show the same login-failed tip, and no loading
                    // dialog has been opened yet on these paths.
                    Tools.showLoginFail();
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                    CustomLog.e("qq授权 4= ");
                    Tools.showLoginFail();
                }
            });

        } catch (Exception e) {
        }

    }

    /**
     * token is the JSON text of the QQ profile map built in loginOtherStyle, not a bare token.
     */
    public void loginQQ(String token) {
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            mLoading.show();
            ConsultationManager.loginQQ(token, wxCallBack);
        } else {
            Tools.showNetWorkTip();
        }
    }

    public void loginSina(String url, String sex, String nickname, String token) {
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            mLoading.show();
            // The manager takes nickname before sex, so the arguments are reordered here compared
            // with this method's own parameters.
            ConsultationManager.loginSina(url, nickname, sex, token, wxCallBack);
        } else {
            Tools.showNetWorkTip();
        }
    }
}
