/*
 * Shows a map for a location message in one of two modes, chosen by the isSend extra: viewing a
 * given point, or choosing a point by dragging the map under a fixed centre mark. onCreate reads
 * the extras and calls initMap, which registers the activity as camera, click, info-window,
 * location-source and geocode listener. The map then calls activate, which starts a single device
 * fix delivered to onLocationChanged. In choose mode each finished camera move stores the centre
 * in position and starts a reverse geocode, and onRegeocodeSearched shows the found address and
 * re-enables the confirm button. Confirming returns position and markerTitle as the activity
 * result.
 */
package com.syrovan.poclient.aui.activity.chat;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.quabelor.coreTwoUtil.GActivityManager;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.BaseActivity;
import com.syrovan.poclient.common.util.CrazyClick;
import com.syrovan.poclient.common.util.ToastUtil;

public class AMapActivity extends BaseActivity implements AMapLocationListener,
		AMap.InfoWindowAdapter, AMap.OnCameraChangeListener, AMap.OnMapClickListener,
		LocationSource, GeocodeSearch.OnGeocodeSearchListener {

	@Bind(R.id.iv_title_left)
	ImageView ivTitleLeft;
	@Bind(R.id.tv_title_head)
	TextView tvTitleHead;
	@Bind(R.id.tv_title_right)
	TextView tvTitleRight;
	@Bind(R.id.iv_icon_right)
	ImageView ivIconRight;
	@Bind(R.id.iv_title_right)
	ImageView ivTitleRight;
	@Bind(R.id.map)
	MapView mapView;
	@Bind(R.id.iv_center_mark)
	ImageView ivCenterMark;
	/**
	 * Start from the extras and are overwritten by each successful device fix; they place the
	 * default marker, not the chosen point.
	 */
	private double latitude;
	private double longitude;
	private String address;
	private AMap aMap;
	/**
	 * Point shown or chosen; in choose mode it tracks the latest settled camera centre, is what
	 * confirm returns and is what geocode replies are matched against.
	 */
	private LatLng position;
	/**
	 * Address text paired with position; both the info window and the confirm result read it.
	 */
	private String markerTitle;
	private GeocodeSearch geocodeSearch;
	private ProgressDialog progressDialog = null;
	private Context activityContext;
	/**
	 * Non-null only between activate and deactivate; onLocationChanged ignores fixes while it is
	 * null.
	 */
	private LocationSource.OnLocationChangedListener locationListener;
	private AMapLocationClient locationClient;
	private AMapLocationClientOption locationOption;
	//true:选择位置
	//false:查看位置
	private boolean isSend = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_amap);
		ButterKnife.bind(this);
		// MapView needs the activity lifecycle forwarded to it, starting with this call, before
		// initMap uses getMap.
		mapView.onCreate(savedInstanceState);
		GActivityManager.getInstance().addActivity(this);
		activityContext = this;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			isSend = bundle.getBoolean("isSend");
			// Defaults apply per key when extras exist but lack that key; with no extras at all,
			// the coordinates stay 0.0 and position stays null.
			latitude = bundle.getDouble("latitude", 39.91763621);
			longitude = bundle.getDouble("longitude", 116.39671326);
			address = bundle.getString("address", "北京市东城区东华门街道故宫博物院");
			markerTitle = address;
			position = new LatLng(latitude, longitude);
		}

		tvTitleHead.setText("位置信息");
		// Choose mode shows the tick and the fixed centre mark; view mode hides both, leaving the
		// right title button without an icon.
		if (isSend) {
			ivIconRight.setImageResource(R.drawable.title_right_tick);
			ivCenterMark.setVisibility(View.VISIBLE);
		} else {
			ivIconRight.setImageResource(0);
			ivCenterMark.setVisibility(View.GONE);
		}
		initMap();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// Releases the location client and clears the listener, so onLocationChanged ignores any
		// fix that still arrives.
		deactivate();
		ButterKnife.unbind(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * 初始化AMap对象
	 */
	private void initMap() {
		// Guarded so the listeners, geocoder and dialog are created once; showProgressDialog and
		// reverseGeocode rely on them already existing.
		if (aMap == null) {
			aMap = mapView.getMap();
			aMap.setOnCameraChangeListener(this);// 对amap添加移动地图事件监听器
			setupMap();
			geocodeSearch = new GeocodeSearch(this);
			geocodeSearch.setOnGeocodeSearchListener(this);
			progressDialog = new ProgressDialog(this);
		}
	}

	/**
	 * 配置定位图层、地图监听器及查看模式下的初始标记
	 */
	private void setupMap() {
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.poi_marker_pressed)); // 设置小蓝点的图标
		// A fully transparent fill and stroke with zero width hide the accuracy circle around the
		// location icon.
		myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
		myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
		myLocationStyle.strokeWidth(0);
		aMap.setMyLocationStyle(myLocationStyle);
		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		// Because this activity is the location source, enabling the layer makes the map call
		// activate.
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位
		aMap.setOnMapClickListener(this);// 对amap添加单击地图事件监听器
		aMap.setInfoWindowAdapter(this);// 添加显示infowindow监听事件

		// View mode shows a default marker at the current coordinates and a custom icon marker at
		// position. The camera is left on position at zoom 18, tilt 0 and bearing 30 degrees.
		if (!isSend) {
			moveToLocation(new LatLng(latitude, longitude), address);
			MarkerOptions markerOption = new MarkerOptions();
			View view = this.getLayoutInflater().inflate(
					R.layout.layout_custom_marker, null);
			ImageView pic = (ImageView) view.findViewById(R.id.marker_pic);
			pic.setImageResource(R.drawable.chat_maps1);

			markerOption.icon(BitmapDescriptorFactory.fromView(view));
			markerOption.position(position);
			markerOption.title(markerTitle);
			aMap.addMarker(markerOption);
			moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
					position, 18, 0, 30)));
		}
	}

	private void moveCamera(CameraUpdate update) {
		aMap.moveCamera(update);
	}

	/**
	 * 往地图上添加marker
	 * 
	 * @param latitude
	 *            marker纬度
	 * @param longitude
	 *            marker经度
	 * @param title
	 *            marker标题
	 * @param icon
	 *            marker图标
	 */
	private void addMarker(double latitude, double longitude, String title,
			BitmapDescriptor icon) {
		MarkerOptions options = new MarkerOptions();
		options.position(new LatLng(latitude, longitude));
		options.title(title);
		options.icon(icon);
		aMap.addMarker(options);
	}

	/**
	 * 清空地图并在指定点添加默认marker
	 */
	private void showPointMarker(LatLonPoint point, String title) {
		aMap.clear();
		addMarker(point.getLatitude(), point.getLongitude(), title,
				BitmapDescriptorFactory.defaultMarker());
	}

	/**
	 * 移动到指定位置
	 */

	private void moveToLocation(LatLng latlng, String desc) {
		// The camera moves first; showPointMarker then clears the map, so every marker added
		// before this call is removed.
		moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
				latlng, 18, 0, 30)));
		showPointMarker(new LatLonPoint(latlng.latitude, latlng.longitude),
				desc);
	}

	/**
	 * 开启选择地址的进度条
	 */

	public void showProgressDialog() {
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		progressDialog.setMessage("正在获取地址");
		progressDialog.show();
	}

	/**
	 * 销毁选择地址的进度条
	 */
	public void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 逆向地理编码。
	 * 
	 * @param point
	 *            坐标点
	 */
	public void reverseGeocode(LatLonPoint point) {
		showProgressDialog();
		// Confirm stays disabled until onRegeocodeSearched accepts a reply for this point.
		setConfirmEnabled(false);
		// Searches within 200 metres of the point in AMap coordinates; the reply arrives
		// asynchronously in onRegeocodeSearched.
		RegeocodeQuery query = new RegeocodeQuery(point, 200, GeocodeSearch.AMAP);
		geocodeSearch.getFromLocationAsyn(query);
	}

	// 用透明marker显示带标题的信息窗口
	private void showInfoMarker(LatLng latlng, String title) {
		// Rebuilds the map as a default marker at the current coordinates plus an invisible marker
		// at latlng, whose only visible part is its info window showing the title.
		aMap.clear();
		showPointMarker(new LatLonPoint(latitude, longitude), address);
		MarkerOptions options = new MarkerOptions();
		options.icon(BitmapDescriptorFactory
				.fromResource(R.drawable.transparent_mark));
		options.position(latlng);
		options.title(title);
		Marker marker = aMap.addMarker(options);
		marker.showInfoWindow();
	}

	/**
	 * The tick icon doubles as the enabled cue and is cleared whenever the button is disabled.
	 */
	private void setConfirmEnabled(boolean enable) {
		if(enable){
			ivTitleRight.setClickable(true);
			ivTitleRight.setEnabled(true);
			ivIconRight.setImageResource(R.drawable.title_right_tick);
		}else{
			ivTitleRight.setClickable(false);
			ivTitleRight.setEnabled(false);
			ivIconRight.setImageResource(0);
		}
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// A reply for an earlier centre is dropped; the newer query's reply will follow.
		if (result != null && result.getRegeocodeQuery() != null && position != null) {
			// Example: the user drags to A, then to B before A's reply arrives; position is now B,
			// so A's reply returns here and the dialog stays up until B's reply. The query point
			// was built from position's own doubles, so an exact comparison matches a current
			// reply.
			LatLonPoint queried = result.getRegeocodeQuery().getPoint();
			if (queried != null && (queried.getLatitude() != position.latitude
					|| queried.getLongitude() != position.longitude)) {
				return;
			}
		}
		dismissProgressDialog();
		// Any code but success, or a null address, leaves confirm disabled, so
		// the user must move the map again to retry.
		if (rCode == AMapException.CODE_AMAP_SUCCESS) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				markerTitle = result.getRegeocodeAddress().getFormatAddress();
				// Uses position, which matches the queried point since replies for an earlier
				// centre are dropped above.
				showInfoMarker(position, markerTitle);
				setConfirmEnabled(true);
			} else {
				ToastUtil.showToast(activityContext, "获取地址失败");
			}
		} else {
			ToastUtil.showToast(activityContext, "获取地址失败，错误码：" + String.valueOf(rCode));
		}
	}

	/**
	 * 地理编码查询的回调函数，未使用
	 */
	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		// Fixes are used only while activated, that is, while locationListener is set.
		if (locationListener != null && aMapLocation != null) {
			// 定位成功回调信息，设置相关消息
			if (aMapLocation.getErrorCode() == 0) {
				// Error code 0 means success; the fix replaces the stored coordinates and address
				// used for the default marker.
				latitude = aMapLocation.getLatitude();// 获取纬度
				longitude = aMapLocation.getLongitude();// 获取经度
				address = aMapLocation.getAddress();
				if (!isSend) {// 查看
					// View mode puts a default marker at the device fix and a custom marker at the
					// given position. The camera ends on position, not on the device.
					aMap.clear();
					moveToLocation(new LatLng(latitude, longitude), address);
					MarkerOptions markerOption = new MarkerOptions();
					View view = this.getLayoutInflater().inflate(
							R.layout.layout_custom_marker, null);
					ImageView pic = (ImageView) view
							.findViewById(R.id.marker_pic);
					pic.setImageResource(R.drawable.chat_maps1);

					markerOption.icon(BitmapDescriptorFactory.fromView(view));
					markerOption.position(position);
					markerOption.title(markerTitle);
					aMap.addMarker(markerOption);
					moveCamera(CameraUpdateFactory
							.newCameraPosition(new CameraPosition(position, 18,
									0, 30)));

				} else {// 选择
					// Choose mode makes the fix the chosen point, shows it as an invisible marker
					// with its address in the info window, and centres the camera on it.
					position = new LatLng(latitude, longitude);
					markerTitle = address;
					MarkerOptions options = new MarkerOptions();// middle
					options.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.transparent_mark));
					options.position(position);
					options.title(markerTitle);
					Marker marker = aMap.addMarker(options);
					marker.showInfoWindow();

					moveCamera(CameraUpdateFactory
							.newCameraPosition(new CameraPosition(position, 18,
									0, 30)));
				}
			} else {
				// 显示错误信息
				String errText = "定位失败： " + aMapLocation.getErrorInfo();
				ToastUtil.showToast(activityContext, errText);
				// A failed fix releases the client but leaves locationListener set; deactivate
				// clears it later.
				stopLocating();
				Log.e("AmapErr", errText);
			}
		}
	}

	/**
	 * 监听拖动地图事件 // 拖动地图
	 */
	@Override
	public void onCameraChange(CameraPosition cameraPosition) {

	}

	/**
	 * 监听拖动地图结束事件 // 拖动结束
	 */
	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
		// Only choose mode reacts here. Each finished drag or recentre replaces position with the
		// new centre and requeries the address, so confirm reflects the last settled camera.
		if(isSend){
			position = cameraPosition.target;
			aMap.clear();
			// The map is rebuilt as a default marker at the stored coordinates plus an untitled
			// invisible marker at the centre until the address arrives.
			showPointMarker(new LatLonPoint(latitude, longitude), address);
			MarkerOptions options = new MarkerOptions();// middle
			options.icon(BitmapDescriptorFactory
					.fromResource(R.drawable.transparent_mark));
			options.position(position);
			aMap.addMarker(options);

			reverseGeocode(new LatLonPoint(position.latitude, position.longitude));
		}
	}

	/**
	 * 监听地图单击事件 // 地图被点击
	 */
	@Override
	public void onMapClick(LatLng latLng) {

		// Recentres on the tapped point, keeping zoom and bearing and resetting tilt to 0.
		aMap.moveCamera(CameraUpdateFactory
				.newCameraPosition(new CameraPosition(latLng, aMap
						.getCameraPosition().zoom, 0, aMap.getCameraPosition().bearing)));
	}

	/**
	 * 提供自定义的信息窗口
	 */
	@Override
	public View getInfoWindow(Marker marker) {
		// Both adapter methods inflate and fill the same layout, so the window and its contents
		// look alike.
		View view = getLayoutInflater().inflate(R.layout.layout_custom_info,
				null);
		render(marker, view);
		return view;
	}

	/**
	 * 提供自定义的信息窗口内容
	 */
	@Override
	public View getInfoContents(Marker marker) {
		View view = getLayoutInflater().inflate(R.layout.layout_custom_info,
				null);
		render(marker, view);
		return view;
	}

	public void render(Marker marker, View view) {
		String title = marker.getTitle();
		TextView textView = (TextView) view.findViewById(R.id.title);
		// A titled marker is drawn in black at text size 15; a marker without a title gets empty
		// text.
		if (title != null) {
			SpannableString titleText = new SpannableString(title);
			titleText.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
					titleText.length(), 0);
			textView.setTextSize(15);
			textView.setText(titleText);

		} else {
			textView.setText("");
		}
	}

	@Override
	public void activate(OnLocationChangedListener listener) {
		locationListener = listener;
		// The client is built only once; a later activate while a client exists only replaces the
		// listener.
		if (locationClient == null) {
			locationClient = new AMapLocationClient(this);
			locationOption = new AMapLocationClientOption();
			// 设置定位监听
			locationClient.setLocationListener(this);
			// 设置为高精度定位模式
			locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			// 设置定位参数
			
			//设置只定位一次
			locationOption.setOnceLocation(true);
			
			// High-accuracy, single-shot mode, so the client delivers one fix to
			// onLocationChanged.
			locationClient.setLocationOption(locationOption);
			locationClient.startLocation();
		}
	}

	@Override
	public void deactivate() {
		locationListener = null;
		// A repeated call finds locationClient null and only clears the listener; a later activate
		// builds a fresh client.
		if (locationClient != null) {
			locationClient.stopLocation();
			locationClient.onDestroy();
		}
		locationClient = null;
	}

	/**
	 * 停止定位
	 */

	private void stopLocating() {
		// Releases the client in the same way as deactivate but keeps locationListener.
		if (locationClient != null) {
			locationClient.stopLocation();
			locationClient.onDestroy();
		}
		locationClient = null;
	}

	@OnClick({ R.id.iv_title_left, R.id.iv_title_right })
	public void onClick(View view) {
		// Returns early when CrazyClick.isFastClick() reports true, in addition to the binder's
		// debouncing.
		if(CrazyClick.isFastClick()){
			return;
		}
		switch (view.getId()) {
		case R.id.iv_title_left:
			onBackPressed();
			break;
		case R.id.iv_title_right:

			// In view mode the right button does nothing. In choose mode it returns position's
			// coordinates and markerTitle with RESULT_OK, then closes.
			if (isSend) {
				Intent intent = new Intent(this, ChatActivity.class);
				intent.putExtra("latitude", position.latitude);
				intent.putExtra("longitude", position.longitude);
				intent.putExtra("address", markerTitle);
				setResult(Activity.RESULT_OK, intent);
				onBackPressed();
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Closing goes through GActivityManager instead of the default back handling; the title
		// back button and confirm also end here.
		GActivityManager.getInstance().finishActivity(this);
	}
}
