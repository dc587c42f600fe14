/*
 * Turns a list of IMessage objects into chat rows, drawing direction 0 on the right and direction
 * 1 on the left. getView recycles a row with its ViewHolder, bindMessage sets the row margins and
 * picks a side, and bindMessageContent hides every bubble and then shows the one for the message
 * type along with its click and long-press handlers. The delete entry in each long-press menu
 * removes the entry from the shared list and from the conversation's database, rebuilds the
 * chat-history entry from the newest remaining message, and refreshes the list. Voice playback
 * records the playing row in playingPosition, registers the adapter as a proximity listener to
 * switch between earpiece and speaker, and moves on to the next unread voice message. release
 * stops audio and drops the sensor listener and wake lock.
 */
package com.syrovan.poclient.aui.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baoyz.treasure.Treasure;
import com.quabelor.coreTwoUtil.GAndroidUtil;
import com.quabelor.coreTwoUtil.GDateUtil;
import com.quabelor.xutil.ActionFileCallBack;
import com.quabelor.xutil.GBaseHttpParams;
import com.quabelor.xutil.GXHttpManager;
import com.github.piasy.rxandroidaudio.PlayConfig;
import com.github.piasy.rxandroidaudio.RxAudioPlayer;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.chat.AMapActivity;
import com.syrovan.poclient.aui.activity.chat.ChatActivity;
import com.syrovan.poclient.aui.activity.chat.ShowBigImageActivity;
import com.syrovan.poclient.common.EventBus.EventHub;
import com.syrovan.poclient.common.EventBus.MessageEvent;
import com.syrovan.poclient.common.EventBus.UpdateChatInfoEvent;
import com.syrovan.poclient.common.myenum.MessageStatus;
import com.syrovan.poclient.common.util.CrazyClick;
import com.syrovan.poclient.common.util.FileUtil;
import com.syrovan.poclient.common.util.RoundTransform;
import com.syrovan.poclient.common.util.ToastUtil;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.data.realm.ChatHistoryBuilder;
import com.syrovan.poclient.model.data.realm.ChatHistoryModel;
import com.syrovan.poclient.model.data.realm.ChatUserMap;
import com.syrovan.poclient.model.data.realm.IMessage;
import com.syrovan.poclient.model.data.realm.UserInfo;
import com.syrovan.poclient.model.data.realm.UserSetting;
import com.syrovan.poclient.model.preference.UserAccount;
import com.syrovan.poclient.service.ContactDbService;
import com.syrovan.poclient.service.MessageDbService;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * It extends the raw ArrayAdapter over the very list it is given. Removing from messages therefore
 * also changes the count the base class reports.
 */
public class ChatMessageAdapter extends ArrayAdapter implements SensorEventListener {
    private LayoutInflater inflater;
    /**
     * This is the same List object handed to the ArrayAdapter base. The menus remove from it
     * directly, and a following notifyDataSetChanged redraws the rows.
     */
    private List<IMessage> messages;
    /**
     * The activity is kept as ChatActivity rather than Context, because rows call requestRoomInfo
     * on it and use it as the volume-control target.
     */
    private ChatActivity activity;

    /**
     * dateTimeFormat turns a send time into a full date-time string, which
     * GDateUtil.formatFriendlyTime then reformats for the timestamp label.
     */
    private SimpleDateFormat dateTimeFormat;
    private SimpleDateFormat timeFormat;
    private static Long dayMillis = 1000L * 60 * 60 * 24;//一天

    /**
     * A single RxAudioPlayer instance plays every voice message. Calling stopPlay before each new
     * clip keeps playback to one clip at a time.
     */
    private RxAudioPlayer audioPlayer;
    /**
     * Holds the index in messages of the voice message now playing, or -1 when nothing plays.
     * Every rebind compares each voice row with it to start or stop that row's animation, so every
     * end of playback resets it to -1.
     */
    private int playingPosition = -1;

    //邀请确认对应的dialog
    private MaterialDialog dialog;

    /**
     * userAccount's account key selects the profile, the per-user settings, the contact store and
     * the chat-history store used below.
     */
    private UserAccount userAccount;
    /**
     * userInfo is the signed-in user's profile. It supplies the name and avatar shown on
     * right-side rows.
     */
    private UserInfo userInfo;

    private SensorManager sensorManager;
    private AudioManager audioManager;
    /**
     * The wake lock is made non-reference-counted in the constructor, so a single release frees it
     * however many times acquire ran.
     */
    private PowerManager.WakeLock wakeLock = null;
    /**
     * This Handler is created on the thread that builds the adapter. Playback completion and error
     * callbacks post through it before touching playingPosition or the list.
     */
    private Handler handler;

    public ChatMessageAdapter(ChatActivity context, List<IMessage> msgArray) {
        // Resource id 0 is passed because getView inflates item_chat_message itself and never uses
        // the base class's view creation.
        super(context, 0, msgArray);
        messages = msgArray;
        this.activity = context;
        this.inflater = LayoutInflater.from(context);
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        timeFormat = new SimpleDateFormat("HH:mm");

        audioPlayer = RxAudioPlayer.getInstance();
        dialog = new MaterialDialog(activity);

        userAccount = Treasure.get(activity, UserAccount.class);
        userInfo = UserData.getUserInfo(context, userAccount.getAccount());

        sensorManager = (SensorManager) activity.getApplicationContext()
                .getSystemService(Context.SENSOR_SERVICE);
        PowerManager powerManager = (PowerManager) activity.getApplicationContext()
                .getSystemService(Context.POWER_SERVICE);
        // A PROXIMITY_SCREEN_OFF_WAKE_LOCK turns the screen off while something is close to the
        // sensor. onSensorChanged holds it while the phone is near, so a cheek against the screen
        // cannot tap the rows.
        wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "MyPower");
        wakeLock.setReferenceCounted(false);

        audioManager = (AudioManager) activity.getApplicationContext()
                .getSystemService(Context.AUDIO_SERVICE);

        // Applies the saved speaker or earpiece choice at construction without a toast, so the
        // first clip already plays on the saved route.
        applySpeakerMode(false);

        handler = new Handler();
    }

    /**
     * Stops any playback, releases the wake lock only if it is held, and unregisters the proximity
     * listener. It does not reset playingPosition. A row still marked as playing keeps its
     * animation until the next playback event clears it.
     */
    public void release() {
        audioPlayer.stopPlay();
        if (sensorManager != null) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            sensorManager.unregisterListener(this);
        }

    }

    /**
     * Every row holds the views of all bubble kinds for both sides. bindMessageContent switches
     * their visibility, so a recycled row can show any message type.
     */
    static class ViewHolder {
        //system message
        @Bind(R.id.tv_sys_msg)
        TextView tvSysMsg;

        @Bind(R.id.tv_timestamp)
        TextView tvTimestamp;

        @Bind(R.id.tv_name_left)
        TextView tvNameLeft;
        @Bind(R.id.left_head)
        ImageView leftHead;
        @Bind(R.id.tv_unknown)
        TextView tvLeftUnknown;
        @Bind(R.id.left_tx)
        EmojiconTextView leftTx;
        @Bind(R.id.tt)
        TextView tt;
        @Bind(R.id.iv_invite_img)
        ImageView ivInviteImg;
        @Bind(R.id.tv_invite_where)
        TextView tvInviteWhere;
        @Bind(R.id.left_invite)
        RelativeLayout leftInvite;

        @Bind(R.id.left_voice_anim)
        ImageView leftVoiceAnim;
        @Bind(R.id.voice_content)
        RelativeLayout voiceContent;
        @Bind(R.id.left_voice_length)
        TextView leftVoiceLength;
        @Bind(R.id.view_voice_unread)
        View viewVoiceUnRead;
        @Bind(R.id.left_voice)
        RelativeLayout leftVoice;
        @Bind(R.id.tv_time_left)
        TextView tvTimeLeft;
        @Bind(R.id.layout_left)
        RelativeLayout layoutLeftMsg;

        @Bind(R.id.left_image)
        ImageView leftImage;

        @Bind(R.id.left_layout_location)
        RelativeLayout leftLayoutLocation;
        @Bind(R.id.left_iv_location)
        ImageView leftIvLocation;
        @Bind(R.id.left_tv_location)
        TextView leftTvLocation;

        @Bind(R.id.tv_name_right)
        TextView tvNameRight;
        @Bind(R.id.right_head)
        ImageView rightHead;
        @Bind(R.id.right_tx)
        EmojiconTextView rightTx;
        @Bind(R.id.msg_status)
        ImageView msgStatus;
        @Bind(R.id.pb_sending)
        ProgressBar pbSending;
        @Bind(R.id.right_voice_length)
        TextView rightVoiceLength;
        @Bind(R.id.right_voice_anim)
        ImageView rightVoiceAnim;
        @Bind(R.id.voice_content_right)
        RelativeLayout voiceContentRight;
        @Bind(R.id.right_voice)
        RelativeLayout rightVoice;
        @Bind(R.id.voice_msg_status)
        ImageView voiceMsgStatus;
        @Bind(R.id.right_voice_progressbar)
        ProgressBar rightVoiceProgressbar;
        @Bind(R.id.iv_invite_img_right)
        ImageView ivInviteImgRight;
        @Bind(R.id.tt_right)
        TextView ttRight;
        @Bind(R.id.tv_invite_where_right)
        TextView tvInviteWhereRight;
        @Bind(R.id.right_invite)
        RelativeLayout rightInvite;
        @Bind(R.id.tv_time_right)
        TextView tvTimeRight;
        @Bind(R.id.layout_right)
        RelativeLayout layoutRightMsg;

        @Bind(R.id.right_image)
        ImageView rightImage;

        @Bind(R.id.right_layout_location)
        RelativeLayout rightLayoutLocation;
        @Bind(R.id.right_iv_location)
        ImageView rightIvLocation;
        @Bind(R.id.right_tv_location)
        TextView rightTvLocation;

        @Bind(R.id.rootlayout)
        LinearLayout rootlayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Reuses the holder stored in the row's tag when the list passes back a recycled row;
     * otherwise it inflates item_chat_message once and tags it. Any exception while binding is
     * only logged. The row is still returned, showing whatever the partial bind had set.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_chat_message, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        try {
            bindMessage(holder, getMessage(position), position);
        } catch (Exception e) {
            Logger.t("ChatMessageAdapter").d(e.toString());
        }
        return convertView;
    }

    /**
     * Margins: the first row gets 16dp on top, the last row gets 64dp at the bottom, and the
     * others get 2dp on each side. Every branch sets all four margins, because a recycled row may
     * carry another position's values. In a one-message list position 0 is also the last one, but
     * only the first-row branch runs, so that row gets no bottom margin.
     */
    private void bindMessage(ViewHolder holder, final IMessage message, final int position) {
        if (position == 0) {//第一条消息设置上边距
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.rootlayout.getLayoutParams();
            params.setMargins(0, GAndroidUtil.dip2px(16, activity),
                    0, 0);
            holder.rootlayout.setLayoutParams(params);
        } else if (position == messages.size() - 1) {//最后一条消息设置下边距
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.rootlayout.getLayoutParams();
            params.setMargins(0, 0,
                    0, GAndroidUtil.dip2px(64, activity));
            holder.rootlayout.setLayoutParams(params);
        } else {//其余消息上下边距
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.rootlayout.getLayoutParams();
            params.setMargins(0, GAndroidUtil.dip2px(2, activity),
                    0, GAndroidUtil.dip2px(2, activity));
            holder.rootlayout.setLayoutParams(params);
        }
        // Direction 0 shows the right layout and direction 1 the left. Any other value changes
        // neither side nor the content, so a recycled row keeps what it showed before.
        switch (message.getDirect()) {
            case 0:
                //显示右侧消息栏，并赋值
                holder.layoutLeftMsg.setVisibility(View.GONE);
                holder.layoutRightMsg.setVisibility(View.VISIBLE);
                bindMessageContent(holder, message, position, true);
                break;
            case 1:
                //显示左侧消息栏，并赋值
                holder.layoutLeftMsg.setVisibility(View.VISIBLE);
                holder.layoutRightMsg.setVisibility(View.GONE);
                bindMessageContent(holder, message, position, false);
                break;
        }

    }

    /**
     * isRight is true only for direction 0. The order is: hide every content view, set the name
     * and avatar, decide the timestamp, then show the one bubble for the message type and attach
     * its handlers.
     */
    private void bindMessageContent(final ViewHolder holder, final IMessage message, final int position, boolean isRight) {

        //全部设置为不可见
        holder.tvSysMsg.setVisibility(View.GONE);
        // Everything is hidden first so that a bubble left visible by a recycled row never shows
        // under a message of another type.
        holder.tvTimestamp.setVisibility(View.GONE);
        holder.tvLeftUnknown.setVisibility(View.GONE);
        holder.leftTx.setVisibility(View.GONE);
        holder.rightTx.setVisibility(View.GONE);
        holder.leftVoice.setVisibility(View.GONE);
        holder.rightVoice.setVisibility(View.GONE);
        holder.leftImage.setVisibility(View.GONE);
        holder.rightImage.setVisibility(View.GONE);
        holder.leftInvite.setVisibility(View.GONE);
        holder.rightInvite.setVisibility(View.GONE);
        holder.leftLayoutLocation.setVisibility(View.GONE);
        holder.rightLayoutLocation.setVisibility(View.GONE);

        //群内成员信息，需要从本地联系人数据库中去取
        if (!message.getTextFrom().equals("sysuser")&&!message.getTextFrom().equals("admin")
                &&!message.getTextFrom().equals("系统消息")){
            // useravatar starts empty and is replaced by the contact's avatar or the message's
            // head id before Picasso loads it.
            String useravatar = "";
            if (!isRight) {//别人发送的消息
                //显示为私聊消息，隐藏掉用户名
                if (message.getChatType() == 1) {//群聊消息
                    // In a group chat (type 1) the sender name is first taken from getMediaUrl2
                    // and may be overwritten below by the stored contact name. In other chats it
                    // is INVISIBLE rather than GONE, so it still takes up its space.
                    holder.tvNameLeft.setVisibility(View.VISIBLE);
                    holder.tvNameLeft.setText(message.getMediaUrl2());
                } else {
                    holder.tvNameLeft.setVisibility(View.INVISIBLE);
                }

                //先查询本地成员列表
                ChatUserMap  map =
                        ContactDbService.getInstance(activity, userAccount.getAccount())
                                .findChatUserMap(message.getTextFrom());
                // A contact found in the user's contact store wins over the name and avatar
                // carried in the message. Without one, the avatar comes from getHeadId.
                if (map!=null){
                    Logger.d("getChatUserMap: "+map.toString());
                    String username = map.getChatName3();
                    holder.tvNameLeft.setText(map.getChatName3());
                    useravatar = map.getAvatarUrl2();
                    //如果liveroom中缓存的信息与之不同，则需要更新当前页面标题
                    if (!message.getMediaUrl2().equals(username)&&message.getChatType()==0){
                        // Posted again on every bind of such a row for as long as the stored name
                        // and the message's name differ.
                        EventHub.getInstance().post(new UpdateChatInfoEvent(username));
                    }
                }else {
                    //本地如果没有，则使用message中的信息进行显示
                    useravatar = message.getHeadId();
                }

                // Picasso resizes the avatar to 48 by 48 and shows default_avatar while loading
                // and on failure.
                if (useravatar != null)
                    //设置头像
                    Picasso.with(activity).
                            load(useravatar)
                            .resize(48, 48)
                            .placeholder(R.drawable.default_avatar)
                            .error(R.drawable.default_avatar)
                            .into(holder.leftHead);
                // Tapping the left avatar asks the activity for room info keyed by the message's
                // nick name.
                holder.leftHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.requestRoomInfo(message.getNickName());
                    }
                });
            } else {//自己发送的消息
                //显示为私聊消息，隐藏掉用户名
                if (message.getChatType() == 1) {//群聊消息
                    holder.tvNameRight.setVisibility(View.VISIBLE);
                    // This assumes the user's nick name is not null. An empty one gives an empty
                    // label.
                    holder.tvNameRight.setText(!userInfo.getNickName().isEmpty() ? userInfo.getNickName() : "");
                } else {
                    holder.tvNameRight.setVisibility(View.INVISIBLE);
                }
                Picasso.with(activity).
                        load(userInfo.getAvatarUrl())
                        .resize(48, 48)
                        .placeholder(R.drawable.default_avatar)
                        .error(R.drawable.default_avatar)
                        .into(holder.rightHead);
            }
        }else{//系统消息
                // A sender named sysuser, admin or the system-message label skips the name and
                // avatar logic; this branch only hides the left layout.
                holder.layoutLeftMsg.setVisibility(View.GONE);
        }

        //判断是否显示时间，不在同一天或今天之内间隔超过5分钟显示时间
        if (position > 0) {
            // The label shows when this message and the previous one fall on different days. When
            // both are today, it shows only if they are more than 5 whole minutes apart. Messages
            // on the same earlier day never get a label after the first one. Example: 10:00 then
            // 10:06 today gives an interval of 6 and a label, while 10:00 then 10:05:59 gives 5
            // and no label.
            IMessage preMessage = getMessage(position - 1);
            boolean betweenDay =
                    GDateUtil.isSameDay(message.getSendTime(), preMessage.getSendTime());
            if (!betweenDay) {
                holder.tvTimestamp.setText(GDateUtil.formatFriendlyTime(dateTimeFormat.format(message.getSendTime())));
                holder.tvTimestamp.setVisibility(View.VISIBLE);
            } else if (GDateUtil.isSameDay(new Date(),message.getSendTime())) {//如果是今天之内
                //发送时间大于5分钟才显示
                long timeInterval = (message.getSendTime().getTime() - preMessage.getSendTime().getTime()) / (1000 * 60);
                // The interval is in whole minutes from integer division by 60000 ms, and it is
                // compared with a strict greater-than.
                if (timeInterval > 5) {
                    holder.tvTimestamp.setText(GDateUtil.formatFriendlyTime(dateTimeFormat.format(message.getSendTime())));
                    holder.tvTimestamp.setVisibility(View.VISIBLE);
                }
            }
        } else {//第一条消息，直接显示发送时间
                // The first row always shows its send time.
                holder.tvTimestamp.setText(GDateUtil.formatFriendlyTime(dateTimeFormat.format(message.getSendTime())));
                holder.tvTimestamp.setVisibility(View.VISIBLE);
        }

        // The message type string picks the bubble. Unknown types fall to the default branch,
        // which shows a placeholder instead of content.
        switch (message.getMessageType()) {
            case "text":
                // Long pressing either text bubble opens the copy or delete menu, using the
                // position captured when the row was bound.
                if (!isRight) {

                    holder.leftTx.setVisibility(View.VISIBLE);
                    holder.leftTx.setText(message.getTextContent());
                    holder.leftTx.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            showTextMenu(holder.leftTx, position);
                            return true;
                        }
                    });


                } else {//右侧，发送者显示设置
                    holder.rightTx.setVisibility(View.VISIBLE);


                    holder.rightTx.setText(message.getTextContent());
                    holder.rightTx.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            showTextMenu(holder.rightTx, position);
                            return true;
                        }
                    });
                }
                break;
            case "voice":
                if (!isRight) {
                    holder.leftVoice.setVisibility(View.VISIBLE);
                    //设置语音消息的时长
                    holder.leftVoiceLength.setText(message.getVoiceLength2()+"\"");
                    //已读则隐藏未读标识
                    if (message.isVoiceRead()) {
                        // Only left-side voice rows have an unread dot, and it reflects
                        // isVoiceRead at bind time.
                        holder.viewVoiceUnRead.setVisibility(View.GONE);
                    } else {
                        holder.viewVoiceUnRead.setVisibility(View.VISIBLE);
                    }

                    // A tap marks the message read in its conversation's database and then calls
                    // playVoice. playVoice's notifyDataSetChanged rebinds this row, which updates
                    // the dot and the animation.
                    holder.leftVoice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //改变已读标识
                            MessageDbService ldsLocalRecords = MessageDbService.openForUser(activity, message.getConversationId());
                            ldsLocalRecords.updateMessageFlag(message.getMessageId(), true);
                            playVoice(position, holder.leftVoiceAnim, message);
                        }
                    });
                    holder.leftVoice.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            showVoiceMenu(holder.leftVoice, position);
                            return true;
                        }
                    });
                    // The animation follows playingPosition alone, so after each
                    // notifyDataSetChanged only the playing row animates and every other voice row
                    // shows frame 0.
                    if (playingPosition == position) {
                        startVoiceAnimation(holder.leftVoiceAnim);
                    } else {
                        stopVoiceAnimation(holder.leftVoiceAnim);
                    }
                } else {//右侧
                    holder.rightVoice.setVisibility(View.VISIBLE);
                    //设置语音消息的时长
                    holder.rightVoiceLength.setText(message.getVoiceLength2()+"\"");

                    holder.rightVoice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //改变已读标识
                            MessageDbService ldsLocalRecords = MessageDbService.openForUser(activity, message.getConversationId());
                            ldsLocalRecords.updateMessageFlag(message.getMessageId(), true);

                            playVoice(position, holder.rightVoiceAnim, message);
                        }
                    });
                    holder.rightVoice.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            showVoiceMenu(holder.rightVoice, position);
                            return true;
                        }
                    });
                    if (playingPosition == position) {
                        startVoiceAnimation(holder.rightVoiceAnim);
                    } else {
                        stopVoiceAnimation(holder.rightVoiceAnim);
                    }
                }

                break;
            case "image":

                if (!isRight) {
                    holder.leftImage.setVisibility(View.VISIBLE);
                    // A received image shows its thumbnail file if it exists. Otherwise
                    // downloadImage fetches from getLocalPath into getThumbnailPath, with
                    // getFileName2 as the share secret and isThumnail false, which asks for the
                    // thumbnail.
                    File file = new File(message.getThumbnailPath());
                    if (file.exists()){
                        Logger.d("图片存在，直接显示");
                        Picasso.with(activity)
                                .load(file)
                                .fit()
                                .centerInside()
                                .transform(new RoundTransform(activity.getApplicationContext()))
                                .placeholder(R.drawable.bg_gallery_defalut)
                                .into(holder.leftImage);
                    }else{
                        Logger.d("图片不存在，再次下载");
                        downloadImage(message.getLocalPath(), message.getThumbnailPath(),
                                message.getFileName2(), false,holder.leftImage);
                    }

                    holder.leftImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // When the full file exists at getRemark, the viewer gets only
                            // localUrl. Otherwise it also gets remoteUrl and secret.
                            Intent intent = new Intent(activity, ShowBigImageActivity.class);
                            File file = new File(message.getRemark());

                            if (file.exists()) {
                                intent.putExtra("localUrl",message.getRemark());
                            }else{
                                //不是本地图片才需要添加密钥
                                intent.putExtra("secret", message.getFileName2());
                                intent.putExtra("remoteUrl", message.getLocalPath());
                                intent.putExtra("localUrl",message.getRemark());
                            }
                            activity.startActivity(intent);

                        }
                    });
                    holder.leftImage.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            showImageMenu(holder.leftImage, position);
                            return true;
                        }
                    });
                } else {
                    holder.rightImage.setVisibility(View.VISIBLE);
                    //自己发送的图片只从本地加载
                    File file = new File(message.getRemark());
                    // The user's own images load only from getRemark. If that file is gone nothing
                    // is loaded, and the view keeps whatever Picasso last put into it.
                    if (file.exists()) {
                        Logger.d("图片存在，直接显示");
                        Picasso.with(activity)
                                .load(file)
                                .fit()
                                .centerInside()
                                .transform(new RoundTransform(activity.getApplicationContext()))
                                .placeholder(R.drawable.bg_gallery_defalut)
                                .into(holder.rightImage);
                    }else{
                        Logger.d("自己本地图片不存在，无法下载");
                    }

                    // The viewer starts even when the local file is missing; in that case the
                    // intent carries no extras.
                    holder.rightImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, ShowBigImageActivity.class);
                            File file = new File(message.getRemark());
                            if (file.exists()) {
                                intent.putExtra("localUrl", message.getRemark());
                            }else{
                                Logger.d("自己本地图片不存在，无法下载");
                            }
                            activity.startActivity(intent);

                        }
                    });
                    holder.rightImage.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            showImageMenu(holder.rightImage, position);
                            return true;
                        }
                    });
                }

                break;
            case "location":
                if (!isRight) {
                    // The location bubble shows getSummaryText as its address line.
                    holder.leftLayoutLocation.setVisibility(View.VISIBLE);
                    holder.leftTvLocation.setText(message.getSummaryText());

                    holder.leftLayoutLocation.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both sides open the map activity with isSend false plus the
                            // message's latitude, longitude and address.
                            Intent intent = new Intent(activity, AMapActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isSend", false);
                            bundle.putDouble("latitude", message.getLatitude2());
                            bundle.putDouble("longitude", message.getLongitude2());
                            bundle.putString("address", message.getSummaryText());
                            intent.putExtras(bundle);
                            activity.startActivity(intent);

                        }
                    });

                    // Long press on a location bubble offers only delete.
                    holder.leftLayoutLocation.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            showDeleteMenu(position);
                            return true;
                        }
                    });
                } else {
                    holder.rightLayoutLocation.setVisibility(View.VISIBLE);
                    holder.rightTvLocation.setText(message.getSummaryText());

                    holder.rightLayoutLocation.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, AMapActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isSend", false);
                            bundle.putDouble("latitude", message.getLatitude2());
                            bundle.putDouble("longitude", message.getLongitude2());
                            bundle.putString("address", message.getSummaryText());
                            intent.putExtras(bundle);
                            activity.startActivity(intent);

                        }
                    });

                    holder.rightLayoutLocation.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            showDeleteMenu(position);
                            return true;
                        }
                    });
                }

                break;
            case "invite":
                if (!isRight) {
                    // Each side shows its own invite bubble, but the confirm dialog below is
                    // attached to leftInvite only.
                    holder.leftInvite.setVisibility(View.VISIBLE);
                } else {
                    holder.rightInvite.setVisibility(View.VISIBLE);
                }
                holder.leftInvite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // CrazyClick.isFastClick gates rapid repeated taps. The shared dialog
                        // field is reconfigured on every tap, and both buttons only dismiss it.
                        if (!CrazyClick.isFastClick() && dialog != null) {
                            dialog.setTitle("邀请确认")
                                    .setMessage("您确定加入该团队？")
                                    .setPositiveButton("确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    }).setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            }).show();
                        }
                    }
                });
                break;
            /**
             * 以下类型均为系统消息格式
             */
            case "groupUpdate":
            // Each of these types shows getTextContent in tvSysMsg. The side layouts stay as
            // bindMessage set them.
            case "groupinorout":
            case "groupOutDate":
            case "groupTransfer":
            case "groupAssignmentStart":
            case "groupAssignmentEnd":
            case "groupAssignmentInfo":
            case "groupAssignmentOK":
            case "groupVoteInfo":
            case "groupDisband":
            case "activityHello":
                holder.tvSysMsg.setVisibility(View.VISIBLE);
                holder.tvSysMsg.setText(message.getTextContent());
                break;
            // For an unknown type, the receiver sees the tvLeftUnknown label and the sender sees a
            // fixed test text in rightTx. Both offer only delete on long press.
            default:
                //显示未知类型，接受方显示暂不支持此类信息，发送方显示仅测试
                if (!isRight) {
                    holder.tvLeftUnknown.setVisibility(View.VISIBLE);

                    holder.tvLeftUnknown.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            showDeleteMenu(position);
                            return true;
                        }
                    });
                } else {
                    holder.rightTx.setVisibility(View.VISIBLE);
                    holder.rightTx.setText("测试发送不支持的消息类型");

                    holder.rightTx.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            showDeleteMenu(position);
                            return true;
                        }
                    });
                }
                break;
        }
    }

    /**
     * Reads the shared list directly; an index outside the list throws IndexOutOfBoundsException.
     */
    public IMessage getMessage(int position) {
        return messages.get(position);
    }

    /**
     * getItem is routed through getMessage so the base class and this class read the same list.
     */
    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    //文字消息展示弹出框
    private void showTextMenu(final TextView view, final int position) {
        // Item 0 copies the text the view currently shows to the clipboard; item 1 deletes the
        // message.
        final CharSequence[] items = {"复制", "删除"};
        new AlertDialog.Builder(activity)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            //复制
                            ClipboardManager cmb = (ClipboardManager) activity.getSystemService(activity
                                    .CLIPBOARD_SERVICE);
                            //创建文本型的ClipData对象
                            ClipData clipData = ClipData.newPlainText("text", view.getText());
                            //将ClipData内容放到系统剪贴板
                            cmb.setPrimaryClip(clipData);
                            ToastUtil.showToast(activity, R.string.chat_msg_item_copy);
                        } else {
                            // The ids are read before remove, because after removal the same
                            // position refers to the next message.
                            String imGroupId = messages.get(position).getConversationId();
                            long imMsgId = messages.get(position).getMessageId();
                            ChatMessageAdapter.this.messages.remove(position);
                            deleteMessage(imGroupId, imMsgId);//从本地数据库中去除已删除的数据
                            ToastUtil.showToast(activity, R.string.chat_msg_item_delete);
                        }

                    }
                })
                .show();
    }

    //图片消息展示弹出框
    private void showImageMenu(final ImageView view, final int position) {
        // Item 0 passes the ImageView itself to FileUtil.saveViewAsImage. Item 1 deletes the
        // message, reading its ids before removing it from the list.
        final CharSequence[] items = {"保存", "删除"};
        new AlertDialog.Builder(activity)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            //保存
                            FileUtil.saveViewAsImage(activity, view, "syrovan");
                        } else {
                            String imGroupId = messages.get(position).getConversationId();
                            long imMsgId = messages.get(position).getMessageId();
                            ChatMessageAdapter.this.messages.remove(position);
                            //从本地数据库中去除已删除的数据
                            deleteMessage(imGroupId, imMsgId);
                            ToastUtil.showToast(activity, R.string.chat_msg_item_delete);

                        }

                    }
                })
                .show();
    }

    //语音消息展示弹出框
    private void showVoiceMenu(final RelativeLayout view, final int position) {
        // Item 0 flips the saved speaker flag and reapplies it with a toast. The toggle must run
        // first so that applySpeakerMode reads the new value.
        final CharSequence[] items = {"切换播放方式", "删除"};
        new AlertDialog.Builder(activity)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            // Without saving first, applySpeakerMode would reapply the old route.
                            toggleSpeakerSetting();
                            applySpeakerMode(true);
                        } else {
                            String imGroupId = messages.get(position).getConversationId();
                            long imMsgId = messages.get(position).getMessageId();
                            ChatMessageAdapter.this.messages.remove(position);
                            //从本地数据库中去除已删除的数据
                            deleteMessage(imGroupId, imMsgId);
                            ToastUtil.showToast(activity, R.string.chat_msg_item_delete);

                        }
                    }
                })
                .show();
    }

    //其余类型消息展示弹出框
    private void showDeleteMenu(final int position) {
        // There is a single menu item, so the chosen index is not checked.
        final CharSequence[] items = {"删除"};
        new AlertDialog.Builder(activity)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String imGroupId = messages.get(position).getConversationId();
                        long imMsgId = messages.get(position).getMessageId();
                        ChatMessageAdapter.this.messages.remove(position);
                        //从本地数据库中去除已删除的数据
                        deleteMessage(imGroupId, imMsgId);
                        ToastUtil.showToast(activity, R.string.chat_msg_item_delete);

                    }
                })
                .show();
    }

    /**
     * 删除聊天消息，并用剩下的最后一条消息更新聊天历史
     */
    private void deleteMessage(String imGroupId, long msgId) {
        // The caller has already removed the entry from the list. This opens the conversation's
        // store, deletes the message there, and rebuilds the chat-history entry from the newest
        // message that remains. If none remains, the history is left as it was and only the list
        // refreshes. notifyDataSetChanged runs last in both cases, so the removal from the list
        // becomes visible.
        MessageDbService ldsLocalRecords = MessageDbService.openForUser(activity, imGroupId);
        ldsLocalRecords.deleteMessage(msgId);
        IMessage lastMessage = ldsLocalRecords.getLastMessage();
        if (lastMessage != null) {
            //构造新的聊天历史
            ChatHistoryModel historyModel = ChatHistoryBuilder.getInstance()
                    .withChatId(lastMessage.getConversationId())
                    .withUserId(lastMessage.getUserId())
                    .withIdentify(lastMessage.getNickName())
                    .withName(lastMessage.getTextFrom())
                    .withHeadImgId(lastMessage.getHeadId())
                    .withSex(lastMessage.getHeadline())
                    .withTime(lastMessage.getSendTime().getTime())
                    .withOtherHxAccount(lastMessage.getTextFrom())
                    .withLastWord(lastMessage.getTextContent())
                    .build();
            //根据不同的类型设置不同的最后消息显示
            switch (lastMessage.getMessageType()) {
                // Image, location and voice previews are replaced by bracketed labels. Text and
                // every other type keep getTextContent from the builder.
                case "image":
                    historyModel.setLastWord("[图片]");
                    break;
                case "location":
                    historyModel.setLastWord("[位置]");
                    break;
                case "voice":
                    historyModel.setLastWord("[语音]");
                    break;
            }
            Logger.d("build history: " + historyModel.toString());
            // The history is saved in the signed-in account's store rather than the
            // conversation's. A MESSAGE_REFRESH_HISTORY event then carries lastMessage on
            // EventHub.
            MessageDbService.openForUser(activity, userAccount.getAccount())
                    .saveChatHistory(historyModel, true);

            MessageEvent evnet =
                    new MessageEvent(MessageStatus.MESSAGE_REFRESH_HISTORY, lastMessage);
            EventHub.getInstance().post(evnet);
        }
        notifyDataSetChanged();
    }


    /**
     * Tapping the row that is playing stops it. Tapping another row stops the current clip,
     * records the new position and plays the file at getExtraB. The animation is driven only by
     * playingPosition and the rebinds that notifyDataSetChanged triggers.
     */
    private void playVoice(final int position, ImageView leftVoiceAnim, final IMessage message) {

        //注册距离传感器
        sensorManager.registerListener(this,
                sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY),
                SensorManager.SENSOR_DELAY_NORMAL);


        // The proximity listener is registered before either branch, so the route can switch while
        // a clip plays.
        if (playingPosition == position) {//如果当前点击的声音与正在播放的相同，则执行停止操作
            audioPlayer.stopPlay();
            playingPosition = -1;
            notifyDataSetChanged();
        } else {

            // The previous clip is stopped before playingPosition changes, so only one row is ever
            // marked as playing.
            audioPlayer.stopPlay();

            playingPosition = position;

            File file = new File(message.getExtraB());
            audioPlayer.
                    playNonRxy(PlayConfig.file(file).looping(false).build(), new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            Logger.d("播放完毕，data.size:" + String.valueOf(messages.size()) + "  position:" + String.valueOf(position));
                            // The work is posted to handler so that the state reset and
                            // notifyDataSetChanged run on the handler's thread and not inside the
                            // player's callback.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    //当前语音播放完毕，播放下一条未读语音
                                    playingPosition = -1;
                                    // When a clip ends, proximity switching stops and the
                                    // screen-off lock is let go.
                                    if (sensorManager != null) {
                                        wakeLock.release();
                                        sensorManager.unregisterListener(ChatMessageAdapter.this);
                                    }
                                    notifyDataSetChanged();
                                    if (messages.size() > position + 1)
                                        Logger.d("下一条消息的类型：", String.valueOf(messages.get(position + 1).getMessageType()));
                                    // Playback continues only when the next message exists, is a
                                    // voice message and is unread. It is marked read and played at
                                    // the next index, so a run of unread voice messages plays in
                                    // order. Example: voice at positions 3, 4 and 5 with 4 and 5
                                    // unread; tapping 3 plays 3, 4 and 5, then stops.
                                    if (messages.size() > position + 1 && messages.get(position + 1).getMessageType().equals("voice")
                                            ) {
                                        Logger.d("下一条也是语音");
                                        IMessage unReadVoice = messages.get(position + 1);
                                        //判断是否为下一条未读语音
                                        if (!unReadVoice.isVoiceRead()) {
                                            Logger.d("下一条语音未读");
                                            //改变已读标识
                                            MessageDbService ldsLocalRecords = MessageDbService.openForUser(activity, unReadVoice.getConversationId());
                                            ldsLocalRecords.updateMessageFlag(unReadVoice.getMessageId(), true);
                                            //播放下一条
                                            playVoice(position + 1, null, unReadVoice);
                                        }
                                    }
                                }
                            });
                        }

                    }, new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // On error, playingPosition is cleared and the rows rebind, so
                                    // the animation stops.
                                    playingPosition = -1;
                                    notifyDataSetChanged();
                                }
                            });
                            return false;
                        }
                    });

            // The refresh runs at once so the tapped row starts animating before the clip ends.
            notifyDataSetChanged();
        }
    }

    /**
     * 开启传入imageView的动画
     *
     * @param v 传入的view
     */
    private void startVoiceAnimation(ImageView v) {
        // This assumes the view's drawable is an AnimationDrawable. start does nothing on a
        // running animation, so stopping first makes this call restart it from the first frame.
        AnimationDrawable animationDrawable = (AnimationDrawable) v.getDrawable();
        if (animationDrawable.isRunning()) {
            animationDrawable.stop();
        }

        animationDrawable.start();
    }

    //停止动画
    private void stopVoiceAnimation(ImageView v) {
        // After stopping, frame 0 is selected so an idle voice bubble shows its first frame rather
        // than wherever the animation paused.
        AnimationDrawable animationDrawable = (AnimationDrawable) v.getDrawable();
        animationDrawable.stop();
        animationDrawable.selectDrawable(0);
    }

    /**
     * A readSpeakerOn value of 1 selects the speaker; any other value selects the earpiece. When
     * no setting is stored, getUserSetting returns null and the read throws. The exception is only
     * logged, and the route is left unchanged.
     */
    private void applySpeakerMode(boolean showToast) {
        try {
            boolean isOn = UserData.getUserSetting(activity, userAccount.getAccount()).readSpeakerOn() == 1;
            if (isOn) {
                //打开扬声器
                audioManager.setSpeakerphoneOn(true);
                audioManager.setMode(AudioManager.MODE_NORMAL);
                if (showToast)
                    ToastUtil.showToast(activity, "已切换至扬声器模式");
            } else {
                //使用听筒播放
                audioManager.setSpeakerphoneOn(false);
                // The earpiece route also points the volume keys at the voice-call stream and sets
                // MODE_IN_COMMUNICATION.
                audioManager.setRouting(AudioManager.MODE_NORMAL,
                        AudioManager.ROUTE_EARPIECE, AudioManager.ROUTE_ALL);
                activity.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                if (showToast)
                    ToastUtil.showToast(activity, "已切换至听筒模式");
            }
        } catch (Exception e) {
            Logger.t("ChatMessageAdapter").d(e.toString());
        }
    }

    /**
     * Switches to the earpiece only when the speaker is on, regardless of the saved setting.
     * onSensorChanged calls it while the phone is held close.
     */
    private void useEarpiece() {
        if (audioManager.isSpeakerphoneOn()) {
            //使用听筒播放
            audioManager.setSpeakerphoneOn(false);
            audioManager.setRouting(AudioManager.MODE_NORMAL,
                    AudioManager.ROUTE_EARPIECE, AudioManager.ROUTE_ALL);
            activity.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

        }
    }

    private void toggleSpeakerSetting() {
        // The method builds a new UserSetting, copies id, dnd and both notify flags into it, and
        // flips speakerOn. A value of 1 becomes 0; any other value becomes 1. A missing setting
        // starts from a new object.
        UserSetting currentSetting = UserData.getUserSetting(activity, userAccount.getAccount());
        if (currentSetting == null) {
            //还没有保存过设置时，各项都为0（关）
            currentSetting = new UserSetting();
        }
        UserSetting newSetting = new UserSetting();
        newSetting.updateId(currentSetting.readId());
        newSetting.updateDnd(currentSetting.readDnd());
        newSetting.updateNotifyBySound(currentSetting.readNotifyBySound());
        newSetting.updateNotifyByVibration(currentSetting.readNotifyByVibration());
        if (currentSetting.readSpeakerOn() == 1) {
            newSetting.updateSpeakerOn(0);
        } else {
            newSetting.updateSpeakerOn(1);
        }
        UserData.saveUserSetting(activity, userAccount.getAccount(), newSetting);
    }

    /**
     * A distance of exactly 0 counts as near: audio goes to the earpiece and the screen-off lock
     * is held. Any other distance reapplies the saved route and releases the lock. Only proximity
     * events with values are handled.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] its = event.values;
        if (its != null && event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            Logger.t("ChatMessageAdapter").d("its[0]:" + its[0]);
            if (its[0] == 0.0) {
                Logger.t("ChatMessageAdapter").d("贴近手机");
                this.useEarpiece();
                if (!wakeLock.isHeld()) {
                    wakeLock.acquire();
                }
            } else {
                Logger.t("ChatMessageAdapter").d("远离手机");
                this.applySpeakerMode(false);
                if (wakeLock.isHeld()) {
                    wakeLock.setReferenceCounted(false);
                    wakeLock.release();
                }
            }
        }
    }

    /**
     * Required by SensorEventListener; accuracy changes need no action.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * @param baseUrl       下载的文件地址
     * @param localPath     本地存储的文件地址和名称
     * @param secret        头文件中对应的密钥
     * @param isThumnail    为false时下载缩略图
     * @param imageView     下载完成后要显示的目标view
     */
    private void downloadImage(String baseUrl, final String localPath,
                               String secret, boolean isThumnail,
                               final ImageView imageView) {
        // The account is read again here to get the current token. The request sends Authorization
        // and share-secret headers, adds thumbnail true when isThumnail is false, and asks for an
        // octet stream.
        UserAccount userAccount = Treasure.get(activity, UserAccount.class);
        Map<String, String> headerParamsMap = new HashMap<>();
        GBaseHttpParams httpParams = new GBaseHttpParams(baseUrl);
        headerParamsMap.put("Authorization", userAccount.getToken());
        headerParamsMap.put("share-secret", secret);
        if (!isThumnail){
            headerParamsMap.put("thumbnail", "true");
        }
        headerParamsMap.put("Accept", "application/octet-stream");
        Logger.d("put header", headerParamsMap.keySet().toString());
        httpParams.setHeaders(headerParamsMap);
        // The response is written to localPath. When the stream arrives, Picasso loads that path
        // at 200 by 200 into imageView and the list refreshes.
        GXHttpManager.downloadFile(localPath, httpParams,
                new ActionFileCallBack() {

                    @Override
                    public void onStreamReceived(InputStream inputStream) {
                        Logger.d("download image target?");
                        Picasso.with(activity)
                                .load(localPath)
                                .placeholder(R.drawable.bg_gallery_defalut)
                                .resize(200,200)
                                .into(imageView);
                        // On rebind, the image row checks the thumbnail file again and, once it
                        // exists, loads it from disk.
                        ChatMessageAdapter.this.notifyDataSetChanged();
                    }

                    @Override
                    public void onSuccess(int statusCode, String message) {
                        // Success, failure and error are only logged. After a failed download the
                        // file is still missing, so the next bind of that row starts another
                        // download.
                        Logger.d("download network success?", message);
                    }

                    @Override
                    public void onFailure(int statusCode, String message) {
                        Logger.d("download image failure?", message);
                    }

                    @Override
                    public void onError() {
                        Logger.d("download network error?");
                    }
                });

    }


}
