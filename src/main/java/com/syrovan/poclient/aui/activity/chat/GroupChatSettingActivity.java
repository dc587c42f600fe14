package com.syrovan.poclient.aui.activity.chat;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.treasure.Treasure;
import com.quabelor.coreTwoUtil.GActivityManager;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.BaseActivity;
import com.syrovan.poclient.aui.activity.main.GroupOptionNewActivity;
import com.syrovan.poclient.aui.activity.transaction.OtherProfileNewActivity;
import com.syrovan.poclient.aui.adapter.GroupChatSettingAdapter;
import com.syrovan.poclient.aui.viewmodel.activity.chat.GroupChatSettingActivityView;
import com.syrovan.poclient.bpresenter.chat.impl.GroupChatSettingActivityPresenterImpl;
import com.syrovan.poclient.common.EventBus.DelChatHistoryEvent;
import com.syrovan.poclient.common.EventBus.EventHub;
import com.syrovan.poclient.common.EventBus.PoFragmentEvent;
import com.syrovan.poclient.common.util.CrazyClick;
import com.syrovan.poclient.common.util.ToastUtil;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.data.json.DateModel;
import com.syrovan.poclient.model.data.json.GroupMember;
import com.syrovan.poclient.model.data.json.GroupModel;
import com.syrovan.poclient.model.data.json.UserModel;
import com.syrovan.poclient.model.preference.UserAccount;

import java.util.ArrayList;
import java.util.List;

/**
 * 队伍聊天设置: the members of the running team (a tap opens a profile); the leader can remove a
 * member (title button 移除, then a member's badge), leave or dissolve the team, and the leader's
 * add tile opens the team's form (invite friends, change area/type). Extra "chatId" is the team's
 * room.
 */
public class GroupChatSettingActivity extends BaseActivity implements GroupChatSettingActivityView {

    @Bind(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @Bind(R.id.tv_title_head)
    TextView tvTitleHead;
    @Bind(R.id.tv_title_right)
    TextView tvTitleRight;
    @Bind(R.id.iv_title_right)
    ImageView ivTitleRight;
    @Bind(R.id.gv_members)
    GridView gvMembers;
    @Bind(R.id.btn_dissolve_group)
    Button btnDissolveGroup;

    private GroupChatSettingActivityPresenterImpl presenter;
    private GroupChatSettingAdapter adapter;
    private List<GroupMember> members = new ArrayList<>();
    private String chatId;
    private String myUserId;
    private boolean isLeader;
    private boolean deleteMode = false;
    private GroupMember removingMember;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_group_chat_setting);
        ButterKnife.bind(this);
        presenter = new GroupChatSettingActivityPresenterImpl(this, this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            chatId = bundle.getString("chatId");
        }
        String account = Treasure.get(this, UserAccount.class).getAccount();
        myUserId = String.valueOf(UserData.getUserInfo(this, account).getUserId());

        //当前队伍的成员，队长在前
        DateModel date = UserData.getDateModel();
        if (date != null && date.getGroupMemberList() != null) {
            members.addAll(date.getGroupMemberList());
        }
        isLeader = date != null && date.isIsLeader();
        tvTitleHead.setText(date != null && date.getGroup() != null ? date.getGroup().getName() : "聊天设置");
        if (isLeader) {
            tvTitleRight.setText("移除");
            btnDissolveGroup.setVisibility(View.VISIBLE);
            //队长的加号：邀请好友、修改队伍
            GroupMember vacant = new GroupMember();
            vacant.setUser(new UserModel());
            vacant.getUser().setUserId("vacant");
            members.add(vacant);
        }

        adapter = new GroupChatSettingAdapter(this, members, myUserId, isLeader);
        gvMembers.setAdapter(adapter);
        gvMembers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final GroupMember member = adapter.getGroupMember(position);
                final UserModel user = member.getUser();
                if ("vacant".equals(user.getUserId())) {
                    GroupModel group = UserData.getDateModel().getGroup();
                    Intent intent = new Intent(GroupChatSettingActivity.this, GroupOptionNewActivity.class);
                    intent.putExtra("city", group.getCity());
                    intent.putExtra("area", group.getArea());
                    intent.putExtra("barId", group.getBarId());
                    startActivity(intent);
                } else if (deleteMode && !myUserId.equals(user.getUserId())) {
                    confirm("将 " + user.getNickName() + " 移出队伍？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            removingMember = member;
                            presenter.addMember(user.getIdentify());
                        }
                    });
                } else if (!deleteMode) {
                    presenter.loadUserInfo(user.getIdentify());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        presenter.dismissProgress();
    }

    @Override
    public void onBackPressed() {
        GActivityManager.getInstance().finishActivity(this);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @OnClick({R.id.iv_title_left, R.id.iv_title_right, R.id.btn_quit_group, R.id.btn_dissolve_group})
    public void onClick(View v) {
        if (!CrazyClick.isFastClick()) {
            switch (v.getId()) {
                case R.id.iv_title_left:
                    onBackPressed();
                    break;
                case R.id.iv_title_right:
                    //队长切换移除模式
                    if (isLeader) {
                        deleteMode = !deleteMode;
                        tvTitleRight.setText(deleteMode ? "完成" : "移除");
                        adapter.setDeleteMode(deleteMode);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case R.id.btn_quit_group:
                    confirm("确定退出队伍？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            presenter.quitGroup();
                        }
                    });
                    break;
                case R.id.btn_dissolve_group:
                    confirm("确定解散队伍？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            presenter.dissolveGroup();
                        }
                    });
                    break;
            }
        }
    }

    private void confirm(String message, DialogInterface.OnClickListener onConfirm) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("确定", onConfirm)
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void showMemberInfo(UserModel userModel, boolean isFriend) {
        Intent intent = new Intent(this, OtherProfileNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("userModel", userModel);
        bundle.putBoolean("isFriend", isFriend);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * The member is out of the team: gone from the grid, and the team is reloaded.
     */
    @Override
    public void onMemberRemoved() {
        members.remove(removingMember);
        adapter.notifyDataSetChanged();
        ToastUtil.showToast(this, "已移出队伍");
        EventHub.getInstance().post(new PoFragmentEvent());
    }

    /**
     * Left or dissolved: the team's chat is deleted and closed with this screen, the team reloaded.
     */
    @Override
    public void exitGroup() {
        EventHub.getInstance().post(new DelChatHistoryEvent(chatId));
        EventHub.getInstance().post(new PoFragmentEvent());
        GActivityManager.getInstance().finishActivity(ChatActivity.class);
        GActivityManager.getInstance().finishActivity(this);
    }
}
