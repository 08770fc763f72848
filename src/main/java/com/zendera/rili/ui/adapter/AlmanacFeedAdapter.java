/*
 * Shows a RecyclerView feed of AlmanacGoodsEntity.FoGood items, picks one of six row layouts from
 * each item's layout code, and opens the item's link when a row is tapped. Callers supply items
 * through setData, setRefreshData and addData. All three edit the single list mList and then ask
 * for a full rebind. getItemViewType maps the layout code to a view type, onCreateViewHolder
 * inflates the matching row and holder, and onBindViewHolder fills it, styling the first and last
 * rows by their position in the current list. A tap marks the item as clicked, recolors its title,
 * and hands a NotifyEntity built from the link to SchemeSwitchManager along with the source given
 * at construction.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.NotificationManager;
import com.zendera.rili.Manager.SchemeSwitchManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.AlmanacGoodsEntity;
import com.zendera.rili.entity.NotifyEntity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;

import java.util.List;

/**
 * Holders are typed as the base RecyclerView.ViewHolder because six holder classes and a blank
 * fallback share this adapter; onBindViewHolder and the tap listener tell them apart with
 * instanceof.
 */
public class AlmanacFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Every method reads and changes this one list. It is public, so code that edits it directly
     * must call a notify method itself. After setData on an empty adapter it is the caller's own
     * list object, so later appends and inserts also change that caller's list.
     */
    public List<AlmanacGoodsEntity.FoGood> mList;
    private Context mContext;
    /**
     * Passed unchanged to SchemeSwitchManager.switchActivity on every tap whose link resolves to a
     * NotifyEntity.
     */
    private String source;

    public AlmanacFeedAdapter(Context context, String source) {
        this.mContext = context;
        this.source = source;
    }

    //填充数据，已有数据时先清空再追加
    public void setData(List<AlmanacGoodsEntity.FoGood> data) {
        // There are three cases. A non-empty current list that is a different object is emptied in
        // place and refilled, so the adapter keeps its list object. An empty or null current list
        // is replaced by the caller's list itself. The same object passed again is simply kept.
        // Clearing in place also empties whatever list an earlier setData call handed in. When
        // mList already holds items, data must not be null, because addData passes it to addAll.
        if (mList != null && mList.size() > 0 && mList != data) {
            mList.clear();
            addData(data);
        } else {
            // Example: with mList null, setData(listA) makes mList point at listA, and a later
            // addData(listB) appends listB's items into listA. Passing null here leaves mList
            // null, so getItemCount becomes 0.
            mList = data;
        }
        notifyDataSetChanged();
    }

    //刷新数据，插入到列表头部
    public void setRefreshData(List<AlmanacGoodsEntity.FoGood> data) {
        // data must not be null, because toString is called on it before any check.
        Log.e("setRefreshData", "msg=" + data.toString());
        // If no list is set yet, because setData was never called or was given null, the new items
        // are dropped, but the change notice still goes out.
        if (mList != null) {
            // Inserting at index 0 keeps the incoming order: with mList [c, d] and data [a, b],
            // the result is [a, b, c, d].
            mList.addAll(0, data);
        }
        notifyDataSetChanged();
    }

    //addData方法，将数据追加在末尾
    public void addData(List<AlmanacGoodsEntity.FoGood> data) {
        // Appending before any setData does nothing, because mList is still null.
        if (mList != null) {
            mList.addAll(data);
        }
        // A full change notice is used because row styling depends on position. After an append,
        // the former last row must rebind to show its line again. After setRefreshData, the former
        // first row must hide its top header.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CustomLog.e("布局类型=" + viewType);
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case LAYOUT_TYPE_L1:
                // Inflating with a null parent means the layout_ size attributes on each row's
                // root element are not applied; RecyclerView gives the row its own default layout
                // params.
                View view_l1 = LayoutInflater.from(mContext).inflate(R.layout.view_home_look_1_almanac, null, false);
                holder = new LayoutViewL1_ViewHolder(view_l1);
                break;
            case LAYOUT_TYPE_L2:
                View view_l2 = LayoutInflater.from(mContext).inflate(R.layout.view_home_look_2_almanac, null, false);
                holder = new LayoutViewL2_ViewHolder(view_l2);
                break;
            case LAYOUT_TYPE_L3:
                View view_l3 = LayoutInflater.from(mContext).inflate(R.layout.view_home_look_3_almanac, null, false);
                holder = new LayoutViewL3_ViewHolder(view_l3);
                break;
            case LAYOUT_TYPE_L4:
                View view_l4 = LayoutInflater.from(mContext).inflate(R.layout.view_home_look_4_almanac, null, false);
                holder = new LayoutViewL4_ViewHolder(view_l4);
                break;
            case LAYOUT_TYPE_L5:
                View view_l5 = LayoutInflater.from(mContext).inflate(R.layout.view_home_look_5_almanac, null, false);
                holder = new LayoutViewL5_ViewHolder(view_l5);
                break;
            case LAYOUT_TYPE_L6:
                View view_l7 = LayoutInflater.from(mContext).inflate(R.layout.item_feed_6_almanac, null, false);
                holder = new LayoutViewL6_ViewHolder(view_l7);
                break;
            // View type 0 from getItemViewType lands here as a bare View with no content.
            // onBindViewHolder matches none of its instanceof checks, so such a row only gets the
            // tap listener.
            default:
                holder = new RecyclerView.ViewHolder(new View(mContext)) {
                };
                break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Any exception while binding, such as an item with fewer images than its layout reads,
        // ends the bind. The row's click listener is then cleared and the error is logged.
        try {
            // The item is captured as final, so the tap listener set below acts on the item bound
            // now, not on whatever this recycled row shows later.
            final AlmanacGoodsEntity.FoGood info = mList.get(position);
            CustomLog.e("AllPeopleLook", info.toString());
            if (holder instanceof LayoutViewL1_ViewHolder) {
                LayoutViewL1_ViewHolder holderl1 = (LayoutViewL1_ViewHolder) holder;
                // Position 0 shows mRl_top_layout and gets ripple_home_info_click; every later row
                // hides it and gets ripple_home_info_click_noround.
                if (position == 0) {
                    holderl1.mRl_top_layout.setVisibility(View.VISIBLE);
                    holderl1.mRl_bg.setBackgroundResource(R.drawable.ripple_home_info_click);
                } else {
                    holderl1.mRl_top_layout.setVisibility(View.GONE);
                    holderl1.mRl_bg.setBackgroundResource(R.drawable.ripple_home_info_click_noround);
                }
                holderl1.mTv_name.setText(info.sourceName);
                holderl1.mTv_title.setText(info.title);
                holderl1.mTv_readcount.setText(info.views);
                setTextColor(info, holderl1.mTv_title);
                // The last row hides mLine with INVISIBLE, which keeps its space.
                // home_bottom_seperator is set to GONE in both branches for every row type.
                if (position == (mList.size() - 1)) {
                    holderl1.mLine.setVisibility(View.INVISIBLE);
                    holderl1.home_bottom_seperator.setVisibility(View.GONE);
                } else {
                    holderl1.mLine.setVisibility(View.VISIBLE);
                    holderl1.home_bottom_seperator.setVisibility(View.GONE);
                }
            } else if (holder instanceof LayoutViewL2_ViewHolder) {
                LayoutViewL2_ViewHolder holderl2 = (LayoutViewL2_ViewHolder) holder;
                holderl2.mTv_title.setText(info.title);
                holderl2.mTv_name.setText(info.sourceName);
                // The L2 layout's read-count id is held as mTv_time, and it shows views here.
                holderl2.mTv_time.setText(info.views);
                if (position == (mList.size() - 1)) {
                    holderl2.mLine.setVisibility(View.INVISIBLE);
                    holderl2.home_bottom_seperator.setVisibility(View.GONE);
                } else {
                    holderl2.mLine.setVisibility(View.VISIBLE);
                    holderl2.home_bottom_seperator.setVisibility(View.GONE);
                }
                if (position == 0) {
                    holderl2.mRl_top_layout.setVisibility(View.VISIBLE);
                    holderl2.mRl_bg.setBackgroundResource(R.drawable.ripple_home_info_click);
                } else {
                    holderl2.mRl_top_layout.setVisibility(View.GONE);
                    holderl2.mRl_bg.setBackgroundResource(R.drawable.ripple_home_info_click_noround);
                }
                // L02 items need at least one image: an empty imageLists makes get(0) throw, and
                // the bind ends in the catch. Loading through the application context ties these
                // image requests to the app's lifetime rather than to the screen's.
                Glide.with(ZendeRaApplication.getInstance()).load(info.imageLists.get(0)).into(holderl2.mIv_img);
            } else if (holder instanceof LayoutViewL3_ViewHolder) {
                LayoutViewL3_ViewHolder holderl3 = (LayoutViewL3_ViewHolder) holder;
                holderl3.mTv_title.setText(info.title);
                setTextColor(info, holderl3.mTv_title);
                holderl3.mTv_name.setText(info.sourceName);
                holderl3.mTv_readcount.setText(info.views);
                // L03 items need at least three images because index 2 is read. With only two, the
                // first two loads are started and then the bind fails in the catch.
                Glide.with(ZendeRaApplication.getInstance()).load(info.imageLists.get(0)).into(holderl3.mIv_img_1);
                Glide.with(ZendeRaApplication.getInstance()).load(info.imageLists.get(1)).into(holderl3.mIv_img_2);
                Glide.with(ZendeRaApplication.getInstance()).load(info.imageLists.get(2)).into(holderl3.mIv_img_3);
                if (position == (mList.size() - 1)) {
                    holderl3.mLine.setVisibility(View.INVISIBLE);
                    holderl3.home_bottom_seperator.setVisibility(View.GONE);
                } else {
                    holderl3.mLine.setVisibility(View.VISIBLE);
                    holderl3.home_bottom_seperator.setVisibility(View.GONE);
                }
                if (position == 0) {
                    holderl3.mRl_top_layout.setVisibility(View.VISIBLE);
                    holderl3.mRl_bg.setBackgroundResource(R.drawable.ripple_home_info_click);
                } else {
                    holderl3.mRl_top_layout.setVisibility(View.GONE);
                    // L3 to L6 also give the last row ripple_home_info_click_bottomround, unless
                    // that row is also position 0. Example with three L03 items: position 0 gets
                    // the header and ripple_home_info_click, position 1 gets noround with its line
                    // visible, and position 2 gets bottomround with its line invisible. L1 and L2
                    // rows keep noround at the end.
                    if (position == (mList.size() - 1)) {
                        holderl3.mRl_bg.setBackgroundResource(R.drawable.ripple_home_info_click_bottomround);
                    } else {
                        holderl3.mRl_bg.setBackgroundResource(R.drawable.ripple_home_info_click_noround);
                    }
                }
            } else if (holder instanceof LayoutViewL4_ViewHolder) {
                LayoutViewL4_ViewHolder holderl4 = (LayoutViewL4_ViewHolder) holder;
                holderl4.mTv_title.setText(info.title);
                setTextColor(info, holderl4.mTv_title);
                // L04 and L05 rows put subtitle, not views, into the read-count text.
                holderl4.mTv_readcount.setText(info.subtitle);
                Glide.with(ZendeRaApplication.getInstance()).load(info.imageLists.get(0)).into(holderl4.mIv_img);

                if (position == (mList.size() - 1)) {
                    holderl4.mLine.setVisibility(View.INVISIBLE);
                    holderl4.home_bottom_seperator.setVisibility(View.GONE);
                } else {
                    holderl4.mLine.setVisibility(View.VISIBLE);
                    holderl4.home_bottom_seperator.setVisibility(View.GONE);
                }
                if (position == 0) {
                    holderl4.mRl_top_layout.setVisibility(View.VISIBLE);
                    holderl4.mRl_bg.setBackgroundResource(R.drawable.ripple_home_info_click);
                } else {
                    holderl4.mRl_top_layout.setVisibility(View.GONE);
                    if (position == (mList.size() - 1)) {
                        holderl4.mRl_bg.setBackgroundResource(R.drawable.ripple_home_info_click_bottomround);
                    } else {
                        holderl4.mRl_bg.setBackgroundResource(R.drawable.ripple_home_info_click_noround);
                    }
                }
            } else if (holder instanceof LayoutViewL5_ViewHolder) {
                LayoutViewL5_ViewHolder holderl5 = (LayoutViewL5_ViewHolder) holder;
                holderl5.mTv_title.setText(info.title);
                setTextColor(info, holderl5.mTv_title);
                holderl5.mTv_readcount.setText(info.subtitle);
                Glide.with(ZendeRaApplication.getInstance()).load(info.imageLists.get(0)).into(holderl5.mIv_img);
                if (position == (mList.size() - 1)) {
                    holderl5.mLine.setVisibility(View.INVISIBLE);
                    holderl5.home_bottom_seperator.setVisibility(View.GONE);
                } else {
                    holderl5.mLine.setVisibility(View.VISIBLE);
                    holderl5.home_bottom_seperator.setVisibility(View.GONE);
                }
                if (position == 0) {
                    holderl5.mRl_top_layout.setVisibility(View.VISIBLE);
                    holderl5.mRl_bg.setBackgroundResource(R.drawable.ripple_home_info_click);
                } else {
                    holderl5.mRl_top_layout.setVisibility(View.GONE);
                    if (position == (mList.size() - 1)) {
                        holderl5.mRl_bg.setBackgroundResource(R.drawable.ripple_home_info_click_bottomround);
                    } else {
                        holderl5.mRl_bg.setBackgroundResource(R.drawable.ripple_home_info_click_noround);
                    }
                }
            } else if (holder instanceof LayoutViewL6_ViewHolder) {
                LayoutViewL6_ViewHolder holderl6 = (LayoutViewL6_ViewHolder) holder;
                holderl6.mTv_title.setText(info.title);
                setTextColor(info, holderl6.mTv_title);
                holderl6.mTv_name.setText(info.sourceName);
                holderl6.mTv_readcount.setText(info.views);
                // L06 items need at least one image, as with L02.
                Glide.with(ZendeRaApplication.getInstance()).load(info.imageLists.get(0)).into(holderl6.mIv_img);


                if (position == (mList.size() - 1)) {
                    holderl6.mLine.setVisibility(View.INVISIBLE);
                    holderl6.home_bottom_seperator.setVisibility(View.GONE);
                } else {
                    holderl6.mLine.setVisibility(View.VISIBLE);
                    holderl6.home_bottom_seperator.setVisibility(View.GONE);
                }
                if (position == 0) {
                    holderl6.mRl_top_layout.setVisibility(View.VISIBLE);
                    holderl6.mRl_bg.setBackgroundResource(R.drawable.ripple_home_info_click);
                } else {
                    holderl6.mRl_top_layout.setVisibility(View.GONE);
                    if (position == (mList.size() - 1)) {
                        holderl6.mRl_bg.setBackgroundResource(R.drawable.ripple_home_info_click_bottomround);
                    } else {
                        holderl6.mRl_bg.setBackgroundResource(R.drawable.ripple_home_info_click_noround);
                    }
                }
            }
            // A new listener is set on every bind, replacing the one from the item this recycled
            // row showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomLog.e("获取当前html内容", info.toString());
                    // When Tools.fittleQuickClick() returns true, the tap is ignored before
                    // anything changes, including isClick.
                    if (Tools.fittleQuickClick()) {
                        return;
                    }

                    if (holder instanceof LayoutViewL1_ViewHolder) {
                        LayoutViewL1_ViewHolder holderl1 = (LayoutViewL1_ViewHolder) holder;
                        // isClick is stored on the item itself, so the clicked title color
                        // survives scrolling: each later bind calls setTextColor, which reads this
                        // flag.
                        info.isClick = true;
                        setTextColor(info, holderl1.mTv_title);
                    } else if (holder instanceof LayoutViewL2_ViewHolder) {
                        LayoutViewL2_ViewHolder holderl2 = (LayoutViewL2_ViewHolder) holder;
                        // For L2 rows the click is only recorded; the title color is not changed
                        // in this branch.
                        info.isClick = true;
                    } else if (holder instanceof LayoutViewL3_ViewHolder) {
                        LayoutViewL3_ViewHolder holderl3 = (LayoutViewL3_ViewHolder) holder;
                        info.isClick = true;
                        setTextColor(info, holderl3.mTv_title);
                    } else if (holder instanceof LayoutViewL4_ViewHolder) {
                        LayoutViewL4_ViewHolder holderl4 = (LayoutViewL4_ViewHolder) holder;
                        info.isClick = true;
                        setTextColor(info, holderl4.mTv_title);
                    } else if (holder instanceof LayoutViewL5_ViewHolder) {
                        LayoutViewL5_ViewHolder holderl5 = (LayoutViewL5_ViewHolder) holder;
                        info.isClick = true;
                        setTextColor(info, holderl5.mTv_title);
                    } else if (holder instanceof LayoutViewL6_ViewHolder) {
                        LayoutViewL6_ViewHolder holderl7 = (LayoutViewL6_ViewHolder) holder;
                        info.isClick = true;
                        setTextColor(info, holderl7.mTv_title);
                    }

                    // This runs at tap time, outside the try in onBindViewHolder, so an exception
                    // here, such as Uri.parse throwing on a null link, is not caught by that
                    // block.
                    Uri uri = Uri.parse(info.link);
                    if (uri != null) {
                        // NotificationManager.jumpActivity turns the link into a NotifyEntity. A
                        // null result means nothing opens.
                        NotifyEntity entity = NotificationManager.jumpActivity(uri);
                        if (entity != null) {
                            // The item's title is set on the entity before the screen is switched,
                            // using the adapter's context and source.
                            entity.setTitle(info.title);
                            SchemeSwitchManager.switchActivity(mContext, entity, source);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Clearing the listener keeps a recycled row from still opening the link of the item
            // it last showed. Views set before the failing step keep their new values; the rest
            // keep what the row held before.
            holder.itemView.setOnClickListener(null);
            CustomLog.e("onBindViewHolder", e.toString());
        }
    }

    @Override
    public int getItemCount() {
        // Zero until a list is set, and zero again after setData(null) on an empty adapter.
        return (mList == null) ? 0 : mList.size();
    }

    /**
     * Values 1 to 6 match the codes L01 to L06. Type 0 is left for the blank fallback row, since
     * the base RecyclerView.Adapter getItemViewType returns 0.
     */
    private static final int LAYOUT_TYPE_L1 = 1;
    private static final int LAYOUT_TYPE_L2 = 2;
    private static final int LAYOUT_TYPE_L3 = 3;
    private static final int LAYOUT_TYPE_L4 = 4;
    private static final int LAYOUT_TYPE_L5 = 5;
    private static final int LAYOUT_TYPE_L6 = 6;

    @Override
    public int getItemViewType(int position) {
        // The layout string must be exactly "L01" to "L06". Any other value, or a position past
        // the end, falls back to the base type 0, which onCreateViewHolder gives an empty row.
        if (mList != null && mList.size() > position) {
            // equals is called on the constant, so a null layout field falls through to the
            // fallback instead of throwing.
            if ("L01".equals(mList.get(position).layout)) {
                return LAYOUT_TYPE_L1;
            } else if ("L02".equals(mList.get(position).layout)) {
                return LAYOUT_TYPE_L2;
            } else if ("L03".equals(mList.get(position).layout)) {
                return LAYOUT_TYPE_L3;
            } else if ("L04".equals(mList.get(position).layout)) {
                return LAYOUT_TYPE_L4;
            } else if ("L05".equals(mList.get(position).layout)) {
                return LAYOUT_TYPE_L5;
            } else if ("L06".equals(mList.get(position).layout)) {
                return LAYOUT_TYPE_L6;
            }
        }
        return super.getItemViewType(position);
    }

    /**
     * Holder for the text-only L01 row: title, source name and read count, with no image view.
     */
    class LayoutViewL1_ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTv_title;
        public TextView mTv_name;
        public TextView mTv_readcount;
        public TextView mTv_ad_info;
        public View mLine;
        public View home_bottom_seperator;
        private RelativeLayout mRl_top_layout;
        private RelativeLayout mRl_bg;

        public LayoutViewL1_ViewHolder(View itemView) {
            super(itemView);
            // Each id here must exist in the inflated row layout. A missing one leaves the field
            // null, and the first bind that touches it ends in the catch of onBindViewHolder.
            this.mTv_title = (TextView) itemView.findViewById(R.id.all_look_title_1);
            this.mTv_name = (TextView) itemView.findViewById(R.id.all_look_name_1);
            this.mTv_readcount = (TextView) itemView.findViewById(R.id.all_look_readcount_1);
            this.mTv_ad_info = (TextView) itemView.findViewById(R.id.tv_info_ad);
            this.mLine = itemView.findViewById(R.id.home_bottom_line);
            this.home_bottom_seperator = itemView.findViewById(R.id.home_bottom_seperator);
            this.mRl_top_layout = (RelativeLayout) itemView.findViewById(R.id.top_layout);
            this.mRl_bg = (RelativeLayout) itemView.findViewById(R.id.top_bg);
        }
    }

    /**
     * Holder for the L02 row, with one image beside the title, source name and view count.
     */
    class LayoutViewL2_ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTv_title;
        public TextView mTv_name;
        public TextView mTv_time;
        public TextView mTv_ad;
        public ImageView mIv_img;
        public View mLine;
        public View home_bottom_seperator;
        private RelativeLayout mRl_top_layout;
        private RelativeLayout mRl_bg;

        public LayoutViewL2_ViewHolder(View itemView) {
            super(itemView);
            this.mTv_title = (TextView) itemView.findViewById(R.id.all_look_title_2);
            this.mIv_img = (ImageView) itemView.findViewById(R.id.all_look_img_2);
            this.mTv_ad = (TextView) itemView.findViewById(R.id.tv_info_ad);
            this.mTv_name = (TextView) itemView.findViewById(R.id.Consultation_tv_name_1);
            this.mTv_time = (TextView) itemView.findViewById(R.id.Consultation_tv_readcount_1);
            this.mLine = itemView.findViewById(R.id.home_bottom_line);
            this.home_bottom_seperator = itemView.findViewById(R.id.home_bottom_seperator);
            this.mRl_top_layout = (RelativeLayout) itemView.findViewById(R.id.top_layout);
            this.mRl_bg = (RelativeLayout) itemView.findViewById(R.id.top_bg);
        }
    }

    /**
     * Holder for the L03 row. Its three image views are filled from imageLists indexes 0, 1 and 2,
     * in that order.
     */
    class LayoutViewL3_ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTv_title;
        public TextView mTv_name;
        public TextView mTv_readcount;
        public TextView mTv_ad_info;
        public ImageView mIv_img_1;//图集
        public ImageView mIv_img_2;//图集
        public ImageView mIv_img_3;//图集
        public View mLine;
        public View home_bottom_seperator;
        private RelativeLayout mRl_top_layout;
        private RelativeLayout mRl_bg;

        public LayoutViewL3_ViewHolder(View itemView) {
            super(itemView);
            this.mTv_title = (TextView) itemView.findViewById(R.id.Consultation_tv_content_1);
            this.mIv_img_1 = (ImageView) itemView.findViewById(R.id.Consultation_imgs_1);
            this.mIv_img_2 = (ImageView) itemView.findViewById(R.id.Consultation_imgs_2);
            this.mIv_img_3 = (ImageView) itemView.findViewById(R.id.Consultation_imgs_3);
            this.mTv_name = (TextView) itemView.findViewById(R.id.Consultation_tv_name_1);
            this.mTv_readcount = (TextView) itemView.findViewById(R.id.Consultation_tv_readcount_1);
            this.mTv_ad_info = (TextView) itemView.findViewById(R.id.tv_info_ad);
            this.mLine = itemView.findViewById(R.id.home_bottom_line);
            this.home_bottom_seperator = itemView.findViewById(R.id.home_bottom_seperator);
            this.mRl_top_layout = (RelativeLayout) itemView.findViewById(R.id.top_layout);
            this.mRl_bg = (RelativeLayout) itemView.findViewById(R.id.top_bg);
        }
    }

    /**
     * Holder for the L04 row. It has no source-name view, so bind shows subtitle in mTv_readcount.
     */
    class LayoutViewL4_ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTv_title;
        public TextView mTv_readcount;
        public TextView mTv_ad_info;
        public ImageView mIv_img;
        public View mLine;
        public View home_bottom_seperator;
        private RelativeLayout mRl_top_layout;
        private RelativeLayout mRl_bg;

        public LayoutViewL4_ViewHolder(View itemView) {
            super(itemView);
            this.mTv_title = (TextView) itemView.findViewById(R.id.healthcolumn_tv_content_2);
            this.mIv_img = (ImageView) itemView.findViewById(R.id.healthcolumn_imgs_4);
            this.mTv_readcount = (TextView) itemView.findViewById(R.id.healthcolumn_tv_readcount_2);
            this.mTv_ad_info = (TextView) itemView.findViewById(R.id.tv_info_ad);
            this.mLine = itemView.findViewById(R.id.home_bottom_line);
            this.home_bottom_seperator = itemView.findViewById(R.id.home_bottom_seperator);
            this.mRl_top_layout = (RelativeLayout) itemView.findViewById(R.id.top_layout);
            this.mRl_bg = (RelativeLayout) itemView.findViewById(R.id.top_bg);
        }
    }

    /**
     * Holder for the L05 row: the same fields as L04, but looked up under different ids in its own
     * layout.
     */
    class LayoutViewL5_ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTv_title;
        public TextView mTv_readcount;
        public TextView mTv_ad_info;
        public ImageView mIv_img;
        public View mLine;
        public View home_bottom_seperator;
        private RelativeLayout mRl_top_layout;
        private RelativeLayout mRl_bg;

        public LayoutViewL5_ViewHolder(View itemView) {
            super(itemView);
            this.mTv_title = (TextView) itemView.findViewById(R.id.all_look_content_5);
            this.mIv_img = (ImageView) itemView.findViewById(R.id.all_look_img_5);
            this.mTv_readcount = (TextView) itemView.findViewById(R.id.all_look_readcount_5);
            this.mTv_ad_info = (TextView) itemView.findViewById(R.id.tv_info_ad);
            this.mLine = itemView.findViewById(R.id.home_bottom_line);
            this.home_bottom_seperator = itemView.findViewById(R.id.home_bottom_seperator);
            this.mRl_top_layout = (RelativeLayout) itemView.findViewById(R.id.top_layout);
            this.mRl_bg = (RelativeLayout) itemView.findViewById(R.id.top_bg);
        }
    }

    /**
     * Holder for the L06 row. It reads the same ids as the L3 holder for the title, first image,
     * name and read count, so item_feed_6_almanac must define those ids.
     */
    class LayoutViewL6_ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTv_title;
        public TextView mTv_name;
        public TextView mTv_readcount;
        public TextView mTv_ad_info;
        public ImageView mIv_img;
        public View mLine;
        public View home_bottom_seperator;
        private RelativeLayout mRl_top_layout;
        private RelativeLayout mRl_bg;

        public LayoutViewL6_ViewHolder(View itemView) {
            super(itemView);
            this.mTv_title = (TextView) itemView.findViewById(R.id.Consultation_tv_content_1);
            this.mIv_img = (ImageView) itemView.findViewById(R.id.Consultation_imgs_1);
            this.mTv_name = (TextView) itemView.findViewById(R.id.Consultation_tv_name_1);
            this.mTv_readcount = (TextView) itemView.findViewById(R.id.Consultation_tv_readcount_1);
            this.mTv_ad_info = (TextView) itemView.findViewById(R.id.tv_info_ad);
            this.mLine = itemView.findViewById(R.id.home_bottom_line);
            this.home_bottom_seperator = itemView.findViewById(R.id.home_bottom_seperator);
            this.mRl_top_layout = (RelativeLayout) itemView.findViewById(R.id.top_layout);
            this.mRl_bg = (RelativeLayout) itemView.findViewById(R.id.top_bg);
        }
    }

    /**
     * Both branches set a color, so a recycled TextView never keeps the previous item's color. A
     * null info counts as not clicked. Called on bind for every row type except L2, and again on
     * tap.
     */
    public void setTextColor(AlmanacGoodsEntity.FoGood info, TextView textView) {
        if (info != null && info.isClick) {
            textView.setTextColor(Color.parseColor("#ff999999"));
        } else {
            textView.setTextColor(Color.parseColor("#ff343434"));
        }
    }
}
