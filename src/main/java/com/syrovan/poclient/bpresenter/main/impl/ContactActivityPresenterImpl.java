/*
 * Presenter for the contact-matching screen: it sends a list of phone numbers to find registered
 * users and shows the matches, and it sends a friend request for one phone number. Both requests
 * open a progress dialog. Both are held in fields so that dismissProgress can cancel them when the
 * screen goes.
 */
package com.syrovan.poclient.bpresenter.main.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.quabelor.coreTwoUtil.GJSONUtil;
import com.quabelor.xutil.ActionCallBackString;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.viewmodel.activity.main.ContactActivityView;
import com.syrovan.poclient.bpresenter.BasePresenter;
import com.syrovan.poclient.model.data.json.ContactModel;
import com.syrovan.poclient.service.APIService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ContactActivityPresenterImpl extends BasePresenter {
    private Context context;
    private ContactActivityView view;
    private static final String TAG = ContactActivityPresenterImpl.class.getSimpleName();
    /**
     * Latest contact lookup and friend request; each is null until started.
     */
    private Call loadCall, requestCall;

    public ContactActivityPresenterImpl(Context context, ContactActivityView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Closes the progress dialog through BasePresenter, then cancels any lookup or request still
     * pending so no callback reaches a screen that has gone.
     */
    @Override
    public void dismissProgress() {
        super.dismissProgress();
        if (loadCall != null) {
            loadCall.cancel();
        }
        if (requestCall != null) {
            requestCall.cancel();
        }
    }

    /**
     * The phone list goes to searchUserByPhones as given. A code-200 reply with a non-empty
     * "userList" goes to showContacts. An empty list, an unparsable body or any other code ends in
     * onSearchContactFailed.
     */
    public void loadContacts(List<String> list) {
        showProgress(context, "加载中...");
        loadCall = APIService.searchUserByPhones(context, list, new ActionCallBackString() {
            @Override
            public void onRawResponse(String response) {
                hideProgress();
                JSONObject object = GJSONUtil.parseJsonObject(response);
                if (object != null && object.getString("code").equals("200")) {
                    List<ContactModel> contactModelList = GJSONUtil.parseArray(object.getString("userList"), ContactModel.class);
                    if (contactModelList != null && contactModelList.size() > 0) {
                        Logger.t(TAG).d("get ContactModelList: " + contactModelList.toString());
                        view.showContacts(contactModelList);
                    } else {
                        Logger.t(TAG).d("get ContactModelList null or empty");
                        view.onSearchContactFailed();
                    }
                } else {
                    Logger.t(TAG).d("get JSONObject null");
                    view.onSearchContactFailed();
                }
            }

            // A plain success only toasts the response text. Unlike onFailure it does not call
            // onSearchContactFailed, and a network error likewise leaves the view unchanged.
            @Override
            public void onSuccess(int errorCode, String responseString) {
                hideProgress();
                Logger.t(TAG).d(responseString);
                showToast(context, responseString);
            }

            @Override
            public void onFailure(int errorCode, String responseString) {
                hideProgress();
                Logger.t(TAG).d(responseString);
                showToast(context, responseString);
                view.onSearchContactFailed();
            }

            @Override
            public void onError() {
                hideProgress();
                Logger.t(TAG).d("网络异常");
                showToast(context, context.getResources().getString(R.string.general_toast_error_network));
            }
        });
    }

    /**
     * Sends the phone number as "identify" to applyFriend. The result is reported only by toast: a
     * fixed string on success, the server text on failure.
     */
    public void sendFriendRequest(String phone) {
        showProgress(context, "提交申请中...");
        Map<String, String> params = new HashMap<String, String>();
        params.put("identify", phone);
        requestCall = APIService.applyFriend(context, params, new ActionCallBackString() {
            // The raw reply is ignored; only onSuccess, onFailure and onError report the outcome.
            @Override
            public void onRawResponse(String response) {

            }

            @Override
            public void onSuccess(int errorCode, String responseString) {
                hideProgress();
                showToast(context, context.getResources().getString(R.string.activity_other_profile_toast_add_friend));
            }

            @Override
            public void onFailure(int errorCode, String responseString) {
                hideProgress();
                showToast(context, responseString);
            }

            @Override
            public void onError() {
                hideProgress();
                showToast(context, context.getResources().getString(R.string.general_toast_error_network));
            }
        });
    }
}
