/*
 * Carries a conversation ID, fixed at construction, to the onDelChatHistory hook through EventHub.
 */
package com.syrovan.poclient.common.EventBus;

/**
 * 删除聊天信息
 */
public class DelChatHistoryEvent {

    private String conversationId;

    public DelChatHistoryEvent(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getConversationId() {
        return conversationId;
    }
}
