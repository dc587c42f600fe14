/*
 * Immutable event pairing an int type with a path string, both fixed at construction.
 */
package com.syrovan.poclient.common.EventBus;

public class ChangePhotoEvent {

    private int type;
    private String path;

    public ChangePhotoEvent(int type, String path) {
        this.type = type;
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }
}
