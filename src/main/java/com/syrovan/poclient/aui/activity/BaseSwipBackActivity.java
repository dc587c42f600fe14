/*
 * Base class for activities that can be closed by swiping from the left edge, with a translucent
 * status bar from Android 4.4 (KITKAT) up and analytics calls on resume and pause.
 */
package com.syrovan.poclient.aui.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * Activity基类
 */
public class BaseSwipBackActivity extends SwipeBackActivity {

    public Context context;

    private SwipeBackLayout swipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        swipeBackLayout = getSwipeBackLayout();
        // Only the left edge starts the swipe-to-close gesture.
        swipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The flag exists only from KITKAT on, hence the version check; it lets content draw
            // under the status bar.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
