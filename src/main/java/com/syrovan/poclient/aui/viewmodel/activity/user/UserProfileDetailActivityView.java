/*
 * Profile detail screen contract: the presenter hands it a stored UserInfo record and, in a
 * separate call, a gallery list with an index.
 */
package com.syrovan.poclient.aui.viewmodel.activity.user;

import com.syrovan.poclient.model.data.json.GalleryModel;
import com.syrovan.poclient.model.data.realm.UserInfo;

import java.util.List;

public interface UserProfileDetailActivityView {

    /**加载用户详细资料
     * @param userInfo
     */
    void showUserInfo(UserInfo userInfo);

    /**加载相册
     * @param index
     * @param galleryModels
     */
    void showGallery(int index, List<GalleryModel> galleryModels);

}
