package com.syrovan.poclient.aui.custom;

import android.os.Build;
import android.view.WindowInsets;
import android.widget.FrameLayout;

/**
 * A custom layout that divides window insets into two sets - one part for left, top, and right,
 * and the other part (typically just the bottom inset) for the bottom of the Layout
 */

public final class CustomInsetsFrameLayout extends FrameLayout
{
    /**
     * Holds the left, top and right insets at indexes 0 to 2. Index 3 is never written and stays
     * 0.
     */
    private int[] insets = new int[4];

    public final int[] getInsets() { return insets; }

    @Override
    public final WindowInsets onApplyWindowInsets(WindowInsets inset) {
        // Insets are recorded only on API 20 and above. Below that they pass through unchanged and
        // the array keeps its zeros.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            insets[0] = inset.getSystemWindowInsetLeft();
            insets[1] = inset.getSystemWindowInsetTop();
            insets[2] = inset.getSystemWindowInsetRight();
            // Only the bottom inset goes on to the children; the other three are consumed here for
            // the caller to read through getInsets.
            return super.onApplyWindowInsets(
                    inset.replaceSystemWindowInsets(0, 0, 0,
                            inset.getSystemWindowInsetBottom()));
        }
        return inset;
    }

    protected CustomInsetsFrameLayout() {
        super(null);
    }

}
