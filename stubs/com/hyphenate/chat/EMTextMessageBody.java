// Stand-in for the Hyphenate (Easemob) IM SDK, which cannot run here: a text message's content.
package com.hyphenate.chat;

import com.alibaba.fastjson.JSONObject;

public class EMTextMessageBody extends EMMessageBody {

    private final String message;

    EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    JSONObject toJson() {
        JSONObject json = new JSONObject();
        json.put("text", message);
        return json;
    }
}
