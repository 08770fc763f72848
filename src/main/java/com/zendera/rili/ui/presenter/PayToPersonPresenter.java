/*
 * Drives a withdrawal screen: it reads the signed-in user from UserInfoManager, sends requests
 * through ConsultationManager and reports each outcome to the PayToPersonInterface view given at
 * construction. Every reply is a BaseEntity whose err code 0 means success. Any other code, a null
 * body or a transport failure goes to the view's matching failure callback. Both exchange methods
 * first require a bound phone number and otherwise ask the view to bind one. getAccountInfo shows
 * the account cached in SharePreferenceUtils at once, then refreshes it from the server and writes
 * the fresh copy back.
 */
package com.zendera.rili.ui.presenter;

import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.entity.AccountInfoEntity;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.ExchangeInfoEntity;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.viewinterface.PayToPersonInterface;
import com.zendera.rili.utils.CustomLog;

import retrofit2.Call;

public class PayToPersonPresenter {

    /**
     * Action value sent by exChange. exChangeCan sends ACTION_TIXIAN_CAN through the same
     * ConsultationManager.exChange call, so only this string tells the two requests apart.
     */
    public static final String ACTION_TIXIAN = "tixian";
    public static final String ACTION_TIXIAN_CAN = "tixianzige";
    /**
     * Set once in the constructor and never replaced, so every asynchronous reply reports to the
     * same view.
     */
    private PayToPersonInterface mView;

    public PayToPersonPresenter(PayToPersonInterface PayToPersonInterface) {
        mView = PayToPersonInterface;
    }

    /**
     * With no user info or a null user id this returns without a request and without calling the
     * view, so the view gets neither callback in that case.
     */
    public void getExchangeInfo() {
        UserInfoEntity userInfoEntity = UserInfoManager.getInstance().getUserInfo();
        if (userInfoEntity != null) {
            String userId = userInfoEntity.getUserid();
            if (userId != null) {
                ConsultationManager.getExchangeInfo(userId, new Ku6NetWorkCallBack<BaseEntity<ExchangeInfoEntity>>() {
                    @Override
                    public void onSucess(Call<BaseEntity<ExchangeInfoEntity>> call, BaseEntity<ExchangeInfoEntity> exchangeInfoEntityBaseEntity) {
                        if (exchangeInfoEntityBaseEntity != null) {
                            // err 0 hands the data payload to the view. A non-zero err and a null
                            // body both end in getExchangeInfoFail, which carries no detail.
                            if (exchangeInfoEntityBaseEntity.getErr() == 0) {
                                if (mView != null) {
                                    mView.getExchangeInfoSucess(exchangeInfoEntityBaseEntity.getData());
                                }
                            } else {
                                if (mView != null) {
                                    mView.getExchangeInfoFail();
                                }
                            }
                        } else {
                            if (mView != null) {
                                mView.getExchangeInfoFail();
                            }
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity<ExchangeInfoEntity>> call, Object result) {
                        if (mView != null) {
                            mView.getExchangeInfoFail();
                        }
                    }
                });
            }
        }

    }

    /**
     * Nothing happens when no user is signed in. A null or empty bound phone calls bindPhone and
     * returns before any request, so the server is reached only for users with a phone on file.
     */
    public void exChange(String phone, String amount) {
        UserInfoEntity userInfoEntity = UserInfoManager.getInstance().getUserInfo();
        if (userInfoEntity != null) {
            String bindPhone = userInfoEntity.getPhone();
            if (null == bindPhone || "".equals(bindPhone)){
                if(mView != null){
                    mView.bindPhone();
                }
                return;
            }
            // The user id comes from the cached user info, while phone is the number the caller
            // passed in.
            ConsultationManager.exChange(userInfoEntity.getUserid(), phone, amount, ACTION_TIXIAN, new Ku6NetWorkCallBack<BaseEntity>() {
                @Override
                public void onSucess(Call<BaseEntity> call, BaseEntity baseEntity) {

                    CustomLog.e("提现==" + baseEntity);
                    if (baseEntity != null) {
                        if (baseEntity.getErr() == 0) {
                            if (mView != null) {
                                // The server's own message is forwarded both on success and on a
                                // non-zero err. Only a null body or a transport failure uses the
                                // fixed local message.
                                mView.onExchangeSucess(baseEntity.getMsg());
                            }
                        } else {
                            if (mView != null) {
                                mView.onExchangeFail(baseEntity.getMsg());
                            }
                        }
                    } else {
                        if (mView != null) {
                            mView.onExchangeFail("提现失败");
                        }
                    }
                }

                @Override
                public void onFail(Call<BaseEntity> call, Object result) {
                    if (mView != null) {
                        mView.onExchangeFail("提现失败");
                    }
                }
            });
        }

    }

    /**
     * Uses the same guards and request as exChange. Instead of separate success and failure
     * callbacks, it forwards the raw err code and message to onExchangeCanStatus and leaves the
     * view to interpret the code.
     */
    public void exChangeCan(String phone, String amount) {
        UserInfoEntity userInfoEntity = UserInfoManager.getInstance().getUserInfo();
        if (userInfoEntity != null) {
            String bindPhone = userInfoEntity.getPhone();
            if (null == bindPhone || "".equals(bindPhone)){
                if(mView != null){
                    mView.bindPhone();
                }
                return;
            }
            ConsultationManager.exChange(userInfoEntity.getUserid(), phone, amount, ACTION_TIXIAN_CAN, new Ku6NetWorkCallBack<BaseEntity>() {
                @Override
                public void onSucess(Call<BaseEntity> call, BaseEntity baseEntity) {

                    if (baseEntity != null) {
                        if (mView != null) {
                            mView.onExchangeCanStatus(baseEntity.getErr(), baseEntity.getMsg());
                        }
                    } else {
                        if (mView != null) {
                            // A null body is reported as err -1 with the fixed message, the same
                            // pair onFail sends, so a view that treats 0 as allowed sees a
                            // refusal.
                            mView.onExchangeCanStatus(-1, "提现失败");
                        }
                    }
                }

                @Override
                public void onFail(Call<BaseEntity> call, Object result) {
                    if (mView != null) {
                        mView.onExchangeCanStatus(-1, "提现失败");
                    }
                }
            });
        }

    }

    /**
     * When a cached entity exists and the refresh succeeds, the view receives
     * onLoadAccountInfoSucess twice: first with the cached copy, then with the fresh one.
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
                    // The cache is written before the view is told, so the next call's immediate
                    // display shows this data.
                    SharePreferenceUtils.getInstance().putAccountEntity(accountInfoEntityBaseEntity.getData());
                    if (mView != null) {
                        mView.onLoadAccountInfoSucess(accountInfoEntityBaseEntity.getData());
                    }
                } else {
                    if (mView != null) {
                        mView.onLoadAccountInfoFail();
                    }
                }
            }

            @Override
            public void onFail(Call<BaseEntity<AccountInfoEntity>> call, Object result) {
                CustomLog.e("获取账号信息" + (String) result);
                // A failed refresh reports a failure even when the cached entity was already shown
                // above.
                mView.onLoadAccountInfoFail();
            }
        });
    }
}
