/*
 * Builds the store header as a vertical stack: the inflated store_header layout, then one title
 * view and one content view for each section. setSections picks the content view from each
 * section's type, so the order of sections is the order on screen. A type 0 section only feeds the
 * existing banner, and types outside 0 to 5 add nothing.
 */
package com.obvara.widgets.store;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvara.model.RecommendGroup;
import com.zennovik.reader.R;
import com.zennovik.reader.util.ViewInflater;

import java.util.List;

public class StoreHeaderView extends LinearLayout {

    @BindView(R.id.storeBannerView)
    StoreBannerView mStoreBannerView;
    @BindView(R.id.navigation)
    StoreNavigation mStoreNavigation;

    private Context context;

    public StoreHeaderView(Context context) {
        this(context, null);
    }

    /**
     * Each call rebuilds the rows. Everything after the first two children is removed, so rows
     * added by an earlier call do not pile up.
     */
    public void setSections(List<RecommendGroup> sections) {

        if (getChildCount() > 2) {
            removeViews(2, getChildCount() - 2);
        }
        // A null list throws here.
        for (int i = 0; i < sections.size(); i++) {
            RecommendGroup section = sections.get(i);
            // Adds no row. The list goes to the banner, which starts or stops its own
            // auto-advance.
            if (section.type == 0) {  // banner
                mStoreBannerView.setItems(section.recommends);
            } else if (section.type == 1) {
                TextView storeTitleView = new StoreTitleView(context);
                storeTitleView.setText(section.title);
                StoreOnePlusC4RNView storeOnePlusC4RNView = new StoreOnePlusC4RNView(context);
                storeOnePlusC4RNView.setRecommends(section.recommends);
                addView(storeTitleView);
                addView(storeOnePlusC4RNView);
            } else if (section.type == 2) {
                TextView storeTitleView = new StoreTitleView(context);
                storeTitleView.setText(section.title);
                StoreC4RNView storeC4RNView = new StoreC4RNView(context);
                storeC4RNView.setRecommends(section.recommends);
                addView(storeTitleView);
                addView(storeC4RNView);
            } else if (section.type == 3) {
                TextView storeTitleView = new StoreTitleView(context);
                storeTitleView.setText(section.title);
                StoreOneMaxView storeOneMaxView = new StoreOneMaxView(context);
                // Shows only the first recommendation, and an empty list throws on get(0).
                storeOneMaxView.setRecommend(section.recommends.get(0));
                addView(storeTitleView);
                addView(storeOneMaxView);
            } else if (section.type == 4) {
                TextView storeTitleView = new StoreTitleView(context);
                storeTitleView.setText(section.title);

                StoreOneMaxC4RNView storeOneMaxC4RNView = new StoreOneMaxC4RNView(context);
                storeOneMaxC4RNView.setRecommends(section.recommends);
                addView(storeTitleView);
                addView(storeOneMaxC4RNView);
            } else if (section.type == 5) {
                TextView storeTitleView = new StoreTitleView(context);
                storeTitleView.setText(section.title);

                StoreWrapListView storeWrapListView = new StoreWrapListView(context);
                storeWrapListView.setRecommends(section.recommends);
                addView(storeTitleView);
                addView(storeWrapListView);
            }
        }
    }

    /**
     * Takes effect on the next tap, because the navigation reads gender only when a button is
     * clicked.
     */
    public void setGender(int gender) {
        mStoreNavigation.setGender(gender);
    }

    /**
     * Inflation must come before ButterKnife.bind, which finds the banner and navigation by id and
     * throws if either is missing.
     */
    public StoreHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        ViewInflater.inflate(context, R.layout.store_header, this, true);
        ButterKnife.bind(this);
        this.context = context;
    }
}
