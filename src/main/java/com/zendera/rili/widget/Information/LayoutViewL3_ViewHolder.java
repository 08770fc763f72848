/*
 * Holds the views of a list row with three pictures, looked up once in the constructor so the
 * binding adapter can set the title, images, name, read count and ad label directly.
 */
package com.zendera.rili.widget.Information;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendera.rili.R;

//三个图片
class LayoutViewL3_ViewHolder extends RecyclerView.ViewHolder {

    public TextView mTv_title;
    public ImageView mIv_img_1;
    public ImageView mIv_img_2;
    public ImageView mIv_img_3;
    public TextView mTv_name;
    public TextView mTv_readcount;
    public TextView mTv_ad_info;

    public LayoutViewL3_ViewHolder(View itemView) {
        super(itemView);
        mTv_title = itemView.findViewById(R.id.Consultation_tv_content_1);
        // The three image slots map to the numbered ids 1 to 3 in the row layout, in that order.
        mIv_img_1 = itemView.findViewById(R.id.Consultation_imgs_1);
        mIv_img_2 = itemView.findViewById(R.id.Consultation_imgs_2);
        mIv_img_3 = itemView.findViewById(R.id.Consultation_imgs_3);
        mTv_name = itemView.findViewById(R.id.Consultation_tv_name_1);
        mTv_readcount = itemView.findViewById(R.id.Consultation_tv_readcount_1);
        mTv_ad_info = itemView.findViewById(R.id.tv_info_ad);
    }
}
