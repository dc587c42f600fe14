/*
 * GridView whose height is always measured as AT_MOST Integer.MAX_VALUE >> 2, so it ignores the
 * parent's height limit and sizes itself to all rows; the width spec is passed through unchanged.
 */
package com.syrovan.poclient.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class DynamicListView extends GridView {
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }

    protected DynamicListView() {
        super(null);
    }

    public DynamicListView(Context context) {
        super(context);
    }

    public DynamicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
