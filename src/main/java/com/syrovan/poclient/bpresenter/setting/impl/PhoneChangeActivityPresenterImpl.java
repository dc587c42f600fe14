/*
 * Changes the phone number bound to the account in two calls. sendVerificationCode asks the server
 * to text a code to the given account. bindPhone then submits the new number, that code and the
 * MD5-hashed password. Each request has its own Call field so dismissProgress can cancel either
 * one. Each opens a progress dialog, which its success, failure and error handlers close.
 */
package com.syrovan.poclient.bpresenter.setting.impl;

import android.content.Context;

import com.quabelor.xutil.ActionCallBackString;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.viewmodel.activity.setting.PhoneChangeActivityView;
import com.syrovan.poclient.bpresenter.BasePresenter;
import com.syrovan.poclient.common.util.FileUtil;
import com.syrovan.poclient.service.APIService;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class PhoneChangeActivityPresenterImpl extends BasePresenter {

    private Context context;

    private PhoneChangeActivityView view;

    private Call codeCall;

    private Call bindPhoneCall;

    public PhoneChangeActivityPresenterImpl(Context context, PhoneChangeActivityView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void dismissProgress() {
        super.dismissProgress();
        if (bindPhoneCall != null) bindPhoneCall.cancel();
        if (codeCall != null) codeCall.cancel();
    }

    public void sendVerificationCode(String account) {

        showProgress(context, "获取验证码中...");

        Map<String,String> map=new HashMap<>();
        map.put("account",account);
        // type 1 is sent with every code request made from this presenter.
        map.put("type","1");

        codeCall= APIService.sendSms(context, map, new ActionCallBackString() {
            // The raw response is ignored here and does not close the dialog.
            @Override
            public void onRawResponse(String response) {

            }

            @Override
            public void onSuccess(int statusCode, String response) {

                // Success only confirms with a toast; the user enters the received code, which is
                // later passed to bindPhone.
                hideProgress();
                showToast(context,context.getString(R.string.activity_bind_phone_toast_verification));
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

    public void bindPhone(String newPhone, String vcode, String password) {

        showProgress(context,"绑定中...");

        // A raw Map is used here, so the values are not checked to be strings at compile time.
        Map map=new HashMap();
        // +86 is always prepended, so newPhone must be the national number only; a value that
        // already includes the country code would carry it twice.
        map.put("phone","+86"+newPhone);
        map.put("code",vcode);
        // The password is sent only as its MD5 hash.
        map.put("password",FileUtil.md5(password));

        bindPhoneCall=APIService.bindPhone(context, map, new ActionCallBackString() {
            @Override
            public void onRawResponse(String response) {

                hideProgress();

                // The response body itself is shown as the toast text.
                showToast(context,response);
            }

            @Override
            public void onSuccess(int statusCode, String response) {

                hideProgress();

                view.onPhoneBound();
            }

            @Override
            public void onFailure(int statusCode, String errMsg) {

                hideProgress();
                showToast(context,errMsg);
            }

            @Override
            public void onError() {

                hideProgress();
                showToast(context, context.getResources().getString(R.string.general_toast_error_network));
            }
        });
    }

}
