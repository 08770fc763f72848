/*
 * Shows the home screen's tool shortcuts as RecyclerView rows, each with a title, an optional hot
 * or new badge, an icon and a separator. The constructor and setData copy incoming tools into the
 * adapter's own list, and onBindViewHolder reads from that list by position. Icons come from a
 * remote URL when one is set and from a local resource otherwise. The URL path loads
 * asynchronously and uses each holder's boundTool to drop results that arrive after the holder was
 * rebound. A tap parses the tool's link into a NotifyEntity and hands it to SchemeSwitchManager.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.JXImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeToolAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The adapter's own copy of the tools. It is assigned only here and refilled in place, so
     * later changes to a caller's list do not reach it.
     */
    private List<HomeToolEntity> homeTools=new ArrayList<>();

    public HomeToolAdapter(Context context, List<HomeToolEntity> homeTools) {
        this.context = context;
        // A null or empty list leaves the adapter with no rows.
        if (homeTools != null && homeTools.size() > 0) {
            this.homeTools.addAll(homeTools);
        }
        CustomLog.e("当前工具信息133333333=="+homeTools);
    }

    public void setData(List<HomeToolEntity> homeTools) {
        CustomLog.e("当前工具信息11111111=="+homeTools);
        // A null or empty list keeps the current tools rather than clearing them, but
        // notifyDataSetChanged still runs below.
        if (homeTools != null && homeTools.size() > 0) {
            this.homeTools.clear();
            this.homeTools.addAll(homeTools);
        }

        CustomLog.e("当前工具信息11111111=="+this.homeTools);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_tool, parent, false);
        return new HomeItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HomeToolEntity tool = homeTools.get(position);
        CustomLog.e("当前工具信息=="+tool.toString());
        HomeItemHolder homeItemHolder = (HomeItemHolder) holder;
        // Records which tool this holder now shows, so the asynchronous icon callback below can
        // tell whether the holder was rebound in the meantime.
        homeItemHolder.boundTool = tool;
        // The separator is hidden only under the last row. For example, with 4 tools, position 3
        // hides it and positions 0 to 2 show it; both branches are needed because holders are
        // recycled.
        if (position == homeTools.size()-1) {
            homeItemHolder.home_tool_serperator_vv.setVisibility(View.GONE);
        } else {
            homeItemHolder.home_tool_serperator_vv.setVisibility(View.VISIBLE);
        }
        homeItemHolder.tool_tool_textView.setText(tool.title);
        // A tip of 1 shows the hot badge and 2 shows the new badge; any other value hides the
        // badge view.
        if (tool.tip==1){
            homeItemHolder.hot_icon_iv.setVisibility(View.VISIBLE);
            homeItemHolder.hot_icon_iv.setImageResource(R.mipmap.wnl_icon_hot);
        }else if (tool.tip==2){
            homeItemHolder.hot_icon_iv.setVisibility(View.VISIBLE);
            homeItemHolder.hot_icon_iv.setImageResource(R.mipmap.wnl_icon_new);
        }else {
            homeItemHolder.hot_icon_iv.setVisibility(View.GONE);
        }
        // Clears the icon first so a recycled holder does not keep the previous tool's image while
        // the new one loads.
        homeItemHolder.tool_tool_icon.setImageDrawable(null);
        // A non-empty icon URL is fetched with preload and set by hand in the listener. Otherwise
        // the local resId is loaded straight into the view with centerCrop.
        if(tool.icon!=null&&!"".equals(tool.icon)){
            Glide.with(ZendeRaApplication.getInstance())
                    .load(tool.icon)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@android.support.annotation.Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                            // Returning true marks the failure as handled, and the icon stays
                            // empty from the clear above.
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                            // If the holder was bound to another tool before this image arrived,
                            // the result is ignored so a stale icon never lands on the wrong row.
                            if (homeItemHolder.boundTool != tool) {
                                return true;
                            }
                            homeItemHolder.tool_tool_icon.setImageDrawable(null);
                            homeItemHolder.tool_tool_icon.setImageDrawable(drawable.getCurrent());
                            return true;
                        }
                    }).preload();
        }else{
            Glide.with(ZendeRaApplication.getInstance())
                    .load(tool.resId)
                    .centerCrop()
                    .into(homeItemHolder.tool_tool_icon);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When Tools.fittleQuickClick() returns true, the tap is ignored.
                if (Tools.fittleQuickClick()) {
                    return;
                }
                // NotificationManager.jumpActivity turns the link into a NotifyEntity. Only a
                // non-null result gets the tool's title and is passed to SchemeSwitchManager with
                // a fixed source label.
                Uri uri = Uri.parse(tool.link);
                if (uri != null) {
                    NotifyEntity notifyEntity = NotificationManager.jumpActivity(uri);
                    if (notifyEntity != null) {
                        notifyEntity.setTitle(tool.title);
                        SchemeSwitchManager.switchActivity(context,notifyEntity,"首页工具栏");
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (homeTools != null) {
            return homeTools.size();
        }
        return 0;
    }


    class HomeItemHolder extends RecyclerView.ViewHolder {
        public View home_tool_serperator_vv;
        public JXImageView tool_tool_icon;
        public TextView tool_tool_textView;
        public ImageView hot_icon_iv;
        /**
         * The tool last bound to this holder, compared by reference in the Glide callback.
         */
        public HomeToolEntity boundTool;

        public HomeItemHolder(View itemView) {
            super(itemView);
            home_tool_serperator_vv = itemView.findViewById(R.id.home_tool_serperator_vv);
            tool_tool_icon = (JXImageView) itemView.findViewById(R.id.tool_tool_icon);
            tool_tool_textView = itemView.findViewById(R.id.tool_tool_textView);
            hot_icon_iv = itemView.findViewById(R.id.hot_icon_iv);
        }
    }
}
