package com.syrovan.poclient.common.EventBus;

/**
 * 打开了某个聊天，清除它的未读数：userId 为聊天的 id（chatName 只随事件传入，不再使用）
 */
public class ClearUnReadMsgEvent {
    private String userId;

    public ClearUnReadMsgEvent(String userId, String chatName) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
