/*
 * Shows a horizontal row of four shortcuts, and each tap opens a screen: FinishActivity,
 * LimitFreeActivity, RankActivity, or the classify screen through Navigator. Clicks arrive through
 * the ButterKnife handlers bound in the constructor. The gender field starts at 1, is changed by
 * setGender, and is passed on every path except free.
 */
package com.obvara.widgets.store;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennovik.reader.LimitFreeActivity;
import com.zennovik.reader.R;
import com.zennovik.reader.common.Navigator;
import com.zennovik.reader.finish.FinishActivity;
import com.zennovik.reader.rank.RankActivity;
import com.zennovik.reader.util.ViewInflater;

public class StoreNavigation extends LinearLayout {

    @BindView(R.id.i1)
    ImageView mFinishIcon;
    @BindView(R.id.i2)
    ImageView mFreeIcon;
    @BindView(R.id.i3)
    ImageView mRankIcon;
    @BindView(R.id.i4)
    ImageView mClassifyIcon;

    private Context context;

    private int gender = 1;

    @OnClick(R.id.finish)
    public void finish() {
        context.startActivity(FinishActivity.createIntent(context, gender));
    }

    @OnClick(R.id.free)
    public void free() {
        context.startActivity(LimitFreeActivity.newIntent(context));
    }

    @OnClick(R.id.rank)
    public void rank() {
        context.startActivity(RankActivity.createIntent(context, gender));
    }

    @OnClick(R.id.classify)
    public void classify() {
        // Gender goes to Navigator first, because openClassify takes no argument of its own.
        Navigator.setGender(gender);
        Navigator.openClassify();
    }

    public StoreNavigation(Context context) {
        this(context, null);
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * context is stored before binding because the click handlers use it. Inflation must precede
     * ButterKnife.bind, whose lookups and click wiring need the inflated children.
     */
    public StoreNavigation(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(HORIZONTAL);
        ViewInflater.inflate(context, R.layout.store_navigation, this, true);
        ButterKnife.bind(this);
    }
}
