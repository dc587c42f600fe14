/*
 * Runs the phone-number sign-up step. It reads profile data handed over in the intent extras and
 * re-checks phone, password and verification code as the user types, enabling the sign-up button
 * only when all three pass. The verification-code and register requests go to
 * SignUpActivityPresenterImpl. The SignUpActivityView callbacks continue the flow: onSignUpSuccess
 * passes the avatar paths on for upload, showFormErrors offers a password reset, and
 * onUserRegistered stores the account and profile, opens MainActivity and closes the login
 * screens. onCreate must run first, because it binds the views and creates the presenter that the
 * other methods use.
 */
package com.syrovan.poclient.aui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.treasure.Treasure;
import com.quabelor.coreTwoUtil.GActivityManager;
import com.quabelor.coreTwoUtil.GRegUtils;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.BaseActivity;
import com.syrovan.poclient.aui.activity.main.MainActivity;
import com.syrovan.poclient.aui.viewmodel.activity.login.SignUpActivityView;
import com.syrovan.poclient.bpresenter.login.impl.SignUpActivityPresenterImpl;
import com.syrovan.poclient.common.EventBus.EventHub;
import com.syrovan.poclient.common.EventBus.LoginStatusChangeEvent;
import com.syrovan.poclient.common.util.CountDownTimerUtils;
import com.syrovan.poclient.common.util.CrazyClick;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.data.json.Authorization;
import com.syrovan.poclient.model.data.json.UserModel;
import com.syrovan.poclient.model.data.realm.UserInfo;
import com.syrovan.poclient.model.preference.UserAccount;

import java.util.ArrayList;
import java.util.Map;

import me.drakeet.materialdialog.MaterialDialog;

public class SignUpActivity
        extends BaseActivity
        implements SignUpActivityView
{
    private Context                       context;
    private SignUpActivityPresenterImpl   presenter;
    /**
     * Starts as an empty list, but onCreate replaces it with whatever the extras hold for
     * "headImgPath".
     */
    private ArrayList<String>             headImgPaths = new ArrayList<>();
    /**
     * These values are only set from the extras and stay null when no extras arrive. They go to
     * presenter.register unchanged.
     */
    private String                        headId, nickName, birthday, sex, openId;
    /**
     * Kept in a field so the button listeners built inside showResetAccountDialog can dismiss the
     * dialog that contains them.
     */
    private MaterialDialog                resetAccountDialog;
    @Bind (R.id.iv_title_left)            ImageView ivTitleLeft;
    @Bind (R.id.tv_title_head)            TextView  tvTitleHead;
    @Bind (R.id.edt_phone)                EditText  edtPhone;
    @Bind (R.id.edt_password)             EditText  edtPassword;
    @Bind (R.id.btn_get_code)             Button    btn_get_code;
    @Bind (R.id.edt_code)                 EditText  edtCode;
    @Bind (R.id.btn_sign_up)              Button    btn_sign_up;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering with GActivityManager lets onUserRegistered later finish this screen by its
        // class.
        GActivityManager.getInstance().addActivity(this);
        context = this;
        setContentView(R.layout.activity_sign_up);
        // Binding must come after setContentView, because the bound views are looked up in that
        // layout.
        ButterKnife.bind(this);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // getStringArrayList returns null when the key is absent, so headImgPaths can become
            // null here even though it started as an empty list.
            headImgPaths = bundle.getStringArrayList("headImgPath");
            headId = bundle.getString("headId");
            nickName = bundle.getString("nickName");
            birthday = bundle.getString("birthday");
            sex = bundle.getString("sex");
            openId = bundle.getString("openId");
            if (headImgPaths != null && headImgPaths.size() > 0) {
                Logger.d("headImgPath", headImgPaths.get(0));
            }
            Logger.d("nickName", nickName);
            Logger.d("birthday", birthday);
            Logger.d("sex", sex);
        }
        else
        {
            Logger.d("get register info", "没有数据传过来");
        }
        tvTitleHead.setText(R.string.activity_register_title);
        // The presenter is created after binding and gets this activity both as its view and as
        // its context.
        presenter = new SignUpActivityPresenterImpl(this, context);

        // All three fields share one watcher, so an edit to any of them re-runs checkInputs.
        edtPhone.addTextChangedListener(textWatcher);
        edtPassword.addTextChangedListener(textWatcher);
        edtCode.addTextChangedListener(textWatcher);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        presenter.dismissProgress();
    }


    @Override
    public void onUserRegistered(UserModel userModel, Authorization authorization) {
        // Updates the stored account, token and login flag before the profile is written under
        // that account name.
        UserAccount userAccount = Treasure.get(this, UserAccount.class);
        userAccount.setAccount(userModel.getImUser().getUserName());
        userAccount.setToken(authorization.getToken());
        userAccount.setLogin(true);
        // Called before saveUserInfo for the same account, with the same account string.
        UserData.ensureUserDirectory(this, userAccount.getAccount(), "userInfo");
        UserInfo userInfo = new UserInfo();
        // Integer.parseInt throws NumberFormatException when userId is not a plain decimal
        // integer, for example "12a". That stops this method before the profile is saved or any
        // navigation happens.
        userInfo.setUserId(Integer.parseInt(userModel.getUserId()));
        userInfo.setIdentify(userModel.getIdentify());
        userInfo.setAvatarId(userModel.getAvatarId());
        userInfo.setAvatarUrl(userModel.getAvatarUrl());
        userInfo.setNickName(userModel.getNickName());
        userInfo.setNickNameChar(userModel.getNickNameChar());
        userInfo.setSex(userModel.getSex());
        userInfo.setBirthday(userModel.getBirthday());
        userInfo.setConstellation(userModel.getConstellation());
        userInfo.setImUserName(userModel.getImUser().getUserName());
        userInfo.setImUserPsw(userModel.getImUser().getPassword());
        UserData.saveUserInfo(this, userAccount.getAccount(), userInfo);

        EventHub.getInstance().post(new LoginStatusChangeEvent(1));
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK clears the existing task, so MainActivity starts as
        // the root of a fresh task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // These calls close the instances registered with GActivityManager, this one included.
        GActivityManager.getInstance().finishActivity(SignInActivity.class);
        GActivityManager.getInstance().finishActivity(SignUpDetailActivity.class);
        GActivityManager.getInstance().finishActivity(SignUpActivity.class);

    }

    /**
     * Builds a new dialog on every call and replaces the field. params is handed to resetPassword
     * unchanged.
     */
    public void showResetAccountDialog(final Map<String, String> params) {
        resetAccountDialog = new MaterialDialog(this).setTitle(R.string.activity_register_info_dialog_reset_account_title)
                              .setMessage(R.string.activity_register_info_dialog_reset_account_message)
                              .setPositiveButton(R.string.activity_register_info_dialog_reset_account_positive, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetAccountDialog.dismiss();
                // The dialog is dismissed before the reset request is made.
                presenter.resetPassword(params);
            }
        }).setNegativeButton(R.string.activity_register_info_dialog_reset_account_negative, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetAccountDialog.dismiss();
            }
        });
        resetAccountDialog.show();
    }

    @Override
    public void showFormErrors(Map<String, String> params) {
        // Every call shows the reset-account dialog, whatever params contains.
        showResetAccountDialog(params);
    }


    @Override
    public void onSignUpSuccess(Authorization authorization, Map<String, String> params) {

        // The avatar upload receives the authorization from sign-up together with the image paths
        // read in onCreate, which may be null.
        presenter.uploadAvatar(authorization, params, headImgPaths);
    }

    /**
     * Clickable state, enabled state and background change together, so the look of the button
     * matches whether it can be pressed.
     */
    private void setSignUpButtonEnabled(boolean enabled) {
        if (enabled) {
            btn_sign_up.setClickable(true);
            btn_sign_up.setEnabled(true);
            btn_sign_up.setBackgroundResource(R.drawable.btn_round_blue);
        }
        else
        {
            btn_sign_up.setClickable(false);
            btn_sign_up.setEnabled(false);
            btn_sign_up.setBackgroundResource(R.drawable.bg_round_gray);
        }
    }

    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // onTextChanged and afterTextChanged both run checkInputs, so one edit runs the check
            // twice with the same result.
            checkInputs();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void afterTextChanged(Editable s) {
            checkInputs();
        }
    };

    // Enables the sign-up button only when phone, password and code all pass validation
    private void checkInputs() {
        String phone = edtPhone.getText().toString();
        String password = edtPassword.getText().toString();
        String code = edtCode.getText().toString();
        // All three checks must pass. If any single one fails, the button is disabled.
        if (GRegUtils.isPhoneNumber(phone) && GRegUtils.isAlphanumeric(password) && GRegUtils.isFourDigitCode(code)) {
            setSignUpButtonEnabled(true);
        }
        else
        {
            setSignUpButtonEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {
        // REORDER_TO_FRONT brings an existing SignUpDetailActivity forward instead of creating a
        // new one. super.onBackPressed is not called, so this screen is not finished here.
        Intent intent = new Intent(context, SignUpDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    @OnClick ({ R.id.iv_title_left, R.id.btn_get_code, R.id.btn_sign_up })
    public void onClick(View view) {
        // When isFastClick reports true, the click is dropped entirely. This check comes on top of
        // the debouncing done by the binder's listeners.
        if (CrazyClick.isFastClick()){
            return;
        }
        switch (view.getId())
        {
            case R.id.iv_title_left:     // 返回
                onBackPressed();
                break;
            case R.id.btn_get_code:      // 获取验证码
                // The phone number is checked first, so an invalid number neither starts the
                // countdown nor sends a request.
                if (! GRegUtils.isPhoneNumber(edtPhone.getText().toString())) {
                    presenter.showToast(context, getString(R.string.activity_register_toast_phone));
                    return;
                }
                // The countdown starts before sendVerificationCode is called, so it runs whatever
                // that request's outcome is.
                new CountDownTimerUtils(context, btn_get_code, 60000L, 1000L).start();

                presenter.sendVerificationCode(edtPhone.getText().toString());
                break;
            case R.id.btn_sign_up:
                // The checks run in the order phone, code, password. The first failure shows its
                // toast and returns, so with both a bad phone and a bad code only the phone toast
                // appears.
                if (! GRegUtils.isPhoneNumber(edtPhone.getText().toString())) {
                    presenter.showToast(context, getString(R.string.activity_register_toast_phone));
                    return;
                }
                if (! GRegUtils.isFourDigitCode(edtCode.getText().toString())) {
                    presenter.showToast(context, getString(R.string.activity_register_toast_verification));
                    return;
                }
                if (! GRegUtils.isAlphanumeric(edtPassword.getText().toString())) {
                    presenter.showToast(context, getString(R.string.activity_register_toast_password));
                    return;
                }
                // Passes the profile values from the extras along with the form fields. Any of
                // those extras values may be null.
                presenter.register(edtPhone.getText().toString(), edtPassword.getText().toString(), edtCode.getText().toString(),
                        nickName, sex, birthday, headImgPaths, openId);
                break;
        }
    }
}
