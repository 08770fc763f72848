/*
 * Turns reminder entities into display text: spans between an event and now, dates in solar or
 * lunar form, and labels for reminder and repeat codes. showTimeView orders the event time and the
 * current time so compute always gets the earlier one first, then picks one set of fields from the
 * DateEntity that compute fills. The share helpers build a dialog through DialogManager chosen by
 * the entity's flag (1, 2 or 3) and either return its decor view or draw it into a bitmap on the
 * main thread. diffDays and isPast compare an entity's start time with the clock, and diffDays
 * moves a past flag-2 event forward by whole years. One shared instance is created when the class
 * loads.
 */
package com.zendera.rili.Manager;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import cn.aigestudio.datepicker.utils.CalendarUtils;
import cn.aigestudio.datepicker.utils.DataUtils;
import cn.aigestudio.datepicker.utils.Lunar;
import cn.aigestudio.datepicker.utils.LunarSolarConverter;
import cn.aigestudio.datepicker.utils.Solar;

import com.zendera.rili.entity.DateEntity;
import com.zendera.rili.entity.RemindEntity;
import com.zendera.rili.entity.RemindTempEntity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.DateTimeUtils;
import com.zendera.rili.utils.Tools;

import java.util.Calendar;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.Period;
import org.litepal.LitePal;

public class EventManager {
	/**
	 * Values for the unit argument of showTimeView: the first four print a single total, the last
	 * two print broken-down parts.
	 */
	public static final int SHOW_UNIT_1=0;//秒
	public static final int SHOW_UNIT_2=1;//分
	public static final int SHOW_UNIT_3=2;//时
	public static final int SHOW_UNIT_4=3;//日
	public static final int SHOW_UNIT_5=4;//时，分，秒
	public static final int SHOW_UNIT_6=5;//日，月，年
	/**
	 * Created eagerly at class load; the protected constructor limits new instances to this
	 * package and subclasses.
	 */
	protected static final EventManager manager = new EventManager();
	
	protected EventManager(){}

	public static EventManager getInstance()
	{
		return manager;
	}
	
	/**
	 * flag为1或3时按开始时间计算，其余按年月日计算
	 * 
	 * @param unit
	 * @param entity
	 * @return
	 */
	public String showTimeView(int unit,RemindEntity entity)
	{
		// An unknown unit falls through the switch and returns this empty string.
		String result="";
		Calendar currentCalendar=Calendar.getInstance();
		Calendar calendar=Calendar.getInstance();
		// Flags 1 and 3 compare exact timestamps; every other flag compares calendar dates only,
		// with the time cleared on both sides and the event date taken from mYear, mMonth and
		// mDay.
		if (entity.getFlag() == 1
				|| entity.getFlag() == 3) {

			calendar.setTimeInMillis(entity.getStartTime());

		} else {

			currentCalendar.set(Calendar.HOUR, 0);
			currentCalendar.set(Calendar.MINUTE, 0);
			currentCalendar.set(Calendar.SECOND, 0);
			currentCalendar.set(Calendar.MILLISECOND, 0);

			calendar.set(Calendar.HOUR, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);

			calendar.set(Calendar.YEAR, entity.mYear);
			// mMonth counts from 1 while Calendar.MONTH counts from 0, so May (5) is stored as 4.
			calendar.set(Calendar.MONTH, entity.mMonth - 1);
			calendar.set(Calendar.DAY_OF_MONTH, entity.mDay);
		}
		DateEntity dateEntity=null;
		// Passing the earlier calendar first keeps compute's difference non-negative, so the text
		// shows only the size of the span; getEventTip supplies the direction word.
		if (calendar.getTimeInMillis() > currentCalendar.getTimeInMillis()) {
			dateEntity=compute(currentCalendar, calendar);
		}else {
			dateEntity=compute(calendar, currentCalendar);
		}
		
		switch (unit) {
		case SHOW_UNIT_1:
			result=dateEntity.allSeconds+"";
			break;
		case SHOW_UNIT_2:
			result=dateEntity.allMinutes+"";
			break;
		case SHOW_UNIT_3:
			result=dateEntity.allHours+"";
			break;
		case SHOW_UNIT_4:
			// allDays counts whole 24-hour days, so any span under one day reads 今天.
			if (dateEntity.allDays==0) {
				result="今天";
			}else {
				result=dateEntity.allDays+"";
			}
			break;
		case SHOW_UNIT_5:
			// Leading zero units are dropped but inner ones are kept: 0 days, 0 hours, 5 minutes,
			// 3 seconds gives 5分3秒, while 1 day, 0 hours, 0 minutes, 9 seconds gives 1天0时0分9秒.
			if (dateEntity.days==0) {
				if (dateEntity.hours==0) {
					if (dateEntity.minutes==0) {
						result=dateEntity.seconds+"秒";
					}else {
						result=dateEntity.minutes+"分"+dateEntity.seconds+"秒";
					}
				}else {
					result=dateEntity.hours+"时"+dateEntity.minutes+"分"+dateEntity.seconds+"秒";
				}
			}else {
				result=dateEntity.days+"天"+dateEntity.hours+"时"+dateEntity.minutes+"分"+dateEntity.seconds+"秒";
			}
			break;
		case SHOW_UNIT_6:
			// Same rule for calendar parts: 0 years, 2 months, 3 days gives 2月3天, and 1 year, 0
			// months, 4 days gives 1年0月4天.
			if (dateEntity.year_num==0) {
				if (dateEntity.month_num==0) {
					result=dateEntity.day_num+"天";
				}else {
					result=dateEntity.month_num+"月"+dateEntity.day_num+"天";
				}
			}else {
				result=dateEntity.year_num+"年"+dateEntity.month_num+"月"+dateEntity.day_num+"天";
			}
			break;

		default:
			break;
		}
		return result;
	}


	/**
	 * Fills a DateEntity two ways: fixed 24-hour arithmetic on the millisecond difference for
	 * days, hours, minutes, seconds and the all* totals, and calendar-aware years, months and
	 * leftover days from a Joda Period. Any exception is logged and the partly filled entity is
	 * still returned.
	 */
	public static DateEntity compute(Calendar sDate, Calendar eDate) {
		DateEntity dateEntity = new DateEntity();
		try {
			long diff = eDate.getTimeInMillis() - sDate.getTimeInMillis();// 这样得到的差值是毫秒级别
			long elapsedMillis = 0;
			// A negative difference is clamped to 0, so every fixed-length field stays 0 when
			// eDate is before sDate.
			if (diff >= 0) {
				elapsedMillis = diff;
			}


			// 以24小时日计算，超过24小时为一天
			// 逻辑
			// 时：分：秒：毫秒是(0~59：0~59：0~59：0~999)
			int days = ((int) (elapsedMillis / (1000 * 60 * 60 * 24)));// 得到具体天数
			// 以24小时日计算，超过24小时为一天
			int hours = (int) ((elapsedMillis % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60));// 得到具体小时数
			int minutes = (int) (((elapsedMillis % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) / (1000 * 60));// 得到具体分钟数
			int seconds = (int) ((((elapsedMillis % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) % (1000 * 60)) / 1000);// 得到具体秒数
			
			// Each total is counted on its own from the full difference: 90061000 ms gives 90061
			// s, 1501 min, 25 h and 1 day, while the broken-down fields above are 1 day, 1 h, 1
			// min and 1 s.
			long allSeconds=elapsedMillis/1000;
	        long allMinutes=(int)(elapsedMillis/(1000 * 60));
	        long allHours=(int)(elapsedMillis/(1000 * 60 * 60));
	        long allDays=(int)(elapsedMillis/(1000 * 60 * 60 * 24));

			dateEntity.days = days;
			dateEntity.hours = hours;
			dateEntity.minutes = minutes;
			dateEntity.seconds = seconds;
			
			dateEntity.allDays =allDays;
			dateEntity.allHours =allHours;
			dateEntity.allMinutes =allMinutes;
			dateEntity.allSeconds =allSeconds;

			int s_year = sDate.get(Calendar.YEAR);
			int s_month = sDate.get(Calendar.MONTH);
			int s_day = sDate.get(Calendar.DAY_OF_MONTH);
			int e_year = eDate.get(Calendar.YEAR);
			int e_month = eDate.get(Calendar.MONTH);
			int e_day = eDate.get(Calendar.DAY_OF_MONTH);

			// Joda's Interval rejects an end before its start, so the two instants are ordered
			// here, which also keeps the Period's years and months non-negative.
			Interval interval = (eDate.getTimeInMillis() < sDate.getTimeInMillis())
					? new Interval(eDate.getTimeInMillis(), sDate.getTimeInMillis())
					: new Interval(sDate.getTimeInMillis(), eDate.getTimeInMillis());
			// toPeriod uses the standard period type, which splits days into weeks plus days, so
			// getDays returns only the 0 to 6 days left after whole weeks.
			Period period = interval.toPeriod();
			int day1 = period.getDays();
			int hour = period.getHours();
			int mine = period.getMinutes();
			int sc = period.getSeconds();


			int year_num = period.getYears();
			int month_num = period.getMonths();
			int day_num;
			// When the end day-of-month is earlier than the start day, the leftover days cross a
			// month boundary: the length of the month before eDate's month minus the gap between
			// the days. The January branch passes 12, so months here count from 1 and the
			// zero-based e_month names the previous month. From the 25th to 10 March with a 28-day
			// February this gives 28 - 15 = 13.
			if (e_day < s_day) {
				if (e_month == 0) {
					int mothonDays = DataUtils.getMothonDays(s_year, 12);
					day_num = mothonDays - (s_day - e_day);
				} else if (e_month >= 1) {
					int mothonDays = DataUtils.getMothonDays(e_year, e_month);
					day_num = mothonDays - (s_day - e_day);
				} else {
					day_num = s_day;
				}
			} else if (e_day == s_day) {
				// On the same day-of-month no days are left over; whole months and years come
				// from the Period.
				if (e_month == 0) {
					day_num = 0;
				} else if (e_month >= 1) {
					if (e_month != s_month) {
						day_num = 0;
					} else {
						day_num = 0;
					}
				} else {
					day_num = s_day;
				}
			} else {
				// Whole weeks are rebuilt from the day-of-month gap and the Period's remaining
				// days are added: from the 3rd to the 20th this gives 14 + 3 = 17.
				day_num = (e_day - s_day) / 7 * 7;
				day_num = day_num + day1;
			}

			dateEntity.year_num = year_num;
			dateEntity.month_num = month_num;
			dateEntity.day_num = day_num;
		} catch (Exception e) {
			CustomLog.e("当前计算发生异常=="+e.getMessage());
		}
		return dateEntity;
	}

	
	/**
	 * Direction word for showTimeView's unsigned span: 还有 while the start time is still ahead, 已经
	 * once it is now or past.
	 */
	public String getEventTip(long startTime)
	{
		long currentTime=Calendar.getInstance().getTimeInMillis();
		if (startTime>currentTime) {
			return "还有";
		}else {
			return "已经";
		}
	}
	
	/**
	 * Formats event_time as a full date plus HH:mm. Lunar entities show the converted lunar year
	 * with month and day names, and solar ones add DataUtils' weekday text after the day.
	 */
	public String getScheduleTimeText(RemindTempEntity entity)
	{
		StringBuilder builder=new StringBuilder("");
		DateTime createDateTime=DateTimeUtils.createDateTime(entity.event_time);
		int year=createDateTime.getYear();
		int month=createDateTime.getMonthOfYear();
		int day=createDateTime.getDayOfMonth();
		int hour=createDateTime.getHourOfDay();
		int minute=createDateTime.getMinuteOfHour();
		// The stored time is a solar date. For lunar display only the year, month and day are
		// converted, and hour and minute are printed unchanged.
		if (entity.isLunar()) {
			Solar solarDate=new Solar();
			solarDate.solarYear=year;
			solarDate.solarMonth=month;
			solarDate.solarDay=day;
			Lunar lunarDate=LunarSolarConverter.SolarToLunar(solarDate);
			builder.append(lunarDate.lunarYear);
			builder.append("年");
			builder.append(LunarSolarConverter.getLunarMonthName(lunarDate.lunarMonth));
			builder.append("月");
			builder.append(LunarSolarConverter.getLunarDayName(lunarDate.lunarDay));
			builder.append(" ");
			// Values under 10 get a leading 0 as a string, and others are appended as ints, so
			// 9:05 prints 09:05.
			builder.append(hour>=10?hour:"0"+hour);
			builder.append(":");
			builder.append(minute>=10?minute:"0"+minute);
			
		}else {
			String weekType=DataUtils.getDayOfWeekZhou(year, month, day);
			builder.append(year);
			builder.append("年");
			builder.append(Tools.getTimeTwoLength(month));
			builder.append("月");
			builder.append(Tools.getTimeTwoLength(day));
			builder.append("日");
			builder.append(weekType);
			builder.append(" ");
			builder.append(hour>=10?hour:"0"+hour);
			builder.append(":");
			builder.append(minute>=10?minute:"0"+minute);
		}
		return builder.toString();
	}
	
	/**
	 * Same date logic as getScheduleTimeText, but without the weekday or the time.
	 */
	public String getBirthTimeText(RemindTempEntity entity)
	{
		StringBuilder builder=new StringBuilder("");
		DateTime createDateTime=DateTimeUtils.createDateTime(entity.event_time);
		int year=createDateTime.getYear();
		int month=createDateTime.getMonthOfYear();
		int day=createDateTime.getDayOfMonth();
		
		if (entity.isLunar()) {
			Solar solarDate=new Solar();
			solarDate.solarYear=year;
			solarDate.solarMonth=month;
			solarDate.solarDay=day;
			Lunar lunarDate=LunarSolarConverter.SolarToLunar(solarDate);
			builder.append(lunarDate.lunarYear);
			builder.append("年");
			builder.append(LunarSolarConverter.getLunarMonthName(lunarDate.lunarMonth));
			builder.append("月");
			builder.append(LunarSolarConverter.getLunarDayName(lunarDate.lunarDay));
		}else {
			builder.append(year);
			builder.append("年");
			builder.append(Tools.getTimeTwoLength(month));
			builder.append("月");
			builder.append(Tools.getTimeTwoLength(day));
			builder.append("日");
		}
		return builder.toString();
	}
	
	/**
	 * Its code matches getBirthTimeText, so both return the same text for the same entity.
	 */
	public String getIndependenceText(RemindTempEntity entity)
	{
		StringBuilder builder=new StringBuilder("");
		DateTime createDateTime=DateTimeUtils.createDateTime(entity.event_time);
		int year=createDateTime.getYear();
		int month=createDateTime.getMonthOfYear();
		int day=createDateTime.getDayOfMonth();
		
		if (entity.isLunar()) {
			Solar solarDate=new Solar();
			solarDate.solarYear=year;
			solarDate.solarMonth=month;
			solarDate.solarDay=day;
			Lunar lunarDate=LunarSolarConverter.SolarToLunar(solarDate);
			builder.append(lunarDate.lunarYear);
			builder.append("年");
			builder.append(LunarSolarConverter.getLunarMonthName(lunarDate.lunarMonth));
			builder.append("月");
			builder.append(LunarSolarConverter.getLunarDayName(lunarDate.lunarDay));
		}else {
			builder.append(year);
			builder.append("年");
			builder.append(Tools.getTimeTwoLength(month));
			builder.append("月");
			builder.append(Tools.getTimeTwoLength(day));
			builder.append("日");
		}
		return builder.toString();
	}
	
	/**
	 * Splits type on underscores and joins each code's label with a full-width comma, with none
	 * after the last: 0_-3 gives 正点提醒，提前3天. Every part must parse as an int, or Integer.parseInt
	 * throws NumberFormatException. An unknown code adds an empty label but keeps its comma.
	 */
	public String getMulTypeTipString(String type,int entityType)
	{
		String remindType[]=type.split("[_]");
		StringBuilder builder=new StringBuilder("");
		for (int i = 0; i < remindType.length; i++) {
			if(i==remindType.length-1)
			{
				builder.append(getRemindTipString(Integer.parseInt(remindType[i])));
			}else {
				builder.append(getRemindTipString(Integer.parseInt(remindType[i])));
				builder.append("，");
			}
		}
		return builder.toString();
	}
	
	
	/**
	 * Codes are day offsets: 0 means on time and a negative value means that many days early. Only
	 * 0, -1, -3 and -7 have labels, and anything else gives an empty string.
	 */
	private String getRemindTipString(int type)
	{
		StringBuilder builder=new StringBuilder("");
		switch (type) {
		case 0:
			builder.append("正点提醒");
			break;
		case -1:
			builder.append("提前1天");
			break;
		case -3:
			builder.append("提前3天");
			break;
		case -7:
			builder.append("提前7天");
			break;

		default:
			break;
		}
		return builder.toString();
	}
	
	/**
	 * Codes are the repeat period in days (1, 7, 30, 365), or 0 for no repeat; other values give
	 * an empty string.
	 */
	public String getRepeatTipString(int type)
	{
		StringBuilder builder=new StringBuilder("");
		switch (type) {
		case 0:
			builder.append("不重复");
			break;
		case 1:
			builder.append("每日");
			break;
		case 7:
			builder.append("每周");
			break;
		case 30:
			builder.append("每月");
			break;
		case 365:
			builder.append("每年");
			break;

		default:
			break;
		}
		return builder.toString();
	}
	
	/**
	 * Receives the rendered share image from getEventShareBitmap, on the main thread.
	 */
	public interface OnShortBitmapListener {
		void onShort(Bitmap bitmap);
	}
	
	public RemindEntity getRemindEntity(long eventId)
	{
		// Loads the stored reminder row by its id through LitePal.
		return LitePal.find(RemindEntity.class, eventId);
	}

	/**
	 * 获取事件分享界面view
	 * @param context
	 * @param entity
	 * @return
	 */
	public View getEventShareView(Context context, RemindTempEntity entity) {
		View shareImageView = null;
		Dialog dialog = null;
		// Flags 1, 2 and 3 choose the schedule, birthday and memorial dialogs; a null entity or
		// any other flag returns null.
		if (entity != null) {
			if (entity.getFlag() == 1) {
				dialog = DialogManager.getInstance().getEventShareDialog_Schedule(context, entity);
			} else if (entity.getFlag() == 2) {
				dialog = DialogManager.getInstance().getEventShareDialog_Birthday(context, entity);
			} else if (entity.getFlag() == 3) {
				dialog = DialogManager.getInstance().getEventShareDialog_Memorial(context, entity);
			}
			if (dialog != null) {
				// The decor view is the root of the dialog window, so the caller gets the whole
				// share layout.
				shareImageView = dialog.getWindow().getDecorView();
			}
		}
		return shareImageView;
	}

	/**
	 * 获取事件分享界面的截图
	 * @param context
	 * @param entity
	 * @param listener
	 */
	public void getEventShareBitmap(Context context, RemindTempEntity entity, OnShortBitmapListener listener) {
		Dialog dialog = null;
		// Nothing is posted, and the listener is never called, for a null entity, an unmatched
		// flag or a null dialog; a failure during capture is logged and also skips the listener.
		if (entity != null) {
			if (entity.getFlag() == 1) {
				dialog = DialogManager.getInstance().getEventShareDialog_Schedule(context, entity);
			} else if (entity.getFlag() == 2) {
				dialog = DialogManager.getInstance().getEventShareDialog_Birthday(context, entity);
			} else if (entity.getFlag() == 3) {
				dialog = DialogManager.getInstance().getEventShareDialog_Memorial(context, entity);
			}
			// The capture is posted to the main thread after 5 ms, so the listener always runs
			// there. The dialog is never shown, so its view is measured and laid out by hand.
			Handler mHandler = new Handler(Looper.getMainLooper());
			if (dialog != null) {
				Dialog finalDialog = dialog;
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// The view is measured at the dialog's width (the screen width) and its own
						// height, so Bitmap.createBitmap gets a non-empty size.
						try{
							View shareImageView = finalDialog.getWindow().getDecorView();
							CustomLog.e("当前获取bitmap异常="+shareImageView.getWidth());
							if (shareImageView != null) {
								shareImageView.measure(View.MeasureSpec.makeMeasureSpec(finalDialog.getWindow().getAttributes().width, View.MeasureSpec.EXACTLY),
										View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
								//要运行layout函数才会真正将布局显示到bitmap上，然后通过layout函数和draw函数，就可以将view转化为bitmap了。
								shareImageView.layout(0, 0, shareImageView.getMeasuredWidth(), shareImageView.getMeasuredHeight());
								// ARGB_8888 takes 4 bytes a pixel, so a 1080×2400 capture uses
								// 1080 × 2400 × 4 = 10,368,000 bytes.
								Bitmap bitmap = Bitmap.createBitmap(shareImageView.getWidth(), shareImageView.getHeight(),
										Bitmap.Config.ARGB_8888);
								Canvas canvas = new Canvas(bitmap);
								shareImageView.draw(canvas);
								if (listener != null) {
									listener.onShort(bitmap);
								}
								// Dismissed only after the listener returns; the bitmap is handed
								// over and not recycled here.
								finalDialog.dismiss();
							}
						}catch (Exception e)
						{
							CustomLog.e("当前获取bitmap异常="+e.getMessage());
						}
					}
				}, 5);
				
			}
		}
		
	}
	
	/**
	 * 计算事件开始时间与当前时间的间隔天数，已过去的生日按年份顺延后再计算
	 * 
	 * @param entity
	 * @return
	 */
	public long diffDays(RemindTempEntity entity) {
		Calendar calendar1 = Calendar.getInstance();
		calendar1.setTimeInMillis(entity.getStartTime());
		Calendar calendar2 = Calendar.getInstance();
		// The sign of solarDiff picks the path: a negative result leads to the year roll-forward
		// below, and any other value is returned as it is.
		long diffDays = CalendarUtils.solarDiff(calendar1, calendar2, Calendar.DAY_OF_MONTH);
		if (diffDays < 0) {
			// 获取当前事件和现在days，计算设置的时间已进行了多少年
			int diffYear = 1;
			int startYear = calendar1.get(Calendar.YEAR);
			int nWorkYear = calendar2.get(Calendar.YEAR);
			int startmonth = calendar1.get(Calendar.MONTH) + 1;
			int workMonth = calendar2.get(Calendar.MONTH) + 1;

			int startday = calendar1.get(Calendar.DAY_OF_MONTH);
			int workDay = calendar2.get(Calendar.DAY_OF_MONTH);
			
			// 获取当前天与天数之间相隔年份
			if (startYear != nWorkYear) {
				diffYear = nWorkYear - startYear;
				if (startmonth < workMonth ||
						(startmonth == workMonth && startday < workDay)) {
					diffYear+=1;
				}
			}
			// 2、获取当前事件和现在days天之间的时间差
			CustomLog.e("当前间隔时间== " + diffDays + "，" + diffYear);
			// Only flag 2 is moved forward; other flags keep the negative day count.
			if (entity.getFlag() == 2) {
				// 只获取当前相隔时间,而且是生日
				CustomLog.e("当前间隔时间1== " + diffDays + "，" + diffYear);
				// Joda adds diffYear years to the start instant, clamping 29 February to 28
				// February in a non-leap year, and the day difference is then computed again.
				calendar1.setTimeInMillis(DateTime.now().withMillis(calendar1.getTimeInMillis()).plusYears(diffYear).getMillis());
				diffDays = CalendarUtils.solarDiff(calendar1, calendar2, Calendar.DAY_OF_MONTH);
			}
			CustomLog.e("当前间隔时间== " + diffDays + "，" + diffYear);
		}
		return diffDays;
	}
	
	public String getDaysTip(long diff)
	{
		// 0 and 1 get the words for today and tomorrow. Any other value, negative ones included,
		// fills the 天后 template, so 5 gives 5天后.
		if (diff == 0) {
			return "今天";
		} else if (diff == 1) {
			return "明天";
		} else {
			return String.format("%d天后", diff);
		}
	}
	
	/**
	 * 当前天数是否已经过去
	 * @param entity
	 * @return
	 */
	public boolean isPast(RemindTempEntity entity) {
		Calendar calendar1 = Calendar.getInstance();
		calendar1.setTimeInMillis(entity.getStartTime());
		Calendar calendar2 = Calendar.getInstance();
		// An event starting at this exact millisecond already counts as past.
		return calendar1.getTimeInMillis() <= calendar2.getTimeInMillis();
	}
	
	public String getLunarSolarText(boolean isLunar)
	{
		if (isLunar) {
			return "农历";
		}else {
			return "公历";
		}
	}
}
