/*
 * Lets the user pick an activity area and an activity type, starting from a single AMap location
 * fix. onCreate binds views and fills the type grid from the cached type list, or asks the
 * presenter to fetch it. It then reads any preset province, city, area and type from the intent
 * extras and starts location. onLocationChanged stops the client and issues a city-level district
 * search; onDistrictSearched reduces the result to district-level items, appends a 全部 entry and
 * selects the preset or located area. The confirm icon acts only after districtLoaded is set,
 * passing the chosen area code and type id to the presenter's createGroup or updateGroup.
 */
package com.syrovan.poclient.aui.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import com.baoyz.treasure.Treasure;
import com.quabelor.coreTwoUtil.GActivityManager;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.BaseActivity;
import com.syrovan.poclient.aui.activity.chat.ChatActivity;
import com.syrovan.poclient.aui.activity.transaction.PickTeamActivity;
import com.syrovan.poclient.aui.adapter.PoTypeAdapter;
import com.syrovan.poclient.aui.viewmodel.activity.main.PoOptionActivityView;
import com.syrovan.poclient.bpresenter.main.impl.PoOptionActivityPresenterImpl;
import com.syrovan.poclient.common.EventBus.EventHub;
import com.syrovan.poclient.common.EventBus.PoFragmentEvent;
import com.syrovan.poclient.common.util.ToastUtil;
import com.syrovan.poclient.common.widget.FixRowGridView;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.data.json.DateModel;
import com.syrovan.poclient.model.data.json.GroupModel;
import com.syrovan.poclient.model.data.json.PoTypeBean;
import com.syrovan.poclient.model.data.json.PoTypeInfo;
import com.syrovan.poclient.model.preference.PoType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description: 选择活动区域与活动类型
 * 定位当前城市后，查询其下辖的区县供选择
 */
public class PoOptionNewActivity extends BaseActivity implements AMapLocationListener, DistrictSearch.OnDistrictSearchListener, PoOptionActivityView {

    @Bind(R.id.tv_title_head)
    TextView tvTitleHead;
    @Bind(R.id.tv_title_right)
    TextView tvTitleRight;
    @Bind(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @Bind(R.id.iv_icon_left)
    ImageView ivIconLeft;
    @Bind(R.id.iv_icon_right)
    ImageView ivIconRight;
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.gv_area)
    FixRowGridView gvArea;
    @Bind(R.id.gv_type)
    FixRowGridView gvType;

    private Context context;
    private DistrictAdapter districtAdapter;
    /**
     * The same list object is handed to DistrictAdapter, so clearing or appending here changes
     * what the area grid shows after notifyDataSetChanged.
     */
    private List<DistrictItem> districtItems;
    /**
     * Set only when the stored DateModel has a group. While it is null, located or tapped areas
     * overwrite area; once it is set, the area from the intent is kept.
     */
    private GroupModel group;

    private String districtLevel = "country";
    private DistrictItem selectedDistrict = null;
    private Map<String, List<DistrictItem>> districtCache = new HashMap<>();
    private List<DistrictItem> pendingItems = new ArrayList<>();
    private List<DistrictItem> cachedItems = new ArrayList<>();
    private List<DistrictItem> spareItems = new ArrayList<>();

    //初始默认值
    private String province = ""; //省份文字
    private String provinceId = ""; //省份id
    private String city = ""; //城市文字
    private String cityId = ""; //城市id
    private String area = ""; //区域文字
    private String areaId = ""; //区域id
    /**
     * Kept equal to districtAdapter.selectedPosition, and used by the confirm handler to index
     * districtItems.
     */
    private int selectedAreaIndex; //选中区域在列表中的位置
    /**
     * Overwritten by the first loaded type and by the intent's barId, which getInt returns as 0
     * when that extra is absent; it is sent to the presenter as a string.
     */
    private int selectedTypeId = 4;

    private AMapLocationClientOption locationOption;
    /**
     * Created in startLocation and released and nulled in stopLocation, so null here means no fix
     * is pending.
     */
    private AMapLocationClient locationClient;

    private List<PoTypeBean> typeList;
    private PoTypeAdapter typeAdapter;
    private ArrayList<String> selectedIds;

    private PoOptionActivityPresenterImpl presenter;
    /**
     * Guards the confirm icon, since before it is set districtItems may still be empty.
     */
    private boolean districtLoaded = false; //标识行政区是否加载完成

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen with the activity manager, which onBackPressed, showInfo and
        // showOptions use to finish it.
        GActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_po_option_new);
        // Must run after setContentView and before initTitle and initAdapters, because both of
        // them use the bound views.
        ButterKnife.bind(this);

        context = this;

        // Created before initAdapters because loadPoTypes may call presenter.getBarList.
        presenter = new PoOptionActivityPresenterImpl(context, this);

        initTitle(); //加载标题栏等基础信息
        initAdapters(); //加载适配器，绑定组件

        // Intent extras are read only when the stored DateModel carries a group; otherwise values
        // come from the location fix as it arrives.
        DateModel dateData = UserData.getDateModel();
        if (dateData != null && dateData.getGroup() != null) {
            group = dateData.getGroup();
            Bundle bundle = getIntent().getExtras(); //接收传递过来的数据
            if (bundle != null) {
                province = bundle.getString("province");
                provinceId = bundle.getString("provinceId");
                city = bundle.getString("city");
                cityId = bundle.getString("cityId");
                // Falls back to provinceId when no cityId was passed, so a province-level region
                // still has an id to send. If both are empty, cityId stays as passed.
                if (cityId == null || TextUtils.isEmpty(cityId)) {
                    if (provinceId == null || TextUtils.isEmpty(provinceId))
                        ;
                    else cityId = provinceId;
                }
                area = bundle.getString("area");
                selectedTypeId = bundle.getInt("barId");

                // initAdapters already marked the first cached type; this moves the mark to the
                // passed type. If the list is still empty while it is being fetched, nothing
                // changes here, and showPoTypes later selects the first type.
                if (selectedTypeId > 0) {
                    if (typeList != null && typeList.size() > 0) {
                        for (int i = 0; i < typeList.size(); i++) {
                            PoTypeBean type = typeList.get(i);
                            if (type.getId() != selectedTypeId)
                                type.setSelect(false);
                            else type.setSelect(true);
                            typeList.set(i, type);
                        }
                        typeAdapter.notifyDataSetChanged();
                    }
                }
            }
        }

        // Started after group is set, because onLocationChanged checks group before overwriting
        // area.
        startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        presenter.dismissProgress();
        // Covers a fix that never arrived. After a successful or failed fix the client is already
        // null, and this call does nothing.
        stopLocation();
    }

    private void initTitle() {
        ivIconLeft.setImageResource(R.drawable.title_left_back);
        tvTitleHead.setText("活动");
        ivIconRight.setImageResource(R.drawable.title_right_tick);
    }

    /**
     * 描述：初始化所有适配器并绑定相关数据
     */
    private void initAdapters() {

        //ADAPTER：地区列表
        districtItems = new ArrayList<>();
        districtAdapter = new DistrictAdapter(context, districtItems);
        gvArea.setAdapter(districtAdapter);

        //活动种类列表
        typeList = new ArrayList<>();
        typeAdapter = new PoTypeAdapter(context, typeList);
        gvType.setAdapter(typeAdapter);
        // Single choice: the tapped type is marked selected, every other type is cleared, and
        // selectedTypeId follows the tapped one.
        gvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedTypeId = typeList.get(position).getId();
                if (typeList != null && typeList.size() > 0) {
                    for (int i = 0; i < typeList.size(); i++) {
                        PoTypeBean type = typeList.get(i);
                        if (i != position) type.setSelect(false);
                        else type.setSelect(true);
                        typeList.set(i, type);
                    }
                    typeAdapter.notifyDataSetChanged();
                }
            }
        });

        // Called after typeAdapter exists, since it fills typeList and notifies the adapter.
        loadPoTypes();
    }

    /**
     * 加载活动类型，缓存为空时向服务器请求
     */
    private void loadPoTypes() {
        // Reads the type list kept in the PoType preference. When that list is missing or empty,
        // the presenter is asked instead.
        PoTypeInfo info = Treasure.get(context, PoType.class).getPoTypeInfo();
        if (info != null) {
            List<PoTypeBean> beanList = info.getPoTypeList();
            if (beanList != null && beanList.size() > 0) {
                for (int i = 0; i < beanList.size(); i++) {
                    PoTypeBean type = beanList.get(i);

                    // The first type starts selected; for example, types with ids 7 and 9 leave
                    // selectedTypeId at 7.
                    if (i == 0) {
                        type.setSelect(true);
                        selectedTypeId = type.getId();
                    }
                    else type.setSelect(false);

                    typeList.add(type);
                }
                typeAdapter.notifyDataSetChanged();
            }
            else presenter.getBarList();
        } else
            presenter.getBarList(); //请求成功后在showPoTypes()里绑定数据
    }

    /**
     * 描述：开始定位动作
     */
    private void startLocation() {
        locationClient = new AMapLocationClient(this);
        locationOption = new AMapLocationClientOption();
        // The listener is set before startLocation so that the first fix reaches
        // onLocationChanged.
        locationClient.setLocationListener(this);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // High-accuracy mode is used and mock locations are disabled.
        locationOption.setMockEnable(false);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    /**
     * 描述：停止定位并销毁定位客户端
     */
    private void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
            // Releases the client. Nulling the field afterwards makes the later call from
            // onDestroy skip this block.
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /**
     * 以该行政区的名称和级别发起行政区查询，结果回调到onDistrictSearched(DistrictResult)
     */
    private void searchSubDistricts(DistrictItem item) {
        // A new search object is made per query. Results arrive asynchronously in
        // onDistrictSearched(DistrictResult), and each call can add another round of results.
        DistrictSearch search = new DistrictSearch(context);
        search.setOnDistrictSearchListener(this);
        DistrictSearchQuery query = new DistrictSearchQuery(item.getName(), item.getLevel(), 0);
        // Asks for child districts in the result, which findDistrictLevelItems then walks through
        // getSubDistrict.
        query.setShowChild(true);
        search.setQuery(query);
        search.searchDistrictAsyn();
    }

    /**
     * 递归查询
     * 列表中有district级别时直接返回这些district
     *
     * @param clist 行政区列表
     * @return district级别的行政区，没有时返回null
     */
    private List<DistrictItem> findDistrictLevelItems(List<DistrictItem> clist) {

        DistrictItem citem = null;
        List<DistrictItem> districtList = new ArrayList();
        //错误防查
        if (clist == null || clist.size() <= 0) {
            Logger.d("递归查询行政区为空，因为外层List为空", new Object[0]);
            return null;
        }
        else {
            // A single pass keeps every district-level item and remembers the first province or
            // city item as a fallback.
            for (DistrictItem item : clist) {
                if (citem == null && (item.getLevel().equals("province") || item.getLevel().equals("city"))) {
                    citem = item;
                    Logger.d("递归查询行政区，是PROVINCE或CITY，先存起来", new Object[0]);
                }
                if (item.getLevel().equals("district")) {
                    Logger.d("递归查询行政区，是DISTRICT，添加入List", new Object[0]);
                    districtList.add(item);
                }
            }

            if (districtList.size() > 0) {
                Logger.d("递归查询行政区，List大于0，返回结果", new Object[0]);
                return districtList;
            } else {
                Logger.d("递归查询行政区为空，因为没有DISTRICT等级的结果", new Object[0]);
                if (citem != null) {
                    Logger.d("之前的查询中，曾有个PROVINCE或CITY级别的结果", new Object[0]);
                    if (citem.getLevel().equals("province")) {
                        List<DistrictItem> nextList = citem.getSubDistrict();
                        if (nextList != null && nextList.size() > 0) {
                            // Only the first child is checked to decide the child level. A
                            // province with city children cannot be resolved here: a new search is
                            // started for that first city, this call returns null, and the
                            // districts arrive through a later onDistrictSearched(DistrictResult).
                            if (nextList.get(0).getLevel().equals("city")) {

                                Logger.d("之前的查询中，曾有个PROVINCE级别的结果，其下级是CITY级别，用下级CITY发起新的行政区划请求", new Object[0]);
                                DistrictItem nitem = new DistrictItem();
                                // Uses the child's city code as the keyword when the child has no
                                // name.
                                nitem.setName(!TextUtils.isEmpty(nextList.get(0).getName()) ? nextList.get(0).getName() : nextList.get(0).getCitycode());
                                nitem.setLevel("city");
                                searchSubDistricts(nitem);
                            } else {
                                // A province whose children are districts is resolved here by
                                // recursing into those children.
                                if (nextList.get(0).getLevel().equals("district")) {
                                    Logger.d("之前的查询中，曾有个PROVINCE级别的结果，其下级是DISTRICT级别，尝试递归查找此结果", new Object[0]);
                                    return findDistrictLevelItems(nextList);
                                }
                            }
                        }
                    } else {
                        // For example, a list [city C] whose children are [district D1, district
                        // D2] has no districts at the top level, so citem is C and recursing on
                        // C's children returns [D1, D2].
                        Logger.d("之前的查询中，曾有个CITY级别的结果，尝试递归查找此结果", new Object[0]);
                        return findDistrictLevelItems(citem.getSubDistrict());
                    }
                }
            }
        }
        // Reached when nothing was found or when a follow-up search was started; the caller then
        // leaves districtItems unchanged.
        return null;
    }

    /**
     * 处理行政区的查询结果
     * 将查到的DISTRICT级别行政区加入列表，末尾追加"全部"，并选中已定位或已选的区域
     *
     * @param districtResult 行政区查询结果
     */
    @Override
    public void onDistrictSearched(DistrictResult districtResult) {

        Logger.d("DistrictResult: " + districtResult.toString(), new Object[0]);

        if (districtResult.getDistrict() != null) {
            List<DistrictItem> districtItemList = districtResult.getDistrict();

            Logger.d("getDistrict: " + districtItemList.toString(), new Object[0]);

            if (districtItemList.size() > 0) {
                List<DistrictItem> removeItems;

                removeItems = findDistrictLevelItems(districtItemList);
                // A null or empty result keeps the previous entries instead of clearing them.
                if (removeItems != null && removeItems.size() > 0) {
                    districtItems.clear();

                    for (int i = 0; i < removeItems.size(); i++) {
                        DistrictItem item = removeItems.get(i);
                        Logger.d("getSubDistrict.get(" + String.valueOf(i) + "): " + removeItems.get(i).toString(), new Object[0]);
                        districtItems.add(item);
                        // Matches by name against area, which holds either the intent's area or
                        // the located district.
                        if (item.getName().equals(area)) {
                            Logger.d("定位地区 or 已选地区: " + area, new Object[0]);
                            // For example, with districts [A, B, C] and area B, selectedPosition
                            // becomes 1.
                            districtAdapter.selectedPosition = districtItems.size() - 1;
                            selectedAreaIndex = districtAdapter.selectedPosition;
                        }
                    }
                }
            }
            // 全部 is appended last on each result, and the confirm handler relies on the last index
            // meaning code 0.
            DistrictItem item = new DistrictItem();
            item.setName("全部");
            districtItems.add(item);
            // For example, if area is X and no district is named X, selectedPosition stays -1, so
            // area becomes 全部. With [A, B, C, 全部] the selection then moves to index 3.
            if (area == null || TextUtils.isEmpty(area) || districtAdapter.selectedPosition < 0) {
                area = "全部";
                areaId = "0";
            }

            if (area.equals("全部")) {
                districtAdapter.selectedPosition = districtItems.size() - 1;
                selectedAreaIndex = districtAdapter.selectedPosition;
            }

            districtAdapter.notifyDataSetChanged();
            // Set even when no district-level items were found, in which case the grid may hold
            // only 全部 and confirm sends code 0.
            districtLoaded = true;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        Logger.d("onLocationChanged", new Object[0]);
        // Error code 0 means the fix succeeded. Any other code shows the error text and leaves
        // districtLoaded false, so confirm stays blocked.
        if (aMapLocation.getErrorCode() == 0) {
            city = aMapLocation.getCity();
            province = aMapLocation.getProvince();
            // Where no city is reported, the province name is used as the city.
            if (city == null || TextUtils.isEmpty(city))
                city = province;
            if (group == null) area = aMapLocation.getDistrict();
            Logger.d("location city: " + city, new Object[0]);
            Logger.d("location cityId: " + cityId, new Object[0]);
            tvCity.setText(aMapLocation.getCity());
            // The client is stopped after the first fix, so only one district search is started
            // from location.
            stopLocation();

            DistrictItem item = new DistrictItem();
            // The city code, not the city name, is the keyword for the city-level search.
            item.setName(aMapLocation.getCityCode());
            item.setLevel("city");
            searchSubDistricts(item);

        } else { //定位失败
            ToastUtil.showToast(context, "定位失败： " + aMapLocation.getErrorInfo());
            tvCity.setText("无法获取定位");
            districtLoaded = false;
            stopLocation();
        }
    }

    /**
     * 跳转到团队聊天界面，并关闭选择团队页面和当前页面
     */
    @Override
    public void showOptions(DateModel dateData, GroupModel group) {
        Intent intent = new Intent(context, ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("chatKind", 1);
        bundle.putSerializable("teamInfo", group);
        intent.putExtras(bundle);
        startActivity(intent);
        // PoFragmentEvent carries the new DateModel to event hub subscribers before the
        // team-picking screen and this screen are closed.
        EventHub.getInstance().post(new PoFragmentEvent(dateData));
        GActivityManager.getInstance().finishActivity(PickTeamActivity.class);
        GActivityManager.getInstance().finishActivity(this);
    }

    /**
     * 返回所选结果并关闭当前页面
     *
     * @param city     结果城市，作为city返回
     * @param poCount  所选区域，作为area返回
     * @param poTypeId 活动类型，作为barId返回
     */
    @Override
    public void showInfo(String city, String poCount, String poTypeId) {
        // The result goes back on the launching intent, so the caller receives city, area and
        // barId merged with the extras it originally passed.
        Intent intent = getIntent();
        Bundle b = new Bundle();
        b.putString("city", city);
        b.putString("area", poCount);
        b.putString("barId", poTypeId);
        intent.putExtras(b);
        setResult(RESULT_OK, intent);
        GActivityManager.getInstance().finishActivity(this);
    }

    /**
     * 服务器请求成功后更新活动属性类型
     *
     * @param typeList2 服务器返回的活动类型列表，默认选中第一项
     */
    @Override
    public void showPoTypes(List<PoTypeBean> typeList2) {
        // Appends to typeList without clearing it first, and marks the first new type as selected.
        for (int i = 0; i < typeList2.size(); i++) {
            PoTypeBean type = typeList2.get(i);
            if (i == 0) {
                type.setSelect(true);
                selectedTypeId = type.getId();
            }
            else type.setSelect(false);

            typeList.add(type);
        }
        typeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Finishes through the activity manager instead of calling super.onBackPressed.
        GActivityManager.getInstance().finishActivity(this);
    }

    @OnClick({R.id.iv_icon_left, R.id.iv_icon_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_icon_left:
                onBackPressed();
                break;
            case R.id.iv_icon_right:
                if (districtLoaded) {
                    DistrictItem districtItem = districtItems.get(selectedAreaIndex);
                    if (districtItem != null) {
                        String code = districtItem.getAdcode();
                        String keywords = districtItem.getName();
                        if (cityId != null && city != null) {
                            // Either the last slot or any entry named 全部 is sent as code 0 with
                            // keyword 全部; for example, with [A, B, 全部] and index 2, code becomes
                            // 0.
                            if (selectedAreaIndex == districtItems.size() - 1 || districtItem.getName().equals("全部")) {
                                code = "0";
                                keywords = "全部";
                            }
                            // With selected ids a new group is created from the province, city and
                            // area; otherwise the existing group is updated, passing an empty
                            // first argument.
                            if (selectedIds != null && selectedIds.size() > 0) {
                                presenter.createGroup(selectedIds, provinceId, province, cityId, city, code, keywords, String.valueOf(selectedTypeId));
                            } else {
                                presenter.updateGroup("", String.valueOf(selectedTypeId), cityId, city, code, keywords);
                            }

                        } else {
                            ToastUtil.showToast(context, getResources().getString(R.string.activity_group_option_toast_locate_error));
                        }
                    } else {
                        ToastUtil.showToast(context, getResources().getString(R.string.activity_group_option_toast_locate_error));
                    }
                } else {
                    ToastUtil.showToast(context, getResources().getString(R.string.activity_group_option_toast_locate_error));
                }
                break;
        }
    }

    /**
     * 行政区选择适配器，单选
     */
    public class DistrictAdapter extends BaseAdapter {

        /**
         * -1 means no area is highlighted. The activity writes this field directly when search
         * results arrive.
         */
        private int selectedPosition = -1;
        private Context context;
        private LayoutInflater inflater;

        private List<DistrictItem> items = null;

        public DistrictAdapter(Context context, List<DistrictItem> items) {
            this.context = context;
            // Keeps the caller's list itself, so changes the activity makes to districtItems
            // appear after notifyDataSetChanged.
            this.items = items;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View rview, ViewGroup viewGroup) {

            ViewHolder vh;

            // Rows are recycled through the holder stored in the tag, so the text, listener and
            // colours are set again on every call.
            if (rview == null) {
                rview = inflater.inflate(R.layout.item_district, null);

                vh = new ViewHolder(rview);
                rview.setTag(vh);
            } else {
                vh = (ViewHolder) rview.getTag();
            }

            vh.tvAreaName.setText(items.get(position).getName());

            // The listener captures this call's position. A tap moves the highlight and keeps
            // selectedAreaIndex in step with selectedPosition.
            vh.tvAreaName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedPosition = position;
                    selectedAreaIndex = position;
                    notifyDataSetChanged();
                    if (group == null) { //group为空时记录所选区域
                        area = items.get(selectedPosition).getName();
                        areaId = items.get(selectedPosition).getAdcode();
                    }
                }
            });

            // The highlighted row gets the filled violet background with white text; every other
            // row gets the bordered style with violet text.
            if (position == selectedPosition) {
                vh.tvAreaName.setBackgroundResource(R.drawable.bg_round_violet);
                vh.tvAreaName.setTextColor(getResources().getColor(R.color.ppt_white));
            } else {
                vh.tvAreaName.setBackgroundResource(R.drawable.bg_round_white_border_violet);
                vh.tvAreaName.setTextColor(getResources().getColor(R.color.ppt_violet));
            }
            return rview;
        }

        class ViewHolder {

            @Bind(R.id.tv_area_name)
            TextView tvAreaName;


            /**
             * Binds tvAreaName from the inflated row.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
