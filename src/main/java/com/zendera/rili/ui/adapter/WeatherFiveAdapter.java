/*
 * Shows a row of five daily forecast cells, each one fifth of the screen width after a 10dp
 * margin, with the weekday name, a weather icon and a min/max temperature line. The caller
 * supplies the forecast list with setData and picks the highlighted cell with setSelectPosition;
 * only setSelectPosition redraws. Tapping a bound cell does not select it here. Instead it posts a
 * SwitchTabEvent carrying the configured weather tab index on the default EventBus and records two
 * analytics events.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.R;
import com.zendera.rili.datarecord.Uploader;
import com.zendera.rili.entity.FortuneWeatherEntity;
import com.zendera.rili.event.SwitchTabEvent;
import com.zendera.rili.utils.EventUploadUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.weather.Constant;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description <五日天气adapter>
 */
public class WeatherFiveAdapter extends RecyclerView.Adapter<WeatherFiveAdapter.TimeViewHolder> {

    private Context mContext;
    private List<FortuneWeatherEntity.Fortune> mList;
    private View.OnClickListener mOnClickListener;
    /**
     * Index of the highlighted cell. It starts at the first cell and changes only through
     * setSelectPosition.
     */
    private int selectPositon = 0;
    private String mCity;

    public WeatherFiveAdapter(Context context, View.OnClickListener onClickListener) {
        this.mContext = context;
        this.mOnClickListener = onClickListener;
    }

    public void setCity(String city) {
        this.mCity = city;
    }

    /**
     * Keeps the caller's list reference and does not notify the RecyclerView, so call
     * setSelectPosition or a notify method afterwards for new rows to appear.
     */
    public void setData(List<FortuneWeatherEntity.Fortune> list) {
        this.mList = list;
    }

    public void setSelectPosition(int positon) {
        this.selectPositon = positon;
        notifyDataSetChanged();
    }

    @Override
    public TimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_weather_five, parent, false);
        // Takes 10dp off the screen width before splitting it five ways. On a 1080px screen where
        // 10dp is 30px, each cell is (1080 - 30) / 5 = 210px wide.
        view.getLayoutParams().width = (Tools.getScreenWidth(ZendeRaApplication.getInstance()) - Tools.dp2px(ZendeRaApplication.getInstance(),10.0F)) / 5;
        return new TimeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TimeViewHolder holder, final int position) {

        // Binding stops at the first exception. A date that is not three dash-separated integers
        // leaves this row with no week name, icon, temperatures or click listener.
        try {
            FortuneWeatherEntity.Fortune mFortune = mList.get(position);
            if (position == selectPositon){
                // fully transparent white
                holder.itemView.setBackgroundColor(0x00FFFFFF);
            }else {
                // Every cell except the selected one gets the white_trans10 tint, so the selected
                // cell stands out as the one without it.
                holder.itemView.setBackgroundColor(ZendeRaApplication.getInstance().getResources().getColor(R.color.white_trans10));
            }
            if (mFortune != null) {
                String mDate = mFortune.date;
                if (mDate != null && !"".equals(mDate)) {
                    // The date must have three dash-separated parts. The parsed numbers are never
                    // shown, so these parses only decide, by throwing, whether the rest of the row
                    // is bound.
                    String[] dates = mDate.split("[\\-]");
                    Integer yearStr = Integer.parseInt(dates[0]);
                    Integer monthStr = Integer.parseInt(dates[1]);
                    Integer dayStr = Integer.parseInt(dates[2]);

                    holder.mTv_time_day.setText(mFortune.cn_week_name);
                    if(mFortune.cond_code_d != null) {
                        holder.mIv_cloud_image.setImageResource(Constant.getNotifyWeatherIconRes(mFortune.cond_code_d));
                    }
                }
                String tmp_min = mFortune.tmp_min;
                String tmp_max = mFortune.tmp_max;
                // With tmp_min "3" and tmp_max "12", this shows "3°/12°".
                holder.mTv_time.setText(tmp_min + "°" + "/" + tmp_max+"°");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When Tools.fittleQuickClick returns true the tap is skipped, so nothing
                        // is posted or recorded.
                        if (!Tools.fittleQuickClick()) {
                            SwitchTabEvent event = new SwitchTabEvent();
                            // The event carries the tab index stored in GlobalConfigManager, not
                            // this cell's position, so every cell leads to the same tab.
                            event.positon = GlobalConfigManager.getInstance().getWeatherTabIndex();
                            EventBus.getDefault().post(event);
                            EventUploadUtils.uploadAction(mContext, "event_home_weather_click");
                            Uploader.onEvent("jsrl_home_clickweather");
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Clears whatever a recycled holder still shows from an earlier row, so a row that
            // fails to bind ends up blank and cannot be clicked.
            holder.mTv_time_day.setText("");
            holder.mTv_time.setText("");
            holder.mIv_cloud_image.setImageDrawable(null);
            holder.itemView.setOnClickListener(null);


        }


    }

    @Override
    public int getItemCount() {
        // A list that has not been set yet counts as empty.
        return mList != null ? mList.size() : 0;
    }

    public class TimeViewHolder extends RecyclerView.ViewHolder {

        private TextView mTv_time, mTv_time_day;
        private ImageView mIv_cloud_image;

        public TimeViewHolder(View itemView) {
            super(itemView);
            mTv_time_day = (TextView) itemView.findViewById(R.id.week_text_view);
            mTv_time = (TextView) itemView.findViewById(R.id.date_text_view);
            mIv_cloud_image = (ImageView) itemView.findViewById(R.id.after_days_text_view);
        }
    }
}
