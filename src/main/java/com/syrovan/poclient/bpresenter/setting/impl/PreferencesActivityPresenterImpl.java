/*
 * Reads and writes one on/off account setting that the server reports as ifOn, and mirrors its
 * value in the view. loadSetting fetches the current value. saveSetting sends a new value; once
 * the server answers, it updates the view to the requested state and shows the server's message.
 * No progress dialog is opened here, but dismissProgress still cancels either pending call.
 */
package com.syrovan.poclient.bpresenter.setting.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.quabelor.coreTwoUtil.GJSONUtil;
import com.quabelor.xutil.ActionCallBackString;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.viewmodel.activity.setting.PreferencesActivityView;
import com.syrovan.poclient.bpresenter.BasePresenter;
import com.syrovan.poclient.service.APIService;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class PreferencesActivityPresenterImpl extends BasePresenter {

    private Context context;

    private PreferencesActivityView view;

    /**
     * getCall and setCall are overwritten on each load or save, so only the latest of each can be
     * cancelled.
     */
    private Call getCall;

    private Call setCall;

    public PreferencesActivityPresenterImpl(Context context, PreferencesActivityView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void dismissProgress() {
        super.dismissProgress();
        if (getCall != null) getCall.cancel();
        if (setCall != null) setCall.cancel();
    }

    public void loadSetting() {

        // Only onSuccess changes the view. A failure is ignored without a message, so the view
        // keeps the state it already showed.
        getCall=APIService.ifShieldPhoneOn(context, new ActionCallBackString() {
            @Override
            public void onRawResponse(String response) {

            }

            @Override
            public void onSuccess(int statusCode, String response) {

                JSONObject jsonObject= GJSONUtil.parseJsonObject(response);

                if(jsonObject!=null){

                    // getIntValue returns 0 when ifOn is missing or null, so a reply without the
                    // key is shown as 0.
                    int switchN=jsonObject.getIntValue("ifOn");

                    view.updatePreference(switchN);

                }

            }

            @Override
            public void onFailure(int statusCode, String errMsg) {

            }

            @Override
            public void onError() {

                showToast(context,context.getResources().getString(R.string.general_toast_error_network));
            }
        });


    }

    /**
     * state is sent as a decimal string, so 1 becomes "1". The view changes only after the server
     * replies, so a failed save leaves the shown value as it was.
     */
    public void saveSetting(int state) {

        Map<String,String> map=new HashMap<>();
        map.put("ifOn", String.valueOf(state));

        setCall= APIService.shieldPhoneOn(context, map, new ActionCallBackString() {
            @Override
            public void onRawResponse(String response) {

            }

            @Override
            public void onSuccess(int statusCode, String response) {

                JSONObject jsonObject= GJSONUtil.parseJsonObject(response);

                if(jsonObject!=null){

                    // The requested state is pushed to the view, not a value read from the
                    // response.
                    view.updatePreference(state);
                    showToast(context,jsonObject.getString("message"));
                }
            }

            @Override
            public void onFailure(int statusCode, String errMsg) {

                // Unlike loadSetting, a failed save is reported to the user with the server's
                // error text.
                showToast(context,errMsg);
            }

            @Override
            public void onError() {

                showToast(context,context.getResources().getString(R.string.general_toast_error_network));
            }
        });

    }

}
