/*
 * Edits either the current user's nickname or their real name, depending on a "realname" boolean
 * extra in the launching intent. onResume reads that extra, relabels the screen and fills the
 * field from the cached user info. Save checks the network and the field, shows a loading dialog
 * and sends the text through ConsultationManager.setUserInfo. On success, mCallBack writes the
 * text back to the cached entity, posts ModifyUserInfoEvent and closes the screen. An InputFilter
 * blocks new input while isCanInput is false, and the TextWatcher sets that flag from a weighted
 * length of the text.
 */
package com.zendera.rili.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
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
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;

import es.dmoral.toasty.Toasty;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class UserModifyNikeNameActivity extends BaseActivity {
    @FindViewById(R.id.tv_nike_name)
    private TextView mTv_nike_name;
    @FindViewById(R.id.userinfo_tv_save)
    private TextView mTv_save;
    @FindViewById(R.id.et_nike_name_text)
    private EditText mEt_nikename;
    @FindViewById(R.id.almanac_iv_back)
    private ImageView mIv_back;
    /**
     * Refetched from UserInfoManager on every onResume. setUserInfo does nothing while it is null,
     * and the success callback edits and saves this same object.
     */
    private UserInfoEntity mUserEntity;
    /**
     * Reread from the intent on every onResume. It picks the field key, the labels, the prefilled
     * value, the empty-input tip and the event code.
     */
    private boolean isRealName;
    private Dialog mLoading;
    @FindViewById(R.id.almanac_tv_day)
    private TextView mTv_title;

    public static void startActivity(Context context) {
        Intent inent = new Intent(context, UserModifyNikeNameActivity.class);
        context.startActivity(inent);
    }
    /**
     * Only this launcher sets the "realname" extra. startActivity leaves it out, so
     * getBooleanExtra falls back to false and the screen edits the nickname.
     */
    public static void startRealNameActivity(Context context) {
        Intent inent = new Intent(context, UserModifyNikeNameActivity.class);
        inent.putExtra("realname", true);
        context.startActivity(inent);
    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public int bindLayout() {
        return R.layout.a_user_nikename_modify;
    }

    @Override
    public void initView(View view) {
        // The annotated view fields are used right after this call, so it has to come before the
        // listener setup.
        InijectUtils.inject(this);
        mIv_back.setOnClickListener(this);
        mTv_save.setOnClickListener(this);
        // Consuming KEYCODE_ENTER (returning true) stops a hardware Enter key from reaching the
        // EditText, so it never adds a line break to the name.
        mEt_nikename.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        // Returning "" replaces the inserted text with nothing, while null keeps it unchanged.
        // When isCanInput is false, every insertion is dropped, but deletions still work because
        // their source is already empty. Only an insertion that is exactly one space is removed;
        // pasted text that contains spaces passes through.
        InputFilter filter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (!isCanInput)
                    return "";
                if (source.equals(" "))
                    return "";
                else
                    return null;

            }
        };
        // This array replaces any filters already on the field, so this filter is the only one.
        mEt_nikename.setFilters(new InputFilter[]{filter});
        mEt_nikename.addTextChangedListener(mWatcher);
        // The dialog is created once and reused for every save; both callback branches dismiss it.
        mLoading = DialogManager.getInstance().getLoadingDialog(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.almanac_iv_back:
                finish();
                break;
            case R.id.userinfo_tv_save:
                setUserInfo();
                break;
        }
    }

    /**
     * The text is trimmed before the blank check, so a field of only spaces shows the tip instead
     * of sending. The server key is "realname" or "nickname", chosen by isRealName.
     */
    public void setUserInfo() {
        if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
            Tools.showNetWorkTip();
            return;
        }
        if (mUserEntity != null) {
            String uid = mUserEntity.getUserid();
            String nickname = mEt_nikename.getText().toString().trim();
            if (nickname != null && !"".equals(nickname)) {
                mLoading.show();
                if (isRealName) {
                    ConsultationManager.setUserInfo(uid, "realname", nickname, mCallBack);
                } else {
                    ConsultationManager.setUserInfo(uid, "nickname", nickname, mCallBack);
                }
            } else
                Toasty.normal(this, isRealName ? getResources().getString(R.string.modify_name_tip) : getResources().getString(R.string.please_input_nickName)).show();
        }
    }

    @Override
    public void doBusiness(Context mContext) {

    }


    @Override
    protected void onResume() {
        super.onResume();
        isRealName = getIntent().getBooleanExtra("realname", false);
        if (isRealName){
            mTv_title.setText("修改姓名");
            mTv_nike_name.setText("姓名");
        }
        // TextView.setText also runs the input filters, so the flag is reset first to let the
        // prefill through. The watcher then recomputes the flag for the prefilled text.
        isCanInput = true;
        mUserEntity = UserInfoManager.getInstance().getUserInfo();
        if (isRealName) {
            if (mUserEntity != null && mUserEntity.getRealname() != null && !"".equals(mUserEntity.getRealname())) {
                mEt_nikename.setText(mUserEntity.getRealname());
            }
        } else {
            if (mUserEntity != null && mUserEntity.getNickname() != null && !"".equals(mUserEntity.getNickname())) {
                mEt_nikename.setText(mUserEntity.getNickname());
            }
        }
        // Puts the cursor after the prefilled text.
        mEt_nikename.setSelection(mEt_nikename.length());
    }

    private Ku6NetWorkCallBack<BaseEntity> mCallBack = new Ku6NetWorkCallBack<BaseEntity>() {
        @Override
        public void onSucess(Call<BaseEntity> call, BaseEntity data) {
            mLoading.dismiss();
            // An err of 0 counts as success. The trimmed field text is stored in the cached
            // entity, and the event code is 1 for real name and 0 for nickname.
            if (data.getErr() == 0) {
                if (isRealName) {
                    mUserEntity.setRealname(mEt_nikename.getText().toString().trim());
                    UserInfoManager.getInstance().setUserInfo(mUserEntity);
                    EventBus.getDefault().post(new ModifyUserInfoEvent(1));
                } else {
                    mUserEntity.setNickname(mEt_nikename.getText().toString().trim());
                    UserInfoManager.getInstance().setUserInfo(mUserEntity);
                    EventBus.getDefault().post(new ModifyUserInfoEvent(0));
                }
                Toasty.normal(UserModifyNikeNameActivity.this, "修改成功").show();
                finish();
            } else {
                // A non-empty Cerrmsg is shown in preference to getMsg.
                if (data.getCerrmsg() != null && data.getCerrmsg().length() > 0)
                    Toasty.normal(UserModifyNikeNameActivity.this, data.getCerrmsg()).show();
                else
                    Toasty.normal(UserModifyNikeNameActivity.this, data.getMsg()).show();
            }
        }

        @Override
        public void onFail(Call<BaseEntity> call, Object error) {
            mLoading.dismiss();
            Toasty.normal(ZendeRaApplication.getInstance(), "修改失败").show();
        }
    };

    /**
     * Shared state: the watcher writes this flag and the InputFilter reads it on the next
     * insertion.
     */
    private boolean isCanInput = true;
    private TextWatcher mWatcher = new TextWatcher() {
        private int editStart;   //光标开始位置  
        private int editEnd;     //光标结束位置  
        // The limit is in weighted units, so it allows 32 ASCII characters or 16 characters that
        // count double.
        private int maxLen = 32;   //允许输入的最大长度
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            CustomLog.e("TextChanged", "---->beforeTextChanged : start = " + start + " count = " + count + " after = " + after);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // The check runs after the edit is applied, so a single insertion can go over the limit;
        // only later insertions are blocked. For example, 16 Chinese characters weigh 32, which is
        // not over 32, so typing stays open; a 17th brings the weight to 34 and is accepted, and
        // after that new input is refused until deletions bring the weight back to 32 or less.
        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(mEt_nikename.getText())) {
                String content = mEt_nikename.getText().toString().trim();
                if (calculateLength(s.toString()) > maxLen) {
                    isCanInput = false;
                } else {
                    isCanInput = true;
                }
            } else {
                isCanInput = true;
            }
        }

        // Because the last test catches every char of 0x80 or above, that condition alone decides
        // the weight. For example, "ab中" gives 1 + 1 + 2 = 4, and an emoji stored as two UTF-16
        // chars weighs 4.
        private int calculateLength(String etstring) {
            char[] ch = etstring.toCharArray();
            int varlength = 0;
            for (int i = 0; i < ch.length; i++) {
                if (ch[i] >= 0x2E80 && ch[i] <= 0xFE4F || ch[i] >= 0xA13F && ch[i] <= 0xAA40
                        || ch[i] >= 0x80) { // 中文字符范围  
                    varlength = varlength + 2;
                } else {
                    varlength++;
                }
            }
            CustomLog.e("TextChanged", "varlength = " + varlength);
            return varlength;
        }
    };
}
