// Stand-in for the AMap search SDK (com.amap.api.services.district): the districts a search found.
package com.amap.api.services.district;

import com.amap.api.services.core.AMapException;

import java.util.ArrayList;

public class DistrictResult {

    private final ArrayList<DistrictItem> districts;
    private final AMapException exception;

    DistrictResult(ArrayList<DistrictItem> districts, AMapException exception) {
        this.districts = districts;
        this.exception = exception;
    }

    public ArrayList<DistrictItem> getDistrict() {
        return districts;
    }

    public AMapException getAMapException() {
        return exception;
    }

    @Override
    public String toString() {
        return "DistrictResult{code=" + exception.getErrorCode() + ", " + districts + "}";
    }
}
