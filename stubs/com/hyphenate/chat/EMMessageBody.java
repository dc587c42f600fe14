// Stand-in for the Hyphenate (Easemob) IM SDK, which cannot run here: the content of a message.
package com.hyphenate.chat;

import com.alibaba.fastjson.JSONObject;

public abstract class EMMessageBody {

    /**
     * The body as the IM relay carries it.
     */
    abstract JSONObject toJson();
}
