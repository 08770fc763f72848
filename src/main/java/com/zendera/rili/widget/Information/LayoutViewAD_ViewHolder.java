/*
 * Holds the ad row's container and separator views, looked up once by id. For the bare fallback
 * View that the adapter builds for unknown types, both lookups return null.
 */
package com.zendera.rili.widget.Information;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.zendera.rili.R;

class LayoutViewAD_ViewHolder extends RecyclerView.ViewHolder{


    public FrameLayout ad_inner_container;
    public View ad_seperator;
    public LayoutViewAD_ViewHolder(View itemView) {
        super(itemView);
        ad_inner_container = (FrameLayout) itemView.findViewById(R.id.ad_inner_container);
        ad_seperator = itemView.findViewById(R.id.ad_seperator);
    }
}
