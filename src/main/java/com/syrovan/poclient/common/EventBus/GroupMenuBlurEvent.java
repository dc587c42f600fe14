package com.syrovan.poclient.common.EventBus;

/**
 * 组队菜单失去焦点.
 */
public class GroupMenuBlurEvent {
}
