// Stand-in for the xiaomi push SDK (not served): a push message read from the delivered Intent's extras (content, topic, alias, user_account, notified).
package com.xiaomi.mipush.sdk;

import android.content.Intent;

public class MiPushMessage {
    private final String content;
    private final String topic;
    private final String alias;
    private final String userAccount;
    final boolean notified;

    MiPushMessage(Intent intent) {
        content = intent.getStringExtra("content");
        topic = intent.getStringExtra("topic");
        alias = intent.getStringExtra("alias");
        userAccount = intent.getStringExtra("user_account");
        notified = intent.getBooleanExtra("notified", false);
    }

    public String getContent() {
        return content;
    }

    public String getTopic() {
        return topic;
    }

    public String getAlias() {
        return alias;
    }

    public String getUserAccount() {
        return userAccount;
    }
}
