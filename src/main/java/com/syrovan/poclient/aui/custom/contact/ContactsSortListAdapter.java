/*
 * Backs an alphabetically indexed friend list of SortModel items and draws a letter header above
 * each row whose first letter differs from the row before. Headers group correctly only when the
 * list is ordered by sortLetters. Each row shows the name and a head image loaded by Picasso from
 * the model's ContactRealm. Tapping the row calls the registered OnLoadProfileListener, and
 * tapping the chat bubble opens ChatActivity. setModels swaps the list and triggers a redraw.
 */
package com.syrovan.poclient.aui.custom.contact;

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
import com.syrovan.poclient.common.util.CrazyClick;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ContactsSortListAdapter extends ArrayAdapter implements SectionIndexer {

    private List<SortModel> models;
    private List<SortModel> filteredList;
    private Context context;
    private int screenWidth = 0;
    private int screenHeight = 0;

    private LayoutInflater inflater;

    @Override
    public Object getItem(int position) {
        // Reads this adapter's own models, not the list held by ArrayAdapter, which no longer
        // matches after setModels; getCount follows the same list.
        return getModel(position);
    }

    @Override
    public int getCount() {
        return models.size() == 0 ? 0 : models.size();
    }

    public SortModel getModel(int position) {
        return models.get(position);
    }

    public ContactsSortListAdapter(Context context, List<SortModel> list) {
        // Resource id 0 is passed because getView inflates its own row layout.
        super(context, 0, list);
        this.context = context;
        filteredList = new ArrayList<SortModel>();
        this.models = list;
        screenWidth = GScreenUtils.getScreenWidth(this.context);
        screenHeight = GScreenUtils.getScreenHeight(this.context);
        inflater = LayoutInflater.from(this.context);
    }


    /**
     * 跳转主页面的监听器
     */
    private OnLoadProfileListener loadProfileListener;

    /**
     * [描述]：根据指定的position获取分类的首字母的Char ascii值
     */
    @Override
    public int getSectionForPosition(int position) {
        // Returns the first char of sortLetters without upper-casing, so sortLetters "B" gives
        // section 66.
        return models.get(position).sortLetters.charAt(0);
    }

    /**
     * [描述]：根据分类首字母的Char ascii值获取该分类第一次出现的位置，没有则返回-1
     */
    @Override
    public int getPositionForSection(int section) {
        // The scan runs from the top, so the first matching row wins: section 66 over rows A, B, B
        // returns 1.
        for (int i = 0; i < getCount(); i++) {
            SortModel model = models.get(i);
            String sortStr = model.sortLetters;
            // sortLetters must be non-empty, since charAt(0) throws on an empty string.
            char firstChar = sortStr.toUpperCase(Locale.CHINESE).charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    /**
     * [描述]:获得SectionIndexer所需要的分类内容
     */
    @Override
    public Object[] getSections() {
        return null;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // Rows are recycled: a view is inflated and its holder stored in the tag only when none is
        // passed in.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_friend_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final SortModel model = getModel(position);

        // 首字母与上一项不同时显示字母标题
        if (position == 0) {
            viewHolder.tvLetter.setText(String.valueOf(model.sortLetters.toUpperCase(Locale.CHINESE).charAt(0)));
            viewHolder.layoutLetter.setVisibility(View.VISIBLE);
        } else if (position > 0) {
            char prefixChar = getModel(position - 1).sortLetters.toUpperCase(Locale.CHINA).charAt(0);
            char currentChar = getModel(position).sortLetters.toUpperCase(Locale.CHINA).charAt(0);
            if (currentChar != prefixChar) {
                viewHolder.tvLetter.setText(String.valueOf(currentChar));
                viewHolder.layoutLetter.setVisibility(View.VISIBLE);
            } else {
                viewHolder.layoutLetter.setVisibility(View.GONE);
            }
        } else {
            viewHolder.layoutLetter.setVisibility(View.GONE);
        }

        viewHolder.imgFade.setVisibility(View.VISIBLE);
        viewHolder.tvName.setText(model.name);

        // The image is resized to 80x80 and uses the default drawable while loading and on error;
        // every shown model needs a non-null ContactRealm.
        Picasso.with(context)
                .load(model.getContactRealm().getHeadImgUrl())
                .resize(80, 80)
                .placeholder(R.drawable.bg_gallery_defalut)
                .error(R.drawable.bg_gallery_defalut)
                .into(viewHolder.imgHead);

        // Listeners are set on each bind so that a recycled row acts on its current model.
        viewHolder.layoutRoot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // isFastClick filters rapid repeat taps; setOnLoadProfileListener must be called
                // before any tap.
                if (!CrazyClick.isFastClick()) {
                    loadProfileListener.onLoadProfile(model.getContactRealm().getIdentify(), false);
                }
            }
        });
        viewHolder.btn_chat_bubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras come from the row's ContactRealm, with chatKind fixed at 0 here.
                Intent intent = new Intent(context, ChatActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("chatKind", 0);
                bundle.putString("hxChatId", model.getContactRealm().getAccount());
                bundle.putString("hxChatName", model.getContactRealm().getNickName());
                bundle.putString("otherUserId", model.getContactRealm().getUserId());
                bundle.putString("otherIdentify", model.getContactRealm().getIdentify());
                intent.putExtras(bundle);
                context.startActivity(intent);

            }
        });

        return convertView;
    }

    public void setModels(List<SortModel> models) {
        // A null list becomes an empty one so that getCount and getModel keep working.
        if (null == models) {
            this.models = new ArrayList<>();
        } else {
            this.models = models;
        }
        notifyDataSetChanged();
    }

    public void setOnLoadProfileListener(OnLoadProfileListener listener) {
        this.loadProfileListener = listener;
    }

    public interface OnLoadProfileListener {
        void onLoadProfile(String identify, boolean view);
    }

    /**
     * ButterKnife.bind fills these non-private fields through the generated ViewBinder.
     */
    static class ViewHolder {
        @Bind(R.id.layoutroot)
        RelativeLayout layoutRoot;
        @Bind(R.id.layout_letter)
        RelativeLayout layoutLetter;
        @Bind(R.id.tv_letter)
        TextView tvLetter;
        @Bind(R.id.iv_head)
        ImageView imgHead;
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

}
