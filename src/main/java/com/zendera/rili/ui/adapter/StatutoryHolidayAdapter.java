/*
 * Fills a RecyclerView with statutory holiday entries, one row per item of mDates. Each bind
 * clears the row, then shows the holiday's date, weekday, lunar date and name, its make-up working
 * days, its span with a day count and the days remaining until it. A year header appears above the
 * first row and above any row whose year differs from the row before, so rows of one year are
 * grouped only when the list is sorted by date. Every row carries its entity as the view tag and
 * shares one click listener. setData replaces the list without notifying, so the caller refreshes
 * the adapter afterwards.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.CalendarUtils;
import cn.aigestudio.datepicker.utils.DataUtils;

import com.zendera.rili.R;
import com.zendera.rili.entity.StatutoryHolidayEntity;
import com.zendera.rili.utils.CustomLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StatutoryHolidayAdapter extends RecyclerView.Adapter<StatutoryHolidayAdapter.StatutoryHolidayViewHolder> {

    private Context mContext;
    private List<StatutoryHolidayEntity.DataBeanX.DataBean> mDates = new ArrayList<>();
    private View.OnClickListener mOnClickListener;

    public StatutoryHolidayAdapter(Context context,View.OnClickListener onClickListener) {
        mContext = context;
        mOnClickListener = onClickListener;
    }

    /**
     * Replaces the contents of mDates, not the list object; nothing is notified here.
     */
    public void setData(List<StatutoryHolidayEntity.DataBeanX.DataBean> data) {
        if (mDates.size() > 0)
            mDates.clear();
        mDates.addAll(data);
    }

    /**
     * Holds the views of one item_holiday_official row, looked up once per holder.
     */
    public class StatutoryHolidayViewHolder extends RecyclerView.ViewHolder {

        private TextView holiday_o_item_name;
        private TextView holiday_o_item_date;
        private TextView holiday_o_item_week;
        private TextView holiday_o_item_lunar_date;
        private TextView holiday_o_item_duration;
        private TextView holiday_o_item_duration_count;
        private TextView holiday_o_item_work;
        private TextView holiday_o_item_left_days;
        private LinearLayout holiday_o_item_header_parent;
        private TextView holiday_o_item_header_title_view;
        private View holiday_year_line;

        public StatutoryHolidayViewHolder(View itemView) {
            super(itemView);
            holiday_o_item_header_parent = itemView.findViewById(R.id.holiday_o_item_header_parent);
            holiday_o_item_header_title_view = itemView.findViewById(R.id.holiday_o_item_header_title_view);
            holiday_o_item_date = itemView.findViewById(R.id.holiday_o_item_date);
            holiday_o_item_week = itemView.findViewById(R.id.holiday_o_item_week);
            holiday_o_item_name = itemView.findViewById(R.id.holiday_o_item_name);
            holiday_o_item_lunar_date = itemView.findViewById(R.id.holiday_o_item_lunar_date);
            holiday_o_item_duration = itemView.findViewById(R.id.holiday_o_item_duration);
            holiday_o_item_work = itemView.findViewById(R.id.holiday_o_item_work);
            holiday_o_item_left_days = itemView.findViewById(R.id.holiday_o_item_left_days);
            holiday_o_item_duration_count = itemView.findViewById(R.id.holiday_o_item_duration_count);
            holiday_year_line = itemView.findViewById(R.id.holiday_year_line);
        }
    }

    @Override
    public StatutoryHolidayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StatutoryHolidayViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_holiday_official, parent, false));
    }

    @Override
    public void onBindViewHolder(StatutoryHolidayViewHolder holder, int position) {
        // Any exception silently ends binding of this row; its date, duration and days-left
        // fields are cleared first so the recycled holder does not show its previous item.
        try {
            holder.holiday_o_item_date.setText("");
            holder.holiday_o_item_week.setText("");
            holder.holiday_o_item_lunar_date.setText("");
            holder.holiday_o_item_work.setText("");
            holder.holiday_o_item_duration.setText("");
            holder.holiday_o_item_duration_count.setText("");
            holder.holiday_o_item_left_days.setText("");
            StatutoryHolidayEntity.DataBeanX.DataBean entity = mDates.get(position);
            // splits holds the holiday's year, month and day as strings, read as [0], [1] and [2]
            // below.
            String[] splits = DataUtils.getStringOfDay(entity.getHoliday());
            // The tag lets the shared mOnClickListener find which holiday was tapped.
            holder.itemView.setTag(entity);
            holder.itemView.setOnClickListener(mOnClickListener);
            if (entity != null) {
                // The first row always shows the header, without the year divider line since
                // nothing is above it.
                if (position == 0) {
                    holder.holiday_o_item_header_parent.setVisibility(View.VISIBLE);
                    holder.holiday_year_line.setVisibility(View.GONE);
                    if (entity.getYearTitle() != null && entity.getYearTitle().length() > 0) {
                        holder.holiday_o_item_header_title_view.setText(entity.getYearTitle());
                    } else {
                        // Without a title from the data, the header reads as remaining holidays
                        // when the row's year is the current year and as that year's holidays
                        // otherwise; an unparsable year falls back to the remaining wording.
                        int year = Calendar.getInstance().get(Calendar.YEAR);
//                       今年法定假日
                        try {
                            if (Integer.parseInt(splits[0]) == year)
                                holder.holiday_o_item_header_title_view.setText(splits[0] + "剩余法定节假日");
                            else
                                holder.holiday_o_item_header_title_view.setText(splits[0] + "法定节假日");
                        }catch (Exception e){
                            holder.holiday_o_item_header_title_view.setText(splits[0] + "剩余法定节假日");
                        }
                    }
                } else {
                    int index = position - 1;
                    if (index >= 0) {
                        String lastDate = mDates.get(index).getHoliday();
                        // True when this row and the previous one share a year, despite the name;
                        // the previous date is split on '-' directly, so its year is the part
                        // before the first dash.
                        boolean isPreviousYear = splits[0].equals((lastDate.split("[-]"))[0]);

                        // A new year starts here: the header and the divider above it are shown,
                        // using the data's title or a forecast title built from the year.
                        if (!isPreviousYear) {
                            holder.holiday_o_item_header_parent.setVisibility(View.VISIBLE);
                            holder.holiday_year_line.setVisibility(View.VISIBLE);
                            if (entity.getYearTitle() != null && entity.getYearTitle().length() > 0) {
                                holder.holiday_o_item_header_title_view.setText(entity.getYearTitle());
                            } else {
                                holder.holiday_o_item_header_title_view.setText(splits[0] + "年国家法定节假日（预测版）");
                            }
                        } else {
                            holder.holiday_o_item_header_parent.setVisibility(View.GONE);
                        }
                    } else {
                        holder.holiday_o_item_header_parent.setVisibility(View.GONE);
                    }
                }

                CustomLog.e("当前=="+String.valueOf(entity.toString()));

                // y, m and d drive the date, weekday and lunar text; a non-numeric part throws,
                // and the catch leaves the row partly filled.
                int y = Integer.parseInt(splits[0]);
                int m = Integer.parseInt(splits[1]);
                int d = Integer.parseInt(splits[2]);
                Calendar calendar = Calendar.getInstance();
                // Calendar months start at 0, so month 10 is set as 9.
                calendar.set(y, m - 1, d);
                CalendarUtils calendarUtils = CalendarUtils.solar2Lunar(calendar);
                holder.holiday_o_item_date.setText(m + "月" + d + "日");
                holder.holiday_o_item_week.setText(DataUtils.getDayOfWeek(y, m, d));
                holder.holiday_o_item_name.setText(entity.getName());
                holder.holiday_o_item_lunar_date.setText("农历" + calendarUtils.getMonthName(calendarUtils.getMonth()) + "月" + calendarUtils.getDayName(calendarUtils.getDate()));
                // EData is treated as a list of date strings; null, an empty string, the text
                // "null" or an empty list all show 无.
                if (entity.getEData() != null && !"".equals(entity.getEData())
                        && !"null".equals(entity.getEData()) && ((List) entity.getEData()).size() != 0) {
                    List<String> list = (List<String>) entity.getEData();
                    StringBuilder stringBuilder = new StringBuilder("");
                    if (list != null) {
                        // Each working day adds "month月day日(weekday)、", and the final character is
                        // dropped afterwards to remove the trailing separator: two days give
                        // "A、B、", shown as "A、B".
                        for (String s : list) {
                            String[] split = DataUtils.getStringOfDay(s);
                            stringBuilder.append(split[1] + "月" + split[2] + "日");
                            stringBuilder.append("(" + DataUtils.getDayOfWeekZhou(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2])) + ")、");
                        }
                    }
                    holder.holiday_o_item_work.setText(stringBuilder.toString().substring(0, stringBuilder.length() - 1));
                } else {
                    holder.holiday_o_item_work.setText("无");
                }

                // A one-day holiday shows a single date; otherwise start and end are joined with
                // ~.
                if (entity.getHStart() != null && entity.getHEnd() != null
                        && entity.getHEnd().equals(entity.getHStart())) {
                    holder.holiday_o_item_duration.setText(DataUtils.getStringMonthday(entity.getHStart()));
                } else {
                    holder.holiday_o_item_duration.setText(DataUtils.getStringMonthday(entity.getHStart()) + "~" + DataUtils.getStringMonthday(entity.getHEnd()));
                }

                Calendar from = Calendar.getInstance();
                Calendar to = Calendar.getInstance();
                String[] f = DataUtils.getStringOfDay(entity.getHStart());
                String[] t = DataUtils.getStringOfDay(entity.getHEnd());
                from.set(Integer.parseInt(f[0]), Integer.parseInt(f[1]) - 1, Integer.parseInt(f[2]));
                to.set(Integer.parseInt(t[0]), Integer.parseInt(t[1]) - 1, Integer.parseInt(t[2]));
                // The +1 counts both ends of the span, so a difference of 6 between start and end
                // shows 共7天.
                String days = CalendarUtils.solarDiff_NoZero(to, from, Calendar.DATE)+1+"";
                holder.holiday_o_item_duration_count.setText("（共" + days + "天）");
                // 5 is the value of Calendar.DATE, so this counts days from now to the holiday,
                // shown as 今天 at 0 and as N天后 otherwise.
                long left = CalendarUtils.solarDiff(calendar, Calendar.getInstance(), 5);
                if (left == 0)
                    holder.holiday_o_item_left_days.setText("今天");
                else
                    holder.holiday_o_item_left_days.setText(left + "天后");
            }
        }catch (Exception e){
        }

    }


    @Override
    public int getItemCount() {
        return mDates.size();
    }
}
