/*
 * Binds RemindRepeatEntity items to grid cells that show each name as a button, red with white
 * text when selected and white with grey text otherwise. The mode is fixed at construction:
 * single-select is tracked by the selectPosition field, and multi-select by the selectPositions
 * set. Each cell's click listener updates that state and calls notifyDataSetChanged, so getView
 * restyles every cell. getSelect and getSelects then read the chosen entities back.
 */
package com.zendera.rili.Manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.entity.RemindRepeatEntity;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentSkipListSet;

public class RemindRepeatAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The constructors fill this with addAll, so later adds or removes on the caller's list are
     * not seen here; positions index into this copy.
     */
    private List<RemindRepeatEntity> mList = new ArrayList<>();
    private boolean isCanMulSelect = false;
    private int selectPosition;
    /**
     * Multi-select state; the skip-list set keeps positions unique and in ascending order, which
     * is why getSelects returns entities sorted by position.
     */
    private ConcurrentSkipListSet<Integer> selectPositions = new ConcurrentSkipListSet<>();

    public RemindRepeatAdapter(Context mContext, List<RemindRepeatEntity> mList) {
        this.mContext = mContext;
        this.mList.addAll(mList);
    }

    public RemindRepeatAdapter(Context mContext, List<RemindRepeatEntity> mList, boolean isCanMulSelect) {
        this.mContext = mContext;
        this.mList.addAll(mList);
        this.isCanMulSelect = isCanMulSelect;
    }

    /**
     * The given position seeds only the multi-select set; selectPosition keeps its default 0.
     */
    public RemindRepeatAdapter(Context mContext, List<RemindRepeatEntity> mList, boolean isCanMulSelect, int selectPosition) {
        this.mContext = mContext;
        this.mList.addAll(mList);
        this.isCanMulSelect = isCanMulSelect;
        this.selectPositions.add(selectPosition);
    }

    /**
     * Only stores the position and does not call notifyDataSetChanged, so visible cells keep their
     * styling until the next refresh.
     */
    public void setSelectPositon(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    /**
     * The set ignores duplicates, and the three-item cap that a click enforces is not checked
     * here.
     */
    public void addSelectPositon(int selectPosition) {
        if (selectPositions != null) {
            selectPositions.add(selectPosition);
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RemindRepeatViewHolder mHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_grid_picker, null, false);
            mHolder = new RemindRepeatViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (RemindRepeatViewHolder) convertView.getTag();
        }

        final RemindRepeatEntity mRepeatEntity = mList.get(position);

        if (!isCanMulSelect) {
            // Position 0 means no explicit choice: styling then follows each entity's own isSelect
            // flag. With selectPosition 0 and only item 2 flagged, item 2 is red and item 0 is
            // white.
            if (selectPosition == 0) {
                if (mRepeatEntity.isSelect()) {
                    mHolder.tv_name
                            .setBackgroundResource(R.drawable.reminder_bg_btn_red);
                    mHolder.tv_name.setTextColor(mContext.getResources().getColor(R.color.white));
                } else {
                    mHolder.tv_name
                            .setBackgroundResource(R.drawable.reminder_bg_btn_white);
                    mHolder.tv_name.setTextColor(mContext.getResources().getColor(R.color.grey_666666));
                }
            } else {
                // For any other value, only the cell at selectPosition is red.
                if (selectPosition == position) {
                    mHolder.tv_name
                            .setBackgroundResource(R.drawable.reminder_bg_btn_red);
                    mHolder.tv_name.setTextColor(mContext.getResources().getColor(R.color.white));

                } else {
                    mHolder.tv_name
                            .setBackgroundResource(R.drawable.reminder_bg_btn_white);
                    mHolder.tv_name.setTextColor(mContext.getResources().getColor(R.color.grey_666666));
                }
            }
        } else {
            if (selectPositions.contains(position)) {
                mHolder.tv_name
                        .setBackgroundResource(R.drawable.reminder_bg_btn_red);
                mHolder.tv_name.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                mHolder.tv_name
                        .setBackgroundResource(R.drawable.reminder_bg_btn_white);
                mHolder.tv_name.setTextColor(mContext.getResources().getColor(R.color.grey_666666));
            }
        }


        mHolder.tv_name.setText(mList.get(position).getName());

        // The listener is set again on every bind, so a click on a recycled view always uses the
        // position that view currently shows.
        mHolder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCanMulSelect) {
                    // With an empty set no click changes anything, so multi-select built by the
                    // first two constructors needs addSelectPositon before clicks take effect.
                    if (selectPositions.size() >= 1) {
                        if (selectPositions.contains(position)) {
                            // The last remaining selection cannot be removed, so at least one
                            // position stays chosen.
                            if (selectPositions.size() != 1) {
                                selectPositions.remove(position);
                            }
                        } else {
                            // At most three positions: with {0, 2, 5} selected, clicking 4 leaves
                            // the set unchanged and shows the toast.
                            if (selectPositions.size()<3) {
                                selectPositions.add(position);
                            } else {
                                Toasty.normal(mContext,"最多支持3个提醒").show();
                            }
                        }
                        notifyDataSetChanged();
                    }
                } else {
                    selectPosition = position;
                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }

    class RemindRepeatViewHolder {
        private TextView tv_name;

        public RemindRepeatViewHolder(View itemView) {
            tv_name = (TextView) itemView
                    .findViewById(R.id.grid_picker_item_name_view);
        }
    }


    //获取的是排序 过的
    public List<RemindRepeatEntity> getSelects() {
        // Walks the set in ascending order, so positions added as 5, 0, 2 come back as items 0, 2,
        // 5.
        List<RemindRepeatEntity> list=new ArrayList<>(selectPositions.size());
        for (Integer position : selectPositions) {
            list.add(mList.get(position));
        }
        return list;
    }

    /**
     * Reads the single-select field only, so with no choice made it returns the first item; the
     * multi-select set is not consulted.
     */
    public RemindRepeatEntity getSelect() {
        return mList.get(selectPosition);
    }
}
