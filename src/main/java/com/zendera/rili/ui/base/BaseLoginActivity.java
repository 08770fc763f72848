/*
 * Abstract base activity that runs third-party login and paid orders for its subclasses. Login
 * starts from WeChat authorization, a social-platform authorization or a Wi-Fi auth event, and
 * each path ends in a ConsultationManager login request that shares wxCallBack. That callback
 * stores the user, posts login events and calls onLoginSucess, which then requests a login coin
 * reward. Payments start with one of the pre-order methods, which record the payment kind, the pay
 * method and the requesting page name, then hand the server's order data to the WeChat or Alipay
 * SDK. Results come back through WxPayEvent or mHandler, are dropped unless the page name matches
 * this activity's simple class name, and reach the overridable onPaySucess, onPayFail and
 * onPayCacle hooks. EventBus delivery runs from onCreate to onDestroy.
 */
package com.zendera.rili.ui.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.Manager.ToastManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.CoinEntity;
import com.zendera.rili.entity.PayResult;
import com.zendera.rili.entity.PreOrderEntity;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.event.BaseLoginSucessEvent;
import com.zendera.rili.event.GetVipEvent;
import com.zendera.rili.event.LoginEvent;
import com.zendera.rili.event.LoginSucessEvent;
import com.zendera.rili.event.WkLoginEvent;
import com.zendera.rili.event.WxPayEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.LogUtils;
import com.zendera.rili.utils.Tools;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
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

/**
 * Subclasses must call setIsConnectLogin(true) before any login path will reach the server. For
 * payment results to reach them, they must pass their own getClass().getSimpleName() as the target
 * of a pre-order call.
 */
public abstract class BaseLoginActivity extends  SharePermissionActivity {

    /**
     * Created once in onCreate and shared by showLoading and dismissLoading. It is set to null in
     * onDestroy, after which both of those methods do nothing.
     */
    private Dialog mLoadingDialog;

    private static String ACTION_WECHAT="wx";
    private static String ACTION_QQ="qq";
    private static String ACTION_SINA="wb";
    private static String ACTION_WIFI="wifi";

    /**
     * Simple class name of the page that started the latest payment, written by each pre-order
     * method. Both payment result paths compare it with getClass().getSimpleName(), so a result
     * reaches only the matching page. When it is null or empty, every result is dropped.
     */
    private String mCurrentPayTargetPage;

    /**
     * Gate for all four server login methods. It is false by default, so no login request is sent
     * until setIsConnectLogin(true) is called.
     */
    private boolean isConnectLogin;

    /**
     * Payment kinds stored in mPayEvent. They only choose which default message failTipToast and
     * sucessTipToast show.
     */
    public static final int PAY_EVENT_WISH=1;
    public static final int PAY_EVENT_GONGPIN=2;
    public static final int PAY_EVENT_COINRECHANGE=3;
    public static final int PAY_EVENT_BUYVIP=4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog must exist before any login or order method runs, because showLoading and
        // dismissLoading only act on a non-null dialog.
        mLoadingDialog = DialogManager.getInstance().getLoadingDialog(this);
        // Registering here lets the @Subscribe handlers below receive login and pay events for as
        // long as the activity lives.
        EventBus.getDefault().register(this);
    }

    /**
     * Handles the WeChat authorization outcome. On success the returned code is exchanged with the
     * server through weixinLogin, and a null code is dropped without any message. A failed
     * authorization toasts the event's own message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent event) {
        dismissLoading();
        Log.d("shen","get LoginEvent");
        CustomLog.e("getPlatformInfo1="+event.toString());
        if(event.isAuthSucess()){
            String code=event.getLoginCode();
            if(code!=null){
                weixinLogin(code);
            }

        }else{
            Toast.makeText(this,event.getMsg(),Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Asks the WeChat app for user-profile authorization through the application-wide WeChat API
     * that the WeChat payOrder also uses. Nothing is returned here; the authorization code is
     * turned into a server login only in the LoginEvent handler.
     */
    public void wxLogin(){
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "zendera_wx_login";
        ZendeRaApplication.mWxApi.sendReq(req);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is forwarded to UMShareAPI so the social SDK can complete authorizations
        // begun by loginOtherStyle and call its listener.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Authorizes with a social platform and fetches the user profile. A QQ profile goes to the
     * server as the whole info map serialized to JSON. A Sina profile goes as picture, gender,
     * name and an id. Any other platform completes without a server call. An exception thrown
     * while setting up is caught and ignored, so the caller gets no error.
     */
    public void loginOtherStyle(SHARE_MEDIA platform){
        try {
            UMShareConfig config=new UMShareConfig();
            // Forces authorization on each profile fetch instead of reusing an earlier one.
            config.isNeedAuthOnGetUserInfo(true);
            UMShareAPI.get(this).setShareConfig(config);
            UMShareAPI.get(this).getPlatformInfo(this, platform, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                    CustomLog.e("qq\u6388\u6743 1= ");

                }
                @Override
                public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> info) {
                    if(platform==SHARE_MEDIA.QQ){
                        Gson gson=new Gson();
                        CustomLog.e("qq\u6388\u6743 2= "+gson.toJson(info));
                        loginQQ(gson.toJson(info));
                    }else if(platform==SHARE_MEDIA.SINA){
                        String iconurl = info.get("iconurl");
                        String gender = info.get("gender");
                        String name = info.get("screen_name");
                        String country=info.get("");
                        String unionid=info.get("unionid");

                        // fall back to uid when no unionid is returned
                        if(unionid==null||unionid.length()==0){
                            unionid=info.get("uid");
                        }
                        CustomLog.e("\u5f53\u524d\u5934\u50cf=="+info);
                        loginSina(iconurl,gender,name,unionid);
                    }
                }
                // Error and cancel both show the same login-failure tip. Neither makes a server
                // call or touches the loading dialog.
                @Override
                public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                    Tools.showLoginFail();
                }

                @Override
                public void onCancel(SHARE_MEDIA platform, int action) {
                    CustomLog.e("qq\u6388\u6743 4= ");

                    Tools.showLoginFail();
                }

            });
        }catch (Exception e){
        }
    }


    /**
     * The four server login methods share one pattern. They return silently unless isConnectLogin
     * is set, and they show the network tip when offline. Otherwise they show the loading dialog
     * and send the request with wxCallBack, which handles the reply for every platform.
     */
    public void loginQQ(String qqInof){
        if(!isConnectLogin) return;

        if(Tools.isConnected(ZendeRaApplication.getInstance())){
            showLoading();
            ConsultationManager.loginQQ(qqInof,wxCallBack);
        }else{
            Tools.showNetWorkTip();
        }
    }

    /**
     * The parameter order here differs from ConsultationManager.loginSina, which takes the name
     * before the sex.
     */
    public void loginSina(String headUrl,String sex,String name,String unionId){
        if(!isConnectLogin) return;

        if(Tools.isConnected(ZendeRaApplication.getInstance())){
            showLoading();
            ConsultationManager.loginSina(headUrl,name,sex,unionId,wxCallBack);
        }else{
            Tools.showNetWorkTip();
        }
    }

    /**
     * Called from the WkLoginEvent handler with the auth code carried by a successful event.
     */
    public void loginWifi(String authCode){
        if(!isConnectLogin) return;
        if(Tools.isConnected(ZendeRaApplication.getInstance())){
            showLoading();
            ConsultationManager.loginWifi(authCode,wxCallBack);
        }else{
            Tools.showNetWorkTip();
        }
    }

    /**
     * Exchanges the WeChat authorization code for a logged-in user. It is reached from the
     * LoginEvent handler.
     */
    public void weixinLogin(String code){
        if(!isConnectLogin) return;

        Log.d("shen","weixinLogin-\u300bwxCallBack:"+code);
        if(Tools.isConnected(ZendeRaApplication.getInstance())){
            showLoading();
            ConsultationManager.loginWX(code,wxCallBack);
        }else{
            Tools.showNetWorkTip();
        }
    }




    /**
     * Runs after each successful server login and on a successful BaseLoginSucessEvent. It asks
     * the server for a login coin reward, and mRechangeCoinCall shows the reply as a coin toast.
     * Overrides should call super to keep the reward request and the dialog dismissal.
     */
    public void onLoginSucess(UserInfoEntity data){
        CustomLog.e("\u5f53\u524d\u767b\u5f55\u6210\u529f==");
        ConsultationManager.rechargeCoinLogin(mRechangeCoinCall);

        dismissLoading();

    }



    /**
     * Hook for a failed login. The base version only closes the loading dialog, so overrides
     * should call super.
     */
    public void onLoginFail(){
        dismissLoading();
    }

    @Override
    public void onConnectNetWork() {
        super.onConnectNetWork();
    }




    /**
     * Shared reply handler for all four login requests. On err 0 with data, it stores the user,
     * posts LoginSucessEvent and, when is_vip is 1, GetVipEvent, then calls onLoginSucess and
     * shows the success tip. A non-zero err or a null response calls onLoginFail and toasts the
     * server message if there is one. An err of 0 with null data takes neither branch: no event,
     * no hook and no dismissal.
     */
    private Ku6NetWorkCallBack<BaseEntity<UserInfoEntity>> wxCallBack =new Ku6NetWorkCallBack<BaseEntity<UserInfoEntity>>() {
        @Override
        public void onSucess(Call<BaseEntity<UserInfoEntity>> call, BaseEntity<UserInfoEntity> response) {
            if(response!=null) {
                CustomLog.e("getPlatformInfo======" + response);
                if (response.getErr() == 0) {
                    if (response.getData() != null) {
                        // The user is stored before the events are posted, so any subscriber that
                        // reads UserInfoManager while handling them already sees the new account.
                        UserInfoManager.getInstance().setUserInfo(response.getData());

                        EventBus.getDefault().post(new LoginSucessEvent(true));


                        if (response.getData() != null && response.getData().getIs_vip() == 1) {
                            EventBus.getDefault().post(new GetVipEvent());
                        }

                        Log.d("shen","BaseLoginSucessEvent 2");

                        onLoginSucess(response.getData());
                        Tools.showLoginSucess();
                    }

                } else {
                    onLoginFail();
                    if (response.getMsg() != null) {
                        Toast.makeText(BaseLoginActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }else{
                onLoginFail();
            }
        }

        // On a transport failure, onLoginFail closes the dialog and the generic network tip shows
        // instead of a server message.
        @Override
        public void onFail(Call<BaseEntity<UserInfoEntity>> call, Object msg) {
            onLoginFail();
            Tools.showNetWorkTip();
        }
    };



    /**
     * Handles a Wi-Fi auth result. Success forwards the auth code to loginWifi, and failure calls
     * onLoginFail and toasts a fixed message. dismissLoading runs first, then loginWifi shows the
     * dialog again for its own request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WkLoginEvent event) {
        dismissLoading();
        if(event!=null) {
            if (event.isSucess) {
                loginWifi(event.mAuthCode);
            } else {
                onLoginFail();
                Toasty.normal(this,"\u767b\u5f55\u5931\u8d25").show();

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops event delivery to a destroyed activity.
        EventBus.getDefault().unregister(this);
        // The dialog is dismissed if visible and then released. After that, showLoading and
        // dismissLoading do nothing because of their null checks.
        if(mLoadingDialog!=null){
            if(mLoadingDialog.isShowing()){
                mLoadingDialog.dismiss();
            }
            mLoadingDialog=null;
        }
    }

    /**
     * Must be set to true before any login method will contact the server.
     */
    public void setIsConnectLogin(boolean isConnectLogin) {
        this.isConnectLogin = isConnectLogin;
    }


    /**
     * Message.what tag for Alipay results posted by the Alipay payOrder thread. mHandler ignores
     * every other value.
     */
    private static final int ALIPAY_SDK_PAY_FLAG = 1;


    // Receives the Alipay result on the main thread; only the page that started the payment reacts
    protected final Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            // A result is dropped unless the target recorded by the last pre-order call equals
            // this activity's runtime simple class name. A null or empty target also drops it. The
            // check runs before anything else in the method, so a dropped message is not handled
            // at all.
            if(mCurrentPayTargetPage==null||"".equals(mCurrentPayTargetPage)||!BaseLoginActivity.this.getClass().getSimpleName().equals(mCurrentPayTargetPage)){
                return;
            }
            super.handleMessage(msg);
            if(msg==null){
                return;
            }
            switch (msg.what) {
                case ALIPAY_SDK_PAY_FLAG: {
                    // msg.obj is the map returned by PayTask.payV2, from which PayResult reads the
                    // status and the result text.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // "9000" means the payment succeeded
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // When the pay-type chooser is enabled, an Alipay success stores 1 under
                        // config_pay_type; the WeChat path stores 2 under the same key.
                        if(GlobalConfigManager.getInstance().isOpen_pay_type_layout()){
                            SharePreferenceUtils.getInstance().putConfig("config_pay_type",1);
                        }

                        // mPayType is the type given to the latest pre-order call. Orders that
                        // come through those methods reach Alipay only with type 2, so the hooks
                        // get 2 here.
                        onPaySucess(mPayType);
                        sucessTipToast(null);
                    } else {
                        onPayFail(mPayType);
                        failTipToast(ZendeRaApplication.getInstance().getString(R.string.pay_fail));
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };

    /**
     * payV2 waits for the user to finish in the Alipay UI, so it runs on a new background thread.
     * The result map comes back to the main thread through mHandler, tagged ALIPAY_SDK_PAY_FLAG.
     * The true argument lets the SDK show its own loading indicator.
     */
    public void payOrder(final String orderInfo){
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(BaseLoginActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                CustomLog.e("\u652f\u4ed8\u5b9d\u652f\u4ed8\u7ed3\u679c\u56de\u8c031");
                msg.what = ALIPAY_SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Builds a WeChat pay request from the server's prepay fields and sends it through the shared
     * WeChat API. packageValue is the fixed value the WeChat SDK uses for app payments, and the
     * timestamp is converted to text. Nothing is returned here; payment outcomes are handled in
     * the WxPayEvent handler.
     */
    public void payOrder(PreOrderEntity.Wechat wechat){
        PayReq req = new PayReq();
        req.appId = wechat.appid;
        req.partnerId = wechat.partnerid;
        req.prepayId = wechat.prepayid;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = wechat.noncestr;
        req.timeStamp = wechat.timestamp+"";
        req.sign = wechat.sign;
        ZendeRaApplication.mWxApi.sendReq(req);
    }


    /**
     * mPayEvent starts at -1, which matches no case, so the toast methods show no default message
     * before the first order. mPayType is the pay method of the current order, 1 for WeChat and 2
     * for Alipay in the switches below. It is passed to every payment hook.
     */
    private int mPayEvent=-1;
    private int mPayType;
    /**
     * Creates an order on the server and, when it succeeds, launches the chosen payment SDK. The
     * three fields are written before the request so that the later result is routed to target and
     * labelled with this payment kind. When offline, only the network tip shows, but the fields
     * keep their new values.
     */
    public void preOrder(String target, String goodId, final int type, int amount, String payLoad){
        mPayEvent=PAY_EVENT_WISH;
        mPayType=type;
        this.mCurrentPayTargetPage=target;
        if(Tools.isConnected(ZendeRaApplication.getInstance())){
            showLoading();
           ConsultationManager.preOrder(goodId, type, amount, payLoad, new Ku6NetWorkCallBack<BaseEntity<PreOrderEntity>>() {
                @Override
                public void onSucess(Call<BaseEntity<PreOrderEntity>> call, BaseEntity<PreOrderEntity> response) {
                    dismissLoading();
                    if(response!=null){
                        if(response.getErr()==0){
                            PreOrderEntity entity=response.getData();
                            if(entity!=null){
                                // Type 1 pays with WeChat only if the app is installed; when it is
                                // not installed, nothing happens and no hook runs. Type 2 pays
                                // with Alipay when alipay data exists. Any other type does
                                // nothing.
                                switch (type){
                                    case 1:
                                        if(ZendeRaApplication.mWxApi.isWXAppInstalled()){
                                            if(entity.wechat!=null){
                                                payOrder(entity.wechat);
                                            }else{
                                                failTipToast(null);
                                            }
                                        }
                                        break;
                                    case 2:
                                        if(entity.alipay!=null){
                                            payOrder(entity.alipay.data);
                                        }
                                        break;

                                }

                            }
                        }else{
                            // A non-zero err shows the default failure toast but does not call
                            // onPayFail, unlike the onFail branch below.
                            failTipToast(null);
                        }
                    }
                }

                // A request failure closes the dialog, shows the default failure toast and calls
                // onPayFail with the stored type.
                @Override
                public void onFail(Call<BaseEntity<PreOrderEntity>> call, Object msg) {
                    dismissLoading();
                    failTipToast(null);
                    onPayFail(mPayType);
                }
            });


        }else{
            Tools.showNetWorkTip();
        }
    }


    /**
     * Handles the WeChat pay result for the page that started the order. errorCode 0 means
     * success, -1 failure and -2 cancel by the user. Any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WxPayEvent event) {
        Log.d("wx","WxPayEvent,mCurrentPayTargetPage:"+mCurrentPayTargetPage);
        // getClass() returns the runtime subclass, so the target must be that subclass's simple
        // name, not BaseLoginActivity.
        if(mCurrentPayTargetPage==null||"".equals(mCurrentPayTargetPage)||!getClass().getSimpleName().equals(mCurrentPayTargetPage)){
            return;
        }
        if(event!=null) {
            switch (event.errorCode){
                case 0:
                    if(GlobalConfigManager.getInstance().isOpen_pay_type_layout()){
                        SharePreferenceUtils.getInstance().putConfig("config_pay_type",2);
                    }

                    onPaySucess(mPayType);
                    sucessTipToast(null);
                    break;
                case -1:
                    onPayFail(mPayType);
                    failTipToast(ZendeRaApplication.getInstance().getString(R.string.pay_fail));
                    break;
                case -2:
                    onPayCacle(mPayType);
                    break;
            }
        }
    }

    /**
     * By default, a cancel is treated as a failure. Override this method to handle the two cases
     * differently.
     */
    public void onPayCacle(int payType){
        onPayFail(payType);
    }


    /**
     * Empty hooks for subclasses. payType is the stored pay method of the order that just ended.
     */
    public void onPayFail(int payType){

    }

    public void onPaySucess(int payType){

    }




    /**
     * Same flow and routing as preOrder for a different server order, tagged PAY_EVENT_GONGPIN.
     * Types 1 and 2 select WeChat and Alipay.
     */
    public void addGongPinPreOrder(String target, String gongpinId, final int type){
        mPayEvent=PAY_EVENT_GONGPIN;
        mPayType=type;
        this.mCurrentPayTargetPage=target;
        if(Tools.isConnected(ZendeRaApplication.getInstance())){
            showLoading();
            ConsultationManager.addGongPinPreOrder(gongpinId, type, new Ku6NetWorkCallBack<BaseEntity<PreOrderEntity>>() {
                @Override
                public void onSucess(Call<BaseEntity<PreOrderEntity>> call, BaseEntity<PreOrderEntity> response) {
                    dismissLoading();
                    if(response!=null){
                        if(response.getErr()==0){
                            PreOrderEntity entity=response.getData();
                            if(entity!=null){
                                switch (type){
                                    case 1:
                                        if(ZendeRaApplication.mWxApi.isWXAppInstalled()){
                                            if(entity.wechat!=null){
                                                payOrder(entity.wechat);

                                            }else{
                                                failTipToast(null);
                                            }
                                        }
                                        break;
                                    case 2:
                                        if(entity.alipay!=null){
                                            payOrder(entity.alipay.data);
                                        }
                                        break;
                                    default:
                                        break;

                                }

                            }
                        }else{
                            failTipToast(null);
                        }
                    }
                }

                @Override
                public void onFail(Call<BaseEntity<PreOrderEntity>> call, Object msg) {
                    dismissLoading();
                    failTipToast(null);
                    onPayFail(mPayType);
                }
            });
        }else{
            Tools.showNetWorkTip();
        }

    }


    /**
     * Handles the reply to the login reward request sent by onLoginSucess. On err 0 with data, it
     * shows recharge_coin in a coin toast through the application context. Failures show nothing.
     */
    public  Ku6NetWorkCallBack<BaseEntity<CoinEntity>> mRechangeCoinCall=new Ku6NetWorkCallBack<BaseEntity<CoinEntity>>() {
        @Override
        public void onSucess(Call<BaseEntity<CoinEntity>> call, BaseEntity<CoinEntity> response) {
            if(response!=null&&response.getErr()==0){
                if(response.getData()!=null){
                    ToastManager.showCoin(ZendeRaApplication.getInstance(),""+response.getData().recharge_coin);
                }
            }
        }

        @Override
        public void onFail(Call<BaseEntity<CoinEntity>> call, Object msg) {
        }
    };


    /**
     * Coin recharge order. isShowToast decides how a failure is reported, and only one of the two
     * happens: true shows failTipToast with the coin recharge failure text, and false calls
     * onPayFail. Unlike preOrder, a missing WeChat app also counts as a failure here.
     */
    public void coinRechangePerOrder(String target,String dexamount, final int type,final boolean isShowToast){
        mPayEvent=PAY_EVENT_COINRECHANGE;
        mPayType=type;
        this.mCurrentPayTargetPage=target;
        if(Tools.isConnected(ZendeRaApplication.getInstance())){
            showLoading();
            // The pay type is sent as text; for example, type 2 becomes "2".
            ConsultationManager.rechangeCoinUnifiedorder(dexamount, ""+type, new Ku6NetWorkCallBack<BaseEntity<PreOrderEntity>>() {
                @Override
                public void onSucess(Call<BaseEntity<PreOrderEntity>> call, BaseEntity<PreOrderEntity> response) {
                    dismissLoading();
                    if(response!=null){
                            if(response.getErr()==0){
                                PreOrderEntity entity=response.getData();
                                if(entity!=null){
                                    switch (type){
                                        case 1:
                                            if(ZendeRaApplication.mWxApi.isWXAppInstalled()){
                                                if(entity.wechat!=null){
                                                    payOrder(entity.wechat);
                                                }else{
                                                    if(isShowToast){
                                                        failTipToast(null);
                                                    }else{
                                                        onPayFail(mPayType);
                                                    }
                                                }

                                            }else{
                                                if(isShowToast){
                                                    failTipToast(null);
                                                }else{
                                                    onPayFail(mPayType);
                                                }
                                            }
                                            break;
                                        case 2:
                                            if(entity.alipay!=null){
                                                payOrder(entity.alipay.data);
                                            }
                                            break;
                                        default:
                                            break;

                                    }

                                }
                            }else{
                                if(isShowToast){
                                    failTipToast(null);
                                }else{
                                    onPayFail(mPayType);
                                }
                            }
                    }
                }

                @Override
                public void onFail(Call<BaseEntity<PreOrderEntity>> call, Object msg) {
                    dismissLoading();
                    if(isShowToast){
                        failTipToast(null);
                    }else{
                        onPayFail(mPayType);
                    }
                }
            });
        }else{
            Tools.showNetWorkTip();
        }
    }


    /**
     * Behaves like the four-argument overload, with the same routing fields, pay-type switch and
     * isShowToast rule.
     */
    public void coinRechangePerOrder(String target,String dexamount, final int type,final boolean isShowToast,int extra){
        mPayEvent=PAY_EVENT_COINRECHANGE;
        mPayType=type;
        this.mCurrentPayTargetPage=target;
        if(Tools.isConnected(ZendeRaApplication.getInstance())){
            showLoading();
            ConsultationManager.rechangeCoinUnifiedorder(dexamount, ""+type, new Ku6NetWorkCallBack<BaseEntity<PreOrderEntity>>() {
                @Override
                public void onSucess(Call<BaseEntity<PreOrderEntity>> call, BaseEntity<PreOrderEntity> response) {
                    dismissLoading();
                    if(response!=null){
                        if(response.getErr()==0){
                            PreOrderEntity entity=response.getData();
                            if(entity!=null){
                                switch (type){
                                    case 1:
                                        if(ZendeRaApplication.mWxApi.isWXAppInstalled()){
                                            if(entity.wechat!=null){
                                                payOrder(entity.wechat);
                                            }else{
                                                if(isShowToast){
                                                    failTipToast(null);
                                                }else{
                                                    onPayFail(mPayType);
                                                }
                                            }

                                        }else{
                                            if(isShowToast){
                                                failTipToast(null);
                                            }else{
                                                onPayFail(mPayType);
                                            }
                                        }
                                        break;
                                    case 2:
                                        if(entity.alipay!=null){
                                            payOrder(entity.alipay.data);
                                        }
                                        break;
                                    default:
                                        break;

                                }

                            }
                        }else{
                            if(isShowToast){
                                failTipToast(null);
                            }else{
                                onPayFail(mPayType);
                            }
                        }
                    }
                }

                @Override
                public void onFail(Call<BaseEntity<PreOrderEntity>> call, Object msg) {
                    dismissLoading();
                    if(isShowToast){
                        failTipToast(null);
                    }else{
                        onPayFail(mPayType);
                    }
                }
            });
        }else{
            Tools.showNetWorkTip();
        }
    }


    /**
     * VIP purchase order tagged PAY_EVENT_BUYVIP, with the same isShowToast rule as the coin
     * recharge. For this kind, failTipToast(null) and sucessTipToast(null) show nothing. Explicit
     * failure text passed by the result handlers still shows.
     */
    public void buyVipPerOrder(String target,String vipId, final int type,final boolean isShowToast){
        mPayEvent=PAY_EVENT_BUYVIP;
        mPayType=type;
        this.mCurrentPayTargetPage=target;
        if(Tools.isConnected(ZendeRaApplication.getInstance())){
            showLoading();
            ConsultationManager.vipUnifiedorder(vipId, type, new Ku6NetWorkCallBack<BaseEntity<PreOrderEntity>>() {
                @Override
                public void onSucess(Call<BaseEntity<PreOrderEntity>> call, BaseEntity<PreOrderEntity> response) {
                    dismissLoading();
                    if(response!=null){
                        if(response.getErr()==0){
                            PreOrderEntity entity=response.getData();
                            if(entity!=null){
                                switch (type){
                                    case 1:
                                        if(ZendeRaApplication.mWxApi.isWXAppInstalled()){
                                            if(entity.wechat!=null){
                                                payOrder(entity.wechat);
                                            }else{
                                                if(isShowToast){
                                                    failTipToast(null);
                                                }else{
                                                    onPayFail(mPayType);
                                                }
                                            }

                                        }else{
                                            if(isShowToast){
                                                failTipToast(null);
                                            }else{
                                                onPayFail(mPayType);
                                            }
                                        }
                                        break;
                                    case 2:
                                        if(entity.alipay!=null){
                                            payOrder(entity.alipay.data);
                                        }
                                        break;
                                    default:
                                        break;

                                }

                            }
                        }else{
                            if(isShowToast){
                                failTipToast(null);
                            }else{
                                onPayFail(mPayType);
                            }
                        }
                    }
                }

                @Override
                public void onFail(Call<BaseEntity<PreOrderEntity>> call, Object msg) {
                    dismissLoading();
                    if(isShowToast){
                        failTipToast(null);
                    }else{
                        onPayFail(mPayType);
                    }
                }
            });
        }else{
            Tools.showNetWorkTip();
        }
    }




    /**
     * Does nothing when the dialog has been released, is already hidden, or the activity is
     * finishing, so repeat calls have no effect.
     */
    public void dismissLoading() {
        if(mLoadingDialog!=null&&mLoadingDialog.isShowing()&&!BaseLoginActivity.this.isFinishing()){
            mLoadingDialog.dismiss();
        }
    }


    /**
     * Shows the shared dialog once. A repeat call while it is visible, a finishing activity or a
     * released dialog does nothing.
     */
    public void showLoading() {
        LogUtils.debug("shen", "BaseLoginActivity showLoading");

        if(mLoadingDialog!=null&&!mLoadingDialog.isShowing()&&!BaseLoginActivity.this.isFinishing()){
            mLoadingDialog.show();
        }
    }


    /**
     * With explicit text, it toasts unless the current kind is coin recharge, so the pay_fail text
     * from the result handlers never shows for coin orders. With null, it picks a default by
     * mPayEvent: retry text for wish and gongpin, recharge-failure text for coins, and nothing for
     * VIP or the initial -1.
     */
    public void failTipToast(String errorTip) {
        if (errorTip != null) {
            if(PAY_EVENT_COINRECHANGE!=mPayEvent) {
                Toasty.normal(this, errorTip).show();
            }
        } else {
            switch (mPayEvent) {
                case PAY_EVENT_WISH:
                    Toasty.normal(this, ZendeRaApplication.getInstance().getString(R.string.pay_fail_retry)).show();
                    break;
                case PAY_EVENT_GONGPIN:
                    Toasty.normal(this, ZendeRaApplication.getInstance().getString(R.string.pay_fail_retry)).show();
                    break;
                case PAY_EVENT_COINRECHANGE:
                    Toasty.normal(this, ZendeRaApplication.getInstance().getString(R.string.coin_rechange_fail)).show();
                    break;
                case PAY_EVENT_BUYVIP:
                    break;
            }
        }
    }



    /**
     * Explicit text always shows. With null, the message follows mPayEvent as in failTipToast: pay
     * success for wish and gongpin, recharge success for coins, and nothing for VIP or -1.
     */
    public void sucessTipToast(String sucessTip) {

        if (sucessTip != null) {
            Toasty.normal(this, sucessTip).show();
        } else {

            switch (mPayEvent) {
                case PAY_EVENT_WISH:
                    Toasty.normal(this, ZendeRaApplication.getInstance().getString(R.string.pay_sucess)).show();
                    break;
                case PAY_EVENT_GONGPIN:
                    Toasty.normal(this, ZendeRaApplication.getInstance().getString(R.string.pay_sucess)).show();
                    break;
                case PAY_EVENT_COINRECHANGE:
                    Toasty.normal(this, ZendeRaApplication.getInstance().getString(R.string.coin_rechange_sucess)).show();
                    break;
                case PAY_EVENT_BUYVIP:
                    break;
            }
        }
    }


    /**
     * Handles a login completed elsewhere and announced by BaseLoginSucessEvent. Success runs
     * onLoginSucess with the user currently held by UserInfoManager, which also requests the coin
     * reward. Failure calls onLoginFail and toasts a fixed message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseLoginSucessEvent event) {
        dismissLoading();
        if(event!=null) {
            if (event.isLogin()) {
                Log.d("shen","BaseLoginSucessEvent 1");
                onLoginSucess(UserInfoManager.getInstance().getUserInfo());
            } else {
                onLoginFail();
                Toasty.normal(this,"\u767b\u5f55\u5931\u8d25").show();

            }
        }
    }


}
