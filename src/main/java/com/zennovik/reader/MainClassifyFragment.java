/*
 * Category tab that holds two child category pages in a ViewPager2, switched by a radio group
 * rather than by swiping. A sticky main-thread EventBus message with what 4 picks the page by
 * checking a radio button. Its listener then moves the pager. A counter on the title bar turns on
 * logging after a burst of quick taps.
 */
package com.zennovik.reader;

import android.os.Message;
import android.view.View;
import android.widget.RadioGroup;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.obvara.adapters.FragmentPagerAdapter;
import com.obvara.base.BaseFragment;
import com.obvara.widgets.CommonTitleBar;
import com.zennovik.reader.classify.ClassifyChildFragment;
import com.zennovik.reader.common.Analytics;
import com.zennovik.reader.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页分类
 */
public class MainClassifyFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.navigation)
    RadioGroup mNavigation;
    @BindView(R.id.viewPager)
    ViewPager2 mViewPager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_classify;
    }

    @Override
    public boolean isStatIgnored() {
        return true;
    }

    @Override
    public void initListeners() {
        initChildFragments();
        Analytics.attach(this);
    }

    private void initChildFragments() {
        List<ClassifyChildFragment> fragments = new ArrayList<>();
        // The list order sets the page index. Page 0 is built with 1 and page 1 with 2, which is
        // the mapping onCheckedChanged relies on.
        fragments.add(ClassifyChildFragment.newInstance(1));
        fragments.add(ClassifyChildFragment.newInstance(2));
        setPagerAdapter(fragments);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
        CommonTitleBar titleBar = new CommonTitleBar(context);
        titleBar.getLeftImageView().setVisibility(View.GONE);
        titleBar.getTitle().setText("分类");
        titleBar.getOuterRightImageView().setImageResource(R.drawable.common_search);
        // The right-hand title icon opens SearchActivity.
        titleBar.getOuterRightImageView().setOnClickListener(view -> startActivity(SearchActivity.newIntent(context)));
        layout.setTitleBarInnerView(titleBar);

        // Swiping is disabled, so only the radio group changes pages.
        mViewPager.setUserInputEnabled(false);
        mNavigation.setOnCheckedChangeListener(this);

        // more than seven quick taps on the title enable logging
        titleBar.getTitle().setOnClickListener(new View.OnClickListener() {

            private int tapCount = 0;
            private long lastTapTime = 0;

            @Override
            public void onClick(View view) {
                long current = System.currentTimeMillis();
                // Example: eight taps each under 200 ms apart count from 1 up to 8. The eighth
                // passes the check below, enables logging and resets the count to 0. A pause
                // longer than 200 ms restarts the count at 1.
                if (current - lastTapTime > 200) {
                    tapCount = 1;
                } else {
                    tapCount++;
                }
                lastTapTime = current;
                if (tapCount > 7) {
                    Logger.setEnabled(true);
                    tapCount = 0;
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id, including the -1 a cleared group reports, shows page 0.
        if (checkedId == R.id.channel_girl) {
            mViewPager.setCurrentItem(1, false);
        } else {
            mViewPager.setCurrentItem(0, false);
        }
    }

    /**
     * Sticky delivery means a message posted before this fragment registered still arrives when it
     * registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventBus(Message message) {
        if (message.what == 4) {
            // An arg1 of 2 checks channel_girl and any other value checks channel_boy. The check
            // fires onCheckedChanged, which changes the page.
            mNavigation.check(message.arg1 == 2 ? R.id.channel_girl : R.id.channel_boy);
            // Removing the sticky message stops it being delivered again the next time a
            // subscriber registers.
            EventBus.getDefault().removeStickyEvent(message);
        }
    }

    private void setPagerAdapter(List<ClassifyChildFragment> fragments) {
        // Uses the host activity to back the adapter.
        mViewPager.setAdapter(new FragmentPagerAdapter<>(getActivity(), fragments));
    }

}
