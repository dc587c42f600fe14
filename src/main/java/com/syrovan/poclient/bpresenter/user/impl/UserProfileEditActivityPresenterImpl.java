/*
 * Runs the profile edit screen by loading the profile and photos, saving edits and uploading album
 * photos. loadProfile fetches user info, stores it with UserData.parseAndSaveUser and shows it.
 * loadGallery fetches pages of eight photos and hangs the paging totals on the first item.
 * saveProfile sends the edited fields with job and interest lists through APIService.updateInfo,
 * then stores, shows and confirms the returned user. uploadPhoto posts one file, appends the
 * returned photos to the album saved for the current account and shows the whole album. Requests
 * are held in fields so dismissProgress can cancel them; uploadPhoto reuses galleryCall.
 */
package com.syrovan.poclient.bpresenter.user.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baoyz.treasure.Treasure;
import com.quabelor.coreTwoUtil.GJSONUtil;
import com.quabelor.xutil.ActionCallBackString;
import com.quabelor.xutil.ActionFileCallBack;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.viewmodel.activity.user.UserProfileEditActivityView;
import com.syrovan.poclient.bpresenter.BasePresenter;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.data.json.AlbumPhoto;
import com.syrovan.poclient.model.data.json.GalleryModel;
import com.syrovan.poclient.model.data.json.ProfileStatus;
import com.syrovan.poclient.model.data.realm.UserInfo;
import com.syrovan.poclient.model.preference.UserAccount;
import com.syrovan.poclient.service.APIService;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class UserProfileEditActivityPresenterImpl extends BasePresenter {
    private Context context;
    private UserProfileEditActivityView view;

    private Call profileCall;
    private Call galleryCall;
    /**
     * Set by saveProfile; galleryCall is shared by loadGallery and uploadPhoto, so it refers to
     * whichever started last.
     */
    private Call saveCall;

    public UserProfileEditActivityPresenterImpl(Context context, UserProfileEditActivityView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void dismissProgress() {
        super.dismissProgress();
        // Cancels each pending request after the base dismissal so no callback updates a closed
        // screen.
        if (profileCall != null) {
            profileCall.cancel();
        }
        if (galleryCall != null) {
            galleryCall.cancel();
        }
        if (saveCall != null) {
            saveCall.cancel();
        }
    }

    /**
     * 获取用户个人信息
     */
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
                // Progress is hidden first, so it clears even if parsing fails below.
                hideProgress();
                try {
                    JSONObject jsonObject = GJSONUtil.parseJsonObject(data);
                    if (jsonObject != null) {
                        // Only code "200" with a parsable user reaches showUserInfo.
                        if (jsonObject.getString("code").equals("200")) {
                            UserInfo userInfo = UserData.parseAndSaveUser(context, jsonObject.getString("object"));
                            if (userInfo != null) {
                                view.showUserInfo(userInfo);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception, not just a JSON error, is printed and swallowed, leaving the
                    // view as it was.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 加载图库页面图片
     *
     * @param page   页码
     */
    public void loadGallery(final int page, String userId) {
        final Map<String, String> params = new HashMap<>();
        // Same fixed request as the gallery page: methodType 3, size 8, style "50p".
        params.put("methodType", "3");
        params.put("size", "8");
        params.put("page", String.valueOf(page));
        params.put("style", "50p");

        // 获取图库图片
        if (userId != null && !userId.isEmpty()) {
            // An empty or null userId sends no userId parameter.
            params.put("userId", userId);
        }
        // Failure callbacks are empty, so a failed gallery load shows nothing to the user.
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
                            // Paging totals are stored on element 0 only, e.g. currentPage 1,
                            // totalSize 12, totalPage 2.
                            galleryModels.get(0).setCurrentPage(jsonObject.getInteger("currentPage"));
                            galleryModels.get(0).setTotalSize(jsonObject.getInteger("totalSize"));
                            galleryModels.get(0).setTotalPage(jsonObject.getInteger("totalPage"));

                            view.showGallery(page, galleryModels);
                        } else {
                            // An empty page is reported with null so the view can tell it from a
                            // page that has photos.
                            view.showGallery(page, null);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 保存个人资料
     *
     * @param profileStatus 状态
     */
    public void saveProfile(ProfileStatus profileStatus) {
        // Progress stays up until one of the callbacks hides it.
        showProgress(context, "资料提交中...");

        Map<String, String> params = new HashMap<>();
        // Nickname, sign and birthday are always sent, even when unchanged.
        params.put("nickName", profileStatus.getName());

        params.put("sign", profileStatus.getSign());

        params.put("birthday", profileStatus.getBirthday());
        // A provinceId of 0 leaves out all four location fields; city and cityId are sent only
        // together with a province.
        if (profileStatus.getProvinceId() != 0) {
            params.put("province", profileStatus.getProvince());
            params.put("provinceId", String.valueOf(profileStatus.getProvinceId()));
            params.put("city", profileStatus.getCity());
            params.put("cityId", String.valueOf(profileStatus.getCityId()));
        }
        // The avatar id is sent only when one is set, so an empty value does not overwrite the
        // current avatar.
        if (profileStatus.getHeadId() != null && !TextUtils.isEmpty(profileStatus.getHeadId())) {
            params.put("avatarId", profileStatus.getHeadId());
        }

        // Logs the full status before sending, as a trace of what was submitted.
        Logger.d("commit info！！: " + profileStatus.toString());
        // 保存资料信息
        saveCall = APIService.updateInfo(context, params, profileStatus.getJobStrings(), profileStatus.getInteresttrings(), new ActionCallBackString() {
            @Override
            public void onSuccess(int code, String msg) {
                // This callback also shows the completion toast.
                hideProgress();
                showToastRes(context, R.string.activity_profile_toast_complete);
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

            // The view is told the save succeeded only for code "200"; another code shows the
            // server's message and the screen stays.
            @Override
            public void onRawResponse(String data) {
                JSONObject jsonObject = GJSONUtil.parseJsonObject(data);
                hideProgress();

                if (jsonObject != null && jsonObject.getString("code").equals("200")) {
                    // 提示
                    showToastRes(context, R.string.activity_profile_toast_complete);

                    // The returned user is saved and shown before onSaveSuccess; if it cannot be
                    // parsed, showUserInfo is skipped but onSaveSuccess still runs.
                    UserInfo userInfo = UserData.parseAndSaveUser(context, jsonObject.getString("object"));
                    if (userInfo != null) {
                        view.showUserInfo(userInfo);
                    }
                    view.onSaveSuccess();
                } else if (jsonObject != null) {
                    // A non-200 code shows the server's "message"; a body that does not parse
                    // shows nothing.
                    showToast(context, jsonObject.getString("message"));
                }
            }
        });
    }

    ////////////////////////////// For Photo Gallery ///////////////////////////////
    public void uploadPhoto(String filePath) {

        // 显示上传进度
        showProgress(context, "上传中...");

        // releasePhoto takes a list, so the single path is wrapped in one.
        List<String> filePaths = new ArrayList<>();
        filePaths.add(filePath);
        // Stored in galleryCall, replacing any gallery request reference, so dismissProgress
        // cancels the upload instead.
        galleryCall = APIService.releasePhoto(context, filePaths, new ActionFileCallBack() {
            @Override
            public void onSuccess(int code, String response) {
                hideProgress();
                JSONObject jsonObject = GJSONUtil.parseJsonObject(response);
                // An unparsable response only hides the progress and shows no message.
                if (jsonObject == null) return;
                if (jsonObject.getString("code").equals("200")) {
                    // A null list leaves the saved album and the view unchanged.
                    List<AlbumPhoto> albumPhotos = JSON.parseArray(jsonObject.getString("list"), AlbumPhoto.class);
                    if (albumPhotos != null) {
                        // 更新本地照片，并通知主界面更新。
                        UserAccount userAccount = Treasure.get(context, UserAccount.class);

                        // The album is looked up by the account in the UserAccount preferences; a
                        // new list is used when none is saved.
                        List<AlbumPhoto> albumPhotos_ = UserData.getAlbumPhotos(context, userAccount.getAccount());
                        if (albumPhotos_ == null) {
                            albumPhotos_ = new ArrayList<>();
                        }
                        // New photos go after the ones already saved, e.g. 3 saved plus 1 uploaded
                        // gives 4.
                        albumPhotos_.addAll(albumPhotos);

                        // The merged album is saved before it is shown, so stored and displayed
                        // photos match.
                        UserData.saveAlbumPhotos(context, userAccount.getAccount(), albumPhotos_);
                        // Show.
                        view.showAlbumPhotos(albumPhotos_);
                    }
                }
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

            // Stream data is not used by this upload.
            @Override
            public void onStreamReceived(InputStream inputStream) {
            }
        });
    }
}
