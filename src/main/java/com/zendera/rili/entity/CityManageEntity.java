/*
 * Pairs a CityEntity, fixed at construction and without a setter, with a delRequest flag that
 * starts false and changes through setDelRequest.
 */
package com.zendera.rili.entity;

import com.zendera.rili.sqlite.CityEntity;

public class CityManageEntity {
    private CityEntity cityEntity;
    private boolean delRequest;

    public boolean getDelRequest() {
        return delRequest;
    }

    public void setDelRequest(boolean delRequest) {
        this.delRequest = delRequest;
    }

    public CityManageEntity(CityEntity cityEntity) {
        this.cityEntity = cityEntity;
    }

    public CityEntity getCityEntity() {
        return cityEntity;
    }
}
