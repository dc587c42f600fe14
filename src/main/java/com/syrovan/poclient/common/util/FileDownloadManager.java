/*
 * Wraps the system DownloadManager in a lazily created singleton. It queues the app update APK
 * into the app's external downloads folder. It also looks up a download's status or finished-file
 * Uri by the id that the queue call returned.
 */
package com.syrovan.poclient.common.util;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

/**
 * 文件下载管理器
 */
public class FileDownloadManager {

    private DownloadManager downloadManager;
    private Context context;

    private static FileDownloadManager instance;

    /**
     * The DownloadManager comes from the given context, but only the application context is kept,
     * so the singleton does not hold on to an Activity.
     */
    private FileDownloadManager(Context context) {
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        this.context = context.getApplicationContext();
    }

    /**
     * The first caller's context builds the instance, and later contexts are ignored. There is no
     * synchronization around the null check.
     */
    public static FileDownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new FileDownloadManager(context);
        }
        return instance;
    }

    /**
     * 下载apk, 返回该下载的句柄
     */
    public long downloadApk(String url, String title, String desc) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        //设置允许使用的网络类型，这里只允许wifi
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        // The system notification shows during the download and stays after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        //设置下载文件存放的路径
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "update.apk");
        //设置一些基本显示信息
        request.setTitle(title);
        request.setDescription(desc);
        // The returned id is the handle that getDownloadStatus and getDownloadedUri expect.
        return downloadManager.enqueue(request);
    }

    /**
     * 获取下载文件的Uri
     */
    public Uri getDownloadedUri(long id) {
        return downloadManager.getUriForDownloadedFile(id);
    }

    /**
     * 获取下载管理器
     */
    public DownloadManager getDownloadManager() {
        return downloadManager;
    }

    /**
     * 获取下载状态
     * @param id: 下载句柄
     */
    public int getDownloadStatus(long id) {
        // Returns a DownloadManager STATUS_ value, or -1 when the query gives no cursor or no row
        // matches the id. finally closes the cursor even on the early return.
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
        Cursor cursor = downloadManager.query(query);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS);
                    return cursor.getInt(columnIndex);
                }
            } finally {
                cursor.close();
            }
        }
        return -1;
    }
}
