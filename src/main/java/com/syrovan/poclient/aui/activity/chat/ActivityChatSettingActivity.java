package com.syrovan.poclient.aui.activity.chat;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quabelor.coreTwoUtil.GActivityManager;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.BaseActivity;
import com.syrovan.poclient.aui.activity.transaction.OtherProfileNewActivity;
import com.syrovan.poclient.aui.adapter.ActivityChatSettingAdapter;
import com.syrovan.poclient.aui.viewmodel.activity.chat.ActivityChatSettingActivityView;
import com.syrovan.poclient.bpresenter.chat.impl.ActivityChatSettingActivityPresenterImpl;
import com.syrovan.poclient.common.EventBus.DelChatHistoryEvent;
import com.syrovan.poclient.common.EventBus.EventHub;
import com.syrovan.poclient.common.EventBus.PoFragmentEvent;
import com.syrovan.poclient.common.util.CrazyClick;
import com.syrovan.poclient.common.util.ToastUtil;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.data.json.ActivityMember;
import com.syrovan.poclient.model.data.json.ActivityModel;
import com.syrovan.poclient.model.data.json.DateModel;
import com.syrovan.poclient.model.data.json.UserModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动聊天设置: the members of the activity (a tap opens a profile), refreshed from the server
 * when the screen opens, and leaving the activity. Extras "chatId" (the activity's room) and
 * "activityId".
 */
public class ActivityChatSettingActivity extends BaseActivity implements ActivityChatSettingActivityView {

    @Bind(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @Bind(R.id.tv_title_head)
    TextView tvTitleHead;
    @Bind(R.id.gv_members)
    GridView gvMembers;

    private ActivityChatSettingActivityPresenterImpl presenter;
    private ActivityChatSettingAdapter adapter;
    private List<ActivityMember> members = new ArrayList<>();
    private String chatId;
    private String activityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_activity_chat_setting);
        ButterKnife.bind(this);
        presenter = new ActivityChatSettingActivityPresenterImpl(this, this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            chatId = bundle.getString("chatId");
            activityId = bundle.getString("activityId");
        }
        tvTitleHead.setText("聊天设置");
        adapter = new ActivityChatSettingAdapter(this, members, chatId);
        gvMembers.setAdapter(adapter);
        gvMembers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                presenter.loadOtherUser(adapter.getMember(position).getUserId());
            }
        });

        //先显示缓存的成员，再从服务器刷新
        clearChatHistory();
        presenter.loadActivity(activityId);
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

    @OnClick({R.id.iv_title_left, R.id.btn_quit_activity})
    public void onClick(View v) {
        if (!CrazyClick.isFastClick()) {
            switch (v.getId()) {
                case R.id.iv_title_left:
                    onBackPressed();
                    break;
                case R.id.btn_quit_activity:
                    new AlertDialog.Builder(this)
                            .setMessage("确定退出活动？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    presenter.quitGroup(activityId);
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                    break;
            }
        }
    }

    /**
     * The activity is gone at the server (904): its chat goes as after leaving.
     */
    @Override
    public void showLoading() {
        ToastUtil.showToast(this, "活动已解散");
        exitActivity();
    }

    /**
     * Left the activity.
     */
    @Override
    public void hideLoading() {
        exitActivity();
    }

    private void exitActivity() {
        EventHub.getInstance().post(new DelChatHistoryEvent(chatId));
        EventHub.getInstance().post(new PoFragmentEvent());
        GActivityManager.getInstance().finishActivity(ChatActivity.class);
        GActivityManager.getInstance().finishActivity(this);
    }

    @Override
    public void showUserInfo(UserModel userModel, boolean isFriend) {
        Intent intent = new Intent(this, OtherProfileNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("userModel", userModel);
        bundle.putBoolean("isFriend", isFriend);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Shows the members and name of this room's activity as cached (the presenter has just saved
     * the server's answer there).
     */
    @Override
    public void clearChatHistory() {
        DateModel date = UserData.getDateModel();
        if (date == null || date.getActivityModelList() == null) {
            return;
        }
        for (ActivityModel activity : date.getActivityModelList()) {
            if (activity.getRoomId().equals(chatId)) {
                tvTitleHead.setText(activity.getName());
                members.clear();
                if (activity.getActivityMemberList() != null) {
                    members.addAll(activity.getActivityMemberList());
                }
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }
}
