// Stand-in for the Hyphenate (Easemob) IM SDK, which cannot run here (native Android libraries,
// remote IM service). It talks to the IM relay of the replacement server (server.ImRelay) at the
// app's base URL, the "baseurl" setting of the app's "systeminfo" preferences, read at login.
// Login starts a long-poll thread; received messages go to the message listeners on that thread.
// A second login elsewhere ends the session with onDisconnected(USER_LOGIN_ANOTHER_DEVICE).
package com.hyphenate.chat;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class EMClient {

    private static final String DEFAULT_BASE_URL = "http://www.app-server.example:8080";
    private static EMClient instance;

    private final OkHttpClient http = new OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).build();
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private Context context;
    private volatile String serverUrl;
    private volatile String session;
    private volatile String currentUser;

    public static synchronized EMClient getInstance() {
        if (instance == null) {
            instance = new EMClient();
        }
        return instance;
    }

    public void init(Context context, EMOptions options) {
        this.context = context.getApplicationContext();
    }

    public void setDebugMode(boolean debugMode) {
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /**
     * Asynchronous. USER_ALREADY_LOGIN when this user is logged in already.
     */
    public void login(final String username, final String password, final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (session != null && username != null && username.equals(currentUser)) {
                    callback.onError(EMError.USER_ALREADY_LOGIN, "User is already login");
                    return;
                }
                if (context == null) {
                    callback.onError(EMError.GENERAL_ERROR, "EMClient is not initialized");
                    return;
                }
                String url = context.getSharedPreferences("systeminfo", Context.MODE_PRIVATE).getString("baseurl", DEFAULT_BASE_URL);
                JSONObject reply;
                try {
                    reply = post(url + "/im/login", new FormBody.Builder()
                            .add("user", username == null ? "" : username)
                            .add("password", password == null ? "" : password)
                            .build());
                } catch (IOException e) {
                    callback.onError(EMError.SERVER_NOT_REACHABLE, e.toString());
                    return;
                }
                if (!"200".equals(reply.getString("code"))) {
                    callback.onError(Integer.parseInt(reply.getString("code")), reply.getString("message"));
                    return;
                }
                String newSession = reply.getString("session");
                synchronized (EMClient.this) {
                    serverUrl = url;
                    currentUser = username;
                    session = newSession;
                }
                poll(newSession);
                callback.onSuccess();
                for (EMConnectionListener listener : connectionListeners) {
                    listener.onConnected();
                }
            }
        }, "EMClient-login").start();
    }

    /**
     * Asynchronous; ends the session even when the relay cannot be reached.
     */
    public void logout(boolean unbindToken, final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String oldSession;
                synchronized (EMClient.this) {
                    oldSession = session;
                    session = null;
                    currentUser = null;
                }
                if (oldSession != null) {
                    try {
                        post(serverUrl + "/im/logout", new FormBody.Builder().add("session", oldSession).build());
                    } catch (IOException e) {
                        // the relay drops the session when the next login replaces it
                    }
                }
                callback.onSuccess();
            }
        }, "EMClient-logout").start();
    }

    String session() {
        return session;
    }

    String currentUser() {
        return currentUser;
    }

    String serverUrl() {
        return serverUrl;
    }

    JSONObject post(String url, RequestBody body) throws IOException {
        return execute(new Request.Builder().url(url).post(body).build());
    }

    private JSONObject execute(Request request) throws IOException {
        try (Response response = http.newCall(request).execute()) {
            JSONObject json = JSON.parseObject(response.body().string());
            if (json == null || json.getString("code") == null) {
                throw new IOException("bad reply from " + request.url());
            }
            return json;
        } catch (RuntimeException e) {
            throw new IOException(e);
        }
    }

    /**
     * Long-polls the relay while this session lasts.
     */
    private void poll(final String pollSession) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (pollSession.equals(session)) {
                    JSONObject reply;
                    try {
                        reply = execute(new Request.Builder().url(serverUrl + "/im/poll?session=" + pollSession).build());
                    } catch (IOException e) {
                        disconnected(pollSession, EMError.SERVER_NOT_REACHABLE);
                        return;
                    }
                    int code = Integer.parseInt(reply.getString("code"));
                    if (code != 200) {
                        disconnected(pollSession, code);
                        return;
                    }
                    List<EMMessage> messages = new ArrayList<>();
                    for (Object item : reply.getJSONArray("events")) {
                        JSONObject event = (JSONObject) item;
                        if ("group".equals(event.getString("kind"))) {
                            groupManager.putGroup(event.getString("roomId"), event.getString("name"));
                        } else {
                            messages.add(EMMessage.fromJson(event));
                        }
                    }
                    if (!messages.isEmpty() && pollSession.equals(session)) {
                        chatManager.deliver(messages);
                    }
                }
            }
        }, "EMClient-poll").start();
    }

    /**
     * Only a session that is still current reports its end.
     */
    private void disconnected(String oldSession, int error) {
        synchronized (this) {
            if (!oldSession.equals(session)) {
                return;
            }
            session = null;
            currentUser = null;
        }
        for (EMConnectionListener listener : connectionListeners) {
            listener.onDisconnected(error);
        }
    }
}
