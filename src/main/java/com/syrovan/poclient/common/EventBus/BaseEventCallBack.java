/*
 * Empty abstract base that EventCallBack extends, with no members.
 */
package com.syrovan.poclient.common.EventBus;

public abstract class BaseEventCallBack {
}
