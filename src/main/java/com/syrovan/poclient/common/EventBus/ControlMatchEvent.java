/*
 * Event built with an int code and, optionally, a text or an enabled flag, which are read back
 * through getters.
 */
package com.syrovan.poclient.common.EventBus;

/**
 * 更新匹配页面.
 */
public class ControlMatchEvent {

    private int code;
    private String text;

    /**
     * Each constructor sets code and at most one other field, so the rest stay null or false.
     */
    private boolean enabled;

    public ControlMatchEvent(int code) {
        this.code = code;
    }

    public ControlMatchEvent(int code, String text) {
        this.code = code;
        this.text = text;
    }

    public ControlMatchEvent(int code, boolean enabled) {
        this.code = code;
        this.enabled = enabled;
    }

    public int getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
