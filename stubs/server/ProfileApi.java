// Stand-in for the app's backend (not available): profile and photo endpoints (own profile,
// album upload/search/delete, pictures served by id).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class ProfileApi {

    private final Store store;

    public ProfileApi(Store store) {
        this.store = store;
    }

    public void register(ReplacementServer server) {
        server.route("/app/user/getInfo", true, new ReplacementServer.Endpoint() {
            @Override
            public void handle(Call call) throws Exception {
                JSONObject reply = Call.reply("200", "成功");
                reply.put("object", Views.user(call.user, true, call.base()));
                call.send(reply);
            }
        });
        server.route("/app/user/updateInfo", true, new ReplacementServer.Endpoint() {
            @Override
            public void handle(Call call) throws Exception {
                updateInfo(call);
            }
        });
        server.route("/app/photo/search", true, new ReplacementServer.Endpoint() {
            @Override
            public void handle(Call call) throws Exception {
                searchPhoto(call);
            }
        });
        server.route("/app/photo/release", true, new ReplacementServer.Endpoint() {
            @Override
            public void handle(Call call) throws Exception {
                releasePhoto(call);
            }
        });
        server.route("/app/photo/delete", true, new ReplacementServer.Endpoint() {
            @Override
            public void handle(Call call) throws Exception {
                deletePhoto(call);
            }
        });
        server.route("/app/common/redirectPicture", false, new ReplacementServer.Endpoint() {
            @Override
            public void handle(Call call) throws Exception {
                Store.Picture picture = null;
                try {
                    picture = store.pictures.get(Long.parseLong(call.param("fileId")));
                } catch (NumberFormatException e) {
                    // no such picture
                }
                if (picture == null) {
                    call.send(404, new byte[0], "text/plain");
                } else {
                    call.send(200, picture.bytes, picture.mime);
                }
            }
        });
    }

    /**
     * Only the keys given (and not empty) change; jobStrings / interestStrings replace the
     * whole set; imageId is the old name of avatarId.
     */
    private void updateInfo(Call call) throws Exception {
        Store.User user = call.user;
        String avatar = call.has("avatarId") ? call.param("avatarId") : call.param("imageId");
        if (avatar != null && !avatar.isEmpty()) {
            long id = -1;
            try {
                id = Long.parseLong(avatar);
            } catch (NumberFormatException e) {
                // not a picture id
            }
            if (!user.album.contains(id)) {
                call.send(Call.reply("700", "头像不存在"));
                return;
            }
            user.avatarId = id;
        }
        if (call.has("birthday")) {
            String birthday = Store.date(call.param("birthday"));
            if (birthday == null) {
                call.send(Call.reply("700", "生日格式错误"));
                return;
            }
            user.birthday = birthday;
            user.constellation = Store.constellation(birthday);
        }
        if (call.has("nickName")) {
            user.nickName = call.param("nickName");
            user.nickNameChar = Store.nickNameChar(user.nickName);
        }
        if (call.hasParam("sign")) {
            user.sign = call.param("sign");
        }
        if (call.has("province")) {
            user.province = call.param("province");
        }
        if (call.has("provinceId")) {
            user.provinceId = call.param("provinceId");
        }
        if (call.has("city")) {
            user.city = call.param("city");
        }
        if (call.has("cityId")) {
            user.cityId = call.param("cityId");
        }
        if (call.hasParam("jobStrings")) {
            user.jobs.clear();
            user.jobs.addAll(call.params("jobStrings"));
        }
        if (call.hasParam("interestStrings")) {
            user.interests.clear();
            user.interests.addAll(call.params("interestStrings"));
        }
        JSONObject reply = Call.reply("200", "保存成功");
        reply.put("object", Views.user(user, true, call.base()));
        call.send(reply);
    }

    /**
     * The photos of userId (or the caller), the avatar first, paged by page / size.
     */
    private void searchPhoto(Call call) throws Exception {
        Store.User owner = call.user;
        if (call.has("userId")) {
            try {
                owner = store.users.get(Integer.parseInt(call.param("userId")));
            } catch (NumberFormatException e) {
                owner = null;
            }
            if (owner == null) {
                call.send(Call.reply("705", "用户不存在"));
                return;
            }
        }
        int size = number(call.param("size"), 8);
        int page = number(call.param("page"), 1);
        List<Long> ids = Views.albumOrder(owner);
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(page * size, ids.size()); i++) {
            list.add(Views.gallery(owner, ids.get(i), call.base()));
        }
        JSONObject reply = Call.reply("200", "成功");
        reply.put("list", list);
        reply.put("currentPage", page);
        reply.put("totalSize", ids.size());
        reply.put("totalPage", (ids.size() + size - 1) / size);
        call.send(reply);
    }

    /**
     * Each file becomes an album photo; the first becomes the avatar when there is none.
     * Only the new photos come back.
     */
    private void releasePhoto(Call call) throws Exception {
        if (call.files.isEmpty()) {
            call.send(Call.reply("700", "没有图片"));
            return;
        }
        Store.User user = call.user;
        JSONArray list = new JSONArray();
        for (Call.Part part : call.files) {
            Store.Picture picture = store.addPicture(user.id, part.bytes, part.fileName);
            user.album.add(picture.id);
            if (user.avatarId == 0) {
                user.avatarId = picture.id;
            }
            list.add(Views.albumPhoto(user, picture.id, call.base()));
        }
        JSONObject reply = Call.reply("200", "上传成功");
        reply.put("list", list);
        call.send(reply);
    }

    /**
     * An own photo only; deleting the avatar makes the newest remaining photo the avatar.
     */
    private void deletePhoto(Call call) throws Exception {
        Store.User user = call.user;
        long id = number(call.param("albumPhotoId"), -1);
        if (!user.album.remove(id)) {
            call.send(Call.reply("700", "照片不存在"));
            return;
        }
        store.pictures.remove(id);
        if (user.avatarId == id) {
            user.avatarId = user.album.isEmpty() ? 0 : user.album.get(user.album.size() - 1);
        }
        call.send(Call.reply("200", "删除成功"));
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
