/*
 * Shows a user's album photos as square cells a third of the screen wide, in one of two modes
 * fixed at construction. Outside edit mode, tapping a photo enlarges it in a shared popup, and
 * tapping its star makes it the avatar on the server. In edit mode the badge deletes a photo, and
 * the cell whose URL is "add" posts a PickPhotoEvent. Outcomes and popup visibility go out on the
 * shared EventHub, where the constructor registers a close callback that the owner removes with
 * unregisterEventListener.
 */
package com.syrovan.poclient.aui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baoyz.treasure.Treasure;
import com.quabelor.coreTwoUtil.GJSONUtil;
import com.quabelor.xutil.ActionCallBackString;
import com.quabelor.xutil.utils.StringUtil;
import com.meetic.marypopup.MaryPopup;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.common.EventBus.CloseMaryPopupEvent;
import com.syrovan.poclient.common.EventBus.EventCallBack;
import com.syrovan.poclient.common.EventBus.EventHub;
import com.syrovan.poclient.common.EventBus.PickPhotoEvent;
import com.syrovan.poclient.common.EventBus.PostPhotoEvent;
import com.syrovan.poclient.common.EventBus.RefreshEvent;
import com.syrovan.poclient.common.EventBus.UpdateProfileEvent;
import com.syrovan.poclient.common.EventBus.ViewBigPhotoEvent;
import com.syrovan.poclient.common.util.CrazyClick;
import com.syrovan.poclient.common.util.ToastUtil;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.data.json.GalleryModel;
import com.syrovan.poclient.model.data.realm.UserAlbum;
import com.syrovan.poclient.model.data.realm.UserInfo;
import com.syrovan.poclient.model.preference.UserAccount;
import com.syrovan.poclient.service.APIService;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 相册
 */
public class GalleryNewAdapter extends ArrayAdapter {

  private Activity activity;
  /**
   * This is the same list object that is passed to ArrayAdapter; the avatar and delete handlers
   * change its entries and remove from it in place, and getCount reads its size directly.
   */
  private List<GalleryModel> galleryList;
  private MaryPopup popup;

  /**
   * Set once in the constructor; in getView it picks the badge icon and decides what each tap
   * does.
   */
  private boolean editMode;

  @Override public Object getItem(int position) {
    return getGalleryModel(position);
  }

  public GalleryNewAdapter(Activity context, List<GalleryModel> galleryList, boolean editMode) {
    super(context, 0, galleryList);
    this.galleryList = galleryList;
    this.activity = context;
    this.editMode = editMode;

    int screenWidth;
    WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
      Point size = new Point();
      wm.getDefaultDisplay().getSize(size);
      screenWidth = size.x;
    } else {
      Display d = wm.getDefaultDisplay();
      screenWidth = d.getWidth();
    }

    // Integer division: a 1080-pixel width gives 360-pixel cells, and so does 1081.
    itemSize = screenWidth / 3;
    // One popup per adapter, reused for every enlarged photo: it can be cancelled, opens and
    // closes in 300 ms, is centred, cannot be dragged and has a black background.
    popup = MaryPopup.with(activity)
        .cancellable(true)
        .openDuration(300L)
        .closeDuration(300L)
        .center(true)
        .draggable(false)
        .backgroundColor(Integer.valueOf(Color.parseColor("#000000")));

    // The callback is added to the shared EventHub once per adapter instance; the owner removes it
    // with unregisterEventListener when it is done with the adapter.
    registerCloseListener();
  }

  @Override public int getCount() {
    return galleryList.size();
  }

  @Override public long getItemId(int position) {
    return position;
  }

  final int itemSize;

  public GalleryModel getGalleryModel(int position) {
    return galleryList.get(position);
  }

  /**
   * When a recycled view is given, the ViewHolder stored in its tag is reused, so every bind must
   * reset the image, the badge state and both click listeners, as done below.
   */
  @Override public View getView(final int position, View convertView, ViewGroup parent) {
    final ViewHolder holder;
    if (convertView != null) {
      holder = (ViewHolder) convertView.getTag();
    } else {
      convertView = LayoutInflater.from(activity).inflate(R.layout.item_gallery_chosen, null);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    }

    // The cast assumes img_gallery sits in a RelativeLayout; setting both sides to itemSize makes
    // each cell square.
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imgGallery.getLayoutParams();
    params.width = itemSize;
    params.height = itemSize;

    holder.imgGallery.setLayoutParams(params);

    // The URL decides one of three cases: a valid URL loads the photo and shows the badge, the
    // literal "add" shows the plus icon, and anything else shows the default background, hiding
    // and disabling the badge. The URL must not be null, because equals is called on it.
    if (StringUtil.isUrl(getGalleryModel(position).getImage().getUrl())) {
      Picasso.with(activity).load(getGalleryModel(position).getImage()
          .getUrl()).placeholder(R.drawable.bg_gallery_defalut)
          .resize(itemSize, itemSize)
          .centerInside()
          .into(holder.imgGallery);
      holder.imgChosen.setEnabled(true);
      holder.imgChosen.setVisibility(View.VISIBLE);
    } else if (getGalleryModel(position).getImage().getUrl().equals("add")) {
      Picasso.with(activity).load(R.drawable.profile_plus2)
          .resize(itemSize, itemSize).centerInside()
          .into(holder.imgGallery);
      holder.imgChosen.setEnabled(false);
      holder.imgChosen.setVisibility(View.GONE);
    } else {
      Picasso.with(activity).load(R.drawable.bg_gallery_defalut)
          .resize(itemSize, itemSize).centerInside()
          .into(holder.imgGallery);
      holder.imgChosen.setEnabled(false);
      holder.imgChosen.setVisibility(View.GONE);
    }

    // Outside edit mode the badge is a yellow star for the avatar and a white star for other
    // photos; in edit mode it is a delete icon.
    if (!editMode) {
      if (galleryList.get(position).isAvatar()) {
        holder.imgChosen.setImageResource(R.drawable.profile_yellow_star);
      } else {
        holder.imgChosen.setImageResource(R.drawable.profile_white_star);
      }
    } else {
      holder.imgChosen.setImageResource(R.drawable.profile_del18);
    }

    holder.imgGallery.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (!editMode && StringUtil.isUrl(getGalleryModel(position)
            .getImage()
            .getUrl())) {

          //点击图片弹出MaryPopup框
          if (popup != null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.popup_image, null, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.big_img);
            Picasso.with(activity).load(getGalleryModel(position)
                .getImage()
                .getUrl())
                .placeholder(R.drawable.bg_gallery_defalut)
                .into(imageView);
            // The popup grows from the tapped cell, and the visible=true event posted below tells
            // listeners it is open.
            popup.content(view).from(holder.imgGallery).show();

            // Tapping the enlarged image closes the popup and posts visible=false, which matches
            // the close callback registered in the constructor.
            view.setOnClickListener(new View.OnClickListener() {
              @Override public void onClick(View v) {
                if (popup.isOpened()) {
                  popup.close(true);
                  ViewBigPhotoEvent e = new ViewBigPhotoEvent();
                  e.setVisible(false);
                  EventHub.getInstance().post(e);
                }
              }
            });

            ViewBigPhotoEvent e = new ViewBigPhotoEvent();
            e.setVisible(true);
            EventHub.getInstance().post(e);
          }
        } else if (editMode && getGalleryModel(position).getImage()
            .getUrl()
            .equals("add") && !CrazyClick.isFastClick()) {
          Logger.d("添加照片");
          //跳转到添加相片的页面
          EventHub.getInstance().post(new PickPhotoEvent());
        }
      }
    });

    holder.imgChosen.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (!editMode) {
          //设为头像
          if (!galleryList.get(position).isAvatar()) {
            galleryList.get(position).setAvatar(true);
            holder.imgChosen.setImageResource(R.drawable.profile_yellow_star);
            // The flag and the star change before the server answers; onFailure and onError do not
            // undo them.
            uploadAvatar(String.valueOf(galleryList.get(position).getImageId()));

            //将其他头像设为false
            for (int i = 0; i < galleryList.size(); i++) {
              if (i != position && galleryList.get(i).isAvatar()) {
                galleryList.get(i).setAvatar(false);
              }
            }

            notifyDataSetChanged();
          }
        } else if (StringUtil.isUrl(getGalleryModel(position).getImage()
            .getUrl())) {
          //删除操作
          if (galleryList.size() > 2) {
            // When the avatar is deleted, the flag moves to the first other entry (index 0, or
            // index 1 if position is 0). The cached UserAlbum with the same photo id is also
            // marked as avatar and saved for the current account, and the loop stops after that
            // one entry.
            if (galleryList.get(position).isAvatar()) {
              //将其他相片变为头像列表的第一张
              for (int i = 0; i < galleryList.size(); i++) {
                if (i != position) {
                  galleryList.get(i).setAvatar(true);
                  //修改本地的头像数据
                  UserAccount account = Treasure.get(activity, UserAccount.class);
                  List<UserAlbum> albums = UserData.getUserAlbums(activity, account.getAccount());
                  if (albums != null) {
                    for (int j = 0; j < albums.size(); j++) {
                      if (albums.get(j)
                          .getAlbumPhotoId2() == galleryList.get(i)
                          .getImageId()) {
                        albums.get(j).setAvatar(true);
                        break;
                      }
                    }
                    UserData.saveUserAlbums(activity, account.getAccount(), albums);
                  }
                  break;
                }
              }
            }
            //删除服务器上的指定相片
            deletePhoto(String.valueOf(galleryList.get(position).getImageId()));
            galleryList.remove(position);
            notifyDataSetChanged();
          } else {
            ToastUtil.showToast(activity, "最后一张头像无法删除");
          }
        }
      }
    });

    return convertView;
  }

  /**
   * 设为头像
   */
  Call avatarCall;

  /**
   * Sends avatarId through updateUserInfo, and onSuccess posts a RefreshEvent. When the code field
   * is "200", onRawResponse saves the returned user and, if that user is not null, posts an
   * UpdateProfileEvent with a toast. Failures and network errors only show a toast.
   */
  private void uploadAvatar(String avatarId) {
    Map<String, String> params = new HashMap<>();
    Logger.d("avatarId", avatarId);
    params.put("avatarId", avatarId);

    avatarCall = APIService.updateUserInfo(activity, params, new ActionCallBackString() {
      @Override public void onSuccess(int code, String msg) {
        //更新缓存
        EventHub.getInstance()
            .post(new RefreshEvent());
      }

      @Override public void onFailure(int resultCode, String message) {
        ToastUtil.showToast(activity, message);
      }

      @Override public void onError() {
        ToastUtil.showToast(activity, R.string.general_toast_error_network);
      }

      @Override public void onRawResponse(String data) {
        com.alibaba.fastjson.JSONObject jsonObject = GJSONUtil.parseJsonObject(data);
        if (jsonObject.getString("code").equals("200")) {
          //修改缓存
          UserInfo user =
              UserData.parseAndSaveUser(activity, jsonObject.getString("object"));
          //发布更新头像消息
          if (user != null) {
            EventHub.getInstance().post(new UpdateProfileEvent(user));
            ToastUtil.showToast(activity, "头像更新成功");
          }
        }
      }
    });
  }

  /**
   * 删除相片
   */
  Call deleteCall;

  /**
   * Sends albumPhotoId to the server. On success it posts a PostPhotoEvent with received set and a
   * path that carries the photo id, not a file path; the raw response is ignored.
   */
  private void deletePhoto(String photoId) {
    Map<String, String> params = new HashMap<>();
    params.put("albumPhotoId", photoId);

    deleteCall = APIService.deletePhoto(activity, params, new ActionCallBackString() {
      @Override public void onSuccess(int code, String msg) {
        //更新缓存
        PostPhotoEvent event = new PostPhotoEvent();
        event.setReceived(true);
        event.setPath(photoId);
        EventHub.getInstance().post(event);
      }

      @Override public void onFailure(int resultCode, String message) {
        ToastUtil.showToast(activity, message);
      }

      @Override public void onError() {
        ToastUtil.showToast(activity, R.string.general_toast_error_network);
      }

      @Override public void onRawResponse(String data) {

      }
    });
  }

  static class ViewHolder {
    @Bind(R.id.img_gallery) ImageView imgGallery;
    @Bind(R.id.img_chosen) ImageView imgChosen;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }

  private EventCallBack closePopupCallBack;

  /**
   * On a CloseMaryPopupEvent, an open popup is closed and visible=false is posted, the same as
   * tapping the enlarged image; a closed popup is left as it is.
   */
  private void registerCloseListener() {
    closePopupCallBack = new EventCallBack() {
      @Override public void onCloseMaryPopup(CloseMaryPopupEvent event) {
        if (popup.isOpened()) {
          popup.close(true);
          ViewBigPhotoEvent e = new ViewBigPhotoEvent();
          e.setVisible(false);
          EventHub.getInstance().post(e);
        }
      }
    };

    EventHub.getInstance().addCallBack(closePopupCallBack);
  }

  /**
   * The callback is an inner class that holds this adapter, its popup and its activity, so all of
   * them stay reachable while the hub keeps the callback.
   */
  public void unregisterEventListener() {
    if (closePopupCallBack != null) EventHub.getInstance().removeCallBack(closePopupCallBack);
  }
}
