/*
 * Callback with one method for each of a dialog's three buttons, each given the clicked view and a
 * tag.
 */
package com.zendera.rili.widget;

import android.view.View;

public interface CustomDialogOnClickListener {
    void onClickLeft(View view, String tag);
    void onClickRight(View view, String tag);
    void onClickMid(View view,String tag);
}
