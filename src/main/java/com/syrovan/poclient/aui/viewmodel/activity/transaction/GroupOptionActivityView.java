package com.syrovan.poclient.aui.viewmodel.activity.transaction;

import com.syrovan.poclient.model.data.json.DateModel;
import com.syrovan.poclient.model.data.json.GroupModel;
import com.syrovan.poclient.model.data.json.PoTypeBean;
import com.syrovan.poclient.model.data.json.User;
import com.syrovan.poclient.model.data.json.UserModel;

import java.util.List;

/**
 * View contract for the group option screen: group info, alerts, payment types, a paged member
 * list, quitting and system dialogs.
 */
public interface GroupOptionActivityView {

    /**加载团队显示信息
     * @param group
     * @param date
     * @param owner
     */
    void showGroupInfo(GroupModel group, DateModel date, List<UserModel> owner);

    /**提示框
     * @param title
     * @param message
     * @param action
     */
    void showGroupAlert(String title, String message, String action);

    /**加载付款方式
     * @param poTypeBeanList
     */
    void showPoTypes(List<PoTypeBean> poTypeBeanList);

    /**加载所有成员
     * @param users
     * @param offset
     * @param limit
     */
    void showMembers(List<User> users, int offset, int limit);

    /**退出团队
     */
    void onQuit();

    /**更新队伍失败
     */
    void onUpdateFailed();
}
