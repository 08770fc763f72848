/*
 * Keeps a row of dot images in step with a RecyclerView. The constructor registers this object as
 * the list's scroll listener and adds one dot per page to dotLayout, with the first dot selected.
 * On each scroll, the first completely visible item is checked; when it changes, onPageSelected
 * forwards it to mPagerListener when one is set and highlights the matching dot.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zendera.rili.R;

import java.util.ArrayList;
import java.util.List;

public class RecycleViewIndicator extends RecyclerView.OnScrollListener {
    private Context context;
    private LinearLayout dotLayout;//添加小点的布局
    private int img1 = R.drawable.shape_page_indicator_shen_select;//选中的resId
    private int img2 = R.drawable.shape_page_indicator_shen_normal;//未选中的resId
    /**
     * Dot size in raw pixels, not dp, as are the 10 px margins below.
     */
    private int imgSize = 10;
    private List<ImageView> dotViewLists = new ArrayList<ImageView>();
    private RecyclerView recyclerView;//要监听的recyclerView
    private LinearLayoutManager mManager;
    private int size;
    public RecycleViewIndicator(Context context, RecyclerView recyclerView, LinearLayoutManager mManager, LinearLayout dotLayout,int length) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.recyclerView.setOnScrollListener(this);
        this.dotLayout = dotLayout;
        this.mManager = mManager;
        this.size=length;
        for (int i = 0; i < length; i++) {
            //使用代码创建布局
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            params.leftMargin = 10;
            params.rightMargin = 10;
            // These overwrite the WRAP_CONTENT size given when the params were built.
            params.width = imgSize;
            params.height = imgSize;
            if (i == 0) {
                imageView.setBackgroundResource(img1);
            } else {
                imageView.setBackgroundResource(img2);
            }
            dotLayout.addView(imageView, params);
            dotViewLists.add(imageView);
        }
    }

    /**
     * Starts at 0 to match the dot selected in the constructor, so scrolls that keep item 0 in
     * view cause no update.
     */
    private int lastPosition;
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if(mManager==null){
            return;
        }
        // Returns -1 when no item is fully visible; onPageSelected(-1) then matches no dot,
        // because -1 % size is -1, so every dot shows as unselected.
        int currentPosition= mManager.findFirstCompletelyVisibleItemPosition(); ;

        if (currentPosition!=lastPosition){
            lastPosition=currentPosition;
            onPageSelected(currentPosition);
        }
    }
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    public interface OnPagerSelectedListener {
        void onPageSelected(int position);
        void onPageScrollStateChanged(int state);
    }

    private OnPagerSelectedListener mPagerListener;

    /**
     * The modulo maps positions past the dot count back into range. For example, with 3 dots,
     * position 4 selects dot 1.
     */
    public void onPageSelected(int position) {

        if (mPagerListener != null) {
            mPagerListener.onPageSelected(position);
        }

        for (int i = 0; i < size; i++) {
            if (position % size == i) {
                dotViewLists.get(i).setBackgroundResource(img1);
            } else {
                dotViewLists.get(i).setBackgroundResource(img2);
            }
        }
    }
}
