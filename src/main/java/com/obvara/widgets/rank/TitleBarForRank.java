/*
 * Builds a title bar with a back button, a search button and a two-tab indicator, and keeps the
 * indicator and a ViewPager2 in step. The constructor inflates the layout and installs a navigator
 * whose adapter creates the tab titles and the underline. bindViewPager must be called afterwards
 * to link a pager. Tab taps move the pager through the viewPager field, and page selections flow
 * back to the indicator through a page-change callback, so both directions depend on that field
 * being set.
 */
package com.obvara.widgets.rank;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.library.indicator.MagicIndicator;
import com.library.indicator.buildins.commonnavigator.CommonNavigator;
import com.library.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.library.indicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.library.indicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.library.indicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.library.indicator.buildins.commonnavigator.titles.ClipPagerTitleView;
import com.library.indicator.ViewPagerHelper;
import com.obvara.widgets.Toaster;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.zennovik.reader.R;
import com.zennovik.reader.util.CollectionUtils;
import com.zennovik.reader.util.ColorUtils;
import com.zennovik.reader.util.ViewInflater;

public class TitleBarForRank extends ConstraintLayout {

    /**
     * Kept so that initNavigator, which runs inside the constructor, can build the navigator with
     * it; it is assigned before that call.
     */
    private Context context;

    private MagicIndicator indicator;
    private ViewPager2 viewPager;

    public TitleBarForRank(Context context) {
        this(context, null);
    }

    /**
     * The one-argument constructor passes a null listener here, so its back button gets no click
     * handler of its own.
     */
    public TitleBarForRank(Context context, View.OnClickListener listener) {
        super(context);
        this.context = context;
        // Must run before the findViewById calls, which look up views inside this inflated layout.
        ViewInflater.inflate(context, R.layout.title_bar_for_rank, this, true);
        indicator = findViewById(R.id.indicator);
        initNavigator();
        findViewById(R.id.back).setOnClickListener(listener);
        findViewById(R.id.search).setOnClickListener(v -> Toaster.show(getContext(), "搜索"));
    }

    public void bindViewPager(@NonNull ViewPager2 viewPager2) {
        viewPager = viewPager2;
        ViewPagerHelper.bind(indicator, viewPager);
        // Each call adds another callback and removes none of the earlier ones, so a pager should
        // be bound once.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }
        });
    }

    private CommonNavigatorAdapter createNavigatorAdapter() {
        return new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // A fixed count of two; getTitleView labels index 0 as "男生" and any other index as
                // "女生".
                return 2;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(index == 0 ? "男生" : "女生");
                clipPagerTitleView.setTextColor(ColorUtils.getColor(context, R.color.subTitleLight));
                clipPagerTitleView.setClipColor(ColorUtils.getColor(context, R.color.white));
                int padding = QMUIDisplayHelper.dp2px(context, 20);
                clipPagerTitleView.setPadding(padding, 0, padding, 0);
                clipPagerTitleView.setOnClickListener(v -> {
                    // Taps made before bindViewPager find a null pager and are ignored.
                    if (CollectionUtils.isNotNull(viewPager)) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // This local shadows the MagicIndicator field; it is the underline drawn beneath
                // the selected tab.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(ColorUtils.getDimension(context, R.dimen.navigation_bar_height));
                // Using half the line height as the corner radius rounds both ends fully; for
                // example, a 40 px line gets a 20 px radius.
                indicator.setRoundRadius(ColorUtils.getDimension(context, R.dimen.navigation_bar_height) / 2);
                indicator.setColors(ColorUtils.getColor(context, R.color.themeColor));
                return indicator;
            }
        };
    }

    private void initNavigator() {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(createNavigatorAdapter());
        indicator.setNavigator(commonNavigator);
    }
}
