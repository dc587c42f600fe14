/*
 * Event carrying an unread count; the no-argument constructor leaves the count at 0.
 */
package com.syrovan.poclient.common.EventBus;

public class RefreshUnReadEvent {
    public RefreshUnReadEvent() {
    }

    public RefreshUnReadEvent(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    private int unReadCount;
}
