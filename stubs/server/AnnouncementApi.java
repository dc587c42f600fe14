// Stand-in for the app's backend (not available): announcements. Publishing one (the operator's
// action: POST /admin/announcement/publish with title and content) puts it in every user's message
// list as a type-0 message (see MessageApi); the app reads one by id with searchAnnouncement.
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementApi {

    private static class Announcement {
        final long id;
        final String title;
        final String content;
        final String createTime = Store.now();

        Announcement(long id, String title, String content) {
            this.id = id;
            this.title = title;
            this.content = content;
        }
    }

    private final Store store;
    private final List<Announcement> announcements = new ArrayList<>();

    public AnnouncementApi(Store store) {
        this.store = store;
    }

    public void register(ReplacementServer server) {
        server.route("/admin/announcement/publish", false, new ReplacementServer.Endpoint() {
            @Override
            public void handle(Call call) throws Exception {
                if (!call.has("title") || !call.has("content")) {
                    call.send(Call.reply("700", "参数错误"));
                    return;
                }
                Announcement announcement = new Announcement(announcements.size() + 1, call.param("title"), call.param("content"));
                announcements.add(announcement);
                for (Store.User user : store.users.values()) {
                    store.addMessage(user.id, 0, announcement.title, null, String.valueOf(announcement.id));
                }
                call.send(Call.reply("200", "已发布"));
            }
        });
        server.route("/app/message/searchAnnouncement", true, new ReplacementServer.Endpoint() {
            @Override
            public void handle(Call call) throws Exception {
                Announcement announcement = null;
                for (Announcement candidate : announcements) {
                    if (String.valueOf(candidate.id).equals(call.param("id"))) {
                        announcement = candidate;
                    }
                }
                if (announcement == null) {
                    call.send(Call.reply("700", "公告不存在"));
                    return;
                }
                JSONObject object = new JSONObject(true);
                object.put("id", announcement.id);
                object.put("title", announcement.title);
                object.put("content", announcement.content);
                object.put("createTime", announcement.createTime);
                JSONObject reply = Call.reply("200", "成功");
                reply.put("object", object);
                call.send(reply);
            }
        });
    }
}
