/*
 * Shows a list of NoticeEntity announcements. Each row has an optional icon, a formatted update
 * time, a description, a title and a button label taken from detailtitle. The list is set only
 * through setData, which refreshes the whole RecyclerView. Binding runs inside a try block that
 * logs any exception's message. Tapping a row turns detaillink into a NotifyEntity through
 * NotificationManager.jumpActivity and hands it to SchemeSwitchManager.switchActivity.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.net.Uri;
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
import com.zendera.rili.entity.NoticeEntity;
import com.zendera.rili.entity.NotifyEntity;
import com.zendera.rili.utils.CustomLog;

import java.util.List;

public class NoticeAnnounncementAdapter extends RecyclerView.Adapter<NoticeAnnounncementAdapter.NoticeSysViewHolder> {

    private Context mContext;
    private List<NoticeEntity> mList;

    /**
     * No list is set here, so getItemCount returns 0 until setData is called.
     */
    public NoticeAnnounncementAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<NoticeEntity> list) {
        // Keeps the given list by reference, null included, and redraws every row.
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public NoticeSysViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_notice_announcement_layout, viewGroup, false);
        NoticeSysViewHolder viewHolder = new NoticeSysViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(NoticeSysViewHolder noticeSysViewHolder, int i) {
        // mList.get throws when the list is null or the index is out of range; the catch below
        // logs the message, and the row stays as it was.
        try {
            final NoticeEntity item = mList.get(i);
            if (item != null) {
                // 图标
                if (item.img != null && !"".equals(item.img)) {
                    noticeSysViewHolder.mIv_item_notice_icon.setVisibility(View.VISIBLE);
                    Glide.with(ZendeRaApplication.getInstance()).load(item.img).into(noticeSysViewHolder.mIv_item_notice_icon);
                } else {
                    noticeSysViewHolder.mIv_item_notice_icon.setVisibility(View.GONE);
                }
                // 时间
                noticeSysViewHolder.mTv_item_notice_time.setText(item.updatetimeformat);
                // 描述
                noticeSysViewHolder.mTv_item_notice_desc.setText(item.desc);
                // title
                noticeSysViewHolder.mTv_item_notice_title.setText(item.title);
                // The button text is set from detailtitle even when it is empty; this bind never
                // hides the button.
                noticeSysViewHolder.item_notice_btn.setText(item.detailtitle);

                // Set on every bind, replacing the previous row's listener; item is final, so the
                // listener reads this row's entity.
                noticeSysViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // detaillink is parsed when the row is tapped, inside onClick, where the
                        // try block around the bind does not reach, so a missing link is skipped.
                        if (item.detaillink == null) return;
                        NotifyEntity notifyEntity = NotificationManager.jumpActivity(Uri.parse(item.detaillink));
                        SchemeSwitchManager.switchActivity(mContext,notifyEntity);
                    }
                });
            }
        } catch (Exception e) {
            CustomLog.e("当期系统通知==3="+e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    public class NoticeSysViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIv_item_notice_icon;
        private TextView mTv_item_notice_title;
        private TextView mTv_item_notice_time;
        private TextView mTv_item_notice_desc;
        private TextView item_notice_btn;

        public NoticeSysViewHolder(View view) {
            super(view);
            mIv_item_notice_icon = ((ImageView) view.findViewById(R.id.item_notice_icon));
            mTv_item_notice_title = ((TextView) view.findViewById(R.id.item_notice_title));
            mTv_item_notice_time = ((TextView) view.findViewById(R.id.mTv_item_notice_time));
            mTv_item_notice_desc = ((TextView) view.findViewById(R.id.item_notice_desc));
            item_notice_btn = ((TextView) view.findViewById(R.id.item_notice_btn));
        }
    }
}
