/*
 * Shows at most four home-screen tool shortcuts, each with a title and an icon loaded by Glide
 * either from a URL or from a local resource. A tap on a tool flagged by isZeji goes to the ZeJi
 * expand listener. Any other tap turns the tool's link into a NotifyEntity and hands it to
 * SchemeSwitchManager to open the target screen. Each holder remembers the tool it was last bound
 * to, so an icon that finishes downloading after the row was recycled is not shown on the wrong
 * row.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.NotificationManager;
import com.zendera.rili.Manager.SchemeSwitchManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.HomeToolEntity;
import com.zendera.rili.entity.NotifyEntity;
import com.zendera.rili.interf.ZeJiExpandClickListener;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.JXImageView;

import java.util.List;

public class ToolAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied; setData swaps it and redraws every row.
     */
    private List<HomeToolEntity> tools;

    public void setZeJiExpandClickListener(ZeJiExpandClickListener zeJiExpandClickListener) {
        this.zeJiExpandClickListener = zeJiExpandClickListener;
    }

    private ZeJiExpandClickListener zeJiExpandClickListener;

    public ToolAdapter(Context context, List<HomeToolEntity> tools) {
        this.context = context;
        this.tools = tools;
    }

    public void setData(List<HomeToolEntity> tools) {
        this.tools = tools;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tool, parent, false);
        return new ToolItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HomeToolEntity tool = tools.get(position);
        final ToolItemHolder homeItemHolder = (ToolItemHolder) holder;
        homeItemHolder.tool_title.setText(tool.title);
        // Records the binding so the icon callback below can check that the row still belongs to
        // this tool.
        homeItemHolder.boundTool = tool;
            // A non-empty icon URL is fetched with preload and set by hand in the listener;
            // without one, the tool's resId is loaded straight into the view with centerCrop.
            if (null != tool.icon && !"".equals(tool.icon)) {
                Glide.with(ZendeRaApplication.getInstance())
                        .load(tool.icon)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning true marks the failure as handled, and the icon view
                                // is left as it was.
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // The holder may have been rebound to another tool meanwhile.
                                if (homeItemHolder.boundTool != tool) {
                                    return true;
                                }
                                // The view is cleared first, then given the drawable's current
                                // state.
                                homeItemHolder.tool_icon.setImageDrawable(null);
                                homeItemHolder.tool_icon.setImageDrawable(resource.getCurrent());
                                return true;
                            }
                        }).preload();
            } else {
                Glide
                        .with(ZendeRaApplication.getInstance())
                        .load(tool.resId)
                        .centerCrop()
                        .into(homeItemHolder.tool_icon);
            }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When Tools.fittleQuickClick returns true the tap is dropped, so rapid repeat
                // taps do nothing.
                if (Tools.fittleQuickClick()) {
                    return;
                }
                if (tool.isZeji()) {
                    if (zeJiExpandClickListener != null) {
                        zeJiExpandClickListener.onClickExpand();
                    }
                } else {
                    Uri jumpUri = Uri.parse(tool.link);
                    if (jumpUri != null) {
                        // A null NotifyEntity means the tap opens nothing; otherwise the tool
                        // title and the source label 首页顶部工具栏 are passed along.
                        NotifyEntity entity = NotificationManager.jumpActivity(jumpUri);
                        if (entity != null) {
                            entity.setTitle(tool.title);
                            SchemeSwitchManager.switchActivity(context, entity, "首页顶部工具栏");
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        int count = tools != null ? tools.size() : 0;
        // Caps the row count at four, so seven tools show only the first four; a null list gives
        // zero rows.
        return count > 4 ? 4 : count;
    }

    class ToolItemHolder extends RecyclerView.ViewHolder {

        public TextView tool_title;
        public JXImageView tool_icon;
        /**
         * The tool last bound to this holder, compared by identity in the icon callback.
         */
        HomeToolEntity boundTool;

        public ToolItemHolder(View itemView) {
            super(itemView);
            tool_title = itemView.findViewById(R.id.tool_title);
            tool_icon = itemView.findViewById(R.id.tool_icon);
        }
    }
}
