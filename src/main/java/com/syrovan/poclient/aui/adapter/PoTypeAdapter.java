/*
 * Shows each PoTypeBean as a row with its name and an icon loaded through Picasso, drawing the
 * icon half transparent when the bean isn't selected. getItem, getCount and getView all read the
 * types list passed to the constructor. Rows are reused through a ViewHolder tag filled once with
 * findViewById.
 */
package com.syrovan.poclient.aui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovan.poclient.R;
import com.syrovan.poclient.model.data.json.PoTypeBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PoTypeAdapter extends ArrayAdapter {
    private Context context;
    private List<PoTypeBean> types;

    @Nullable
    @Override
    public Object getItem(int position) {
        return getPoType(position);
    }

    public PoTypeAdapter(Context context, List<PoTypeBean> types){
        super(context, 0, types);
        this.context = context;
        this.types = types;
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 rows, so getView is not called.
        if (types == null || types.size() <= 0){
            return 0;
        }else{
            return types.size();
        }
    }

    @Nullable
    public PoTypeBean getPoType(int position){
        return types.get(position);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView != null){
            holder = (ViewHolder) convertView.getTag();
        }else{
            // The holder is filled when the row is inflated and stored as the tag, so a recycled
            // convertView already carries its views.
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_po_option, null);
            holder.typeText = (TextView)convertView.findViewById(R.id.tv_type);
            holder.iconView = (ImageView)convertView.findViewById(R.id.iv_icon);
            convertView.setTag(holder);
        }

        PoTypeBean poType = getPoType(position);
        // When the bean at position is null, the row's views are left as they were.
        if (poType != null){
            holder.typeText.setText(poType.getName());

            // fit() sizes the request to the ImageView's measured bounds, and centerInside scales
            // the image to fit within them without cropping.
            Picasso.with(context).load(poType.getUrl())
                    .fit()
                    .centerInside()
                    .placeholder(R.drawable.default_avatar)
                    .error(R.drawable.default_avatar)
                    .into(holder.iconView);
            // Selected types are drawn fully opaque at 255, others at 125 of 255. Both branches
            // set alpha because a recycled view keeps the previous row's alpha.
            if (poType.isSelect()){
                holder.iconView.setAlpha(255);
            }else{
                holder.iconView.setAlpha(125);
            }
        }

        return convertView;
    }

    private class ViewHolder{
        TextView typeText;
        ImageView iconView;
    }

}
