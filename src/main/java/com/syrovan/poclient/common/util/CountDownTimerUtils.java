/*
 * Drives a verification-code button. Each tick shows the whole seconds left plus a suffix string,
 * disables clicks and switches the background. When the countdown finishes, the prompt text,
 * clickability and rounded violet background come back. millisLeft keeps the last remaining time
 * the timer reported.
 */
package com.syrovan.poclient.common.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.syrovan.poclient.R;

/**
 * @Description 功能说明：验证码计时器封装
 */
public class CountDownTimerUtils extends CountDownTimer{

    private TextView textView;
    private Context context;
    private long millisLeft = 0;

    public CountDownTimerUtils(Context context, TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        this.textView = textView;
        // Starts at the full duration, so the value is meaningful before the first tick.
        this.millisLeft = millisInFuture;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        millisLeft = millisUntilFinished;
        textView.setClickable(false);
        // Integer division floors the value, so 59999 ms remaining shows as 59.
        String str = String.valueOf(millisUntilFinished / 1000) + context.getResources().getString(R.string.activity_register_btn_timer);
        textView.setText(str);
        textView.setBackgroundResource(R.color.getcode_after);
        textView.setTextColor(context.getResources().getColor(R.color.getcode_white));
    }

    @Override
    public void onFinish() {
        // Reset to 0 so a finished timer reports no time left.
        millisLeft = 0;
        textView.setText(R.string.activity_register_btn_verification);
        textView.setClickable(true);
        textView.setBackgroundResource(R.drawable.bg_round_half_right_violet);
        textView.setTextColor(context.getResources().getColor(R.color.getcode_white));
    }

}
