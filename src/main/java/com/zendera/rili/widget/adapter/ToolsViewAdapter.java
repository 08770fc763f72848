/*
 * Shows tool entries with a title and a remotely loaded icon, capped at eight rows unless
 * isShowAll is set. mAlist keeps the last unfiltered list, and fittlerList filters it into mList
 * and trims it. It then reports through OnLoadShowToolsListener whether a show-more option
 * applies. setData and setIsShowAll refilter without notifying, so the caller must refresh the
 * view. Clicks resolve the tool's link through NotificationManager and SchemeSwitchManager.
 */
package com.zendera.rili.widget.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.zendera.rili.entity.MyToolsEntity;
import com.zendera.rili.entity.NotifyEntity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class ToolsViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Filtered rows that are actually shown; fittlerList may replace this list with a truncated
     * copy.
     */
    private List<MyToolsEntity.Tools> mList = new ArrayList<>();

    private Context mContext;
    private int mDefault_raduis;
    private OnLoadShowToolsListener loadShowToolsListener;


    /**
     * False means collapsed: at most eight rows; true shows every filtered row.
     */
    private boolean isShowAll;

    /**
     * Refilters from a copy of the last full list so the eight-row cap can be lifted or restored.
     */
    public void setIsShowAll(boolean isShowAll) {
        this.isShowAll = isShowAll;
        List<MyToolsEntity.Tools> alist = new ArrayList<>();
        alist.addAll(mAlist);
        fittlerList(alist);
    }

    /**
     * The caller's list is kept by reference, so changes the caller makes later are seen on the
     * next setIsShowAll.
     */
    private List<MyToolsEntity.Tools> mAlist = new ArrayList<>();

    public void setData(List<MyToolsEntity.Tools> alist) {
        this.mAlist = alist;
        fittlerList(alist);
        Log.e("toolsView", "list:" + alist.size());
    }

    /**
     * The listener and mAlist are set before filtering so fittlerList can report; isShowAll is
     * still false, so the first pass caps at eight.
     */
    public ToolsViewAdapter(Context context, List<MyToolsEntity.Tools> alist, OnLoadShowToolsListener onLoadShowToolsListener) {
        this.mContext = context;
        this.loadShowToolsListener = onLoadShowToolsListener;
        mAlist = alist;
        fittlerList(alist);
        mDefault_raduis = mContext.getResources().getDimensionPixelSize(R.dimen.dp_20);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tools_layout, viewGroup, false);
        ToolViewHolder toolViewHolder = new ToolViewHolder(view);

        return toolViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        try {
            MyToolsEntity.Tools tools = null;
            // An out-of-range position leaves tools null; the row binds no content and its click
            // returns early.
            if (mList != null && mList.size() > i) {
                tools = mList.get(i);
            }
            if (viewHolder instanceof ToolViewHolder) {
                final ToolViewHolder toolViewHolder = (ToolViewHolder) viewHolder;
                if (tools != null) {
                    toolViewHolder.mTv_content.setText(tools.title);
                    if (tools.icon != null && !"".equals(tools.icon)) {
                        // The tag records the bound position; the old icon stays visible until the
                        // new one arrives.
                        toolViewHolder.mIcon.setTag(i);
                        Glide.with(ZendeRaApplication.getInstance())
                                .load(tools.icon)
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                                        // Returning true on failure keeps whatever image the view
                                        // already shows.
                                        return true;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                                        // Only apply if the view has not been rebound to another position meanwhile
                                        if ((Integer) toolViewHolder.mIcon.getTag() == i) {
                                            // Setting null first drops the previous drawable
                                            // before the new one is shown.
                                            toolViewHolder.mIcon.setImageDrawable(null);
                                            toolViewHolder.mIcon.setImageDrawable(resource.getCurrent());
                                        }

                                        return true;
                                    }
                                })
                                .preload();

                    } else {
                        // A -1 tag cannot equal any position, so a pending load started for this
                        // view at an earlier bind is ignored, and the image is cleared.
                        toolViewHolder.mIcon.setTag(-1);
                        toolViewHolder.mIcon.setImageDrawable(null);
                    }

                }
            }
            // A final copy for the listener; it is null when the position was out of range.
            final MyToolsEntity.Tools finalEntity = tools;
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Tools.fittleQuickClick()) {
                        return;
                    }
                    if (finalEntity == null) {
                        return;
                    }
                    Uri uri = Uri.parse(finalEntity.link);
                    if (uri != null) {
                        NotifyEntity mNotifyEntity = NotificationManager.jumpActivity(uri);
                        if (mNotifyEntity != null) {
                            // The tool's own title and a tools-tab source label go with the
                            // entity, plus a page label passed to switchActivity.
                            mNotifyEntity.setTitle(finalEntity.title);
                            mNotifyEntity.from = "TAB工具页";
                            SchemeSwitchManager.switchActivity(mContext, mNotifyEntity, "工具TAB生活");
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Bind errors are logged and swallowed, so one bad entry does not stop other rows.
            CustomLog.e("refresh toolsView error ：" + e.getMessage());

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

    /**
     * 对数据进行过滤，去除不需要展示的内容
     */
    public void fittlerList(List<MyToolsEntity.Tools> tempList) {
        // Unlike the home adapter, null entries are kept here and bind as rows with no content.
        // showlevel 0 is dropped, 2 is kept only while logged in, and any other value is kept.
        if (tempList != null && mList != null) {
            mList.clear();
            for (int i = 0; i < tempList.size(); i++) {
                MyToolsEntity.Tools entity = tempList.get(i);
                if (entity != null) {
                    if (entity.showlevel != 0) {
                        if (entity.showlevel == 2) {
                            if (GlobalConfigManager.getInstance().isLogin()) {
                                mList.add(entity);
                            }
                        } else {
                            mList.add(entity);
                        }
                    }
                } else {
                    mList.add(entity);
                }
            }

        }
        // Cases: show-all with eight or more rows reports false; collapsed with more than eight
        // keeps the first eight and reports true; show-all with fewer than eight reports false;
        // collapsed with eight or fewer reports nothing. For example, eleven tools collapsed show
        // eight and report true; after setIsShowAll(true) they show eleven and report false.
        if ((isShowAll && mList.size() >= 8) && loadShowToolsListener != null) {
            loadShowToolsListener.isCanShowMore(false);
        } else if (!isShowAll && mList.size() > 8) {
            mList = new ArrayList<>(mList.subList(0, 8));
            if (loadShowToolsListener != null) {
                loadShowToolsListener.isCanShowMore(true);
            }
        } else if (isShowAll) {
            if (loadShowToolsListener != null) {
                loadShowToolsListener.isCanShowMore(false);
            }
        }
    }


    public class ToolViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIcon;
        private TextView mTv_content;

        public ToolViewHolder(View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.tool_tool_icon);
            mTv_content = itemView.findViewById(R.id.tool_tool_textView);
        }
    }

    /**
     * Callback telling the owner whether rows were cut off, so a show-more control can be shown or
     * hidden.
     */
    public interface OnLoadShowToolsListener {
        public void isCanShowMore(boolean isCanShowMore);
    }
}
