/*
 * Binds a list of contacts to rows that show a name, nickname, avatar, an add button and a letter
 * header at the start of each group. The constructor scans the list once and builds a map from
 * index letter to the first row using it, then gives that map to the side letter bar for jumping.
 * Each row is bound in getView, which reuses recycled views through a cached holder. A press on
 * the add button is passed as a username to the listener set through setFriendListener.
 */
package com.syrovan.poclient.aui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.custom.QuickAlphabeticBar;
import com.syrovan.poclient.model.data.json.ContactBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class ContactAdapter extends BaseAdapter {

    private Context context;

    private List<ContactBean> contacts;
    /**
     * Maps an uppercase letter, or "#", to the first position whose sort key starts with it.
     */
    private HashMap<String, Integer> alphaIndexer;
    private String[] sections;
    private OnAddFriendListener friendListener;

    public void setFriendListener(OnAddFriendListener friendListener) {
        this.friendListener = friendListener;
    }

    /**
     * Every contact must have a non-empty sort key, or charAt(0) throws here and again in getView.
     */
    public ContactAdapter(Context context, List<ContactBean> contacts, QuickAlphabeticBar indexBar) {

        this.context = context;
        this.contacts = contacts;

        alphaIndexer = new HashMap<String, Integer>();


        for (int i = 0; i < contacts.size(); i++) {

            String currentStr = getAlphaIndex(String.valueOf(contacts.get(i).getSortKey().charAt(0)));

            // 记录每个索引字母第一次出现的位置
            if (!alphaIndexer.containsKey(currentStr)) {
                alphaIndexer.put(currentStr, i);
            }
        }

        // Sorting puts "#" ahead of the letters, since its character code is lower than that of
        // "A".
        Set<String> sectionLetters = alphaIndexer.keySet();
        ArrayList<String> sectionList = new ArrayList<String>(sectionLetters);
        Collections.sort(sectionList);
        sections = new String[sectionList.size()];
        sectionList.toArray(sections);

        indexBar.setAlphaIndexer(alphaIndexer);

    }

    /**
     * Turns a first character into its index key. For example, "b" gives "B", and "3" or a
     * non-ASCII letter gives "#". Null or blank input also gives "#".
     */
    private String getAlphaIndex(String str) {
        String index = "#";
        if (str == null) {
            return index;
        }

        if (str.trim().length() == 0) {
            return index;
        }


        char c = str.trim().substring(0, 1).charAt(0);

        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(c + "").matches()) {
            index = (c + "").toUpperCase();
        }

        return index;
    }


    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids follow list order rather than contact
        // identity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A new row is inflated only when there is no recycled view. Its child lookups are stored
        // in the tag so later binds skip findViewById.
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_contact, null);
            holder.alphaText = (TextView) convertView.findViewById(R.id.tv_alpha);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.nicknameText = (TextView) convertView.findViewById(R.id.tv_nickname);
            holder.addButton = (Button) convertView.findViewById(R.id.btn_add);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ContactBean contactBean = contacts.get(position);
        holder.nameText.setText(contactBean.getName());
        holder.nicknameText.setText(contactBean.getNickname());

        if (contactBean.getAvatarUrl() != null && !TextUtils.isEmpty(contactBean.getAvatarUrl())) {
            Picasso.with(context)
                    .load(contactBean.getAvatarUrl())
                    .resize(50, 50)
                    .centerCrop()
                    .placeholder(R.drawable.default_avatar)
                    .error(R.drawable.default_avatar)
                    .into(holder.avatarView);
        } else {
            // A recycled view may still have a load pending from an earlier row. Cancelling it
            // keeps that image from landing over the default avatar.
            Picasso.with(context).cancelRequest(holder.avatarView);
            holder.avatarView.setImageResource(R.drawable.default_avatar);
        }

        // The listener is set again on every bind so that a recycled button acts on this row's
        // contact. The listener must be set before any press, because it is called without a null
        // check.
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (contactBean.getUsername() != null && !TextUtils.isEmpty(contactBean.getUsername())) {
                    friendListener.onAddFriend(contactBean.getUsername());
                }
            }
        });

        // Both branches set the visibility, because a recycled row keeps whatever state it last
        // had.
        if (contactBean.isFriend()) {
            holder.addButton.setVisibility(View.GONE);
        } else {
            holder.addButton.setVisibility(View.VISIBLE);
        }

        // The header shows when this row's first sort-key character differs from the previous
        // row's. The raw characters are compared case-sensitively, so "a" after "A" starts a new
        // header.
        if (position == 0) {
            holder.alphaText.setText(String.valueOf(contactBean.getSortKey().charAt(0)));
            holder.alphaText.setVisibility(View.VISIBLE);
        } else {

            String currentName = String.valueOf(contactBean.getSortKey().charAt(0));
            String previewName = String.valueOf(contacts.get(position - 1).getSortKey().charAt(0));

            if (!currentName.equals(previewName)) {
                holder.alphaText.setText(String.valueOf(contactBean.getSortKey().charAt(0)));
                holder.alphaText.setVisibility(View.VISIBLE);
            } else {
                holder.alphaText.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    private class ViewHolder {

        TextView
                alphaText,
                nameText,
                nicknameText;

        ImageView avatarView;
        Button addButton;
    }

    public interface OnAddFriendListener {

        /**
         * This is called only with a non-null, non-empty username.
         */
        void onAddFriend(String username);
    }
}
