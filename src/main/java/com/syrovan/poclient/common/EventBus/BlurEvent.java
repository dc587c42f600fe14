package com.syrovan.poclient.common.EventBus;

/**
 * 失去焦点.
 */
public class BlurEvent {
}
