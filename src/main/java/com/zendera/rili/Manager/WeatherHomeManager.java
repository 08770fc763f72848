/*
 * Picks which saved city the weather home screen shows and maintains the local city table through
 * LitePal, always reading cities ordered by sortindex ascending. A location fix flows through
 * insertLocationCityInfo, which records names on the one city flagged isSelect (the location
 * city). getCityId then resolves that fix to a server city id, stores it as the location city's
 * areaCode and posts the LocationEvent. getShowCityEnntity and getShowCityEntitys read that table
 * back and favour the location city only while no row has a positive sortindex. A single shared
 * instance is handed out by getInstance.
 */
package com.zendera.rili.Manager;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.CityIdEntity;
import com.zendera.rili.entity.CityManageEntity;
import com.zendera.rili.event.CityChangeEvent;
import com.zendera.rili.event.LocationEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.sqlite.CityEntity;
import com.zendera.rili.sqlite.TempCityEntity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.weather.WeatherUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

import retrofit2.Call;

public class WeatherHomeManager {
    
    protected static final WeatherHomeManager weatherHomeManager = new WeatherHomeManager();
    
    protected WeatherHomeManager(){
    }
    
    public static WeatherHomeManager getInstance() {
        return weatherHomeManager;
    }
    
    /**
     * 获取要显示的城市信息
     */
    public TempCityEntity getShowCityEnntity() {
        // Returns null when no candidate has a non-empty areaCode, and also when any query or save
        // throws, since the exception is swallowed.
        TempCityEntity tempCity = null;
        try {
            List<CityEntity> all = LitePal.where().order(" sortindex asc ").find(CityEntity.class);
            CityEntity tempCity1 = null;
            CityEntity tempCity3 = null;
            // Stays true only while every row has sortindex <= 0, meaning the user has not ordered
            // the cities, so the location city may take priority.
            boolean flag = true;
            if (null != all) {
                for (int i = 0; i < all.size(); i++) {
                    CityEntity city = all.get(i);
                    if (city.areaCode != null && !"".equals(city.areaCode) && tempCity1 == null) {
                        //数据库中排列的第一个有城市id的城市
                        tempCity1 = city;
                    }
                    if (city.sortindex > 0 && flag) {
                        flag = false;
                    }
                    // A later qualifying row overwrites tempCity3, so the last match in sort order
                    // wins. A row with areaCode "CN00000" is promoted to selected and saved here,
                    // so reading the shown city can write to the database.
                    if (city.isSelect) {
                        if (city.areaCode != null && !"".equals(city.areaCode)) {
                            tempCity3 = city;
                        }
                    } else if ((city.areaCode != null && "CN00000".equals(city.areaCode))) {//城市id为CN00000的城市标记为定位城市
                        city.isSelect = true;
                        saveCityInfo(city);
                        tempCity3 = city;
                    }
                }
            }
            if (tempCity1 != null) {
                CustomLog.e("当前要显示的城市的名称1==" + tempCity1.toString());
            }
            if (tempCity3 != null) {
                CustomLog.e("当前要显示的城市的名称3==" + tempCity3);
            }
            CustomLog.e("当前要显示的城市的名称3==" + flag);
            // Example: A(sortindex 0, areaCode "X") then B(sortindex 0, isSelect, areaCode "Y")
            // gives flag true, so B is shown. If B had sortindex 2, flag turns false and A, the
            // first row with an id, is shown instead.
            CityEntity cityEntity = tempCity1;
            if (flag) {
                if (tempCity3 != null) {
                    cityEntity = tempCity3;
                }
            }
            if (cityEntity != null && cityEntity.areaCode != null && !"".equals(cityEntity.areaCode)) {
                CustomLog.e("当前要显示的城市的名称==" + cityEntity.toString());
                tempCity = new TempCityEntity(cityEntity);
            }
        } catch (Exception e) {
        }
        return tempCity;
    }
    
    
    /**
     * Re-runs the full selection on every call, including its possible save, and compares the
     * given code with the shown city's areaCode. A null code gives false.
     */
    public boolean isShownCityEntity(String cityCode) {
        boolean isShown = false;
        TempCityEntity cityEntity = getShowCityEnntity();
        if (cityEntity != null && cityEntity.areaCode != null) {
            if (cityCode != null && cityCode.equals(cityEntity.areaCode)) {
                isShown = true;
            }
        }
        return isShown;
    }
    
    /**
     * 从当前城市数据是否是要展示的城市数据
     */
    public boolean isShownCityEntity(CityEntity currentCityEntity) {
        // Null entity or null areaCode gives false without touching the database.
        boolean isShown = false;
        if (currentCityEntity != null && currentCityEntity.areaCode != null) {
            boolean currentCitySource = isShownCityEntity(currentCityEntity.areaCode);
            isShown = currentCitySource;
        }
        return isShown;
    }
    
    /**
     * 展示的城市集合信息
     */
    public List<CityEntity> getShowCityEntitys() {
        // Unselected rows are always listed. The selected row is listed only once it has an
        // areaCode, so a location city still awaiting its id is hidden.
        List<CityEntity> all = LitePal.where().order(" sortindex asc ")
                .find(CityEntity.class);
        CustomLog.e("getShowCityEntitys====" + all);
        List<CityEntity> result = new ArrayList<>();
        boolean flag = true;
        CityEntity tempCity = null;
        if (null != all && all.size() > 0) {
            for (int i = 0; i < all.size(); i++) {
                CityEntity city = all.get(i);
                if (city.sortindex > 0 && flag) {
                    flag = false;
                }
                if (city.isSelect) {
                    if (city.areaCode != null && !"".equals(city.areaCode)) {
                        result.add(city);
                        tempCity = city;
                    }
                } else {
                    result.add(city);
                }
            }
            
        }
        // When no row has a positive sortindex and the first row is not selected, the last listed
        // selected city is moved to index 0. Example: [A, L(selected)] becomes [L, A].
        if (flag && result.size() > 0) {
            if (result.get(0).isSelect == false && tempCity != null) {
                result.remove(tempCity);
                result.add(0, tempCity);
            }
        }
        CustomLog.e("getShowCityEntitys====" + result);
        return result;
    }
    
    /**
     * @return 获取定位城市信息
     */
    public CityEntity getLocationCityEntity() {
        CityEntity currentCity = null;
        try {
            // Uses unordered findAll and returns the first row with isSelect set, or null if there
            // is none or the query throws. Callers treat that row as the single location city.
            List<CityEntity> all = LitePal.findAll(CityEntity.class);
            CustomLog.e("getLocationCityEntity===" + all);
            if (null != all && all.size() > 0) {
                for (int i = 0; i < all.size(); i++) {
                    currentCity = all.get(i);
                    if (currentCity != null && currentCity.isSelect) {
                        break;
                    } else {
                        currentCity = null;
                    }
                }
            }
        } catch (Exception e) {
        }
        return currentCity;
    }
    
    /**
     * 定位存储城市信息
     */
    public void insertLocationCityInfo(BDLocation location) {
        // An existing location city gets the district as areaName and the city as shiCn. A null
        // location leaves it untouched.
        CityEntity currentLocationCity = getLocationCityEntity();
        if (currentLocationCity != null) {
            if (location != null) {
                currentLocationCity.areaName = location.getDistrict();
                currentLocationCity.shiCn = location.getCity();
                saveCityInfo(currentLocationCity);
            }
        } else {
            // Without a location city, a selected row with an empty areaCode is created, even when
            // location is null. getShowCityEnntity skips it until getCityId fills in the code.
            CityEntity localCity = new CityEntity();
            if (location != null) {
                localCity.areaName = location.getDistrict();
            }
            localCity.isSelect = true;
            localCity.areaCode = "";
            saveCityInfo(localCity);
        }
    }
    
    
    public void getCityId(final LocationEvent event, BDLocation location) {
        // When isLocationSucess is true, location must be non-null because its fields are read
        // without a check. The event is posted on every path, and on success only after the new
        // areaCode is saved, so subscribers see the updated row.
        if (event.isLocationSucess) {
            String country = location.getCountry();
            String province = location.getProvince();
            String city = location.getCity();
            String district = location.getDistrict();
            CustomLog.e("天气页面定位===1" + country + "_" + province + "_" + city + "_" + district);
            ConsultationManager.getCityId(country,
                    province, city, district, new Ku6NetWorkCallBack<BaseEntity<CityIdEntity>>() {
                        @Override
                        public void onSucess(Call<BaseEntity<CityIdEntity>> call, BaseEntity<CityIdEntity> cityIdEntityBaseEntity) {
                            if (cityIdEntityBaseEntity != null && cityIdEntityBaseEntity.getErr() == 0) {
                                if (cityIdEntityBaseEntity.getData() != null) {
                                    CityEntity locationCity = getLocationCityEntity();
                                    if (locationCity != null) {
                                        locationCity.areaCode = cityIdEntityBaseEntity.getData().cid;
                                        saveCityInfo(locationCity);
                                    }
                                }
                            }
                            EventBus.getDefault().post(event);
                        }
                        
                        @Override
                        public void onFail(Call<BaseEntity<CityIdEntity>> call, Object errMsg) {
                            CustomLog.e("当前定位信息===cid=" + "1111111111111");
                            EventBus.getDefault().post(event);
                        }
                    });
        } else {
            EventBus.getDefault().post(event);
        }

        // Runs right after the request is issued rather than from its callback, and whether or not
        // location succeeded.
        if(!ZendeRaApplication.getInstance().mainActivityStarted()){
            WeatherUtils.refreshHomeWeatherInfo(false);
        }
    }
    
    
    /**
     * 保存城市信息到本地
     */
    public boolean saveCityInfo(CityEntity city) {
        boolean flag = false;
        if (city != null) {
            try {
                // Unselected cities are saved as a copy made by the CityEntity copy constructor,
                // so the passed object itself is saved only when isSelect is true.
                if (!city.isSelect) {
                    city = new CityEntity(city);
                }
                Log.e("当前城市的id = ", "" + city.toString());
                flag = city.save();
                // This re-query only feeds the log line below. Returns false for null input or any
                // exception.
                List<CityEntity> all = LitePal.where().order(" sortindex asc ")
                        .find(CityEntity.class);
                Log.e("当前城市的id all city", ":" + new Gson().toJson(all));
            } catch (Exception e) {
                flag = false;
                Log.e("当前城市的id = ", "" + e.getMessage());
            }
        }
        return flag;
    }
    
    /**
     * 异步保存城市信息到本地
     */
    public void saveCityInfoAsync(CityEntity city) {
        // Gives no result or error to the caller, and exceptions thrown while starting the save
        // are dropped.
        if (city != null) {
            try {
                city.saveAsync();
            } catch (Exception e) {
            }
        }
    }
    
    /**
     * 保存城市信息到本地
     */
    public void saveCityInfos(List<CityEntity> allCity) {
        try {
            Log.e("当前数组中城市信息==", "" + allCity);
            // Null or empty lists are skipped. Failures are only logged.
            if (allCity != null && allCity.size() > 0) {
                LitePal.saveAll(allCity);
            }
        } catch (Exception e) {
            Log.e("当前数组中城市信息==", "" + e.getMessage());
        }
    }
    
    /**
     * Converts each entry with getCityEntity and saves the resulting entities in one batch. Null
     * or empty input is skipped.
     */
    public void saveCityInfos2(List<CityManageEntity> allCity) {
        try {
            Log.e("当前数组中城市信息==", "" + allCity);
            if (allCity != null && allCity.size() > 0) {
                List<CityEntity> cityEntitys = new ArrayList<>();
                for (int i = 0; i < allCity.size(); i++) {
                    CityManageEntity cityManageEntity = allCity.get(i);
                    cityEntitys.add(cityManageEntity.getCityEntity());
                }
                LitePal.saveAll(cityEntitys);
            }
        } catch (Exception e) {
            Log.e("当前数组中城市信息==", "" + e.getMessage());
        }
    }

    /**
     * Posts a fresh CityChangeEvent on the default EventBus for subscribers to reload city data.
     */
    public void notifyCityChange() {
        EventBus.getDefault().post(new CityChangeEvent());
    }


    /**
     * Returns a two-element array: index 0 is always the same failure title and index 1 is a
     * message chosen by errorCode. 162 to 167 and 67 share one message, and unlisted codes fall to
     * the default, so neither slot is ever null.
     */
    public String[] getErrLocationdesc(int errorCode) {
        String[] result = new String[2];
        switch (errorCode) {
            case 62: {
                result[0] = "定位失败";
                result[1] = "定位权限未开启，请打开定位权限，重新定位当前城市天气信息！";
            }
            break;
            case 63: {
                result[0] = "定位失败";
                result[1] = "网络异常，请检查网络情况或者稍候再试！";
            }
            break;
            case 162:
            case 163:
            case 164:
            case 165:
            case 166:
            case 167: {
                result[0] = "定位失败";
                result[1] = "定位失败，请检查网络情况或者稍候再试！";
            }
            break;
            case 67:
                result[0] = "定位失败";
                result[1] = "定位失败，请检查网络情况或者稍候再试！";
                break;
            case -1:
                result[0] = "定位失败";
                result[1] = "定位超时，请检查网络情况或者稍候再试！";
                break;
            default:
                result[0] = "定位失败";
                result[1] = "定位异常，请检查网络情况或者稍候再试！";
        }
        return result;
    }

}
