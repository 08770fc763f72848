/*
 * Binds reminder entries into RecyclerView rows, each wrapped in a SlidingButtonView that hides
 * delete, share and edit buttons behind the content. onBindViewHolder turns an entry's start time
 * into a relative-day label, then shows the title and a date/time pair whose form depends on
 * mType, sets the content width from mRemindRemovePositon and wires the click listeners. Every
 * row's SlidingButtonView reports to this adapter, which remembers the last opened menu in mMenu,
 * and taps on the content or the buttons close that menu first. Button and content taps go to the
 * IonSlidingViewClickListener given at construction, while a tap on the row itself opens
 * EventDetailActivity.
 */
package com.zendera.rili.widget.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.CalendarUtils;
import cn.aigestudio.datepicker.utils.DataUtils;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.RemindEntity;
import com.zendera.rili.entity.RemindTempEntity;
import com.zendera.rili.ui.EventDetailActivity;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.sliderecycle.SlidingButtonView;

import java.util.Calendar;
import java.util.List;

public class RemindNewViewAdapter extends RecyclerView.Adapter<RemindNewViewAdapter.RemindViewHolder> implements SlidingButtonView.IonSlidingButtonListener {
    /**
     * The list object the caller passed in, read at each bind and refilled in place by addData, so
     * the caller and the adapter share it.
     */
    public List<RemindTempEntity> mList;
    private Context context;
    /**
     * Chooses the date layout in onBindViewHolder; only 1, 2 and 3 are handled, and it starts at
     * 1.
     */
    private int mType = 1;
    /**
     * Row menu last reported open through onMenuIsOpen; menuIsOpen treats any non-null value as an
     * open menu.
     */
    private SlidingButtonView mMenu = null;
    /**
     * Receives item, delete, share and edit clicks; the click handlers call it without a null
     * check, so it must be set before rows are tapped.
     */
    private IonSlidingViewClickListener mIDeleteBtnClickListener;
    /**
     * Amount in dp taken off the screen width for each row's content; it is -1 until
     * setRemindViewType sets it.
     */
    private int mRemindRemovePositon = -1;

    public RemindNewViewAdapter(Context context, List<RemindTempEntity> mList, IonSlidingViewClickListener onDelete) {
        this.context = context;
        this.mList = mList;
        this.mIDeleteBtnClickListener = onDelete;
    }

    /**
     * Only stores the dp amount; rows already on screen keep their old width until they are bound
     * again.
     */
    public void setRemindViewType(int position) {
        this.mRemindRemovePositon = position;
    }

    /**
     * Copies the new entries into the existing list so the caller's reference stays valid; no
     * notify call is made, so the caller must refresh the RecyclerView afterwards.
     */
    public void addData(List<RemindTempEntity> mTempList) {
        if (mList != null) {
            mList.clear();
            mList.addAll(mTempList);
        } else {
            mList = mTempList;
        }
    }

    /**
     * Affects only later binds; rows already shown change only after the caller asks the
     * RecyclerView to rebind them.
     */
    public void setType(int type) {
        this.mType = type;
    }

    @Override
    public RemindViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.item_remind_new_layout, null, true);
        RemindViewHolder remindViewHolder = new RemindViewHolder(view);
        return remindViewHolder;
    }

    @Override
    public void onBindViewHolder(RemindViewHolder holder, int position) {
        // A null entry skips the whole bind, so a recycled holder keeps the text and listeners of
        // the row it showed before.
        final RemindTempEntity remindEntity = mList.get(position);
        if (remindEntity != null) {

            Calendar mCurrenCalendar = Calendar.getInstance();
            mCurrenCalendar.setTimeInMillis(remindEntity.getStartTime());
            int mYear = mCurrenCalendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, hence the +1: a March date gives 2 here and mMonth 3,
            // the value the formatters below receive.
            int mMonth = mCurrenCalendar.get(Calendar.MONTH) + 1;
            int mDay = mCurrenCalendar.get(Calendar.DAY_OF_MONTH);
            int mHour = mCurrenCalendar.get(Calendar.HOUR_OF_DAY);
            int mMinute = mCurrenCalendar.get(Calendar.MINUTE);

            // The current time, compared with the start time both for the day count and, in type
            // 1, for the time color.
            Calendar mNewCalendar = Calendar.getInstance();
            // The day difference from CalendarUtils.solarDiff picks the label: 0 shows 今天 (today)
            // in a highlight color, any other value uses the plain color.
            long mNum_Day_Long = CalendarUtils.solarDiff(mCurrenCalendar, mNewCalendar, Calendar.DATE);
            if (mNum_Day_Long == 0) {
                holder.mTv_num_day.setText("今天");
                holder.mTv_num_day.setTextColor(Tools.getColor(R.color.color_F76C1D));
            } else {
                holder.mTv_num_day.setTextColor(Tools.getColor(R.color.color_343434));
                // A negative count shows its magnitude with 天前 (days ago), so -3 becomes "3天前"; a
                // positive 5 becomes "5天后" (days later).
                if (mNum_Day_Long < 0) {
                    holder.mTv_num_day.setText(String.format("%d天前", Math.abs(mNum_Day_Long)));
                } else {
                    holder.mTv_num_day.setText(String.format("%d天后", mNum_Day_Long));
                }
            }

            holder.mTv_title.setText(remindEntity.getName());
            // Type 1: the day view shows the solar month and day with 月 and 日, the time view the
            // clock time, and the star view the weekday.
            if (mType == 1) {

                holder.mTv_num_star.setVisibility(View.VISIBLE);

                String mMonthStr = Tools.getTimeTwoLength(mMonth);
                String mDayStr = Tools.getTimeTwoLength(mDay);
                // Hour and minute each go through Tools.getTimeTwoLength and are joined with a
                // colon.
                String mHourStr = Tools.getTimeTwoLength(mHour) + ":" + Tools.getTimeTwoLength(mMinute);

                holder.mTv_day.setText(mMonthStr + "月" + mDayStr + "日");
                holder.mTv_time.setText(mHourStr);

                // A start time strictly after now gets one color resource; equal to or earlier
                // than now gets the other.
                if (mCurrenCalendar.getTimeInMillis() - mNewCalendar.getTimeInMillis() > 0) {
                    holder.mTv_time.setTextColor(ContextCompat.getColor(ZendeRaApplication.getInstance(), R.color.color_c94636));
                } else {
                    holder.mTv_time.setTextColor(ContextCompat.getColor(ZendeRaApplication.getInstance(), R.color.color_ff757575));
                }
                // The weekday comes from DataUtils.getDayOfWeek2 with the 1-based month computed
                // above.
                holder.mTv_num_star.setText(DataUtils.getDayOfWeek2(mYear, mMonth, mDay));
            } else if (mType == 2) {

                // Type 2: the time view shows the solar date as month.day, and the day view shows
                // the lunar month and day.
                String mHourStr = Tools.getTimeTwoLength(mMonth) + "." + Tools.getTimeTwoLength(mDay);
                CalendarUtils mLunar = CalendarUtils.solar2Lunar(mCurrenCalendar);

                String tempYuefen = "";
                // Leap lunar months get the prefix 闰 (leap) before the lunar month name.
                if (mLunar.isLeapMonth()) {
                    tempYuefen = "闰";
                } else {
                    tempYuefen = "";
                }
                String mBottomDay =  mLunar.getMonthName(mLunar.getMonth()) + "月" + mLunar.getDayName(mLunar.getDate());
                holder.mTv_day.setText(tempYuefen + mBottomDay);
                holder.mTv_time.setText(mHourStr);

                holder.mTv_num_star.setVisibility(View.VISIBLE);

                holder.mTv_time.setTextColor(ContextCompat.getColor(ZendeRaApplication.getInstance(), R.color.color_c94636));
                // Type 2 fills the star view from Tools.getStar(mMonth, mDay) rather than with the
                // weekday.
                holder.mTv_num_star.setText(Tools.getStar(mMonth,mDay));
            } else if (mType == 3) {

                // Type 3 uses the same lunar day view and solar month.day time view as type 2, but
                // the star view shows the weekday.
                holder.mTv_num_star.setVisibility(View.VISIBLE);

                String mHourStr = Tools.getTimeTwoLength(mMonth) + "." + Tools.getTimeTwoLength(mDay);
                CalendarUtils mLunar = CalendarUtils.solar2Lunar(mCurrenCalendar);
                String tempYuefen = "";
                if (mLunar.isLeapMonth()) {
                    tempYuefen = "闰";
                } else {
                    tempYuefen = "";
                }
                String mBottomDay =  mLunar.getMonthName(mLunar.getMonth()) + "月" + mLunar.getDayName(mLunar.getDate());
                holder.mTv_day.setText(tempYuefen + mBottomDay);
                holder.mTv_time.setText(mHourStr);
                holder.mTv_time.setTextColor(ContextCompat.getColor(ZendeRaApplication.getInstance(), R.color.color_c94636));
                holder.mTv_num_star.setText(DataUtils.getDayOfWeek2(mYear, mMonth, mDay));
            }

            // The content's width is the screen width minus mRemindRemovePositon converted by
            // Tools.dp2px, set on its existing LayoutParams object.
            ViewGroup.LayoutParams mParames = holder.layout_content.getLayoutParams();
            mParames.width = Tools.getScreenWidth(context) - Tools.dp2px(context, mRemindRemovePositon);

            // A tap on the row outside the child views that handle their own clicks opens the
            // event detail page for the entry captured at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //进入新的事页面
                    EventDetailActivity.startActivity(context, remindEntity);
                }
            });
            // With a menu open, a content tap only closes it; otherwise it reports
            // getLayoutPosition read at click time, so the position follows rows that moved after
            // binding.
            holder.layout_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuIsOpen()) {
                        closeMenu();
                    } else {
                        int n = holder.getLayoutPosition();
                        mIDeleteBtnClickListener.onItemClick(v, n);
                    }
                }
            });

            // The share button is shown only while GlobalConfigManager reports ShareOpen as true.
            if (GlobalConfigManager.getInstance().ShareOpen()) {
                holder.btn_Delete_1.setVisibility(View.VISIBLE);
            } else {
                holder.btn_Delete_1.setVisibility(View.GONE);
            }
            // Unlike a content tap, delete closes any open menu and still reports the row's
            // current layout position.
            holder.btn_Delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuIsOpen()) {
                        closeMenu();
                    }
                    int n = holder.getLayoutPosition();
                    mIDeleteBtnClickListener.onDeleteBtnCilck(v, n);
                }
            });

            // Share passes remindEntity.convertRemindEntity(), built at click time from the entry
            // captured when the row was bound.
            holder.btn_Delete_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuIsOpen()) {
                        closeMenu();
                    }
                    mIDeleteBtnClickListener.onShareBtnClick(v, remindEntity.convertRemindEntity());
                }
            });

            // Edit works like share but reports through onEditBtnClick.
            holder.btn_Delete_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuIsOpen()) {
                        closeMenu();
                    }
                    mIDeleteBtnClickListener.onEditBtnClick(v, remindEntity.convertRemindEntity());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        return mList != null ? mList.size() : 0;
    }

    /**
     * Called by a row's SlidingButtonView when its menu opens; it replaces the remembered menu
     * without closing the one held before.
     */
    @Override
    public void onMenuIsOpen(View view) {
        mMenu = (SlidingButtonView) view;
    }

    /**
     * When a touch starts or moves on a row other than the one whose menu is open, that menu
     * closes, so dragging a second row shuts the first.
     */
    @Override
    public void onDownOrMove(SlidingButtonView slidingButtonView) {
        if (menuIsOpen()) {
            if (mMenu != null && mMenu != slidingButtonView) {
                closeMenu();
            }
        }
    }


    /**
     * 关闭菜单
     */
    public void closeMenu() {
        // Closes the remembered menu and forgets it; does nothing when none is remembered.
        if (mMenu != null) {
            mMenu.closeMenu();
            mMenu = null;
        }
    }

    /**
     * Returns a boxed Boolean that is true exactly when a menu is remembered.
     */
    public Boolean menuIsOpen() {
        if (mMenu != null) {
            return true;
        }
        return false;
    }

    /**
     * Caches the row's views once per holder so binds avoid repeated findViewById calls.
     */
    public class RemindViewHolder extends RecyclerView.ViewHolder {
        private TextView mTv_day;
        private TextView mTv_time;
        private TextView mTv_title;
        private TextView mTv_num_day;
        private TextView mTv_num_star;
        public ViewGroup layout_content;
        public TextView btn_Delete;
        public TextView btn_Delete_1;
        public TextView btn_Delete_2;

        public RemindViewHolder(View itemView) {
            super(itemView);
            mTv_day = itemView.findViewById(R.id.item_remind_time);
            mTv_time = itemView.findViewById(R.id.item_remind_hour);
            mTv_title = itemView.findViewById(R.id.item_remind_title);
            mTv_num_day = itemView.findViewById(R.id.item_remind_num_day);
            mTv_num_star = itemView.findViewById(R.id.item_remind_star);
            layout_content = itemView.findViewById(R.id.layout_content);
            SlidingButtonView mSlidingButtonView = itemView.findViewById(R.id.remind_day_slideButtonView);
            // Registers the adapter as the row's sliding listener, so open and touch events reach
            // onMenuIsOpen and onDownOrMove.
            mSlidingButtonView.setSlidingButtonListener(RemindNewViewAdapter.this);

            btn_Delete = itemView.findViewById(R.id.tv_delete);
            btn_Delete_1 = itemView.findViewById(R.id.tv_delete_1);
            btn_Delete_2 = itemView.findViewById(R.id.tv_delete_2);
        }
    }

    /**
     * Row callbacks: item and delete get the adapter layout position, while share and edit get the
     * entry converted to a RemindEntity.
     */
    public interface IonSlidingViewClickListener {
        void onItemClick(View view, int position);

        void onShareBtnClick(View view, RemindEntity entity);

        void onEditBtnClick(View view, RemindEntity entity);

        void onDeleteBtnCilck(View view, int position);
    }
}
