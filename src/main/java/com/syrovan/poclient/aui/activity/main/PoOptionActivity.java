/*
 * Lets the user pick a district of the located city and one of four activity types, then submits
 * both through the presenter. onCreate binds views, shares districtItems with the grid adapter,
 * and reads the preset address and type from the intent when the user already has a group. It then
 * starts location. A successful fix sets the city, stops location and queries that city's
 * sub-districts; onDistrictSearched refills the shared list and preselects the matching area. The
 * tick icon turns selectedIndex and typeIndex into a createGroup or updateGroup call, and
 * showOptions or showInfo then leaves the screen.
 */
package com.syrovan.poclient.aui.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.quabelor.coreTwoUtil.GActivityManager;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.BaseActivity;
import com.syrovan.poclient.aui.activity.chat.ChatActivity;
import com.syrovan.poclient.aui.activity.transaction.PickTeamActivity;
import com.syrovan.poclient.aui.viewmodel.activity.main.PoOptionActivityView;
import com.syrovan.poclient.bpresenter.main.impl.PoOptionActivityPresenterImpl;
import com.syrovan.poclient.common.EventBus.EventHub;
import com.syrovan.poclient.common.EventBus.PoFragmentEvent;
import com.syrovan.poclient.common.util.ToastUtil;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.data.json.DateModel;
import com.syrovan.poclient.model.data.json.GroupModel;
import com.syrovan.poclient.model.data.json.PoTypeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动选项（所在地区，活动类型）
 */
public class PoOptionActivity extends BaseActivity implements AMapLocationListener, DistrictSearch.OnDistrictSearchListener
        , PoOptionActivityView {

    /**
     * These fields are filled by the ViewBinder when ButterKnife.bind runs in onCreate and nulled
     * by unbind in onDestroy, so they are only valid between the two.
     */
    @Bind(R.id.iv_title_left) ImageView ivTitleLeft;
    @Bind(R.id.tv_title_head) TextView tvTitleHead;
    @Bind(R.id.tv_title_right) TextView tvTitleRight;
    @Bind(R.id.iv_icon_left) ImageView ivIconLeft;
    @Bind(R.id.iv_icon_right) ImageView ivIconRight;
    @Bind(R.id.tv_city) TextView tvCity;
    @Bind(R.id.gv_area) GridView gvArea;
    @Bind(R.id.layout_type) RelativeLayout LayoutType;
    @Bind(R.id.iv_icon_1) ImageView ivType1;
    @Bind(R.id.iv_icon_2) ImageView ivType2;
    @Bind(R.id.iv_icon_3) ImageView ivType3;
    @Bind(R.id.iv_icon_4) ImageView ivType4;
    @Bind(R.id.type_click_area_1) View clickArea1;
    @Bind(R.id.type_click_area_2) View clickArea2;
    @Bind(R.id.type_click_area_3) View clickArea3;
    @Bind(R.id.type_click_area_4) View clickArea4;
    @Bind(R.id.tv_type_1) TextView tvType1;
    @Bind(R.id.tv_type_2) TextView tvType2;
    @Bind(R.id.tv_type_3) TextView tvType3;
    @Bind(R.id.tv_type_4) TextView tvType4;

    private Context context;
    /**
     * Takes this activity as both its context and its PoOptionActivityView.
     */
    private PoOptionActivityPresenterImpl presenter;

    /**
     * Non-null only from startLocation until stopLocation, which destroys the client and clears
     * this field.
     */
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;

    //区域：区域列表适配器，选中项，区域列表
    private DistrictAdapter districtAdapter;
    /**
     * Index into districtItems that the tick handler reads. It is set by a grid click or by the
     * name match in onDistrictSearched, and stays 0 until then.
     */
    private int selectedIndex;
    private List<DistrictItem> districtItems;
    /**
     * createGroup is chosen only when this holds at least one id; otherwise the submit updates the
     * existing group.
     */
    private ArrayList<String> selectedIds;

    // 我的队伍模型
    private GroupModel userGroup;

    // 查询等级（国-省-市-区(县级市)-区县-乡镇街道）
    private String districtLevel = "country";
    private DistrictItem selectedDistrict = null;

    // 地址列表集合
    private Map<String, List<DistrictItem>> districtCache = new HashMap<>();
    private List<DistrictItem> provinceDistricts = new ArrayList<>();
    private List<DistrictItem> cityDistricts = new ArrayList<>();
    private List<DistrictItem> areaDistricts = new ArrayList<>();
    /**
     * Address parts sent to the presenter. They come from intent extras when the user has a group,
     * and city and area also from the location fix. Extras can leave them null, which the submit
     * check on city and cityId catches.
     */
    private String province = "";
    private String provinceId = "";
    private String city = "";
    private String cityId = "";
    private String area = "";
    private String areaId = "";

    // 活动类型
    private int typeIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers with the shared activity manager, which later finishes this screen in
        // showOptions, showInfo and onBackPressed.
        GActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_po_option);
        // Must follow setContentView, because binding looks up views in that layout and every
        // bound field is used below.
        ButterKnife.bind(this);
        context = this;
        presenter = new PoOptionActivityPresenterImpl(this, this);

        //title
        ivIconLeft.setImageResource(R.drawable.title_left_back);
        tvTitleHead.setText("活动");
        ivIconRight.setImageResource(R.drawable.title_right_tick);

        //区域：区域列表初始化
        districtItems = new ArrayList<>();
        // The adapter keeps this same list object, so onDistrictSearched can clear and refill
        // districtItems and then only needs notifyDataSetChanged to update the grid.
        districtAdapter = new DistrictAdapter(context, districtItems);
        gvArea.setAdapter(districtAdapter);

        //点击
        clickArea1.setOnClickListener(typeClickListener);
        clickArea2.setOnClickListener(typeClickListener);
        clickArea3.setOnClickListener(typeClickListener);
        clickArea4.setOnClickListener(typeClickListener);
        tvType1.setOnClickListener(typeClickListener);
        tvType2.setOnClickListener(typeClickListener);
        tvType3.setOnClickListener(typeClickListener);
        tvType4.setOnClickListener(typeClickListener);

        // 已有队伍时：读取传入的地址和活动类型
        DateModel dateModel = UserData.getDateModel();
        // Extras are read only for a user who already has a group. A non-null userGroup also stops
        // grid clicks and the location fix from overwriting area later.
        if (dateModel != null && dateModel.getGroup() != null) {
            userGroup = dateModel.getGroup();

            // 获取 intent
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                province = extras.getString("province");
                provinceId = extras.getString("provinceId");
                city = extras.getString("city");
                cityId = extras.getString("cityId");
                area = extras.getString("area");
                // getInt returns 0 when barId is missing. The check below then skips highlighting
                // and typeIndex stays 0.
                typeIndex = extras.getInt("barId");
                if (typeIndex > 0) {
                    highlightType(typeIndex);
                }
            }
        }

        //定位服务
        startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbind nulls the view fields. stopLocation then releases the client if it is still
        // running, e.g. when no fix ever succeeded.
        ButterKnife.unbind(this);
        stopLocation();
    }

    /** 活动类型：点击 */
    View.OnClickListener typeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The wide click area and the label of a type map to the same 1-based index; any other
            // id leaves typeIndex unchanged and just repaints.
            switch (v.getId()) {
                case R.id.type_click_area_1:
                case R.id.tv_type_1:
                    typeIndex = 1;
                    break;
                case R.id.type_click_area_2:
                case R.id.tv_type_2:
                    typeIndex = 2;
                    break;
                case R.id.type_click_area_3:
                case R.id.tv_type_3:
                    typeIndex = 3;
                    break;
                case R.id.type_click_area_4:
                case R.id.tv_type_4:
                    typeIndex = 4;
                    break;
            }
            highlightType(typeIndex);
        }
    };

    /**
     * 高亮选中的活动类型
     */
    private void highlightType(int position) {
        // position is 1-based: position 3 highlights index 2, the third type. 0 or a value above 4
        // matches no index and greys out all four.
        TextView[] tvTypes = {tvType1, tvType2, tvType3, tvType4};
        ImageView[] ivTypes = {ivType1, ivType2, ivType3, ivType4};
        for (int i = 0; i < tvTypes.length; i++) {
            if (i == position - 1) {
                //选中状态
                tvTypes[i].setTextColor(getResources().getColor(R.color.ppt_tv_black));
                // The icon's pressed state serves as its selection marker.
                ivTypes[i].setPressed(true);
            } else {
                //未选中状态
                tvTypes[i].setTextColor(getResources().getColor(R.color.ppt_tv_gray));
                ivTypes[i].setPressed(false);
            }
        }
    }

    /**
     * 发起定位服务
     */
    private void startLocation() {
        //高德定位
        locationClient = new AMapLocationClient(this);
        locationOption = new AMapLocationClientOption();
        // The listener is set before startLocation so the first result reaches onLocationChanged.
        locationClient.setLocationListener(this);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Mock locations are accepted, so a device reporting a fake position still gets a city.
        locationOption.setMockEnable(true);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    /**
     * 位置：停止高德地图位置服务
     */
    private void stopLocation() {
        // 停止定位后，销毁 AMapLocationClient
        if (locationClient != null) {
            // Stop, then destroy, releases the client. The null guard and the reset below make a
            // second call, such as onDestroy after a successful fix, do nothing.
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /**
     * 查询地址列表
     */
    private void searchDistricts(DistrictItem districtItem) {
        // A new DistrictSearch is made per query. Name plus level selects the district to expand,
        // and page 0 asks for the first page; the answer arrives asynchronously in
        // onDistrictSearched.
        DistrictSearch districtSearch = new DistrictSearch(context);
        districtSearch.setOnDistrictSearchListener(this);
        DistrictSearchQuery searchQuery = new DistrictSearchQuery(districtItem.getName(), districtItem.getLevel(), 0);
        districtSearch.setQuery(searchQuery);// 设置查询条件
        districtSearch.searchDistrictAsyn();
    }

    /**
     * 区域列表 Adapter
     */
    public class DistrictAdapter extends BaseAdapter {

        /**
         * 999 means no cell is highlighted, as long as the list has fewer than 1000 entries. A
         * click or onDistrictSearched sets it.
         */
        private int selectedPosition = 999;
        private Context context;
        private List<DistrictItem> items;
        private LayoutInflater inflater;

        class ViewHolder {

            @Bind(R.id.tv_area_name) TextView tvAreaName;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        public DistrictAdapter(Context context, List<DistrictItem> items) {
            this.context = context;
            // Holds the caller's list rather than a copy, so changes to it appear after
            // notifyDataSetChanged.
            this.items = items;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Position doubles as the id, so ids change whenever the list is refilled.
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder holder = null;
            // Holder reuse: a new cell is inflated and tagged once, and a recycled cell brings its
            // holder in its tag.
            if (view == null) {
                view = inflater.inflate(R.layout.item_district, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.tvAreaName.setText(items.get(position).getName());
            // The listener is set on every call because a recycled cell may now show a different
            // position.
            holder.tvAreaName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both selection fields are set so the highlight and the submit index agree.
                    // notifyDataSetChanged then redraws all cells to move the highlight.
                    selectedPosition = position;
                    selectedIndex = position;
                    notifyDataSetChanged();
                    // With an existing group the chosen item is not stored in area and areaId; the
                    // submit reads it through selectedIndex instead.
                    if (userGroup == null) {
                        area = items.get(selectedPosition).getName();
                        areaId = items.get(selectedPosition).getAdcode();
                    }
                }
            });
            // Colors are set in both branches because a recycled cell may still carry the
            // highlighted look.
            if (position == selectedPosition) {
                holder.tvAreaName.setBackgroundResource(R.drawable.bg_round_violet);
                holder.tvAreaName.setTextColor(getResources().getColor(R.color.ppt_white));
            } else {
                holder.tvAreaName.setBackgroundResource(R.drawable.bg_round_white_border_violet);
                holder.tvAreaName.setTextColor(getResources().getColor(R.color.ppt_violet));
            }
            return view;
        }
    }

    /** 区域列表：查询结果 */
    @Override
    public void onDistrictSearched(DistrictResult districtResult) {

        Logger.d("DistrictResult", districtResult.toString());

        // A null district list leaves the grid unchanged.
        if (districtResult.getDistrict() != null) {

            // 查询区县级区域列表
            districtItems.clear();
            // Only the sub-districts of each returned district are listed, flattened in order; the
            // returned city itself is not added.
            List<DistrictItem> items = districtResult.getDistrict();
            for (int i = 0; i < items.size(); i++) {
                List<DistrictItem> tempList = items.get(i).getSubDistrict();
                for (int j = 0; j < tempList.size(); j++) {
                    DistrictItem tempDistrictItem = tempList.get(j);
                    districtItems.add(tempDistrictItem);
                    // Preselects the entry whose name equals area, and with several matches the
                    // last one wins. Example: with three sub-districts and area equal to the
                    // second, selectedPosition becomes 1. With no match, selectedIndex keeps its
                    // old value.
                    if (tempDistrictItem.getName().equals(area)) {
                        districtAdapter.selectedPosition = districtItems.size() - 1;
                        selectedIndex = districtAdapter.selectedPosition;
                    }
                }
            }
            // An extra 全部 entry with no adcode is appended last; in the example above it sits at
            // index 3, and the submit sends it as area id 0.
            DistrictItem districtItem = new DistrictItem();
            districtItem.setName("全部");
            districtItems.add(districtItem);
            if ("全部".equals(area)) {
                districtAdapter.selectedPosition = districtItems.size() - 1;
                selectedIndex = districtAdapter.selectedPosition;
            }
            districtAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 高德定位：处理定位结果（定位成功后停止定位）
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        Logger.d("onLocationChanged");

        // Error code 0 means a successful fix. Any other code shows a toast and does not stop the
        // client, so a later fix can still arrive.
        if (amapLocation.getErrorCode() == 0) {

            city = amapLocation.getCity(); // 当前城市名
            // An area preset from the group is kept so onDistrictSearched can preselect it;
            // otherwise the located district becomes the preset.
            if (userGroup == null) {
                area = amapLocation.getDistrict();
            }
            Logger.d("location city", city);
            Logger.d("location cityId", cityId);
            tvCity.setText(amapLocation.getCity());
            // Stopping after the first successful fix means only one district search runs for this
            // screen.
            stopLocation();

            // 查询当前城市的区县列表
            DistrictItem districtItem = new DistrictItem();
            districtItem.setName(amapLocation.getCity());
            // Level city asks for the city's children, which onDistrictSearched lists in the grid.
            districtItem.setLevel("city");
            searchDistricts(districtItem);
        } else {
            ToastUtil.showToast(context, "定位失败 " + amapLocation.getErrorCode() + ":" + amapLocation.getErrorInfo());
        }
    }

    /**
     * 活动选项：跳转到队伍聊天页面
     *
     * @param model 活动数据
     */
    @Override
    public void showOptions(DateModel model, GroupModel group) {
        // Opens the team chat with chatKind 1 and the group passed as a Serializable extra.
        Intent intent = new Intent(context, ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("chatKind", 1);
        bundle.putSerializable("teamInfo", group);
        intent.putExtras(bundle);
        startActivity(intent);

        // 首页列表：数据更新
        EventHub.getInstance().post(new PoFragmentEvent(model));

        // 关闭其他页面
        GActivityManager.getInstance().finishActivities(PickTeamActivity.class);
        // Any PickTeamActivity instances are finished first and then this screen, so neither stays
        // under the chat.
        GActivityManager.getInstance().finishActivity(this);
    }

    /**
     * 活动：返回城市，区域，活动类型
     */
    @Override
    public void showInfo(String city, String area, String barId) {
        // Reuses the launching intent as the result and adds city, area and barId as strings.
        // setResult must run before finishing for the caller to receive RESULT_OK.
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putString("city", city);
        bundle.putString("area", area);
        bundle.putString("barId", barId);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);

        GActivityManager.getInstance().finishActivity(this);
    }

    @Override
    public void showPoTypes(List<PoTypeBean> beans) {

    }

    @OnClick({R.id.iv_icon_left, R.id.iv_icon_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_icon_left:
                onBackPressed();
                break;
            case R.id.iv_icon_right:
                // The bounds check covers an empty list before the district search answers. In
                // that case districtItem is null and the else branch shows a toast.
                DistrictItem districtItem = selectedIndex < districtItems.size() ? districtItems.get(selectedIndex) : null;
                if (districtItem != null) {
                    String areaName = districtItem.getName();
                    String areaId = districtItem.getAdcode();

                    // Checks city and cityId, the values that extras can leave null, before
                    // calling the presenter.
                    if ((null == cityId) || (null == city)) {
                        ToastUtil.showToast(context, getResources().getString(R.string.activity_group_option_toast_locate_error));
                    } else {

                        // The last entry is the appended 全部 item, which has no adcode, so it is
                        // sent as id 0 and name 全部.
                        if ((selectedIndex == districtItems.size()-1)
                                || (districtItem.getName().equals("全部")) ) {
                            areaId = "0";
                            areaName = "全部";
                        }

                        // 创建队伍 & 创建活动
                        if ((null != selectedIds) && selectedIds.size() > 0) {
                            // typeIndex is sent as text, e.g. "3", along with the province and
                            // city values held in the fields.
                            presenter.createGroup(selectedIds, provinceId, province, cityId, city
                                    , areaId, areaName, String.valueOf(typeIndex));
                        }
                        // 更新队伍信息
                        else {
                            // Otherwise the existing group is updated with the same type, city and
                            // area values.
                            presenter.updateGroup("", String.valueOf(typeIndex), cityId, city
                                    , areaId, areaName);
                        }
                    }
                } else {
                    ToastUtil.showToast(context, getResources().getString(R.string.activity_group_option_toast_locate_error));
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Closes through the activity manager instead of super and without setResult, so a caller
        // waiting for a result gets RESULT_CANCELED.
        GActivityManager.getInstance().finishActivity(this);
    }

}
