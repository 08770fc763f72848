// Stand-in for the feed SDK (not served): shows the fragment named by the "fragment" extra, with the extras as its arguments.
package com.raltarel.feed.ui;

import android.os.Bundle;

import com.raltarel.core.ui.FragmentActivity;

public class DetailActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragments bring their own top bar.
        hideActionTopBar();
        String fragment = getIntent().getStringExtra("fragment");
        if (fragment == null) {
            finish();
        } else if (savedInstanceState == null) {
            addFragment(fragment, getIntent().getExtras(), false);
        }
    }
}
