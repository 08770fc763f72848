// Stand-in for the jsbridge library (not served): a WebView whose page calls the registered
// handlers through window.WebViewJavascriptBridge.callHandler(name, data, callback).
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    private static final String NATIVE = "WebViewJavascriptBridgeNative";
    /** Page side: numbers each call, keeps its callback and answers it from _respond. */
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var cbs={},n=0;window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,cb){var id='cb'+(++n);if(cb)cbs[id]=cb;"
            + NATIVE + ".send(name,typeof data==='string'?data:JSON.stringify(data),id);},"
            + "_respond:function(id,data){var cb=cbs[id];delete cbs[id];if(cb)cb(data);}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> mHandlers = new HashMap<>();
    private final Handler mMain = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void send(final String name, final String data, final String id) {
                mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        dispatch(name, data, id);
                    }
                });
            }
        }, NATIVE);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String name, BridgeHandler handler) {
        mHandlers.put(name, handler);
    }

    void injectBridge() {
        evaluateJavascript(BRIDGE_JS, null);
    }

    /**
     * A name with no registered handler is dropped here, so the page's callback never fires;
     * JsBridge instead passes such a call to its default handler.
     */
    private void dispatch(String name, String data, final String id) {
        BridgeHandler handler = mHandlers.get(name);
        if (handler == null) {
            return;
        }
        handler.handler(data, new CallBackFunction() {
            @Override
            public void onCallBack(final String answer) {
                mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        evaluateJavascript("window.WebViewJavascriptBridge._respond(" + JSONObject.quote(id)
                                + "," + JSONObject.quote(answer) + ")", null);
                    }
                });
            }
        });
    }
}
