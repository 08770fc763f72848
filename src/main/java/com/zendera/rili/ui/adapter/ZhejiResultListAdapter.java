/*
 * Builds the rows of a date list in which each entry is a "year_month_day" string, shown in
 * Gregorian or lunar mode. setData stores the list, finds the index of the first entry on or after
 * a reference date, and refreshes the list. getView parses each entry and shows its Gregorian and
 * lunar dates, weekday and days from today. Entries before today are dimmed, and a month header
 * appears only when the month differs from the previous row's month. Tapping a row opens the
 * almanac screen for that date.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.DataUtils;
import cn.aigestudio.datepicker.utils.HuangLiUtils;
import cn.aigestudio.datepicker.utils.Lunar;
import cn.aigestudio.datepicker.utils.LunarSolarConverter;
import cn.aigestudio.datepicker.utils.Solar;

import com.zendera.rili.R;
import com.zendera.rili.ui.AlmanacShichengActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.EventUploadUtils;
import com.zendera.rili.utils.Tools;

import java.util.Calendar;
import java.util.List;

public class ZhejiResultListAdapter extends BaseAdapter {
    private Context mContext;
    public List<String> mList;
    private ViewHolder mViewHolder;
    /**
     * Holds the moment the adapter was created, and the current-day fields are read from it once
     * in the constructor. So "today" and the past/future split do not move forward while the
     * adapter stays alive. mNextCalendar is reused for each row to hold the row's date.
     */
    private Calendar mCurrentCalendar = Calendar.getInstance();
    private Calendar mNextCalendar = Calendar.getInstance();
    private int currentDay, currentMonth, currentYear;
    private int day_Position;
    private boolean isLunar;

    public ZhejiResultListAdapter(Context context) {
        mContext = context;
        currentDay = mCurrentCalendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from zero, so 1 is added to match the 1-based months in the list
        // strings. getView later subtracts 1 again before setting mNextCalendar.
        currentMonth = mCurrentCalendar.get(Calendar.MONTH) + 1;
        currentYear = mCurrentCalendar.get(Calendar.YEAR);
    }

    public void setIsLunar(boolean isLunar){
        this.isLunar = isLunar;
    }

    /**
     * Scans in list order and stops at the first entry whose date is on or after the reference
     * date. With year_Position 0 the reference is today. In lunar mode it is the first day of the
     * lunar month containing the given solar date. Otherwise it is day 1 of month_Position in
     * year_Position. If nothing matches, day_Position stays 0. The list must hold "y_m_d" strings
     * whose parts parse as integers.
     */
    public void setData(List<String> list, int year_Position, int month_Position, int day_Position_C,boolean isLunar) {
        mList = list;
        this.day_Position = 0;
        this.isLunar = isLunar;
        for (int i = 0; i < mList.size(); i++) {
            String date = mList.get(i);
            String[] split = date.split("[_]");
            if (year_Position == 0) {
                if (currentYear == Integer.valueOf(split[0]) && currentMonth == Integer.valueOf(split[1]) && Integer.valueOf(split[2]) >= currentDay) {
                    day_Position = i;
                    break;
                } else if (((currentYear == Integer.valueOf(split[0])) && (currentMonth < Integer.valueOf(split[1]))) || (currentYear < Integer.valueOf(split[0]))) {
                    day_Position = i;
                    break;
                }
            } else {
                if (isLunar){
                    // 定位到所选农历月的初一
                    Solar solar = new Solar();
                    solar.solarYear = year_Position;
                    solar.solarMonth = month_Position;
                    solar.solarDay = day_Position_C;

                    Lunar lunar = LunarSolarConverter.SolarToLunar(solar);
                    // Setting the lunar day to 1 and converting back gives the solar date on which
                    // that lunar month starts. The loop compares the entries against that date.
                    lunar.lunarDay = 1;
                    Solar solar1 = LunarSolarConverter.LunarToSolar(lunar);
                    if (Integer.valueOf(split[0]) == solar1.solarYear && Integer.valueOf(split[1]) == solar1.solarMonth && Integer.valueOf(split[2]) >= solar1.solarDay) {
                        day_Position = i;
                        break;
                    }else if (((Integer.valueOf(split[0]) == solar1.solarYear) && (Integer.valueOf(split[1]) >  solar1.solarMonth)) || (Integer.valueOf(split[0]) > solar1.solarYear)) {
                        day_Position = i;
                        break;
                    }

                }else {
                    // With day always at least 1, this matches any entry in the chosen month. The
                    // next branch then catches the first entry in a later month or year.
                    if ((year_Position == Integer.valueOf(split[0])) && (month_Position == Integer.valueOf(split[1])) && Integer.valueOf(split[2]) >= 1) {
                        day_Position = i;
                        break;
                    } else if (((year_Position == Integer.valueOf(split[0])) && (month_Position <  Integer.valueOf(split[1]))) || (year_Position < Integer.valueOf(split[0]))) {
                        day_Position = i;
                        break;
                    }
                }

            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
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
        View view;
        // The holder is created only when a new row is inflated, and it is stored as the view's
        // tag. A recycled view gets its cached child views back from that tag, which avoids new
        // lookups.
        if (null == convertView) {
            mViewHolder = new ViewHolder();
            // The row is inflated with no parent, so the layout parameters on its root are not
            // applied against the list.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_luckyday_inquiry_result, null, false);
            mViewHolder.mTv_title = (TextView) view.findViewById(R.id.lucky_inquiry_title);
            mViewHolder.mTv_G = (TextView) view.findViewById(R.id.lucky_inquiry_date1);
            mViewHolder.mTv_F = (TextView) view.findViewById(R.id.lucky_inquiry_date2);
            mViewHolder.mTv_W = (TextView) view.findViewById(R.id.lucky_inquiry_date3);
            mViewHolder.mTv_After_day = (TextView) view.findViewById(R.id.lucky_inquiry_days_away);
            mViewHolder.mLl_lucky_inquiry_title_container = (LinearLayout) view.findViewById(R.id.lucky_inquiry_title_container);
            mViewHolder.mIv_lucky_inquiry_entry = (ImageView) view.findViewById(R.id.lucky_inquiry_entry);
            view.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        String date = mList.get(position);
        String[] split = date.split("[_]");
        int year = Integer.valueOf(split[0]);
        int month = Integer.valueOf(split[1]);
        int day = Integer.valueOf(split[2]);
        boolean isPast = false;

        String dateWeek = DataUtils.getDayOfWeek(year, month, day);

         // Packing each date as year*10000 + month*100 + day lets one integer comparison order
         // them. For example, 2024-03-05 becomes 20240305, which is less than 20240310, so that
         // row counts as past.
         if (year * 10000 + month * 100 + day < currentYear * 10000 + currentMonth * 100 + currentDay) {
            isPast = true;
        }

        // A weekday string with the Chinese markers for Saturday or Sunday gets red text for the
        // first date. Past rows use the translucent colour variants and show the entry icon at
        // half alpha.
        if (dateWeek.contains("六") || dateWeek.contains("日")) {
            if (isPast) {
                mViewHolder.mTv_G.setTextColor(mContext.getResources().getColor(R.color.color_88e54545));
                mViewHolder.mTv_W.setTextColor(mContext.getResources().getColor(R.color.color_88333333));
                mViewHolder.mTv_F.setTextColor(mContext.getResources().getColor(R.color.color_88333333));
                mViewHolder.mIv_lucky_inquiry_entry.setAlpha(0.5f);
            } else {
                mViewHolder.mTv_G.setTextColor(mContext.getResources().getColor(R.color.color_e54545));
                mViewHolder.mTv_W.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                mViewHolder.mTv_F.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                mViewHolder.mIv_lucky_inquiry_entry.setAlpha(1f);
            }
        } else {
            if (isPast) {
                mViewHolder.mTv_G.setTextColor(mContext.getResources().getColor(R.color.color_88333333));
                mViewHolder.mTv_W.setTextColor(mContext.getResources().getColor(R.color.color_88333333));
                mViewHolder.mTv_F.setTextColor(mContext.getResources().getColor(R.color.color_88333333));
                mViewHolder.mIv_lucky_inquiry_entry.setAlpha(0.5f);
            } else {
                mViewHolder.mTv_G.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                mViewHolder.mTv_W.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                mViewHolder.mTv_F.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                mViewHolder.mIv_lucky_inquiry_entry.setAlpha(1f);
            }
        }

        // Every colour, text and visibility is set on each branch because recycled rows keep
        // whatever the last bind gave them.
        if (isLunar){
            Solar solar = new Solar();
            solar.solarYear = year;
            solar.solarMonth = month;
            solar.solarDay = day;
            Lunar lunar = LunarSolarConverter.SolarToLunar(solar);
            Lunar lunar_before = null;
            Solar solar_before = new Solar();
            // The previous entry is converted to lunar so rows can be grouped by lunar month. The
            // row at position 0 always shows a header.
            if (position != 0) {
                String date_before = mList.get(position - 1);
                String[] split_before = date_before.split("[_]");
                solar_before.solarYear = Integer.valueOf(split_before[0]);
                solar_before.solarMonth = Integer.valueOf(split_before[1]);
                solar_before.solarDay = Integer.valueOf(split_before[2]);
                lunar_before = LunarSolarConverter.SolarToLunar(solar_before);
                CustomLog.e("农历日期提示="+year+"-"+month+"-"+day+"==="+lunar_before.lunarYear + "-" + lunar_before.lunarMonth+",,,"+ lunar.lunarYear + "-" + lunar.lunarMonth+"_"+lunar.lunarDay);

            }
            // The header is hidden when the previous row has the same lunar year and month, unless
            // this row is in a leap month and the previous one is not. For example, a row in leap
            // month 4 after a row in regular month 4 still gets its own header, marked with 闰.
            if (position != 0 && (lunar_before.lunarYear + "-" + lunar_before.lunarMonth).equals(lunar.lunarYear + "-" + lunar.lunarMonth)
                    && (lunar_before.isleap || !lunar.isleap)) {
                mViewHolder.mLl_lucky_inquiry_title_container.setVisibility(View.GONE);
            } else {
                if (lunar != null) {
                    mViewHolder.mTv_title.setText(lunar.lunarYear + "年"+(lunar.isleap?"闰":"")+ LunarSolarConverter.getLunarMonthName(lunar.lunarMonth) + "月");
                }
                mViewHolder.mLl_lucky_inquiry_title_container.setVisibility(View.VISIBLE);
            }
            // In lunar mode the lunar date is the main text (mTv_G) and the Gregorian date is the
            // secondary text (mTv_F). Gregorian mode swaps these two below.
            mViewHolder.mTv_F.setText(month+"月"+day+"日");
            mViewHolder.mTv_G.setText((lunar.isleap?"闰":"")+LunarSolarConverter.getLunarMonthName(lunar.lunarMonth) + "月" + LunarSolarConverter.getLunarDayName((lunar.lunarDay)));
        }else {
            mViewHolder.mTv_G.setText(month+"月"+day+"日");
            // The header is hidden when the previous entry's string contains this row's
            // "year_month" text. That groups consecutive rows of one Gregorian month under a
            // single header.
            if (position != 0 && mList.get(position - 1).contains(year + "_" + month)) {
                mViewHolder.mLl_lucky_inquiry_title_container.setVisibility(View.GONE);
            } else {
                mViewHolder.mTv_title.setText(year+"年"+month+"月");
                mViewHolder.mLl_lucky_inquiry_title_container.setVisibility(View.VISIBLE);
            }

            Solar solar = new Solar();
            solar.solarYear = year;
            solar.solarMonth = month;
            solar.solarDay = day;

            Lunar lunar = LunarSolarConverter.SolarToLunar(solar);
           if (lunar != null){
               mViewHolder.mTv_F.setText((lunar.isleap?"闰":"")+LunarSolarConverter.getLunarMonthName(lunar.lunarMonth) + "月" + LunarSolarConverter.getLunarDayName((lunar.lunarDay)));

           }
        }
        mViewHolder.mTv_W.setText(dateWeek);

        // Calendar months count from zero, so month - 1 converts back from the 1-based list value
        // before the date is measured against today.
        mNextCalendar.set(year, month - 1, day);

        if (!isPast) {
            // 距今天数
            int daysAway = HuangLiUtils.differentDays(mCurrentCalendar, mNextCalendar);
            if (daysAway == 0) {
                mViewHolder.mTv_After_day.setText("今天");
            } else if (daysAway == 1) {
                mViewHolder.mTv_After_day.setText("明天");
            } else if(daysAway < 365){
                mViewHolder.mTv_After_day.setText(daysAway + "天后");
            }else {
                mViewHolder.mTv_After_day.setText("");
            }
        } else {
            mViewHolder.mTv_After_day.setText("");
        }
        // A new listener is attached on every bind. It uses this row's own year, month and day, so
        // a recycled view always opens the date it currently shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeated taps are ignored before any event upload or navigation.
                if (Tools.fittleQuickClick()) return;
                //统计事件上传
                EventUploadUtils.uploadOpenAlmanac(mContext, "zeji");
                EventUploadUtils.uploadViewAlmanac(mContext);
                AlmanacShichengActivity.startActivity(mContext, year, month, day);
            }
        });
        return view;
    }

    /**
     * Returns the index found by the latest setData call. It is 0 before any call or when no entry
     * reached the reference date.
     */
    public int getDay_Position() {
        return day_Position;
    }

    /**
     * Caches the row's child views so each bind can update them without calling findViewById
     * again.
     */
    class ViewHolder {
        private TextView mTv_title, mTv_G, mTv_F, mTv_W, mTv_After_day;
        private LinearLayout mLl_lucky_inquiry_title_container;
        private ImageView mIv_lucky_inquiry_entry;
    }
}
