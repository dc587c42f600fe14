/*
 * Runs the account security screen. It shows whether WeChat is bound, starts WeChat binding
 * through the presenter, and opens the phone-change and password-change screens. The WeChat result
 * comes back as a WxEvent on EventHub. The callback registered in onCreate passes the message on
 * to presenter.requestAccessToken, and onDestroy removes it.
 */
package com.syrovan.poclient.aui.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.treasure.Treasure;
import com.quabelor.coreTwoUtil.GActivityManager;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.BaseActivity;
import com.syrovan.poclient.aui.viewmodel.activity.setting.AccountSecureActivityView;
import com.syrovan.poclient.bpresenter.setting.impl.AccountSecureActivityPresenterImpl;
import com.syrovan.poclient.common.EventBus.EventCallBack;
import com.syrovan.poclient.common.EventBus.EventHub;
import com.syrovan.poclient.common.EventBus.WxEvent;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.data.realm.UserInfo;
import com.syrovan.poclient.model.preference.UserAccount;

public class AccountSecureActivity extends BaseActivity implements AccountSecureActivityView {
    @Bind(R.id.iv_title_left)
    ImageView ivTitleLeft;

    @Bind(R.id.tv_title_head)
    TextView tvTitleHead;

    @Bind(R.id.layout_bind_weixin)
    RelativeLayout layoutBindWx;

    @Bind(R.id.tv_bind_weixin)
    TextView tvBindWx;

    @Bind(R.id.layout_bind_phone)
    RelativeLayout layoutBindPhone;

    @Bind(R.id.layout_change_pwd)
    RelativeLayout layoutChangePwd;

    private Context context;
    private AccountSecureActivityPresenterImpl presenter;

    /**
     * The callback is kept in a field so that the same instance can be removed from EventHub in
     * onDestroy.
     */
    private EventCallBack wxCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_account_secure);
        ButterKnife.bind(this);
        context = this;
        presenter = new AccountSecureActivityPresenterImpl(this, this);
        // Registers before any click can start the WeChat flow, so a result event is never missed.
        registerWxCallback();
        tvTitleHead.setText(R.string.activity_account_title);
        // Reads the saved account through Treasure and looks up that account's UserInfo. If no
        // record is found or WeChat is not bound, the label keeps its layout text.
        UserAccount userAccount = Treasure.get(context, UserAccount.class);
        UserInfo user = UserData.getUserInfo(context, userAccount.getAccount());
        if (user != null && user.isHaveBindedWeChat()) {
            tvBindWx.setText(R.string.activity_account_tv_rebind_wechat);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        presenter.dismissProgress();
        // The null check guards against onCreate having stopped before registerWxCallback ran.
        if (wxCallback != null) {
            EventHub.getInstance().removeCallBack(wxCallback);
        }
    }

    private void registerWxCallback() {
        wxCallback = new EventCallBack() {
            @Override
            public void onWx(WxEvent event) {
                Logger.d("onWxAuthComplete", String.valueOf(event.isSuccess()));
                Logger.d("event.getCode", event.getMessage());
                // Only a successful event with a non-null message is forwarded; the message holds
                // the code logged above. Unsuccessful events are only logged.
                if (event.isSuccess() && event.getMessage() != null) {
                    presenter.requestAccessToken(event.getMessage());
                }
            }
        };
        EventHub.getInstance().addCallBack(wxCallback);
    }

    @Override
    public void onBackPressed() {
        GActivityManager.getInstance().finishActivity(this);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * Unlike AboutActivity there is no CrazyClick filter here; only the binder's debouncing limits
     * repeated taps.
     */
    @OnClick({R.id.iv_title_left, R.id.layout_bind_weixin,  R.id.layout_bind_phone, R.id.layout_change_pwd})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                onBackPressed();
                break;
            case R.id.layout_bind_weixin:
                presenter.loginWithWechat();
                break;
            case R.id.layout_bind_phone:
                startActivity(new Intent(context, PhoneChangeActivity.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.layout_change_pwd:
                startActivity(new Intent(context, PasswordChangeActivity.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            default:
                break;
        }
    }
}
