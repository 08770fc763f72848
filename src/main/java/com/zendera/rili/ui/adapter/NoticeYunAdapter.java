/*
 * Lists cloud notices, showing an image, time, title and description for each one, plus an order
 * button label and entry arrow when detailtitle is non-empty. Tapping a row with a detail link
 * parses it, passes the Uri to NotificationManager.jumpActivity, and posts the returned
 * NotifyEntity inside a NoticeYunLoginEvent on the default EventBus for a subscriber to handle.
 * setData replaces the list and addData appends to it, and both redraw every row.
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
import com.zendera.rili.R;
import com.zendera.rili.entity.NoticeEntity;
import com.zendera.rili.entity.NotifyEntity;
import com.zendera.rili.event.NoticeYunLoginEvent;
import com.zendera.rili.widget.RoundImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 云系统通知
 */
public class NoticeYunAdapter extends RecyclerView.Adapter<NoticeYunAdapter.NoticeMainViewHolder> {

    private List<NoticeEntity> mList;
    private Context mContext;

    public NoticeYunAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<NoticeEntity> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void addData(List<NoticeEntity> list) {
        // Appends into the list object held from setData, which changes the caller's list; when
        // none is held yet, the given list is adopted by reference.
        if (mList != null)
            mList.addAll(list);
        else
            mList = list;
        notifyDataSetChanged();
    }

    @Override
    public NoticeMainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_notice_yun_layout, parent, false);
        return new NoticeMainViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(NoticeMainViewHolder holder, int position) {
        try {
            // Any exception while binding is swallowed silently, leaving the row unchanged.
            final NoticeEntity noticeEntity = mList.get(position);
            if (noticeEntity != null) {
                holder.mIv_item_notice_icon.clear();
                Glide.with(ZendeRaApplication.getInstance()).load(noticeEntity.img).into(holder.mIv_item_notice_icon);
                // Uses the raw updatetime field, not the formatted one the system notice adapter
                // shows.
                holder.mTv_item_notice_time.setText(noticeEntity.updatetime);
                holder.mTv_item_notice_desc.setText(noticeEntity.desc);
                holder.mTv_item_notice_title.setText(noticeEntity.title);
                // The label and the arrow's visibility are both set on every bind, so a recycled
                // row never keeps a previous notice's button.
                if (noticeEntity.detailtitle != null && !"".equals(noticeEntity.detailtitle)) {
                    holder.mTv_item_notice_order_btn.setText(noticeEntity.detailtitle);
                    holder.item_notice_order_entry.setVisibility(View.VISIBLE);
                } else {
                    holder.mTv_item_notice_order_btn.setText("");
                    holder.item_notice_order_entry.setVisibility(View.GONE);
                }
                // A new listener replaces the old one on each bind, so a tap always acts on the
                // notice currently shown.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A null link makes the tap do nothing; an empty string is still parsed
                        // and forwarded.
                        if (noticeEntity.detaillink == null) return;
                        Uri uri = Uri.parse(noticeEntity.detaillink);
                        NotifyEntity notifyEntity = NotificationManager.jumpActivity(uri);
                        NoticeYunLoginEvent event = new NoticeYunLoginEvent();
                        event.notifyEntity = notifyEntity;
                        // Navigation is left to whatever subscribes to NoticeYunLoginEvent; the
                        // adapter only posts it.
                        EventBus.getDefault().post(event);
                    }
                });
            }

        } catch (Exception e) {

        }
    }


    @Override
    public int getItemCount() {
        // Zero rows until a list is set or added.
        return mList != null ? mList.size() : 0;
    }

    /**
     * Looks up the row's views once, so binding only sets their content.
     */
    public class NoticeMainViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView mIv_item_notice_icon;        //图标
        private TextView mTv_item_notice_title;         //标题
        private TextView mTv_item_notice_time;          //时间
        private TextView mTv_item_notice_desc;          //描述
        private TextView mTv_item_notice_order_btn;      //订单按钮
        private ImageView item_notice_order_entry;      //订单按钮

        public NoticeMainViewHolder(View itemView) {
            super(itemView);
            mIv_item_notice_icon = itemView.findViewById(R.id.item_notice_icon);
            mTv_item_notice_title = itemView.findViewById(R.id.item_notice_title);
            mTv_item_notice_time = itemView.findViewById(R.id.mTv_item_notice_time);
            mTv_item_notice_desc = itemView.findViewById(R.id.item_notice_desc);
            mTv_item_notice_order_btn = itemView.findViewById(R.id.item_notice_order_btn);
            item_notice_order_entry = itemView.findViewById(R.id.item_notice_order_entry);
        }
    }
}
