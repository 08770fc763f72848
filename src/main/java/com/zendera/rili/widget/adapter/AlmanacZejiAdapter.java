/*
 * Supplies exactly two pages to a ViewPager, each an AlmanacZejiView. getView builds each view
 * lazily and caches it in mViews. instantiateItem attaches the view only if it has no parent and
 * then calls showData with the page index. destroyItem removes nothing, so both views stay in the
 * container and are reused when a page is revisited.
 */
package com.zendera.rili.widget.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zendera.rili.widget.AlmanacZejiView;

public class AlmanacZejiAdapter extends PagerAdapter {

    private Context mContext;

    /**
     * Has one cached slot per page. Its length must match the count returned by getCount, or
     * getView indexes past the array.
     */
    View[] mViews = new View[2];

    public AlmanacZejiAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(position);

        // The view may still be attached from an earlier instantiate, since destroyItem never
        // detaches it. Adding a view that already has a parent throws IllegalStateException, so it
        // is added only once.
        if(view.getParent() == null){
            container.addView(view);
        }
        AlmanacZejiView tableView = (AlmanacZejiView) view;
        tableView.showData(position);
        return view;
    }

    public View getView(int position){
        View contentView = mViews[position];
        if(contentView == null){
            contentView = new AlmanacZejiView(mContext);
            mViews[position] = contentView;

        }
        return contentView;
    }

}
