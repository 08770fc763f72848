/*
 * Shows a grid or list of special tool icons, each loaded from the entry's img through Glide and
 * cropped to fill a RoundImageView. A tap turns the entry's link into a NotifyEntity through
 * NotificationManager.jumpActivity, marks its source, and hands it to SchemeSwitchManager to open
 * the target screen.
 */
package com.zendera.rili.widget.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.NotificationManager;
import com.zendera.rili.Manager.SchemeSwitchManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.NotifyEntity;
import com.zendera.rili.entity.SpecialInfoEntity;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class SpecialToolViewAdapter extends RecyclerView.Adapter<SpecialToolViewAdapter.ToolViewHolder> {

    private Context mContext;
    private List<SpecialInfoEntity.Special> mList = new ArrayList<>();
    private int mDefault_raduis;

    public SpecialToolViewAdapter(Context context, List<SpecialInfoEntity.Special> list) {
        mContext = context;
        // The constructor's list replaces the empty default, and getItemCount reads it without a
        // null check, so a non-null list must be passed.
        this.mList = list;
    }

    @Override
    public ToolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_special_tool, parent, false);
        ToolViewHolder toolViewHolder = new ToolViewHolder(view);
        return toolViewHolder;
    }

    @Override
    public void onBindViewHolder(ToolViewHolder holder, int position) {
        // Any exception while binding is caught and dropped, leaving that row without a fresh
        // image or listener.
        try {
            final SpecialInfoEntity.Special entity = mList.get(position);
            // Glide is tied to the application context, so the image load follows the
            // application's lifecycle rather than a screen's.
            Glide.with(ZendeRaApplication.getInstance()).load(entity.img).centerCrop().into(holder.mIcon);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps that Tools.fittleQuickClick flags as too quick are ignored.
                    if (Tools.fittleQuickClick()) {
                        return;
                    }
                    NotifyEntity notifyEntity = NotificationManager.jumpActivity(Uri.parse(entity.link));
                    // A null result from jumpActivity means the tap does nothing; otherwise the
                    // source label 工具页 (tools page) on the TAB is recorded before switching.
                    if (notifyEntity != null) {
                        notifyEntity.from = "TAB工具页";
                        SchemeSwitchManager.switchActivity(mContext,notifyEntity);
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    public class ToolViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView mIcon;

        public ToolViewHolder(View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.tool_tool_icon);
        }
    }
}
