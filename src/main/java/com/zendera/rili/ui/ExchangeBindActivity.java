/*
 * Shows either the account already bound for exchange payouts or a form for an account and a real
 * name to bind one. Which view appears depends on whether the launch intent carries a non-empty
 * account under BIND_STATUS. isHasBind tracks which panel is shown. In bound mode the button
 * switches to the empty form; in unbound mode it shows the loading dialog and calls bind. bind
 * checks the inputs and sends them, with the logged-in user's id, through ConsultationManager. A
 * success response posts a BindAccountEvent and closes the page; every other outcome dismisses the
 * loading dialog.
 */
package com.zendera.rili.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.ExchangeInfoEntity;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.event.BindAccountEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.ui.base.BaseActivity;

import es.dmoral.toasty.Toasty;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class ExchangeBindActivity extends BaseActivity{


    /**
     * Intent key whose value is the bound account string, not a flag. It is public and static so
     * that the launcher and initView share one key.
     */
    public static String BIND_STATUS = "bind_status";

    @FindViewById(R.id.iv_back)
    private ImageView mIv_back;
    @FindViewById(R.id.ll_alipay_bound)
    private LinearLayout mll_bind;
    @FindViewById(R.id.ll_alipay_unbind)
    private LinearLayout mll_unBind;
    @FindViewById(R.id.btn_bind)
    private TextView mTv_bind_btn;

    @FindViewById(R.id.et_alipay_id)
    private EditText mEt_account;
    @FindViewById(R.id.et_alipay_name)
    private EditText mEt_realName;

    @FindViewById(R.id.tv_bound_alipay_id)
    private TextView mTv_bind_account;

    /**
     * True while the bound panel is showing; it decides what a button click does.
     */
    private boolean isHasBind;
    private String mAccount;
    /**
     * Created once in initView, shown before bind runs and dismissed on every path through bind.
     */
    private Dialog mLoadingDialog;

    /**
     * A null or empty account opens the page in the unbound form.
     */
    public static void startActivity(Context context, String account){
        Intent intent = new Intent();
        intent.putExtra(BIND_STATUS,account);
        intent.setClass(context,ExchangeBindActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_alipay_bind;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        InijectUtils.inject(this);
        // Read here rather than in initParms. An empty string counts the same as no binding.
        mAccount = getIntent().getStringExtra(BIND_STATUS);
        if(mAccount!=null&&!"".equals(mAccount)){
            //当前已经绑定
            mll_bind.setVisibility(View.VISIBLE);
            mll_unBind.setVisibility(View.GONE);
            // The format string puts the bound account into the label.
            String bindAccount = String.format(getResources().getString(R.string.pay_bind_bound_alipay),mAccount);
            mTv_bind_account.setText(bindAccount);
            String btnText = getResources().getString(R.string.bind_switch_account);
            mTv_bind_btn.setText(btnText);
            // Enabled in bound mode because the button now switches accounts. In unbound mode its
            // enabled state is left to the layout until a text watcher runs.
            mTv_bind_btn.setEnabled(true);
            isHasBind = true;
        }else{
            //尚未进行绑定
            mll_bind.setVisibility(View.GONE);
            mll_unBind.setVisibility(View.VISIBLE);
            isHasBind = false;
        }
        mIv_back.setOnClickListener(this);
        mTv_bind_btn.setOnClickListener(this);
        mLoadingDialog = DialogManager.getInstance().getLoadingDialog(this);

        // Together with the watcher on the name field, this keeps the button enabled only while
        // both fields are non-empty. Each watcher checks its own new text and the other field's
        // current text; for example, account "123" with an empty name disables the button.
        mEt_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence.length()>0&&mEt_realName.getText().length()>0){
                    mTv_bind_btn.setEnabled(true);
                }else{
                    mTv_bind_btn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mEt_realName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence.length()>0&&mEt_account.getText().length()>0){
                    mTv_bind_btn.setEnabled(true);
                }else{
                    mTv_bind_btn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_bind:
                //切换账号处理
                if (isHasBind) {
                   // Switches to the form. Any earlier text stays in the fields, but the button
                   // stays disabled until one of them is edited.
                   mll_bind.setVisibility(View.GONE);
                   mll_unBind.setVisibility(View.VISIBLE);
                    String btnText = getResources().getString(R.string.pay_bind_alipay_bind);
                    mTv_bind_btn.setText(btnText);
                    mTv_bind_btn.setEnabled(false);
                    isHasBind = false;
                }else{
                    //进行绑定操作
                    mLoadingDialog.show();
                    bind();
                }
                break;
        }
    }

    public void bind(){
        String name = mEt_realName.getText().toString();
        String account = mEt_account.getText().toString();
        // The name is checked before the account, so with both fields empty only the name toast
        // appears.
        if(name!=null&&!"".equals(name)){
            if(account!=null&&!"".equals(account)){
                UserInfoEntity userInfoEntity = UserInfoManager.getInstance().getUserInfo();
                // With no logged-in user, the dialog closes with no message and no request is
                // sent.
                if(userInfoEntity!=null){
                    ConsultationManager.bindExchange(userInfoEntity.getUserid(),name, account, new Ku6NetWorkCallBack<BaseEntity<ExchangeInfoEntity.BindAccount>>() {
                        @Override
                        public void onSucess(Call<BaseEntity<ExchangeInfoEntity.BindAccount>> call, BaseEntity<ExchangeInfoEntity.BindAccount> listBaseEntity) {
                            mLoadingDialog.dismiss();
                            if(listBaseEntity!=null){
                                // An err value of 0 means success. The server's message is shown
                                // in both the success and the error case.
                                if(listBaseEntity.getErr() == 0){
                                    Toasty.normal(ExchangeBindActivity.this,listBaseEntity.getMsg()).show();
                                    // Posted before finishing, carrying the bound-account data
                                    // from the response.
                                    EventBus.getDefault().post(new BindAccountEvent(listBaseEntity.getData()));
                                    //绑定成功，关闭当前页面
                                    finish();
                                }else{
                                    Toasty.normal(ExchangeBindActivity.this,listBaseEntity.getMsg()).show();
                                }
                            }else{
                                Toasty.normal(ExchangeBindActivity.this,"绑定失败").show();
                            }
                        }
                        @Override
                        public void onFail(Call<BaseEntity<ExchangeInfoEntity.BindAccount>> call, Object o) {
                            mLoadingDialog.dismiss();
                            Toasty.normal(ExchangeBindActivity.this,"绑定失败").show();
                        }
                    });
                }else{
                    mLoadingDialog.dismiss();
                }
            }else{
                mLoadingDialog.dismiss();
                Toasty.normal(this,"支付宝账号不能为空").show();
            }
        }else{
            mLoadingDialog.dismiss();
            Toasty.normal(this,"真实姓名不能为空").show();
        }
    }
}
