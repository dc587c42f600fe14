/*
 * Fetches the user's profile from the server, stores it locally and hands it to a profile view.
 * loadProfile starts the request through APIService.getInfo and keeps the returned Call so that
 * dismissProgress can cancel it. A raw response whose code is 200 is parsed into a UserModel. Its
 * IM user name becomes the stored account, the converted user info is saved under that account,
 * and the view is then given the model. Success messages, failure messages and network errors
 * reach the user only as toasts.
 */
package com.syrovan.poclient.bpresenter.user.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baoyz.treasure.Treasure;
import com.quabelor.coreTwoUtil.GJSONUtil;
import com.quabelor.xutil.ActionCallBackString;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.viewmodel.fragment.user.UserProfileFragmentView;
import com.syrovan.poclient.bpresenter.BasePresenter;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.data.json.UserModel;
import com.syrovan.poclient.model.preference.UserAccount;
import com.syrovan.poclient.service.APIService;

import okhttp3.Call;

public class UserProfilePresenterImpl extends BasePresenter {

    private Context context;
    private UserProfileFragmentView view;

    public UserProfilePresenterImpl(Context context, UserProfileFragmentView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Holds the most recent request and stays null until loadProfile runs, which is why
     * dismissProgress checks it before cancelling.
     */
    private Call call;

    @Override
    public void dismissProgress() {
        super.dismissProgress();
        if(call != null)
            call.cancel();
    }

    public void loadProfile() {
        call = APIService.getInfo(context, new ActionCallBackString() {
            @Override
            public void onRawResponse(String response) {
                hideProgress();

                // Any parse or save error is caught and only printed, so the view is left as it
                // was and no toast is shown.
                try {
                    JSONObject json = GJSONUtil.parseJsonObject(response);

                    // The code is compared as text, and any value other than "200" ends here with
                    // no toast and no view update.
                    if (json.getString("code").equals("200")) {
                        UserModel userModel = GJSONUtil.parseObject(json.getString("object"), UserModel.class);

                        if (userModel != null) {
                            UserAccount account = Treasure.get(context, UserAccount.class);
                            // This is set first because the next line reads the account name back
                            // as the key under which the user info is saved.
                            account.setAccount(userModel.getImUser().getUserName());

                            // 生成data中的user并保存
                            UserData.saveUserInfo(context, account.getAccount(), UserData.convertToUserInfo(userModel));

                            view.showUserInfo(userModel);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int i, String s) {
                showToast(context, s);
            }

            @Override
            public void onFailure(int i, String s) {
                showToast(context, s);
            }

            @Override
            public void onError() {
                // Network errors show a fixed string resource instead of a server message.
                showToast(context, context.getResources().getString(R.string.general_toast_error_network));
            }
        });
    }
}
