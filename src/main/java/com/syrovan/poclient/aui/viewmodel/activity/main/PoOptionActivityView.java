package com.syrovan.poclient.aui.viewmodel.activity.main;

import com.syrovan.poclient.model.data.json.DateModel;
import com.syrovan.poclient.model.data.json.GroupModel;
import com.syrovan.poclient.model.data.json.PoTypeBean;

import java.util.List;

/**
 * View contract for the Po option screen: the presenter pushes date and group options, alert text
 * and the list of payment types into it.
 */
public interface PoOptionActivityView {

    /**加载日期信息，地址、标签、话题
     * @param dateModel
     * @param groupModel
     */
    void showOptions(DateModel dateModel, GroupModel groupModel);

    /**提示框
     * @param title
     * @param message
     * @param action
     */
    void showInfo(String title, String message, String action);

    /**加载付款方式
     * @param poTypeBeanList
     */
    void showPoTypes(List<PoTypeBean> poTypeBeanList);

}
