/*
 * Shows three ranking lists for one gender in a pager the user cannot swipe, changing pages only
 * through a radio group. initData builds one child per rankId 1, 2 and 3 at pages 0, 1 and 2, and
 * initListeners wires the radio group to onCheckedChanged.
 */
package com.zennovik.reader.rank;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.obvara.adapters.FragmentPagerAdapter;
import com.obvara.base.BaseFragment;
import com.zennovik.reader.R;

import java.util.ArrayList;
import java.util.List;

public class RankFragment extends BaseFragment implements
        RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.navigation) RadioGroup mNavigation;
    @BindView(R.id.viewPager) ViewPager2 mViewPager;

    public static RankFragment newInstance(int gender) {
        RankFragment newFragment = new RankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("gender", gender);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rank;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        loadChildFragments(getArguments().getInt("gender"));
    }

    @Override
    public void initListeners() {
        layout.setTitleBarVisible(false);
        // With swiping turned off, the radio group is the only way to change pages, so the checked
        // button and the visible page stay in step.
        mNavigation.setOnCheckedChangeListener(this);

        // 禁用ViewPager的左右滑动的手势
        mViewPager.setUserInputEnabled(false);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // rank_reward opens page 1 (rankId 2), rank_click page 2 (rankId 3), and any other button
        // page 0 (rankId 1).
        int index;
        switch (checkedId) {
            case R.id.rank_click: {
                index = 2;
                break;
            }
            case R.id.rank_reward: {
                index = 1;
                break;
            }
            default: {
                index = 0;
                break;
            }
        }
        mViewPager.setCurrentItem(index, false);
    }

    /**
     * Each child gets the same gender, so the pages differ only by rankId.
     */
    private void loadChildFragments(int gender) {
        List<RankChildFragment> fragments = new ArrayList<>();
        fragments.add(RankChildFragment.newInstance(gender, 1));
        fragments.add(RankChildFragment.newInstance(gender, 2));
        fragments.add(RankChildFragment.newInstance(gender, 3));
        setupViewPager(fragments);
    }

    private void setupViewPager(List<RankChildFragment> fragments) {
        mViewPager.setAdapter(new FragmentPagerAdapter<>(getActivity(), fragments));
    }

    @Override
    public boolean isStatIgnored() {

        return true;
    }

}
