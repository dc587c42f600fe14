package com.syrovan.poclient.aui.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quabelor.coreTwoUtil.GActivityManager;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.BaseActivity;
import com.syrovan.poclient.aui.viewmodel.activity.setting.PreferencesActivityView;
import com.syrovan.poclient.bpresenter.setting.impl.PreferencesActivityPresenterImpl;
import com.syrovan.poclient.common.util.CrazyClick;

/**
 * 隐私设置：开关“不允许通过手机号搜索到我”，从服务器读取并保存到服务器
 */
public class PreferencesActivity extends BaseActivity implements PreferencesActivityView {

    @Bind(R.id.iv_title_left)
    ImageView ivTitleLeft;

    @Bind(R.id.tv_title_head)
    TextView tvTitleHead;

    @Bind(R.id.layout_shield_phone)
    RelativeLayout layoutShieldPhone;

    @Bind(R.id.sw_shield_phone)
    Switch swShieldPhone;

    private PreferencesActivityPresenterImpl presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_preferences);
        ButterKnife.bind(this);
        context = this;
        presenter = new PreferencesActivityPresenterImpl(this, this);
        tvTitleHead.setText(R.string.activity_preferences_title);
        presenter.loadSetting();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        presenter.dismissProgress();
    }

    @Override
    public void updatePreference(int isTimeTips) {
        swShieldPhone.setChecked(isTimeTips == 1);
    }

    @Override
    public void onBackPressed() {
        GActivityManager.getInstance().finishActivity(this);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @OnClick({R.id.iv_title_left, R.id.layout_shield_phone})
    public void onClick(View v) {
        if (CrazyClick.isFastClick()) return;
        switch (v.getId()) {
            case R.id.iv_title_left:
                onBackPressed();
                break;
            case R.id.layout_shield_phone:
                presenter.saveSetting(swShieldPhone.isChecked() ? 0 : 1);
                break;
            default:
                break;
        }
    }
}
