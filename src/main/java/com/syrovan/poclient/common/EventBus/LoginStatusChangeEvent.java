/*
 * Event carrying an int status, which stays 0 when the no-arg constructor is used.
 */
package com.syrovan.poclient.common.EventBus;

/**
 * 登录状态变化.
 */
public class LoginStatusChangeEvent {

    private int status = 0;

    public LoginStatusChangeEvent() {
    }

    public LoginStatusChangeEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
