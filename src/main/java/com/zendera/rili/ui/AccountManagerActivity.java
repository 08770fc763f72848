/*
 * Shows the signed-in account: the bound phone number, the third-party login name, and which rows
 * apply (password change, third-party, phone binding). All of these are chosen in initView from
 * UserInfoManager's cached user and its joinType. A BindPhoneEvent received over EventBus
 * refreshes the phone text after binding happens elsewhere, which is why the activity registers in
 * onCreate and unregisters in onDestroy. Sign-out and account deletion both end in logout(), which
 * clears the cached user and the stored coin time, notifies other screens through EventBus and
 * clears reminders.
 */
package com.zendera.rili.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.LogoutEntity;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.event.BindPhoneEvent;
import com.zendera.rili.event.LoginSucessEvent;
import com.zendera.rili.event.RemindDelectEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.base.BaseActivity;
import com.zendera.rili.utils.RemindUtils;
import com.zendera.rili.utils.Tools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/***
 * A_账号管理
 */
public class AccountManagerActivity extends BaseActivity {
    @FindViewById(R.id.title_back)
    private ImageView mIv_back;

    @FindViewById(R.id.account_phone)
    private RelativeLayout mRl_account_phone;

    @FindViewById(R.id.account_weixin)
    private RelativeLayout mRl_account_weixin;

    @FindViewById(R.id.account_modify_password)
    private RelativeLayout mRl_modify_password;

    @FindViewById(R.id.account_phone_tip)
    private TextView mTv_account_phone_tip;

    @FindViewById(R.id.account_weixin_tip)
    private TextView mTv_account_weixin_tip;

    @FindViewById(R.id.account_logout_btn)
    private TextView mTv_account_logout;

    @FindViewById(R.id.account_delete_btn)
    private TextView account_delete_btn;

    @FindViewById(R.id.account_phone_entry)
    private ImageView mIv_phone_entry;

    @FindViewById(R.id.account_weixin_entry)
    private ImageView mIv_weixin_entry;

    @FindViewById(R.id.account_title)
    private TextView mTv_account_title;

    /**
     * Snapshot of UserInfoManager's user, taken in initView and replaced when a BindPhoneEvent
     * arrives; it is null when nobody is signed in.
     */
    private UserInfoEntity mUserInfo;

    /**
     * Created in initView, so logout() must not run before initView.
     */
    private Dialog mLoading;

    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AccountManagerActivity.class);
        context.startActivity(intent);
    }


    @Override
    public int bindLayout() {
        return R.layout.a_account_manager;
    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public void initView(final View view) {
        InijectUtils.inject(this);
        mIv_back.setOnClickListener(this);//返回
        mRl_modify_password.setOnClickListener(this);//修改密码
        mRl_account_phone.setOnClickListener(this);//绑定手机号/修改手机号
        mTv_account_logout.setOnClickListener(this);//安全退出
        account_delete_btn.setOnClickListener(this);

        //获取登录信息判断是否绑定手机号
        mUserInfo = UserInfoManager.getInstance().getUserInfo();

        if (mUserInfo != null) {
            // The phonenumber field wins; getPhone() is used only when that field is null or
            // empty, and onMessageEvent repeats the same fallback.
            String phoneNumber = mUserInfo.phonenumber;
            if (phoneNumber==null||"".equals(phoneNumber)){
                phoneNumber = mUserInfo.getPhone();
            }
            // isBindPhone depends only on joinType being 1, not on whether a phone number was
            // found above; it stays false when mUserInfo is null.
            isBindPhone = mUserInfo.joinType == 1;
            int mJoinType = mUserInfo.joinType;
            String nickname = mUserInfo.thirdNickname;
            if (phoneNumber != null && !"".equals(phoneNumber)) {
                mIv_phone_entry.setVisibility(View.GONE);
                // The number is passed to Tools.getPasswordPhone with bounds 3 and 7, and only its
                // result is shown; with no number, the entry arrow stays visible and the "not
                // bound" string is shown instead.
                String replace = Tools.getPasswordPhone(phoneNumber, 3, 7);
                mTv_account_phone_tip.setText(replace);
            } else {
                mIv_phone_entry.setVisibility(View.VISIBLE);
                mTv_account_phone_tip.setText(
                        ZendeRaApplication.getInstance().getResources().getString(R.string.account_no_bind)
                );

            }

            // joinType 1 shows the password row and hides the third-party row. Values 2 to 5 reuse
            // the same third-party row with a different title string and hide the password row.
            // Any other value matches no case and leaves both rows as the layout declares them.
            switch (mJoinType) {
                case 1:
                    mRl_account_weixin.setVisibility(View.GONE);
                    mRl_modify_password.setVisibility(View.VISIBLE);
                    break;
                case 2: //微信登录
                    String weixin = ZendeRaApplication.getInstance().getString(R.string.account_weixin);
                    mRl_account_weixin.setVisibility(View.VISIBLE);
                    mRl_modify_password.setVisibility(View.GONE);
                    // The third-party row is filled only when a nickname exists; with a null or
                    // empty nickname the whole row is hidden rather than shown blank.
                    if (nickname != null && !"".equals(nickname)) {
                        mTv_account_title.setText(weixin);
                        mIv_weixin_entry.setVisibility(View.GONE);
                        mTv_account_weixin_tip.setText(nickname);
                    } else {
                        mRl_account_weixin.setVisibility(View.GONE);
                    }
                    break;
                case 3: //QQ登录
                    String qq = ZendeRaApplication.getInstance().getString(R.string.account_qq);
                    mRl_account_weixin.setVisibility(View.VISIBLE);
                    mRl_modify_password.setVisibility(View.GONE);
                    if (nickname != null && !"".equals(nickname)) {
                        mTv_account_title.setText(qq);
                        mIv_weixin_entry.setVisibility(View.GONE);
                        mTv_account_weixin_tip.setText(nickname);
                    } else {
                        mRl_account_weixin.setVisibility(View.GONE);
                    }
                    break;
                case 4: //新浪登录
                    String sina = ZendeRaApplication.getInstance().getString(R.string.account_sina);
                    mRl_account_weixin.setVisibility(View.VISIBLE);
                    mRl_modify_password.setVisibility(View.GONE);
                    if (nickname != null && !"".equals(nickname)) {
                        mTv_account_title.setText(sina);
                        mIv_weixin_entry.setVisibility(View.GONE);
                        mTv_account_weixin_tip.setText(nickname);
                    } else {
                        mRl_account_weixin.setVisibility(View.GONE);
                    }
                    break;
                case 5:
                    String wifi = ZendeRaApplication.getInstance().getString(R.string.account_wifi);
                    mRl_account_weixin.setVisibility(View.VISIBLE);
                    mRl_modify_password.setVisibility(View.GONE);
                    if (nickname != null && !"".equals(nickname)) {
                        mTv_account_title.setText(wifi);
                        mIv_weixin_entry.setVisibility(View.GONE);
                        mTv_account_weixin_tip.setText(nickname);
                    } else {
                        mRl_account_weixin.setVisibility(View.GONE);
                    }
                    break;
            }
        }
        mLoading = DialogManager.getInstance().getLoadingDialog(this);

        // Runs after the switch and overrides it: for any joinType other than 1, or with no user,
        // the password row ends up GONE.
        if (!isBindPhone) {//未绑定
            mRl_modify_password.setVisibility(View.GONE);
        }
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.account_delete_btn:
                //注销账户展示弹窗
                DialogManager.getInstance().getAccountDeleteDialog(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the delete option in the dialog acts; clicks on any other view id
                        // are ignored by this listener.
                        if (view.getId()==R.id.delete_account_tv){
                            //logout
                            String id = "";
                            // id stays "" when no user is cached, and getUserid() may itself
                            // return null, which the check below also covers.
                            if (UserInfoManager.getInstance() != null && UserInfoManager.getInstance().getUserInfo() != null) {//登录
                                 id = UserInfoManager.getInstance().getUserInfo().getUserid();
                            }

                            // With a user id, the server is asked to delete the account first, and
                            // local sign-out happens only when the response err is 0. A non-zero
                            // err or onFail leaves the user signed in with no message. Without an
                            // id there is nothing to delete remotely, so local sign-out runs at
                            // once.
                            if (id!=null&&id.length()>0){
                                ConsultationManager.logout(new Ku6NetWorkCallBack<BaseEntity<LogoutEntity>>() {
                                    @Override
                                    public void onSucess(Call<BaseEntity<LogoutEntity>> call, BaseEntity<LogoutEntity> object) {
                                        if (object.getErr() == 0) {
                                            logout();
                                        }
                                    }

                                    @Override
                                    public void onFail(Call<BaseEntity<LogoutEntity>> call, Object obj) {
                                    }
                                },id);
                            } else {
                                logout();
                            }
                        }

                    }
                });
                break;
            case R.id.title_back:
                finish();
                break;
            case R.id.account_modify_password:
                ForgetPasswordActivity.startModifyActivity(this);
                break;
            case R.id.account_phone:

                // Opens phone binding only when joinType is not 1; for joinType 1, tapping the
                // phone row does nothing.
                if (!isBindPhone) {
                    BindPhoneActivity.startActivity(this);
                }
                break;
            case R.id.account_logout_btn:
                logout();
                break;
        }
    }


    /**
     * Delivered on the main thread because it sets view text. Only the phone tip is refreshed;
     * isBindPhone and the entry arrow keep the values set in initView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BindPhoneEvent event) {
        if (event != null) {
            mUserInfo = UserInfoManager.getInstance().getUserInfo();
            String phoneNumber = mUserInfo.phonenumber;
            if (phoneNumber==null||"".equals(phoneNumber)){
                phoneNumber = mUserInfo.getPhone();
            }
            if (phoneNumber != null && !"".equals(phoneNumber)) {
                String replace = Tools.getPasswordPhone(phoneNumber, 3, 7);
                mTv_account_phone_tip.setText(replace);
            } else {
                mTv_account_phone_tip.setText(
                        ZendeRaApplication.getInstance().getResources().getString(R.string.account_no_bind)
                );
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must come before any BindPhoneEvent is posted for this screen to receive
        // it. It is undone in onDestroy so the bus stops holding the finished activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Set once in initView and read both there and by the phone-row click.
     */
    private boolean isBindPhone;


    /**
     * Shared by the sign-out button and the delete flow. It resets the stored "last_get_coin_time"
     * to 0 and clears the cached user, then posts LoginSucessEvent(false) so subscribers treat the
     * app as signed out.
     */
    public void logout() {
        mLoading.show();
        SharePreferenceUtils.getInstance().putConfigLong("last_get_coin_time", 0L);
        UserInfoManager.getInstance().setUserInfo(null);
        EventBus.getDefault().post(new LoginSucessEvent(false));
        // finish() only requests closing, so the remaining steps still run in this call: reminders
        // are cleared in the background and RemindDelectEvent is posted.
        finish();
        RemindUtils.clearRemindDBAsync();
        EventBus.getDefault().post(new RemindDelectEvent());
        mLoading.dismiss();
    }
}
