/*
 * Shows group chat members as rows of avatar and nickname, loaded through Picasso with a default
 * avatar as placeholder and on error. An editable list draws a member whose id is "vacant" as an
 * add icon. In delete mode it puts a delete icon on every other member except the current user. A
 * read-only list never shows that icon.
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
import com.syrovan.poclient.model.data.json.GroupMember;
import com.syrovan.poclient.model.data.json.UserModel;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GroupChatSettingAdapter extends ArrayAdapter {

  private Context context;
  private List<GroupMember> members;
  private boolean isEditable;
  /**
   * Stays false until setDeleteMode is called; the setter only stores the flag, so rows change on
   * their next getView.
   */
  private boolean deleteMode = false;
  private String currentUserId;

  public void setDeleteMode(boolean deleteMode) {
    this.deleteMode = deleteMode;
  }

  public GroupChatSettingAdapter(Context context, List<GroupMember> members
      , String currentUserId
      , boolean isEditable) {
    super(context, 0, members);
    this.context = context;
    this.members = members;
    this.isEditable = isEditable;
    this.currentUserId = currentUserId;
  }

  @Override
  public int getCount() {
    return members.size();
  }

  @Override
  public Object getItem(int position) {
    return getGroupMember(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  public GroupMember getGroupMember(int position) {
    return members.get(position);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    final ViewHolder holder;
    if (convertView != null) {
      holder = (ViewHolder) convertView.getTag();
    } else {
      convertView = LayoutInflater.from(context).inflate(R.layout.item_group_chat_setting, null);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    }

    // Recycled rows keep their old values, so the nickname and the delete icon are cleared first;
    // a member whose user id is null gets only this reset, and its avatar view is left untouched.
    holder.tvNickName.setText("");
    holder.ivDelMember.setVisibility(View.GONE);

    // getUser must not return null here.
    UserModel userModel = members.get(position).getUser();

    if (userModel.getUserId() != null) {
      if (isEditable) {
        // In an editable list the "vacant" placeholder shows the add icon and no nickname.
        if (userModel.getUserId().equals("vacant")) {
          Picasso.with(context).load(R.drawable.group_add).into(holder.ivAvatar);
        } else {
          Picasso.with(context)
              .load(userModel.getAvatarUrl())
              .fit()
              .centerInside()
              .placeholder(R.drawable.default_avatar)
              .error(R.drawable.default_avatar)
              .into(holder.ivAvatar);
          holder.tvNickName.setText(userModel.getNickName());
          // The row whose user id equals currentUserId never shows the delete icon.
          if (deleteMode && !userModel.getUserId().equals(currentUserId)) {
            holder.ivDelMember.setVisibility(View.VISIBLE);
          } else {
            holder.ivDelMember.setVisibility(View.GONE);
          }
        }
      } else {
        Picasso.with(context).load(userModel.getAvatarUrl())
            .fit()
            .centerInside()
            .placeholder(R.drawable.default_avatar)
            .error(R.drawable.default_avatar).into(holder.ivAvatar);
        holder.tvNickName.setText(userModel.getNickName());
        holder.ivDelMember.setVisibility(View.GONE);
      }
    }

    return convertView;
  }

  static class ViewHolder {
    @Bind(R.id.iv_avatar) ImageView ivAvatar;
    @Bind(R.id.tv_nickname) TextView tvNickName;
    @Bind(R.id.iv_del_member) ImageView ivDelMember;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }

}
