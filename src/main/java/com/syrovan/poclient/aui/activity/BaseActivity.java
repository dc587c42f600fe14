/*
 * Base class for activities that applies a white status bar with dark text where the platform
 * supports it, reports resume and pause to analytics, and shows system dialogs. On each resume it
 * registers with the default EventBus, then turns any dialog request saved in UserPreference into
 * a SystemDialogEvent. The subscriber opens SystemDialogActivity only while this activity is
 * resumed, and the saved request is consumed by resetting its type to -1.
 */
package com.syrovan.poclient.aui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.baoyz.treasure.Treasure;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.transaction.SystemDialogActivity;
import com.syrovan.poclient.common.EventBus.SystemDialogEvent;
import com.syrovan.poclient.common.util.StatusBarUtil;
import com.syrovan.poclient.model.preference.UserPreference;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity基类
 */
public class BaseActivity extends AppCompatActivity {

    public Context context;

    /**
     * True between onResume and onPause; it keeps activities that are still registered but in the
     * background from opening the dialog.
     */
    private boolean resumed = false;
    private boolean registerEventBus = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        StatusBarUtil.setStatusBarColor(this, R.color.ppt_white);
        // The return code only selects a log message: 1, 2 and 3 name the system on which dark
        // status bar text can be set, and anything else means it may not work.
        int statusBarLight = StatusBarUtil.statusBarLightMode(this);
        if (statusBarLight == 1) {
            Logger.d("是MIUI V6.0以上系统，可设置状态栏深色字体", new Object[0]);
        } else if (statusBarLight == 2) {
            Logger.d("是FlyMe 4.0以上系统，可设置状态栏深色字体", new Object[0]);
        } else if (statusBarLight == 3) {
            Logger.d("是Android 6.0以上系统，可设置状态栏深色字体", new Object[0]);
        } else {
            Logger.d("可能无法设置状态栏深色字体", new Object[0]);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Registration lasts until destroy rather than pause, and the check avoids unregistering
        // an instance that never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        resumed = true;
        if (registerEventBus) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
        // Runs after registration, with resumed already true, so this activity itself receives the
        // event it posts.
        this.postSystemDialogEvent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        resumed = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SystemDialogEvent event) {
        Logger.d("BaseActivity onSystemDialogEvent", new Object[0]);
        if (resumed) {
            Intent intent = new Intent(context, SystemDialogActivity.class);
            Bundle bundle = new Bundle();
            int type = event.getType();
            Logger.d("get SystemDialogEvent type: " + String.valueOf(type), new Object[0]);
            bundle.putInt("type", type);
            bundle.putString("roomId", event.getRoomId());
            bundle.putString("roomName", event.getRoomName());
            bundle.putString("activityId", event.getActivityId());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    private void postSystemDialogEvent() {
        UserPreference userPreference = Treasure.get(context, UserPreference.class);
        int userDialogType = userPreference.getDialogType();
        Logger.d("check dialog type: " + String.valueOf(userDialogType), new Object[0]);
        // A negative stored type means no pending dialog; the type is reset to -1 even when
        // nothing was posted.
        if (userDialogType >= 0) {
            String roomId = userPreference.getDialogRoomId();
            String roomName = userPreference.getDialogRoomName();
            String activityId = userPreference.getDialogActivityId();
            EventBus.getDefault().post(new SystemDialogEvent(roomId, roomName, activityId, userDialogType));
        }
        userPreference.setDialogType(-1);
    }
}
