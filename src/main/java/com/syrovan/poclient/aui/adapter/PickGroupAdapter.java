/*
 * Shows a list of SortModel entries as rows with a nickname, an avatar and a select icon, and
 * reports icon taps to a registered listener. getView reuses rows through the ViewHolder kept in
 * the view tag and draws each row from the model's checked and selected flags. A tap flips the
 * selected flag, notifies the listener, then redraws the list. getCount, getItem and the section
 * lookups all read the models field.
 */
package com.syrovan.poclient.aui.adapter;

import android.content.Context;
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
import com.syrovan.poclient.aui.custom.contact.SortModel;
import com.syrovan.poclient.common.EventBus.TeamPickEvent;
import com.syrovan.poclient.model.data.json.User;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PickGroupAdapter extends ArrayAdapter implements SectionIndexer{
    private List<SortModel> models;
    private Context context;
    private int screenWidth = 0;
    private int screenHeight = 0;

    private onSelectedListener selectedListener;

    private TeamPickEvent[] pickEvents;

    private List<SortModel> unusedList = new ArrayList<SortModel>();

    /**
     * Hands back the SortModel at position from models, so callers get the same object that
     * getView draws.
     */
    @Override
    public Object getItem(int position) {
        return getModel(position);
    }

    public PickGroupAdapter(Context context, List<SortModel> models){
        super(context, 0, models);
        this.models = models;
        this.context = context;
        this.screenWidth = GScreenUtils.getScreenWidth(this.context);
        this.screenHeight = GScreenUtils.getScreenHeight(this.context);
        pickEvents = new TeamPickEvent[5];
    }

    public void setOnSelectedListener(onSelectedListener listener){
        this.selectedListener = listener;
    }

    @Override
    public int getCount() {
        if (models.size() == 0){
            return 0;
        }else{
            return models.size();
        }
    }

    public SortModel getModel(int position){
        return models.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null){
            // A row is inflated only when no recycled view is offered. The holder is stored as the
            // tag, so later calls skip the view lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pick_group, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        // Only checked models show the select icon; unchecked ones show the tvNotFree label and
        // can't be toggled, since the icon is GONE. Both branches set both visibilities because a
        // recycled row keeps whatever the previous row left.
        if (getModel(position).isChecked()){
            holder.tvNotFree.setVisibility(View.GONE);
            holder.ivSelect.setVisibility(View.VISIBLE);
            if (getModel(position).isSelected()){
                holder.ivSelect.setImageResource(R.drawable.common_sel);
            }else{
                holder.ivSelect.setImageResource(R.drawable.common_unsel);
            }
        }else{
            holder.tvNotFree.setVisibility(View.VISIBLE);
            holder.ivSelect.setVisibility(View.GONE);
        }
        holder.tvName.setText(getModel(position).getUser().getNickName());
        // The avatar is requested at 48x48 with default_avatar shown while loading and on error.
        // getUser() and getHead() must be non-null to reach the URL.
        Picasso.with(context).load(getModel(position).getUser().getHead().getUrl()).resize(48, 48)
                .placeholder(R.drawable.default_avatar)
                .error(R.drawable.default_avatar)
                .into(holder.imgHead);

        // Every bind attaches a new listener that replaces the one from the row this view showed
        // before, and it captures this call's position. With no listener set, taps change nothing.
        // For example, tapping row 2 while unselected sets selected to true, calls onSelected(2,
        // user), and notifyDataSetChanged redraws the icon as common_sel.
        holder.ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedListener != null){
                    if (getModel(position).isSelected()){
                        getModel(position).setSelected(false);
                        selectedListener.onDeselected(position, getModel(position).getUser());
                    }else{
                        getModel(position).setSelected(true);
                        selectedListener.onSelected(position, getModel(position).getUser());
                    }
                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }

    static class ViewHolder{
        @Bind(R.id.layout_content)
        RelativeLayout layoutContent;
        @Bind(R.id.iv_avatar)
        ImageView imgHead;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.iv_select)
        ImageView ivSelect;
        @Bind(R.id.tv_no_free)
        TextView tvNotFree;

        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * The section number is the char code of the first sortLetters character, for example 'B'
     * gives 66.
     */
    @Override
    public int getSectionForPosition(int i) {
        return models.get(i).sortLetters.charAt(0);
    }

    /**
     * A linear scan returns the first row whose upper-cased first sort letter equals sectionIndex
     * as a char code; sectionIndex 66 matches the first row starting with 'b' or 'B'. The result
     * is -1 when nothing matches.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        for (int i=0;i<getCount();i++) {
            char first = models.get(i).sortLetters.toUpperCase(Locale.CHINESE).charAt(0);
            if (first == sectionIndex) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Receives select-icon taps after the model's selected flag has already been flipped; position
     * is the row index.
     */
    public interface onSelectedListener{
        void onSelected(int position, User user);
        void onDeselected(int position, User user);
    }
}
