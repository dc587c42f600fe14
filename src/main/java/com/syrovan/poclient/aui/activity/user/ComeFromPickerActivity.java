package com.syrovan.poclient.aui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.quabelor.coreTwoUtil.GActivityManager;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.BaseActivity;
import com.syrovan.poclient.common.util.CrazyClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 来自(所在地)选择界面: the provinces first, then the cities of the one tapped (AMap district
 * search). A city returns "content" ("省 市"), "province", "provinceId", "city" and "cityId"
 * (adcodes, as long) to the editor; Back on the cities goes back to the provinces.
 */
public class ComeFromPickerActivity extends BaseActivity implements DistrictSearch.OnDistrictSearchListener {

    @Bind(R.id.iv_title_left) ImageView ivTitleLeft;
    @Bind(R.id.tv_title_head) TextView tvTitleHead;
    @Bind(R.id.lv_district) ListView lvDistrict;

    private Context context;
    private List<DistrictItem> districts = new ArrayList<>();
    private List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * The province whose cities are shown; null while the provinces are shown.
     */
    private DistrictItem province;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_come_from_picker);
        ButterKnife.bind(this);
        context = this;

        tvTitleHead.setText("来自");
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names);
        lvDistrict.setAdapter(adapter);
        lvDistrict.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DistrictItem item = districts.get(position);
                if (province == null) {
                    province = item;
                    queryDistrict(item.getName(), item.getLevel());
                } else {
                    Intent data = new Intent();
                    data.putExtra("content", province.getName() + " " + item.getName());
                    data.putExtra("province", province.getName());
                    data.putExtra("provinceId", Long.parseLong(province.getAdcode()));
                    data.putExtra("city", item.getName());
                    data.putExtra("cityId", Long.parseLong(item.getAdcode()));
                    setResult(RESULT_OK, data);
                    GActivityManager.getInstance().finishActivity(ComeFromPickerActivity.this);
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
            }
        });
        queryDistrict("中国", "country");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * 查询该行政区的下一级行政区, the answer comes in onDistrictSearched.
     */
    private void queryDistrict(String name, String level) {
        DistrictSearch districtSearch = new DistrictSearch(context);
        districtSearch.setOnDistrictSearchListener(this);
        DistrictSearchQuery query = new DistrictSearchQuery(name, level, 0);
        query.setShowChild(true);
        districtSearch.setQuery(query);
        districtSearch.searchDistrictAsyn();
    }

    @Override
    public void onDistrictSearched(DistrictResult result) {
        if (result.getDistrict() != null && result.getDistrict().size() > 0) {
            districts.clear();
            names.clear();
            for (DistrictItem item : result.getDistrict().get(0).getSubDistrict()) {
                districts.add(item);
                names.add(item.getName());
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        if (province != null) {
            province = null;
            queryDistrict("中国", "country");
        } else {
            GActivityManager.getInstance().finishActivity(this);
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
    }

    @OnClick(R.id.iv_title_left)
    public void onClick(View view) {
        if (!CrazyClick.isFastClick())
            onBackPressed();
    }
}
