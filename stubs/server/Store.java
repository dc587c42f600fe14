// Stand-in for the app's backend (not available): the replacement server's state, kept in memory.
// Every endpoint group works on it under its lock (see ReplacementServer.route).
package server;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Store {

    public static final List<String> INTERESTS = Arrays.asList("电影", "音乐", "旅行", "运动", "美食", "游戏", "阅读", "摄影");
    public static final List<String> JOBS = Arrays.asList("IT", "金融", "教育", "医疗", "设计", "学生", "销售", "自由职业");
    private static final long SMS_VALID_MS = 10 * 60 * 1000;

    public static class User {
        public final int id;
        public String identify;
        public String phone;        // 11 digits, without +86
        public String password;     // md5, lower-case hex
        public String wechatId;     // md5 of the WeChat openid
        public String imPassword;
        public String token;
        public String nickName = "";
        public String nickNameChar = "#";
        public String sex = "M";
        public String birthday;
        public String constellation;
        public String sign = "";
        public String province = "";
        public String provinceId = "";
        public String city = "";
        public String cityId = "";
        public String area = "";
        public long avatarId;       // 0: none
        public String friendUpdateTime;
        public final Set<String> interests = new LinkedHashSet<>();
        public final Set<String> jobs = new LinkedHashSet<>();
        public final List<Long> album = new ArrayList<>();  // picture ids, oldest first

        User(int id) {
            this.id = id;
        }

        public String imUserName() {
            return String.valueOf(id);
        }

        public String account() {
            return "+86" + phone;
        }
    }

    public static class Picture {
        public final long id;
        public final int ownerId;
        public final byte[] bytes;
        public final String mime;

        Picture(long id, int ownerId, byte[] bytes, String mime) {
            this.id = id;
            this.ownerId = ownerId;
            this.bytes = bytes;
            this.mime = mime;
        }
    }

    public static class AppVersion {
        public final int version;
        public final String content;
        public final byte[] apk;    // the version's APK file, served at /app/download/app-<version>.apk

        public AppVersion(int version, String content, byte[] apk) {
            this.version = version;
            this.content = content;
            this.apk = apk;
        }
    }

    private static class Sms {
        final String code;
        final long expires;

        Sms(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<Long, Picture> pictures = new HashMap<>();
    public final List<AppVersion> appVersions = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, Sms> smsCodes = new HashMap<>();
    private final Set<String> friendships = new HashSet<>();
    private final Random random = new Random();
    private long nextPictureId = 1;

    /**
     * The user's id is the 8-digit ID the app shows and finds users by (its identify).
     */
    public User createUser(String phone) {
        int id;
        do {
            id = 10000000 + random.nextInt(90000000);
        } while (users.containsKey(id));
        User user = new User(id);
        user.phone = phone;
        user.identify = String.valueOf(id);
        user.imPassword = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        user.friendUpdateTime = now();
        users.put(user.id, user);
        return user;
    }

    /**
     * A user as registration makes one: the password as sent, the nickname's sort key, the sex
     * ("F" or "M"), the normalised birthday and its sign.
     */
    public User register(String phone, String password, String nickName, String sex, String birthday) {
        User user = createUser(phone);
        user.password = passwordHash(password);
        user.nickName = nickName;
        user.nickNameChar = nickNameChar(nickName);
        user.sex = "F".equals(sex) ? "F" : "M";
        user.birthday = birthday;
        user.constellation = constellation(birthday);
        return user;
    }

    public User userByPhone(String phone) {
        for (User user : users.values()) {
            if (user.phone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    public User userByIdentify(String identify) {
        for (User user : users.values()) {
            if (user.identify.equals(identify)) {
                return user;
            }
        }
        return null;
    }

    public User userByImName(String name) {
        for (User user : users.values()) {
            if (user.imUserName().equals(name)) {
                return user;
            }
        }
        return null;
    }

    public User userByWechat(String wechatId) {
        for (User user : users.values()) {
            if (wechatId != null && wechatId.equals(user.wechatId)) {
                return user;
            }
        }
        return null;
    }

    public User userByToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /**
     * A new token replaces the user's old one.
     */
    public String issueToken(User user) {
        if (user.token != null) {
            tokens.remove(user.token);
        }
        user.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(user.token, user);
        return user.token;
    }

    /**
     * The SMS gateway: the code is printed instead of sent.
     */
    public String sendSms(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(phone, new Sms(code, System.currentTimeMillis() + SMS_VALID_MS));
        System.out.println("[sms] to " + phone + ": 验证码 " + code);
        return code;
    }

    public String lastSmsCode(String phone) {
        Sms sms = smsCodes.get(phone);
        return sms == null ? null : sms.code;
    }

    /**
     * True when code is the phone's last code and still valid; a matching code is used up.
     */
    public boolean checkSms(String phone, String code) {
        Sms sms = smsCodes.get(phone);
        if (sms == null || code == null || !sms.code.equals(code.trim()) || sms.expires < System.currentTimeMillis()) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    public Picture addPicture(int ownerId, byte[] bytes, String fileName) {
        String name = fileName == null ? "" : fileName.toLowerCase();
        String mime = name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif" : "image/jpeg";
        Picture picture = new Picture(nextPictureId++, ownerId, bytes, mime);
        pictures.put(picture.id, picture);
        return picture;
    }

    public boolean areFriends(int a, int b) {
        return friendships.contains(a + "/" + b);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A password as sent: md5 hex, or plain text (which is hashed here).
     */
    public static String passwordHash(String password) {
        if (password == null) {
            return null;
        }
        return password.matches("[0-9a-fA-F]{32}") ? password.toLowerCase() : md5(password);
    }

    /**
     * "+8613800000000", "%2b8613800000000", " 8613800000000" or "13800000000" → "13800000000";
     * null when it is no mobile number.
     */
    public static String phone(String account) {
        if (account == null) {
            return null;
        }
        String value = account;
        for (int i = 0; i < 3 && value.contains("%"); i++) {
            try {
                value = URLDecoder.decode(value, "UTF-8");
            } catch (Exception e) {
                break;
            }
        }
        value = value.replace(" ", "").replace("-", "");
        if (value.startsWith("+86")) {
            value = value.substring(3);
        } else if (value.startsWith("86") && value.length() == 13) {
            value = value.substring(2);
        }
        return value.matches("1[0-9]{10}") ? value : null;
    }

    /**
     * "2000-3-5 00:00:00" → "2000-03-05 00:00:00"; null when it is no date.
     */
    public static String date(String text) {
        Matcher m = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})(?:\\s+(\\d{1,2}):(\\d{1,2}):(\\d{1,2}))?").matcher(text == null ? "" : text.trim());
        if (!m.matches()) {
            return null;
        }
        int month = Integer.parseInt(m.group(2));
        int day = Integer.parseInt(m.group(3));
        if (month < 1 || month > 12 || day < 1 || day > 31) {
            return null;
        }
        return String.format("%s-%02d-%02d %02d:%02d:%02d", m.group(1), month, day,
                m.group(4) == null ? 0 : Integer.parseInt(m.group(4)),
                m.group(5) == null ? 0 : Integer.parseInt(m.group(5)),
                m.group(6) == null ? 0 : Integer.parseInt(m.group(6)));
    }

    /**
     * The sign of a normalised date.
     */
    public static String constellation(String date) {
        String[] names = {"魔羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座"};
        int[] lastDay = {19, 18, 20, 20, 20, 21, 22, 22, 22, 22, 21, 21};
        int month = Integer.parseInt(date.substring(5, 7));
        int day = Integer.parseInt(date.substring(8, 10));
        return names[day > lastDay[month - 1] ? month % 12 : month - 1];
    }

    /**
     * The sort key of a nickname: latin letters and digits as they are (lower case), common
     * Chinese characters as the first letter of their pinyin (GB2312 puts them in pinyin order);
     * "#" first when it does not start with a letter.
     */
    public static String nickNameChar(String nickName) {
        int[] bounds = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8,
                0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
        String letters = "abcdefghjklmnopqrstwxyz";
        StringBuilder key = new StringBuilder();
        for (char c : nickName.toCharArray()) {
            if (c < 128) {
                if (Character.isLetterOrDigit(c)) {
                    key.append(Character.toLowerCase(c));
                }
                continue;
            }
            byte[] gb = String.valueOf(c).getBytes(java.nio.charset.Charset.forName("GB2312"));
            int code = gb.length == 2 ? ((gb[0] & 0xff) << 8) | (gb[1] & 0xff) : 0;
            for (int i = 0; i < letters.length(); i++) {
                if (code >= bounds[i] && code < bounds[i + 1]) {
                    key.append(letters.charAt(i));
                }
            }
        }
        return key.length() > 0 && key.charAt(0) >= 'a' && key.charAt(0) <= 'z' ? key.toString() : "#" + key;
    }

    // ---- settings group: who chose "hide me from phone search" (ifShieldPhoneOn / shieldPhoneOn) ----

    public final Set<Integer> phoneShielded = new HashSet<>();

    // ---- friends group: friendships, friend applications and the users' messages ----

    /**
     * A row of the message screen: 0 announcement (announcementId), 1 friend application, 2
     * application accepted; param is a JSON string ({"userBase":{...},"friendApplyId":"..."}).
     */
    public static class Message {
        public final long id;
        public final int userId;
        public int type;
        public String content;
        public String param;
        public String announcementId;
        public boolean isRead;
        public final String createTime = now();

        Message(long id, int userId) {
            this.id = id;
            this.userId = userId;
        }
    }

    public static class FriendApplication {
        public final long id;
        public final int fromId;
        public final int toId;
        public int status;          // 0 pending, 1 agreed, 2 refused
        public long messageId;

        FriendApplication(long id, int fromId, int toId) {
            this.id = id;
            this.fromId = fromId;
            this.toId = toId;
        }
    }

    /**
     * A report of a user, kept as sent.
     */
    public static class Complaint {
        public final int fromId;
        public final int targetId;
        public final String type;
        public final String content;
        public final String createTime = now();

        Complaint(int fromId, int targetId, String type, String content) {
            this.fromId = fromId;
            this.targetId = targetId;
            this.type = type;
            this.content = content;
        }
    }

    public final List<Message> messages = new ArrayList<>();
    public final List<Complaint> complaints = new ArrayList<>();
    public final List<FriendApplication> applications = new ArrayList<>();
    private long nextMessageId = 1;
    private long nextApplicationId = 1;

    /**
     * An announcement's message has no param.
     */
    public Message addMessage(int userId, int type, String content, String param, String announcementId) {
        Message message = new Message(nextMessageId++, userId);
        message.type = type;
        message.content = content;
        message.param = param;
        message.announcementId = announcementId;
        messages.add(message);
        return message;
    }

    public Message message(long id) {
        for (Message message : messages) {
            if (message.id == id) {
                return message;
            }
        }
        return null;
    }

    public FriendApplication addApplication(int fromId, int toId) {
        FriendApplication application = new FriendApplication(nextApplicationId++, fromId, toId);
        applications.add(application);
        return application;
    }

    public FriendApplication application(long id) {
        for (FriendApplication application : applications) {
            if (application.id == id) {
                return application;
            }
        }
        return null;
    }

    /**
     * Both ways; both users' friendUpdateTime moves on, so their next login reloads the contacts.
     */
    public void setFriends(User a, User b, boolean friends) {
        if (friends) {
            friendships.add(a.id + "/" + b.id);
            friendships.add(b.id + "/" + a.id);
        } else {
            friendships.remove(a.id + "/" + b.id);
            friendships.remove(b.id + "/" + a.id);
        }
        a.friendUpdateTime = now();
        b.friendUpdateTime = a.friendUpdateTime;
    }

    public List<User> friendsOf(User user) {
        List<User> friends = new ArrayList<>();
        for (User other : users.values()) {
            if (areFriends(user.id, other.id)) {
                friends.add(other);
            }
        }
        return friends;
    }

    // ---- teams, recommendations and activities (cards) ----

    /**
     * A team: the leader and up to three friends, with its IM room ("g" + id). A user is in at
     * most one running team.
     */
    public static class Team {
        public final int id;
        public final String roomId;
        public String name;
        public int leaderId;
        public int barId;
        public String provinceId = "";
        public String province = "";
        public String cityId = "";
        public String city = "";
        public String areaId = "";
        public String area = "";
        public final List<Integer> members = new ArrayList<>();   // user ids, the leader first
        public final Set<Integer> likes = new HashSet<>();        // teams this team liked
        public final Set<Integer> dislikes = new HashSet<>();     // teams this team passed
        public boolean dissolved;

        Team(int id) {
            this.id = id;
            roomId = "g" + id;
        }
    }

    /**
     * Two teams that matched, with the IM room ("a" + id) of all their members.
     */
    public static class Activity {
        public final int id;
        public final String roomId;
        public final String name;
        public final String createTime = now();
        public final int teamA;
        public final int teamB;
        public final List<Integer> members = new ArrayList<>();
        public boolean dissolved;

        Activity(int id, String name, int teamA, int teamB) {
            this.id = id;
            roomId = "a" + id;
            this.name = name;
            this.teamA = teamA;
            this.teamB = teamB;
        }
    }

    /**
     * One team shown to another as a card; votes name it by id.
     */
    public static class Recommendation {
        public final int id;
        public final int fromTeam;
        public final int toTeam;

        Recommendation(int id, int fromTeam, int toTeam) {
            this.id = id;
            this.fromTeam = fromTeam;
            this.toTeam = toTeam;
        }
    }

    public final Map<Integer, Team> teams = new LinkedHashMap<>();
    public final Map<Integer, Activity> activities = new LinkedHashMap<>();
    public final Map<Integer, Recommendation> recommendations = new HashMap<>();
    /**
     * Super-likes a user may use a day.
     */
    public int superLikeConfig = 3;
    private final Map<Integer, Integer> superLikesUsed = new HashMap<>();
    private String superLikeDay = "";
    private int nextTeamId = 1;
    private int nextActivityId = 1;
    private int nextRecommendationId = 1;

    public Team runningTeam(int userId) {
        for (Team team : teams.values()) {
            if (!team.dissolved && team.members.contains(userId)) {
                return team;
            }
        }
        return null;
    }

    public Team createTeam(User leader) {
        Team team = new Team(nextTeamId++);
        team.leaderId = leader.id;
        team.name = leader.nickName + "的队伍";
        team.members.add(leader.id);
        teams.put(team.id, team);
        return team;
    }

    public Recommendation recommend(Team from, Team to) {
        Recommendation recommendation = new Recommendation(nextRecommendationId++, from.id, to.id);
        recommendations.put(recommendation.id, recommendation);
        return recommendation;
    }

    /**
     * The running activity of two teams, if they matched already.
     */
    public Activity activityOf(Team a, Team b) {
        for (Activity activity : activities.values()) {
            if (!activity.dissolved && ((activity.teamA == a.id && activity.teamB == b.id)
                    || (activity.teamA == b.id && activity.teamB == a.id))) {
                return activity;
            }
        }
        return null;
    }

    public Activity createActivity(Team a, Team b) {
        Activity activity = new Activity(nextActivityId++, a.name + " & " + b.name, a.id, b.id);
        activity.members.addAll(a.members);
        activity.members.addAll(b.members);
        activities.put(activity.id, activity);
        return activity;
    }

    public int superLikesUsedToday(int userId) {
        if (!superLikeDay.equals(now().substring(0, 10))) {
            superLikeDay = now().substring(0, 10);
            superLikesUsed.clear();
        }
        Integer used = superLikesUsed.get(userId);
        return used == null ? 0 : used;
    }

    public void useSuperLike(int userId) {
        superLikesUsed.put(userId, superLikesUsedToday(userId) + 1);
    }
}
