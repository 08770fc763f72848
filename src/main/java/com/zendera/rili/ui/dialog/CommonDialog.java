package com.zendera.rili.ui.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the app's own dialogs: a Dialog in the given theme.
 */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
