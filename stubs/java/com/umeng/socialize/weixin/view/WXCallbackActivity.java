// Stand-in for the umeng share SDK (not served): base of the WeChat result activity, a plain Activity.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
