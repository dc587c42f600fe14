package com.syrovan.poclient.model.data.json;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 编辑资料的表单内容.
 */
public class ProfileStatus {

    private String headId;
    private String name;
    private String sign;
    private String birthday;
    private String province;
    private long provinceId;
    private String city;
    private long cityId;
    private String area;
    private long areaId;
    private List<PickModel> interesttrings;
    private List<PickModel> jobStrings;

    public String getHeadId() {
        return headId;
    }

    public void setHeadId(String headId) {
        this.headId = headId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public long getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(long provinceId) {
        this.provinceId = provinceId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public List<PickModel> getInteresttrings() {
        return interesttrings;
    }

    public void setInteresttrings(List<PickModel> interesttrings) {
        this.interesttrings = interesttrings;
    }

    public List<PickModel> getJobStrings() {
        return jobStrings;
    }

    public void setJobStrings(List<PickModel> jobStrings) {
        this.jobStrings = jobStrings;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
