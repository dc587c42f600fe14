/*
 * Backs a contacts list with SortBean entries ordered by sort letter, and shows a letter header
 * above the first entry of each letter group. getView reuses row holders through the view tag and
 * fills in the name and round avatar. It also wires a row tap to the registered
 * OnLoadProfileListener and a chat button that opens ChatActivity. getPositionForSection and
 * getSectionForPosition map between first letters and positions as SectionIndexer requires.
 * setSortBeans swaps the list and refreshes it, and setOnLoadProfileListener must be called before
 * any row is tapped.
 */
package com.syrovan.poclient.aui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quabelor.coreTwoUtil.GScreenUtils;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.chat.ChatActivity;
import com.syrovan.poclient.aui.custom.contact.SortBean;
import com.syrovan.poclient.common.util.CircleTransform;
import com.syrovan.poclient.common.util.CrazyClick;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * des : 联系人列表适配器
 */
public class ContactsSortNewAdapter extends ArrayAdapter implements SectionIndexer {
    private Context context;
    private List<SortBean> sortBeans;
    private List<SortBean> sortList;
    private LayoutInflater inflater;

    private int screenWidth = 0;
    private int screenHeight = 0;

    private OnLoadProfileListener listener;

    /**
     * The list is handed to ArrayAdapter, but getCount and getSortBean read this.sortBeans, so
     * setSortBeans changes only this adapter's own reference.
     */
    public ContactsSortNewAdapter(Context context, List<SortBean> sortBeans) {
        super(context, 0, sortBeans);
        this.context = context;
        sortList = new ArrayList<>();
        this.sortBeans = sortBeans;
        screenWidth = GScreenUtils.getScreenWidth(context);
        screenHeight = GScreenUtils.getScreenHeight(context);
        inflater = LayoutInflater.from(context);
    }

    public void setOnLoadProfileListener(OnLoadProfileListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return sortBeans == null ? 0 : sortBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return getSortBean(position);
    }

    /**
     * Returns null for a null list or a position at or past the end instead of throwing; getView
     * then leaves the row unbound.
     */
    public SortBean getSortBean(int position) {
        return sortBeans != null && sortBeans.size() > position ? sortBeans.get(position) : null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when no recycled view is given. The holder is stored in the
        // view tag, so recycled rows skip the view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_friend_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final SortBean sortBean = getSortBean(position);
        if (sortBean != null) {
            //获得相对应位置的bean
            if (position == 0) {//说明是第一位置，应该显示letter
                viewHolder.tvLetter.setText(String.valueOf(sortBean.sortLetters.toUpperCase(Locale.CHINESE).charAt(0)));
                viewHolder.layoutLetter.setVisibility(View.VISIBLE);
            } else if (position > 0) {//说明不是第一位置
                char preLetter = sortBeans.get(position - 1).sortLetters.toUpperCase(Locale.CHINA).charAt(0);
                char letter = sortBean.sortLetters.toUpperCase(Locale.CHINA).charAt(0);
                if (letter != preLetter) {//和前一个字母不一样，需要显示letter
                    viewHolder.tvLetter.setText(String.valueOf(letter));
                    viewHolder.layoutLetter.setVisibility(View.VISIBLE);
                } else {//和前一个字母一样，不需要显示letter
                    // GONE is set explicitly because a recycled row may still show a header from
                    // the position it held earlier.
                    viewHolder.layoutLetter.setVisibility(View.GONE);
                }
            } else {//以上都不成立，position<0,非法
                viewHolder.layoutLetter.setVisibility(View.GONE);
            }

            //设置数据
            viewHolder.tvName.setText(sortBean.getFriendBean().getNickName());

            Picasso.with(context).load(sortBean.getFriendBean().getHeadImgUrl()).resize(80, 80).transform(new CircleTransform())
                    .placeholder(R.drawable.default_avatar)
                    .error(R.drawable.default_avatar)
                    .into(viewHolder.imgHead);

            // Listeners are reattached on every bind so they capture this row's sortBean and not
            // the one the recycled view showed before. isFastClick filters out rapid repeated taps
            // before the profile callback runs.
            viewHolder.layoutRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CrazyClick.isFastClick()) {
                        listener.onProfileClick(sortBean.getFriendBean().getIdentify(), false);
                    }

                }
            });


            // Starts the chat screen from the adapter's context with chatKind 0 and the friend's
            // account, nickname, user id and identify as extras.
            viewHolder.btn_chat_bubble.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = null;
                    intent = new Intent(context, ChatActivity.class);
                    Bundle bundle = new Bundle();//创建Bundle对象
                    bundle.putInt("chatKind", 0);//putInt()方法用于存int型的数据，其中第一个参数表示该int类型数据的key值。
                    bundle.putString("hxChatId", sortBean.getFriendBean().getAccount());
                    bundle.putString("hxChatName", sortBean.getFriendBean().getNickName());
                    bundle.putString("otherUserId", sortBean.getFriendBean().getUserId());
                    bundle.putString("otherIdentify", sortBean.getFriendBean().getIdentify());
                    intent.putExtras(bundle);//通过Intent对象将该Bundle对象传递给该Intent
                    context.startActivity(intent);
                }

            });
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.layoutroot)
        RelativeLayout layoutRoot;//布局
        @Bind(R.id.layout_letter)
        RelativeLayout layoutLetter;
        @Bind(R.id.tv_letter)
        TextView tvLetter;//姓名首字母
        @Bind(R.id.iv_head)
        ImageView imgHead;//头像
        @Bind(R.id.iv_fade)
        ImageView imgFade;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.btn_chat_bubble)
        ImageView btn_chat_bubble;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * A null argument becomes an empty list, so getCount returns 0 and later lookups never see a
     * null list.
     */
    public void setSortBeans(List<SortBean> sortBeans) {
        if (sortBeans == null) {
            this.sortBeans = new ArrayList<>();
        } else {
            this.sortBeans = sortBeans;
        }
        notifyDataSetChanged();
    }

    @Override
    public Object[] getSections() {
        // Returning null means the adapter supplies no section labels of its own.
        return null;
    }

    /**
     * 本方法可以通过相关的字母来获得位置。如：getPositionForSection('B')应该是返回以'B'开头的listview中位置。
     */
    @Override
    public int getPositionForSection(int section) {
        // A linear scan that returns the first position whose uppercased first letter equals
        // section as a char code. For example, section 'B' (66) finds the first entry starting
        // with "b" or "B". The result -1 means no entry starts with that letter.
        for (int i = 0; i < getCount(); i++) {
            char sortStr = sortBeans.get(i).sortLetters.toUpperCase(Locale.CHINESE).charAt(0);
            if (sortStr == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 本方法可以通过相关的Listview中的位置来获得相关的字母，其实也就是用的下标来查找
     */
    @Override
    public int getSectionForPosition(int position) {
        // Returns the raw first character of the entry's sort letters as an int; position must lie
        // within the list.
        return sortBeans.get(position).sortLetters.charAt(0);
    }

    /**
     * 点击联系人时加载资料的回调
     */
    public interface OnLoadProfileListener {
        /**
         * This adapter's row tap always passes false for isAdmin.
         */
        void onProfileClick(String userId, boolean isAdmin);
    }
}
