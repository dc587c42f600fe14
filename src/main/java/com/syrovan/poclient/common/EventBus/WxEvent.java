/*
 * Carries an outcome flag and a message, both set only by the constructor and read back through
 * the two getters.
 */
package com.syrovan.poclient.common.EventBus;

public class WxEvent {
    private boolean success;
    private String message;

    public WxEvent(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {

        return success;
    }
}
