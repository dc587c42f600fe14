/*
 * Shows one chat image full screen with pinch zoom. onCreate first paints a placeholder drawable.
 * If the file at the "localUrl" extra already exists, it decodes that file; otherwise it downloads
 * "remoteUrl" to that path, sending the user's token and the share secret as headers, and decodes
 * the file once the stream arrives. Every decode goes through decodeForScreen, which subsamples
 * the bitmap toward the display size. The pending download is kept in httpCall so that onDestroy
 * can cancel it.
 */
package com.syrovan.poclient.aui.activity.chat;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.baoyz.treasure.Treasure;
import com.quabelor.xutil.ActionFileCallBack;
import com.quabelor.xutil.GBaseHttpParams;
import com.quabelor.xutil.GXHttpManager;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.BaseActivity;
import com.syrovan.poclient.common.util.FileUtil;
import com.syrovan.poclient.model.preference.UserAccount;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ShowBigImageActivity extends BaseActivity
{
  private ProgressBar loadProgress;
  /**
   * Shown until a decoded bitmap replaces it; onCreate overrides it with the "default_image" extra
   * when one is given.
   */
  private int placeholderRes = R.drawable.bg_gallery_defalut;//默认图片
  private String localPath;//本地路径
  private ImageView image;
  private PhotoViewAttacher photoAttacher;

  private Context context;

  /**
   * Set only by loadImage, so it stays null when the local file was found and onDestroy's null
   * check then skips the cancel.
   */
  private Call httpCall;//网络请求

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_show_big_image);
    context = this;
    image = (ImageView) findViewById(R.id.image);
    loadProgress = (ProgressBar) findViewById(R.id.pb_load_local);

    placeholderRes = getIntent().getIntExtra("default_image", R.drawable.bg_gallery_defalut);
    String remotePath = getIntent().getExtras().getString("remoteUrl");
    localPath = getIntent().getExtras().getString("localUrl");
    String secret = getIntent().getExtras().getString("secret");
    Logger.d("ShowBigImage", "show big image localUrl:" + localPath + " remoteUrl:" + remotePath);


    //显示默认图
    image.setImageResource(placeholderRes);

    // Only this local branch attaches the long-press handler, so the save dialog is offered for
    // images already on disk and not for images downloaded by loadImage.
    if (localPath != null && new File(localPath).exists())
    {
      Logger.d("ShowBigImage", "showbigimage file exists. directly show it");
      Bitmap bitmap = decodeForScreen(localPath);
      image.setImageBitmap(bitmap);
      photoAttacher = new PhotoViewAttacher(image);
      photoAttacher.setOnLongClickListener(new View.OnLongClickListener()
      {

        @Override
        public boolean onLongClick(View v)
        {
          Logger.d("onLongClick");
          showSaveDialog();
          return true;
        }
      });
    }
    else
    {
      loadImage(remotePath, localPath, secret, true, image);
    }
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    if (httpCall != null)
    {
      // Stops a download that is still running when the screen closes.
      httpCall.cancel();
    }
  }

  /**
   * 下载图片
   *
   * @param remotePath
   * @param localPath
   * @param secret
   * @param isThumbnail
   * @param imageView
   */
  private void loadImage(String remotePath, final String localPath, String secret, boolean isThumbnail, final ImageView imageView)
  {


    // The auth token comes from the stored UserAccount preference, while the share secret comes
    // from the intent extra.
    UserAccount userAccount = Treasure.get(context, UserAccount.class);

    Map<String, String> headers = new HashMap<>();
    GBaseHttpParams baseHttpParams = new GBaseHttpParams(remotePath);
    headers.put("Authorization", userAccount.getToken());
    headers.put("share-secret", secret);
    if (!isThumbnail)
      headers.put("thumbnail", "true");
    headers.put("Accept", "application/octet-stream");
    // only the header names are logged, the values carry the token and the share secret
    Logger.d("put header", headers.keySet().toString());
    baseHttpParams.setHeaders(headers);

    // The target path is localPath, the same file onCreate checks, so the next opening of this
    // image can take the local branch.
    httpCall = GXHttpManager.download(localPath, baseHttpParams, new ActionFileCallBack()
    {
      @Override
      public void onStreamReceived(InputStream is)
      {
        Logger.d("download image target?");

        // The stream argument is not read; the bitmap is decoded from the file at localPath
        // instead.
        image.setImageBitmap(decodeForScreen(localPath));
        photoAttacher = new PhotoViewAttacher(image);
      }

      // onSuccess, onFailure and onError only log, so the placeholder stays visible when the
      // download does not deliver a stream.
      @Override
      public void onSuccess(int code, String obj)
      {
        Logger.d("download network success?", obj);

      }

      @Override
      public void onFailure(int errorNo, String strMsg)
      {
        Logger.d("download image failure?", strMsg);

      }

      @Override
      public void onError()
      {
        Logger.d("download network error?");

      }
    });

  }

  /**
   * Decodes the file subsampled toward the screen size, so a large photo is not decoded at full
   * size.
   */
  private Bitmap decodeForScreen(String path)
  {
    DisplayMetrics metrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(metrics);

    BitmapFactory.Options options = new BitmapFactory.Options();
    // The first pass reads only the dimensions into outWidth and outHeight, without allocating
    // pixels.
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(path, options);
    options.inSampleSize = 1;
    // Doubles the sample size while both halved dimensions still cover the screen, and stops at
    // the last power of two that keeps both at least screen size. Example: a 3000x4000 photo on a
    // 1080x1920 screen gives 1500>=1080 and 2000>=1920 at size 1, so the size becomes 2. At size
    // 2, 750<1080 stops the loop, and the decode is about 1500x2000.
    while (options.outWidth / (options.inSampleSize * 2) >= metrics.widthPixels
        && options.outHeight / (options.inSampleSize * 2) >= metrics.heightPixels)
    {
      options.inSampleSize *= 2;
    }
    options.inJustDecodeBounds = false;
    return BitmapFactory.decodeFile(path, options);
  }

  /**
   * a dialog with save as, cancel as buttons
   */
  protected void showSaveDialog()
  {
    AlertDialog.Builder mADB = new AlertDialog.Builder(context);
    mADB.setTitle("选择操作");
    mADB.setPositiveButton("保存", new DialogInterface.OnClickListener()
    {
      @Override
      public void onClick(DialogInterface dialog, int which)
      {

        // Saves what the ImageView currently shows, not the file at localPath.
        FileUtil.saveViewAsImage(context, image, "syrovan");
        dialog.dismiss();

      }
    });
    mADB.setNegativeButton("取消", new DialogInterface.OnClickListener()
    {
      @Override
      public void onClick(DialogInterface dialog, int which)
      {
        dialog.dismiss();
      }
    });
    mADB.create().show();
  }

}
