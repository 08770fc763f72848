// Stand-in for the umeng share SDK (not served): a sign-in reports to its listener that the platform app is not installed.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void setShareConfig(UMShareConfig config) {
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        NotInstalled.post(() -> {
            listener.onStart(platform);
            listener.onError(platform, 0, new Throwable(NotInstalled.MSG));
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
