/*
 * Clears the app's internal cache directory recursively, sums the byte sizes of files under a
 * folder, and formats a byte count as Byte, KB, MB, GB or TB text. getCacheSize chains the size
 * sum and the formatting for display.
 */
package com.syrovan.poclient.common.util;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 本应用公用类：清除数据
 */
public class DataCleanManager {

    // 清除缓存
    public static void clearCache(Context context) {
        // 清除本应用内部缓存(/data/data/packagename/cache)
        deleteFile(context.getCacheDir());
    }

    /**
     * Children are removed first because a directory must be empty before it can be deleted. The
     * cache directory itself is deleted too. A path that is neither a file nor a directory is
     * ignored, and delete results are not checked.
     */
    private static void deleteFile(File dir) {
        if (dir.isFile()) {
            // 为文件时，删除
            dir.delete();
        } else if (dir.isDirectory()) {
            // 为文件夹（目录）时，递归删除
            File[] files = dir.listFiles();
            // listFiles gives null when the directory cannot be read. In that case only the
            // directory delete is attempted.
            if (files == null || files.length == 0){
                dir.delete();
            }
            else{
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
                dir.delete();
            }

        }
    }

    // 递归计算文件夹大小
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            // For a plain file or an unreadable directory, listFiles is null and .length throws.
            // The catch then returns whatever was summed so far, so a failure gives a partial
            // total rather than an exception.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化单位文件大小
     */
    public static String formatFileSize(double size) {
        // Each step divides by 1024. For example, 1536 gives 1.5 KB, shown as "1.50KB", while 512
        // stays below 1 KB and shows as "512.0Byte".
        double kiloByte = size / 1024;

        if (kiloByte < 1) {
            return size + "Byte";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString makes the rounding use the printed decimal: 1.005
            // becomes "1.01", while the exact binary value would round down to "1.00". The TB
            // branch below builds from the double directly.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    /**
     * 获取文件大小，格式化为单位
     */
    public static String getCacheSize(File file) throws Exception {
        return formatFileSize(getFolderSize(file));
    }

}
