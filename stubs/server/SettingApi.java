// Stand-in for the app's backend (not available): setting endpoints; here the app version check.
package server;

import com.alibaba.fastjson.JSONObject;

public class SettingApi {

    private final Store store;

    public SettingApi(Store store) {
        this.store = store;
    }

    public void register(ReplacementServer server) {
        server.route("/app/setting/searchAppVersion", false, new ReplacementServer.Endpoint() {
            @Override
            public void handle(Call call) throws Exception {
                int current;
                try {
                    current = Integer.parseInt(call.param("version"));
                } catch (NumberFormatException e) {
                    call.send(Call.reply("700", "参数错误"));
                    return;
                }
                Store.AppVersion newest = null;
                for (Store.AppVersion version : store.appVersions) {
                    if (version.version > current && (newest == null || version.version > newest.version)) {
                        newest = version;
                    }
                }
                if (newest == null) {
                    call.send(Call.reply("200", "已是最新版本"));
                    return;
                }
                JSONObject appVersion = new JSONObject(true);
                appVersion.put("version", newest.version);
                // host:port/path: the main screen puts "http://" in front
                appVersion.put("url", call.base().substring("http://".length()) + "/app/download/app-" + newest.version + ".apk");
                appVersion.put("content", newest.content);
                JSONObject reply = Call.reply("200", "有新版本");
                reply.put("appVersion", appVersion);
                call.send(reply);
            }
        });
    }
}
