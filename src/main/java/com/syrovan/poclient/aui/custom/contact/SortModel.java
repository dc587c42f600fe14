/*
 * Carries one friend-list entry for ContactsSortListAdapter: the inherited Contact fields, the
 * sortLetters key that PinyinComparator orders on and the adapter groups by, and the ContactRealm
 * whose head image URL, identify, account, nick name and user id the adapter reads. It also keeps
 * selection and check flags, a remark, pinyin, a user, and its own identify and state. As with
 * SortBean, equals and hashCode come from Contact and ignore all these fields.
 */
package com.syrovan.poclient.aui.custom.contact;

import com.syrovan.poclient.model.data.json.User;
import com.syrovan.poclient.model.data.realm.ContactRealm;

public class SortModel extends Contact {

    private boolean first = false;
    private boolean selected = false;//记录是否已经选择
    /**
     * The adapter calls charAt(0) on this, so it must be non-empty for every displayed model.
     */
    public String sortLetters;
    /**
     * The adapter dereferences this on every row bind and click, so it must be set before the
     * model is shown.
     */
    private ContactRealm contactRealm;
    private User user;
    public SortToken token = new SortToken();
    private String remark;
    private String pinyin;
    public boolean checked;

    public SortModel(String name, String number, String sortKey) {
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

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setFirst(boolean isFirst) {
        this.first = isFirst;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean isSelected) {
        this.selected = isSelected;
    }

    public ContactRealm getContactRealm() {
        return contactRealm;
    }

    public void setContactRealm(ContactRealm contactRealm) {
        this.contactRealm = contactRealm;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    // 好友的ID与状态，取自ContactRealm
    private String identify;
    private int state;

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "SortModel{" +
                "isFirst=" + first +
                ", isSelected=" + selected +
                ", contactRealm=" + contactRealm +
                ", mUser=" + user +
                ", sortLetters='" + sortLetters + '\'' +
                ", sortToken=" + token +
                '}';
    }

}
