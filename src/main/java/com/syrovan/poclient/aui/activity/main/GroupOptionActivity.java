/*
 * Lets the user choose a venue type and a district of a city and, when creating a team, pick up to
 * three contacts of the user's own sex to join it. onCreate chooses between two modes using the
 * date model from UserData. In edit mode a group already exists: city, area and type are restored
 * from the intent and only the option panel is shown. In create mode the saved location is read,
 * the pick panel is shown and contacts are loaded from the local Realm store. In both modes an
 * AMap location fix starts a district search for the located city, and the result fills the area
 * grid with that city's sub-districts plus a last 全部 cell. The fields below are shared state:
 * location, search and click callbacks write them, confirm and match read them, and the presenter
 * sends the requests and reports back through the view methods.
 */
package com.syrovan.poclient.aui.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.syrovan.poclient.aui.activity.BaseActivity;
import com.syrovan.poclient.aui.adapter.PickTeamAdapter;
import com.syrovan.poclient.aui.custom.contact.SortModel;
import com.syrovan.poclient.aui.viewmodel.activity.transaction.GroupOptionActivityView;
import com.syrovan.poclient.bpresenter.transaction.impl.GroupOptionActivityPresenterImpl;
import com.syrovan.poclient.common.EventBus.EventHub;
import com.syrovan.poclient.common.EventBus.PoFragmentEvent;
import com.syrovan.poclient.common.util.ToastUtil;
import com.syrovan.poclient.common.widget.FixRowGridView;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.data.json.DateModel;
import com.syrovan.poclient.model.data.json.GroupModel;
import com.syrovan.poclient.model.data.json.LocateInfo;
import com.syrovan.poclient.model.data.json.PhotoModel;
import com.syrovan.poclient.model.data.json.PoTypeBean;
import com.syrovan.poclient.model.data.json.User;
import com.syrovan.poclient.model.data.json.UserModel;
import com.syrovan.poclient.model.data.realm.ContactRealm;
import com.syrovan.poclient.model.preference.UserAccount;
import com.syrovan.poclient.model.preference.UserPreference;
import com.syrovan.poclient.service.ContactDbService;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the location listener, the district-search listener and the presenter's view. Results
 * from all three therefore arrive as callbacks on this activity, and they update the fields below.
 */
public class GroupOptionActivity extends BaseActivity
        implements AMapLocationListener, DistrictSearch.OnDistrictSearchListener, GroupOptionActivityView {

    /** 绑定控件 */
    @Bind(R.id.layout_option)
    RelativeLayout layoutOption;
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.gv_area)
    FixRowGridView gvArea;
    @Bind(R.id.layout_type)
    RelativeLayout LayoutType;
    @Bind(R.id.iv_icon_1)
    ImageView ivType1;
    @Bind(R.id.iv_icon_2)
    ImageView ivType2;
    @Bind(R.id.iv_icon_3)
    ImageView ivType3;
    @Bind(R.id.iv_icon_4)
    ImageView ivType4;
    @Bind(R.id.type_click_area_1)
    View clickArea1;
    @Bind(R.id.type_click_area_2)
    View clickArea2;
    @Bind(R.id.type_click_area_3)
    View clickArea3;
    @Bind(R.id.type_click_area_4)
    View clickArea4;
    @Bind(R.id.tv_type_1)
    TextView tvType1;
    @Bind(R.id.tv_type_2)
    TextView tvType2;
    @Bind(R.id.tv_type_3)
    TextView tvType3;
    @Bind(R.id.tv_type_4)
    TextView tvType4;
    @Bind(R.id.btn_complete)
    Button btnComplete;
    @Bind(R.id.layout_pick)
    RelativeLayout layoutPick;
    @Bind(R.id.layout_select_type)
    RelativeLayout layoutSelectType;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.iv_icon)
    ImageView ivIcon;
    @Bind(R.id.lv_contacts)
    ListView lvContacts;
    @Bind(R.id.btn_match)
    Button btnMatch;

    private DistrictAdapter districtAdapter;
    /**
     * The same list instance is handed to DistrictAdapter. onDistrictSearched clears and refills
     * it in place, then calls notifyDataSetChanged, so the grid never needs a new adapter.
     */
    private List<DistrictItem> districtItems;
    private PickTeamAdapter pickTeamAdapter;
    private Context context;

    /** 省 */
    private String province = "";
    /**
     * provinceId comes only from the saved LocateInfo, because a live fix updates province but
     * never this id. It is read only when a group is created.
     */
    private String provinceId = "";

    /** 市 */
    private String city = "";
    /**
     * A successful location fix overwrites cityId with the fix's city code.
     */
    private String cityId = "";

    /** 地区 */
    private String district = "";
    /**
     * district is the area name shown in tvType and used to preselect a grid cell. In edit mode it
     * comes from the intent, and location fixes leave it unchanged.
     */
    private String districtId = "";

    /** 场所类型 */
    private int barType = 1;

    /** 联系人 */
    private List<SortModel> contacts;
    /**
     * Holds the picked users. btn_match goes ahead only while this list and selectedIdentifies
     * have the same size.
     */
    private List<User> selectedUsers;
    /**
     * selectedIds and selectedIdentifies receive the same identify values in the same order.
     * selectedIds is passed when inviting into a running group, and selectedIdentifies when
     * creating a new one.
     */
    private List<String> selectedIds;
    private ArrayList<String> selectedIdentifies;
    /**
     * Counts the current picks. It changes together with the three lists and limits onSelected
     * against maxSelect.
     */
    private int selectedCount = 0;
    /**
     * Pick limit: onSelected undoes a fourth selection, and btn_match rejects more than this many
     * picks.
     */
    private int maxSelect = 3;

    /** 组队信息 */
    private GroupModel group;

    /** 筛选后进入创建队伍页面的参数 */
    private ArrayList<String> disLikeGroups;
    /**
     * groupFilter, disLikeGroups and likeGroupId are read from the intent in create mode only. The
     * last two reach createGroup only when groupFilter is true.
     */
    private boolean groupFilter;
    private String likeGroupId;

    /** 定位 */
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;

    /** presenter */
    private GroupOptionActivityPresenterImpl presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_group_option);
        GActivityManager.getInstance().addActivity(this);
        // Must come after setContentView, because ButterKnife looks the views up in the inflated
        // layout; every @Bind field is null until this call.
        ButterKnife.bind(this);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        context = GroupOptionActivity.this;
        // The presenter is created before initPickList and loadContacts, because both of them call
        // it.
        presenter = new GroupOptionActivityPresenterImpl(this, this);

        //初始化地区GridView
        districtItems = new ArrayList<>();
        // districtItems starts empty, so the grid shows nothing until onDistrictSearched fills it.
        districtAdapter = new DistrictAdapter(context, districtItems);
        gvArea.setAdapter(districtAdapter);

        //设置点击事件
        clickArea1.setOnClickListener(typeClickListener);
        // Each icon area and its label share typeClickListener, which maps both ids of a pair to
        // the same barType from 1 to 4.
        clickArea2.setOnClickListener(typeClickListener);
        clickArea3.setOnClickListener(typeClickListener);
        clickArea4.setOnClickListener(typeClickListener);
        tvType1.setOnClickListener(typeClickListener);
        tvType2.setOnClickListener(typeClickListener);
        tvType3.setOnClickListener(typeClickListener);
        tvType4.setOnClickListener(typeClickListener);

        /**
         * model 不为空，代表修改队伍
         */
        DateModel dateModel = UserData.getDateModel();
        // A date model that carries a group means edit mode. The existing team's settings are
        // shown, the option panel opens at once and no contacts are loaded.
        if (dateModel != null && dateModel.getGroup() != null){
            group = dateModel.getGroup();

            // getString returns null for a missing key, and the area choice below guards against
            // that. getInt falls back to 0, which leaves the icon and highlight unset because of
            // the barType > 0 check.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null){
                city = bundle.getString("city");
                district = bundle.getString("area");
                barType = bundle.getInt("barId");

                // The area prefers the district and falls back to the city. For example, city
                // Hangzhou with an empty area gives area Hangzhou.
                String area = "";
                if (district != null && !TextUtils.isEmpty(district)) { //有地区
                    area = district;
                } else if (city != null && !TextUtils.isEmpty(city)){   //无地区
                    area = city;
                }

                // This label always uses the generic type name. Only the icon and the highlight
                // reflect barType here.
                String areaName = getResources().getString(R.string.activity_group_option_type_ever);
                String str = areaName + "，" + area;
                tvType.setText(str);

                if (barType > 0) {
                    showTypeIcon(barType);
                    updateTypeHighlight(barType);
                }
            }
            // With group set, onBackPressed closes the activity instead of switching between the
            // panels.
            layoutOption.setVisibility(View.VISIBLE);
            layoutPick.setVisibility(View.GONE);

        } else {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null){
                // These extras are read only in create mode. getBoolean falls back to false when
                // the key is missing.
                groupFilter = bundle.getBoolean("isGroupFilter");
                disLikeGroups = bundle.getStringArrayList("disLikeGroups");
                likeGroupId = bundle.getString("likeGroupId");
            }

            //获取定位信息
            LocateInfo locateInfo = Treasure.get(context, UserPreference.class).getLocateInfo();
            // Seeds the location fields from the saved LocateInfo. A later successful fix
            // overwrites all of them except provinceId.
            if (locateInfo != null){
                province = locateInfo.getmProvince();
                provinceId = locateInfo.getmProvinceId();
                city = locateInfo.getmCity();
                cityId = locateInfo.getmCityId();
                district = locateInfo.getmDistrict();
                districtId = locateInfo.getmDistrictId();
            }

            // Placeholder text until onDistrictSearched replaces it with the generic type label
            // and the district.
            tvType.setText("定位中");
            layoutOption.setVisibility(View.GONE);
            layoutPick.setVisibility(View.VISIBLE);

            //初始化队友选择列表
            initPickList();

            //加载联系人
            loadContacts();
        }

        //开始定位
        startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Location is stopped here as well as after the first fix, which covers an activity closed
        // before any fix arrives. stopLocation does nothing if the client was already cleared.
        ButterKnife.unbind(this);
        presenter.dismissProgress();
        stopLocation();
    }

    /**
     * Creates the selection containers and an empty contacts list, then gives that same list to
     * PickTeamAdapter. loadContacts fills the list in place and refreshes this adapter, so it must
     * run after this method.
     */
    private void initPickList() {
        contacts = new ArrayList<>();
        selectedUsers = new ArrayList<>();
        selectedIds = new ArrayList<>();
        selectedIdentifies = new ArrayList<>();

        presenter.sortMembers(contacts);

        pickTeamAdapter = new PickTeamAdapter(context, contacts);
        lvContacts.setAdapter(pickTeamAdapter);
        pickTeamAdapter.setOnSelectedListener(new PickTeamAdapter.onSelectedListener() {
            @Override
            public void onSelected(int position, User user) {
                // Enforces maxSelect. With 3 picks, a fourth tap is undone by clearing that row's
                // selected flag and refreshing the list, while the three lists and the count stay
                // as they were.
                if (selectedCount < maxSelect){
                    selectedCount++;
                    selectedIds.add(user.getIdentify());
                    selectedIdentifies.add(user.getIdentify());
                    selectedUsers.add(user);
                } else {
                    contacts.get(position).setSelected(false);
                    pickTeamAdapter.notifyDataSetChanged();
                    presenter.showToast(context, "队伍已满");
                }
            }

            @Override
            public void onDeselected(int position, User user) {
                // The guard keeps selectedCount from going below zero. List.remove on a value that
                // is not present leaves that list unchanged.
                if (selectedCount > 0){
                    selectedUsers.remove(user);
                    selectedIds.remove(user.getIdentify());
                    selectedIdentifies.remove(user.getIdentify());
                    selectedCount--;
                }
            }
        });
    }

    /** 场所类型点击事件监听 */
    View.OnClickListener typeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // An id outside the eight type views leaves barType unchanged. The highlight, icon and
            // label are then redrawn for whatever barType already holds.
            switch (v.getId()) {
                case R.id.type_click_area_1:
                case R.id.tv_type_1:
                    barType = 1;
                    break;
                case R.id.type_click_area_2:
                case R.id.tv_type_2:
                    barType = 2;
                    break;
                case R.id.type_click_area_3:
                case R.id.tv_type_3:
                    barType = 3;
                    break;
                case R.id.type_click_area_4:
                case R.id.tv_type_4:
                    barType = 4;
                    break;
            }
            updateTypeHighlight(barType);
            showTypeIcon(barType);
            String area = "";
            // Only a null district falls back to the city. For example, barType 2 with district
            // null and city Hangzhou gives the club label, then "，", then Hangzhou.
            if (district != null) { //有地区
                area = district;
            } else {                //无地区
                area = city;
            }
            String str = getTypeName(barType) + "，" + area;
            tvType.setText(str);
        }
    };

    /**
     * barType counts from 1. Index barType - 1 gets black text and a pressed icon, and all others
     * get gray text and an unpressed icon. A value outside 1 to 4, such as 0, leaves every entry
     * gray.
     */
    private void updateTypeHighlight(int barType){
        TextView[] tvTypes = {tvType1, tvType2, tvType3, tvType4};
        ImageView[] ivTypes = {ivType1, ivType2, ivType3, ivType4};

        for (int i = 0;  i < tvTypes.length; i++){
            if (i == (barType - 1)){
                tvTypes[i].setTextColor(getResources().getColor(R.color.ppt_tv_black));
                ivTypes[i].setPressed(true);
            } else {
                tvTypes[i].setTextColor(getResources().getColor(R.color.ppt_tv_gray));
                ivTypes[i].setPressed(false);
            }
        }
    }

    /**
     * Types 1 to 3 each have their own drawable. Every other value, including 4, gets the generic
     * icon.
     */
    private void showTypeIcon(int barType){
        switch (barType){
            case 1:
                ivIcon.setImageResource(R.drawable.common_type_ktv);
                break;
            case 2:
                ivIcon.setImageResource(R.drawable.common_type_club);
                break;
            case 3:
                ivIcon.setImageResource(R.drawable.common_type_pub);
                break;
            default:
                ivIcon.setImageResource(R.drawable.common_type_ever);
                break;
        }
    }

    /**
     * Matches showTypeIcon: 4 and any unknown value map to the generic label, so icon and text
     * agree.
     */
    private String getTypeName(int barType){
        String name = "";
        switch (barType){
            case 1:
                name = getResources().getString(R.string.activity_group_option_type_ktv);
                break;
            case 2:
                name = getResources().getString(R.string.activity_group_option_type_club);
                break;
            case 3:
                name = getResources().getString(R.string.activity_group_option_type_pub);
                break;
            default:
                name = getResources().getString(R.string.activity_group_option_type_ever);
                break;
        }
        return name;
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // A new client is created on each call. The listener is registered before startLocation,
        // so the first fix reaches onLocationChanged.
        locationClient = new AMapLocationClient(this);
        locationOption = new AMapLocationClientOption();
        locationClient.setLocationListener(this);
        // 设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 允许模拟位置
        locationOption.setMockEnable(true);
        // 给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * 停止定位
     */
    private void stopLocation(){
        // Stopping, destroying and then nulling the client makes a second call, such as from
        // onDestroy after a fix, do nothing.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /**
     * 搜索地区
     */
    private void searchDistrict(DistrictItem item) {
        // A new DistrictSearch is built for each call, and it reports its result to this
        // activity's onDistrictSearched.
        DistrictSearch districtSearch = new DistrictSearch(context);
        districtSearch.setOnDistrictSearchListener(GroupOptionActivity.this);
        // Queries by the item's name and level ("city" from onLocationChanged). The result arrives
        // in onDistrictSearched(DistrictResult).
        districtSearch.setQuery(new DistrictSearchQuery(item.getName(), item.getLevel(), 0));
        districtSearch.searchDistrictAsyn();
    }

    /**
     * 定位结果回调
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

        Logger.d("onLocationChanged");
        // Error code 0 marks a successful fix. Any other code only shows a toast with the code and
        // message, and stopLocation is not called, so the client stays active.
        if (aMapLocation.getErrorCode() == 0) {
            city = aMapLocation.getCity();
            cityId = aMapLocation.getCityCode();
            province = aMapLocation.getProvince();
            // In edit mode the district restored from the intent is kept. Only create mode takes
            // the located district and its ad code.
            if (group == null){
                district = aMapLocation.getDistrict();
                districtId = aMapLocation.getAdCode();
            }
            Logger.d("location city: " + city);
            Logger.d("location cityId:" + cityId);

            //更新操作
            tvCity.setText(aMapLocation.getCity());
            // Stopping after the first good fix means one district search per started client, not
            // one on every location update.
            stopLocation();

            // The search item carries only the city name at level city. The city's sub-districts
            // become the grid cells.
            DistrictItem item = new DistrictItem();
            item.setName(aMapLocation.getCity());
            item.setLevel("city");
            searchDistrict(item);

        } else {    //定位错误
            ToastUtil.showToast(context, "定位失败 " + aMapLocation.getErrorCode() + ":" + aMapLocation.getErrorInfo());
        }
    }

    /**
     * 地区查询结果回调
     */
    private int selectedIndex;
    /**
     * The type selector and the match button do nothing until this is set. selectedIndex starts at
     * 0, so confirming before any match or tap takes the first cell.
     */
    private boolean districtLoaded = false;
    @Override
    public void onDistrictSearched(DistrictResult districtResult) {

        Logger.d("DistrictResult: " + districtResult.toString());
        // A null district list leaves the grid and districtLoaded unchanged, so both panels stay
        // locked.
        if (districtResult.getDistrict() != null) {
            districtItems.clear();
            List<DistrictItem> items =  districtResult.getDistrict();
            // Flattens the sub-districts of every returned item into the grid list. A cell whose
            // name equals district becomes the selection in both the adapter and selectedIndex.
            // For example, with cells A, B, C and district B, both become 1, because the size
            // after adding B is 2.
            for (int i = 0; i < items.size(); i++){
                List<DistrictItem> subDistricts = items.get(i).getSubDistrict();
                for (int j = 0; j < subDistricts.size(); j++){
                    DistrictItem subDistrict = subDistricts.get(j);
                    districtItems.add(subDistrict);
                    //地区加载完成后，设置对应哪个选项为已选择
                    if (subDistrict.getName().equals(district)){
                        Logger.d("定位地区 or 已选地区: " + district);
                        districtAdapter.selectedPosition = districtItems.size() - 1;
                        selectedIndex = districtAdapter.selectedPosition;
                    }
                }
            }
            //最后一个添加“全部”
            DistrictItem item = new DistrictItem();
            // 全部 always comes last, at index size - 1, and btn_complete treats that cell as the
            // whole city.
            item.setName("全部");
            districtItems.add(item);

            districtAdapter.notifyDataSetChanged();
            districtLoaded = true;
            // The label uses the generic type name whatever barType is. In edit mode it replaces
            // the label set in onCreate.
            String str = getResources().getString(R.string.activity_group_option_type_ever) + "，" + district;
            tvType.setText(str);
        }
    }

    /**
     * 地区适配器
     */
    public class DistrictAdapter extends BaseAdapter{

        /**
         * 999 means no cell is selected until a name matches or the user taps a cell. Each row
         * compares its position against this value when it is drawn.
         */
        private int selectedPosition = 999;

        /**
         * The same list object as districtItems, so changes the activity makes appear after
         * notifyDataSetChanged.
         */
        private List<DistrictItem> items;
        private LayoutInflater inflater;
        private Context context;
        public DistrictAdapter(Context context, List<DistrictItem> items){
            this.context = context;
            this.items = items;
            inflater = LayoutInflater.from(context);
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
            return position;
        }

        /**
         * Cell views are reused through the ViewHolder stored as their tag. The click listener is
         * set again on every call, so it captures this position and not the one a reused cell had
         * before.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null){

                convertView = inflater.inflate(R.layout.item_district, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);

            } else {

                holder = (ViewHolder)convertView.getTag();
            }

            holder.tvAreaName.setText(items.get(position).getName());
            holder.tvAreaName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap updates both the adapter's selection and the activity's selection,
                    // then redraws the grid. Only create mode copies the name and ad code right
                    // away; btn_complete reads the cell again from selectedIndex in both modes.
                    selectedPosition = position;
                    selectedIndex = position;
                    notifyDataSetChanged();
                    if (group == null){
                        district = districtItems.get(selectedPosition).getName();
                        districtId = districtItems.get(selectedPosition).getAdcode();
                    }
                }
            });

            // The selected cell is drawn violet with white text, and every other cell white with a
            // violet border and violet text.
            if (position == selectedPosition){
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
     * Holds the one text view of a district cell. It is bound by ButterKnife when constructed, so
     * getView can reuse it for later rows.
     */
    class ViewHolder{
        @Bind(R.id.tv_area_name)
        TextView tvAreaName;
        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 加载联系人
     */
    private void loadContacts() {
        // Reads the stored contacts of the signed-in account and keeps only those whose sex equals
        // the user's own. A null or empty result adds nothing and never asks the presenter for
        // members.
        UserAccount mUserAccount = Treasure.get(GroupOptionActivity.this, UserAccount.class);
        RealmResults<ContactRealm> list = ContactDbService.getInstance(GroupOptionActivity.this, mUserAccount.getAccount()).listContacts();
        if (list != null && list.size() > 0){

            if (contacts == null){
                contacts = new ArrayList<>();
            }
            //获取当前用户性别
            String identify = UserData.getUserInfo(context, mUserAccount.getAccount()).getSex();
            // The user's sex is read once before the loop and compared with each contact's sex.
            for (ContactRealm contactRealm : list){
                /**
                 * 添加益友列表中和自己组别相同的联系人
                 */
                if (contactRealm.getSex().equals(identify)){ //添加与自己性别相同的联系人
                    String name = contactRealm.getNickName();
                    String sortString = contactRealm.getNickNameChar();
                    SortModel sortModel = new SortModel(name, "", sortString);
                    // getSortLetter is applied twice, first to the stored nickname characters and
                    // then to its own result, and the second value becomes sortLetters.
                    String pinyin = presenter.getSortLetter(sortString);
                    String sortLetters = presenter.getSortLetter(pinyin);
                    sortModel.sortLetters = sortLetters;
                    sortModel.token = presenter.toSortToken(name);
                    sortModel.setFirst(false);
                    sortModel.setContactRealm(contactRealm);
                    // showMembers finds contacts by comparing this stored value with each returned
                    // member's identify.
                    sortModel.setPinyin(contactRealm.getIdentify());  //唯一标识存pinyin，不显示
                    sortModel.setRemark(contactRealm.getAccount()); //account 存缩进显示
                    sortModel.setSelected(false);
                    sortModel.setChecked(false);

                    User user = new User();
                    user.setNickName(contactRealm.getNickName());
                    user.setIdentify(contactRealm.getIdentify());
                    PhotoModel photoModel = new PhotoModel();
                    photoModel.setUrl(contactRealm.getHeadImgUrl());
                    user.setHead(photoModel);
                    sortModel.setUser(user);

                    contacts.add(sortModel);
                }
            }

            //排序
            presenter.sortMembers(contacts);

            //刷新适配器
            pickTeamAdapter.notifyDataSetChanged();

            //从第一页开始
            presenter.loadMembers(1);
        }
    }

    /**
     * Marks each contact whose stored identify equals a returned member's identify as checked. It
     * then asks for the next page while page is below total, so the pages are fetched one after
     * another; for example, page 2 of total 3 requests page 3.
     */
    @Override
    public void showMembers(List<User> users, int total, int page) {
        // With no contacts, nothing is marked and paging stops.
        if (contacts != null && contacts.size() > 0){
            for (User user : users){
                for (SortModel contact : contacts){
                    // Stops at the first matching contact, so each member checks at most one row.
                    if (contact.getPinyin().equals(user.getIdentify())){
                        contact.setChecked(true);
                        break;
                    }
                }
            }
            pickTeamAdapter.notifyDataSetChanged();
            if (page < total){
                presenter.loadMembers(page + 1);
            }
        }
    }

    @Override
    public void showPoTypes(List<PoTypeBean> list) {

    }

    @Override
    public void showGroupInfo(GroupModel group, DateModel dateModel, List<UserModel> list) {
        presenter.showToast(context, "创建成功！");
        // Names are joined with commas, and subSequence drops the last comma. For example, members
        // A and B give "A,B" before the suffix.
        if (list != null && list.size() > 0){
            String str = "";
            for (UserModel userModel : list){
                str += userModel.getNickName();
                str += ",";
            }
            presenter.showToast(context, str.subSequence(0, str.length() - 1) + "已在其他队伍中");
        }

        //刷新POFragment
        EventHub.getInstance().post(new PoFragmentEvent(dateModel));

        //关闭当前Activity
        GActivityManager.getInstance().finishActivity(this);
    }

    /**
     * Returns the chosen city, area and type to the caller in the intent's extras, under the keys
     * city, area and barId.
     */
    @Override
    public void showGroupAlert(String city, String district, String barType) {
        //返回队伍信息
        Intent intent = getIntent();
        Bundle mBundle = new Bundle();
        mBundle.putString("city", city);
        mBundle.putString("area", district);
        mBundle.putString("barId", barType);
        intent.putExtras(mBundle);
        setResult(RESULT_OK, intent);

        //关闭当前页面
        GActivityManager.getInstance().finishActivity(GroupOptionActivity.class);
    }

    @Override
    public void onUpdateFailed() {
        // The presenter reports a failed update here, and the activity then closes.
        GActivityManager.getInstance().finishActivity(GroupOptionActivity.class);
    }

    @Override
    public void onQuit() {
        EventHub.getInstance().post(new PoFragmentEvent());    //刷新聊天主页
        GActivityManager.getInstance().finishActivity(this); //移除当前页面
        // overridePendingTransition comes right after the finish request so the push-right exit
        // animation applies to this activity.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);  //页面退出动画
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back always closes the activity with a slide-down exit.
        if (group != null){ //修改队伍
            GActivityManager.getInstance().finishActivity(this); //移除当前页面
            overridePendingTransition(0, R.anim.push_bottom_out);
        } else {    //创建队伍
            // In create mode with the option panel open, back slides that panel down and shows the
            // pick panel instead of leaving. Otherwise the activity closes.
            if (layoutOption.getVisibility() == View.VISIBLE && layoutPick.getVisibility() == View.GONE){

                Animation animation = AnimationUtils.loadAnimation(context, R.anim.push_bottom_out);
                // setFillAfter keeps the last frame until onAnimationEnd hides the panel and
                // clears the animation.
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
                    public void onAnimationRepeat(Animation animation) {}
                });
                layoutOption.startAnimation(animation);
                layoutPick.setVisibility(View.VISIBLE);
            }else{
                GActivityManager.getInstance().finishActivity(this); //移除当前页面
                overridePendingTransition(0, R.anim.push_bottom_out);  //退到底部
            }

        }

    }

    /**
     * Handles the three views bound with click listeners, choosing the branch by the view's id.
     */
    @OnClick({
            R.id.layout_select_type,
            R.id.btn_complete,
            R.id.btn_match
    })
    public void onClick(View v){
        switch (v.getId()){
            case R.id.layout_select_type:   //地区选择按钮
                // Before districtLoaded the grid is empty, so the option panel stays closed.
                if (districtLoaded){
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
                    // The option panel is made visible before its slide-in starts, and the pick
                    // panel is hidden only when the animation ends.
                    layoutOption.setVisibility(View.VISIBLE);
                    layoutOption.startAnimation(animation);
                }

                break;

            case R.id.btn_complete:     //确认按钮

                //如果地区没有选择，则地区名字为cityName
                DistrictItem item = selectedIndex < districtItems.size() ? districtItems.get(selectedIndex) : null;
                // A selectedIndex past the end of the list, as when no districts have loaded yet,
                // gives a null item and the locate-error toast.
                if (item != null){
                    districtId = item.getAdcode();
                    district = item.getName();
                    // city and cityId are set by the saved location or by a fix. If either is
                    // null, the locate-error toast is shown instead.
                    if (cityId != null && city != null){
                        // The last cell, or any cell named 全部, stands for the whole city. For
                        // example, with 4 cells, index 3 sets districtId to 0 and district to 全部.
                        if (selectedIndex == districtItems.size() - 1 || item.getName().equals("全部")){
                            districtId = "0";
                            district = "全部";
                        }
                        // No group means create mode: confirm only updates the label and slides
                        // the option panel away, and the chosen values wait for btn_match.
                        // Otherwise the presenter updates the existing group with an empty first
                        // argument, the type as text, and the chosen city and district.
                        DateModel dateModel = UserData.getDateModel();
                        if (dateModel == null || dateModel.getGroup() == null){
                            showTypeIcon(barType);
                            String area = "";
                            if (district != null && !TextUtils.isEmpty(district)) { //有地区
                                area = district;
                            } else if (city != null && !TextUtils.isEmpty(city)){   //无地区
                                area = city;
                            }
                            String str = getTypeName(barType) + "，" + area;
                            tvType.setText(str);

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

                        } else {
                            presenter.updateGroupInfo("", String.valueOf(barType), cityId, city, districtId, district);
                        }
                    } else {
                        ToastUtil.showToast(context, getResources().getString(R.string.activity_group_option_toast_locate_error));
                    }
                } else {
                    ToastUtil.showToast(context, getResources().getString(R.string.activity_group_option_toast_locate_error));
                }

                break;

            case R.id.btn_match:    //匹配按钮

                if (districtLoaded) {
                    // Rejects no picks, or more than maxSelect picks, with the hint toast. With 1
                    // to 3 picks it goes on only while the id list and the user list have the same
                    // size.
                    if (selectedIdentifies == null || selectedIdentifies.size() < 1
                            || selectedIdentifies.size() > maxSelect){
                        ToastUtil.showToast(context, R.string.activity_group_option_toast_hint);
                    } else if (selectedIdentifies.size() == selectedUsers.size()){
                        //判断当前用户是否存在队伍
                        if (UserData.getDateModel() != null && UserData.getDateModel().isHaveRunningGroup()){
                            // With a running group the picks are invited into it by selectedIds.
                            // Otherwise a new group is created from selectedIdentifies and the
                            // location and type fields, plus the filter extras when groupFilter is
                            // set.
                            presenter.inviteMembers(selectedIds);
                        } else {
                            if (groupFilter){
                                presenter.createGroup(selectedIdentifies, provinceId, province, cityId, city, districtId, district, String.valueOf(barType), disLikeGroups, likeGroupId);
                            } else {
                                presenter.createGroup(selectedIdentifies, provinceId, province, cityId, city, districtId, district, String.valueOf(barType));
                            }
                        }
                    }
                }
                break;
        }
    }
}
