/*
 * Lists VIP price options and keeps a single selection among them. The selection lives in two
 * fields: mSelectPosition, where -1 means nothing chosen yet, and mSelectViewHolder, the holder
 * currently drawn as selected. While nothing is chosen, binding highlights rows whose is_default
 * is 1, and the first such bound row claims the selection. A tap then repaints the old and new
 * holders directly instead of rebinding them. getSelectVipPriceEntity reports the chosen option,
 * falling back to the first default option.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.entity.VipPriceEntity;

import java.util.ArrayList;
import java.util.List;

public class VipConfigSelectedAdapter extends RecyclerView.Adapter<VipConfigSelectedAdapter.VipRechanngeItemViewHolder> {

    private List<VipPriceEntity> mList = new ArrayList<>();
    private Context mContext;
    /**
     * The holder last drawn as selected; it is repainted to the normal look when another row is
     * tapped.
     */
    private VipRechanngeItemViewHolder mSelectViewHolder;
    /**
     * -1 stands for no selection; any other value is an index into mList.
     */
    private int mSelectPosition = -1;//默认为传过去的选中的下标

    private OnClickVipItemListener onClickVipItemListener;

    public VipConfigSelectedAdapter(Context context, OnClickVipItemListener onClickVipItemListener) {
        this.mContext = context;
        this.onClickVipItemListener = onClickVipItemListener;
    }

    /**
     * Returns the entity at the selected index when one is set; otherwise the first entity with
     * is_default 1, or null when there is none.
     */
    public VipPriceEntity getSelectVipPriceEntity() {
        VipPriceEntity vipPriceEntity = null;
        if (mSelectPosition != -1) {
            vipPriceEntity = mList.get(mSelectPosition);
        }

        if (vipPriceEntity == null) {
            for (int i = 0; i < mList.size(); i++) {
                VipPriceEntity vipPriceEntity1 = mList.get(i);
                if (vipPriceEntity1.getIs_default() == 1) {
                    return vipPriceEntity1;
                }
            }
            return vipPriceEntity;
        }
        return vipPriceEntity;
    }

    /**
     * Only stores the index; rows show it at their next bind, since nothing is redrawn here.
     */
    public void setDefaultSelectPosition(int selectPosition) {
        this.mSelectPosition = selectPosition;
    }

    /**
     * A null list leaves the current rows in place, yet the list is still redrawn.
     */
    public void addData(List<VipPriceEntity> data) {
        if (null != data) {
            mList.clear();
            mList.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public VipRechanngeItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_vip_recharge, parent, false);
        VipRechanngeItemViewHolder holder = new VipRechanngeItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final VipRechanngeItemViewHolder holder, final int position) {
        // Skips binding when the position lies past the end of the list.
        if (null != mList && mList.size() > position) {
            final VipPriceEntity vipPriceEntity = mList.get(position);
            if (null != vipPriceEntity) {
                holder.item_title.setText(vipPriceEntity.getTitle());//标题
                holder.item_short_title.setText(vipPriceEntity.getShort_title());//短标题
                //设置价格货币符号大小
                String result = "¥" + vipPriceEntity.getPrice();
                // The currency sign and the amount get separate text styles. For a price of 30 the
                // text is "¥30", with the sign styled over 0 to 1 and the digits over 1 to 3.
                SpannableString msp = new SpannableString(result);
                msp.setSpan(new TextAppearanceSpan(mContext, R.style.vip_price_symbol), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//第二个参数是起始位置，第三个参数是结束为止
                msp.setSpan(new TextAppearanceSpan(mContext, R.style.vip_price), 1, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//第二个参数是起始位置，第三个参数是结束为止
                holder.item_price.setText(msp, TextView.BufferType.SPANNABLE);//价格
                // The original price becomes text by concatenation with an empty string.
                holder.item_original_price.setText(vipPriceEntity.getOrigin_price() + "");

                //设置左上角标签
                if (null != vipPriceEntity.getLeft_top() && vipPriceEntity.getLeft_top().length() > 0) {
                    holder.item_iv_vip_left_corner.setText(vipPriceEntity.getLeft_top());
                    holder.item_iv_vip_left_corner.setVisibility(View.VISIBLE);
                } else {
                    // Clearing the text as well as hiding the label keeps a recycled holder from
                    // showing an earlier option's label.
                    holder.item_iv_vip_left_corner.setText("");
                    holder.item_iv_vip_left_corner.setVisibility(View.GONE);
                }

                //设置右上角标签
                if (null != vipPriceEntity.getRight_top() && vipPriceEntity.getRight_top().length() > 0) {
                    holder.item_iv_vip_right_corner.setText(vipPriceEntity.getRight_top());
                    holder.item_iv_vip_right_corner.setVisibility(View.VISIBLE);
                } else {
                    holder.item_iv_vip_right_corner.setText("");
                    holder.item_iv_vip_right_corner.setVisibility(View.GONE);
                }

                // A row is highlighted when it is the selected index, or when nothing is selected
                // yet and it is marked as the default. With defaults at positions 1 and 3 and
                // mSelectPosition at -1, binding position 1 first claims the selection, so
                // position 3 binds later with the normal look.
                if (position == mSelectPosition || (mSelectPosition == -1 && vipPriceEntity.getIs_default() == 1)) {//选中的下标
                    holder.item_select_view.setBackgroundResource(R.drawable.shape_vip_item_recharge_select_bg);//选中的背景
                    holder.item_iv_select.setVisibility(View.VISIBLE);
                    if (mSelectPosition == -1 && vipPriceEntity.getIs_default() == 1) {
                        // Only the first default row bound while no holder is stored takes the
                        // selection.
                        if (mSelectViewHolder == null) {
                            mSelectViewHolder = holder;
                            mSelectPosition = position;
                        }
                    }
                } else {
                    holder.item_select_view.setBackgroundResource(R.drawable.shape_vip_item_recharge_normal_bg);//未选中的背景
                    holder.item_iv_select.setVisibility(View.INVISIBLE);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the already selected row changes nothing visually, but the click
                        // is still reported.
                        if (position != mSelectPosition) {
                            if (mSelectViewHolder != null) {
                                mSelectViewHolder.item_select_view.setBackgroundResource(R.drawable.shape_vip_item_recharge_normal_bg);
                                mSelectViewHolder.item_iv_select.setVisibility(View.INVISIBLE);
                            }
                            holder.item_select_view.setBackgroundResource(R.drawable.shape_vip_item_recharge_select_bg);
                            holder.item_iv_select.setVisibility(View.VISIBLE);
                            mSelectViewHolder = holder;
                            mSelectPosition = position;
                        }
                        if (onClickVipItemListener != null) {
                            // Reports the position and entity captured when this row was bound.
                            onClickVipItemListener.onClickItem(position, vipPriceEntity);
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
     * Receives every tap on an option, whether or not the tap changed the selection.
     */
    public interface OnClickVipItemListener {
        void onClickItem(int position, VipPriceEntity vipPriceEntity);
    }

    /**
     * Holds the views of one price option inflated from item_vip_recharge.
     */
    public class VipRechanngeItemViewHolder extends RecyclerView.ViewHolder {
        private TextView item_title;//标题
        private TextView item_short_title;//短标题
        private TextView item_price;//当前价格
        private TextView item_original_price;//原价格
        private View item_select_view;//容器布局
        private ImageView item_iv_select;//选中框
        private TextView item_iv_vip_left_corner;//左上角
        private TextView item_iv_vip_right_corner;//右上角

        public VipRechanngeItemViewHolder(View itemView) {
            super(itemView);
            item_title = itemView.findViewById(R.id.item_title);//标题
            item_short_title = itemView.findViewById(R.id.item_short_title);//短标题
            item_price = itemView.findViewById(R.id.item_price);//当前价格
            item_original_price = itemView.findViewById(R.id.item_original_price);//原价格
            item_select_view = itemView.findViewById(R.id.item_select_view);//容器布局
            item_iv_select = itemView.findViewById(R.id.item_iv_select);//选中框
            item_iv_vip_left_corner = itemView.findViewById(R.id.item_iv_vip_left_corner);//左上角
            item_iv_vip_right_corner = itemView.findViewById(R.id.item_iv_vip_right_corner);//右上角
        }
    }

}
