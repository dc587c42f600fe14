// Stand-in for the AMap search SDK (com.amap.api.services.district): one district of a search
// result.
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

    public String getCitycode() {
        return citycode;
    }

    public String getAdcode() {
        return adcode;
    }

    public String getName() {
        return name;
    }

    public String getLevel() {
        return level;
    }

    public List<DistrictItem> getSubDistrict() {
        return subDistrict;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    @Override
    public String toString() {
        return "DistrictItem{" + name + ", " + level + ", adcode=" + adcode + ", citycode=" + citycode
                + ", subDistrict=" + subDistrict.size() + "}";
    }
}
