package com.syrovan.poclient.aui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.treasure.Treasure;
import com.quabelor.coreTwoUtil.GActivityManager;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.BaseActivity;
import com.syrovan.poclient.aui.activity.login.SignInActivity;
import com.syrovan.poclient.aui.viewmodel.activity.setting.SettingActivityView;
import com.syrovan.poclient.bpresenter.setting.impl.SettingActivityPresenterImpl;
import com.syrovan.poclient.common.util.CrazyClick;
import com.syrovan.poclient.common.util.DataCleanManager;
import com.syrovan.poclient.common.util.ToastUtil;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.data.realm.UserSetting;
import com.syrovan.poclient.model.preference.UserAccount;

/**
 * 设置界面：账号与安全、隐私、新消息声音/振动、清除缓存、关于、退出登录
 */
public class SettingActivity extends BaseActivity implements SettingActivityView {

    @Bind(R.id.iv_title_left)
    ImageView ivTitleLeft;

    @Bind(R.id.tv_title_head)
    TextView tvTitleHead;

    @Bind(R.id.layout_account_secure)
    RelativeLayout layoutAccountSecure;

    @Bind(R.id.layout_preferences)
    RelativeLayout layoutPreferences;

    @Bind(R.id.layout_notify_sound)
    RelativeLayout layoutNotifySound;

    @Bind(R.id.sw_notify_sound)
    Switch swNotifySound;

    @Bind(R.id.layout_notify_vibration)
    RelativeLayout layoutNotifyVibration;

    @Bind(R.id.sw_notify_vibration)
    Switch swNotifyVibration;

    @Bind(R.id.layout_clear_cache)
    RelativeLayout layoutClearCache;

    @Bind(R.id.tv_cache_size)
    TextView tvCacheSize;

    @Bind(R.id.layout_about)
    RelativeLayout layoutAbout;

    @Bind(R.id.btn_logout)
    Button btnLogout;

    private SettingActivityPresenterImpl presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        context = this;
        presenter = new SettingActivityPresenterImpl(this, this);
        tvTitleHead.setText(R.string.activity_setting_title);
        showSettings();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        presenter.dismissProgress();
    }

    /**
     * 加载设置；注销后（账号已清空）回到登录页。注销的回调来自环信的线程，所以切回主线程
     */
    @Override
    public void showSettings() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!Treasure.get(context, UserAccount.class).isLogin()) {
                    GActivityManager.getInstance().finishAllActivities();
                    Intent intent = new Intent(context, SignInActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    return;
                }
                UserSetting setting = getUserSetting();
                swNotifySound.setChecked(setting.readNotifyBySound() == 1);
                swNotifyVibration.setChecked(setting.readNotifyByVibration() == 1);
                try {
                    tvCacheSize.setText(DataCleanManager.getCacheSize(getCacheDir()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 还没有保存过设置时，各项都为0（关）
     */
    private UserSetting getUserSetting() {
        UserSetting setting = UserData.getUserSetting(context, Treasure.get(context, UserAccount.class).getAccount());
        return setting != null ? setting : new UserSetting();
    }

    /**
     * 保存新的提醒方式；其余各项照旧复制过来
     */
    private void saveNotifySetting(int sound, int vibration) {
        UserSetting current = getUserSetting();
        UserSetting setting = new UserSetting();
        setting.updateId(current.readId());
        setting.updateDnd(current.readDnd());
        setting.updateSpeakerOn(current.readSpeakerOn());
        setting.updateNotifyBySound(sound);
        setting.updateNotifyByVibration(vibration);
        UserData.saveUserSetting(context, Treasure.get(context, UserAccount.class).getAccount(), setting);
        showSettings();
    }

    @Override
    public void onBackPressed() {
        GActivityManager.getInstance().finishActivity(this);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @OnClick({R.id.iv_title_left, R.id.layout_account_secure, R.id.layout_preferences, R.id.layout_notify_sound,
            R.id.layout_notify_vibration, R.id.layout_clear_cache, R.id.layout_about, R.id.btn_logout})
    public void onClick(View v) {
        if (CrazyClick.isFastClick()) return;
        UserSetting setting = getUserSetting();
        switch (v.getId()) {
            case R.id.iv_title_left:
                onBackPressed();
                break;
            case R.id.layout_account_secure:
                startActivity(new Intent(context, AccountSecureActivity.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.layout_preferences:
                startActivity(new Intent(context, PreferencesActivity.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.layout_notify_sound:
                saveNotifySetting(setting.readNotifyBySound() == 1 ? 0 : 1, setting.readNotifyByVibration());
                break;
            case R.id.layout_notify_vibration:
                saveNotifySetting(setting.readNotifyBySound(), setting.readNotifyByVibration() == 1 ? 0 : 1);
                break;
            case R.id.layout_clear_cache:
                DataCleanManager.clearCache(context);
                ToastUtil.showToast(context, "缓存已清除");
                showSettings();
                break;
            case R.id.layout_about:
                startActivity(new Intent(context, AboutActivity.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.btn_logout:
                presenter.logout();
                break;
            default:
                break;
        }
    }
}
