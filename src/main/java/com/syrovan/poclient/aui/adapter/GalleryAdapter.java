/*
 * Shows gallery photos in a list adapter where the user picks which photo is the avatar and can
 * tap a photo for a full-size preview. Each row's kind comes from its image url: a real url loads
 * the picture from PictureService by image id with a selectable check badge, "add" shows a
 * new-photo tile that posts PickPhotoEvent, and anything else shows a placeholder. Choosing a
 * photo flags it as avatar, clears the flag on the others and calls setImageAvatar, which sends
 * the request and posts RefreshEvent on success. The preview posts ViewBigPhotoEvent when it opens
 * and when it closes.
 */
package com.syrovan.poclient.aui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quabelor.xutil.ActionCallBackString;
import com.quabelor.xutil.utils.StringUtil;
import com.meetic.marypopup.MaryPopup;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.common.EventBus.EventHub;
import com.syrovan.poclient.common.EventBus.PickPhotoEvent;
import com.syrovan.poclient.common.EventBus.RefreshEvent;
import com.syrovan.poclient.common.EventBus.ViewBigPhotoEvent;
import com.syrovan.poclient.model.data.json.GalleryModel;
import com.syrovan.poclient.service.APIService;
import com.syrovan.poclient.service.PictureService;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * ListView adapter for choosing which gallery photo is the avatar. thumbSize is filled in by other
 * code.
 */
public class GalleryAdapter extends ArrayAdapter {
    private Activity activity;
    private List<GalleryModel> galleryList;
    /**
     * Latest avatar request; each new choice overwrites it.
     */
    Call apiCall;

    int thumbSize;
    /**
     * The preview only opens while this is non-null.
     */
    private MaryPopup popup;

    protected GalleryAdapter(Activity activity, List<GalleryModel> galleryList) {
        // Resource id 0 is passed because getView inflates its own row layout.
        super(activity, 0, galleryList);
        this.activity = activity;
        this.galleryList = galleryList;
    }


    @Override
    public Object getItem(int i) {
        return getGalleryItem(i);
    }

    @Override
    public int getCount() {
        return galleryList.size();
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions, so they change whenever the list changes.
        return i;
    }

    public GalleryModel getGalleryItem(int position) {
        return this.galleryList.get(position);
    }

    static class ViewHolder {

        @Bind(R.id.img_gallery)
        ImageView imgGallery;

        @Bind(R.id.img_chosen)
        ImageView imgChosen;

        private boolean selected = false;

        ViewHolder(View view) {
            //注解框架
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Recycled rows carry their ViewHolder in the view tag, which is set when the row is first
        // inflated.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_gallery_chosen, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }


        // Sizing the ImageView itself keeps each row thumbSize square; thumbSize must be set
        // before rows are drawn, or the image gets zero size.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imgGallery.getLayoutParams();
        params.width = thumbSize;
        params.height = thumbSize;
        holder.imgGallery.setLayoutParams(params);

        if (StringUtil.isUrl(getGalleryItem(position).getImage().getUrl())) {
            // Loads by image id through PictureService rather than from the stored url.
            Picasso.with(activity).load(PictureService.getPictureUrl(String.valueOf(getGalleryItem(position).getImage().getId())))
                    .placeholder(R.drawable.bg_gallery_defalut).resize(thumbSize, thumbSize).centerInside().into(holder.imgGallery);
            holder.imgChosen.setEnabled(true);
            holder.imgChosen.setVisibility(View.VISIBLE);
        } else if (getGalleryItem(position).getImage().getUrl().equals("add")) {
            Picasso.with(activity).load(R.drawable.bg_gallery_new).resize(thumbSize, thumbSize).centerInside().into(holder.imgGallery);
            holder.imgChosen.setEnabled(false);
            holder.imgChosen.setVisibility(View.GONE);
        } else {
            Picasso.with(activity).load(R.drawable.bg_gallery_defalut).resize(thumbSize, thumbSize).centerInside().into(holder.imgGallery);
            holder.imgChosen.setEnabled(false);
            holder.imgChosen.setVisibility(View.GONE);
        }

        // The badge image follows the avatar flag; it is visible only on real photos.
        if (galleryList.get(position).isAvatar()) {
            holder.imgChosen.setImageResource(R.drawable.evaluate_yes);
        } else {
            holder.imgChosen.setImageResource(R.drawable.evaluate_no);
        }

        // Final copy so the click listeners can reach this row's views; they also capture position
        // as bound, and a recycled row gets new listeners on its next bind.
        final ViewHolder finalHolder = holder;
        holder.imgGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Real photos open the preview, "add" asks for a photo pick through EventHub, and
                // placeholders ignore the tap.
                if (StringUtil.isUrl(getGalleryItem(position).getImage().getUrl())) {
                    if (popup != null) {
                        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_image, null, false);
                        ImageView imageView = (ImageView) contentView.findViewById(R.id.big_img);
                        Picasso.with(activity).load(PictureService.getPictureUrl(String.valueOf(getGalleryItem(position).getImage().getId()))).placeholder(R.drawable.bg_gallery_defalut).into(imageView);
                        // The popup animates out of the tapped thumbnail, and visible true is
                        // posted after it is shown.
                        popup.content(contentView).from(finalHolder.imgGallery).show();
                        contentView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (popup.isOpened()) {
                                    popup.close(true);
                                    ViewBigPhotoEvent event = new ViewBigPhotoEvent();
                                    event.setVisible(false);
                                    EventHub.getInstance().post(event);
                                }
                            }
                        });

                        ViewBigPhotoEvent event = new ViewBigPhotoEvent();
                        event.setVisible(true);
                        EventHub.getInstance().post(event);
                    }
                } else if (getGalleryItem(position).getImage().getUrl().equals("add")) {
                    EventHub.getInstance().post(new PickPhotoEvent());
                }
            }
        });

        holder.imgChosen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the current avatar does nothing. Otherwise the tapped photo becomes the
                // avatar and every other flagged photo is cleared locally, with one server request
                // for the new avatar.
                if (!galleryList.get(position).isAvatar()) {
                    galleryList.get(position).setAvatar(true);
                    finalHolder.imgChosen.setImageResource(R.drawable.evaluate_yes);
                    // Sends the model id, not the image id, under the imageId key.
                    setImageAvatar(String.valueOf(galleryList.get(position).getId()));
                    for (int i = 0; i < galleryList.size(); i++) {
                        if (i != position) {
                            if (galleryList.get(i).isAvatar()) {
                                galleryList.get(i).setAvatar(false);
                            }
                        }
                    }

                    // A full refresh redraws the badges of every cleared row.
                    notifyDataSetChanged();
                }
            }
        });

        return convertView;
    }

    private void setImageAvatar(String imageId) {
        Map<String, String> map = new HashMap<>();

        Logger.d("Pic id", imageId);

        map.put("imageId", imageId);
        // Every outcome shows a toast naming the callback; only success posts RefreshEvent, so
        // listeners can reload.
        apiCall = APIService.updateUserInfo(activity, map, new ActionCallBackString() {
            @Override
            public void onSuccess(int i, String s) {

                Toast.makeText(activity, "onSuccess: " + s, Toast.LENGTH_SHORT).show();

                RefreshEvent refreshEvent = new RefreshEvent();
                EventHub.getInstance().post(refreshEvent);
            }

            @Override
            public void onFailure(int i, String s) {
                Toast.makeText(activity, "onFailure: " + s, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError() {
                Toast.makeText(activity, "onNetWorkError", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRawResponse(String s) {
                Toast.makeText(activity, "callBackWithJSON", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
