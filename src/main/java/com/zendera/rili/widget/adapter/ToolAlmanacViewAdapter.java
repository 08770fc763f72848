/*
 * Shows tool entries in a RecyclerView after filtering them by State and login status. Each
 * entry's tool type picks the row layout: weather entries use the weather layout, and tool entries
 * show an icon and a title. Tapping a weather row records an event and opens WeatherActivity.
 * Tapping any other row parses the entry's link, turns it into a NotifyEntity through
 * NotificationManager and passes it to SchemeSwitchManager. Every list change goes through
 * fittlerList, which rebuilds mList in place.
 */
package com.zendera.rili.widget.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.Manager.NotificationManager;
import com.zendera.rili.Manager.SchemeSwitchManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.NotifyEntity;
import com.zendera.rili.entity.ToolItemEntity;
import com.zendera.rili.ui.WeatherActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.EventUploadUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class ToolAlmanacViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ToolItemEntity> mList = new ArrayList<>();
    private Context mContext;
    /**
     * Picks the icon source in onBindViewHolder: while true, every tool row shows its bundled
     * resource even when a URL is present.
     */
    private boolean isLocalData = true;
    private int mDefault_raduis;

    public ToolAlmanacViewAdapter(Context context, List<ToolItemEntity> list) {
        mContext = context;
        fittlerList(list);
        // Pixel size of the dp_20 dimension, resolved once against the constructor's context.
        mDefault_raduis = context.getResources().getDimensionPixelSize(R.dimen.dp_20);
    }

    /**
     * Replaces the rows and the icon flag together; rows already on screen show the change only
     * when they are next bound.
     */
    public void setIsLocalData(boolean isLocal, List<ToolItemEntity> list) {
        isLocalData = isLocal;
        fittlerList(list);
        CustomLog.e("工具=" + mList.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        // View types come from getItemViewType; any other value leaves the holder null.
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_tool_weather, parent, false);
            viewHolder = new WeatherViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_tool_tool_almanc, parent, false);
            viewHolder = new ToolViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            final ToolItemEntity entity = mList.get(position);
            if (holder instanceof ToolViewHolder) {
                ToolViewHolder viewHolder = (ToolViewHolder) holder;
                viewHolder.mTv_content.setText(entity.getTitle());
                // Local data, or a missing or empty icon URL, uses the bundled icon resource. Only
                // remote data with a URL loads that URL.
                if (isLocalData || entity.getIconUrl() == null || "".equals(entity.getIconUrl())) {
                    // Glide is given the application rather than the adapter's context, so these
                    // loads follow the application's lifecycle.
                    Glide.with(ZendeRaApplication.getInstance()).load(entity.getIcon_res()).centerCrop().into(viewHolder
                            .mIcon);
                } else {
                    Glide.with(ZendeRaApplication.getInstance()).load(entity.getIconUrl()).centerCrop().into(viewHolder.mIcon);
                }

            } else if (holder instanceof WeatherViewHolder) {
                // the weather item binds no data
            }

            // A new listener is set on every bind and captures this row's entity, so a recycled
            // holder acts on the entry it currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When Tools.fittleQuickClick returns true, the tap is dropped without any
                    // action.
                    if (Tools.fittleQuickClick()) {
                        return;
                    }
                    if (entity.getToolType() == ToolViewAdapter.Type.WEATHER) {
                        EventUploadUtils.uploadAction(mContext,"event_entry_weather_fom_tool");
                        WeatherActivity.startActivity(mContext);
                    } else {
                        final Uri uri = Uri.parse(entity.getLink());
                        if (uri != null) {
                            NotifyEntity notifyEntity = NotificationManager.jumpActivity(uri);
                            // A link that jumpActivity cannot map gives null, and the tap then
                            // does nothing.
                            if (notifyEntity != null) {
                                notifyEntity.setTitle(notifyEntity.getTitle());
                                notifyEntity.from = "首页工具栏";
                                notifyEntity.isSelectTime = true;
                                SchemeSwitchManager.switchActivity(mContext, notifyEntity, "黄历工具栏");
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemViewType(int position) {
        final ToolItemEntity entity = mList.get(position);
        // Weather entries use view type 0 and tool entries use 1. Any other tool type falls back
        // to the base adapter's default of 0, so it is shown with the weather layout.
        if (entity.getToolType() == ToolViewAdapter.Type.WEATHER) {
            return 0;
        } else if (entity.getToolType() == ToolViewAdapter.Type.TOOL) {
            return 1;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    /**
     * A null list is ignored and the current rows stay. Otherwise mList is refilled using the
     * login state at call time: entries with States 0, 1, 2, 3 give 1, 3 when logged out and 1, 2,
     * 3 when logged in. A later login or logout changes nothing until this runs again.
     */
    public void fittlerList(List<ToolItemEntity> list) {
        if (list == null || mList == null) {
            return;
        }
        mList.clear();
        // Entries keep their order. Null entries are skipped, and every State other than 0 and
        // 2 is kept.
        for (int i = 0; i < list.size(); ++i) {
            ToolItemEntity entity = list.get(i);
            // State 0 is skipped, State 2 is only kept when logged in
            if (entity != null
                    && entity.State != 0 && (entity.State != 2 || GlobalConfigManager.getInstance().isLogin())) {
                mList.add(entity);
            }
        }
    }

    /**
     * Holds the icon and title views of a tool row, looked up once when the row is inflated.
     */
    public class ToolViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIcon;
        private TextView mTv_content;

        public ToolViewHolder(View itemView) {
            super(itemView);
            mIcon = (ImageView) itemView.findViewById(R.id.tool_tool_icon);
            mTv_content = (TextView) itemView.findViewById(R.id.tool_tool_textView);
        }
    }

    /**
     * Looks up the views of the weather layout once, when the row is inflated.
     */
    public class WeatherViewHolder extends RecyclerView.ViewHolder {
        private TextView mTv_location;
        private TextView mTv_weather_state;
        private TextView mTv_tmp;
        private TextView mTv_air;
        private TextView mTv_desc;
        private ImageView mIv_weather;
        private LinearLayout mLl_weather_bg;
        private RoundImageView mRl_weather_bg;

        public WeatherViewHolder(View itemView) {
            super(itemView);
            mIv_weather = (ImageView) itemView.findViewById(R.id.tool_weather_icon);
            mTv_location = (TextView) itemView.findViewById(R.id.tool_weather_location);
            mTv_weather_state = (TextView) itemView.findViewById(R.id.tool_weather_state);
            mTv_tmp = (TextView) itemView.findViewById(R.id.tool_weather_tmp);
            mTv_air = (TextView) itemView.findViewById(R.id.weather_air);
            mTv_desc = (TextView) itemView.findViewById(R.id.tool_weather_desc);
            mLl_weather_bg = (LinearLayout) itemView.findViewById(R.id.tool_ll_weather);
            mRl_weather_bg = (RoundImageView) itemView.findViewById(R.id.tool_ic_weather_bg);

        }
    }

}
