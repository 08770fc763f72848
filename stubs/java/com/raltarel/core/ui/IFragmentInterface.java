// Stand-in for the feed SDK (not served): a host that shows fragments by class name.
package com.raltarel.core.ui;

import android.os.Bundle;

public interface IFragmentInterface {

    void addFragment(String className, Bundle args);

    /** anim: enter, exit, pop enter, pop exit animators. */
    void addFragment(String className, Bundle args, int[] anim);

    void addFragment(String className, Bundle args, boolean addToBackStack);
}
