// Stand-in for the feed SDK (not served): an activity with a top bar over a container of (platform) fragments.
package com.raltarel.core.ui;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class FragmentActivity extends Activity implements IFragmentInterface {

    private static final int CONTAINER_ID = View.generateViewId();
    private ActionTopBarView mActionTopBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mActionTopBar = new ActionTopBarView(this);
        mActionTopBar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == ActionTopBarView.ID_BACK) {
                onBackPressed();
            } else if (item.getItemId() == ActionTopBarView.ID_CLOSE) {
                finish();
            }
            return true;
        });
        root.addView(mActionTopBar);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER_ID);
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    public void hideActionTopBar() {
        mActionTopBar.setVisibility(View.GONE);
    }

    @Override
    public void addFragment(String className, Bundle args) {
        add(className, args, null, true);
    }

    @Override
    public void addFragment(String className, Bundle args, int[] anim) {
        add(className, args, anim, true);
    }

    @Override
    public void addFragment(String className, Bundle args, boolean addToBackStack) {
        add(className, args, null, addToBackStack);
    }

    /** The class name is the fragment's tag and its back-stack entry name. */
    private void add(String className, Bundle args, int[] anim, boolean addToBackStack) {
        android.app.Fragment fragment = android.app.Fragment.instantiate(this, className, args);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (anim != null) {
            ft.setCustomAnimations(anim[0], anim[1], anim[2], anim[3]);
        }
        ft.add(CONTAINER_ID, fragment, className);
        if (addToBackStack) {
            ft.addToBackStack(className);
        }
        ft.commitAllowingStateLoss();
    }
}
