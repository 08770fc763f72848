/*
 * Lists birthday reminders. Each row shows the Gregorian month and day, the lunar date, a star
 * sign, the name, and the distance in days to the date. The rows live in mDatas, which addData
 * appends to, refreshData replaces and removeData shrinks by one row. Binding converts each
 * entity's start time into a Calendar, derives every label from it, stretches the row to the
 * screen width, and opens EventDetailActivity on a click.
 */
package com.zendera.rili.widget.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.CalendarUtils;

import com.zendera.rili.R;
import com.zendera.rili.entity.RemindEntity;
import com.zendera.rili.ui.EventDetailActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BirthdayAdapter extends RecyclerView.Adapter<BirthdayAdapter.MyViewHolder> {

    private Context mContext;

    /**
     * This list is public and changed in place. Any direct edit from outside needs a matching
     * notify call before the RecyclerView next reads it.
     */
    public List<RemindEntity> mDatas = new ArrayList<>();


    public BirthdayAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    /**
     * 添加数据
     */
    public void addData(List<RemindEntity> remindEntity) {
        // A null argument is ignored. An empty list still triggers a full refresh.
        if (remindEntity != null) {
            mDatas.addAll(remindEntity);
            CustomLog.e("设置提醒的数据到列4");
            notifyDataSetChanged();
        }
    }

    /**
     * 替换全部数据并刷新
     */
    public void refreshData(List<RemindEntity> remindEntity) {
        // Clearing before adding makes this a full replacement; a null argument leaves the current
        // rows untouched.
        if (remindEntity != null) {
            mDatas.clear();
            mDatas.addAll(remindEntity);
            notifyDataSetChanged();
        }
    }

    /**
     * 移除数据
     */
    public void removeData(int position) {
        // Positions at or past the end are ignored. Only the removed row is announced, and the
        // rows after it shift up one place.
        if (mDatas.size() > position) {
            mDatas.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The guard skips binding when the position no longer fits the list.
        if (mDatas.size() > position) {
            final RemindEntity entity = mDatas.get(position);
            if (entity != null) {
                Calendar calendar = Calendar.getInstance();
                // The start time is read as milliseconds and interpreted in the device's default
                // time zone.
                calendar.setTimeInMillis(entity.getStartTime());
                int Y = calendar.get(Calendar.YEAR);
                // Calendar.MONTH counts from 0, so adding 1 turns March (2) into 3. The month and
                // day are then joined with a dot.
                int M = calendar.get(Calendar.MONTH) + 1;
                int D = calendar.get(Calendar.DAY_OF_MONTH);
                String day = Tools.getTimeTwoLength(M) + "." + Tools.getTimeTwoLength(D);

                // The lunar label is built from an optional leap-month prefix, the lunar month
                // name followed by 月, and the lunar day name.
                CalendarUtils calendarUtils = CalendarUtils.solar2Lunar(calendar);
                String lunar = "";
                //闰月
                lunar += calendarUtils.isLeapMonth() ? "闰" : "";
                //农历M月
                lunar += calendarUtils.getMonthName(calendarUtils.getMonth()) + "月";
                //农历D日
                lunar += calendarUtils.getDayName(calendarUtils.getDate());
                holder.mTv_day.setText(lunar);
                holder.mTv_time.setText(day);
                holder.mTv_num_star.setVisibility(View.VISIBLE);
                holder.mTv_title.setText(entity.getName());
                holder.mTv_num_star.setText(Tools.getStar(M, D));
                // Gives the distance in days between the birthday's date and now. A result of 0
                // shows the today label, and any other value is formatted into the days-later
                // text.
                long afterYYYYMMDD = CalendarUtils.solarDiff(calendar, Calendar.getInstance(), Calendar.DATE);
                if (afterYYYYMMDD == 0) {
                    holder.mTv_num_day.setText("今天");
                } else {
                    holder.mTv_num_day.setText(String.format("%d天后", afterYYYYMMDD));
                }

                // The same LayoutParams object is changed in place so the content area spans the
                // full screen width before it is laid out.
                ViewGroup.LayoutParams layoutParams = holder.layout_content.getLayoutParams();
                layoutParams.width = Tools.getScreenWidth(mContext);

                // The click captures the entity rather than the position, so it still opens the
                // right reminder after removeData shifts rows.
                holder.layout_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventDetailActivity.startActivity(mContext, entity.convertRemindTempEntity());
                    }
                });
            }
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.item_birthday_home, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }


    /**
     * Holds the row's views, looked up once at inflation time.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mTv_day;//农历日期
        private TextView mTv_time;//公历月.日
        public ViewGroup layout_content;//内容布局
        private TextView mTv_title; //标题
        private TextView mTv_num_day;//距离天数
        private TextView mTv_num_star;//星座

        public MyViewHolder(View view) {
            super(view);
            layout_content = (ViewGroup) view.findViewById(R.id.layout_content);
            mTv_day = (TextView) view.findViewById(R.id.item_remind_time);
            mTv_time = (TextView) view.findViewById(R.id.item_remind_hour);
            mTv_title = (TextView) view.findViewById(R.id.item_remind_title);
            mTv_num_day = (TextView) view.findViewById(R.id.item_remind_num_day);
            mTv_num_star = (TextView) view.findViewById(R.id.item_remind_star);
        }
    }
}
