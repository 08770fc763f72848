/*
 * A LitePal-backed, serializable record for one place, holding codes, names in two forms per
 * level, coordinates kept as text, a selection flag, the real city id and a sort index. Every
 * field is public, so Gson in CityListLoader and LitePal can fill it by field name, while the
 * getters and setters read and write those same fields. The copy constructor duplicates all
 * sixteen fields into a new instance.
 */
package com.zendera.rili.sqlite;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * Extending LitePalSupport lets instances be stored through LitePal, and Serializable lets them be
 * written with standard Java serialization; every field is a String, boolean or int, so all of
 * them serialize.
 */
public class CityEntity extends LitePalSupport implements Serializable {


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
    /**
     * jingDu and weiDu stay as strings; nothing in this class parses them into numbers, so any
     * format check is up to the reader.
     */
    public String jingDu;
    public String weiDu;
    public String adCode;
    //是否已经选择了定位,默认为没有选择
    public boolean isSelect;
    //点击listselect 选择的那个真实城市的id
    public String realCid;

    /**
     * Defaults to 0 when neither the JSON nor the caller sets it.
     */
    public int sortindex;


    public CityEntity() {

    }
    /**
     * Copies all sixteen fields one by one. Strings are immutable and the other two fields are
     * primitives, so the new object shares no mutable state with the source. A null argument
     * throws NullPointerException. A new field must be added here as well, or copies will silently
     * lose it.
     */
    public CityEntity(CityEntity cityEntity) {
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
    }

    /**
     * Accessors only wrap the public fields, so code that writes areaCode directly and code that
     * calls setAreaCode change the same value.
     */
    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryEn() {
        return countryEn;
    }

    public void setCountryEn(String countryEn) {
        this.countryEn = countryEn;
    }

    public String getCountryCn() {
        return countryCn;
    }

    public void setCountryCn(String countryCn) {
        this.countryCn = countryCn;
    }


    public String getShengEn() {
        return shengEn;
    }

    public void setShengEn(String shengEn) {
        this.shengEn = shengEn;
    }

    public String getShiEn() {
        return shiEn;
    }

    public void setShiEn(String shiEn) {
        this.shiEn = shiEn;
    }

    public String getShiCn() {
        return shiCn;
    }

    public void setShiCn(String shiCn) {
        this.shiCn = shiCn;
    }

    public String getJingDu() {
        return jingDu;
    }

    public void setJingDu(String jingDu) {
        this.jingDu = jingDu;
    }

    public String getWeiDu() {
        return weiDu;
    }

    public void setWeiDu(String weiDu) {
        this.weiDu = weiDu;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getShengCn() {
        return shengCn;
    }

    public void setShengCn(String shengCn) {
        this.shengCn = shengCn;
    }


    /**
     * Lists all sixteen fields, with string values in single quotes; a null field prints as null
     * without quotes.
     */
    @Override
    public String toString() {
        return "CityEntity{" +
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
                '}';
    }

}
