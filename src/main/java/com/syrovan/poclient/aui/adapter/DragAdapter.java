/*
 * Shows SelectAbleModel members with avatar and nickname, and reorders them on drag. moveItem
 * moves an entry within models, records the target position and sets a pending flag. The next
 * unlocked getView for that position draws the moved row with a cleared, selected name and then
 * resets the flag. The last position is special: outside team mode it shows either an add icon or
 * only the diu image, depending on showAddButton, while in team mode it shows a member like any
 * other row.
 */
package com.syrovan.poclient.aui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syrovan.poclient.R;
import com.syrovan.poclient.common.widget.SelectAbleModel;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DragAdapter extends BaseAdapter {
    private Context context;

    /**
     * 是否显示底部的ITEM
     */
    private boolean showAddButton;

    /**
     * 请求变换的位置
     */
    private int endPosition;

    /**
     * Set by moveItem and cleared by the first unlocked getView of endPosition, so the highlight
     * applies to one bind only.
     */
    private boolean highlightPending;

    /**
     * 是否可编辑
     */
    private boolean editable;

    /**
     * 是否锁定
     */
    private boolean locked;

    public static int sCount = 0;

    public List<SelectAbleModel> models;
    private boolean teamMode;

    @Override
    public Object getItem(int position) {
        return getModel(position);
    }

    @Override
    public int getCount() {
        return models == null ? 0 : models.size();
    }

    /**
     * Returns null for a null or empty list; otherwise position must be within range.
     */
    public SelectAbleModel getModel(int position) {
        return models != null && models.size() != 0 ? models.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        context = parent.getContext();
        // A fresh row and holder are built on every call and convertView is not reused, so no view
        // state carries over between positions.
        View view = LayoutInflater.from(context).inflate(R.layout.item_draglayout, null);
        final ViewHolder viewHolder = new ViewHolder(view);
        final SelectAbleModel model = getModel(position);
        // Only the last position is treated as the bottom slot; every other row binds the member's
        // nickname and avatar.
        if (position == models.size() - 1) {
            if (!teamMode) {
                //区分底部item显示
                if (showAddButton) {
                    viewHolder.dragImg.setVisibility(View.VISIBLE);
                    viewHolder.tvDragName.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(R.drawable.icon_add_team).resize(80, 80).into(viewHolder.dragImg);
                    viewHolder.tvDragName.setText("");
                    viewHolder.dragImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    viewHolder.diu.setVisibility(View.GONE);
                } else {
                    viewHolder.diu.setVisibility(View.VISIBLE);
                    viewHolder.dragImg.setVisibility(View.GONE);
                    viewHolder.tvDragName.setVisibility(View.GONE);
                }
            } else {
                viewHolder.tvDragName.setText(model.getMember().getUser().getNickName());
                Picasso.with(context).load(model.getMember().getUser().getAvatarUrl()).resize(80, 80).into(viewHolder.dragImg);
                viewHolder.diu.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.tvDragName.setText(model.getMember().getUser().getNickName());
            Picasso.with(context).load(model.getMember().getUser().getAvatarUrl()).resize(80, 80).into(viewHolder.dragImg);
            viewHolder.diu.setVisibility(View.VISIBLE);
        }


        // Runs after the normal binding so it overrides the name. While locked, the flag stays set
        // until an unlocked bind of endPosition.
        if (highlightPending && position == endPosition && !locked) {

            viewHolder.tvDragName.setText("");
            viewHolder.tvDragName.setSelected(true);
            viewHolder.tvDragName.setEnabled(true);
            viewHolder.dragImg.setImageResource(-1);
            highlightPending = false;
        }
        return view;
    }

    /**
     * 更改选中，可编辑
     *
     * @param editable
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * 锁定
     *
     * @param locked
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * 执行移位
     *
     * @param startPostion 起始点
     * @param endPosition  终点
     */
    public void moveItem(int startPostion, int endPosition) {
        this.endPosition = endPosition;
        SelectAbleModel model = getModel(startPostion);
        Log.d("DragAdapter", "startPostion=" + startPostion + ";endPosition=" + endPosition);
        // In [A,B,C,D], moving 0 to 2 inserts A at 3, giving [A,B,C,A,D], and removing index 0
        // then leaves [B,C,A,D]. The insert goes one past endPosition because the later removal
        // shifts it back by one.
        if (startPostion < endPosition) {//起始点在终点之前
            models.add(endPosition + 1, model);//先添加数据在移动点
            models.remove(startPostion);
        } else {
            // Moving 3 to 1 inserts D at 1, giving [A,D,B,C,D]; the original D now sits at
            // startPostion + 1 and is removed, leaving [A,D,B,C]. Equal positions leave the list
            // unchanged.
            models.add(endPosition, model);//起始点在终点之后，先添加后移除
            models.remove(startPostion + 1);
        }
        highlightPending = true;
        // Redraws every row so the pending highlight reaches the row at endPosition.
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @Bind(R.id.drag_img)
        ImageView dragImg;
        @Bind(R.id.diu)
        ImageView diu;
        @Bind(R.id.tv_drag_name)
        TextView tvDragName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
