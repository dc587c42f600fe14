/*
 * Keeps one EventBus created in the static initializer, separate from EventBus.getDefault(), so
 * events reach only subscribers registered through this class.
 */
package com.quabelor.event.bus;

import org.greenrobot.eventbus.EventBus;

public class EventBusManager {
	private static final EventBus eventBus;
	static {
		eventBus = new EventBus();
	}

	public static EventBus getEventBus() {
		return eventBus;
	}

	/**
	 * Each method returns the bus so calls can be chained.
	 */
	public static EventBus register(Object subscriber) {
		eventBus.register(subscriber);
		return eventBus;
	}

	public static EventBus unregister(Object subscriber) {
		eventBus.unregister(subscriber);
		return eventBus;
	}

	public static EventBus post(Object event) {
		eventBus.post(event);
		return eventBus;
	}

}
