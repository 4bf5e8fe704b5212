/*
 * Hosts a two-page pager of ranking fragments, page 0 for gender 1 and page 1 for gender 2, under
 * a title bar whose back action finishes the activity. createIntent carries the gender, and
 * initListener builds the pages before selecting the one for that gender.
 */
package com.zennovik.reader.rank;

import android.content.Context;
import android.content.Intent;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.obvara.adapters.FragmentPagerAdapter;
import com.obvara.base.BaseActivity;
import com.obvara.widgets.rank.TitleBarForRank;
import com.zennovik.reader.R;

import java.util.ArrayList;
import java.util.List;

public class RankActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager2 mViewPager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_store;
    }

    @Override
    public void initData() {


    }

    private void loadFragments() {
        // one page per gender value
        List<RankFragment> fragments = new ArrayList<>();
        fragments.add(RankFragment.newInstance(1));
        fragments.add(RankFragment.newInstance(2));

        setupViewPager(fragments);
    }

    private void setupViewPager(List<RankFragment> fragments) {
        mViewPager.setAdapter(new FragmentPagerAdapter<>(this, fragments));
    }

    public static Intent createIntent(Context context, int gender) {
        Intent intent = new Intent(context, RankActivity.class);
        intent.putExtra("gender", gender);
        return intent;
    }

    @Override
    public void initView() {
        TitleBarForRank titleBarForRank = new TitleBarForRank(context, view -> finish());
        titleBarForRank.bindViewPager(mViewPager);
        layout.setTitleBarInnerView(titleBarForRank);
    }

    @Override
    public boolean isStatDisabled() {
        return true;
    }

    @Override
    public void initListener() {
        // Runs before setCurrentItem below so the adapter and its pages already exist.
        loadFragments();

        int gender = getIntent().getIntExtra("gender", 1);

        // 设置男女生排行榜
        boolean isFemale = gender == 2;
        // Gender 2 selects page 1; any other value, such as the default 1 or a 3, selects page 0,
        // with no scroll animation.
        mViewPager.setCurrentItem(isFemale ? 1 : 0, false);
    }
}
