/*
 * Loads one page of push messages and routes the result to the view. A page with items goes to
 * showMessages with its page number and the server's total page count. An empty page leads to
 * onRefresh, and non-200 codes, parse errors and failures lead to onLoadMore. The request is kept
 * in listCall so dismissProgress can cancel it along with the base presenter's progress handling.
 */
package com.syrovan.poclient.bpresenter.main.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.quabelor.coreTwoUtil.GJSONUtil;
import com.quabelor.xutil.ActionCallBackString;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.viewmodel.fragment.main.PushMsgFragmentView;
import com.syrovan.poclient.bpresenter.BasePresenter;
import com.syrovan.poclient.model.data.json.PushMsg;
import com.syrovan.poclient.service.APIService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class PushMsgFragmentPresenterImpl extends BasePresenter {

    private PushMsgFragmentView view;

    private Context context;

    /**
     * Each loadPage call overwrites this field, so only the most recent page request can be
     * cancelled.
     */
    private Call listCall;

    public PushMsgFragmentPresenterImpl(PushMsgFragmentView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * Closes the base progress indicator first, then stops any request still in flight.
     */
    @Override
    public void dismissProgress() {
        super.dismissProgress();
        if (listCall != null) listCall.cancel();
        if (pendingCall != null) pendingCall.cancel();
    }

    private Call pendingCall;

    /**
     * No progress dialog is opened here, but the handlers still call hideProgress. The page number
     * is sent as-is and echoed back to the view; the page size is fixed at five.
     */
    public void loadPage(int page) {

        Map<String, String> map = new HashMap<>();
        map.put("methodType", "2");
        map.put("page", String.valueOf(page));
        map.put("size", "5");

        listCall = APIService.searchMessage(context, map, new ActionCallBackString() {

            @Override
            public void onRawResponse(String response) {

                Logger.json(response);
                try {
                    JSONObject object = GJSONUtil.parseJsonObject(response);
                    // The code is compared as a string, so a numeric 200 in the JSON also matches
                    // through getString. A body that does not parse into an object takes the
                    // onLoadMore branch.
                    if (object != null && object.getString("code").equals("200")) {
                        // The total page count is read before the list is examined. For example,
                        // totalPage 4 on a request for page 2 gives showMessages(list, 2, 4).
                        int total = object.getInteger("totalPage");
                        List<PushMsg> pushMsgList = GJSONUtil.parseArray(object.getString("list"), PushMsg.class);
                        // A null or zero-length list is treated as the end of the data rather than
                        // as an error.
                        if (pushMsgList != null && pushMsgList.size() > 0) {
                            view.showMessages(pushMsgList, page, total);
                        } else {
                            //服务器返回了一页空数据
                            view.onRefresh();
                        }
                    } else {

                        view.onLoadMore();
                    }

                } catch (JSONException e) {
                    // Malformed JSON is handled the same way as a non-200 code.
                    e.printStackTrace();
                    view.onLoadMore();
                }

            }

            @Override
            public void onSuccess(int statusCode, String response) {

                // This handler does not read the response and always ends with onRefresh.
                hideProgress();
                view.onRefresh();


            }

            @Override
            public void onFailure(int statusCode, String errMsg) {

                hideProgress();
                showToast(context, errMsg);
                view.onLoadMore();
            }

            @Override
            public void onError() {

                hideProgress();

                showToast(context, context.getResources().getString(R.string.general_toast_error_network));

                view.onLoadMore();
            }
        });


    }
}
