/*
 * Runs the sign-in screen: it binds the views, fills in the last saved account, listens for WeChat
 * authorization events and asks for runtime permissions when it is created. Every click goes
 * through OnClick, which checks the input and hands sign-in, sign-up, password reset and WeChat
 * login to the presenter. The presenter reports back through the SignInActivityView callbacks,
 * which either open the main screen, open WeChat sign-up, or unlock input again. The
 * loginInProgress flag is shared by OnClick, onResume and onWechatUnavailable. The same screen can
 * also switch the server base URL, and that value is saved in SystemInfo.
 */
package com.syrovan.poclient.aui.activity.login;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.treasure.Treasure;
import com.quabelor.coreTwoUtil.GActivityManager;
import com.quabelor.coreTwoUtil.GRegUtils;
import com.quabelor.coreTwoUtil.GStringUtil;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.BaseActivity;
import com.syrovan.poclient.aui.activity.main.MainActivity;
import com.syrovan.poclient.aui.viewmodel.activity.login.SignInActivityView;
import com.syrovan.poclient.bpresenter.login.impl.SignInActivityPresenterImpl;
import com.syrovan.poclient.common.EventBus.EventCallBack;
import com.syrovan.poclient.common.EventBus.EventHub;
import com.syrovan.poclient.common.EventBus.LoginStatusChangeEvent;
import com.syrovan.poclient.common.EventBus.WxEvent;
import com.syrovan.poclient.common.util.ToastUtil;
import com.syrovan.poclient.model.data.json.Authorization;
import com.syrovan.poclient.model.data.json.UserModel;
import com.syrovan.poclient.model.preference.SystemInfo;
import com.syrovan.poclient.model.wechat.WxUser;
import com.syrovan.poclient.service.APIService;
import com.syrovan.poclient.service.PictureService;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.List;

public class SignInActivity extends BaseActivity implements SignInActivityView {


    /**
     * Used as the Logger tag for the permission logging below.
     */
    private static final String logTag = SignInActivity.class.getSimpleName();

    // view element
    @Bind(R.id.edt_username)
    EditText edt_username;
    @Bind(R.id.iv_clear_username)
    ImageView ivClearAccount;
    @Bind(R.id.edt_password)
    EditText edt_password;
    @Bind(R.id.btn_sign_in)
    Button btn_sign_in;
    @Bind(R.id.tv_forget_password)
    TextView tv_forget_password;
    @Bind(R.id.btn_register)
    Button btnRegister;
    @Bind(R.id.btn_login_weixin)
    TextView btnLoginWeChat;
    @Bind(R.id.img_logo)
    ImageView ivLogo;
    @Bind(R.id.view_test)
    View viewTest;
    @Bind(R.id.layout_test)
    RelativeLayout layoutTest;
    @Bind(R.id.edt_url)
    EditText edtUrl;
    @Bind(R.id.btn_url)
    Button btnUrl;
    @Bind(R.id.spinner)
    Spinner spinner;
    @Bind(R.id.btn_spinner)
    Button btnSpinner;
    private SignInActivityPresenterImpl presenter;

    /**
     * Static, so each onCreate replaces the previous instance. The handler itself reaches the
     * activity only through a weak reference.
     */
    private static LoginHandler handler; // message handler

    private boolean rememberAccount = false; // 记住用户名和密码
    /**
     * While true, OnClick ignores every click. It is set only by the WeChat button and cleared in
     * onResume and onWechatUnavailable. This way a tap made while the WeChat flow is away cannot
     * start a second login.
     */
    private boolean loginInProgress = false; // 登录中标志
    /**
     * Kept so that onDestroy can remove this exact callback instance from the EventHub.
     */
    private EventCallBack wxCallback; // weixin login callback
    /**
     * Set to this in onCreate before the presenter is built, and used wherever a Context is
     * needed.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        // Must run before initAccountInput, because that method reads the bound fields.
        ButterKnife.bind(this);
        // Registers the activity with the manager, so that finishActivity and finishAllActivities
        // can close it later.
        GActivityManager.getInstance().addActivity(this);
        context = this;
        handler = new LoginHandler(this);
        // The presenter gets this activity as its view, so its results come back through the
        // SignInActivityView methods below.
        presenter = new SignInActivityPresenterImpl(this, context);
        initAccountInput();
        registerWxCallback();
        // Permissions are asked for on every creation, and requestPermissions skips this while a
        // request is still running.
        requestPermissions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from the WeChat flow resumes this activity, which unlocks the buttons even
        // if no event or callback arrived.
        loginInProgress = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Fields are unbound first. Removing the callback afterwards stops later WeChat events
        // from calling the presenter of a destroyed screen.
        ButterKnife.unbind(this);
        presenter.dismissProgress();
        if (wxCallback != null) EventHub.getInstance().removeCallBack(wxCallback);
    }

    /**
     * 用户名输入初始化
     */
    private void initAccountInput() {

        // add hint
        SystemInfo systemInfo = Treasure.get(context, SystemInfo.class);

        // The hint shows the base URL currently saved, so the user can see which server is in use
        // before typing a new one.
        String ip = systemInfo.getBaseUrl();
        edtUrl.setHint(ip);

        String userName = systemInfo.getLastAccount();
        // A saved account is filled in only if it passes the phone-number check. For example, a
        // saved "abc" leaves the field empty.
        if (userName != null && !TextUtils.isEmpty(userName) && GRegUtils.isPhoneNumber(userName)) {
            edt_username.setText(userName);
        }

        // show the clear button only while the username isn't empty
        edt_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text shows the clear button, and deleting the last character hides
                // it.
                if (!TextUtils.isEmpty(s.toString())) {
                    ivClearAccount.setVisibility(View.VISIBLE);
                } else {
                    ivClearAccount.setVisibility(View.GONE);
                }
            }
        });
        edt_username.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus always hides the button. Gaining focus shows it only if some text
                // is already present.
                if (hasFocus) {
                    if (!TextUtils.isEmpty(edt_username.getText())) ivClearAccount.setVisibility(View.VISIBLE);
                } else {
                    ivClearAccount.setVisibility(View.GONE);
                }
            }

        });


        // The saved name was filled in before the watcher was attached, so no callback has run
        // yet. These two lines make the screen start unfocused with the clear button hidden.
        edt_username.clearFocus();
        ivClearAccount.setVisibility(View.GONE);
    }

    private void registerWxCallback() {
        wxCallback = new EventCallBack() {
            @Override
            public void onWx(WxEvent event) {
                Logger.d("onWxAuthComplete:" + String.valueOf(event.isSuccess()), new Object[0]);
                // Logs only whether the authorization code is present, never the code itself.
                Logger.d("event.getCode: " + (event.getMessage() != null ? "***" : "null"), new Object[0]);


                // Only a successful event that carries a code goes to the presenter. On failure
                // loginInProgress stays true until onResume or onWechatUnavailable clears it.
                if (event.isSuccess() && event.getMessage() != null) {
                    presenter.fetchWxAccessToken(event.getMessage());

                }
            }
        };
        EventHub.getInstance().addCallBack(wxCallback);
    }


    @Override
    public void onSignInSuccess(Authorization authorization, UserModel userModel) {
        // post login status event
        EventHub.getInstance().post(new LoginStatusChangeEvent(1));

        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK starts MainActivity in a fresh task and clears the
        // activities behind it. The manager call below also finishes this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);  // 销毁所有Activity
        startActivity(intent);
        SignInActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        GActivityManager.getInstance().finishActivity(SignInActivity.class);
    }

    @Override
    public void onWechatSignIn(WxUser wxUser, String openId) {
        // A WeChat user the presenter passes here goes to detailed sign-up. The profile travels
        // under the key "wx" and the open id under "openId".
        Intent intent = new Intent(context, SignUpDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("wx", wxUser);
        bundle.putString("openId", openId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onWechatUnavailable() {
        // The presenter calls this when WeChat login cannot go ahead, so the buttons blocked by
        // the WeChat click work again.
        loginInProgress = false;
    }

    private void requestPermissions() {
        Logger.t(logTag).d("Dexter.isRequestOngoing(): " + Dexter.isRequestOngoing(), new Object[0]);
        // Checks are skipped while Dexter is still handling a request. Otherwise a new creation of
        // the screen would start a second, overlapping request.
        if (!Dexter.isRequestOngoing()) {
            MultiplePermissionsListener dialogMultiplePermissionsListener = new MultiplePermissionsListener() {
                @Override
                public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                }

                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, final PermissionToken token) {
                    Logger.t(logTag).d("onPermissionRationaleShouldBeShown: " + list.toString(), new Object[0]);
                    // Explains why the permissions are needed before the system prompt appears.
                    // Both buttons dismiss the dialog, and the dismiss listener calls
                    // token.cancelPermissionRequest() too, so a tap can reach the token twice.
                    new AlertDialog.Builder(context).setTitle(R.string.dexter_title)
                            .setMessage(R.string.dexter_message)
                            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    token.cancelPermissionRequest();
                                }
                            })
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    token.continuePermissionRequest();
                                }
                            })
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    token.cancelPermissionRequest();
                                }
                            })
                            .show();
                }
            };

            // Reconnects any request left pending by an earlier instance to this listener before
            // new checks are asked for.
            Dexter.continuePendingRequestsIfPossible(dialogMultiplePermissionsListener);
            // Nine permissions are asked for in one batch, and a rationale for any of them goes
            // through the single dialog above.
            Dexter.checkPermissions(
                    dialogMultiplePermissionsListener,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.MODIFY_AUDIO_SETTINGS,
                    Manifest.permission.VIBRATE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO
            );
        }
    }

    @Override
    public void onBackPressed() {
        // Notifies the analytics agent that the process is ending, finishes every registered
        // activity, and then runs the normal back handling.
        MobclickAgent.onKillProcess(getApplicationContext());
        GActivityManager.getInstance().finishAllActivities();
        super.onBackPressed();
    }

    @OnClick({R.id.view_test, R.id.tv_forget_password, R.id.btn_sign_in, R.id.btn_register, R.id
            .btn_login_weixin, R.id.btn_url, R.id.iv_clear_username, R.id.btn_spinner})
    public void OnClick(View view) {
        // Every id is blocked while a WeChat login is under way, including the clear-username and
        // URL buttons.
        if (loginInProgress) return;
        switch (view.getId()) {
            case R.id.view_test:
                // This only hides the test layout. Nothing in this class shows it again.
                if (layoutTest.getVisibility() != View.GONE) {
                    layoutTest.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_forget_password:
                // 忘记密码
                presenter.openResetPassword();
                break;
            case R.id.btn_sign_in:
                // 登录
                if (!GRegUtils.isPhoneNumber(edt_username.getText().toString())) {
                    ToastUtil.showToast(context, getString(R.string.activity_login_toast_phone));
                    return;
                } else if (!GRegUtils.isAlphanumeric(edt_password.getText().toString())) {
                    ToastUtil.showToast(context, getString(R.string.activity_login_toast_password));
                    return;
                }
                // check remember account
                presenter.login(edt_username.getText().toString(), edt_password.getText().toString(),
                        false);
                break;
            case R.id.btn_register:
                // 注册
                presenter.openSignUp();
                break;
            case R.id.btn_login_weixin:
                // 微信登录
                loginInProgress = true;
                presenter.loginWithWechat();
                break;
            case R.id.btn_url:

                String url = edtUrl.getText().toString();

                // An empty entry returns early and leaves the current base URL and the hint as
                // they are.
                if (GStringUtil.isEmpty(url)) {
                    return;
                }
                // Both services get the same base URL, and the value is saved as the SystemInfo
                // base URL, which BaseApplication hands to both on the next start and
                // initAccountInput shows as the hint.
                APIService.setBaseUrl(url);
                PictureService.setBaseUrl(url);
                edtUrl.setHint(url);
                // Saving to SystemInfo makes the choice outlast a restart, and the hint shows it
                // straight away.
                Treasure.get(context, SystemInfo.class).setBaseUrl(url);
                Toast.makeText(context, "已更改ip:" + url, Toast.LENGTH_SHORT).show();
                break;
            case R.id.btn_spinner:
                // Uses the spinner's selected entry as the URL, with no empty check, and then
                // applies the same four updates as the typed URL.
                String url2 = spinner.getSelectedItem().toString();
                APIService.setBaseUrl(url2);
                PictureService.setBaseUrl(url2);
                edtUrl.setHint(url2);
                Treasure.get(context, SystemInfo.class).setBaseUrl(url2);
                Toast.makeText(context, "已更改ip:" + url2, Toast.LENGTH_SHORT).show();
                break;
            case R.id.iv_clear_username:
                // Emptying the text already triggers the watcher, which hides the button. The
                // explicit hide also covers the case where the text was already empty, because
                // then the watcher does not fire.
                edt_username.setText("");
                ivClearAccount.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    /**
     * Holds only a weak reference, so a queued message does not keep a finished activity in
     * memory.
     */
    static class LoginHandler extends Handler {
        WeakReference<SignInActivity> activityRef;

        LoginHandler(SignInActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void dispatchMessage(Message msg) {
            // The normal message handling runs first. The switch below then acts on msg.what.
            super.dispatchMessage(msg);
            switch (msg.what) {
                // what 1 opens MainActivity in a cleared task and finishes this screen, just like
                // onSignInSuccess does.
                case 1:
                    // 环信登陆成功
                    Logger.d("hx login success", new Object[0]);
                    // Nothing is started once the activity has been collected.
                    SignInActivity activity = activityRef.get();
                    if (activity == null) {
                        break;
                    }
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);  // 销毁所有Activity
                    activity.startActivity(intent);
                    GActivityManager.getInstance().finishActivity(SignInActivity.class);
                    break;
                // what 2 shows a network-error toast, using whatever the weak reference still
                // returns.
                case 2:
                    ToastUtil.showToast(activityRef.get(), "网络异常，请稍后重试");
                default:
                    break;
            }
        }
    }

}
