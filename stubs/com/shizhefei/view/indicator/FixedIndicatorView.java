// Stand-in for ViewPagerIndicator (com.shizhefei.view.indicator): a row of tabs, one per page,
// made by the adapter's getViewForTab; the tab of the current page is selected, a tap on a tab
// shows its page. Layouts use this class for the Indicator.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class FixedIndicatorView extends LinearLayout implements Indicator {

    public FixedIndicatorView(Context context) {
        this(context, null);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    @Override
    public View getItemView(int position) {
        return getChildAt(position);
    }

    void setTabs(final IndicatorViewPager pager, IndicatorViewPager.IndicatorViewPagerAdapter adapter) {
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = i < getChildCount() ? getChildAt(i) : null;
            View tab = adapter.getViewForTab(i, old, this);
            if (tab != old) {
                if (old != null) {
                    removeViewAt(i);
                }
                if (tab.getParent() instanceof ViewGroup) {
                    ((ViewGroup) tab.getParent()).removeView(tab);
                }
                addView(tab, i);
            }
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.select(position);
                }
            });
        }
        while (getChildCount() > count) {
            removeViewAt(count);
        }
    }

    void setSelectedTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
