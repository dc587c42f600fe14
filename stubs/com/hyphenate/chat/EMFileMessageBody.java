// Stand-in for the Hyphenate (Easemob) IM SDK, which cannot run here: the content of a message
// that carries a file. Sending uploads the local file to the IM relay, which fills remoteUrl and
// secret; a received body has them and no local file (the app downloads it itself).
package com.hyphenate.chat;

import com.alibaba.fastjson.JSONObject;

public class EMFileMessageBody extends EMMessageBody {

    String localUrl;
    String remoteUrl;
    String secret;
    String fileName;

    EMFileMessageBody(String localUrl) {
        this.localUrl = localUrl;
        this.fileName = localUrl == null ? null : new java.io.File(localUrl).getName();
    }

    EMFileMessageBody(JSONObject json) {
        remoteUrl = json.getString("remoteUrl");
        secret = json.getString("secret");
        fileName = json.getString("fileName");
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getSecret() {
        return secret;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Takes the relay's answer to the upload.
     */
    void uploaded(JSONObject reply) {
        remoteUrl = reply.getString("remoteUrl");
        secret = reply.getString("secret");
    }

    @Override
    JSONObject toJson() {
        JSONObject json = new JSONObject();
        json.put("remoteUrl", remoteUrl);
        json.put("secret", secret);
        json.put("fileName", fileName);
        return json;
    }
}
