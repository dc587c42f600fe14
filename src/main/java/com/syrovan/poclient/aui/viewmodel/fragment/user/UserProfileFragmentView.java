/*
 * Profile fragment contract with one callback that receives a UserModel to display.
 */
package com.syrovan.poclient.aui.viewmodel.fragment.user;

import com.syrovan.poclient.model.data.json.UserModel;

public interface UserProfileFragmentView {

    /**加载用户信息
     * @param userModel
     */
    void showUserInfo(UserModel userModel);

}
