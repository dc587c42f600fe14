package com.syrovan.poclient.model.data.realm;

import java.util.Date;

/**
 * Builds an unsaved ChatHistoryModel (a chat list row) for MessageDbService.saveChatHistory.
 */
public class ChatHistoryBuilder {
    private final ChatHistoryModel model = new ChatHistoryModel();

    private ChatHistoryBuilder() {
    }

    public static ChatHistoryBuilder getInstance() {
        return new ChatHistoryBuilder();
    }

    public ChatHistoryBuilder withChatId(String chatId) {
        model.setContent(chatId);
        return this;
    }

    /** The name the row shows. */
    public ChatHistoryBuilder withName(String name) {
        model.setChatName(name);
        return this;
    }

    public ChatHistoryBuilder withUserId(String userId) {
        model.setAvatarUrl(userId);
        return this;
    }

    public ChatHistoryBuilder withIdentify(String identify) {
        model.setUserId(identify);
        return this;
    }

    public ChatHistoryBuilder withHeadImgId(String headImgId) {
        model.setChatId(headImgId);
        return this;
    }

    public ChatHistoryBuilder withHeadImgId(int headImgId) {
        return withHeadImgId(String.valueOf(headImgId));
    }

    public ChatHistoryBuilder withSex(String sex) {
        model.setNickname2(sex);
        return this;
    }

    public ChatHistoryBuilder withTime(long time) {
        model.setCreateTime(new Date(time));
        return this;
    }

    /** The other side's IM account. */
    public ChatHistoryBuilder withOtherHxAccount(String otherHxAccount) {
        model.setNickname(otherHxAccount);
        return this;
    }

    public ChatHistoryBuilder withLastWord(String lastWord) {
        model.setAvatar(lastWord);
        return this;
    }

    public ChatHistoryBuilder withChatType(int chatType) {
        model.setStatus(chatType);
        return this;
    }

    public ChatHistoryModel build() {
        return model;
    }
}
