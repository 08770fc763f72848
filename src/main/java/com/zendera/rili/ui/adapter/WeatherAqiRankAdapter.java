/*
 * Shows an air-quality ranking of places, each row with a rank number, region, place name, quality
 * level and AQI value. The rows appear in list order or reversed. isTop picks the direction, and
 * setSelectPosition stores a cid whose row is tinted. Neither change redraws rows by itself, so
 * the caller must notify the adapter afterwards.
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
import com.zendera.rili.entity.WeatherAqiRankEntity;
import com.zendera.rili.utils.Tools;

import java.util.List;

public class WeatherAqiRankAdapter extends RecyclerView.Adapter<WeatherAqiRankAdapter.WeatherAqiRankHolder> {

	private Context mContext;
	private List<WeatherAqiRankEntity.Rank> mList;
	private View.OnClickListener mOnItemListener;
	/**
	 * true shows the list as given; false reverses it through the index mapping in
	 * onBindViewHolder.
	 */
	public boolean isTop = true;

	public WeatherAqiRankAdapter(Context context, List<WeatherAqiRankEntity.Rank> list, View.OnClickListener listener) {
		mContext = context;
		mList = list;
		mOnItemListener = listener;
	}

	/**
	 * cid of the row to tint, compared with equals; null tints no row.
	 */
	private String mSelectCid;

	public void setSelectPosition(String cid) {
		mSelectCid = cid;
	}

	@Override
	public WeatherAqiRankHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_aqi_rank, parent, false);
		return new WeatherAqiRankHolder(view);
	}

	@Override
	public void onBindViewHolder(WeatherAqiRankHolder holder, int p) {
		if (mList != null) {
			int position = p;
			// The display index p is mapped onto the list from the end: with 10 entries, p 0 reads
			// index 9 and p 9 reads index 0.
			if (!isTop) {
				position = mList.size() - position - 1;
			}
			WeatherAqiRankEntity.Rank aqiEntity = mList.get(position);
			if (aqiEntity != null) {
				// Both branches set a background, so reused rows drop a previous tint.
				if (mSelectCid != null && mSelectCid.equals(aqiEntity.cid)) {
					holder.itemView.setBackgroundColor(ZendeRaApplication.getInstance().getResources().getColor(R.color.black_trans10));
				} else {
					holder.itemView.setBackgroundDrawable(ZendeRaApplication.getInstance().getResources().getDrawable(R.drawable.weather_chart_item_click));
				}

				// The rank comes from the list index, not the display index, so in reversed order
				// with 10 entries the first row shows 10.
				holder.mTv_rank_num.setText((position + 1) + "");
				holder.mTv_rank_shi.setText(aqiEntity.admin_area);
				holder.mTv_rank_city.setText(aqiEntity.location);
				holder.mTv_rank_aqi.setText(aqiEntity.qlty);//空气质量等级
				holder.mTv_rank_aqi_value.setText(aqiEntity.aqi);//空气质量
				// The badge color is chosen from the AQI value, while the badge text is the
				// quality level.
				holder.mTv_rank_aqi.setBackgroundDrawable(ZendeRaApplication.getInstance().getResources().getDrawable(Tools.checkAirColor(aqiEntity.aqi)));

				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
			}
		}
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	public class WeatherAqiRankHolder extends RecyclerView.ViewHolder {

		TextView mTv_rank_num;
		TextView mTv_rank_shi;
		TextView mTv_rank_city;
		TextView mTv_rank_aqi;
		TextView mTv_rank_aqi_value;


		public WeatherAqiRankHolder(View itemView) {
			super(itemView);
			mTv_rank_aqi = itemView.findViewById(R.id.tv_aqi_status);
			mTv_rank_num = itemView.findViewById(R.id.tv_rank_num);
			mTv_rank_city = itemView.findViewById(R.id.tv_area_name);
			mTv_rank_shi = itemView.findViewById(R.id.tv_province_name);
			mTv_rank_aqi_value = itemView.findViewById(R.id.tv_aqi_value);
		}
	}
}
