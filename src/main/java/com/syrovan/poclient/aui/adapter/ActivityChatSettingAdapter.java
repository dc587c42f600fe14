/*
 * Backs a list of chat members for a settings screen, one row per member. getView inflates
 * item_group_chat_setting rows, or reuses a recycled row through the holder kept in its tag, and
 * fills the avatar and nickname from the member at that position. The adapter reads straight from
 * the list given to its constructor, so a change to that list shows after notifyDataSetChanged.
 */
package com.syrovan.poclient.aui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syrovan.poclient.R;
import com.syrovan.poclient.model.data.json.ActivityMember;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ActivityChatSettingAdapter extends ArrayAdapter {
    private Context context;
    private List<ActivityMember> members;
    private String chatId;

    /**
     * ArrayAdapter gets the same list with resource 0; the counts and rows come from the overrides
     * below, not from a layout resource on the superclass.
     */
    public ActivityChatSettingAdapter(Context context, List<ActivityMember> members, String chatId) {
        super(context, 0, members);
        this.context = context;
        this.members = members;
        this.chatId = chatId;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int i) {
        return getMember(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id does not follow its member when the list is
        // reordered.
        return i;
    }

    public ActivityMember getMember(int i) {
        return members.get(i);
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;

        // A recycled view always carries a ViewHolder in its tag, because the inflate branch sets
        // one.
        if (view != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_group_chat_setting, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }

        ActivityMember ActivityMember = members.get(i);

        // There are three cases: a null userId and the "vacant" value both clear the image and the
        // text, so a recycled row never keeps the previous member. Any other id loads the avatar
        // URL, and default_avatar shows while loading and on error.
        if (ActivityMember.getUserId() != null) {
            if (ActivityMember.getUserId().equals("vacant")) {
                viewHolder.ivAvatar.setImageResource(0);
                viewHolder.tvNickName.setText("");
            } else {
                Picasso.with(context)
                        .load(ActivityMember.getAvatarUrl())
                        .fit()
                        .centerInside()
                        .placeholder(R.drawable.default_avatar)
                        .error(R.drawable.default_avatar)
                        .into(viewHolder.ivAvatar);
                viewHolder.tvNickName.setText(ActivityMember.getNickName());
            }
        } else {
            viewHolder.ivAvatar.setImageResource(0);
            viewHolder.tvNickName.setText("");
        }

        return view;
    }

    static class ViewHolder {
        @Bind(R.id.iv_avatar)
        ImageView ivAvatar;

        @Bind(R.id.tv_nickname)
        TextView tvNickName;

        @Bind(R.id.iv_del_member)
        ImageView ivDelMember;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
