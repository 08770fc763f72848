/*
 * Measures a LinearLayoutManager's height as the sum of the heights of all its items, so the list
 * is as tall as its full content. Width is taken straight from the width spec.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

public class RecyclerLayoutManager extends LinearLayoutManager {

    public RecyclerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // Every adapter position is fetched and measured here, not only the visible ones.
        final int itemCount =  state.getItemCount();
        Log.d("hhh","itemCount:"+itemCount);
        int measuredHeight=0;
        for(int i = 0; i < itemCount; i++) {
             final View view = recycler.getViewForPosition(i);
            if(view!=null){
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                int height = lp.bottomMargin + lp.topMargin;
                //重新计算item的宽高
                view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
                // 增加itemView的高度
                height = (lp.height < 0 ? getDecoratedMeasuredHeight(view) : lp.height) + height;
                measuredHeight += height;
            }
        }
        Log.d("hhh","itemCount:"+itemCount+" measuredHeight:"+measuredHeight);
        setMeasuredDimension(View.MeasureSpec.getSize(widthSpec),measuredHeight);
    }

}
