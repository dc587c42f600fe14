package com.syrovan.poclient.aui.viewmodel.activity.chat;

import com.syrovan.poclient.model.data.json.UserModel;
import com.syrovan.poclient.model.data.realm.IMessage;

import java.util.List;

/**
 * Callbacks the chat screen takes to render and change its message list.
 */
public interface ChatActivityView {

    void showUserInfo(UserModel userModel, boolean isReloaded);

    void addMessage(IMessage message);

    void addMessages(List<IMessage> messages);

    void updateMessage(IMessage message);

    void updateMessages(List<IMessage> messages);

    void removeMessage(IMessage message);

    /**
     * Takes a message that is already in the list and sends it again.
     */
    void resendMessage(IMessage message);

    void scrollToBottom();

}
