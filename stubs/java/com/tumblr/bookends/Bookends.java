// Stand-in for the bookends library (not served): wraps a RecyclerView adapter with header and
// footer views and forwards the wrapped adapter's change notifications.
package com.tumblr.bookends;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class Bookends<T extends RecyclerView.Adapter> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int HEADER_TYPE = Integer.MIN_VALUE;
    private static final int FOOTER_TYPE = Integer.MIN_VALUE / 2;

    private final T mBase;
    private final List<View> mHeaders = new ArrayList<>();
    private final List<View> mFooters = new ArrayList<>();

    public Bookends(T base) {
        mBase = base;
        mBase.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start + mHeaders.size(), count);
            }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                notifyItemRangeChanged(start + mHeaders.size(), count, payload);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + mHeaders.size(), count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + mHeaders.size(), count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                notifyDataSetChanged();
            }
        });
    }

    public void addHeader(View view) {
        mHeaders.add(view);
        notifyDataSetChanged();
    }

    public void addFooter(View view) {
        mFooters.add(view);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mHeaders.size() + mBase.getItemCount() + mFooters.size();
    }

    @Override
    public int getItemViewType(int position) {
        int base = position - mHeaders.size();
        if (base < 0) {
            return HEADER_TYPE + position;
        }
        if (base >= mBase.getItemCount()) {
            return FOOTER_TYPE + base - mBase.getItemCount();
        }
        return mBase.getItemViewType(base);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= HEADER_TYPE && viewType < HEADER_TYPE + mHeaders.size()) {
            return new Holder(mHeaders.get(viewType - HEADER_TYPE));
        }
        if (viewType >= FOOTER_TYPE && viewType < FOOTER_TYPE + mFooters.size()) {
            return new Holder(mFooters.get(viewType - FOOTER_TYPE));
        }
        return mBase.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof Holder)) {
            mBase.onBindViewHolder(holder, position - mHeaders.size());
        }
    }

    private static class Holder extends RecyclerView.ViewHolder {
        Holder(View view) {
            super(view);
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
