/*
 * Connects a BookInfoActivity's view fields and click handlers to the views of its layout, then
 * disconnects them in unbind. The constructor searches a root view for each id, checks the view's
 * type and stores it in the activity's field. On six views it installs a debounced listener that
 * calls the matching activity method. Those six views are kept in this object only so unbind can
 * remove their listeners; unbind nulls every field it set and works once per binding.
 */
package com.zennovik.reader;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.extextview.ExpandTextView;
import com.module.selectors.RadiusTextView;
import com.obvara.widgets.store.StoreWrapListView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class BookInfoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; unbind uses it both to reach the
     * activity's fields and to detect a repeated call.
     */
    private BookInfoActivity target;

    /**
     * Views that received click listeners. chapterView, rewardView and commentView have no
     * matching activity field, so these references are the only way unbind can reach them.
     */
    private View shelfView;
    private View readView;
    private View allCommentView;
    private View chapterView;
    private View rewardView;
    private View commentView;

    /**
     * Searches the activity's whole window, so the content view must already be set, otherwise
     * every required lookup throws.
     */
    @UiThread
    public BookInfoActivity_ViewBinding(BookInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if the id is missing from source or the view has another type, and the
     * quoted description names the field or method in that error, so one layout change can stop
     * the whole binding.
     */
    @UiThread
    public BookInfoActivity_ViewBinding(final BookInfoActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
        target.mScrollView = Utils.castView(view, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
        view = Utils.findRequiredView(source, R.id.cover, "field 'mCover'");
        target.mCover = Utils.castView(view, R.id.cover, "field 'mCover'", QMUIRadiusImageView.class);
        view = Utils.findRequiredView(source, R.id.blurCover, "field 'mBlurCover'");
        target.mBlurCover = Utils.castView(view, R.id.blurCover, "field 'mBlurCover'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = Utils.castView(view, R.id.title, "field 'mTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.author, "field 'mAuthor'");
        target.mAuthor = Utils.castView(view, R.id.author, "field 'mAuthor'", TextView.class);
        view = Utils.findRequiredView(source, R.id.wordCount, "field 'mWordCount'");
        target.mWordCount = Utils.castView(view, R.id.wordCount, "field 'mWordCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.finish, "field 'mFinish'");
        target.mFinish = Utils.castView(view, R.id.finish, "field 'mFinish'", TextView.class);
        view = Utils.findRequiredView(source, R.id.classify, "field 'mClassify'");
        target.mClassify = Utils.castView(view, R.id.classify, "field 'mClassify'", TextView.class);
        view = Utils.findRequiredView(source, R.id.desc, "field 'mDesc'");
        target.mDesc = Utils.castView(view, R.id.desc, "field 'mDesc'", ExpandTextView.class);
        view = Utils.findRequiredView(source, R.id.chapterTitle, "field 'mChapterTitle'");
        target.mChapterTitle = Utils.castView(view, R.id.chapterTitle, "field 'mChapterTitle'", TextView.class);
        // Assigned straight from the lookup with no type check, so any view with this id is
        // accepted.
        target.mRecommendPanel = Utils.findRequiredView(source, R.id.recommendPanel, "field 'mRecommendPanel'");
        view = Utils.findRequiredView(source, R.id.recommendView, "field 'mRecommendView'");
        target.mRecommendView = Utils.castView(view, R.id.recommendView, "field 'mRecommendView'", StoreWrapListView.class);
        view = Utils.findRequiredView(source, R.id.shelf, "field 'mShelf' and method 'shelf'");
        target.mShelf = Utils.castView(view, R.id.shelf, "field 'mShelf'", RadiusTextView.class);
        shelfView = view;
        // A debounced listener drops a second tap that arrives before the main thread has
        // re-enabled clicks, so a quick double tap calls shelf() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shelf();
            }
        });
        view = Utils.findRequiredView(source, R.id.read, "field 'mRead' and method 'read'");
        target.mRead = Utils.castView(view, R.id.read, "field 'mRead'", TextView.class);
        readView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.read();
            }
        });
        view = Utils.findRequiredView(source, R.id.commentListView, "field 'mCommentListView'");
        target.mCommentListView = Utils.castView(view, R.id.commentListView, "field 'mCommentListView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.all_comment, "field 'mAllComment' and method 'allComment'");
        target.mAllComment = Utils.castView(view, R.id.all_comment, "field 'mAllComment'", TextView.class);
        allCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.allComment();
            }
        });
        // This view has a handler but no field, so it is kept only in chapterView and is never
        // cast.
        view = Utils.findRequiredView(source, R.id.chapter, "method 'chapter'");
        chapterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.chapter();
            }
        });
        view = Utils.findRequiredView(source, R.id.reward, "method 'reward'");
        rewardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reward();
            }
        });
        view = Utils.findRequiredView(source, R.id.write_comment, "method 'comment'");
        commentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.comment();
            }
        });
    }

    /**
     * Subclasses that override this must call it, as the CallSuper annotation demands.
     */
    @Override
    @CallSuper
    public void unbind() {
        BookInfoActivity target = this.target;
        // A second unbind throws instead of doing nothing, because the first already cleared
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so even if a later step fails, another call is rejected by
        // the check above.
        this.target = null;

        target.mScrollView = null;
        target.mCover = null;
        target.mBlurCover = null;
        target.mTitle = null;
        target.mAuthor = null;
        target.mWordCount = null;
        target.mFinish = null;
        target.mClassify = null;
        target.mDesc = null;
        target.mChapterTitle = null;
        target.mRecommendPanel = null;
        target.mRecommendView = null;
        target.mShelf = null;
        target.mRead = null;
        target.mCommentListView = null;
        target.mAllComment = null;

        // Removing the listeners matters because each one captures the activity; leaving them on
        // the views would keep it reachable through the view tree.
        shelfView.setOnClickListener(null);
        shelfView = null;
        readView.setOnClickListener(null);
        readView = null;
        allCommentView.setOnClickListener(null);
        allCommentView = null;
        chapterView.setOnClickListener(null);
        chapterView = null;
        rewardView.setOnClickListener(null);
        rewardView = null;
        commentView.setOnClickListener(null);
        commentView = null;
    }
}
