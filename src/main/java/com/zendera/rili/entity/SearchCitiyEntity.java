/*
 * Holds one city search result: cid, full names, and area, city and province names in _cn and _en
 * variants.
 */
package com.zendera.rili.entity;

public class SearchCitiyEntity {

    public String area_cn;
    public String city_cn;
    public String full_name;
    public String cid;
    public String full_name_en;
    public String city_en;
    public String province_cn;
    public String province_en;
    public String area_en;

}
