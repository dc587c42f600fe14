package com.syrovan.poclient.common.EventBus;

/**
 * 关注或添加好友.
 */
public class AddFriendMsgEvent {
}
