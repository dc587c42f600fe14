/*
 * Shows the text from the intent's "message" extra in a MaterialDialog with a system-notice title
 * and a confirm button. Pressing confirm closes both the dialog and the activity. When no message
 * is supplied, the activity finishes immediately without showing anything.
 */
package com.syrovan.poclient.aui.activity.transaction;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.BaseActivity;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * 这个activity主要用来展示dialog界面
 */
public class DialogLaunchActivity extends BaseActivity {
    private MaterialDialog dialog;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_launch);

        context = this;

        // A missing extra yields null, and the activity then finishes instead of opening an empty
        // dialog.
        String message = getIntent().getStringExtra("message");
        if (message != null)
            showMessageDialog(message);
        else
            finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Closes the dialog when the activity is destroyed so it is not left attached
        // to a destroyed window.
        if (dialog != null)
            dialog.dismiss();
    }

    private void showMessageDialog(String message) {
        dialog = new MaterialDialog(context)
                .setTitle("系统提示")
                .setMessage(message)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes the dialog first, then finishes the host activity that was
                        // created only to show it.
                        dialog.dismiss();
                        finish();
                    }
                })
                .setCanceledOnTouchOutside(true)
        ;
        dialog.show();
    }
}
