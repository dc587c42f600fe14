package com.syrovan.poclient.aui.viewmodel.fragment.main;

import com.syrovan.poclient.model.data.json.DateModel;
import com.syrovan.poclient.model.data.json.MatchGroupMember;
import com.syrovan.poclient.model.data.json.PushMsg;
import com.syrovan.poclient.model.data.json.UserModel;

import java.util.List;

/**
 * View contract for the animated Po fragment: group state, match votes, user lookup, push messages.
 */
public interface PoAnimationFragmentView {

    /**刷新组动画
     * @param dateModel
     */
    void updateGroup(DateModel dateModel);

    /**匹配推荐中
     * @param memberList
     * @param matchGroupId
     */
    void onMatchTeamFound(List<MatchGroupMember> memberList, String matchGroupId);

    /**暂无匹配可推荐
     */
    void onNoMoreMatchTeam();

    /**刷新匹配页面
     */
    void onRefreshMatch();

    /**打开其他人信息
     * @param model
     * @param isFriend
     */
    void openOtherProfile(UserModel model, boolean isFriend);

    /**查询用户资料失败
     */
    void showQueryUserFailed();

    /**加载消息列表
     * @param list
     * @param totalPage
     * @param currentPage
     */
    void onPushMessages(List<PushMsg> list, int totalPage, int currentPage);

    /**Token错误
     */
    void onTokenError();

    /**显示加载
     */
    void onLoadingShow();

    /**隐藏加载
     */
    void onLoadingHide();

}
