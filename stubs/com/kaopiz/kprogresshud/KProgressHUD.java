// Stand-in for KProgressHUD (com.kaopiz.kprogresshud): a small dialog with a spinning progress
// bar and an optional label.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class KProgressHUD {

    public enum Style {
        SPIN_INDETERMINATE
    }

    private final Context context;
    private Style style = Style.SPIN_INDETERMINATE;
    private String label;
    private boolean cancellable;
    private int animationSpeed = 1;
    private float dimAmount;
    private Dialog dialog;
    private TextView labelView;

    private KProgressHUD(Context context) {
        this.context = context;
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD setStyle(Style style) {
        this.style = style;
        return this;
    }

    public KProgressHUD setLabel(String label) {
        this.label = label;
        if (labelView != null) {
            labelView.setText(label);
            labelView.setVisibility(label == null ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    public KProgressHUD setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
        if (dialog != null) {
            dialog.setCancelable(cancellable);
        }
        return this;
    }

    // the platform spinner keeps its own speed
    public KProgressHUD setAnimationSpeed(int speed) {
        this.animationSpeed = speed;
        return this;
    }

    public KProgressHUD setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public KProgressHUD show() {
        if (dialog == null) {
            dialog = build();
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private Dialog build() {
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.argb(204, 0, 0, 0));
        background.setCornerRadius(pad / 2f);
        box.setBackground(background);
        box.addView(new ProgressBar(context));
        labelView = new TextView(context);
        labelView.setTextColor(Color.WHITE);
        labelView.setText(label);
        labelView.setVisibility(label == null ? View.GONE : View.VISIBLE);
        box.addView(labelView);
        d.setContentView(box);
        d.setCancelable(cancellable);
        Window window = d.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = dimAmount;
            window.setAttributes(params);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return d;
    }
}
