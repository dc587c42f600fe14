/*
 * Abstract EventCallBack subtype that adds nothing; concrete subclasses supply the handling.
 */
package com.syrovan.poclient.common.EventBus;

public abstract class MessageEventCallBack extends EventCallBack {
}
