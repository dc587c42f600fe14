/*
 * Shows the user's chat history as a swipeable list, keeps it in step with the local message store
 * and opens the chosen chat. Views are bound in onCreateView, then onActivityCreated builds the
 * presenter, adapter, swipe menu and event callback; onResume, becoming shown and incoming events
 * call loadChatHistory, which asks the presenter to load. The view callbacks showChatHistory and
 * showEmpty rebuild historyBeans, the list the adapter shares, always starting with a team or
 * placeholder row and a title row. Deleting a row or receiving a delete or clear-unread event
 * writes to MessageDbService, then reloads or posts a RefreshUnReadEvent.
 */
package com.syrovan.poclient.aui.fragment.chat;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.baoyz.treasure.Treasure;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.chat.ChatActivity;
import com.syrovan.poclient.aui.adapter.ChatHistoryBeanAdapter;
import com.syrovan.poclient.aui.viewmodel.fragment.chat.ChatHistoryFragmentView;
import com.syrovan.poclient.bpresenter.chat.impl.ChatHistoryFragmentPresenterImpl;
import com.syrovan.poclient.common.EventBus.ClearUnReadMsgEvent;
import com.syrovan.poclient.common.EventBus.DelChatHistoryEvent;
import com.syrovan.poclient.common.EventBus.EventCallBack;
import com.syrovan.poclient.common.EventBus.EventHub;
import com.syrovan.poclient.common.EventBus.MessageEvent;
import com.syrovan.poclient.common.EventBus.RefreshUnReadEvent;
import com.syrovan.poclient.common.util.CrazyClick;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.data.json.ActivityModel;
import com.syrovan.poclient.model.data.json.ChatHistoryBean;
import com.syrovan.poclient.model.data.json.DateModel;
import com.syrovan.poclient.model.data.realm.ChatHistoryModel;
import com.syrovan.poclient.model.preference.UserAccount;
import com.syrovan.poclient.service.MessageDbService;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class ChatHistoryNewFragment extends SupportFragment implements ChatHistoryFragmentView {

    @Bind(R.id.chat_history)
    SwipeMenuListView chatHistory;

    /**
     * Mirrors whether a row's swipe menu is open; change it only through setMenuOpen so the
     * listener hears each change.
     */
    private boolean menuOpen = false;


    //记录握住开始的x坐标
    private int lastTouchX = 0;
    //通过记录的值判断左右滑动
    private boolean swipingLeft = false;

    /**
     * Lets a host learn when a swipe menu opens or closes, registered through
     * setOnMenuOpenListener.
     */
    public interface OnMenuOpenListener {
        void onMenuOpen(boolean isOpen);
    }

    /**
     * Called from the swipe, menu-state and visibility handlers; every call reaches the listener,
     * even when the value is unchanged.
     */
    public void setMenuOpen(boolean menuOpen) {
        this.menuOpen = menuOpen;

        if (menuOpenListener != null) {
            menuOpenListener.onMenuOpen(menuOpen);
        }
    }

    private ChatHistoryBeanAdapter adapter;
    private Context context;
    private EventCallBack eventCallBack;
    /**
     * Account whose store keeps the history rows and read state; filled at the end of
     * onActivityCreated and used by the delete menu and the clear-unread handler.
     */
    private String accountId;
    /**
     * The same list instance is handed to the adapter, so it is only edited in place and then
     * followed by notifyDataSetChanged; index 0 holds the team chat or a noteam placeholder, index
     * 1 the title row, and chats follow.
     */
    private List<ChatHistoryBean> historyBeans;


    private OnMenuOpenListener menuOpenListener;

    public void setOnMenuOpenListener(OnMenuOpenListener listener) {
        this.menuOpenListener = listener;
    }

    private ChatHistoryFragmentPresenterImpl presenter;

    public static ChatHistoryNewFragment newInstance() {
        Bundle args = new Bundle();
        ChatHistoryNewFragment fragment = new ChatHistoryNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_history, container, false);
        // Fills chatHistory; onActivityCreated depends on this having run, since it sets the
        // adapter and listeners on that view.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls chatHistory, which is why setUserVisibleHint checks it for null.
        ButterKnife.unbind(this);
        presenter.dismissProgress();
        if (eventCallBack != null) {
            // Unregisters the callback added in registerEventCallBack so events stop editing a
            // list whose view is gone.
            EventHub.getInstance().removeCallBack(eventCallBack);
            eventCallBack = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list reflects the store each time the fragment returns
        // to the foreground.
        loadChatHistory();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming visible reloads; hiding does nothing.
        if (hidden) {
            //隐藏
        } else {
            //显示
            loadChatHistory();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.t("ChatHistoryFragment").d("ChatHistoryFragment isVisibleToUser: " + String.valueOf(isVisibleToUser), new Object[0]);
        // This can run before the views and adapter exist, hence the null checks; becoming visible
        // redraws the rows, becoming invisible closes any open swipe menu and reports it closed.
        if (isVisibleToUser) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            if (chatHistory != null) {
                chatHistory.smoothCloseMenu();
                setMenuOpen(false);
            }
        }
    }

    private void initSwipeMenu() {
        /*
         *swipe侧滑菜单
         */
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Only view types 0 and 3 get the delete item; rows of any other type get a menu
                // with no items.
                switch (menu.getViewType()) {
                    case 0:
                    case 3:
                        //删除
                        SwipeMenuItem control = new SwipeMenuItem(
                                getActivity().getApplicationContext());
                        // set item background
                        control.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x68, 0x8F)));
                        control.setIcon(R.drawable.ic_delete);
                        // The menu width is read in pixels from a dimension resource and truncated
                        // to an int.
                        control.setWidth((int) getResources().getDimension(R.dimen.item_chat_history_swipe_menu_width));
                        menu.addMenuItem(control);
                        break;
                    default:
                        break;
                }
            }
        };
        chatHistory.setMenuCreator(creator);

        // step 2. listener item click event
        chatHistory.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the only menu item, delete. The message store keyed by the chat id is
                // cleared, then the chat is marked read in the account's store and its history row
                // is removed, then the row is dropped from the list and the unread count refreshed.
                // position indexes historyBeans directly, placeholder rows included.
                switch (index) {
                    case 0:
                        // to del
                        MessageDbService.openForUser(context, historyBeans.get(position).getChatId()).deleteAllMessages();
                        MessageDbService.openForUser(context, accountId).markChatReadQuietly(historyBeans.get(position).getChatId());
                        MessageDbService.openForUser(context, accountId).deleteChatHistory(historyBeans.get(position).getChatId());
                        // Removing by position shifts later rows up, so this must come after the
                        // three store calls that read historyBeans.get(position).
                        historyBeans.remove(position);
                        adapter.notifyDataSetChanged();
                        EventHub.getInstance().post(new RefreshUnReadEvent());
                        break;
                }
                // false : close the menu; true : not close the menu
                return false;
            }
        });

        chatHistory.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
                Logger.t("ChatHistoryFragment").d("onSwipeStart: " + String.valueOf(position), new Object[0]);
                //左滑
                if (swipingLeft && position > 0) {
                    chatHistory.smoothOpenMenu(position);
                    setMenuOpen(true);
                } else {
                    chatHistory.smoothCloseMenu();
                    setMenuOpen(false);
                }
            }

            @Override
            public void onSwipeEnd(int position) {
                Logger.t("ChatHistoryFragment").d("onSwipeEnd: " + String.valueOf(position), new Object[0]);
            }
        });

        chatHistory.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
            // Keeps menuOpen in step whenever the list itself reports a menu opening or closing.
            @Override
            public void onMenuOpen(int position) {
                //menu open
                setMenuOpen(true);
            }

            @Override
            public void onMenuClose(int position) {
                //menu close
                setMenuOpen(false);
            }
        });

        chatHistory.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int touchX = (int) event.getRawX();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouchX = touchX;
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Compares with the X recorded at ACTION_DOWN, not the previous move: down
                        // at 500 then a move to 460 gives -40, a left swipe; a later move to 510
                        // gives +10, a right swipe. A move with no change counts as right.
                        if (touchX - lastTouchX < 0) {
                            Logger.t("ChatHistoryFragment").d("onTouch 左滑", new Object[0]);
                            swipingLeft = true;
                        } else {
                            Logger.t("ChatHistoryFragment").d("onTouch 右滑", new Object[0]);
                            swipingLeft = false;
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                }
                // Returning false leaves the event to the list, so its own swipe and click
                // handling still run.
                return false;
            }
        });
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // context must be set first, because initAdapter and the presenter it creates use it.
        context = getActivity();
        initAdapter();
        initSwipeMenu();
        registerEventCallBack();
        accountId = Treasure.get(context, UserAccount.class).getAccount();
    }

    private void initAdapter() {
        presenter = new ChatHistoryFragmentPresenterImpl(this, context);
        historyBeans = new ArrayList<>();
        adapter = new ChatHistoryBeanAdapter(context, historyBeans, this);
        chatHistory.setAdapter(adapter);
        chatHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击了不能为空(在最底部)
                if (CrazyClick.isFastClick()) {
                    return;
                }
                // The title row and any row without a chat id open nothing.
                if (historyBeans.get(position).getChatId() == null || historyBeans.get(position).getChatId().equals("title")) {
                    return;
                }
                //首先取消通知
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Clears every notification this app has posted, not only those for this chat.
                notificationManager.cancelAll();
                Logger.t("ChatHistoryFragment").d("chatHistoryItem getChatId: " + historyBeans.get(position).getChatId(), new Object[0]);
                // Chat type 0 is a one-to-one chat opened with chatKind 0; any other type is a
                // group, sorted below into the team group (chatKind 1) or an activity group
                // (chatKind 2).
                if (historyBeans.get(position).getChatType() == 0) {
                    //1v1
                    Intent chat = new Intent(context, ChatActivity.class);
                    Bundle bundle = new Bundle();
                    ChatHistoryBean info = historyBeans.get(position);
                    bundle.putInt("chatKind", 0);
                    bundle.putString("hxChatId", info.getChatId());
                    bundle.putString("hxChatName", info.getName());
                    bundle.putString("otherUserId", info.getUserId());
                    bundle.putString("otherIdentify", info.getIdentify());
                    chat.putExtras(bundle);
                    startActivity(chat);
                } else {
                    //群组
                    DateModel dateModel = UserData.getDateModel();
                    // A group counts as the team group only when its chat id equals the room id of
                    // the current DateModel's group.
                    if (dateModel != null && dateModel.getGroup() != null && (historyBeans.get(position).getChatId().equals(dateModel.getGroup().getRoomId()))) {
                        //球队群
                        Intent team = new Intent(context, ChatActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("chatKind", 1);
                        bundle.putSerializable("teamInfo", dateModel.getGroup());
                        team.putExtras(bundle);
                        startActivity(team);
                    } else {
                        //活动群
                        if (dateModel != null && dateModel.getActivityModelList() != null) {
                            // The first activity in the DateModel whose room id matches is passed
                            // on; the return skips the fallback below.
                            for (ActivityModel activity : dateModel.getActivityModelList()) {
                                if (activity.getRoomId().equals(historyBeans.get(position).getChatId())) {
                                    //用户有这个群，之间跳转
                                    Intent intent = new Intent(context, ChatActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("chatKind", 2);
                                    bundle.putSerializable("activityInfo", activity);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    return;
                                }
                            }
                            //用户没有这个群，跟随聊天记录数据库中获取
                            ActivityModel newModel = createActivityModel(historyBeans.get(position).getChatId());
                            openActivityChat(newModel);
                        } else {
                            //跟随聊天记录数据库中获取
                            ActivityModel newModel = createActivityModel(historyBeans.get(position).getChatId());
                            openActivityChat(newModel);
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds a minimal activity model for a group the DateModel doesn't list: the room id, the
     * stored group name, and the stored avatar placed in the id field. It reads the account from
     * preferences instead of using the accountId field.
     */
    private ActivityModel createActivityModel(String roomId) {
        UserAccount account = Treasure.get(context, UserAccount.class);
        String avatar = MessageDbService.openForUser(context, account.getAccount()).getGroupAvatar(roomId);
        String groupName = MessageDbService.openForUser(context, account.getAccount()).getGroupName(roomId);
        ActivityModel newModel = new ActivityModel();
        newModel.setRoomId(roomId);
        newModel.setId(avatar);
        newModel.setName(groupName);
        return newModel;
    }

    /**
     * Opens ChatActivity as an activity-group chat (chatKind 2) with the same bundle keys the
     * listed-activity branch uses.
     */
    private void openActivityChat(ActivityModel newModel) {
        Intent activity = new Intent(context, ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("chatKind", 2);
        bundle.putSerializable("activityInfo", newModel);
        activity.putExtras(bundle);
        startActivity(activity);
    }

    public void loadChatHistory() {
        // Reads the account afresh on each call; when there is no account, the list is left as it
        // is.
        final String accountId = Treasure.get(context, UserAccount.class).getAccount();
        if (accountId == null || TextUtils.isEmpty(accountId)) {
            return;
        }
        // new Handler() binds to the calling thread's looper, so the load runs later on that
        // thread, after the current lifecycle or event callback has returned.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                presenter.loadHistory(accountId);
            }
        });
    }

    public void registerEventCallBack() {
        eventCallBack = new EventCallBack() {
            @Override
            public void onRefreshHistory(MessageEvent messageEvent) {
                super.onArriveUpdateUi(messageEvent);
                loadChatHistory();
            }

            @Override
            public void onDelChatHistory(DelChatHistoryEvent event) {
                super.onDelChatHistory(event);
                //收到要删除历史
                UserAccount userAccount = Treasure.get(context, UserAccount.class);
                String conversationId = event.getConversationId();
                // A missing or empty id stops the handler before anything is removed.
                if (conversationId == null || TextUtils.isEmpty(conversationId)) {
                    return;
                }
                Logger.t("ChatHistoryFragment").d("which chatId need to del: " + conversationId, new Object[0]);
                // Only the first row with this chat id is removed from memory; loadChatHistory
                // then rebuilds the list from the store.
                for (int i = 0; i < historyBeans.size(); i++) {
                    if (historyBeans.get(i).getChatId().equals(conversationId)) {
                        historyBeans.remove(i);
                        break;
                    }
                }
                // Unlike the menu delete, this also removes the chat-group mapping; the message
                // store is keyed by the conversation id, and the other three calls by the account.
                MessageDbService.openForUser(context, conversationId).deleteAllMessages();
                MessageDbService.openForUser(context, userAccount.getAccount()).deleteChatGroupMap(conversationId);
                MessageDbService.openForUser(context, userAccount.getAccount()).markChatReadQuietly(conversationId);
                MessageDbService.openForUser(context, userAccount.getAccount()).deleteChatHistory(conversationId);
                loadChatHistory();
            }

            @Override
            public void onClearUnReadMsg(ClearUnReadMsgEvent event) {
                String clearUserId = event.getUserId();
                Logger.t("ChatHistoryFragment").d("clear msg userId: " + clearUserId, new Object[0]);
                // Finds the first row whose chat id equals the event's user id; only then is the
                // chat marked read, with markChatRead rather than the quiet variant used on
                // delete, and the unread count refreshed. When no row matches, nothing changes.
                for (int i = 0; i < historyBeans.size(); i++) {
                    Logger.t("ChatHistoryFragment").d("history chatId: " + historyBeans.get(i).getChatId(), new Object[0]);
                    if (historyBeans.get(i).getChatId().equals(clearUserId)) {
                        MessageDbService.openForUser(context, accountId).markChatRead(historyBeans.get(i).getChatId());
                        EventHub.getInstance().post(new RefreshUnReadEvent());
                        break;
                    }
                }
            }
        };
        // Added once in onActivityCreated and removed in onDestroyView.
        EventHub.getInstance().addCallBack(eventCallBack);
    }

    @Override
    public void showChatHistory(RealmResults<ChatHistoryModel> chatHistoryModels) {
        Logger.t("ChatHistoryFragment").d("load history success: " + chatHistoryModels.toString(), new Object[0]);
        ChatHistoryBean teamChatHistory = null;
        DateModel dateModel = UserData.getDateModel();
        String teamRoomId;
        // The team room id is used only when the DateModel has a running group; otherwise a fixed
        // fallback id is compared instead.
        if (dateModel != null && dateModel.isHaveRunningGroup() && dateModel.getGroup() != null) {
            teamRoomId = dateModel.getGroup().getRoomId();
        } else {
            teamRoomId = "idkwh";
        }
        // The list is rebuilt from scratch on each load, keeping the same instance the adapter
        // holds.
        historyBeans.clear();
        if (chatHistoryModels.size() > 0) {
            //有历史
            ChatHistoryBean noTeamBean = new ChatHistoryBean();
            noTeamBean.setItemType(1);
            noTeamBean.setChatId("noteam");
            historyBeans.add(noTeamBean);
            ChatHistoryBean title = new ChatHistoryBean();
            title.setItemType(0);
            title.setChatId("title");
            historyBeans.add(title);
            // Every chat except the team group is appended after the title row in result order;
            // the team chat is held back for row 0.
            for (ChatHistoryModel chatHistoryModel : chatHistoryModels) {
                if (!chatHistoryModel.getChatId3().equals(teamRoomId)) {
                    //不是球队群组
                    ChatHistoryBean chatHistoryBean = toChatHistoryBean(chatHistoryModel);
                    historyBeans.add(chatHistoryBean);
                } else {
                    if (!TextUtils.isEmpty(teamRoomId)) {
                        //这是球队群
                        teamChatHistory = toChatHistoryBean(chatHistoryModel);
                    }
                }
            }
            if (teamChatHistory != null) {
                // Replaces the noteam placeholder. Example: results A, team T, B first give
                // [noteam, title, A, B], which becomes [T, title, A, B]; with no team chat in the
                // results, the placeholder stays.
                historyBeans.set(0, teamChatHistory);
            }
        } else {
            //空列表,无队伍,这两个bean是空fake bean
            ChatHistoryBean noTeamBean = new ChatHistoryBean();
            noTeamBean.setItemType(1);
            noTeamBean.setChatId("noteam");
            historyBeans.add(noTeamBean);
            ChatHistoryBean title = new ChatHistoryBean();
            title.setItemType(0);
            title.setChatId("title");
            historyBeans.add(title);
        }
        // The adapter is notified through the handler below rather than directly; message 100 is
        // the only code it acts on.
        handler.sendEmptyMessage(100);
    }

    /**
     * Created when the fragment is constructed, so it runs on that thread's looper;
     * showChatHistory sends 100 here to refresh the adapter.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void showEmpty() {
        //如果空了,需要有一个bean
        historyBeans.clear();
        // Builds the same two placeholder rows as an empty result in showChatHistory, but notifies
        // the adapter directly.
        ChatHistoryBean noTeamBean = new ChatHistoryBean();
        noTeamBean.setItemType(1);
        noTeamBean.setChatId("noteam");
        historyBeans.add(noTeamBean);
        ChatHistoryBean title = new ChatHistoryBean();
        title.setItemType(0);
        title.setChatId("title");
        historyBeans.add(title);
        adapter.notifyDataSetChanged();
    }

    /**
     * Copies the stored row field by field; the chat id comes from getChatId3 and the avatar URL
     * from getHeadImgId, the two names that differ between model and bean.
     */
    private ChatHistoryBean toChatHistoryBean(ChatHistoryModel model) {
        ChatHistoryBean bean = new ChatHistoryBean();
        bean.setUnreadCount(model.getUnreadCount());//未读数
        bean.setLastMessage(model.getLastMessage());//最后一条消息
        bean.setTime(model.getTime());//时间
        bean.setId(model.getId());//id
        bean.setMemberCount(model.getMemberCount());//群成员数量
        bean.setChatType(model.getChatType());//群/个人
        bean.setChatId(model.getChatId3());//请求去hx的id
        bean.setUserName(model.getUserName());//username
        bean.setName(model.getName());
        bean.setDisplayName(model.getDisplayName());//显示用name
        bean.setAvatarUrl(model.getHeadImgId());//头像url
        bean.setAckContent(model.getAckContent());//ack消息内容
        return bean;
    }
}
