// Stand-in for the app's backend (not available): the message screen's endpoints over the users'
// messages in Store (announcements, friend applications, accepted applications): the list, newest
// first and paged, marking one read, deleting one (a pending application with it is refused).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageApi {

    private final Store store;

    public MessageApi(Store store) {
        this.store = store;
    }

    public void register(ReplacementServer server) {
        server.route("/app/message/search", true, new ReplacementServer.Endpoint() {
            @Override
            public void handle(Call call) throws Exception {
                search(call);
            }
        });
        server.route("/app/message/setRead", true, new ReplacementServer.Endpoint() {
            @Override
            public void handle(Call call) throws Exception {
                Store.Message message = own(call);
                if (message == null) {
                    call.send(Call.reply("700", "消息不存在"));
                    return;
                }
                message.isRead = true;
                call.send(Call.reply("200", "成功"));
            }
        });
        server.route("/app/message/delMsg", true, new ReplacementServer.Endpoint() {
            @Override
            public void handle(Call call) throws Exception {
                Store.Message message = own(call);
                if (message == null) {
                    call.send(Call.reply("700", "消息不存在"));
                    return;
                }
                store.messages.remove(message);
                for (Store.FriendApplication application : store.applications) {
                    if (application.messageId == message.id && application.status == 0) {
                        application.status = 2;
                    }
                }
                call.send(Call.reply("200", "成功"));
            }
        });
    }

    private void search(Call call) throws Exception {
        List<Store.Message> mine = new ArrayList<>();
        for (Store.Message message : store.messages) {
            if (message.userId == call.user.id) {
                mine.add(message);
            }
        }
        Collections.reverse(mine);
        int size = FriendApi.number(call.param("size"), 20);
        int page = FriendApi.number(call.param("page"), 1);
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < mine.size() && i < page * size; i++) {
            Store.Message message = mine.get(i);
            JSONObject json = new JSONObject(true);
            json.put("id", String.valueOf(message.id));
            json.put("type", message.type);
            json.put("content", message.content);
            json.put("createTime", message.createTime);
            json.put("isRead", message.isRead);
            json.put("announcementId", message.announcementId);
            json.put("param", message.param);
            list.add(json);
        }
        JSONObject reply = Call.reply("200", "成功");
        reply.put("list", list);
        reply.put("currentPage", page);
        reply.put("totalPage", (mine.size() + size - 1) / size);
        call.send(reply);
    }

    private Store.Message own(Call call) {
        try {
            Store.Message message = store.message(Long.parseLong(call.param("id")));
            return message != null && message.userId == call.user.id ? message : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
