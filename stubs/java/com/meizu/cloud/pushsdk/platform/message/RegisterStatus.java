// Stand-in for the meizu push SDK (not served): a register result read from the delivered Intent's extras (code, message, push_id).
package com.meizu.cloud.pushsdk.platform.message;

import android.content.Intent;

public class RegisterStatus {
    private final String code;
    private final String message;
    private final String pushId;

    public RegisterStatus(Intent intent) {
        code = intent.getStringExtra("code");
        message = intent.getStringExtra("message");
        pushId = intent.getStringExtra("push_id");
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getPushId() {
        return pushId;
    }
}
