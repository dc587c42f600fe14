// Stand-in for the Hyphenate (Easemob) IM SDK, which cannot run here: an image message's content.
package com.hyphenate.chat;

import com.alibaba.fastjson.JSONObject;

public class EMImageMessageBody extends EMFileMessageBody {

    private String thumbnailUrl;

    EMImageMessageBody(String localUrl) {
        super(localUrl);
    }

    EMImageMessageBody(JSONObject json) {
        super(json);
        thumbnailUrl = json.getString("thumbnailUrl");
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    @Override
    void uploaded(JSONObject reply) {
        super.uploaded(reply);
        thumbnailUrl = reply.getString("thumbnailUrl");
    }

    @Override
    JSONObject toJson() {
        JSONObject json = super.toJson();
        json.put("thumbnailUrl", thumbnailUrl);
        return json;
    }
}
