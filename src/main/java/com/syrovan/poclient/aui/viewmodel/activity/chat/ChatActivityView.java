/*
 * Calls a chat screen takes: showing the other user, adding one message or a list, adding voice,
 * image or location messages, updating a list of messages, and ending a refresh.
 */
package com.syrovan.poclient.aui.viewmodel.activity.chat;

import com.syrovan.poclient.model.data.json.UserModel;
import com.syrovan.poclient.model.data.realm.IMessage;

import java.util.List;

public interface ChatActivityView {

    void showUserInfo(UserModel userModel, boolean isReloaded);

    void addMessage(IMessage message);

    void addMessages(List<IMessage> messages);

    void addVoiceMessage(IMessage message);

    void updateMessages(List<IMessage> messages);

    void addImageMessage(IMessage message);

    void addLocationMessage(IMessage message);

    void stopRefreshing();

}
