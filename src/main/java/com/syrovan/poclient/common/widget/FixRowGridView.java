/*
 * GridView that, when its layout height is WRAP_CONTENT, measures against an AT_MOST height of
 * Integer.MAX_VALUE >> 2, so its height covers all rows; any other height keeps the parent's spec.
 */
package com.syrovan.poclient.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class FixRowGridView extends GridView {
    public FixRowGridView(Context context) {
        super(context);
    }

    public FixRowGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixRowGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = heightMeasureSpec;
        // getLayoutParams() must already be set when measuring; the shift keeps the size clear of
        // the spec's mode bits.
        if (getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
            expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
