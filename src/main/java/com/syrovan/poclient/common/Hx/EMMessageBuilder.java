/*
 * Static factory that turns content and a recipient into an SDK send message of one kind: text,
 * voice, image, location or file. Each with* call creates the message, stores it in a static field
 * shared by every caller and returns the single lazily created instance. getMessage must therefore
 * be read straight after the with* call, before any other with* call replaces the stored message.
 */
package com.syrovan.poclient.common.Hx;

import com.hyphenate.chat.EMMessage;

public class EMMessageBuilder {
    private static EMMessageBuilder instance;
    /**
     * Shared by every call and overwritten by each with* method, so getMessage always returns
     * whichever message was created last.
     */
    private static EMMessage message;

    public static EMMessageBuilder withText(String content, String toChatUsername) {
        if (instance == null) {
            instance = new EMMessageBuilder();
        }

        message = EMMessage.createTxtSendMessage(content, toChatUsername);
        return instance;
    }


    public static EMMessageBuilder withVoice(String filePath, int length, String toChatUsername) {
        if (instance == null) {
            instance = new EMMessageBuilder();
        }

        message = EMMessage.createVoiceSendMessage(filePath, length, toChatUsername);
        return instance;
    }

    public static EMMessageBuilder withImage(String imagePath, boolean sendOriginalImage, String toChatUsername) {
        if (instance == null) {
            instance = new EMMessageBuilder();
        }

        message = EMMessage.createImageSendMessage(imagePath, sendOriginalImage, toChatUsername);
        return instance;
    }

    public static EMMessageBuilder withLocation(double latitude, double longitude, String locationAddress, String toChatUsername) {
        if (instance == null) {
            instance = new EMMessageBuilder();
        }

        message = EMMessage.createLocationSendMessage(latitude, longitude, locationAddress, toChatUsername);
        return instance;
    }

    public static EMMessageBuilder withFile(String filePath, String to) {
        if (instance == null) {
            instance = new EMMessageBuilder();
        }

        message = EMMessage.createFileSendMessage(filePath, to);
        return instance;
    }

    public EMMessage getMessage() {
        return message;
    }



}
