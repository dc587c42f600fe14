package com.syrovan.poclient.model.data.realm;

import java.util.Date;

/**
 * Builds unsaved IMessage objects. There is one shared builder: a value set for one message stays
 * for the next build until it is set again.
 */
public class IMessageBuilder {
    private static final IMessageBuilder INSTANCE = new IMessageBuilder();

    private int chatType;
    private int direct;
    private String messageType;
    private String sex;
    private String textFrom;
    private String textTo;
    private String conversationId;
    private String headId;
    private String nickName;
    private String identify;
    private String hxAccount;
    private long sendTime;
    private String textContent;
    private String groupId;
    private String activityId;

    private IMessageBuilder() {
    }

    public static IMessageBuilder getInstance() {
        return INSTANCE;
    }

    public IMessageBuilder withChatType(int chatType) {
        this.chatType = chatType;
        return this;
    }

    public IMessageBuilder withDirect(int direct) {
        this.direct = direct;
        return this;
    }

    public IMessageBuilder withMessageType(String messageType) {
        this.messageType = messageType;
        return this;
    }

    /** The sex column; withHeadlineAlt, set later by every caller, overwrites it. */
    public IMessageBuilder withHeadline(String headline) {
        this.sex = headline;
        return this;
    }

    /** The sender's sex. */
    public IMessageBuilder withHeadlineAlt(String sex) {
        this.sex = sex;
        return this;
    }

    public IMessageBuilder withTextFrom(String textFrom) {
        this.textFrom = textFrom;
        return this;
    }

    public IMessageBuilder withTextTo(String textTo) {
        this.textTo = textTo;
        return this;
    }

    /** The conversation id (the chat's: the other side's IM account or the room), the message's userId as well. */
    public IMessageBuilder withConversationId(String conversationId) {
        this.conversationId = conversationId;
        return this;
    }

    public IMessageBuilder withHeadId(String headId) {
        this.headId = headId;
        return this;
    }

    /** The sender's nickname. */
    public IMessageBuilder withMediaUrl(String nickName) {
        this.nickName = nickName;
        return this;
    }

    /** The sender's identify. */
    public IMessageBuilder withNickName(String identify) {
        this.identify = identify;
        return this;
    }

    /** The sender's IM account. */
    public IMessageBuilder withTitle(String hxAccount) {
        this.hxAccount = hxAccount;
        return this;
    }

    public IMessageBuilder withSendTime(long sendTime) {
        this.sendTime = sendTime;
        return this;
    }

    public IMessageBuilder withTextContent(String textContent) {
        this.textContent = textContent;
        return this;
    }

    /** The group (or room) id a system message is about. */
    public IMessageBuilder withSubtitle(String groupId) {
        this.groupId = groupId;
        return this;
    }

    /** The activity id a system message is about. */
    public IMessageBuilder withSummary(String activityId) {
        this.activityId = activityId;
        return this;
    }

    public IMessage build() {
        IMessage message = new IMessage();
        // the proxy accessors, by column
        message.i(chatType); // chatType
        message.h(direct); // direct
        message.T(messageType); // messageType
        message.A(sex); // sex
        message.G(textFrom); // textFrom
        message.H(textTo); // textTo
        message.x(conversationId); // conversationId
        message.y(conversationId); // userId
        message.R(headId); // headId
        message.F(nickName); // nickName
        message.z(identify); // identify
        message.B(hxAccount); // hxAccount
        message.b(new Date(sendTime)); // textTime
        message.E(textContent); // textContent
        message.C(groupId); // groupId
        message.D(activityId); // activityId
        return message;
    }
}
