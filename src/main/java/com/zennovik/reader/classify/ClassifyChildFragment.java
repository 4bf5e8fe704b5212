/*
 * Shows a four-column grid of book categories for one gender channel. newInstance stores the
 * gender in the arguments, and initViews creates the presenter and finds the views. initData reads
 * the gender and asks the presenter for categories, which come back through showCategories or
 * showCategoryError. Refresh and load-more are both switched off, so the grid is filled once per
 * successful load, and only the error view's retry loads again.
 */
package com.zennovik.reader.classify;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvara.adapters.MainClassifyAdapter;
import com.obvara.base.BaseFragment;
import com.obvara.contract.Classifying;
import com.obvara.model.BookCategory;
import com.obvara.presenter.ClassifyPresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennovik.reader.R;

import java.util.List;

/**
 * One channel of the classify page: a grid of the top-level categories of gender 1 (boy) or 2 (girl).
 */
public class ClassifyChildFragment extends BaseFragment<ClassifyPresenter<Classifying.View2>>
        implements Classifying.View2 {

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;

    /**
     * Read from the arguments rather than set directly, so the value comes back when the system
     * recreates the fragment from its arguments.
     */
    private int gender;

    public static ClassifyChildFragment newInstance(int gender) {
        ClassifyChildFragment fragment = new ClassifyChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("gender", gender);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_recyclerview;
    }

    @Override
    public void initViews() {
        // Created here because initData uses it to start the load, so initViews has to run first.
        presenter = new ClassifyPresenter<Classifying.View2>(this);
        mRecyclerView = layout.findViewById(R.id.recyclerView);
        mRefreshLayout = layout.findViewById(R.id.refreshLayout);
    }

    @Override
    public void initData() {
        // Arguments exist for fragments built by newInstance; gender 1 or 2 selects the channel.
        gender = this.getArguments().getInt("gender");
        // Four categories per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        presenter.loadCategories(gender);
    }

    @Override
    public void initListeners() {
        layout.showLoading();

        layout.setTitleBarVisible(false);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void showCategories(List<BookCategory> bookCategoryList) {
        // A new adapter is created for each answer, so a reload replaces the grid rather than
        // adding to it.
        mRecyclerView.setAdapter(new MainClassifyAdapter(context, bookCategoryList));
        layout.setErrorStateVisible(false);
        layout.setLoadingVisible(false, true);
    }

    @Override
    public void showCategoryError(String message) {
        layout.setErrorConfig(message, v -> {
            layout.showLoading();
            // The retry reuses the stored gender, so it reloads the same channel.
            presenter.loadCategories(gender);
        });
        layout.setErrorStateVisible(true);
        layout.setLoadingVisible(false, true);
    }
}
