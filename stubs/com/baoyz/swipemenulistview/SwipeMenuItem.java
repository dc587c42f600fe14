// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview): one button of a row's menu.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {

    final Context context;
    Drawable background;
    int icon;
    int width;
    String title;
    int titleSize;
    int titleColor;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    // background
    public void setBackground(Drawable background) {
        this.background = background;
    }

    // icon resource
    public void setIcon(int icon) {
        this.icon = icon;
    }

    // width in pixels
    public void setWidth(int width) {
        this.width = width;
    }

    // title
    public void setTitle(String title) {
        this.title = title;
    }

    // title size in sp
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    // title color
    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }
}
