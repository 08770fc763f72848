/*
 * Shows a list of air-quality monitor entries in a RecyclerView, one inflated item_aqi_monitor row
 * per entry. The holder looks up its three text views and its divider once per row. Binding then
 * writes the station name, AQI and PM2.5 strings, picks the AQI background through
 * Tools.checkAirColor, and hides the divider only on the last row.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;
import com.zendera.rili.entity.WeatherAqiMonitorEntity;
import com.zendera.rili.utils.Tools;

import java.util.List;

public class WeatherAqtorAdapter extends RecyclerView.Adapter<WeatherAqtorAdapter.WeatherAqiRankHolder> {

    private Context mContext;
    private List<WeatherAqiMonitorEntity> mList;
    private View.OnClickListener mOnItemListener;

    public WeatherAqtorAdapter(Context mContext, List<WeatherAqiMonitorEntity> mList, View.OnClickListener l) {
        this.mContext = mContext;
        this.mList = mList;
        mOnItemListener = l;
    }

    @Override
    public WeatherAqiRankHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_aqi_monitor, parent, false);
        return new WeatherAqiRankHolder(v);
    }

    @Override
    public void onBindViewHolder(WeatherAqiRankHolder holder, int position) {
        // A null list is tolerated here and in getItemCount, which then reports zero rows, so
        // binding is not reached.
        if (mList != null) {
            WeatherAqiMonitorEntity info = mList.get(position);
            if (info != null) {
                holder.mTv_rank_location.setText(info.air_sta);
                holder.mTv_rank_aqi.setText(info.aqi);
                holder.mTv_rank_pm25_value.setText(info.pm25);
                // The drawable id comes from Tools.checkAirColor applied to the AQI string, and it
                // is resolved through the application's resources rather than mContext.
                holder.mTv_rank_aqi.setBackgroundDrawable(ZendeRaApplication.getInstance().getResources().getDrawable(Tools.checkAirColor(info.aqi)));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                // Visibility is set in both branches because holders are recycled: a row that was
                // last before more data arrived must show its divider again.
                if (position == mList.size() - 1) {
                    // 视图隐藏
                    holder.mLine.setVisibility(View.GONE);
                } else {
                    holder.mLine.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public class WeatherAqiRankHolder extends RecyclerView.ViewHolder {

        TextView mTv_rank_location;
        TextView mTv_rank_aqi;
        TextView mTv_rank_pm25_value;
        View mLine;

        public WeatherAqiRankHolder(View itemView) {
            super(itemView);
            mTv_rank_location = (TextView) itemView.findViewById(R.id.tv_rank_location);
            mTv_rank_aqi = (TextView) itemView.findViewById(R.id.tv_aqi_status);
            mTv_rank_pm25_value = (TextView) itemView.findViewById(R.id.tv_pm25_value);
            mLine = itemView.findViewById(R.id.line);
        }
    }
}
