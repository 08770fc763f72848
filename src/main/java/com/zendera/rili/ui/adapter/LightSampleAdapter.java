/*
 * Lists strings with a checkbox on each row and lets any number of rows be toggled. selectPosition
 * records each selected row as its position mapped to its string. onBindViewHolder reads that map
 * to pick the checkbox image, and each tap flips that row's entry and redraws the whole list.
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

import java.util.HashMap;
import java.util.List;

public class LightSampleAdapter extends RecyclerView.Adapter<LightSampleAdapter.ListSampleViewHolder> {

    /**
     * Keys are adapter positions, so entries match rows only while mList keeps its order; a
     * missing or empty value means unselected.
     */
    public HashMap<Integer, String> selectPosition = new HashMap<>();

    private List<String> mList;

    private Context mContext;

    public LightSampleAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ListSampleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_light_sample, parent, false);
        return new ListSampleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ListSampleViewHolder holder, final int position) {
        final String sample = mList.get(position);
        holder.mTv_wish_sample.setText(sample);
        String s = selectPosition.get(position);
        if (s == null || "".equals(s)) {
            holder.mIv_select_icon.setImageResource(R.drawable.xyd_dd_checkbox_unselected);
        } else {
            holder.mIv_select_icon.setImageResource(R.drawable.xyd_dd_checkbox_select);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setTag(sample);
                // Toggle example: tapping row 2, which holds "X" and has no entry, stores 2 mapped
                // to "X"; a second tap removes the key.
                String s1 = selectPosition.get(position);
                if (s1 == null || "".equals(s1)) {
                    selectPosition.put(position, sample);
                } else {
                    selectPosition.remove(position);
                }
                // Redrawing every row is what updates the checkbox image, since the tap itself
                // changes only the map.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows, so onBindViewHolder never reads it.
        return mList == null ? 0 : mList.size();
    }

    public class ListSampleViewHolder extends RecyclerView.ViewHolder {

        private TextView mTv_wish_sample;
        private ImageView mIv_select_icon;
        private RelativeLayout mRl_content;

        public ListSampleViewHolder(View itemView) {
            super(itemView);
            mTv_wish_sample = (TextView) itemView.findViewById(R.id.item_light_wish_sample);
            mRl_content = (RelativeLayout) itemView.findViewById(R.id.layout_content);
            mIv_select_icon = (ImageView) itemView.findViewById(R.id.item_light_select);
        }
    }
}
