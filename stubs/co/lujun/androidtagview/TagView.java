// Stand-in for AndroidTagView (co.lujun.androidtagview): one tag of a TagContainerLayout.
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class TagView extends TextView {

    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);
    }

    TagView(Context context, String text) {
        super(context);
        setText(text);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setTextColor(Color.DKGRAY);
        int padH = dp(10);
        int padV = dp(4);
        setPadding(padH, padV, padH, padV);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(12));
        background.setStroke(1, Color.LTGRAY);
        background.setColor(Color.WHITE);
        setBackground(background);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
