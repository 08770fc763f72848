/*
 * Supplies exactly two DigestAddView pages to the pager: position 0 is set to type 1 (personal)
 * and position 1 to type 2 (book). Views are created lazily and cached by position, and
 * destroyItem does nothing. Each page therefore keeps its view and typed text, which the activity
 * reads back through getView.
 */
package com.zendera.rili.tcalendar;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class AddDigestAdapter extends PagerAdapter {
    private Context mContext;
    private List<DigestAddView> mViews = new ArrayList<>(3);

    public AddDigestAdapter(Context mContext) {
        this.mContext = mContext;
    }


    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A cached view can still be attached from an earlier call, and adding a view that already
        // has a parent throws, so it is added only when detached.
        DigestAddView mView = getView(position);
        if (mView.getParent() == null) {
            container.addView(mView);
        }
        if (position == 0) {  //个人
            mView.setType(1);
        } else if (position == 1) {//书本
            mView.setType(2);
        }
        return mView;
    }

    /**
     * Returns the same instance for a position on every call, so the pager and the activity share
     * one set of inputs.
     */
    public DigestAddView getView(int position) {
        DigestAddView mView = null;
        if (mViews != null && mViews.size() > position) {
            mView = mViews.get(position);
        }
        if (mView == null) {
            // The view is stored at its position; lower slots stay empty until they are created.
            mView = new DigestAddView(mContext);
            while (mViews.size() <= position) {
                mViews.add(null);
            }
            mViews.set(position, mView);
        }
        return mView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

}
