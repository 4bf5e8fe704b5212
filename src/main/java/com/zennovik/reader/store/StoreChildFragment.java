package com.zennovik.reader.store;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obvara.adapters.MainStoreAdapter;
import com.obvara.base.BaseFragment;
import com.obvara.contract.Notifying;
import com.obvara.model.Book;
import com.obvara.model.RecommendGroup;
import com.obvara.presenter.RecommendPresenter;
import com.obvara.widgets.Toaster;
import com.qmuiteam.qmui.util.f;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.d.b_2;
import com.scwang.smartrefresh.layout.d.d_2;
import com.zennovik.reader.R;

import java.util.List;

public class StoreChildFragment extends BaseFragment<RecommendPresenter<Notifying.View2>> implements Notifying.View2 {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private MainStoreAdapter adapter;

    public static StoreChildFragment newInstance(int gender) {
        StoreChildFragment fragment = new StoreChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("gender", gender);
        fragment.setArguments(bundle);
        return fragment;
    }

    private int gender = 1;

    @Override
    public int getLayoutId() {
        return R.layout.layout_recyclerview;
    }

    @Override
    public void initData() {
        adapter = new MainStoreAdapter(context, gender);
        mRecyclerView.setAdapter(adapter);
        this.presenter.loadData();
    }

    @Override
    public void initPresenter() {

        gender = getArguments().getInt("gender", 1);

        presenter = new RecommendPresenter<Notifying.View2>(this, gender);
    }

    @Override
    public void initView() {
        stateLayout.setTitleBarVisible(false);
        stateLayout.showLoading();
        mRefreshLayout.h(true);
        mRefreshLayout.r(true);
        mRefreshLayout.a((d_2) refreshLayout -> {
            presenter.refresh();
        });
        mRefreshLayout.a((b_2) refreshLayout -> {
            presenter.loadMore();
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int index = parent.getChildAdapterPosition(view);
                if (index == 0) {
                    outRect.set(0, 0, 0, 0);
                } else {
                    outRect.bottom = f.a(context, 15);
                }
            }
        });
    }

    @Override
    public void showNotices(List<RecommendGroup> recommends) {
        mRefreshLayout.e();
        adapter.setRecommends(recommends);
    }

    @Override
    public void onNoticeRead(String msg) {
        stateLayout.setErrorInfo(msg, v -> {
            stateLayout.setErrorStateVisible(false);
            stateLayout.setStateVisible(true, false);
            presenter.loadData();
        });
        stateLayout.setErrorStateVisible(true);
        stateLayout.setStateVisible(false, true);
    }

    @Override
    public void onNoticeError(String msg) {
        mRefreshLayout.e();
        Toaster.show(context, msg);
    }

    @Override
    public void showUnread(List<Book> books, boolean hasMore) {
        adapter.appendBooks(books);
        if (hasMore) {
            mRefreshLayout.a();
        } else {
            mRefreshLayout.c();
        }
    }

    @Override
    public void showNotice(String msg) {
        mRefreshLayout.a();
        Toaster.show(context, msg);
    }

    @Override
    public void showArchived(List<RecommendGroup> recommends) {
        adapter.setRecommends(recommends);
        stateLayout.setStateVisible(false, true);
    }
}
