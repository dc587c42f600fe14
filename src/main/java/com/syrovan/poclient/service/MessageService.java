/*
 * Runs as a foreground Android service that keeps the Hyphenate chat session (EMClient/HxManager)
 * and the JPush alias and tags alive, and moves chat messages between the Hyphenate SDK, the local
 * message database and the EventHub event bus. A java.util.Timer posts what=100 to the main-thread
 * handler every 5 seconds. Each tick retries Hx login, the JPush alias, the JPush tags and Umeng
 * sign-in until hxLoggedIn, jpushLoggedIn and jpushTagSet are all true, then cancels itself.
 * Network broadcasts, Hx disconnects, send failures and login-status events reset those flags and
 * start or cancel the timer, with taskRunning keeping a second timer from being started. Outgoing
 * messages are saved by dispatchMessage and sent from the onSaveDbSuccess event callback; incoming
 * ones are converted and posted as MESSAGE_ARRIVE events.
 */
package com.syrovan.poclient.service;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baoyz.treasure.Treasure;
import com.quabelor.coreTwoUtil.GActivityManager;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMChatService;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.NetUtils;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.aui.activity.login.SignInActivity;
import com.syrovan.poclient.common.EventBus.EventCallBack;
import com.syrovan.poclient.common.EventBus.EventHub;
import com.syrovan.poclient.common.EventBus.LoginStatusChangeEvent;
import com.syrovan.poclient.common.EventBus.MessageDbEmCallBack;
import com.syrovan.poclient.common.EventBus.MessageEvent;
import com.syrovan.poclient.common.EventBus.NetworkStateEvent;
import com.syrovan.poclient.common.Hx.HxManager;
import com.syrovan.poclient.common.myenum.MessageStatus;
import com.syrovan.poclient.common.util.ToastUtil;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.data.realm.ChatHistoryBuilder;
import com.syrovan.poclient.model.data.realm.ChatHistoryModel;
import com.syrovan.poclient.model.data.realm.ContactRealm;
import com.syrovan.poclient.model.data.realm.IMessage;
import com.syrovan.poclient.model.data.realm.UserInfo;
import com.syrovan.poclient.model.preference.SystemInfo;
import com.syrovan.poclient.model.preference.UserAccount;
import com.umeng.analytics.MobclickAgent;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class MessageService extends EMChatService {
    /**
     * Log tag shared by the outer service and the nested MessageInnerService.
     */
    private static final String logTag = MessageService.class.getSimpleName();
    /**
     * The listener and callback instances are kept in fields so onDestroy can remove exactly the
     * objects that onCreate registered.
     */
    private OnMessageReceiveListener messageListener;
    private HxConnectListener hxConnectListener;
    private EventCallBack eventCallBack;
    private MessageDbEmCallBack dbEmCallBack;
    /**
     * The three login flags are written from SDK callbacks and read by the handler tick. The retry
     * timer stops only when all three are true. Logout and loss of network set all three back to
     * false so everything is redone.
     */
    private boolean hxLoggedIn = false;
    private boolean jpushLoggedIn = false;
    private boolean jpushTagSet = false;

    /**
     * startTask replaces timer and timerTask, and cancelTask only reaches the pair stored last.
     * For this reason every caller checks taskRunning before calling startTask.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * True from a successful startTask until cancelTask.
     */
    private boolean taskRunning = false;

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.t(logTag).d("MessageService onCreate");

        messageListener = new OnMessageReceiveListener();
        hxConnectListener = new HxConnectListener();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        EMClient.getInstance().addConnectionListener(hxConnectListener);

        // dbEmCallBack must be created before registerEventCallbacks, because that method adds it
        // to EventHub along with eventCallBack.
        dbEmCallBack = new MessageDbEmCallBack(this);
        registerEventCallbacks();

        /** 注册网络状态监听器 */
        IntentFilter filter = new IntentFilter();
        // Only connectivity changes are registered, so networkReceiver sees this single action.
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);

        Logger.t(logTag).d("重新初始化并登录JPush和Hx，恢复长连接");

        /** 启动定时任务，循环检查登录状态 */
        if (!taskRunning) {
            // A delay of 0 and a period of 5000 ms run the first login check at once and then
            // every 5 seconds.
            startTask(0, 5 * 1000);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.t(logTag).d("MessageService onStartCommand");

        // Below API 18 the service calls startForeground with an empty Notification. On 18 and
        // above it also starts MessageInnerService, which calls startForeground with the same id
        // -1024 and then stops itself.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            this.startForeground(-1024, new Notification());
        }
        //API >= 18，同时启动MessageInnerService，由它调用startForeground后自行停止
        else {
            Intent innerIntent = new Intent(this, MessageInnerService.class);
            startService(innerIntent);
            startForeground(-1024, new Notification());
        }
        // With START_NOT_STICKY the system does not recreate the service after killing it unless a
        // new start command arrives.
        return START_NOT_STICKY;  //非粘性
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered, so clients can only start this service.
        return null;
    }

    @Override
    public void onDestroy() {
        // Teardown mirrors onCreate: SDK listeners, event callbacks, the bus, foreground state,
        // the network receiver and finally the timer.
        super.onDestroy();
        Logger.t(logTag).d("MessageService onDestroy");

        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        messageListener = null;
        EMClient.getInstance().removeConnectionListener(hxConnectListener);
        hxConnectListener = null;

        // dbEmCallBack is cancelled before it is removed from EventHub and set to null.
        dbEmCallBack.cancel();
        EventHub.getInstance().removeCallBack(eventCallBack);
        eventCallBack = null;
        EventHub.getInstance().removeCallBack(dbEmCallBack);
        dbEmCallBack = null;
        // Pairs with the registerBus call at the start of registerEventCallbacks.
        EventHub.getInstance().unregisterBus();

        stopForeground(true);

        unregisterReceiver(networkReceiver);

        // Cancelling here stops the Timer thread from posting ticks to the handler after the
        // service is gone.
        if (taskRunning) {
            Logger.t(logTag).d("MessageService onDestroy, cancelTask");
            cancelTask();
        }
    }

    /**
     * Registers the bus first, then adds two callbacks: the anonymous eventCallBack (outgoing
     * sends and login changes) and dbEmCallBack.
     */
    public void registerEventCallbacks() {
        EventHub.getInstance().registerBus();
        eventCallBack = new EventCallBack() {
            @Override
            public void onSaveDbSuccess(MessageEvent messageEvent) {
                // Declared final so the inner EMCallBack can log it.
                final IMessage iMessage = messageEvent.getMessage();

                Logger.t(logTag).d("onMessageSaveDBSuccess");
                // toEMMessage builds the SDK message and attaches the send callback. A send error
                // marks Hx as logged out and restarts the 5-second login loop if it is not
                // running.
                EMMessage emMessage = HxManager.getInstance().toEMMessage(iMessage, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        Logger.t(logTag).d("hx send success: " + iMessage.toString());
                    }

                    @Override
                    public void onError(int i, String s) {
                        Logger.t(logTag).d("hx send failure code:" + i + "  msg: " + s);
                        hxLoggedIn = false;
                        if (!taskRunning) {
                            startTask(0, 5 * 1000);
                        }
                    }

                    @Override
                    public void onProgress(int i, String s) {
                    }
                });
                // The Hyphenate message id and status 0 are written onto the stored record before
                // sending. MESSAGE_SENDING is posted only if the database update returns true, but
                // the send below happens either way.
                iMessage.setEMessageId(emMessage.getMsgId());
                iMessage.setStatus(0);
                // The database is chosen by the message's conversation id, the same object as
                // iMessage.
                if (MessageDbService.getInstance(MessageService.this, messageEvent.getMessage().getConversationId()).updateMessage(iMessage)) {
                    messageEvent = new MessageEvent(MessageStatus.MESSAGE_SENDING, iMessage);
                    EventHub.getInstance().post(messageEvent);
                }
                HxManager.getInstance().sendMessage2(emMessage);
            }

            @Override
            public void onLoginStatusChange(LoginStatusChangeEvent loginStatusChangeEvent) {
                // Every login-status change clears all three flags, so a later login redoes the Hx
                // login, the JPush alias and the tags from scratch.
                super.onLoginStatusChange(loginStatusChangeEvent);
                int loginStatus = loginStatusChangeEvent.getStatus();
                Logger.t(logTag).d("LoginStatusChangeEvent: " + String.valueOf(loginStatus));
                hxLoggedIn = false;
                jpushLoggedIn = false;
                jpushTagSet = false;
                // Status 0 is handled as logout: the timer stops and Umeng is signed off. Any
                // other status starts the timer if it is idle.
                if (loginStatus == 0) {
                    if (taskRunning) {
                        Logger.t(logTag).d("user logout, no need to login, cancelTask");
                        cancelTask();
                    }
                    // 账号注销
                    MobclickAgent.onProfileSignOff();
                } else if (!taskRunning) {
                    Logger.t(logTag).d("user login, startTask");
                    startTask(0, 5 * 1000);
                }
            }
        };
        EventHub.getInstance().addCallBack(eventCallBack);
        EventHub.getInstance().addCallBack(dbEmCallBack);
    }

    /**
     * Chat type 0 is saved in the database keyed by currentHxAccount, and type 1 in the one keyed
     * by the message's conversation id. Any other type is not saved and no event is posted.
     */
    public static void dispatchMessage(Context context, IMessage message, String currentHxAccount) {
        switch (message.getChatType()) {
            case 0://单聊
                saveMessageToSession(context, message, currentHxAccount);
                break;
            case 1://群聊
                saveMessage(context, message);
                break;
            default:
                break;
        }
    }

    /**
     * A non-null return from saveMessage counts as success. Success posts
     * MESSAGE_SEND_SAVE_DB_SUCCESS with the message and updates chat history. Failure posts
     * MESSAGE_SEND_SAVE_DB_FAILURE without a message.
     */
    private static void saveMessage(Context context, final IMessage message) {
        if (MessageDbService.getInstance(context, message.getConversationId()).saveMessage(message) != null) {
            Logger.t(logTag).d("save Message success");
            MessageEvent messageEvent = new MessageEvent(MessageStatus.MESSAGE_SEND_SAVE_DB_SUCCESS, message);
            EventHub.getInstance().post(messageEvent);
            updateChatHistory(context, message, message.getConversationId());
        } else {
            Logger.t(logTag).d("save Message Failed");
            MessageEvent messageEvent = new MessageEvent(MessageStatus.MESSAGE_SEND_SAVE_DB_FAILURE);
            EventHub.getInstance().post(messageEvent);
        }
    }

    /**
     * Same flow as saveMessage, but both the message database and the chat-history id use
     * currentHxAccount instead of the conversation id.
     */
    private static void saveMessageToSession(Context context, final IMessage message, String currentHxAccount) {
        if (MessageDbService.getInstance(context, currentHxAccount).saveMessage(message) != null) {
            Logger.t(logTag).d("save Message success");
            MessageEvent messageEvent = new MessageEvent(MessageStatus.MESSAGE_SEND_SAVE_DB_SUCCESS, message);
            EventHub.getInstance().post(messageEvent);
            updateChatHistory(context, message, currentHxAccount);
        } else {
            Logger.t(logTag).d("save Message Failed");
            MessageEvent messageEvent = new MessageEvent(MessageStatus.MESSAGE_SEND_SAVE_DB_FAILURE);
            EventHub.getInstance().post(messageEvent);
        }
    }

    /**
     * Builds the recent-chat entry. For example, type "voice" gives "[语音]", "text" gives the text
     * itself, and an unlisted type such as "video" gives "[系统信息]". A null message type throws a
     * NullPointerException at the first equals.
     */
    private static void updateChatHistory(Context context, IMessage message, String currentHxAccount) {
        /** 更新最近聊天记录表的最后一句 */
        String lastWord;
        if (message.getMessageType().equals("text")) {
            lastWord = message.getTextContent();
        } else if (message.getMessageType().equals("voice")) {
            lastWord = "[语音]";
        } else if (message.getMessageType().equals("image")) {
            lastWord = "[图片]";
        } else if (message.getMessageType().equals("location")) {
            lastWord = "[位置]";
        } else {
            lastWord = "[系统信息]";
        }

        // Contacts and chat history are stored under the logged-in app account. The contact is
        // looked up by currentHxAccount, which is the conversation id for group chats.
        UserAccount userAccount = Treasure.get(context, UserAccount.class);
        ChatHistoryModel chatHistoryModel = null;
        ContactRealm contactRealm =
                ContactDbService.getInstance(context, userAccount.getAccount()).findContactByAccount(currentHxAccount);

        // If the contact is found, name, head image, user id, identify and sex come from the
        // contact row. Otherwise the same builder slots are filled from the message getters listed
        // below. The time is always the current clock.
        if (contactRealm != null) {
            //如果contact表有该人信息，整理出来
            chatHistoryModel = ChatHistoryBuilder.getInstance()
                    .withChatId(currentHxAccount)
                    .withLastWord(lastWord)
                    .withOtherHxAccount(message.getTextFrom())
                    .withName(contactRealm.getName())
                    .withHeadImgId(contactRealm.getHeadImgId())
                    .withUserId(contactRealm.getUserId())
                    .withIdentify(contactRealm.getIdentify())
                    .withSex(contactRealm.getSex())
                    .withTime(System.currentTimeMillis())
                    .withChatType(message.getChatType())
                    .build();
        } else {
            //contact表没有该人信息，从message里面拼出数据
            chatHistoryModel = ChatHistoryBuilder.getInstance()
                    .withChatId(currentHxAccount)
                    .withLastWord(lastWord)
                    .withOtherHxAccount(message.getTextFrom())
                    .withName(message.getMediaUrl2())
                    .withHeadImgId(message.getHeadId())
                    .withUserId(message.getUserId())
                    .withIdentify(message.getNickName())
                    .withSex(message.getHeadline())
                    .withTime(System.currentTimeMillis())
                    .withChatType(message.getChatType())
                    .build();
        }

        //保存最近聊天记录，更新数据库
        MessageDbService.getInstance(context, userAccount.getAccount())
                .saveChatHistory(chatHistoryModel, true);

        //post事件，通知刷新聊天记录
        EventHub.getInstance().post(new MessageEvent(MessageStatus.MESSAGE_REFRESH_HISTORY, message));
    }

    /**
     * A usable network restarts the login loop and posts NetworkStateEvent(true). No network
     * clears the three flags, stops the loop and posts NetworkStateEvent(false).
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A broadcast with a null action would throw here.
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                Logger.t(logTag).d("网络状态发生改变");
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                // A null NetworkInfo (no active network) is handled the same way as an unavailable
                // one.
                if (info != null && info.isAvailable()) {
                    String name = info.getTypeName();
                    Logger.t(logTag).d("当前网络名称：" + name);
                    if (!taskRunning) {
                        startTask(0, 5 * 1000);
                    }
                    EventHub.getInstance().post(new NetworkStateEvent(true));
                } else {
                    Logger.t(logTag).d("没有可用网络");
                    // The flags are cleared so that, once the network returns, the restarted loop
                    // logs in to Hx and JPush and sets the tags again.
                    hxLoggedIn = false;
                    jpushLoggedIn = false;
                    jpushTagSet = false;
                    if (taskRunning) {
                        cancelTask();
                    }
                    EventHub.getInstance().post(new NetworkStateEvent(false));
                }
            }
        }
    };

    /**
     * Only onMessageReceived does work. Command, read-ack, delivery-ack and change callbacks are
     * ignored.
     */
    private class OnMessageReceiveListener implements EMMessageListener {
        @Override
        public void onMessageReceived(List<EMMessage> list) {
            Logger.t(logTag).d("receive msg size: " + String.valueOf(list.size()));
            // This loop only logs each raw message, its "type" attribute (defaulting to a space)
            // and its chat type.
            for (int i = 0; i < list.size(); i++) {
                Logger.t(logTag).d("receive HX message: " + list.get(i).toString());
                Logger.t(logTag).d("type: " + list.get(i).getStringAttribute("type", " "));
                Logger.t(logTag).d("getChatType: " + list.get(i).getChatType());
            }
            // Each converted message is posted separately with the batch size and a 1-based
            // position. A batch of 3 yields events (1 of 3), (2 of 3) and (3 of 3).
            List<IMessage> iMessages = HxManager.toIMessages(list);
            for (int i = 0; i < iMessages.size(); i++) {
                IMessage message = iMessages.get(i);
                MessageEvent messageEvent = new MessageEvent(MessageStatus.MESSAGE_ARRIVE, message, iMessages.size(), i + 1);
                EventHub.getInstance().post(messageEvent);
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> list) {
        }

        @Override
        public void onMessageReadAckReceived(List<EMMessage> list) {
        }

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> list) {
        }

        @Override
        public void onMessageChanged(EMMessage emMessage, Object o) {
        }
    }

    /**
     * Reacts to Hyphenate disconnects. A removed account only logs, a login on another device
     * forces sign-out, and any other code retries or stops depending on the network.
     */
    private class HxConnectListener implements EMConnectionListener {
        @Override
        public void onConnected() {
            Logger.t(logTag).d("环信连接成功");
        }

        @Override
        public void onDisconnected(final int i) {
            if (i == EMError.USER_REMOVED) {
                // 帐号已经被移除
                Logger.t(logTag).d("环信连接失败，账户在服务器删除");
            } else if (i == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                // 帐号在其他设备登录
                Logger.t(logTag).d("环信连接失败，异地登录");
                // Clears the stored login flag, closes all activities and opens SignInActivity.
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service
                // context.
                Treasure.get(MessageService.this, UserAccount.class).setLogin(false);
                //清空Activity缓存栈，并跳转到登陆页
                GActivityManager.getInstance().finishAllActivities();
                Intent intent = new Intent(MessageService.this, SignInActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                // The toast goes through the handler, so it is shown on the main thread where the
                // handler was created.
                showToast("该账号已在其他设备上登录");

                //清空JPush的alias
                JPushInterface.setAlias(MessageService.this, "", new TagAliasCallback() {
                    @Override
                    public void gotResult(int i, String s, Set<String> set) {
                        // Result code 0 means the alias was cleared. Either way the code only
                        // logs.
                        if (i == 0) {
                            Logger.t(logTag).d("HX login in other device, JPush set alias null");

                        } else {
                            Logger.t(logTag).d("JPush set alias null failure！  " + i);
                        }
                    }
                });

                // 账号注销
                MobclickAgent.onProfileSignOff();
            } else {
                // With a network present, Hx is marked logged out and the loop restarts. Without
                // one, retrying cannot succeed, so the loop is stopped until networkReceiver
                // restarts it.
                if (NetUtils.hasNetwork(MessageService.this)) {
                    Logger.t(logTag).d("环信连接失败 错误码：" + String.valueOf(i));
                    hxLoggedIn = false;
                    if (!taskRunning) {
                        startTask(0, 5 * 1000);
                    }
                } else {
                    Logger.t(logTag).d("环信连接失败，当前网络不可用");
                    if (taskRunning) {
                        Logger.t(logTag).d("network unavailable, try login is useless, cancelTask");
                        cancelTask();
                    }
                }
            }
        }
    }

    /**
     * Started from onStartCommand on API 18 and above. It calls startForeground with the same id
     * -1024 as the outer service and then stops itself in the same call.
     */
    public static class MessageInnerService extends Service {
        @Override
        public void onCreate() {
            Logger.i(logTag, "InnerService -> onCreate");
            super.onCreate();
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            Logger.i(logTag, "InnerService -> onStartCommand");
            // stopSelf runs right after startForeground, so this service ends almost as soon as it
            // starts.
            startForeground(-1024, new Notification());
            //stop掉该Service
            this.stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public IBinder onBind(Intent intent) {
            // Binding throws, so this service can only be started.
            throw new UnsupportedOperationException("Not yet implemented");
        }

        @Override
        public void onDestroy() {
            Logger.i(logTag, "InnerService -> onDestroy");
            super.onDestroy();
        }
    }

    /**
     * Created with the default constructor while the service is being built on the main thread, so
     * handleMessage runs there. The Timer thread only posts what=100, and showToast posts
     * what=200.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 100) {
                // Umeng sign-in is not part of this check, so it repeats on every tick until the
                // three flags are all true.
                if (hxLoggedIn && jpushLoggedIn && jpushTagSet) {
                    Logger.t(logTag).d("Hx & JPush both login, cancelTask");
                    cancelTask();
                } else {
                    // Each try method is asynchronous: it starts a request and its callback sets
                    // the flag later. A request that is still pending can therefore be issued
                    // again on the next 5-second tick.
                    if (!hxLoggedIn) {
                        tryLoginHx();
                    }
                    if (!jpushLoggedIn) {
                        tryLoginJPush();
                    }
                    if (!jpushTagSet) {
                        trySetJPushTag();
                    }
                    tryLoginUMeng();
                }
            } else if (msg.what == 200) {
                Bundle data = msg.getData();
                if (data != null) {
                    String text = data.getString("text");
                    // A missing or empty "text" extra shows no toast.
                    if (text != null && !TextUtils.isEmpty(text)) {
                        ToastUtil.showToast(MessageService.this, text);
                    }
                }
            }
        }
    };

    /**
     * Runs only when a stored account exists, is non-empty and is marked logged in. If those
     * conditions fail, the loop is stopped because the user is treated as logged out.
     */
    private void tryLoginHx() {
        Logger.t(logTag).d("tryLoginHx");
        final UserAccount userAccount = Treasure.get(MessageService.this, UserAccount.class);
        if (userAccount != null && userAccount.getAccount() != null && !TextUtils.isEmpty(userAccount.getAccount()) && userAccount.isLogin()) {
            UserInfo userInfo = UserData.getUserInfo(MessageService.this, userAccount.getAccount());
            if (userInfo != null && userInfo.getImUserName() != null && userInfo.getImUserPsw() != null) {
                HxManager.getInstance().login2(userInfo.getImUserName(), userInfo.getImUserPsw(), new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        hxLoggedIn = true;
                        Logger.t(logTag).d("环信重新登录成功");
                    }

                    @Override
                    public void onError(final int i, final String s) {
                        Logger.t(logTag).d("hx login failure code:" + i + "  msg: " + s);
                        // Error code 200 is treated like a successful login, so it does not cause
                        // further retries.
                        if (i == 200) {
                            hxLoggedIn = true;
                        } else {
                            hxLoggedIn = false;
                        }
                    }

                    @Override
                    public void onProgress(int i, String s) {
                    }
                });
            } else {
                // Missing Hx credentials on a non-first run clear the login flag. On the next tick
                // the account check above then fails, and cancelTask stops the loop.
                SystemInfo systemInfo = Treasure.get(MessageService.this.getApplicationContext(), SystemInfo.class);
                if (!systemInfo.isFirstRun()) {
                    //非首次运行且缺少环信账号或密码，清除登录标志
                    userAccount.setLogin(false);
                }
            }
        } else {
            //账户为空，很可能已经退出登录，停止任务
            if (taskRunning) {
                Logger.t(logTag).d("userAccount is clear, maybe already logout, cancelTask");
                cancelTask();
            }
        }
    }

    /**
     * Sets the JPush alias to the app account. Result 0 marks success, 6002 leaves the flag false
     * so the next tick retries, and any other code marks it done to stop retrying. If the account
     * check fails, nothing is sent and the flag stays false.
     */
    private void tryLoginJPush() {
        Logger.t(logTag).d("tryLoginJPush");
        UserAccount userAccount = Treasure.get(MessageService.this, UserAccount.class);
        if (userAccount != null && userAccount.getAccount() != null && !TextUtils.isEmpty(userAccount.getAccount()) && userAccount.isLogin()) {
            JPushInterface.setAlias(MessageService.this, userAccount.getAccount(), new TagAliasCallback() {
                @Override
                public void gotResult(final int i, String s, Set<String> set) {
                    if (i == 0) {
                        jpushLoggedIn = true;
                        Logger.t(logTag).d("JPush重新登录成功: " + s);
                    } else {
                        Logger.d("JPush tag failure！ code: " + i);
                        if (i == 6002) {
                            //6002 超时，建议重试
                            jpushLoggedIn = false;
                            Logger.d("JPush重新登录失败，是由于超时，建议重试");
                        } else {
                            //其他错误码重试没有意义，视为已完成，不再反复登录
                            jpushLoggedIn = true;
                            Logger.d("JPush重新登录失败，因为alias是无效格式，重试没有意义");
                        }
                    }
                }
            });
        }
    }

    /**
     * Sets no flag, so it runs on every tick of the login loop.
     */
    private void tryLoginUMeng() {
        Logger.t(logTag).d("tryLoginUMeng");
        final UserAccount userAccount = Treasure.get(MessageService.this, UserAccount.class);
        if (userAccount != null && userAccount.getAccount() != null && !TextUtils.isEmpty(userAccount.getAccount()) && userAccount.isLogin()) {
            MobclickAgent.onProfileSignIn(userAccount.getAccount());
        }
    }

    /**
     * Tags are the user's birthday and province, with null replaced by "". Because the set removes
     * duplicates, two null fields give a single "" tag, and equal values give one tag.
     */
    private void trySetJPushTag() {
        Logger.t(logTag).d("trySetJPushTag");
        final UserAccount userAccount = Treasure.get(MessageService.this, UserAccount.class);
        if (userAccount != null && userAccount.getAccount() != null && !TextUtils.isEmpty(userAccount.getAccount()) && userAccount.isLogin()) {
            UserInfo userInfo = UserData.getUserInfo(MessageService.this, userAccount.getAccount());
            if (userInfo != null) {
                Set<String> tags = new HashSet<>();
                tags.add(userInfo.getBirthday() != null ? userInfo.getBirthday() : "");
                tags.add(userInfo.getProvince() != null ? userInfo.getProvince() : "");

                JPushInterface.setTags(MessageService.this, tags, new TagAliasCallback() {
                    @Override
                    public void gotResult(final int i, String s, Set<String> set) {
                        if (i == 0) {
                            jpushTagSet = true;
                            Logger.d("JPush tag success: " + set.toString());
                        } else {
                            Logger.d("JPush tag failure！ code: " + i + " ,msg: " + s);
                            // The result codes are handled as in tryLoginJPush: 6002 keeps
                            // retrying and any other failure is treated as done.
                            if (i == 6002) {
                                //6002 超时，建议重试
                                jpushTagSet = false;
                                Logger.d("JPush设置tag失败，是由于超时，建议重试");
                            } else {
                                //其他错误码重试没有意义，视为已完成
                                jpushTagSet = true;
                                Logger.d("JPush设置tag失败，因为某些tag是无效格式，重试没有意义");
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * A new Timer and TimerTask are created on every call. The task runs on the Timer's thread and
     * only posts message 100, leaving all login work to the main-thread handler. taskRunning is
     * set only after schedule succeeds.
     */
    private void startTask(long delay, long period) {
        try {
            Logger.t(logTag).d("startTask");
            timer = new java.util.Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(100);
                }
            };
            timer.schedule(timerTask, delay, period);
            taskRunning = true;
        } catch (Exception e) {
            Logger.t(logTag).d(e.toString());
            restartTask(delay, period);
        }
    }

    private void restartTask(long delay, long period) {
        cancelTask();
        startTask(delay, period);
    }

    /**
     * Requires a prior startTask, since it dereferences timerTask and timer. It cancels both and
     * purges the queue, but leaves the fields set, so only taskRunning shows whether a timer is
     * live.
     */
    private void cancelTask() {
        Logger.t(logTag).d("cancelTask");
        timerTask.cancel();
        timer.cancel();
        timer.purge();
        taskRunning = false;
    }

    /**
     * Wraps the text in a what=200 message under the "text" key so the handler can show it on the
     * main thread from any caller's thread.
     */
    private void showToast(String text) {
        Message message = new Message();
        message.what = 200;
        Bundle data = new Bundle();
        data.putString("text", text);
        message.setData(data);
        handler.sendMessage(message);
    }
}
