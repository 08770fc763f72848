/*
 * Declares a login-capable activity whose bindLayout returns 0 and whose hooks are all empty, so
 * it adds no layout, views, data or click handling of its own.
 */
package com.zendera.rili.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zendera.rili.ui.base.BaseLoginActivity;

public class ShenWishActivity extends BaseLoginActivity {
    @Override
    public int bindLayout() {
        return 0;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(final View view) {

    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    public void widgetClick(View v) {
    }


}
