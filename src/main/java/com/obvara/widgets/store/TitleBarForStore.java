/*
 * Store title bar that holds a two-tab indicator, a search button and a hidden tap counter. The
 * constructor inflates the layout into this view, binds the indicator field and the search click
 * through ButterKnife, then builds the navigator, which needs the bound indicator. Tab taps move
 * the ViewPager2 given to bindPager, and bindPager also makes the indicator follow page changes;
 * before that call, tab taps do nothing. Taps on the bar itself go to onClick, which tracks rapid
 * taps in clickCount and lastClickTime.
 */
package com.obvara.widgets.store;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.library.indicator.MagicIndicator;
import com.library.indicator.buildins.commonnavigator.CommonNavigator;
import com.library.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.library.indicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.library.indicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.library.indicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.library.indicator.buildins.commonnavigator.titles.ClipPagerTitleView;
import com.library.indicator.ViewPagerHelper;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.zennovik.reader.DevelopInfoActivity;
import com.zennovik.reader.R;
import com.zennovik.reader.SearchActivity;
import com.zennovik.reader.util.CollectionUtils;
import com.zennovik.reader.util.ColorUtils;
import com.zennovik.reader.util.DateUtils;
import com.zennovik.reader.util.ViewInflater;

public class TitleBarForStore extends ConstraintLayout implements View.OnClickListener {

    @BindView(R.id.indicator)
    MagicIndicator mMagicIndicator;
    private ViewPager2 pager;
    private int clickCount = 0;
    private long lastClickTime = 0;

    private Context context;

    public TitleBarForStore(Context context) {
        super(context);

        this.context = context;

        ViewInflater.inflate(context, R.layout.title_bar_for_store, this, true);
        // Must follow the inflate call, since it looks up R.id.indicator and R.id.search among the
        // children just added.
        ButterKnife.bind(this);

        setOnClickListener(this);

        // Runs after binding because it calls setNavigator on mMagicIndicator.
        setupNavigator();
    }

    private void setupNavigator() {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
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
                clipPagerTitleView.setOnClickListener(view -> {
                    // pager stays null until bindPager runs.
                    if (!CollectionUtils.isNull(pager)) {
                        pager.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(ColorUtils.getDimension(context, R.dimen.navigation_bar_height));
                // Using half the line height as the radius gives the bar fully rounded ends.
                indicator.setRoundRadius(ColorUtils.getDimension(context, R.dimen.navigation_bar_height)
                                                 / 2.0F);
                indicator.setColors(ColorUtils.getColor(context, R.color.themeColor));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
    }

    // Seven quick taps on the bar open the developer info screen
    @Override
    public void onClick(View v) {
        long curr = DateUtils.nowMillis();
        long diff = curr - lastClickTime;

        // A tap within 200 ms of the previous one extends the run, and a slower tap starts a new
        // run at 1. Taps 150 ms apart raise the count by one each, but after a 250 ms pause the
        // next tap counts as 1 again.
        clickCount = diff <= 200 ? clickCount + 1 : 1;
        lastClickTime = curr;

        if (clickCount >= 7) {
            DevelopInfoActivity.start(getContext());

            // Clearing both fields means the next tap starts a fresh run, so seven more fast taps
            // are needed to open the screen again.
            clickCount = 0;
            lastClickTime = 0;
        }
    }

    @OnClick(R.id.search)
    public void search() {
        context.startActivity(SearchActivity.newIntent(context));
    }

    public void bindPager(@NonNull ViewPager2 pager) {
        this.pager = pager;
        // Links the indicator to the pager so it follows page scrolling; pager is stored first so
        // the tab click handlers can use it.
        ViewPagerHelper.bind(mMagicIndicator, this.pager);
    }
}
