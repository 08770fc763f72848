/*
 * Copies a CityEntity into a plain object and adds four location strings. Those strings are read
 * from LocationManager once, at construction, and only when the source's isSelect is true. Unlike
 * CityEntity, this class neither extends LitePalSupport nor implements Serializable.
 */
package com.zendera.rili.sqlite;

import com.zendera.rili.location.LocationManager;

public class TempCityEntity {


    public String areaCode;
    public String pinyin;
    public String areaName;
    public String countryCode;
    public String countryEn;
    public String countryCn;
    public String shengEn;
    public String shengCn;
    public String shiEn;
    public String shiCn;
    public String jingDu;
    public String weiDu;
    public String adCode;
    //是否已经选择了定位,默认为没有选择
    public boolean isSelect;
    //点击listselect 选择的那个真实城市的id
    public String realCid;
    public int sortindex;

    /**
     * These four stay null unless the source entity had isSelect set when this object was built.
     */
    public String location_sort;
    public String location_middle;
    public String location_long;
    public String district;

    /**
     * Private, so code outside this class can create an instance only by copying a CityEntity.
     */
    private TempCityEntity() {

    }

    /**
     * Copies the same sixteen fields as CityEntity's copy constructor and throws
     * NullPointerException for a null argument.
     */
    public TempCityEntity(CityEntity cityEntity) {
        this.areaCode = cityEntity.areaCode;
        this.pinyin =cityEntity.pinyin;
        this.areaName=cityEntity.areaName;
        this.countryCode=cityEntity.countryCode;
        this.countryEn=cityEntity.countryEn;
        this.countryCn=cityEntity.countryCn;
        this.shengEn=cityEntity.shengEn;
        this.shengCn=cityEntity.shengCn;
        this.shiEn=cityEntity.shiEn;
        this.shiCn=cityEntity.shiCn;
        this.jingDu=cityEntity.jingDu;
        this.weiDu=cityEntity.weiDu;
        this.adCode=cityEntity.adCode;
        this.isSelect=cityEntity.isSelect;
        this.realCid=cityEntity.realCid;
        this.sortindex=cityEntity.sortindex;

        // Location values are a snapshot taken at construction; later changes in LocationManager
        // do not reach this object.
        if(isSelect){
            location_long=LocationManager.getInstance().getCityLocation();
            location_middle=LocationManager.getInstance().getCityNormalLocation();
            location_sort=LocationManager.getInstance().getCityDistrictLocation();
            district=LocationManager.getInstance().getCityDistrict();

        }
    }

    /**
     * Prints the sixteen copied fields followed by the four location fields, with null shown
     * unquoted.
     */
    @Override
    public String toString() {
        return "TempCityEntity{" +
                "areaCode='" + areaCode + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", areaName='" + areaName + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", countryEn='" + countryEn + '\'' +
                ", countryCn='" + countryCn + '\'' +
                ", shengEn='" + shengEn + '\'' +
                ", shengCn='" + shengCn + '\'' +
                ", shiEn='" + shiEn + '\'' +
                ", shiCn='" + shiCn + '\'' +
                ", jingDu='" + jingDu + '\'' +
                ", weiDu='" + weiDu + '\'' +
                ", adCode='" + adCode + '\'' +
                ", isSelect=" + isSelect +
                ", realCid='" + realCid + '\'' +
                ", sortindex=" + sortindex +
                ", location_sort='" + location_sort + '\'' +
                ", location_middle='" + location_middle + '\'' +
                ", location_long='" + location_long + '\'' +
                ", district='" + district + '\'' +
                '}';
    }
}
