/*
 * Event carrying an updated UserInfo to subscribers; the no-argument form carries null instead.
 */
package com.syrovan.poclient.common.EventBus;

import com.syrovan.poclient.model.data.realm.UserInfo;

public class UpdateProfileEvent {
    public UpdateProfileEvent() {
    }

    public UpdateProfileEvent(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
