/*
 * Shows PickModel entries as rows of a title and a selected or unselected mark read from isSelect.
 * Rows are reused through a ViewHolder kept in the view tag. The list is the one passed to
 * ArrayAdapter and is read directly by getCount and getView.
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
import com.syrovan.poclient.model.data.json.PickModel;

import java.util.List;

public class InterestJobAdapter extends ArrayAdapter<PickModel> {
  private Context context;
  private LayoutInflater inflater;
  private List<PickModel> items;

  public InterestJobAdapter(Context context, List<PickModel> items) {
    super(context, 0, items);
    this.context = context;
    this.items = items;
    this.inflater = LayoutInflater.from(context);
  }

  @Override public int getCount() {
    // Always equals items.size(), since a size is never negative; an empty list gives no rows.
    return items.size()>0?items.size():0;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    final ViewHolder holder;
    if (convertView != null) {
      holder = (ViewHolder) convertView.getTag();
    } else {
      convertView = inflater.inflate(R.layout.item_interest_job, null);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    }
    holder.tvName.setText(items.get(position).getTitle());

    // Both branches set the mark, because a recycled row keeps its previous image.
    if (items.get(position).isSelect()) {
      holder.ivSelect.setImageResource(R.drawable.common_sel);
    } else {
      holder.ivSelect.setImageResource(R.drawable.common_unsel);
    }

    return convertView;
  }

  static class ViewHolder {
    @Bind(R.id.tv_name) TextView tvName;
    @Bind(R.id.iv_select) ImageView ivSelect;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
