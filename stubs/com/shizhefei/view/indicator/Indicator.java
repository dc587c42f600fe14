// Stand-in for ViewPagerIndicator (com.shizhefei.view.indicator): the tab strip of an IndicatorViewPager.
package com.shizhefei.view.indicator;

import android.view.View;

public interface Indicator {

    // the tab view at the position
    View getItemView(int position);
}
