// Stand-in for the app's backend (not available): friend endpoints; here the user search (by
// identify, phone or IM name).
package server;

import com.alibaba.fastjson.JSONObject;

public class FriendApi {

    private final Store store;

    public FriendApi(Store store) {
        this.store = store;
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
