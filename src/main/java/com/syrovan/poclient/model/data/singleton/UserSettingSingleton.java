/*
 * Shares one UserSetting object across the process through a lazily built instance. getUserSetting
 * returns null until setUserSetting runs, and then returns the same object that was stored, so
 * edits to it are seen by every holder.
 */
package com.syrovan.poclient.model.data.singleton;

import com.syrovan.poclient.model.data.realm.UserSetting;

public class UserSettingSingleton {
    private static UserSettingSingleton instance;

    private UserSetting userSetting;

    private UserSettingSingleton() {

    }

    public static synchronized UserSettingSingleton getInstance() {
        if (instance == null) {
            instance = new UserSettingSingleton();
        }
        return instance;
    }

    public UserSetting getUserSetting() {
        return userSetting;
    }

    public void setUserSetting(UserSetting userSetting) {
        this.userSetting = userSetting;
    }
}
