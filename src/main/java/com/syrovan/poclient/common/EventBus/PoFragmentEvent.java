/*
 * Event posted to refresh its listeners. onArrive posts the no-argument form, which leaves date
 * null and mode 0; mode is set only by the two-argument constructor.
 */
package com.syrovan.poclient.common.EventBus;

import com.syrovan.poclient.model.data.json.DateModel;

public class PoFragmentEvent {

    public PoFragmentEvent(){}
    public PoFragmentEvent(DateModel date) {
        this.date = date;
    }

    public PoFragmentEvent(DateModel date, int mode) {
        this.date = date;
        this.mode = mode;
    }

    private DateModel date;
    private int mode = 0;

    public DateModel getDate() {
        return date;
    }

    public int getMode() {
        return mode;
    }
}
