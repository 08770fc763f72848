/*
 * Bridges a WebView page and native code. Methods marked @JavascriptInterface can be called from
 * page script. They return identity, signing and theme values read from the WebReaderManager
 * singleton, report whether apps are installed, or pass page events (title, menu, pay page, back)
 * to the registered OnWebJsCallBack. Native code calls the other way through switchTarget,
 * onPageShow and onPageHide, which run window functions through javascript: URLs. A Referer header
 * map is exposed through getRefer; setRefer replaces it and clearRefer drops it. Page events are
 * ignored until setOnWebJsCallBack has been called.
 */
package com.zennora.webreader;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zennora.webreader.entity.MenuEntity;
import com.zennora.webreader.utils.WebReadLogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 功能描述:Java与JS交互
 */

public class JavaScriptManager {

    private Context mConext;
    /**
     * Null until setLocalRefer runs, and null again after clearRefer. Each set replaces the map
     * with a fresh one holding only the Referer entry.
     */
    private Map extraHeaders;
    private OnWebJsCallBack mCallBack;

    public JavaScriptManager(Context context) {
        this.mConext = context;
    }

    @JavascriptInterface
    public boolean HasInApp() {
        return true;
    }

    @JavascriptInterface
    public String getCustomParams() {
        String customParams = "";
        try {
            StringBuffer customParamsBuffer = new StringBuffer();

            customParams = customParamsBuffer.toString();
        } catch (Exception e) {

        }

        return customParams;

    }


    @JavascriptInterface
    public String getAppId() {
        return WebReaderManager.getInstance().getAppId();
    }

    @JavascriptInterface
    public String getOutId() {
        return WebReaderManager.getInstance().getOut_Id();
    }

    @JavascriptInterface
    public String getLocalSign() {

        return WebReaderManager.getInstance().getLocalSign();
    }

    @JavascriptInterface
    public long getTimeStamp() {
        return WebReaderManager.getInstance().getTimeStamp();
    }

    /**
     * Packs the four values into one JSON string, reading the sign before the timestamp in the
     * same order getReaderLocal uses. Returns null only when JSONObject.put throws.
     */
    @JavascriptInterface
    public String getLocalConfig() {
        JSONObject object = new JSONObject();
        try {
            object.put("appid", getAppId());
            object.put("out_id", getOutId());
            object.put("sign", getLocalSign());
            object.put("timestamp", getTimeStamp());
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Counts a package as installed exactly when getPackageInfo succeeds. NameNotFoundException
     * gives false; other exceptions are not caught here.
     */
    @JavascriptInterface
    public boolean isInstallApp(String appPackage) {
        boolean isInstalled = false;
        try {
            mConext.getPackageManager().getPackageInfo(appPackage, PackageManager.GET_SIGNATURES);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        WebReadLogUtils.e("app install status：" + appPackage + " =" + isInstalled);

        return isInstalled;
    }

    @JavascriptInterface
    public boolean isWechatInstalled() {
        return isInstallApp("com.tencent.mm");
    }


    /**
     * Checks for an app by resolving a VIEW intent for its URL scheme rather than by package name.
     * Any exception gives false.
     */
    @JavascriptInterface
    public boolean isAlipayInstalled() {
        try {
            Uri uri = Uri.parse("alipays://platformapi/startApp");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            boolean isInstall = false;
            if (intent.resolveActivity(mConext.getPackageManager()) != null) {
                isInstall = true;
            }
            return isInstall;
        } catch (Exception e) {
            WebReadLogUtils.e("installAlipay faction error：" + e.getMessage());
            return false;
        }
    }

    @JavascriptInterface
    public void setRefer(String refer) {
        setLocalRefer(refer);
    }

    /**
     * The no-argument overload resets the Referer to the same base launch address that
     * Config.getReaderLocal starts from.
     */
    @JavascriptInterface
    public void setRefer() {
        setLocalRefer("https://booksale.reader.example/?from=launch");
    }

    public void setLocalRefer(String refer) {
        WebReadLogUtils.d("webview  set refer: " + refer);
        extraHeaders = new HashMap();
        extraHeaders.put("Referer", refer);
    }

    public Map getRefer() {
        return extraHeaders;
    }

    public void clearRefer() {
        extraHeaders = null;
    }

    /**
     * A null or empty string does nothing and never calls the callback, while an empty array calls
     * it with an empty list. The callback only runs after the whole loop finishes, so a parse
     * error on any element discards every entry. Missing keys become empty strings through
     * optString.
     */
    @JavascriptInterface
    public void renderMenuButton(String menuJson) {
        WebReadLogUtils.d("renderMenuButton menus:" + menuJson);
        List<MenuEntity> menus = new ArrayList<>();
        if (menuJson != null && !"".equals(menuJson)) {
            try {
                JSONArray jsonArray = new JSONArray(menuJson);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null) {
                        MenuEntity entity = new MenuEntity();
                        entity.menu_icon = jsonObject.optString("menu_icon");
                        entity.menu_name = jsonObject.optString("menu_name");
                        entity.menu_targert_url = jsonObject.optString("menu_targert_url");
                        menus.add(entity);
                    } else {
                        WebReadLogUtils.d("renderMenuButton json parse error: jsonObject isEmpty index: " + i);
                    }
                }
                if (mCallBack != null) {
                    mCallBack.renderMenuButton(menus);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                WebReadLogUtils.d("renderMenuButton json parse error:" + e.getMessage());
            }
        }

    }

    @JavascriptInterface
    public void setPageTitle(String title) {
        WebReadLogUtils.d("setPageTitle title:" + title);
        if (mCallBack != null) {
            mCallBack.setPageTitle(title);
        }
    }

    /**
     * Backslashes are escaped before quotes; reversing the order would double the backslash just
     * added before each quote. For example, the input a"b becomes a\"b and a\b becomes a\\b inside
     * the double-quoted JS literal. A null target becomes the text "null" through String.valueOf.
     */
    public void switchTarget(WebView mWebView, String targetUrl) {
        // 转义后再拼入JS字符串字面量
        String escapedTarget = String.valueOf(targetUrl).replace("\\", "\\\\").replace("\"", "\\\"");
        String url = "javascript:window.goRouter(\"" + escapedTarget + "\")";
        WebReadLogUtils.d("switchTarget url:" + url);
        mWebView.loadUrl(url);
    }

    public interface OnWebJsCallBack {

        void setPageTitle(String title);

        void renderMenuButton(List<MenuEntity> menus);

        void openPayPage(String payUrl);

        void goBackReaderPage();
    }

    @JavascriptInterface
    public void openPayPage(String url) {
        if (mCallBack != null) {
            WebReadLogUtils.d("openPayPage url:" + url);
            mCallBack.openPayPage(url);
        }
    }

    /**
     * Like switchTarget and onPageHide, this calls WebView.loadUrl, so it must be called on the UI
     * thread.
     */
    public void onPageShow(WebView mWebView) {
        WebReadLogUtils.d("onPageShow");
        mWebView.loadUrl("javascript:window.onPageShow()");
    }

    public void onPageHide(WebView mWebView) {
        WebReadLogUtils.d("onPageHide");
        mWebView.loadUrl("javascript:window.onPageHide()");
    }

    @JavascriptInterface
    public void goBackReaderPage() {
        WebReadLogUtils.d("goBackReaderPage : h5 page js action back");
        if (mCallBack != null) {
            mCallBack.goBackReaderPage();
        }
    }

    @JavascriptInterface
    public String getAppMainColor() {
        WebReadLogUtils.d("getAppMainColor color:" + WebReaderManager.getInstance().getH5MainColor());
        return WebReaderManager.getInstance().getH5MainColor();
    }

    @JavascriptInterface
    public String getTextColor() {
        WebReadLogUtils.d("getTextColor color:" + WebReaderManager.getInstance().getTextColor());
        return WebReaderManager.getInstance().getTextColor();
    }


    @JavascriptInterface
    public String getIconColor() {
        WebReadLogUtils.d("getIconColor color:" + WebReaderManager.getInstance().getTextColor());
        return WebReaderManager.getInstance().getIconColor();
    }

    public void setOnWebJsCallBack(OnWebJsCallBack callBack) {
        this.mCallBack = callBack;
    }
}
