// Stand-in for the app's backend (not available): the replacement server. JDK HTTP server on
// 127.0.0.1, state in memory (Store), one class per endpoint group, each registering its own
// paths, plus the IM relay for the Hyphenate stand-in and the push relay for the JPush stand-in.
//   alone:    main(port)                      e.g. port 8080, the app's baseurl http://127.0.0.1:8080
//   in tests: ReplacementServer.start(0)      on a free port, url() gives the base URL
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ReplacementServer {

    public interface Endpoint {
        void handle(Call call) throws Exception;
    }

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Store store = new Store();
    private final ImRelay im;
    private final PushRelay push = new PushRelay();

    private ReplacementServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(executor);
        new AccountApi(store).register(this);
        new ProfileApi(store).register(this);
        push.register(this);
        new FriendApi(store, push).register(this);
        new MessageApi(store).register(this);
        new SettingApi(store).register(this);
        new AnnouncementApi(store).register(this);
        im = new ImRelay(store);
        im.register(this);
        new TeamApi(store, im).register(this);
        new ActivityApi(store).register(this);
        new ChatGroupApi(store, im).register(this);
    }

    public static ReplacementServer start(int port) throws IOException {
        ReplacementServer server = new ReplacementServer(port);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        ReplacementServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("replacement server at " + server.url() + " (set it as the app's baseurl)");
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    public ImRelay im() {
        return im;
    }

    public PushRelay push() {
        return push;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /**
     * An exact path (or every path under one ending in "/"); with auth, a missing or unknown
     * Authorization token answers 402. Handlers run one at a time, under the store's lock.
     */
    public void route(String path, boolean auth, Endpoint endpoint) {
        route(path, auth, true, endpoint);
    }

    /**
     * As route, but the handler runs without the store's lock (it takes it itself when needed).
     */
    void routeUnlocked(String path, Endpoint endpoint) {
        route(path, false, false, endpoint);
    }

    private void route(final String path, final boolean auth, final boolean locked, final Endpoint endpoint) {
        http.createContext(path, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    Call call = new Call(exchange);
                    if (!path.endsWith("/") && !exchange.getRequestURI().getPath().equals(path)) {
                        call.send(404, new byte[0], "text/plain");
                    } else if (locked) {
                        synchronized (store) {
                            dispatch(call, auth, endpoint);
                        }
                    } else {
                        dispatch(call, auth, endpoint);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    byte[] error = "{\"code\":\"500\",\"message\":\"服务器错误\"}".getBytes(StandardCharsets.UTF_8);
                    try {
                        exchange.sendResponseHeaders(200, error.length);
                        exchange.getResponseBody().write(error);
                    } catch (IOException ignored) {
                        // the headers were sent already
                    }
                } finally {
                    exchange.close();
                }
            }
        });
    }

    private void dispatch(Call call, boolean auth, Endpoint endpoint) throws Exception {
        if (auth) {
            call.user = store.userByToken(call.header("Authorization"));
            if (call.user == null) {
                call.send(Call.reply("402", "登录已失效，请重新登录"));
                return;
            }
        }
        endpoint.handle(call);
    }
}
