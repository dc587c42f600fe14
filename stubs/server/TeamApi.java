// Stand-in for the app's backend (not available): teams and matching. A user forms a team with one
// to three friends (its IM room "g" + id); a team with a running team is shown other teams as
// recommendations and votes on them; two teams that like each other, or a super-like, make an
// activity whose IM room holds the members of both. The members learn it through IM system
// messages (HxManager.parseSystemMessage): 0 invited, 2 team changed, 3 someone joined,
// 10 matched, 14 greeting, 15/16 super-liked. Also the venue types ("bars") with their icons and
// the super-like quota.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

public class TeamApi {

    /**
     * The venue types, with the names the app itself uses; 4 is the one it picks by default.
     */
    static final String[] BARS = {"唱歌", "夜店", "酒吧", "我们出去吧"};
    private static final int MAX_MEMBERS = 4;

    private final Store store;
    private final ImRelay im;

    public TeamApi(Store store, ImRelay im) {
        this.store = store;
        this.im = im;
    }

    public void register(ReplacementServer server) {
        server.route("/app/group/runningGroup", true, new ReplacementServer.Endpoint() {
            @Override
            public void handle(Call call) throws Exception {
                call.send(teamReply(call, store.runningTeam(call.user.id)));
            }
        });
        server.route("/app/group/create", true, new ReplacementServer.Endpoint() {
            @Override
            public void handle(Call call) throws Exception {
                create(call);
            }
        });
        server.route("/app/group/updateGroup", true, new ReplacementServer.Endpoint() {
            @Override
            public void handle(Call call) throws Exception {
                update(call);
            }
        });
        server.route("/app/group/invite", true, new ReplacementServer.Endpoint() {
            @Override
            public void handle(Call call) throws Exception {
                invite(call);
            }
        });
        server.route("/app/group/search", true, new ReplacementServer.Endpoint() {
            @Override
            public void handle(Call call) throws Exception {
                freeFriends(call);
            }
        });
        server.route("/app/group/searchRecommendTeam", true, new ReplacementServer.Endpoint() {
            @Override
            public void handle(Call call) throws Exception {
                recommend(call);
            }
        });
        server.route("/app/group/vote", true, new ReplacementServer.Endpoint() {
            @Override
            public void handle(Call call) throws Exception {
                vote(call);
            }
        });
        server.route("/app/group/superLike", true, new ReplacementServer.Endpoint() {
            @Override
            public void handle(Call call) throws Exception {
                superLike(call);
            }
        });
        server.route("/app/group/searchLocalGroup", true, new ReplacementServer.Endpoint() {
            @Override
            public void handle(Call call) throws Exception {
                localTeams(call);
            }
        });
        server.route("/app/user/searchUserSuperLikeTimes", true, new ReplacementServer.Endpoint() {
            @Override
            public void handle(Call call) throws Exception {
                JSONObject reply = Call.reply("200", "成功");
                reply.put("superLikeConfig", store.superLikeConfig);
                reply.put("userSuperLike", store.superLikesUsedToday(call.user.id));
                call.send(reply);
            }
        });
        server.route("/app/setting/searchBar", true, new ReplacementServer.Endpoint() {
            @Override
            public void handle(Call call) throws Exception {
                JSONArray bars = new JSONArray();
                for (int i = 0; i < BARS.length; i++) {
                    JSONObject bar = new JSONObject(true);
                    bar.put("id", i + 1);
                    bar.put("name", BARS[i]);
                    bar.put("url", call.base() + "/static/bar/" + (i + 1) + ".png");
                    bars.add(bar);
                }
                JSONObject reply = Call.reply("200", "成功");
                reply.put("barList", bars);
                call.send(reply);
            }
        });
        // the icons: N.png, and N_A.png lit up (the app asks for both)
        server.route("/static/bar/", false, new ReplacementServer.Endpoint() {
            @Override
            public void handle(Call call) throws Exception {
                String name = call.exchange.getRequestURI().getPath().substring("/static/bar/".length());
                if (!name.matches("[1-" + BARS.length + "](_A)?\\.png")) {
                    call.send(404, new byte[0], "text/plain");
                    return;
                }
                call.send(200, icon(name.charAt(0) - '1', name.contains("_A")), "image/png");
            }
        });
    }

    private void create(Call call) throws Exception {
        if (store.runningTeam(call.user.id) != null) {
            call.send(Call.reply("900", "你已经在一个队伍中了"));
            return;
        }
        List<Store.User> invitees = new ArrayList<>();
        List<Store.User> busy = new ArrayList<>();
        sortInvitees(call, call.user, MAX_MEMBERS - 1, invitees, busy);
        if (invitees.isEmpty()) {
            JSONObject reply = Call.reply("901", "选择的好友都已在其他队伍中");
            reply.put("content", "选择的好友都已在其他队伍中");
            call.send(reply);
            return;
        }
        Store.Team team = store.createTeam(call.user);
        team.barId = bar(call.param("barId"));
        setPlace(team, call);
        team.provinceId = text(call.param("provinceId"));
        team.province = text(call.param("province"));
        for (String id : call.params("disLikeGroups")) {
            team.dislikes.add(number(id));
        }
        Store.Team liked = call.has("likeGroupId") ? store.teams.get(number(call.param("likeGroupId"))) : null;
        for (Store.User invitee : invitees) {
            team.members.add(invitee.id);
        }
        im.putRoom(team.roomId, team.name, imNames(team.members));
        for (Store.User invitee : invitees) {
            im.system(invitee.imUserName(), false, 0, call.user.nickName + "邀请你加入队伍", extra(call.user, team));
        }
        im.system(team.roomId, true, 3, call.user.nickName + "组建了队伍", roomExtra(team));
        if (liked != null && !liked.dissolved && liked.id != team.id) {
            team.likes.add(liked.id);
            if (liked.likes.contains(team.id)) {
                match(team, liked, 10, 10);
            }
        }
        JSONObject reply = teamReply(call, team);
        reply.put("inOtherGroupMemberList", users(call, busy));
        call.send(reply);
    }

    private void update(Call call) throws Exception {
        Store.Team team = store.runningTeam(call.user.id);
        if (team == null || team.leaderId != call.user.id) {
            call.send(Call.reply("906", "只有队长可以修改队伍"));
            return;
        }
        if (call.has("groupName")) {
            team.name = call.param("groupName");
        }
        if (call.has("barId")) {
            team.barId = bar(call.param("barId"));
        }
        setPlace(team, call);
        im.system(team.roomId, true, 2, "队伍信息已更新", roomExtra(team));
        call.send(Call.reply("200", "修改成功"));
    }

    private void invite(Call call) throws Exception {
        Store.Team team = store.runningTeam(call.user.id);
        if (team == null || team.leaderId != call.user.id) {
            call.send(Call.reply("906", "只有队长可以邀请好友"));
            return;
        }
        if (team.members.size() >= MAX_MEMBERS) {
            call.send(Call.reply("907", "队伍已满"));
            return;
        }
        List<Store.User> added = new ArrayList<>();
        List<Store.User> busy = new ArrayList<>();
        sortInvitees(call, call.user, MAX_MEMBERS - team.members.size(), added, busy);
        JSONArray members = new JSONArray();
        for (Store.User user : added) {
            team.members.add(user.id);
            members.add(member(call, user));
        }
        if (!added.isEmpty()) {
            im.putRoom(team.roomId, team.name, imNames(team.members));
            for (Store.User user : added) {
                im.system(user.imUserName(), false, 0, call.user.nickName + "邀请你加入队伍", extra(call.user, team));
                im.system(team.roomId, true, 3, user.nickName + "加入了队伍", roomExtra(team));
            }
        }
        JSONObject reply = Call.reply("200", "邀请成功");
        reply.put("groupMemberList", members);
        reply.put("inOtherGroupMemberList", users(call, busy));
        call.send(reply);
    }

    /**
     * The caller's friends who are in no running team: the ones a team can take.
     */
    private void freeFriends(Call call) throws Exception {
        List<Store.User> friends = new ArrayList<>();
        for (Store.User user : store.users.values()) {
            if (user.id != call.user.id && store.areFriends(call.user.id, user.id) && store.runningTeam(user.id) == null) {
                friends.add(user);
            }
        }
        Collections.sort(friends, new Comparator<Store.User>() {
            @Override
            public int compare(Store.User a, Store.User b) {
                return a.nickNameChar.compareTo(b.nickNameChar);
            }
        });
        int size = Math.max(1, number(call.param("size"), 10));
        int page = Math.max(1, number(call.param("page"), 1));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(friends.size(), page * size); i++) {
            list.add(Views.user(friends.get(i), false, call.base()));
        }
        JSONObject reply = Call.reply("200", "成功");
        reply.put("totalPage", (friends.size() + size - 1) / size);
        reply.put("list", list);
        call.send(reply);
    }

    /**
     * Another running team for the caller's team: not its own, not voted on yet, not matched with
     * it, not the one of recommendation excludeUrId; the same city first.
     */
    private void recommend(Call call) throws Exception {
        Store.Team mine = store.runningTeam(call.user.id);
        if (mine == null) {
            call.send(Call.reply("907", "你还没有队伍"));
            return;
        }
        Store.Recommendation excluded = call.has("excludeUrId") ? store.recommendations.get(number(call.param("excludeUrId"))) : null;
        Store.Team found = null;
        for (Store.Team team : store.teams.values()) {
            if (team.dissolved || team.id == mine.id || mine.likes.contains(team.id) || mine.dislikes.contains(team.id)
                    || store.activityOf(mine, team) != null || (excluded != null && excluded.toTeam == team.id)) {
                continue;
            }
            if (found == null || (!found.cityId.equals(mine.cityId) && team.cityId.equals(mine.cityId))) {
                found = team;
            }
        }
        if (found == null) {
            call.send(Call.reply("200", "暂时没有可推荐的队伍"));
            return;
        }
        JSONArray members = new JSONArray();
        for (int id : found.members) {
            Store.User user = store.users.get(id);
            JSONObject member = new JSONObject(true);
            member.put("identify", user.identify);
            member.put("avatarId", String.valueOf(user.avatarId));
            if (user.avatarId != 0) {
                member.put("avatarUrl", Views.pictureUrl(call.base(), user.avatarId));
            }
            member.put("nickName", user.nickName);
            member.put("sex", user.sex);
            member.put("userId", String.valueOf(user.id));
            members.add(member);
        }
        JSONObject reply = Call.reply("200", "成功");
        reply.put("userRecommendId", String.valueOf(store.recommend(mine, found).id));
        reply.put("barId", found.barId);
        reply.put("province", found.province);
        reply.put("city", found.city);
        reply.put("area", found.area);
        reply.put("matchGroupMemberList", members);
        call.send(reply);
    }

    /**
     * A like or a pass of the caller's team on a recommended one; a like the other team returned
     * already is a match.
     */
    private void vote(Call call) throws Exception {
        Store.Team mine = store.runningTeam(call.user.id);
        Store.Team other = recommended(call, mine);
        if (other == null) {
            return;
        }
        if ("true".equals(call.param("isLike"))) {
            mine.likes.add(other.id);
            if (other.likes.contains(mine.id) && store.activityOf(mine, other) == null) {
                match(mine, other, 10, 10);
            }
        } else {
            mine.dislikes.add(other.id);
        }
        call.send(Call.reply("200", "投票成功"));
    }

    /**
     * A match at once, within the caller's daily quota.
     */
    private void superLike(Call call) throws Exception {
        Store.Team mine = store.runningTeam(call.user.id);
        Store.Team other = recommended(call, mine);
        if (other == null) {
            return;
        }
        if (store.superLikesUsedToday(call.user.id) >= store.superLikeConfig) {
            call.send(Call.reply("905", "今天的超级喜欢已用完"));
            return;
        }
        store.useSuperLike(call.user.id);
        mine.likes.add(other.id);
        if (store.activityOf(mine, other) == null) {
            match(mine, other, 15, 16);
        }
        call.send(Call.reply("200", "超级喜欢成功"));
    }

    /**
     * The running teams of a city (and area, unless it is "0"/"全部"/empty on either side), for a
     * user without a team.
     */
    private void localTeams(Call call) throws Exception {
        String cityId = text(call.param("cityId"));
        String areaId = text(call.param("areaId"));
        Store.Team mine = store.runningTeam(call.user.id);
        JSONArray list = new JSONArray();
        for (Store.Team team : store.teams.values()) {
            if (team.dissolved || team == mine || !team.cityId.equals(cityId)
                    || !(anyArea(areaId) || anyArea(team.areaId) || team.areaId.equals(areaId))) {
                continue;
            }
            JSONArray members = new JSONArray();
            for (int id : team.members) {
                JSONObject member = new JSONObject(true);
                member.put("user", Views.user(store.users.get(id), false, call.base()));
                members.add(member);
            }
            JSONObject local = new JSONObject(true);
            local.put("group", group(team));
            local.put("groupMemberList", members);
            list.add(local);
        }
        JSONObject reply = Call.reply("200", "成功");
        reply.put("localGroupList", list);
        call.send(reply);
    }

    /**
     * The activity of two teams: its room with all their members, then system messages to each
     * team's room (typeA to a, typeB to b) and a greeting in the new room.
     */
    private void match(Store.Team a, Store.Team b, int typeA, int typeB) {
        Store.Activity activity = store.createActivity(a, b);
        im.putRoom(activity.roomId, activity.name, imNames(activity.members));
        im.system(a.roomId, true, typeA, "匹配成功：" + b.name, matchExtra(a, activity));
        im.system(b.roomId, true, typeB, "匹配成功：" + a.name, matchExtra(b, activity));
        im.system(activity.roomId, true, 14, "你们匹配成功啦，打个招呼吧", matchExtra(null, activity));
    }

    /**
     * The team of the recommendation the caller's team got, or null after sending the error.
     */
    private Store.Team recommended(Call call, Store.Team mine) throws Exception {
        Store.Recommendation recommendation = store.recommendations.get(number(call.param("userRecommendId")));
        if (mine == null || recommendation == null || recommendation.fromTeam != mine.id) {
            call.send(Call.reply("700", "推荐不存在"));
            return null;
        }
        Store.Team other = store.teams.get(recommendation.toTeam);
        if (other.dissolved) {
            call.send(Call.reply("907", "对方队伍已解散"));
            return null;
        }
        return other;
    }

    /**
     * Splits the identifys parameter: the inviter's friends in no team go to added (at most room
     * of them), the ones in another team to busy.
     */
    private void sortInvitees(Call call, Store.User inviter, int room, List<Store.User> added, List<Store.User> busy) {
        for (String identify : new LinkedHashSet<>(call.params("identifys"))) {
            Store.User user = store.userByIdentify(identify);
            if (user == null || user.id == inviter.id || !store.areFriends(inviter.id, user.id)) {
                continue;
            }
            if (store.runningTeam(user.id) != null) {
                busy.add(user);
            } else if (added.size() < room) {
                added.add(user);
            }
        }
    }

    private void setPlace(Store.Team team, Call call) {
        if (call.hasParam("cityId")) {
            team.cityId = text(call.param("cityId"));
            team.city = text(call.param("city"));
            team.areaId = text(call.param("areaId"));
            team.area = text(call.param("area"));
        }
    }

    private JSONObject teamReply(Call call, Store.Team team) {
        JSONObject reply = Call.reply("200", "成功");
        JSONArray members = new JSONArray();
        if (team != null) {
            reply.put("group", group(team));
            for (int id : team.members) {
                members.add(member(call, store.users.get(id)));
            }
        }
        reply.put("groupMemberList", members);
        reply.put("haveRunningGroup", team != null);
        reply.put("isLeader", team != null && team.leaderId == call.user.id);
        return reply;
    }

    static JSONObject group(Store.Team team) {
        JSONObject json = new JSONObject(true);
        json.put("id", team.id);
        json.put("roomId", team.roomId);
        json.put("name", team.name);
        json.put("status", 0);
        json.put("barId", team.barId);
        json.put("provinceId", team.provinceId);
        json.put("province", team.province);
        json.put("cityId", team.cityId);
        json.put("city", team.city);
        json.put("areaId", team.areaId);
        json.put("area", team.area);
        json.put("leaderId", String.valueOf(team.leaderId));
        return json;
    }

    private JSONObject member(Call call, Store.User user) {
        JSONObject json = new JSONObject(true);
        json.put("userId", String.valueOf(user.id));
        json.put("status", 1);
        json.put("user", Views.user(user, false, call.base()));
        json.put("identify", user.identify);
        json.put("nickName", user.nickName);
        if (user.avatarId != 0) {
            json.put("avatarUrl", Views.pictureUrl(call.base(), user.avatarId));
        }
        json.put("sex", user.sex);
        return json;
    }

    private JSONArray users(Call call, List<Store.User> users) {
        JSONArray array = new JSONArray();
        for (Store.User user : users) {
            array.add(Views.user(user, false, call.base()));
        }
        return array;
    }

    private Set<String> imNames(List<Integer> ids) {
        Set<String> names = new LinkedHashSet<>();
        for (int id : ids) {
            names.add(String.valueOf(id));
        }
        return names;
    }

    /**
     * The HxExtra of a personal message about a team: who sent it and which team.
     */
    private static JSONObject extra(Store.User from, Store.Team team) {
        JSONObject json = new JSONObject(true);
        json.put("account", from.imUserName());
        json.put("headId", String.valueOf(from.avatarId));
        json.put("nickName", from.nickName);
        json.put("groupId", String.valueOf(team.id));
        json.put("roomId", team.roomId);
        return json;
    }

    /**
     * The HxExtra of a message in a team's room: it belongs to the room's conversation.
     */
    static JSONObject roomExtra(Store.Team team) {
        JSONObject json = new JSONObject(true);
        json.put("userId", team.roomId);
        json.put("groupId", String.valueOf(team.id));
        json.put("roomId", team.roomId);
        return json;
    }

    /**
     * The HxExtra of a match: the activity and its room (team: the room it is sent to, or null
     * for the activity's own room).
     */
    static JSONObject matchExtra(Store.Team team, Store.Activity activity) {
        JSONObject json = new JSONObject(true);
        json.put("userId", team != null ? team.roomId : activity.roomId);
        json.put("groupId", team != null ? String.valueOf(team.id) : "");
        json.put("roomId", activity.roomId);
        json.put("activityId", String.valueOf(activity.id));
        return json;
    }

    private static boolean anyArea(String areaId) {
        return areaId.isEmpty() || areaId.equals("0") || areaId.equals("全部");
    }

    private static int bar(String barId) {
        int id = number(barId, BARS.length);
        return id >= 1 && id <= BARS.length ? id : BARS.length;
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    private static int number(String value) {
        return number(value, -1);
    }

    private static int number(String value, int otherwise) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /**
     * A plain 48 px icon, a colour per type; lit up it is filled, otherwise a ring.
     */
    private static byte[] icon(int index, boolean lit) throws Exception {
        Color[] colors = {new Color(0xE0, 0x5A, 0x8C), new Color(0x7A, 0x4D, 0xD6), new Color(0xE8, 0x9A, 0x2C), new Color(0x3C, 0xA0, 0xE0)};
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(colors[index]);
        if (lit) {
            g.fillOval(4, 4, 40, 40);
        } else {
            g.setStroke(new java.awt.BasicStroke(4));
            g.drawOval(6, 6, 36, 36);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
