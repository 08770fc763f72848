/*
 * Lists daily air-quality entries as selectable rows, each showing a MM/dd date, a relative-day or
 * weekday label and a colored quality badge. One row at a time is highlighted. selectPosition
 * starts at 0, changes when a row is clicked or setSelectPosition is called, and each change
 * redraws every row. A click records the row index in the view's tag and updates the selection
 * before forwarding the same view to the listener from setOnClickListener, which can read the
 * index back from the tag.
 */
package com.zendera.rili.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.DataUtils;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;
import com.zendera.rili.entity.WeatherAqiEntity;
import com.zendera.rili.utils.Tools;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class WeatherAqiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public Context context;
	public List<WeatherAqiEntity.Daily> mAqiList;
	/**
	 * Index of the highlighted row; the first entry stays highlighted until another one is chosen.
	 */
	private int selectPosition = 0;

	public WeatherAqiAdapter(Context context, List<WeatherAqiEntity.Daily> aqiList) {
		this.context = context;
		this.mAqiList = aqiList;
	}

	private View.OnClickListener mOnClickListener;
	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.mOnClickListener = onClickListener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
		// Any inflation failure is rethrown unchecked with the original exception as its cause.
		try {
			View view = LayoutInflater.from(context).inflate(R.layout.item_aqi_five_days, parent, false);
			AqiViewHolder aqiViewHolder = new AqiViewHolder(view);
			return aqiViewHolder;
		}catch (Exception e){
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		if(null == holder) return;
		AqiViewHolder aqiViewHolder = (AqiViewHolder) holder;
		// The list is indexed directly, relying on getItemCount to keep position within range.
		WeatherAqiEntity.Daily aqiEntity = mAqiList.get(position);
		// Both branches set a color, so a reused view never keeps the highlight of another row.
		if (position == selectPosition) {
			holder.itemView.setBackgroundColor(ZendeRaApplication.getInstance().getResources().getColor(R.color.black_trans25));
		} else {
			holder.itemView.setBackgroundColor(Color.TRANSPARENT);
		}
		if (aqiEntity != null) {
			if (aqiEntity.date != null && !"".equals(aqiEntity.date)) {
				String[] time = aqiEntity.date.split("[-]");
				int year = Integer.parseInt(time[0]);
				int month = Integer.parseInt(time[1]);
				int day = Integer.parseInt(time[2]);

				// Months and days below 10 are zero-padded: month 3, day 7 gives "03/07", while
				// month 12, day 25 gives "12/25".
				String currentTime = (month >= 10 ? month : ("0" + month)) + "/" + (day >= 10 ? day : ("0" + day));
				DateTime localTime = DateTime.now();
				DateTime currentTimes = localTime.withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);
				DateTime futureTime = localTime.withYear(year).withMonthOfYear(month).withDayOfMonth(day).withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);
				// Both times are at midnight in the device zone, so the difference is in whole
				// calendar days. 1 becomes 明天 (tomorrow), -1 becomes 昨天 (yesterday) and 0 becomes
				// 今天 (today); any other offset keeps the label from DataUtils.getDayOfWeekZhou.
				int days = Days.daysBetween(currentTimes, futureTime).getDays();
				String weekDay = DataUtils.getDayOfWeekZhou(year, month, day);
				if (days == 1) {
					weekDay = "明天";
				} else if (days == -1) {
					weekDay = "昨天";
				} else if (days == 0) {
					weekDay = "今天";
				}

				aqiViewHolder.mTv_date_time.setText(currentTime);
				aqiViewHolder.mTv_date_name.setText(weekDay);
			}

			// The badge is shown only when an AQI value exists; its text is the quality level
			// while its color comes from the AQI number. Otherwise it is cleared and made
			// INVISIBLE, so the row keeps its size.
			if(aqiEntity.aqi!=null&&!"".equals(aqiEntity.aqi)){
				aqiViewHolder.mTv_aqi_status.setText(aqiEntity.qlty);
				aqiViewHolder.mTv_aqi_status.setVisibility(View.VISIBLE);
				aqiViewHolder.mTv_aqi_status.setBackgroundDrawable(ZendeRaApplication.getInstance().getResources().getDrawable(Tools.checkAirColor(aqiEntity.aqi)));
			}else{
				aqiViewHolder.mTv_aqi_status.setText("");
				aqiViewHolder.mTv_aqi_status.setVisibility(View.INVISIBLE);
			}
		}

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a listener the click neither selects the row nor does anything else. The
				// tag and selection are set before the listener runs so it sees the new index, and
				// notifyDataSetChanged rebinds all rows to move the highlight.
				if (mOnClickListener != null) {
					v.setTag(position);
					selectPosition = position;
					notifyDataSetChanged();
					mOnClickListener.onClick(v);
				}
			}
		});
	}

	/**
	 * Lets the caller move the highlight without a click; the listener is not called.
	 */
	public void setSelectPosition(int position) {
		this.selectPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		if (mAqiList != null) {
			return mAqiList.size();
		}
		return 0;
	}

	public class AqiViewHolder extends RecyclerView.ViewHolder {

		private TextView mTv_date_name;
		private TextView mTv_date_time;
		private TextView mTv_aqi_status;

		public AqiViewHolder(View view) {
			super(view);
			mTv_date_name = view.findViewById(R.id.tv_date_name);
			mTv_date_time = view.findViewById(R.id.tv_date_time);
			mTv_aqi_status = view.findViewById(R.id.tv_aqi_status);
		}
	}
}
