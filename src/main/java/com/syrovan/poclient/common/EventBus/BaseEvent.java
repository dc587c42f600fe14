/*
 * Empty class that declares no fields or methods to inherit.
 */
package com.syrovan.poclient.common.EventBus;

public class BaseEvent {
}
