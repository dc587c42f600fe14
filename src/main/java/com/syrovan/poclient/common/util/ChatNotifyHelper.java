/*
 * Posts a system notification for an incoming chat message. notifyNewMessage builds the title,
 * body and ticker from the message type and sender fields. It picks a notification tag from the
 * conversation id, using a stored group name as the title when the id is all digits. It then calls
 * showNotification, which reads the current account's UserSetting to choose sound and vibration
 * flags unless the message is urgent. Tapping the notification opens MainActivity with a bundle
 * that is filled only for chat type 0.
 */
package com.syrovan.poclient.common.util;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import br.com.goncalves.pugnotification.notification.Load;
import br.com.goncalves.pugnotification.notification.PugNotification;

import com.baoyz.treasure.Treasure;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.main.MainActivity;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.data.realm.IMessage;
import com.syrovan.poclient.model.data.realm.UserSetting;
import com.syrovan.poclient.model.preference.UserAccount;
import com.syrovan.poclient.service.MessageDbService;

/**
 * 功能说明：消息通知工具类
 */
public class ChatNotifyHelper {

    /**
     * The setting is loaded for the account stored in the Treasure UserAccount preference, so the
     * flags follow whoever is logged in at call time.
     */
    private static void showNotification(Context context, String id, String name, String text, String ticker,
                                         @NonNull Class<?> activityToLaunch, Bundle bundle, boolean priority) {
        UserSetting loginSetting = UserData.getUserSetting(context, Treasure.get(context, UserAccount.class).getAccount());
        if (loginSetting == null) {
            //还没有保存过设置时，各项都为0（关）
            loginSetting = new UserSetting();
        }
        Load load = PugNotification.with(context).load();
        //设置提示的title,content,icon
        load.tag(id)
                .title(name)
                .message(text)
                .smallIcon(R.drawable.jpush_notification_icon)
                .largeIcon(R.drawable.jpush_notification_icon)
                .click(activityToLaunch, bundle)
                .ticker(ticker)
                .when(System.currentTimeMillis())
                .autoCancel(true);

        //紧急消息不看用户设置,只用灯光提示
        if (priority) {
            // DEFAULT_LIGHTS alone means no sound and no vibration for urgent messages, whatever
            // the user chose.
            load.flags(android.app.Notification.DEFAULT_LIGHTS);
        } else {
            //根据用户设置,决定通知方式
            if (loginSetting.readNotifyBySound() == 1 && loginSetting.readNotifyByVibration() == 1) {
                load.flags(android.app.Notification.DEFAULT_ALL);
            } else if (loginSetting.readNotifyBySound() != 1 && loginSetting.readNotifyByVibration() == 1) {
                load.flags(android.app.Notification.DEFAULT_VIBRATE);
            } else if (loginSetting.readNotifyBySound() == 1 && loginSetting.readNotifyByVibration() != 1) {
                load.flags(android.app.Notification.DEFAULT_SOUND);
            } else {
                load.flags(android.app.Notification.DEFAULT_LIGHTS);
            }
        }

        // build() comes last, so the tag, click target and flags set above all apply to the posted
        // notification.
        load.simple()
                .build();
    }

    /**
     * 新消息提醒
     */
    public static void notifyNewMessage(Context context, IMessage iMessage, boolean urgent) {
        //设置提示的title,content,icon
        String id;
        String name = iMessage.getTextFrom() + "发来一条消息";

        Logger.d("sendNotify: " + iMessage.toString(), new Object[0]);

        Bundle bundle = new Bundle();
        // Only chat type 0 fills the bundle, and its fields are taken as stored: the title goes to
        // hxChatId and getMediaUrl2 goes to hxChatName. Other chat types open MainActivity with an
        // empty bundle.
        if (iMessage.getChatType() == 0) {
            bundle.putInt("chatKind", 0);
            bundle.putString("hxChatId", iMessage.getTitle());
            bundle.putString("hxChatName", iMessage.getMediaUrl2());
            bundle.putString("otherUserId", iMessage.getUserId());
            bundle.putString("otherIdentify", iMessage.getNickName());
        }

        String text, ticker;
        // A null message type throws NullPointerException from the string switch.
        switch (iMessage.getMessageType()) {
            case "text":
                text = iMessage.getTextContent();
                // getMediaUrl2 is used as the sender label in the ticker. The body shows the real
                // text only for text messages, and other types get a bracketed placeholder.
                ticker = iMessage.getMediaUrl2() + "发来一条消息";
                break;
            case "voice":
                text = "[语音]";
                ticker = iMessage.getMediaUrl2() + "发来一条语音";
                break;
            case "image":
                text = "[图片]";
                ticker = iMessage.getMediaUrl2() + "发来一张图片";
                break;
            case "location":
                text = "[位置]";
                ticker = iMessage.getMediaUrl2() + "发来一条位置";
                break;
            case "invite":
                text = "[邀请]";
                ticker = iMessage.getMediaUrl2() + "发来组队邀请";
                break;
            // All group and system event types share one branch. Their body is prefixed with
            // [群消息], and the ticker falls back to "系统" when getMediaUrl2 is null or empty.
            case "activityHello":
            case "groupinorout":
            case "groupUpdate":
            case "groupOutDate":
            case "groupTransfer":
            case "groupAssignmentStart":
            case "groupAssignmentEnd":
            case "groupAssignmentInfo":
            case "groupVoteInfo":
            case "groupAssignmentOK":
            case "groupDisband":

                text = "[群消息]" + iMessage.getTextContent();
                if (iMessage.getMediaUrl2() == null || iMessage.getMediaUrl2().isEmpty())
                    ticker = "系统" + "发来一条消息";
                else
                    ticker = iMessage.getMediaUrl2() + "发来一条消息";
                break;
            // Unknown types still produce a notification, with a placeholder body and ticker.
            default:
                text = "[不支持的消息类型]";
                ticker = "[不支持的消息类型]";
                break;
        }

        id = iMessage.getConversationId();
        // This always replaces the earlier name, so the title is either getMediaUrl2 or "系统消息"
        // when that is null or empty.
        if (iMessage.getMediaUrl2() == null || iMessage.getMediaUrl2().isEmpty())
            name = "系统消息";
        else {
            name = iMessage.getMediaUrl2();
        }

        // The literal string "null" counts as missing too. All such messages share the fixed tag
        // "sampleapp".
        if (id == null || id.equals("") || id.equals("null")) {
            id = "sampleapp";
        } else {
            String hxChatRoomId = id;
            MessageDbService messageDbService = MessageDbService.getInstance(context,
                    Treasure.get(context, UserAccount.class).getAccount());
            // The database is queried for every real conversation id, but the result is used only
            // when the id is all digits.
            String groupName = messageDbService.getGroupName(hxChatRoomId);
            //会话id为纯数字且查到群名时,用群名作为通知名称
            if (isNumeric(hxChatRoomId) && groupName != null && !groupName.isEmpty()) {
                name = groupName;
            }
        }

        showNotification(context, id, name, text, ticker, MainActivity.class, bundle, urgent);
    }


    //是否全为数字
    public static boolean isNumeric(String str) {
        // "\\d*" also matches the empty string, so "" counts as numeric, and a null argument
        // throws NullPointerException.
        return str.matches("\\d*");
    }
}
