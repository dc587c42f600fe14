// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview): the menu items of one row.
package com.baoyz.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

    final Context context;
    final List<SwipeMenuItem> items = new ArrayList<>();
    private final int viewType;

    SwipeMenu(Context context, int viewType) {
        this.context = context;
        this.viewType = viewType;
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    // view type of the row (the adapter's getItemViewType)
    public int getViewType() {
        return viewType;
    }
}
