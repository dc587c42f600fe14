/*
 * Shows which of the phone's address-book contacts are registered users, and lets the user send
 * them friend requests or share their identify value through WeChat. onCreate binds views, builds
 * the presenter and posts loadLocalContacts, which reads and normalizes numbers into localContacts
 * and phoneNumbers and then messages messageHandler to call presenter.loadContacts. The presenter
 * answers through showContacts or onSearchContactFailed. showContacts merges server data into
 * matching local entries, collects them in registeredContacts and builds the list with its
 * alphabetic bar. The have-contact and no-contact layouts are always set opposite to each other at
 * each outcome.
 */
package com.syrovan.poclient.aui.activity.main;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.treasure.Treasure;
import com.quabelor.coreTwoUtil.GActivityManager;
import com.quabelor.coreTwoUtil.GRegUtils;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.BaseActivity;
import com.syrovan.poclient.aui.adapter.ContactAdapter;
import com.syrovan.poclient.aui.custom.QuickAlphabeticBar;
import com.syrovan.poclient.aui.viewmodel.activity.main.ContactActivityView;
import com.syrovan.poclient.bpresenter.main.impl.ContactActivityPresenterImpl;
import com.syrovan.poclient.common.util.ToastUtil;
import com.syrovan.poclient.common.util.WeChatUtil;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.data.json.ContactBean;
import com.syrovan.poclient.model.data.json.ContactModel;
import com.syrovan.poclient.model.data.json.ContactUser;
import com.syrovan.poclient.model.data.realm.UserInfo;
import com.syrovan.poclient.model.preference.UserAccount;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ContactActivity extends BaseActivity implements ContactActivityView{

    @Bind(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @Bind(R.id.tv_title_head)
    TextView tvTitleHead;
    @Bind(R.id.layout_no_contact)
    RelativeLayout layoutNoContact;
    @Bind(R.id.btn_share)
    Button btnShare;
    @Bind(R.id.layout_have_contact)
    RelativeLayout layoutHaveContact;
    @Bind(R.id.lv_contact)
    ListView lvContact;
    @Bind(R.id.alpha_bar)
    QuickAlphabeticBar alphabeticBar;

    private ContactActivityPresenterImpl presenter;
    private Context context;
    private ContactAdapter adapter;

    /**
     * Local entries that the server matched to a user; filled only by showContacts and handed to
     * the adapter.
     */
    private List<ContactBean> registeredContacts = new ArrayList<>();
    /**
     * Every local contact that passed name de-duplication and number validation, in cursor order.
     */
    private List<ContactBean> localContacts = new ArrayList<>();
    /**
     * Normalized numbers with a +86 prefix, in the same order as localContacts; this is the list
     * sent to the server.
     */
    private List<String> phoneNumbers = new ArrayList<>();

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle onSavedInstance) {
        super.onCreate(onSavedInstance);
        // Registering with GActivityManager lets onBackPressed finish this activity through the
        // same manager.
        GActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_contact);
        // Binding must happen before initTitle and the posted contact load touch the bound views.
        ButterKnife.bind(this);

        context = this;
        presenter = new ContactActivityPresenterImpl(this, this);

        initTitle();
        wxApi = WeChatUtil.getApi(context.getApplicationContext());

        loadLocalContacts();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);

        // The presenter's progress indicator is dismissed so it does not outlive the activity.
        presenter.dismissProgress();
    }

    private void initTitle() {
        tvTitleHead.setText(R.string.activity_contact_title);
    }

    /**
     *  异步加载本地通讯录
     */
    private void loadLocalContacts() {
        // The Runnable is posted to a Handler on the creating thread, so it runs after onCreate
        // returns and may touch the views directly.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                List<ContactBean> tmpData = readLocalContacts(context);
                // A null list means the read hit a SecurityException, so the user is asked to
                // grant contact permission; an empty list only shows the no-contact layout.
                if(tmpData != null) {
                    if(tmpData.size() > 0) {
                        layoutHaveContact.setVisibility(View.VISIBLE);
                        layoutNoContact.setVisibility(View.GONE);

                        // localContacts must be filled before the server replies because
                        // showContacts matches against it; message 1024 then starts the sync
                        // through messageHandler.
                        localContacts.addAll(tmpData);
                        // 获取联系人信息
                        messageHandler.sendEmptyMessage(1024);
                    } else {
                        layoutHaveContact.setVisibility(View.GONE);
                        layoutNoContact.setVisibility(View.VISIBLE);
                    }
                } else {
                    layoutHaveContact.setVisibility(View.GONE);
                    layoutNoContact.setVisibility(View.VISIBLE);

                    ToastUtil.showToast(context, "请开启读取联系人权限");
                }
            }
        });
    }

    /**
     * Only a non-empty list reaches the presenter, so no request is made when no number passed
     * validation.
     */
    private void syncContacts(List<String> localPhones) {
        if (localPhones != null && localPhones.size() > 0) {
            presenter.loadContacts(localPhones);
        }
    }

    /**
     * With no registered matches nothing is changed, so the list stays without an adapter.
     */
    private void setupContactList() {
        if (registeredContacts != null && registeredContacts.size() > 0) {
            adapter = new ContactAdapter(context, registeredContacts, alphabeticBar);
            adapter.setFriendListener(new ContactAdapter.OnAddFriendListener() {
                @Override
                public void onAddFriend(String userId) {
                    // 发送好友请求
                    presenter.sendFriendRequest(userId);
                }
            });
            lvContact.setAdapter(adapter);
            // The bar receives both the activity and the list view before it is made visible.
            alphabeticBar.bindToActivity(this);
            alphabeticBar.setListView(lvContact);
            alphabeticBar.setHeight(alphabeticBar.getHeight());
            alphabeticBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     *  读取手机本地通讯录列表
     */
    private List<ContactBean> readLocalContacts(Context context) {
        // Returns null only when the query throws SecurityException; otherwise a list, empty when
        // the cursor is null or has no rows. As a side effect each accepted number is also
        // appended to phoneNumbers.
        List<ContactBean> localContactList;
        try {
            localContactList = new ArrayList<>();
            ContentResolver resolver = context.getContentResolver();
            // Rows come ordered by the primary sort key; above API 19 the fourth column is
            // phonebook_label, otherwise the sort key itself, and that value is stored as the
            // identify field.
            Date startDate = new Date();
            // 获取手机联系人
            Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID, //联系人ID
                    ContactsContract.CommonDataKinds.Phone.NUMBER,//联系人电话
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,  //联系人姓名
                    Build.VERSION.SDK_INT > 19 ? "phonebook_label" :
                            ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY}, //联系人拼音
                    null,
                    null, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);

            // Only consecutive rows with the same name are skipped, so a contact with several
            // numbers keeps just the first row in sort order, while same-named entries separated
            // by another name are both kept.
            String previousName = "";
            if (phoneCursor != null && phoneCursor.getCount() > 0) {
                while (phoneCursor.moveToNext()){
                    String id = phoneCursor.getString(0);
                    String number = phoneCursor.getString(1);
                    String name = phoneCursor.getString(2);
                    String sortKey = phoneCursor.getString(3);
                    // 通讯录中存在同名不同号码时，只读取一个，去掉重复
                    if(name != null && name.equals(previousName)) {
                        continue;
                    }
                    previousName = name;
                    // Example: "+86 138-0000-0000" loses "+86" to give " 138-0000-0000", has no
                    // leading "86", loses dashes and the space to give "13800000000", and is
                    // stored as "+8613800000000".
                    number = number.replaceAll("^(\\+86)","")
                            .replaceAll("^(86)","")
                            .replaceAll("-", "")
                            .replaceAll(" ", "")
                            .trim();

                    // Invalid numbers are dropped from both lists, yet previousName is already
                    // updated, so a following row with the same name is skipped as well.
                    if(!GRegUtils.isPhoneNumber(number)) {
                        continue;
                    }
                    ContactBean contactModel = new ContactBean();
                    contactModel.setUserId(id);
                    contactModel.setNickName(name);
                    // This +86 form in nickNameChar is the key that showContacts compares against
                    // the server's phone field.
                    contactModel.setNickNameChar("+86" + number);
                    contactModel.setIdentify(sortKey); // 拼音
                    contactModel.setHeadImgUrl("");
                    contactModel.setAccount("");
                    localContactList.add(contactModel);
                    phoneNumbers.add("+86" + number);
                }
                phoneCursor.close();
            }
            // Elapsed time of the read is only logged.
            Date endDate = new Date();
            long time = endDate.getTime() - startDate.getTime();
            Logger.d("ContactActivity", "time used " + time + " ms");
        } catch (SecurityException e) {
            Logger.t("ContactActivity").d("SecurityException: " + e.toString());
            localContactList = null;
        }
        return localContactList;
    }

    /**
     * Sharing happens only when a stored account exists, its UserInfo is found and its identify is
     * non-empty; any missing step ends with no message to the user.
     */
    private void checkAndShare() {
        UserAccount userAccount = Treasure.get(context, UserAccount.class);
        if (userAccount.getAccount() != null && !TextUtils.isEmpty(userAccount.getAccount())) {
            UserInfo userInfo = UserData.getUserInfo(context, userAccount.getAccount());
            if (userInfo != null) {
                final String identify = userInfo.getIdentify();
                if (identify != null && !TextUtils.isEmpty(identify)) {
                    showShareDialog(identify);
                }
            }
        }
    }

    private void showShareDialog(final String identify) {
        CharSequence[] items = {"微信朋友圈", "微信好友"};
        new AlertDialog.Builder(context)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 passes true and item 1 passes false as the isFriend argument of
                        // WeChatUtil.shareToWeChat.
                        boolean isFriend = which == 0;
                        WeChatUtil.shareToWeChat(context.getApplicationContext(), identify, isFriend);
                    }
                })
                .show();
    }


    /**
     * Each server result updates the first local entry whose +86 number equals its phone with
     * avatar, bracketed nickname, identify as sex and the friend flag, then adds it to
     * registeredContacts. The inner loop stops at the first number match even when the result has
     * no user, and that entry is then not added. An empty reply or an empty local list changes
     * nothing.
     */
    @Override
    public void showContacts(List<ContactModel> contacts) {
        // ContactModel转化为ContactBean
        if (contacts != null && contacts.size() > 0) {
            if (localContacts != null && localContacts.size() > 0) {
                for (ContactModel contactModel : contacts) {
                    for (ContactBean contactBean : localContacts) {
                        if (contactModel.getPhone().equals(contactBean.getNickNameChar())) {
                            final ContactUser userBean = contactModel.getUser();
                            if (userBean != null) {
                                contactBean.setHeadImgUrl(userBean.getAvatarUrl());
                                contactBean.setAccount("(" + userBean.getNickName() + ")");
                                contactBean.setSex(userBean.getIdentify());
                                contactBean.setFriend(contactModel.isFriend());
                                registeredContacts.add(contactBean);
                            }
                            break;
                        }
                    }
                }
                setupContactList();
            }
        }
    }

    /**
     * A failed lookup falls back to the no-contact layout even though local contacts were read.
     */
    @Override
    public void onSearchContactFailed() {
        Logger.t("ContactActivity").d("onSearchContactFailed");
        layoutHaveContact.setVisibility(View.GONE);
        layoutNoContact.setVisibility(View.VISIBLE);
    }

    /**
     * Created as a field on the main thread, so the sync request runs on that thread; codes other
     * than 1024 are ignored.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1024:
                    Logger.d("ContactActivity", "load contact");
                    if (phoneNumbers != null && phoneNumbers.size() > 0) {
                        syncContacts(phoneNumbers);
                    }
                    break;
            }
        }
    };


    /**
     * Finishing goes through GActivityManager instead of the default back handling, and a
     * slide-right animation replaces the default transition.
     */
    @Override
    public void onBackPressed() {
        GActivityManager.getInstance().finishActivity(this);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * The share button checks that WeChat is installed before any account data is read.
     */
    @OnClick({R.id.iv_title_left, R.id.btn_share})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                onBackPressed();
                break;
            case R.id.btn_share:
                if (!wxApi.isWXAppInstalled()) {
                    ToastUtil.showToast(context,"请先安装Android微信客户端!");
                } else {
                    checkAndShare();
                }
                break;
        }
    }
}
