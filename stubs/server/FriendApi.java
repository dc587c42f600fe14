// Stand-in for the app's backend (not available): friend endpoints: the user search (by identify,
// phone or IM name), the friend list, applications (each a type-1 message for the target, see
// MessageApi), answering them, deleting a friend, the search by phone numbers, complaints. A new
// application, an agreed one and a deletion are pushed to the other user (PushRelay: types 1, 2, 16).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FriendApi {

    private final Store store;
    private final PushRelay push;

    public FriendApi(Store store, PushRelay push) {
        this.store = store;
        this.push = push;
    }

    public void register(ReplacementServer server) {
        server.route("/app/user/search", true, new ReplacementServer.Endpoint() {
            @Override
            public void handle(Call call) throws Exception {
                Store.User other = find(call.param("identify"));
                if (other == null) {
                    call.send(Call.reply("705", "用户不存在"));
                    return;
                }
                JSONObject reply = Call.reply("200", "成功");
                reply.put("object", Views.user(other, false, call.base()));
                reply.put("isFriend", store.areFriends(call.user.id, other.id));
                call.send(reply);
            }
        });
        server.route("/app/friend/search", true, new ReplacementServer.Endpoint() {
            @Override
            public void handle(Call call) throws Exception {
                searchFriends(call);
            }
        });
        server.route("/app/friend/apply", true, new ReplacementServer.Endpoint() {
            @Override
            public void handle(Call call) throws Exception {
                apply(call);
            }
        });
        server.route("/app/friend/agreeApplyOrNot", true, new ReplacementServer.Endpoint() {
            @Override
            public void handle(Call call) throws Exception {
                answer(call);
            }
        });
        server.route("/app/friend/delete", true, new ReplacementServer.Endpoint() {
            @Override
            public void handle(Call call) throws Exception {
                Store.User other = find(call.param("identify"));
                if (other == null || !store.areFriends(call.user.id, other.id)) {
                    call.send(Call.reply("706", "对方不是你的好友"));
                    return;
                }
                store.setFriends(call.user, other, false);
                push.push(other, 16, call.user, "删除了你");
                call.send(Call.reply("200", "已删除好友"));
            }
        });
        server.route("/app/user/searchUserByPhones", true, new ReplacementServer.Endpoint() {
            @Override
            public void handle(Call call) throws Exception {
                searchByPhones(call);
            }
        });
        server.route("/app/user/complain", true, new ReplacementServer.Endpoint() {
            @Override
            public void handle(Call call) throws Exception {
                Store.User other = find(call.param("identify"));
                if (other == null) {
                    call.send(Call.reply("705", "用户不存在"));
                    return;
                }
                store.complaints.add(new Store.Complaint(call.user.id, other.id, call.param("type"), call.param("content")));
                call.send(Call.reply("200", "举报已提交"));
            }
        });
    }

    /**
     * The caller's friends by nickNameChar, paged (page from 1, size); totalPage is always there.
     */
    private void searchFriends(Call call) throws Exception {
        List<Store.User> friends = store.friendsOf(call.user);
        Collections.sort(friends, new Comparator<Store.User>() {
            @Override
            public int compare(Store.User a, Store.User b) {
                return a.nickNameChar.compareTo(b.nickNameChar);
            }
        });
        int size = number(call.param("size"), 10);
        int page = number(call.param("page"), 1);
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i >= 0 && i < friends.size() && i < page * size; i++) {
            list.add(Views.user(friends.get(i), false, call.base()));
        }
        JSONObject reply = Call.reply("200", "成功");
        reply.put("list", list);
        reply.put("currentPage", page);
        reply.put("totalPage", (friends.size() + size - 1) / size);
        call.send(reply);
    }

    /**
     * Self or a friend already: 706; an application still pending is not made twice.
     */
    private void apply(Call call) throws Exception {
        Store.User other = find(call.param("identify"));
        if (other == null) {
            call.send(Call.reply("705", "用户不存在"));
            return;
        }
        if (other.id == call.user.id || store.areFriends(call.user.id, other.id)) {
            call.send(Call.reply("706", other.id == call.user.id ? "不能添加自己为好友" : "你们已经是好友了"));
            return;
        }
        for (Store.FriendApplication application : store.applications) {
            if (application.fromId == call.user.id && application.toId == other.id && application.status == 0) {
                call.send(Call.reply("200", "已发送好友申请"));
                return;
            }
        }
        Store.FriendApplication application = store.addApplication(call.user.id, other.id);
        application.messageId = store.addMessage(other.id, 1, "请求添加你为好友", param(call.user, application, call.base()), null).id;
        push.push(other, 1, call.user, "请求添加你为好友");
        call.send(Call.reply("200", "已发送好友申请"));
    }

    /**
     * Only the target answers a pending application; agreed, the two are friends, the applicant
     * gets a type-2 message and the target's own row turns type 2 too (shown as added).
     */
    private void answer(Call call) throws Exception {
        Store.FriendApplication application = null;
        try {
            application = store.application(Long.parseLong(call.param("friendApplyId")));
        } catch (NumberFormatException e) {
            // no such application
        }
        if (application == null || application.toId != call.user.id) {
            call.send(Call.reply("700", "好友申请不存在"));
            return;
        }
        if (application.status != 0) {
            call.send(Call.reply("706", "该好友申请已处理"));
            return;
        }
        boolean agree = "true".equals(call.param("isAgree"));
        application.status = agree ? 1 : 2;
        Store.Message message = store.message(application.messageId);
        if (message != null) {
            message.isRead = true;
        }
        if (!agree) {
            call.send(Call.reply("200", "已拒绝好友申请"));
            return;
        }
        Store.User applicant = store.users.get(application.fromId);
        store.setFriends(applicant, call.user, true);
        if (message != null) {
            message.type = 2;
            message.content = "已同意添加好友";
        }
        store.addMessage(applicant.id, 2, "通过了你的好友申请", param(call.user, application, call.base()), null);
        push.push(applicant, 2, call.user, "通过了你的好友申请");
        call.send(Call.reply("200", "已添加好友"));
    }

    /**
     * Each phone as sent, for a user found by it as the user search finds one (find), other than
     * the caller, with the friend flag.
     */
    private void searchByPhones(Call call) throws Exception {
        JSONArray userList = new JSONArray();
        for (String phone : call.params("phones")) {
            Store.User user = Store.phone(phone) == null ? null : find(phone);
            if (user == null || user.id == call.user.id) {
                continue;
            }
            JSONObject contactUser = new JSONObject(true);
            contactUser.put("avatarUrl", user.avatarId == 0 ? null : Views.pictureUrl(call.base(), user.avatarId));
            contactUser.put("identify", user.identify);
            contactUser.put("nickName", user.nickName);
            JSONObject contact = new JSONObject(true);
            contact.put("phone", phone);
            contact.put("friend", store.areFriends(call.user.id, user.id));
            contact.put("isFriend", store.areFriends(call.user.id, user.id));
            contact.put("user", contactUser);
            userList.add(contact);
        }
        JSONObject reply = Call.reply("200", "成功");
        reply.put("userList", userList);
        call.send(reply);
    }

    /**
     * The message param: who it is about (userBase) and the application's id.
     */
    private static String param(Store.User user, Store.FriendApplication application, String base) {
        JSONObject userBase = new JSONObject(true);
        userBase.put("nickName", user.nickName);
        // no avatar: none at all (an empty URL makes Picasso throw)
        userBase.put("avatarUrl", user.avatarId == 0 ? null : Views.pictureUrl(base, user.avatarId));
        userBase.put("identify", user.identify);
        JSONObject param = new JSONObject(true);
        param.put("userBase", userBase);
        param.put("friendApplyId", String.valueOf(application.id));
        return param.toJSONString();
    }

    static int number(String text, int fallback) {
        try {
            return Math.max(1, Integer.parseInt(text));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * identify first, then phone (with or without +86; not a user hiding from phone search), then
     * IM user name.
     */
    Store.User find(String key) {
        if (key == null || key.isEmpty()) {
            return null;
        }
        Store.User user = store.userByIdentify(key);
        if (user == null && Store.phone(key) != null) {
            user = store.userByPhone(Store.phone(key));
            // a user who hides from phone search is not found by phone
            if (user != null && store.phoneShielded.contains(user.id)) {
                user = null;
            }
        }
        return user != null ? user : store.userByImName(key);
    }
}
