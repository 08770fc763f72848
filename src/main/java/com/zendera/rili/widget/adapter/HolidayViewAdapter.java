/*
 * Lists holiday entries as rows that show the weekday, the month and day, the title and how many
 * days away the holiday is, and opens a web page for the tapped holiday. The list passed to the
 * constructor is used directly, and addData refills that same list object in place. Each bind
 * computes the day count from the entry's date and the current time through
 * CalendarUtils.solarDiff.
 */
package com.zendera.rili.widget.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.CalendarUtils;
import cn.aigestudio.datepicker.utils.DataUtils;

import com.zendera.rili.R;
import com.zendera.rili.entity.HotHolidayEntity;
import com.zendera.rili.ui.WebViewActivity;
import com.zendera.rili.utils.Tools;

import java.util.Calendar;
import java.util.List;

public class HolidayViewAdapter extends RecyclerView.Adapter<HolidayViewAdapter.RemindViewHolder> {

    private List<HotHolidayEntity> mList;
    private Context context;

    public HolidayViewAdapter(Context context, List<HotHolidayEntity> list) {
        this.context = context;
        this.mList = list;
    }

    /**
     * Copies into the existing list when there is one, so the list given to the constructor
     * changes too. It does not notify the adapter, so a caller has to refresh the view to see the
     * new rows.
     */
    public void addData(List<HotHolidayEntity> list) {
        if (mList != null) {
            mList.clear();
            mList.addAll(list);
        } else {
            mList = list;
        }
    }

    @Override
    public RemindViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, attachToRoot has no effect and the inflated view comes back
        // unattached; layout params from the item's root element are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_holiday_layout, null,true);
        return new RemindViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RemindViewHolder holder, int position) {
        final HotHolidayEntity hotHolidayEntity = mList.get(position);
        if (null != hotHolidayEntity) {
            String month = Tools.getTimeTwoLength(hotHolidayEntity.month);
            String day = Tools.getTimeTwoLength(hotHolidayEntity.day);

            // The weekday text comes from the entity's own year, month and day rather than from a
            // Calendar.
            String week = DataUtils.getDayOfWeekZhou(hotHolidayEntity.year, hotHolidayEntity.month, hotHolidayEntity.day);

            holder.mTv_day.setText(week);
            holder.mTv_time.setText(month + "月" + day + "日");
            holder.mTv_title.setText(hotHolidayEntity.title);


            Calendar startCalendar = Calendar.getInstance();
            // Calendar months start at 0, so month 3 from the entity becomes index 2, which is
            // March.
            startCalendar.set(hotHolidayEntity.year, hotHolidayEntity.month - 1, hotHolidayEntity.day);
            long timeDiff = CalendarUtils.solarDiff(startCalendar, Calendar.getInstance(), 5);
            // A difference of 0 shows 今天; any other value is formatted into the 天后 text, e.g. 5
            // gives 5天后.
            if(timeDiff == 0){
                holder.mTv_num_day.setText("今天");
            }else
                holder.mTv_num_day.setText(String.format("%d天后",timeDiff));

            // The click opens WebViewActivity with the fixed key holiday and the tapped row's
            // title.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewActivity.startActivity(context, "holiday", hotHolidayEntity.title);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    public class RemindViewHolder extends RecyclerView.ViewHolder {
        private TextView mTv_time;
        private TextView mTv_day;
        private TextView mTv_title;
        private TextView mTv_num_day;

        public RemindViewHolder(View itemView) {
            super(itemView);
            mTv_day = itemView.findViewById(R.id.item_holiday_day);
            mTv_time = itemView.findViewById(R.id.item_remind_hour);
            mTv_title = itemView.findViewById(R.id.item_holiday_title);
            mTv_num_day = itemView.findViewById(R.id.item_holiday_num_day);
        }
    }

}
