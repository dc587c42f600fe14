package com.syrovan.poclient.common.EventBus;

/**
 * 关闭玛丽弹窗.
 */
public class CloseMaryPopupEvent {
}
