/*
 * Backs a grid of gallery photos that the user can reorder by dragging, delete, or tap to preview
 * full size, with each tile sized to a third of the screen width. Each GalleryModel entry is one
 * of three kinds by its image url: a real url (photo with delete badge, draggable), the literal
 * "add" (a plus tile that calls OnPlusClickListener), or anything else (placeholder). Deleting
 * updates the stored album list through UserData and asks the server through APIService; deleting
 * the avatar first promotes another photo and removes the old one in the server request's
 * callback. The preview popup reports opening and closing through ViewBigPhotoEvent on EventHub
 * and also closes on CloseMaryPopupEvent.
 */
package com.syrovan.poclient.aui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baoyz.treasure.Treasure;
import com.quabelor.xutil.ActionCallBackString;
import com.quabelor.xutil.utils.StringUtil;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.meetic.marypopup.MaryPopup;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.common.EventBus.CloseMaryPopupEvent;
import com.syrovan.poclient.common.EventBus.EventCallBack;
import com.syrovan.poclient.common.EventBus.EventHub;
import com.syrovan.poclient.common.EventBus.PostPhotoEvent;
import com.syrovan.poclient.common.EventBus.ViewBigPhotoEvent;
import com.syrovan.poclient.common.util.CrazyClick;
import com.syrovan.poclient.common.util.ToastUtil;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.data.json.AlbumPhoto;
import com.syrovan.poclient.model.data.json.GalleryModel;
import com.syrovan.poclient.model.data.realm.UserInfo;
import com.syrovan.poclient.model.preference.UserAccount;
import com.syrovan.poclient.service.APIService;
import com.syrovan.poclient.service.ContactDbService;
import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class DraggableGridAdapter extends RecyclerView.Adapter<DraggableGridAdapter.MyViewHolder> implements DraggableItemAdapter<DraggableGridAdapter.MyViewHolder> {
    private static final String TAG = DraggableGridAdapter.class.getSimpleName();
    /**
     * Thumbnail edge in pixels, one third of the screen width; for example a 1080-pixel-wide
     * display gives 360, and every tile image is resized to thumbSize by thumbSize.
     */
    final int thumbSize;

    private Activity activity;
    private List<GalleryModel> galleryList;
    private EventCallBack eventCallBack;
    private MaryPopup popup;
    /**
     * Holds the most recent request from deleteAlbumPhoto or deleteAvatarAt; each new request
     * overwrites it.
     */
    private Call apiCall;

    private OnPlusClickListener plusClickListener;

    /**
     * Read only by onMoveItem to choose between a list move with a single moved notification and a
     * swap with a full redraw.
     */
    private int dragMode = 0; // 0 = move; 1 = swap
    private int dragIndex = -1;

    public DraggableGridAdapter(Activity activity, List<GalleryModel> galleryList) {
        this.activity = activity;
        this.galleryList = galleryList;
        // Stable ids come from getItemId, so each GalleryModel id must be unique across the list
        // for the drag animations to track items.
        setHasStableIds(true);

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        int width;
        // Display.getSize arrived in API level 13; older systems fall back to getWidth.
        if (Build.VERSION.SDK_INT >= 13) {
            Point point = new Point();
            wm.getDefaultDisplay().getSize(point);
            width = point.x;
        } else {
            width = wm.getDefaultDisplay().getWidth();
        }

        thumbSize = width / 3;
        // One popup is built here and reused for every preview: tapping outside closes it, it
        // opens and closes over 300 ms, stays centered, cannot be dragged and has a black
        // background.
        popup = MaryPopup.with(this.activity).cancellable(true).openDuration(300L).closeDuration(300L).center(true).draggable(false).backgroundColor(Integer.valueOf(Color.parseColor("#000000")));
        // Registers with the global EventHub at construction, and the callback stays registered
        // until unregisterEventListener is called.
        registerCloseListener();
    }

    public void setPlusClickListener(OnPlusClickListener listener) {
        this.plusClickListener = listener;
    }

    @Override
    public long getItemId(int position) {
        // The model id is the stable id; it is separate from getImageId, which the delete paths
        // use to match stored album photos and build server requests.
        return galleryList.get(position).getId();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drag_photo, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The url decides the tile kind: a real url shows the photo with the delete badge, "add"
        // shows the plus tile, anything else a placeholder; the badge is hidden and disabled for
        // both non-photo kinds so it cannot be tapped.
        if (StringUtil.isUrl(getGalleryItem(position).getImage().getUrl())) {
            Picasso.with(activity).load(getGalleryItem(position).getImage().getUrl())
                    .placeholder(R.drawable.bg_gallery_defalut)
                    .resize(thumbSize, thumbSize).centerInside().into(holder.imgGallery);
            holder.imgChosen.setEnabled(true);
            holder.imgChosen.setVisibility(View.VISIBLE);
        } else if (getGalleryItem(position).getImage().getUrl().equals("add")) {
            Picasso.with(activity).load(R.drawable.profile_plus2).resize(thumbSize, thumbSize).centerInside().into(holder.imgGallery);
            holder.imgChosen.setEnabled(false);
            holder.imgChosen.setVisibility(View.GONE);
        } else {
            Picasso.with(activity).load(R.drawable.bg_gallery_defalut).resize(thumbSize, thumbSize).centerInside().into(holder.imgGallery);
            holder.imgChosen.setEnabled(false);
            holder.imgChosen.setVisibility(View.GONE);
        }

        // The click handlers read the holder's current adapter position when tapped, so a photo
        // moved by dragging is still the one acted on.
        holder.imgChosen.setImageResource(R.drawable.profile_del18);
        holder.imgChosen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int position = holder.getAdapterPosition();
                // NO_POSITION means the holder was detached or its item removed before the tap was
                // handled, so there is nothing to act on.
                if (position == RecyclerView.NO_POSITION) return;
                if (StringUtil.isUrl(getGalleryItem(position).getImage().getUrl())) {
                    // Requires more than two entries, counting any "add" tile: with three entries
                    // the delete goes ahead, with two the user gets a toast instead.
                    if (galleryList.size() > 2) {
                        // Deleting the avatar takes a separate path: another photo is promoted
                        // first, and the deleted one leaves galleryList only in the server
                        // request's callback.
                        if (galleryList.get(position).isAvatar()) {
                            Logger.d("要删除的第 " + String.valueOf(position) + " 张为头像", new Object[0]);
                            int x = 0;
                            // Picks the first index other than the deleted one: deleting at 0
                            // promotes index 1, deleting anywhere else promotes index 0.
                            for (int i = 0; i < galleryList.size(); i++) {
                                if (i != position) {
                                    GalleryModel galleryModel = galleryList.get(i);
                                    galleryModel.setAvatar(true);
                                    galleryList.set(i, galleryModel);
                                    x = i;
                                    break;
                                }
                            }
                            UserAccount account = Treasure.get(activity, UserAccount.class);
                            List<AlbumPhoto> albumPhotoList = UserData.getAlbumPhotos(activity, account.getAccount());
                            // With no stored album photos there is nothing to match, so the click
                            // ends after the in-memory promotion.
                            if (albumPhotoList == null || albumPhotoList.size() <= 0) return;
                            for (int i = 0; i < albumPhotoList.size(); i++) {
                                // Finds the stored album photo whose album id equals the promoted
                                // entry's image id, marks it avatar, saves the list, and pushes
                                // its image id and url into the stored user info and the chat user
                                // record.
                                if (albumPhotoList.get(i).getAlbumPhotoId() == galleryList.get(x).getImageId()) {
                                    albumPhotoList.get(i).setAvatar(true);
                                    Logger.d("设置数据库中相册第 " + String.valueOf(i) + " 张为头像", new Object[0]);
                                    UserData.saveAlbumPhotos(activity, account.getAccount(), albumPhotoList);
                                    AlbumPhoto albumPhoto = albumPhotoList.get(i);
                                    UserData.updateUserInfo(activity, account.getAccount(), (int) albumPhoto.getImageId(), albumPhoto.getImageUrl());
                                    UserInfo userInfo = UserData.getUserInfo(activity, account.getAccount());
                                    if (userInfo != null) userInfo.setAvatarUrl(albumPhoto.getImageUrl());
                                    try {
                                        // A failure updating the chat contact record is only
                                        // logged, so the avatar change continues.
                                        ContactDbService.getInstance(activity, account.getAccount()).updateChatUser(account.getAccount(), albumPhoto.getImageUrl());
                                    } catch (Exception e) {
                                        Logger.t(TAG).d("update ChatUserMap Error: " + e.toString(), new Object[0]);
                                    }
                                    // Sends the new avatar id; the old avatar is removed from
                                    // galleryList only in that request's callback, at the position
                                    // captured here.
                                    deleteAvatarAt(String.valueOf(galleryList.get(x).getImageId()), position);
                                    break;
                                }
                            }
                            // Second pass drops the old avatar from the stored album list; it runs
                            // right after the request is started, without waiting for its reply.
                            for (int i = 0; i < albumPhotoList.size(); i++) {
                                if (albumPhotoList.get(i).getAlbumPhotoId() == galleryList.get(position).getImageId()) {
                                    Logger.d("数据库中相册第 " + String.valueOf(i) + " 张是旧头像，删除之", new Object[0]);
                                    albumPhotoList.remove(i);
                                    UserData.saveAlbumPhotos(activity, account.getAccount(), albumPhotoList);
                                    break;
                                }
                            }
                            return;
                        }

                        // Non-avatar path: removes the matching stored album photo and saves the
                        // list, then starts the server delete and updates the grid at once without
                        // waiting for the reply.
                        UserAccount account = Treasure.get(activity, UserAccount.class);
                        List<AlbumPhoto> albumPhotoList = UserData.getAlbumPhotos(activity, account.getAccount());
                        if (albumPhotoList != null && albumPhotoList.size() > 0) {
                            for (int i = 0; i < albumPhotoList.size(); i++) {
                                if (albumPhotoList.get(i).getAlbumPhotoId() == galleryList.get(position).getImageId()) {
                                    albumPhotoList.remove(i);
                                    break;
                                }
                            }
                            UserData.saveAlbumPhotos(activity, account.getAccount(), albumPhotoList);
                        }

                        deleteAlbumPhoto(String.valueOf(galleryList.get(position).getImageId()));
                        galleryList.remove(position);
                        // A full refresh rather than notifyItemRemoved, so every remaining tile
                        // rebinds.
                        notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(activity, "最后一张头像无法删除");
                    }

                }
            }
        });

        holder.imgGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                String url = getGalleryItem(position).getImage().getUrl();
                Logger.t(TAG).d("getPhotoUrl: " + url, new Object[0]);
                // The "add" tile opens the picker through plusClickListener, which must be set
                // beforehand; CrazyClick.isFastClick filters rapid repeat taps.
                if (url.equals("add")) {
                    if (!CrazyClick.isFastClick()) plusClickListener.onPlusClick();
                } else if (StringUtil.isUrl(url)) {
                    // Real photos open the full-size preview anchored on the tapped thumbnail;
                    // placeholder tiles ignore the tap.
                    if (popup != null) showBigPhoto(holder.imgGallery, getGalleryItem(position).getImage().getUrl());
                }
            }
        });
    }

    /**
     * 查看大图
     */
    private void showBigPhoto(View view, String picUrl) {
        // Builds fresh content for each preview and loads the full url without resizing; after
        // showing it posts visible true, and tapping the image closes the popup and posts visible
        // false so listeners can track the preview state.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_image, null, false);
        ImageView imageView = (ImageView) contentView.findViewById(R.id.big_img);
        Picasso.with(activity).load(picUrl).placeholder(R.drawable.bg_gallery_defalut).into(imageView);

        popup.content(contentView).from(view).show();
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

    public GalleryModel getGalleryItem(int position) {
        return this.galleryList.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return this.galleryList != null ? this.galleryList.size() : 0;
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        // Called repeatedly during a drag as the item crosses its neighbours; mode 0 moves the
        // entry and animates one move, any other mode swaps the two entries and rebinds
        // everything.
        if (fromPosition == toPosition) return;
        if (dragMode == 0) {
            moveItem(fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
        } else {
            swapItems(fromPosition, toPosition);
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean onCheckCanStartDrag(MyViewHolder holder, int position, int x, int y) {
        return canStartDrag(holder, position, x, y);
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(MyViewHolder holder, int position) {
        return computeDragRange(holder, position);
    }

    /**
     * Only items showing a real photo can be dragged.
     *
     * @param holder   The ViewHolder to drag
     * @param position position of the item
     * @return true if the item can be dragged
     */
    public boolean canStartDrag(MyViewHolder holder, int position, int x, int y) {
        return StringUtil.isUrl(getGalleryItem(position).getImage().getUrl());
    }

    /**
     * Range the items can be dragged within; a trailing "add" item is left out.
     *
     * @param holder   The ViewHolder to drag
     * @param position position of the item
     * @return draggable range
     */
    public ItemDraggableRange computeDragRange(MyViewHolder holder, int position) {
        // The last entry decides whether a trailing "add" tile is left out: with five entries and
        // a real photo last the range is 0 to 4, with "add" last it is 0 to 3; too few entries
        // collapse the range to 0 to 0.
        return StringUtil.isUrl(getGalleryItem(getItemCount() - 1).getImage().getUrl())
                ? getItemCount() > 1 ? new ItemDraggableRange(0, getItemCount() - 1) : new ItemDraggableRange(0, 0)
                : getItemCount() > 2 ? new ItemDraggableRange(0, getItemCount() - 2) : new ItemDraggableRange(0, 0);
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        // Any drop inside the range from computeDragRange is accepted.
        return true;
    }

    @Override
    public void onItemDragStarted(int position) {
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
    }


    /**
     * Move a galleryItem
     *
     * @param fromPosition Origin position
     * @param toPosition   Final position
     */
    public void moveItem(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) return;
        // Remove then insert shifts the entries in between: moving 0 to 2 in [A, B, C] gives [B,
        // C, A].
        GalleryModel galleryModel = galleryList.remove(fromPosition);
        galleryList.add(toPosition, galleryModel);
        dragIndex = -1;
    }

    /**
     * swap two position
     *
     * @param fromPosition Origin position
     * @param toPosition   Final position
     */
    public void swapItems(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) return;
        // Only the two entries trade places: swapping 0 and 2 in [A, B, C] gives [C, B, A].
        Collections.swap(galleryList, toPosition, fromPosition);
        dragIndex = -1;
    }

    private void registerCloseListener() {
        eventCallBack = new EventCallBack() {
            @Override
            public void onCloseMaryPopup(CloseMaryPopupEvent event) {
                // Closes the preview when other code posts CloseMaryPopupEvent, posting the same
                // visible-false event as a tap on the image.
                if (popup.isOpened()) {
                    popup.close(true);
                    ViewBigPhotoEvent event1 = new ViewBigPhotoEvent();
                    event1.setVisible(false);
                    EventHub.getInstance().post(event1);
                }
            }
        };
        EventHub.getInstance().addCallBack(eventCallBack);
    }

    public void unregisterEventListener() {
        // Undoes registerCloseListener; afterwards CloseMaryPopupEvent no longer closes this
        // adapter's popup.
        if (eventCallBack != null) EventHub.getInstance().removeCallBack(eventCallBack);
    }

    /**
     * 删除照片
     */
    private void deleteAlbumPhoto(final String albumPhotoId) {
        Map<String, String> map = new HashMap<>();
        map.put("albumPhotoId", albumPhotoId);
        // On success posts PostPhotoEvent marked received, with the deleted album photo id as its
        // path; failures show the server message, network errors a generic toast, and galleryList
        // is not touched here.
        this.apiCall = APIService.deletePhoto(activity, map, new ActionCallBackString() {
            @Override
            public void onRawResponse(String s) {
            }

            @Override
            public void onSuccess(int i, String s) {
                PostPhotoEvent postPhotoEvent = new PostPhotoEvent();
                postPhotoEvent.setReceived(true);
                postPhotoEvent.setPath(albumPhotoId);
                EventHub.getInstance().post(postPhotoEvent);
            }

            @Override
            public void onFailure(int i, String s) {
                ToastUtil.showToast(activity, s);
            }

            @Override
            public void onError() {
                ToastUtil.showToast(activity, R.string.general_toast_error_network);
            }
        });
    }

    /**
     * 删除头像
     */
    private void deleteAvatarAt(String imageId, final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("avatarId", imageId);
        // The avatarId key carries the promoted photo's image id; the raw-response and success
        // callbacks each delete the photo at position on the server, remove it from galleryList
        // and refresh, while failures only show a toast and leave the old avatar in the list.
        apiCall = APIService.updateUserInfo(activity, map, new ActionCallBackString() {
            @Override
            public void onRawResponse(String s) {
                deleteAlbumPhoto(String.valueOf(galleryList.get(position).getImageId()));
                galleryList.remove(position);
                notifyDataSetChanged();
            }

            @Override
            public void onSuccess(int i, String s) {
                deleteAlbumPhoto(String.valueOf(galleryList.get(position).getImageId()));
                galleryList.remove(position);
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(int i, String s) {
                ToastUtil.showToast(activity, s);
            }

            @Override
            public void onError() {
                ToastUtil.showToast(activity, R.string.general_toast_error_network);
            }
        });
    }

    /**
     * Holds the thumbnail and the delete badge; AbstractDraggableItemViewHolder supplies the drag
     * state the library reads.
     */
    public static class MyViewHolder extends AbstractDraggableItemViewHolder {
        RelativeLayout layoutRoot;
        ImageView imgGallery;
        ImageView imgChosen;

        public MyViewHolder(View itemView) {
            super(itemView);
            layoutRoot = (RelativeLayout) itemView.findViewById(R.id.layout_root);
            imgGallery = (ImageView) itemView.findViewById(R.id.img_gallery);
            imgChosen = (ImageView) itemView.findViewById(R.id.img_chosen);
        }
    }

    /**
     * + 按钮点击事件
     */
    public interface OnPlusClickListener {
        /**
         * Called when the "add" tile is tapped and the tap is not filtered out as too fast.
         */
        void onPlusClick();
    }


}
