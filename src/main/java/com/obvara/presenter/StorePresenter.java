/*
 * Builds two StoreChildFragment pages with newInstance arguments 1 and 2 and hands them to the
 * view through showChannelPages.
 */
package com.obvara.presenter;

import com.obvara.base.BaseFragment;
import com.obvara.contract.Browsing.Presenter;
import com.obvara.contract.Browsing.View2;
import com.zennovik.reader.store.StoreChildFragment;

import java.util.ArrayList;
import java.util.List;

public class StorePresenter<V extends View2> extends Presenter<V> {

    public StorePresenter(V view) {
        super(view);
    }

    @Override
    public void loadChannelPages() {
        List<BaseFragment> fragments = new ArrayList<>();
        // The view receives the pages in the order they are added here.
        fragments.add(StoreChildFragment.newInstance(1));
        fragments.add(StoreChildFragment.newInstance(2));

        view.showChannelPages(fragments);
    }
}
