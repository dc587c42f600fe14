package com.syrovan.poclient.aui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.treasure.Treasure;
import com.quabelor.coreTwoUtil.GActivityManager;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.chat.ChatActivity;
import com.syrovan.poclient.aui.activity.login.SignInActivity;
import com.syrovan.poclient.aui.activity.transaction.SystemDialogActivity;
import com.syrovan.poclient.aui.fragment.chat.ChatFragment;
import com.syrovan.poclient.aui.fragment.main.PoCardFragment;
import com.syrovan.poclient.aui.fragment.user.UserProfileFragment;
import com.syrovan.poclient.aui.viewmodel.activity.main.MainActivityView;
import com.syrovan.poclient.bpresenter.main.impl.MainActivityPresenterImpl;
import com.syrovan.poclient.common.EventBus.EventCallBack;
import com.syrovan.poclient.common.EventBus.EventHub;
import com.syrovan.poclient.common.EventBus.MessageEvent;
import com.syrovan.poclient.common.EventBus.RefreshUnReadEvent;
import com.syrovan.poclient.common.EventBus.SwitchFragmentEvent;
import com.syrovan.poclient.common.EventBus.SystemDialogEvent;
import com.syrovan.poclient.common.util.AppVersionUtil;
import com.syrovan.poclient.common.util.ToastUtil;
import com.syrovan.poclient.model.data.realm.ChatHistoryModel;
import com.syrovan.poclient.model.preference.UserAccount;
import com.syrovan.poclient.service.MessageDbService;

import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * 主界面: 匹配 (PoFragment)、聊天 (ChatFragment)、我 三个tab
 */
public class MainActivity extends SupportActivity implements MainActivityView {

    @Bind(R.id.tv_tab_po)
    TextView tvTabPo;
    @Bind(R.id.tv_tab_chat)
    TextView tvTabChat;
    @Bind(R.id.tv_tab_me)
    TextView tvTabMe;
    @Bind(R.id.tv_unread)
    TextView tvUnread;

    private MainActivityPresenterImpl presenter;
    private Fragment[] fragments;
    private TextView[] tabs;
    private int currentTab = -1;
    private boolean resumed = false;
    private EventCallBack eventCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        tabs = new TextView[]{tvTabPo, tvTabChat, tvTabMe};
        fragments = new Fragment[]{PoCardFragment.newInstance(), ChatFragment.newInstance(), UserProfileFragment.newInstance()};
        getSupportFragmentManager().beginTransaction()
                .add(R.id.layout_main_container, fragments[0], "PoFragment")
                .add(R.id.layout_main_container, fragments[1], "ChatFragment")
                .add(R.id.layout_main_container, fragments[2], "UserProfileFragment")
                .hide(fragments[1])
                .hide(fragments[2])
                .commit();
        selectTab(0);
        initEventCallBack();

        presenter = new MainActivityPresenterImpl(this, this);
        presenter.loadProfile();
        presenter.checkVersion(String.valueOf(AppVersionUtil.getVersionCode(this)));
        presenter.loadPoTypes();
        presenter.loadSuperLikeConfig();
        refreshUnRead();
        openChat(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openChat(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventHub.getInstance().removeCallBack(eventCallBack);
        presenter.dismissProgress();
        ButterKnife.unbind(this);
    }

    @Override
    public void onBackPressed() {
        GActivityManager.getInstance().finishActivity(this);
    }

    @OnClick({R.id.tv_tab_po, R.id.tv_tab_chat, R.id.tv_tab_me})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_po:
                selectTab(0);
                break;
            case R.id.tv_tab_chat:
                selectTab(1);
                break;
            case R.id.tv_tab_me:
                selectTab(2);
                break;
        }
    }

    private void selectTab(int index) {
        if (index == currentTab) {
            return;
        }
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.ppt_white : R.color.ppt_tv_black));
            tabs[i].setBackgroundResource(i == index ? R.color.ppt_blue : R.color.ppt_tab_gray);
        }
        if (currentTab >= 0) {
            getSupportFragmentManager().beginTransaction()
                    .show(fragments[index])
                    .hide(fragments[currentTab])
                    .commit();
        }
        currentTab = index;
    }

    private void initEventCallBack() {
        eventCallBack = new EventCallBack() {
            @Override
            public void onSwitchFragment(SwitchFragmentEvent event) {
                if ("PoFragment".equals(event.getFragmentName())) {
                    selectTab(0);
                } else if ("ChatFragment".equals(event.getFragmentName())) {
                    selectTab(1);
                }
            }

            @Override
            public void onRefreshUnRead(RefreshUnReadEvent event) {
                refreshUnRead();
            }

            /**
             * 会话列表变了 (如收到新消息)
             */
            @Override
            public void onRefreshHistory(MessageEvent event) {
                refreshUnRead();
            }

            /**
             * 匹配页、聊天页在hub上发出的系统弹窗; BaseActivity只收默认总线上的, 所以主界面在前台时由这里打开
             */
            @Override
            public void onSystemDialog(SystemDialogEvent event) {
                if (resumed) {
                    Intent intent = new Intent(MainActivity.this, SystemDialogActivity.class);
                    intent.putExtra("type", event.getType());
                    intent.putExtra("roomId", event.getRoomId());
                    intent.putExtra("roomName", event.getRoomName());
                    intent.putExtra("activityId", event.getActivityId());
                    startActivity(intent);
                }
            }
        };
        EventHub.getInstance().addCallBack(eventCallBack);
    }

    /**
     * 聊天tab的未读数: 所有会话未读之和
     */
    private void refreshUnRead() {
        String account = Treasure.get(this, UserAccount.class).getAccount();
        int unRead = 0;
        if (account != null) {
            List<ChatHistoryModel> histories = MessageDbService.openForUser(this, account).getChatHistories();
            if (histories != null) {
                for (ChatHistoryModel history : histories) {
                    unRead += history.getUnreadCount();
                }
            }
        }
        tvUnread.setText(unRead > 99 ? "99" : String.valueOf(unRead));
        tvUnread.setVisibility(unRead > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 从消息通知进入时, 把通知带的会话交给聊天页
     */
    private void openChat(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null && extras.containsKey("chatKind")) {
            Intent chatIntent = new Intent(this, ChatActivity.class);
            chatIntent.putExtras(extras);
            startActivity(chatIntent);
        }
    }

    @Override
    public void showError() {
        ToastUtil.showToast(this, "获取Token错误，请重新登录");
        startActivity(new Intent(this, SignInActivity.class));
        GActivityManager.getInstance().finishActivity(this);
    }

    @Override
    public void showAlert(String title, String content) {
        AppVersionUtil.showUpdateDialog(this, title, content);
    }
}
