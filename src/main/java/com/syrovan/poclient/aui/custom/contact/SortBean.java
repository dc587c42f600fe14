/*
 * Extends Contact with data for sorting and showing a friend entry: the sortLetters key read by
 * PinyinNewComparator, a SortToken of spelling forms, a remark, pinyin and a FriendBean. equals
 * and hashCode still come from Contact's name, number and sortKey, so none of these extra fields
 * affect them.
 */
package com.syrovan.poclient.aui.custom.contact;

import com.syrovan.poclient.model.data.json.FriendBean;
import com.syrovan.poclient.model.data.json.User;

public class SortBean extends Contact {

    private boolean isFirst = false;
    private boolean isSelected = false;//记录是否已经选择
    public String sortLetters;
    private FriendBean friendBean;
    private User user;
    /**
     * Starts with empty strings, so the token is non-null unless it is reassigned.
     */
    public SortToken token = new SortToken();
    private String remark;
    private String pinyin;

    public SortBean(String name, String number, String sortKey) {
        super(name, number, sortKey);
    }


    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    public FriendBean getFriendBean() {
        return friendBean;
    }

    public void setFriendBean(FriendBean friendBean) {
        this.friendBean = friendBean;
    }

    @Override
    public String toString() {
        return "SortBean{" +
                "isFirst=" + isFirst +
                ", isSelected=" + isSelected +
                ", friendBean=" + friendBean +
                ", mUser=" + user +
                ", sortLetters='" + sortLetters + '\'' +
                ", sortToken=" + token +
                '}';
    }

}
