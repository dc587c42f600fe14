/*
 * Sends friend requests and friend removals from another user's profile screen, each keyed by that
 * user's identify value, and passes the results to the view. Each action opens a progress dialog,
 * posts the identify as a form parameter through APIService, and stores the returned Call in
 * requestCall. Dismissing progress cancels any stored Call.
 */
package com.syrovan.poclient.bpresenter.transaction.impl;

import android.content.Context;
import android.os.Handler;

import com.quabelor.xutil.ActionCallBackString;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.viewmodel.activity.transaction.OtherProfileActivityView;
import com.syrovan.poclient.bpresenter.BasePresenter;
import com.syrovan.poclient.service.APIService;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class OtherProfileActivityPresenterImpl extends BasePresenter {

    private Context context;
    private OtherProfileActivityView view;
    private Call profileCall, relationCall, requestCall;

    public OtherProfileActivityPresenterImpl(Context context, OtherProfileActivityView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Each stored Call is null-checked before it is cancelled.
     */
    @Override
    public void dismissProgress() {
        super.dismissProgress();
        if(profileCall != null) {
            profileCall.cancel();
        }
        if(relationCall != null) {
            relationCall.cancel();
        }
        if(requestCall != null) {
            requestCall.cancel();
        }
    }

    /**
     * The result arrives only through onSuccess, onFailure and onError. onRawResponse ignores the
     * body. On success a toast is shown and the view is told the request was sent.
     */
    public void addFriend(final String identify) {
        showProgress(context, "提交申请中...");
        Map<String, String> params = new HashMap<>();
        params.put("identify", identify);
        requestCall = APIService.applyFriend(context, params, new ActionCallBackString() {
            @Override
            public void onSuccess(int code, String message) {
                hideProgress();
                showToast(context, context.getResources().getString(R.string.activity_other_profile_toast_add_friend));
                Logger.d("add success：  " + message);
                view.onFriendRequestSent();
            }

            @Override
            public void onFailure(int code, String message) {
                hideProgress();
                showToast(context, message);
            }

            @Override
            public void onError() {
                hideProgress();
                showToast(context, context.getResources().getString(R.string.general_toast_error_network));
            }

            @Override
            public void onRawResponse(String rawResponse) {
            }
        });
    }

    public void deleteFriend(final String identify) {
        showProgress(context, "提交申请中...");
        Map<String, String> params = new HashMap<>();
        params.put("identify", identify);
        // Both addFriend and deleteFriend write requestCall. If one starts while the other is
        // still running, only the newer request can be cancelled.
        requestCall = APIService.deleteFriend(context, params, new ActionCallBackString() {
            @Override
            public void onSuccess(int code, String message) {
                hideProgress();
                // new Handler() binds to the calling thread's Looper, so this callback must run on
                // a thread that has one. The view gets the identify one second later (1 * 1000
                // ms). No toast is shown on this path.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.showNickname(identify);
                    }
                }, 1 * 1000);
                Logger.d("delete success：  " + message);
            }

            @Override
            public void onFailure(int code, String message) {
                hideProgress();
                showToast(context, message);
            }

            @Override
            public void onError() {
                hideProgress();
                showToast(context, context.getResources().getString(R.string.general_toast_error_network));
            }

            @Override
            public void onRawResponse(String rawResponse) {
            }
        });
    }

}
