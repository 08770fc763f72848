/*
 * Connects a WebView's JavaScript to the app. Methods marked @JavascriptInterface are called from
 * page script: some return device, app or user data as strings or booleans, and others pass page
 * events on to a listener. There are three listener slots. OnWebJsCallBack is set through
 * setOnWebJsCallBack, while MetaListener or PayListener comes from a constructor, and each
 * constructor sets at most one of them. Every forwarding method checks its listener for null, so
 * events that arrive before a listener is set are dropped. The methods without the annotation go
 * the other way and call named page functions by loading javascript: URLs.
 */
package com.zendera.rili.JavascriptInterface;

import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.NotificationManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.entity.NotifyEntity;
import com.zendera.rili.entity.PreOrderEntity;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.hegui.DeviceInfoUtils;
import com.zendera.rili.location.LocationManager;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.CustomUtils;
import com.zendera.rili.utils.LogUtils;

public class JavaScriptManager {


    /**
     * Runs the page's global getShareEnity function by loading a javascript: URL. WebView requires
     * loadUrl to be called on its UI thread.
     */
    public void getShareEntity(WebView webView){
        webView.loadUrl("javascript:getShareEnity()");
    }


    /**
     * Script can call onResult with three or four arguments, and each overload hands them to
     * mCallBack unchanged.
     */
    @JavascriptInterface
    public void onResult(String index,String title,String content){
        if(mCallBack!=null) {
            mCallBack.onResult(index, title, content);
        }
    }

    @JavascriptInterface
    public void onResult(String index,String title,String content,String url){
        if(mCallBack!=null) {
            mCallBack.onResult(index, title, content,url);
        }
    }


    /**
     * Set only by the MetaListener constructor. It receives the page's close-button and go-back
     * settings.
     */
    private MetaListener metaListener;//获取到meta信息回调

    /**
     * Set only by the PayListener constructor. requestPay hands parsed orders to it.
     */
    private PayListener payListener;//h5支付，支付回调

    /**
     * Builds seventeen key=value pairs joined by '&', in a fixed order with os first and imei
     * last. Most keys come from CustomUtils constants; lat and lng are literal keys. If any lookup
     * throws, the exception is swallowed and the method returns the empty string rather than a
     * partial list.
     */
    @JavascriptInterface
    public String getCustomParams(){
        String params = "";
        try {
            String os = CustomUtils.OS+"=android";
            String app_version = CustomUtils.APP_VERSION+"="+ CustomUtils.getAppVersion(ZendeRaApplication.getInstance());
            String app_code = CustomUtils.APP_CODE+"="+CustomUtils.getAppVersionCode(ZendeRaApplication.getInstance());
            String uu_id = CustomUtils.UU_ID+"="+CustomUtils.getRealUUID();
            String android_id = CustomUtils.ANDROID_ID+"="+CustomUtils.getAndroidId();
            String sp = CustomUtils.SP+"="+CustomUtils.getPhoneSP(ZendeRaApplication.getInstance());
            String res = CustomUtils.RES+"="+CustomUtils.getDisplay(ZendeRaApplication.getInstance());
            String device_mode = CustomUtils.DEVICE_MODE+"="+CustomUtils.getDevice_Mode();
            String rom = CustomUtils.ROM+"="+CustomUtils.getRom();
            String channel = CustomUtils.CHANNEL+"="+ZendeRaApplication.getInstance().getChannel();
            String os_version = CustomUtils.OS_VERSION+"="+CustomUtils.getOsVersion();
            String jdid = CustomUtils.JDID+"="+CustomUtils.createCustomDHID();
            String lat = "lat="+ LocationManager.getInstance().getLatitude();
            String lng = "lng="+LocationManager.getInstance().getLongitude();
            String mac = CustomUtils.MAC+"=";
            String model = CustomUtils.MODEL+"="+CustomUtils.getModel();
            String imei = CustomUtils.IMEI+"="+ DeviceInfoUtils.getIMEI();
            params = os+"&"+app_version+"&"+app_code+"&"+uu_id+"&"+android_id+"&"+sp+"&"+res+"&"+device_mode+"&"+rom+"&"+channel+"&"+os_version+"&"+jdid+"&"+lat+"&"+lng+"&"+mac+"&"+model+"&"+imei;
        }catch (Exception e){

        }
        return params;
    }

    @JavascriptInterface
    public String h5GetAndroidId(){
        return CustomUtils.getAndroidId();
    }

    @JavascriptInterface
    public String h5GetImei(){
        return DeviceInfoUtils.getIMEI();
    }

    /**
     * Falls back to the empty string if the package name lookup throws. The value is logged in
     * either case.
     */
    @JavascriptInterface
    public String h5GetPackageName(){
        String pkg ="";
        try {
            pkg = ZendeRaApplication.getInstance().getPackageName();
        }catch (Exception e){

        }
        LogUtils.debug("pkg","h5GetPackageName:"+pkg);
        return pkg;
    }

    /**
     * Asks PackageManager for a fixed package name. NameNotFoundException means the package is
     * absent and gives false; any other exception reaches the bridge.
     */
    @JavascriptInterface
    public boolean h5GetHasInstallWx(){
        CustomLog.e("是否安微信");
        PackageManager pm = ZendeRaApplication.getInstance().getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo("com.tencent.mm",
                    PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            installed = false;
        }
        return installed;
    }

    @JavascriptInterface
    public boolean h5GetHasInApp(){
        return true;
    }

    /**
     * Returns the logged-in user's id. It returns the empty string when there is no user info or
     * the id is null or empty, so the result is never null.
     */
    @JavascriptInterface
    public String getKaiYunUserId(){
        String userId ="";
        UserInfoEntity userInfoEntity = UserInfoManager.getInstance().getUserInfo();
        if(null != userInfoEntity){
            if(null != userInfoEntity.getUserid() && !"".equals(userInfoEntity.getUserid())){
                userId = userInfoEntity.getUserid();
            }
        }
        return userId;
    }


    @JavascriptInterface
    public String getKaiYunDeviceId(){
        return CustomUtils.getDHID();
    }


    private OnWebJsCallBack mCallBack;

    /**
     * Replaces any earlier callback. Passing null turns off every forwarding method that uses
     * mCallBack.
     */
    public void setOnWebJsCallBack(OnWebJsCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    /**
     * The host screen implements this. Its methods are called from the WebView's JavaScript bridge
     * thread, not the UI thread, so an implementation that touches views has to post that work to
     * the main thread.
     */
    public interface OnWebJsCallBack{
        //关注回调
        void followWeChatDialogCallback(boolean isSuccess);
        //webview跳转九象activity
        void onSwitchTargetActivity(NotifyEntity notifyEntity);
        //webview跳转九象参数
        void onResult(String index,String title,String content);

        void onResult(String index,String title,String content,String url);
        //登陆
        void onLogin();
        //页面过度类型
        void onFromPageType(String type);
    }

    /**
     * Returns the login state straight away. When the user is not logged in, it also calls onLogin
     * on mCallBack (if one is set) before returning false.
     */
    @JavascriptInterface
    public boolean isLogin(){
        boolean isLogin = UserInfoManager.getInstance().isLogin();
        if(!isLogin){
            if(mCallBack!=null) {
                mCallBack.onLogin();
            }
        }else{
            return true;
        }
        return false;
    }

    /**
     * NotificationManager maps the parsed URL to a NotifyEntity. Nothing happens if that result is
     * null or there is no callback.
     */
    @JavascriptInterface
    public void switchTargetActivity(String url){
        NotifyEntity mNotifyEntity = NotificationManager.jumpActivity(Uri.parse(url));
        if(mNotifyEntity!=null && mCallBack!=null){
            mCallBack.onSwitchTargetActivity(mNotifyEntity);
        }
    }

    /**
     * Serialises the current user info to JSON with Gson and logs it, or returns the empty string
     * when there is no user info.
     */
    @JavascriptInterface
    public String getUserInfo(){
        UserInfoEntity userInfo = UserInfoManager.getInstance().getUserInfo();
        Gson gson = new Gson();
        if(null != userInfo){
            CustomLog.e("用户信息="+gson.toJson(userInfo));
            return gson.toJson(userInfo);
        }
        return "";
    }

    /**
     * Calls the page function followWeChatDialogCallback with no arguments. The page uses the
     * boolean bridge method of the same name below to send a result.
     */
    public void followWeChatDialogCallback(WebView webView){
        webView.loadUrl("javascript:followWeChatDialogCallback()");
    }

    @JavascriptInterface
    public void followWeChatDialogCallback(boolean isSuccess){
        if(null!=mCallBack){
            mCallBack.followWeChatDialogCallback(isSuccess);
        }
    }


    @JavascriptInterface
    public void onFromPageType(String type){
        if(null!=mCallBack){
            mCallBack.onFromPageType(type);
        }
    }


    /**
     * Same check as h5GetHasInstallWx, but for a package name the page supplies. The name and the
     * result are logged.
     */
    @JavascriptInterface
    public boolean isInstall(String pkgName){
        PackageManager pm = ZendeRaApplication.getInstance().getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(pkgName,
                    PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            installed = false;
        }
        CustomLog.e("当前是否已经安装="+pkgName+" ="+installed);
        return installed;
    }


    /**
     * Logs the page's value and passes it to metaListener.onCloseBtnConfig. An instance built
     * without a MetaListener only logs it.
     */
    @JavascriptInterface
    public void getCloseBtnConfig(String type){
        LogUtils.debug("meta","zendera-site-close-btn-display:"+type);
        if(null != metaListener){
            metaListener.onCloseBtnConfig(type);
        }
    }

    /**
     * Same relay as getCloseBtnConfig, for the go-back URL.
     */
    @JavascriptInterface
    public void getGoBackUrlConfig(String url){
        LogUtils.debug("meta","zendera-site-goback-url:"+url);
        if(null != metaListener){
            metaListener.onGoBackUrlConfig(url);
        }
    }

    /**
     * Same relay as getCloseBtnConfig, for the go-back function name.
     */
    @JavascriptInterface
    public void getGoBackFuncConfig(String function){
        LogUtils.debug("meta","zendera-site-goback-btn-function:"+function);
        if(null != metaListener){
            metaListener.onGoBackFuncConfig(function);
        }
    }

    public interface MetaListener {

        void onCloseBtnConfig(String type);

        void onGoBackUrlConfig(String url);

        void onGoBackFuncConfig(String function);
    }

    public interface PayListener{
        void onPay(PreOrderEntity preOrderEntity);
    }

    public JavaScriptManager(){}

    /**
     * Each constructor sets only one listener. An instance built for meta handling therefore
     * ignores requestPay, and an instance built for payment ignores the meta relays.
     */
    public JavaScriptManager(MetaListener listener){
        this.metaListener = listener;
    }

    public JavaScriptManager(PayListener payListener){
        this.payListener = payListener;
    }

    /**
     * Parses the page's JSON into a PreOrderEntity with Gson and hands it to payListener.
     * Malformed JSON throws inside the try and is swallowed. A null or empty string makes Gson
     * return null, and the listener is then skipped.
     */
    @JavascriptInterface
    public void requestPay(String payInfo){
        LogUtils.debug("pay","payinfo:"+payInfo);
        try {
            Gson gson = new Gson();
            PreOrderEntity preOrderEntity = gson.fromJson(payInfo,PreOrderEntity.class);
            if(null != preOrderEntity){
                if(null != payListener){
                    payListener.onPay(preOrderEntity);
                }
            }
        }catch (Exception e){

        }
    }
}
