/*
 * Screen for changing the account password, with fields for the old and new password. Every edit
 * checks both entries against GRegUtils.isAlphanumeric and enables or greys out the complete
 * button to match. Tapping complete checks the same rule again and hands both strings to the
 * presenter's changePassword. The view callback onPasswordChanged shows a toast and closes the
 * screen a second later. The activity registers with GActivityManager in onCreate and leaves
 * through it in onBackPressed.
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
import com.syrovan.poclient.aui.viewmodel.activity.setting.PasswordChangeActivityView;
import com.syrovan.poclient.bpresenter.setting.impl.PasswordChangeActivityPresenterImpl;
import com.syrovan.poclient.common.util.ToastUtil;

public class PasswordChangeActivity extends BaseActivity implements PasswordChangeActivityView {

    @Bind(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @Bind(R.id.tv_title_head)
    TextView tvTitleHead;
    @Bind(R.id.edt_old_password)
    EditText edtOldPsw;
    @Bind(R.id.edt_new_password)
    EditText edtNewPsw;
    @Bind(R.id.btn_complete)
    Button btnComplete;

    private Context context;
    private PasswordChangeActivityPresenterImpl presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, and bind before the listener and title
        // calls, because the bound fields stay null until bind runs.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_password_change);
        ButterKnife.bind(this);
        GActivityManager.getInstance().addActivity(this);
        context = this;
        presenter = new PasswordChangeActivityPresenterImpl(this, this);
        edtOldPsw.addTextChangedListener(textWatcher);
        edtNewPsw.addTextChangedListener(textWatcher);
        tvTitleHead.setText(R.string.activity_change_password_title);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // The bound view fields are nulled before the presenter is asked to dismiss its progress.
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

    /**
     * Clickable, enabled and the background always change together: blue when true, gray when
     * false.
     */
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

    /**
     * Reads both fields afresh on each call, so an edit in either field re-judges the pair; one
     * failing entry is enough to disable the button.
     */
    private void checkInputs() {
        String oldPsw = edtOldPsw.getText().toString();
        String newPsw = edtNewPsw.getText().toString();
        if (GRegUtils.isAlphanumeric(oldPsw) && GRegUtils.isAlphanumeric(newPsw)) {
            setCompleteButtonState(true);
        } else {
            setCompleteButtonState(false);
        }
    }

    @Override
    public void onPasswordChanged(){
        ToastUtil.showToast(context, getString(R.string.activity_change_password_toast_success));
        // Closing is posted 1000 ms later on a new Handler, so the success toast is shown before
        // the screen leaves.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onBackPressed();
            }
        }, 1000);
    }

    @Override
    public void onBackPressed() {
        // super is not called; GActivityManager finishes the activity, which pairs with
        // addActivity in onCreate, and the right-push animations are set for the transition.
        GActivityManager.getInstance().finishActivity(this);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @OnClick({R.id.iv_title_left, R.id.btn_complete})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                onBackPressed();
                break;
            case R.id.btn_complete:
                // Repeats the checkInputs rule when the button is tapped. Only when both entries
                // pass are the strings sent to changePassword; otherwise an error toast appears
                // and nothing is sent.
                if (GRegUtils.isAlphanumeric(edtOldPsw.getText().toString()) && GRegUtils.isAlphanumeric(edtNewPsw.getText().toString())) {
                    presenter.changePassword(edtOldPsw.getText().toString(), edtNewPsw.getText().toString());
                } else {
                    ToastUtil.showToast(context, getString(R.string.activity_change_password_toast_psw_error));
                }
                break;
        }
    }
}
