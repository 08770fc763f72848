/*
 * Edits the user's profile description. The current text comes in as an extra and is placed in the
 * field on each onResume, cut to 32 characters, while a counter tracks the length. Save checks the
 * network and the trimmed input, then sends the "desc" field through ConsultationManager. On a
 * reply with err 0, the cached user info is updated, a ModifyUserInfoEvent(2) is posted and the
 * screen closes.
 */
package com.zendera.rili.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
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
import com.zendera.rili.event.ModifyUserInfoEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.ui.base.BaseActivity;
import com.zendera.rili.utils.Tools;

import es.dmoral.toasty.Toasty;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * 类描述：修改简介
 */

public class UserModifyDescActivity extends BaseActivity {
    @FindViewById(R.id.almanac_iv_back)
    private ImageView mIv_back;
    @FindViewById(R.id.userinfo_tv_save)
    private TextView mTv_save;
    @FindViewById(R.id.et_nike_name_text)
    private EditText mEt_nikename;
    @FindViewById(R.id.feedback_content_left_tips_text_view)
    private TextView mTv_tip_number;
    /**
     * Maximum description length, used by the input filter, the counter and the truncation in
     * onResume.
     */
    private int mDefault_text_size = 32;
    private UserInfoEntity mUserEntity;
    private Dialog mLoading;
    private String content;

    public static void startActivity(Context context, String data) {
        Intent intent = new Intent(context, UserModifyDescActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    public void initParms(Bundle parms) {
        // Read from getIntent() rather than from parms; null when the extra is missing.
        content = getIntent().getStringExtra("data");
    }

    @Override
    public int bindLayout() {
        return R.layout.a_user_desc_modify;
    }

    @Override
    public void initView(View view) {
        InijectUtils.inject(this);
        mIv_back.setOnClickListener(this);
        mTv_save.setOnClickListener(this);

        mUserEntity = UserInfoManager.getInstance().getUserInfo();
        mLoading = DialogManager.getInstance().getLoadingDialog(this);
        // The counter starts at 0 of 32; onResume's setText then fires the watcher, which updates
        // it.
        String feedback_tips = String.format(getString(R.string.feedback_format_message_left_count), 0, mDefault_text_size);
        mTv_tip_number.setText("" + feedback_tips);

        mEt_nikename.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mDefault_text_size)});
        mEt_nikename.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputed on every change, including the prefill, so 10 characters shows 10
                // against 32.
                String feedback_tips = String.format(getString(R.string.feedback_format_message_left_count), mEt_nikename.getText().length(), mDefault_text_size);
                mTv_tip_number.setText("" + feedback_tips);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.userinfo_tv_save:
                setUserInfo();
                break;
            case R.id.almanac_iv_back:
                finish();
                break;
        }
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * Does nothing, without any message, when no cached user info exists.
     */
    public void setUserInfo() {
        if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
            Tools.showNetWorkTip();
            return;
        }
        if (mUserEntity != null) {
            String userid = mUserEntity.getUserid();
            String input = mEt_nikename.getText().toString().trim();
            // Checks the trimmed text, so input made only of spaces counts as empty and is
            // rejected.
            if (input == null || "".equals(input)) {
                Toasty.normal(this, "请输入简介").show();
                return;
            }
            // The loading dialog is dismissed in both callbacks, so it does not stay on screen
            // after a reply or a failure.
            mLoading.show();
            ConsultationManager.setUserInfo(userid, "desc", input, mCallBack);
        }
    }

    private Ku6NetWorkCallBack<BaseEntity> mCallBack = new Ku6NetWorkCallBack<BaseEntity>() {
        @Override
        public void onSucess(Call<BaseEntity> call, BaseEntity response) {
            mLoading.dismiss();
            // err 0 means success; the cache is updated so other screens read the new description.
            if (response.getErr() == 0) {
                mUserEntity.setDesc(mEt_nikename.getText().toString().trim());
                UserInfoManager.getInstance().setUserInfo(mUserEntity);
                Toasty.normal(UserModifyDescActivity.this, "修改成功").show();
                EventBus.getDefault().post(new ModifyUserInfoEvent(2));
                finish();
            } else {
                // Shows cerrmsg when it is present and not empty, and falls back to msg otherwise.
                if (response.getCerrmsg() != null && response.getCerrmsg().length() > 0) {
                    Toasty.normal(UserModifyDescActivity.this, response.getCerrmsg()).show();
                } else {
                    Toasty.normal(UserModifyDescActivity.this, response.getMsg()).show();
                }
            }
        }

        @Override
        public void onFail(Call<BaseEntity> call, Object msg) {
            mLoading.dismiss();
            Toasty.normal(ZendeRaApplication.getInstance(), "修改失败").show();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the launch text is placed again each time. A
        // 40-character text becomes its first 32.
        if (content != null && !"".equals(content)) {
            mEt_nikename.setText(content.substring(0,
                    content.length() <= mDefault_text_size ? content.length() : mDefault_text_size));
            // Moves the cursor to the end of the placed text.
            mEt_nikename.setSelection(mEt_nikename.length());
        }
    }
}
