/*
 * Keeps one city record private, reachable only through its getter and setter.
 */
package com.zendera.rili.event;

import com.zendera.rili.sqlite.CityEntity;

public class CityMessageEvent {
    private CityEntity cityInfoBean;

    public CityMessageEvent(CityEntity cityInfoBean) {
        this.cityInfoBean = cityInfoBean;
    }

    public CityEntity getCityInfoBean() {
        return cityInfoBean;
    }

    /**
     * Overwrites the record set by the constructor; later getCityInfoBean calls return this one.
     */
    public void setCityInfoBean(CityEntity cityInfoBean) {
        this.cityInfoBean = cityInfoBean;
    }
}
