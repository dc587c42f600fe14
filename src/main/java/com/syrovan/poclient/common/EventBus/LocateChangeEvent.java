/*
 * Event for a location change, optionally holding a DateModel given to its constructor.
 */
package com.syrovan.poclient.common.EventBus;

import com.syrovan.poclient.model.data.json.DateModel;

public class LocateChangeEvent {

    private DateModel date;

    public LocateChangeEvent() {
    }

    public LocateChangeEvent(DateModel date) {
        this.date = date;
    }
}
