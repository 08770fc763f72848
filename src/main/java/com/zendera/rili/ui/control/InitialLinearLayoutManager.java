/*
 * A LinearLayoutManager that records layout activity in two package-visible fields, `init` and
 * `count`, and leaves positioning and measuring to the superclass. `count` rises on each layout
 * pass made while the adapter has items. `init` flips to true on the first such pass, or on the
 * first completed layout.
 */
package com.zendera.rili.ui.control;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class InitialLinearLayoutManager extends LinearLayoutManager {

    /**
     * False until the first layout pass with items or the first completed layout, whichever comes
     * first. Nothing in this class sets it back to false.
     */
    boolean init = false;
    /**
     * Counts only passes where the item count is above zero. A pass over an empty adapter leaves
     * it unchanged.
     */
    int count = 0;

    public InitialLinearLayoutManager(Context context) {
        super(context);
    }

    public InitialLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public InitialLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() > 0){
            count++;
        }
        if (state.getItemCount() > 0){
            if (!init){
                init = true;
            }
        }
        // Both fields are updated before the superclass lays out the children.
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // Raised even when the adapter was empty, which the checks in onLayoutChildren would not
        // do.
        if(!init){
            init = true;
        }
    }
}
