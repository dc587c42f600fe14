/*
 * Sends a password change with both the old and new passwords MD5-hashed. On success it tells the
 * view; on failure or a network error it shows a toast. changeCall holds the request so
 * dismissProgress can cancel it.
 */
package com.syrovan.poclient.bpresenter.setting.impl;

import android.content.Context;

import com.quabelor.xutil.ActionCallBackString;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.viewmodel.activity.setting.PasswordChangeActivityView;
import com.syrovan.poclient.bpresenter.BasePresenter;
import com.syrovan.poclient.common.util.FileUtil;
import com.syrovan.poclient.service.APIService;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class PasswordChangeActivityPresenterImpl extends BasePresenter {

    private Context context;

    private PasswordChangeActivityView view;

    private Call changeCall;

    public PasswordChangeActivityPresenterImpl(Context context, PasswordChangeActivityView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void dismissProgress() {
        super.dismissProgress();
        if (changeCall != null) changeCall.cancel();
    }

    public void changePassword(String oldP,String newP) {

        showProgress(context, "修改密码中...");

        Map<String,String> map=new HashMap<>();
        // No checks for empty or matching values are made here; whatever strings are passed in are
        // hashed and sent.
        map.put("oldPassword", FileUtil.md5(oldP));
        map.put("password", FileUtil.md5(newP));

        changeCall= APIService.updatePassword(context, map, new ActionCallBackString() {
            // The raw response is ignored and does not close the progress dialog; only onSuccess
            // reaches onPasswordChanged.
            @Override
            public void onRawResponse(String response) {

            }

            @Override
            public void onSuccess(int statusCode, String response) {

                hideProgress();

                view.onPasswordChanged();
            }

            @Override
            public void onFailure(int statusCode, String errMsg) {

                hideProgress();
                showToast(context, errMsg);
            }

            @Override
            public void onError() {

                hideProgress();
                showToast(context, context.getResources().getString(R.string.general_toast_error_network));
            }
        });


    }

}
