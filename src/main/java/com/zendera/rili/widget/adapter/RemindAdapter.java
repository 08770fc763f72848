/*
 * A RecyclerView adapter for the reminders of the calendar day currently on screen. Each row shows
 * the reminder name and a time label, built from the stored display date plus the hour and minute
 * of the reminder's start time. The caller sets the display date with setTime and supplies the
 * reminders with setData. A tap opens EventDetailActivity for the reminder and records two
 * analytics events.
 */
package com.zendera.rili.widget.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.datarecord.Uploader;
import com.zendera.rili.entity.RemindEntity;
import com.zendera.rili.entity.RemindTempEntity;
import com.zendera.rili.ui.EventDetailActivity;
import com.zendera.rili.utils.DateTimeUtils;
import com.zendera.rili.utils.EventUploadUtils;
import com.zendera.rili.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.litepal.LitePal;

public class RemindAdapter extends RecyclerView.Adapter<RemindAdapter.WorldCupViewHolder> {

    private List<RemindEntity> mList;

    private Context mContext;
    //当前显示日历的年月日
    private int mYear, mMonth, mDay;

    public RemindAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Only stores the date and sends no refresh, so the date should be set before setData, which
     * triggers the redraw.
     */
    public void setTime(int year, int month, int day) {
        this.mYear = year;
        this.mMonth = month;
        this.mDay = day;
    }

    /**
     * A null list is replaced by an empty one, so onBindViewHolder never reads from a null list.
     */
    public void setData(List<RemindEntity> timetableEntities) {
        if (timetableEntities != null) {
            this.mList = timetableEntities;
            notifyDataSetChanged();
        } else {
            this.mList = new ArrayList<>();
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public WorldCupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_remind_info, parent, false);
        return new WorldCupViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull WorldCupViewHolder holder, int position) {
        final RemindEntity remindEntity = mList.get(position);
        // The separator is made invisible, not gone, on the last row, so that row keeps the same
        // height as the others.
        if (position == mList.size() - 1) {
            holder.item_remind_seperator_vv.setVisibility(View.INVISIBLE);
        } else {
            holder.item_remind_seperator_vv.setVisibility(View.VISIBLE);
        }
        if (remindEntity != null) {
            holder.mTv_worldcup.setText(remindEntity.getName());
            // Only the hour and minute come from the reminder; the date part of the label always
            // comes from mYear, mMonth and mDay.
            DateTime startTime = DateTimeUtils.createDateTime(remindEntity.getStartTime());
            int hour = startTime.getHourOfDay();
            int minute = startTime.getMinuteOfHour();
            StringBuilder stringBuilder = new StringBuilder("");
            int yearNow = DateTime.now().getYear();
            // The year is prefixed only when the displayed year differs from the current one;
            // otherwise the label starts with the month.
            if (yearNow != mYear) {
                stringBuilder.append(mYear).append("年");
            }
            stringBuilder.append(Tools.getTimeTwoLength(mMonth)).append("月")
                    .append(Tools.getTimeTwoLength(mDay)).append("日 ")
                    .append(Tools.getTimeTwoLength(hour)).append(":")
                    .append(Tools.getTimeTwoLength(minute));
            holder.mTv_world_time.setText(stringBuilder.toString());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A system reminder is opened straight from the list entity, stamped with the
                    // display date. Any other reminder is reloaded from LitePal by its alarm id.
                    // The detail screen then gets an entity converted from the list item, but with
                    // its event time taken from the stored record. If the stored record is
                    // missing, no screen opens.
                    if (remindEntity != null && remindEntity.isSysRemind) {
                        remindEntity.mYear = mYear;
                        remindEntity.mMonth = mMonth;
                        remindEntity.mDay = mDay;
                        EventDetailActivity.startActivityToActivity(mContext, remindEntity.convertRemindTempEntity());
                    } else {
                        RemindEntity remindEntity1 = LitePal.find(RemindEntity.class, remindEntity.getAlarmId());
                        if (remindEntity1 != null) {
                            remindEntity1.mYear = mYear;
                            remindEntity1.mMonth = mMonth;
                            remindEntity1.mDay = mDay;
                            RemindTempEntity tempEntity = remindEntity.convertRemindTempEntity();
                            tempEntity.event_time = remindEntity1.getStartTime();
                            EventDetailActivity.startActivityToActivity(mContext, tempEntity);
                        }
                    }
                    // Both analytics events fire on every tap, even when the stored record was not
                    // found and no screen opened.
                    EventUploadUtils.uploadAction(mContext,"event_home_remind_detail_click");
                    Uploader.onEvent("jsrl_home_clickreminddetail");
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    /**
     * Holds the title, time label and separator views of one reminder row.
     */
    public class WorldCupViewHolder extends RecyclerView.ViewHolder {
        private TextView mTv_worldcup;
        private TextView mTv_world_time;
        private View item_remind_seperator_vv;

        public WorldCupViewHolder(@NonNull View itemView) {
            super(itemView);
            mTv_worldcup = itemView.findViewById(R.id.event_title_view);
            mTv_world_time = itemView.findViewById(R.id.event_left_days_view);
            item_remind_seperator_vv = itemView.findViewById(R.id.item_remind_seperator_vv);
        }
    }

}
