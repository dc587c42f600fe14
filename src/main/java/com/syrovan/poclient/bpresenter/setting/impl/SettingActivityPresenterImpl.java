/*
 * Logs the user out locally and remotely, keeping a progress dialog up until the chain of steps
 * ends. The stored account, cached settings and location tracking are cleared first, in one
 * synchronous pass. The Hyphenate IM logout then runs asynchronously. Only when it succeeds does
 * the JPush alias get reset, and that callback hides progress and refreshes the settings view.
 */
package com.syrovan.poclient.bpresenter.setting.impl;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baoyz.treasure.Treasure;
import com.hyphenate.EMCallBack;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.aui.viewmodel.activity.setting.SettingActivityView;
import com.syrovan.poclient.bpresenter.BasePresenter;
import com.syrovan.poclient.common.EventBus.EventHub;
import com.syrovan.poclient.common.EventBus.LoginStatusChangeEvent;
import com.syrovan.poclient.common.Hx.HxManager;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.preference.UserAccount;
import com.syrovan.poclient.service.MyLocationManager;

import java.util.Set;

public class SettingActivityPresenterImpl extends BasePresenter {

    private Context context;
    private SettingActivityView view;

    public SettingActivityPresenterImpl(Context context, SettingActivityView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * The local account and cached settings are wiped before the remote IM logout starts. If
     * logout2 then reports an error, the stored login is already gone but showSettings is never
     * called; the user only sees a toast with the error text.
     */
    public void logout() {
        showProgress(context, "注销中");
        Treasure.get(context, UserAccount.class).clear2();
        UserData.cacheUserSetting(null);
        // MessageService stops its IM/push login loop
        EventHub.getInstance().post(new LoginStatusChangeEvent(0));
        MyLocationManager.getInstance(true).destroy();
        HxManager.getInstance().logout2(new EMCallBack() {
            @Override
            public void onSuccess() {
                // The alias is reset with an empty string. The callback ignores its result code
                // and message, so progress is hidden and the view is refreshed whatever JPush
                // reports.
                JPushInterface.setAlias(context, "", new TagAliasCallback() {
                    @Override
                    public void gotResult(int i, String s, Set<String> set) {
                        hideProgress();
                        view.showSettings();
                    }
                });
            }

            @Override
            public void onError(int i, String s) {
                // Progress has to be hidden here too, because on this path the alias callback that
                // would otherwise hide it never runs.
                hideProgress();
                showToast(context, s);
                Logger.d("hx logout failure：  code  " + i + "   " + s);
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

}
