/*
 * Profile editing screen contract: it receives a stored UserInfo record, a gallery list with an
 * index, and album photos in separate calls, and onSaveSuccess tells it once edits are saved.
 */
package com.syrovan.poclient.aui.viewmodel.activity.user;

import com.syrovan.poclient.model.data.json.AlbumPhoto;
import com.syrovan.poclient.model.data.json.GalleryModel;
import com.syrovan.poclient.model.data.realm.UserInfo;

import java.util.List;

public interface UserProfileEditActivityView {

    /**加载详细资料
     * @param userInfo
     */
    void showUserInfo(UserInfo userInfo);

    /**保存信息成功接口
     */
    void onSaveSuccess();

    /**加载相册
     * @param index
     * @param photoModels
     */
    void showGallery(int index, List<GalleryModel> photoModels);

    /**加载相册中的照片信息
     * @param albumPhotos
     */
    void showAlbumPhotos(List<AlbumPhoto> albumPhotos);
}
