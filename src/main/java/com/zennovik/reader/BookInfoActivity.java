/*
 * Shows one book's detail page, built from the Book passed in the intent. initData creates the
 * presenter around that Book, and initListener starts three loads: book info, similar books and a
 * comment preview. Each answer comes through its own callback and fills part of the page. The page
 * stays behind the loading view until showBookInfo or showBookInfoError, so recommendations and
 * comments may fill in while it is still covered. All the package-visible action methods act on
 * the same book field, which must be set before any of them runs.
 */
package com.zennovik.reader;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.extextview.ExpandTextView;
import com.module.selectors.RadiusTextView;
import com.obvara.base.BaseActivity;
import com.obvara.contract.Detailing;
import com.obvara.database.BookDao;
import com.obvara.dialogs.CommentDialog;
import com.obvara.model.Book;
import com.obvara.model.BookShelf;
import com.obvara.model.Comment;
import com.obvara.model.Recommend;
import com.obvara.presenter.BookDetailPresenter;
import com.obvara.widgets.CommonTitleBar;
import com.obvara.widgets.Toaster;
import com.obvara.widgets.read.RewardDialog;
import com.obvara.widgets.store.StoreWrapListView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.zennovik.reader.util.GlideLoader;
import com.zennovik.reader.util.ViewInflater;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Book detail: info, the last chapter, three comments and similar books. The views are bound by
 * BookInfoActivity_ViewBinding.
 */
public class BookInfoActivity extends BaseActivity<BookDetailPresenter<Detailing.View2>> implements Detailing.View2 {

    NestedScrollView mScrollView;
    QMUIRadiusImageView mCover;
    ImageView mBlurCover;
    TextView mTitle;
    TextView mAuthor;
    TextView mWordCount;
    TextView mFinish;
    TextView mClassify;
    ExpandTextView mDesc;
    TextView mChapterTitle;
    View mRecommendPanel;
    StoreWrapListView mRecommendView;
    RadiusTextView mShelf;
    TextView mRead;
    RecyclerView mCommentListView;
    TextView mAllComment;

    private Book book;
    /**
     * The comment preview's rows, shared by reference with the reused CommentAdapter. Change the
     * list in place and then notify the adapter.
     */
    private final List<Comment> comments = new ArrayList<>();

    /**
     * The Book goes in as a Serializable extra under "book", which initData reads back.
     */
    public static Intent createIntent(Context context, Book book) {
        return new Intent(context, BookInfoActivity.class).putExtra("book", book);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_info;
    }

    @Override
    public void initView() {
        layout.showLoading();
        CommonTitleBar titleBar = new CommonTitleBar(context);
        titleBar.getTitle().setText("书籍详情");
        titleBar.getLeftImageView().setOnClickListener(v -> finish());
        layout.setTitleBarInnerView(titleBar);

        // The list gets its layout manager here, before any rows are bound.
        mCommentListView.setLayoutManager(new LinearLayoutManager(context));
        // Reuses the full comment page's adapter, so preview rows look the same as rows on that
        // page.
        mCommentListView.setAdapter(new BookCommentActivity.CommentAdapter(context, comments));
    }

    @Override
    public void initData() {
        book = (Book) getIntent().getSerializableExtra("book");
        // Passing this same Book instance is what lets the presenter's writes appear in the book
        // field that showBookInfo and the action methods read.
        presenter = new BookDetailPresenter<>(this, book);
    }

    @Override
    public void initListener() {
        // Each load reports to its own callback, so none of the three waits for another's result.
        presenter.loadBookInfo();
        presenter.loadRecommends();
        // The comments are keyed by the id of the Book that came with the intent.
        presenter.loadComments(book.id);
    }

    /**
     * Book info loaded; the presenter has written it into book and passes the last chapter title.
     */
    @Override
    public void showBookInfo(String lastChapterTitle) {
        // Kept locally, so the shelf's tile and last-read card show it before any shelf pull.
        BookDao.saveBook(book);
        GlideLoader.loadWithPlaceholder(context, book.image, R.drawable.shelf_header_pic, mCover);
        GlideLoader.loadInto(context, book.image, mBlurCover);
        mTitle.setText(book.title);
        mAuthor.setText(book.author);
        mWordCount.setText(book.word);
        // A finish value of 1 shows 完结 (finished); any other value, 0 included, shows 连载
        // (ongoing).
        mFinish.setText(book.finish == 1 ? "完结" : "连载");
        mClassify.setText(book.classify);
        mDesc.setText(book.desc);
        mChapterTitle.setText(lastChapterTitle);
        // The loading view is hidden only now, so the page is first revealed with the book's info
        // in place.
        layout.setLoadingVisible(false, true);
    }

    @Override
    public void showBookInfoError(String msg) {
        // The retry reloads only the book info; recommendations and comments already shown are
        // kept.
        layout.setErrorConfig(msg, v -> {
            layout.setErrorStateVisible(false);
            layout.showLoading();
            presenter.loadBookInfo();
        });
        layout.setErrorStateVisible(true);
        layout.setLoadingVisible(false, true);
    }

    @Override
    public void showRecommends(List<Recommend> recommendList) {
        mRecommendView.setRecommends(recommendList);
        // The recommendation panel appears only once similar books have been set into it.
        ViewInflater.setVisible(mRecommendPanel, true);
    }

    @Override
    public void showComments(List<Comment> data, int total) {
        comments.clear();
        comments.addAll(data);
        mCommentListView.getAdapter().notifyDataSetChanged();
        // total counts every comment of the book, while data is only the preview. For example,
        // three rows can sit under a label of 全部评论(57).
        mAllComment.setText(String.format(Locale.getDefault(), "全部评论(%d)", total));
    }

    void shelf() {
        // Adds the book to the shelf without a reading position. The success toast follows at
        // once, without checking any result.
        BookShelf.insertBookWithoutProgress(book);
        Toaster.showWithType(context, Toaster.TYPE_SUCCESS, "加入成功！");
    }

    void read() {
        // loadProgress runs on book before the intent is built, so whatever it sets travels to
        // ReadActivity with the book.
        book.loadProgress();
        startActivity(ReadActivity.newIntent(context, book));
    }

    void allComment() {
        // Only the id is passed, and the comment page loads its own pages.
        startActivity(BookCommentActivity.newIntent(context, book.id));
    }

    void chapter() {
        startActivity(CatalogActivity.start(context, book));
    }

    void reward() {
        new RewardDialog(context, book.id).show();
    }

    void comment() {
        new CommentDialog(context, book.id).show();
    }
}
