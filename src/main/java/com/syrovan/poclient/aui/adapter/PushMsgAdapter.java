/*
 * Shows a list of push messages where each row is either a system notice or a friend application
 * entry. getView reads the message's JSON param, parses its userBase into a UserBean, reuses or
 * inflates the row with its ViewHolder, and then picks the layout by message type. Friend rows go
 * through bindUser, which fills name and avatar and wires taps to the BtnListener set by
 * setListener, while system rows open SysMsgDetailActivity. The list given to the constructor is
 * shared with ArrayAdapter and read directly by getCount, getPushMsg and getView.
 */
package com.syrovan.poclient.aui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.quabelor.coreTwoUtil.GJSONUtil;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.transaction.SysMsgDetailActivity;
import com.syrovan.poclient.common.util.CrazyClick;
import com.syrovan.poclient.model.data.json.PushMsg;
import com.syrovan.poclient.model.data.json.UserBean;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.List;

public class PushMsgAdapter extends ArrayAdapter {
    private static final String TAG = PushMsgAdapter.class.getSimpleName();
    private Context context;
    private List<PushMsg> pushMsgs;
    private SimpleDateFormat dateFormat;
    /**
     * setListener must be called before any friend row can be tapped, because the click handlers
     * in bindUser call this listener directly.
     */
    private BtnListener listener;

    @Nullable
    @Override
    public Object getItem(int position) {
        // Returns the PushMsg itself, so callers of getItem can cast the result to PushMsg.
        return getPushMsg(position);
    }

    public interface BtnListener {
        void onHeadClick(String identify);

        /**
         * @param refId   好友申请
         * @param pushMId 推送消息
         * @param id      用户identify
         */
        void onActionClick(String refId, String pushMId, boolean isAgree, String id);
    }

    public void setListener(BtnListener listener) {
        this.listener = listener;
    }

    public PushMsgAdapter(Context context, List<PushMsg> pushMsgs) {
        // Layout resource 0 is passed because getView inflates item_push_msg itself rather than
        // using ArrayAdapter's default row views.
        super(context, 0, pushMsgs);
        this.pushMsgs = pushMsgs;
        this.context = context;
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never asked for a position.
        return pushMsgs == null ? 0 : pushMsgs.size();
    }

    @Nullable
    public PushMsg getPushMsg(int position) {
        // The position must lie within the list; a null list returns null instead of throwing.
        return pushMsgs == null ? null : pushMsgs.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A param that is missing or not a JSON object binds the row without its user.
        String str = pushMsgs.get(position).getParam();
        final JSONObject object = str == null ? null : GJSONUtil.parseJsonObject(str);
        UserBean user = null;
        try {
            // userBase is a JSON string nested inside param; a parse failure is only logged and
            // leaves user null, which makes bindUser skip the name, avatar and buttons.
            user = object == null ? null : GJSONUtil.parseObject(object.getString("userBase"), UserBean.class);
        } catch (Exception e) {
            Logger.t(TAG).d("parse userBase exception: " + e.toString());
        }

        ViewHolder holder = null;
        // A recycled row already carries its ViewHolder in the tag, so views are looked up only
        // when a row is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_push_msg, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Types other than 0, 1 and 2 change no view in the row.
        switch (pushMsgs.get(position).getType()) {
            case 0://系统消息
                holder.tvTimeNotify.setText(pushMsgs.get(position).getCreateTime());
                holder.layoutFriend.setVisibility(View.GONE);
                holder.layoutNotify.setVisibility(View.VISIBLE);
                holder.SysContent.setText(pushMsgs.get(position).getContent());
                // The listener is replaced on every bind, so a click reads the announcement id of
                // this row's current position and passes it to the detail screen under the key
                // sysId.
                holder.layoutNotify.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, SysMsgDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("sysId", pushMsgs.get(position).getAnnouncementId());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
                break;
            case 1://好友申请
                holder.tvTime.setText(pushMsgs.get(position).getCreateTime());
                holder.tvContent.setText(pushMsgs.get(position).getContent());
                holder.layoutFriend.setVisibility(View.VISIBLE);
                holder.layoutNotify.setVisibility(View.GONE);
                // The friendApplyId from param and the push message id are what the accept button
                // hands back to the listener; a missing param gives a null application id.
                bindUser(user, holder, true, object == null ? null : object.getString("friendApplyId"), pushMsgs.get(position).getId());
                break;
            case 2:// 通过好友申请
                holder.tvTime.setText(pushMsgs.get(position).getCreateTime());
                holder.tvContent.setText(pushMsgs.get(position).getContent());
                holder.layoutFriend.setVisibility(View.VISIBLE);
                holder.layoutNotify.setVisibility(View.GONE);
                bindUser(user, holder, false, null, null);
                break;
        }
        return convertView;
    }

    private void bindUser(final UserBean user, final ViewHolder holder, boolean isApply, final String applyId, final String msgId) {
        // With no user, the name, avatar and click handlers stay as the recycled row last set
        // them.
        if (user != null) {
            holder.tvName.setText(user.getNickName());
            // The avatar is resized to 80 by 80 pixels, with the default avatar shown while
            // loading and on failure.
            Picasso.with(context).load(user.getAvatarUrl()).resize(80, 80).placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar).into(holder.ivHead);
            if (isApply) {
                holder.tvAction.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the space of tvAction2 in the layout while the accept button is
                // shown.
                holder.tvAction2.setVisibility(View.INVISIBLE);
                holder.tvAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onActionClick(applyId, msgId, true, user.getIdentify());
                    }
                });
            } else {
                holder.tvAction.setVisibility(View.GONE);
                holder.tvAction2.setVisibility(View.VISIBLE);
                // Clears any accept handler left from an application row this view showed before.
                holder.tvAction.setOnClickListener(null);
            }
            holder.ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps that CrazyClick.isFastClick flags are dropped, so rapid repeats do not
                    // reach onHeadClick.
                    if (!CrazyClick.isFastClick()) {
                        listener.onHeadClick(user.getIdentify());
                    }
                }
            });
        }
    }

    /**
     * Holds the views of both row kinds; getView toggles layoutFriend and layoutNotify so that one
     * group shows per row.
     */
    static class ViewHolder {
        @Bind(R.id.iv_head)
        ImageView ivHead;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.tv_action)
        TextView tvAction;
        @Bind(R.id.tv_action2)
        TextView tvAction2;
        @Bind(R.id.layout_friend)
        RelativeLayout layoutFriend;

        @Bind(R.id.aa)
        ImageView aa;
        @Bind(R.id.tv_time_notify)
        TextView tvTimeNotify;
        @Bind(R.id.tv_detail)
        TextView tvDetail;
        @Bind(R.id.sys_content)
        TextView SysContent;
        @Bind(R.id.layout_notify)
        RelativeLayout layoutNotify;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
