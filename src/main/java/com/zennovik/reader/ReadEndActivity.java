/*
 * Shows the end-of-book screen. The title bar displays the "book" string extra, which
 * ReadActivity.onLastPage fills with the book title. A recommendation panel becomes visible once
 * the presenter delivers results to showRecommends. titleBar is created in initView and is used by
 * initListener and onNewIntent, so initView has to run before either of them. A new intent updates
 * only the title and does not request recommendations again.
 */
package com.zennovik.reader;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.obvara.base.BaseActivity;
import com.obvara.contract.Suggesting;
import com.obvara.model.Recommend;
import com.obvara.presenter.RecommendListPresenter;
import com.obvara.widgets.CommonTitleBar;
import com.obvara.widgets.store.StoreC4RNView;
import com.zennovik.reader.util.ViewInflater;

import java.util.List;

public class ReadEndActivity extends BaseActivity<RecommendListPresenter<Suggesting.View2>> implements Suggesting.View2 {
    @BindView(R.id.recommendPanel)
    LinearLayout mRecommendPanel;
    @BindView(R.id.recommendView)
    StoreC4RNView mRecommendView;

    private CommonTitleBar titleBar;

    /**
     * The extra is a plain title string, not a Book, so this screen has no book id.
     */
    public static @NonNull Intent newIntent(@NonNull Context context, @NonNull String book) {
        return new Intent(context, ReadEndActivity.class).putExtra("book", book);
    }

    @Override
    public void showRecommends(List<Recommend> recommends) {
        mRecommendView.setRecommends(recommends);
        // The panel is made visible only after results arrive.
        ViewInflater.setVisible(mRecommendPanel, true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent returns the new intent from here on, which keeps the title in step with the
        // latest call.
        setIntent(intent);
        String book = getIntent().getStringExtra("book");
        titleBar.getTitle().setText(book);
    }

    @Override
    public void initListener() {
        String book = getIntent().getStringExtra("book");
        titleBar.getTitle().setText(book);
        // Requires the presenter created in initData; results come back through showRecommends.
        presenter.loadRecommends();
    }

    @Override
    public void initData() {
        presenter = new RecommendListPresenter<>(this);
    }

    @Override
    public void initView() {
        titleBar = new CommonTitleBar(context);
        // The title bar's left image closes the screen.
        titleBar.getLeftImageView().setOnClickListener(view -> finish());
        layout.setTitleBarInnerView(titleBar);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_read_end;
    }
}
