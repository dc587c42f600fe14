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
import android.util.TypedValue;
import android.view.LayoutInflater;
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
import com.syrovan.poclient.aui.adapter.ChatHistoryNewAdapter;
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
import com.syrovan.poclient.model.data.json.DateModel;
import com.syrovan.poclient.model.data.realm.ChatHistoryModel;
import com.syrovan.poclient.model.preference.UserAccount;
import com.syrovan.poclient.service.MessageDbService;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Chat history list screen. Rows 0 and 1 are always synthetic: row 0 is the running team chat or a
 * "noteam" placeholder, and row 1 is a "title" row. Real conversations follow from row 2.
 */
public class ChatHistoryFragment extends SupportFragment implements ChatHistoryFragmentView {

    @Bind(R.id.chat_history)
    SwipeMenuListView chatHistory;

    private ChatHistoryFragmentPresenterImpl presenter;

    private Context context;
    private List<ChatHistoryModel> chatHistoryList;
    private ChatHistoryNewAdapter chatHistoryAdapter;

    private String currentUserId;
    private String currentUserHxId;

    private EventCallBack eventCallBack;

    private boolean menuOpen = false;

    public void setMenuOpen(boolean b) {
        menuOpen = b;
    }

    /**
     * Adapter refreshes go through this handler with what == 100. Any other message code is
     * ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100){
                chatHistoryAdapter.notifyDataSetChanged();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_history, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (eventCallBack != null){
            EventHub.getInstance().removeCallBack(eventCallBack);
            eventCallBack = null;
        }
    }

    /**
     * The reload is delayed 500 ms after every resume. After the fragment's view is destroyed, it
     * still runs presenter.loadHistory.
     */
    @Override
    public void onResume() {
        super.onResume();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshChatHistory();
            }
        }, 500);
    }

    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                .getDisplayMetrics());
    }

    private void initSwipeMenu() {

        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu swipeMenu) {
                // Only menu view types 0 and 3 get a delete button. Other row types return an
                // empty menu, so they cannot be swiped open.
                switch (swipeMenu.getViewType()) {
                    case 0:
                    case 3:
                        SwipeMenuItem swipeMenuItem = new SwipeMenuItem(getActivity()
                                .getApplicationContext());
                        // Button width is 80 dp, converted to pixels so it matches across screen
                        // densities.
                        swipeMenuItem.setBackground(new ColorDrawable(Color.rgb(0xFF, 0x7F, 0x94)));
                        swipeMenuItem.setWidth(dpToPx(80));
                        swipeMenuItem.setTitle("删除");
                        swipeMenuItem.setTitleSize(18);
                        swipeMenuItem.setTitleColor(0xffffffff);
                        swipeMenu.addMenuItem(swipeMenuItem);
                        break;
                }
            }
        };

        chatHistory.setMenuCreator(swipeMenuCreator);

        chatHistory.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu swipeMenu, int index) {
                // Index 0 is the only menu item created, the delete button.
                switch (index) {
                    case 0:
                        // Read the chat id before removing the row, because position refers to the
                        // list before removal.
                        String chatId = chatHistoryList.get(position).getChatId3();
                        chatHistoryList.remove(position);
                        // Deletion happens in three steps: the per-chat store keyed by chatId,
                        // then the history entry, then the messages in the current user's store.
                        // The unread refresh is posted afterwards so badges reflect the removal.
                        MessageDbService.getInstance(context, chatId).clearAll();
                        MessageDbService.getInstance(context, currentUserId).deleteChatHistory(chatId);
                        MessageDbService.getInstance(context, currentUserId).deleteChatMessages(chatId);
                        chatHistoryAdapter.notifyDataSetChanged();
                        EventHub.getInstance().post(new RefreshUnReadEvent());
                        break;
                }
                return false;
            }
        });

        chatHistory.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {

            }

            @Override
            public void onSwipeEnd(int position) {

            }
        });

        chatHistory.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
            @Override
            public void onMenuOpen(int position) {
                setMenuOpen(true);
            }

            @Override
            public void onMenuClose(int position) {
                setMenuOpen(false);
            }
        });


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters. The adapter must exist before the swipe menu and event callbacks touch
        // chatHistoryList. currentUserId is only set afterwards, so a delete or clear-unread
        // arriving before this completes would use null.
        context = getActivity();
        initAdapter();
        initSwipeMenu();
        registerEventCallBack();
        UserAccount userAccount = Treasure.get(context, UserAccount.class);
        currentUserId = userAccount.getAccount();
        currentUserHxId = UserData.getUserInfo(context, userAccount.getAccount()).getHxId();
    }

    private void initAdapter() {
        presenter = new ChatHistoryFragmentPresenterImpl(this, context);
        chatHistoryList = new ArrayList<>();
        chatHistoryAdapter = new ChatHistoryNewAdapter(context, chatHistoryList, this);
        chatHistory.setAdapter(chatHistoryAdapter);
        chatHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Debounces repeated taps so ChatActivity is not started more than once.
                if (CrazyClick.isFastClick()){
                    return;
                }
                // The synthetic rows carry no real chat id and must not open a chat.
                if (chatHistoryList.get(position).getChatId3() == null || chatHistoryList.get
                        (position).getChatId3().equals("title")){
                    return;
                }
                NotificationManager notificationManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                // Opening any chat dismisses all of the app's notifications, not only this chat's.
                notificationManager.cancelAll();
                Logger.d("chatHistoryItem getChatId", chatHistoryList.get(position).getChatId3());
                // chatType 0 is a one-to-one chat, started with chatKind 0 and the peer's details.
                // Any other type is matched against the date model: chatKind 1 for the running
                // team room, chatKind 2 for an activity room.
                if (chatHistoryList.get(position).getChatType() == 0) {
                    Intent intent = new Intent(context, ChatActivity.class);
                    Bundle bundle = new Bundle();
                    ChatHistoryModel chatHistoryModel = chatHistoryList.get(position);
                    bundle.putInt("chatKind", 0);
                    bundle.putString("hxChatId", chatHistoryModel.getChatId3());
                    bundle.putString("hxChatName", chatHistoryModel.getName());
                    bundle.putString("otherUserId", chatHistoryModel.getUserId2());
                    bundle.putString("otherIdentify", chatHistoryModel.getIdentify());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    DateModel dateModel = UserData.getDateModel();
                    // Without a date model, a group row cannot be resolved, so the tap does
                    // nothing.
                    if (dateModel == null){
                        return;
                    }
                    if (dateModel.getGroup() != null && chatHistoryList.get(position)
                            .getChatId3().equals(dateModel.getGroup().getRoomId())) {
                        Intent intent = new Intent(context, ChatActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("chatKind", 1);
                        bundle.putSerializable("teamInfo", dateModel.getGroup());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (dateModel.getActivityModelList() != null) {
                        // The first activity whose room id matches wins. If none matches, nothing
                        // opens.
                        for (ActivityModel activityModel : dateModel.getActivityModelList()) {
                            if (activityModel.getRoomId().equals(chatHistoryList.get(position)
                                    .getChatId3())) {
                                Intent intent = new Intent(context, ChatActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("chatKind", 2);
                                bundle.putSerializable("activityInfo", activityModel);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                break;
                            }
                        }
                    }
                }
            }
        });
    }

    public void refreshChatHistory() {
        UserAccount userAccount = Treasure.get(context, UserAccount.class);
        final String s = userAccount.getAccount();

        // With no logged-in account there is nothing to load.
        if (s == null || TextUtils.isEmpty(s)) {
            return;
        }
        // Posting the load defers it to a later pass of the main loop instead of running it inside
        // the caller's stack, such as an event callback.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                presenter.loadHistory(s);
            }
        });
    }

    public void registerEventCallBack() {
        eventCallBack = new EventCallBack() {
            @Override
            public void onRefreshHistory(MessageEvent msg) {
                super.onArriveUpdateUi(msg);
                refreshChatHistory();
            }

            @Override
            public void onDelChatHistory(DelChatHistoryEvent event) {
                super.onDelChatHistory(event);
                UserAccount userAccount = Treasure.get(context, UserAccount.class);
                String chatId = event.getConversationId();
                if (chatId == null || TextUtils.isEmpty(chatId)) {
                    return;
                }

                // Only the first row with this chat id is removed. Chat ids are expected to be
                // unique in the list.
                for (int i = 0; i < chatHistoryList.size(); i++) {
                    if (chatHistoryList.get(i).getChatId3().equals(chatId)) {
                        chatHistoryList.remove(i);
                        break;
                    }
                }
                // Same three-step deletion as the swipe delete. The list is then reloaded from
                // storage rather than notified directly.
                MessageDbService.getInstance(context, chatId).clearAll();
                MessageDbService.getInstance(context, userAccount.getAccount()).deleteChatHistory(chatId);
                MessageDbService.getInstance(context, userAccount.getAccount()).deleteChatMessages(chatId);
                refreshChatHistory();

            }

            @Override
            public void onClearUnReadMsg(ClearUnReadMsgEvent event) {
                String id = event.getUserId();
                Logger.d("clear msg userId", id);
                // Unread counts are cleared in storage only. The visible badge updates on the next
                // reload.
                for (int i = 0; i < chatHistoryList.size(); i++) {
                    Logger.d("history chatId", chatHistoryList.get(i).getChatId3());
                    if (chatHistoryList.get(i).getChatId3().equals(id)) {
                        MessageDbService.getInstance(context, currentUserId).clearUnRead(chatHistoryList.get(i));
                        break;
                    }
                }
            }

        };
        EventHub.getInstance().addCallBack(eventCallBack);
    }

    @Override
    public void showChatHistory(RealmResults<ChatHistoryModel> realmResults) {

        Logger.d("load history success", realmResults.toString());

        DateModel dateModel = UserData.getDateModel();
        String teamChatId;
        // The team row is pinned only while a group is running. Otherwise teamChatId is set to a
        // sentinel that no real chat id is expected to equal, so every conversation lands in the
        // normal rows.
        if (dateModel != null && dateModel.isHaveRunningGroup() && dateModel.getGroup() != null){
            teamChatId =  dateModel.getGroup().getRoomId();
        }else{
            teamChatId = "idkwh";
        }

        chatHistoryList.clear();

        // Both branches produce the same two leading rows. The populated branch then appends
        // conversations, in the order the presenter returned them, after them.
        if (realmResults.size() > 0) {
            // Slot 0 holds the running team chat (placeholder until found), slot 1 the title row
            ChatHistoryModel teamModel = new ChatHistoryModel();
            teamModel.setChatId2("noteam");
            chatHistoryList.add(teamModel);

            ChatHistoryModel titleModel = new ChatHistoryModel();
            titleModel.setChatId2("title");
            chatHistoryList.add(titleModel);

            for (ChatHistoryModel chatHistoryModel : realmResults) {
                    // The chat matching the running team room replaces placeholder row 0 instead
                    // of being appended. For example, results [A, T, B] with team room T give [T,
                    // title, A, B].
                    if (!chatHistoryModel.getChatId3().equals(teamChatId)) {
                        chatHistoryList.add(chatHistoryModel);
                    } else {
                        if (!TextUtils.isEmpty(teamChatId)) {
                            chatHistoryList.set(0, chatHistoryModel);
                        }
                    }
            }

        } else {

            ChatHistoryModel teamModel = new ChatHistoryModel();
            teamModel.setChatId2("noteam");
            chatHistoryList.add(teamModel);

            ChatHistoryModel titleModel = new ChatHistoryModel();
            titleModel.setChatId2("title");
            chatHistoryList.add(titleModel);
        }

        // The refresh goes through the handler, so the adapter is notified on the handler's
        // thread.
        handler.sendEmptyMessage(100);
    }

    /**
     * An empty result still shows the placeholder and title rows, so the layout matches the
     * populated case.
     */
    @Override
    public void showEmpty() {
        chatHistoryList.clear();
        ChatHistoryModel teamModel = new ChatHistoryModel();
        teamModel.setChatId2("noteam");
        chatHistoryList.add(teamModel);
        ChatHistoryModel titleModel = new ChatHistoryModel();
        titleModel.setChatId2("title");
        chatHistoryList.add(titleModel);
        chatHistoryAdapter.notifyDataSetChanged();
    }
}
