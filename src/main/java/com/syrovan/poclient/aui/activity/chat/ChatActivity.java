/*
 * Runs one chat screen for a private chat, a team room or an activity room, chosen by the
 * "chatKind" extra, and keeps its messages in one list that backs the list adapter. onCreate reads
 * the extras into chatId, chatName and chatType, loads the signed-in user's id, then wires the
 * refresh layout, the list, the event callbacks, the input watchers, the voice recorder and the
 * emoji and menu panels. onResume reloads local messages through the presenter, which calls back
 * into the view methods here that replace, prepend or append items. Text, voice, image and
 * location sends all pass through the presenter with the same chatId, chatName and chatType. Voice
 * recording is driven by touch events on the voice button together with a handler that polls the
 * amplitude while isRecording is set.
 */
package com.syrovan.poclient.aui.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelFrameLayout;

import com.baoyz.treasure.Treasure;
import com.quabelor.coreTwoUtil.GActivityManager;
import com.quabelor.coreTwoUtil.GDeviceUtils;
import com.github.piasy.rxandroidaudio.AudioRecorder;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.BaseActivity;
import com.syrovan.poclient.aui.activity.transaction.OtherProfileNewActivity;
import com.syrovan.poclient.aui.adapter.ChatMessageAdapter;
import com.syrovan.poclient.aui.viewmodel.activity.chat.ChatActivityView;
import com.syrovan.poclient.bpresenter.chat.impl.ChatActivityPresenterImpl;
import com.syrovan.poclient.common.EventBus.ClearUnReadMsgEvent;
import com.syrovan.poclient.common.EventBus.ControlMatchEvent;
import com.syrovan.poclient.common.EventBus.EventCallBack;
import com.syrovan.poclient.common.EventBus.EventHub;
import com.syrovan.poclient.common.EventBus.MessageEvent;
import com.syrovan.poclient.common.EventBus.MessageEventCallBack;
import com.syrovan.poclient.common.EventBus.SwitchFragmentEvent;
import com.syrovan.poclient.common.EventBus.UpdateChatInfoEvent;
import com.syrovan.poclient.common.myenum.MessageStatus;
import com.syrovan.poclient.common.util.CrazyClick;
import com.syrovan.poclient.common.util.Util;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.data.json.ActivityModel;
import com.syrovan.poclient.model.data.json.DateModel;
import com.syrovan.poclient.model.data.json.GroupModel;
import com.syrovan.poclient.model.data.json.UserModel;
import com.syrovan.poclient.model.data.realm.IMessage;
import com.syrovan.poclient.model.data.realm.UserInfo;
import com.syrovan.poclient.model.preference.UserAccount;
import com.syrovan.poclient.service.APIService;
import com.syrovan.poclient.service.MessageDbService;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Besides the screen's clicks, it takes the emoji grid's click and backspace callbacks, and both
 * of those edit edtInputArea.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, ChatActivityView, EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {

  @Bind(R.id.iv_title_left) ImageView ivTitleLeft;
  @Bind(R.id.tv_title_head) TextView tvTitleHead;
  @Bind(R.id.iv_icon_right) ImageView ivIconRight;
  @Bind(R.id.iv_title_right) ImageView ivTitleRight;

  @Bind(R.id.rv_chat_list) ListView rvChatList;
  @Bind(R.id.layout_input_area) LinearLayout layoutInputArea;
  /**
   * Hosts the emoji and expand-menu sub-panels; dispatchKeyEvent checks whether it is visible to
   * decide what Back does.
   */
  @Bind(R.id.layout_panel) KPSwitchPanelFrameLayout layoutPanel;
  @Bind(R.id.iv_text_voice) ImageView ivTextVoice;
  @Bind(R.id.edt_input_area) EmojiconEditText edtInputArea;

  @Bind(R.id.btn_voice) Button btnVoice;

  @Bind(R.id.iv_emoji) ImageView ivEmoji;
  @Bind(R.id.iv_menu_send) ImageView ivMenuSend;
  @Bind(R.id.tv_send) TextView tvSend;


  @Bind(R.id.layout_emojicons) FrameLayout layoutEmoji;
  @Bind(R.id.layout_expand_menu) LinearLayout layoutExpandMenu;
  @Bind(R.id.iv_input_photo) ImageView ivInputPhoto;
  @Bind(R.id.iv_input_locate) ImageView ivInputLocate;
  @Bind(R.id.iv_test_unknown) ImageView ivTestUnknown;


  @Bind(R.id.SwipeRefreshLayout) SwipyRefreshLayout mSwipeRefreshLayout;

  @Bind(R.id.mic_image) ImageView micImage;
  @Bind(R.id.recording_hint) TextView recordingHint;
  @Bind(R.id.recording_container) RelativeLayout recordingContainer;


  private Context context;
  /**
   * Handed to the image selector, replaced by the picker's result, then reset to a new empty list
   * once its first path has been sent.
   */
  ArrayList<String> selectedImages = new ArrayList<>();
  private ChatMessageAdapter messageAdapter;
  private List<IMessage> messages;
  private ChatActivityPresenterImpl presenter;
  private MessageEventCallBack messageEventCallBack;
  private EventCallBack eventCallBack;
  /**
   * 0 means a private chat, 1 a team and 2 an activity; chatType folds 1 and 2 into 1, and
   * chatType is what the send calls pass on.
   */
  private int chatKind;

  private String userIdentify = "";
  private String userId = "";
  private String chatId = "";  //聊天对象的id，对于单聊就是其他用户id，对于群聊或者团队聊天则是RoomId
  private String chatName = ""; //聊天对象的名字，对于单聊就是其他用户名字，对于群聊或者团队聊天则是团队名字
  private String otherUserId = "";
  private String otherIdentify = "";
  private String activityId = "";

  private String voiceFilePath;

  /**
   * Static, so all instances share the array; setupVoice rebuilds it, and VoiceHandler picks an
   * entry by its index 0 to 5.
   */
  private static Drawable[] soundDrawables;

  private VoiceHandler voiceHandler;
  /**
   * Divisor that turns the recorder's max amplitude into the volume updateVoiceLevel works with;
   * it is set to 600 in onCreate.
   */
  private int amplitudeScale;
  /**
   * Milliseconds between two polls of the amplitude; it is set to 200 in onCreate.
   */
  private int voiceUpdateInterval;
  private AudioRecorder audioRecorder;
  private boolean isRecording; //判断是否在录音状态

  private int pageIndex;  //新的页码记用于刷新

  /**
   * True while the finger rests more than 100 px above the voice button; it stops the level icons
   * from overwriting the cancel icon.
   */
  private boolean isCancelSend;

  private GroupModel groupInfo;
  private ActivityModel activityInfo;
  private int chatType;


  @Override
  protected void onCreate (Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    context = this;

    amplitudeScale = 600;
    voiceUpdateInterval = 200;
    voiceFilePath = "";
    isRecording = false;
    pageIndex = 1;
    isCancelSend = false;

    // onBackPressed finishes this activity through the same manager it is registered with here.
    GActivityManager.getInstance().addActivity(this);

    setContentView(R.layout.activity_chat);
    // Has to run before the switch below, which writes to ivIconRight and tvTitleHead.
    ButterKnife.bind(this);
    presenter = new ChatActivityPresenterImpl(this, this);

    //初始化Chat依靠的信息
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      // getInt returns 0 when the key is absent, so such a bundle is handled as a private chat;
      // any value other than 0, 1 or 2 leaves chatId and chatName at "".
      chatKind = bundle.getInt("chatKind");
      switch (chatKind) {
        case 0:
          //个人聊天
          chatType = 0;
          chatId = bundle.getString("hxChatId");
          chatName = bundle.getString("hxChatName");
          otherUserId = bundle.getString("otherUserId");
          otherIdentify = bundle.getString("otherIdentify");
          break;
        case 1:
          //团队聊天
          chatType = 1;
          groupInfo = (GroupModel) bundle.getSerializable("teamInfo");
          if (groupInfo != null) {
            chatId = groupInfo.getRoomId();
            chatName = groupInfo.getName();
          }
          // Only group kinds get the overflow icon on the right; private chats keep the layout's
          // default.
          ivIconRight.setImageResource(R.drawable.title_right_overflow);
          break;
        case 2:
          //活动聊天
          chatType = 1;
          activityInfo = (ActivityModel) bundle.getSerializable("activityInfo");
          if (activityInfo != null) {
            chatId = activityInfo.getRoomId();
            chatName = activityInfo.getName();
            activityId = activityInfo.getId();
            Logger.d("get Activity RoomId: " + chatId);
            Logger.d("get Activity Name: " + chatName);
            Logger.d("get Activity Id: " + activityId);
            // The room check is deferred so it runs after onCreate has returned.
            checkActivityLater(activityId);
          }
          ivIconRight.setImageResource(R.drawable.title_right_overflow);
          break;
      }

      //清除未读消息
      EventHub.getInstance().post(new ClearUnReadMsgEvent(chatId, chatName));

      //重置聊天标题
      tvTitleHead.setText(chatName);
    }
    //获取用户ID
    UserAccount account = Treasure.get(context, UserAccount.class);
    UserInfo userInfo = UserData.getUserInfo(this, account.getAccount());
    // Kept as a string because the presenter's local load takes it in that form.
    userId = String.valueOf(userInfo.getUserId());
    userIdentify = userInfo.getIdentify();


    //更新菊花
    setupRefreshLayout();

    //设置聊天列表
    setupChatList();

    //注册消息接收事件
    setupMessageEvents();

    //设置输入框监听等
    setupInputListeners();

    //设置语音消息
    setupVoice();

    //设置表情面板
    setupKeyboard();

    // The callbacks registered here and in setupMessageEvents read messages and messageAdapter,
    // which setupChatList creates earlier; onDestroy removes both callbacks from EventHub.
    setupEventCallBack();
  }


  @Override
  protected void onNewIntent (Intent intent) {
    // Re-targets this same instance at another chat. Unlike onCreate it leaves the right icon as
    // it is and loads nothing here, since the onResume that follows reloads messages for the new
    // chatId.
    Logger.d("onNewIntent");
    super.onNewIntent(intent);

    //初始化Chat依靠的信息
    Bundle bundle = intent.getExtras();
    if (bundle != null) {
      chatKind = bundle.getInt("chatKind");
      switch (chatKind) {
        case 0:
          //个人聊天
          chatType = 0;
          chatId = bundle.getString("hxChatId");
          chatName = bundle.getString("hxChatName");
          otherUserId = bundle.getString("otherUserId");
          otherIdentify = bundle.getString("otherIdentify");
          break;
        case 1:
          //团队聊天
          chatType = 1;
          groupInfo = (GroupModel) bundle.getSerializable("teamInfo");
          if (groupInfo != null) {
            chatId = groupInfo.getRoomId();
            chatName = groupInfo.getName();
          }
          break;

        case 2:
          //活动聊天
          chatType = 1;
          activityInfo = (ActivityModel) bundle.getSerializable("activityInfo");
          if (activityInfo != null) {
            chatId = activityInfo.getRoomId();
            chatName = activityInfo.getName();
            activityId = activityInfo.getId();
            Logger.d("get Group RoomId: " + chatId);
            Logger.d("get Group Name: " + chatName);
            checkActivityLater(activityId);
          }
          break;
      }

      EventHub.getInstance().post(new ClearUnReadMsgEvent(chatId, chatName));

      //重置聊天标题
      tvTitleHead.setText(chatName);
    }
  }

  /**
   * The Handler attaches to the looper of the calling thread, the main thread here, so the check
   * runs after the current lifecycle callback returns.
   */
  private void checkActivityLater (final String activityId) {
    new Handler().post(new Runnable() {
      @Override
      public void run () {
        checkActivityRoom(activityId);
      }
    });
  }

  /**
   * Matches chatId, not the argument, against the room ids of the activities in the user's
   * DateModel. When DateModel or its list is missing, or no room matches, it posts
   * ControlMatchEvent with 4 and the id passed in; the argument is used only in that event.
   */
  private void checkActivityRoom (final String activityId) {
    boolean isActivityExist = false;
    DateModel date = UserData.getDateModel();
    if (date != null) {
      List<ActivityModel> activityList = date.getActivityModelList();
      if (activityList != null && activityList.size() > 0) {
        for (ActivityModel activity : activityList) {
          if (activity.getRoomId().equals(chatId)) {
            isActivityExist = true;
            break;
          }
        }
      }
    }
    //当前聊天室不在活动列表中
    if (!isActivityExist) {
      EventHub.getInstance().post(new ControlMatchEvent(4, activityId));
    }
  }



  @Override
  protected void onResume () {
    super.onResume();
    // A fresh start means the next top pull asks for page 2; the local load comes back through
    // addMessages, which replaces the list.
    pageIndex = 1;
    presenter.loadLocalMessages(chatId, userId, userIdentify);
    // While the screen is in front, chatPrefs holds this chat's id under "hxChatId";
    // MODE_MULTI_PROCESS makes other processes re-read the file when they load it.
    SharedPreferences.Editor editor = getSharedPreferences("chatPrefs", Context.MODE_MULTI_PROCESS).edit();
    editor.putString("hxChatId", chatId);
    editor.apply();
    Logger.d("save hxChatId: " + chatId);
  }

  @Override
  protected void onPause () {
    super.onPause();
    SharedPreferences.Editor editor = getSharedPreferences("chatPrefs", Context.MODE_MULTI_PROCESS).edit();
    // clear() takes effect first on apply, whatever the call order, so every key in chatPrefs is
    // dropped, not only hxChatId; apply writes in the background.
    editor.remove("hxChatId");
    editor.clear();
    editor.apply();
    Logger.d("remove hxChatId");
  }

  @Override
  protected void onDestroy () {
    super.onDestroy();
    // From here on the bound view fields are null, which is why the delayed refresh-stop runnables
    // check mSwipeRefreshLayout before using it.
    ButterKnife.unbind(this);

    //关闭Dialog
    presenter.dismissProgress();

    messageAdapter.release();
    // Removing both callbacks keeps EventHub from calling into this destroyed activity or its
    // unbound views.
    EventHub.getInstance().removeCallBack(messageEventCallBack);
    messageEventCallBack = null;
    voiceHandler = null;
    if (eventCallBack != null) {
      EventHub.getInstance().removeCallBack(eventCallBack);

    }


  }

  /**
   * Pulling from the top loads the next older page; a bottom pull does nothing.
   */
  public void setupRefreshLayout () {


    // The pull handler below fires on the main thread for either direction, and only TOP does any
    // work.
    mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.ppt_blue));
    mSwipeRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh (SwipyRefreshLayoutDirection direction) {
        switch (direction) {
          case TOP:
            // Pre-increment: after onCreate or onResume set pageIndex to 1, the first pull asks
            // for page 2 and the next for 3; the answer comes back through updateMessages or
            // stopRefreshing.
            presenter.loadHistoryMessages(chatId, ++pageIndex);
            break;
          case BOTTOM:
            break;
          default:
            break;
        }
      }
    });
  }

  public void setupChatList () {

    // This one list instance is shared with the adapter; every later callback changes it in place
    // and notifies the adapter, and none of them assigns a new list.
    messages = new ArrayList<IMessage>();
    messageAdapter = new ChatMessageAdapter(this, messages);
    rvChatList.setAdapter(messageAdapter);

    //跳到最新消息
    rvChatList.postDelayed(new Runnable() {
      @Override
      public void run () {
        rvChatList.smoothScrollToPosition(messages.size() - 1);
      }
    }, 10);
  }

  public void setupInputListeners () {
    // Releasing a touch on the list hides the keyboard and panel; returning false lets the list
    // still scroll and handle item clicks.
    rvChatList.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch (View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
          //Hide keyboard or expand panel(Include system keyboard)
          KPSwitchConflictUtil.hidePanelAndKeyboard(layoutPanel);
        }
        return false;
      }
    });

    edtInputArea.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged (CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged (CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged (Editable s) {
        // Empty text shows the menu icon, which is the trigger for the expand menu, and hides
        // Send; any text does the opposite. INVISIBLE keeps the icon's space so the row does not
        // shift.
        if (Util.isEmpty(edtInputArea)) {
          //设置更多消息
          ivMenuSend.setVisibility(View.VISIBLE);
          tvSend.setVisibility(View.GONE);
        } else {
          //设置发送按钮
          ivMenuSend.setVisibility(View.INVISIBLE);
          tvSend.setVisibility(View.VISIBLE);
        }
      }
    });
  }



  public void setupMessageEvents () {
    //收到消息事件
    messageEventCallBack = new MessageEventCallBack() {
      @Override
      public void onArriveUpdateUi (MessageEvent event) {
        // Only arrival events for this conversation are appended, so events for any other chat are
        // dropped here.
        if (event.getStatus().equals(MessageStatus.MESSAGE_ARRIVE_UPDATE_UI)) {
          if (event.getMessage().getConversationId().equals(chatId)) {
            messages.add(event.getMessage());
            messageAdapter.notifyDataSetChanged();
            scrollToBottom2();
          }
        }
      }

      // The three send callbacks only defer to the base class and change nothing on screen.
      @Override
      public void onSendSuccess (MessageEvent event) {
        super.onSendSuccess(event);
      }

      @Override
      public void onSendFailure (MessageEvent event) {
        super.onSendFailure(event);
      }

      @Override
      public void onSending (MessageEvent event) {
        super.onSending(event);
      }
    };
    EventHub.getInstance().addCallBack(messageEventCallBack);
  }

  public void setupVoice () {

    // Six level drawables, indexes 0 to 5, which is the range VoiceHandler caps its index to.
    soundDrawables = new Drawable[]{getResources().getDrawable(R.drawable.sound_0), getResources().getDrawable(R.drawable.sound_1), getResources().getDrawable(R.drawable.sound_2), getResources().getDrawable(R.drawable.sound_3), getResources().getDrawable(R.drawable.sound_4), getResources().getDrawable(R.drawable.sound_5),};

    voiceHandler = new VoiceHandler();
    // Recording is handled by this touch listener; resetVoiceButton takes it off and later
    // installs a new one.
    btnVoice.setOnTouchListener(new PressToSpeakListen());


    audioRecorder = AudioRecorder.getInstance();

  }

  public void setupKeyboard () {


    //检测键盘打开回调
    KeyboardUtil.attach(this, layoutPanel, new KeyboardUtil.OnKeyboardShowingListener() {
      @Override
      public void onKeyboardShowing (boolean isShowing) {
        rvChatList.smoothScrollToPosition(messages.size() - 1);
      }
    });

    //输入区联动
    KPSwitchConflictUtil.attach(layoutPanel, edtInputArea, new KPSwitchConflictUtil.SwitchClickListener() {
      @Override
      public void onClickSwitch (boolean switchToPanel) {
        // Opening a panel also leaves voice mode by bringing back the edit box and hiding the
        // hold-to-talk button.
        if (switchToPanel) {
          //切换到面板时恢复文字输入
          edtInputArea.clearFocus();
          edtInputArea.setVisibility(View.VISIBLE);
          ivTextVoice.setImageResource(R.drawable.chat_input_recorder);
          btnVoice.setVisibility(View.GONE);
        } else {
          //显示键盘
          edtInputArea.requestFocus();
        }

        // The scroll waits 100 ms so it comes after the panel or keyboard has changed the list's
        // height.
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run () {
            rvChatList.smoothScrollToPosition(messages.size() - 1);
          }
        }, 100);

      }
    }, new KPSwitchConflictUtil.SubPanelAndTrigger(layoutEmoji, ivEmoji), new KPSwitchConflictUtil.SubPanelAndTrigger(layoutExpandMenu, ivMenuSend));

    //注册emoji fragment
    getSupportFragmentManager().beginTransaction().replace(R.id.layout_emojicons, EmojiconsFragment.newInstance(false)).commit();
  }

  private void setupEventCallBack () {
    eventCallBack = new EventCallBack() {
      @Override
      public void onRefreshHistory (MessageEvent event) {
        super.onRefreshHistory(event);

        //这里应该要清空列表，然后重新加载
        pageIndex = 1;

        presenter.loadLocalMessages(chatId, userId, userIdentify);
      }

      @Override
      public void onUpdateChatInfo (UpdateChatInfoEvent event) {
        super.onUpdateChatInfo(event);
        // The event's getChatId value becomes chatName, which later sends pass on, and is also
        // shown as the title.
        chatName = event.getChatId();
        tvTitleHead.setText(chatName);
      }
    };
    EventHub.getInstance().addCallBack(eventCallBack);

  }



  @Override
  public void onEmojiconBackspaceClicked (View v) {
    // Deletes from edtInputArea through the emoji library, as a backspace key would.
    EmojiconsFragment.backspace(edtInputArea);
  }

  @Override
  public void onEmojiconClicked (Emojicon emojicon) {
    // Inserts the chosen emoji into edtInputArea through the emoji library.
    EmojiconsFragment.input(edtInputArea, emojicon);
  }



  @Override
  public void addMessages (List<IMessage> messageList) {
    // Replaces the list instead of merging; a null or empty result clears it, and only a non-empty
    // result scrolls to the bottom. Nothing happens before setupChatList has made the list.
    if (messages != null) {
      if (messageList != null && messageList.size() > 0) {
        messages.clear();
        messages.addAll(messageList);
        messageAdapter.notifyDataSetChanged();
        scrollToBottom2();
      } else {
        messages.clear();
        messageAdapter.notifyDataSetChanged();
      }
    }
  }

  /**
   * The older page goes ahead of the existing items in its own order (oldest first, as stored).
   */
  @Override
  public void updateMessages (List<IMessage> messageList) {
    if (messageList != null) {
      // Inserting at index 0 puts the whole older page above the current items; a null page still
      // notifies the adapter and stops the spinner.
      messages.addAll(0, messageList);
    }
    messageAdapter.notifyDataSetChanged();

    // The spinner stops 500 ms later, and the null check covers a screen already unbound by then.
    mSwipeRefreshLayout.postDelayed(new Runnable() {
      @Override
      public void run () {
                /*关闭动画界面*/
        if (mSwipeRefreshLayout != null) mSwipeRefreshLayout.setRefreshing(false);
      }
    }, 500);
  }



  /**
   * Stops the refresh spinner when no page came.
   */
  @Override
  public void stopRefreshing () {
    // Same 500 ms delayed stop as updateMessages, used when the refresh brought no page.
    mSwipeRefreshLayout.postDelayed(new Runnable() {
      @Override
      public void run () {
                /*关闭动画界面*/
        if (mSwipeRefreshLayout != null) mSwipeRefreshLayout.setRefreshing(false);
      }
    }, 500);
  }


  //////////////////////////////////////////////////////////////////////////////////////////////////

  //按住说话listener
  class PressToSpeakListen implements View.OnTouchListener {
    /**
     * DOWN starts recording, MOVE updates the cancel hint, and UP stops, then sends unless the
     * finger ended more than 100 px above the button. Any other action, such as a cancelled
     * gesture, hides the overlay and stops the recorder without sending.
     */
    @Override
    public boolean onTouch (View v, MotionEvent event) {
      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          micImage.setImageDrawable(context.getResources().getDrawable(R.drawable.sound_0));
          recordingHint.setText("向上滑动，取消发送");
          recordingHint.setBackgroundColor(Color.TRANSPARENT);
          isCancelSend = false;
          return startVoiceRecord(v);
        case MotionEvent.ACTION_UP:
          // After a failed start isRecording is false, so the release does nothing but consume the
          // event.
          if (isRecording) {
            isRecording = false;
            v.setPressed(false);
            recordingContainer.setVisibility(View.INVISIBLE);
            // getY is relative to the view's top, so y = -150 throws the recording away while y =
            // -50 sends it.
            if (event.getY() < -100) {
              audioRecorder.stopRecord();
            } else {
              finishVoiceRecord();
            }
          }
          return true;
        case MotionEvent.ACTION_MOVE:
          return updateCancelHint(event);
        default:
          recordingContainer.setVisibility(View.INVISIBLE);
          if (audioRecorder != null) audioRecorder.stopRecord();
          break;
      }
      return false;
    }
  }

  public boolean startVoiceRecord (View v) {

    String errorMsg = "";
    String errorMsgPermission = getResources().getString(R.string.Send_voice_need_sdcard_support);

    // Without mounted external storage there is nowhere to write the file, so recording does not
    // start.
    if (!GDeviceUtils.isExternalStorageMounted()) {
      presenter.showToast(context, errorMsgPermission);
      return false;
    }

    try {

      GDeviceUtils.vibrate2(this, 100);

      v.setPressed(true);
      recordingContainer.setVisibility(View.VISIBLE);
      recordingHint.setBackgroundColor(Color.TRANSPARENT);

      // Named voiceDir + chatId + "/" + chatId + millis + "-voice.m4a"; for chat "r1" at millis
      // 1000 that is voiceDir/r1/r11000-voice.m4a. mkdir creates only the last folder, so voiceDir
      // itself must already exist.
      voiceFilePath = APIService.voiceDir + chatId + "/" + chatId + System.currentTimeMillis() + "-voice.m4a";
      File voiceFile = new File(voiceFilePath);
      File dir = new File(APIService.voiceDir + chatId + "/");
      if (!dir.exists()) {
        dir.mkdir();
      }
      // MPEG-4 container with the AMR narrowband encoder, recorded from the microphone.
      audioRecorder.prepareRecord(MediaRecorder.AudioSource.MIC, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.AudioEncoder.AMR_NB, voiceFile);
      audioRecorder.startRecord();

      // Set only after startRecord returns, so the first updateVoiceLevel call sees it and starts
      // the polling loop.
      isRecording = true;
      updateVoiceLevel();
      return true;
    } catch (Exception e) {
      Logger.d("RecorderError: " + e.toString());

      isRecording = false;
      v.setPressed(false);
      if (audioRecorder != null) {
        audioRecorder.stopRecord();
      }
      recordingContainer.setVisibility(View.INVISIBLE);
      errorMsg = context.getResources().getString(R.string.Recording_without_permission);
      presenter.showToast(context, errorMsg);
      resetVoiceButton();
      return false;
    }
  }

  public void finishVoiceRecord () {
    String errorMsg = getResources().getString(R.string.Recording_without_permission);
    String lengthString = getResources().getString(R.string.The_recording_time_is_too_short);
    String errorSendString = getResources().getString(R.string.send_failure_please);
    try {
      // A positive duration sends the file with the duration as text; -1 shows the permission
      // message; 0 or any other value shows the too-short message. Both failure cases block the
      // button for a second.
      int duration = audioRecorder.stopRecord();
      if (duration > 0) {
        File voiceFile = new File(voiceFilePath);
        if (voiceFile != null) {
          presenter.sendVoiceMessage(voiceFilePath, voiceFile.getName(), Integer.toString(duration), chatId, chatName, chatType);
        } else {
          presenter.showToast(context, errorSendString);
        }

      } else if (duration == -1) {
        presenter.showToast(context, errorMsg);
        resetVoiceButton();
      } else {
        presenter.showToast(context, lengthString);
        resetVoiceButton();
      }
    } catch (Exception e) {
      e.printStackTrace();
      presenter.showToast(context, errorSendString);
    }
  }

  public boolean updateCancelHint (MotionEvent event) {
    // The same -100 px threshold as the release in PressToSpeakListen, so the hint shown matches
    // what lifting the finger will do.
    if (event.getY() < -100) {
      micImage.setImageDrawable(context.getResources().getDrawable(R.drawable.quxiaoyuyin));
      recordingHint.setText("松手取消语音发送");
      isCancelSend = true;
    } else {
      micImage.setImageDrawable(context.getResources().getDrawable(R.drawable.sound_0));
      recordingHint.setText("向上滑动，取消发送");
      recordingHint.setBackgroundColor(Color.TRANSPARENT);
      isCancelSend = false;
    }

    return true;
  }

  private void updateVoiceLevel () {
    if (audioRecorder != null && isRecording) {
      // Integer division, then 20·log10: amplitude 6000 gives vol 10, db 20 and index 5; 1800
      // gives vol 3, db 9 and index 2; anything below 1200 gives vol 1 or less, db 0 and index 0.
      int vol = (audioRecorder.getMaxAmplitude() / amplitudeScale);

      int db = 0;// 分贝
      if (vol > 1) {
        db = (int) (20 * Math.log10(vol));
      }
      // The loop reschedules itself every voiceUpdateInterval ms and ends on the first tick that
      // finds isRecording false.
      voiceHandler.sendEmptyMessage(db / 4);

      voiceHandler.postDelayed(new Runnable() {
        @Override
        public void run () {
          updateVoiceLevel();
        }
      }, voiceUpdateInterval);
    }
  }

  private class VoiceHandler extends Handler {
    @Override
    public void handleMessage (Message msg) {
      int index = msg.what;
      // db is never negative, so only the upper bound needs the cap of 5, the last index of
      // soundDrawables.
      index = (index > 5) ? 5 : index;// 防止因录音大小引起的数组越界
      if (!isCancelSend) {
        micImage.setImageDrawable(soundDrawables[index]);
      }
    }
  }

  private void resetVoiceButton () {
    // For 1000 ms the button has no touch listener, so presses in that window start no recording.
    btnVoice.setOnTouchListener(null);
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run () {
        btnVoice.setOnTouchListener(new PressToSpeakListen());
      }
    }, 1000);
  }


  @Override
  public void addMessage (IMessage message) {
    // Unlike the other append methods this also empties the edit box, and the text watcher then
    // brings the menu icon back.
    messages.add(message);
    messageAdapter.notifyDataSetChanged();
    rvChatList.smoothScrollToPosition(messages.size() - 1);
    edtInputArea.setText("");
  }

  @Override
  public void addVoiceMessage (IMessage message) {
    messages.add(message);
    messageAdapter.notifyDataSetChanged();
    rvChatList.smoothScrollToPosition(messages.size() - 1);
  }

  /**
   * Like addVoiceMessage and addLocationMessage, this appends a sent message and, unlike
   * addMessage, leaves the typed text alone.
   */
  @Override
  public void addImageMessage (IMessage message) {
    messages.add(message);
    messageAdapter.notifyDataSetChanged();
    rvChatList.smoothScrollToPosition(messages.size() - 1);
  }

  @Override
  public void addLocationMessage (IMessage message) {
    messages.add(message);
    messageAdapter.notifyDataSetChanged();
    rvChatList.smoothScrollToPosition(messages.size() - 1);
  }

  private void scrollToBottom2 () {
    // Waits 300 ms and checks the list and the view, so an empty list or a destroyed screen skips
    // the scroll.
    rvChatList.postDelayed(new Runnable() {
      @Override
      public void run () {
        if (rvChatList != null && messages != null && messages.size() > 0) {
          rvChatList.smoothScrollToPosition(messages.size() - 1);
        }
      }
    }, 300);
  }


  @Override
  protected void onActivityResult (int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only the first path in "select_result" is sent, with false passed through to
    // sendImageMessage; any further paths are dropped and the list is reset.
    if (requestCode == 999 && resultCode == RESULT_OK) {
      selectedImages = data.getStringArrayListExtra("select_result");
      if (selectedImages != null) {
        presenter.sendImageMessage(selectedImages.get(0), false, chatId, chatName, chatType);
        selectedImages = new ArrayList<>();
      }

    } else if (requestCode == 1024 && resultCode == RESULT_OK) {
      // Answer to the 1024 request started from iv_input_locate; a missing coordinate reads as 0.
      double latitude = data.getDoubleExtra("latitude", 0);
      double longitude = data.getDoubleExtra("longitude", 0);
      String address = data.getStringExtra("address");
      presenter.sendLocationMessage(latitude, longitude, address, chatId, chatName, chatType);
    }
  }

  /**
   * Hands the user id to the presenter's loadUserInfo.
   */
  public void requestRoomInfo (String userId) {
    presenter.loadUserInfo(userId);
  }

  @Override
  public void showUserInfo (UserModel other, boolean isFriend) {
    Logger.d("get other user", other.toString());
    Intent intent = new Intent(context, OtherProfileNewActivity.class);
    Bundle bundle = new Bundle();
    // The profile screen receives the UserModel under "userModel" and the friend flag under
    // "isFriend".
    bundle.putSerializable("userModel", other);
    bundle.putBoolean("isFriend", isFriend);
    intent.putExtras(bundle);
    context.startActivity(intent);
  }

  @Override
  public void onBackPressed () {
    // Never calls super: it posts SwitchFragmentEvent("ChatFragment"), then finishes through
    // GActivityManager.
    EventHub.getInstance().post(new SwitchFragmentEvent("ChatFragment"));
    GActivityManager.getInstance().finishActivity(this);
  }

  @Override
  public boolean dispatchKeyEvent (KeyEvent event) {
    // A Back release while the panel is visible only closes the panel and keyboard, and the event
    // is consumed.
    if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK && layoutPanel.getVisibility() == View.VISIBLE) {
      //Hide keyboard or expand panel
      KPSwitchConflictUtil.hidePanelAndKeyboard(layoutPanel);
      return true;
    } else {
      return super.dispatchKeyEvent(event);
    }
  }



  @OnClick({R.id.iv_title_left, R.id.iv_title_right, R.id.iv_text_voice, R.id.edt_input_area, R.id.btn_voice, R.id.tv_send, R.id.iv_input_photo, R.id.iv_input_locate, R.id.iv_test_unknown})
  @Override
  public void onClick (View v) {
    // When isFastClick returns true the click is ignored.
    if (!CrazyClick.isFastClick()) {
      switch (v.getId()) {
        case R.id.iv_title_left:
          onBackPressed();
          break;
        case R.id.iv_title_right:
          Logger.d("chatKind: " + String.valueOf(chatKind));
          // Private chats (kind 0) do nothing on this button; a missing DateModel does nothing
          // either.
          if (chatKind != 0) {
            DateModel date = UserData.getDateModel();
            if (date != null) {
              GroupModel group = date.getGroup();
              // Checked in order: the user's team room opens team settings, a joined activity's
              // room opens activity settings with that activity's id, and anything else goes to
              // openActivitySettings.
              if (group != null && group.getRoomId().equals(chatId)) {
                //当前团队的聊天室，打开团队聊天设置
                Intent intent = new Intent(context, GroupChatSettingActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("chatId", chatId);
                intent.putExtras(bundle);
                context.startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                return;
              }
              //已加入的活动，打开活动聊天设置
              List<ActivityModel> activityList = date.getActivityModelList();
              if (activityList != null && activityList.size() > 0) {
                for (ActivityModel activity : activityList) {
                  if (activity.getRoomId().equals(chatId)) {
                    Intent intent = new Intent(context, ActivityChatSettingActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("chatId", chatId);
                    bundle.putString("activityId", activity.getId());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    return;
                  }
                }

              }

              openActivitySettings();


            }
          }
          break;
        case R.id.iv_text_voice:
          //关掉键盘，收回扩展面板，切换文字/语音输入
          KeyboardUtil.hideKeyboard(edtInputArea);
          // Keyboard and panel close first, then the input flips between the edit box and the
          // hold-to-talk button.
          KPSwitchConflictUtil.hidePanelAndKeyboard(layoutPanel);
          if (edtInputArea.getVisibility() == View.VISIBLE) {
            ivTextVoice.setImageResource(R.drawable.chat_input_text);
            edtInputArea.setVisibility(View.GONE);
            btnVoice.setVisibility(View.VISIBLE);
          } else {
            ivTextVoice.setImageResource(R.drawable.chat_input_recorder);
            edtInputArea.setVisibility(View.VISIBLE);
            edtInputArea.requestFocus();
            btnVoice.setVisibility(View.GONE);
          }

          break;

        case R.id.edt_input_area:
          //拉起键盘，收回扩展面板
          KeyboardUtil.showKeyboard(edtInputArea);
          // Tapping the edit box also hides the expand menu while the keyboard comes up.
          layoutExpandMenu.setVisibility(View.GONE);
          break;

        case R.id.tv_send:
          // Empty text sends nothing; the box itself is emptied in addMessage.
          if (!Util.isEmpty(edtInputArea)) {
            presenter.sendTextMessage(edtInputArea.getText().toString(), chatId, chatName, chatType);
            tvSend.setVisibility(View.GONE);
          }
          break;

        case R.id.iv_input_photo:
          // The picker's answer comes back in onActivityResult under request code 999.
          presenter.openImageSelector(selectedImages);
          break;

        case R.id.iv_input_locate:
          Intent intent = new Intent(context, AMapActivity.class);
          Bundle bundle = new Bundle();
          bundle.putBoolean("isSend", true);
          intent.putExtras(bundle);
          // isSend tells the map screen it is picking a place to send; the result comes back under
          // request 1024.
          startActivityForResult(intent, 1024);
          break;

      }
    }
  }

  private void openActivitySettings () {
    // Without activityInfo, an object is built from the local message store for chatId and kept,
    // so later calls reuse it; the value passed as activityId is then whatever getGroupAvatar
    // returned.
    if (activityInfo == null) {
      //没有活动信息时从本地消息库读取
      String activityAvata;
      String activityName;
      UserAccount account = Treasure.get(context, UserAccount.class);
      activityAvata = MessageDbService.openForUser(context, account.getAccount()).getGroupAvatar(chatId);
      activityName = MessageDbService.openForUser(context, account.getAccount()).getGroupName(chatId);
      activityInfo = new ActivityModel();
      activityInfo.setRoomId(chatId);
      activityInfo.setId(activityAvata);
      activityInfo.setName(activityName);
    }
    Intent intent = new Intent(context, ActivityChatSettingActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("chatId", chatId);
    bundle.putString("activityId", activityInfo.getId());
    intent.putExtras(bundle);
    context.startActivity(intent);
    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
  }

}
