// Stand-in for the push service (JPush, not available): the notifications the server pushes, kept
// per push alias (the account the app sets with setAlias: the user's IM user name) until the JPush
// stand-in fetches them.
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

    public void register(ReplacementServer server) {
        server.routeUnlocked("/push/poll", new ReplacementServer.Endpoint() {
            @Override
            public void handle(Call call) throws Exception {
                call.send(poll(call.param("alias")));
            }
        });
    }

    public synchronized void push(Store.User to, int type, Store.User about, String alert) {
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
