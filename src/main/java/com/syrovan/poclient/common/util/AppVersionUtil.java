/*
 * Reads the installed package's version name and version code through PackageManager, and shows
 * the update prompt dialog. Both version readers look up a hard-coded package name rather than the
 * caller's own package name. When that lookup fails, they log the error and return a fallback
 * value instead of throwing. The dialog either hands the URL to ApkUpdateUtils.download or just
 * closes.
 */
package com.syrovan.poclient.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.util.Log;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.syrovan.poclient.R;

/**
 * App相关
 * 如：版本信息
 */
public class AppVersionUtil {
    /**
     * 版本号version name
     * 如：2.3.4
     * 或者：4.7.03
     */
    public static String getVersionName(Context context) {
        // Stays empty when the package lookup throws, so callers get "" instead of an exception.
        String versionName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo("com.syrovan.poclient", 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("msg", e.getMessage());
        }
        return versionName;
    }

    /**
     * 版本号version code
     * 如：23
     * 如：437
     */
    public static int getVersionCode(Context context) {
        // -1 marks a failed lookup, because the exception is logged and swallowed below.
        int versionCode = -1;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo("com.syrovan.poclient", 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("msg", e.getMessage());
        }
        return versionCode;
    }

    /**
     * 问询创建dialog，提醒用户有新版本
     */
    public static void showUpdateDialog(final Context context, final String url, String mes) {
        // cancelable(false) blocks the back key and outside taps, so the user must press one of
        // the two buttons.
        new MaterialDialog.Builder(context)
                .title("版本升级")
                .content(mes)
                .positiveColor(context.getResources().getColor(R.color.ppt_blue))
                .positiveText("现在更新")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        Log.i("AppVersionUtil", "下载apk,更新");
                        // The positive button passes the URL straight to the downloader with a
                        // fixed title and does no checks on it here.
                        ApkUpdateUtils.download(context, url, "示例应用");
                    }
                })
                .negativeColor(context.getResources().getColor(R.color.ppt_most_black))
                .negativeText("稍后提醒")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        // Dismissing records nothing, so the prompt appears again whenever
                        // showUpdateDialog is next called.
                        materialDialog.dismiss();
                    }
                })
                .cancelable(false)
                .show();

    }


}
