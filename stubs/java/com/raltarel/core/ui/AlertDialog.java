// Stand-in for the feed SDK (not served): the SDK's dialog builder is the platform one.
package com.raltarel.core.ui;

import android.content.Context;

public class AlertDialog {

    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
