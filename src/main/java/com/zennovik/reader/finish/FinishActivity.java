/*
 * Shows two FinishFragment pages in a ViewPager2, gender 1 at index 0 and gender 2 at index 1, and
 * switches between them only through the navigation RadioGroup because swiping is turned off. The
 * gender extra from createIntent chooses which radio button is checked first, and so which page
 * shows.
 */
package com.zennovik.reader.finish;

import android.content.Context;
import android.content.Intent;
import android.widget.RadioGroup;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.obvara.adapters.FragmentPagerAdapter;
import com.obvara.base.BaseActivity;
import com.obvara.widgets.CommonTitleBar;
import com.zennovik.reader.R;

import java.util.ArrayList;
import java.util.List;

public class FinishActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.viewPager)
    ViewPager2 mViewPager;

    @BindView(R.id.navigation)
    RadioGroup mNavigation;

    private void loadFragments() {
        List<FinishFragment> fragments = new ArrayList<>();
        fragments.add(FinishFragment.newInstance(1));
        fragments.add(FinishFragment.newInstance(2));

        setupPager(fragments);
    }

    public static Intent createIntent(Context context, int gender) {
        Intent intent = new Intent(context, FinishActivity.class);
        intent.putExtra("gender", gender);
        return intent;
    }

    @Override
    public boolean isStatDisabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_classify;
    }

    @Override
    public void initListener() {
        // Pages are attached before check() so the checked change can move the pager to a page
        // that exists.
        loadFragments();

        // Any value other than 2, including a missing extra that defaults to 1, checks the boy
        // channel and page 0.
        int gender = getIntent().getIntExtra("gender", 1);
        mNavigation.check(gender == 2 ? R.id.channel_girl : R.id.channel_boy);
    }

    @Override
    public void initView() {
        CommonTitleBar title = new CommonTitleBar(context);
        title.getTitle().setText("完本");
        title.getLeftImageView().setOnClickListener(view -> {
            finish();
        });
        title.getOuterRightImageView().setImageResource(R.drawable.common_search);
        layout.setTitleBarInnerView(title);

        //禁止滑动
        mViewPager.setUserInputEnabled(false);
        mNavigation.setOnCheckedChangeListener(this);
    }

    @Override
    public void initData() {
    }

    private void setupPager(List<FinishFragment> fragments) {
        mViewPager.setAdapter(new FragmentPagerAdapter<>(this, fragments));
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Indexes follow the order in loadFragments: the girl channel is the gender 2 fragment at
        // index 1; false switches without animation.
        if (checkedId == R.id.channel_girl) {
            mViewPager.setCurrentItem(1, false);
        } else {
            mViewPager.setCurrentItem(0, false);
        }
    }
}
