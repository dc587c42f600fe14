// Stand-in for the AMap search SDK (com.amap.api.services.geocoder): reverse geocoding answered
// from the district table (stubs' districts.txt): the point gets the address of the nearest
// district centre ("province city district"), or a null address outside the table. Delivered on
// the main thread with code 1000.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.district.DistrictTable;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                DistrictTable.Place place = DistrictTable.locate(query.point.getLatitude(), query.point.getLongitude());
                RegeocodeAddress address = new RegeocodeAddress(place == null ? null : place.address());
                if (listener != null) {
                    listener.onRegeocodeSearched(new RegeocodeResult(query, address), AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
