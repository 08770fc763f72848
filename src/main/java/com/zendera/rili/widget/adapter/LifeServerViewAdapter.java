/*
 * Shows life-service tools in a three-column grid, each cell with an icon, a title and divider
 * lines, and routes a tapped cell's link to a screen. Incoming lists pass through fittlerList,
 * which refills the adapter's own list and drops entries by State and login status. Binding hides
 * the bottom divider on the last row, turns the right divider of the third column white, and takes
 * the icon from a local resource or from the entry's URL. A tap turns the link into a NotifyEntity
 * through NotificationManager and hands it to SchemeSwitchManager.
 */
package com.zendera.rili.widget.adapter;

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
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.Manager.NotificationManager;
import com.zendera.rili.Manager.SchemeSwitchManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.NotifyEntity;
import com.zendera.rili.entity.ToolItemEntity;
import com.zendera.rili.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * comment 生活服务adapter
 */
public class LifeServerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * The adapter's own list, created here and only cleared and refilled by fittlerList, so it is
     * never null.
     */
    private List<ToolItemEntity> mList = new ArrayList<>();
    private int mDefault_raduis;
    private boolean isLocalData = false;

    public LifeServerViewAdapter(Context context, List<ToolItemEntity> list) {
        this.mContext = context;
        // This call can run in the constructor because the field initializer has already created
        // mList.
        fittlerList(list);
        mDefault_raduis = mContext.getResources().getDimensionPixelSize(R.dimen.dp_20);
    }

    /**
     * Refills the list without notifying the adapter, so a caller has to refresh the view to see
     * the change.
     */
    public void setData(List<ToolItemEntity> list) {
        fittlerList(list);
    }

    /**
     * When true, icons always come from the local resource, even for entries that carry a URL.
     */
    public void setIsLocalData(boolean is) {
        this.isLocalData = is;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_life_server, parent, false);
        return new ToolViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Any exception while binding is caught and dropped, so the cell keeps its previous state.
        try {
            ToolItemEntity entity = null;
            // entity stays null for a position outside the list, and the cell then gets dividers
            // but no content.
            if (mList != null && mList.size() > position) {
                entity = mList.get(position);
            }

            if (holder instanceof ToolViewHolder) {
                final ToolViewHolder toolViewHolder = (ToolViewHolder) holder;
                // page is the number of rows: 7 tools give 7/3 = 2 plus 1, so 3 rows.
                int page = mList.size() / 3 + (mList.size() % 3 == 0 ? 0 : 1);
                //最后一排不显示底部分割线
                if (mList.size() > 3) {
                    // A cell's row is the ceiling of (position+1)/3. With 7 tools, position 6 is
                    // in row 3 and loses its bottom line, while position 5 is in row 2 and keeps
                    // it. With 3 or fewer tools, every cell hides it.
                    if ((position + 1) / 3 + ((position + 1) % 3 == 0 ? 0 : 1) == page) {
                        toolViewHolder.view_line.setVisibility(View.GONE);
                    } else
                        toolViewHolder.view_line.setVisibility(View.VISIBLE);
                } else
                    toolViewHolder.view_line.setVisibility(View.GONE);

                //右边分割是否是最右边
                if ((position + 1) % 3 == 0) {
                    // Positions 2, 5, 8 and so on form the rightmost column; their right divider
                    // is white.
                    toolViewHolder.view_right_line.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                } else
                    toolViewHolder.view_right_line.setBackgroundColor(mContext.getResources().getColor(R.color.color_30999999));


                //数据绑定
                if (entity != null) {
                    toolViewHolder.mTv_content.setText(entity.getTitle());

                    // An empty or missing URL falls back to the local resource, as does the
                    // isLocalData flag.
                    if (isLocalData || entity.getIconUrl() == null || "".equals(entity.getIconUrl())) {
                        Glide.with(ZendeRaApplication.getInstance()).load(entity.getIcon_res()).centerCrop().into(toolViewHolder.mIcon);
                    } else {
                        // The local icon is shown first and the position is stored as the view's
                        // tag. The remote drawable is applied only if the tag still matches, so a
                        // recycled cell now showing another tool does not get a stale image.
                        toolViewHolder.mIcon.setImageResource(entity.getIcon_res());
                        toolViewHolder.mIcon.setTag(position);
                        Glide.with(ZendeRaApplication.getInstance()).load(entity.getIconUrl()).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource,
                                                           Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                //view的tag与当前位置一致时才设置图片
                                if (((Integer) (toolViewHolder.mIcon.getTag())) == position) {
                                    toolViewHolder.mIcon.setImageDrawable(null);
                                    toolViewHolder.mIcon.setImageDrawable(resource.getCurrent());
                                }
                                // Returning true tells Glide the result is handled here; preload
                                // has no view target, so this listener is what puts the image on
                                // screen.
                                return true;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException e,
                                                        Object model, Target<Drawable> target, boolean isFirstResource) {
                                // On failure, the local icon set before the request stays in
                                // place.
                                return true;
                            }
                        }).preload();
                    }
                }
            }
            final ToolItemEntity finalEntity = entity;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //做快速点击过滤
                    if (Tools.fittleQuickClick()) {
                        return;
                    }
                    //一定要判空
                    if (finalEntity == null || finalEntity.getLink() == null) {
                        return;
                    }
                    Uri uri = Uri.parse(finalEntity.getLink());
                    if (null != uri) {
                        // When jumpActivity returns null nothing opens; otherwise the tool's title
                        // and the source labels are set before switching screens.
                        NotifyEntity notifyEntity = NotificationManager.jumpActivity(uri);
                        if (null != notifyEntity) {
                            notifyEntity.setTitle(finalEntity.getTitle());
                            notifyEntity.from = "TAB工具页";
                            SchemeSwitchManager.switchActivity(mContext, notifyEntity, "工具TAB生活");
                        }
                    }
                }
            });
        }catch (Exception e){

        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ToolViewHolder extends RecyclerView.ViewHolder {
        private TextView mTv_content;
        private ImageView mIcon;
        private View view_line;
        private View view_right_line;

        public ToolViewHolder(View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.tool_tool_icon);
            mTv_content = itemView.findViewById(R.id.tool_tool_textView);
            view_line = itemView.findViewById(R.id.weather_bottom_line);
            view_right_line = itemView.findViewById(R.id.weather_right_line);
        }
    }



    public void fittlerList(List<ToolItemEntity> oldList) {
        if (oldList == null)
            return;
        if (mList != null) {
            mList.clear();
        }else
            return;

        for (int i = 0; i < oldList.size(); i++) {
            ToolItemEntity entity = oldList.get(i);
            //状态为0的不显示，状态为2的仅登录后显示
            if (entity == null || entity.State != 0 && (entity.State != 2 || GlobalConfigManager.getInstance().isLogin())) {
                mList.add(entity);
            }
        }
    }
}
