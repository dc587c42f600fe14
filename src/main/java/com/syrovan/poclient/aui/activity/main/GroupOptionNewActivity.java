/*
 * Lets the user pick up to three friends of their own sex plus a district and a venue type. It
 * then creates a new date group, or, when a running group already exists, invites the picked
 * friends or saves a changed area and type to that group. On start it binds views, fills the type
 * grid from the stored type list or the presenter, reads intent extras and the stored location,
 * builds the friend list from the local contact database, and asks once for the device location.
 * That location starts a district search; its result fills the area grid with a trailing "全部"
 * entry and sets located, which gates the area panel and the match button.
 */
package com.syrovan.poclient.aui.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.baoyz.treasure.Treasure;
import com.quabelor.coreTwoUtil.GActivityManager;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.BaseDialogActivity;
import com.syrovan.poclient.aui.adapter.PickGroupAdapter;
import com.syrovan.poclient.aui.adapter.PoTypeAdapter;
import com.syrovan.poclient.aui.custom.contact.SortModel;
import com.syrovan.poclient.aui.viewmodel.activity.transaction.GroupOptionActivityView;
import com.syrovan.poclient.bpresenter.transaction.impl.GroupOptionActivityPresenterImpl;
import com.syrovan.poclient.common.EventBus.EventHub;
import com.syrovan.poclient.common.EventBus.PoFragmentEvent;
import com.syrovan.poclient.common.EventBus.SwitchFragmentEvent;
import com.syrovan.poclient.common.util.ToastUtil;
import com.syrovan.poclient.common.widget.FixRowGridView;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.data.json.DateModel;
import com.syrovan.poclient.model.data.json.GroupModel;
import com.syrovan.poclient.model.data.json.LocateInfo;
import com.syrovan.poclient.model.data.json.PhotoModel;
import com.syrovan.poclient.model.data.json.PoTypeBean;
import com.syrovan.poclient.model.data.json.PoTypeInfo;
import com.syrovan.poclient.model.data.json.User;
import com.syrovan.poclient.model.data.json.UserModel;
import com.syrovan.poclient.model.data.realm.ContactRealm;
import com.syrovan.poclient.model.data.realm.UserInfo;
import com.syrovan.poclient.model.preference.PoType;
import com.syrovan.poclient.model.preference.UserAccount;
import com.syrovan.poclient.model.preference.UserPreference;
import com.syrovan.poclient.service.ContactDbService;
import com.squareup.picasso.Picasso;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Dialog-style screen with two modes, both showing the friend picker first with the area panel
 * sliding in over it. With an existing date group, the picked friends are invited and the area/type
 * is saved to the group; otherwise a group is created. Location, district search and presenter
 * callbacks all report back to this activity.
 */
public class GroupOptionNewActivity extends BaseDialogActivity implements AMapLocationListener, DistrictSearch.OnDistrictSearchListener, GroupOptionActivityView {
    /**
     * Tag for Logger output when icon URLs are rewritten.
     */
    private static final String TAG = GroupOptionNewActivity.class.getSimpleName();

    @Bind(R.id.btn_match)
    Button btnMatch;
    @Bind(R.id.btn_complete)
    Button btnComplete;
    @Bind(R.id.gv_area)
    FixRowGridView gvArea;
    @Bind(R.id.gv_type)
    FixRowGridView gvType;
    @Bind(R.id.layout_option)
    RelativeLayout layoutOption;
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_locate_status)
    TextView tvLocateStatus;
    @Bind(R.id.iv_icon)
    ImageView ivIcon;
    @Bind(R.id.layout_select_type)
    RelativeLayout layoutSelectType;
    @Bind(R.id.layout_pick)
    RelativeLayout layoutPick;
    @Bind(R.id.tv_bg)
    TextView tvBg;
    @Bind(R.id.tv_pick)
    TextView tvPick;
    @Bind(R.id.lv_contacts)
    ListView lvContacts;

    /**
     * Same object as this, set in onCreate before the presenter and the adapters receive it.
     */
    private Context context;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Backing list shared with districtAdapter. onDistrictSearched rebuilds it, and after each
     * handled result its last item is the "全部" entry.
     */
    private List<DistrictItem> districts;
    private DistrictAdapter districtAdapter;

    /**
     * Backing list of the type grid. loadPoTypes or showPoTypes fills it, and after a tap exactly
     * one entry is flagged selected.
     */
    private List<PoTypeBean> poTypes;
    private PoTypeAdapter poTypeAdapter;

    /**
     * Location strings start empty rather than null. Intent extras, the stored LocateInfo, the
     * live location result and area taps overwrite them, and they go as they stand to createGroup
     * or updateGroupInfo.
     */
    private String province = "";
    private String provinceId = "";
    private String city = "";
    private String cityId = "";
    private String area = "";
    private String areaId = "";


    /**
     * Index into districts of the chosen area, kept equal to districtAdapter.selectedPosition;
     * confirmArea reads districts at this index.
     */
    private int areaIndex = 0;
    /**
     * Current venue type id. 4 matches the id that loadPoTypes and showPoTypes preselect in the
     * type grid.
     */
    private int barId = 4;

    private PickGroupAdapter pickGroupAdapter;
    /**
     * Number of picked friends, kept between 0 and maxSelectCount and changed together with the
     * selection lists below.
     */
    private int selectedCount = 0;

    private List<User> selectedUsers;
    private List<SortModel> sortModels;
    /**
     * The two identifier lists hold the same ids: the List goes to inviteMembers, the ArrayList to
     * createGroup.
     */
    private List<String> selectedIdentifierList;
    private ArrayList<String> selectedIdentifiers;
    /**
     * Read from the intent only when no group exists, and passed on unchanged to the filter
     * overload of createGroup.
     */
    private ArrayList<String> disLikeGroups;
    private String likeGroupId;
    private int maxSelectCount = 3;

    private GroupOptionActivityPresenterImpl presenter;

    /**
     * 标记是否有定位信息
     */
    private boolean located = false;

    /**
     * Chooses the createGroup overload that takes filter arguments, and the PoFragmentEvent
     * variant posted after success.
     */
    private boolean isGroupFilter = false;
    /**
     * Non-null only when the stored DateModel has a group. It switches back-button handling and
     * stops the location result and area taps from overwriting area.
     */
    private GroupModel group;

    /**
     * Chooses the tvBg text when creating a group.
     */
    private boolean isLastGroup = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_option_new);
        // Registered with GActivityManager so that finishActivity(this) and finishActivity(Class)
        // can close it later.
        GActivityManager.getInstance().addActivity(this);
        ButterKnife.bind(this);
        // The dialog-styled window is stretched to fill the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // context must be set before the presenter and initView receive it.
        context = this;
        // Presenter must exist before initView, because loadPoTypes may call
        // presenter.loadBars.
        presenter = new GroupOptionActivityPresenterImpl(this, context);

        // 初始化布局
        initView();

        //初始化数据
        initData();

        //启动定位
        startLocation();

    }

    /**
     * Sets the pick hint from the user's stored sex and attaches empty district and type adapters,
     * then fills the type list. The district list stays empty until onDistrictSearched runs.
     */
    private void initView() {
        UserAccount userAccount = Treasure.get(context, UserAccount.class);
        if (userAccount != null && userAccount.getAccount() != null){
            UserInfo userInfo = UserData.getUserInfo(context, userAccount.getAccount());
            if (userInfo != null && userInfo.getSex() != null){
                String text;
                // Any sex value other than "F" gets the second hint text.
                if (userInfo.getSex().equals("F")) {
                    text = "请选择最少一名女性好友组队进行匹配";
                } else {
                    text = "请选择最少一名男性好友组队进行匹配";
                }
                tvPick.setText(text);
            }
        }
        districts = new ArrayList<>();
        districtAdapter = new DistrictAdapter(context, districts);
        gvArea.setAdapter(districtAdapter);

        poTypes = new ArrayList<>();
        poTypeAdapter = new PoTypeAdapter(context, poTypes);
        gvType.setAdapter(poTypeAdapter);
        // A tap records the tapped type's id and rewrites the select flag on every entry, so
        // exactly one entry stays selected.
        gvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                barId = poTypes.get(i).getId();
                if (poTypes != null && poTypes.size() > 0){
                    for (int j = 0; j < poTypes.size(); j++){
                        PoTypeBean poTypeBean = poTypes.get(j);
                        if (j != i){
                            poTypeBean.setSelect(false);
                        } else {
                            poTypeBean.setSelect(true);
                        }
                        poTypes.set(j, poTypeBean);
                    }
                    poTypeAdapter.notifyDataSetChanged();
                }
            }
        });

        loadPoTypes();
    }

    /**
     * Uses the type list cached in the PoType preference when it has entries, preselecting id 4.
     * Otherwise it asks the presenter, whose answer arrives in showPoTypes. Example: a cached list
     * with ids 1, 4 and 7 gives three cells with the second highlighted.
     */
    private void loadPoTypes() {
        PoTypeInfo poTypeInfo = Treasure.get(context, PoType.class).getPoTypeInfo();
        if (poTypeInfo != null) {
            List<PoTypeBean> poTypeBeen = poTypeInfo.getPoTypeList();
            if (poTypeBeen != null && poTypeBeen.size() > 0) {
                for (int i = 0; i < poTypeBeen.size(); i++) {
                    PoTypeBean poTypeBean = poTypeBeen.get(i);
                    if (poTypeBean.getId() == 4) {
                        poTypeBean.setSelect(true);
                    } else {
                        poTypeBean.setSelect(false);
                    }
                    poTypes.add(poTypeBean);
                }
                poTypeAdapter.notifyDataSetChanged();
            } else {
                presenter.loadBars();
            }
        } else {
            presenter.loadBars();
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The mode is chosen by the stored DateModel. With a group, the extras carry the group's
        // current city, area and type. Without one, they carry filter settings, and the stored
        // location supplies the values for the create request.
        DateModel dateModel = UserData.getDateModel();
        if (dateModel != null && dateModel.getGroup() != null){
            group = dateModel.getGroup();
            Bundle bundle = getIntent().getExtras();
            if (bundle != null){
                city            = bundle.getString("city");
                area            = bundle.getString("area");
                // A missing barId extra gives 0 from getInt, which skips the icon load below.
                barId           = bundle.getInt("barId");
                isLastGroup     = bundle.getBoolean("isLastGroup", false);

                // The text is set plain first because highlightType builds its spans from tvType's
                // current text, not from its argument.
                String typeText = getResources().getString(R.string.activity_group_option_type_ever) + " (" +  getDisplayArea() + "）";

                tvType.setText(typeText);
                // 用两种颜色显示文字
                SpannableStringBuilder spstr = highlightType("我们出去吧", typeText);
                tvType.setText(spstr);
                if (barId > 0){
                    loadTypeIcon(barId);
                }
            }
            // The update keeps the team's city: the located one, whose districts the panel offers.
            LocateInfo locateInfo = Treasure.get(context, UserPreference.class).getLocateInfo();
            cityId = locateInfo != null ? locateInfo.getmCityId() : cityId;
            // 队长邀请好友，或从类型栏打开地区面板修改队伍
            initPickList();
            loadContacts();
        } else {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null){
                // getBoolean returns false when the extra is absent, so plain creation is the
                // default.
                isGroupFilter = bundle.getBoolean("isGroupFilter");
                disLikeGroups = bundle.getStringArrayList("disLikeGroups");
                likeGroupId = bundle.getString("likeGroupId");
                isLastGroup     = bundle.getBoolean("isLastGroup", false);
            }
            if (isLastGroup){
                tvBg.setText(R.string.activity_group_option_tv_bg_last);
            } else {
                tvBg.setText(R.string.activity_group_option_tv_bg_normal);
            }

            // Copies the last stored location and keeps the empty defaults for any null field, so
            // createGroup has values even if the live location request fails.
            LocateInfo locateInfo = Treasure.get(context, UserPreference.class).getLocateInfo();
            if (locateInfo != null) {
                province = locateInfo.getmProvince()       != null ? locateInfo.getmProvince()      : province;
                provinceId = locateInfo.getmProvinceId()   != null ? locateInfo.getmProvinceId()    : provinceId;
                city = locateInfo.getmCity()               != null ? locateInfo.getmCity()          : city;
                cityId = locateInfo.getmCityId()           != null ? locateInfo.getmCityId()        : cityId;
                // A location without a city id uses the province id instead; for example an empty
                // cityId with provinceId "P" gives cityId "P".
                if ((cityId == null || TextUtils.isEmpty(cityId)) && (provinceId != null && !TextUtils.isEmpty(provinceId))) {
                    cityId = provinceId;
                }
                area = locateInfo.getmDistrict()           != null ? locateInfo.getmDistrict()      : area;
                areaId = locateInfo.getmDistrictId()       != null ? locateInfo.getmDistrictId()    : areaId;
            }

            // Until district data arrives, the type row shows the locating status, the area panel
            // is hidden and the friend picker is shown.
            tvLocateStatus.setText("定位中");
            tvLocateStatus.setVisibility(View.VISIBLE);
            tvType.setVisibility(View.INVISIBLE);
            layoutOption.setVisibility(View.GONE);
            layoutPick.setVisibility(View.VISIBLE);
            initPickList();
            loadContacts();
        }
    }

    /**
     * Location is also stopped here because a request may still be pending when the activity
     * closes. The presenter's progress display is dismissed together with the window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopLocation();
        ButterKnife.unbind(this);
        presenter.dismissProgress();
    }

    /**
     * Creates fresh selection lists and the friend adapter over sortModels. loadContacts must run
     * after this, because it fills the same sortModels and notifies pickGroupAdapter.
     */
    private void initPickList() {
        sortModels = new ArrayList<>();
        selectedUsers = new ArrayList<>();
        selectedIdentifierList = new ArrayList<>();
        selectedIdentifiers = new ArrayList<>();

        presenter.sortMembers(sortModels);
        pickGroupAdapter = new PickGroupAdapter(context, sortModels);
        lvContacts.setAdapter(pickGroupAdapter);

        pickGroupAdapter.setOnSelectedListener(new PickGroupAdapter.onSelectedListener() {
            @Override
            public void onSelected(int position, User user) {
                // Picks beyond maxSelectCount are refused; with three friends already picked, a
                // fourth tap leaves the count at 3 and the lists unchanged.
                if (selectedCount < maxSelectCount) {
                    selectedCount++;
                    selectedIdentifierList.add(user.getIdentify());
                    selectedIdentifiers.add(user.getIdentify());
                    selectedUsers.add(user);
                } else {
                    // The over-limit pick is rolled back on the model itself, so the adapter shows
                    // it unselected again.
                    sortModels.get(position).setSelected(false);
                    pickGroupAdapter.notifyDataSetChanged();
                    presenter.showToast(context, "队伍已满");
                }
            }

            @Override
            public void onDeselected(int position, User user) {
                // The count guard keeps selectedCount from going below zero. Removing an id or
                // user that is not in a list leaves that list unchanged.
                if (selectedCount > 0) {
                    selectedUsers.remove(user);
                    selectedIdentifierList.remove(user.getIdentify());
                    selectedIdentifiers.remove(user.getIdentify());
                    selectedCount--;
                }
            }
        });
    }

    /**
     * Finds the first cached type with this id and loads its highlighted icon into ivIcon, fitted
     * and centered. No match or an empty URL leaves the current icon in place.
     */
    private void loadTypeIcon(int barId){

        PoTypeInfo poTypeInfo = Treasure.get(context, PoType.class).getPoTypeInfo();
        if (poTypeInfo != null) {
            List<PoTypeBean> poTypeBeen = poTypeInfo.getPoTypeList();
            if (poTypeBeen != null && poTypeBeen.size() > 0) {
                String iconUrl = "";
                Iterator<PoTypeBean> iterator = poTypeBeen.iterator();
                while (iterator.hasNext()) {
                    PoTypeBean bean = iterator.next();
                    if (bean.getId() == barId){
                        iconUrl = bean.getUrl();
                        break;
                    }
                }

                if (iconUrl != null && !TextUtils.isEmpty(iconUrl)) {
                    iconUrl = getRedirectIconUrl(iconUrl);
                    Picasso.with(context).load(iconUrl).fit().centerInside().into(ivIcon);
                }
            }
        }
    }

    /**
     * Inserts "_A" right before the first ".png"; for example "a/b.png" becomes "a/b_A.png". A URL
     * without ".png", or one that starts with it (index 0), is returned unchanged.
     */
    private String getRedirectIconUrl(String iconUrl) {
        String redirctIconUrl = iconUrl;

        int suffixIndex = redirctIconUrl.indexOf(".png");
        if (suffixIndex > 0){
            Logger.t(TAG).d("get url suffix index: " + String.valueOf(suffixIndex));

            StringBuilder stringBuilder = new StringBuilder(iconUrl);
            // 点亮图标的标识是在.png前加上一个"_A"
            stringBuilder.insert(suffixIndex, "_A");
            Logger.t(TAG).d("getRedirectIconUrl: " + stringBuilder.toString());
            redirctIconUrl = stringBuilder.toString();
        }

        return redirctIconUrl;
    }

    /**
     * Returns the name of the first cached type with this id, or an empty string when the cache is
     * missing or has no match.
     */
    private String getTypeName(int barId) {
        PoTypeInfo poTypeInfo = Treasure.get(context, PoType.class).getPoTypeInfo();
        if (poTypeInfo != null) {
            List<PoTypeBean> poTypeBeen = poTypeInfo.getPoTypeList();
            if (poTypeBeen != null && poTypeBeen.size() > 0) {
                Iterator<PoTypeBean> iterator = poTypeBeen.iterator();
                while (iterator.hasNext()) {
                    PoTypeBean bean = iterator.next();
                    if (bean.getId() == barId){
                        return bean.getName();
                    }
                }
            }
        }
        return "";
    }


    /**
     * 定位相关
     */
    private void startLocation() {
        // init AMap location
        locationClient = new AMapLocationClient(this);
        // High-accuracy mode with mock locations refused. Results go to onLocationChanged, which
        // stops the client after its first callback whether that callback succeeded or failed.
        locationOption = new AMapLocationClientOption();
        // callback of location change
        locationClient.setLocationListener(this);

        // 定位模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 禁止mockLocation
        locationOption.setMockEnable(false);
        // set it to client
        locationClient.setLocationOption(locationOption);

        locationClient.startLocation();
    }

    /**
     * Nulls the client after destroying it, so calls after the first, from onLocationChanged and
     * then onDestroy, do nothing.
     */
    private void stopLocation() {
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /**
     * Searches the sub-districts of the item's code and level. The answer arrives asynchronously
     * in onDistrictSearched(DistrictResult).
     */
    private void queryDistrict(DistrictItem item) {
        // 初始化行政区划查询类
        DistrictSearch districtSearch = new DistrictSearch(context);
        // Each query uses a new DistrictSearch instance, and every answer comes back to
        // onDistrictSearched whichever query sent it.
        districtSearch.setOnDistrictSearchListener(this);

        // 查询城市内所有的行政区划
        DistrictSearchQuery districtSearchQuery = new DistrictSearchQuery(item.getName(), item.getLevel(), 0);
        // 设置显示级别为子级别的行政区划
        districtSearchQuery.setShowChild(true);
        districtSearch.setQuery(districtSearchQuery);
        districtSearch.searchDistrictAsyn();
    }


    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        Logger.d("onLocationChanged");
        // An error code of 0 means success in the AMap location API. An empty city name falls back
        // to the province, and the area comes from the location result only when no group exists,
        // so an existing group's area is kept.
        if (amapLocation.getErrorCode() == 0) {
            city = amapLocation.getCity();
            province = amapLocation.getProvince();
            if (city == null || TextUtils.isEmpty(city)){
                city = province;
            }
            if (group == null){
                area = amapLocation.getDistrict();
            }

            Logger.d("location province: " + province);
            Logger.d("location provinceId: " + provinceId);
            Logger.d("location city: " + city);
            Logger.d("location cityId:" + cityId);
            Logger.d("location area: " + area);

            // tvCity shows the city exactly as the location result reports it, without the
            // province fallback.
            tvCity.setText(amapLocation.getCity());
            stopLocation();
            // The district search is keyed by the city code from the location result, placed in
            // the item's name, at city level.
            DistrictItem item = new DistrictItem();
            item.setName(amapLocation.getCityCode());
            item.setLevel("city");
            queryDistrict(item);

        } else {
            // On failure located stays false, so the area panel and the match button stay blocked;
            // the stored location values from initData are kept.
            ToastUtil.showToast(context, "定位失败： " + amapLocation.getErrorInfo());
            located = false;
            tvLocateStatus.setText("无法获取定位");
            stopLocation();
        }
    }

    /**
     * Reduces a district result to the district-level items to show. District items at this layer
     * are used directly. Otherwise the first province- or city-level item is searched further: a
     * city's children, or a province's district children, are searched recursively. A province
     * whose children are cities instead starts a new asynchronous query, and this call returns
     * null. Example: a layer holding one city item and no district items recurses into that city's
     * sub-districts.
     */
    private List<DistrictItem> searchDistricts(List<DistrictItem> firstLayerList) {

        List<DistrictItem> reDistrictItemList = null;

        List<DistrictItem> query = new ArrayList<>();
        if (firstLayerList != null && firstLayerList.size() > 0) {
            DistrictItem placeHolderItem = null;
            for (DistrictItem item : firstLayerList) {
                // Only the first province or city item is kept. Later ones, and items of any other
                // level, are dropped.
                if (placeHolderItem == null && (item.getLevel().equals("province") || item.getLevel().equals("city"))) {
                    Logger.d("递归查询行政区，是PROVINCE或CITY，先存起来");
                    placeHolderItem = item;
                } else {
                    if (item.getLevel().equals("district")) {
                        Logger.d("递归查询行政区，是DISTRICT，添加入List");
                        query.add(item);
                    }
                }
            }
            if (query.size() > 0) {
                Logger.d("递归查询行政区，List大于0，返回结果");
                reDistrictItemList = query;
            } else {
                Logger.d("递归查询行政区为空，因为没有DISTRICT等级的结果");
                if (placeHolderItem != null) {
                    Logger.d("之前的查询中，曾有个PROVINCE或CITY级别的结果");
                    if (placeHolderItem.getLevel().equals("province")) {
                        List<DistrictItem> subProvinces = placeHolderItem.getSubDistrict();
                        if (subProvinces != null && subProvinces.size() > 0) {
                            // Only the first child's level decides how the search continues.
                            if (subProvinces.get(0).getLevel().equals("city")) {
                                Logger.d("之前的查询中，曾有个PROVINCE级别的结果，其下级是CITY级别，用下级CITY发起新的行政区划请求");
                                DistrictItem districtItem = new DistrictItem();
                                // Falls back to the sub-item's city code when it has an empty
                                // name.
                                districtItem.setName(!TextUtils.isEmpty(subProvinces.get(0).getName()) ? subProvinces.get(0).getName() : subProvinces.get(0).getCitycode());
                                districtItem.setLevel("city");
                                queryDistrict(districtItem);
                            } else if (subProvinces.get(0).getLevel().equals("district")) {
                                Logger.d("之前的查询中，曾有个PROVINCE级别的结果，其下级是DISTRICT级别，尝试递归查找此结果");
                                reDistrictItemList = searchDistricts(subProvinces);
                            }
                        }
                    } else {
                        Logger.d("之前的查询中，曾有个CITY级别的结果，尝试递归查找此结果");
                        reDistrictItemList = searchDistricts(placeHolderItem.getSubDistrict());
                    }
                }
            }
        } else {
            Logger.d("递归查询行政区为空，因为外层List为空");
        }
        return reDistrictItemList;
    }

    /**
     * Fills the area grid from the reduced result and preselects the item whose name matches the
     * current area. It then appends "全部", which becomes the selection when nothing matched or area
     * is empty.
     */
    @Override
    public void onDistrictSearched(DistrictResult result) {
        Logger.d("DistrictResult: " + result.toString());
        if (result.getDistrict() != null) {
            List<DistrictItem> firstLayerList = result.getDistrict();

            Logger.d("firstLayerList: " + firstLayerList.toString());

            if (firstLayerList.size() > 0) {

                List<DistrictItem> subDistrictList = searchDistricts(firstLayerList);

                if (subDistrictList != null && subDistrictList.size() > 0) {
                    districts.clear();
                    // The selection is reset before rebuilding so the old index does not carry
                    // over into the new list.
                    districtAdapter.selectedPosition = -1;
                    for (int i = 0; i < subDistrictList.size(); i++) {
                        DistrictItem item = subDistrictList.get(i);
                        Logger.d("getSubDistrict.get(" + String.valueOf(i) + "): " + subDistrictList.get(i).toString());
                        districts.add(item);
                        // A name match records that item's adcode; with duplicate names the last
                        // match wins.
                        if (item.getName().equals(area)) {
                            Logger.d("定位地区 or 已选地区: " + area);
                            areaId = item.getAdcode();
                            districtAdapter.selectedPosition = districts.size() - 1;
                            areaIndex = districtAdapter.selectedPosition;
                        }
                    }
                }
            }

            // "全部" is appended even when the reduced list was null, for example while a
            // province-to-city query is still pending.
            DistrictItem all = new DistrictItem();
            all.setName("全部");
            districts.add(all);
            if (area == null || TextUtils.isEmpty(area) || districtAdapter.selectedPosition < 0){
                // 没有已选地区时默认选中“全部”
                area = "全部";
                // Area id "0" goes with the "全部" name here and again in confirmArea.
                areaId = "0";
                districtAdapter.selectedPosition = districts.size() - 1;
                areaIndex = districtAdapter.selectedPosition;
            }

            districtAdapter.notifyDataSetChanged();

            // located is set here rather than in onLocationChanged, so the area panel and the
            // match button wait for district data.
            located = true;
            String typeText = getResources().getString(R.string.activity_group_option_type_ever) + " （" +  getDisplayArea() + "）";
            // When cached types exist, the last one becomes the current type and its icon is
            // shown; otherwise the generic label from resources stays.
            PoTypeInfo poTypeInfo = Treasure.get(context, PoType.class).getPoTypeInfo();
            if (poTypeInfo != null) {
                List<PoTypeBean> poTypeBeen = poTypeInfo.getPoTypeList();
                if (poTypeBeen != null && poTypeBeen.size() > 0) {
                    typeText = poTypeBeen.get(poTypeBeen.size() - 1).getName() + " （" +  getDisplayArea() + "）";
                    barId = poTypeBeen.get(poTypeBeen.size() - 1).getId();
                    loadTypeIcon(barId);
                }
            }

            // Set plain first, because highlightType styles tvType's current text.
            tvType.setText(typeText);
            // 用两种颜色显示文字
            SpannableStringBuilder spstr = highlightType("我们出去吧", typeText);
            tvType.setText(spstr);
            tvType.setVisibility(View.VISIBLE);
            tvLocateStatus.setVisibility(View.GONE);
        }

    }

    // 前段文字显示为黑色，其余部分显示为灰色
    private SpannableStringBuilder highlightType(String tag,String str) {
        // Colors tvType's current text: black over the first tag.length() characters and gray from
        // there to str.length(). For example, tag "AB" with text "ABCD" gives black over 0–2 and
        // gray over 2–4.
        SpannableStringBuilder spanString = new SpannableStringBuilder(tvType.getText().toString());
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(getResources().getColor(R.color.ppt_tv_black));
        ForegroundColorSpan graySpan= new ForegroundColorSpan(getResources().getColor(R.color.ppt_tv_gray));
        spanString.setSpan(blackSpan, 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(graySpan, tag.length(), str.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spanString;
    }

    /**** Contact ****/
    private void loadContacts(){

        // Builds one SortModel for each contact of the user's own sex, sorts them and refreshes
        // the picker. It then asks the presenter for page 1 of the user's group members, which
        // arrives in showMembers.
        UserAccount userAccount = Treasure.get(context, UserAccount.class);
        RealmResults<ContactRealm> listContacts = ContactDbService.getInstance(context, userAccount.getAccount()).listContacts();
        if (listContacts != null && listContacts.size() > 0) {
            if (sortModels == null) {
                sortModels = new ArrayList<>();
            }
            String sex = UserData.getUserInfo(context, userAccount.getAccount()).getSex();
            Iterator<ContactRealm> iterator = listContacts.iterator();
            while (iterator.hasNext()) {
                ContactRealm realmContact = iterator.next();
                // 只保留与自己同性别的好友
                if (realmContact.getSex().equals(sex)) {
                    String name = realmContact.getNickName();
                    String sortString = realmContact.getSortKey();

                    SortModel sortModel = new SortModel(name, "", sortString);
                    String pinyin = presenter.getSortLetter(sortString);
                    // getSortLetter is applied twice: first on the sort key, then on its result.
                    String letter = presenter.getSortLetter(pinyin);
                    sortModel.sortLetters = letter;
                    sortModel.token = presenter.toSortToken(name);

                    // Every contact starts unselected and unchecked; showMembers later checks the
                    // contacts already in one of the user's groups.
                    sortModel.setSelected(false);
                    sortModel.setContactRealm(realmContact);
                    sortModel.setIdentify(realmContact.getIdentify());
                    sortModel.setState(realmContact.getState());
                    sortModel.setChecked(false);
                    sortModel.setChecked(false);

                    // The User built here carries the nickname, identifier and head URL for the
                    // picker.
                    User user = new User();
                    user.setNickName(realmContact.getNickName());
                    user.setIdentify(realmContact.getIdentify());
                    PhotoModel photoModel = new PhotoModel();
                    photoModel.setUrl(realmContact.getHeadUrl());
                    user.setHead(photoModel);
                    sortModel.setUser(user);
                    sortModels.add(sortModel);
                }
            }
            presenter.sortMembers(sortModels);
            pickGroupAdapter.notifyDataSetChanged();

            // 获取我的各个小组好友信息
            presenter.loadMembers(1);
        }
    }

    /**
     * Marks each contact whose identifier appears in this page as checked, then requests the next
     * page while page is below count. For example, count 3 leads to requests for pages 2 and 3
     * after page 1. With an empty contact list nothing is marked or requested.
     */
    @Override
    public void showMembers(List<User> groups, int count, int page) {
        if (sortModels != null && sortModels.size() > 0){
            for (User group : groups){
                for (SortModel sortModel : sortModels) {
                    if (sortModel.getIdentify().equals(group.getIdentify())) {
                        sortModel.setChecked(true);
                        break;
                    }
                }
            }

            pickGroupAdapter.notifyDataSetChanged();

            // 还有下一页时继续获取
            if (page < count){
                presenter.loadMembers(page + 1);
            }

        }
    }

    /**
     * After a group is created: shows a success toast, names any friends already in other teams,
     * tells the main fragment to refresh and switch to it, then closes.
     */
    @Override
    public void showGroupInfo(GroupModel groupInfo, DateModel date, List<UserModel> extraAddedMembers) {
        presenter.showToast(context, "创建成功！");
        // Names are joined with a comma after each one and the final comma is cut off; for example
        // A and B give "A,B".
        if (extraAddedMembers != null && extraAddedMembers.size() > 0){
            String text = "";
            for (UserModel user : extraAddedMembers){
                text += user.getNickName();
                text += ",";
            }
            presenter.showToast(context, text.subSequence(0, text.length() -1) + "已在其他队伍中");
        }

        if (isGroupFilter){
            // 筛选情景
            EventHub.getInstance().post(new PoFragmentEvent(date, 2));
        } else {
            // 刷新Po页面UI
            EventHub.getInstance().post(new PoFragmentEvent(date));
        }
        EventHub.getInstance().post(new SwitchFragmentEvent("PoFragment"));
        GActivityManager.getInstance().finishActivity(this);
    }

    /**
     * Returns the province plus the given city, area and type id to the caller as the result,
     * reusing the launching intent. It then closes this activity by class through
     * GActivityManager.
     */
    @Override
    public void showGroupAlert(String city, String area, String barId) {
        Intent intent = getIntent();

        Bundle bundle = new Bundle();
        bundle.putString("province", province);
        bundle.putString("city", city);
        bundle.putString("area", area);
        bundle.putString("barId", barId);
        intent.putExtras(bundle);

        setResult(RESULT_OK,intent);
        GActivityManager.getInstance().finishActivity(GroupOptionNewActivity.class);
    }

    /**
     * Closes without setting a result, so the caller receives the default canceled result.
     */
    @Override
    public void onUpdateFailed() {
        GActivityManager.getInstance().finishActivity(GroupOptionNewActivity.class);
    }

    /**
     * Posts a plain PoFragmentEvent, closes, and slides out to the right.
     */
    @Override
    public void onQuit() {
        EventHub.getInstance().post(new PoFragmentEvent());
        GActivityManager.getInstance().finishActivity(this);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * The presenter's answer to loadBars. It appends to the existing list with id 4 preselected,
     * the same rule loadPoTypes uses.
     */
    @Override
    public void showPoTypes(List<PoTypeBean> poTypes) {
        for (int i = 0; i < poTypes.size(); i++) {
            PoTypeBean poTypeBean = poTypes.get(i);
            if (poTypeBean.getId() == 4) {
                poTypeBean.setSelect(true);
            } else {
                poTypeBean.setSelect(false);
            }
            this.poTypes.add(poTypeBean);
        }

        poTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Maps any name that contains one of six fixed place names to a fixed form, so "北京" and "北京市"
     * both become "北京市"; other names pass through unchanged.
     */
    private String normalizeCity(String city){
        String targetCity = city;
        if (city.contains("北京")){
            targetCity = "北京市";
        } else if (city.contains("上海")){
            targetCity = "上海市";
        } else if (city.contains("重庆")){
            targetCity = "重庆市";
        } else if (city.contains("天津")){
            targetCity = "天津市";
        } else if (city.contains("香港")){
            targetCity = "香港";
        } else if (city.contains("澳门")){
            targetCity = "澳门";
        }

        return targetCity;
    }

    /**
     * Chooses the label for the type row: a real area name first, then the normalized city, then
     * the normalized province, then "全部". Example: area "全部" with city "上海" gives "上海市".
     */
    private String getDisplayArea(){
        String displayArea = "";

        if (area != null && !TextUtils.isEmpty(area) && !area.equals("全部")){
            displayArea = area;
        } else if (city != null && !TextUtils.isEmpty(city)){
            displayArea = normalizeCity(city);
        } else if (province != null && !TextUtils.isEmpty(province)){
            displayArea = normalizeCity(province);
        } else {
            displayArea = "全部";
        }

        return displayArea;
    }

    /**
     * Applies the area at areaIndex. With a group, it sends the type and area to the presenter and
     * leaves the panel as it is. Without one, it updates the type row and slides the area panel
     * away to reveal the picker.
     */
    private void confirmArea(){
        DistrictItem item = districts.get(areaIndex);
        if (item != null){
            areaId  = item.getAdcode();
            area    = item.getName();

            // With no city id or city name, the area is still recorded, but nothing is sent and
            // the panel stays open.
            if (cityId == null || city == null){
                ToastUtil.showToast(context, getResources().getString(R.string.activity_group_option_toast_locate_error));
                tvLocateStatus.setText("无法获取定位");
                return;
            }

            // The last slot is always the "全部" entry appended in onDistrictSearched(DistrictResult),
            // so the area id is forced to "0".
            if (areaIndex == districts.size() - 1 || item.getName().equals("全部")){
                areaId = "0";
                area = "全部";
            }

            // 已有组时更新地区信息，否则更新界面
            DateModel dateModel = UserData.getDateModel();
            if (dateModel != null && dateModel.getGroup() != null){
                // cityId here comes from the stored location read in initData, while city comes
                // from the extras or the latest location result.
                presenter.updateGroupInfo("", String.valueOf(barId), cityId, city, areaId, area);
            } else {
                loadTypeIcon(barId);
                String typeName = getTypeName(barId) + " （" +  getDisplayArea() + "）";
                tvType.setText(typeName);
                // 用两种颜色显示文字
                SpannableStringBuilder spstr = highlightType(getTypeName(barId), typeName);
                tvType.setText(spstr);
                tvType.setVisibility(View.VISIBLE);
                tvLocateStatus.setVisibility(View.GONE);

                // fillAfter keeps the panel where the slide ends until the listener hides it and
                // clears the animation.
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.push_bottom_out);
                animation.setFillAfter(true);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        layoutOption.setVisibility(View.GONE);
                        layoutOption.clearAnimation();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                layoutOption.startAnimation(animation);
                layoutPick.setVisibility(View.VISIBLE);
            }
        } else {
            ToastUtil.showToast(context, getResources().getString(R.string.activity_group_option_toast_locate_error));
            tvLocateStatus.setText("无法获取定位");
        }
    }

    /**
     * With a group, back always closes and posts PoFragmentEvent mode 1. Without one, back while
     * only the area panel is visible confirms the area instead of closing; in any other state it
     * closes the same way.
     */
    @Override
    public void onBackPressed() {
        if (group != null){
            EventHub.getInstance().post(new PoFragmentEvent(null, 1));
            GActivityManager.getInstance().finishActivity(this);
            overridePendingTransition(0, R.anim.push_bottom_out);
        } else {
            if (layoutOption.getVisibility() == View.VISIBLE
                    && layoutPick.getVisibility() == View.GONE) {
                confirmArea();
            } else {
                EventHub.getInstance().post(new PoFragmentEvent(null, 1));
                GActivityManager.getInstance().finishActivity(this);
                overridePendingTransition(0, R.anim.push_bottom_out);
            }
        }
    }

    @OnClick({R.id.layout_select_type, R.id.btn_match, R.id.btn_complete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_select_type:
                // The area panel opens only after districts are loaded. It slides up over the
                // picker, and the picker is hidden when the slide ends, which is the state
                // onBackPressed checks.
                if (located){
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.push_bottom_in);
                    animation.setFillAfter(true);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            layoutPick.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    layoutOption.setVisibility(View.VISIBLE);
                    layoutOption.startAnimation(animation);
                }

                break;
            case R.id.btn_match:
                if (located){
                    // Between one and maxSelectCount friends must be picked.
                    if (selectedIdentifiers == null
                            || selectedIdentifiers.size() < 1
                            || selectedIdentifiers.size() > maxSelectCount) {
                        ToastUtil.showToast(context, R.string.activity_group_option_toast_hint);
                        return;
                    }

                    // If the id list and the user list differ in size, the tap does nothing.
                    if (selectedIdentifiers.size() != selectedUsers.size()){
                        return;
                    }

                    // With a running group the picked friends are invited, and no group is
                    // created.
                    if (UserData.getDateModel() != null && UserData.getDateModel().isHaveRunningGroup()) {
                        presenter.inviteMembers(selectedIdentifierList);
                        return;
                    }

                    Logger.d("createTeamInfo:  province: " + province
                            + " provinceId: " + provinceId
                            + " city: " + city
                            + " cityId: " + cityId
                            + " area: " + area
                            + " areaId: " + areaId);

                    if (isGroupFilter){
                        // Filter mode also sends the disliked group ids and the liked group id
                        // taken from the intent.
                        presenter.createGroup(selectedIdentifiers, provinceId, province, cityId, city, areaId, area, String.valueOf(barId), disLikeGroups, likeGroupId);
                    } else {
                        presenter.createGroup(selectedIdentifiers, provinceId, province, cityId, city, areaId, area, String.valueOf(barId));
                    }
                } else {
                    ToastUtil.showToast(context, getResources().getString(R.string.activity_group_option_toast_locate_error));
                }
                break;
            case R.id.btn_complete:
                confirmArea();
                break;
        }
    }

    /**
     * Grid adapter over the activity's own districts list, so changes made in onDistrictSearched
     * appear after notifyDataSetChanged. As an inner class, it reads and writes the activity's
     * area fields, and the activity sets selectedPosition directly.
     */
    public class DistrictAdapter extends BaseAdapter {

        private Context context;
        private List<DistrictItem> districts;
        private LayoutInflater inflater;
        /**
         * -1 means no cell is highlighted.
         */
        private int selectedPosition = -1;

        public DistrictAdapter(Context context, List<DistrictItem> districts) {
            this.context = context;
            this.districts = districts;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return districts.size();
        }

        @Override
        public Object getItem(int position) {
            return districts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_district, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tvAreaName.setText(districts.get(position).getName());
            // The listener is replaced on every bind so a recycled cell reports its current
            // position. A tap moves the highlight and updates areaIndex, and without a group it
            // also sets area and areaId; with a group those wait for confirmArea.
            holder.tvAreaName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedPosition = position;
                    areaIndex = selectedPosition;

                    DistrictAdapter.this.notifyDataSetChanged();

                    if (group == null){
                        area = districts.get(selectedPosition).getName();
                        areaId = districts.get(selectedPosition).getAdcode();
                        Logger.d("select area: " + area);
                        Logger.d("select areaId: " + areaId);
                    }
                }
            });

            // The selected cell is drawn filled violet with white text, and the others white with
            // a violet border and violet text.
            if (position == selectedPosition) {
                holder.tvAreaName.setBackgroundResource(R.drawable.bg_round_violet);
                holder.tvAreaName.setTextColor(getResources().getColor(R.color.ppt_white));
            } else {
                holder.tvAreaName.setBackgroundResource(R.drawable.bg_round_white_border_violet);
                holder.tvAreaName.setTextColor(getResources().getColor(R.color.ppt_violet));
            }

            return convertView;
        }
    }


    /**
     * Holds a district cell's TextView. It is bound once for each inflated cell and reused through
     * the view tag.
     */
    class ViewHolder {
        @Bind(R.id.tv_area_name)
        TextView tvAreaName;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

}
