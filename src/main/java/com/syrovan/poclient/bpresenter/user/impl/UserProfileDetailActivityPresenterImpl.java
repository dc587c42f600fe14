/*
 * Loads data for a user profile detail screen. loadProfile fetches user info with
 * APIService.getInfo, stores it via UserData.parseAndSaveUser and shows the stored result.
 * loadGallery fetches one page of eight photos, optionally for a given user id, and hands them to
 * the view with the paging totals attached to the first item. Both requests are kept in fields so
 * dismissProgress can cancel them.
 */
package com.syrovan.poclient.bpresenter.user.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.quabelor.coreTwoUtil.GJSONUtil;
import com.quabelor.xutil.ActionCallBackString;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.viewmodel.activity.user.UserProfileDetailActivityView;
import com.syrovan.poclient.bpresenter.BasePresenter;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.data.json.GalleryModel;
import com.syrovan.poclient.model.data.realm.UserInfo;
import com.syrovan.poclient.service.APIService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class UserProfileDetailActivityPresenterImpl extends BasePresenter {
    private Context context;
    private UserProfileDetailActivityView view;

    /**
     * Each field holds the latest request of its kind; starting a new one replaces the reference.
     */
    private Call profileCall;
    private Call galleryCall;

    public UserProfileDetailActivityPresenterImpl(Context context, UserProfileDetailActivityView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void dismissProgress() {
        super.dismissProgress();
        // Cancels whatever request is still running when the progress indicator is dismissed.
        if (profileCall != null) {
            profileCall.cancel();
        }
        if (galleryCall != null) {
            galleryCall.cancel();
        }
    }

    public void loadProfile() {
        profileCall = APIService.getInfo(context, new ActionCallBackString() {
            @Override
            public void onSuccess(int code, String msg) {
                hideProgress();
                showToast(context, msg);
            }

            @Override
            public void onFailure(int code, String error) {
                hideProgress();
                showToast(context, error);
            }

            @Override
            public void onError() {
                hideProgress();
                showToast(context, context.getResources().getString(R.string.general_toast_error_network));
            }

            @Override
            public void onRawResponse(String data) {
                // Progress is hidden before parsing, so a bad body still clears it.
                hideProgress();
                try {
                    JSONObject jsonObject = GJSONUtil.parseJsonObject(data);
                    if (jsonObject != null) {
                        // Only code "200" is acted on; any other code leaves the view as it was.
                        if (jsonObject.getString("code").equals("200")) {
                            UserInfo userInfo = UserData.parseAndSaveUser(context, jsonObject.getString("object"));
                            // If parsing or saving yields no UserInfo, the view is not updated.
                            if (userInfo != null) {
                                view.showUserInfo(userInfo);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The parse error is logged as well as printed, then swallowed.
                    Logger.d("get profile JSONException", e.toString());
                }
            }
        });
    }

    public void loadGallery(final int page, String userId) {
        final Map<String, String> params = new HashMap<>();
        // Fixed request: methodType 3, eight photos per page, style "50p".
        params.put("methodType", "3");
        params.put("size", "8");
        params.put("page", String.valueOf(page));
        params.put("style", "50p");

        // 获取图库图片
        if (userId != null && !userId.isEmpty()) {
            // Without a non-empty userId, no userId parameter is sent at all.
            params.put("userId", userId);
        }
        // The success, failure and error callbacks are empty, so a failed load shows no message
        // and leaves the view unchanged.
        galleryCall = APIService.searchPhoto(context, params, new ActionCallBackString() {
            @Override
            public void onSuccess(int code, String msg) {
            }

            @Override
            public void onFailure(int code, String error) {
            }

            @Override
            public void onError() {
            }

            @Override
            public void onRawResponse(String data) {
                try {
                    JSONObject jsonObject = GJSONUtil.parseJsonObject(data);
                    if (jsonObject != null && jsonObject.getString("code").equals("200")) {
                        List<GalleryModel> galleryModels = GJSONUtil.parseArray(jsonObject.getString("list"), GalleryModel.class);
                        if (galleryModels != null && galleryModels.size() > 0) {
                            // Paging totals travel on the first item: page 2 of 3 with 20 photos
                            // stores currentPage 2, totalSize 20 and totalPage 3 on element 0.
                            galleryModels.get(0).setCurrentPage(jsonObject.getInteger("currentPage"));
                            galleryModels.get(0).setTotalSize(jsonObject.getInteger("totalSize"));
                            galleryModels.get(0).setTotalPage(jsonObject.getInteger("totalPage"));

                            view.showGallery(page, galleryModels);
                        } else {
                            // An empty or missing list still reports the page, with null, so the
                            // view can tell the page had no photos.
                            view.showGallery(page, null);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
