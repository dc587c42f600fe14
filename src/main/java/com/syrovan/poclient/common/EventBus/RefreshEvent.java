/*
 * Event exposing a refreshing flag through isRefreshing.
 */
package com.syrovan.poclient.common.EventBus;

public class RefreshEvent extends BaseEvent{
    public boolean isRefreshing() {
        return refreshing;
    }

    private boolean refreshing;
}
