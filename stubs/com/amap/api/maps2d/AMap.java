// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d): the map of a MapView. It keeps the
// camera, the markers, the own location (from the LocationSource) and the listeners, and draws no
// tiles. A camera move is reported to the OnCameraChangeListener on the main thread; a tap on the
// MapView goes to the OnMapClickListener with the point under it; a marker's info window (from
// the InfoWindowAdapter) is shown on the MapView.
package com.amap.api.maps2d;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public final class AMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private OnCameraChangeListener onCameraChangeListener;
    private OnMapClickListener onMapClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private LocationSource locationSource;
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;
    private Location myLocation;

    private final Marker.InfoWindowHost infoWindowHost = new Marker.InfoWindowHost() {
        @Override
        public void showInfoWindow(Marker marker) {
            View window = null;
            if (infoWindowAdapter != null) {
                window = infoWindowAdapter.getInfoWindow(marker);
                if (window == null) {
                    window = infoWindowAdapter.getInfoContents(marker);
                }
            }
            mapView.setInfoWindow(window);
        }
    };

    private final LocationSource.OnLocationChangedListener myLocationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            myLocation = location;
        }
    };

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.onCameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.onMapClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
    }

    public void setLocationSource(LocationSource source) {
        this.locationSource = source;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (locationSource == null) {
            return;
        }
        if (enabled) {
            locationSource.activate(myLocationListener);
        } else {
            locationSource.deactivate();
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, infoWindowHost);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
        mapView.setInfoWindow(null);
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.position;
        final CameraPosition moved = camera;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onCameraChangeListener != null) {
                    onCameraChangeListener.onCameraChange(moved);
                    onCameraChangeListener.onCameraChangeFinish(moved);
                }
            }
        });
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    // a tap at (x, y) of the MapView: the point there, by the Web Mercator projection of the camera
    void click(float x, float y, int width, int height) {
        if (onMapClickListener == null) {
            return;
        }
        double worldSize = 256 * Math.pow(2, camera.zoom);
        double cx = (camera.target.longitude + 180) / 360 * worldSize;
        double sin = Math.sin(Math.toRadians(camera.target.latitude));
        double cy = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
        double px = cx + (x - width / 2.0);
        double py = cy + (y - height / 2.0);
        double longitude = px / worldSize * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * py / worldSize))));
        onMapClickListener.onMapClick(new LatLng(latitude, longitude));
    }

    void destroy() {
        setMyLocationEnabled(false);
        handler.removeCallbacksAndMessages(null);
    }
}
