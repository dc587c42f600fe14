package com.syrovan.poclient.aui.viewmodel.fragment.main;

import com.syrovan.poclient.model.data.json.DateModel;
import com.syrovan.poclient.model.data.json.MatchGroupMember;
import com.syrovan.poclient.model.data.json.PushMsg;
import com.syrovan.poclient.model.data.json.UserModel;

import java.util.List;

/**
 * View contract for the Po team fragment; it matches the card view without the group list, card
 * visibility and refresh toggle.
 */
public interface PoTeamFragmentView {

    /**隐藏加载信息
     */
    void hideLoading();

    /** 显示错误的 操作
     */
    void showError();

    /** 空群
     */
    void showEmpty();

    /**加载进度
     */
    void showLoading();

    /**加载日期信息
     * @param dateModel
     */
    void showDate(DateModel dateModel);

    /**加载团队信息
     * @param userModel
     * @param noUser
     */
    void showUserInfo(UserModel userModel, boolean noUser);

    /**加载消息列表
     * @param pushMsgList
     * @param offset
     * @param limit
     */
    void showMessages(List<PushMsg> pushMsgList, int offset, int limit);

    /**加载匹配成功的团队
     * @param memberList
     * @param city
     * @param college
     * @param expect
     * @param belong
     * @param label1
     */
        void showMatchMembers(List<MatchGroupMember> memberList, String city, int college, String expect, String belong, String label1);

    /**刷新
     */
    void onRefresh();

    /**加载更多
     */
    void onLoadMore();
}
