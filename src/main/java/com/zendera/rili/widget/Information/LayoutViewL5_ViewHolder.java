/*
 * Holds the views of another single-image row built from the all_look ids numbered 5, so an
 * adapter can set title, image, name, read count and ad label without searching the view tree
 * again.
 */
package com.zendera.rili.widget.Information;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendera.rili.R;

class LayoutViewL5_ViewHolder extends RecyclerView.ViewHolder {

    public TextView mTv_title;
    public ImageView mIv_img;
    public TextView mTv_name;
    public TextView mTv_readcount;
    public TextView mTv_ad_info;

    public LayoutViewL5_ViewHolder(View itemView) {
        super(itemView);
        mTv_title = itemView.findViewById(R.id.all_look_content_5);
        mIv_img = itemView.findViewById(R.id.all_look_img_5);
        mTv_name = itemView.findViewById(R.id.all_look_name_5);
        mTv_readcount = itemView.findViewById(R.id.all_look_readcount_5);
        mTv_ad_info = itemView.findViewById(R.id.tv_info_ad);
    }
}
