// Stand-in for the xiaomi push SDK (not served): a command result read from the delivered Intent's extras (command, arguments, result_code).
package com.xiaomi.mipush.sdk;

import android.content.Intent;

import java.util.List;

public class MiPushCommandMessage {
    private final String command;
    private final List<String> arguments;
    private final long resultCode;

    MiPushCommandMessage(Intent intent) {
        command = intent.getStringExtra("command");
        arguments = intent.getStringArrayListExtra("arguments");
        resultCode = intent.getLongExtra("result_code", -1L);
    }

    public String getCommand() {
        return command;
    }

    public List<String> getCommandArguments() {
        return arguments;
    }

    public long getResultCode() {
        return resultCode;
    }
}
