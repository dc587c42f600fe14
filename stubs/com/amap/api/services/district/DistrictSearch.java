// Stand-in for the AMap search SDK (com.amap.api.services.district): district searches answered
// from the table in districts.txt (no remote service); the keyword is a name, an adcode or a
// citycode, as in the SDK. The query set at the call is searched; the result is delivered on
// the main thread after the call.
package com.amap.api.services.district;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;

import java.util.ArrayList;
import java.util.List;

public class DistrictSearch {

    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult result);
    }

    private final Context context;
    private OnDistrictSearchListener listener;
    private DistrictSearchQuery query;

    public DistrictSearch(Context context) {
        this.context = context;
    }

    public void setOnDistrictSearchListener(OnDistrictSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(DistrictSearchQuery query) {
        this.query = query;
    }

    public void searchDistrictAsyn() {
        final DistrictSearchQuery asked = query;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDistrictSearched(search(asked));
                }
            }
        });
    }

    static DistrictResult search(DistrictSearchQuery query) {
        String keyword = query == null || query.keyword == null ? "" : query.keyword;
        String level = query == null || query.level == null ? "" : query.level;
        boolean showChild = query == null || query.showChild;
        List<DistrictTable.Row> exact = new ArrayList<>();
        List<DistrictTable.Row> prefix = new ArrayList<>();
        for (DistrictTable.Row row : DistrictTable.rows()) {
            if (keyword.isEmpty()) {
                if (row.level.equals("country")) {
                    exact.add(row);
                }
                continue;
            }
            if (!level.isEmpty() && !row.level.equals(level)) {
                continue;
            }
            if (row.name.equals(keyword) || row.adcode.equals(keyword) || row.citycode.equals(keyword)) {
                exact.add(row);
            } else if (row.name.startsWith(keyword)) {
                prefix.add(row);
            }
        }
        ArrayList<DistrictItem> items = new ArrayList<>();
        for (DistrictTable.Row row : exact.isEmpty() ? prefix : exact) {
            DistrictItem item = new DistrictItem(row);
            if (showChild) {
                for (DistrictTable.Row child : DistrictTable.children(row)) {
                    item.getSubDistrict().add(new DistrictItem(child));
                }
            }
            items.add(item);
        }
        return new DistrictResult(items, new AMapException(AMapException.CODE_AMAP_SUCCESS, "success"));
    }
}
