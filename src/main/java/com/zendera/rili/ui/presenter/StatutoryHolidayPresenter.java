/*
 * Supplies statutory holiday data to a StatutoryHolidayViewInterface in two stages. It first shows
 * the locally stored holiday entity at once. Then, only when the device is online, it asks
 * LegalCalendarLoader for data, passing the local version. A non-empty legal list in the update
 * replaces what the view shows, and DataNoUpdated leaves the view unchanged.
 */
package com.zendera.rili.ui.presenter;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.entity.LegalCalendarEntity;
import com.zendera.rili.entity.StatutoryHolidayEntity;
import com.zendera.rili.loader.LegalCalendarLoader;
import com.zendera.rili.ui.viewinterface.StatutoryHolidayViewInterface;
import com.zendera.rili.utils.Tools;

import java.util.List;

public class StatutoryHolidayPresenter {

    private final String TAG = "HolidayPresenter";
    private StatutoryHolidayViewInterface mView;

    public StatutoryHolidayPresenter(StatutoryHolidayViewInterface mView){
        this.mView = mView;
    }


    /**
     * 获取假日信息
     */
    public void getStatutoryHolidays(){
        StatutoryHolidayEntity localStatutoryHolidayEntity = getLocalHolidayEntity();
        if(localStatutoryHolidayEntity != null){
            mView.setStatutoryHolidays(localStatutoryHolidayEntity.getData());
        }

       if(!Tools.isConnected(ZendeRaApplication.getInstance())){
            return;
       }

        // Version 0 is sent when nothing is stored locally; otherwise the stored entity's ver is
        // passed.
        LegalCalendarLoader.loadData(localStatutoryHolidayEntity == null ? 0 : localStatutoryHolidayEntity.getVer(), new LegalCalendarLoader.DataListener() {
            @Override
            public void DataUpdated(LegalCalendarEntity legalCalendarEntity) {
                StatutoryHolidayEntity entity = new StatutoryHolidayEntity();
                List<StatutoryHolidayEntity.DataBeanX>  dataBeanXES = legalCalendarEntity.items.legal;
               // A null or empty legal list is ignored, so an update never clears holidays that
               // are already shown.
               if(dataBeanXES != null && dataBeanXES.size() > 0){
                   entity.setVer(legalCalendarEntity.version);
                   entity.setData(dataBeanXES);
                   mView.setStatutoryHolidays(dataBeanXES);
               }
            }

            @Override
            public void DataNoUpdated() {

            }
        });
    }

    public StatutoryHolidayEntity getLocalHolidayEntity(){
        return LegalCalendarLoader.getLocalHolidayEntity();
    }
}
