/*
 * ListView that never intercepts touches, so its children get every gesture first.
 */
package com.syrovan.poclient.aui.custom;

import android.view.MotionEvent;
import android.widget.ListView;

public class ParentListView extends ListView
{
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        return false;
    }

    protected ParentListView()
    {
        super(null);
    }
}
