/*
 * Shows a horizontal strip of forecast days, each a fifth of the screen wide, with a zero-padded
 * MM/dd date, the weekday name and a weather icon. The selection lives in selectPositon.
 * setSelectPosition changes it from outside, and tapping a cell changes it here, redraws all rows,
 * then forwards the tap to the listener given at construction. setData only stores the list, so a
 * redraw must follow it.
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
import com.zendera.rili.R;
import com.zendera.rili.entity.FortuneWeatherEntity;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.weather.Constant;

import java.util.List;

/**
 * @Description <天气日期选择adapter>
 */
public class WeatherTimeAdapter extends RecyclerView.Adapter<WeatherTimeAdapter.TimeViewHolder> {

    private Context mContext;
    private List<FortuneWeatherEntity.Fortune> mList;
    private View.OnClickListener mOnClickListener;
    /**
     * Index of the highlighted cell. It is updated both by setSelectPosition and by taps inside
     * the adapter.
     */
    private int selectPositon = 0;

    public WeatherTimeAdapter(Context context, View.OnClickListener onClickListener) {
        this.mContext = context;
        this.mOnClickListener = onClickListener;
    }

    /**
     * Does not notify the RecyclerView; a following setSelectPosition or notify call makes the new
     * rows appear.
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_weather_date_recycler_view, parent, false);
        // On a 1080px-wide screen each cell is 216px, so exactly five fit across.
        view.getLayoutParams().width = Tools.getScreenWidth(ZendeRaApplication.getInstance()) / 5;
        return new TimeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TimeViewHolder holder, final int position) {
        // This read happens outside the try, so an out-of-range position is not caught here.
        FortuneWeatherEntity.Fortune mFortune = mList.get(position);

        try {
            if (position == selectPositon){
                // fully transparent white
                holder.itemView.setBackgroundColor(0x00FFFFFF);
            }else {
                holder.itemView.setBackgroundColor(ZendeRaApplication.getInstance().getResources().getColor(R.color.white_trans10));
            }
            if (mFortune != null) {
                String mDate = mFortune.date;
                if (mDate != null && !"".equals(mDate)) {
                    String[] dates = mDate.split("[\\-]");
                    Integer yearStr = Integer.parseInt(dates[0]);
                    Integer monthStr = Integer.parseInt(dates[1]);
                    Integer dayStr = Integer.parseInt(dates[2]);

                        // Pads single digits with a zero: a date of 2020-3-7 shows "03/07", while
                        // 2020-11-25 shows "11/25".
                        holder.mTv_time.setText((monthStr >= 10 ? monthStr : "0" + monthStr) + "/" + (dayStr >= 10 ? dayStr : "0" + dayStr));
                        holder.mTv_time_day.setText(mFortune.cn_week_name);
                    if(mFortune.cond_code_d != null) {
                        holder.mIv_cloud_image.setImageResource(Constant.getWeatherIconRes(mFortune.cond_code_d));
                    }
                }
                // Attached to every non-null entry, including one with an empty date, so such a
                // cell stays tappable without showing a date.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnClickListener != null) {
                            // The external listener learns the tapped index from the view's tag,
                            // so the tag must be set before it is called.
                            v.setTag(position);
                            selectPositon = position;
                            // The redraw is requested before the external callback, so the new
                            // highlight is already queued when the listener runs.
                            notifyDataSetChanged();
                            mOnClickListener.onClick(v);
                        }

                    }
                });
            }
        } catch (Exception e) {

        }


    }


    @Override
    public int getItemCount() {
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
