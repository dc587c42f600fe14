/*
 * Sends a complaint about a user to the server and reports the outcome to the complaint screen.
 * The complaint is the target's identify, a type and free text. A progress dialog covers the
 * request. The returned okhttp Call is kept so that dismissing the dialog also cancels the
 * request.
 */
package com.syrovan.poclient.bpresenter.transaction.impl;

import android.content.Context;

import com.quabelor.xutil.ActionCallBackString;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.viewmodel.activity.transaction.ComplainActivityView;
import com.syrovan.poclient.bpresenter.BasePresenter;
import com.syrovan.poclient.service.APIService;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ComplainActivityPresenterImpl extends BasePresenter {

    private Context context;
    private ComplainActivityView view;
    private Call call;

    public ComplainActivityPresenterImpl(Context context, ComplainActivityView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Only the latest submission's Call is held. If submitComplaint runs twice before the first
     * request finishes, only the second request can be cancelled here.
     */
    @Override
    public void dismissProgress() {
        super.dismissProgress();
        if(call != null) {
            call.cancel();
        }
    }

    /**
     * The three arguments go into a form map under the keys identify, type and content, and
     * complainUser returns the Call stored for cancellation. Whichever callback fires, it hides
     * progress first.
     */
    public void submitComplaint(String identify, String type, String content) {
        showProgress(context, "提交中");
        Map<String, String> params = new HashMap<>();
        params.put("identify", identify);
        params.put("type", type);
        params.put("content", content);
        call = APIService.complainUser(context, params, new ActionCallBackString() {
            @Override
            public void onSuccess(int code, String message) {
                hideProgress();
                // The view is told only on success; every other outcome just hides progress and
                // shows a toast.
                view.onComplainSent();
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
                // The raw body text is shown to the user as-is as a toast.
                hideProgress();
                showToast(context, rawResponse);
            }
        });
    }

}
