package com.syrovan.poclient.aui.viewmodel.activity.main;

import com.syrovan.poclient.model.data.json.UserModel;

/**
 * 类描述: 个人二维码界面View
 */

public interface QRCodeActivityView {

    /**获取用户信息
     * @param userModel
     * @param selfQrCode
     */
    void showUserQrCode(UserModel userModel, boolean selfQrCode);

    /**查找用户失败
     */
    void onSearchFailed();

}
