/*
 * Activity base that holds a status bar view field for subclasses and leaves initView empty.
 */
package com.zendera.rili.ui.base;

import android.view.View;

public abstract class BaseStatusbarActivity extends BaseActivity {
    protected View mStatusBar_View;


    @Override
    public void initView(View parentView) {
    }

}
