/*
 * Receives the results of JPush tag, tag-check, alias and mobile-number operations and writes each
 * one to the error log through CustomLog, with no other effect. One instance is created eagerly
 * and shared through getInstance. None of the four callbacks keeps state or uses its Context
 * argument.
 */
package com.zendera.rili.push;

import android.content.Context;

import com.zendera.rili.utils.CustomLog;

import cn.jpush.android.api.JPushMessage;

/**
 * 极光标签/别名操作结果的处理：应用不发起标签或别名操作，结果只记入日志。
 */
public class TagAliasOperatorHelper {
    private static final TagAliasOperatorHelper instance = new TagAliasOperatorHelper();

    public static TagAliasOperatorHelper getInstance() {
        return instance;
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
        CustomLog.e("jpush tag result " + message);
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
        CustomLog.e("jpush check tag result " + message);
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
        CustomLog.e("jpush alias result " + message);
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {
        CustomLog.e("jpush mobile number result " + message);
    }
}
