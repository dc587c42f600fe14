/*
 * Drives a three-column album grid whose mode is fixed at construction. Outside delete mode,
 * tapping a photo opens it full size in a MaryPopup, and tapping its marker makes it the avatar
 * locally and through APIService.updateUserInfo. In delete mode the marker shows a delete icon
 * that drops the photo from the stored album list and animates it out of the AnimationGrid, while
 * the "add" tile posts a PickPhotoEvent. Popup visibility is announced as ViewBigPhotoEvent on
 * EventHub, and a CloseMaryPopupEvent listener added in the constructor closes the popup until
 * unregisterEventListener removes it.
 */
package com.syrovan.poclient.aui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baoyz.treasure.Treasure;
import com.quabelor.xutil.ActionCallBackString;
import com.quabelor.xutil.utils.StringUtil;
import com.meetic.marypopup.MaryPopup;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.common.EventBus.CloseMaryPopupEvent;
import com.syrovan.poclient.common.EventBus.EventCallBack;
import com.syrovan.poclient.common.EventBus.EventHub;
import com.syrovan.poclient.common.EventBus.PickPhotoEvent;
import com.syrovan.poclient.common.EventBus.ViewBigPhotoEvent;
import com.syrovan.poclient.common.util.CrazyClick;
import com.syrovan.poclient.common.widget.AnimationGrid;
import com.syrovan.poclient.common.widget.Common;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.data.json.GalleryModel;
import com.syrovan.poclient.model.data.realm.UserAlbum;
import com.syrovan.poclient.model.preference.UserAccount;
import com.syrovan.poclient.service.APIService;
import com.syrovan.poclient.service.PictureService;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Deprecation warnings are suppressed for the Display.getWidth fallback used on devices below API
 * 13.
 */
@SuppressWarnings("deprecation")
public class AnimationGridAdapter extends ArrayAdapter {
    private Activity activity;
    /**
     * The same list is passed to ArrayAdapter and is mutated in place by the click handlers and by
     * deleteGallery.
     */
    private List<GalleryModel> galleries;
    /**
     * Assigned only in the constructor, so every cell of one adapter uses the same mode: choosing
     * the avatar, or deleting photos.
     */
    private boolean deleteMode;

    /**
     * One popup is built up front and reused for every cell's enlarged view.
     */
    private MaryPopup popup;

    private EventCallBack closePopupCallback;

    /**
     * Each new request overwrites these references, so they hold only the latest call of each
     * kind.
     */
    Call avatarCall;
    Call deleteCall;

    private AnimationGrid grid;
    private Handler handler = new Handler();
    /**
     * One third of the screen width in pixels, using integer division: 1080 gives 360, and 1081
     * also gives 360. It sets both the cell size and the Picasso resize target.
     */
    final int itemSize;
    /**
     * -1 means no selection; deleteGallery resets it to -1 after a removal.
     */
    private int selectedPosition = -1;

    public AnimationGridAdapter(Activity activity, List<GalleryModel> galleries, AnimationGrid grid,boolean deleteMode) {
        super(activity, 0, galleries);
        this.galleries = galleries;
        this.activity = activity;
        this.grid = grid;
        this.deleteMode = deleteMode;
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth;
        // Display.getSize exists from API 13, and older devices fall back to getWidth.
        if (Build.VERSION.SDK_INT >= 13) {
            Point size = new Point();
            windowManager.getDefaultDisplay().getSize(size);
            screenWidth = size.x;
        } else {
            screenWidth = windowManager.getDefaultDisplay().getWidth();
        }
        itemSize = screenWidth / 3;
        // Configured once: cancellable, 300 ms open and close animations, centered, not draggable,
        // black background.
        popup = MaryPopup.with(this.activity).cancellable(true).openDuration(300L).closeDuration(300L).center(true).draggable(false).backgroundColor(Integer.valueOf(Color.parseColor("#000000")));
        // Registered once per adapter; the owner removes it with unregisterEventListener when it
        // is done with the adapter.
        registerCloseListener();
    }

    @Override
    public int getCount() {
        return galleries.size();
    }

    @Override
    public Object getItem(int i) {
        return getGallery(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public GalleryModel getGallery(int i) {
        return galleries.get(i);
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        if (view != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.item_gallery_chosen, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }

        // The cast requires img_gallery to sit in a RelativeLayout. The size is reapplied on every
        // bind so that each recycled cell stays square at itemSize.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.imgGallery.getLayoutParams();
        params.width = itemSize;
        params.height = itemSize;
        viewHolder.imgGallery.setLayoutParams(params);

        // The image URL picks one of three cell kinds. An empty URL is a server photo, fetched by
        // image id through PictureService, with the marker shown. The URL "add" is the plus tile,
        // and any other URL shows only the default background; in both of these the marker is
        // disabled and gone.
        if (StringUtil.isEmpty(getGallery(position).getImage().getUrl())) {

            Picasso.with(activity)
                    .load(PictureService.getPictureUrl(String.valueOf(getGallery(position).getImage().getId())))
                    .placeholder(R.drawable.bg_gallery_defalut)
                    .resize(itemSize, itemSize)
                    .centerInside()
                    .into(viewHolder.imgGallery);
            viewHolder.imgChosen.setEnabled(true);
            viewHolder.imgChosen.setVisibility(View.VISIBLE);
        } else if(getGallery(position).getImage().getUrl().equals("add")){

            Picasso.with(activity)
                    .load(R.drawable.profile_plus2)
                    .resize(itemSize, itemSize)
                    .centerInside()
                    .into(viewHolder.imgGallery);
            viewHolder.imgChosen.setEnabled(false);
            viewHolder.imgChosen.setVisibility(View.GONE);
        } else{
            Picasso.with(activity)
                    .load(R.drawable.bg_gallery_defalut)
                    .resize(itemSize, itemSize)
                    .centerInside()
                    .into(viewHolder.imgGallery);
            viewHolder.imgChosen.setEnabled(false);
            viewHolder.imgChosen.setVisibility(View.GONE);
        }

        // In delete mode every cell gets the delete icon. Otherwise the current avatar gets the
        // yellow star and the rest get the white star.
        if(!deleteMode)
        {
            if (galleries.get(position).isAvatar()) {
                viewHolder.imgChosen.setImageResource(R.drawable.profile_yellow_star);
            } else {
                viewHolder.imgChosen.setImageResource(R.drawable.profile_white_star);
            }
        }else
        {
            viewHolder.imgChosen.setImageResource(R.drawable.profile_del18);
        }



        // The listeners are rebuilt on each bind and capture this position and holder, so a
        // recycled cell always acts on the position it was last bound to.
        viewHolder.imgGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Outside delete mode only server photos open the popup. In delete mode only the
                // "add" tile reacts; other tiles ignore the tap.
                if(!deleteMode && StringUtil.isEmpty(getGallery(position).getImage().getUrl()))
                {
                    if (popup != null) {
                        final View parent = LayoutInflater.from(activity).inflate(R.layout.popup_image, null, false);
                        ImageView imgGalleryBig = (ImageView) parent.findViewById(R.id.big_img);
                        Picasso.with(activity)
                                .load(PictureService.getPictureUrl(String.valueOf(getGallery(position).getImage().getId())))
                                .placeholder(R.drawable.bg_gallery_defalut)
                                .into(imgGalleryBig);
                        // The popup grows from the tapped cell. Tapping the enlarged image closes
                        // it and posts visible=false, the same pair of steps the
                        // CloseMaryPopupEvent listener performs.
                        popup.content(parent).from(viewHolder.imgGallery).show();

                        parent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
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
                }else if(deleteMode && getGallery(position).getImage().getUrl().equals("add")){
                    // When CrazyClick.isFastClick returns true, the tap is dropped before any
                    // event is posted.
                    if (CrazyClick.isFastClick()) {
                        return;
                    }

                    Logger.d("添加照片", new Object[0]);
                    EventHub.getInstance().post(new PickPhotoEvent());




                }
            }
        });
        viewHolder.imgChosen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping a photo that is not the avatar flags it and switches its star at once.
                // It sends the gallery's own id (getId, not the image id) to the server, then
                // clears the flag on every other entry so that exactly one is flagged. For
                // example, with the avatar at index 2, tapping index 0 leaves index 0 true and
                // index 2 false. Tapping the current avatar does nothing.
                if(!deleteMode)
                {
                    if (!galleries.get(position).isAvatar()) {
                        galleries.get(position).setAvatar(true);
                        viewHolder.imgChosen.setImageResource(R.drawable.profile_yellow_star);//当前
                        setAvatar2(String.valueOf(galleries.get(position).getId()));

                        for (int i = 0; i < galleries.size(); i++) {
                            if (i != position) {
                                if (galleries.get(i).isAvatar()) { // 筛选剩余中曾经是头像的设为非头像
                                    galleries.get(i).setAvatar(false);
                                }
                            }
                        }
                        notifyDataSetChanged();
                    }

                }else if(StringUtil.isEmpty(getGallery(position).getImage().getUrl())){


                    // Deletion needs more than two entries; with two or fewer, a toast is shown
                    // and neither the list nor storage changes.
                    if (galleries.size() > 2) {

                        // The loop breaks at the first index that is not the deleted one, so the
                        // avatar moves to index 0, or to index 1 when index 0 is deleted. Stored
                        // albums are read at the same indexes as galleries, so both lists must
                        // share an order. The new avatar's stored image id and URL are written
                        // through UserData.updateUserInfo.
                        if (galleries.get(position).isAvatar()) { // 头像的删除，需要将其他图片设为头像

                            Logger.d("要删除的第 " + String.valueOf(position) + " 张为头像", new Object[0]);

                            for (int i = 0; i < galleries.size(); i++) {
                                if (i != position) {
                                    galleries.get(i).setAvatar(true);
                                    UserAccount userAccount = Treasure.get(activity, UserAccount.class);
                                    List<UserAlbum> albums = UserData.getUserAlbums(activity, userAccount.getAccount());
                                    if (albums != null) {
                                        albums.get(i).setAvatar(true);
                                        Logger.d("自动设置第 " + String.valueOf(i) + " 张为头像", new Object[0]);
                                        UserAlbum al = albums.get(i);
                                        // The deleted entry is removed only after the replacement
                                        // is read, so index i still points at the intended album.
                                        // If the album list is null, only the in-memory flag
                                        // changes.
                                        albums.remove(position);
                                        UserData.saveUserAlbums(activity, userAccount.getAccount(), albums);
                                        UserData.updateUserInfo(activity, userAccount.getAccount(), (int) al.getImageId2(), al.getImageUrl2()); // 设置下一张为头像
                                    }
                                    break;
                                }
                            }
                        } else {
                            // When a non-avatar photo is deleted, only its stored album entry is
                            // removed and saved; nothing is sent to the server here.
                            UserAccount userAccount = Treasure.get(activity, UserAccount.class);
                            List<UserAlbum> albums = UserData.getUserAlbums(activity, userAccount.getAccount());
                            if (albums != null) {
                                albums.remove(position);
                                UserData.saveUserAlbums(activity, userAccount.getAccount(), albums);
                            }
                        }

                        // Posted so the grid change runs after this click finishes; when
                        // Common.isAnimationIdle is false the view is left unchanged even though
                        // storage was updated.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (Common.isAnimationIdle) {
                                    notifyDataSetChanged();
                                    // animateRemoveItem receives the position captured when the
                                    // cell was bound.
                                    grid.animateRemoveItem(position);
                                }
                            }
                        });
                    } else {
                        Toast.makeText(activity, "最后一张头像无法删除", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        return view;
    }

    /**
     * The position is stored and the grid is redrawn; getView does not read it.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @Bind(R.id.img_gallery)
        ImageView imgGallery;

        @Bind(R.id.img_chosen)
        ImageView imgChosen;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The server delete is started with the image id, and the entry is removed at once without
     * waiting for the response. The position must be within the list.
     */
    public void deleteGallery(int position) {
        deletePhoto(String.valueOf(galleries.get(position).getImageId()));
        galleries.remove(position);
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * 设置成头像
     *
     * @param avatarId
     */
    private void setAvatar2(String avatarId) {
        // The body holds only avatarId. Each outcome just shows a toast, and no adapter state
        // depends on the result.
        Map<String, String> paramsMap = new HashMap<>();
        Logger.d("avatarId", avatarId);
        paramsMap.put("avatarId", avatarId);
        avatarCall = APIService.updateUserInfo(activity, paramsMap, new ActionCallBackString() {
            @Override
            public void onRawResponse(String response) {
                Toast.makeText(activity, "callBackWithJSON", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int code, String message) {
                Toast.makeText(activity, "onSuccess: " + message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int code, String failureMessage) {
                Toast.makeText(activity, "onFailure: " + failureMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError() {
                Toast.makeText(activity, "onNetWorkError", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void deletePhoto(String albumPhotoId) {
        // The request sends only albumPhotoId. A network error shows the localized general
        // network-error string, while a failure shows the server's message.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("albumPhotoId", albumPhotoId);
        deleteCall = APIService.deletePhoto(activity, paramsMap, new ActionCallBackString() {
            @Override
            public void onSuccess(int code, String message) {
                Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int code, String failureMessage) {
                Toast.makeText(activity, failureMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError() {
                Toast.makeText(activity, activity.getResources().getString(R.string.general_toast_error_network), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRawResponse(String response) {
                Toast.makeText(activity, "callBackWithJSON", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The popup closes only if it is open, and in that case visible=false is posted so listeners
     * stay in step with the tap-to-close path.
     */
    private void registerCloseListener() {
        closePopupCallback = new EventCallBack() {
            @Override
            public void onCloseMaryPopup(CloseMaryPopupEvent event) {
                if (popup.isOpened()) {
                    popup.close(true);

                    ViewBigPhotoEvent viewEvent = new ViewBigPhotoEvent();
                    viewEvent.setVisible(false);
                    EventHub.getInstance().post(viewEvent);
                }
            }
        };
        EventHub.getInstance().addCallBack(closePopupCallback);
    }

    public void unregisterEventListener() {
        // This removes the callback added in the constructor; the adapter keeps the field set
        // after removal.
        if (closePopupCallback != null) EventHub.getInstance().removeCallBack(closePopupCallback);
    }
}
