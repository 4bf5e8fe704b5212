// Stand-in for the tab-strip library's pager binder: the indicator follows the page a ViewPager2 selects.
package com.library.indicator;

import androidx.viewpager2.widget.ViewPager2;

public class ViewPagerHelper {

    public static void bind(final MagicIndicator indicator, ViewPager2 pager) {
        indicator.onPageSelected(pager.getCurrentItem());
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }
        });
    }
}
