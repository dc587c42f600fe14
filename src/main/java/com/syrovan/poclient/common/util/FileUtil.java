/*
 * Small file helpers. One saves an ImageView's rendered content as a timestamped JPEG in a folder
 * under external storage, with a toast for success or failure. Another makes sure a directory
 * exists. A third produces a lowercase hex MD5 of a string, with md5 relying on bytesToHex for the
 * encoding.
 */
package com.syrovan.poclient.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;

/**
 * @Description 文件处理工具类
 */
public final class FileUtil {

    /**
     * 返回外部存储目录
     * @return sdCardDir
     */
    private static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().toString();
    }

    private static Bitmap getViewBitmap(View v) {

        // The drawing cache must be enabled and built before getDrawingCache returns the view's
        // pixels. RGB_565 drops any transparency.
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        Bitmap bmp = v.getDrawingCache().copy(Bitmap.Config.RGB_565,false);    //复制一份，不然会出现一片黑色
        v.setDrawingCacheEnabled(false);
        return bmp;
    }

    public static void saveViewAsImage(Context context, ImageView view, String dir) {
        if (getExternalStoragePath() == null) {
            ToastUtil.showToast(context, "保存失败，请稍后重试");
            return;
        }

        File file = new File(getExternalStoragePath() +"/"+ dir);

        if (!file.exists()) {
            if (!file.mkdirs()) {
                ToastUtil.showToast(context, "保存失败，请稍后重试");
                return;
            }
        }

        // The file is named by the current millisecond, so saves in the same millisecond target
        // the same file.
        File imageFile= new File(file, System.currentTimeMillis() + ".jpg");
        try {
            imageFile.createNewFile();

            FileOutputStream fOut = new FileOutputStream(imageFile);
            Bitmap bitmap = getViewBitmap(view);
            // Quality 100 means the highest JPEG quality setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
            ToastUtil.showToast(context, "已保存到 " + getExternalStoragePath() + "/" + dir);

        } catch (IOException e) {
            ToastUtil.showToast(context, "保存失败，请稍后重试");
            e.printStackTrace();
        }

    }

    /**
     * 检查路径指向的文件是否存在, 若不存在, 则尝试创建文件夹;
     * 如果此路径已存在, 或者尝试创建目录成功, 返回true; 否则返回false;
     */
    public static boolean ensureDirExists(Context context, String dirPath) {
        // exists() is also true for a regular file, so a path naming an existing file returns true
        // as well.
        File dir = new File(dirPath);
        return (dir.exists() || dir.mkdirs());
    }

    /**
     * @Description MD5生成
     */
    public static String md5(String s) {
        // Stays empty if no MD5 digest can be created. getBytes uses the platform default charset,
        // so the digest of non-ASCII input depends on that charset.
        String encryptResult = new String();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] btInput = s.getBytes();
            //获得MD5摘要算法的 MessageDigest 对象
            // 使用指定的字节更新摘要
            md.update(btInput);
            // 获得摘要
            byte[] md5 = md.digest();
            // 把摘要转换成十六进制的字符串形式
            encryptResult = bytesToHex(md5);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptResult;
    }

    public static String bytesToHex(byte[] md5) {
        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < md5.length; i++) {
            // & 0xff turns the signed byte into 0–255, so -1 becomes 255 ("ff"). Values under 16
            // get a leading "0", as in 10 becoming "0a", so each byte is always two characters and
            // an MD5 gives 32.
            int val = ((int) md5[i]) & 0xff;
            if (val < 16) {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }
        String encryptResult = hexValue.toString().toLowerCase(); //toLowerCase将结果都变成小写
        return encryptResult;
    }

}
