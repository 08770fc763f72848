/*
 * Feeds a RecyclerView with a year-grouped list of HotHolidayEntity rows, drawing each in one of
 * two layouts chosen by the entity's viewTypeInner: 1 for a statutory-holiday row with a weekday,
 * 0 for a term row with a lunar date and an icon. setData fills the mDates list that
 * getItemViewType, onBindViewHolder and getItemCount all read. Binding compares each row's year
 * with its neighbours to decide whether a year header or a separator shows, so rows are expected
 * to arrive grouped by year. Every row carries its entity as the view tag, so the single click
 * listener passed in can tell which row was tapped.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.CalendarUtils;
import cn.aigestudio.datepicker.utils.DataUtils;

import com.zendera.rili.R;
import com.zendera.rili.entity.HotHolidayEntity;
import com.zendera.rili.utils.Tools;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TermAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing rows, owned by the adapter; setData copies entries into this list rather than
     * keeping the caller's list.
     */
    private List<HotHolidayEntity> mDates = new ArrayList<>();
    private Context mContext;
    /**
     * One listener shared by all rows; it reads the tapped entity from the row view's tag.
     */
    private View.OnClickListener mOnClickListener;

    public TermAdapter(Context context, View.OnClickListener onClickListener) {
        this.mContext = context;
        this.mOnClickListener = onClickListener;
    }

    /**
     * Replaces the rows in place; no change notification is sent from here.
     */
    public void setData(List<HotHolidayEntity> dates) {
        if (mDates.size() > 0) {
            mDates.clear();
        }
        mDates.addAll(dates);
    }

    @Override
    public int getItemViewType(int position) {
        // With no rows the type falls back to 0, the term layout.
        if (mDates.size() > 0) {
            return mDates.get(position).viewTypeInner;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        RecyclerView.ViewHolder holder = null;
        // Type 1 inflates the holiday layout and type 0 the term layout; these are the only two
        // types handled.
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_term_hot_holiday, parent, false);
                holder = new StatutoryHolidayViewHolder(view);
                break;
            case 0:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_term, parent, false);
                holder = new TermViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Any exception while binding is caught and logged, so a failing row keeps whatever its
        // recycled holder showed before.
        try {
            HotHolidayEntity hhe=mDates.get(position);
            // The tag is how the shared click listener finds the entity behind the tapped row.
            holder.itemView.setTag(hhe);
            holder.itemView.setOnClickListener(mOnClickListener);

            if (hhe != null) {

                if (holder instanceof StatutoryHolidayViewHolder) {
                    HotHolidayEntity currentData = hhe;
                    StatutoryHolidayViewHolder viewHolder = (StatutoryHolidayViewHolder) holder;
                    // Year header rule: the first row always shows it without the divider line,
                    // and a later row shows it with the line only when its year differs from the
                    // previous row. For years 2024, 2024, 2025, row 0 shows "2024年", row 1 hides
                    // the header, and row 2 shows "2025年" above a line.
                    if (position == 0) {
                        viewHolder.holiday_o_item_header_parent.setVisibility(View.VISIBLE);
                        viewHolder.holiday_year_line.setVisibility(View.GONE);
                        viewHolder.holiday_o_item_header_title_view.setText(currentData.year + "年");
                    } else {
                        int index = position - 1;
                        if (index >= 0) {
                            HotHolidayEntity upData = mDates.get(index);
                            if (currentData.year != upData.year) {
                                viewHolder.holiday_o_item_header_parent.setVisibility(View.VISIBLE);
                                viewHolder.holiday_year_line.setVisibility(View.VISIBLE);
                                viewHolder.holiday_o_item_header_title_view.setText(currentData.year + "年");
                            } else {
                                viewHolder.holiday_o_item_header_parent.setVisibility(View.GONE);
                                viewHolder.holiday_year_line.setVisibility(View.GONE);
                            }
                        } else {
                            viewHolder.holiday_o_item_header_parent.setVisibility(View.GONE);
                            viewHolder.holiday_year_line.setVisibility(View.GONE);
                        }
                    }

                    // Month and day both pass through Tools.getTimeTwoLength before being joined
                    // with 月 and 日.
                    String monthStr = Tools.getTimeTwoLength(currentData.month);
                    String dayStr = Tools.getTimeTwoLength(currentData.day);
                    viewHolder.mTv_time.setText(monthStr + "月" + dayStr + "日");

                    // The weekday text comes from the date-picker library's DataUtils for this
                    // row's year, month and day.
                    String weekDay = DataUtils.getDayOfWeekZhou(currentData.year, currentData.month, currentData.day);

                    viewHolder.mTv_day.setText(weekDay); //星期几

                    viewHolder.mTv_title.setText(currentData.title);

                    Calendar nowCalendar = Calendar.getInstance();
                    Calendar calendar = Calendar.getInstance();
                    // Calendar months are zero-based, so the stored month is reduced by one; hour
                    // and minute stay those of the current moment.
                    calendar.set(currentData.year, currentData.month - 1, currentData.day);
                    long days = CalendarUtils.solarDiff(calendar, nowCalendar, Calendar.DATE); // 相差天数
                    // A difference of 0 shows 今天, and any other count is shown as the number
                    // followed by 天后.
                    if (days == 0) {
                        viewHolder.mTv_num_day.setText("今天");
                    } else {
                        viewHolder.mTv_num_day.setText(days + "天后");
                    }
                } else if (holder instanceof TermViewHolder) {
                    TermViewHolder viewHolder = null;
                    HotHolidayEntity currentData = hhe;
                    viewHolder = (TermViewHolder) holder;

                    // Same year-header rule as the holiday rows: a header on the first row and on
                    // each change of year, with the divider line everywhere except the first row.
                    if (position == 0) {
                        viewHolder.holiday_o_item_header_parent.setVisibility(View.VISIBLE);
                        viewHolder.holiday_year_line.setVisibility(View.GONE);
                        viewHolder.holiday_o_item_header_title_view.setText(currentData.year + "年");
                    } else {
                        int index = position - 1;
                        if (index >= 0) {
                            HotHolidayEntity upData = mDates.get(index);
                            if (currentData.year != upData.year) {
                                viewHolder.holiday_o_item_header_parent.setVisibility(View.VISIBLE);
                                viewHolder.holiday_year_line.setVisibility(View.VISIBLE);
                                viewHolder.holiday_o_item_header_title_view.setText(currentData.year + "年");
                            } else {
                                viewHolder.holiday_o_item_header_parent.setVisibility(View.GONE);
                                viewHolder.holiday_year_line.setVisibility(View.GONE);
                            }
                        } else {
                            viewHolder.holiday_o_item_header_parent.setVisibility(View.GONE);
                            viewHolder.holiday_year_line.setVisibility(View.GONE);
                        }
                    }

                    // The separator under a term row is hidden on the last row and on the last row
                    // of each year, so no divider sits right above the next year's header. For
                    // years 2024, 2024, 2025, row 0 shows it while rows 1 and 2 hide it. INVISIBLE
                    // keeps the separator's space in the layout.
                    if (position == (mDates.size() - 1)) {
                        viewHolder.term_seperator_vv.setVisibility(View.INVISIBLE);
                    } else {
                        int index = position + 1;
                        if (index < mDates.size()) {
                            HotHolidayEntity downData = mDates.get(index);
                            if (currentData.year != downData.year) {
                                viewHolder.term_seperator_vv.setVisibility(View.INVISIBLE);
                            } else {
                                viewHolder.term_seperator_vv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            viewHolder.term_seperator_vv.setVisibility(View.VISIBLE);
                        }
                    }

                    String monthStr = Tools.getTimeTwoLength(currentData.month);
                    String dayStr = Tools.getTimeTwoLength(currentData.day);
                    viewHolder.mTv_time.setText(monthStr + "月" + dayStr + "日");

                    viewHolder.mTv_title.setText(currentData.title);

                    Calendar nowCalendar = Calendar.getInstance();
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(currentData.year, currentData.month - 1, currentData.day);
                    long days = CalendarUtils.solarDiff(calendar, nowCalendar, Calendar.DATE); // 相差天数
                    if (days == 0) {
                        viewHolder.mTv_num_day.setText("今天");
                    } else {
                        viewHolder.mTv_num_day.setText(days + "天后");
                    }
                    // The same calendar is converted to its lunar date, whose month and day names
                    // build the "农历…月…" line.
                    CalendarUtils calendarUtils = CalendarUtils.solar2Lunar(calendar);

                    String lunarMonth = calendarUtils.getMonthName(calendarUtils.getMonth());
                    String lunarDay = calendarUtils.getDayName(calendarUtils.getDate());
                    String nongLiTime = "农历" + lunarMonth + "月" + lunarDay;
                    viewHolder.holiday_nong_time_tv.setText(nongLiTime);

                    // The icon resource is looked up from the term's title.
                    viewHolder.holiday_icon_iv.setImageResource(Tools.getTermResIdByName(currentData.title));
                }
            }
        } catch (Exception e) {
            Log.e("aaa","当前发生异常="+e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return mDates.size();
    }

    /**
     * Holds the views of the holiday layout, including the weekday text that the term layout
     * lacks.
     */
    public class StatutoryHolidayViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout holiday_o_item_header_parent;
        private TextView holiday_o_item_header_title_view;
        private View holiday_year_line;
        private TextView mTv_day, mTv_time, mTv_title, mTv_num_day;

        public StatutoryHolidayViewHolder(View itemView) {
            super(itemView);
            holiday_o_item_header_parent = (LinearLayout) itemView.findViewById(R.id.holiday_o_item_header_parent);
            holiday_o_item_header_title_view = (TextView) itemView.findViewById(R.id.holiday_o_item_header_title_view);
            holiday_year_line = itemView.findViewById(R.id.holiday_year_line);
            mTv_day = (TextView) itemView.findViewById(R.id.item_holiday_day);// 星期几
            mTv_time = (TextView) itemView.findViewById(R.id.item_remind_hour);
            mTv_title = (TextView) itemView.findViewById(R.id.item_holiday_title);
            mTv_num_day = (TextView) itemView.findViewById(R.id.item_holiday_num_day);
        }
    }

    /**
     * Holds the views of the term layout: the same header, time, title and countdown views as the
     * holiday row, plus an icon, a lunar-date text and a separator.
     */
    public class TermViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout holiday_o_item_header_parent;
        public TextView holiday_o_item_header_title_view;
        public View holiday_year_line;
        public ImageView holiday_icon_iv;
        public TextView holiday_nong_time_tv;
        public TextView mTv_time, mTv_title, mTv_num_day;
        public View term_seperator_vv;

        public TermViewHolder(View itemView) {
            super(itemView);
            holiday_o_item_header_parent = (LinearLayout) itemView.findViewById(R.id.holiday_o_item_header_parent);
            holiday_o_item_header_title_view = (TextView) itemView.findViewById(R.id.holiday_o_item_header_title_view);
            holiday_year_line = itemView.findViewById(R.id.holiday_year_line);
            mTv_time = (TextView) itemView.findViewById(R.id.item_remind_hour);
            mTv_title = (TextView) itemView.findViewById(R.id.item_holiday_title);
            mTv_num_day = (TextView) itemView.findViewById(R.id.item_holiday_num_day);
            holiday_icon_iv = (ImageView) itemView.findViewById(R.id.holiday_icon_iv);
            holiday_nong_time_tv = (TextView) itemView.findViewById(R.id.holiday_nong_time_tv);
            term_seperator_vv = (View) itemView.findViewById(R.id.term_seperator_vv);
        }
    }
}
