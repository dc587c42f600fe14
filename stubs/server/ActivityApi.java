// Stand-in for the app's backend (not available): the activities a user is in (two teams that
// matched, see TeamApi), listed and looked up.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class ActivityApi {

    private final Store store;

    public ActivityApi(Store store) {
        this.store = store;
    }

    public void register(ReplacementServer server) {
        server.route("/app/activity/runningActivity", true, new ReplacementServer.Endpoint() {
            @Override
            public void handle(Call call) throws Exception {
                List<Store.Activity> mine = new ArrayList<>();
                for (Store.Activity activity : store.activities.values()) {
                    if (!activity.dissolved && activity.members.contains(call.user.id)) {
                        mine.add(activity);
                    }
                }
                int size = Math.max(1, number(call.param("size"), 10));
                int page = Math.max(1, number(call.param("page"), 1));
                JSONArray list = new JSONArray();
                for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
                    list.add(activity(call, mine.get(i)));
                }
                JSONObject reply = Call.reply("200", "成功");
                reply.put("haveRunningActivity", !mine.isEmpty());
                reply.put("totalPage", (mine.size() + size - 1) / size);
                reply.put("activityList", list);
                call.send(reply);
            }
        });
        server.route("/app/activity/searchActivity", true, new ReplacementServer.Endpoint() {
            @Override
            public void handle(Call call) throws Exception {
                Store.Activity activity = store.activities.get(number(call.param("activityId"), -1));
                if (activity == null || activity.dissolved || !activity.members.contains(call.user.id)) {
                    // the "activity" key (null) sends the reply the raw way, where the app reads 904
                    call.send(200, "{\"code\":\"904\",\"message\":\"活动已结束\",\"activity\":null}"
                            .getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
                    return;
                }
                JSONObject reply = Call.reply("200", "成功");
                reply.put("activity", activity(call, activity));
                call.send(reply);
            }
        });
    }

    private JSONObject activity(Call call, Store.Activity activity) {
        JSONArray members = new JSONArray();
        for (int id : activity.members) {
            Store.User user = store.users.get(id);
            JSONObject member = new JSONObject(true);
            member.put("userId", String.valueOf(user.id));
            member.put("nickName", user.nickName);
            if (user.avatarId != 0) {
                member.put("avatarUrl", Views.pictureUrl(call.base(), user.avatarId));
            }
            member.put("sex", user.sex);
            member.put("identify", user.identify);
            member.put("user", Views.user(user, false, call.base()));
            members.add(member);
        }
        JSONObject json = new JSONObject(true);
        json.put("id", String.valueOf(activity.id));
        json.put("roomId", activity.roomId);
        json.put("name", activity.name);
        json.put("createTime", activity.createTime);
        json.put("activityMemberList", members);
        return json;
    }

    private static int number(String value, int otherwise) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }
}
