/*
 * Shows the user's friends as a letter-sorted ListView with a search box and a letter side bar,
 * and keeps the local contact store and chat history in step with that list. onActivityCreated
 * creates the presenter, the adapter over the shared sortModels list, the search watcher, the side
 * bar and a push callback. It then loads friends either locally or from the server. A server load
 * is paged: the presenter reports each page through showContactList or showCounts, and these
 * request the next page until the last one. After the last page of showContactList, chat records
 * whose conversation ids belong to no current friend are deleted. Push events can refresh profiles
 * or the whole list, or remove a friend and close that friend's open chat.
 */
package com.syrovan.poclient.aui.fragment.chat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baoyz.treasure.Treasure;
import com.quabelor.coreTwoUtil.GActivityManager;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.chat.ChatActivity;
import com.syrovan.poclient.aui.activity.main.QRCodeActivity;
import com.syrovan.poclient.aui.activity.transaction.OtherProfileNewActivity;
import com.syrovan.poclient.aui.custom.contact.ContactsSortListAdapter;
import com.syrovan.poclient.aui.custom.contact.SideBar;
import com.syrovan.poclient.aui.custom.contact.SortModel;
import com.syrovan.poclient.aui.viewmodel.fragment.chat.ChatFriendFragmentView;
import com.syrovan.poclient.bpresenter.chat.impl.ChatFriendFragmentPresenterImpl;
import com.syrovan.poclient.common.EventBus.DelChatHistoryEvent;
import com.syrovan.poclient.common.EventBus.EventCallBack;
import com.syrovan.poclient.common.EventBus.EventHub;
import com.syrovan.poclient.common.EventBus.MessageEvent;
import com.syrovan.poclient.common.EventBus.PushEvent;
import com.syrovan.poclient.common.EventBus.RefreshUnReadEvent;
import com.syrovan.poclient.common.myenum.MessageStatus;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.data.json.UserModel;
import com.syrovan.poclient.model.data.realm.ChatUserMap;
import com.syrovan.poclient.model.data.realm.ContactRealm;
import com.syrovan.poclient.model.preference.UserAccount;
import com.syrovan.poclient.service.ContactDbService;
import com.syrovan.poclient.service.MessageDbService;

import io.realm.RealmList;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class ChatFriendFragment extends SupportFragment implements ChatFriendFragmentView {
    @Bind(R.id.layout_no_friend)
    RelativeLayout layoutNoFriend;
    @Bind(R.id.btn_add_friend)
    Button btnAddFriend;
    @Bind(R.id.layout_have_friend)
    RelativeLayout layoutHaveFriend;
    @Bind(R.id.edt_search_friend)
    EditText edtSearchFriend;
    @Bind(R.id.lv_contacts)
    ListView lvContacts;
    @Bind(R.id.letter_dialog)
    TextView letterDialog;
    @Bind(R.id.sidrbar)
    SideBar sidrbar;

    /**
     * Displays sortModels, or a filtered list while the search box holds text.
     */
    private ContactsSortListAdapter adapter;
    /**
     * Backing list shared with the adapter. Each entry stores the contact identifier in pinyin and
     * the chat id in remark, and push removal and chat cleanup match on these.
     */
    private List<SortModel> sortModels;
    /**
     * Copy of the Realm query result, filled in loadLocalContacts before showContacts runs.
     */
    private List<ContactRealm> contactRealms;

    /**
     * Kept so onDestroyView can unregister this exact instance from EventHub.
     */
    private EventCallBack eventCallBack;
    private Context context;

    /**
     * Created in onActivityCreated. onDestroyView calls dismissProgress on it, so it must exist by
     * the time the view is destroyed.
     */
    private ChatFriendFragmentPresenterImpl presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_friend, container, false);
        // The annotated fields are non-null from here until onDestroyView unbinds them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Any progress shown by the presenter is dismissed before the fragment's views go away.
        presenter.dismissProgress();
        // Unregistering stops later pushes from reaching the callback, which uses the now-null
        // bound views.
        EventHub.getInstance().removeCallBack(eventCallBack);
        eventCallBack = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host activity serves as context for preferences, databases, the presenter and
        // starting activities.
        context = getActivity();
        presenter = new ChatFriendFragmentPresenterImpl(this, context);

        // initAdapter needs both the presenter and the bound views, so it must run after them.
        // loadFriends comes last because its callbacks notify the adapter and toggle the bound
        // layouts.
        initAdapter();
        setupSearch();
        setupSideBar();

        registerEventCallBack();

        loadFriends();

        btnAddFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent it = new Intent(getActivity(), QRCodeActivity.class);
                startActivity(it);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Redraws the visible rows from the current data without changing the list contents.
        lvContacts.invalidateViews();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            lvContacts.invalidateViews();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before onCreateView has bound the views, so the null check avoids
        // touching an unbound list.
        if (isVisibleToUser && lvContacts != null) {
            lvContacts.invalidateViews();
        }
    }

    public void initAdapter() {

        // Both lists are new, empty instances here, so the following clear finds nothing to
        // remove.
        sortModels = new ArrayList<>();
        contactRealms = new ArrayList<>();

        if (sortModels != null) {
            sortModels.clear();
        }

        // Lets the side bar show the touched letter in letterDialog.
        sidrbar.setTextView(letterDialog);

        presenter.sortContacts(sortModels);

        // The adapter receives the same sortModels instance. Later in-place changes to that list
        // appear after notifyDataSetChanged.
        adapter = new ContactsSortListAdapter(context, sortModels);
        lvContacts.setAdapter(adapter);
        //点击头像，响应触发监听
        ContactsSortListAdapter.OnLoadProfileListener onLoadProfileListener = new ContactsSortListAdapter.OnLoadProfileListener() {
            @Override
            public void onLoadProfile(String identify, boolean isFriend) {
                // Avatar taps pass the row's identifier and friend flag to the presenter, which
                // loads that user's details.
                presenter.loadUserDetail(identify, isFriend);
            }
        };
        adapter.setOnLoadProfileListener(onLoadProfileListener);
    }

    public void loadFriends() {

        UserAccount account = Treasure.get(context, UserAccount.class);
        // When the account flag asks for a contact update, the list is fetched from the server
        // starting at page 1. Otherwise it comes from the local store. The flag is cleared once
        // the last server page arrives.
        if (account.isNeedUpdateContact()) {
            presenter.loadFriendList(1);
        } else {
            loadLocalContacts();
        }
    }

    public void registerEventCallBack() {

        eventCallBack = new EventCallBack() {
            @Override
            public void onPush(PushEvent pushEvent) {
                // Profile-update pushes reload one user if extra holds an identifier, otherwise
                // the whole friend list. Group-update pushes with an extra treat it as the
                // identifier of a removed friend.
                if (pushEvent != null) {
                    if (pushEvent.isNeedUpdateProfile()) {
                        if(pushEvent.getExtra()!= null){
                            presenter.loadUserDetail(pushEvent.getExtra(), true);
                        }else{
                            presenter.loadFriendList(1);
                        }
                    } else if (pushEvent.isNeedUpdateGroup()) {

                        if(pushEvent.getExtra() != null) {
                            // The open chat is closed only if ChatActivity is on top and the chat
                            // id saved under hxChatId in chatPrefs equals the chat id the contact
                            // store gives for this identifier. An empty saved id skips the check.
                            if (GActivityManager.getInstance().isActivityOnTop(context, "ChatActivity")) {
                                /**
                                 * 如果当前ChatActivity 在最顶部
                                 */

                                Logger.d("ChatActivity 在栈顶", new Object[0]);
                                SharedPreferences sp = context.getSharedPreferences("chatPrefs", Context.MODE_PRIVATE);
                                String hxChatId = sp.getString("hxChatId", "");
                                Logger.d("currentChatId", hxChatId);

                                if(!hxChatId.equals("")) {

                                    UserAccount account = Treasure.get(context, UserAccount.class);
                                    ContactDbService contactDbService = ContactDbService.getInstance(context, account.getAccount());
                                    // This lookup runs before deleteContactByIdentify further
                                    // down, while the contact row still exists to map from.
                                    String currentChatId = contactDbService.getContactIdentify(pushEvent.getExtra());
                                    Logger.d("targetChatId", currentChatId);

                                    if(hxChatId.equals(currentChatId)){//刚好是正在聊天的这个混账删掉你
                                        Logger.d("刚好是正在聊天的这个混账删掉你", new Object[0]);
                                        GActivityManager.getInstance().finishActivity(ChatActivity.class);
                                    }
                                }

                            } else {
                                Logger.d("ChatActivity 不在栈顶", new Object[0]);
                            }

                            String identifier = pushEvent.getExtra();
                            //更新 ui
                            /**
                             * 1、找到identifier，并持有
                             * 2、删除该identifier
                             */
                            //delete realm info
                            UserAccount account = Treasure.get(context, UserAccount.class);
                            ContactDbService contactDbService = ContactDbService.getInstance(context, account.getAccount());
                            // Removes the contact from the account's store and then stamps the
                            // sync time.
                            contactDbService.deleteContactByIdentify(identifier);

                            updateLastSyncTime();

                            String conversationId = null;

                            // Matches on pinyin because it holds the identifier. The first match
                            // has its chat history deletion posted under its remark (the chat id),
                            // and is removed from the list. The break stops the loop right after
                            // the removal, so indices are not reused on the shifted list.
                            for (int i = 0; i < sortModels.size(); i++) {
                                if (sortModels.get(i).getPinyin().equals(identifier)) {
                                    conversationId = sortModels.get(i).getRemark();
                                    EventHub.getInstance().post(new DelChatHistoryEvent(conversationId));
                                    sortModels.remove(i);
                                    adapter.notifyDataSetChanged();
                                    // Once the last friend is removed, the empty-state layout
                                    // replaces the list.
                                    if (sortModels.size() <= 0) {
                                        layoutNoFriend.setVisibility(View.VISIBLE);
                                        layoutHaveFriend.setVisibility(View.GONE);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        };
        EventHub.getInstance().addCallBack(eventCallBack);
    }

    public void loadLocalContacts() {
        /**
         * 如果本地数据库中存在联系人
         */
        UserAccount account = Treasure.get(context, UserAccount.class);

        ContactDbService contactDbService = ContactDbService.getInstance(context, account.getAccount());
        RealmResults<ContactRealm> list = contactDbService.listContacts();
        // A null result triggers a server fetch from page 1. An empty but non-null result still
        // goes through showContacts.
        if (list != null) {
            Logger.d("i am not alone", new Object[0]);
        } else {
            Logger.d("i have no friend", new Object[0]);
            presenter.loadFriendList(1);
        }

        if (contactRealms != null && list != null) {
            contactRealms.clear();
            // contactRealms is cleared and refilled so the repeated calls from showCounts do not
            // pile up entries.
            contactRealms.addAll(list);
            showContacts(contactRealms);
        } else {
            layoutNoFriend.setVisibility(View.VISIBLE);
            layoutHaveFriend.setVisibility(View.GONE);
        }
    }


    /**
     * 设置搜索控件，以及点击监听
     */
    public void setupSearch() {
        edtSearchFriend.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field's text, which matches the Editable passed in.
                String searchBody = edtSearchFriend.getText().toString();
                if ("".equals(searchBody)) {
                }

                // 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表(模糊搜索)
                if (searchBody.length() > 0) {
                    // The cast requires the presenter to return an ArrayList. The adapter then
                    // shows only the filtered entries, while sortModels stays whole.
                    List<SortModel> filterDateList = presenter.filterContacts(sortModels, searchBody);
                    adapter.setModels((ArrayList<SortModel>) filterDateList);
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty box restores the full shared list.
                    adapter.setModels(sortModels);
                    adapter.notifyDataSetChanged();
                }
                // The view jumps to the top after every edit so the first result is visible.
                lvContacts.setSelection(0);
            }
        });
    }

    /**
     * 设置SideBar,并且设置触摸监听
     */
    public void setupSideBar() {

        // getDimension returns pixels as a float, which is truncated to int here.
        sidrbar.setTextSize((int) getResources().getDimension(R.dimen.type5));
        sidrbar.setOnTouchingLetterChangedListener(
                new SideBar.OnTouchingLetterChangedListener() {

                    @Override
                    public void onTouchingLetterChanged(String s) {

                        // The first character of the touched letter picks the adapter position
                        // where that section starts. -1 means no contact falls under it, so the
                        // list does not move.
                        int position = adapter.getPositionForSection(s.charAt(0));
                        if (position != -1) {
                            lvContacts.setSelection(position);
                        }

                    }
                });

    }

    /**
     * 显示联系人
     */
    public void showContacts(List<ContactRealm> list) {

        // sortModels is null only before initAdapter has run.
        if (sortModels != null) {

            sortModels.clear();

            UserAccount account = Treasure.get(context, UserAccount.class);

            // Rebuilds the list from scratch. For each contact the title is shown and used for the
            // search token, and the name is passed through getFirstLetter twice to get
            // sortLetters. Each contact's chat id, title, gender, avatar, identifier and user id
            // are also saved as a ChatUserMap.
            for (ContactRealm contactRealm : list) {

                String title = contactRealm.getTitle();
                String identify = contactRealm.getName();

                SortModel sortModel = new SortModel(title, "", identify);
                String pingyin = presenter.getFirstLetter(identify);
                sortModel.sortLetters = presenter.getFirstLetter(pingyin);
                sortModel.token = presenter.buildSortToken(title);
                sortModel.setFirst(false);
                sortModel.setContactRealm(contactRealm);
                sortModel.setPinyin(contactRealm.getIdentifier());
                sortModel.setRemark(contactRealm.getChatId());
                sortModels.add(sortModel);

                ContactDbService contactDbService = ContactDbService.getInstance(context, account.getAccount());

                ChatUserMap chatUserMap = new ChatUserMap();
                chatUserMap.setChatId(contactRealm.getChatId());
                chatUserMap.setTitle(contactRealm.getTitle());
                chatUserMap.setGender(contactRealm.getGender());
                chatUserMap.setAvatar(contactRealm.getAvatar());
                chatUserMap.setIdentifier(contactRealm.getIdentifier());
                chatUserMap.setUserId(contactRealm.getUserId());
                contactDbService.saveChatUserMap(chatUserMap);

            }
            // Sorting happens once after all entries are added. The have-friend layout is shown
            // even when the list came out empty.
            presenter.sortContacts(sortModels);
            adapter.notifyDataSetChanged();
            layoutNoFriend.setVisibility(View.GONE);
            layoutHaveFriend.setVisibility(View.VISIBLE);
        } else {
            layoutNoFriend.setVisibility(View.VISIBLE);
            layoutHaveFriend.setVisibility(View.GONE);
        }
    }


    @Override
    public void showFriendInfo(UserModel userModel, boolean isFriend) {

        // The profile screen receives the user model as a serializable extra plus the friend flag,
        // under the keys "userModel" and "isFriend".
        Intent it = new Intent(context, OtherProfileNewActivity.class);
        Bundle args = new Bundle();
        args.putSerializable("userModel", userModel);
        args.putBoolean("isFriend", isFriend);
        it.putExtras(args);
        context.startActivity(it);
    }

    /**
     * 展示sortModel
     */
    @Override
    public void showSortedContact(SortModel sortModel) {

        // A single arriving contact is appended and the whole list re-sorted.
        sortModels.add(sortModel);
        presenter.sortContacts(sortModels);
        adapter.notifyDataSetChanged();
        layoutNoFriend.setVisibility(View.GONE);
        layoutHaveFriend.setVisibility(View.VISIBLE);

    }

    /**
     * 展示count ,处理心联系人增加的情况
     */
    @Override
    public void showCounts(int total, int page) {
        // Reloads from the local store on every page, then keeps paging while page is below total.
        // For example, total 3 and page 1 requests page 2, while page 3 stops. At that point the
        // sync time is stamped and the update flag is cleared, so the next loadFriends reads
        // locally.
        loadLocalContacts();
        if (page < total) {
            presenter.loadFriendList(page + 1);
        } else {
            /**
             * 更新当前联系人列表
             */


            updateLastSyncTime();

            UserAccount account = Treasure.get(context, UserAccount.class);
            account.setNeedUpdateContact(false);


        }
    }

    /**
     * 展示联系人列表
     */
    @Override
    public void showContactList(RealmList<ContactRealm> contactRealms, int total, int page) {

        // The page's contacts are appended without clearing, so pages accumulate in sortModels.
        // Unlike showContacts, no ChatUserMap is saved here.
        for (ContactRealm contactRealm : contactRealms) {
            String title = contactRealm.getTitle();
            String identify = contactRealm.getName();

            SortModel sortModel = new SortModel(title, "", identify);

            String pingyin = presenter.getFirstLetter(identify);
            sortModel.sortLetters = presenter.getFirstLetter(pingyin);

            sortModel.token = presenter.buildSortToken(title);
            sortModel.setFirst(false);
            sortModel.setContactRealm(contactRealm);
            sortModel.setPinyin(contactRealm.getIdentifier());
            sortModel.setRemark(contactRealm.getChatId());
            sortModels.add(sortModel);
        }
        presenter.sortContacts(sortModels);
        adapter.notifyDataSetChanged();


        // Same paging rule as showCounts: fetch page+1 until page reaches total.
        if (page < total) {
            presenter.loadFriendList(page + 1);
        } else {
            /**
             * 更新当前联系人列表
             */

            updateLastSyncTime();

            UserAccount account = Treasure.get(context, UserAccount.class);
            account.setNeedUpdateContact(false);

            /**
             * 移除未存在于单聊列表中的单聊记录
             *  ①遍历单聊记录
             *  ②查询单聊记录用户ID
             *  ③查询是否有重复
             *  ④若无重复，则移除单聊记录
             */

            if (sortModels != null && sortModels.size() > 0) {
                // Collects the chat id of every current friend. Chats outside this set are
                // removed. When no friend remains, null is passed instead.
                List<String> currentConversationIds = new ArrayList<>();
                for (SortModel sortModel : sortModels) {
                    currentConversationIds.add(sortModel.getRemark());
                }
                removeNonExistChats(currentConversationIds);
            } else {//no friend
                Logger.t(ChatFriendFragment.class.getSimpleName()).d("no friend, just clear single chat history", new Object[0]);
                removeNonExistChats(null);
            }

        }

    }

    private void removeNonExistChats(List<String> currentConversationIds) {
        UserAccount userAccount = Treasure.get(context, UserAccount.class);
        MessageDbService messageDbService = MessageDbService.openForUser(context, userAccount.getAccount());

        // The returned list holds the conversation ids that were dropped. Only those go on to the
        // deeper cleanup below.
        List<String> nonExistList = messageDbService.removeChatsExcept(currentConversationIds, 0);
        if (nonExistList != null && nonExistList.size() > 0) {
            Logger.t(ChatFriendFragment.class.getSimpleName()).d("nonExistList: " + nonExistList.toString(), new Object[0]);
            // For each dropped conversation: its message store, opened by conversation id, is
            // emptied; its ChatUserMap is deleted; and its entry is removed from the chat history
            // in the account's message store.
            for (String conversationId : nonExistList) {
                /**
                 * 清理该消息表
                 */
                MessageDbService innerMessageDbService = MessageDbService.openForUser(context, conversationId);
                innerMessageDbService.deleteAllMessages();
                /**
                 * 清理联系人表
                 */
                ContactDbService innerContactDbService = ContactDbService.getInstance(context, userAccount.getAccount());
                innerContactDbService.deleteChatUserMap(conversationId);
                /**
                 * 清理对话框baseAdapter 中该条记录
                 */
                MessageDbService.openForUser(context, userAccount.getAccount()).deleteChatHistory(conversationId);

            }
            // The two events are posted once after the loop, so unread counts and the history list
            // refresh a single time.
            EventHub.getInstance().post(new RefreshUnReadEvent());
            EventHub.getInstance().post(new MessageEvent(MessageStatus.MESSAGE_REFRESH_HISTORY, null));
        } else {
            Logger.t(ChatFriendFragment.class.getSimpleName()).d("cannot find nonExistList", new Object[0]);
        }
    }

    /**
     * 没有朋友，清空联系人
     */
    @Override
    public void showEmpty() {

        UserAccount account = Treasure.get(context, UserAccount.class);

        ContactDbService contactDbService = ContactDbService.getInstance(context, account.getAccount());

        // Wipes the account's stored contacts, stamps the sync time and empties the shared list.
        // The layout visibility is left as it is.
        contactDbService.clearContacts(true);
        updateLastSyncTime();

        if (sortModels != null) {
            sortModels.clear();
        }
        adapter.notifyDataSetChanged();
    }

    private void updateLastSyncTime() {

        UserAccount account = Treasure.get(context, UserAccount.class);
        Date now = new Date();
        // The local current time, formatted as yyyy-MM-dd HH:mm:ss, is stored as the account's
        // user info text.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        UserData.updateUserInfoText(context, account.getAccount() , sdf.format(now));

    }


}
