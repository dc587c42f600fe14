/*
 * Wraps the AMap location client as a single shared instance that turns each location fix into
 * stored address data. Callers get the instance, call init with a Context to create the client,
 * attach the listener and apply the options, then call startLocate. Each successful fix becomes a
 * LocateInfo saved in UserPreference, after which three asynchronous district searches look up the
 * province, city and district codes. onDistrictSearched writes each returned code back into the
 * stored LocateInfo and, once both the city and the district code have arrived, posts a
 * LocateChangeEvent through EventHub.
 */
package com.syrovan.poclient.service;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.baoyz.treasure.Treasure;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.common.EventBus.EventHub;
import com.syrovan.poclient.common.EventBus.LocateChangeEvent;
import com.syrovan.poclient.common.util.ToastUtil;
import com.syrovan.poclient.common.util.TreasureJsonConvert;
import com.syrovan.poclient.model.data.json.LocateInfo;
import com.syrovan.poclient.model.preference.UserPreference;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * 使用高德定位系统获取信息
 */
public class MyLocationManager implements DistrictSearch.OnDistrictSearchListener {
    /**
     * Volatile so that the double-checked creation in getInstance never hands another thread a
     * partly built object.
     */
    private static volatile MyLocationManager instance = null;
    private Context context;
    private Call pendingCall;
    //定位客户端
    private AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = null;
    //定位Listener
    private AMapLocationListener locationListener = null;

    //是否定位完后停止定位
    private static boolean stopAfterLocate;

    private boolean provinceDone = false;
    /**
     * These flags are shared by the separate district search callbacks and record which levels
     * have been stored for the current fix; city and district together trigger the change event.
     */
    private boolean cityDone = false;
    private boolean districtDone = false;

    //构造对象
    private MyLocationManager() {
    }

    //构造单例
    public static MyLocationManager getInstance(boolean stopLocationAfterLocated) {
        // The first check skips the lock once the instance exists; the second check inside the
        // lock stops two threads that both saw null from creating two objects.
        if (instance == null) {
            synchronized (MyLocationManager.class) {
                if (instance == null) {
                    instance = new MyLocationManager();
                }
            }
        }
        // The flag is static and set on every call, so the last caller's choice applies to every
        // later fix of the one shared instance.
        stopAfterLocate = stopLocationAfterLocated;
        return instance;
    }

    //初始化
    public MyLocationManager init(Context context) {
        // Each call stores the context and builds a fresh client; startLocate, stopLocate and
        // destroy leave the client alone until this has run, because they check it for null.
        if (instance != null) {
            this.context = context;
            //初始化高德LocationClient
            locationClient = new AMapLocationClient(context);

            //设置监听
            setupListener();

            //初始化选项
            setupOption();

            return instance;
        } else {
            return null;
        }
    }

    public void startLocate() {
        if (locationClient != null) {
            Logger.t("MyLocationManager").d("startLocate");
            locationClient.startLocation();
        }
    }

    /**
     * Stops updates but keeps the client, so startLocate can resume later; destroy instead calls
     * onDestroy to release the client and leaves the field set.
     */
    public void stopLocate() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }

        if (pendingCall != null) {
            pendingCall.cancel();
        }
    }

    public void destroy() {
        if (locationClient != null) {
            locationClient.onDestroy();
        }

        if (pendingCall != null) {
            pendingCall.cancel();
        }
    }

    //初始化选项
    private void setupOption() {
        // 初始化AMapLocationClientOption对象
        locationOption = new AMapLocationClientOption();

        //设置定位模式为高精度
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //设置是否返回逆地理地址信息
        locationOption.setNeedAddress(true);

        //设置是否单次定位
        locationOption.setOnceLocation(false);

        //设置是否主动刷新wifi
        locationOption.setWifiActiveScan(true);

        // Mock locations are refused. The interval below is 60000 × 15 = 900000 ms, so in
        // continuous mode a new fix arrives about every 15 minutes.
        locationOption.setMockEnable(false);

        //设置定位间隔,单位毫秒
        locationOption.setInterval(60000 * 15);

        //设置定位参数
        locationClient.setLocationOption(locationOption);

    }

    //设置监听
    private void setupListener() {
        // 设置定位监听
        locationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                //获取对应信息成功并且赋值到地址存储器
                if (amapLocation != null) {
                    // An error code of 0 means the fix succeeded; any other code, or a null
                    // location, only shows the locate error toast and stores nothing.
                    if (amapLocation.getErrorCode() == 0) {
                        //定位成功回调信息，设置相关消息
                        Logger.t("MyLocationManager").d("定位内容: " + amapLocation.toString());

                        //从地址信息组合得出相应的地址model
                        LocateInfo info = new LocateInfo();

                        //定位方式
                        info.setLocateType(amapLocation.getLocationType());
                        //纬度
                        info.setmLatitude(amapLocation.getLatitude());
                        //经度
                        info.setmLongitude(amapLocation.getLongitude());
                        //精确度
                        info.setmAccuracy(amapLocation.getAccuracy());
                        //时间
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date = new Date(amapLocation.getTime());
                        sdf.format(date);
                        //详细地址
                        info.setmAddress(amapLocation.getAddress());
                        //设置国家
                        info.setmCountry(amapLocation.getCountry());
                        //设置省份
                        info.setmProvince(amapLocation.getProvince());
                        //设置城市
                        info.setmCity(amapLocation.getCity());
                        //设置地区
                        info.setmDistrict(amapLocation.getDistrict());
                        //设置城市码
                        info.setmCityCode(amapLocation.getCityCode());
                        //设置地区码
                        info.setmAdCode(amapLocation.getAdCode());

                        //存入preference
                        UserPreference userPreference = Treasure.get(context, UserPreference.class);
                        // The JSON converter is registered before setLocateInfo stores the
                        // LocateInfo object in the preference.
                        Treasure.setConverterFactory(new TreasureJsonConvert());
                        // The info is stored before the searches start because onDistrictSearched
                        // reads it back from the preference and adds the codes to it.
                        userPreference.setLocateInfo(info);

                        //获取对应的行政编号
                        searchDistrict(amapLocation.getProvince(), "province");
                        // The three searches run asynchronously and may return in any order; each
                        // result is routed by the level it reports, not by the order of these
                        // calls.
                        searchDistrict(amapLocation.getCity(), "city");
                        searchDistrict(amapLocation.getDistrict(), "district");

                        //停止定位
                        if (stopAfterLocate) {
                            // With the flag set, updates stop after the first successful fix,
                            // while the district searches that have already started still
                            // complete.
                            stopLocate();
                        }
                    } else {
                        ToastUtil.showToast(context, context.getString(R.string.location_manager_locate_error));
                    }
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.location_manager_locate_error));
                }
            }
        };

        locationClient.setLocationListener(locationListener);
    }

    /**
     * 搜索行政信息
     *
     * @param keyword      搜索的关键字
     * @param districtType 搜索类型
     */
    private void searchDistrict(String keyword, String districtType) {
        // A new search object is built for each query, with this class as its callback. The query
        // asks for the keyword at the given level, page 0. searchDistrictAsyn returns at once, and
        // the result arrives later in onDistrictSearched.
        DistrictSearch districtSearch = new DistrictSearch(context);

        districtSearch.setOnDistrictSearchListener(this);
        DistrictSearchQuery districtSearchQuery = new DistrictSearchQuery(keyword, districtType, 0);

        districtSearch.setQuery(districtSearchQuery);
        districtSearch.searchDistrictAsyn();
    }

    /**
     * 行政查询回调函数
     */
    @Override
    public void onDistrictSearched(DistrictResult districtResult) {
        // A null result or a non-success error code only shows the locate error toast; an empty
        // item list returns silently.
        if (districtResult != null) {
            // On success the first returned item is used when the list is not empty.
            if (districtResult.getAMapException().getErrorCode() == AMapException.CODE_AMAP_SUCCESS) {
                List<DistrictItem> districtItems = districtResult.getDistrict();
                if (districtItems == null || districtItems.isEmpty()) {
                    return;
                }

                //对应的行政编号
                String districtId = districtItems.get(0).getAdcode();
                //类型
                String districtType = districtItems.get(0).getLevel();

                //存入preference
                UserPreference userPreference = Treasure.get(context, UserPreference.class);
                // Reads back the LocateInfo saved by the location listener, so the code is merged
                // into the latest fix's data.
                LocateInfo locateInfo = userPreference.getLocateInfo();

                //存入对应的行政id
                switch (districtType) {
                    // The level string comes from the returned item; a level other than these
                    // three matches no case, yet the info is still written back unchanged.
                    case "province":
                        locateInfo.setmProvinceId(districtId);
                        Logger.t("MyLocationManager").d("setProvinceId: " + districtId);
                        provinceDone = true;
                        break;
                    case "city":
                        locateInfo.setmCityId(districtId);
                        Logger.t("MyLocationManager").d("setCityId: " + districtId);
                        cityDone = true;
                        break;
                    case "district":
                        locateInfo.setmDistrictId(districtId);
                        Logger.t("MyLocationManager").d("setDistrictId: " + districtId);
                        districtDone = true;
                        break;
                }

                userPreference.setLocateInfo(locateInfo);

                //如果区域已经存好，发消息
                if (cityDone && districtDone) {
                    // Resetting both flags lets the next fix trigger its own event; province is
                    // not required. Example: city arrives first, so cityDone is true and
                    // districtDone false, and no event is sent. When district arrives, both are
                    // true, the flags reset and one event is posted.
                    cityDone = false;
                    districtDone = false;
                    EventHub.getInstance().post(new LocateChangeEvent());
                }
            } else {
                ToastUtil.showToast(context, context.getString(R.string.location_manager_locate_error));
            }
        } else {
            ToastUtil.showToast(context, context.getString(R.string.location_manager_locate_error));
        }
    }

}
