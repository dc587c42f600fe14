package com.syrovan.poclient.aui.viewmodel.fragment.chat;

import com.syrovan.poclient.aui.custom.contact.SortBean;
import com.syrovan.poclient.model.data.json.UserModel;
import com.syrovan.poclient.model.data.realm.ContactRealm;

import io.realm.RealmList;

/**
 * Same contract as ChatFriendFragmentView, except that sorted contacts are passed as SortBean
 * instead of SortModel.
 */
public interface ChatFriendNewFragmentView {

    /**加载联系列表
     * @param realmContactList
     * @param offset
     * @param limit
     */
    void showContactList(RealmList<ContactRealm> realmContactList, int offset, int limit);

    /**加载详细信息
     * @param user
     * @param mIsFound
     */
    void showFriendInfo(UserModel user, boolean mIsFound);

    /**加载联系人
     * @param sortModel
     */
    void showSortedContact(SortBean sortModel);

    /**展示联系人
     * @param addedNumber
     * @param totalNumber
     */
    void showCounts(int addedNumber, int totalNumber);

    /**加载空白列表
     */
    void showEmpty();
}
