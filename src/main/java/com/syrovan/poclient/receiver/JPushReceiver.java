package com.syrovan.poclient.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quabelor.coreTwoUtil.GActivityManager;
import com.quabelor.coreTwoUtil.GJSONUtil;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.aui.activity.chat.ChatActivity;
import com.syrovan.poclient.aui.activity.main.MessageActivity;
import com.syrovan.poclient.common.EventBus.AddFriendMsgEvent;
import com.syrovan.poclient.common.EventBus.ControlMatchEvent;
import com.syrovan.poclient.common.EventBus.EventHub;
import com.syrovan.poclient.common.EventBus.MatchEvent;
import com.syrovan.poclient.common.EventBus.PoFragmentEvent;
import com.syrovan.poclient.common.EventBus.PushEvent;
import com.syrovan.poclient.common.EventBus.VoteEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Dispatches JPush broadcasts by action, then by the integer "type" field in the JSON extra. The
 * same type code can mean different things depending on whether it came as a custom message, a
 * notification or an opened notification.
 */
public class JPushReceiver extends BroadcastReceiver {


    /**
     * Refreshed on every broadcast, though nothing in this class reads it afterwards.
     */
    protected ActivityManager activityManager;
    //自定义消息类型
    private final int typeCode0 = 0;//消息已读
    private final int typeCode1 = 1;//收到添加朋友申请
    private final int typeCode2 = 2;//添加朋友申请同意或拒绝
    private final int typeCode3 = 3;//删除朋友
    private final int typeCode4 = 4;//取消匹配
    private final int typeCode5 = 5;//开始匹配
    private final int typeCode6 = 6;//停止匹配
    private final int typeCode7 = 7;//匹配成功（匹配队伍）
    private final int typeCode8 = 8;//投票结果
    private final int typeCode9 = 9;//匹配成功（匹配队伍/匹配多人）
    private final int typeCode10 = 10;//匹配失败（匹配队伍/匹配多人）
    private final int typeCode11 = 11;//获取未读消息/置顶消息成功
    private final int typeCode12 = 12;//其他设备登陆
    private final int typeCode13 = 13;//匹配成功(匹配多人)
    private final int typeCode14 = 14;//取消匹配多人
    private final int typeCode15 = 15;//删除多人聊天会话
    private final int typeCode16 = 16;//被移出多人聊天会话

    @Override
    public void onReceive(Context context, Intent intent) {
        // The bundle may be null if the intent carries no extras; the branches below read from it
        // without checking.
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Bundle bundle = intent.getExtras();
        //自定义消息
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Logger.d("JPush自定义消息 message字段"+ bundle.getString(JPushInterface.EXTRA_MESSAGE));
            Logger.d("JPush自定义消息 extra字段"+ bundle.getString(JPushInterface.EXTRA_EXTRA));
            // Custom messages are parsed from EXTRA_EXTRA, not from the EXTRA_MESSAGE body that is
            // only logged.
            handleCustomMessage(context, bundle.getString(JPushInterface.EXTRA_EXTRA));
        }
        //归类为通知
        else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Logger.d("JPush消息: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
            handleNotification(context, bundle.getString(JPushInterface.EXTRA_EXTRA));
        }
        //通知栏通知被打开
        else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Logger.d("JPush通知栏通知，用户点击通知action extra字段为 ： " + bundle.getString(JPushInterface.EXTRA_EXTRA));
            handleNotificationOpened(context, bundle.getString(JPushInterface.EXTRA_EXTRA));
        }
        //处理富文本信息
        else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {

        }
        //连接状态变化
        else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // The connection state is read but nothing acts on it.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
        }
        else {
            Logger.d("JPush未处理信息"+intent.getAction());
        }
    }

    /**
     * 处理自定义消息
     *
     * @param context
     * @param extra
     */
    private void handleCustomMessage(Context context, String extra) {
        // An empty or missing extra is dropped silently, as is an extra without a "type" further
        // down.
        if (extra == null || extra.isEmpty()) {
            return;
        }
        JSONObject extraObj = GJSONUtil.parseJsonObject(extra);
        Integer type = extraObj.getInteger("type");
        if (type == null) {
            return;
        }
        // Only types 5, 6 and 8 are handled as custom messages; any other type is ignored here.
        switch (type) {
            case typeCode5://开始匹配
                // ControlMatchEvent uses 1 for start and 2 for stop, matching the start/stop match
                // type codes.
                EventHub.getInstance().post(new ControlMatchEvent(1));
                break;
            case typeCode6://停止匹配
                EventHub.getInstance().post(new ControlMatchEvent(2));
                break;
            case typeCode8:
                VoteEvent event = new VoteEvent();
                // "userId" is stored as the vote index, not as a user identity.
                event.setVoteIndex(extraObj.getInteger("userId"));
                // getBoolean returns a boxed Boolean, so a payload without "isLike" fails when
                // unboxed here.
                if(extraObj.getBoolean("isLike")){
                    event.setVoted(true);
                }else{
                    event.setVoted(false);
                }
                event.setVoteId(extraObj.getString("recommendId"));
                EventHub.getInstance().post(event);
                Logger.d("投票结果： "+extra+"  "+event.isVoted());
                break;
        }
    }

    /**
     * 处理通知
     *
     * @param context
     * @param extra
     */
    private void handleNotification(Context context, String extra) {
        if (extra == null || extra.isEmpty()) {
            return;
        }
        JSONObject extraObj = GJSONUtil.parseJsonObject(extra);
        Integer type = extraObj.getInteger("type");
        if (type == null) {
            return;
        }
        PushEvent event;
        // The notification switch covers a different set of type codes from the custom-message
        // switch. Types 0, 3, 5, 6, 8, 11 and 15 fall through with no effect.
        switch (type) {
            case typeCode1://收到添加朋友申请
                Logger.d("\u597d\u53cb\u7533\u8bf7: " + extraObj.toJSONString());
                EventHub.getInstance().post(new AddFriendMsgEvent());
                break;
            case typeCode2://添加朋友申请同意或拒绝
                Logger.d("好友申请结果: " + extraObj.toJSONString());
                String friendIdentify = extraObj.getString("friendIdentity");
                event = new PushEvent();
                event.setNeedUpdateProfile(true);
                event.setExtra(friendIdentify);
                EventHub.getInstance().post(event);
                // An answered friend request first asks for a profile refresh carrying the friend
                // identity, then signals the friend-message list like a new request does.
                EventHub.getInstance().post(new AddFriendMsgEvent());
                break;
            case typeCode9://匹配成功(匹配多人)
                Logger.d("JPush匹配成功");
                //刷新PoFragment
                EventHub.getInstance().post(new PoFragmentEvent());
                Logger.d("match success start locate");
                // Type 9 opens ChatActivity after the Po fragment refresh, as type 13 below does;
                // a cancelled (4) or failed (10) match only refreshes.
                GActivityManager.getInstance().startActivity(ChatActivity.class);
                break;
            case typeCode13://匹配成功(匹配多人)
                EventHub.getInstance().post(new PoFragmentEvent());
                GActivityManager.getInstance().startActivity(ChatActivity.class);
                break;
            case typeCode14://取消匹配多人
                // Cancelling a multi-person match only refreshes, as cancelling a team match does.
                EventHub.getInstance().post(new PoFragmentEvent());
                break;
            case typeCode4://取消匹配
                EventHub.getInstance().post(new PoFragmentEvent());
                break;
            case typeCode10://匹配失败（匹配队伍/匹配多人）
                EventHub.getInstance().post(new PoFragmentEvent());
                break;
            case typeCode12://其他设备登陆
                // Login on another device reuses the profile-refresh flag with no extra payload.
                event = new PushEvent();
                event.setNeedUpdateProfile(true);
                EventHub.getInstance().post(event);
                break;
            case typeCode7://匹配成功（匹配队伍）
                Logger.d("收到推送的匹配队伍: " + extraObj.toJSONString());
                // "headIds" and "userIds" are read as strings holding JSON arrays, then parsed. If
                // either key is missing, the loop below has no array to iterate.
                JSONArray headjsonArray = JSON.parseArray( extraObj.getString("headIds"));
                JSONArray userIdjsonArray = JSON.parseArray(extraObj.getString("userIds"));
                List<String> heads = new ArrayList<String>();
                List<String> userIds = new ArrayList<String>();
                // Elements are kept as strings in arrival order. The heads and userIds lists are
                // assumed to line up by index.
                for(Object head:headjsonArray){
                    heads.add(head.toString());
                }
                for(Object userId:userIdjsonArray){
                    userIds.add(userId.toString());
                }
                MatchEvent matchEvent = new MatchEvent();
                matchEvent.setUserIds(userIds);
                matchEvent.setHeads(heads);
                matchEvent.setRecommendId(extraObj.getString("recommendId"));
                EventHub.getInstance().post(matchEvent);
                // After publishing the matched team, matching is signalled as started (code 1),
                // the same as a start-match custom message.
                EventHub.getInstance().post(new ControlMatchEvent(1));
                break;
            case typeCode16:
                Logger.d("被删除: "+extraObj.toJSONString());
                // Reuses friendIdentify declared in the type 2 case; Java switch cases share a
                // single scope.
                friendIdentify = extraObj.getString("friendIdentity");
                event = new PushEvent();
                // Being removed from a group chat sets the group-refresh flag instead of the
                // profile one.
                event.setNeedUpdateGroup(true);
                event.setExtra(friendIdentify);
                EventHub.getInstance().post(event);
                break;
        }
    }

    /**
     * 处理点击通知
     *
     * @param context
     * @param extra
     */
    private void handleNotificationOpened(Context context, String extra) {
        if (extra == null || extra.isEmpty()) {
            return;
        }
        JSONObject extraObj = GJSONUtil.parseJsonObject(extra);
        Integer type = extraObj.getInteger("type");
        if (type == null) {
            return;
        }
        switch (type) {
            // Only a tapped friend-request notification opens the app; taps on other types do
            // nothing.
            case typeCode1:
                Intent intent = new Intent(context, MessageActivity.class);
                // NEW_TASK is required when starting an activity from a receiver context.
                // CLEAR_TOP reuses an existing MessageActivity instead of stacking another.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                break;
        }
    }
}
