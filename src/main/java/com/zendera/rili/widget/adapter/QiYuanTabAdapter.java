/*
 * A RecyclerView adapter for the tool shortcuts on the wish tab, each shown as an icon with a
 * title. A tap parses the entity's link into a navigation target and opens it through
 * SchemeSwitchManager, tagged with a fixed source label.
 */
package com.zendera.rili.widget.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.NotificationManager;
import com.zendera.rili.Manager.SchemeSwitchManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.BaseToolEntity;
import com.zendera.rili.entity.NotifyEntity;

import java.util.List;

public class QiYuanTabAdapter extends RecyclerView.Adapter<QiYuanTabAdapter.QiYuanTabViewHolder> {

    private List<BaseToolEntity> mList;

    private Context mContext;

    /**
     * The initial list may be passed here; later lists come through setData.
     */
    public QiYuanTabAdapter(Context context, List<BaseToolEntity> baseToolEntityList) {
        this.mContext = context;
        this.mList = baseToolEntityList;
    }

    /**
     * Only replaces the reference and sends no change notification, so the caller must notify the
     * adapter itself.
     */
    public void setData(List<BaseToolEntity> toolEntityList) {
        this.mList = toolEntityList;
    }

    @NonNull
    @Override
    public QiYuanTabAdapter.QiYuanTabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_qiyuan_tab, parent, false);
        return new QiYuanTabAdapter.QiYuanTabViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull QiYuanTabAdapter.QiYuanTabViewHolder holder, int position) {
        // The size check skips binding when the list was replaced by a shorter one without a
        // notification.
        if (mList != null && mList.size() > position) {
            final BaseToolEntity entity = mList.get(position);
            if (entity != null) {
                holder.mTv_tab_title.setText(entity.title);
                Glide.with(ZendeRaApplication.getInstance()).load(entity.icon).into(holder.mIv_tab_icon);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switchTargetPage(entity);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    public class QiYuanTabViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIv_tab_icon;

        private TextView mTv_tab_title;

        public QiYuanTabViewHolder(@NonNull View itemView) {
            super(itemView);
            mIv_tab_icon = itemView.findViewById(R.id.item_qiyuan_tab_icon);
            mTv_tab_title = itemView.findViewById(R.id.item_qiyuan_tab_title);
        }
    }

    /**
     * Does nothing when the entity or its link is null. It turns the link into a NotifyEntity and
     * opens it, passing the source label "祈福TAB工具栏". Any exception during parsing or navigation is
     * swallowed, so the tap has no effect.
     */
    private void switchTargetPage(BaseToolEntity entity) {
        try {
            if (entity!=null&&entity.link!=null){
                Uri uri = Uri.parse(entity.link);
                if (uri != null) {
                    NotifyEntity entity1 = NotificationManager.jumpActivity(uri);
                    entity1.setTitle(entity1.getTitle());
                    if (entity1 != null) {
                        SchemeSwitchManager.switchActivity(mContext, entity1, "祈福TAB工具栏");
                    }
                }
            }

        } catch (Exception e) {
        }
    }
}
