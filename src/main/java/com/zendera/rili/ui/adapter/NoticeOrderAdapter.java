/*
 * Lists order notices, filling each row with its time, text and an optional action label, and
 * opens the target of a tapped row's link. setData stores the caller's list and redraws.
 * onBindViewHolder reads the NoticeEntity at each position and sets a click handler. That handler
 * turns detaillink into a NotifyEntity through NotificationManager.jumpActivity and hands it to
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

import com.zendera.rili.Manager.NotificationManager;
import com.zendera.rili.Manager.SchemeSwitchManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.NoticeEntity;
import com.zendera.rili.entity.NotifyEntity;

import java.util.List;

public class NoticeOrderAdapter extends RecyclerView.Adapter<NoticeOrderAdapter.NoticeMainViewHolder>{

    private Context mContext ;
    private List<NoticeEntity> mList;

    public NoticeOrderAdapter(Context context){
        this.mContext = context;
    }

    /**
     * Stores the caller's list by reference and rebinds every row; null leaves the list empty.
     */
    public void setData(List<NoticeEntity> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public NoticeOrderAdapter.NoticeMainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_notice_order_layout,parent,false);

        return new NoticeMainViewHolder(view);
    }

    public void onBindViewHolder(NoticeMainViewHolder holder, int position) {

        try {
            // An out-of-range position or a null entity leaves the row unbound, because the lookup
            // sits inside the try and the null check skips the filling.
            final NoticeEntity noticeEntity = mList.get(position);
            if(noticeEntity != null){
                holder.mTv_item_notice_time.setText(noticeEntity.createtime);
                holder.mTv_item_notice_desc.setText(noticeEntity.desc);
                holder.mTv_item_notice_title.setText(noticeEntity.title);
                // The label text and the entry image go together: a non-empty detailtitle shows
                // both, and otherwise the text is cleared and the image hidden so a recycled row
                // drops the previous item's label.
                if (noticeEntity.detailtitle != null && !"".equals(noticeEntity.detailtitle)){
                    holder.mTv_item_notice_order_btn.setText(noticeEntity.detailtitle);
                    holder.item_notice_order_entry.setVisibility(View.VISIBLE);
                }else{
                    holder.mTv_item_notice_order_btn.setText("");
                    holder.item_notice_order_entry.setVisibility(View.GONE);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A row without a link does nothing on tap; a non-null link is parsed as a
                        // Uri and resolved to a NotifyEntity, which decides which screen opens.
                        if (noticeEntity.detaillink == null) return;
                        NotifyEntity notify = NotificationManager.jumpActivity(Uri.parse(noticeEntity.detaillink));
                        SchemeSwitchManager.switchActivity(mContext,notify);
                    }
                });
            }
        }catch (Exception e){

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list can be shown before setData is called.
        return mList != null ? mList.size() : 0;
    }


    /**
     * Shares its name with the holder in NoticeMainAdapter but is a separate inner type bound to
     * the order row layout's ids.
     */
    public class NoticeMainViewHolder extends RecyclerView.ViewHolder {

        private TextView mTv_item_notice_title ;
        private TextView mTv_item_notice_time ;
        private TextView mTv_item_notice_desc ;
        private TextView mTv_item_notice_order_btn ;
        private ImageView item_notice_order_entry ;

        public NoticeMainViewHolder(View itemView){
            super(itemView);
            mTv_item_notice_title = (TextView) itemView.findViewById(R.id.item_notice_title) ;
            mTv_item_notice_time = (TextView) itemView.findViewById(R.id.mTv_item_notice_time) ;
            mTv_item_notice_desc = (TextView) itemView.findViewById(R.id.item_notice_desc) ;
            mTv_item_notice_order_btn = (TextView) itemView.findViewById(R.id.item_notice_order_btn) ;
            item_notice_order_entry = (ImageView) itemView.findViewById(R.id.item_notice_order_entry) ;
        }
    }





}
