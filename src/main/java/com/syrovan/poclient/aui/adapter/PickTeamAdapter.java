/*
 * Shows SortModel entries as rows grouped under letter headers. Each row has a nickname, an avatar
 * and a select icon whose taps go to a registered listener. getView reuses rows through the
 * ViewHolder tag. It shows a header when a row's upper-cased first sort letter differs from the
 * previous row's, and draws the icon from the checked and selected flags. setModels swaps the
 * models list that getCount, getItem, getView and the section lookups read, so the list is
 * expected to be sorted by sortLetters for the headers to group correctly.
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

public class PickTeamAdapter extends ArrayAdapter implements SectionIndexer {
    private List<SortModel> models;
    private Context context;
    private int screenWidth = 0;
    private int screenHeight = 0;

    private onSelectedListener selectedListener;

    private TeamPickEvent[] pickEvents;

    private List<SortModel> unusedList = new ArrayList<SortModel>();

    @Override
    public Object getItem(int position) {
        return getModel(position);
    }

    public PickTeamAdapter(Context context, List<SortModel> models){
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
            // tag so later calls reuse its fields.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pick_team, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        SortModel model = getModel(position);
        // Show the section letter only on the first item of each letter group
        if (position == 0){
            holder.tvLetter.setText(String.valueOf(model.sortLetters.toUpperCase(Locale.CHINESE).charAt(0)));
            holder.tvLetter.setVisibility(View.VISIBLE);
        }else if(position > 0){
            // Compares only the upper-cased first letters of neighbouring rows. For "amy", "Alan",
            // "bob", row 0 shows "A", row 1 hides its header because 'A' equals 'A', and row 2
            // shows "B".
            char lastCh = getModel(position - 1).sortLetters.toUpperCase(Locale.CHINA).charAt(0);
            char ch = getModel(position).sortLetters.toUpperCase(Locale.CHINA).charAt(0);
            if (ch != lastCh){
                holder.tvLetter.setText(String.valueOf(ch));
                holder.tvLetter.setVisibility(View.VISIBLE);
            }else{
                holder.tvLetter.setVisibility(View.GONE);
            }
        }else{
            // Both visible and hidden cases set the visibility explicitly, because a recycled row
            // keeps the previous row's header state.
            holder.tvLetter.setVisibility(View.GONE);
        }

        // Only checked models show the select icon; unchecked ones show tvNotFree instead, and
        // with the icon GONE they can't be toggled. Both views are set in every branch because of
        // view reuse.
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
        // Loads the avatar at 48x48 with default_avatar while loading and on error. getUser() and
        // getHead() must be non-null.
        Picasso.with(context).load(getModel(position).getUser().getHead().getUrl()).resize(48, 48)
                .placeholder(R.drawable.default_avatar)
                .error(R.drawable.default_avatar)
                .into(holder.imgHead);

        // A new listener is attached on each bind and captures this call's position. Without a
        // registered listener a tap does nothing. For example, tapping a selected row 4 sets
        // selected to false, calls onDeselected(4, user), then notifyDataSetChanged redraws it as
        // common_unsel.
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
        @Bind(R.id.tv_letter)
        TextView tvLetter;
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
     * A null argument becomes an empty list, so getCount returns 0 instead of dereferencing null.
     * The redraw follows so rows come from the new list.
     */
    public void setModels(List<SortModel> models){
        if (models == null){
            this.models = new ArrayList<>();
        }else{
            this.models = models;
        }
        notifyDataSetChanged();
    }


    @Override
    public int getSectionForPosition(int i) {
        // The section number is the char code of the first sortLetters character, for example 'C'
        // gives 67.
        return models.get(i).sortLetters.charAt(0);
    }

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
     * Receives select-icon taps after the model's selected flag has been flipped; position is the
     * row index.
     */
    public interface onSelectedListener{
        void onSelected(int position, User user);
        void onDeselected(int position, User user);
    }
}
