/*
 * Shows the home screen's yi/ji keyword chips in a horizontal row with a trailing 更多 chip, and
 * keeps at most one chip selected. setData refills the list and appends the 更多 entry. Binding
 * draws each chip's background from mSelectPositon and remembers the selected row's holder in
 * mSelectHolder, so the selection can be reset later without a rebind. A tap on 更多 opens
 * ZheJiActivity. A tap on any other chip toggles selection through switchSelectStatue and reports
 * the chip's Keywords to the registered ZeJiItemClickListener, or an empty string on deselect.
 */
package com.zendera.rili.widget.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.entity.ZeJiEntity;
import com.zendera.rili.interf.ZeJiItemClickListener;
import com.zendera.rili.ui.ZheJiActivity;
import com.zendera.rili.utils.EventUploadUtils;

import java.util.List;

/**
 * comment 首页宜忌adapter
 */
public class HomeTipViewAdapter extends RecyclerView.Adapter<HomeTipViewAdapter.ItemViewHolder> {

    private Context mContext;
    private List<ZeJiEntity.ZeJiItem> mList;
    /**
     * -1 means no item is selected. mSelectHolder is the holder currently showing this position,
     * or null while that row is not bound.
     */
    public int mSelectPositon = -1;
    private ZeJiItemClickListener mZeJiItemClickListener;
    private ItemViewHolder mSelectHolder;

    /**
     * One shared instance appended by every setData; its Title is also what onClick compares
     * against to recognise the 更多 chip.
     */
    private ZeJiEntity.ZeJiItem mMoreZeJi = new ZeJiEntity.ZeJiItem("更多");

    public void setListener(ZeJiItemClickListener listener) {
        this.mZeJiItemClickListener = listener;
    }

    public HomeTipViewAdapter(Context context, List<ZeJiEntity.ZeJiItem> list) {
        this.mContext = context;
        this.mList = list;
    }

    //取消选中状态
    public void clearState() {
        // The remembered holder is repainted directly because no notifyDataSetChanged is issued
        // here; rows not currently bound pick up the normal background on their next bind.
        mSelectPositon = -1;
        //要显示缺省值
        if (null != mSelectHolder) {
            mSelectHolder.mTv_content.setBackgroundResource(R.drawable.shape_yi_normal);
            mSelectHolder = null;
        }
    }

    /**
     * The given list is copied into the existing one, or adopted as it is when there was none, in
     * which case the caller's own list gets 更多 appended. Each call adds 更多 once after the new
     * items, so 5 keywords give 6 chips.
     */
    public void setData(List<ZeJiEntity.ZeJiItem> list) {
        if (mList != null) {
            mList.clear();
            mList.addAll(list);
        } else {
            mList = list;
        }
        mList.add(mMoreZeJi);
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_tip_yi, parent, false);
        return new ItemViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        if (mList == null) {
            return;
        }
        // Only the first chip shows the left spacer and only the last shows the right one, giving
        // the row outer margins; a one-item list shows both.
        if (position == 0) {
            holder.mView_marge_left.setVisibility(View.VISIBLE);
        } else {
            holder.mView_marge_left.setVisibility(View.GONE);
        }
        if (position == mList.size() - 1) {
            holder.mView_marge_right.setVisibility(View.VISIBLE);
        } else {
            holder.mView_marge_right.setVisibility(View.GONE);
        }
        final ZeJiEntity.ZeJiItem item = mList.get(position);
        holder.mTv_content.setText(item.Title);
        // The selected row's holder is stored again on every bind, so it stays current after
        // recycling.
        if (position == mSelectPositon) {
            holder.mTv_content.setBackgroundResource(R.drawable.shape_yi_selected);
            mSelectHolder = holder;
        } else {
            holder.mTv_content.setBackgroundResource(R.drawable.shape_yi_normal);
            // A holder that showed the selected row but is now bound to another position must be
            // forgotten, or a later switch would repaint the wrong chip.
            if (mSelectHolder == holder) {
                mSelectHolder = null;
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 更多 chip is matched by title and returns before the listener check, so it
                // works even when no listener is set.
                if(item.Title.equals(mMoreZeJi.Title)){//更多按钮跳转到择吉页面
                ZheJiActivity.startActivity(mContext,"日历控件");
                    return;
                }
                // Without a listener, taps on keyword chips change nothing, not even the
                // highlight.
                if (mZeJiItemClickListener != null) {
                    // position is the value captured when this row was bound, compared with the
                    // current selection to decide between toggling off and selecting.
                    if (mSelectPositon == position) {//已经选中，则取消选中
                        mZeJiItemClickListener.onClickItem("");
                        switchSelectStatue(position, false, holder);
                    } else {
                        // The choice event is uploaded only when selecting, not when deselecting.
                        EventUploadUtils.uploadChooseGoodDayTypeEvent(mContext,item.Title);
                        switchSelectStatue(position, true, holder);
                        mZeJiItemClickListener.onClickItem(item.Keywords);
                    }

                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView mTv_content;
        private View mView_marge_left;
        private View mView_marge_right;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mTv_content = itemView.findViewById(R.id.item_yi);
            mView_marge_left = itemView.findViewById(R.id.item_yi_marge_left);
            mView_marge_right = itemView.findViewById(R.id.item_yi_marge_right);
        }
    }

    //切换item的选中状态
    private void switchSelectStatue(int position, boolean isSelect, ItemViewHolder holder) {
        // Selecting first repaints the previously remembered holder as normal, then stores the new
        // one. For example, with chip 2 selected, a tap on chip 4 turns 2 normal and 4 selected.
        // Deselecting resets both fields to their empty values, -1 and null.
        if (isSelect) {
            //上一个不为null
            if (null != mSelectHolder) {
                mSelectHolder.mTv_content.setBackgroundResource(R.drawable.shape_yi_normal);
            }
            //记录当前选择状态
            mSelectPositon = position;
            mSelectHolder = holder;
            //修改ui
            holder.mTv_content.setBackgroundResource(R.drawable.shape_yi_selected);
        } else {
            //修改ui
            holder.mTv_content.setBackgroundResource(R.drawable.shape_yi_normal);
            mSelectHolder = null;
            mSelectPositon = -1;
        }
    }
}
