// Stand-in for the Hyphenate (Easemob) IM SDK, which cannot run here: a voice message's content
// (length in seconds).
package com.hyphenate.chat;

import com.alibaba.fastjson.JSONObject;

public class EMVoiceMessageBody extends EMFileMessageBody {

    private final int length;

    EMVoiceMessageBody(String localUrl, int length) {
        super(localUrl);
        this.length = length;
    }

    EMVoiceMessageBody(JSONObject json) {
        super(json);
        length = json.getIntValue("length");
    }

    public int getLength() {
        return length;
    }

    @Override
    JSONObject toJson() {
        JSONObject json = super.toJson();
        json.put("length", length);
        return json;
    }
}
