/*
 * Supplies an AdapterView with reminder rows, each showing the start time, the name, a type tag
 * and an alarm switch. Rows are grouped by day: a date header with a relative day label is shown
 * on a row only when it is the first row or its start date differs from the previous row's. The
 * relative labels compare against the date captured when the adapter was built. Toggling the
 * switch updates and saves the RemindEntity, then schedules or cancels one JxAlarmManager alarm
 * per underscore-separated type when the start time has not yet passed.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.CalendarUtils;
import cn.aigestudio.datepicker.utils.DataUtils;

import com.zendera.rili.Manager.JxAlarmManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.RemindEntity;
import com.zendera.rili.widget.SwitchButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;

public class RemindAdapter extends BaseAdapter {

    private Context mContext;
    private List<RemindEntity> mList = new ArrayList<>();

    /**
     * Captured once in the constructor, so day labels stay relative to the date the adapter was
     * created even if the list outlives midnight.
     */
    private Calendar mCurrentDateTime;
    private int currentYear;
    private int currentMonth;
    private int currentDay;
    /**
     * When true the alarm switches show unchecked and ignore toggles.
     */
    private boolean isHistory;

    public RemindAdapter(Context c, List<RemindEntity> list, boolean isHistory) {
        this.mContext = c;
        // The list reference is stored as given, so later changes the caller makes to it appear
        // after the next notifyDataSetChanged.
        this.mList = list;
        this.isHistory = isHistory;
        mCurrentDateTime = Calendar.getInstance();

        currentYear = mCurrentDateTime.get(Calendar.YEAR);
        // Calendar months are zero-based, so one is added to get 1 to 12, matching the month read
        // from each entity.
        currentMonth = mCurrentDateTime.get(Calendar.MONTH) + 1;
        currentDay = mCurrentDateTime.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Replaces the list and redraws every visible row.
     */
    public void setData(List<RemindEntity> list) {
        this.mList = list;
        notifyDataSetChanged();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Child views are looked up once per inflated row and reused through the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_all_reminds_list, null, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final RemindEntity entity = mList.get(position);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(entity.getStartTime());
        final int year = c.get(Calendar.YEAR);
        final int month = c.get(Calendar.MONTH) + 1;
        final int day = c.get(Calendar.DAY_OF_MONTH);
        final int hour = c.get(Calendar.HOUR_OF_DAY);
        final int minute = c.get(Calendar.MINUTE);


        // The first row always shows the date header, since it has no previous row to share a day
        // with.
        if (position == 0) {
            // A positive difference is treated as days ahead: 0 shows today's label, 1 tomorrow's,
            // 5 gives 5天后 and -3 gives 3天前.
            int diffDay = (int) CalendarUtils.solarDiff(c, mCurrentDateTime, Calendar.DATE);
            if (diffDay == 0) {
                holder.mTv_after_day.setText("今天");
            } else if (diffDay == 1) {
                holder.mTv_after_day.setText("明天");
            } else if (diffDay > 0) {
                holder.mTv_after_day.setText(diffDay + "天后");
            } else {
                diffDay = Math.abs(diffDay);
                holder.mTv_after_day.setText(diffDay + "天前");
            }

            StringBuilder sb = new StringBuilder("");
            // The year is left out for dates in the current year, e.g. month 3 day 8 of the
            // current year gives 3月8日 followed by the weekday text from DataUtils.
            if (year == currentYear) {
                sb.append(month).append("月").append(day).append("日")
                        .append(" ").append(DataUtils.getDayOfWeekZhou(year, month, day));
            } else {
                sb.append(year).append("年").append(month).append("月").append(day).append("日")
                        .append(" ").append(DataUtils.getDayOfWeekZhou(year, month, day));
            }
            holder.mTv_day_week.setText(sb.toString());
            holder.time_view.setVisibility(View.VISIBLE);//显示时间view
        } else {
            int lastPosition = position - 1;

            if (lastPosition < 0 || lastPosition >= mList.size()) {
                holder.time_view.setVisibility(View.GONE);
            } else {
                RemindEntity entity_l = mList.get(lastPosition);
                Calendar c_l = Calendar.getInstance();
                c_l.setTimeInMillis(entity_l.getStartTime());
                final int year_l = c_l.get(Calendar.YEAR);
                final int month_l = c_l.get(Calendar.MONTH) + 1;
                final int day_l = c_l.get(Calendar.DAY_OF_MONTH);

                // Rows on the same calendar day as the row above hide the header, so a run of
                // adjacent same-day rows shows one header on its first row; the time of day is
                // ignored here.
                if (year == year_l && month == month_l && day == day_l) {
                    holder.time_view.setVisibility(View.GONE);
                } else {
                    holder.time_view.setVisibility(View.VISIBLE);//显示时间view

                    int diffDay = (int) CalendarUtils.solarDiff(c, mCurrentDateTime, Calendar.DATE);
                    if (diffDay == 0) {
                        holder.mTv_after_day.setText("今天");
                    } else if (diffDay == 1) {
                        holder.mTv_after_day.setText("明天");
                    } else if (diffDay > 0) {
                        holder.mTv_after_day.setText(diffDay + "天后");
                    } else {
                        diffDay = Math.abs(diffDay);
                        holder.mTv_after_day.setText(diffDay + "天前");
                    }

                    StringBuilder sb = new StringBuilder("");
                    if (year == currentYear) {
                        sb.append(month).append("月").append(day).append("日")
                                .append(" ").append(DataUtils.getDayOfWeekZhou(year, month, day));
                    } else {
                        sb.append(year).append("年").append(month).append("月").append(day).append("日")
                                .append(" ").append(DataUtils.getDayOfWeekZhou(year, month, day));
                    }
                    holder.mTv_day_week.setText(sb.toString());
                }
            }
        }


        // Pads hour and minute to two digits, e.g. hour 9 and minute 5 become 09:05.
        StringBuilder sb = new StringBuilder("");
        if (hour >= 10) {
            sb.append(hour).append(":");
        } else {
            sb.append("0").append(hour).append(":");
        }

        if (minute >= 10) {
            sb.append(minute);
        } else {
            sb.append("0").append(minute);
        }

        holder.mTv_time.setText(sb.toString());

        // Flags 1, 2 and 3 map to the schedule, birthday and anniversary tags; any other flag
        // leaves the text from the row's previous binding.
        if (entity.getFlag() == 1) {
            holder.mTv_tip.setText("日程");
        } else if (entity.getFlag() == 2) {
            holder.mTv_tip.setText("生日");
        } else if (entity.getFlag() == 3) {
            holder.mTv_tip.setText("纪念日");
        }

        holder.mTv_name.setText(entity.getName());

        // The listener is removed before setChecked so that restoring the state of a recycled row
        // cannot fire the listener left by the row's previous entity and change that entity's
        // alarm.
        holder.mSb_alarm.setOnCheckedChangeListener(null);
        //是否有闹钟
        if (entity.isHasAlarm()) {
            // History rows always show unchecked, even when the entity has an alarm.
            if (!isHistory) {
                holder.mSb_alarm.setChecked(true);
            } else {
                holder.mSb_alarm.setChecked(false);
            }
        } else {
            holder.mSb_alarm.setChecked(false);
        }

        // System reminders get no visible switch and no listener.
        if (entity == null || entity.isSysRemind) {
            holder.mSb_alarm.setVisibility(View.GONE);//隐藏掉开关
        } else {
            // The tag records which entity the switch was last bound to; the listener compares its
            // alarm id with the captured entity's and ignores the change when they differ.
            holder.mSb_alarm.setTag(entity);
            holder.mSb_alarm.setVisibility(View.VISIBLE);//显示开关
            holder.mSb_alarm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (((RemindEntity)holder.mSb_alarm.getTag()).getAlarmId() != entity.getAlarmId()) {
                        return;
                    }
                    if (isHistory) {
                        return;
                    }
                    if (entity.isSysRemind) {
                        return;
                    }
                    // The flag is set and save() is called before the time check, so toggling a
                    // reminder whose start has passed still records the new state but schedules or
                    // cancels nothing.
                    entity.setHasAlarm(isChecked);
                    entity.save();
                    if (entity.getStartTime() >= DateTime.now().getMillis()) {
                        if (isChecked) {
                            //添加闹钟
                            String[] alarmTypes = entity.getType().split("[_]");
                            // One alarm per underscore-separated type: a type of 1_2 starts two
                            // alarms, with 1 and 2 as the third argument; Integer.parseInt throws
                            // NumberFormatException for a part that is not a number, such as an
                            // empty one.
                            for (int i = 0; i < alarmTypes.length; i++) {
                                JxAlarmManager.getInstance().
                                        startAdvanceAlarm(entity.getName(), entity.getAlarmId() + "",
                                                Integer.parseInt(alarmTypes[i]), entity.getStartTime());
                            }
                        } else {
                            //取消闹钟
                            String[] alarmTypes = entity.getType().split("[_]");
                            // Uses the same split of the type as scheduling, making one cancel
                            // call per part.
                            for (int i = 0; i < alarmTypes.length; i++) {
                                JxAlarmManager.getInstance().cancleAlarm(entity.getAlarmId(),
                                        Integer.parseInt(alarmTypes[i]), entity.getName());
                            }
                        }
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * Holds the child views of one inflated row; stored as the row's tag.
     */
    private class ViewHolder { //提醒列表项ViewHolder
        private View time_view;
        private TextView mTv_tip;
        private TextView mTv_time;
        private TextView mTv_name;
        private TextView mTv_day_week;
        private TextView mTv_after_day;
        private SwitchButton mSb_alarm;


        public ViewHolder(View view) {
            time_view = view.findViewById(R.id.time_view);
            mTv_tip = (TextView) view.findViewById(R.id.event_item_normal_tag_view);
            mTv_day_week = (TextView) view.findViewById(R.id.event_item_interval_time_view);
            mTv_after_day = (TextView) view.findViewById(R.id.event_item_interval_leftday_view);
            mTv_name = (TextView) view.findViewById(R.id.event_item_normal_title_view);
            mTv_time = (TextView) view.findViewById(R.id.event_item_normal_time_view);
            mSb_alarm = (SwitchButton) view.findViewById(R.id.event_item_normal_switch_view);

        }

    }
}
