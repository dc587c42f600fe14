/*
 * Holds one process-wide list of push messages. getInstance creates the single instance lazily
 * under a class lock. The setter stores the caller's list reference as it is, so the getter
 * returns null until something sets it.
 */
package com.syrovan.poclient.model.data.singleton;

import com.syrovan.poclient.model.data.json.PushMsg;

import java.util.List;

public class PushMsgSingleton {
    private static PushMsgSingleton instance;

    private List<PushMsg> pushMsgs;

    private PushMsgSingleton() {
    }

    public static synchronized PushMsgSingleton getInstance() {
        if (instance == null) {
            instance = new PushMsgSingleton();
        }
        return instance;
    }

    public List<PushMsg> getPushMsgs() {
        return pushMsgs;
    }

    public void setPushMsgs(List<PushMsg> pushMsgs) {
        this.pushMsgs = pushMsgs;
    }
}
