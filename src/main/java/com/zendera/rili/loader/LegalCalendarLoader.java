/*
 * Supplies statutory-holiday and work-and-rest calendar data from SharedPreferences and refreshes
 * it from the network. Both getters prefer the combined JSON that loadData saves and fall back to
 * older separate preference entries. LegalCalendarVersion is shared state: the getters set it from
 * stored data, and loadData sends it as the default version and raises it when it saves newer
 * data.
 */
package com.zendera.rili.loader;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.LegalCalendarEntity;
import com.zendera.rili.entity.StatutoryHolidayEntity;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.utils.Tools;

import java.util.HashMap;

import retrofit2.Call;

public class LegalCalendarLoader {
    /**
     * Version of the stored combined data; it stays 0 until a getter parses stored data or
     * loadData saves newer data.
     */
    public static long LegalCalendarVersion = 0;
    /**
     * Once set it is returned as is, until loadData stores newer data.
     */
    private static BaseEntity<HashMap<String, String>> mWorkAndRestEntity;

    public static StatutoryHolidayEntity getLocalHolidayEntity() {
        String legal = SharePreferenceUtils.getInstance().getLegalAndCalendar();
        if (legal != null && legal.length() != 0) {
            //已存在最新：转化得到数据
            TypeToken<BaseEntity<LegalCalendarEntity>> object = new TypeToken<BaseEntity<LegalCalendarEntity>>() {
            };
            Gson gson = new Gson();
            // Only items.legal and the version are kept from the combined entity, and reading them
            // also updates LegalCalendarVersion; this method parses preferences on every call.
            BaseEntity<LegalCalendarEntity> entity = gson.fromJson(legal, object.getType());
            StatutoryHolidayEntity holidayEntity = new StatutoryHolidayEntity();
            holidayEntity.setData(entity.getData().items.legal);
            holidayEntity.setVer(entity.getData().version);
            LegalCalendarVersion = entity.getData().version;
            return holidayEntity;
        } else {
            String statutoryHolidays = SharePreferenceUtils.getInstance().getStatutoryHolidays();
            // A missing or empty older entry falls back to the JSON bundled as the text_json
            // string resource.
            if (statutoryHolidays == null || "".equals(statutoryHolidays)) {
                statutoryHolidays = ZendeRaApplication.getInstance().getResources().getString(R.string.text_json);
            }
            StatutoryHolidayEntity holidayEntity = null;
            if (statutoryHolidays != null) {
                holidayEntity = new Gson().fromJson(statutoryHolidays, StatutoryHolidayEntity.class);
            }
            return holidayEntity;
        }
    }

    public static BaseEntity<HashMap<String, String>> getWorkAndRestEntity() {
        try {
            // loadData sets the cache to null after saving newer data, so the next call parses
            // preferences again.
            if (mWorkAndRestEntity != null) {
                return mWorkAndRestEntity;
            } else {
                Gson gson = new Gson();
                //如果有最新存储：走新的
                String legal = SharePreferenceUtils.getInstance().getLegalAndCalendar();
                if (legal != null && legal.length() != 0) {
                    //已存在最新：转化得到数据
                    TypeToken<BaseEntity<LegalCalendarEntity>> object = new TypeToken<BaseEntity<LegalCalendarEntity>>() {
                    };
                    BaseEntity<LegalCalendarEntity> entity = gson.fromJson(legal, object.getType());
                    BaseEntity<HashMap<String, String>> entity1 = new BaseEntity<>();
                    entity1.setData(entity.getData().items.calendar);
                    entity1.setVersion(entity.getData().version);
                    entity1.setLast_update(entity.getData().last_update);
                    LegalCalendarVersion = entity.getData().version;
                    mWorkAndRestEntity = entity1;
                } else {
                    TypeToken<BaseEntity<HashMap<String, String>>> type = new TypeToken<BaseEntity<HashMap<String, String>>>() {
                    };
                    // Older path: the separate work-and-rest preference JSON is parsed straight
                    // into the map entity.
                    mWorkAndRestEntity = gson.fromJson(SharePreferenceUtils.getInstance().getWorkAndRest(), type.getType());
                }
                return mWorkAndRestEntity;
            }
        } catch (Exception e) {
            // A parse failure returns whatever is cached, which is null if nothing was cached yet;
            // failures are not cached, so the next call tries again.
            return mWorkAndRestEntity;
        }
    }

    /**
     * For each network response exactly one of these is called: DataUpdated for strictly newer
     * data and DataNoUpdated otherwise.
     */
    public interface DataListener {
        void DataNoUpdated();

        void DataUpdated(LegalCalendarEntity data);
    }

    public static void loadData(long ver, DataListener listener) {
        // A version of 0 means the last known LegalCalendarVersion is used instead.
        if (ver == 0) {
            ver = LegalCalendarVersion;
        }
        // When the device is offline, no request is made and neither listener method is called.
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            // This copy is needed because ver is reassigned above, and the anonymous callback can
            // only capture an effectively final variable.
            long finalVer = ver;
            ConsultationManager.getLegalCalendar(ver + "", new Ku6NetWorkCallBack<BaseEntity<LegalCalendarEntity>>() {
                @Override
                public void onSucess(Call<BaseEntity<LegalCalendarEntity>> call, BaseEntity<LegalCalendarEntity> entity) {
                    boolean flag = false;
                    if (entity != null && entity.getErr() == (0)) {
                        LegalCalendarEntity data = entity.getData();
                        if (data != null) {
                            long update = data.version;
                            // Only a strictly higher server version is saved: with finalVer 5,
                            // version 5 reports no update, while version 6 is stored.
                            if (update > finalVer) {
                                flag = true;
                                LegalCalendarVersion = update;
                                Gson gson = new Gson();
                                // The whole response, wrapper included, is saved so that both
                                // getters can parse it back as BaseEntity of LegalCalendarEntity.
                                String json = gson.toJson(entity);
                                SharePreferenceUtils.getInstance().setLegalAndCalendar(json);
                                mWorkAndRestEntity = null;
                                if (listener != null) {
                                    listener.DataUpdated(data);
                                }
                            }

                        }
                    }
                    // This branch covers a null response, a nonzero err, null data and a version
                    // that is not above finalVer.
                    if (!flag) {
                        if (listener != null) {
                            listener.DataNoUpdated();
                        }
                    }
                }

                @Override
                public void onFail(Call<BaseEntity<LegalCalendarEntity>> call, Object o) {
                    if (listener != null) {
                        listener.DataNoUpdated();
                    }
                }
            });
        }
    }
}
