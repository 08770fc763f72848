/*
 * Fills the home screen's RecyclerView from a list of feed items. It picks one of eight row
 * layouts from each item's layout string and binds that item's text, images and a background that
 * depends on the row's position. The list arrives through setData. getItemViewType turns each
 * item's layout code into an int, onCreateViewHolder inflates the matching layout and wraps it in
 * a holder that caches its child views, and onBindViewHolder fills that holder and sets a click
 * listener. A tap marks the item as clicked, recolors its title through setTextColor and, when the
 * item has a link, passes the parsed Uri to NotificationManager and then SchemeSwitchManager to
 * open a screen. If binding throws, the row is left with no click listener.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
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
import com.zendera.rili.entity.FoGoodsEntity;
import com.zendera.rili.entity.NotifyEntity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.LogUtils;
import com.zendera.rili.utils.Tools;

import java.util.List;

/**
 * Describe: 首页 Adapter
 */

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list read by getItemCount, getItemViewType and onBindViewHolder. setData stores the
     * caller's reference as is, so all three callbacks see whatever that list holds at the moment
     * RecyclerView asks for it.
     */
    public List<FoGoodsEntity.FoGood> mList;
    private Context mContext;
    public HomeAdapter.CalendarViewHolder_1 calendarViewHolder_1;
    public HomeAdapter.CalendarViewHolder_2 calendarViewHolder_2;
    public HomeAdapter.CalendarViewHolder_3 calendarViewHolder_3;
    public HomeAdapter.CalendarViewHolder_4 calendarViewHolder_4;
    public HomeAdapter.CalendarViewHolder_5 calendarViewHolder_5;
    public HomeAdapter.CalendarViewHolder_6 calendarViewHolder_6;

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder; L1 to L6
     * correspond to the layout codes "L01" to "L06".
     */
    private static final int LAYOUT_TYPE_L1 = 1;
    private static final int LAYOUT_TYPE_L2 = 2;
    private static final int LAYOUT_TYPE_L3 = 3;
    private static final int LAYOUT_TYPE_L4 = 4;
    private static final int LAYOUT_TYPE_L5 = 5;
    private static final int LAYOUT_TYPE_L6 = 6;
    /**
     * The two template codes get the separate ids 90 and 91, and both are wrapped in
     * LayoutViewTemplate_ViewHolder. Any other id, including the 0 that the base class returns for
     * unknown codes, falls to the default case.
     */
    private static final int LAYOUT_TYPE_L3_TEMPLATE = 90;
    private static final int LAYOUT_TYPE_L4_TEMPLATE = 91;

    /**
     * Only the context is stored here; the list starts out null, so getItemCount reports 0 until
     * setData is called.
     */
    public HomeAdapter(Context context) {
        mContext = context;
    }

    /**
     * Holder with no cached views, used by onCreateViewHolder to wrap an empty placeholder View
     * for unknown view types. onBindViewHolder matches none of its instanceof branches for it, so
     * such rows receive only the click listener.
     */
    public class CalendarViewHolder_1 extends RecyclerView.ViewHolder {

        public CalendarViewHolder_1(View view) {
            super(view);
        }
    }

    public class CalendarViewHolder_2 extends RecyclerView.ViewHolder {

        public CalendarViewHolder_2(View view) {
            super(view);
        }
    }

    public class CalendarViewHolder_3 extends RecyclerView.ViewHolder {

        public CalendarViewHolder_3(View view) {
            super(view);
        }
    }

    public class CalendarViewHolder_4 extends RecyclerView.ViewHolder {

        public CalendarViewHolder_4(View view) {
            super(view);
        }
    }

    public class CalendarViewHolder_5 extends RecyclerView.ViewHolder {

        public CalendarViewHolder_5(View view) {
            super(view);
        }
    }

    public class CalendarViewHolder_6 extends RecyclerView.ViewHolder {

        public CalendarViewHolder_6(View view) {
            super(view);
        }
    }

    /**
     * 填充数据
     */
    public void setData(List<FoGoodsEntity.FoGood> mList) {
        // Keeps the given reference without copying it and without notifying the RecyclerView, so
        // the caller has to trigger a refresh for new rows to appear.
        this.mList = mList;
    }


    /**
     * 检查mlist是否有特殊布局
     */
    public boolean checkTempplate() {
        // Scans the list in order and stops at the first item whose layout is "L03Template" or
        // "L04Template"; a null or empty list returns false. Example: layouts [L01, L04Template,
        // L02] return true after two items are checked.
        boolean flag = false;
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                // equals is called on the literal, so an item with a null layout simply fails the
                // match instead of throwing.
                if ("L03Template".equals(mList.get(i).layout) || "L04Template".equals(mList.get(i).layout)) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtils.debug("lll", "onCreateViewHolder viewType=" + viewType);
        CustomLog.e("布局类型=" + viewType);
        View view;
        RecyclerView.ViewHolder holder = null;
        // Every case inflates with a null root, so the parent passed in is not used. As a result,
        // the root element's layout_* attributes are not resolved against the RecyclerView.
        switch (viewType) {
            case LAYOUT_TYPE_L1: {
                 /*布局1*/
                view = LayoutInflater.from(mContext).inflate(R.layout.view_home_look_1, null, false);
                holder = new LayoutViewL1_ViewHolder(view);
                break;
            }
            case LAYOUT_TYPE_L2: {
                 /*布局2*/
                view = LayoutInflater.from(mContext).inflate(R.layout.view_home_look_2, null, false);
                holder = new LayoutViewL2_ViewHolder(view);
                break;
            }
            case LAYOUT_TYPE_L3: {
                 /*布局3*/
                view = LayoutInflater.from(mContext).inflate(R.layout.view_home_look_3, null, false);
                holder = new LayoutViewL3_ViewHolder(view);
                break;
            }
            case LAYOUT_TYPE_L4: {
                 /*布局4*/
                view = LayoutInflater.from(mContext).inflate(R.layout.view_home_look_4, null, false);
                holder = new LayoutViewL4_ViewHolder(view);
                break;
            }
            case LAYOUT_TYPE_L5: {
                 /*布局5*/
                view = LayoutInflater.from(mContext).inflate(R.layout.view_home_look_5, null, false);
                holder = new LayoutViewL5_ViewHolder(view);
                break;
            }
            case LAYOUT_TYPE_L6: {
                 /*布局6*/
                view = LayoutInflater.from(mContext).inflate(R.layout.item_feed_6, null, false);
                holder = new LayoutViewL6_ViewHolder(view);
                break;
            }
            // Both template types create the same holder class and differ only in the inflated
            // layout. That holder caches only the background, line and separator, so no item data
            // is written into these rows.
            case LAYOUT_TYPE_L3_TEMPLATE: {
                 /*特殊布局90*/
                view = LayoutInflater.from(mContext).inflate(R.layout.view_home_look_3_template, null, false);
                holder = new LayoutViewTemplate_ViewHolder(view);
                break;
            }
            case LAYOUT_TYPE_L4_TEMPLATE: {
                 /*特殊布局91*/
                view = LayoutInflater.from(mContext).inflate(R.layout.view_home_look_4_template, null, false);
                holder = new LayoutViewTemplate_ViewHolder(view);
                break;
            }
            // Reached for type 0 (missing or unknown layout code). An empty View keeps the
            // returned holder non-null, which RecyclerView requires, and produces a row with no
            // content.
            default: {
                view = new View(mContext);
                holder = new CalendarViewHolder_1(view);
                break;
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The whole bind sits in a single try. A null list, a position past the end, or an
        // imageLists with fewer entries than the layout reads will throw, and the catch at the
        // bottom then removes the row's click listener.
        try {
            final FoGoodsEntity.FoGood info = mList.get(position);
            CustomLog.e("AllPeopleLook", info.toString());
            // Dispatches on the holder's runtime class instead of the view type. Each holder class
            // comes from exactly one view type, except the template holder shared by 90 and 91, so
            // the two always agree.
            if (holder instanceof LayoutViewL1_ViewHolder) {
                LayoutViewL1_ViewHolder viewHolder = (LayoutViewL1_ViewHolder) holder;
                // Background depends on position. Row 0 gets ripple_home_info_click, the last row
                // gets the bottomround drawable and every other row gets the noround one. With a
                // list of 4, rows 0 to 3 get click, noround, noround, bottomround; with a single
                // item, position 0 is tested first and wins.
                if (position == 0) {
                    viewHolder.mRl_bg.setBackgroundResource(R.drawable.ripple_home_info_click);
                } else if (position == mList.size() - 1) {
                    viewHolder.mRl_bg.setBackgroundResource(R.drawable.ripple_home_info_click_bottomround);
                } else {
                    viewHolder.mRl_bg.setBackgroundResource(R.drawable.ripple_home_info_click_noround);
                }
                viewHolder.mTv_name.setText(info.sourceName);
                viewHolder.mTv_title.setText(info.title);
                viewHolder.mTv_readcount.setText(info.views);
                // The title color is applied on every bind because a recycled TextView still
                // carries the color left by the previous item it showed.
                setTextColor(info, viewHolder.mTv_title);
                // On the last row mLine is made INVISIBLE, which keeps its space in the layout,
                // and on other rows it is VISIBLE. home_bottom_seperator is set to GONE in both
                // branches.
                if (position == mList.size() - 1) {
                    viewHolder.mLine.setVisibility(View.INVISIBLE);
                    viewHolder.home_bottom_seperator.setVisibility(View.GONE);
                } else {
                    viewHolder.mLine.setVisibility(View.VISIBLE);
                    viewHolder.home_bottom_seperator.setVisibility(View.GONE);
                }
            } else if (holder instanceof LayoutViewL2_ViewHolder) {
                LayoutViewL2_ViewHolder viewHolder = (LayoutViewL2_ViewHolder) holder;
                viewHolder.mTv_title.setText(info.title);
                viewHolder.mTv_name.setText(info.sourceName);
                // The text view named mTv_time receives the item's views value.
                viewHolder.mTv_time.setText(info.views);
                if (position == mList.size() - 1) {
                    viewHolder.mLine.setVisibility(View.INVISIBLE);
                    viewHolder.home_bottom_seperator.setVisibility(View.GONE);
                } else {
                    viewHolder.mLine.setVisibility(View.VISIBLE);
                    viewHolder.home_bottom_seperator.setVisibility(View.GONE);
                }
                if (position == 0) {
                    viewHolder.mRl_bg.setBackgroundResource(R.drawable.ripple_home_info_click);
                } else if (position == mList.size() - 1) {
                    viewHolder.mRl_bg.setBackgroundResource(R.drawable.ripple_home_info_click_bottomround);
                } else {
                    viewHolder.mRl_bg.setBackgroundResource(R.drawable.ripple_home_info_click_noround);
                }
                // Only the first image is loaded, so imageLists must have at least one entry. If
                // it is empty, get(0) throws and the outer catch handles it.
                Glide.with(ZendeRaApplication.getInstance()).load(info.imageLists.get(0)).into(viewHolder.mIv_img);
            } else if (holder instanceof LayoutViewL3_ViewHolder) {
                LayoutViewL3_ViewHolder viewHolder = (LayoutViewL3_ViewHolder) holder;
                if (position == 0) {
                    viewHolder.mRl_bg.setBackgroundResource(R.drawable.ripple_home_info_click);
                } else if (position == mList.size() - 1) {
                    viewHolder.mRl_bg.setBackgroundResource(R.drawable.ripple_home_info_click_bottomround);
                } else {
                    viewHolder.mRl_bg.setBackgroundResource(R.drawable.ripple_home_info_click_noround);
                }
                viewHolder.mTv_title.setText(info.title);
                setTextColor(info, viewHolder.mTv_title);
                viewHolder.mTv_name.setText(info.sourceName);
                viewHolder.mTv_readcount.setText(info.views);
                // This layout reads imageLists indexes 0, 1 and 2 into the three image views in
                // order. With only two images, the first two loads are started and then get(2)
                // throws, so the row keeps its text and two pictures but loses its click listener.
                Glide.with(ZendeRaApplication.getInstance()).load(info.imageLists.get(0)).into(viewHolder.mIv_img_1);
                Glide.with(ZendeRaApplication.getInstance()).load(info.imageLists.get(1)).into(viewHolder.mIv_img_2);
                Glide.with(ZendeRaApplication.getInstance()).load(info.imageLists.get(2)).into(viewHolder.mIv_img_3);
                if (position == mList.size() - 1) {
                    viewHolder.mLine.setVisibility(View.INVISIBLE);
                    viewHolder.home_bottom_seperator.setVisibility(View.GONE);
                } else {
                    viewHolder.mLine.setVisibility(View.VISIBLE);
                    viewHolder.home_bottom_seperator.setVisibility(View.GONE);
                }
            } else if (holder instanceof LayoutViewL4_ViewHolder) {
                LayoutViewL4_ViewHolder viewHolder = (LayoutViewL4_ViewHolder) holder;
                if (position == 0) {
                    viewHolder.mRl_bg.setBackgroundResource(R.drawable.ripple_home_info_click);
                } else if (position == mList.size() - 1) {
                    viewHolder.mRl_bg.setBackgroundResource(R.drawable.ripple_home_info_click_bottomround);
                } else {
                    viewHolder.mRl_bg.setBackgroundResource(R.drawable.ripple_home_info_click_noround);
                }
                viewHolder.mTv_title.setText(info.title);
                setTextColor(info, viewHolder.mTv_title);
                // This layout shows the item's subtitle, not its views count, in the view named
                // mTv_readcount; L5 below does the same.
                viewHolder.mTv_readcount.setText(info.subtitle);
                Glide.with(ZendeRaApplication.getInstance()).load(info.imageLists.get(0)).into(viewHolder.mIv_img);
                if (position == mList.size() - 1) {
                    viewHolder.mLine.setVisibility(View.INVISIBLE);
                    viewHolder.home_bottom_seperator.setVisibility(View.GONE);
                } else {
                    viewHolder.mLine.setVisibility(View.VISIBLE);
                    viewHolder.home_bottom_seperator.setVisibility(View.GONE);
                }
            } else if (holder instanceof LayoutViewL5_ViewHolder) {
                LayoutViewL5_ViewHolder viewHolder = (LayoutViewL5_ViewHolder) holder;
                if (position == 0) {
                    viewHolder.mRl_bg.setBackgroundResource(R.drawable.ripple_home_info_click);
                } else if (position == mList.size() - 1) {
                    viewHolder.mRl_bg.setBackgroundResource(R.drawable.ripple_home_info_click_bottomround);
                } else if (position == mList.size() - 1) {
                    viewHolder.mRl_bg.setBackgroundResource(R.drawable.ripple_home_info_click_bottomround);
                } else {
                    viewHolder.mRl_bg.setBackgroundResource(R.drawable.ripple_home_info_click_noround);
                }
                viewHolder.mTv_title.setText(info.title);
                setTextColor(info, viewHolder.mTv_title);
                viewHolder.mTv_readcount.setText(info.subtitle);
                Glide.with(ZendeRaApplication.getInstance()).load(info.imageLists.get(0)).into(viewHolder.mIv_img);
                if (position == mList.size() - 1) {
                    viewHolder.mLine.setVisibility(View.INVISIBLE);
                    viewHolder.home_bottom_seperator.setVisibility(View.GONE);
                } else {
                    viewHolder.mLine.setVisibility(View.VISIBLE);
                    viewHolder.home_bottom_seperator.setVisibility(View.GONE);
                }
            } else if (holder instanceof LayoutViewL6_ViewHolder) {
                // Same fields as L1 plus a single image taken from index 0 of imageLists.
                LayoutViewL6_ViewHolder viewHolder = (LayoutViewL6_ViewHolder) holder;
                if (position == 0) {
                    viewHolder.mRl_bg.setBackgroundResource(R.drawable.ripple_home_info_click);
                } else if (position == mList.size() - 1) {
                    viewHolder.mRl_bg.setBackgroundResource(R.drawable.ripple_home_info_click_bottomround);
                } else {
                    viewHolder.mRl_bg.setBackgroundResource(R.drawable.ripple_home_info_click_noround);
                }
                viewHolder.mTv_title.setText(info.title);
                setTextColor(info, viewHolder.mTv_title);
                viewHolder.mTv_name.setText(info.sourceName);
                viewHolder.mTv_readcount.setText(info.views);
                Glide.with(ZendeRaApplication.getInstance()).load(info.imageLists.get(0)).into(viewHolder.mIv_img);
                if (position == mList.size() - 1) {
                    viewHolder.mLine.setVisibility(View.INVISIBLE);
                    viewHolder.home_bottom_seperator.setVisibility(View.GONE);
                } else {
                    viewHolder.mLine.setVisibility(View.VISIBLE);
                    viewHolder.home_bottom_seperator.setVisibility(View.GONE);
                }
            } else if (holder instanceof LayoutViewTemplate_ViewHolder) {
                // Template rows only get the position background and the divider visibility; no
                // item field or title color is set on them.
                LayoutViewTemplate_ViewHolder viewHolder = (LayoutViewTemplate_ViewHolder) holder;
                if (position == 0) {
                    viewHolder.mRl_bg.setBackgroundResource(R.drawable.ripple_home_info_click);
                } else if (position == mList.size() - 1) {
                    viewHolder.mRl_bg.setBackgroundResource(R.drawable.ripple_home_info_click_bottomround);
                } else {
                    viewHolder.mRl_bg.setBackgroundResource(R.drawable.ripple_home_info_click_noround);
                }
                if (position == mList.size() - 1) {
                    viewHolder.mLine.setVisibility(View.INVISIBLE);
                    viewHolder.home_bottom_seperator.setVisibility(View.GONE);
                } else {
                    viewHolder.mLine.setVisibility(View.VISIBLE);
                    viewHolder.home_bottom_seperator.setVisibility(View.GONE);
                }
            }

            // A new listener is attached on every bind and replaces the one left from the holder's
            // previous item. It captures the final info and holder, so it acts on the item bound
            // at this moment.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomLog.e("获取当前html内容",info.toString());
                    // When Tools.fittleQuickClick returns true the tap is dropped entirely, before
                    // the item is marked clicked or any navigation starts.
                    if (Tools.fittleQuickClick()) {
                        return;
                    }
                    // isClick is stored on the item itself, so the recolor survives recycling: the
                    // next bind of this item calls setTextColor and sees the flag. Template and
                    // placeholder rows match no branch here, so their item's isClick is left
                    // unchanged.
                    if (holder instanceof LayoutViewL1_ViewHolder) {
                        LayoutViewL1_ViewHolder viewHolder = (LayoutViewL1_ViewHolder) holder;
                        info.isClick = true;
                        setTextColor(info, viewHolder.mTv_title);
                    } else if (holder instanceof LayoutViewL2_ViewHolder) {
                        LayoutViewL2_ViewHolder viewHolder = (LayoutViewL2_ViewHolder) holder;
                        info.isClick = true;
                    } else if (holder instanceof LayoutViewL3_ViewHolder) {
                        LayoutViewL3_ViewHolder viewHolder = (LayoutViewL3_ViewHolder) holder;
                        info.isClick = true;
                        setTextColor(info, viewHolder.mTv_title);
                    } else if (holder instanceof LayoutViewL4_ViewHolder) {
                        LayoutViewL4_ViewHolder viewHolder = (LayoutViewL4_ViewHolder) holder;
                        info.isClick = true;
                        setTextColor(info, viewHolder.mTv_title);
                    } else if (holder instanceof LayoutViewL5_ViewHolder) {
                        LayoutViewL5_ViewHolder viewHolder = (LayoutViewL5_ViewHolder) holder;
                        info.isClick = true;
                        setTextColor(info, viewHolder.mTv_title);
                    } else if (holder instanceof LayoutViewL6_ViewHolder) {
                        LayoutViewL6_ViewHolder viewHolder = (LayoutViewL6_ViewHolder) holder;
                        info.isClick = true;
                        setTextColor(info, viewHolder.mTv_title);
                    }

                    //点击跳转功能
                    try {
                        // A null or empty link does nothing. Otherwise the link is parsed as a
                        // Uri, NotificationManager.jumpActivity turns it into a NotifyEntity, the
                        // entity takes the feed item's title, and SchemeSwitchManager opens the
                        // target with a fixed source label. The empty catch below swallows any
                        // exception, so a bad link only leaves the title recolored.
                        String class_ = info.link;
                        if (class_ != null && class_.length() > 0) {
                            Uri uri = Uri.parse(class_);
                            if (uri != null) {
                                NotifyEntity notifyentiy = NotificationManager.jumpActivity(uri);
                                notifyentiy.setTitle(info.title);//首页信息流标题
                                if (notifyentiy != null) {
                                    SchemeSwitchManager.switchActivity(mContext, notifyentiy, "首页自定义FEED");
                                }
                            }
                        }
                    } catch (Exception c) {

                    }
                }
            });
        } catch (Exception e) {
            // Removing the listener matters because a recycled holder still carries the listener
            // from its previous item, which would otherwise open that earlier item's link.
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows before setData has been
        // called.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The size check guards the index. Codes must match exactly, including case, and a null,
        // unknown or out-of-range entry falls through to the base method, which returns 0 and
        // leads to the placeholder. Example: "L03" gives 3, "L03Template" gives 90, "l03" gives 0.
        if (mList != null && mList.size() > position) {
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
            }else if("L03Template".equals(mList.get(position).layout)){
                return LAYOUT_TYPE_L3_TEMPLATE;
            }else if("L04Template".equals(mList.get(position).layout)){
                return LAYOUT_TYPE_L4_TEMPLATE;
            }
        }
        return super.getItemViewType(position);
    }

    /**
     * Looks up the child views of view_home_look_1 once per inflation so later binds need no
     * findViewById calls. An id missing from the layout leaves its field null, and the bind code
     * would then throw into its catch.
     */
    class LayoutViewL1_ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mRl_bg;
        public TextView mTv_title;
        public TextView mTv_name;
        public TextView mTv_readcount;
        public TextView mTv_ad_info;
        public View mLine;
        public View home_bottom_seperator;

        public LayoutViewL1_ViewHolder(View view) {
            super(view);
            mTv_title = view.findViewById(R.id.all_look_title_1);
            mTv_name = view.findViewById(R.id.all_look_name_1);
            mTv_readcount = view.findViewById(R.id.all_look_readcount_1);
            mTv_ad_info = view.findViewById(R.id.tv_info_ad);
            mLine = view.findViewById(R.id.home_bottom_line);
            home_bottom_seperator = view.findViewById(R.id.home_bottom_seperator);
            mRl_bg = view.findViewById(R.id.top_bg);

        }
    }

    /**
     * Name and count are found through Consultation_* ids that the L3 and L6 layouts also use;
     * each lookup is scoped to this row's own view.
     */
    class LayoutViewL2_ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mRl_bg;
        public TextView mTv_title;
        public ImageView mIv_img;
        public TextView mTv_ad;
        public TextView mTv_name;
        public TextView mTv_time;
        public View mLine;
        public View home_bottom_seperator;

        public LayoutViewL2_ViewHolder(View view) {
            super(view);
            mTv_title = view.findViewById(R.id.all_look_title_2);
            mIv_img = view.findViewById(R.id.all_look_img_2);
            mTv_ad = view.findViewById(R.id.tv_info_ad);
            mTv_name = view.findViewById(R.id.Consultation_tv_name_1);
            mTv_time = view.findViewById(R.id.Consultation_tv_readcount_1);
            mLine = view.findViewById(R.id.home_bottom_line);
            home_bottom_seperator = view.findViewById(R.id.home_bottom_seperator);
            mRl_bg = view.findViewById(R.id.top_bg);

        }
    }

    /**
     * The three image views are filled from imageLists indexes 0, 1 and 2 in onBindViewHolder,
     * which is why this layout needs at least three images.
     */
    class LayoutViewL3_ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mRl_bg;
        public TextView mTv_title;
        public ImageView mIv_img_1;
        public ImageView mIv_img_2;
        public ImageView mIv_img_3;
        public TextView mTv_name;
        public TextView mTv_readcount;
        public TextView mTv_ad_info;
        public View mLine;
        public View home_bottom_seperator;

        public LayoutViewL3_ViewHolder(View view) {
            super(view);
            mTv_title = view.findViewById(R.id.Consultation_tv_content_1);
            mIv_img_1 = view.findViewById(R.id.Consultation_imgs_1);
            mIv_img_2 = view.findViewById(R.id.Consultation_imgs_2);
            mIv_img_3 = view.findViewById(R.id.Consultation_imgs_3);
            mTv_name = view.findViewById(R.id.Consultation_tv_name_1);
            mTv_readcount = view.findViewById(R.id.Consultation_tv_readcount_1);
            mTv_ad_info = view.findViewById(R.id.tv_info_ad);
            mLine = view.findViewById(R.id.home_bottom_line);
            home_bottom_seperator = view.findViewById(R.id.home_bottom_seperator);
            mRl_bg = view.findViewById(R.id.top_bg);
        }
    }

    /**
     * Has no name field; onBindViewHolder puts the item's subtitle into mTv_readcount and the
     * first image into mIv_img.
     */
    class LayoutViewL4_ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mRl_bg;
        public TextView mTv_title;
        public ImageView mIv_img;
        public TextView mTv_readcount;
        public TextView mTv_ad_info;
        public View mLine;
        public View home_bottom_seperator;

        public LayoutViewL4_ViewHolder(View view) {
            super(view);
            mTv_title = view.findViewById(R.id.healthcolumn_tv_content_2);
            mIv_img = view.findViewById(R.id.healthcolumn_imgs_4);
            mTv_readcount = view.findViewById(R.id.healthcolumn_tv_readcount_2);
            mTv_ad_info = view.findViewById(R.id.tv_info_ad);
            mLine = view.findViewById(R.id.home_bottom_line);
            home_bottom_seperator = view.findViewById(R.id.home_bottom_seperator);
            mRl_bg = view.findViewById(R.id.top_bg);
        }
    }

    /**
     * Same field set as L4, looked up with the all_look_*_5 ids in view_home_look_5; binding also
     * fills it from subtitle and the first image.
     */
    class LayoutViewL5_ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mRl_bg;
        public TextView mTv_title;
        public ImageView mIv_img;
        public TextView mTv_readcount;
        public TextView mTv_ad_info;
        public View mLine;
        public View home_bottom_seperator;

        public LayoutViewL5_ViewHolder(View view) {
            super(view);
            mTv_title = view.findViewById(R.id.all_look_content_5);
            mIv_img = view.findViewById(R.id.all_look_img_5);
            mTv_readcount = view.findViewById(R.id.all_look_readcount_5);
            mTv_ad_info = view.findViewById(R.id.tv_info_ad);
            mLine = view.findViewById(R.id.home_bottom_line);
            home_bottom_seperator = view.findViewById(R.id.home_bottom_seperator);
            mRl_bg = view.findViewById(R.id.top_bg);
        }
    }

    /**
     * Looks up the same Consultation_* ids as the L3 holder, here inside item_feed_6, taking only
     * the first image view.
     */
    class LayoutViewL6_ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mRl_bg;
        public TextView mTv_title;
        public ImageView mIv_img;
        public TextView mTv_name;
        public TextView mTv_readcount;
        public TextView mTv_ad_info;
        public View mLine;
        public View home_bottom_seperator;

        public LayoutViewL6_ViewHolder(View view) {
            super(view);
            mTv_title = view.findViewById(R.id.Consultation_tv_content_1);
            mIv_img = view.findViewById(R.id.Consultation_imgs_1);
            mTv_name = view.findViewById(R.id.Consultation_tv_name_1);
            mTv_readcount = view.findViewById(R.id.Consultation_tv_readcount_1);
            mTv_ad_info = view.findViewById(R.id.tv_info_ad);
            mLine = view.findViewById(R.id.home_bottom_line);
            home_bottom_seperator = view.findViewById(R.id.home_bottom_seperator);
            mRl_bg = view.findViewById(R.id.top_bg);
        }
    }

    /**
     * Holds only the three views the bind code sets for template rows: the background, the line
     * and the separator.
     */
    class LayoutViewTemplate_ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mRl_bg;
        public View mLine;
        public View home_bottom_seperator;

        public LayoutViewTemplate_ViewHolder(View view) {
            super(view);
            mRl_bg = view.findViewById(R.id.top_bg);
            mLine = view.findViewById(R.id.home_bottom_line);
            home_bottom_seperator = view.findViewById(R.id.home_bottom_seperator);
        }
    }

    /**
     * Picks the title color from the item's isClick flag. A clicked item gets #ff999999, while an
     * unclicked item or a null item gets #ff343434. Color.parseColor reads both strings as ARGB
     * with full alpha.
     */
    public void setTextColor(FoGoodsEntity.FoGood good, TextView textView) {
        if (good != null && good.isClick) {
            textView.setTextColor(Color.parseColor("#ff999999"));
        } else {
            textView.setTextColor(Color.parseColor("#ff343434"));
        }
    }
}
