/*
 * Shows the store tab as a ViewPager2 of channel fragments. The fragments come from the presenter
 * through showChannelPages, and a TitleBarForStore bound to the pager is placed inside the base
 * layout's title bar.
 */
package com.zennovik.reader;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.obvara.adapters.FragmentPagerAdapter;
import com.obvara.base.BaseFragment;
import com.obvara.contract.Browsing;
import com.obvara.presenter.StorePresenter;
import com.obvara.widgets.store.TitleBarForStore;

import java.util.List;

public class MainStoreFragment extends BaseFragment<StorePresenter<Browsing.View2>>
        implements Browsing.View2 {

    @BindView(R.id.viewPager)
    ViewPager2 mViewPager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_store;
    }

    /**
     * Returns true in every case.
     */
    public boolean isInnerTitleBar() {
        return true;
    }

    @Override
    public void initViews() {
        presenter = new StorePresenter<>(this);
    }

    @Override
    public void initData() {
        TitleBarForStore titleBarInnerView = new TitleBarForStore(context);
        // The title bar is bound while the pager still has no adapter; the pages are set later in
        // showChannelPages.
        titleBarInnerView.bindPager(mViewPager);

        layout.setTitleBarInnerView(titleBarInnerView);
    }

    @Override
    public void initListeners() {
        presenter.loadChannelPages();
    }

    @Override
    public void showChannelPages(List<BaseFragment> fragments) {
        // Each call replaces the adapter with a new one hosted by the activity and built over the
        // given list.
        mViewPager.setAdapter(new FragmentPagerAdapter<>(getActivity(), fragments));
    }
}
