// Stand-in for ViewPagerIndicator (com.shizhefei.view.indicator): joins an Indicator and a
// ViewPager; one adapter gives both the tab and the page of each position.
package com.shizhefei.view.indicator;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class IndicatorViewPager {

    public static abstract class IndicatorViewPagerAdapter {

        private IndicatorViewPager pager;

        public abstract int getCount();

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract View getViewForPage(int position, View convertView, ViewGroup container);

        public void notifyDataSetChanged() {
            if (pager != null) {
                pager.refresh();
            }
        }
    }

    private final Indicator indicator;
    private final ViewPager viewPager;
    private IndicatorViewPagerAdapter adapter;

    public IndicatorViewPager(Indicator indicator, ViewPager viewPager) {
        this.indicator = indicator;
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    public void setAdapter(IndicatorViewPagerAdapter adapter) {
        this.adapter = adapter;
        adapter.pager = this;
        viewPager.setAdapter(new PageAdapter());
        refreshTabs();
    }

    void select(int position) {
        viewPager.setCurrentItem(position);
    }

    private void refresh() {
        viewPager.getAdapter().notifyDataSetChanged();
        refreshTabs();
    }

    private void refreshTabs() {
        if (indicator instanceof FixedIndicatorView) {
            ((FixedIndicatorView) indicator).setTabs(this, adapter);
        }
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        if (indicator instanceof FixedIndicatorView) {
            ((FixedIndicatorView) indicator).setSelectedTab(position);
        }
    }

    private class PageAdapter extends PagerAdapter {

        private final List<View> recycled = new ArrayList<>();

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View convertView = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
            View page = adapter.getViewForPage(position, convertView, container);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            recycled.add((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // pages are made again after notifyDataSetChanged
            return POSITION_NONE;
        }
    }
}
