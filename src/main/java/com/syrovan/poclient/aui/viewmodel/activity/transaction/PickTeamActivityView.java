package com.syrovan.poclient.aui.viewmodel.activity.transaction;

import com.syrovan.poclient.model.data.json.User;

import java.util.List;

/**
 * View contract for picking team members; it gets either a paged member list or an empty state.
 */
public interface PickTeamActivityView {

    /**加载选人列表
     * @param teamMembers
     * @param offset
     * @param limit
     */
    void showTeamMembers(List<User> teamMembers, int offset, int limit);

    /**加载空白选人列表
     */
    void showEmptyTeam();

}
