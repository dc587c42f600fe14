/*
 * Handles each arriving chat message as part of a batch: it records the sender's contact details,
 * stores the message, downloads voice or image attachments, chooses between no notification, a
 * quiet one or a full one, and turns system-type messages into match, refresh and dialog events.
 * onArrive dispatches on the message type. Content messages go through the handle* methods, which
 * all end in buildChatHistory and showMessageNotification. Control messages only set instance
 * flags and ids, which every event of the batch shares and which are acted on once, when the last
 * index arrives. So one instance must see a batch's events in index order, starting at index 0.
 */
package com.syrovan.poclient.common.EventBus;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baoyz.treasure.Treasure;
import com.quabelor.coreTwoUtil.GActivityManager;
import com.quabelor.xutil.ActionFileCallBack;
import com.quabelor.xutil.GBaseHttpParams;
import com.quabelor.xutil.GXHttpManager;
import com.hyphenate.chat.EMClient;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.aui.activity.chat.ActivityChatSettingActivity;
import com.syrovan.poclient.aui.activity.chat.ChatActivity;
import com.syrovan.poclient.aui.activity.chat.GroupChatSettingActivity;
import com.syrovan.poclient.common.myenum.MessageStatus;
import com.syrovan.poclient.common.util.ChatNotifyHelper;
import com.syrovan.poclient.model.data.realm.ChatGroupMap;
import com.syrovan.poclient.model.data.realm.ChatHistoryBuilder;
import com.syrovan.poclient.model.data.realm.ChatHistoryModel;
import com.syrovan.poclient.model.data.realm.IMessage;
import com.syrovan.poclient.model.preference.UserAccount;
import com.syrovan.poclient.model.preference.UserPreference;
import com.syrovan.poclient.service.APIService;
import com.syrovan.poclient.service.ContactDbService;
import com.syrovan.poclient.service.MessageDbService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Every preference, database, system-service and notification call below uses the Context given to
 * the constructor.
 */
public class MessageDbEmCallBack extends EventCallBack {
    private static final String TAG = MessageDbEmCallBack.class.getSimpleName();
    /**
     * The download started most recently by handleVoiceMessage or handleImageMessage; each new
     * download replaces it, so cancel() reaches only that one.
     */
    private Call call;
    private Context context;
    /**
     * Send time of the previous message passed to showMessageNotification; a following message
     * sent less than 1000 ms later gets a quiet notification.
     */
    private Date lastMessageDate;
    /**
     * Wall-clock time of the last batch that asked for a group-status refresh, used to drop
     * refreshes that come less than 2000 ms apart.
     */
    private Date lastGroupUpdateDate;
    /**
     * Batch accumulators: any message in a batch may set them, and the flush at the last index
     * acts on them once and resets them to false.
     */
    private boolean needUpdateGroupStatus = false;
    private boolean needShowSystemDialog = false;
    /**
     * Dialog kind passed to dispatchSystemDialog. It is not reset after a flush, but every case
     * that sets needShowSystemDialog also writes it, so the last such message in a batch decides
     * it.
     */
    private int dialogType = 3;
    /**
     * Group and activity ids of the latest match-type message in the batch; later messages
     * overwrite earlier ones, and both are cleared at the end of each flush.
     */
    private String matchGroupId = "";
    private String matchActivityId = "";
    /**
     * Conversation ids collected over a batch from disband and kick messages, posted as
     * DelChatHistoryEvent at the flush.
     */
    private List<String> pendingDeleteIds = new ArrayList<>();

    public MessageDbEmCallBack(Context context) {
        this.context = context;
    }

    /**
     * Cancels only the most recent attachment download; earlier ones keep running, and before any
     * download this does nothing.
     */
    public void cancel(){
        if(call != null) call.cancel();
    }

    /**
     * Processes one message of a batch. Index 0 clears pending deletions, every message refreshes
     * the sender's contact record, messages with a conversation id are dispatched by type, and
     * when the index reaches messageCount the collected work is flushed. Example: with
     * messageCount 3 the flush runs only for an index of 3 or more, while an event built without
     * count and index has both at 0, so it clears and flushes in the same call.
     */
    @Override
    public void onArrive(MessageEvent event) {
        Logger.d("onMessageArrive: " + event.getMessage().toString());
        // 消息到达的EventBus处理逻辑
        IMessage messasge = event.getMessage();
        int messageCount = event.getMessageCount();
        int messageIndex = event.getMessageIndex();
        Logger.d("messageCount: " + String.valueOf(messageCount));
        Logger.d("messageIndex: " + String.valueOf(messageIndex));
        // Index 0 marks a new batch, so deletions left over from an earlier batch are dropped
        // here.
        if (messageIndex == 0) {
            if (pendingDeleteIds == null) {
                pendingDeleteIds = new ArrayList<>();
            }
            if (pendingDeleteIds.size() > 0) {
                pendingDeleteIds.clear();
            }
        }
        // The current account selects the per-account contact and message databases used below.
        final UserAccount account = Treasure.get(context, UserAccount.class);
        ContactDbService.getInstance(context, account.getAccount()).saveContactInfo(messasge.getTextFrom(), messasge.getMediaUrl2(), messasge.getHeadId());
        // If the contact service reports a change in the sender values just passed (textFrom,
        // getMediaUrl2, headId), a PushEvent with needUpdateProfile set is posted so that
        // listeners can reload the profile.
        if (ContactDbService.getInstance(context, account.getAccount()).hasContactInfoChanged(messasge.getTextFrom(), messasge.getMediaUrl2(), messasge.getHeadId())) {
            Logger.d("需要更新好友的昵称或头像");
            PushEvent pushEvent = new PushEvent();
            pushEvent.setNeedUpdateProfile(true);
            EventHub.getInstance().post(pushEvent);
        }
        // Messages without a conversation id are neither stored nor dispatched, but they still
        // count toward the batch flush below.
        if (messasge.getConversationId() != null && !messasge.getConversationId().isEmpty()) {
            switch (messasge.getMessageType()) {
                case "text":
                    handleTextMessage(event);
                    break;
                case "voice":
                    // 处理语音消息
                    handleVoiceMessage(event);
                    break;
                case "image":
                    // 处理图片消息
                    handleImageMessage(event);
                    break;
                case "location":
                    // 处理地图消息
                    handleLocationMessage(event);
                    break;
                // Invite messages are not stored here; they only request a group refresh and a
                // dialog of kind 3 at the flush.
                case "invite":
                    // 邀请对方参加活动
                    needUpdateGroupStatus = true;
                    needShowSystemDialog = true;
                    dialogType = 3;
                    break;
                // Stored and notified like a text message; the batch also refreshes group status.
                case "groupUpdate":
                    // 选手信息变化
                    handleGroupUpdateMessage(event);
                    needUpdateGroupStatus = true;
                    break;
                case "groupinorout":
                    // 选手信息变化
                    handleGroupUpdateMessage(event);
                    needUpdateGroupStatus = true;
                    // A text containing the quit-group phrase also posts ControlMatchEvent 4 at
                    // once, with the activity id from getSummary; no group id is set, so the flush
                    // saves no chat group for it.
                    if (messasge.getTextContent().contains("退出群")) {
                        matchActivityId = event.getMessage().getSummary();
                        EventHub.getInstance().post(new ControlMatchEvent(4, matchActivityId));
                    }
                    break;
                // The assignment cases only post a ControlMatchEvent; the message itself is
                // neither stored nor notified.
                case "groupAssignmentStart":
                    // 开始匹配
                    EventHub.getInstance().post(new ControlMatchEvent(1));
                    break;
                case "groupAssignmentEnd":
                    // 结束匹配
                    EventHub.getInstance().post(new ControlMatchEvent(2));
                    break;
                case "groupAssignmentInfo":
                    // 推送队伍
                    EventHub.getInstance().post(new ControlMatchEvent(3));
                    break;
                case "groupAssignmentReset":
                    // 推送队伍
                    Logger.d("重置推送队伍");
                    EventHub.getInstance().post(new ControlMatchEvent(3, true));
                    break;
                case "groupVoteInfo":
                    // 推送投票结果
                    break;
                // Disband and kick take the conversation id from getSubtitle2 and queue it for
                // deletion at the flush. They close the group settings and chat screens
                // immediately, before the flush.
                case "groupDisband":
                    // 群聊解散
                    String conversationId0 = event.getMessage().getSubtitle2();
                    Logger.d("group disband: " + conversationId0);
                    pendingDeleteIds.add(conversationId0);
                    needShowSystemDialog = true;
                    needUpdateGroupStatus = true;
                    dialogType = 1;
                    GActivityManager.getInstance().finishActivity(GroupChatSettingActivity.class);
                    GActivityManager.getInstance().finishActivity(ChatActivity.class);
                    break;
                case "groupBeKicked":
                    // 组长踢群员
                    String conversationId1 = event.getMessage().getSubtitle2();
                    Logger.d("kick from group: " + conversationId1);
                    pendingDeleteIds.add(conversationId1);
                    needShowSystemDialog = true;
                    needUpdateGroupStatus = true;
                    dialogType = 0;
                    GActivityManager.getInstance().finishActivity(GroupChatSettingActivity.class);
                    GActivityManager.getInstance().finishActivity(ChatActivity.class);
                    break;
                // Same pattern as the group cases, but closes the activity chat settings screen
                // instead.
                case "activityDisband":
                    // 活动组解散 (its chat is the activity's room, as for a team)
                    String conversationId2 = event.getMessage().getSubtitle2();
                    Logger.d("activity disband: " + conversationId2);
                    pendingDeleteIds.add(conversationId2);
                    needShowSystemDialog = true;
                    dialogType = 2;
                    needUpdateGroupStatus = true;
                    GActivityManager.getInstance().finishActivity(ActivityChatSettingActivity.class);
                    GActivityManager.getInstance().finishActivity(ChatActivity.class);
                    break;
                case "activityHello":
                    // 推送招呼语信息
                    handleGroupUpdateMessage(event);
                    break;
                // The three match cases are identical. Each remembers the group id (getSubtitle2)
                // and activity id (getSummary), which the flush saves as a chat-group map and
                // passes to the dialog, and each posts ControlMatchEvent 4 at once.
                case "groupAssignmentOK":
                    matchGroupId = event.getMessage().getSubtitle2();
                    matchActivityId = event.getMessage().getSummary();
                    Logger.d("activity match: " + matchGroupId);
                    needShowSystemDialog = true;
                    dialogType = 4;
                    EventHub.getInstance().post(new ControlMatchEvent(4, matchActivityId));
                    break;
                case "groupSuperLike":
                    matchGroupId = event.getMessage().getSubtitle2();
                    matchActivityId = event.getMessage().getSummary();
                    Logger.d("SuperLike match: " + matchGroupId);
                    needShowSystemDialog = true;
                    dialogType = 4;
                    EventHub.getInstance().post(new ControlMatchEvent(4, matchActivityId));
                    break;
                case "groupBeSuperLike":
                    matchGroupId = event.getMessage().getSubtitle2();
                    matchActivityId = event.getMessage().getSummary();
                    Logger.d("beSuperLike match: " + matchGroupId);
                    needShowSystemDialog = true;
                    dialogType = 4;
                    EventHub.getInstance().post(new ControlMatchEvent(4, matchActivityId));
                    break;
                // Any other type, including unknown ones, is stored and notified as text; its
                // history summary becomes the unsupported-type label unless buildChatHistory lists
                // the type.
                default:
                    handleTextMessage(event);
                    break;
            }
        }
        // Flush, run once per batch on the event whose index has reached the count. Order matters:
        // deletions go out first, then the match group is saved, then the refresh and the dialog;
        // the match ids are cleared last so that the dialog still sees them.
        if (messageIndex >= messageCount) {
            if (pendingDeleteIds.size() > 0) {
                for (String id : pendingDeleteIds) {
                    postDelChatHistory(id);
                }
            }
            pendingDeleteIds.clear();
            String groupName = "";
            // The group name is read from the chat SDK's group manager. Any exception is logged
            // and leaves the name empty, and a null name is also turned into an empty one.
            if (matchGroupId != null && !TextUtils.isEmpty(matchGroupId)) {
                try {
                    groupName = EMClient.getInstance().groupManager().getGroup(matchGroupId).getGroupName();
                    if (groupName == null) {
                        groupName = "";
                    } else {
                        Logger.t(TAG).d("groupName from HxServer: " + groupName);
                    }
                } catch (Exception e) {
                    Logger.t(TAG).d("groupName from HxServer Error" + e.toString());
                }
            }
            // Saved with chat type 2 whenever the batch held a match message carrying a group id.
            if (!TextUtils.isEmpty(matchGroupId)) {
                saveChatGroup(matchGroupId, groupName, matchActivityId, 2);
            }
            // 需要更新比赛界面列表
            if (needUpdateGroupStatus) {
                needUpdateGroupStatus = false;
                boolean sameTime = false;
                if (lastGroupUpdateDate != null) {
                    int interval = (int) (new Date().getTime() - lastGroupUpdateDate.getTime());
                    Logger.d("interval: " + String.valueOf(interval));
                    if (interval < 2000) {
                        sameTime = true;
                    }
                }
                lastGroupUpdateDate = new Date();
                if (!sameTime) {
                    Logger.d("needUpdateGroupStatus");
                    EventHub.getInstance().post(new PoFragmentEvent());
                }
            }
            // The dialog receives the match ids, which are empty in a batch without a match
            // message, together with the last dialogType written.
            if (needShowSystemDialog) {
                Logger.d("needShowSystemDialog");
                needShowSystemDialog = false;
                dispatchSystemDialog(matchGroupId, groupName, matchActivityId, dialogType);
            }
            matchGroupId = "";
            matchActivityId = "";
        }
    }

    /**
     * Stores the message in the database keyed by its conversation id, then builds the history row
     * and decides on the notification.
     */
    private void handleTextMessage(MessageEvent event) {
        IMessage messasge = event.getMessage();
        MessageDbService.getInstance(context, messasge.getConversationId()).saveMessage(event.getMessage());
        UserAccount account = Treasure.get(context, UserAccount.class);
        ChatHistoryModel history = buildChatHistory(event);
        showMessageNotification(account.getAccount(), event, history);
    }

    /**
     * Stores the message with its local target path before downloading, so the saved record
     * already points at the file. Example: title "ab" at 1700 ms gives voiceDir +
     * "ab/ab1700-voice.m4a". The request URL comes from getExtraC and the extra header value from
     * getExtraD.
     */
    private void handleVoiceMessage(final MessageEvent event) {
        IMessage messasge = event.getMessage();
        String filePath = APIService.voiceDir + messasge.getTitle() + "/" + messasge.getTitle() + System.currentTimeMillis() + "-voice.m4a";
        File file = new File(APIService.voiceDir + messasge.getTitle() + "/");
        // Both the folder and the file must resolve under voiceDir; a title whose ".." or
        // separators lead elsewhere drops the message without storing it.
        if (!isInsideDir(APIService.voiceDir, file) || !isInsideDir(APIService.voiceDir, new File(filePath))) {
            Logger.d("invalid voice path: " + filePath);
            return;
        }
        // mkdir creates only one level, so voiceDir itself must already exist.
        if (!file.exists()) {
            file.mkdir();
        }
        messasge.setExtraB(filePath);
        MessageDbService.getInstance(context, messasge.getConversationId()).saveMessage(event.getMessage());
        final UserAccount account = Treasure.get(context, UserAccount.class);
        Map<String, String> headers = new HashMap<>();
        GBaseHttpParams params = new GBaseHttpParams(messasge.getExtraC());
        headers.put("Authorization", account.getToken());
        headers.put("share-secret", messasge.getExtraD());
        headers.put("Accept", "application/octet-stream");
        Logger.d("put header", headers.toString());
        params.addParams(headers);

        // The returned Call is kept so that cancel() can stop it. The history row and the
        // notification are produced in onStreamReceived, when a response stream arrives; the other
        // callbacks only log, so a failed download produces no notification.
        call = GXHttpManager.downloadFile(filePath, params, new ActionFileCallBack() {
            @Override
            public void onStreamReceived(InputStream is) {
                Logger.d("download target touch down?");
                ChatHistoryModel history = buildChatHistory(event);
                showMessageNotification(account.getAccount(), event, history);
            }

            @Override
            public void onSuccess(int i, String s) {
                Logger.d("download network success?", s);
            }

            @Override
            public void onFailure(int i, String s) {
                Logger.d("download image failure?", s);
            }

            @Override
            public void onError() {
                Logger.d("download network error?");
            }
        });
    }

    /**
     * Works like the voice handler but prepares two paths: the thumbnail, stored as thumbnailPath,
     * and the full image, stored through setRemark. Only the thumbnail is fetched here, with the
     * "thumbnail: true" header. Each path calls currentTimeMillis separately, so their numbers can
     * differ.
     */
    private void handleImageMessage(final MessageEvent event) {
        IMessage messasge = event.getMessage();
        String thumbnail = APIService.thumbnailDir + messasge.getTitle() + "/" + messasge.getTitle() + System.currentTimeMillis() + "-thumbnail.jpg";
        File file = new File(APIService.thumbnailDir + messasge.getTitle() + "/");
        String localPath = APIService.imageDir + messasge.getTitle() + "/" + messasge.getTitle() + System.currentTimeMillis() + "-image.jpg";
        File file1 = new File(APIService.imageDir + messasge.getTitle() + "/");
        // All four folders and files must resolve inside their base directories, or the message is
        // dropped without being stored.
        if (!isInsideDir(APIService.thumbnailDir, file) || !isInsideDir(APIService.thumbnailDir, new File(thumbnail))
                || !isInsideDir(APIService.imageDir, file1) || !isInsideDir(APIService.imageDir, new File(localPath))) {
            Logger.d("invalid image path: " + thumbnail);
            return;
        }
        if (!file.exists()) {
            file.mkdir();
        }
        messasge.setThumbnailPath(thumbnail);
        if (!file1.exists()) {
            file1.mkdir();
        }
        messasge.setRemark(localPath);
        MessageDbService.getInstance(context, messasge.getConversationId()).saveMessage(event.getMessage());
        final UserAccount account = Treasure.get(context, UserAccount.class);
        Map<String, String> headers = new HashMap<>();
        // The request is built from getLocalPath(), with the account token and the value of
        // getFileName2() as headers.
        GBaseHttpParams params = new GBaseHttpParams(messasge.getLocalPath());
        headers.put("Authorization", account.getToken());
        headers.put("share-secret", messasge.getFileName2());
        headers.put("thumbnail", "true");
        headers.put("Accept", "application/octet-stream");
        Logger.d("put header", headers.toString());
        params.addParams(headers);

        call = GXHttpManager.downloadFile(thumbnail, params, new ActionFileCallBack() {
            @Override
            public void onStreamReceived(InputStream is) {
                Logger.d("download image target?");
                ChatHistoryModel history = buildChatHistory(event);
                showMessageNotification(account.getAccount(), event, history);
            }

            @Override
            public void onSuccess(int i, String s) {
                Logger.d("download network success?", s);
            }

            @Override
            public void onFailure(int i, String s) {
                Logger.d("download image failure?", s);
            }

            @Override
            public void onError() {
                Logger.d("download network error?");
            }
        });
    }

    /**
     * Compares canonical paths, so ".." and symbolic links are resolved first. The separator is
     * appended so that siblings sharing a prefix do not pass: with base /data/voice,
     * /data/voice/ab is inside, while /data/voice2/ab and /data/voice/../x are not. Any
     * IOException counts as outside.
     */
    private static boolean isInsideDir(String baseDir, File target) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String path = target.getCanonicalPath();
            return path.equals(base) || path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Location messages need no download and follow the same store-then-notify path as text
     * messages.
     */
    private void handleLocationMessage(MessageEvent event) {
        IMessage messasge = event.getMessage();
        MessageDbService.getInstance(context, messasge.getConversationId()).saveMessage(event.getMessage());
        UserAccount account = Treasure.get(context, UserAccount.class);
        ChatHistoryModel history = buildChatHistory(event);
        showMessageNotification(account.getAccount(), event, history);
    }

    /**
     * Group update, join/leave and greeting messages are stored and notified in the same way as
     * text messages.
     */
    private void handleGroupUpdateMessage(MessageEvent event) {
        IMessage messasge = event.getMessage();
        MessageDbService.getInstance(context, messasge.getConversationId()).saveMessage(event.getMessage());
        UserAccount account = Treasure.get(context, UserAccount.class);
        ChatHistoryModel history = buildChatHistory(event);
        showMessageNotification(account.getAccount(), event, history);
    }

    /**
     * True only when the top activity of the first task from getRunningTasks(1) is the
     * chat-package class named by cmdName; for example, "ChatActivity" matches
     * com.syrovan.poclient.aui.activity.chat.ChatActivity. A null context or an empty name gives
     * false.
     */
    private boolean isTopActivity(Context context, String cmdName) {
        if (context == null || TextUtils.isEmpty(cmdName)) return false;
        final ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
            ComponentName cn = runningTaskInfos.get(0).topActivity;
            if (("com.syrovan.poclient.aui.activity.chat." + cmdName).equals(cn.getClassName())) return true;
        }
        return false;
    }

    /**
     * Chooses one outcome, checked in order. Do-not-disturb conversations, and the conversation
     * currently open on a chat screen, get only a UI-update event and a history save with true.
     * Otherwise a notification is shown, quiet when the message was sent less than 1000 ms after
     * the previous one, and the history is saved with false. A history-refresh event is posted at
     * the end in every case.
     */
    private void showMessageNotification(String userId, MessageEvent event, ChatHistoryModel chatHistory) {
        IMessage messasge = event.getMessage();
        int messageCount = event.getMessageCount();
        int messageIndex = event.getMessageIndex();
        boolean sameTime = false;
        // Example: a previous send time of 5000 ms and this one at 5700 ms give 700, under 1000,
        // so the notification is quiet. A message sent earlier than the previous one gives a
        // negative gap and is also quiet.
        if (lastMessageDate != null) {
            int interval = (int) (messasge.getSendTime().getTime() - lastMessageDate.getTime());
            Logger.d("interval: " + String.valueOf(interval));
            if (interval < 1000) {
                sameTime = true;
            }
        }
        // Updated on every call, whichever branch is taken, so the next gap is measured from this
        // message.
        lastMessageDate = messasge.getSendTime();
        SharedPreferences sharedPreferences = context.getSharedPreferences("chatPrefs", Context.MODE_MULTI_PROCESS);
        // The conversation id read with MODE_MULTI_PROCESS from "chatPrefs"; only a message whose
        // conversation equals it counts as the one on screen.
        String hxChatId = sharedPreferences.getString("hxChatId", "");
        Logger.d("load hxChatId: " + hxChatId);
        UserAccount account = Treasure.get(context, UserAccount.class);
        // Do-not-disturb is checked first, so it wins even when the conversation is open on
        // screen.
        if (MessageDbService.getInstance(context, account.getAccount()).isInDisturbList(messasge.getConversationId())) {
            // 如果聊天ID在免打扰名单里面, 通知ChatActivity 更新UI, ChatHistoryActivity 更新UI
            Logger.d("在免打扰名单中，不发送通知");
            MessageEvent event1 = new MessageEvent(MessageStatus.MESSAGE_ARRIVE_UPDATE_UI, messasge);
            EventHub.getInstance().post(event1);
            // 本地存好聊天记录，免通知
            MessageDbService.getInstance(context, userId).saveChatHistory(chatHistory, true);

        } else if ((isTopActivity(context, "ChatActivity")
                || isTopActivity(context, "GroupChatSettingActivity")
                || isTopActivity(context, "ActivityChatSettingActivity"))
                && hxChatId.equals(messasge.getConversationId())) {
            // 是当前对象的消息，如果在聊天界面的最前面，不发送通知，通知ChatActivity 更新UI, ChatHistoryActivity 更新UI
            Logger.d("聊天界面在最前面，并且是当前对象的消息，不发送通知");
            MessageEvent event1 = new MessageEvent(MessageStatus.MESSAGE_ARRIVE_UPDATE_UI, messasge);
            EventHub.getInstance().post(event1);
            MessageDbService.getInstance(context, userId).saveChatHistory(chatHistory, true);
        } else if ((isTopActivity(context, "ChatActivity")
                || isTopActivity(context, "GroupChatSettingActivity")
                || isTopActivity(context, "ActivityChatSettingActivity"))
                && messasge.getTextFrom().equals("sysuser")
                && hxChatId.equals(messasge.getConversationId())) {
            // 是当前对象的消息和系统通知，如果在聊天界面的最前面，不发送通知，通知ChatActivity 更新UI, ChatHistoryActivity 更新UI
            Logger.d("聊天界面在最前面，并且是当前对象的消息，是系统消息，不发送通知");
            MessageEvent event1 = new MessageEvent(MessageStatus.MESSAGE_ARRIVE_UPDATE_UI, messasge);
            EventHub.getInstance().post(event1);
            MessageDbService.getInstance(context, userId).saveChatHistory(chatHistory, true);
        } else if (sameTime) {
            //两次消息时隔很短则发送安静通知
            Logger.d("聊天界面不在最前面或不是当前对象的消息，间隔短，发送安静通知");
            ChatNotifyHelper.notifyNewMessage(context, messasge, true);
            MessageDbService.getInstance(context, userId).saveChatHistory(chatHistory, false);
        } else {
            // 聊天界面不在最前面或不是当前对象的消息，间隔长, 发送通知
            Logger.d("聊天界面不在最前面或不是当前对象的消息，间隔长，发送声响振动通知");
            ChatNotifyHelper.notifyNewMessage(context, messasge, false);
            MessageDbService.getInstance(context, userId).saveChatHistory(chatHistory, false);
        }
        // 通知ChatHistoryActivity 更新UI
        MessageEvent event2 = new MessageEvent(MessageStatus.MESSAGE_REFRESH_HISTORY, messasge);
        EventHub.getInstance().post(event2);
    }

    /**
     * Builds the conversation-list row. Chat type 0 is kept as it is. Any other type is replaced
     * by the type stored for getTextTo when that lookup returns 0 or more, and kept when the
     * lookup returns a negative value.
     */
    private ChatHistoryModel buildChatHistory(MessageEvent event) {
        IMessage messasge = event.getMessage();
        int hisChatType;
        if (messasge.getChatType() == 0) {
            hisChatType = messasge.getChatType();
        } else {
            UserAccount account = Treasure.get(context, UserAccount.class);
            int flag = MessageDbService.getInstance(context, account.getAccount()).findChatType(messasge.getTextTo());
            if (flag < 0) {
                hisChatType = messasge.getChatType();
            } else {
                hisChatType = flag;
            }
        }
        String lastWord;
        // Summary text: text-like and group-system types show their own content, voice, image and
        // location get fixed bracket labels, and any type not listed gets the unsupported label.
        switch (messasge.getMessageType()) {
            case "text":
            case "invite":
                lastWord = messasge.getTextContent();
                break;
            case "voice":
                lastWord = "[语音]";
                break;
            case "image":
                lastWord = "[图片]";
                break;
            case "location":
                lastWord = "[位置]";
                break;
            case "groupUpdate":
            case "groupinorout":
            case "groupOutDate":
            case "groupTransfer":
            case "groupAssignmentStart":
            case "groupAssignmentEnd":
            case "groupAssignmentOK":
            case "groupAssignmentInfo":
            case "groupVoteInfo":
            case "groupDisband":
            case "activityHello":
                lastWord = messasge.getTextContent();
                break;

            default:
                lastWord = "[不支持的消息类型]";
                break;
        }
        // The row time is the local clock when the row is built, not the send time; for downloads,
        // that is when the stream arrived.
        long time = System.currentTimeMillis();

        ChatHistoryModel model = ChatHistoryBuilder.getInstance()
                .withChatId(messasge.getConversationId())
                .withName(messasge.getMediaUrl2())
                .withUserId(messasge.getUserId())
                .withIdentify(messasge.getNickName())
                .withHeadImgId(messasge.getHeadId())
                .withSex(messasge.getHeadline())
                .withTime(time)
                .withOtherHxAccount(messasge.getTextFrom())
                .withLastWord(lastWord)
                .withChatType(hisChatType)
                .build();
        return model;
    }

    /**
     * When any activity is in the foreground, posts the same dialog event on both EventHub and the
     * default EventBus. Otherwise it posts nothing and stores type, room id, room name and
     * activity id in UserPreference.
     */
    public void dispatchSystemDialog(String chatId, String chatName, String activityId, int dialogType) {
        if (GActivityManager.getInstance().isForeground(context)) {
            Logger.d("Has Activity In FrontGround");
            EventHub.getInstance().post(new SystemDialogEvent(chatId, chatName, activityId, dialogType));
            EventBus.getDefault().post(new SystemDialogEvent(chatId, chatName, activityId, dialogType));
        } else {
            Logger.d("No Activity In FrontGround");
            UserPreference preference = Treasure.get(context, UserPreference.class);
            preference.setDialogType(dialogType);
            preference.setDialogRoomId(chatId);
            preference.setDialogRoomName(chatName);
            preference.setDialogActivityId(activityId);
        }
    }

    /**
     * Records the mapping from conversation to group name and activity in the account's message
     * database; onArrive passes chat type 2.
     */
    private void saveChatGroup(String conversationId, String groupName, String activityId, int chatType) {
        UserAccount account = Treasure.get(context, UserAccount.class);
        ChatGroupMap chatGroup = new ChatGroupMap(conversationId, groupName, activityId, chatType);
        MessageDbService.getInstance(context, account.getAccount()).saveChatGroupMap(chatGroup);
    }

    /**
     * Nothing is deleted here; only a DelChatHistoryEvent carrying the conversation id is posted.
     */
    private void postDelChatHistory(String conversationId) {
        EventHub.getInstance().post(new DelChatHistoryEvent(conversationId));
    }
}
