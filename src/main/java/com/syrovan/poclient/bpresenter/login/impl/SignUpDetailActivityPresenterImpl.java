/*
 * Opens the multi-image picker so a single avatar can be chosen, and cancels held requests when
 * the progress is dismissed. The chosen path comes back to the hosting activity's result handler
 * under request code 888; this presenter does not receive it.
 */
package com.syrovan.poclient.bpresenter.login.impl;

import android.app.Activity;
import android.content.Intent;

import com.syrovan.poclient.aui.viewmodel.activity.login.SignUpDetailActivityView;
import com.syrovan.poclient.bpresenter.BasePresenter;
import com.syrovan.poclient.bpresenter.login.SignUpDetailActivityPresenter;

import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import okhttp3.Call;

/**
 * 选择头像的Presenter
 */
public class SignUpDetailActivityPresenterImpl extends BasePresenter implements SignUpDetailActivityPresenter {

    private Activity activity;
    private SignUpDetailActivityView view;

    private Call registerCall;
    private Call avatarCall;

    public SignUpDetailActivityPresenterImpl(SignUpDetailActivityView view, Activity context) {
        this.view = view;
        this.activity = context;
    }

    @Override
    public void onItemsSelected(ArrayList<String> selectPaths) {
        // The picker offers the camera, allows one selection, and preselects the paths in
        // selectPaths.
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        // whether show camera
        intent.putExtra("show_camera", true);
        // max select image amount
        intent.putExtra("max_select_count", 1);
        // select mode
        intent.putExtra("select_count_mode", 1);
        // default select images (support array list)
        intent.putStringArrayListExtra("default_list", selectPaths);

        // The activity must match 888 in onActivityResult to read the picked path.
        activity.startActivityForResult(intent, 888);
    }

    /**
     * After the base dismissal, cancels whichever of the two stored calls is set.
     */
    @Override
    public void dismissProgress() {
        super.dismissProgress();
        if (registerCall != null) {
            registerCall.cancel();
        }
        if (avatarCall != null) {
            avatarCall.cancel();
        }
    }
}
