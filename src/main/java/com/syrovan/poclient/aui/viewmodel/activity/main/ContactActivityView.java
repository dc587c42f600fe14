package com.syrovan.poclient.aui.viewmodel.activity.main;

import com.syrovan.poclient.model.data.json.ContactModel;

import java.util.List;

/**
 * 描述：加载联系人View
 */

public interface ContactActivityView {

    /**加载联系人列表
     * @param contacts
     */
    void showContacts(List<ContactModel> contacts);

    /**查询通讯录联系人失败
     */
    void onSearchContactFailed();

}
