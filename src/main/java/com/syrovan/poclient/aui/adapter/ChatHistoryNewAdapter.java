package com.syrovan.poclient.aui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyz.treasure.Treasure;
import com.quabelor.coreTwoUtil.GDateUtil;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.main.GroupOptionActivity;
import com.syrovan.poclient.aui.custom.NineGridImageView;
import com.syrovan.poclient.aui.custom.NineGridImageViewAdapter;
import com.syrovan.poclient.aui.fragment.chat.ChatHistoryFragment;
import com.syrovan.poclient.common.EventBus.EventHub;
import com.syrovan.poclient.common.EventBus.SystemDialogEvent;
import com.syrovan.poclient.common.util.CircleTransform;
import com.syrovan.poclient.common.util.ToastUtil;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.data.json.ActivityMember;
import com.syrovan.poclient.model.data.json.ActivityModel;
import com.syrovan.poclient.model.data.json.DateModel;
import com.syrovan.poclient.model.data.json.GroupMember;
import com.syrovan.poclient.model.data.realm.ChatHistoryModel;
import com.syrovan.poclient.model.data.realm.UserInfo;
import com.syrovan.poclient.model.preference.UserAccount;
import com.syrovan.poclient.model.preference.UserPreference;
import com.syrovan.poclient.service.ContactDbService;
import com.syrovan.poclient.service.MessageDbService;
import com.syrovan.poclient.service.PictureService;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 本类用于显示历史聊天列表
 */
public class ChatHistoryNewAdapter extends ArrayAdapter {
    private ChatHistoryFragment chatFragment;
    private List<ChatHistoryModel> chatHistoryList;
    private LayoutInflater inflater;
    private Context context;
    private SimpleDateFormat dateFormat;

    public Object getItem(int position) {
        return getChatHistory(position);
    }

    public ChatHistoryNewAdapter(Context context, List<ChatHistoryModel> chatHistoryList, ChatHistoryFragment chatFragment) {
        super(context, 0, chatHistoryList);
        this.chatFragment = chatFragment;
        this.chatHistoryList = chatHistoryList;
        this.context = context;
        inflater = LayoutInflater.from(context);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public int getCount() {
        return chatHistoryList.size();
    }

    public ChatHistoryModel getChatHistory(int position) {
        return chatHistoryList.get(position);
    }

    @Override
    public int getViewTypeCount() {
        return 4;//类型有：普通对话，对话标题，组队窗口，约会窗口
    }

    @Override
    public int getItemViewType(int position) {

        DateModel dateModel = UserData.getDateModel();
        String groupId = "haveteam";
        String activityId = "haveactivity";
        if (dateModel != null && dateModel.isHaveRunningGroup() && dateModel.getGroup() != null)
            groupId = dateModel.getGroup().getRoomId();
        if (dateModel != null && dateModel.isHaveRunningActivity() && dateModel.getActivityModelList() != null && dateModel.getActivityModelList().size() > 0) {
            String chatId = chatHistoryList.get(position).getChatId3();
            List<ActivityModel> activityList = dateModel.getActivityModelList();
            if (chatId != null && !TextUtils.isEmpty(chatId)) {

                for (ActivityModel activityModel : activityList) {
                    if (activityModel.getRoomId().equals(chatHistoryList.get(position).getChatId3())) {
                        activityId = activityModel.getRoomId();
                        break;
                    }
                }
            }
        }
        int type;
        if (chatHistoryList.get(position) != null) {
            String chatId = chatHistoryList.get(position).getChatId3();
            if (activityId != null && !TextUtils.isEmpty(activityId) && chatId.equals(activityId)) {
                type = 3;
            } else if ((groupId != null && !TextUtils.isEmpty(groupId) && chatId.equals(groupId)) || chatId.equals("noteam")) {
                type = 2;
            } else if (chatId.equals("title")) {
                type = 1;
            } else
                type = 0;
        } else {
            type = 1;
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DateModel dateModel = UserData.getDateModel();
        ViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_chat_history_new, null);
            viewHolder.tvListTitle = (TextView) convertView.findViewById(R.id.tv_list_title);
            viewHolder.tvNoHistory = (TextView) convertView.findViewById(R.id.tv_no_history);
            viewHolder.layoutNeedTeam = (RelativeLayout) convertView.findViewById(R.id.layout_need_team);
            viewHolder.btnCreateTeam = (Button) convertView.findViewById(R.id.btn_create_team);
            viewHolder.layoutNormal = (RelativeLayout) convertView.findViewById(R.id.layout_normal);
            viewHolder.ivMask = (ImageView) convertView.findViewById(R.id.iv_mask);
            viewHolder.groupAvatar = (NineGridImageView) convertView.findViewById(R.id.group_avatar);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvLastWord = (EmojiconTextView) convertView.findViewById(R.id.tv_lastword);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tvUnread = (TextView) convertView.findViewById(R.id.tv_unread);

            convertView.setTag(viewHolder);
        }
        int type = getItemViewType(position);
        ChatHistoryModel chatInfo = chatHistoryList.get(position);
        if (type != 1) {
            viewHolder.tvName.setText(chatInfo.getName());
            viewHolder.tvLastWord.setText(chatInfo.getLastWord());
            if (chatInfo.getTime() != null) {
                viewHolder.tvTime.setText(GDateUtil.formatFriendlyTime(dateFormat.format(chatInfo.getTime())));
            }
            if (getChatHistory(position).getUnReadCount() > 0) {

                viewHolder.tvUnread.setVisibility(View.VISIBLE);
                int countTemp = chatInfo.getUnReadCount();
                if (countTemp > 99) {
                    countTemp = 99;
                }
                viewHolder.tvUnread.setText(String.valueOf(countTemp));
            } else
                viewHolder.tvUnread.setVisibility(View.GONE);

        }


        switch (type) {
            case 0:
                viewHolder.layoutNeedTeam.setVisibility(View.GONE);
                viewHolder.layoutNormal.setVisibility(View.VISIBLE);
                viewHolder.tvListTitle.setVisibility(View.GONE);
                viewHolder.tvNoHistory.setVisibility(View.GONE);
                String headImgId = chatHistoryList.get(position).getHeadImgId();
                if (headImgId != null) {
                    String headImgUrl;
                    List<String> extractImages = new ArrayList<>();
                    if (isDigitsOnly(headImgId)) {
                        headImgUrl = PictureService.getPictureUrl(headImgId);
                    } else {
                        headImgUrl = headImgId;
                    }
                    extractImages.add(headImgUrl);
                    viewHolder.ivMask.setVisibility(View.VISIBLE);
                    viewHolder.avatarAdapter = new NineGridImageViewAdapter<String>() {
                        @Override
                        protected void loadImage(Context context, ImageView imageView, String url) {
                            Picasso.with(context)
                                    .load(url)
                                    .centerCrop()
                                    .resize(80, 80)
                                    .transform(new CircleTransform())
                                    .placeholder(R.drawable.bg_gallery_defalut)
                                    .error(R.drawable.bg_gallery_defalut)
                                    .into(imageView);
                        }

                        @Override
                        protected ImageView createImageView(Context context) {
                            return super.createImageView(context);
                        }
                    };
                    viewHolder.groupAvatar.setAdapter(viewHolder.avatarAdapter);
                    viewHolder.groupAvatar.setImagesData(extractImages);
                }
                break;
            case 1:
                viewHolder.layoutNeedTeam.setVisibility(View.GONE);
                viewHolder.layoutNormal.setVisibility(View.GONE);
                viewHolder.tvListTitle.setVisibility(View.VISIBLE);
                viewHolder.tvListTitle.setText("对话");
                if (chatHistoryList.size() <= 2) {
                    viewHolder.tvNoHistory.setVisibility(View.VISIBLE);

                } else
                    viewHolder.tvNoHistory.setVisibility(View.GONE);
                break;
            case 2:
                if (dateModel != null) {
                    final List<GroupMember> groupMembers = dateModel.getGroupMemberList();
                    if (groupMembers != null && groupMembers.size() > 0) {
                        viewHolder.layoutNormal.setVisibility(View.VISIBLE);
                        viewHolder.layoutNeedTeam.setVisibility(View.GONE);
                        viewHolder.tvListTitle.setVisibility(View.VISIBLE);
                        viewHolder.tvListTitle.setText(R.string.item_chat_history_team_title);
                        viewHolder.tvName.setText(dateModel.getGroup().getName());
                        viewHolder.tvNoHistory.setVisibility(View.GONE);
                        String name = chatInfo.getName();
                        if (TextUtils.isEmpty(name) || name.equals("null") || name.equals("sysuser") || name.equals("系统消息"))
                            viewHolder.tvLastWord.setText(chatInfo.getLastWord());
                        else
                            viewHolder.tvLastWord.setText(name + ":  " + chatInfo.getLastWord());
                        final List<String> extractImages = new ArrayList<>();
                        for (GroupMember member : groupMembers) {
                            extractImages.add(member.getUser().getAvatarUrl());
                        }
                        viewHolder.ivMask.setVisibility(View.GONE);
                        viewHolder.avatarAdapter = new NineGridImageViewAdapter<String>() {
                            @Override
                            protected void loadImage(Context context, ImageView imageView, String url) {
                                Picasso.with(context)
                                        .load(url)
                                        .centerCrop()
                                        .resize(50, 50)
                                        .transform(new CircleTransform())
                                        .placeholder(R.drawable.bg_gallery_defalut)
                                        .error(R.drawable.bg_gallery_defalut)
                                        .into(imageView);
                            }

                            @Override
                            protected ImageView createImageView(Context context) {
                                return super.createImageView(context);
                            }
                        };
                        viewHolder.groupAvatar.setAdapter(viewHolder.avatarAdapter);
                        viewHolder.groupAvatar.setImagesData(extractImages);
                    } else {
                        viewHolder.layoutNeedTeam.setVisibility(View.VISIBLE);
                        viewHolder.layoutNormal.setVisibility(View.GONE);
                        viewHolder.tvListTitle.setVisibility(View.VISIBLE);
                        viewHolder.tvListTitle.setText(R.string.item_chat_history_team_title);
                        viewHolder.btnCreateTeam.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                createTeam();
                            }
                        });
                    }
                }
                break;
            case 3:
                viewHolder.layoutNormal.setVisibility(View.VISIBLE);
                viewHolder.layoutNeedTeam.setVisibility(View.GONE);
                viewHolder.tvListTitle.setVisibility(View.GONE);
                viewHolder.tvNoHistory.setVisibility(View.GONE);
                UserAccount userAccount = Treasure.get(context, UserAccount.class);
                String username = userAccount.getAccount();
                String activityName = MessageDbService.openForUser(context, username).getGroupName(chatInfo.getChatId3());
                viewHolder.tvName.setText(activityName);
                String name = chatInfo.getName();
                if (TextUtils.isEmpty(name) || name.equals("null") || name.equals("sysuser") || name.equals("系统消息"))
                    viewHolder.tvLastWord.setText(chatInfo.getLastWord());
                else
                    viewHolder.tvLastWord.setText(name + ":  " + chatInfo.getLastWord());
                if (dateModel != null) {
                    final List<String> extractImages = new ArrayList<>();
                    List<ActivityModel> activityModelList = dateModel.getActivityModelList();
                    if (activityModelList != null && activityModelList.size() > 0) {
                        int aIndex = -1;
                        for (int i = 0; i < activityModelList.size(); i++) {
                            if (activityModelList.get(i).getRoomId().equals(chatHistoryList.get(position).getChatId3())) {
                                aIndex = i;
                                break;
                            }
                        }
                        if (aIndex > -1) {
                            UserInfo myInfo = UserData.getUserInfo(context, username);
                            String mySex;
                            if (myInfo != null)
                                mySex = myInfo.getSex();
                            else
                                mySex = "";
                            List<ActivityMember> activityMembers = activityModelList.get(aIndex).getActivityMemberList();
                            for (ActivityMember member : activityMembers) {
                                if (!member.getSex().equals(mySex))
                                    extractImages.add(member.getAvatarUrl());
                            }
                            if (extractImages.size() == 0) {
                                for (ActivityMember member : activityMembers) {
                                    if (member.getSex().equals(mySex)) {
                                        extractImages.add(member.getAvatarUrl());
                                    }
                                }
                            }
                            viewHolder.ivMask.setVisibility(View.GONE);
                            viewHolder.avatarAdapter = new NineGridImageViewAdapter<String>() {
                                @Override
                                protected void loadImage(Context context, ImageView imageView, String url) {
                                    Picasso.with(context)
                                            .load(url)
                                            .centerCrop()
                                            .resize(50, 50)
                                            .transform(new CircleTransform())
                                            .placeholder(R.drawable.bg_gallery_defalut)
                                            .error(R.drawable.bg_gallery_defalut)
                                            .into(imageView);
                                }

                                @Override
                                protected ImageView createImageView(Context context) {
                                    return super.createImageView(context);
                                }
                            };
                            viewHolder.groupAvatar.setAdapter(viewHolder.avatarAdapter);
                            viewHolder.groupAvatar.setImagesData(extractImages);
                        } else {
                            Logger.d("没有查找到对应约会群，无法拼接头像");
                        }
                    }
                }
                break;
        }
        return convertView;
    }

    //列表项holder
    class ViewHolder {
        TextView tvListTitle, tvNoHistory;
        RelativeLayout layoutNeedTeam;
        Button btnCreateTeam;
        RelativeLayout layoutNormal;
        TextView tvName,tvTime,tvUnread;
        EmojiconTextView tvLastWord;
        ImageView ivMask;
        NineGridImageView groupAvatar;
        NineGridImageViewAdapter<String> avatarAdapter;
    }

    private void createTeam() {
        UserAccount myAccount = Treasure.get(context, UserAccount.class);
        ContactDbService contactDbService = ContactDbService.getInstance(context, myAccount.getAccount());
        if (contactDbService.countContacts() <= 0) {
            EventHub.getInstance().post(new SystemDialogEvent("", "", 5));
        } else {
            UserPreference userPreference = Treasure.get(context, UserPreference.class);
            if (userPreference.getLocateInfo() != null) {
                Intent intent = new Intent(context, GroupOptionActivity.class);
                context.startActivity(intent);
                chatFragment.getActivity().overridePendingTransition(R.anim.push_bottom_in, 0);
            } else ToastUtil.showToast(context, R.string.fragment_po_toast_error_location);
        }
    }

    public static boolean isDigitsOnly(String str) {
        return str.matches("\\d*");
    }
}
