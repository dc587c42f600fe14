// Stand-in for the AMap search SDK (com.amap.api.services.geocoder): the address found for a point.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {

    private final String formatAddress;

    RegeocodeAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    // null when the point is outside the district table
    public String getFormatAddress() {
        return formatAddress;
    }
}
