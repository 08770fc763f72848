/*
 * Receives WeChat login and share results and turns them into toasts and EventBus events. onResume
 * finishes the activity at once with a slide-out exit. onDestroy hides the soft keyboard, then
 * passes the launching intent to the app-wide WeChat API with this activity as handler, which
 * delivers the result to onResp. Share outcomes post a WXShareEvent of 1 or -1; login outcomes
 * post a LoginEvent.
 */
package com.velrovo.jixiangrili.wxapi;

import android.content.Context;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;
import com.zendera.rili.event.LoginEvent;
import com.zendera.rili.event.WXShareEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import es.dmoral.toasty.Toasty;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {

    /**
     * These are matched against baseResp.getType() to tell a login response from a share response.
     */
    private static final int RETURN_MSG_TYPE_LOGIN = 1; // 登录
    private static final int RETURN_MSG_TYPE_SHARE = 2; // 分享

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hintKeyboard();
        // Passing this as the handler is what routes the parsed request or response into onReq or
        // onResp below.
        ZendeRaApplication.mWxApi.handleIntent(getIntent(),this);
    }

    private void hintKeyboard()
    {
        // 拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 如果window上view获取焦点 && view不为空
        if (imm.isActive() && getCurrentFocus() != null)
        {
            // 拿到view的token 不为空
            if (getCurrentFocus().getWindowToken() != null)
            {
                // 表示软键盘窗口总是隐藏，除非开始时以SHOW_FORCED显示。
                imm.hideSoftInputFromWindow(WXEntryActivity.this.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.e("shen", "getPlatformInfo=" + baseResp.errCode);
        LoginEvent event = new LoginEvent();
        // For example, a user cancelling a share shows a toast, posts WXShareEvent(-1) and returns
        // without any LoginEvent. The same code on a login marks the LoginEvent as failed and lets
        // it be posted at the end.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED: //用户拒绝授权
            case BaseResp.ErrCode.ERR_USER_CANCEL: // 用户取消
            case BaseResp.ErrCode.ERR_BAN: // 被禁止
                event.setAuthSucess(false);
                if (RETURN_MSG_TYPE_SHARE == baseResp.getType()) {
                    event.setMsg("分享失败");
                    Toasty.normal(this, "分享失败").show();
                    EventBus.getDefault().post(new WXShareEvent(-1));
                    return;
                } else {
                    event.setMsg("登录失败");
                    Toasty.normal(this, "登录失败");
                }
                break;

            case BaseResp.ErrCode.ERR_OK: // 正确返回
                switch (baseResp.getType()) {
                    case RETURN_MSG_TYPE_LOGIN:
                        event.setAuthSucess(true);
                        // The cast only happens for login-type responses, whose code is the
                        // authorisation code carried on to the LoginEvent.
                        SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                        String code = resp.code;
                        Log.e("shen", "ccc getPlatformInfo=" + code);
                        event.setLoginCode(code);
                        event.setMsg("授权成功");
                        break;
                    case RETURN_MSG_TYPE_SHARE:
                        Toasty.normal(this, "微信分享成功").show();
                        EventBus.getDefault().post(new WXShareEvent(1));
                        return;
                }
                break;
            // Other error codes post a LoginEvent with nothing set here.
            default:
                break;
        }
        Log.d("shen", "send LoginEvent");
        // Only login results and unmatched codes get here, because share results have already
        // returned.
        EventBus.getDefault().post(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Finishing on the first resume keeps this activity from staying on screen. 0 means no
        // enter animation, and slide_right_out is the exit animation.
        finish();
        overridePendingTransition(0, R.anim.slide_right_out);
    }
}
