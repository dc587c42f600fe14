/*
 * Event naming the chat whose info changed; the no-argument form leaves chatId null.
 */
package com.syrovan.poclient.common.EventBus;

public class UpdateChatInfoEvent {
    public UpdateChatInfoEvent() {
    }

    public UpdateChatInfoEvent(String chatId) {
        this.chatId = chatId;
    }

    private String chatId;

    public String getChatId() {
        return chatId;
    }
}
