/*
 * Collects reader settings on one shared Config.Builder through chained setters. init() then
 * checks that app id, out id and app secret are non-empty, turns the main color string into a
 * title bar color and builds mConfig. Every getter reads mConfig rather than the builder, so
 * values set after init() reach the reader only when init() runs again. Before the first
 * successful init() the getters return fixed defaults. Status and failure messages go to the
 * single registered WebReaderListener through callBack, and startWebReaderPage opens the reader
 * only once mConfig exists. A nested singleton relays page show and hide events to one listener.
 */
package com.zennora.webreader;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.zennora.webreader.listener.WebReaderListener;
import com.zendera.rili.utils.Tools;
import com.zennora.webreader.utils.WebReadLogUtils;

/**
 * 阅读器管理类：配置与初始化阅读器
 */
public  class WebReaderManager {
    /**
     * Accumulates settings until init() builds them. It is created once and never replaced, so
     * later setter calls keep adding to the same builder.
     */
    private Config.Builder mConfig_builder  = new Config.Builder();
    /**
     * Null until init() passes its checks. Its presence is what isCanReadBook tests and what every
     * getter reads from.
     */
    private Config mConfig;
    /**
     * 单例模式
     */
    protected static WebReaderManager mManager = new WebReaderManager();

    /**
     * Download style values stored through setDownloadFileStyle; DOWNLOAD_LOCAL is also what
     * getDownloadFileStyle returns before init.
     */
    public final static int DOWNLOAD_BROWSER = 10003;
    public final static int DOWNLOAD_LOCAL = 10004;
    /**
     * Only one listener is kept: setting a new one replaces the previous one, and with none set
     * callBack drops every message.
     */
    private WebReaderListener mWebReaderListener;

    protected WebReaderManager() {

    }


    public static WebReaderManager getInstance() {
        return mManager;
    }

    /**
     * 设置appid
     */
    public WebReaderManager setAppId(String app_id) {
        if(mConfig_builder!=null){
            mConfig_builder.setAppId(app_id);
        }
        return this;
    }

    /**
     * 设置out_id
     */
    public WebReaderManager setOutId(String out_id) {
        if(mConfig_builder!=null){
            mConfig_builder.setOut_id(out_id);
        }
        return this;
    }

    /**
     * 设置app secret
     */
    public WebReaderManager setAppSecret(String app_secret) {
        if(mConfig_builder!=null){
            mConfig_builder.setAppsecret(app_secret);
        }
        return this;
    }

    /**
     * 设置是否打印日志
     */
    public WebReaderManager setDebug(boolean flag) {
        // Writes a static flag on the log utility directly, so it takes effect at once and does
        // not depend on init().
        WebReadLogUtils.flag = flag;
        return this;
    }

    /**
     * 是否已初始化，能够打开阅读器
     */
    public boolean isCanReadBook() {
        return (mConfig != null);
    }

    /**
     * 开启阅读器
     */
    public void startWebReaderPage(Context context) {
        // Before a successful init() the call does nothing, with no callback and no log.
        if (isCanReadBook()) {
            Intent intent = new Intent();
            intent.setClass(context, WebReadActivity.class);
            // Android requires this flag when the context is not an Activity, for example an
            // application context, because there is no existing task to start into.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The reader activity gets the reader URL from the built config under this extra key.
            intent.putExtra("action_open_page_url", mConfig.getReaderLocal());
            context.startActivity(intent);
        }
    }

    /**
     * 设置阅读器的主色(请按照#ff123456格式写背景色)
     */
    public WebReaderManager setBackgroundColor(String h5_main_color) {
        if(mConfig_builder!=null){
            // Stored as a raw string and parsed only inside init(), so an invalid value shows up
            // there and not here.
            mConfig_builder.setH5MainColor(h5_main_color);
        }
        return this;
    }

    /**
     * 获取标题栏的背景色
     */
    protected int getTitleBarColor() {
        // Stays 0 when init() has not produced a config, and callers receive that 0 as the color.
        int color = 0;
        if (mConfig != null) {
            color = mConfig.getTitleBarColor();
        }
        // Every read also reports the color to the listener with code 1028.
        WebReaderManager.getInstance().callBack(1028, "get titlebar color:" + color);
        WebReadLogUtils.d("get titlebar color:" + color);
        return color;
    }


    public String getAppId() {
        if (mConfig != null) {
            return mConfig.getAppId();
        }

        return null;
    }

    public String getOut_Id() {
        if (mConfig != null) {
            return mConfig.getOut_id();
        }

        return null;
    }

    public String getLocalSign() {
        if (mConfig != null) {
            return mConfig.getSign();
        }
        return null;
    }

    public long getTimeStamp() {
        if (mConfig != null) {
            return mConfig.getTimeStamp();
        }
        // -1 is returned when init() has not produced a config.
        return -1;
    }

    public void setWebReaderListener(WebReaderListener mWebReaderListener) {
        this.mWebReaderListener = mWebReaderListener;
    }

    /**
     * 设置文件下载方式
     */
    public WebReaderManager setDownloadFileStyle(int download_style) {
        if(mConfig_builder!=null){
            mConfig_builder.setDownload_style(download_style);
        }
        return this;
    }

    public int getDownloadFileStyle() {
        if (mConfig != null) {
            return mConfig.getDownload_style();
        }
        // Before init the local download style is assumed.
        return DOWNLOAD_LOCAL;
    }

    /**
     * 初始化
     */
    public void init() {
        WebReadLogUtils.d("init start");
        if(mConfig_builder!=null){
            // Checks run in the order app id, out id, app secret. The first one that is null or
            // empty sends 1025 with its message and then 1026, and returns. mConfig is left as it
            // was, so a config from an earlier successful init stays in use.
            if (mConfig_builder.getAppId() == null || "".equals(mConfig_builder.getAppId())) {
                callBack(1025, "app no has appid");
                callBack(1026, "web reader sdk init end");
                WebReadLogUtils.d("app no has appid");
                WebReadLogUtils.d("web reader sdk init end");
                return;
            }
            if (mConfig_builder.getOut_id() == null || "".equals(mConfig_builder.getOut_id())) {
                callBack(1025, "app no has out_id");
                callBack(1026, "web reader sdk init end");
                WebReadLogUtils.d("app no has out_id");
                WebReadLogUtils.d("web reader sdk init end");
                return;
            }
            if (mConfig_builder.getAppsecret() == null || "".equals(mConfig_builder.getAppsecret())) {
                callBack(1025, "app no has Appsecret");
                callBack(1026, "web reader sdk init end");
                WebReadLogUtils.d("app no has Appsecret");
                WebReadLogUtils.d("web reader sdk init end");
                return;
            }
            // An explicitly empty color string only reports 1025 and skips setColor, but init
            // still goes on to build. Any other value takes the parse path.
            if (mConfig_builder.getH5MainColor() != null && "".equals(mConfig_builder.getH5MainColor())) {
                callBack(1025, "app no has getH5MainColor");
                WebReadLogUtils.d("app no has TitleBarColor");
            } else {
                int titleBarColor ;
                try {
                    // parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB"; for example
                    // "#ff123456" gives the int 0xff123456. Any exception falls through to the
                    // catch.
                    titleBarColor = Color.parseColor(mConfig_builder.getH5MainColor());
                    WebReadLogUtils.d("web reader titleBarColor:" + titleBarColor);

                }catch (Exception e){
                    // 颜色无效或未设置时使用默认颜色
                    WebReadLogUtils.d("web reader titleBarColor  exception");
                    // A fixed fallback color is used whenever the string could not be parsed.
                    titleBarColor = Color.parseColor("#ffc94636");
                    WebReadLogUtils.d("web reader titleBarColor  exception user color :" + titleBarColor);
                }
                // The parsed int is stored apart from the raw string, which stays on the builder
                // for getH5MainColor and the dark-background checks.
                mConfig_builder.setColor(titleBarColor);
            }
            // Reached even when the color was empty; the builder's values at this moment are what
            // the reader sees until the next init().
            mConfig = mConfig_builder.build();
            callBack(1026, "web reader sdk init sucess");
            WebReadLogUtils.d("web reader sdk init sucess");
        }
    }

    /**
     * 初始化
     */
    public void init(String appId, String outId) {
        WebReadLogUtils.d("web reader sdk init two params");
        // Only app id and out id are set here, so the secret must already have been given with
        // setAppSecret, or init() stops at the secret check.
        setAppId(appId).setOutId(outId).init();
    }

    /**
     * 初始化
     */
    public void init(String appId, String outId, String h5MainColor) {
        WebReadLogUtils.d("web reader sdk init three params");
        // Same chain as the two-argument form with the main color added; the secret still has to
        // be set beforehand.
        setAppId(appId).setOutId(outId).setBackgroundColor(h5MainColor).init();
    }

    public void callBack(int flag, String msg) {
        if (mWebReaderListener != null) {
            // Runs synchronously on the caller's thread for every init status and title bar color
            // report.
            mWebReaderListener.callBack(flag, msg);
        }
    }

    /**
     * 阅读器内部使用图片加载
     */
    public void setImageLoadMode(ImageLoadInterface mode) {
        // Delegates to the static ImageLoadManager and does not depend on init().
        ImageLoadManager.setImageLoadMode(mode);
    }

    public WebReaderManager openLoadAnimate(boolean isOpen) {
        if(mConfig_builder!=null){
            mConfig_builder.setOpenLoadAnimate(isOpen);
        }
        return this;
    }

    protected boolean isOpenLoadAnimate() {
        if (mConfig != null) {
            return mConfig.isOpenLoadAnimate();
        }
        // Reports false before init, so no load animation is shown without a config.
        return false;
    }

    protected String getH5MainColor() {
        if (mConfig != null) {
            return mConfig.getH5MainColor();
        }
        return null;
    }

    /**
     * 设置阅读器主题页的字体颜色
     */
    public WebReaderManager setTextColor(String textColor) {
        if(mConfig_builder!=null){
            mConfig_builder.setTextColor(textColor);
        }
        return this;
    }

    /**
     * 获取用户设置的字体颜色
     */
    public String getTextColor() {
        if (mConfig != null) {
            WebReadLogUtils.d("getTextColor : " + mConfig.getTextColor());
            return mConfig.getTextColor();
        }
        return null;
    }


    protected boolean isWhiteBackGround() {
        if (mConfig != null) {
            // The background counts as white when Tools.isDark judges the raw main color string
            // not dark.
            boolean b = Tools.isDark(mConfig.getH5MainColor());
            return (!b);
        }
        return false;
    }

    /**
     * 设置H5头部icon的颜色
     */
    public WebReaderManager setIconColor(String iconColor) {
        if(mConfig_builder!=null){
            mConfig_builder.setIconColor(iconColor);
        }
        return this;
    }

    /**
     * 获取用户设置的icon颜色
     */
    protected String getIconColor() {

        if (mConfig != null) {
            WebReadLogUtils.d("getIconColor : " + mConfig.getIconColor());
            return mConfig.getIconColor();
        }
        return null;
    }

    /**
     * 判断是否为暗色
     * false:亮色
     * true:暗色
     */
    public boolean isDarkBackground() {
        if (mConfig != null) {
            return Tools.isDark(mConfig.getH5MainColor());
        }
        // Before init it reports dark, so WebBaseActivity skips its light status bar handling.
        return true;
    }

    /**
     * 页面显示隐藏状态通知
     */
    public static class ObserverPageStatusManager {
        private OnPageStatusChangeListener onPageStatusChangeListener;
        /**
         * Created eagerly. Being static, it keeps the registered listener reachable until
         * clearListener is called.
         */
        private static ObserverPageStatusManager manager = new ObserverPageStatusManager();
        private ObserverPageStatusManager() {
        }

        public static ObserverPageStatusManager getInstance(){
            return manager;
        }

        public void setOnPageStatusChangeListener(OnPageStatusChangeListener onPageStatusChangeListener) {
            this.onPageStatusChangeListener = onPageStatusChangeListener;
        }

        /**
         * true calls pageShow and false calls pageHide; with no listener the event is dropped.
         */
        public void payChangeStauts(boolean isVisiable){
            if(onPageStatusChangeListener!=null) {
                if (isVisiable) {
                    onPageStatusChangeListener.pageShow();
                } else {
                    onPageStatusChangeListener.pageHide();
                }
            }
        }
        public void clearListener(){
            onPageStatusChangeListener = null;
        }
    }
    public interface OnPageStatusChangeListener{
        /**
         * 页面显示
         */
        void pageShow();

        /**
         * 页面隐藏
         */
        void pageHide();

    }
    public String getVersion(){
        return "1.0.3";
    }

}
