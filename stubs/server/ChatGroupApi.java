// Stand-in for the app's backend (not available): leaving chats of several, as the chat settings
// screens ask. A member leaves a team (the leader's place goes to the next member, the last one
// leaves it dissolved), the leader removes members or dissolves the team; a member leaves an
// activity (with fewer than two left it is dissolved). The others learn it through IM system
// messages (HxManager.parseSystemMessage): 3 someone left (in an activity's room its text holds
// "退出群"), 5 new leader, 11 team dissolved, 12 removed from the team, 13 activity dissolved.
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ChatGroupApi {

    private final Store store;
    private final ImRelay im;

    public ChatGroupApi(Store store, ImRelay im) {
        this.store = store;
        this.im = im;
    }

    public void register(ReplacementServer server) {
        server.route("/app/group/quit", true, new ReplacementServer.Endpoint() {
            @Override
            public void handle(Call call) throws Exception {
                quitTeam(call);
            }
        });
        server.route("/app/group/removeMember", true, new ReplacementServer.Endpoint() {
            @Override
            public void handle(Call call) throws Exception {
                removeMembers(call);
            }
        });
        server.route("/app/group/dissolution", true, new ReplacementServer.Endpoint() {
            @Override
            public void handle(Call call) throws Exception {
                dissolveTeam(call);
            }
        });
        server.route("/app/activity/quit", true, new ReplacementServer.Endpoint() {
            @Override
            public void handle(Call call) throws Exception {
                quitActivity(call);
            }
        });
    }

    private void quitTeam(Call call) throws Exception {
        Store.Team team = store.runningTeam(call.user.id);
        if (team == null) {
            call.send(Call.reply("907", "你不在队伍中"));
            return;
        }
        team.members.remove(Integer.valueOf(call.user.id));
        if (team.members.isEmpty()) {
            team.dissolved = true;
            im.putRoom(team.roomId, team.name, Collections.<String>emptySet());
        } else {
            im.putRoom(team.roomId, team.name, imNames(team.members));
            im.system(team.roomId, true, 3, call.user.nickName + "离开了队伍", TeamApi.roomExtra(team));
            if (team.leaderId == call.user.id) {
                team.leaderId = team.members.get(0);
                im.system(team.roomId, true, 5, store.users.get(team.leaderId).nickName + "成为了队长", TeamApi.roomExtra(team));
            }
        }
        call.send(Call.reply("200", "已退出队伍"));
    }

    private void removeMembers(Call call) throws Exception {
        Store.Team team = leadersTeam(call);
        if (team == null) {
            return;
        }
        List<Store.User> removed = new ArrayList<>();
        for (String identify : new LinkedHashSet<>(call.params("identifys"))) {
            Store.User user = store.userByIdentify(identify);
            if (user != null && user.id != call.user.id && team.members.remove(Integer.valueOf(user.id))) {
                removed.add(user);
            }
        }
        if (removed.isEmpty()) {
            call.send(Call.reply("700", "队伍中没有这个成员"));
            return;
        }
        im.putRoom(team.roomId, team.name, imNames(team.members));
        for (Store.User user : removed) {
            im.system(user.imUserName(), false, 12, "你已被移出队伍", personalExtra(team));
            im.system(team.roomId, true, 3, user.nickName + "被移出了队伍", TeamApi.roomExtra(team));
        }
        call.send(Call.reply("200", "移除成功"));
    }

    private void dissolveTeam(Call call) throws Exception {
        Store.Team team = leadersTeam(call);
        if (team == null) {
            return;
        }
        team.dissolved = true;
        im.putRoom(team.roomId, team.name, Collections.<String>emptySet());
        for (int id : team.members) {
            if (id != call.user.id) {
                im.system(String.valueOf(id), false, 11, "队伍已解散", personalExtra(team));
            }
        }
        call.send(Call.reply("200", "队伍已解散"));
    }

    private void quitActivity(Call call) throws Exception {
        Store.Activity activity;
        try {
            activity = store.activities.get(Integer.parseInt(call.param("activityId").trim()));
        } catch (RuntimeException e) {
            activity = null;
        }
        if (activity == null || activity.dissolved || !activity.members.remove(Integer.valueOf(call.user.id))) {
            call.send(Call.reply("904", "活动已结束"));
            return;
        }
        JSONObject extra = new JSONObject(true);
        extra.put("roomId", activity.roomId);
        extra.put("activityId", String.valueOf(activity.id));
        if (activity.members.size() < 2) {
            activity.dissolved = true;
            im.putRoom(activity.roomId, activity.name, Collections.<String>emptySet());
            for (int id : activity.members) {
                im.system(String.valueOf(id), false, 13, "活动已解散", extra);
            }
        } else {
            im.putRoom(activity.roomId, activity.name, imNames(activity.members));
            JSONObject roomExtra = new JSONObject(true);
            roomExtra.put("userId", activity.roomId);
            roomExtra.putAll(extra);
            im.system(activity.roomId, true, 3, call.user.nickName + "退出群聊", roomExtra);
        }
        call.send(Call.reply("200", "已退出活动"));
    }

    /**
     * The caller's team when the caller leads it, or null after sending the error.
     */
    private Store.Team leadersTeam(Call call) throws Exception {
        Store.Team team = store.runningTeam(call.user.id);
        if (team == null || team.leaderId != call.user.id) {
            call.send(Call.reply("906", "只有队长可以这样做"));
            return null;
        }
        return team;
    }

    /**
     * The HxExtra of a personal message about a team: its room (the chat the app deletes).
     */
    private static JSONObject personalExtra(Store.Team team) {
        JSONObject json = new JSONObject(true);
        json.put("groupId", String.valueOf(team.id));
        json.put("roomId", team.roomId);
        return json;
    }

    private static Set<String> imNames(List<Integer> ids) {
        Set<String> names = new LinkedHashSet<>();
        for (int id : ids) {
            names.add(String.valueOf(id));
        }
        return names;
    }
}
