/*
 * Shows HuangliTimeEntity rows from item_huangli_new_time as a single-choice list. The adapter
 * tracks the selection in two fields: mSelect_position holds the chosen index, and
 * mSelect_current_Holder holds the holder that currently draws it. Binding styles the row at
 * mSelect_position as selected and reports its entity to the listener. A click restyles the tapped
 * holder and the previously selected holder directly, without notifying the RecyclerView, then
 * moves both fields to the tapped row. setSelectPosition does not refresh anything, so it takes
 * effect only for rows bound afterwards.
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
import com.zendera.rili.entity.HuangliTimeEntity;
import com.zendera.rili.utils.Tools;

import java.util.List;

public class ShiChenNewAdapter extends RecyclerView.Adapter<ShiChenNewAdapter.ShiChenViewHolder> {

    private Context mContext;
    private List<HuangliTimeEntity> mList;
    /**
     * -1 means nothing is selected, until setSelectPosition or a tap sets an index.
     */
    private int mSelect_position = -1;
    private OnSelectListener mOnSelectListener;


    public ShiChenNewAdapter(Context context, List<HuangliTimeEntity> list) {
        mContext = context;
        mList = list;
    }

    /**
     * The holder last bound or tapped as the selection. The click handler restyles it when the
     * selection moves away.
     */
    private ShiChenViewHolder mSelect_current_Holder;


    /**
     * -1 is mapped to 0, so after this call some row is always selected. For example,
     * setSelectPosition(-1) selects the first row. No notify happens here, so rows already on
     * screen keep their look until they are rebound.
     */
    public void setSelectPosition(int index){
        if(index!=-1){
            mSelect_position = index;
        }else {
            mSelect_position=0;
        }
    }

    @Override
    public ShiChenViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_huangli_new_time, parent, false);
        return new ShiChenViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ShiChenViewHolder holder, int position) {
        final HuangliTimeEntity entity = mList.get(position);
        // The entity is stored on the holder so a later click can find out whether the previously
        // selected row is the current one.
        holder.huangliTimeEntity = entity;
        holder.huangli_time_item_time_view.setText(entity.getZhi_text());
        holder.huangli_time_item_section_view.setText(entity.getTime());

        // A selected row that is the current one gets the "now" icon, light text, the colored
        // background and a visible marker. A selected row that is not current gets the plain icon,
        // dark text and a tinted background with the marker hidden.
        if (mSelect_position >= 0 && mSelect_position == position) {
            mSelect_current_Holder = holder;
            if(entity.isCurrentShiChen()){
                holder.huangli_time_item_good_view.setImageResource(entity.isJixiong() ? R.mipmap.hl_scyj_ji_now : R.mipmap.hl_scyj_xiong_now);
                holder.huangli_time_item_time_view.setTextColor(Tools.getColor(R.color.white_FEFEFE));
                holder.huangli_time_item_section_view.setTextColor(Tools.getColor(R.color.white_FEFEFE));
                holder.huangli_time_item_right_layout.setBackgroundResource(R.color.color_c94636);
                holder.huangli_select_view.setVisibility(View.VISIBLE);
            }else{
                holder.huangli_time_item_good_view.setImageResource(entity.isJixiong() ?  R.mipmap.hl_scyj_ji : R.mipmap.hl_scyj_xiong);
                holder.huangli_time_item_time_view.setTextColor(Tools.getColor(R.color.color_343434));
                holder.huangli_time_item_section_view.setTextColor(Tools.getColor(R.color.color_343434));
                holder.huangli_select_view.setVisibility(View.GONE);
                holder.huangli_time_item_right_layout.setBackgroundResource(R.color.color_FFF3EADC);
            }
            // This fires on every bind of the selected row, so scrolling it back into view reports
            // the same entity again.
            if (mOnSelectListener != null) {
                mOnSelectListener.onSelectPosition(entity);
            }
        } else {
            // A holder rebound to a different position drops its selected role, so a later click
            // will not restyle a row that now shows another entity.
            if (holder == mSelect_current_Holder) {
                mSelect_current_Holder = null;
            }
            holder.huangli_time_item_good_view.setImageResource(entity.isJixiong() ?  R.mipmap.hl_scyj_ji : R.mipmap.hl_scyj_xiong);
            holder.huangli_time_item_time_view.setTextColor(Tools.getColor(R.color.color_343434));
            holder.huangli_time_item_section_view.setTextColor(Tools.getColor(R.color.color_343434));
            holder.huangli_select_view.setVisibility(View.GONE);
            holder.huangli_time_item_right_layout.setBackgroundResource(R.color.white);
        }

        // The handler keeps the position and entity from the bind that created it, and each bind
        // replaces it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the row that is already selected does nothing.
                if (entity != null && mSelect_position != position) {
                    // When the tapped row is the current one, it takes the highlighted style, and
                    // the old selection's text, marker and background are reset.
                    if(entity.isCurrentShiChen()){
                        holder.huangli_time_item_good_view.setImageResource(entity.isJixiong() ? R.mipmap.hl_scyj_ji_now : R.mipmap.hl_scyj_xiong_now);
                        holder.huangli_time_item_time_view.setTextColor(Tools.getColor(R.color.white_FEFEFE));
                        holder.huangli_time_item_section_view.setTextColor(Tools.getColor(R.color.white_FEFEFE));
                        holder.huangli_time_item_right_layout.setBackgroundResource(R.color.color_c94636);
                        holder.huangli_select_view.setVisibility(View.VISIBLE);
                        if (mSelect_current_Holder != null) {
                            mSelect_current_Holder.huangli_time_item_time_view.setTextColor(Tools.getColor(R.color.color_343434));
                            mSelect_current_Holder.huangli_time_item_section_view.setTextColor(Tools.getColor(R.color.color_343434));
                            mSelect_current_Holder.huangli_select_view.setVisibility(View.GONE);
                            mSelect_current_Holder.huangli_time_item_right_layout.setBackgroundResource(R.color.white);
                        }

                    }else{
                        // Otherwise the old selection is restyled by its own entity first. A
                        // current entity gets the plain icon but keeps its marker visible, while
                        // any other entity has its marker hidden.
                        if (mSelect_current_Holder != null && mSelect_current_Holder.huangliTimeEntity != null) {
                            if(mSelect_current_Holder.huangliTimeEntity.isCurrentShiChen()){
                                mSelect_current_Holder.huangli_time_item_good_view.setImageResource(mSelect_current_Holder.huangliTimeEntity.isJixiong() ?  R.mipmap.hl_scyj_ji :  R.mipmap.hl_scyj_xiong);
                                mSelect_current_Holder.huangli_time_item_time_view.setTextColor(Tools.getColor(R.color.color_343434));
                                mSelect_current_Holder.huangli_time_item_section_view.setTextColor(Tools.getColor(R.color.color_343434));
                                mSelect_current_Holder.huangli_select_view.setVisibility(View.VISIBLE);
                                mSelect_current_Holder.huangli_time_item_right_layout.setBackgroundResource(R.color.white);
                            }else{
                                mSelect_current_Holder.huangli_time_item_time_view.setTextColor(Tools.getColor(R.color.color_343434));
                                mSelect_current_Holder.huangli_time_item_section_view.setTextColor(Tools.getColor(R.color.color_343434));
                                mSelect_current_Holder.huangli_select_view.setVisibility(View.GONE);
                                mSelect_current_Holder.huangli_time_item_right_layout.setBackgroundResource(R.color.white);
                            }
                        }
                        // The tapped non-current row gets dark text, no marker and the tinted
                        // background used for a selected row.
                        holder.huangli_time_item_time_view.setTextColor(Tools.getColor(R.color.color_343434));
                        holder.huangli_time_item_section_view.setTextColor(Tools.getColor(R.color.color_343434));
                        holder.huangli_select_view.setVisibility(View.GONE);
                        holder.huangli_time_item_right_layout.setBackgroundResource(R.color.color_FFF3EADC);
                    }
                    if (mOnSelectListener != null) {
                        mOnSelectListener.onSelectPosition(entity);
                    }
                    // Both fields are updated only after the restyling, so the code above still
                    // sees the previous selection.
                    mSelect_position = position;
                    mSelect_current_Holder = holder;
                }

            }
        });
    }


    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    /**
     * Only one listener is kept, and passing null stops the reports.
     */
    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    /**
     * 选择事件接口
     */
    public interface OnSelectListener {

        /**
         * Receives the entity of the newly selected row, both on click and on every bind of the
         * selected row.
         */
        void onSelectPosition(HuangliTimeEntity entity);
    }


    /**
     * Holds the row's views and the entity last bound to it. The entity is public so the adapter's
     * click handler can read it on another holder.
     */
    public class ShiChenViewHolder extends RecyclerView.ViewHolder {

        private TextView huangli_time_item_time_view;
        private TextView huangli_time_item_section_view;
        private ImageView huangli_time_item_good_view;
        private View huangli_select_view;
        private RelativeLayout huangli_time_item_right_layout;
        public HuangliTimeEntity huangliTimeEntity;

        public ShiChenViewHolder(View itemView) {
            super(itemView);
            huangli_time_item_time_view = itemView.findViewById(R.id.huangli_time_item_time_view);
            huangli_time_item_section_view = itemView.findViewById(R.id.huangli_time_item_section_view);
            huangli_time_item_good_view = itemView.findViewById(R.id.huangli_time_item_good_view);
            huangli_time_item_right_layout = itemView.findViewById(R.id.huangli_time_item_right_layout);
            huangli_select_view = itemView.findViewById(R.id.huangli_select_view);

        }
    }

}
