/*
 * Binds a fixed list of HuangliTimeEntity rows to item_huangli_time views in a RecyclerView.
 * onCreateViewHolder inflates a row, the holder caches its eight views, and onBindViewHolder
 * copies six text fields from the entity. It also picks the good or bad icon from isJixiong and a
 * yellow or white background from isCurrentShiChen. There is no setter, so the list given to the
 * constructor is the only data source.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendera.rili.Manager.TypefaceManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.HuangliTimeEntity;

import java.util.List;

public class ShiChenAdapter extends RecyclerView.Adapter<ShiChenAdapter.ShiChenViewHolder> {

    private Context mContext;
    private List<HuangliTimeEntity> mList;


    public ShiChenAdapter(Context context, List<HuangliTimeEntity> list) {
        mContext = context;
        mList = list;
    }


    @Override
    public ShiChenViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_huangli_time, parent, false);
        return new ShiChenViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ShiChenViewHolder holder, int position) {
        // Every call here reads a valid index, because getItemCount returns 0 for a null list and
        // no row is bound.
        final HuangliTimeEntity entity = mList.get(position);

        // The typeface comes from the TypefaceManager singleton on each bind and is applied only
        // to the time text.
        Typeface mTypeface_DIN = TypefaceManager.getInstance(mContext).getTypeface_str();
        holder.huangli_time_item_time_view.setTypeface(mTypeface_DIN);

        holder.huangli_time_item_time_view.setText(entity.getShichen());
        holder.huangli_time_item_ji_view.setText(entity.getJi());
        holder.huangli_time_item_yi_view.setText(entity.getYi());
        holder.huangli_time_item_section_view.setText(entity.getTime());
        holder.huangli_time_item_chongsha_view.setText(entity.getChongsha());
        holder.huangli_time_item_god_direction_view.setText(entity.getShenwei());
        // Both the icon and the background are set on every bind, each with an explicit choice for
        // either case. A recycled holder therefore never keeps the look of the entry it showed
        // before.
        holder.huangli_time_item_good_view.setImageResource(entity.isJixiong() ? R.mipmap.huangli_icon_good : R.mipmap.huangli_icon_bad);
        holder.huangli_time_item_right_layout.setBackgroundResource(entity.isCurrentShiChen() ? R.drawable.huangli_bg_time_item_yellow : R.drawable.huangli_bg_time_item_white);

    }


    @Override
    public int getItemCount() {
        // A null list shows an empty list instead of failing.
        return mList != null ? mList.size() : 0;
    }


    /**
     * Looks up each row view once at creation, so binding only assigns values.
     */
    public class ShiChenViewHolder extends RecyclerView.ViewHolder {

        private TextView huangli_time_item_time_view;
        private TextView huangli_time_item_section_view;
        private TextView huangli_time_item_chongsha_view;
        private TextView huangli_time_item_god_direction_view;
        private TextView huangli_time_item_yi_view;
        private TextView huangli_time_item_ji_view;
        private ImageView huangli_time_item_good_view;
        private LinearLayout huangli_time_item_right_layout;


        public ShiChenViewHolder(View itemView) {
            super(itemView);
            huangli_time_item_time_view = itemView.findViewById(R.id.huangli_time_item_time_view);
            huangli_time_item_section_view = itemView.findViewById(R.id.huangli_time_item_section_view);
            huangli_time_item_chongsha_view = itemView.findViewById(R.id.huangli_time_item_chongsha_view);
            huangli_time_item_god_direction_view = itemView.findViewById(R.id.huangli_time_item_god_direction_view);
            huangli_time_item_yi_view = itemView.findViewById(R.id.huangli_time_item_yi_view);
            huangli_time_item_ji_view = itemView.findViewById(R.id.huangli_time_item_ji_view);
            huangli_time_item_good_view = itemView.findViewById(R.id.huangli_time_item_good_view);
            huangli_time_item_right_layout = itemView.findViewById(R.id.huangli_time_item_right_layout);

        }
    }

}
