/*
 * Shows coin recharge options in a RecyclerView and keeps at most one row highlighted as the
 * current choice. The caller may set a starting choice with setDefaultSelectPosition and then
 * supplies rows through addData. Binding draws each row as selected or unselected by comparing its
 * position with mSelectPosition. A tap restyles the previously highlighted holder and the tapped
 * one directly, without rebinding, and reports the row to OnClickCoinItemListener. The selected
 * position and the holder currently drawn as selected are shared between binding and the click
 * handlers.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.entity.CoinRechanngeEntity;
import com.zendera.rili.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class CoinRechangeSelectedAdapter extends RecyclerView.Adapter<CoinRechangeSelectedAdapter.CoinRechanngeItemViewHolder>{
    /**
     * Never null; addData copies into it instead of replacing it.
     */
    private List<CoinRechanngeEntity> mList = new ArrayList<>();
    private Context mContext;
    private OnClickCoinItemListener mOnClickCoinItemListener;
    /**
     * Holder last drawn in the selected style, so a tap can reset its look before highlighting
     * another row. It stays null until a selected row has been bound or tapped.
     */
    private CoinRechanngeItemViewHolder mSelectViewHolder;
    /**
     * Index of the selected row; the initial -1 matches no position, so no row starts highlighted.
     */
    private int mSelectPosition = -1;
    public CoinRechangeSelectedAdapter(Context context,OnClickCoinItemListener listener){
        mContext = context;
        mOnClickCoinItemListener = listener;
    }

    /**
     * 设置默认选中得位置
     * @param position
     */
    public void setDefaultSelectPosition(int position){
        // Only stores the index and does not refresh the list, so it shows on the next bind.
        // Calling it before addData lets the refresh there draw the row highlighted.
        mSelectPosition = position;
    }

    /**
     * Replaces all rows with copies of the given items. A null argument keeps the current rows but
     * still triggers a full refresh.
     */
    public void addData(List<CoinRechanngeEntity> list){
        if(list!=null){
            mList.clear();
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }


    @Override
    public CoinRechanngeItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_coin_rechange,parent,false);
        return new CoinRechanngeItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CoinRechanngeItemViewHolder holder, final int position) {
        // A position past the end of the list, or a null entity, skips all binding for that
        // holder.
        if(mList!=null&&mList.size()>position){
            final CoinRechanngeEntity coinRechanngeEntity = mList.get(position);
            if(coinRechanngeEntity!=null){
                holder.tv_money_count.setText(coinRechanngeEntity.moneydesc);
                // Concatenation turns coin into a String, so the CharSequence overload of setText
                // is the one called.
                holder.tv_coin_count.setText(""+coinRechanngeEntity.coin);
                if(position==mSelectPosition){
                    // Saving this holder lets a later tap reset its style without a rebind.
                    mSelectViewHolder = holder;
                    holder.iv_select.setVisibility(View.VISIBLE);
                    holder.item_coin_rechannge_root.setBackgroundColor(Tools.getColor(R.color.white));
                    holder.select_view.setVisibility(View.VISIBLE);
                    holder.tv_coin_count.setTextColor(Tools.getColor(R.color.color_FFFB5341));
                    holder.tv_money_count.setTextColor(Tools.getColor(R.color.color_FFFB5341));
                    // The listener is told on every bind of the selected row as well as on taps,
                    // so a default selection is reported once it is drawn and again whenever that
                    // row is rebound.
                    if(mOnClickCoinItemListener!=null){
                        mOnClickCoinItemListener.onClickItem(position,coinRechanngeEntity);
                    }
                }else {
                    holder.item_coin_rechannge_root.setBackgroundResource(R.drawable.shape_coin_rechange_item_bg);
                    holder.tv_coin_count.setTextColor(Tools.getColor(R.color.color_333333));
                    holder.tv_money_count.setTextColor(Tools.getColor(R.color.color_666666));
                    holder.iv_select.setVisibility(View.GONE);
                    holder.select_view.setVisibility(View.GONE);
                }
                // A null or empty discount hides the label and clears its text, so a reused holder
                // does not keep an earlier item's discount.
                if(coinRechanngeEntity.discount!=null && !"".equals(coinRechanngeEntity.discount)){
                    holder.mTv_item_iv_sale.setVisibility(View.VISIBLE);
                    holder.mTv_item_iv_sale.setText(coinRechanngeEntity.discount);
                }else{
                    holder.mTv_item_iv_sale.setVisibility(View.GONE);
                    holder.mTv_item_iv_sale.setText("");
                }
                // Same rule for the gift text: it is shown only when non-empty, otherwise it is
                // hidden and cleared.
                if(coinRechanngeEntity.gift!=null && !"".equals(coinRechanngeEntity.gift)){
                    holder.mTv_item_money_count_give.setVisibility(View.VISIBLE);
                    holder.mTv_item_money_count_give.setText(coinRechanngeEntity.gift);
                }else {
                    holder.mTv_item_money_count_give.setVisibility(View.GONE);
                    holder.mTv_item_money_count_give.setText("");
                }
                // The listener captures this bind's position and entity, and a new one replaces it
                // each time the holder is rebound.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With row 2 selected and row 5 tapped, the holder saved for row 2 is
                        // drawn unselected, row 5 is drawn selected, and both mSelectViewHolder
                        // and mSelectPosition move to row 5. Tapping the row that is already
                        // selected skips this restyling.
                        if(position!=mSelectPosition){
                            if(mSelectViewHolder!=null){
                                mSelectViewHolder.item_coin_rechannge_root.setBackgroundResource(R.drawable.shape_coin_rechange_item_bg);
                                mSelectViewHolder.tv_coin_count.setTextColor(Tools.getColor(R.color.color_333333));
                                mSelectViewHolder.tv_money_count.setTextColor(Tools.getColor(R.color.color_666666));
                                mSelectViewHolder.iv_select.setVisibility(View.GONE);
                                mSelectViewHolder.select_view.setVisibility(View.GONE);
                            }
                            holder.tv_coin_count.setTextColor(Tools.getColor(R.color.color_FFFB5341));
                            holder.tv_money_count.setTextColor(Tools.getColor(R.color.color_FFFB5341));
                            holder.iv_select.setVisibility(View.VISIBLE);
                            holder.select_view.setVisibility(View.VISIBLE);
                            holder.item_coin_rechannge_root.setBackgroundColor(Tools.getColor(R.color.white));
                            mSelectViewHolder = holder;
                            mSelectPosition = position;
                        }
                        // The listener runs for every tap, including a repeat tap on the selected
                        // row.
                        if(mOnClickCoinItemListener!=null){
                            mOnClickCoinItemListener.onClickItem(position,coinRechanngeEntity);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Receives the position and entity of the chosen row, both from taps and from binds of the
     * selected row.
     */
    public interface OnClickCoinItemListener{
        void onClickItem(int position,CoinRechanngeEntity coinRechanngeEntity);
    }

    /**
     * Looks up each child view once when the row is created, so binding only sets text, colours
     * and visibility.
     */
    public class CoinRechanngeItemViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_coin_count;
        private TextView tv_money_count;
        private View select_view;
        private ImageView iv_select;
        private TextView mTv_item_iv_sale;
        private TextView mTv_item_money_count_give;
        private RelativeLayout item_coin_rechannge_root;

        public CoinRechanngeItemViewHolder(View itemView) {
            super(itemView);
            tv_coin_count = (TextView) itemView.findViewById(R.id.item_coin_count);
            tv_money_count = (TextView) itemView.findViewById(R.id.item_money_count);
            select_view = itemView.findViewById(R.id.item_select_view);
            iv_select = (ImageView) itemView.findViewById(R.id.item_iv_select);
            mTv_item_iv_sale = (TextView) itemView.findViewById(R.id.item_iv_sale);
            mTv_item_money_count_give = (TextView) itemView.findViewById(R.id.item_money_count_give);
            item_coin_rechannge_root = (RelativeLayout) itemView.findViewById(R.id.item_coin_rechannge_root);
        }
    }
}
