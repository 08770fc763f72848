/*
 * A RecyclerView adapter for recharge history rows, each showing the pay time, the amount and a
 * completion status. setData replaces the whole list and redraws every row. The status text and
 * its colour are chosen from the item's status code.
 */
package com.zendera.rili.widget.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.entity.ExchangeListEntity;
import com.zendera.rili.utils.Tools;

import java.util.List;

public class RechangeHistoryAdapter extends RecyclerView.Adapter<RechangeHistoryAdapter.ExchangeListViewHolder> {

    /**
     * Null until setData is called; getItemCount returns 0 meanwhile, so onBindViewHolder is never
     * reached with a null list.
     */
    private List<ExchangeListEntity.RechangeItem> mList;

    private boolean isRechange;

    private Context mContext;

    public RechangeHistoryAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces the list reference and redraws all rows at once.
     */
    public void setData(List<ExchangeListEntity.RechangeItem> itemList, boolean isExchange) {
        this.mList = itemList;
        this.isRechange = isExchange;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RechangeHistoryAdapter.ExchangeListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_rechange_list, parent, false);
        return new RechangeHistoryAdapter.ExchangeListViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull RechangeHistoryAdapter.ExchangeListViewHolder holder, int position) {
        // No null checks are made here, so every element of the list must be non-null.
        final ExchangeListEntity.RechangeItem rechangeItem = mList.get(position);
        holder.tv_time.setText(rechangeItem.paytime);
        holder.rechange_item_money.setText(rechangeItem.money);
        // Only status 0 counts as unfinished, with its own colour; every other value, including
        // negative ones, is shown as finished in grey.
        if (rechangeItem.status == 0) {
            holder.tv_status.setText("未完成");
            holder.tv_status.setTextColor(Tools.getColor(R.color.color_FFEB8140));
        } else {
            holder.tv_status.setText("完成");
            holder.tv_status.setTextColor(Tools.getColor(R.color.color_666666));
        }
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    /**
     * Caches the row views once per inflated layout, so a recycled row only has its text and
     * colour rebound.
     */
    public class ExchangeListViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_time;

        private TextView tv_status;

        private TextView rechange_item_money;

        private LinearLayout ll_detail;

        private RelativeLayout rl_title;

        public ExchangeListViewHolder(@NonNull View itemView) {
            super(itemView);
            rechange_item_money = itemView.findViewById(R.id.rechange_item_money);
            tv_time = itemView.findViewById(R.id.rechange_item_time);
            tv_status = itemView.findViewById(R.id.rechange_item_status);
            ll_detail = itemView.findViewById(R.id.rechange_item_detail);
            rl_title = itemView.findViewById(R.id.rechange_item_title);
        }
    }

}
