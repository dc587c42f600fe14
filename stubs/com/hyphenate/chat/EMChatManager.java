// Stand-in for the Hyphenate (Easemob) IM SDK, which cannot run here: sends messages through the
// IM relay (files are uploaded first) and hands received ones to the message listeners.
package com.hyphenate.chat;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class EMChatManager {

    private final EMClient client;
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    // one at a time, in the order sent
    private final ExecutorService sender = Executors.newSingleThreadExecutor();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Asynchronous; the message's status callback tells the outcome.
     */
    public void sendMessage(final EMMessage message) {
        sender.execute(new Runnable() {
            @Override
            public void run() {
                send(message);
            }
        });
    }

    private void send(EMMessage message) {
        String session = client.session();
        String url = client.serverUrl();
        if (session == null) {
            message.sent(EMError.USER_NOT_LOGIN, "not logged in");
            return;
        }
        message.sending(client.currentUser());
        try {
            if (message.getBody() instanceof EMFileMessageBody) {
                EMFileMessageBody body = (EMFileMessageBody) message.getBody();
                File file = new File(body.getLocalUrl() == null ? "" : body.getLocalUrl());
                if (!file.isFile()) {
                    message.sent(EMError.GENERAL_ERROR, "file not found: " + file);
                    return;
                }
                JSONObject reply = client.post(url + "/im/file", new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("session", session)
                        .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                        .build());
                if (!"200".equals(reply.getString("code"))) {
                    message.sent(Integer.parseInt(reply.getString("code")), reply.getString("message"));
                    return;
                }
                body.uploaded(reply);
            }
            JSONObject request = new JSONObject();
            request.put("session", session);
            request.put("message", message.toJson());
            JSONObject reply = client.post(url + "/im/send",
                    RequestBody.create(MediaType.parse("application/json; charset=utf-8"), request.toJSONString()));
            int code = Integer.parseInt(reply.getString("code"));
            message.sent(code == 200 ? 0 : code, reply.getString("message"));
        } catch (IOException e) {
            message.sent(EMError.SERVER_NOT_REACHABLE, e.toString());
        }
    }

    void deliver(List<EMMessage> messages) {
        for (EMMessageListener listener : listeners) {
            listener.onMessageReceived(messages);
        }
    }
}
