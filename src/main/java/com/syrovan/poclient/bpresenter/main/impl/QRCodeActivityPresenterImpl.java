/*
 * Looks up a user by an identifier and, when the server answers with code 200, gives the view the
 * parsed user and a friendship flag so it can show that user's QR code. searchUser opens a
 * progress dialog, which every handler except onSuccess closes. requestCall holds the lookup so
 * dismissProgress can cancel it.
 */
package com.syrovan.poclient.bpresenter.main.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.quabelor.coreTwoUtil.GJSONUtil;
import com.quabelor.xutil.ActionCallBackString;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.viewmodel.activity.main.QRCodeActivityView;
import com.syrovan.poclient.bpresenter.BasePresenter;
import com.syrovan.poclient.model.data.json.UserModel;
import com.syrovan.poclient.service.APIService;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class QRCodeActivityPresenterImpl extends BasePresenter {

    private QRCodeActivityView view;

    private Context context;

    /**
     * Each searchUser call overwrites this field, so only the latest lookup can be cancelled.
     */
    private Call requestCall;

    public QRCodeActivityPresenterImpl(QRCodeActivityView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void dismissProgress() {
        super.dismissProgress();
        if (requestCall != null) requestCall.cancel();
    }

    public void searchUser(String identify) {

        showProgress(context, "搜索中...");

        Map<String, String> map = new HashMap<>();
        map.put("identify", identify);

        requestCall = APIService.searchUser(context, map, new ActionCallBackString() {
            @Override
            public void onRawResponse(String response) {

                hideProgress();

                try {

                    JSONObject object = GJSONUtil.parseJsonObject(response);
                    // Only a 200 code reaches the view; any other code closes the dialog and
                    // nothing more happens.
                    if (object.getString("code").equals("200")) {

                        // The user is nested under the object key and parsed on its own into
                        // UserModel, while isFriend sits at the top level next to it.
                        UserModel userModel = GJSONUtil.parseObject(object.getString("object"), UserModel.class);
                        boolean isFriend = object.getBoolean("isFriend");

                        view.showUserQrCode(userModel, isFriend);

                    }
                } catch (JSONException e) {
                    // A parse error is only logged, and the view is not told.
                    e.printStackTrace();
                }

            }

            @Override
            public void onSuccess(int statusCode, String response) {

            }

            // A failure goes to onSearchFailed without a toast, while a network error shows a
            // toast but calls nothing on the view.
            @Override
            public void onFailure(int statusCode, String errMsg) {
                hideProgress();
                view.onSearchFailed();
            }

            @Override
            public void onError() {
                hideProgress();
                showToast(context, context.getResources().getString(R.string.general_toast_error_network));
            }
        });


    }


}
