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
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.main.GroupOptionNewActivity;
import com.syrovan.poclient.aui.custom.NineGridImageView;
import com.syrovan.poclient.aui.custom.NineGridImageViewAdapter;
import com.syrovan.poclient.aui.fragment.chat.ChatHistoryNewFragment;
import com.syrovan.poclient.common.EventBus.EventHub;
import com.syrovan.poclient.common.EventBus.SystemDialogEvent;
import com.syrovan.poclient.common.util.CircleTransform;
import com.syrovan.poclient.common.util.ToastUtil;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.data.json.ActivityMember;
import com.syrovan.poclient.model.data.json.ActivityModel;
import com.syrovan.poclient.model.data.json.ChatHistoryBean;
import com.syrovan.poclient.model.data.json.DateModel;
import com.syrovan.poclient.model.data.json.GroupMember;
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
 * 会话列表的适配器: rows of ChatHistoryNewFragment. The view type comes from the chat id, as in
 * ChatHistoryNewAdapter: 0 a conversation, 1 the "对话" title, 2 the team window (the running
 * team's chat, or "noteam" with the create-team button), 3 a joined activity's chat.
 */
public class ChatHistoryBeanAdapter extends ArrayAdapter {
    private ChatHistoryNewFragment chatFragment;
    private List<ChatHistoryBean> historyBeans;
    private LayoutInflater inflater;
    private Context context;
    private SimpleDateFormat dateFormat;

    public ChatHistoryBeanAdapter(Context context, List<ChatHistoryBean> historyBeans, ChatHistoryNewFragment chatFragment) {
        super(context, 0, historyBeans);
        this.chatFragment = chatFragment;
        this.historyBeans = historyBeans;
        this.context = context;
        inflater = LayoutInflater.from(context);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public int getCount() {
        return historyBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return historyBeans.get(position);
    }

    @Override
    public int getViewTypeCount() {
        return 4;//类型有：普通对话，对话标题，组队窗口，约会窗口
    }

    @Override
    public int getItemViewType(int position) {
        String chatId = historyBeans.get(position).getChatId();
        DateModel dateModel = UserData.getDateModel();
        if (chatId == null || chatId.equals("title")) {
            return 1;
        }
        if (chatId.equals("noteam") || (dateModel != null && dateModel.isHaveRunningGroup() && dateModel.getGroup() != null
                && chatId.equals(dateModel.getGroup().getRoomId()))) {
            return 2;
        }
        return findActivity(dateModel, chatId) != null ? 3 : 0;
    }

    private ActivityModel findActivity(DateModel dateModel, String chatId) {
        if (dateModel != null && dateModel.getActivityModelList() != null) {
            for (ActivityModel activity : dateModel.getActivityModelList()) {
                if (chatId.equals(activity.getRoomId())) {
                    return activity;
                }
            }
        }
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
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
        ChatHistoryBean bean = historyBeans.get(position);
        DateModel dateModel = UserData.getDateModel();
        viewHolder.tvListTitle.setVisibility(View.GONE);
        viewHolder.tvNoHistory.setVisibility(View.GONE);
        viewHolder.layoutNeedTeam.setVisibility(View.GONE);
        viewHolder.layoutNormal.setVisibility(View.VISIBLE);
        if (type != 1) {
            viewHolder.tvName.setText(bean.getDisplayName());
            viewHolder.tvLastWord.setText(bean.getLastMessage());
            viewHolder.tvTime.setText(bean.getTime() != null ? GDateUtil.formatFriendlyTime(dateFormat.format(bean.getTime())) : "");
            if (bean.getUnreadCount() > 0) {
                viewHolder.tvUnread.setVisibility(View.VISIBLE);
                viewHolder.tvUnread.setText(String.valueOf(Math.min(bean.getUnreadCount(), 99)));
            } else {
                viewHolder.tvUnread.setVisibility(View.GONE);
            }
        }
        List<String> avatars = new ArrayList<>();
        switch (type) {
            case 0:
                String headImgId = bean.getAvatarUrl();
                if (headImgId != null) {
                    avatars.add(headImgId.matches("\\d+") ? PictureService.getPictureUrl(headImgId) : headImgId);
                }
                viewHolder.ivMask.setVisibility(View.VISIBLE);
                showAvatars(viewHolder, avatars, 80);
                break;
            case 1:
                viewHolder.layoutNormal.setVisibility(View.GONE);
                viewHolder.tvListTitle.setVisibility(View.VISIBLE);
                viewHolder.tvListTitle.setText("对话");
                viewHolder.tvNoHistory.setVisibility(historyBeans.size() <= 2 ? View.VISIBLE : View.GONE);
                break;
            case 2:
                viewHolder.tvListTitle.setVisibility(View.VISIBLE);
                viewHolder.tvListTitle.setText(R.string.item_chat_history_team_title);
                List<GroupMember> groupMembers = dateModel != null ? dateModel.getGroupMemberList() : null;
                if (groupMembers != null && groupMembers.size() > 0 && dateModel.getGroup() != null) {
                    viewHolder.tvName.setText(dateModel.getGroup().getName());
                    viewHolder.tvLastWord.setText(withSender(bean));
                    for (GroupMember member : groupMembers) {
                        avatars.add(member.getUser().getAvatarUrl());
                    }
                    viewHolder.ivMask.setVisibility(View.GONE);
                    showAvatars(viewHolder, avatars, 50);
                } else {
                    viewHolder.layoutNormal.setVisibility(View.GONE);
                    viewHolder.layoutNeedTeam.setVisibility(View.VISIBLE);
                    viewHolder.btnCreateTeam.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            createTeam();
                        }
                    });
                }
                break;
            case 3:
                String account = Treasure.get(context, UserAccount.class).getAccount();
                viewHolder.tvName.setText(MessageDbService.openForUser(context, account).getGroupName(bean.getChatId()));
                viewHolder.tvLastWord.setText(withSender(bean));
                ActivityModel activity = findActivity(dateModel, bean.getChatId());
                // 优先显示异性成员的头像，没有异性时显示同性成员
                UserInfo myInfo = UserData.getUserInfo(context, account);
                String mySex = myInfo != null ? myInfo.getSex() : "";
                if (activity.getActivityMemberList() != null) {
                    for (ActivityMember member : activity.getActivityMemberList()) {
                        if (!member.getSex().equals(mySex)) {
                            avatars.add(member.getAvatarUrl());
                        }
                    }
                    if (avatars.size() == 0) {
                        for (ActivityMember member : activity.getActivityMemberList()) {
                            avatars.add(member.getAvatarUrl());
                        }
                    }
                }
                viewHolder.ivMask.setVisibility(View.GONE);
                showAvatars(viewHolder, avatars, 50);
                break;
        }
        return convertView;
    }

    /**
     * "昵称:  消息" for a group row, the message alone when it came from the system.
     */
    private String withSender(ChatHistoryBean bean) {
        String name = bean.getDisplayName();
        if (TextUtils.isEmpty(name) || name.equals("null") || name.equals("sysuser") || name.equals("系统消息")) {
            return bean.getLastMessage();
        }
        return name + ":  " + bean.getLastMessage();
    }

    private void showAvatars(ViewHolder viewHolder, List<String> avatars, final int size) {
        viewHolder.avatarAdapter = new NineGridImageViewAdapter<String>() {
            @Override
            protected void loadImage(Context context, ImageView imageView, String url) {
                Picasso.with(context)
                        .load(url)
                        .centerCrop()
                        .resize(size, size)
                        .transform(new CircleTransform())
                        .placeholder(R.drawable.bg_gallery_defalut)
                        .error(R.drawable.bg_gallery_defalut)
                        .into(imageView);
            }
        };
        viewHolder.groupAvatar.setAdapter(viewHolder.avatarAdapter);
        viewHolder.groupAvatar.setImagesData(avatars);
    }

    /**
     * 组队: needs friends (else the "no friends" dialog) and a location.
     */
    private void createTeam() {
        UserAccount myAccount = Treasure.get(context, UserAccount.class);
        if (ContactDbService.getInstance(context, myAccount.getAccount()).countContacts() <= 0) {
            EventHub.getInstance().post(new SystemDialogEvent("", "", 5));
        } else if (Treasure.get(context, UserPreference.class).getLocateInfo() != null) {
            context.startActivity(new Intent(context, GroupOptionNewActivity.class));
            chatFragment.getActivity().overridePendingTransition(R.anim.push_bottom_in, 0);
        } else {
            ToastUtil.showToast(context, R.string.fragment_po_toast_error_location);
        }
    }

    //列表项holder
    class ViewHolder {
        TextView tvListTitle, tvNoHistory;
        RelativeLayout layoutNeedTeam;
        Button btnCreateTeam;
        RelativeLayout layoutNormal;
        TextView tvName, tvTime, tvUnread;
        EmojiconTextView tvLastWord;
        ImageView ivMask;
        NineGridImageView groupAvatar;
        NineGridImageViewAdapter<String> avatarAdapter;
    }
}
