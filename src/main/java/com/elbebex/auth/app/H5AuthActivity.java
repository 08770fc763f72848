/*
 * Shows the web-based authorization page full screen. onCreate decodes the request from the
 * launching Intent, copies its app id and scope into login parameters, and hands them to the
 * authorization view, which then loads its page. Pressing back reports result code 1005 through a
 * callback bound to this activity, and onDestroy releases the view's WebView.
 */
package com.elbebex.auth.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.elbebex.auth.callback.AuthResultCallback;
import com.elbebex.auth.openapi.WkH5AuthorView;
import com.elbebex.auth.openapi.WkSDKParams;
import com.elbebex.auth.stub.WkSDKReq;

import org.json.JSONObject;

public class H5AuthActivity extends Activity {
	private WkH5AuthorView authorView;
	WkSDKReq request;

	AuthResultCallback authCallback = new H5AuthResultCallback(this);

	/**
	 * 从 {"scope":"BASE"} 形式的参数中读取scope，默认BASE
	 */
	private static String parseScope(String p) {
		// Malformed input, or a JSON object without a scope key, keeps BASE; for example
		// {"scope":"USERINFO"} yields USERINFO.
		String scope = "BASE";
		try {
			JSONObject j = new JSONObject(p);
			if (j.has("scope")) {
				scope = j.getString("scope");
			}
		} catch (Exception e) {}
		return scope;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		request = WkSDKReq.decode(getIntent());
		authorView = new WkH5AuthorView(this);
		
		WkSDKParams param = new WkSDKParams("login");
		param.mAppName = "";
		param.mAppIcon = "";
		param.mAppId = request.mAppId;
		param.mPackageName = getPackageName();
		param.mScope = parseScope(request.mParams);;
		authorView.registerApp(param);
		authorView.setAuthorizationCallback(new H5AuthorizationCallback(this));
		setContentView(authorView);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (authorView != null) {
			authorView.destory();
		}
		authorView = null;
	}


	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back reports 1005 and returns false without calling super, so this key-up is not
			// passed on.
			authCallback.onResult(1005, null);
			return false;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		authorView.resumeTimers();
	}
}
