/*
 * Shared presenter base that owns one modal spinner dialog and wraps toast display. showProgress
 * builds the dialog on first use and shows it. hideProgress only hides it, so it can be shown
 * again. dismissProgress hides it and drops it, so the next showProgress builds a new one with
 * whatever Context is passed then.
 */
package com.syrovan.poclient.bpresenter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.syrovan.poclient.common.util.ToastUtil;

public abstract class BasePresenter {

    private KProgressHUD progressHud;



    /**
     取消加载，提示框消失接口
     */
    public void dismissProgress() {
        if (progressHud != null) {
            progressHud.dismiss();
            // Dropping the reference means the next showProgress creates the dialog again, using
            // the Context given at that time.
            progressHud=null;
        }
    }

    /**
     * 显示蒙层加载中的进度条
     * @param context
     * @param msg
     */
    public void showProgress(Context context, @Nullable String msg){
        if(progressHud == null){
            progressHud = KProgressHUD.create(context)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);
        }
        if (msg != null && !TextUtils.isEmpty(msg)){
        }
        progressHud.show();
    }

    /**
     * 隐藏蒙层
     */
    public void hideProgress(){
        if(progressHud != null){
            progressHud.dismiss();
        }
    }

    /**
     * 显示Toast提示
     * @param msg
     */
    public void showToast(Context context, String msg){
        ToastUtil.showToast(context,msg);
    }

    /**
     * 显示Toast提示
     * @param resId
     */
    public void showToastRes(Context context, int resId){
        ToastUtil.showToast(context,resId);
    }

}
