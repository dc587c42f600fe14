/*
 * Mutable event with one visibility flag, which stays false until setVisible is called.
 */
package com.syrovan.poclient.common.EventBus;

public class ViewBigPhotoEvent {
    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    private boolean visible;
}
