// Stand-in for the AMap location SDK (com.amap.api.location): the fixes come from Android's
// LocationManager (the last known location, then updates; a run or a test sets them there) and
// the address from the district table of the search stand-in (stubs' districts.txt). Error 12:
// no location permission; error 13: no location provider enabled.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.district.DistrictTable;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            List<String> providers = providers(manager);
            if (providers.isEmpty()) {
                post(new AMapLocation(13, "定位失败: 没有可用的定位方式"));
                return;
            }
            Location last = null;
            for (String provider : providers) {
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            }
            if (last != null) {
                final Location fix = last;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(fix);
                    }
                });
                if (option.onceLocation) {
                    return;
                }
            }
            for (String provider : providers) {
                manager.requestLocationUpdates(provider, option.interval, 0f, updates, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            post(new AMapLocation(12, "定位失败: 缺少定位权限"));
        }
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacksAndMessages(null);
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(updates);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private List<String> providers(LocationManager manager) {
        List<String> wanted = new ArrayList<>();
        if (option.locationMode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
            wanted.add(LocationManager.GPS_PROVIDER);
        }
        if (option.locationMode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
            wanted.add(LocationManager.NETWORK_PROVIDER);
        }
        wanted.retainAll(manager.getProviders(true));
        return wanted;
    }

    private void post(final AMapLocation location) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    private void deliver(Location location) {
        if (!started || listener == null || (!option.mockEnable && location.isFromMockProvider())) {
            return;
        }
        AMapLocation fix = new AMapLocation(location);
        fix.setLocationType(LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? AMapLocation.LOCATION_TYPE_GPS : AMapLocation.LOCATION_TYPE_WIFI);
        if (option.needAddress) {
            DistrictTable.Place place = DistrictTable.locate(location.getLatitude(), location.getLongitude());
            if (place != null) {
                fix.setAddress("中国", place.province.name, place.city.name, place.district.name,
                        place.district.citycode, place.district.adcode, place.address());
            }
        }
        if (option.onceLocation) {
            stopLocation();
        }
        listener.onLocationChanged(fix);
    }
}
