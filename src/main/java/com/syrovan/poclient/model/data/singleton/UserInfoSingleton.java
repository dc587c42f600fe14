/*
 * Caches the current user's profile record together with their interest and job lists in one
 * lazily created instance that every caller of getInstance shares.
 */
package com.syrovan.poclient.model.data.singleton;

import com.syrovan.poclient.model.data.realm.UserInfo;
import com.syrovan.poclient.model.data.realm.UserInterest;
import com.syrovan.poclient.model.data.realm.UserJob;

import java.util.List;

public class UserInfoSingleton {
    private static UserInfoSingleton instance;

    private UserInfo userInfo;
    private List<UserInterest> interests;
    private List<UserJob> jobs;

    private UserInfoSingleton() {

    }

    /**
     * synchronized stops two threads racing on first use from each building an instance. The
     * fields start null and are filled only by the setters.
     */
    public static synchronized UserInfoSingleton getInstance() {
        if (instance == null) {
            instance = new UserInfoSingleton();
        }
        return instance;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public List<UserInterest> getInterests() {
        return interests;
    }

    public void setInterests(List<UserInterest> interests) {
        this.interests = interests;
    }

    public List<UserJob> getJobs() {
        return jobs;
    }

    public void setJobs(List<UserJob> jobs) {
        this.jobs = jobs;
    }
}
