// Stand-in for the AMap search SDK (com.amap.api.services.district): what a district search looks
// for: a name (or its start; empty = the country) at a level, with or without its sub-districts.
package com.amap.api.services.district;

public class DistrictSearchQuery {

    final String keyword;
    final String level;
    final int page;
    boolean showChild = true;

    public DistrictSearchQuery(String keyword, String level, int page) {
        this.keyword = keyword;
        this.level = level;
        this.page = page;
    }

    public void setShowChild(boolean showChild) {
        this.showChild = showChild;
    }
}
