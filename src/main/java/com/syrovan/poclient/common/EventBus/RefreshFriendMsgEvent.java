/*
 * Payload-free event; subscribers react to its type alone.
 */
package com.syrovan.poclient.common.EventBus;

public class RefreshFriendMsgEvent {
    public RefreshFriendMsgEvent() {
    }
}
