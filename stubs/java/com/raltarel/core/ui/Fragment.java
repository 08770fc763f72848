// Stand-in for the feed SDK (not served): base (platform) fragment with its own top bar, whose taps arrive in onOptionsItemSelected.
package com.raltarel.core.ui;

import android.app.FragmentManager;
import android.content.Context;
import android.view.MenuItem;

public class Fragment extends android.app.Fragment {

    protected Context mContext;
    private ActionTopBarView mActionTopBar;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public ActionTopBarView getActionTopBarView() {
        if (mActionTopBar == null) {
            mActionTopBar = new ActionTopBarView(mContext);
            mActionTopBar.setOnMenuItemClickListener(this::onOptionsItemSelected);
        }
        return mActionTopBar;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mActionTopBar = null;
    }

    /** Back leaves this fragment, close leaves the activity. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ActionTopBarView.ID_BACK) {
            finish();
            return true;
        }
        if (item.getItemId() == ActionTopBarView.ID_CLOSE && getActivity() != null) {
            getActivity().finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Pops the back stack, or finishes the activity when this is its only page. */
    public void finish() {
        FragmentManager fm = getFragmentManager();
        if (fm != null && fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
