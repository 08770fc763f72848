/*
 * Caches the views of a one-picture list row (title, image, ad label, name, time), so an adapter
 * can fill them without repeated lookups.
 */
package com.zendera.rili.widget.Information;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendera.rili.R;

//仅仅只有单一图片
class LayoutViewL2_ViewHolder extends RecyclerView.ViewHolder {


    public TextView mTv_title;
    public ImageView mIv_img;
    //广告
    public TextView mTv_ad;
    public TextView mTv_name;
    public TextView mTv_time;

    public LayoutViewL2_ViewHolder(View itemView) {
        super(itemView);
        mTv_title = itemView.findViewById(R.id.all_look_title_2);
        mIv_img = itemView.findViewById(R.id.all_look_img_2);
        mTv_ad = itemView.findViewById(R.id.tv_info_ad);
        mTv_name = itemView.findViewById(R.id.Consultation_tv_name_1);
        // The time field is looked up under the same readcount id that the three-picture row uses.
        mTv_time = itemView.findViewById(R.id.Consultation_tv_readcount_1);
    }
}
