/*
 * Reads, changes and deletes events in the Android system calendar through the ContentResolver,
 * and turns each event's repeat rule into a list of dates for the app's CalendarEvent objects.
 * getInstance fills the content URIs on its first call, and quaryEvent parses CALANDER_EVENT_URL,
 * so callers must obtain the manager through getInstance before querying. quaryEvent walks the
 * events table, parses each RRULE with RRuleParse, and builds a comma-separated date list and a
 * readable rule text per event. It stores the finished list in the static mSysEventList as well as
 * returning it. queryInstances reads the Instances table instead and splits each non-repeating
 * multi-day event into one entry per day, while deleteCalender and both query methods return false
 * or an empty list when EasyPermissions reports the calendar permissions missing.
 */
package com.zendera.rili.calendarEvent;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.Log;

import cn.aigestudio.datepicker.utils.CalendarUtils;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;
import com.zendera.rili.constant.Constant;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class CalendarSysManager {


	/**
	 * Created eagerly and returned by every getInstance call.
	 */
	protected static final CalendarSysManager mManager = new CalendarSysManager();
	/**
	 * Written only by initUrl; getInstance runs initUrl as long as this still equals its initial
	 * value.
	 */
	private static String CALANDER_EVENT_URL = "";
	private static String CALANDER_URL = "";
	private static String CALANDER_REMIDER_URL = "";
	/**
	 * Replaced, not merged, on every quaryEvent call: with an empty list when permission is
	 * missing, or with the rows read so far when a row throws.
	 */
	public static List<CalendarEvent> mSysEventList;


	public static CalendarSysManager getInstance() {
		if ("".equals(CalendarSysManager.CALANDER_EVENT_URL)) {
			CalendarSysManager.initUrl();
		}
		return CalendarSysManager.mManager;
	}

	protected CalendarSysManager() {
	}

	private static void initUrl() {
		// Build.VERSION.SDK is the API level as text; from level 8 the provider authority is
		// com.android.calendar, below it plain calendar.
		int sysVersion = Integer.parseInt(Build.VERSION.SDK);
		if (sysVersion >= 8) {
			CALANDER_URL = "content://com.android.calendar/calendars";
			CALANDER_EVENT_URL = "content://com.android.calendar/events";
			CALANDER_REMIDER_URL = "content://com.android.calendar/reminders";
		} else {
			CALANDER_URL = "content://calendar/calendars";
			CALANDER_EVENT_URL = "content://calendar/events";
			CALANDER_REMIDER_URL = "content://calendar/reminders";
		}

	}

	/**
	 更新一条日历记录
	 */
	public void updateCalender(long id, String title, long startDate) {
		// Only title and start are written; other columns keep their values. Any exception,
		// including a missing permission, is logged and not rethrown.
		ContentValues eventValues = new ContentValues();
		eventValues.put(CalendarContract.Events.TITLE, title);//标题
		eventValues.put(CalendarContract.Events.DTSTART, startDate);//起始时间
		Uri eventUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id);//event_id是查询出来的event的id。
		try {
			// update returns how many rows changed; 0 means no event had this id.
			int rows = ZendeRaApplication.getInstance().getContentResolver().update(eventUri, eventValues, null, null);
			CustomLog.e("Rows updated: " + rows);
		} catch (Exception e) {
			CustomLog.e("updateCalender failed: " + e.getMessage());
		}

	}


	/**
	 删除一条日历记录

	 删除成功返回true

	 根据主键id删除事件
	 */
	public boolean deleteCalender(long event_id) {
		CustomLog.e("deleteCalender: ");
		// Without the calendar permissions nothing is deleted and the method returns false.
		if (EasyPermissions.hasPermissions(ZendeRaApplication.getInstance(), Constant.CAL_PERMISSIONS)) {
			Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, event_id);
			int rows = ZendeRaApplication.getInstance().getContentResolver().delete(uri, null, null);
			CustomLog.e("Rows deleted: " + rows + "=" + event_id);
			// True only when the provider reports at least one deleted row for this event id.
			if (rows > 0) {
				return true;
			}
		}
		return false;
	}


	/**
	 读取系统日历表
	 */
	public synchronized List<CalendarEvent> quaryEvent() {
		Cursor cursor = null;
		List<CalendarEvent> arrayList = new ArrayList<>();
		if (EasyPermissions.hasPermissions(ZendeRaApplication.getInstance(), Constant.CAL_PERMISSIONS)) {
			try {
				ContentResolver resolver = ZendeRaApplication.getInstance().getContentResolver();
				Uri uri = Uri.parse(CALANDER_EVENT_URL);


				String[] selection = {CalendarContract.Events._ID,
						CalendarContract.Events.TITLE,
						CalendarContract.Events.DTSTART,
						CalendarContract.Events.DTEND,
						CalendarContract.Events.DESCRIPTION,
						CalendarContract.Events.RRULE,
						CalendarContract.Events.RDATE,
						CalendarContract.Events.ALL_DAY,
						CalendarContract.Events.ALL_DAY,
						"event_calendar_type",
						"duration",
				};

				// A null projection returns every column, so the loop below can look columns up by
				// name, exrule and BirthdayState included. If a column is absent, getColumnIndex
				// gives -1, and the resulting exception ends the whole loop through the outer
				// catch, keeping the rows already added.
				cursor = resolver.query(uri, null, null, null, null);

				while (cursor.moveToNext()) {

					CalendarEvent remind = new CalendarEvent();

					String _id = cursor.getString(cursor.getColumnIndex("_id"));
					String title = cursor.getString(cursor.getColumnIndex("title"));
					String dtstart = cursor.getString(cursor.getColumnIndex("dtstart"));
					String dtend = cursor.getString(cursor.getColumnIndex("dtend"));
					String description = cursor.getString(cursor.getColumnIndex("description"));
					String rrule = cursor.getString(cursor.getColumnIndex("rrule"));
					String exrule = cursor.getString(cursor.getColumnIndex("exrule"));
					String rdate = cursor.getString(cursor.getColumnIndex("rdate"));
					String allDay = cursor.getString(cursor.getColumnIndex("allDay"));
					int eventType = 0;
					// Each lookup has its own try, so a provider without the column leaves
					// eventType as it was; when both columns exist, the BirthdayState value wins.
					try {
						eventType = cursor.getInt(cursor.getColumnIndex("event_calendar_type"));
					} catch (Exception e) {

					}
					try {
						eventType = cursor.getInt(cursor.getColumnIndex("BirthdayState"));//生日
					} catch (Exception e) {

					}

					String duration = cursor.getString(cursor.getColumnIndex("duration"));

					// dtstart holds epoch milliseconds; a null start makes Long.parseLong throw
					// and ends the loop as described above.
					String start_time = MyTimeUtils.getTimeString(Long.parseLong(dtstart), "yyyy-MM-dd HH:mm:ss");

					String endTime = "";
					// The literal text "null" is treated like a missing end time.
					if (dtend != null && !dtend.equals("null") && !dtend.equals("")) {
						endTime = MyTimeUtils.getTimeString(Long.parseLong(dtend), "yyyy-MM-dd HH:mm:ss");
					}
					// rules becomes the readable text, and rruleType is stored in remind.type: 365
					// yearly, 30 monthly, 7 weekly, 0 daily or no rule.
					String rules = "";
					String rruleType = "0";//自定义规则的标准type
					StringBuilder stringBuilder = new StringBuilder("");
					if(rrule != null && !rrule.equals("null")&& !rrule.equals("")){
						RRule rrule1 = new RRuleParse().parseRRuleFromLine(rrule);
						remind.rRule = rrule1;
						// time1 is the first occurrence; every generated date is derived from it.
						DateTime time1 = DateTime.now().withMillis(Long.parseLong(dtstart));
						int yearx = time1.getYear();
						int monthx = time1.getMonthOfYear();
						int dayx = time1.getDayOfMonth();
						// Frequencies are matched as substrings of the raw rule line, in the order
						// YEARLY, MONTHLY, WEEKLY, DAILY, so the first match decides the branch.
						if (rrule.contains(YEARLY)) {//无限循环的数据最多存储到2038年
							rules = "每年提醒一次";
							rruleType = "365";//提醒周期是每年
							// Yearly dates are expanded only when neither type column set
							// eventType.
							if (eventType == 0) {
								if (rrule1 != null) {
									int interval = rrule1.getInterval();
									if (rrule1.hasUntil()) {
										// The loop steps by the interval, with 0 treated as 1.
										// Example: start 2016-03-10, UNTIL 2020-01-01, interval 1,
										// so i runs 0 to 4; at i=4 the date 2020-03-10 is after
										// the until day, so the loop breaks, leaving the years
										// 2016 to 2019.
										for (int i = 0; i <= rrule1.getUntil().get(Calendar.YEAR) - time1.getYear(); i = i + ((interval == 0) ? 1 : interval)) {
											if (time1.plusYears(i).toLocalDate().isAfter(new LocalDate(rrule1.getUntil().get(Calendar.YEAR), rrule1.getUntil().get(Calendar.MONTH) + 1, rrule1.getUntil().get(Calendar.DAY_OF_MONTH)))) {
												break;
											}
											stringBuilder.append(yearx + i);
											stringBuilder.append(Tools.getTimeTwoLength(monthx));
											stringBuilder.append(Tools.getTimeTwoLength(dayx));
											stringBuilder.append(",");
										}

									} else {
										// Without UNTIL, the bound is the number of years up to
										// 2038, or COUNT times the interval. Example: COUNT=3,
										// INTERVAL=2 gives count 6 and i=0, 2, 4, which is three
										// dates.
										int count = 2038 - time1.getYear();
										if (rrule1.getCount() != 0) {
											count = rrule1.getCount() * ((interval == 0) ? 1 : interval);
										}
										for (int i = 0; i < count; i = i + ((interval == 0) ? 1 : interval)) {
											stringBuilder.append(yearx + i);
											stringBuilder.append(Tools.getTimeTwoLength(monthx));
											stringBuilder.append(Tools.getTimeTwoLength(dayx));
											stringBuilder.append(",");
										}
									}
								}
							}

						} else if (rrule.contains(MONTHLY)) {
							rules = "每月提醒一次";
							rruleType = "30";//提醒周期是每月
							if (rrule1 != null) {
								if (rrule1.getByDay() == null || rrule1.getByDay().size() == 0) {//没有规定具体哪一天，按月循环

									int interval = rrule1.getInterval();
									if (rrule1.hasUntil()) {
										// Counts the months from the start month to the until
										// month, both included. Example: start 2016-01-31, until
										// 2016-04-15 gives 0*12+(4-1)+1=4. plusMonths(3) is
										// 2016-04-30, after the until day, so count drops to 3:
										// Jan 31, Feb 29 (Joda clamps to the month's last day) and
										// Mar 31.
										int count = (rrule1.getUntil().get(Calendar.YEAR) - time1.getYear()) * 12 + (rrule1.getUntil().get(Calendar.MONTH) + 1 - monthx) + 1;
										if (time1.plusMonths(count - 1).toLocalDate().isAfter(new LocalDate(rrule1.getUntil().get(Calendar.YEAR), rrule1.getUntil().get(Calendar.MONTH) + 1, rrule1.getUntil().get(Calendar.DAY_OF_MONTH)))) {
											count--;
										}

										for (int i = 0; i < count; i = i + ((interval == 0) ? 1 : interval)) {
											DateTime dateTime2 = time1.plusMonths(i);
											stringBuilder.append(dateTime2.getYear());
											stringBuilder.append(Tools.getTimeTwoLength(dateTime2.getMonthOfYear()));
											stringBuilder.append(Tools.getTimeTwoLength(dateTime2.getDayOfMonth()));
											stringBuilder.append(",");
										}
									} else {
										// Both times are moved to midnight, and count is the
										// number of whole calendar months from the start month to
										// December 2038.
										DateTime targetTime = time1.withYear(2038).withMonthOfYear(12).withDayOfMonth(31).withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);
										DateTime currentTime = time1.withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);
										int count = Math.abs((targetTime.getYear() - currentTime.getYear()) * 12 + (targetTime.getMonthOfYear() - currentTime.getMonthOfYear()));
										if (rrule1.getCount() != 0) {
											count = rrule1.getCount() * ((interval == 0) ? 1 : interval);
										}

										for (int i = 0; i < count; i = i + ((interval == 0) ? 1 : interval)) {
											DateTime dateTime2 = time1.plusMonths(i);
											stringBuilder.append(dateTime2.getYear());
											stringBuilder.append(Tools.getTimeTwoLength(dateTime2.getMonthOfYear()));
											stringBuilder.append(Tools.getTimeTwoLength(dateTime2.getDayOfMonth()));
											stringBuilder.append(",");
										}
									}
								} else {//具体是哪一天
									// Each BYDAY entry adds one date per month up to December
									// 2038. withDayOfWeek picks that ISO weekday inside the
									// Monday-to-Sunday week that contains time1.plusMonths(j).
									// Example: start Wed 2016-01-13 with BYDAY=TU gives weekday 2,
									// and j=0 yields Tue 2016-01-12. A result can therefore fall
									// before the start day or in a neighbouring month.
									for (int i = 0; i < rrule1.getByDay().size(); i++) {
										int[] weekNumber = getWeekType(rrule1.getByDay().get(i));//自定义每月是哪周的哪天
										DateTime targetTime = time1.withYear(2038).withMonthOfYear(12).withDayOfMonth(31).withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);
										DateTime currentTime = time1.withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);
										int count = Math.abs((targetTime.getYear() - currentTime.getYear()) * 12 + (targetTime.getMonthOfYear() - currentTime.getMonthOfYear()));
										for (int j = 0; j < count; j++) {
											DateTime currentTimePlus = time1.plusMonths(j);
											DateTime targetTimePlus = currentTimePlus.withDayOfWeek(weekNumber[1]);
											stringBuilder.append(targetTimePlus.getYear());
											stringBuilder.append(Tools.getTimeTwoLength(targetTimePlus.getMonthOfYear()));
											stringBuilder.append(Tools.getTimeTwoLength(targetTimePlus.getDayOfMonth()));
											stringBuilder.append(",");
										}

									}
								}
							}
						} else if (rrule.contains(WEEKLY)) {
							rules = "每周提醒一次";
							rruleType = "7";//提醒周期是每周
							if (rrule1 != null) {
								int interval = rrule1.getInterval();
								//interval要这样解析，DTSTART:20160113T041500Z\nRRULE:FREQ=WEEKLY;INTERVAL=1;WKST=SU;BYDAY=TU\n
								if (rrule1.hasUntil()) {
									// weeks is the number of whole weeks from the start day to
									// 2038-12-31, plus one so the starting week counts; the loop
									// then stops at the first date after UNTIL.
									DateTime targetTime = time1.withYear(2038).withMonthOfYear(12).withDayOfMonth(31).withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);
									DateTime currentTime = time1.withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);
									long millions = targetTime.getMillis() - currentTime.getMillis();//无限循环数据默认保存到2038年
									int weeks = (int) (millions / (1000L * 3600 * 24 * 7)) + 1;

									for (int i = 0; i < weeks; i = i + ((interval == 0) ? 1 : interval)) {
										if (time1.plusWeeks(i).toLocalDate().isAfter(new LocalDate(rrule1.getUntil().get(Calendar.YEAR), rrule1.getUntil().get(Calendar.MONTH) + 1, rrule1.getUntil().get(Calendar.DAY_OF_MONTH)))) {
											break;
										}
										DateTime dateTime2 = time1.plusWeeks(i);
										stringBuilder.append(dateTime2.getYear());
										stringBuilder.append(Tools.getTimeTwoLength(dateTime2.getMonthOfYear()));
										stringBuilder.append(Tools.getTimeTwoLength(dateTime2.getDayOfMonth()));
										stringBuilder.append(",");
									}
								} else {
									DateTime targetTime = time1.withYear(2038).withMonthOfYear(12).withDayOfMonth(31).withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);
									DateTime currentTime = time1.withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);
									long millions = targetTime.getMillis() - currentTime.getMillis();//无限循环数据默认保存到2038年
									int weeks = (int) (millions / (1000L * 3600 * 24 * 7)) + 1;
									int count = weeks;
									if (rrule1.getCount() != 0) {
										// As in the other branches, COUNT is multiplied by the
										// interval because the loop advances by the interval.
										count = rrule1.getCount() * ((interval == 0) ? 1 : interval);
									}
									for (int i = 0; i < count; i = i + ((interval == 0) ? 1 : interval)) {
										DateTime dateTime2 = time1.plusWeeks(i);
										stringBuilder.append(dateTime2.getYear());
										stringBuilder.append(Tools.getTimeTwoLength(dateTime2.getMonthOfYear()));
										stringBuilder.append(Tools.getTimeTwoLength(dateTime2.getDayOfMonth()));
										stringBuilder.append(",");
									}

								}
							}


						} else if (rrule.contains(DAILY)) {
							// No date list is built for daily rules, so stringBuilder stays empty
							// and the rdate choice below falls back to eventType.
							rruleType = "0";//提醒周期是每日
							int days = 1;
							if (rrule.contains("INTERVAL")) {
								// getIntervalDayNumber reads the INTERVAL value up to the next ";"
								// or the end of the rule.
								days = Integer.parseInt(getIntervalDayNumber(rrule));
							}
							// days is the parsed INTERVAL, or 1 when the rule has none.
							rules = days + "天提醒一次";
							if (rrule.contains("UNTIL")) {
								// The offset 6 is the length of "UNTIL="; the next 8 characters
								// are taken as the date part of a value such as 20201231T000000Z.
								// A value shorter than that makes substring throw and ends the
								// loop.
								int start_num = rrule.indexOf("UNTIL=") + 6;
								int end_num = start_num + 8;
								String time = rrule.substring(start_num, end_num);
								rules += ",截止时间到： " + time;

							}
							if (rrule.contains("COUNT")) {
								int start_num = rrule.indexOf("COUNT=") + 6;
								// The COUNT value is the text up to the next ";" or the end of the
								// rule.
								int end_num = rrule.indexOf(";", start_num);
								if (end_num == -1) {
									end_num = rrule.length();
								}
								// The COUNT text is added only when INTERVAL parsed to a positive
								// number.
								if (days > 0) {
									String time = rrule.substring(start_num, end_num);
									rules += ",提醒的次数为： " + time;

								}

							}

						} else {
							rules = "";
						}
					} else {
						rules = "";
					}

					// The event's own _id is what gets stored through setCalendar_id.
					remind.setCalendar_id(_id);


					// An event with an empty title gets the remind_no_title string resource
					// instead.
					if (TextUtils.isEmpty(title)) {
						title = ZendeRaApplication.getInstance().getString(R.string.remind_no_title);
					}

					remind.setTitle(title);

					remind.setDtstart(dtstart);
					remind.setDtend(dtend);
					remind.setDuration(duration);
					remind.setRrule(rrule);
					remind.setRuleString(rules);//规则的String文字
					remind.type = rruleType;
					remind.setDescription(description);
					remind.setStartTime(start_time);
					remind.setEndTime(endTime);
					// An RDATE from the provider wins and sets event_calendar_type to 1. Otherwise
					// the generated list is used when there is one. Only when neither exists is
					// eventType copied, so events that get a generated list keep their
					// event_calendar_type unchanged.
					if (rdate == null || "".equals(rdate)) {
						if (stringBuilder != null && !"".equals(stringBuilder.toString())) {
							remind.rdate = stringBuilder.toString();
						} else {
							remind.event_calendar_type = eventType;//不是周期性的
						}
					} else {
						remind.rdate = rdate;
						remind.event_calendar_type = 1;//是周期性的
					}

					CustomLog.e("当前提醒的自定义规则117==" + remind.toString());

					arrayList.add(remind);
				}


			} catch (Exception e) {
				CustomLog.e("当前提醒的自定义规则115==" + e.getMessage());
				Log.d("remind", "遇到异常:" + e.getMessage());

			} finally {
				if (cursor != null)
					cursor.close();
				cursor = null;
			}
		}
		// Runs even when the permission check failed, so the shared list then becomes empty.
		mSysEventList = arrayList;
		return arrayList;
	}

	/**
	 * 从RRULE中截取INTERVAL的值
	 */
	private String getIntervalDayNumber(String str) {
		// The offset 9 is the length of "INTERVAL="; the value ends at the next ";" or at the end
		// of the line. Example: "FREQ=DAILY;INTERVAL=3;COUNT=5" gives "3". The only caller checks
		// for "INTERVAL" first.
		int start_num = str.indexOf("INTERVAL=") + 9;
		int end_num = str.indexOf(";", start_num);
		if (end_num == -1) {
			end_num = str.length();
		}
		str = str.substring(start_num, end_num);
		return str;
	}

	/**
	 * 自定义RRULE转换为数字
	 */
	public int[] getWeekType(String str) {
		int ii[] = new int[2];//ii[0]代表第几周，ii[1]代表星期几
		if (str.contains("MO")) {
			//MONDAY
			if (str.length() > 2) {
				ii[0] = Integer.parseInt(str.substring(0, str.length() - 2));
			}
			ii[1] = 1;
		} else if (str.contains("TU")) {
			//TUESDAY
			if (str.length() > 2) {
				ii[0] = Integer.parseInt(str.substring(0, str.length() - 2));
			}
			ii[1] = 2;
		} else if (str.contains("WE")) {
			//WEDNESDAY
			if (str.length() > 2) {
				ii[0] = Integer.parseInt(str.substring(0, str.length() - 2));
			}
			ii[1] = 3;
		} else if (str.contains("TH")) {
			//THURSDAY
			if (str.length() > 2) {
				ii[0] = Integer.parseInt(str.substring(0, str.length() - 2));
			}
			ii[1] = 4;
		} else if (str.contains("FR")) {
			//FRIDAY
			if (str.length() > 2) {
				ii[0] = Integer.parseInt(str.substring(0, str.length() - 2));
			}
			ii[1] = 5;
		} else if (str.contains("SA")) {
			//SATURDAY
			if (str.length() > 2) {
				ii[0] = Integer.parseInt(str.substring(0, str.length() - 2));
			}
			ii[1] = 6;
		} else if (str.contains("SU")) {
			//SUNDAY
			if (str.length() > 2) {
				ii[0] = Integer.parseInt(str.substring(0, str.length() - 2));
			}
			ii[1] = 7;
		}
		return ii;
	}



	/**
	 * The PROJECTION_*_INDEX constants below must follow this order; END is read by name instead.
	 */
	public static final String[] INSTANCE_PROJECTION = new String[]{
			CalendarContract.Instances.EVENT_ID,      // 0
			CalendarContract.Instances.BEGIN,         // 1
			CalendarContract.Instances.TITLE,          // 2
			CalendarContract.Instances.END,
			CalendarContract.Instances.DURATION,
			CalendarContract.Instances.RRULE,
	};

	private static final String DEBUG_TAG = "INSTANCES";

	// The indices for the projection array above.

	private static final int PROJECTION_DURATION_INDEX = 4;

	/**
	 * Positions in INSTANCE_PROJECTION; reordering the array without updating these reads the
	 * wrong columns.
	 */
	private static final int PROJECTION_RRULE_INDEX = 5;
	private static final int PROJECTION_ID_INDEX = 0;
	private static final int PROJECTION_BEGIN_INDEX = 1;
	private static final int PROJECTION_TITLE_INDEX = 2;


	/**
	 * Matched as substrings of the raw RRULE by quaryEvent; these fields are not final, so
	 * reassigning one changes which branch a rule takes.
	 */
	public static String DAILY = "DAILY";
	public static String MONTHLY = "MONTHLY";
	public static String WEEKLY = "WEEKLY";
	public static String YEARLY = "YEARLY";

	public List<InstancesEntity> queryInstances(long begin, long end) {
		Cursor cur = null;
		List<InstancesEntity> instances = new ArrayList<>();
		if (EasyPermissions.hasPermissions(ZendeRaApplication.getInstance(), Constant.CAL_PERMISSIONS)) {
			try {
				ContentResolver cr = ZendeRaApplication.getInstance().getContentResolver();

				// Specify the date range you want to search for recurring
				// event instances
				Uri.Builder builder = CalendarContract.Instances.CONTENT_URI.buildUpon();
				// The range start appended to the Instances URI is this fixed value and the range
				// end is the end argument; begin is applied only by the filter in the loop.
				long SOLAR_OFFSET = -28800;
				ContentUris.appendId(builder, SOLAR_OFFSET);
				ContentUris.appendId(builder, end);

				// Submit the query
				 cur =  cr.query(builder.build(),
						INSTANCE_PROJECTION,
						null,
						null,
						null);

				if (cur != null) {
					CustomLog.e("执行了查询Event" + cur.getCount());
					while (cur.moveToNext()) {
						long eventID = 0;
						long beginVal = 0;
						long endVal = 0;//结束的时间

						// Get the field values
						eventID = cur.getLong(PROJECTION_ID_INDEX);
						beginVal = cur.getLong(PROJECTION_BEGIN_INDEX);
						String title = cur.getString(PROJECTION_TITLE_INDEX);
						String duration = cur.getString(PROJECTION_DURATION_INDEX);//持续时间

						String rrule = cur.getString(PROJECTION_RRULE_INDEX);
						Log.d("duration", "duration:" + duration + " rule:" + rrule);

						endVal = cur.getLong(cur.getColumnIndex(CalendarContract.Instances.END));
						CustomLog.e("执行了查询Event" + title + "===" + begin + " =" + end + "=" + beginVal + endVal);

						// Drops an instance only when it both starts and ends before begin.
						// Example: with begin=1000, an instance from 500 to 900 is skipped, and
						// one from 500 to 1200 is kept.
						if (begin > beginVal && begin > endVal) {
							continue;
						}
						// A non-repeating event with a non-zero end and a positive dayDelta from
						// CalendarUtils.solarDiff becomes dayDelta+1 entries that share the same
						// endTime; a negative dayDelta adds no entry at all.
						long dayDelta = CalendarUtils.solarDiff(endVal, beginVal, Calendar.DAY_OF_MONTH);
						if (dayDelta != 0 && endVal != 0 && rrule == null) {//跨多天的事件按天拆分
							if (dayDelta > 0) {
								int i = 0;
								while (i <= dayDelta) {
									InstancesEntity instancesEntity = new InstancesEntity();
									instancesEntity.endTime = endVal;
									instancesEntity.title = title;
									instancesEntity.event_id = eventID;
									// Each copy is shifted by i whole days (86,400,000 ms); the
									// 1000L keeps the product in long arithmetic.
									instancesEntity.startTime = beginVal + i * 1000L * 60 * 60 * 24;//全天事件的时候，只保存每天对应的0:00的事件
									instancesEntity.rrule = rrule;
									instances.add(instancesEntity);
									CustomLog.e("执行了查询Event=3=" + title + "===" + begin + " =" + end);
									CustomLog.e("执行了查询Event=4=" + instancesEntity.toString());
									i++;
								}

							}

						} else {
							// Repeating events, events with no end, and events with a dayDelta of
							// 0 are kept as a single entry.
							InstancesEntity instancesEntity = new InstancesEntity();
							instancesEntity.endTime = endVal;
							instancesEntity.title = title;
							instancesEntity.event_id = eventID;
							instancesEntity.startTime = beginVal;
							instancesEntity.rrule = rrule;
							instances.add(instancesEntity);
							CustomLog.e("执行了查询Event=1=" + title + "===" + begin + " =" + end);
							CustomLog.e("执行了查询Event=2=" + instancesEntity.toString());
						}


					}
				}
			} catch (Exception e) {

			} finally {
				//关闭游标
				if (cur != null) {
					cur.close();
				}
			}
		}

		// Any exception inside the query is swallowed, so the caller receives the entries gathered
		// before it.
		return instances;
	}
}
