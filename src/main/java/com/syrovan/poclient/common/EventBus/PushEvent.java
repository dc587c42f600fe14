/*
 * Notification event with two update flags, both false by default, plus an optional extra string.
 * onArrive sets only needUpdateProfile, when a sender's stored contact details change.
 */
package com.syrovan.poclient.common.EventBus;

public class PushEvent extends BaseEvent {
    private boolean needUpdateProfile = false;
    private boolean needUpdateGroup = false;

    public boolean isNeedUpdateProfile() {
        return needUpdateProfile;
    }

    public void setNeedUpdateProfile(boolean needUpdateProfile) {
        this.needUpdateProfile = needUpdateProfile;
    }

    public boolean isNeedUpdateGroup() {
        return needUpdateGroup;
    }

    public void setNeedUpdateGroup(boolean needUpdateGroup) {
        this.needUpdateGroup = needUpdateGroup;
    }

    /**
     * Free-form text payload; it stays null unless setExtra is called.
     */
    private String extra;

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
