/*
 * Carries a message and its status through the event hubs. For batch delivery it also carries the
 * batch size and the message's position, which MessageDbEmCallBack uses to clear its state at
 * index 0 and to flush when the index reaches the count.
 */
package com.syrovan.poclient.common.EventBus;

import com.syrovan.poclient.common.myenum.MessageStatus;
import com.syrovan.poclient.model.data.realm.IMessage;

public class MessageEvent extends BaseEvent {
    private com.syrovan.poclient.common.myenum.MessageStatus status;
    private IMessage message;
    private int messageCount;
    private int messageIndex;

    /**
     * The two shorter constructors leave count and index at 0, so such an event both starts and
     * flushes a batch in MessageDbEmCallBack.
     */
    public MessageEvent(MessageStatus status, IMessage message) {
        this.status = status;
        this.message = message;
    }

    public MessageEvent(MessageStatus status) {
        this.status = status;
    }

    public MessageEvent(MessageStatus status, IMessage message, int messageCount, int messageIndex){
        this.status = status;
        this.message = message;
        this.messageCount = messageCount;
        this.messageIndex = messageIndex;
    }

    public com.syrovan.poclient.common.myenum.MessageStatus getStatus() {
        return status;
    }

    public IMessage getMessage() {
        return message;
    }

    public int getMessageCount() { return messageCount;}

    public int getMessageIndex() { return messageIndex; }
}
