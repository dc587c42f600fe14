// Stand-in for the Hyphenate (Easemob) IM SDK, which cannot run here: a message, sent through
// EMChatManager or received from the IM relay. Attributes travel unchanged.
package com.hyphenate.chat;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {

    public enum ChatType {Chat, GroupChat}

    public enum Type {TXT, IMAGE, VOICE, LOCATION, FILE}

    public enum Status {SUCCESS, FAIL, INPROGRESS, CREATE}

    private String msgId = UUID.randomUUID().toString();
    private String from;
    private String to;
    private Type type;
    private ChatType chatType = ChatType.Chat;
    private volatile Status status = Status.CREATE;
    private EMMessageBody body;
    private final Map<String, String> attributes = new LinkedHashMap<>();
    private EMCallBack callback;

    private EMMessage(Type type, EMMessageBody body, String to) {
        this.type = type;
        this.body = body;
        this.to = to;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(Type.TXT, new EMTextMessageBody(content), username);
    }

    public static EMMessage createVoiceSendMessage(String filePath, int timeLength, String username) {
        return new EMMessage(Type.VOICE, new EMVoiceMessageBody(filePath, timeLength), username);
    }

    public static EMMessage createImageSendMessage(String imagePath, boolean sendOriginalImage, String username) {
        return new EMMessage(Type.IMAGE, new EMImageMessageBody(imagePath), username);
    }

    public static EMMessage createLocationSendMessage(double latitude, double longitude, String locationAddress, String username) {
        return new EMMessage(Type.LOCATION, new EMLocationMessageBody(latitude, longitude, locationAddress), username);
    }

    public static EMMessage createFileSendMessage(String filePath, String username) {
        return new EMMessage(Type.FILE, new EMFileMessageBody(filePath), username);
    }

    public void setAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }

    public String getStringAttribute(String attribute) throws HyphenateException {
        String value = attributes.get(attribute);
        if (value == null) {
            throw new HyphenateException("attribute " + attribute + " not found");
        }
        return value;
    }

    public String getStringAttribute(String attribute, String defaultValue) {
        String value = attributes.get(attribute);
        return value == null ? defaultValue : value;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.callback = callback;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public Status status() {
        return status;
    }

    @Override
    public String toString() {
        return "EMMessage{msgId=" + msgId + ", from=" + from + ", to=" + to + ", type=" + type + ", chatType=" + chatType
                + ", status=" + status + ", body=" + body.toJson() + ", attributes=" + attributes + "}";
    }

    void sending(String from) {
        this.from = from;
        status = Status.INPROGRESS;
    }

    /**
     * Sets the final status and tells the status callback.
     */
    void sent(int code, String error) {
        status = code == 0 ? Status.SUCCESS : Status.FAIL;
        if (callback != null) {
            if (code == 0) {
                callback.onSuccess();
            } else {
                callback.onError(code, error);
            }
        }
    }

    JSONObject toJson() {
        JSONObject json = new JSONObject();
        json.put("msgId", msgId);
        json.put("to", to);
        json.put("chatType", chatType.name());
        json.put("type", type.name());
        json.put("body", body.toJson());
        json.put("attrs", attributes);
        return json;
    }

    /**
     * A message the IM relay delivered.
     */
    static EMMessage fromJson(JSONObject json) {
        Type type = Type.valueOf(json.getString("type"));
        JSONObject body = json.getJSONObject("body");
        EMMessageBody messageBody;
        switch (type) {
            case TXT:
                messageBody = new EMTextMessageBody(body.getString("text"));
                break;
            case VOICE:
                messageBody = new EMVoiceMessageBody(body);
                break;
            case IMAGE:
                messageBody = new EMImageMessageBody(body);
                break;
            case LOCATION:
                messageBody = new EMLocationMessageBody(body.getDoubleValue("latitude"), body.getDoubleValue("longitude"), body.getString("address"));
                break;
            default:
                messageBody = new EMFileMessageBody(body);
                break;
        }
        EMMessage message = new EMMessage(type, messageBody, json.getString("to"));
        message.msgId = json.getString("msgId");
        message.from = json.getString("from");
        message.chatType = ChatType.valueOf(json.getString("chatType"));
        message.status = Status.SUCCESS;
        JSONObject attrs = json.getJSONObject("attrs");
        if (attrs != null) {
            for (String key : attrs.keySet()) {
                message.attributes.put(key, attrs.getString(key));
            }
        }
        return message;
    }
}
