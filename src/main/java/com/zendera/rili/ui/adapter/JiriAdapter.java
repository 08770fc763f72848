/*
 * Shows good-day categories as selectable chips, with a trailing more entry that opens
 * ZheJiActivity. At most one chip is selected, tracked by mSelectPositon and by mSelectHolder, the
 * holder drawn as selected. Taps restyle holders directly through switchSelectStatue rather than
 * rebinding. The listener receives the chosen item's Keywords, or an empty string on deselect.
 * clearState lets the owner reset the selection from outside.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.entity.ZeJiEntity;
import com.zendera.rili.interf.ZeJiItemClickListener;
import com.zendera.rili.ui.ZheJiActivity;
import com.zendera.rili.utils.EventUploadUtils;
import com.zendera.rili.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class JiriAdapter extends RecyclerView.Adapter<JiriAdapter.ItemViewHolder> {
    /**
     * -1 means nothing is selected; otherwise this is the adapter position of the highlighted
     * chip.
     */
    public int mSelectPositon = -1;
    private Context mContext;
    private List<ZeJiEntity.ZeJiItem> mList;
    private ZeJiItemClickListener mZeJiItemClickListener;
    /**
     * The entry that setData appends last. Clicks compare against its Title to decide whether to
     * open the full picker.
     */
    private ZeJiEntity.ZeJiItem mMoreZeJi = new ZeJiEntity.ZeJiItem("更多");
    /**
     * The holder currently drawn as selected, kept so its style can be reset without a rebind. It
     * is null when nothing is selected or when that holder was rebound to another row.
     */
    private ItemViewHolder mSelectHolder;

    public JiriAdapter(Context context, List<ZeJiEntity.ZeJiItem> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setListener(ZeJiItemClickListener listener) {
        this.mZeJiItemClickListener = listener;
    }


    /**
     * Drops the selection and restores the normal style on the held selected holder, if any,
     * without notifying the adapter.
     */
    public void clearState() {
        mSelectPositon = -1;
        if (mSelectHolder != null) {
            mSelectHolder.mTv_content.setTextColor(mContext.getResources().getColor(R.color.color_A26432));
            mSelectHolder.mTv_content.setBackgroundResource(R.drawable.shape_jiri_normal);
            mSelectHolder = null;
        }
    }

    /**
     * A list that already has items is cleared and refilled in place, so a list passed to the
     * constructor changes too. Either way mMoreZeJi is appended last; for example, 3 items in
     * gives 4 rows, the last being the more entry.
     */
    public void setData(List<ZeJiEntity.ZeJiItem> list) {
        if (mList != null && mList.size() > 0) {
            mList.clear();
            mList.addAll(list);
        } else {
            if (mList == null) {
                mList = new ArrayList<>();
            }
            mList.addAll(list);
        }
        mList.add(mMoreZeJi);
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_jiri, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        if (mList != null) {
            // Only the first row shows the left spacer.
            if (position == 0) {
                holder.mView_marge_left.setVisibility(View.VISIBLE);
            } else {
                holder.mView_marge_left.setVisibility(View.GONE);
            }

            // The last row, which is the more entry after setData, shows the right spacer with a
            // 40dp right margin. Other rows hide the spacer and reset the margin to 10dp, since
            // holders move between positions.
            if (position == (mList.size() - 1)) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.mView_marge_right.getLayoutParams();
                params.rightMargin = Tools.dip2px(mContext, 40);
                holder.mView_marge_right.setVisibility(View.VISIBLE);
            } else {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.mView_marge_right.getLayoutParams();
                params.rightMargin = Tools.dip2px(mContext, 10);
                holder.mView_marge_right.setVisibility(View.GONE);
            }
            final ZeJiEntity.ZeJiItem item = mList.get(position);
            holder.mTv_content.setText(item.Title);
            // Binding the selected position captures its holder again. If the held selected holder
            // is bound to a different position, the reference is dropped so later restyling does
            // not hit the wrong row.
            if (position == mSelectPositon) {
                mSelectHolder = holder;
                holder.mTv_content.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.mTv_content.setBackgroundResource(R.drawable.shape_jiri_selected);
            } else {
                if (mSelectHolder == holder) {
                    mSelectHolder = null;
                }
                holder.mTv_content.setTextColor(mContext.getResources().getColor(R.color.color_A26432));
                holder.mTv_content.setBackgroundResource(R.drawable.shape_jiri_normal);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Matching is by title, so any item titled like mMoreZeJi opens ZheJiActivity
                    // instead of toggling selection.
                    if (item.Title.equals(mMoreZeJi.Title)) {
                        ZheJiActivity.startActivity(mContext, "日历控件");
                    } else {
                        // Without a listener, taps on ordinary chips change nothing.
                        if (mZeJiItemClickListener != null) {
                            // A second tap on the selected chip deselects it and reports an empty
                            // keyword. A tap on another chip uploads the event, moves the
                            // highlight and reports that chip's Keywords.
                            if (mSelectPositon == position) {
                                mZeJiItemClickListener.onClickItem("");
                                switchSelectStatue(position, false, holder);
                            } else {
                                EventUploadUtils.uploadChooseGoodDayTypeEvent(mContext, item.Title);
                                switchSelectStatue(position, true, holder);
                                mZeJiItemClickListener.onClickItem(item.Keywords);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }


    /**
     * Selecting first resets the previously selected holder's style, then records the new position
     * and holder. Deselecting restores this holder's style and sets the position back to -1.
     */
    private void switchSelectStatue(int position, boolean isSelect, ItemViewHolder holder) {
        if (isSelect) {
            if (mSelectHolder != null) {
                mSelectHolder.mTv_content.setTextColor(mContext.getResources().getColor(R.color.color_A26432));
                mSelectHolder.mTv_content.setBackgroundResource(R.drawable.shape_jiri_normal);
            }
            mSelectPositon = position;
            mSelectHolder = holder;
            holder.mTv_content.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.mTv_content.setBackgroundResource(R.drawable.shape_jiri_selected);

        } else {
            holder.mTv_content.setTextColor(mContext.getResources().getColor(R.color.color_A26432));
            holder.mTv_content.setBackgroundResource(R.drawable.shape_jiri_normal);
            mSelectHolder = null;
            mSelectPositon = -1;
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView mTv_content;
        private View mView_marge_left, mView_marge_right;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mTv_content = itemView.findViewById(R.id.item_yi);
            mView_marge_left = itemView.findViewById(R.id.item_yi_marge_left);
            mView_marge_right = itemView.findViewById(R.id.item_yi_marge_right);
        }
    }
}
