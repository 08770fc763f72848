/*
 * Lists price options as a single-choice row of TextViews and tells a caller-supplied click
 * listener which option was picked. Selection is kept as an index plus the TextView currently
 * drawn as selected. A tap restyles just those two views directly instead of rebinding the list.
 * The chosen index travels to the listener as the clicked view's tag.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.entity.XuyaundeConfigEntity;
import com.zendera.rili.utils.Tools;

import java.util.List;

public class HuanYuanPriceAdapter extends RecyclerView.Adapter<HuanYuanPriceAdapter.HuanYuanViewHolder> {

    private List<XuyaundeConfigEntity.Huanyuan> mList;
    private View.OnClickListener mListener;
    private Context mContext;
    /**
     * Index of the highlighted price. It starts at 0, so the first option appears selected before
     * any tap.
     */
    public int selectPosition = 0;
    /**
     * The TextView currently styled as selected. It is captured when the selected row is bound and
     * swapped on each tap, so the old choice can be restyled without a rebind.
     */
    private TextView selectTextView;

    public HuanYuanPriceAdapter(Context context, View.OnClickListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    public void setData(List<XuyaundeConfigEntity.Huanyuan> list) {
        // A null or empty list is ignored and the previous prices stay shown; a non-empty list is
        // kept by reference.
        if (list != null && list.size() > 0) {
            mList = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public HuanYuanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_huanyuan_price, parent, false);
        return new HuanYuanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final HuanYuanViewHolder holder, final int position) {
        final XuyaundeConfigEntity.Huanyuan huanyuan = mList.get(position);
        if (huanyuan != null) {
            // Both branches set background and text color because a recycled holder may carry the
            // other style.
            if(position==selectPosition){
                holder.mTv_price.setBackgroundResource(R.drawable.shape_price_bg);
                holder.mTv_price.setTextColor(Tools.getColor(R.color.color_e54545));
                selectTextView = holder.mTv_price;
            }else {
                holder.mTv_price.setBackgroundResource(R.drawable.shape_price_noselect_bg);
                holder.mTv_price.setTextColor(Tools.getColor(R.color.color_FEDE71));
            }
            holder.mTv_price.setText(huanyuan.moneydesc);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the already selected price does nothing. Otherwise the old TextView
                    // is restyled as unselected and this one as selected. The listener then
                    // receives this view tagged with the new index; for example, tapping row 2
                    // while row 0 was selected sets the tag to 2.
                    if(position!=selectPosition){
                        selectPosition = position;
                        selectTextView.setBackgroundResource(R.drawable.shape_price_noselect_bg);
                        selectTextView.setTextColor(Tools.getColor(R.color.color_FEDE71));
                        selectTextView = holder.mTv_price;
                        selectTextView.setBackgroundResource(R.drawable.shape_price_bg);
                        selectTextView.setTextColor(Tools.getColor(R.color.color_e54545));
                        selectTextView = holder.mTv_price;
                        if (mListener != null) {
                            v.setTag(selectPosition);
                            mListener.onClick(v);
                        }
                    }

                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }


    public class HuanYuanViewHolder extends RecyclerView.ViewHolder {
        private TextView mTv_price;

        public HuanYuanViewHolder(View itemView) {
            super(itemView);
            mTv_price = itemView.findViewById(R.id.huanyuan_price);
        }
    }

}
