// Stand-in for the app's backend (not available): setting endpoints: the app version check and
// download, the account's password, bound phone and WeChat, and the "hide me from phone search"
// switch.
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
        server.route("/app/download/", false, new ReplacementServer.Endpoint() {
            @Override
            public void handle(Call call) throws Exception {
                for (Store.AppVersion version : store.appVersions) {
                    if (call.exchange.getRequestURI().getPath().equals("/app/download/app-" + version.version + ".apk")) {
                        call.send(200, version.apk, "application/vnd.android.package-archive");
                        return;
                    }
                }
                call.send(404, new byte[0], "text/plain");
            }
        });
        server.route("/app/user/updatePassword", true, new ReplacementServer.Endpoint() {
            @Override
            public void handle(Call call) throws Exception {
                if (!call.has("password")) {
                    call.send(Call.reply("700", "参数错误"));
                    return;
                }
                if (!call.user.password.equals(Store.passwordHash(call.param("oldPassword")))) {
                    call.send(Call.reply("701", "原密码错误"));
                    return;
                }
                call.user.password = Store.passwordHash(call.param("password"));
                call.send(Call.reply("200", "密码修改成功"));
            }
        });
        server.route("/app/user/bindPhone", true, new ReplacementServer.Endpoint() {
            @Override
            public void handle(Call call) throws Exception {
                bindPhone(call);
            }
        });
        server.route("/app/user/bindWeChat", true, new ReplacementServer.Endpoint() {
            @Override
            public void handle(Call call) throws Exception {
                if (!call.has("wechatId")) {
                    call.send(Call.reply("700", "参数错误"));
                    return;
                }
                Store.User other = store.userByWechat(call.param("wechatId"));
                if (other != null && other != call.user) {
                    call.send(Call.reply("708", "该微信已绑定其他账号"));
                    return;
                }
                call.user.wechatId = call.param("wechatId");
                call.send(Call.reply("200", "绑定成功"));
            }
        });
        server.route("/app/user/ifShieldPhoneOn", true, new ReplacementServer.Endpoint() {
            @Override
            public void handle(Call call) throws Exception {
                JSONObject reply = Call.reply("200", "成功");
                reply.put("ifOn", store.phoneShielded.contains(call.user.id) ? 1 : 0);
                call.send(reply);
            }
        });
        server.route("/app/user/shieldPhoneOn", true, new ReplacementServer.Endpoint() {
            @Override
            public void handle(Call call) throws Exception {
                String ifOn = call.param("ifOn");
                if (!"0".equals(ifOn) && !"1".equals(ifOn)) {
                    call.send(Call.reply("700", "参数错误"));
                    return;
                }
                if ("1".equals(ifOn)) {
                    store.phoneShielded.add(call.user.id);
                } else {
                    store.phoneShielded.remove(call.user.id);
                }
                call.send(Call.reply("200", "设置成功"));
            }
        });
    }

    /**
     * The new phone ("+86..."), its SMS code (sent with type 1) and the current password.
     */
    private void bindPhone(Call call) throws Exception {
        String phone = Store.phone(call.param("phone"));
        if (phone == null) {
            call.send(Call.reply("700", "手机号格式错误"));
            return;
        }
        if (!call.user.password.equals(Store.passwordHash(call.param("password")))) {
            call.send(Call.reply("701", "密码错误"));
            return;
        }
        Store.User other = store.userByPhone(phone);
        if (other != null && other != call.user) {
            call.send(Call.reply("707", "该手机号已被其他账号使用"));
            return;
        }
        if (!store.checkSms(phone, call.param("code"))) {
            call.send(Call.reply("703", "验证码错误或已过期"));
            return;
        }
        call.user.phone = phone;
        call.send(Call.reply("200", "绑定成功"));
    }
}
