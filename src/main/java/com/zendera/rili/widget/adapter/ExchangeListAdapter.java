/*
 * Lists coin exchange records, each row showing a date and a signed coin total. Tapping a row's
 * title expands or collapses that record's individual items under it. setData stores the caller's
 * list and a recharge flag, then refreshes the whole list. The flag picks the sign for both totals
 * and item amounts. Detail rows are built on every expand and removed on every bind, so a row does
 * not keep its details once it is rebound.
 */
package com.zendera.rili.widget.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.entity.ExchangeListEntity;

import java.util.List;

public class ExchangeListAdapter extends RecyclerView.Adapter<ExchangeListAdapter.ExchangeListViewHolder> {

    private Context mContext;

    /**
     * The caller's list itself, not a copy. It is null until setData, which getItemCount reports
     * as zero items.
     */
    private List<ExchangeListEntity.Record> mList;

    /**
     * True prefixes amounts with "+" and false with " - ", so a total_coin of 50 shows as +50 or
     * - 50.
     */
    private boolean isRechange;

    public ExchangeListAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<ExchangeListEntity.Record> list,boolean isRechargeType) {
        mList=list;
        isRechange=isRechargeType;
        notifyDataSetChanged();

    }
    @Override
    public ExchangeListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_exchange_list, parent, false);
        return new ExchangeListAdapter.ExchangeListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ExchangeListViewHolder holder, int position) {
        final ExchangeListEntity.Record record = mList.get(position);
        // Detail rows left from whatever record this recycled holder showed before are dropped, so
        // every bound row starts collapsed.
        holder.ll_detail.removeAllViews();
        holder.tv_time.setText(record.date);
        holder.tv_coin.setText((isRechange?"+":" - ")+record.total_coin);
        // The detail container's child count serves as the expanded state, so a tap collapses when
        // it has rows and expands when it is empty.
        holder.rl_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.ll_detail.getChildCount()>0){
                    holder.ll_detail.removeAllViews();
                }else {
                    // Expanding inflates one detail view per entry in record.list and fills in its
                    // time and action name. Each item's coin gets the same sign rule as the total.
                    for (int i=0;i<record.list.size();i++){
                        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_exchange_detail, null, false);
                        TextView tv_detail_time = (TextView) itemView.findViewById(R.id.item_detail_time);
                        TextView tv_detail_desc = (TextView) itemView.findViewById(R.id.item_detail_desc);
                        TextView tv_detail_coin = (TextView) itemView.findViewById(R.id.item_detail_coin);
                        ExchangeListEntity.Record.Item item = record.list.get(i);
                        tv_detail_coin.setText((isRechange?"+":" - ")+item.coin);
                        tv_detail_time.setText(item.time);
                        tv_detail_desc.setText(item.action_name);
                        holder.ll_detail.addView(itemView);
                    }
                }
            }
        });



    }

    @Override
    public int getItemCount() {
        return mList!=null?mList.size():0;
    }

    public class ExchangeListViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_coin,tv_time;

        private LinearLayout ll_detail;

        private RelativeLayout rl_title;

        public ExchangeListViewHolder(View itemView) {
            super(itemView);
            tv_coin=itemView.findViewById(R.id.exchange_item_coin);
            tv_time=itemView.findViewById(R.id.exchange_item_time);
            ll_detail=itemView.findViewById(R.id.exchange_item_detail);
            rl_title=itemView.findViewById(R.id.exchange_item_title);
        }
    }
}
