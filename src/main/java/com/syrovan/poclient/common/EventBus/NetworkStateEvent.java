/*
 * Event telling whether the network is connected; the state is fixed at construction.
 */
package com.syrovan.poclient.common.EventBus;

public class NetworkStateEvent {
    private boolean connected;

    public NetworkStateEvent(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }
}
