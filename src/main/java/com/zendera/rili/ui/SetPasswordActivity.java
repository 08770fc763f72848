/*
 * Lets the user type a new password twice and submit it along with the phone number and
 * verification code handed over by the launching intent. initView reads those two extras, injects
 * the views, registers every click target and adds text watchers that keep the confirm button's
 * enabled state in step with both fields. On confirm, widgetClick checks that the two entries
 * match and are at least six characters, then setPassword shows the loading dialog and calls
 * ConsultationManager. On success the callback stores the returned user info, posts a
 * ChangePasswordEvent on the default EventBus and closes the screen.
 */
package com.zendera.rili.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.event.ChangePasswordEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.ui.base.BaseActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;

import es.dmoral.toasty.Toasty;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * 类描述：设置密码界面
 */
public class SetPasswordActivity extends BaseActivity {

    //返回
    @FindViewById(R.id.top_left_view)
    private ImageView mIv_back;
    //密码
    @FindViewById(R.id.et_user_secret)
    private EditText mEt_user_secret;
    //确认密码
    @FindViewById(R.id.et_user_again_secret)
    private EditText mEt_user_again_secret;
    //删除按钮
    @FindViewById(R.id.iv_del)
    ImageView mIv_iv_del;
    @FindViewById(R.id.iv_again_del)
    ImageView mIv_iv_again_del;
    //密码显隐文字
    @FindViewById(R.id.iv_state_secret)
    ImageView mIv_state_secret;
    @FindViewById(R.id.iv_state_again_secret)
    ImageView mIv_state_again_secret;
    //确认按钮
    @FindViewById(R.id.user_next_step_btn)
    private Button mBtn_login;

    //loading
    private Dialog mLoading;

    //验证码
    private String mVerCode;
    //手机号
    private String mPhone;
    //密码是否隐藏
    private boolean isHidePassword = true;
    private boolean isHideAgainPassword = true;

    /**
     * The extra keys "phone" and "verCode" must match the ones read back in initView.
     */
    public static void startActivity(Context context, String phone, String verCode) {
        Intent intent = new Intent();
        intent.putExtra("phone", phone);
        intent.putExtra("verCode", verCode);
        intent.setClass(context, SetPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        return R.layout.a_login_set_secret;
    }

    @Override
    public void initView(View view) {
        // getStringExtra returns null for a missing extra, so starting this screen without
        // startActivity passes nulls on to setPassword.
        mPhone = getIntent().getStringExtra("phone");
        mVerCode = getIntent().getStringExtra("verCode");

        //注入事件
        InijectUtils.inject(this);
        // Listeners are attached only after the inject call above, which fills the annotated view
        // fields.
        mBtn_login.setOnClickListener(this);
        //重置按钮的文字
        mBtn_login.setText("确认修改");
        mIv_back.setOnClickListener(this);
        //显示密码
        mIv_state_secret.setOnClickListener(this);
        //删除
        mIv_iv_del.setOnClickListener(this);
        mIv_iv_again_del.setOnClickListener(this);
        mIv_state_again_secret.setOnClickListener(this);

        // Both watchers call checkLoginState on every edit, so the button follows the current
        // contents of both fields.
        mEt_user_secret.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkLoginState();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mEt_user_again_secret.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkLoginState();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // One loading dialog is created here and shared by setPassword and both callback methods.
        mLoading = DialogManager.getInstance().getLoadingDialog(this);
    }


    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            // Clearing either field leaves the confirm button disabled, because checkLoginState
            // needs both fields non-empty.
            case R.id.iv_del:
                //删除密码
                mEt_user_secret.setText("");
                checkLoginState();
                break;
            case R.id.iv_again_del:
                mEt_user_again_secret.setText("");
                checkLoginState();
                break;
            case R.id.iv_state_secret:
                //修改密码是否显示显示状态
                checkPasswordState();
                break;
            case R.id.iv_state_again_secret:
                checkAgainPasswordState();
                break;
            case R.id.top_left_view:
                finish();
                break;
            // Checks run in this order: an empty field does nothing, a mismatch shows error 7, and
            // a match shorter than six characters shows error 1. For example, "abcdef" against
            // "abcdeg" gives error 7, and "abc12" twice gives error 1.
            case R.id.user_next_step_btn:
                //校验两次输入的密码后提交
                String password = mEt_user_secret.getText().toString();
                String againPassword = mEt_user_again_secret.getText().toString();

                if (password != null && !"".equals(password)) {
                    if (againPassword != null && !"".equals(againPassword)) {

                        if (password.equals(againPassword)) {
                            if (password.length() >= 6) {
                                // The two fields are equal at this point, so the first field's
                                // text is the one sent.
                                setPassword(mPhone, mVerCode, password);
                            } else {
                                Toasty.normal(this, ZendeRaApplication.getInstance().getResources().getString(R.string.login_tip_error_1)).show();
                            }
                        } else {
                            Toasty.normal(this, ZendeRaApplication.getInstance().getResources().getString(R.string.login_tip_error_7)).show();
                        }
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * 设置密码
     */
    public void setPassword(String phone, String verCode, String againPassword) {
        // The dialog is shown before the connectivity check, so the offline branch and both
        // callback methods each have to dismiss it.
        mLoading.show();
        //判断网络是否连接
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            ConsultationManager.setPassword(phone, verCode, againPassword, setPasswordCallBack);
        } else {
            mLoading.dismiss();
            Toasty.normal(this, "网络不给力，请稍候再试").show();
        }
    }

    /**
     * 确认按钮是否可以点击
     */
    public void checkLoginState() {

        // length() counts characters, so a single space counts as input and enables the button.
        if (mEt_user_secret.length() > 0 && mEt_user_again_secret.length() > 0) {
            mBtn_login.setEnabled(true);
            mBtn_login.setBackgroundResource(R.drawable.bg_next_step_red);
        } else {
            mBtn_login.setBackgroundResource(R.drawable.bg_next_step_gray);
            mBtn_login.setEnabled(false);
        }
    }

    /**
     * 控制显示或隐藏密码选项
     */
    public void checkPasswordState() {
        // isHidePassword starts true, so the first tap reveals the text and swaps in the second
        // icon. TYPE_CLASS_TEXT is combined with each variation because a variation flag has no
        // effect without an input class.
        if (isHidePassword) {
            isHidePassword = false;
            mIv_state_secret.setImageResource(R.drawable.a_login_button_password2);
            mEt_user_secret.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else {
            isHidePassword = true;
            mIv_state_secret.setImageResource(R.drawable.a_login_button_password);
            mEt_user_secret.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
    }

    /**
     * Works like checkPasswordState but uses its own flag, so the two fields toggle independently.
     */
    public void checkAgainPasswordState() {
        if (isHideAgainPassword) {
            isHideAgainPassword = false;
            mIv_state_again_secret.setImageResource(R.drawable.a_login_button_password2);
            mEt_user_again_secret.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else {
            isHideAgainPassword = true;
            mIv_state_again_secret.setImageResource(R.drawable.a_login_button_password);
            mEt_user_again_secret.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
    }

    /**
     * 设置密码callBack
     */
    private Ku6NetWorkCallBack<BaseEntity<UserInfoEntity>> setPasswordCallBack = new Ku6NetWorkCallBack<BaseEntity<UserInfoEntity>>() {

        // Only err == 0 counts as success. In that case the stored user info is replaced and other
        // subscribers are notified through ChangePasswordEvent before the screen finishes. Any
        // other err shows the server message, if there is one.
        @Override
        public void onSucess(Call<BaseEntity<UserInfoEntity>> call, BaseEntity<UserInfoEntity> userInfoEntity) {

            mLoading.dismiss();
            CustomLog.e("getPlatformInfo=" + userInfoEntity.toString());
            if (userInfoEntity != null && userInfoEntity.getErr() == 0) {
                UserInfoEntity data = userInfoEntity.getData();
                //保存user信息
                UserInfoManager.getInstance().setUserInfo(data);
                EventBus.getDefault().post(new ChangePasswordEvent());

                //关闭页面
                finish();
            } else {
                if (userInfoEntity.getMsg() != null) {
                    Toasty.normal(SetPasswordActivity.this, userInfoEntity.getMsg()).show();
                }
            }
        }

        // On a transport failure the dialog is dismissed, the failure object is logged and a
        // generic network toast is shown.
        @Override
        public void onFail(Call<BaseEntity<UserInfoEntity>> call, Object o) {

            mLoading.dismiss();
            CustomLog.e("getPlatformInfo=" + o);
            Toasty.normal(SetPasswordActivity.this, "网络不给力，请稍候再试").show();
        }
    };

    @Override
    public void doBusiness(Context mContext) {

    }

}
