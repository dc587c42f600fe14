/*
 * RelativeLayout that reports each of its layout passes to a single registered listener.
 */
package com.syrovan.poclient.aui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 使用RelativeLayout作为layout的增强型ViewGroup，对于其中的child view提供layoutChangeListener
 */
public class MyRelativeLayout extends RelativeLayout
{
    /**
     * Only one listener is kept; a later setOnLayoutChangeListener replaces it, and passing null
     * stops the callbacks.
     */
    private onLayoutChangeListener layoutChangeListener;

    public interface onLayoutChangeListener
    {
        /**
         * 内部的child view layout发生变化时被调用
         * @note 不是内部所有的child content view的layout发生变化都会调用，只有使用MyRelativeLayout包裹的child
         * 才会传递layoutchanged事件
         */
        void onLayoutChanged();
    }

    /**
     * 注册layout changed listener
     */
    public void setOnLayoutChangeListener(onLayoutChangeListener listener)
    {
        layoutChangeListener = listener;
    }


    public MyRelativeLayout(Context context) {
        super(context);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        // The callback runs after super.onLayout has placed the children, and on every pass even
        // when changed is false, so listeners see final child positions but may be called when
        // nothing moved.
        if (layoutChangeListener != null)
            layoutChangeListener.onLayoutChanged();
    }
}
