/*
 * Runs a task center screen. It loads sign-in task info, withdrawal notices and account info,
 * performs the daily sign, and routes a tapped task. Most loaders show data cached in
 * SharePreferenceUtils first, then refresh through ConsultationManager and write successful
 * replies back to the cache. The loading dialog given at construction is shown before the sign
 * requests and closed through dismissLoading. Task actions travel as EventBus events built by
 * sendTaskEvent. When the main screen is not open, the action is parked in
 * Constant.NO_PERFORM_TASK_ACTION until checkNoPerformTaskAction posts it.
 */
package com.zendera.rili.ui.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.SchemeSwitchManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.constant.CoinType;
import com.zendera.rili.constant.Constant;
import com.zendera.rili.constant.NoticeType;
import com.zendera.rili.entity.AccountInfoEntity;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.SignEntity;
import com.zendera.rili.entity.TaskEntity;
import com.zendera.rili.event.SwitchTabEvent;
import com.zendera.rili.event.TaskEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.viewinterface.TaskCenterInterface;
import com.zendera.rili.utils.CustomLog;

import es.dmoral.toasty.Toasty;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class TaskCenterPresenter {
    private TaskCenterInterface mView;
    /**
     * getSignInfo, geLogintSignInfo and sign call show() on this directly, so it must be non-null
     * for them; dismissLoading tolerates null.
     */
    private Dialog mLoadingDialog;
    /**
     * clickTask finishes this activity before posting the task event when the main screen is
     * already open.
     */
    private Activity mActivity;

    public TaskCenterPresenter(TaskCenterInterface mView, Activity activity, Dialog mLoadingDialog) {
        this.mView = mView;
        this.mActivity = activity;
        this.mLoadingDialog = mLoadingDialog;
    }

    /**
     * 获取签到信息
     */
    public void getSignInfo() {
        // The dialog is shown before the cache check. If cached info exists it is closed right
        // after the cached display, and the later dismissLoading in the reply then has no further
        // effect because it checks isShowing.
        mLoadingDialog.show();

        TaskEntity taskEntity = SharePreferenceUtils.getInstance().getTaskEntity();
        if (taskEntity != null) {
            if (mView != null) {
                // The second argument tells the view where the data came from: true for this
                // cached copy, false for the fresh reply below.
                mView.onSignInfoSucess(taskEntity, true);
                dismissLoading();
            }
        }
        ConsultationManager.getSignInfoNew(new Ku6NetWorkCallBack<BaseEntity<TaskEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<TaskEntity>> call, BaseEntity<TaskEntity> taskEntityBaseEntity) {
                dismissLoading();
                if (taskEntityBaseEntity != null && taskEntityBaseEntity.getErr() == 0) {
                    SharePreferenceUtils.getInstance().putTaskEntity(taskEntityBaseEntity.getData());
                    if (mView != null) {
                        mView.onSignInfoSucess(taskEntityBaseEntity.getData(), false);
                    }
                } else {
                    if (mView != null) {
                        mView.onSignInfoFail();
                    }
                }
            }

            @Override
            public void onFail(Call<BaseEntity<TaskEntity>> call, Object result) {
                CustomLog.e("签到 ==" + result);
                dismissLoading();
                if (mView != null) {
                    mView.onSignInfoFail();
                }
            }
        });
    }

    /**
     * Sends the same request with the same handling as getSignInfo but shows no cached data first,
     * so the view gets only fresh info (flag false) or a failure.
     */
    public void geLogintSignInfo() {
        mLoadingDialog.show();

        ConsultationManager.getSignInfoNew(new Ku6NetWorkCallBack<BaseEntity<TaskEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<TaskEntity>> call, BaseEntity<TaskEntity> taskEntityBaseEntity) {
                dismissLoading();
                if (taskEntityBaseEntity != null && taskEntityBaseEntity.getErr() == 0) {
                    SharePreferenceUtils.getInstance().putTaskEntity(taskEntityBaseEntity.getData());
                    if (mView != null) {
                        mView.onSignInfoSucess(taskEntityBaseEntity.getData(), false);
                    }
                } else {
                    if (mView != null) {
                        mView.onSignInfoFail();
                    }
                }
            }

            @Override
            public void onFail(Call<BaseEntity<TaskEntity>> call, Object result) {
                CustomLog.e("签到 ==" + result);
                dismissLoading();
                if (mView != null) {
                    mView.onSignInfoFail();
                }
            }
        });
    }

    /**
     * 获取提现信息
     */
    public void getTaskNotice() {
        // Cached notices are shown first only when the list is non-empty. On a non-success reply
        // or a transport failure, the cache is read again and used as a fallback, so
        // onGetTaskNoticeFail fires only when both the server and the cache come up empty.
        List<String> list = SharePreferenceUtils.getInstance().getTaskNotice();
        if (list != null && list.size() > 0) {
            if (mView != null) {
                mView.onGetTaskNoticeSucess(list);
            }
        }
        ConsultationManager.getTaskNotice(NoticeType.GETMONEY.value, new Ku6NetWorkCallBack<BaseEntity<List<String>>>() {

            @Override
            public void onSucess(Call<BaseEntity<List<String>>> call, BaseEntity<List<String>> result) {
                if (result != null && result.getErr() == 0) {
                    SharePreferenceUtils.getInstance().putTaskNotice(result.getData());
                    if (mView != null) {
                        mView.onGetTaskNoticeSucess(result.getData());
                    }
                } else {
                    List<String> cachedNotices = SharePreferenceUtils.getInstance().getTaskNotice();
                    if (cachedNotices != null && cachedNotices.size() > 0) {
                        if (mView != null) {
                            mView.onGetTaskNoticeSucess(cachedNotices);
                        }
                    } else {
                        if (mView != null) {
                            mView.onGetTaskNoticeFail();
                        }
                    }
                }
            }

            @Override
            public void onFail(Call<BaseEntity<List<String>>> call, Object result) {
                List<String> cachedNotices = SharePreferenceUtils.getInstance().getTaskNotice();
                if (cachedNotices != null && cachedNotices.size() > 0) {
                    if (mView != null) {
                        mView.onGetTaskNoticeSucess(cachedNotices);
                    }
                } else {
                    if (mView != null) {
                        mView.onGetTaskNoticeFail();
                    }
                }
            }
        });

    }

    /**
     * On success this sets the tip_guide config to 1 and passes recharge_coin to signSucess. A
     * non-zero err or a null body only closes the dialog and does not call the view.
     */
    public void sign(String signTag) {
        try {
            mLoadingDialog.show();
            ConsultationManager.rechargeCoinSign(new Ku6NetWorkCallBack<BaseEntity<SignEntity>>() {
                @Override
                public void onSucess(Call<BaseEntity<SignEntity>> call, BaseEntity<SignEntity> signEntityBaseEntity) {
                    dismissLoading();
                    if (signEntityBaseEntity != null && signEntityBaseEntity.getErr() == 0) {

                        SharePreferenceUtils.getInstance().getConfig("tip_guide");
                        SharePreferenceUtils.getInstance().putConfig("tip_guide", 1);
                        if (mView != null && signEntityBaseEntity.getData() != null) {
                            // Concatenating with an empty string turns recharge_coin into its
                            // string form.
                            mView.signSucess("" + signEntityBaseEntity.getData().recharge_coin);
                        }

                    }
                }

                @Override
                public void onFail(Call<BaseEntity<SignEntity>> call, Object result) {
                    dismissLoading();
                    Toasty.normal(ZendeRaApplication.getInstance(), "网络不给力，请稍候再试").show();
                }
            });
        } catch (Exception e) {

        }


    }

    /**
     * Signed-out users are sent to login through onLogin. For a signed-in user with the main
     * activity open, this screen is finished, the task event is posted at once and
     * clearTopActivity is called. Otherwise the coin type is parked and home is opened, but only
     * if mContext is an Activity.
     */
    public void clickTask(String coinType, Context mContext) {
        if (UserInfoManager.getInstance().isLogin()) {

            if (ZendeRaApplication.getInstance().isHasActivity(ZendeRaApplication.getInstance().getmainActivityName())) {
                mActivity.finish();
                sendTaskEvent(coinType);
                ZendeRaApplication.getInstance().clearTopActivity();
            } else {
                // Parked for a later checkNoPerformTaskAction call. If mContext is not an
                // Activity, the value is still stored but no screen is opened.
                Constant.NO_PERFORM_TASK_ACTION = coinType;
                if(mContext instanceof Activity) {
                    SchemeSwitchManager.switchHome((Activity)mContext);
                }
            }
        } else {
            if (mView != null) {
                mView.onLogin();
            }
        }
    }

    /**
     * Shows the cached account first, then refreshes and re-caches it on success. A non-success
     * reply or a transport failure does not call the view, so what was shown stays in place.
     */
    public void getAccountInfo() {
        CustomLog.e("获取账号信息");
        AccountInfoEntity entity = SharePreferenceUtils.getInstance().getAccountEntity();
        if (entity != null) {
            if (mView != null) {
                mView.onLoadAccountInfoSucess(entity);
            }
        }
        ConsultationManager.getAccountInfo(new Ku6NetWorkCallBack<BaseEntity<AccountInfoEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<AccountInfoEntity>> call, BaseEntity<AccountInfoEntity> accountInfoEntityBaseEntity) {
                CustomLog.e("获取账号信息结果返回" + accountInfoEntityBaseEntity);
                if (accountInfoEntityBaseEntity != null && accountInfoEntityBaseEntity.getErr() == 0) {
                    SharePreferenceUtils.getInstance().putAccountEntity(accountInfoEntityBaseEntity.getData());
                    if (mView != null) {
                        mView.onLoadAccountInfoSucess(accountInfoEntityBaseEntity.getData());
                    }
                }
            }

            @Override
            public void onFail(Call<BaseEntity<AccountInfoEntity>> call, Object result) {
                CustomLog.e("获取账号信息" + (String) result);


            }
        });
    }


    /**
     * Dismisses only when the dialog exists and is showing, so repeated calls after one reply do
     * nothing. Exceptions from dismiss are swallowed.
     */
    public void dismissLoading() {
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        } catch (Exception e) {

        }


    }

    /**
     * For the SHARE_HUANGLI, SHARE_SHICHEN and SUANMING types, it first posts a SwitchTabEvent
     * with positon 1 and delays the TaskEvent by 1000 ms, so the tab switch is posted before the
     * task event. Other types get the TaskEvent at once. new Handler() binds to the calling
     * thread's Looper, so the call must come from a thread that has one, such as the main thread.
     * A null type throws on equals, the catch swallows it, and no event is sent.
     */
    public static void sendTaskEvent(final String type) {
        try {
            if (type.equals(CoinType.SHARE_HUANGLI.value)
                    || type.equals(CoinType.SHARE_SHICHEN.value)
                    || type.equals(CoinType.SUANMING.value)) {
                SwitchTabEvent switchTabEvent = new SwitchTabEvent();
                switchTabEvent.positon = 1;
                EventBus.getDefault().post(switchTabEvent);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TaskEvent taskEvent = new TaskEvent(type);
                        EventBus.getDefault().post(taskEvent);
                    }
                }, 1000);
            } else {
                TaskEvent taskEvent = new TaskEvent(type);
                EventBus.getDefault().post(taskEvent);
            }
        } catch (Exception e) {

        }


    }

    /**
     * Posts the parked action once and then resets it to the empty string, so a second call does
     * nothing. A null or empty value means nothing is parked.
     */
    public static void checkNoPerformTaskAction() {
        if (Constant.NO_PERFORM_TASK_ACTION != null && !"".equals(Constant.NO_PERFORM_TASK_ACTION)) {
            sendTaskEvent(Constant.NO_PERFORM_TASK_ACTION);
            Constant.NO_PERFORM_TASK_ACTION = "";
        }
    }

}
