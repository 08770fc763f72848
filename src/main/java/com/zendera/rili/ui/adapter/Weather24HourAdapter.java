/*
 * Shows hourly forecasts from a New24HourWeatherEntity as fixed-width cells in a RecyclerView. One
 * of two layouts is used, picked by whether the city's areaCode contains "CN". setData chooses the
 * layout type and an item height, and set24HourWeatherEntity supplies the hours and the city used
 * for time-zone handling. For each hour the bind step parses the time string and compares its
 * calendar day and hour with the current local or city-shifted time, relabelling the current hour
 * and the next midnight. It then fills temperature, wind and icon, plus air-quality views in the
 * "CN" layout.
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
import com.zendera.rili.entity.New24HourWeatherEntity;
import com.zendera.rili.sqlite.CityEntity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.weather.Constant;
import com.zendera.rili.widget.weatherchart.DisplayUtil;

import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class Weather24HourAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * View type codes returned by getItemViewType; TYPE_CN selects the layout that also carries
	 * air-quality views.
	 */
	private int TYPE_CN = 1;
	private int TYPE_EN = 2;
	private Context mContext;
	private List<New24HourWeatherEntity.Hour> mList;
	private CityEntity mCityEntity;
	private String mImageUrl;
	private New24HourWeatherEntity mNew24HourWeatherEntity;
	/**
	 * Width applied to every inflated cell, fixed once in the constructor from the screen width.
	 */
	private int itemWidth;
	private int itemHeight;

	public Weather24HourAdapter(Context context) {
		mContext = context;
		// Integer division happens before doubling: on a 1080 px screen, 1080 / 11 = 98 and 98 * 2
		// = 196 px, so about five and a half cells fit across.
		itemWidth = (Tools.getScreenWidth(ZendeRaApplication.getInstance()) / 11) * 2;
	}

	public void setData(CityEntity cityEntity) {
		this.mCityEntity = cityEntity;

		// The city entity must have a non-null areaCode here. A "CN" area gets 120 dp and anything
		// else gets 150 dp, converted to pixels for the current screen density.
		if (mCityEntity != null && mCityEntity.areaCode.contains("CN")) {
			itemHeight = DisplayUtil.dip2px(ZendeRaApplication.getInstance(), 120);
		} else {
			itemHeight = DisplayUtil.dip2px(ZendeRaApplication.getInstance(), 150);
		}
	}

	public void setImageUrl(String mImageUrl) {
		this.mImageUrl = mImageUrl;
	}

	/**
	 * A null entity leaves the previous hours in place, and none of these setters refresh the
	 * list, so the caller must notify the adapter afterwards.
	 */
	public void set24HourWeatherEntity(New24HourWeatherEntity mNew24HourWeatherEntity) {
		this.mNew24HourWeatherEntity = mNew24HourWeatherEntity;
		if (mNew24HourWeatherEntity != null) {
			this.mList = mNew24HourWeatherEntity.hours;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Both layouts get the same fixed width; the view type only decides which layout is
		// inflated and which holder class reads its views.
		if (viewType == TYPE_CN) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.item_24_hour_view_two, parent, false);
			view.getLayoutParams().width = itemWidth;
			return new Weather15DayViewHolder(view);
		} else {
			View view = LayoutInflater.from(mContext).inflate(R.layout.item_24_hour_view, parent, false);
			view.getLayoutParams().width = itemWidth;
			return new Weather24DayViewHolder(view);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		if (mList == null || mList.size() <= position) {
			return;
		}
		New24HourWeatherEntity.Hour forecast = mList.get(position);
		Calendar cal = Calendar.getInstance();
		// The time string is read as a date and a clock time separated by a space, the date as
		// year-month-day and the clock time starting with the hour before a colon; a differently
		// shaped string throws while parsing.
		if (forecast.time != null) {
			String[] dateInfo = forecast.time.split("[ ]");
			// The label defaults to the raw clock part and is replaced below only for the current
			// hour or the first hour of the next day.
			String timeStr = dateInfo[1];
			String[] time = dateInfo[0].split("[-]");
			int year = Integer.parseInt(time[0]);
			int month = Integer.parseInt(time[1]);
			int day = Integer.parseInt(time[2]);

			String[] real = timeStr.split("[:]");
			int realDate = Integer.parseInt(real[0]);

			DateTime localTime = DateTime.now();
			New24HourWeatherEntity.City city = mNew24HourWeatherEntity != null ? mNew24HourWeatherEntity.city : null;
			// Cities whose cid contains "CN" use the device clock. Other cities switch to the
			// instant from city.loc only when it is non-empty, and a non-numeric loc throws
			// NumberFormatException.
			if (city != null && city.cid != null && !city.cid.contains("CN")) {
				//海外城市需要进行时区转换，时区的时间戳*1000毫秒。
				if (city.loc != null && !"".equals(city.loc)) {
					localTime = localTime.withMillis(Long.parseLong(city.loc) * 1000L);
				}
			}
			int hours = localTime.getHourOfDay();
			// Both ends are truncated to midnight in the same zone, so daysBetween counts calendar
			// days rather than 24-hour spans.
			DateTime currentTime = localTime.withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);
			// The entry's date is applied field by field onto the local time before truncating;
			// the day is set last, so it ends up as parsed.
			DateTime futureTime = localTime.withYear(year).withMonthOfYear(month).withDayOfMonth(day).withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);
			CustomLog.e("当前相差天数=1" + currentTime.getYear() + "==" + currentTime.getMonthOfYear() + "==" + currentTime.getDayOfMonth());
			CustomLog.e("当前相差天数=" + futureTime.getYear() + "==" + futureTime.getMonthOfYear() + "==" + futureTime.getDayOfMonth());

			// Worked example: if the local hour is 14 and an entry is today at hour 14, days is 0
			// and the label becomes 现在 (now). An entry for the following day at hour 0 gives days
			// 1 and becomes 明天 (tomorrow). Every other entry keeps its clock text.
			int days = Days.daysBetween(currentTime, futureTime).getDays();
			if (days == 0) {
				if (realDate == hours) {
					timeStr = "现在";
				}
			} else if (days == 1) {
				if (realDate == 0) {
					timeStr = "明天";
				}
			}

			// The holder class follows getItemViewType: Weather15DayViewHolder holds the "CN"
			// layout with air-quality fields, Weather24DayViewHolder the other one.
			if (holder instanceof Weather15DayViewHolder) {
				Weather15DayViewHolder holder15Day = (Weather15DayViewHolder) holder;
				holder15Day.mTv_time.setText(timeStr);
				holder15Day.mTv_tmp.setText(forecast.tmp + "°");
				holder15Day.mTv_wind_dir.setText(forecast.wind_dir);
				holder15Day.mTv_wind_level.setText(forecast.wind_sc + "级");
				holder15Day.mIv_icon.setImageResource(Constant.getWeatherIconRes(forecast.cond_code));
				// Both air-quality views are made visible first because a recycled holder may have
				// hidden them. Each is hidden again on its own if its value is null or empty, and
				// INVISIBLE keeps the cell's height unchanged.
				holder15Day.mTv_aqi_desc.setVisibility(View.VISIBLE);
				holder15Day.mTv_aqi_bg.setVisibility(View.VISIBLE);
				if (forecast.qlty != null && !"".equals(forecast.qlty)) {
					holder15Day.mTv_aqi_desc.setText(forecast.qlty);
				} else {
					holder15Day.mTv_aqi_desc.setVisibility(View.INVISIBLE);
				}
				if (forecast.aqi != null && !"".equals(forecast.aqi)) {
					// The background drawable is chosen from the AQI value by Tools.checkAirColor.
					holder15Day.mTv_aqi_bg.setBackgroundResource(Tools.checkAirColor(forecast.aqi));
				} else {
					holder15Day.mTv_aqi_bg.setVisibility(View.INVISIBLE);
				}

				// The divider is hidden only on the last hour and restored on every other reused
				// holder.
				if (position == mList.size() - 1) {
					holder15Day.mLine.setVisibility(View.GONE);
				} else {
					holder15Day.mLine.setVisibility(View.VISIBLE);
				}
			} else if (holder instanceof Weather24DayViewHolder) {
				Weather24DayViewHolder holder24Day = (Weather24DayViewHolder) holder;
				holder24Day.mTv_time.setText(timeStr);
				holder24Day.mTv_tmp.setText(forecast.tmp + "°");
				holder24Day.mTv_wind_dir.setText(forecast.wind_dir);
				holder24Day.mTv_wind_level.setText(forecast.wind_sc + "级");
				holder24Day.mIv_icon.setImageResource(Constant.getWeatherIconRes(forecast.cond_code));

				if (position == mList.size() - 1) {
					holder24Day.mLine.setVisibility(View.GONE);
				} else {
					holder24Day.mLine.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public int getItemCount() {
		if (mList != null) {
			return mList.size();
		} else {
			return 0;
		}
	}

	@Override
	public int getItemViewType(int position) {
		// Every row gets the same type, decided by the city alone, so a new city entity changes
		// the layout of all cells after the next refresh.
		if (mCityEntity != null && mCityEntity.areaCode.contains("CN")) {
			return TYPE_CN;
		} else {
			return TYPE_EN;
		}
	}


	public class Weather15DayViewHolder extends RecyclerView.ViewHolder {
		private View mLine;
		private TextView mTv_tmp;
		private TextView mTv_time;
		private TextView mTv_wind_dir;
		private TextView mTv_wind_level;
		private TextView mTv_aqi_desc;
		private TextView mTv_aqi_bg;
		private ImageView mIv_icon;

		public Weather15DayViewHolder(View itemView) {
			super(itemView);
			mLine = itemView.findViewById(R.id.item_15_day_line);
			mTv_tmp = itemView.findViewById(R.id.item_24_hour_tmp);
			mTv_time = itemView.findViewById(R.id.item_24_hour_time);
			mTv_wind_dir = itemView.findViewById(R.id.item_24_hour_wind_dir);
			mTv_wind_level = itemView.findViewById(R.id.item_24_hour_wind_level);
			mTv_aqi_desc = itemView.findViewById(R.id.item_24_hour_wind_aqi_desc);
			mTv_aqi_bg = itemView.findViewById(R.id.item_24_hour_wind_aqi_bg);
			mIv_icon = itemView.findViewById(R.id.item_24_hour_icon);
		}
	}

	public class Weather24DayViewHolder extends RecyclerView.ViewHolder {
		private View mLine;
		private TextView mTv_tmp;
		private TextView mTv_time;
		private TextView mTv_wind_dir;
		private TextView mTv_wind_level;
		private ImageView mIv_icon;

		public Weather24DayViewHolder(View itemView) {
			super(itemView);
			mLine = itemView.findViewById(R.id.item_15_day_line);
			mTv_tmp = itemView.findViewById(R.id.item_24_hour_tmp);
			mTv_time = itemView.findViewById(R.id.item_24_hour_time);
			mTv_wind_dir = itemView.findViewById(R.id.item_24_hour_wind_dir);
			mTv_wind_level = itemView.findViewById(R.id.item_24_hour_wind_level);
			mIv_icon = itemView.findViewById(R.id.item_24_hour_icon);
		}
	}
}
