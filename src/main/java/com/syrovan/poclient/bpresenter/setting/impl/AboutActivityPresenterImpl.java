/*
 * Asks the server whether a newer app version exists than the one passed in. If a usable version
 * record comes back, the view gets a download address and release notes; otherwise a toast says
 * the app is already current. The reply envelope is parsed with org.json, and the nested
 * appVersion record is parsed with GJSONUtil. versionCall holds the request so dismissProgress can
 * cancel it.
 */
package com.syrovan.poclient.bpresenter.setting.impl;

import android.content.Context;

import com.quabelor.coreTwoUtil.GJSONUtil;
import com.quabelor.xutil.ActionCallBackString;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.viewmodel.activity.setting.AboutActivityView;
import com.syrovan.poclient.bpresenter.BasePresenter;
import com.syrovan.poclient.model.data.json.AppVersionBean;
import com.syrovan.poclient.service.APIService;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutActivityPresenterImpl extends BasePresenter {

    private Context context;

    private AboutActivityView view;

    private Call versionCall;

    public AboutActivityPresenterImpl(Context context, AboutActivityView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void dismissProgress() {
        super.dismissProgress();
        if (versionCall != null) versionCall.cancel();
    }

    public void checkVersion(String version) {

        // An empty message is passed, so the progress dialog shows no text.
        showProgress(context, "");

        Map<String, String> map = new HashMap<>();
        map.put("version", version);//发起检测时，当前的版本信息

        versionCall = APIService.searchAppVersion(context, map, new ActionCallBackString() {
            @Override
            public void onRawResponse(String response) {

                hideProgress();

                try {

                    // With org.json, a malformed body or a missing code or appVersion key throws
                    // JSONException, and that ends in the network-error toast below.
                    JSONObject object = new JSONObject(response);

                    if (object.getString("code").equals("200")) {

                        AppVersionBean appVersionBean = GJSONUtil.parseObject(object.getString("appVersion"), AppVersionBean.class);

                        if (appVersionBean != null) {// exist new app version

                            Logger.t("AboutActivityPresenterImpl").d("AppVersionBean: " + appVersionBean.toString(), new Object[0]);

                            // This local shadows the method parameter, so from here on version
                            // means the server's version number.
                            int version = appVersionBean.getVersion();
                            String url = appVersionBean.getUrl();
                            String content = appVersionBean.getContent();
                            // The record counts only if its version is positive and its url is
                            // set. For example, version 0 with a url, or version 12 with a null
                            // url, both end in the up-to-date toast.
                            if (version > 0 && url != null) {

                                view.showAppInfo("http://" + url, content);

                            } else {// no valid new app info

                                Logger.t("AboutActivityPresenterImpl").d("no valid new app info", new Object[0]);
                                showToast(context,"当前版本已是最新版本");
                            }

                        } else {

                            showToast(context,"当前版本已是最新版本");
                        }

                    } else {

                        // Any code other than 200 is shown as the generic network error.
                        showToast(context,context.getResources().getString(R.string.general_toast_error_network));
                    }

                } catch (JSONException e) {

                    e.printStackTrace();

                    Logger.t("AboutActivityPresenterImpl").d("JSONException: " + e.toString(), new Object[0]);
                    showToast(context,context.getResources().getString(R.string.general_toast_error_network));
                }

            }

            @Override
            public void onSuccess(int statusCode, String response) {

                // This handler does not inspect the response and tells the view the app is up to
                // date.
                hideProgress();

                Logger.t("AboutActivityPresenterImpl").d("checkVersion go onSuccess: " + response, new Object[0]);

                view.showUpToDate();
            }

            @Override
            public void onFailure(int statusCode, String errMsg) {

                hideProgress();

                Logger.t("AboutActivityPresenterImpl").d("checkVersion go onFailure: " + errMsg, new Object[0]);

                showToast(context, errMsg);
            }

            @Override
            public void onError() {

                hideProgress();

                Logger.t("AboutActivityPresenterImpl").d("checkVersion go onNetWorkError", new Object[0]);

                showToast(context,context.getResources().getString(R.string.general_toast_error_network));
            }
        });

    }

}
