package com.syrovan.poclient.aui.viewmodel.fragment.main;

import com.syrovan.poclient.model.data.json.DateModel;
import com.syrovan.poclient.model.data.json.LocalGroup;
import com.syrovan.poclient.model.data.json.MatchGroupMember;
import com.syrovan.poclient.model.data.json.PushMsg;
import com.syrovan.poclient.model.data.json.UserModel;

import java.util.List;

/**
 * View contract for the Po card fragment: date, user lookup, owned groups, paged messages, match
 * details, card visibility, loading and refresh control.
 */
public interface PoCardFragmentView {

    /**加载日期信息
     * @param dateModel
     */
    void showDate(DateModel dateModel);

    /**加载用户信息
     * @param user
     * @param isFound
     */
    void showUserInfo(UserModel user, boolean isFound);

    /**加载已获得的团队
     * @param groups
     */
    void showGroups(List<LocalGroup> groups);

    /**加载消息列表
     * @param pushMsgList
     * @param offset
     * @param limit
     */
    void showMessages(List<PushMsg> pushMsgList, int offset, int limit);

    /**加载匹配成功团队信息
     * @param memberList
     * @param city
     * @param college
     * @param expect
     * @param belong
     * @param label1
     */
    void showMatchMembers(List<MatchGroupMember> memberList, String city, int college, String expect, String belong, String label1);

    /**加载PO卡显隐状态
     * @param isCardShow
     */
    void showCardEnabled(boolean isCardShow);

    /**显示错误接口
     */
    void showError();

    /**加载空团队
     */
    void showEmpty();

    /**隱藏加载進度
     */
    void hideLoading();

    /**加载进度
     */
    void showLoading();

    /**開啟刷新接口
     * @param enabled
     */
    void setRefreshEnabled(boolean enabled);

    /**加载更多
     */
    void onLoadMore();

    /**刷新
     */
    void onRefresh();
}
