// Stand-in for the app's backend (not available): the JSON shapes the app's beans parse
// (UserModel, AlbumPhoto, GalleryModel), shared by the endpoint groups.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class Views {

    public static String pictureUrl(String base, long pictureId) {
        return base + "/app/common/redirectPicture?fileId=" + pictureId + "&style=50p";
    }

    /**
     * The avatar first, then the newest.
     */
    public static List<Long> albumOrder(Store.User user) {
        List<Long> ids = new ArrayList<>(user.album);
        Collections.reverse(ids);
        if (ids.remove(user.avatarId)) {
            ids.add(0, user.avatarId);
        }
        return ids;
    }

    /**
     * UserModel; self adds the IM password and the legacy userBase with the token.
     */
    public static JSONObject user(Store.User user, boolean self, String base) {
        JSONObject json = new JSONObject(true);
        json.put("userId", String.valueOf(user.id));
        json.put("identify", user.identify);
        json.put("nickName", user.nickName);
        json.put("nickNameChar", user.nickNameChar);
        json.put("sex", user.sex);
        json.put("birthday", user.birthday);
        json.put("constellation", user.constellation);
        json.put("sign", user.sign);
        json.put("avatarId", user.avatarId);
        json.put("headId", String.valueOf(user.avatarId));
        if (user.avatarId != 0) {
            json.put("avatarUrl", pictureUrl(base, user.avatarId));
            JSONObject head = new JSONObject(true);
            head.put("id", user.avatarId);
            head.put("url", pictureUrl(base, user.avatarId));
            json.put("head", head);
        }
        JSONObject comeFrom = new JSONObject(true);
        comeFrom.put("province", user.province);
        comeFrom.put("provinceId", user.provinceId);
        comeFrom.put("city", user.city);
        comeFrom.put("cityId", user.cityId);
        comeFrom.put("area", user.area);
        json.put("comeFrom", comeFrom);
        json.put("province", user.province);
        json.put("city", user.city);
        json.put("friendUpdateTime", user.friendUpdateTime);
        json.put("haveBindedWeChat", user.wechatId != null);
        json.put("interestList", tags(Store.INTERESTS, user.interests));
        json.put("jobList", tags(Store.JOBS, user.jobs));
        JSONArray album = new JSONArray();
        for (long id : albumOrder(user)) {
            album.add(albumPhoto(user, id, base));
        }
        json.put("album", album);
        JSONObject imUser = new JSONObject(true);
        imUser.put("userName", user.imUserName());
        if (self) {
            imUser.put("password", user.imPassword);
            JSONObject userBase = new JSONObject(true);
            userBase.put("account", user.imUserName());
            userBase.put("token", user.token);
            json.put("userBase", userBase);
        }
        json.put("imUser", imUser);
        return json;
    }

    public static JSONObject albumPhoto(Store.User owner, long id, String base) {
        JSONObject json = new JSONObject(true);
        json.put("albumPhotoId", id);
        json.put("imageId", id);
        json.put("imageUrl", pictureUrl(base, id));
        json.put("avatar", id == owner.avatarId);
        return json;
    }

    public static JSONObject gallery(Store.User owner, long id, String base) {
        JSONObject image = new JSONObject(true);
        image.put("id", id);
        image.put("url", pictureUrl(base, id));
        JSONObject json = new JSONObject(true);
        json.put("id", id);
        json.put("imageId", id);
        json.put("avatar", id == owner.avatarId);
        json.put("image", image);
        return json;
    }

    /**
     * The catalogue plus the user's own names, each with isSelected.
     */
    private static JSONArray tags(List<String> catalogue, Set<String> selected) {
        List<String> names = new ArrayList<>(catalogue);
        for (String name : selected) {
            if (!names.contains(name)) {
                names.add(name);
            }
        }
        JSONArray array = new JSONArray();
        for (int i = 0; i < names.size(); i++) {
            JSONObject tag = new JSONObject(true);
            tag.put("id", i + 1);
            tag.put("name", names.get(i));
            tag.put("isSelected", selected.contains(names.get(i)));
            array.add(tag);
        }
        return array;
    }
}
