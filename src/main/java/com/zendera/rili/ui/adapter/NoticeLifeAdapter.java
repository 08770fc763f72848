/*
 * Lists life notices. Each row loads item.img into a RoundImageView with Glide and shows the
 * update time, description and title. A button label and its entry icon appear only when
 * detailtitle is non-empty. setData replaces the list and addData appends to it, and both redraw
 * every row. Any exception raised while binding is caught and dropped without a log. A row tap
 * resolves detaillink through NotificationManager.jumpActivity and
 * SchemeSwitchManager.switchActivity.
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
import com.zendera.rili.widget.RoundImageView;

import java.util.List;

public class NoticeLifeAdapter extends RecyclerView.Adapter<NoticeLifeAdapter.NoticeMainViewHolder> {

    private Context mContext;
    private List<NoticeEntity> mList;

    public NoticeLifeAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<NoticeEntity> list) {
        // Kept by reference; a null list makes getItemCount return 0.
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * Appends into the current list in place. When mList is null, the passed list becomes mList,
     * so whoever owns it sees later appends.
     */
    public void addData(List<NoticeEntity> list) {
        if (mList != null) {
            mList.addAll(list);
        } else {
            mList = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public NoticeMainViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_notice_life_layout, viewGroup, false);
        NoticeMainViewHolder viewHolder = new NoticeMainViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(NoticeMainViewHolder noticeLifeViewHolder, int i) {
        try {
            // Throws when mList is null or i is out of range. The empty catch at the end of this
            // method swallows the exception, leaving the recycled row as it was.
            final NoticeEntity item = mList.get(i);
            if (item != null) {
                // 图标
                noticeLifeViewHolder.mIv_item_notice_icon.clear();
                // clear() on the recycled RoundImageView runs before Glide starts the new load.
                Glide.with(ZendeRaApplication.getInstance()).load(item.img).into(noticeLifeViewHolder.mIv_item_notice_icon);
                // 时间
                noticeLifeViewHolder.mTv_item_notice_time.setText(item.updatetime);
                // 描述
                noticeLifeViewHolder.mTv_item_notice_desc.setText(item.desc);
                // title
                noticeLifeViewHolder.mTv_item_notice_title.setText(item.title);

                // The text and entry icon are reset when detailtitle is null or empty, so a
                // recycled row drops the previous notice's button. The row itself stays clickable
                // either way.
                if (item.detailtitle != null && !"".equals(item.detailtitle)) {
                    noticeLifeViewHolder.mTv_item_notice_order_btn.setText(item.detailtitle);
                    noticeLifeViewHolder.item_notice_order_entry.setVisibility(View.VISIBLE);
                } else {
                    noticeLifeViewHolder.mTv_item_notice_order_btn.setText("");
                    noticeLifeViewHolder.item_notice_order_entry.setVisibility(View.GONE);
                }

                // detaillink is parsed when the row is tapped, inside onClick, where the try block
                // around the bind does not reach, so a missing link is skipped.
                noticeLifeViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.detaillink == null) return;
                        NotifyEntity notifyEntity = NotificationManager.jumpActivity(Uri.parse(item.detaillink));
                        SchemeSwitchManager.switchActivity(mContext,notifyEntity);
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    @Override
    public int getItemCount() {
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    /**
     * Finds the row views once per holder; item_notice_order_entry is an ImageView toggled
     * together with the button text.
     */
    public class NoticeMainViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView mIv_item_notice_icon;
        private TextView mTv_item_notice_title;
        private TextView mTv_item_notice_time;
        private TextView mTv_item_notice_desc;
        private TextView mTv_item_notice_order_btn;
        private ImageView item_notice_order_entry;

        public NoticeMainViewHolder(View view) {
            super(view);
            mIv_item_notice_icon = ((RoundImageView) view.findViewById(R.id.item_notice_icon));
            mTv_item_notice_title = ((TextView) view.findViewById(R.id.item_notice_title));
            mTv_item_notice_time = ((TextView) view.findViewById(R.id.mTv_item_notice_time));
            mTv_item_notice_desc = ((TextView) view.findViewById(R.id.item_notice_desc));
            mTv_item_notice_order_btn = ((TextView) view.findViewById(R.id.item_notice_order_btn));
            item_notice_order_entry = ((ImageView) view.findViewById(R.id.item_notice_order_entry));
        }
    }
}
