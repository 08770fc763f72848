/*
 * Hosts RemindFragment in R.id.remind_container and offers a logged-out user a login dialog when
 * there are reminders not yet on the server. That check counts the reminders on a
 * ThreadPoolManager thread. It then shows the dialog on the main thread through mHandler, after
 * confirming the activity is still alive. Each login choice sets the connect-login flag before
 * starting its flow. The EventBus handlers only raise isEvent, which onResume clears.
 */
package com.zendera.rili.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.ThreadPoolManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.event.RemindAddEvent;
import com.zendera.rili.event.RemindDelectEvent;
import com.zendera.rili.ui.base.BaseLoginActivity;
import com.zendera.rili.ui.fragment.RemindFragment;
import com.zendera.rili.utils.RemindUtils;
import com.zendera.rili.utils.Tools;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新提醒
 */

public class RemindNewActivity extends BaseLoginActivity {

    /**
     * Either restored by the fragment manager or newly added in initView; it is not replaced
     * afterwards.
     */
    private RemindFragment mRemindFragment;
    /**
     * Set by either EventBus handler and cleared in onResume; nothing else in this class reads it.
     */
    private boolean isEvent;
    /**
     * Bound to the main thread when the activity is constructed, so the dialog posted from the
     * pool thread is built there.
     */
    private Handler mHandler = new Handler();

    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, RemindNewActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_new_reminds;
    }

    @Override
    public void initView(final View view) {
        InijectUtils.inject(this);
        // A recreated activity keeps the fragment that the fragment manager restored; otherwise a
        // fresh one is added. The commit runs asynchronously.
        mRemindFragment = (RemindFragment) getSupportFragmentManager().findFragmentById(R.id.remind_container);
        if (mRemindFragment == null) {
            mRemindFragment = RemindFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.remind_container,
                            mRemindFragment).commit();
        }
        checknotes();
    }

    private void checknotes() {
        // Logged-in users skip the check, and no dialog is offered to them.
        if(!UserInfoManager.getInstance().isLogin()){

            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // getNoServerRemind runs on the pool thread, and only a non-empty result leads
                    // to anything being posted.
                    if(RemindUtils.getNoServerRemind().size() > 0){
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The user may have left the screen before the count came back.
                                if (Tools.isActivityEnd(RemindNewActivity.this)) {
                                    return;
                                }
                                // Each login button first calls setIsConnectLogin(true), then
                                // starts wxLogin, loginOtherStyle with QQ, or LoginActivity.
                                // Clicks on any other view id in the dialog do nothing here.
                                DialogManager.getInstance().getEventLoginSelectDialog(RemindNewActivity.this, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        switch (v.getId()) {
                                            case R.id.dialog_login_wechat:
                                                setIsConnectLogin(true);
                                                wxLogin();
                                                break;
                                            case R.id.dialog_login_qq:
                                                setIsConnectLogin(true);
                                                loginOtherStyle(SHARE_MEDIA.QQ);
                                                break;
                                            case R.id.dialog_login_phone:
                                                setIsConnectLogin(true);
                                                LoginActivity.startActivity(RemindNewActivity.this);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }).show();
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final RemindAddEvent event) {
        isEvent = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final RemindDelectEvent event) {
        isEvent = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the pending flag with no other action.
        if(isEvent){
            isEvent = false;
        }
    }

    @Override
    public void onLoginSucess(final UserInfoEntity mUser){
        super.onLoginSucess(mUser);
    }
}
