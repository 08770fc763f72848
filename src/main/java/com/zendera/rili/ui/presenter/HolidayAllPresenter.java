/*
 * Builds holiday and calendar lists for a holiday screen and hands them to a HolidayAllInterface.
 * Statutory holidays come first from the locally stored entity. Then, when a connection exists,
 * they come from LegalCalendarLoader, which is given the stored version and has a separate
 * callback for when no update exists. The other two methods walk each day from now to one year
 * ahead, asking DPCManager for solar term names and FestivalUtils for holidays, and collect the
 * matches day by day. Both day walks run on the calling thread and report once at the end.
 */
package com.zendera.rili.ui.presenter;

import cn.aigestudio.datepicker.bizs.calendars.DPCManager;
import cn.aigestudio.datepicker.entities.FestivalData;
import cn.aigestudio.datepicker.utils.FestivalUtils;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.entity.HotHolidayEntity;
import com.zendera.rili.entity.LegalCalendarEntity;
import com.zendera.rili.entity.StatutoryHolidayEntity;
import com.zendera.rili.loader.LegalCalendarLoader;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.viewinterface.HolidayAllInterface;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class HolidayAllPresenter {
    private HolidayAllInterface mView;

    public HolidayAllPresenter(HolidayAllInterface view) {
        this.mView = view;
    }

    public void getStatuHolidayData() {
        // Stored data is shown at once, so the screen has content even offline. A later update
        // from the network calls onLoadStatuHoliday a second time.
        StatutoryHolidayEntity localEntity = getLocalHolidayEntity();
        if(localEntity!=null){
            mView.onLoadStatuHoliday(localEntity.getData());
        }
        if(!Tools.isConnected(ZendeRaApplication.getInstance())){
            return;
        }

        // The stored entity is read again only for its version; 0 is sent when nothing is stored.
        StatutoryHolidayEntity entity = getLocalHolidayEntity();
        long version = 0;
        if(entity!=null){
            version = entity.getVer();
        }
        LegalCalendarLoader.loadData(version, new LegalCalendarLoader.DataListener() {
            @Override
            public void DataUpdated(LegalCalendarEntity result) {
                StatutoryHolidayEntity newEntity = new StatutoryHolidayEntity();
                List<StatutoryHolidayEntity.DataBeanX> legal = result.items.legal;
                // An update whose legal list is null or empty is ignored, so the view keeps
                // whatever stored data it already showed.
                if(legal!=null && legal.size()>0){
                    newEntity.setVer(result.version);
                    newEntity.setData(legal);
                    mView.onLoadStatuHoliday(legal);
                }
            }

            @Override
            public void DataNoUpdated() {

            }
        });
    }

    public StatutoryHolidayEntity getLocalHolidayEntity() {
        return LegalCalendarLoader.getLocalHolidayEntity();
    }

    public void get24TermData() {
        DateTime now = DateTime.now();
        long endMilisecond = now.plusYears(1).getMillis();
        long startMilisecond = now.getMillis();
        long during = endMilisecond - startMilisecond;
        // Milliseconds from now to the same moment next year, divided by 86,400,000 ms per day:
        // 365, or 366 when a 29 February falls in between. The loop runs from 0 to totalDays
        // inclusive, so both today and the same date next year are checked.
        long totalDays = during / (24 * 60 * 60 * 1000);
        CustomLog.e("当前需要遍历的天数 ==" + totalDays);
        List<HotHolidayEntity> datas = new ArrayList<>();
        for (int i = 0; i <= totalDays; i++) {
            DateTime current = i == 0 ? now : now.plusDays(i);
            int year = current.getYear();
            int monthOfYear = current.getMonthOfYear();
            int dayOfMonth = current.getDayOfMonth();
            try {
                String jieqi = DPCManager.getInstance(ZendeRaApplication.getInstance()).getSolartermName(year, monthOfYear, dayOfMonth);
                // Days without a solar term return null or an empty string and are skipped.
                if (jieqi == null || "".equals(jieqi)) {//节气
                    continue;
                }
                HotHolidayEntity hot = new HotHolidayEntity();
                hot.year = year;
                hot.month = monthOfYear;
                hot.day = dayOfMonth;
                hot.title = jieqi;
                CustomLog.e("当前节气的日期==" + year + "=" + monthOfYear + " =" + dayOfMonth);
                datas.add(hot);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(mView!=null) {
            mView.onLoad24Term(datas);
        }

    }


    /**
     * before is a minimum: festivals whose getP() value, parsed as an integer, is below it are
     * dropped. size caps the list, with 0 meaning no cap. jieqi adds solar terms, and jiari is
     * passed on to FestivalUtils.getHotHoliday.
     */
    public void getHotHolidayData(int before, int size,boolean jieqi, boolean jiari) {
        DateTime now = DateTime.now();
        long endMilisecond = now.plusYears(1).getMillis();
        long startMilisecond = now.getMillis();
        long during = endMilisecond - startMilisecond;
        long totalDays = during / (24 * 60 * 60 * 1000);

        List<HotHolidayEntity> datas = new ArrayList<>();
        // isShowFoli needs both the GlobalConfigManager switch and the user preference to be on.
        boolean isShowFoli = GlobalConfigManager.getInstance().BuddhistCalendarOpen() && SharePreferenceUtils.getInstance().IsShowFoli();
        boolean isShowForegin = SharePreferenceUtils.getInstance().IsShowForeign();
        for (int i = 0; i <= totalDays; i++) {
            boolean breakForTrue = false;
            DateTime current = i == 0 ? now : now.plusDays(i);
            int year = current.getYear();
            int monthOfYear = current.getMonthOfYear();
            int dayOfMonth = current.getDayOfMonth();
            try {
                List<FestivalData.FestivalDataInterior> holidays = FestivalUtils.getHotHoliday(year, monthOfYear, dayOfMonth,jiari);
                if (holidays != null && holidays.size() > 0) {
                    for (FestivalData.FestivalDataInterior f : holidays) {
                        HotHolidayEntity hot = new HotHolidayEntity();
                        // Entries with getP() equal to "14" are kept only when isShowFoli is true,
                        // and those with "19" only when isShowForegin is true.
                        if ((f.getP().equals("14") && !isShowFoli) || (f.getP().equals("19") && !isShowForegin)) {
                            continue;
                        }
                        // parseInt throws on a non-numeric getP(). The outer catch then prints the
                        // error and skips the rest of that day, including its solar term.
                        if (Integer.parseInt(f.getP()) < before) {
                            continue;
                        }
                        hot.year = year;
                        hot.month = monthOfYear;
                        hot.day = dayOfMonth;
                        hot.title = f.getK();
                        datas.add(hot);
                        // For example, with size 5 the fifth entry added sets breakForTrue and
                        // leaves the festival loop. The check after the try then ends the day
                        // walk.
                        if (datas.size() >= size && size != 0) {
                            breakForTrue = true;
                            break;
                        }
                    }
                }
                // This runs even after the festival loop has broken out.
                if(jieqi) {
                    String solarterm = DPCManager.getInstance(ZendeRaApplication.getInstance()).getSolartermName(year, monthOfYear, dayOfMonth);
                    if (solarterm != null && !"".equals(solarterm)) {//节气
                        HotHolidayEntity hot = new HotHolidayEntity();
                        hot.year = year;
                        hot.month = monthOfYear;
                        hot.day = dayOfMonth;
                        hot.title = solarterm;
                        CustomLog.e("当前节气的日期==" + year + "=" + monthOfYear + " =" + dayOfMonth);
                        datas.add(hot);
                        // This break sits directly in the day loop, so reaching the cap here ends
                        // the walk at once.
                        if (datas.size() >= size && size != 0) {
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (breakForTrue) {
                break;
            }
        }
        if(mView!=null) {
            mView.onLoadHotHoliday(datas);
        }

    }


}
