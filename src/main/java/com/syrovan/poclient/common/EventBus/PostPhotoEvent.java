/*
 * Mutable photo event holding a path and a received flag, both set through setters; sent has only
 * a getter and keeps its default false.
 */
package com.syrovan.poclient.common.EventBus;

public class PostPhotoEvent {
    public boolean isSent() {
        return sent;
    }

    private boolean sent;

    public boolean isReceived() {
        return received;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }

    private boolean received;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    private String path;
}
