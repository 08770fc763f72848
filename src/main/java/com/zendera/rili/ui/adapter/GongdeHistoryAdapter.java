/*
 * Shows a list of history items in a RecyclerView, one row per item with its title, score and
 * formatted creation time. Data arrives through setData, which replaces the list, or addData,
 * which appends to it. Neither method notifies the RecyclerView, so a notify call must follow
 * before the rows change.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.entity.GongdeHistoryEntity;

import java.util.List;

public class GongdeHistoryAdapter extends RecyclerView.Adapter<GongdeHistoryAdapter.GongdeItemViewHolder> {

    private Context mContext;
    /**
     * Public and null until the first non-empty list arrives; getItemCount treats null as zero
     * rows.
     */
    public List<GongdeHistoryEntity.GongdeItem> mList;


    public GongdeHistoryAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the passed list itself, not a copy. A null or empty list is ignored, so this cannot
     * clear rows already held.
     */
    public void setData(List<GongdeHistoryEntity.GongdeItem> list){
        if (list != null && list.size() > 0){
            this.mList = list;
        }
    }


    /**
     * The first non-empty list is adopted by reference, so later appends go into that same
     * caller-owned list object; null or empty input changes nothing.
     */
    public void addData(List<GongdeHistoryEntity.GongdeItem> list){
        if (list !=null && list.size() > 0){
            if (this.mList == null){
                this.mList = list;
            }else{
                this.mList.addAll(list);
            }
        }
    }
    /**
     * item的holder
     */
    public class GongdeItemViewHolder extends RecyclerView.ViewHolder {

        private TextView mTv_title;
        private  TextView mTv_gongde_value;
        private  TextView mTv_gongde_history_time;

        public GongdeItemViewHolder(View view) {
            super(view);
            mTv_title = (TextView) view.findViewById(R.id.gongde_title);
            mTv_gongde_history_time=(TextView)view.findViewById(R.id.gongde_history_time);
            mTv_gongde_value=(TextView)view.findViewById(R.id.gongde_value);
        }
    }

    @Override
    public GongdeItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //获取控制器 view
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_gonde_history, parent, false);
        //创建 VH 并返回回去
        return new GongdeItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final GongdeItemViewHolder holder, int position) {
        final GongdeHistoryEntity.GongdeItem data = mList.get(position);
        if (data != null) {
            holder.mTv_title.setText(data.title);
            // Concatenating with an empty string turns the score into text, e.g. 120 becomes
            // "120".
            holder.mTv_gongde_value.setText(""+data.score);
            holder.mTv_gongde_history_time.setText(data.createtimeformat);

        }
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

}
