/*
 * Shows a flat list of items as rows of three side-by-side slots. Row n holds items 3n to 3n+2, so
 * the row count is the list size divided by three, rounded up. Binding fills the used slots, hides
 * the slots past the end of the list, and shows a bottom background on the last row only. Tapping
 * a filled slot opens the detail screen for that item, passing the current source. While no list
 * has been set, showEmptyLayout decides whether three placeholder rows or none are shown.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.TypefaceManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.ShenInfoEntity;
import com.zendera.rili.ui.ShenDetailActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;

import java.util.List;

public class ShenListViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Returned for every position, so all rows share one holder type and one layout.
     */
    private static int TYPE_shen_CUSTOM = 100;

    /**
     * Used both to inflate rows and to start the detail screen from a slot tap.
     */
    private Context mContext;
    private View.OnClickListener mOnItemClickListener;

    /**
     * Read directly by getItemCount and onBindViewHolder. It stays null until setData receives a
     * non-empty list.
     */
    public List<ShenInfoEntity.ShenItemEntity> mShenList;

    public ShenListViewAdapter(Context context,View.OnClickListener listener){
        this.mContext = context;
        this.mOnItemClickListener = listener;
    }
    /**
     * Each click listener reads this field when the tap happens, not when the row is bound. A
     * later setSource therefore also applies to rows that are already on screen.
     */
    private String source = "";

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Only consulted while mShenList is null. When false, getItemCount returns 0 instead of the
     * placeholder rows.
     */
    boolean bShowEmptyLayout = true;

    /**
     * Does nothing if the flag already has the requested value. With bNotify false the flag
     * changes silently, and the new row count appears on the caller's next refresh.
     */
    public void showEmptyLayout(boolean bShow, boolean bNotify) {
        if (bShow != bShowEmptyLayout) {
            bShowEmptyLayout = bShow;
            if (bNotify) {
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType ) {
        // viewType is ignored because getItemViewType only ever returns TYPE_shen_CUSTOM.
        View v1 = LayoutInflater.from(mContext)
                .inflate(R.layout.item_shen, parent, false);
        return new shenItemHolder(v1);
    }

    /**
     * A null or empty list leaves the previous list in place, yet the adapter still refreshes. An
     * empty list therefore cannot clear rows that are already shown.
     */
    public void setData(List<ShenInfoEntity.ShenItemEntity> list){
        if(list != null && list.size() > 0){
            mShenList = list;
        }
        notifyDataSetChanged();
    }

    /**
     * Prefix joined with an item's num to build a drawable name; num 5 gives "wish_god_5", which
     * Tools.getDrawableId resolves.
     */
    public String DEFAULT = "wish_god_";

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof shenItemHolder){
            shenItemHolder mItemHolder = (shenItemHolder)holder;
            // Holders are recycled, and the null-list branch below sets these views to GONE, so
            // each bind with data first makes them visible again.
            if(mShenList!=null) {
                mItemHolder.mIv_shen_1.setVisibility(View.VISIBLE);
                mItemHolder.mIv_shen_2.setVisibility(View.VISIBLE);
                mItemHolder.mIv_shen_3.setVisibility(View.VISIBLE);
                mItemHolder.mTv_item_shen_subtitle_txt_1.setVisibility(View.VISIBLE);
                mItemHolder.mTv_item_shen_subtitle_txt_2.setVisibility(View.VISIBLE);
                mItemHolder.mTv_item_shen_subtitle_txt_3.setVisibility(View.VISIBLE);
                mItemHolder.mIv_shen_name_1.setVisibility(View.VISIBLE);
                mItemHolder.mIv_shen_name_2.setVisibility(View.VISIBLE);
                mItemHolder.mIv_shen_name_3.setVisibility(View.VISIBLE);
                mItemHolder.mTv_shen_click_1.setVisibility(View.VISIBLE);
                mItemHolder.mTv_shen_click_2.setVisibility(View.VISIBLE);
                mItemHolder.mTv_shen_click_3.setVisibility(View.VISIBLE);

                int start = position * 3;
                CustomLog.e("当前的开始位置=== "+start+"，"+position);
                // Index of the last row, computed as ceiling division minus one. For 7 items: 7 /
                // 3 = 2, plus 1 for the remainder, minus 1 gives row 2.
                int last = mShenList.size() / 3 + ((mShenList.size() % 3 != 0) ? 1 : 0) - 1;
                if (position == last) {
                    mItemHolder.mIv_bottom_bg.setVisibility(View.VISIBLE);
                } else {
                    mItemHolder.mIv_bottom_bg.setVisibility(View.GONE);
                }
                // Fills slots left to right and stops at the first index past the list end. For 7
                // items, row 2 starts at 6: slot 1 gets item 6, slot 2 hits index 7 >= 7, hides
                // slots 2 and 3, and breaks.
                for (int i = 0; i < 3; i++) {
                    int nowPos = start + i;
                    if (nowPos >= mShenList.size()) {
                        // If the first slot is already past the end, all three slots are hidden.
                        // The tip layouts are set to GONE here, while the later cases use
                        // INVISIBLE.
                        if (i == 0) {
                            mItemHolder.shen_btn_click_1.setVisibility(View.INVISIBLE);
                            mItemHolder.shen_btn_click_2.setVisibility(View.INVISIBLE);
                            mItemHolder.shen_btn_click_3.setVisibility(View.INVISIBLE);
                            mItemHolder.item_shen_tip_layout_1.setVisibility(View.GONE);
                            mItemHolder.item_shen_tip_layout_2.setVisibility(View.GONE);
                            mItemHolder.item_shen_tip_layout_3.setVisibility(View.GONE);
                        } else if(i == 1){
                            mItemHolder.shen_btn_click_2.setVisibility(View.INVISIBLE);
                            mItemHolder.shen_btn_click_3.setVisibility(View.INVISIBLE);
                            mItemHolder.item_shen_tip_layout_2.setVisibility(View.INVISIBLE);
                            mItemHolder.item_shen_tip_layout_3.setVisibility(View.INVISIBLE);
                        }else if(i == 2){
                            mItemHolder.shen_btn_click_3.setVisibility(View.INVISIBLE);
                            mItemHolder.item_shen_tip_layout_3.setVisibility(View.INVISIBLE);
                        }
                        break;
                    }
                    ShenInfoEntity.ShenItemEntity temp = mShenList.get(nowPos);
                    // A result of 0 clears the image, so a recycled slot does not keep whatever
                    // image it showed before.
                    int id = Tools.getDrawableId(DEFAULT+ temp.num);
                    // The three branches bind the same fields to the first, second or third set of
                    // views; i selects the set.
                    if(i==0) {
                        mItemHolder.shen_btn_click_1.setVisibility(View.VISIBLE);
                        mItemHolder.item_shen_tip_layout_1.setVisibility(View.VISIBLE);
                        mItemHolder.mTv_shen_click_1.setText(temp.name);
                        mItemHolder.mTv_item_shen_subtitle_txt_1.setText(temp.effect);
                        if (id != 0) {
                            mItemHolder.mIv_shen_1.setImageResource(id);
                        } else {
                            mItemHolder.mIv_shen_1.setImageDrawable(null);
                        }
                        // A tip of 0 hides the badge. Any other value shows getTipText's label,
                        // which is an empty string for codes other than 1 and 2.
                        if (temp.tip != 0){
                            mItemHolder.mTv_shen_tip_1.setVisibility(View.VISIBLE);
                            mItemHolder.mTv_shen_tip_1.setText(getTipText(temp.tip));
                        }else{
                            mItemHolder.mTv_shen_tip_1.setVisibility(View.GONE);

                        }
                        // A non-zero qinggou shows the name view for this slot; 0 removes it from
                        // the layout.
                        if (temp.qinggou != 0){
                            mItemHolder.mIv_shen_name_1.setVisibility(View.VISIBLE);
                        }else{
                            mItemHolder.mIv_shen_name_1.setVisibility(View.GONE);
                        }
                        // The item is stored in the view's tag, so the listener reads whatever
                        // item was bound last. A fresh listener is also attached on each bind.
                        mItemHolder.mLl_1.setTag(temp);
                        mItemHolder.mLl_1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A tap that fittleQuickClick reports as too quick is dropped.
                                // Without a connection, a network tip is shown and the detail
                                // screen is not opened.
                                if (Tools.fittleQuickClick()) {
                                    return;
                                }
                                if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
                                    Tools.showNetWorkTip();
                                    return;
                                }
                                ShenInfoEntity.ShenItemEntity entity = (ShenInfoEntity.ShenItemEntity) v.getTag();
                                // Opens the detail screen for the tagged item, with the source
                                // value as it is at tap time and the constant 1.
                                ShenDetailActivity.startActivity(mContext, entity, source, 1);
                            }
                        });
                    }else if(i==1){
                        mItemHolder.shen_btn_click_2.setVisibility(View.VISIBLE);
                        mItemHolder.item_shen_tip_layout_2.setVisibility(View.VISIBLE);
                        mItemHolder.mTv_shen_click_2.setText(temp.name);
                        mItemHolder.mTv_item_shen_subtitle_txt_2.setText(temp.effect);
                        if (id != 0) {
                            mItemHolder.mIv_shen_2.setImageResource(id);
                        } else {
                            mItemHolder.mIv_shen_2.setImageDrawable(null);
                        }
                        if (temp.tip != 0){
                            mItemHolder.mTv_shen_tip_2.setVisibility(View.VISIBLE);
                            mItemHolder.mTv_shen_tip_2.setText(getTipText(temp.tip));

                        }else{
                            mItemHolder.mTv_shen_tip_2.setVisibility(View.GONE);
                        }
                        if (temp.qinggou != 0){
                            mItemHolder.mIv_shen_name_2.setVisibility(View.VISIBLE);
                        }else{
                            mItemHolder.mIv_shen_name_2.setVisibility(View.GONE);
                        }
                        mItemHolder.mLl_2.setTag(temp);
                        mItemHolder.mLl_2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (Tools.fittleQuickClick()) {
                                    return;
                                }
                                if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
                                    Tools.showNetWorkTip();
                                    return;
                                }
                                ShenInfoEntity.ShenItemEntity entity = (ShenInfoEntity.ShenItemEntity) v.getTag();
                                ShenDetailActivity.startActivity(mContext, entity, source, 1);
                            }
                        });
                    }else{
                        mItemHolder.shen_btn_click_3.setVisibility(View.VISIBLE);
                        mItemHolder.item_shen_tip_layout_3.setVisibility(View.VISIBLE);
                        mItemHolder.mTv_shen_click_3.setText(temp.name);
                        mItemHolder.mTv_item_shen_subtitle_txt_3.setText(temp.effect);
                        if (id != 0) {
                            mItemHolder.mIv_shen_3.setImageResource(id);
                        } else {
                            mItemHolder.mIv_shen_3.setImageDrawable(null);
                        }
                        // In this slot the qinggou check comes before the tip check. The two touch
                        // separate views, so the order has no effect.
                        if (temp.qinggou != 0){
                            mItemHolder.mIv_shen_name_3.setVisibility(View.VISIBLE);
                        }else{
                            mItemHolder.mIv_shen_name_3.setVisibility(View.GONE);
                        }
                        if (temp.tip != 0){
                            mItemHolder.mTv_shen_tip_3.setVisibility(View.VISIBLE);
                            mItemHolder.mTv_shen_tip_3.setText(getTipText(temp.tip));
                        }else{
                            mItemHolder.mTv_shen_tip_3.setVisibility(View.GONE);
                        }
                        mItemHolder.mLl_3.setTag(temp);
                        mItemHolder.mLl_3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (Tools.fittleQuickClick()) {
                                    return;
                                }
                                if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
                                    Tools.showNetWorkTip();
                                    return;
                                }
                                ShenInfoEntity.ShenItemEntity entity = (ShenInfoEntity.ShenItemEntity) v.getTag();
                                ShenDetailActivity.startActivity(mContext, entity, source, 1);
                            }
                        });
                    }
                }
            }
            else{
                // With no list, only the images and texts are hidden. The click layouts, tip
                // layouts and bottom background keep whatever state the holder last had.
                mItemHolder.mIv_shen_1.setVisibility(View.GONE);
                mItemHolder.mIv_shen_2.setVisibility(View.GONE);
                mItemHolder.mIv_shen_3.setVisibility(View.GONE);
                mItemHolder.mTv_item_shen_subtitle_txt_1.setVisibility(View.GONE);
                mItemHolder.mTv_item_shen_subtitle_txt_2.setVisibility(View.GONE);
                mItemHolder.mTv_item_shen_subtitle_txt_3.setVisibility(View.GONE);
                mItemHolder.mIv_shen_name_1.setVisibility(View.GONE);
                mItemHolder.mIv_shen_name_2.setVisibility(View.GONE);
                mItemHolder.mIv_shen_name_3.setVisibility(View.GONE);
                mItemHolder.mTv_shen_click_1.setVisibility(View.GONE);
                mItemHolder.mTv_shen_click_2.setVisibility(View.GONE);
                mItemHolder.mTv_shen_click_3.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // three placeholder rows while the list is not loaded and the empty layout is shown
        int count = 3;
        if (mShenList != null) {
            // Same rounded-up division as in onBindViewHolder; 7 items give 3 rows.
            count = mShenList.size() / 3 + ((mShenList.size() % 3 != 0) ? 1 : 0);
            CustomLog.e("当前size 3==" + (count));
        } else if (!bShowEmptyLayout){
            return 0;
        }
        CustomLog.e("当前size 4==" + (count));

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_shen_CUSTOM;
    }

    /**
     * Looks up the three sets of slot views once per holder, so binding only sets their content.
     */
    class shenItemHolder extends RecyclerView.ViewHolder{
        private TextView mTv_item_shen_subtitle_txt_1,mTv_item_shen_subtitle_txt_2,
                mTv_item_shen_subtitle_txt_3;
        //装备神像
        private ImageView mIv_shen_1,mIv_shen_2,mIv_shen_3;
        private TextView mTv_shen_click_1,mTv_shen_click_2,mTv_shen_click_3;
        private TextView mIv_shen_name_1,mIv_shen_name_2,mIv_shen_name_3;
        private ImageView mIv_bottom_bg;
        private TextView mTv_shen_tip_1,mTv_shen_tip_2,mTv_shen_tip_3;
        private RelativeLayout mLl_1,mLl_2,mLl_3;
        private RelativeLayout item_shen_tip_layout_1,item_shen_tip_layout_2,item_shen_tip_layout_3;
        private RelativeLayout shen_btn_click_1,shen_btn_click_2,shen_btn_click_3;

        public shenItemHolder(View itemView) {
            super(itemView);
            mLl_1 = itemView.findViewById(R.id.item_ll_1);
            mLl_2 = itemView.findViewById(R.id.item_ll_2);
            mLl_3 = itemView.findViewById(R.id.item_ll_3);
            mIv_shen_1 = itemView.findViewById(R.id.item_shen_1);
            mIv_shen_2 = itemView.findViewById(R.id.item_shen_2);
            mIv_shen_3 = itemView.findViewById(R.id.item_shen_3);
            mIv_shen_name_1 = itemView.findViewById(R.id.item_shen_name_1);
            mIv_shen_name_2 = itemView.findViewById(R.id.item_shen_name_2);
            mIv_shen_name_3 = itemView.findViewById(R.id.item_shen_name_3);
            mTv_shen_click_1 = itemView.findViewById(R.id.shen_btn_click_text_1);
            mTv_shen_click_2 = itemView.findViewById(R.id.shen_btn_click_text_2);
            mTv_shen_click_3 = itemView.findViewById(R.id.shen_btn_click_text_3);
            mTv_shen_tip_1 = itemView.findViewById(R.id.item_shen_group_tip_1);
            mTv_shen_tip_2 = itemView.findViewById(R.id.item_shen_group_tip_2);
            mTv_shen_tip_3 = itemView.findViewById(R.id.item_shen_group_tip_3);
            item_shen_tip_layout_1 = itemView.findViewById(R.id.item_shen_tip_layout_1);
            item_shen_tip_layout_2 = itemView.findViewById(R.id.item_shen_tip_layout_2);
            item_shen_tip_layout_3 = itemView.findViewById(R.id.item_shen_tip_layout_3);
            shen_btn_click_1 = itemView.findViewById(R.id.shen_btn_click_1);
            shen_btn_click_2 = itemView.findViewById(R.id.shen_btn_click_2);
            shen_btn_click_3 = itemView.findViewById(R.id.shen_btn_click_3);
            mTv_item_shen_subtitle_txt_1 = itemView.findViewById(R.id.item_shen_subtitle_txt_1);
            mTv_item_shen_subtitle_txt_2 = itemView.findViewById(R.id.item_shen_subtitle_txt_2);
            mTv_item_shen_subtitle_txt_3 = itemView.findViewById(R.id.item_shen_subtitle_txt_3);
            mIv_bottom_bg = itemView.findViewById(R.id.item_shen_group_bottom_bg);
            // Only the subtitle texts get the light typeface. If the manager returns null, they
            // keep the layout's font.
            Typeface mCardTypeface = TypefaceManager.getInstance(mContext).getTypeface_light();
            if (mCardTypeface != null) {
                mTv_item_shen_subtitle_txt_1.setTypeface(mCardTypeface);
                mTv_item_shen_subtitle_txt_2.setTypeface(mCardTypeface);
                mTv_item_shen_subtitle_txt_3.setTypeface(mCardTypeface);
            }
        }
    }
    /**
     * Maps tip code 1 and 2 to their label strings; every other code yields an empty string.
     */
    public String getTipText(int tip) {
        String str = "";
        switch (tip) {
            case 1:
                str = "新品";
                break;
            case 2:
                str = "热门";
                break;
            default:
                break;
        }
        return str;
    }

}
