/*
 * Fetches the weather share text once from the server and hands it to registered listeners.
 * getShareText stores the entity on a successful response and then notifies every listener,
 * passing null on error or failure, before setting isLoadEnd. Listeners added after a load has
 * finished are not called back, so they should check isLoadEnd and getWeatherShareTextEntity
 * instead.
 */
package com.zendera.rili.Manager;

import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.WeatherShareTextEntity;
import com.zendera.rili.net.Ku6NetWorkCallBack;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class WeatherShareTextManager {
    private static WeatherShareTextManager manager = new WeatherShareTextManager();

    private List<OnWeatherShareTextLoadListener> mLists = new ArrayList<>();
    private WeatherShareTextEntity mWeatherShareTextEntity;
    /**
     * Set after the first response of either kind and never cleared, so it stays true even if
     * later requests are made.
     */
    private boolean isLoadEnd;
    private WeatherShareTextManager() {
    }

    public static WeatherShareTextManager getInstance() {
        return manager;
    }

    public void getShareText(){
        ConsultationManager.getWeatherShareText(new Ku6NetWorkCallBack<BaseEntity<WeatherShareTextEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<WeatherShareTextEntity>> call, BaseEntity<WeatherShareTextEntity> weatherShareTextEntityBaseEntity) {
                // A failed or error response leaves any entity from an earlier success in place,
                // although listeners still receive null.
                if(weatherShareTextEntityBaseEntity != null && weatherShareTextEntityBaseEntity.getErr() == 0){
                    mWeatherShareTextEntity = weatherShareTextEntityBaseEntity.getData();
                    notifyLoad(mWeatherShareTextEntity);
                }else {
                    notifyLoad(null);
                }
                isLoadEnd = true;
            }

            @Override
            public void onFail(Call<BaseEntity<WeatherShareTextEntity>> call, Object errMsg) {
                notifyLoad(null);
                isLoadEnd = true;
            }
        });
    }

    public boolean isLoadEnd(){
        return isLoadEnd;
    }
    public WeatherShareTextEntity getWeatherShareTextEntity(){
        return mWeatherShareTextEntity;
    }

    public  void addListener(OnWeatherShareTextLoadListener listener) {
        mLists.add(listener);
    }

    public  void removeListener(OnWeatherShareTextLoadListener listener) {
        mLists.remove(listener);
    }

    /**
     * Calls listeners in the order they were added, using the list as it stands at notification
     * time.
     */
    private void notifyLoad(WeatherShareTextEntity entity) {
        for (OnWeatherShareTextLoadListener sub : mLists) {
            sub.onLoadSucess(entity);
        }
    }

    public void clearListener() {
        mLists.clear();
    }

    public interface OnWeatherShareTextLoadListener {
        void onLoadSucess(WeatherShareTextEntity entity);
    }

}
