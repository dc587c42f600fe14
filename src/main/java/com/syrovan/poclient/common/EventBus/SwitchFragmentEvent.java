/*
 * Event naming a fragment to switch to. The no-argument form leaves the name null, and the
 * package-private field can be set by code in the same package.
 */
package com.syrovan.poclient.common.EventBus;

public class SwitchFragmentEvent {
    public SwitchFragmentEvent() {
    }

    public SwitchFragmentEvent(String fragmentName) {
        this.fragmentName = fragmentName;
    }

    String fragmentName;

    public String getFragmentName() {
        return fragmentName;
    }
}
