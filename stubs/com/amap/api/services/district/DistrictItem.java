// Stand-in for the AMap search SDK (com.amap.api.services.district): one district of a search
// result. Members named as the app calls them.
package com.amap.api.services.district;

import java.util.ArrayList;
import java.util.List;

public class DistrictItem {

    private String citycode;
    private String adcode;
    private String name;
    private String level;
    private List<DistrictItem> subDistrict = new ArrayList<>();

    public DistrictItem() {
    }

    DistrictItem(DistrictTable.Row row) {
        citycode = row.citycode;
        adcode = row.adcode;
        name = row.name;
        level = row.level;
    }

    // getCitycode
    public String a() {
        return citycode;
    }

    // getAdcode
    public String b() {
        return adcode;
    }

    // getName
    public String c() {
        return name;
    }

    // getLevel
    public String d() {
        return level;
    }

    // getSubDistrict
    public List<DistrictItem> e() {
        return subDistrict;
    }

    // setName
    public void c(String name) {
        this.name = name;
    }

    // setLevel
    public void d(String level) {
        this.level = level;
    }

    @Override
    public String toString() {
        return "DistrictItem{" + name + ", " + level + ", adcode=" + adcode + ", citycode=" + citycode
                + ", subDistrict=" + subDistrict.size() + "}";
    }
}
