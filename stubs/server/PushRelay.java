// Stand-in for the push service (JPush, not available): the notifications the server pushes, kept
// per push alias (the account the app sets with setAlias: the user's IM user name) until the JPush
// stand-in fetches them; only for an alias that is online (polling), as with a time to live of 0:
// what changed while the app was away reaches it by the login's friend list reload.
//   GET /push/poll  alias   → the notifications kept for the alias, waits up to 20 s for one
// A notification: alert (the tray's text) and extras (the JSON the app's receiver reads: type and
// friendIdentity, the identity of the user it is about).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushRelay {

    private static final long POLL_MS = 20000;

    private final Map<String, List<JSONObject>> queues = new HashMap<>();
    private final Map<String, Long> polled = new HashMap<>();   // alias → the start of its last poll

    public void register(ReplacementServer server) {
        server.routeUnlocked("/push/poll", new ReplacementServer.Endpoint() {
            @Override
            public void handle(Call call) throws Exception {
                call.send(poll(call.param("alias")));
            }
        });
    }

    /**
     * A poll for the alias started within the last POLL_MS + 10 s: a poll lasts POLL_MS at most,
     * and the stand-in starts the next one at once.
     */
    public synchronized boolean online(String alias) {
        Long last = polled.get(alias);
        return last != null && System.currentTimeMillis() - last < POLL_MS + 10000;
    }

    public synchronized void push(Store.User to, int type, Store.User about, String alert) {
        if (!online(to.imUserName())) {
            return;
        }
        JSONObject extras = new JSONObject(true);
        extras.put("type", type);
        extras.put("friendIdentity", about.identify);
        JSONObject notification = new JSONObject(true);
        notification.put("alert", about.nickName + alert);
        notification.put("extras", extras);
        List<JSONObject> queue = queues.get(to.imUserName());
        if (queue == null) {
            queue = new ArrayList<>();
            queues.put(to.imUserName(), queue);
        }
        queue.add(notification);
        notifyAll();
    }

    private synchronized JSONObject poll(String alias) throws InterruptedException {
        if (alias == null || alias.isEmpty()) {
            return Call.reply("201", "no alias");
        }
        polled.put(alias, System.currentTimeMillis());
        long deadline = System.currentTimeMillis() + POLL_MS;
        List<JSONObject> queue;
        while ((queue = queues.get(alias)) == null || queue.isEmpty()) {
            long left = deadline - System.currentTimeMillis();
            if (left <= 0) {
                break;
            }
            wait(left);
        }
        JSONObject reply = Call.reply("200", "ok");
        reply.put("notifications", new JSONArray(queue == null ? new ArrayList<Object>() : new ArrayList<Object>(queue)));
        if (queue != null) {
            queue.clear();
        }
        return reply;
    }
}
