/*
 * Shows a full-screen system notice whose picture, text and buttons are chosen by the integer
 * "type" extra, then runs the action for that type. onCreate and onNewIntent both read type,
 * roomId, roomName and activityId from the extras and call setupDialog. The shared clickListener
 * switches on the same type to choose between opening a group option screen, the QR code screen, a
 * chat or the main screen, or simply closing. While the dialog lives it listens on EventHub for
 * chat updates and reports resume and pause to MobclickAgent; leaving by back posts a
 * PoFragmentEvent first.
 */
package com.syrovan.poclient.aui.activity.transaction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baoyz.treasure.Treasure;
import com.quabelor.coreTwoUtil.GActivityManager;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.BaseDialogActivity;
import com.syrovan.poclient.aui.activity.chat.ChatActivity;
import com.syrovan.poclient.aui.activity.main.GroupOptionNewActivity;
import com.syrovan.poclient.aui.activity.main.MainActivity;
import com.syrovan.poclient.aui.activity.main.QRCodeActivity;
import com.syrovan.poclient.aui.activity.user.ComeFromPickerActivity;
import com.syrovan.poclient.common.EventBus.EventCallBack;
import com.syrovan.poclient.common.EventBus.EventHub;
import com.syrovan.poclient.common.EventBus.PoFragmentEvent;
import com.syrovan.poclient.common.EventBus.SwitchFragmentEvent;
import com.syrovan.poclient.common.EventBus.UpdateChatInfoEvent;
import com.syrovan.poclient.model.data.json.ActivityModel;
import com.syrovan.poclient.model.preference.UserAccount;
import com.umeng.analytics.MobclickAgent;

public class SystemDialogActivity extends BaseDialogActivity {

    /**
     * Tag used for this class's log lines.
     */
    private static final String TAG = SystemDialogActivity.class.getSimpleName();
    @Bind(R.id.iv_bg)
    ImageView ivBackground;
    @Bind(R.id.iv_sheep)
    ImageView ivSheep;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.btn_action)
    Button btnAction;
    @Bind(R.id.btn_positive)
    Button btnPositive;
    @Bind(R.id.btn_negative)
    Button btnNegative;
    /**
     * Dialog kind from the "type" extra; it stays 0 when no extras arrive, which gives the first
     * layout in setupDialog.
     */
    private int type;
    /**
     * Read from the extras with "" as the default and passed to openChat; roomName can also be
     * overwritten by the EventHub callback.
     */
    private String roomId, roomName, activityId;
    /**
     * Kept so onDestroy can remove the same callback it registered.
     */
    private EventCallBack eventCallBack;
    private Context context;

    /**
     * Types 4, 6, 7 and 8 show positive and negative buttons; the rest show only btnAction. Both
     * switches must stay in step with setupDialog.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_action:
                    // Types 0 and 1 open the group option screen, 3 returns to the main screen and
                    // 5 opens the QR code screen; 2, 9 and any other value fall to default, which
                    // acts like the back key. Type 5 gets the default text and picture in
                    // setupDialog but still has its own action here.
                    switch (type) {
                        case 0:
                        case 1:
                            openGroupOption();
                            break;
                        case 5:
                            goToQRCode();
                            break;
                        case 8:
                            dismissWithFragmentEvent();
                            break;
                        case 3:
                            returnToMain();
                            break;
                        case 4:
                        case 6:
                        case 7:
                            openChat(roomId, roomName, activityId);
                            break;
                        default:
                            onBackPressed();
                            break;
                    }
                    break;
                case R.id.btn_positive:
                    // On the positive button, 4, 6 and 7 open the chat, 8 posts its fragment event
                    // and closes, and any other type just closes like back.
                    switch (type) {
                        case 4:
                        case 6:
                        case 7:
                            openChat(roomId, roomName, activityId);
                            break;
                        case 8:
                            dismissWithFragmentEvent();
                            break;
                        default:
                            onBackPressed();
                            break;
                    }
                    break;
                case R.id.btn_negative:
                    // The negative button always goes through onBackPressed, so it also posts the
                    // PoFragmentEvent with 1.
                    onBackPressed();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_dialog);
        ButterKnife.bind(this);
        context = this;
        //点击屏幕边缘不消失
        setFinishOnTouchOutside(false);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing keys fall back to 0 and "", so a launch without extras shows the type 0
            // dialog with empty room data.
            type = bundle.getInt("type", 0);
            roomId = bundle.getString("roomId", "");
            roomName = bundle.getString("roomName", "");
            activityId = bundle.getString("activityId", "");
            Logger.t(TAG).d("which group need handle: " + roomId);
        }
        // Uses the bound views, so it must run after ButterKnife.bind.
        setupDialog();
        // Registered only here, not in onNewIntent, so each instance has one callback and
        // onDestroy removes it.
        registerEventListener();

        btnAction.setOnClickListener(clickListener);
        btnPositive.setOnClickListener(clickListener);
        btnNegative.setOnClickListener(clickListener);

        // Asks GActivityManager to finish any open group option or picker screen when this dialog
        // appears.
        GActivityManager.getInstance().finishActivity(GroupOptionNewActivity.class);

        GActivityManager.getInstance().finishActivity(ComeFromPickerActivity.class);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Logger.t(TAG).d("SystemDialogActivity onNewIntent");
        super.onNewIntent(intent);
        // A running instance that receives a new intent refreshes its fields and layout in place;
        // with no extras the old values stay, and the callback registered in onCreate is kept.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            type = bundle.getInt("type", 0);
            roomId = bundle.getString("roomId", "");
            roomName = bundle.getString("roomName", "");
            activityId = bundle.getString("activityId", "");
            Logger.t(TAG).d("which group need handle: " + roomId);
        }
        setupDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent.onResume and onPause are called as a pair on each resume and pause so this
        // page's visit is counted.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void setupDialog() {
        // Each call first resets to the one-button state, so an instance reused for a one-button
        // type does not keep buttons shown for an earlier type.
        btnAction.setVisibility(View.VISIBLE);
        btnPositive.setVisibility(View.GONE);
        btnNegative.setVisibility(View.GONE);
        String content, actionText;
        // Each case sets the background, picture, content and action text; the two-button cases
        // also label btnPositive with actionText. Types 1 and 2 look the same, and 5 and unknown
        // values take default.
        switch (type) {
            case 0:
                ivBackground.setImageResource(R.drawable.dialog_bg_gradient);
                ivSheep.setImageResource(R.drawable.dialog_sheep_kick);
                content = getResources().getString(R.string.sys_dialog_message_type_kicked);
                actionText = getResources().getString(R.string.sys_dialog_message_btn_kicked);
                break;
            case 1:
                ivBackground.setImageResource(R.drawable.dialog_bg_gradient);
                ivSheep.setImageResource(R.drawable.dialog_sheep_disband);
                content = getResources().getString(R.string.sys_dialog_message_type_disband);
                actionText = getResources().getString(R.string.sys_dialog_message_btn_disband);
                break;
            case 2:
                ivBackground.setImageResource(R.drawable.dialog_bg_gradient);
                ivSheep.setImageResource(R.drawable.dialog_sheep_disband);
                content = getResources().getString(R.string.sys_dialog_message_type_disband);
                actionText = getResources().getString(R.string.sys_dialog_message_btn_disband);
                break;
            case 3:
                ivBackground.setImageResource(R.drawable.dialog_bg_flash);
                ivSheep.setImageResource(R.drawable.dialog_sheep_invite);
                content = getResources().getString(R.string.sys_dialog_message_type_invite);
                actionText = getResources().getString(R.string.sys_dialog_message_btn_invite);
                break;
            case 4:
                btnAction.setVisibility(View.GONE);
                btnPositive.setVisibility(View.VISIBLE);
                btnNegative.setVisibility(View.VISIBLE);
                ivBackground.setImageResource(R.drawable.dialog_bg_flash);
                ivSheep.setImageResource(R.drawable.dialog_sheep_match);
                content = getResources().getString(R.string.sys_dialog_message_type_match);
                actionText = getResources().getString(R.string.sys_dialog_message_btn_match);
                btnPositive.setText(actionText);
                break;
            case 6:
                btnAction.setVisibility(View.GONE);
                btnPositive.setVisibility(View.VISIBLE);
                btnNegative.setVisibility(View.VISIBLE);
                ivBackground.setImageResource(R.drawable.dialog_bg_flash);
                ivSheep.setImageResource(R.drawable.dialog_sheep_superlike);
                content = getResources().getString(R.string.sys_dialog_message_type_super_like);
                actionText = getResources().getString(R.string.sys_dialog_message_btn_super_like);
                btnPositive.setText(actionText);
                break;
            case 7:
                btnAction.setVisibility(View.GONE);
                btnPositive.setVisibility(View.VISIBLE);
                btnNegative.setVisibility(View.VISIBLE);
                ivBackground.setImageResource(R.drawable.dialog_bg_flash);
                ivSheep.setImageResource(R.drawable.dialog_sheep_superlike);
                content = getResources().getString(R.string.sys_dialog_message_type_be_super_like);
                actionText = getResources().getString(R.string.sys_dialog_message_btn_be_super_like);
                btnPositive.setText(actionText);
                break;
            case 8:
                btnAction.setVisibility(View.GONE);
                btnPositive.setVisibility(View.VISIBLE);
                btnNegative.setVisibility(View.VISIBLE);
                ivBackground.setImageResource(R.drawable.dialog_bg_flash);
                ivSheep.setImageResource(R.drawable.dialog_sheep_match);
                // The count in this text comes from the stored account figures; see
                // getSuperLikeMatchMessage.
                content = getSuperLikeMatchMessage();
                actionText = getResources().getString(R.string.sys_dialog_message_btn_confirm_super_like);
                btnPositive.setText(actionText);
                break;
            case 9:
                ivBackground.setImageResource(R.drawable.dialog_bg_flash);
                ivSheep.setImageResource(R.drawable.dialog_sheep_superlike);
                content = getSuperLikeUsedUpMessage();
                actionText = getResources().getString(R.string.sys_dialog_message_btn_no_super_like);
                break;
            default:
                ivBackground.setImageResource(R.drawable.dialog_bg_flash);
                ivSheep.setImageResource(R.drawable.dialog_sheep_group);
                content = getResources().getString(R.string.sys_dialog_message_type_friend);
                actionText = getResources().getString(R.string.sys_dialog_message_btn_friend);
                break;
        }
        tvContent.setText(content);
        // For two-button types btnAction is hidden but still receives the text.
        btnAction.setText(actionText);
    }

    private void registerEventListener() {
        // Overrides only onUpdateChatInfo: the chat id carried by the event replaces roomName,
        // which openChat later passes as the chat name.
        eventCallBack = new EventCallBack() {
            @Override
            public void onUpdateChatInfo(UpdateChatInfoEvent updateChatInfoEvent) {
                super.onUpdateChatInfo(updateChatInfoEvent);
                roomName = updateChatInfoEvent.getChatId();
            }
        };
        EventHub.getInstance().addCallBack(eventCallBack);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Removing the callback stops EventHub from calling into this activity after it is
        // destroyed.
        if (eventCallBack != null) {
            EventHub.getInstance().removeCallBack(eventCallBack);
        }
        // Also drops this instance from GActivityManager's tracking.
        GActivityManager.getInstance().finishActivity(this);
    }

    @Override
    public void onBackPressed() {
        // The event goes out before super closes the dialog; every path through here, including
        // the negative button and the default cases, posts it.
        EventHub.getInstance().post(new PoFragmentEvent(null, 1));
        super.onBackPressed();
    }

    private void goToQRCode() {
        // This dialog is finished after the QR screen starts, so going back from that screen does
        // not show the dialog again.
        startActivity(new Intent(this, QRCodeActivity.class));
        GActivityManager.getInstance().finishActivity(this);
    }

    private void returnToMain() {
        EventHub.getInstance().post(new SwitchFragmentEvent("PoFragment"));
        // Finishing every screen but MainActivity returns to it, on the Po tab that the
        // SwitchFragmentEvent just above picks.
        GActivityManager.getInstance().finishActivities(MainActivity.class);
        GActivityManager.getInstance().finishActivity(this);
    }

    private void openChat(String roomId, String roomName, String activityId) {
        // The chat screen receives an ActivityModel holding only the activity id, room id and
        // name, plus chatKind 2; empty strings reach it when the extras lacked those keys.
        ActivityModel activityModel = new ActivityModel();
        activityModel.setId(activityId);
        activityModel.setRoomId(roomId);
        activityModel.setName(roomName);
        Intent intent = new Intent(context, ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("chatKind", 2);
        bundle.putSerializable("activityInfo", activityModel);
        intent.putExtras(bundle);
        startActivity(intent);
        // A fade replaces the default transition into the chat screen.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // Every screen but MainActivity is finished after the chat is started, so the new chat
        // screen opens over MainActivity.
        GActivityManager.getInstance().finishActivities(MainActivity.class);
        GActivityManager.getInstance().finishActivity(this);
    }

    /**
     * 跳转到群选项页面
     */
    private void openGroupOption() {
        Intent intent = new Intent(context, GroupOptionNewActivity.class);

        startActivity(intent);
        // Slides in from the bottom; 0 means no exit animation for this dialog.
        overridePendingTransition(R.anim.push_bottom_in, 0);
        // Also switches the main screen to the Po fragment, as returnToMain does.
        EventHub.getInstance().post(new SwitchFragmentEvent("PoFragment"));

        //finish掉此dialog及MainActivity之上的页面
        GActivityManager.getInstance().finishActivities(MainActivity.class);
        GActivityManager.getInstance().finishActivity(this);
    }

    private void dismissWithFragmentEvent() {
        // Closes without going through onBackPressed, so only this event with 3 is posted, not the
        // one with 1.
        EventHub.getInstance().post(new PoFragmentEvent(null, 3));
        GActivityManager.getInstance().finishActivity(this);
    }

    private String getSuperLikeMatchMessage() {
        // Reads the stored UserAccount through Treasure; both counts come from it.
        UserAccount account = Treasure.get(context, UserAccount.class);
        int configValue = account.getSuperLikeConfig();
        int userLikeCount = account.getUserSuperLike();
        // The remaining count is configValue minus userLikeCount, with the used count capped at
        // configValue so it never goes below zero: config 5 and used 2 give 3, while config 5 and
        // used 7 cap to 5 and give 0.
        return "使用“超级喜欢”立即匹配成功，今天可使用 " + String.valueOf(configValue - (userLikeCount > configValue ? configValue : userLikeCount)) + " 次";
    }

    private String getSuperLikeUsedUpMessage() {
        Treasure.get(context, UserAccount.class).getSuperLikeConfig();
        return "今天的“超级喜欢”已用完";
    }
}
