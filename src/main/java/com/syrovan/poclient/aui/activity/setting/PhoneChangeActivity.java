/*
 * Screen for binding a phone number from three inputs: phone, verification code and password. A
 * shared watcher enables the complete button only while the phone passes isPhoneNumber, the code
 * passes isFourDigitCode and the password passes isAlphanumeric. The get-code button checks the
 * phone, starts a countdown on itself and asks the presenter to send a code. The complete button
 * validates one field at a time and then calls presenter.bindPhone. onPhoneBound shows a toast and
 * leaves a second later through the same GActivityManager exit the back arrow uses.
 */
package com.syrovan.poclient.aui.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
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

import com.quabelor.coreTwoUtil.GActivityManager;
import com.quabelor.coreTwoUtil.GRegUtils;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.BaseActivity;
import com.syrovan.poclient.aui.viewmodel.activity.setting.PhoneChangeActivityView;
import com.syrovan.poclient.bpresenter.setting.impl.PhoneChangeActivityPresenterImpl;
import com.syrovan.poclient.common.util.CountDownTimerUtils;
import com.syrovan.poclient.common.util.ToastUtil;

public class PhoneChangeActivity extends BaseActivity implements PhoneChangeActivityView {

    @Bind(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @Bind(R.id.tv_title_head)
    TextView tvTitleHead;
    @Bind(R.id.edt_phone)
    EditText edtPhone;
    @Bind(R.id.edt_password)
    EditText edtPassword;
    @Bind(R.id.edt_code)
    EditText edtCode;
    @Bind(R.id.btn_complete)
    Button btnComplete;
    @Bind(R.id.btn_get_code)
    Button btnGetCode;

    private Context context;
    private PhoneChangeActivityPresenterImpl presenter;
    /**
     * A new timer replaces this one on each accepted get-code tap, so the field holds only the
     * latest.
     */
    private CountDownTimerUtils countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_phone_change);
        // Views must be bound before the watchers and the title are set, since the fields are null
        // until ButterKnife.bind runs.
        ButterKnife.bind(this);
        GActivityManager.getInstance().addActivity(this);
        context = this;
        presenter = new PhoneChangeActivityPresenterImpl(this, this);
        // One watcher serves all three fields, so typing in any of them re-judges the whole form.
        edtPhone.addTextChangedListener(textWatcher);
        edtCode.addTextChangedListener(textWatcher);
        edtPassword.addTextChangedListener(textWatcher);
        tvTitleHead.setText(R.string.activity_bind_phone_title);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        ButterKnife.unbind(this);
        presenter.dismissProgress();
    }

    /*检查各种输入*/
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            checkInputs();
        }

        @Override
        public void afterTextChanged(Editable s) {
            checkInputs();
        }
    };

    private void checkInputs() {
        String phone = edtPhone.getText().toString();
        String code = edtCode.getText().toString();
        String password = edtPassword.getText().toString();
        // All three rules must hold at once; a single failing field is enough to disable the
        // button.
        if (GRegUtils.isPhoneNumber(phone) && GRegUtils.isFourDigitCode(code) && GRegUtils.isAlphanumeric(password)) {
            setCompleteButtonState(true);
        } else {
            setCompleteButtonState(false);
        }
    }

    private void setCompleteButtonState(boolean isEnable) {
        if (isEnable) {
            btnComplete.setClickable(true);
            btnComplete.setEnabled(true);
            btnComplete.setBackgroundResource(R.drawable.btn_round_blue);
        } else {
            btnComplete.setClickable(false);
            btnComplete.setEnabled(false);
            btnComplete.setBackgroundResource(R.drawable.bg_round_gray);
        }
    }

    @Override
    public void onPhoneBound(){
        ToastUtil.showToast(context, getString(R.string.activity_bind_phone_toast_bind_success));
        // The return to the previous screen is delayed 1000 ms after the success toast is shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onBackPressed();
            }
        }, 1000);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; GActivityManager finishes the activity, which pairs
        // with addActivity in onCreate.
        GActivityManager.getInstance().finishActivity(this);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @OnClick({R.id.iv_title_left, R.id.btn_get_code, R.id.btn_complete})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_title_left:
                onBackPressed();
                break;
            case R.id.btn_get_code:
                // Only the phone is checked before a code is requested; a bad number shows a toast
                // and returns before any timer starts.
                if (!GRegUtils.isPhoneNumber(edtPhone.getText().toString())) {
                    presenter.showToast(context, getString(R.string.activity_bind_phone_toast_phone_error));
                    return;
                }
                // The timer gets btnGetCode and the values 60000 and 1000, and it starts before
                // sendVerificationCode is called.
                countDownTimer = new CountDownTimerUtils(context, btnGetCode, 60000, 1000);
                countDownTimer.start();
                presenter.sendVerificationCode(edtPhone.getText().toString());
                break;
            case R.id.btn_complete:
                // Checks run in the order phone, code, password and return at the first failure.
                // For example, a valid phone with a bad code and a bad password shows only the
                // code error.
                if (!GRegUtils.isPhoneNumber(edtPhone.getText().toString())) {
                    presenter.showToast(context, getString(R.string.activity_bind_phone_toast_phone_error));
                    return;
                }
                if (!GRegUtils.isFourDigitCode(edtCode.getText().toString())) {
                    presenter.showToast(context, getString(R.string.activity_bind_phone_toast_code_error));
                    return;
                }
                if (!GRegUtils.isAlphanumeric(edtPassword.getText().toString())) {
                    presenter.showToast(context, getString(R.string.activity_bind_phone_toast_password_error));
                    return;
                }
                presenter.bindPhone(edtPhone.getText().toString(), edtCode.getText().toString(), edtPassword.getText().toString());
                break;
        }
    }
}
