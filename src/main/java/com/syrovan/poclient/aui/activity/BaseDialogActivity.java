/*
 * Base class for dialog-style activities with the same analytics reporting and system-dialog
 * handling as BaseActivity, but without status bar changes. Each resume registers with the default
 * EventBus and replays a pending dialog request stored in UserPreference. While resumed, a
 * received SystemDialogEvent opens SystemDialogActivity with the event's fields as extras.
 */
package com.syrovan.poclient.aui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.baoyz.treasure.Treasure;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.aui.activity.transaction.SystemDialogActivity;
import com.syrovan.poclient.common.EventBus.SystemDialogEvent;
import com.syrovan.poclient.model.preference.UserPreference;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Dialog基类
 */
public class BaseDialogActivity extends AppCompatActivity {

    public Context context;

    /**
     * Set in onResume and cleared in onPause; only a resumed instance launches the dialog, though
     * it stays registered while paused.
     */
    private boolean resumed = false;
    private boolean registerEventBus = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only if still registered, since registration happens in onResume and may
        // never have occurred.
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
        // Called after registration so the event posted from the saved preference also reaches
        // this instance.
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
        // Any type of 0 or above counts as a pending request; the stored type then becomes -1, so
        // the same request is not replayed on the next resume.
        if (userDialogType >= 0) {
            String roomId = userPreference.getDialogRoomId();
            String roomName = userPreference.getDialogRoomName();
            String activityId = userPreference.getDialogActivityId();
            EventBus.getDefault().post(new SystemDialogEvent(roomId, roomName, activityId, userDialogType));
        }
        userPreference.setDialogType(-1);
    }
}
