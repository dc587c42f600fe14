/*
 * Presenter for the friend-request message screen: it pages through friend-application messages,
 * looks up one user by an identifier, answers an application, and marks or removes single
 * messages, each through one APIService request whose callback drives the
 * AddFriendMsgFragmentView. The list, search and answer requests are kept in fields so that
 * dismissProgress can cancel any that are still pending; the two message calls are not kept.
 * Search and answer open a progress dialog, and every callback branch that ends one calls
 * hideProgress first.
 */
package com.syrovan.poclient.bpresenter.main.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.quabelor.coreTwoUtil.GJSONUtil;
import com.quabelor.xutil.ActionCallBackString;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.viewmodel.fragment.main.AddFriendMsgFragmentView;
import com.syrovan.poclient.bpresenter.BasePresenter;
import com.syrovan.poclient.common.EventBus.EventHub;
import com.syrovan.poclient.common.EventBus.PushEvent;
import com.syrovan.poclient.common.util.ToastUtil;
import com.syrovan.poclient.model.data.json.PushMsg;
import com.syrovan.poclient.model.data.json.UserModel;
import com.syrovan.poclient.service.APIService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class AddFriendMsgFragmentPresenterImpl extends BasePresenter {
    private Context context;
    private AddFriendMsgFragmentView view;
    /**
     * Handles to the last request started by loadAddFriendList, searchUser and handleFriendApply;
     * each is null until its method has run once.
     */
    private Call listCall, searchCall, applyCall;
    private static final String TAG = AddFriendMsgFragmentPresenterImpl.class.getSimpleName();

    public AddFriendMsgFragmentPresenterImpl(AddFriendMsgFragmentView view, Context appContext) {
        this.view = view;
        this.context = appContext;
    }

    /**
     * Closes the dialog through BasePresenter, then cancels the three held requests so a screen
     * that is leaving gets no more view callbacks from them.
     */
    @Override
    public void dismissProgress() {
        super.dismissProgress();
        if (listCall != null) {
            listCall.cancel();
        }
        if (searchCall != null) {
            searchCall.cancel();
        }
        if (applyCall != null) {
            applyCall.cancel();
        }
    }

    /**
     * Asks for one page of friend-application messages (methodType "2") at a fixed size of 20. The
     * page is passed through unchanged, so page 3 sends "page"="3". It is then handed back to
     * showMessages together with the server's totalPage.
     */
    public void loadAddFriendList(final int page) {
        Map<String, String> params = new HashMap<>();
        params.put("methodType", "2");
        params.put("page", String.valueOf(page));
        params.put("size", "20");
        // a new load replaces the one still running, so that leaving the screen cancels them all
        if (listCall != null) listCall.cancel();
        listCall = APIService.searchMessage(context, params, new ActionCallBackString() {
            @Override
            public void onRawResponse(String response) {
                Logger.json(response);
                try {
                    JSONObject json = GJSONUtil.parseJsonObject(response);
                    if (json != null && json.getString("code").equals("200")) {

                        int totalPage = json.getInteger("totalPage");
                        List<PushMsg> messageList = null;
                        // A list that fails to parse is logged and treated like an empty one, so
                        // it falls through to showLoading rather than onLoadMore.
                        try {
                            messageList = GJSONUtil.parseArray(json.getString("list"), PushMsg.class);
                        } catch (Exception e) {
                            Logger.t(TAG).d("getAddFriendListError: " + e.toString());
                        }
                        // A code-200 reply with an empty list takes the showLoading branch, while
                        // a non-200 code or a JSONException takes onLoadMore.
                        if (messageList != null && messageList.size() > 0) {
                            view.showMessages(messageList, page, totalPage);
                        } else {
                            view.showLoading();
                        }
                    } else {
                        view.onLoadMore();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.onLoadMore();
                }
            }

            // These branches end the request without a parsed list: a plain success calls
            // showLoading, while failure and network error toast and call onLoadMore. This method
            // opens no progress dialog of its own, yet each branch still calls hideProgress.
            @Override
            public void onSuccess(int errorCode, String responseString) {
                hideProgress();
                view.showLoading();
            }

            @Override
            public void onFailure(int errorCode, String responseString) {
                hideProgress();
                showToast(context, responseString);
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

    /**
     * Looks up one user by the typed text, sent unchanged as "identify". A code-200 reply carries
     * the user under "object" and an "isFriend" flag, and both go to showFriendInfo. Any other
     * code shows the empty state.
     */
    public void searchUser(String inputText) {
        showProgress(context, "搜索中...");
        Map<String, String> params = new HashMap<>();
        params.put("identify", inputText);
        searchCall = APIService.searchUser(context, params, new ActionCallBackString() {
            @Override
            public void onRawResponse(String response) {
                // Progress is closed before parsing so it cannot stay open when the reply is not
                // valid JSON. A JSONException is only printed and leaves the view as it was.
                hideProgress();
                try {
                    JSONObject json = GJSONUtil.parseJsonObject(response);
                    if (json != null && json.getString("code").equals("200")) {
                        UserModel friendModel = GJSONUtil.parseObject(json.getString("object"), UserModel.class);
                        boolean isFriend = json.getBoolean("isFriend");
                        view.showFriendInfo(friendModel, isFriend);
                    } else {
                        view.showEmptyMessages();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A plain success and a failure both show the empty state, while a network error only
            // toasts and leaves the current content.
            @Override
            public void onSuccess(int errorCode, String responseString) {
                hideProgress();
                view.showEmptyMessages();
            }

            @Override
            public void onFailure(int errorCode, String responseString) {
                hideProgress();
                view.showEmptyMessages();
            }

            @Override
            public void onError() {
                hideProgress();
                showToast(context, context.getResources().getString(R.string.general_toast_error_network));
            }
        });
    }

    /**
     * Agrees to or declines an application: isAgree is sent as the string "true" or "false" with
     * both ids. Extra is captured for the event posted on success.
     */
    public void handleFriendApply(String friendApplyId, String messageId, boolean isAgree, final String extra) {
        showProgress(context, "");
        Map<String, String> params = new HashMap<>();
        params.put("friendApplyId", friendApplyId);
        params.put("messageId", messageId);
        if (isAgree)
            params.put("isAgree", "true");
        else
            params.put("isAgree", "false");
        applyCall = APIService.agreeFriendApply(context, params, new ActionCallBackString() {
            // Raw replies are ignored; the outcome comes only from onSuccess, onFailure and
            // onError.
            @Override
            public void onRawResponse(String response) {

            }

            @Override
            public void onSuccess(int errorCode, String responseString) {
                hideProgress();
                Logger.d("agreeApplyOrNot", responseString);
                // Posts a PushEvent through EventHub, marked as needing a profile update and
                // carrying extra, so subscribers can react without holding this presenter.
                PushEvent event = new PushEvent();
                event.setNeedUpdateProfile(true);
                event.setExtra(extra);
                EventHub.getInstance().post(event);
                // The reply's "message" is toasted only when the body parses as a JSON object;
                // otherwise no text is shown.
                JSONObject response = GJSONUtil.parseJsonObject(responseString);
                if (response != null)
                    ToastUtil.showToast(context, response.getString("message"));
                view.showNetworkError();
            }

            @Override
            public void onFailure(int errorCode, String responseString) {
                hideProgress();
                showToast(context, responseString);
            }

            @Override
            public void onError() {
                hideProgress();
                showToastRes(context, R.string.general_toast_error_network);
            }
        });
    }

    /**
     * Sends the message id as "id" to setMessageRead. Only a network error is reported, as a
     * toast; success and failure pass silently.
     */
    public void deleteMessage(String messageId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", messageId);
        // its answer changes no view: it runs on when the screen goes
        APIService.setMessageRead(context, params, new ActionCallBackString() {
            @Override
            public void onRawResponse(String response) {

            }

            @Override
            public void onSuccess(int errorCode, String responseString) {

            }

            @Override
            public void onFailure(int errorCode, String responseString) {

            }

            @Override
            public void onError() {
                showToast(context, context.getResources().getString(R.string.general_toast_error_network));
            }
        });
    }

    /**
     * Sends the message id as "id" to APIService.deleteMessage, with the same silent handling:
     * only a network error toasts.
     */
    public void rejectMessage(String messageId) {

        Map<String, String> params = new HashMap<>();
        params.put("id", messageId);
        // as setMessageRead: it runs on when the screen goes
        APIService.deleteMessage(context, params, new ActionCallBackString() {
            @Override
            public void onSuccess(int errorCode, String responseString) {
            }

            @Override
            public void onFailure(int errorCode, String responseString) {

            }

            @Override
            public void onError() {
                showToast(context, context.getResources().getString(R.string.general_toast_error_network));
            }

            @Override
            public void onRawResponse(String response) {

            }
        });
    }

}
