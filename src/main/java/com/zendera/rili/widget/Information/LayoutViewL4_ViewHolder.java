/*
 * Holds the views of a single-image row built from the healthcolumn ids, finding title, image,
 * name, read count and ad label once.
 */
package com.zendera.rili.widget.Information;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendera.rili.R;

class LayoutViewL4_ViewHolder extends RecyclerView.ViewHolder {

    public TextView mTv_title;
    public ImageView mIv_img;
    public TextView mTv_name;
    public TextView mTv_readcount;
    public TextView mTv_ad_info;

    public LayoutViewL4_ViewHolder(View itemView) {
        super(itemView);
        mTv_title = itemView.findViewById(R.id.healthcolumn_tv_content_2);
        mIv_img = itemView.findViewById(R.id.healthcolumn_imgs_4);
        mTv_name = itemView.findViewById(R.id.healthcolumn_tv_name_2);
        mTv_readcount = itemView.findViewById(R.id.healthcolumn_tv_readcount_2);
        // The ad label id is shared with the other row holders; if the inflated layout lacks it,
        // the field is null.
        mTv_ad_info = itemView.findViewById(R.id.tv_info_ad);
    }
}
