// Stand-in for the app's backend (not available): account endpoints (login, register, SMS codes,
// reset password). Accounts are "+86" phone numbers, passwords md5 hex.
package server;

import com.alibaba.fastjson.JSONObject;

public class AccountApi {

    private final Store store;

    public AccountApi(Store store) {
        this.store = store;
    }

    public void register(ReplacementServer server) {
        server.route("/app/user/login", false, new ReplacementServer.Endpoint() {
            @Override
            public void handle(Call call) throws Exception {
                login(call);
            }
        });
        server.route("/app/user/register", false, new ReplacementServer.Endpoint() {
            @Override
            public void handle(Call call) throws Exception {
                registerUser(call);
            }
        });
        server.route("/app/sms/send", false, new ReplacementServer.Endpoint() {
            @Override
            public void handle(Call call) throws Exception {
                sendSms(call);
            }
        });
        server.route("/app/user/resetPassword", false, new ReplacementServer.Endpoint() {
            @Override
            public void handle(Call call) throws Exception {
                resetPassword(call);
            }
        });
    }

    /**
     * type 1: phone and password; type 2: account is md5(WeChat openid), 714 when no user has it.
     */
    private void login(Call call) throws Exception {
        Store.User user;
        if ("2".equals(call.param("type"))) {
            user = store.userByWechat(call.param("account"));
            if (user == null) {
                call.send(Call.reply("714", "该微信尚未绑定账号"));
                return;
            }
        } else {
            String phone = Store.phone(call.param("account"));
            user = phone == null ? null : store.userByPhone(phone);
            if (user == null) {
                call.send(Call.reply("704", "账号不存在"));
                return;
            }
            if (!user.password.equals(Store.passwordHash(call.param("password")))) {
                call.send(Call.reply("701", "账号或密码错误"));
                return;
            }
        }
        store.issueToken(user);
        JSONObject reply = authorized(call, user, "登录成功");
        JSONObject imUser = new JSONObject(true);
        imUser.put("userName", user.imUserName());
        imUser.put("password", user.imPassword);
        reply.put("IMUser", imUser);
        call.send(reply);
    }

    /**
     * Multipart: the user's fields, the SMS code and 0..n "uploadfiles" pictures (the last is
     * the avatar).
     */
    private void registerUser(Call call) throws Exception {
        String phone = Store.phone(call.param("account"));
        String birthday = Store.date(call.param("birthday"));
        if (phone == null || birthday == null || !call.has("password") || !call.has("nickName")) {
            call.send(Call.reply("700", "参数错误"));
            return;
        }
        if (store.userByPhone(phone) != null) {
            call.send(Call.reply("702", "该手机号已注册"));
            return;
        }
        if (call.has("wechatId") && store.userByWechat(call.param("wechatId")) != null) {
            call.send(Call.reply("708", "该微信已绑定其他账号"));
            return;
        }
        if (!store.checkSms(phone, call.param("code"))) {
            call.send(Call.reply("703", "验证码错误或已过期"));
            return;
        }
        Store.User user = store.register(phone, call.param("password"), call.param("nickName"), call.param("sex"), birthday);
        if (call.has("wechatId")) {
            user.wechatId = call.param("wechatId");
        }
        for (Call.Part part : call.files) {
            Store.Picture picture = store.addPicture(user.id, part.bytes, part.fileName);
            user.album.add(picture.id);
            user.avatarId = picture.id;
        }
        store.issueToken(user);
        call.send(authorized(call, user, "注册成功"));
    }

    /**
     * type 2 (reset) needs a registered phone; the code is printed, see Store.sendSms.
     */
    private void sendSms(Call call) throws Exception {
        String phone = Store.phone(call.param("account"));
        if (phone == null) {
            call.send(Call.reply("700", "手机号格式错误"));
            return;
        }
        if ("2".equals(call.param("type")) && store.userByPhone(phone) == null) {
            call.send(Call.reply("704", "账号不存在"));
            return;
        }
        store.sendSms(phone);
        call.send(Call.reply("200", "验证码已发送"));
    }

    private void resetPassword(Call call) throws Exception {
        String phone = Store.phone(call.param("account"));
        Store.User user = phone == null ? null : store.userByPhone(phone);
        if (user == null) {
            call.send(Call.reply("704", "账号不存在"));
            return;
        }
        if (!call.has("password")) {
            call.send(Call.reply("700", "参数错误"));
            return;
        }
        if (!store.checkSms(phone, call.param("code"))) {
            call.send(Call.reply("703", "验证码错误或已过期"));
            return;
        }
        user.password = Store.passwordHash(call.param("password"));
        store.issueToken(user);
        call.send(authorized(call, user, "密码已重置"));
    }

    /**
     * code, message, authorization{token, account} and the user as "object".
     */
    private static JSONObject authorized(Call call, Store.User user, String message) {
        JSONObject reply = Call.reply("200", message);
        JSONObject authorization = new JSONObject(true);
        authorization.put("token", user.token);
        authorization.put("account", user.imUserName());
        reply.put("authorization", authorization);
        reply.put("object", Views.user(user, true, call.base()));
        return reply;
    }
}
