// Stand-in for the IM service (Hyphenate/Easemob, not available): the relay the com.hyphenate
// stand-in talks to. IM users are the app's users (imUser name = user id, imUser password).
//   POST /im/login   user, password       → session (a second login kicks the first: its poll gets 206)
//   POST /im/logout  session
//   POST /im/send    JSON {session, message{msgId, to, chatType, type, body, attrs}}
//   GET  /im/poll    session              → events queued for the user, waits up to 20 s for one
//   POST /im/file    session, file part   → remoteUrl, secret, thumbnailUrl
//   GET  /im/file/ID share-secret (header or query) → the bytes
// Chat messages go to the "to" user, GroupChat messages to every other member of room "to".
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ImRelay {

    private static final long POLL_MS = 20000;

    private static class SharedFile {
        final byte[] bytes;
        final String secret;

        SharedFile(byte[] bytes, String secret) {
            this.bytes = bytes;
            this.secret = secret;
        }
    }

    private static class Room {
        final String name;
        final Set<String> members;

        Room(String name, Set<String> members) {
            this.name = name;
            this.members = members;
        }
    }

    private final Store store;
    private final Map<String, String> sessions = new HashMap<>();      // session → IM user
    private final Map<String, String> active = new HashMap<>();        // IM user → current session
    private final Set<String> kicked = new HashSet<>();
    private final Map<String, List<JSONObject>> queues = new HashMap<>();
    private final Map<String, Room> rooms = new HashMap<>();
    private final Map<String, SharedFile> files = new HashMap<>();

    public ImRelay(Store store) {
        this.store = store;
    }

    public void register(ReplacementServer server) {
        server.routeUnlocked("/im/login", new ReplacementServer.Endpoint() {
            @Override
            public void handle(Call call) throws Exception {
                login(call);
            }
        });
        server.routeUnlocked("/im/logout", new ReplacementServer.Endpoint() {
            @Override
            public void handle(Call call) throws Exception {
                synchronized (ImRelay.this) {
                    String user = userOf(call.param("session"));
                    if (user != null) {
                        active.remove(user);
                        ImRelay.this.notifyAll();
                    }
                }
                call.send(Call.reply("200", "ok"));
            }
        });
        server.routeUnlocked("/im/send", new ReplacementServer.Endpoint() {
            @Override
            public void handle(Call call) throws Exception {
                call.send(send(call.json()));
            }
        });
        server.routeUnlocked("/im/poll", new ReplacementServer.Endpoint() {
            @Override
            public void handle(Call call) throws Exception {
                call.send(poll(call.param("session")));
            }
        });
        server.routeUnlocked("/im/file", new ReplacementServer.Endpoint() {
            @Override
            public void handle(Call call) throws Exception {
                upload(call);
            }
        });
        server.routeUnlocked("/im/file/", new ReplacementServer.Endpoint() {
            @Override
            public void handle(Call call) throws Exception {
                String path = call.exchange.getRequestURI().getPath();
                String secret = call.header("share-secret") != null ? call.header("share-secret") : call.param("share-secret");
                SharedFile file;
                synchronized (ImRelay.this) {
                    file = files.get(path.substring("/im/file/".length()));
                }
                if (file == null) {
                    call.send(404, new byte[0], "text/plain");
                } else if (!file.secret.equals(secret)) {
                    call.send(403, new byte[0], "text/plain");
                } else {
                    call.send(200, file.bytes, "application/octet-stream");
                }
            }
        });
    }

    /**
     * Creates or renames an IM room; its members learn the name with their next poll.
     */
    public synchronized void putRoom(String roomId, String name, Set<String> members) {
        rooms.put(roomId, new Room(name, new LinkedHashSet<>(members)));
        JSONObject event = new JSONObject(true);
        event.put("kind", "group");
        event.put("roomId", roomId);
        event.put("name", name);
        for (String member : members) {
            enqueue(member, event);
        }
    }

    private void login(Call call) throws Exception {
        String name = call.param("user");
        Store.User user;
        synchronized (store) {
            user = name == null ? null : store.userByImName(name);
        }
        if (user == null) {
            call.send(Call.reply("204", "user not found"));
            return;
        }
        if (!user.imPassword.equals(call.param("password"))) {
            call.send(Call.reply("202", "authentication failed"));
            return;
        }
        String session = UUID.randomUUID().toString();
        synchronized (this) {
            String old = active.get(name);
            if (old != null) {
                kicked.add(old);
            }
            sessions.put(session, name);
            active.put(name, session);
            notifyAll();
        }
        JSONObject reply = Call.reply("200", "ok");
        reply.put("session", session);
        call.send(reply);
    }

    private JSONObject send(JSONObject request) {
        JSONObject message = request.getJSONObject("message");
        String to = message.getString("to");
        boolean group = "GroupChat".equals(message.getString("chatType"));
        if (!group) {
            synchronized (store) {
                if (to == null || store.userByImName(to) == null) {
                    return Call.reply("204", "user not found");
                }
            }
        }
        synchronized (this) {
            String from = userOf(request.getString("session"));
            if (from == null) {
                return Call.reply("201", "not login");
            }
            message.put("kind", "message");
            message.put("from", from);
            message.put("time", System.currentTimeMillis());
            if (group) {
                Room room = rooms.get(to);
                if (room == null || !room.members.contains(from)) {
                    return Call.reply("602", "not in the group");
                }
                for (String member : room.members) {
                    if (!member.equals(from)) {
                        enqueue(member, message);
                    }
                }
            } else {
                enqueue(to, message);
            }
        }
        return Call.reply("200", "ok");
    }

    private synchronized JSONObject poll(String session) throws InterruptedException {
        long deadline = System.currentTimeMillis() + POLL_MS;
        while (true) {
            if (session != null && kicked.contains(session)) {
                return Call.reply("206", "logged in on another device");
            }
            String user = userOf(session);
            if (user == null) {
                return Call.reply("201", "not login");
            }
            List<JSONObject> queue = queues.get(user);
            long left = deadline - System.currentTimeMillis();
            if ((queue != null && !queue.isEmpty()) || left <= 0) {
                JSONObject reply = Call.reply("200", "ok");
                reply.put("events", new JSONArray(queue == null ? new ArrayList<Object>() : new ArrayList<Object>(queue)));
                if (queue != null) {
                    queue.clear();
                }
                return reply;
            }
            wait(left);
        }
    }

    private void upload(Call call) throws Exception {
        synchronized (this) {
            if (userOf(call.param("session")) == null || call.files.isEmpty()) {
                call.send(Call.reply("201", "not login"));
                return;
            }
        }
        String id = UUID.randomUUID().toString().replace("-", "");
        String secret = UUID.randomUUID().toString().replace("-", "");
        synchronized (this) {
            files.put(id, new SharedFile(call.files.get(0).bytes, secret));
        }
        JSONObject reply = Call.reply("200", "ok");
        reply.put("remoteUrl", call.base() + "/im/file/" + id);
        reply.put("thumbnailUrl", call.base() + "/im/file/" + id);
        reply.put("secret", secret);
        call.send(reply);
    }

    /**
     * The user of a session that is still the user's current one.
     */
    private String userOf(String session) {
        String user = session == null ? null : sessions.get(session);
        return user != null && session.equals(active.get(user)) ? user : null;
    }

    private void enqueue(String user, JSONObject event) {
        List<JSONObject> queue = queues.get(user);
        if (queue == null) {
            queue = new ArrayList<>();
            queues.put(user, queue);
        }
        queue.add(event);
        notifyAll();
    }

    /**
     * A system message as the app reads it (HxManager.parseSystemMessage): a text from "sysuser"
     * with the attributes type, object (the HxExtra JSON as a string) and nickName 系统消息; to one
     * IM user (Chat), or with a room to each of its members (GroupChat, to = the room id).
     */
    public synchronized void system(String to, boolean room, int type, String text, JSONObject extra) {
        JSONObject body = new JSONObject(true);
        body.put("text", text);
        JSONObject attrs = new JSONObject(true);
        attrs.put("type", String.valueOf(type));
        attrs.put("object", extra.toJSONString());
        attrs.put("nickName", "系统消息");
        JSONObject message = new JSONObject(true);
        message.put("kind", "message");
        message.put("msgId", UUID.randomUUID().toString());
        message.put("from", "sysuser");
        message.put("to", to);
        message.put("chatType", room ? "GroupChat" : "Chat");
        message.put("type", "TXT");
        message.put("body", body);
        message.put("attrs", attrs);
        message.put("time", System.currentTimeMillis());
        if (!room) {
            enqueue(to, message);
        } else if (rooms.containsKey(to)) {
            for (String member : rooms.get(to).members) {
                enqueue(member, message);
            }
        }
    }
}
