/*
 * Shows the signed-in user's friends as a searchable ListView sorted by pinyin, with a letter side
 * index, and switches between an empty-state layout and the list. onActivityCreated builds the
 * presenter, the shared sortBeans list and its adapter. It then either reads contacts from the
 * local Realm store or, when the account's update flag is set, asks the presenter for friend-list
 * pages from page 1. showContactList and showCounts keep requesting the next page until current
 * reaches total. A push callback registered on EventHub reloads profiles or removes a deleted
 * friend. sortBeans is the single list that loading, search, the side index and push handling all
 * read or change.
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
import android.view.inputmethod.InputMethodManager;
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
import com.syrovan.poclient.aui.adapter.ContactsSortNewAdapter;
import com.syrovan.poclient.aui.custom.contact.SideBar;
import com.syrovan.poclient.aui.custom.contact.SortBean;
import com.syrovan.poclient.aui.viewmodel.fragment.chat.ChatFriendNewFragmentView;
import com.syrovan.poclient.bpresenter.chat.impl.ChatFriendNewFragmentPresenterImpl;
import com.syrovan.poclient.common.EventBus.DelChatHistoryEvent;
import com.syrovan.poclient.common.EventBus.EventCallBack;
import com.syrovan.poclient.common.EventBus.EventHub;
import com.syrovan.poclient.common.EventBus.MessageEvent;
import com.syrovan.poclient.common.EventBus.PushEvent;
import com.syrovan.poclient.common.EventBus.RefreshUnReadEvent;
import com.syrovan.poclient.common.myenum.MessageStatus;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.data.json.UserModel;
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

public class ChatFriendNewFragment extends SupportFragment implements ChatFriendNewFragmentView {

    /**
     * Attaches an empty argument Bundle before returning the new fragment.
     */
    public static ChatFriendNewFragment newInstance() {
        Bundle args = new Bundle();
        ChatFriendNewFragment fragment = new ChatFriendNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false. ButterKnife.bind then fills the @Bind
        // fields, which stay non-null only until unbind in onDestroyView.
        View view = inflater.inflate(R.layout.fragment_chat_friend, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view fields are null after this, so the push callback is removed here as well,
        // because its handler touches layoutNoFriend, layoutHaveFriend and the adapter.
        ButterKnife.unbind(this);
        presenter.dismissProgress();
        EventHub.getInstance().removeCallBack(eventCallBack);
        eventCallBack = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initContactList uses both context and presenter. It must also run before
        // loadFriendsOrSync, because loading fills sortBeans and notifies contactsAdapter.
        context = getActivity();
        presenter = new ChatFriendNewFragmentPresenterImpl(this, context);
        initContactList();
        setupSearch();
        setupSideBar();
        registerPushEvents();
        loadFriendsOrSync();

        btnAddFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), QRCodeActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the visible rows without changing the data, so rows are re-rendered when the
        // fragment returns.
        lvContacts.invalidateViews();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // lvContacts is null after onDestroyView has unbound the views, so the null check
            // keeps this callback from crashing.
            if (lvContacts != null) {
                lvContacts.invalidateViews();
            }
        } else {
            if (context != null) {
                // When the fragment is hidden, the soft keyboard, for example one left open by the
                // search field, is closed through the decor view's window token.
                InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                }
            }

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // setUserVisibleHint can be called before onCreateView has bound lvContacts, which is
            // why it is null-checked.
            if (lvContacts != null) {
                lvContacts.invalidateViews();
            }
        }
    }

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
     * The host activity, captured in onActivityCreated. It is used for preferences, the database
     * services and starting activities.
     */
    private Context context;
    /**
     * A copy of the Realm query results, filled by loadLocalContacts before refreshContacts turns
     * it into sortBeans.
     */
    private List<ContactRealm> contactRealms;
    /**
     * The full sorted list that the adapter is built on. Search swaps in a filtered list and
     * restores this one when the keyword is cleared.
     */
    private List<SortBean> sortBeans;
    private ContactsSortNewAdapter contactsAdapter;
    private ChatFriendNewFragmentPresenterImpl presenter;
    /**
     * Kept as a field so onDestroyView can remove the same instance from EventHub.
     */
    private EventCallBack eventCallBack;

    /**
     * Creates fresh lists on every call and links the side bar to the letterDialog popup. It then
     * builds the adapter on the still empty sortBeans, and a profile click forwards hxId and
     * needShow to presenter.loadUserInfo.
     */
    public void initContactList() {
        sortBeans = new ArrayList<>();
        contactRealms = new ArrayList<>();
        if (sortBeans != null) {
            sortBeans.clear();
        }
        sidrbar.setTextView(letterDialog);
        presenter.sortByPinyin(sortBeans);
        contactsAdapter = new ContactsSortNewAdapter(context, sortBeans);
        lvContacts.setAdapter(contactsAdapter);
        ContactsSortNewAdapter.OnLoadProfileListener listener = new ContactsSortNewAdapter.OnLoadProfileListener() {
            @Override
            public void onProfileClick(String hxId, boolean needShow) {
                presenter.loadUserInfo(hxId, needShow);
            }
        };
        contactsAdapter.setOnLoadProfileListener(listener);
    }

    /**
     * The update flag is read from UserAccount through Treasure. It is cleared only after the last
     * page has arrived in showCounts or showContactList, so an interrupted sync starts again from
     * page 1 on the next load.
     */
    public void loadFriendsOrSync() {
        UserAccount account = Treasure.get(context, UserAccount.class);
        if (account.isNeedUpdateContact()) {
            // 更新加载好友
            presenter.loadFriendList(1);
        } else {
            loadLocalContacts();
        }
    }

    public void registerPushEvents() {
        eventCallBack = new EventCallBack() {
            @Override
            public void onPush(PushEvent event) {
                // A null event is ignored.
                if (event == null) {
                    return;
                }
                // With an account in the extra, only that user's info is reloaded. Without one,
                // the whole friend list is reloaded from page 1.
                if (event.isNeedUpdateProfile()) {
                    String account = event.getExtra();
                    if (account != null) {
                        presenter.loadUserInfo(account, true);
                    } else {
                        presenter.loadFriendList(1);
                    }
                } else if (event.isNeedUpdateGroup()) {
                    String account = event.getExtra();
                    if (account == null) {
                        return;
                    }
                    // If ChatActivity is on top and its chat id, stored under hxChatId in
                    // chatPrefs, equals the removed contact's identify from ContactDbService, that
                    // activity is finished. A missing stored id skips the comparison.
                    if (!GActivityManager.getInstance().isActivityOnTop(context, "ChatActivity")) {
                        Logger.d("ChatActivity 不在栈顶");
                    } else {
                        Logger.d("ChatActivity 在栈顶");
                        SharedPreferences prefs = context.getSharedPreferences("chatPrefs", Context.MODE_PRIVATE);
                        String currentChatId = prefs.getString("hxChatId", "");
                        Logger.d("currentChatId", currentChatId);
                        if (!currentChatId.equals("")) {
                            UserAccount account1 = Treasure.get(context, UserAccount.class);
                            String targetChatId = ContactDbService.getInstance(context, account1.getAccount()).getContactIdentify(account);
                            Logger.d("targetChatId", targetChatId);
                            if (currentChatId.equals(targetChatId)) {
                                Logger.d("刚好是正在聊天的这个混账删掉你");
                                GActivityManager.getInstance().finishActivity(ChatActivity.class);
                            }
                        }
                    }
                    // The contact is deleted from the local store, and the sync time is saved,
                    // before the in-memory list is updated.
                    UserAccount userAccount = Treasure.get(context, UserAccount.class);
                    ContactDbService.getInstance(context, userAccount.getAccount())
                            .deleteContactByIdentify(account);
                    saveSyncTime();
                    // Rows are matched by comparing each bean's pinyin with the account. The loop
                    // returns after the first match, so removing inside the loop never skips an
                    // index. The removed bean's remark goes out in a DelChatHistoryEvent, and an
                    // emptied list switches to the empty-state layout.
                    for (int i = 0; i < sortBeans.size(); i++) {
                        if (sortBeans.get(i).getPinyin().equals(account)) {
                            String remark = sortBeans.get(i).getRemark();
                            EventHub.getInstance().post(new DelChatHistoryEvent(remark));
                            sortBeans.remove(i);
                            contactsAdapter.notifyDataSetChanged();
                            if (sortBeans.size() <= 0) {
                                layoutNoFriend.setVisibility(View.VISIBLE);
                                layoutHaveFriend.setVisibility(View.GONE);
                            }
                            return;
                        }
                    }

                }
            }
        };
        EventHub.getInstance().addCallBack(eventCallBack);
    }

    /**
     * Reads the current account's contacts from Realm. Null results request page 1 from the
     * presenter and show the empty-state layout in the meantime. Otherwise the results are copied
     * into contactRealms and rendered through refreshContacts.
     */
    public void loadLocalContacts() {
        UserAccount account = Treasure.get(context, UserAccount.class);
        RealmResults<ContactRealm> results = ContactDbService.
                getInstance(context, account.getAccount()).listContacts();
        if (results != null) {
            Logger.d("i am not alone");
        } else {
            Logger.d("i have no friend");
            presenter.loadFriendList(1);
        }
        if (contactRealms == null || results == null) {
            layoutNoFriend.setVisibility(View.VISIBLE);
            layoutHaveFriend.setVisibility(View.GONE);
        } else {
            contactRealms.clear();
            contactRealms.addAll(results);
            refreshContacts(contactRealms);
        }
    }

    public void setupSearch() {
        edtSearchFriend.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-empty keyword gives the adapter the presenter's filtered list. The result
                // is cast to ArrayList, so filterSortBeans must return one or a ClassCastException
                // is thrown. Clearing the field restores sortBeans, and either way the list
                // scrolls to the top.
                String keyword = edtSearchFriend.getText().toString();
                if ("".equals(keyword)) {

                }
                if (keyword.length() > 0) {
                    ArrayList<SortBean> filterDataList = (ArrayList<SortBean>) presenter.filterSortBeans(sortBeans, keyword);
                    contactsAdapter.setSortBeans(filterDataList);
                    contactsAdapter.notifyDataSetChanged();
                } else {
                    contactsAdapter.setSortBeans(sortBeans);
                    contactsAdapter.notifyDataSetChanged();
                }
                lvContacts.setSelection(0);
            }
        });
    }

    public void setupSideBar() {
        // getDimension returns pixels as a float, which is truncated to int here.
        sidrbar.setTextSize((int) getResources().getDimension(R.dimen.type5));
        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is used. A return of -1 means no
                // section starts with it, and the scroll position is left unchanged.
                int position = contactsAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    lvContacts.setSelection(position);
                }
            }
        });
    }

    /**
     * Rebuilds sortBeans from scratch: each ContactRealm is converted and also saved as a chat
     * user through the presenter, and the list is sorted once after the loop. sortBeans is null
     * only if initContactList has not run.
     */
    public void refreshContacts(List<ContactRealm> contactRealms) {
        if (sortBeans != null) {
            sortBeans.clear();
            for (ContactRealm contactRealm : contactRealms) {
                SortBean sortBean = presenter.toSortBean(contactRealm);
                sortBeans.add(sortBean);
                presenter.saveChatUser(contactRealm);
            }
            presenter.sortByPinyin(sortBeans);
            contactsAdapter.notifyDataSetChanged();
            layoutNoFriend.setVisibility(View.GONE);
            layoutHaveFriend.setVisibility(View.VISIBLE);
        } else {
            layoutNoFriend.setVisibility(View.VISIBLE);
            layoutHaveFriend.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFriendInfo(UserModel model, boolean isFriend) {
        // The model is passed as a Serializable under userModel, together with the isFriend flag,
        // to OtherProfileNewActivity.
        Intent intent = new Intent(context, OtherProfileNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("userModel", model);
        bundle.putBoolean("isFriend", isFriend);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void showSortedContact(SortBean bean) {
        // Appends a single bean and re-sorts the whole list, then switches to the list layout.
        sortBeans.add(bean);
        presenter.sortByPinyin(sortBeans);
        contactsAdapter.notifyDataSetChanged();
        layoutNoFriend.setVisibility(View.GONE);
        layoutHaveFriend.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCounts(int total, int current) {
        // Reloads from the local store after every page. With total 3 and current 1, page 2 is
        // requested next. At current 3 the sync time is saved and the update flag is cleared, so
        // the next start reads locally.
        loadLocalContacts();
        if (current < total) {
            presenter.loadFriendList(current + 1);
        } else {
            saveSyncTime();
            UserAccount userAccount = Treasure.get(context, UserAccount.class);
            userAccount.setNeedUpdateContact(false);
        }
    }

    @Override
    public void showContactList(RealmList<ContactRealm> contactList, int total, int current) {
        // Beans are appended without clearing, so pages accumulate in sortBeans. After the last
        // page, every remark is collected and passed to removeNonExistChats, or null when the list
        // is empty.
        for (ContactRealm contactRealm : contactList) {
            SortBean sortBean = presenter.toSortBean(contactRealm);
            sortBeans.add(sortBean);
        }
        presenter.sortByPinyin(sortBeans);
        contactsAdapter.notifyDataSetChanged();
        if (current < total) {
            presenter.loadFriendList(current + 1);
        } else {
            saveSyncTime();
            UserAccount userAccount = Treasure.get(context, UserAccount.class);
            userAccount.setNeedUpdateContact(false);
            if (sortBeans != null && sortBeans.size() > 0) {
                List<String> remarkList = new ArrayList<>();
                for (SortBean sortBean : sortBeans) {
                    remarkList.add(sortBean.getRemark());
                }
                removeNonExistChats(remarkList);
            } else {
                removeNonExistChats(null);
            }

        }
    }

    private void removeNonExistChats(List<String> remarkList) {
        UserAccount account = Treasure.get(context, UserAccount.class);
        // removeChatsExcept receives the kept remarks and 0, and returns chat ids. For each id,
        // the chat's own messages are deleted through a service keyed by that id, then its user
        // map and its history under the account.
        List<String> nonExistList = MessageDbService.getInstance(context, account.getAccount())
                .removeChatsExcept(remarkList, 0);
        if (nonExistList != null && nonExistList.size() > 0) {
            Logger.t("ChatFriendFragment").d("nonExistList: " + nonExistList.toString());
            for (String chatId : nonExistList) {
                MessageDbService.getInstance(context, chatId).deleteAllMessages();
                ContactDbService.getInstance(context, account.getAccount())
                        .deleteChatUserMap(chatId);
                MessageDbService.getInstance(context, account.getAccount())
                        .deleteChatHistory(chatId);
            }
            // The unread-count and history refresh events are posted only when at least one chat
            // was removed.
            EventHub.getInstance().post(new RefreshUnReadEvent());
            EventHub.getInstance().post(new MessageEvent(MessageStatus.MESSAGE_REFRESH_HISTORY, null));
        } else {
            Logger.t("ChatFriendFragment").d("cannot find nonExistList");
        }
    }

    @Override
    public void showEmpty() {
        // Clears the account's local contacts, saves the sync time and empties the list. Passing
        // null to removeNonExistChats keeps no remarks.
        UserAccount account = Treasure.get(context, UserAccount.class);
        ContactDbService.getInstance(context, account.getAccount()).clearContacts(true);
        saveSyncTime();
        if (sortBeans != null) {
            sortBeans.clear();
        }
        contactsAdapter.notifyDataSetChanged();
        removeNonExistChats(null);
    }

    private void saveSyncTime() {
        //本地记录同步好友列表的时间
        UserAccount userAccount = Treasure.get(context, UserAccount.class);
        Date date = new Date();
        // The current time is formatted with the pattern shown, in the default time zone, and
        // stored by UserData for the current account.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        UserData.updateUserInfoText(context, userAccount.getAccount(), format.format(date));
    }
}
