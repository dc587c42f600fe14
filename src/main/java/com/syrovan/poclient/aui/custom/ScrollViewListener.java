/*
 * Callback for scroll changes of an ObservableScrollView that receives the new and previous x and
 * y offsets.
 */
package com.syrovan.poclient.aui.custom;

public interface ScrollViewListener {
    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
