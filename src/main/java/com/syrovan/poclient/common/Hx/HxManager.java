/*
 * Wraps the Hyphenate chat SDK: client setup limited to the app's main process, login and logout
 * forwarding, and conversion in both directions between the app's IMessage records and SDK
 * EMMessage objects. Outgoing records go through toEMMessage, which picks the one-to-one or group
 * builder; that builder chooses the message kind from whichever field is filled and attaches
 * sender profile attributes, and sendMessage2 then hands the message to the chat manager. Incoming
 * messages go through toIMessages or the two converters, which read the same attribute keys back.
 * Text is first tried as a pass-through notice and only falls back to plain text when that parse
 * throws. With auto-login off, init2 and login2 must run before anything is sent.
 */
package com.syrovan.poclient.common.Hx;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.quabelor.coreTwoUtil.GJSONUtil;
import com.quabelor.coreTwoUtil.GStringUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.model.data.json.HxExtra;
import com.syrovan.poclient.model.data.realm.IMessage;
import com.syrovan.poclient.model.data.realm.IMessageBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HxManager {

    /**
     * Created on the first getInstance call; init2 returns this field rather than this.
     */
    private static HxManager instance;

    public static HxManager getInstance() {
        if (instance == null) {
            instance = new HxManager();
        }

        return instance;
    }

    /**
     * Initialises the SDK only when the current process name equals the package name, so secondary
     * processes started from the same APK return early and leave EMClient uninitialised.
     */
    public HxManager init2(Context context) {
        String processAppName = getProcessName(context, android.os.Process.myPid());
        // 只在以包名命名的主进程中初始化SDK

        if (processAppName == null ||!processAppName.equalsIgnoreCase("com.syrovan.poclient")) {
            Logger.d("enter the service process!", new Object[0]);

            return instance;
        }

        // With auto-login disabled the SDK does not restore the previous session on init, so
        // login2 has to be called explicitly.
        EMOptions options = new EMOptions();
        //禁止自动登录
        options.setAutoLogin(false);

        //初始化
        EMClient.getInstance().init(context, options);
        // Debug output follows the app's FLAG_DEBUGGABLE bit.
        EMClient.getInstance().setDebugMode(isDebuggable(context)); // 设置应用是否是Debug模式
        return instance;
    }

    /**
     * Any exception while reading the flags leaves the result false.
     */
    public static boolean isDebuggable(Context context) {
        boolean debuggable = false;

        try {
            ApplicationInfo appinfo = context.getApplicationInfo();

            // The AND keeps only the debuggable bit: if that bit is set among other flags, the
            // result is non-zero and so true; if it is clear, the result is 0 and so false.
            debuggable = (0 != (appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception ex) {
        }

        return debuggable;
    }

    /**
     * 登陆聊天服务器
     */
    public void login2(String name, String password, final EMCallBack callback) {

        // Each SDK callback is forwarded unchanged, and the caller's callback is invoked without a
        // null check, so it must not be null.
        EMClient.getInstance().login(name, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onProgress(int progress, String status) {
                callback.onProgress(progress, status);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    /**
     * 退出聊天服务器
     */
    public void logout2(final EMCallBack callback) {
        EMClient.getInstance().logout(true, new EMCallBack() {

            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onProgress(int progress, String status) {
                callback.onProgress(progress, status);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    /**
     * 根据pID（进程ID）获取进程name
     */
    private String getProcessName(Context context, int pID) {
        // Walks the running app processes and returns the name of the one whose pid matches.
        String processName = null;
        ActivityManager activityManager = (ActivityManager) (context.getSystemService(Context.ACTIVITY_SERVICE));
        List l = activityManager.getRunningAppProcesses();
        Iterator i = l.iterator();
        PackageManager pm = context.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid == pID) {
                    // The label lookup runs before the name is assigned. A process name that
                    // getApplicationInfo rejects as a package name throws, the empty catch
                    // swallows it, and processName stays unset; the main process, named after the
                    // package, gets through.
                    CharSequence c = pm.getApplicationLabel(pm.getApplicationInfo(info.processName, PackageManager.GET_META_DATA));
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
            }
        }
        // Only reached when no entry matched or the matching entry threw, so the value is null
        // here.
        return processName;
    }


    /**
     * IMessage 转 EMMessage
     */
    public static EMMessage toEMMessage(IMessage message, EMCallBack callback) {
        EMMessage emMessage = null;
        // Chat type 0 selects the one-to-one builder and 1 the group builder; any other value
        // returns null, so callers must check before sending.
        switch (message.getChatType()) {
            case 0:
                emMessage = buildChatMessage(message, callback);
                break;
            case 1:
                emMessage = buildGroupMessage(message, callback);
                break;
            default:
                break;
        }
        return emMessage;
    }

    /**
     * Builds a one-to-one message addressed to the record's conversation ID, marked as Chat and
     * carrying the caller's send-status callback.
     */
    public static EMMessage buildChatMessage(IMessage message, EMCallBack callback) {
        EMMessage eMessage = null;

        // The first filled field decides the kind, in this order: voice path, image path, address,
        // a type of "unknown" for a file, and otherwise text. For example, a record with both an
        // image path and an address becomes an image message and the address is not sent. Unlike
        // the group builder, this one does not check that the image file exists.
        if (!GStringUtil.isBlank(message.getExtraB())) {
            // 语音
            File voiceFile = new File(message.getExtraB());
            // A voice path that is not an existing regular file throws IllegalStateException
            // before any SDK message is created.
            if (voiceFile.isFile() == false) {
                throw new IllegalStateException("the voice is null!!!");
            }
            eMessage = EMMessageBuilder
                    .withVoice(message.getExtraB(), message.getVoiceLength2(), message.getConversationId())
                    .getMessage();
        } else if (!GStringUtil.isBlank(message.getRemark())) {
            // 图片
            eMessage = EMMessageBuilder
                    .withImage(message.getRemark(), false, message.getConversationId())
                    .getMessage();
        } else if (!GStringUtil.isBlank(message.getSummaryText())) {
            // 地址
            eMessage = EMMessageBuilder
                    .withLocation(message.getLatitude2(), message.getLongitude2(), message.getSummaryText(), message.getConversationId())
                    .getMessage();
        } else if (message.getMessageType().equals("unknown")) {
            // 文件
            String filePath = Environment.getExternalStorageDirectory() + "/Download/test.jpg";
            // The file sent is whatever sits at this fixed external-storage path, not a file named
            // by the record; getMessageType must be non-null for the check above.
            eMessage = EMMessageBuilder
                    .withFile(filePath, message.getConversationId())
                    .getMessage();
        } else {
            eMessage = EMMessageBuilder
                    .withText(message.getTextContent(), message.getConversationId())
                    .getMessage();
        }
        // Sender profile travels as message attributes; the receiving side reads the same keys
        // back in toChatIMessage and toGroupIMessage. The receiver files the message under
        // "userId": in a one-to-one chat that is the sender's IM account.
        eMessage.setAttribute("hxAccount", message.getTitle());

        // On receipt these keys are read back under the same names: nickName into the media URL,
        // head into the head ID, identify into the nick name and sex into the alternate headline.
        // Renaming a key here needs the same change in both converters.
        eMessage.setAttribute("nickName", message.getMediaUrl2());
        eMessage.setAttribute("head", message.getHeadId());
        eMessage.setAttribute("userId", message.getTitle());
        eMessage.setAttribute("identify", message.getNickName());
        eMessage.setAttribute("sex", message.getHeadline());
        eMessage.setChatType(EMMessage.ChatType.Chat);
        // This callback reports progress and the final success or error once sendMessage2 submits
        // the message.
        eMessage.setMessageStatusCallback(callback);
        return eMessage;
    }

    /**
     * Uses the same branch order as buildChatMessage, but also checks that the image file exists,
     * takes userId from getUserId and marks the message as GroupChat.
     */
    public static EMMessage buildGroupMessage(IMessage message, EMCallBack callback) {
        EMMessage eMessage = null;

        if (!GStringUtil.isBlank(message.getExtraB())) {
            // 语音
            File voiceFile = new File(message.getExtraB());
            if (voiceFile == null || voiceFile.isFile() == false) {
                throw new IllegalStateException("the voice is null!!!");
            }
            eMessage = EMMessageBuilder
                    .withVoice(message.getExtraB(), message.getVoiceLength2(), message.getConversationId())
                    .getMessage();
        } else if (!GStringUtil.isBlank(message.getRemark())) {
            // 图片
            File imageFile = new File(message.getRemark());
            // A group image path must be an existing regular file; otherwise IllegalStateException
            // is thrown.
            if (imageFile.isFile() == false) {
                throw new IllegalStateException("the image is null!!!");
            }
            eMessage = EMMessageBuilder
                    .withImage(message.getRemark(), false, message.getConversationId())
                    .getMessage();
        } else if (!GStringUtil.isBlank(message.getSummaryText())) {
            // 地址
            eMessage = EMMessageBuilder
                    .withLocation(message.getLatitude2(), message.getLongitude2(), message.getSummaryText(), message.getConversationId())
                    .getMessage();
        } else if (message.getMessageType().equals("unknown")) {
            // 文件
            String filePath = Environment.getExternalStorageDirectory() + "/Download/test.jpg";
            eMessage = EMMessageBuilder
                    .withFile(filePath, message.getConversationId())
                    .getMessage();
        } else {
            eMessage = EMMessageBuilder
                    .withText(message.getTextContent(), message.getConversationId())
                    .getMessage();
        }

        // 插入扩展字段
        eMessage.setAttribute("hxAccount", message.getTitle());
        eMessage.setAttribute("nickName", message.getMediaUrl2());
        eMessage.setAttribute("head", message.getHeadId());
        // Unlike the one-to-one builder, which sends the title here, this sends the record's user
        // ID; the receiver uses the value as the conversation ID.
        eMessage.setAttribute("userId", message.getUserId());
        eMessage.setAttribute("identify", message.getNickName());
        eMessage.setAttribute("sex", message.getHeadline());

        eMessage.setChatType(EMMessage.ChatType.GroupChat);
        eMessage.setMessageStatusCallback(callback);
        return eMessage;
    }


    /**
     * 发送消息
     */
    public static void sendMessage2(EMMessage emMessage) {
        // Passes no callback of its own; the outcome arrives through the status callback attached
        // by the build methods.
        EMClient.getInstance().chatManager().sendMessage(emMessage);
    }

    /**
     * 解析透传消息
     */
    public static IMessage parseSystemMessage(EMMessage emMessage) throws HyphenateException {
        // Turns a pass-through notice into an incoming record: the numeric "type" attribute picks
        // the kind, and the JSON in "object" supplies the account, group, activity and room IDs.
        // The one-argument attribute lookup has no default and throws HyphenateException when
        // "type" is absent, and the text converters use that as the signal to treat the message as
        // plain text.
        Logger.d("parseSysMsg", new Object[0]);

        // 获取 type 和 object
        String typeStr = emMessage.getStringAttribute("type");
        // Without an "object" attribute the parse runs on "{}", so nothing in the HxExtra comes
        // from JSON.
        String objectStr = emMessage.getStringAttribute("object", "{}");
        // A non-numeric type makes Integer.valueOf throw NumberFormatException, which the
        // converters do not catch because they catch only HyphenateException.
        int type = Integer.valueOf(typeStr);

        HxExtra hxExtra = GJSONUtil.parseObject(objectStr, HxExtra.class);
        Logger.d("服务器数据: " + hxExtra.toString(), new Object[0]);

        String hxAccount = hxExtra.getAccount();   // 环信账号
        String headId = hxExtra.getHeadId();   //  头像ID
        String nickName = hxExtra.getNickName(); // 昵称
        String userId = hxExtra.getUserId();
        String groupId = hxExtra.getGroupId();
        String activityId = hxExtra.getActivityId();
        String roomId = hxExtra.getRoomId();
        boolean ifReset = hxExtra.isIfReset();

        IMessageBuilder imBuilder = IMessageBuilder.getInstance();
        // Every notice is incoming, with the sender as title and the recipient as headline; the
        // switch below then adds the chat type, message type and text.
        imBuilder.withDirect(1);
        imBuilder.withHeadline(emMessage.getTo());
        imBuilder.withTextTo(emMessage.getTo());
        imBuilder.withTextFrom(emMessage.getFrom());

        imBuilder.withSubtitle(groupId);
        // Without a userId the conversation ID becomes "1", so all such notices share one
        // conversation.
        imBuilder.withConversationId(userId != null ? userId : String.valueOf(1));
        imBuilder.withHeadId(headId);

        imBuilder.withMediaUrl(emMessage.getStringAttribute("nickName", ""));  // 把昵称放到这个字段

        imBuilder.withHeadlineAlt(emMessage.getStringAttribute("sex", ""));
        imBuilder.withNickName(emMessage.getStringAttribute("identify", ""));
        imBuilder.withTitle(emMessage.getFrom());
        // The time stamp is the local moment of conversion, not a time carried in the message.
        imBuilder.withSendTime(System.currentTimeMillis());


        // Types 0, 11, 12 and 13 get chat type 0 and the rest get 1; for example, type 12 becomes
        // a one-to-one "groupBeKicked" record whose subtitle is the room ID.
        switch (type) {
            case 0:
                // 邀请信息
                imBuilder.withChatType(0);
                imBuilder.withMessageType("invite");
                imBuilder.withTextContent("[邀请信息]");
                break;
            case 2:
                imBuilder.withChatType(1);
                imBuilder.withMessageType("groupUpdate");
                // In this class the method is called only from the TXT branches, so the body is a
                // text body and the cast holds.
                imBuilder.withTextContent(((EMTextMessageBody) emMessage.getBody()).getMessage());
                break;
            case 3:
                imBuilder.withChatType(1);
                imBuilder.withMessageType("groupinorout");
                imBuilder.withTextContent(((EMTextMessageBody) emMessage.getBody()).getMessage());
                // Types 3, 10, 13, 14, 15 and 16 also carry the activity ID in the summary.
                imBuilder.withSummary(activityId);
                break;
            case 4:
                imBuilder.withChatType(1);
                imBuilder.withMessageType("groupOutDate");
                imBuilder.withTextContent(((EMTextMessageBody) emMessage.getBody()).getMessage());
                break;
            case 5:
                // 转让群主
                imBuilder.withChatType(1);
                imBuilder.withMessageType("groupTransfer");
                imBuilder.withTextContent(((EMTextMessageBody) emMessage.getBody()).getMessage());
                break;
            case 6:
                imBuilder.withChatType(1);
                imBuilder.withMessageType("groupAssignmentStart");
                imBuilder.withTextContent(((EMTextMessageBody) emMessage.getBody()).getMessage());
                break;
            case 7:
                imBuilder.withChatType(1);
                imBuilder.withMessageType("groupAssignmentEnd");
                imBuilder.withTextContent(((EMTextMessageBody) emMessage.getBody()).getMessage());
                break;
            case 8:
                imBuilder.withChatType(1);
                if (ifReset) {
                    imBuilder.withMessageType("groupAssignmentReset");
                } else {
                    imBuilder.withMessageType("groupAssignmentInfo");
                }
                imBuilder.withTextContent(((EMTextMessageBody) emMessage.getBody()).getMessage());
                break;
            case 9:
                // 群投票信息
                imBuilder.withChatType(1);
                imBuilder.withMessageType("groupVoteInfo");
                imBuilder.withTextContent(((EMTextMessageBody) emMessage.getBody()).getMessage());
                break;
            case 10:
                imBuilder.withChatType(1);
                imBuilder.withMessageType("groupAssignmentOK");
                imBuilder.withTextContent(((EMTextMessageBody) emMessage.getBody()).getMessage());

                // For types 10 to 16 the room ID overwrites the group ID set as subtitle before
                // the switch.
                imBuilder.withSubtitle(roomId);
                imBuilder.withSummary(activityId);
                break;
            case 11:
                // 解散群聊
                imBuilder.withChatType(0);
                imBuilder.withMessageType("groupDisband");
                imBuilder.withTextContent(((EMTextMessageBody) emMessage.getBody()).getMessage());

                imBuilder.withSubtitle(roomId);
                break;
            case 12:
                // 被踢出群聊
                imBuilder.withChatType(0);
                imBuilder.withMessageType("groupBeKicked");
                imBuilder.withTextContent(((EMTextMessageBody) emMessage.getBody()).getMessage());

                imBuilder.withSubtitle(roomId);
                break;
            case 13:
                // 解散活动
                imBuilder.withChatType(0);
                imBuilder.withMessageType("activityDisband");
                imBuilder.withTextContent(((EMTextMessageBody) emMessage.getBody()).getMessage());

                imBuilder.withSubtitle(roomId);
                imBuilder.withSummary(activityId);
                break;
            case 14:
                imBuilder.withChatType(1);
                imBuilder.withMessageType("activityHello");
                imBuilder.withTextContent(((EMTextMessageBody) emMessage.getBody()).getMessage());

                imBuilder.withSubtitle(roomId);
                imBuilder.withSummary(activityId);
                break;
            case 15:
                imBuilder.withChatType(1);
                imBuilder.withMessageType("groupSuperLike");
                imBuilder.withTextContent(((EMTextMessageBody) emMessage.getBody()).getMessage());

                imBuilder.withSubtitle(roomId);
                imBuilder.withSummary(activityId);
                break;
            case 16:
                imBuilder.withChatType(1);
                imBuilder.withMessageType("groupBeSuperLike");
                imBuilder.withTextContent(((EMTextMessageBody) emMessage.getBody()).getMessage());

                imBuilder.withSubtitle(roomId);
                imBuilder.withSummary(activityId);
                break;
            // A type not listed, such as 1 or 17, leaves the chat type, message type and text
            // unset.
            default:
                break;
        }
        return imBuilder.build();
    }


    /**
     * 单聊 EMMessage 转 IMessage
     */
    public static IMessage toChatIMessage(EMMessage emMessage) {
        Logger.d("messageType: " + emMessage.getType().toString(), new Object[0]);

        // 公共字段
        IMessage chatMessage = IMessageBuilder
                .getInstance()
                .withChatType(0)
                .withDirect(1)
                .withHeadline(emMessage.getFrom())
                .withTextTo(emMessage.getTo())
                .withTextFrom(emMessage.getFrom())
                .withMediaUrl(emMessage.getStringAttribute("nickName", ""))
                .withHeadId(emMessage.getStringAttribute("head", ""))
                .withTitle(emMessage.getStringAttribute("hxAccount", ""))
                .withConversationId(emMessage.getStringAttribute("userId",""))
                .withHeadlineAlt(emMessage.getStringAttribute("sex",""))
                .withNickName(emMessage.getStringAttribute("identify",""))
                .withSendTime(System.currentTimeMillis())
                .build();

        // The common record above is kept for every kind except a successfully parsed notice; each
        // branch adds the message type and that kind's fields.
        switch (emMessage.getType()) {
            case TXT: // 文字
                try {
                    // On success the whole record is replaced, so the chat type, headline and
                    // conversation ID come from parseSystemMessage instead of the attributes read
                    // above.
                    chatMessage = parseSystemMessage(emMessage);
                } catch (HyphenateException e) {
                    // 解析透传消息失败
                    e.printStackTrace();
                    // 文本消息
                    EMTextMessageBody body = (EMTextMessageBody) emMessage.getBody();
                    // Only when parsing throws does the record keep the common fields, now tagged
                    // as plain text with the body's content.
                    chatMessage.setMessageType2("text");
                    chatMessage.setTextContent(body.getMessage());
                }
                break;
            case VOICE: // 语音
                EMVoiceMessageBody body = (EMVoiceMessageBody) emMessage.getBody();
                chatMessage.setMessageType2("voice");
                chatMessage.markVoiceRead(false);  // 语音未读
                chatMessage.setExtraD(body.getSecret());
                chatMessage.setExtraC(body.getRemoteUrl());
                // extraB holds the local voice file, the field buildChatMessage treats as the
                // voice path; extraC holds the remote URL and extraD the secret.
                chatMessage.setExtraB(body.getLocalUrl());
                chatMessage.setVoiceLength(body.getLength());
                chatMessage.setExtraA(body.getFileName()); // 文件名
                break;
            case IMAGE: // 图片
                EMImageMessageBody body1 = (EMImageMessageBody) emMessage.getBody();
                chatMessage.setMessageType2("image");

                chatMessage.setThumbnailPath(body1.getThumbnailUrl());  // 缩略图远程路径
                // The remote full-size URL goes into the local path field, while the local file
                // path goes into remark, the field the builders read as the image path.
                chatMessage.setLocalPath(body1.getRemoteUrl());     // 大图远程路径
                chatMessage.setRemark(body1.getLocalUrl()); // 本地路径

                chatMessage.setFileName2(body1.getSecret());
                // One-to-one images store the SDK status as a getStatusCode value; group images do
                // not.
                chatMessage.setStatus(getStatusCode(emMessage));
                break;
            case LOCATION: // 位置
                EMLocationMessageBody body2 = (EMLocationMessageBody) emMessage.getBody();
                chatMessage.setMessageType2("location");

                chatMessage.setLatitude(body2.getLatitude());
                chatMessage.setLongitude(body2.getLongitude());
                // The address lands in summaryText, the field the builders use to recognise a
                // location, and extraCount takes the status code.
                chatMessage.setSummaryText(body2.getAddress());
                chatMessage.setExtraCount(getStatusCode(emMessage));
                break;
            default:
                // Any other kind, such as a file, is stored as "unknown" with fixed text; that is
                // the type the builders turn into a file message.
                chatMessage.setMessageType2("unknown");
                chatMessage.setTextContent("测试不支持的消息类型");
                break;
        }

        return chatMessage;
    }


    /**
     * 群聊 EMMessage 转 IMessage
     */
    public static IMessage toGroupIMessage(EMMessage emMessage) {

        // 公共字段
        IMessage chatMessage = IMessageBuilder
                .getInstance()
                .withChatType(1)
                .withDirect(1)
                .withHeadline(emMessage.getTo())
                .withTextTo(emMessage.getTo())
                .withTextFrom(emMessage.getFrom())
                .withMediaUrl(emMessage.getStringAttribute("nickName", ""))  // 昵称
                .withHeadId(emMessage.getStringAttribute("head", ""))   // 头像ID
                .withTitle(emMessage.getStringAttribute("hxAccount", ""))
                .withConversationId(emMessage.getStringAttribute("userId",""))
                .withHeadlineAlt(emMessage.getStringAttribute("sex",""))
                .withNickName(emMessage.getStringAttribute("identify",""))
                .withSendTime(System.currentTimeMillis())
                .build();

        // Group messages take the same attribute mapping, but get chat type 1 and a headline from
        // the recipient, which for a group message is the group ID.
        switch (emMessage.getType()) {
            case TXT: // 文字
                try {
                    // As in the one-to-one converter, a successfully parsed notice replaces this
                    // record entirely.
                    chatMessage = parseSystemMessage(emMessage);
                } catch (HyphenateException e) {
                    // 解析透传消息失败
                    // 文本消息
                    EMTextMessageBody body = (EMTextMessageBody) emMessage.getBody();
                    chatMessage.setMessageType2("text");
                    chatMessage.setTextContent(body.getMessage());
                }
                break;
            case VOICE: // 语音
                EMVoiceMessageBody body1 = (EMVoiceMessageBody) emMessage.getBody();
                chatMessage.setMessageType2("voice");
                chatMessage.markVoiceRead(false);  // 语音未读
                chatMessage.setExtraD(body1.getSecret());
                chatMessage.setExtraC(body1.getRemoteUrl());    // 远端地址
                chatMessage.setExtraB(body1.getLocalUrl());  // 本地路径
                chatMessage.setExtraA(body1.getFileName()); // 文件名
                chatMessage.setVoiceLength(body1.getLength()); // 时长
                break;
            case IMAGE: // 图片
                EMImageMessageBody body2 = (EMImageMessageBody) emMessage.getBody();
                chatMessage.setMessageType2("image");

                chatMessage.setThumbnailPath(body2.getThumbnailUrl());
                chatMessage.setLocalPath(body2.getRemoteUrl());
                chatMessage.setRemark(body2.getLocalUrl());
                chatMessage.setFileName2(body2.getSecret());
                break;
            case LOCATION: // 位置
                EMLocationMessageBody body3 = (EMLocationMessageBody) emMessage.getBody();
                chatMessage.setMessageType2("location");

                chatMessage.setLatitude(body3.getLatitude());
                chatMessage.setLongitude(body3.getLongitude());
                chatMessage.setSummaryText(body3.getAddress());
                chatMessage.setExtraCount(getStatusCode(emMessage));
                break;
            default:
                chatMessage.setMessageType2("unknown");
                chatMessage.setTextContent("测试不支持的消息类型");
                break;
        }

        return chatMessage;
    }

    /**
     * EMMessage 列表转 IMessage 列表，跳过空消息
     */
    public static List<IMessage> toIMessages(List<EMMessage> list) {
        // Returns null, not an empty list, when the input is null or empty.
        List<IMessage> result = null;
        if (list != null && list.size() > 0) {
            result = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                EMMessage emMessage = list.get(i);
                IMessage chatMessage = null;
                // Null entries are skipped, so for [chat, null, group] the result holds two
                // records.
                if (emMessage != null) {
                    switch (emMessage.getChatType()) {
                        case Chat:
                            chatMessage = toChatIMessage(emMessage);
                            break;
                        case GroupChat:
                            chatMessage = toGroupIMessage(emMessage);
                            break;
                        default:
                            break;
                    }
                    // A message whose chat type is neither Chat nor GroupChat, such as a chat room
                    // message, still adds a null entry.
                    result.add(chatMessage);
                }
            }
        }
        return result;
    }


    // SUCCESS:0 FAIL:1 INPROGRESS:2 其他:3
    private static int getStatusCode(EMMessage emMessage) {
        // Any status other than the three named ones, such as a newly created message, yields 3.
        return emMessage.status() == EMMessage.Status.SUCCESS ? 0
                : emMessage.status() == EMMessage.Status.FAIL ? 1
                : emMessage.status() == EMMessage.Status.INPROGRESS ? 2 : 3;
    }
}
