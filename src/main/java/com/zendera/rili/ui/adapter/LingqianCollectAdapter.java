/*
 * Lists saved fortune-slip records, each showing a level icon, the title, the slip number and a
 * formatted time. A tap opens LingQianDetailActivity with four flags taken from the record and
 * logs an event. A long press passes the view and record to an OnLongClickListener. setData
 * replaces the list, while addData appends to the list already held.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.entity.LingQianCollectEntity;
import com.zendera.rili.ui.LingQianDetailActivity;
import com.zendera.rili.utils.DateTimeUtils;
import com.zendera.rili.utils.EventUploadUtils;

import java.util.List;

import org.joda.time.DateTime;

public class LingqianCollectAdapter extends RecyclerView.Adapter<LingqianCollectAdapter.LingqianCollectViewHolder> {

    private List<LingQianCollectEntity> mList;

    private Context mContext;

    private OnLongClickListener mOnLongClickListener;

    public LingqianCollectAdapter(Context context, OnLongClickListener listener) {
        this.mOnLongClickListener = listener;
        this.mContext = context;
    }

    /**
     * A null list is allowed and gives zero rows.
     */
    public void setData(List<LingQianCollectEntity> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list object already held, so the list first passed in is modified. The
     * argument must be non-null once a list is held. With no list yet, the argument itself is
     * adopted.
     */
    public void addData(List<LingQianCollectEntity> list) {
        if (mList != null) {
            mList.addAll(list);
        } else {
            mList = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public LingqianCollectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_lingqian_collect, parent, false);
        LingqianCollectViewHolder viewHolder = new LingqianCollectViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(LingqianCollectViewHolder holder, final int position) {
        // Rows beyond the list size are left as they are.
        if (mList.size() > position) {
            final LingQianCollectEntity qianCollectEntity = mList.get(position);
            // Titles other than the three matched below keep this default icon, the same one used
            // for "上上".
            int iconRes = R.mipmap.huangdaxian_linqian_record_sign_s;
            String shang = "上上";
            if (qianCollectEntity.getQianTile().equals(shang)) {
                iconRes = R.mipmap.huangdaxian_linqian_record_sign_s;
            } else {
                if (qianCollectEntity.getQianTile().equals("中吉")) {
                    iconRes = R.mipmap.huangdaxian_linqian_record_sign_z;
                } else if (qianCollectEntity.getQianTile().equals("下下")) {
                    iconRes = R.mipmap.huangdaxian_linqian_record_sign_x;
                }
            }

            // Example: a title of "中吉" is displayed as "中吉签".
            holder.tv_title.setText(qianCollectEntity.getQianTile() + "签");
            holder.item_qian_title_bg_iv.setImageResource(iconRes);
            holder.tv_qian_num.setText("第" + qianCollectEntity.getQianNumber());
            DateTime time = DateTimeUtils.createDateTime(qianCollectEntity.getTime());
            // The pattern yields year-month-day followed by 24-hour hours and minutes.
            holder.tv_time.setText(time.toString("yyyy-MM-dd HH:mm"));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads mList at click time rather than using the bound record, so after a
                    // list change it opens whatever record is now at that index. Each flag is true
                    // only when its getter returns 1.
                    LingQianDetailActivity.startActivity(mContext, mList.get(position), mList.get(position).getCaifu() == 1, mList.get(position).getShiye() == 1, mList.get(position).getJiankang() == 1, mList.get(position).getYinyuan() == 1);
                    EventUploadUtils.uploadSourceAction(mContext, "event_open_qian_detail", "求签记录");
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnLongClickListener != null) {
                        mOnLongClickListener.onLongClick(v, qianCollectEntity);
                    }
                    // Returning true consumes the long press, so lifting the finger
                    // afterwards does not run the click handler.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows until a list is set.
        return mList == null ? 0 : mList.size();
    }

    public class LingqianCollectViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_qian_num;

        private TextView tv_title;

        private TextView tv_time;

        private ImageView item_qian_title_bg_iv;

        public LingqianCollectViewHolder(View itemView) {
            super(itemView);
            tv_qian_num = itemView.findViewById(R.id.item_qian_number);
            tv_time = itemView.findViewById(R.id.item_qian_time);
            tv_title = itemView.findViewById(R.id.item_qian_title);
            item_qian_title_bg_iv = itemView.findViewById(R.id.item_qian_title_bg_iv);
        }
    }

    /**
     * 长按事件
     */
    public interface OnLongClickListener {
        void onLongClick(View view, LingQianCollectEntity lingQianCollectEntity);
    }

}
