/*
 * Binds a WeChat account to the current user in three steps. loginWithWechat sends an OAuth
 * authorization request through the WeChat SDK. requestAccessToken exchanges the code WeChat
 * returns for an openid. bindWechat sends the MD5 hash of that openid to the app server. The
 * authorization code arrives outside this class and must be passed to requestAccessToken by the
 * caller. Each network step keeps its Call in a field so dismissProgress can cancel whichever one
 * is running.
 */
package com.syrovan.poclient.bpresenter.setting.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONException;
import com.quabelor.coreTwoUtil.GJSONUtil;
import com.quabelor.xutil.ActionCallBackString;
import com.quabelor.xutil.GBaseHttpParams;
import com.quabelor.xutil.GXHttpManager;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.viewmodel.activity.setting.AccountSecureActivityView;
import com.syrovan.poclient.bpresenter.BasePresenter;
import com.syrovan.poclient.common.util.FileUtil;
import com.syrovan.poclient.model.wechat.WxModel;
import com.syrovan.poclient.service.APIService;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class AccountSecureActivityPresenterImpl extends BasePresenter {

    private Context context;

    private AccountSecureActivityView view;

    /**
     * Created and registered once in the constructor; all WeChat requests from this presenter go
     * through it.
     */
    private IWXAPI wxApi;

    public AccountSecureActivityPresenterImpl(AccountSecureActivityView view, Context context) {

        this.view = view;
        this.context = context;

        // The SDK is given the application context rather than the context passed in. The same app
        // id is used in registerApp and in the token request URL.
        wxApi = WXAPIFactory.createWXAPI(this.context.getApplicationContext(), "YOUR_WECHAT_APP_ID", true);

        wxApi.registerApp("YOUR_WECHAT_APP_ID");

    }

    @Override
    public void dismissProgress() {

        super.dismissProgress();

        // All stored calls are cancelled regardless of which step of the flow is active.
        if (bindCall != null) bindCall.cancel();
        if (extraCall != null) extraCall.cancel();
        if (tokenCall != null) tokenCall.cancel();

    }

    //微信

    private Call tokenCall;

    private Call extraCall;

    /**
     * Nothing is sent to WeChat unless its client is installed; otherwise only a toast appears.
     */
    public void loginWithWechat() {

        if (!wxApi.isWXAppInstalled()) {
            showToast(context, "请先安装Android微信客户端!");
        } else {
            sendWechatAuth();
        }
    }

    private void sendWechatAuth() {
        final SendAuth.Req req = new SendAuth.Req();
        // The snsapi_userinfo scope is requested, and the fixed state tag comes back unchanged
        // with WeChat's authorization result.
        req.scope = "snsapi_userinfo";
        req.state = "ppt_wechat";
        wxApi.sendReq(req);
    }

    /**
     * code is the one-time authorization code from WeChat; it is put into the query string as
     * given, without URL encoding.
     */
    public void requestAccessToken(String code) {

        showProgress(context, "跳转中...");

        String access_token_url = "https://api.weixin.qq.com/sns/oauth2/access_token?" +
                "appid=YOUR_WECHAT_APP_ID" +
                "&secret=YOUR_WECHAT_APP_SECRET" +
                "&code=" + code +
                "&grant_type=authorization_code";

        GBaseHttpParams params = new GBaseHttpParams(access_token_url);

        // Sent as a plain GET through GXHttpManager instead of APIService because the target is
        // WeChat's endpoint, not the app server.
        tokenCall = GXHttpManager.request(context, GXHttpManager.METHOD_GET, params, new ActionCallBackString() {
            @Override
            public void onRawResponse(String response) {

                hideProgress();

                try {

                    // The body is parsed straight into WxModel. A reply without an openid closes
                    // the dialog and shows no message.
                    WxModel model = GJSONUtil.parseObject(response, WxModel.class);

                    if (model != null && model.getOpenid() != null) {

                        // bindWechat opens its own progress dialog, so the dialog closed just
                        // above is replaced by the binding one.
                        bindWechat(model.getOpenid());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                hideProgress();

                try {

                    // The same parse-and-bind step as in onRawResponse, so either handler can
                    // start the binding.
                    WxModel model = GJSONUtil.parseObject(response, WxModel.class);

                    if (model != null && model.getOpenid() != null) {

                        bindWechat(model.getOpenid());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String errMsg) {
                hideProgress();
                showToast(context, errMsg);
            }

            @Override
            public void onError() {

                hideProgress();
                showToastRes(context, R.string.general_toast_error_network);
            }
        });

    }

    //绑定微信号

    private Call bindCall;

    public void bindWechat(String wechatId) {

        showProgress(context, "绑定中...");

        Map<String,String> map=new HashMap<>();
        // Only the hash goes into the request map; the raw openid is never sent to the app server.
        map.put("wechatId", FileUtil.md5(wechatId));//转化后

        bindCall=APIService.bindWeChat(context, map, new ActionCallBackString() {
            @Override
            public void onRawResponse(String response) {

                hideProgress();

                // The response body itself is used as the toast text.
                showToast(context, response);
            }

            @Override
            public void onSuccess(int statusCode, String response) {

                hideProgress();

                showToast(context,"已绑定当前微信号");
            }

            @Override
            public void onFailure(int statusCode, String errMsg) {
                hideProgress();
                showToast(context, errMsg);
            }

            @Override
            public void onError() {

                hideProgress();
                showToastRes(context, R.string.general_toast_error_network);
            }
        });
    }

}
