// Stand-in for the feed SDK (not served): a FeedView as a fragment; its arguments go to FeedView.onCreate.
package com.raltarel.feed.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltarel.core.ui.Fragment;
import com.raltarel.feed.ui.componets.FeedView;

public class FeedListFragment extends Fragment {

    private FeedView mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = new FeedView(mContext);
        mView.onCreate(getArguments());
        mView.selectChannel();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mView.onDestroy();
    }
}
