/*
 * Searches the coming months for days whose almanac entry matches a key. It uses HuangLiUtils.isJi
 * when the presenter was built with isTaboo and HuangLiUtils.isYi otherwise. getMatchData and
 * getCurrentData run the day-by-day scan in an AsyncTask and return results on the main thread to
 * the ZheJiViewInterface; each match is a string of year, 1-based month and day joined by
 * underscores. computeDayCount and computeLunarDayCount take such a list back and report through
 * computeMatchCount how many entries share a solar or lunar year and month. getMatchData writes
 * lunar starting points into three shared fields before its task starts.
 */
package com.zendera.rili.ui.presenter;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.aigestudio.datepicker.utils.DataUtils;
import cn.aigestudio.datepicker.utils.HuangLiUtils;
import cn.aigestudio.datepicker.utils.Lunar;
import cn.aigestudio.datepicker.utils.LunarSolarConverter;
import cn.aigestudio.datepicker.utils.Solar;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.ui.viewinterface.ZheJiViewInterface;
import com.zendera.rili.utils.CustomLog;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ZheJiResultPresenter {

    private ZheJiViewInterface mView;
    /**
     * Fixed for the presenter's lifetime; it picks isJi over isYi in every scan.
     */
    private boolean isTaboo;
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * In lunar mode, getMatchData sets these to the solar date of the first day of the chosen
     * lunar month. Each call copies them before starting its background task.
     */
    int lunar_year, lunar_month, lunar_day;

    public ZheJiResultPresenter(ZheJiViewInterface view, boolean isTaboo) {
        mView = view;
        this.isTaboo = isTaboo;
    }

    /**
     * Shows a toast and returns false when the target lies in an earlier year than today,
     * comparing lunar years in lunar mode. Otherwise it starts the scan and returns true before
     * any result exists.
     */
    public boolean getMatchData(final String key, final int year, final int month, final int day, final boolean isLunar) {
        CustomLog.e("getMatchData=" + key + "," + year + "," + month);
        if (isLunar) {
            Calendar calendar = Calendar.getInstance();
            Solar solar = new Solar();
            solar.solarYear = calendar.get(Calendar.YEAR);
            solar.solarMonth = calendar.get(Calendar.MONTH) + 1;
            solar.solarDay = calendar.get(Calendar.DAY_OF_MONTH);
            Solar solar_ = new Solar();
            solar_.solarYear = year;
            solar_.solarMonth = month;
            solar_.solarDay = day;
            Lunar lunar = LunarSolarConverter.SolarToLunar(solar);
            Lunar lunar_ = LunarSolarConverter.SolarToLunar(solar_);
            // Only the years are compared, so an earlier month or day within the current year is
            // still accepted.
            if (lunar.lunarYear > lunar_.lunarYear) {
                //不可查
                Toasty.normal(ZendeRaApplication.getInstance(), "抱歉，无法查看过去...").show();
                return false;
            }

            // Converting day 1 of the target lunar month back to solar gives the solar date the
            // lunar scan starts from.
            Lunar lunar1 = new Lunar();
            lunar1.lunarYear = lunar_.lunarYear;
            lunar1.lunarMonth = lunar_.lunarMonth;
            lunar1.lunarDay = 1;
            Solar solar1 = LunarSolarConverter.LunarToSolar(lunar1);
            lunar_year = solar1.solarYear;
            lunar_month = solar1.solarMonth;
            lunar_day = solar1.solarDay;
        } else {
            // In solar mode the shared lunar fields are not written, so the values copied below
            // come from an earlier lunar call, or are 0; the solar scan does not read them.
            Calendar calendar = Calendar.getInstance();
            int year_ = calendar.get(Calendar.YEAR);
            if (year_ > year) {//不可查
                Toasty.normal(ZendeRaApplication.getInstance(), "抱歉，无法查看过去...").show();
                return false;
            }
        }

        // Taking a snapshot means a later call that rewrites the fields cannot change the range of
        // a task already running.
        final int lunarYear = lunar_year, lunarMonth = lunar_month, lunarDay = lunar_day;
        AsyncTask<String, Integer, List<String>> tAsyncTask = new AsyncTask<String, Integer, List<String>>() {
            @Override
            protected List<String> doInBackground(String... params) {
                List<String> matchDatas = new ArrayList();
                Calendar calendar = Calendar.getInstance();
                int year_ = calendar.get(Calendar.YEAR);
                int month_ = calendar.get(Calendar.MONTH);//0-1月
                // Picks the starting year and month index. A target year later than the current
                // one starts the scan one year earlier, from the given month. Otherwise the scan
                // starts from the current calendar month in the target year.
                if (isLunar) {
                    if (lunarYear > year_) {
                        //获取的是明年
                        year_ = lunarYear - 1;
                        month_ = lunarMonth;
                    } else {
                        month_ = calendar.get(Calendar.MONTH);
                        year_ = lunarYear;
                    }
                } else {
                    if (year > year_) {
                        //比如当前年2017，获取2019年，默认从2018年开始
                        year_ = year - 1;
                        month_ = month;
                    } else {
                        month_ = calendar.get(Calendar.MONTH);
                        year_ = year;
                    }
                }

                // Scans 24 consecutive months. month1 is a running index and month1 % 12 is the
                // 0-based calendar month. Starting at index 10 in year Y, indexes 10 and 11 give
                // November and December of Y, and index 12 wraps to 0 and moves to January of Y+1.
                // The month1 != 0 test keeps a scan that starts in January from adding a year at
                // once.
                int count = 24;
                for (int month1 = month_; month1 < month_ + count; month1++) {
                    int month2 = month1 % 12;
                    if (month1 != 0 && month2 == 0) {
                        year_++;
                    }

                    // The scan ends early once the year passes 2099, so the result can cover fewer
                    // than 24 months.
                    if (year_ > 2099) {
                        break;
                    }
                    int month = month2 + 1;//1-12月
                    // The day count is taken for the 1-based month, so each day of that month is
                    // tested once.
                    int mothonDays = DataUtils.getMothonDays(year_, month);
                    if (!isLunar) {
                        for (int day = 1; day <= mothonDays; day++) {
                            // Calendar.set takes the 0-based month2, while the stored string uses
                            // the 1-based month.
                            calendar.set(year_, month2, day);
                            if (isTaboo) {
                                if (HuangLiUtils.isJi(calendar, key)) {
                                    matchDatas.add(year_ + "_" + month + "_" + day);
                                }
                            } else {
                                if (HuangLiUtils.isYi(calendar, key)) {
                                    matchDatas.add(year_ + "_" + month + "_" + day);
                                }
                            }
                        }
                    } else {
//                        农历
                        //获取当月有效的农历日。
                        int lunar_days = mothonDays;
                        int start_day = 1;
                        // Only the first month of a lunar scan begins at lunarDay, the solar day
                        // on which the chosen lunar month starts; later months start at day 1.
                        if (month1 == month_) {
                            start_day = lunarDay;
                        }
                        for (int lunar_day_ = start_day; lunar_day_ <= lunar_days; lunar_day_++) {
                            int lunar_day = lunar_day_ % lunar_days;
                            if (lunar_day == 0) {
                                lunar_day = lunar_day_;
                            }
                            int year_solar = year_;
                            int month_solar = month2;
                            if (lunar_day_ > lunar_days) {
                                month_solar = month2 + lunar_day_ / lunar_days;
                                if (month_solar > 12) {
                                    month_solar = 1;
                                    year_solar = year_ + year_ % 12;
                                }
                            }
                            CustomLog.e("农历日期=" + lunar_day_ + "," + year_solar + "," + month_solar + "," + lunar_day);
                            // Even in lunar mode the entries are solar dates, with month_solar as
                            // the 0-based Calendar month and month_solar + 1 written into the
                            // string.
                            calendar.set(year_solar, month_solar, lunar_day);
                            if (isTaboo) {
                                if (HuangLiUtils.isJi(calendar, key)) {
                                    matchDatas.add(year_solar + "_" + (month_solar + 1) + "_" + lunar_day);
                                }
                            } else {
                                if (HuangLiUtils.isYi(calendar, key)) {
                                    matchDatas.add(year_solar + "_" + (month_solar + 1) + "_" + lunar_day);
                                }
                            }
                        }
                    }
                }
                return matchDatas;
            }

            @Override
            protected void onPostExecute(List<String> strings) {
                super.onPostExecute(strings);
                // An empty result makes no view call. mView is used without a null check, so the
                // presenter needs a non-null view.
                if (strings != null && strings.size() > 0) {
                    mView.onCheckNewYearSucess(strings);
                }
            }
        };
        tAsyncTask.execute();
        return true;
    }

    //判断当前几天符合条件
    public void getCurrentData(final String key) {
        CustomLog.e("getMatchData=" + key);
        AsyncTask<String, Integer, List<String>> tAsyncTask = new AsyncTask<String, Integer, List<java.lang.String>>() {
            @Override
            protected List<String> doInBackground(String... params) {
                List<String> matchDatas = new ArrayList();
                Calendar calendar = Calendar.getInstance();
                // Scans 24 months from the current month and year with the same wrap rule as
                // getMatchData, but with no 2099 limit and no past-date check.
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);//0-1月
                int count = 24;
                for (int month1 = month; month1 < month + count; month1++) {
                    int month2 = month1 % 12;

                    if (month1 != 0 && month2 == 0) {
                        year++;
                    }
                    int month_ = month2 + 1;//1-12月
                    int mothonDays = DataUtils.getMothonDays(year, month_);

                    for (int day = 1; day <= mothonDays; day++) {
                        calendar.set(year, month2, day);
                        if (isTaboo) {
                            if (HuangLiUtils.isJi(calendar, key)) {
                                matchDatas.add(year + "_" + month_ + "_" + day);
                            }
                        } else {
                            if (HuangLiUtils.isYi(calendar, key)) {
                                matchDatas.add(year + "_" + month_ + "_" + day);
                            }
                        }
                    }
                }

                return matchDatas;
            }

            @Override
            protected void onPostExecute(List<String> strings) {
                super.onPostExecute(strings);
                // An empty list is still delivered, unlike in getMatchData.
                if (strings != null) {
                    mView.onCheckSucess(strings);
                }
            }
        };
        tAsyncTask.execute();
    }

    //计算匹配的天数
    public void computeDayCount(List<String> chooseList, String chooseTime) {
        // Counts only the first unbroken run of entries that contain chooseTime plus an
        // underscore, so each month's entries must sit together, as the scans produce them in date
        // order. With chooseTime "Y_3", entries for month 3 of Y are counted until the first entry
        // of the next month ends the loop.
        if (chooseList != null) {
            boolean isFindFirst = false;
            int count = 0;
            for (int i = 0; i < chooseList.size(); i++) {
                if (chooseList.get(i).contains(chooseTime + "_")) {
                    if (!isFindFirst)
                        isFindFirst = true;
                    count++;
                } else {
                    if (isFindFirst) {
                        break;
                    }
                }
            }
            mView.computeMatchCount(count);
        } else {
            // A null list reports a count of 0.
            mView.computeMatchCount(0);
        }
    }

    /**
     * Uses the same run counting as computeDayCount, but matches chooseTime against the lunar year
     * and month of each solar entry.
     */
    public void computeLunarDayCount(List<String> chooseList, String chooseTime) {
        if (chooseList != null) {
            boolean isFindFirst = false;
            int count = 0;
            for (int i = 0; i < chooseList.size(); i++) {
                Solar solar = new Solar();
                String s = chooseList.get(i);
                // Each entry must be three underscore-separated integers; any other form makes
                // Integer.valueOf throw NumberFormatException.
                String[] split = s.split("[_]");
                solar.solarYear = Integer.valueOf(split[0]);
                solar.solarMonth = Integer.valueOf(split[1]);
                solar.solarDay = Integer.valueOf(split[2]);
                Lunar lunar = LunarSolarConverter.SolarToLunar(solar);
                // The trailing underscore on both strings stops a month like 1 from matching the
                // start of 11: "Y_1_" does not occur in "Y_11_".
                if ((lunar.lunarYear + "_" + lunar.lunarMonth + "_").contains(chooseTime + "_")) {
                    if (!isFindFirst)
                        isFindFirst = true;
                    count++;
                } else {
                    if (isFindFirst) {
                        break;
                    }
                }
            }
            mView.computeMatchCount(count);
        } else {
            mView.computeMatchCount(0);
        }
    }
}
