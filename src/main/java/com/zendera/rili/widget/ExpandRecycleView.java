/*
 * A vertical LinearLayout that draws every item of a RecyclerView adapter at once, with no
 * recycling or scrolling of its own. refresh removes all children, then for each position it
 * creates a holder of that item's view type, binds it and adds its itemView at full width. Nothing
 * here listens for adapter changes, so the caller must call refresh again after the data changes.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ExpandRecycleView extends LinearLayout{
    RecyclerView.Adapter<RecyclerView.ViewHolder> viewHolderAdapter;
    public ExpandRecycleView(Context context) {
        super(context);
        init();
    }

    public ExpandRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ExpandRecycleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init(){
        setOrientation(VERTICAL);
    }

    /**
     * Replaces the adapter and rebuilds at once; passing null just clears all children.
     */
    public void setAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter){
        this.viewHolderAdapter = adapter;
        refresh();
    }

    public void refresh(){
        removeAllViews();
        if (viewHolderAdapter != null){
            // Builds one holder per item, so the cost grows with the item count. For example, 50
            // items create and bind 50 views.
            int cout = viewHolderAdapter.getItemCount();
            for (int i = 0; i < cout; i++) {
                int type = viewHolderAdapter.getItemViewType(i);
                // The parent passed is null, so the adapter's onCreateViewHolder must not depend
                // on a non-null parent.
                RecyclerView.ViewHolder holder = viewHolderAdapter.createViewHolder(null,type);
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
                viewHolderAdapter.onBindViewHolder(holder,i);
                addView(holder.itemView,params);
            }
        }
    };

    /**
     * Does nothing; children are always stacked by this LinearLayout.
     */
    public void setLayoutManager(LinearLayoutManager manager){

    }

    public interface DataListener{
        void dataChanged();
    }

}
