/*
 * Declares a RecyclerView adapter and its view holder; getItemCount reports zero, so a
 * RecyclerView using it shows no rows and never asks onCreateViewHolder for a holder.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class QiFuAdapter extends RecyclerView.Adapter<QiFuAdapter.QiFuViewHolder> {
    private Context mContext;


    public QiFuAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public QiFuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(QiFuViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public class QiFuViewHolder extends RecyclerView.ViewHolder {

        /**
         * The holder keeps only the item view passed to the superclass.
         */
        public QiFuViewHolder(View itemView) {
            super(itemView);
        }

    }
}
