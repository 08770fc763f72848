/*
 * Caches the four text views of the L01 row, which binds no image. onBindViewHolder then fills the
 * title, source name, date text and ad tag without repeated lookups. The ad tag is shown only for
 * AD items.
 */
package com.zendera.rili.widget.Information;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zendera.rili.R;

class LayoutViewL1_ViewHolder extends RecyclerView.ViewHolder{

    public TextView mTv_title;
    public TextView mTv_name;
    public TextView mTv_readcount;
    public TextView mTv_ad_info;
    public LayoutViewL1_ViewHolder(View itemView) {
        super(itemView);
        mTv_title = (TextView) itemView.findViewById(R.id.all_look_title_1);
        mTv_name = (TextView) itemView.findViewById(R.id.all_look_name_1);
        mTv_readcount = (TextView) itemView.findViewById(R.id.all_look_readcount_1);
        mTv_ad_info = (TextView) itemView.findViewById(R.id.tv_info_ad);
    }
}
