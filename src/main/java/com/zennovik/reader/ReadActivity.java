/*
 * Runs the book reader screen. It takes a Book from the launching intent and gives it to the page
 * loader that PageView owns. It fills a catalog drawer first from a cached chapter list and then
 * from a fetched one, both delivered through the presenter's View2 callbacks. Page loader
 * callbacks keep book.progress current and request a recommendation for each new chapter. Tap
 * callbacks lead to the purchase, recharge, login and reward-video flows. Progress is saved when
 * the user leaves with back or when onNewIntent swaps in another book, and loadBook needs the
 * presenter from initData to exist already.
 */
package com.zennovik.reader;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import analytics.event.report.PageTracker;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.gson.Gson;
import com.obvara.adapters.CatalogAdapter;
import com.obvara.base.BaseActivity;
import com.obvara.contract.Ordering;
import com.obvara.database.BookDao;
import com.obvara.database.ProgressDao;
import com.obvara.database.ShelfDao;
import com.obvara.dialogs.ChapterRecommendDialog;
import com.obvara.model.Book;
import com.obvara.model.BookBrief;
import com.obvara.model.BookShelf;
import com.obvara.model.Recommend;
import com.obvara.model.User;
import com.obvara.presenter.BookPresenter;
import com.obvara.presenter.UserDataSync;
import com.obvara.widgets.Toaster;
import com.obvara.widgets.read.PageLoader;
import com.obvara.widgets.read.PageView;
import com.obvara.widgets.read.ReadSettingsDialog;
import com.obvara.widgets.read.ReaderSettings;
import com.obvara.widgets.read.RewardDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.zennovik.reader.common.Analytics;
import com.zennovik.reader.common.ItemBinder;
import com.zennovik.reader.net.ApiClient;
import com.zennovik.reader.net.EmptyObserver;
import com.zennovik.reader.util.CollectionUtils;
import com.zennovik.reader.util.DateUtils;
import com.zennovik.reader.util.Logger;
import com.zennovik.reader.util.NotchUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * All presenter, page touch, page loader, catalog item and both ad SDK callbacks are delivered to
 * this one instance, so they share the fields below.
 */
public class ReadActivity extends BaseActivity<BookPresenter<Ordering.View2>>
        implements Ordering.View2,
        PageView.PageTouchListener, PageLoader.CheckIconProvider,
        PageLoader.PageLoaderListener, ItemBinder<BookBrief, CatalogAdapter.VH>,
        TTAdNative.RewardVideoAdListener, TTRewardVideoAd.RewardAdInteractionListener {
    @BindView(R.id.drawerLayout)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.pageView)
    PageView mPageView;
    @BindView(R.id.count)
    TextView mCount;
    @BindView(R.id.reverse)
    TextView mReverse;
    @BindView(R.id.catalogView)
    RecyclerView mCatalogView;

    /**
     * Taken from mPageView in initListener and set to null in onDestroy, which is why several
     * callbacks check it for null first.
     */
    private PageLoader pageLoader;
    /**
     * Replaced on every loadBook; its progress object is changed in place by page turns and saves.
     */
    private Book book;
    /**
     * One list instance for the activity's lifetime, given both to the catalog adapter and to
     * setChapters; it is only cleared and refilled, never reassigned.
     */
    private List<BookBrief> chapters = new ArrayList<>();
    private CatalogAdapter catalogAdapter;
    /**
     * Created in initView; its reverseLayout flag is the only record of the catalog's display
     * order.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Subscription of the latest loadChapterRecommend request, so loadCurrentChapter can dispose
     * it when a newer chapter needs one.
     */
    private Disposable disposable;

    /**
     * NEW_TASK allows starting from a non-activity context; CLEAR_TOP with SINGLE_TOP hands the
     * intent to an existing reader through onNewIntent instead of stacking a second one.
     */
    public static @NonNull
    Intent newIntent(Context context, @NonNull Book book) {
        Intent intent = new Intent(context, ReadActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // loadBook reads this back with getSerializableExtra under the same "book" key.
        intent.putExtra("book", book);
        return intent;
    }

    /**
     * Runs at start and again for each new intent. It resets the catalog for the current book,
     * points the page loader at it, and then asks for the cached catalog. The sequence continues
     * in showCachedCatalog.
     */
    private void loadBook() {
        book = (Book) getIntent().getSerializableExtra("book");
        Logger.logInfo(new Gson().toJson(book));
        // Incomplete book data is requested from the presenter; onBookInfoLoaded later redraws and
        // stores the filled book.
        if (book.isEmpty()) {
            presenter.loadBookInfo(book);
        }
        // Cleared before loadCachedCatalog so that showCachedCatalog's addAll starts from an empty
        // list, including when a new book replaces the old one.
        chapters.clear();
        // The adapter is created once. Later calls only notify it, because it already holds the
        // same chapters list.
        if (catalogAdapter == null) {
            catalogAdapter = new CatalogAdapter(context, book.id, chapters, this);
            mCatalogView.setAdapter(catalogAdapter);
        } else {
            catalogAdapter.notifyDataSetChanged();//提示数据更新
            // A catalog left reversed from the previous book goes back to normal order;
            // reverseCatalogView flips the flag off and scrolls to position 0.
            if (layoutManager != null && layoutManager.getReverseLayout()) {
                reverseCatalogView();
            }
        }
        pageLoader.setBook(book);
        mPageView.redrawPage();
        presenter.loadCachedCatalog(book.id);
    }

    /**
     * Keeps at most one loadChapterRecommend request in flight: an earlier one is disposed before the current
     * chapter's starts. Does nothing while no chapter is loaded.
     */
    private void loadCurrentChapter() {
        if (pageLoader == null || pageLoader.getCurChapterPages() == null || pageLoader.getCurChapterPages().getChapter() == null) {
            return;
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // From here the field only ever holds the subscription of the request started below;
        // onSubscribe fills it in.
        disposable = null;
        // showChapterRecommend drops any result whose chapter id no longer matches the chapter
        // being read.
        presenter.loadChapterRecommend(book.id, pageLoader.getCurChapterPages().getChapter().id, new EmptyObserver<Void>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }
        });
    }

    /**
     * Requests one reward video under the reward ad id from UserDataSync. The loaded ad comes back
     * in onRewardVideoAdLoad, and a load failure comes back in onError.
     */
    private void showRewardAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(UserDataSync.getRewardAdId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setOrientation(1)
                .setImageAcceptedSize(1080, 1920)
                .build();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        adNative.loadRewardVideoAd(adSlot, this);
    }

    /**
     * Called only from onVideoComplete, so a skipped video claims nothing.
     */
    private void onRewardFinished() {
        presenter.claimVideoReward();
    }

    /**
     * The in-memory progress is always updated; persisting is skipped only when the chapter index
     * is -1. The IO task reads chapters.get(chapter), so the index must be below chapters.size().
     * It keeps this book and a copy of its catalog, which loadBook replaces for a new book.
     */
    private void saveReadingProgress() {
        book.progress.chapter = pageLoader.getChapterIndex();
        book.progress.page = pageLoader.getPageIndex();
        // Kept in memory even when the index is -1 and nothing is persisted.
        book.progress.time = DateUtils.nowSeconds();
        if (book.progress.chapter == -1) {
            return;
        }
        final Book saved = book;
        final List<BookBrief> catalog = new ArrayList<>(chapters);
        // Storing the progress, book analytics and the read-log report all happen inside the
        // ApiClient.subscribeIo task; subscribing with EmptyObserver starts it.
        ApiClient.subscribeIo(e -> {
            ProgressDao.saveProgress(saved.progress);
            Analytics.recordBook(saved);
            String chapterId = catalog.get(saved.progress.chapter).id;
            UserDataSync.reportReadLog(saved.id, chapterId);
            e.onComplete();
        }).subscribe(new EmptyObserver<>());
    }

    /**
     * Formats the label with the default locale, so 120 chapters puts 120 into the label, and then
     * refreshes the catalog rows. Callers rely on loadBook having created catalogAdapter first.
     */
    private void updateChapterCount() {
        mCount.setText(String.format(Locale.getDefault(), "共%d章", chapters.size()));
        catalogAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCenterTap() {
        // The settings dialog needs loaded pages, because it receives the current and last page
        // index.
        if (pageLoader.isReady()) {
            new ReadSettingsDialog(context, book.title, pageLoader.getPageIndex(), pageLoader.getLastPageIndex()).show();
        } else {
            Toaster.showWithType(context, Toaster.TYPE_INFO, "书籍目录加载失败，请重试！");
        }
        return true;
    }

    /**
     * An empty result, or a saved chapter past its end, is discarded. For example, chapter 50
     * against a 40-item list triggers fetchCatalog with a loading dialog tied to its subscription.
     * Otherwise the chapters are appended to the list cleared in loadBook, and fetchCatalog runs
     * without an observer.
     */
    @Override
    public void showCachedCatalog(List<BookBrief> result) {
        if (CollectionUtils.isEmpty(result) || book.progress.chapter >= result.size()) {
            presenter.fetchCatalog(book.id, new EmptyObserver<Void>() {
                @Override
                public void onComplete() {
                    hideLoadingDialog(null);
                }

                @Override
                public void onSubscribe(Disposable d) {
                    showLoadingDialog("书籍目录加载中", d);
                }
            });
        } else {
            chapters.addAll(result);
            updateChapterCount();
            // The cached path is the one place the loader receives chapters before it is ready;
            // showCatalog skips setChapters once it is.
            pageLoader.setChapters(chapters);
            presenter.fetchCatalog(book.id, null);
        }
    }

    @Override
    public boolean onRechargeTap() {
        startActivity(RechargeActivity.newIntent(context));
        return true;
    }

    @Override
    public boolean onBuyBookTap() {
        // The loading dialog is tied to the purchase subscription and is hidden on completion.
        presenter.buyAllChapters(book.id, new EmptyObserver<Void>() {
            @Override
            public void onComplete() {
                hideLoadingDialog(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                showLoadingDialog("正在购买", d);
            }
        });
        return true;
    }

    /**
     * Refills the shared list in place and updates the count. The loader is given the list only
     * while it is not yet ready, so a fresh catalog never resets the reading position. For
     * example, if 40 cached chapters are already loaded and the fetch returns 42, the label shows
     * 42 and setChapters is not called again.
     */
    @Override
    public void showCatalog(List<BookBrief> result) {
        chapters.clear();
        chapters.addAll(result);
        updateChapterCount();
        if (pageLoader.isReady()) {
            return;
        }
        pageLoader.setChapters(chapters);
    }

    @Override
    public boolean onBuyChapterTap() {
        // The autoBuy flag is the current chapter pages' isVisible() value. Unlike
        // loadCurrentChapter, this method expects both the current pages and their chapter to be
        // non-null.
        boolean autoBuy = pageLoader.getCurChapterPages().isVisible();
        BookBrief bookBrief = pageLoader.getCurChapterPages().getChapter();
        presenter.buyChapter(book.id, bookBrief.id, autoBuy, new EmptyObserver<Void>() {
            @Override
            public void onComplete() {
                hideLoadingDialog(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                showLoadingDialog("正在购买" + bookBrief.title, d);
            }
        });
        return true;
    }

    @Override
    public boolean onRetryTap() {
        // Jumping to the chapter already shown makes the loader load it again.
        pageLoader.jumpToChapter(pageLoader.getChapterIndex());
        return true;
    }

    @Override
    public boolean onLoginTap() {
        startActivity(MobileLoginActivity.newIntent(context));
        return true;
    }

    @Override
    public boolean onAuthorRewardTap() {
        new RewardDialog(context, book.id).show();
        return true;
    }

    @Override
    public void onBookInfoLoaded() {
        // The redraw is skipped while a page animation runs, but the filled book is stored in
        // either case.
        if (!mPageView.isAnimating()) {
            mPageView.redrawPage();
        }
        BookDao.saveBook(book);
    }

    @Override
    public void onPurchased() {
        // Reopens the current chapter so the purchased content is loaded.
        pageLoader.jumpToChapter(pageLoader.getChapterIndex());
    }

    @Override
    public void onPageChanged() {
        Logger.logInfo("onSkipToChapter");
        if (pageLoader != null && pageLoader.isReady()) {
            // The page count is recorded only once pages exist; the recommendation request runs
            // either way.
            Analytics.recordPageCount(pageLoader.getLastPageIndex());
        }
        loadCurrentChapter();
    }

    @Override
    public Bitmap getCheckedIcon() {
        // Each call decodes a new Bitmap, picking the night or day variant from ReaderSettings at
        // that moment.
        int icon = ReaderSettings.isNightMode() ? R.drawable.icon_auto_night : R.drawable.icon_auto_day;
        return BitmapFactory.decodeResource(getResources(), icon);
    }

    @Override
    public Bitmap getUncheckedIcon() {
        int icon = ReaderSettings.isNightMode() ? R.drawable.icon_unauto_night : R.drawable.icon_unauto_day;
        return BitmapFactory.decodeResource(getResources(), icon);
    }

    @Override
    public void onContentReady() {
        Logger.logInfo("onStartRead");
        loadCurrentChapter();
    }

    @Override
    public void onRewardGranted(String status) {
        // Records the watched video, then redraws the page so the next draw reads the updated
        // settings.
        ReaderSettings.recordVideoAdWatched();
        mPageView.redrawPage();
        Toaster.showWithType(context, Toaster.TYPE_SUCCESS, status);
    }

    @Override
    public void onLastPage() {
        // ReadEndActivity puts this title into its title bar.
        startActivity(ReadEndActivity.newIntent(context, book.title));
    }

    @Override
    public boolean onVideoRewardTap() {
        // Logged-out users are sent to login instead of being shown an ad.
        if (User.isLoginState()) {
            showRewardAd();
        } else {
            startActivity(MobileLoginActivity.newIntent(context));
        }
        return true;
    }

    @Override
    public boolean onAutoBuyTap() {
        pageLoader.refreshCurrentChapter();
        return true;
    }

    @Override
    public void onCatalogError(String reason) {
        // Once the loader has content, catalog errors are ignored. Before that there is nothing to
        // read, so the activity closes after the toast.
        if (pageLoader.isReady()) {
            return;
        }
        Toaster.showWithType(context, Toaster.TYPE_ERROR, reason);
        finish();
    }

    @Override
    public void onRewardFailed(String reason) {
        Toaster.showWithType(context, Toaster.TYPE_ERROR, reason);
    }

    @Override
    public void onPurchaseError(String reason) {
        Toaster.showWithType(context, Toaster.TYPE_ERROR, reason);
    }

    /**
     * Shows a recommendation only for the chapter still being read. A request made for chapter "a"
     * that returns after the reader has turned to "b" opens no dialog. TextUtils.equals also
     * treats two null ids as equal.
     */
    @Override
    public void showChapterRecommend(String bookId, String chapterId, @NonNull Recommend recommend) {
        if (pageLoader == null || pageLoader.getCurChapterPages() == null
                || pageLoader.getCurChapterPages().getChapter() == null) {
            return;
        }
        String cur = pageLoader.getCurChapterPages().getChapter().id;
        if (TextUtils.equals(cur, chapterId)) {
            new ChapterRecommendDialog(context, recommend.book).show();
        }
    }

    @Override
    public void onBalanceTooLow() {
        startActivity(RechargeActivity.newIntent(context));
    }

    /**
     * Progress follows every flip, cancelled ones included. Only completed flips with crossedChapter
     * set request the chapter.
     */
    @Override
    public void onTurnEnded(boolean isCancel, boolean crossedChapter) {
        Logger.logInfoFormat("onFlipAnimComplete : isCancel=%b, newChapter=%b", isCancel, crossedChapter);
        book.progress.chapter = pageLoader.getChapterIndex();
        book.progress.page = pageLoader.getPageIndex();
        if (!isCancel && crossedChapter) {
            loadCurrentChapter();
        }
    }

    /**
     * Closes the drawer and jumps to the chapter at this adapter position. Reverse layout changes
     * only the display order, so the position still indexes chapters directly.
     */
    @Override
    public void onBind(int position, BookBrief bookBrief, CatalogAdapter.VH holder) {
        if (pageLoader.isReady() && pageLoader != null) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
            pageLoader.jumpToChapter(position);
        }
    }

    /**
     * Triggered by the reverse button and by loadBook. It does nothing before initView creates the
     * layout manager. In reversed order the list scrolls to the last chapter; in normal order it
     * scrolls to the first, and the button text is set to match.
     */
    @OnClick({R.id.reverse})
    public void reverseCatalogView() {
        if (layoutManager == null) {
            return;
        }
        boolean reverse = layoutManager.getReverseLayout();
        layoutManager.setReverseLayout(!reverse);
        mReverse.setText(layoutManager.getReverseLayout() ? "正序" : "倒序");
        //倒序后判断一下
        if (layoutManager.getReverseLayout()) {
            mReverse.setText("正序");
            //UI控件滑到倒序那一块
            mCatalogView.scrollToPosition(chapters.size() - 1);
        } else {
            mReverse.setText("倒序");
            mCatalogView.scrollToPosition(0);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The status bar is hidden before super.onCreate and hidden again each time the window
        // regains focus.
        NotchUtils.hideStatusBar(getWindow());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            NotchUtils.hideStatusBar(getWindow());
        }
    }

    /**
     * Uses the presenter and the bound views, so it must run after initData and view binding. The
     * listeners are attached before loadBook so that callbacks triggered by setBook reach this
     * activity.
     */
    @Override
    public void initListener() {
        Analytics.bindActivity(this);
        pageLoader = mPageView.getPageLoader();
        pageLoader.setCheckIconProvider(this);
        pageLoader.setOnPageLoaderListener(this);
        loadBook();
    }

    @Override
    public void initData() {
        presenter = new BookPresenter<>(this);
    }

    @Override
    public void initView() {
        // layoutManager is created here; loadBook and reverseCatalogView check it for null in case
        // they run earlier.
        layout.setTitleBarVisible(false);
        mPageView.setTouchListener(this);
        layoutManager = new LinearLayoutManager(context);
        mCatalogView.setLayoutManager(layoutManager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_read;
    }

    @Override
    protected void onDestroy() {
        // Setting the field to null makes the pageLoader null checks in the callbacks skip any
        // work that arrives after destruction.
        if (pageLoader != null) {
            pageLoader.release();//各种资源回收
            pageLoader = null;
        }
        if (mPageView != null) {
            mPageView.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The old book's progress is saved before setIntent replaces the extra that loadBook
        // reads.
        if (book != null && pageLoader != null && pageLoader.isReady()) {
            saveReadingProgress();
        }
        if (pageLoader != null) {
            // The loader is released but kept, and loadBook points it at the new book.
            pageLoader.release();
        }
        setIntent(intent);
        loadBook();
    }

    /**
     * Back first closes an open drawer. While reading, it saves progress and then leaves, asking
     * first whether to shelve the book if it is not on the shelf yet. Without a ready loader it
     * leaves straight away.
     */
    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else if (book != null && pageLoader != null && pageLoader.isReady()) {
            saveReadingProgress();
            if (ShelfDao.isOnShelf(book.id)) {
                super.onBackPressed();
            } else {
                QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
                Dialog dialog = builder.setTitle("将本书加入书架？")
                        .setMessage("加入书架，追书不迷路")
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(false)
                        .addAction("取消", (dialog1, which) -> dialog1.dismiss())
                        .addAction("加入书架", (dialog12, which) -> {
                            book.progress.chapter = pageLoader.getChapterIndex();
                            book.progress.page = pageLoader.getPageIndex();
                            // Shelves the book with the page loader's current chapter and page.
                            BookShelf.insertBookWithProgress(book);
                            dialog12.dismiss();
                        })
                        .create(R.style.QMUI_Dialog);
                // Any dismissal, whether through either button or cancelling with back, finishes
                // leaving. ReadActivity.super calls the Activity implementation so this override
                // does not prompt again.
                dialog.setOnDismissListener(k -> ReadActivity.super.onBackPressed());
                dialog.show();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * EventBus delivers these on the main thread and dispatches on Message.what. Several codes
     * share a handler, and any code not listed here is ignored.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(@NonNull Message event) {
        if (event.what == 10) {
            // For code 10, obj must be an Integer page index; the cast unboxes it.
            int page = (int) event.obj;
            pageLoader.setCurrentPage(page);
        } else if (event.what == 11) {
            pageLoader.goPrevChapter();
        } else if (event.what == 12) {
            pageLoader.goNextChapter();
        } else if (event.what == 13) {
            mDrawerLayout.openDrawer(GravityCompat.START);
            if (pageLoader != null) {
                catalogAdapter.setSelectedPosition(pageLoader.getChapterIndex());
                // Clamps a chapter index of -1 to position 0, so the scroll target is never
                // negative.
                int position = Math.max(pageLoader.getChapterIndex(), 0);
                mCatalogView.scrollToPosition(position);
            }
        } else if (event.what == 14) {
            pageLoader.refreshPageView();
        } else if (event.what == 15) {
            new RewardDialog(context, book.id).show();
        } else if (event.what == 16) {
            pageLoader.reloadKeepOffset();
        } else if (event.what == 17) {
            pageLoader.reloadKeepOffset();
        } else if (event.what == 18) {
            pageLoader.refreshPageView();
        } else if (event.what == 19) {
            mPageView.resetPageDrawer();
        } else if (event.what == 20) {
            // Takes the same path as the back key, including the progress save and the shelf
            // prompt.
            onBackPressed();
        } else if (event.what == 24) {
            pageLoader.refreshPageView();
        } else if (event.what == 23) {
            pageLoader.refreshPageView();
        } else if (event.what == 2) {
            pageLoader.reloadChapter();
        } else if (event.what == 26) {
            pageLoader.reloadChapter();
        }
    }

    @Override
    public void onError(int code, String message) {
        // An ad that fails to load is tracked and reported with an info toast.
        PageTracker.track(context, "video_ad_error");
        Toaster.showWithType(context, Toaster.TYPE_INFO, "暂无视频可观看");
    }

    @Override
    public void onRewardVideoCached() {

    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        ad.setRewardAdInteractionListener(this);
        // Shows the video as soon as it loads, with this activity as the interaction listener so
        // that play, completion and skip events arrive here.
        ad.showRewardVideoAd(this);
    }

    /**
     * The reward claim is started from onVideoComplete rather than from here.
     */
    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

    }

    @Override
    public void onAdVideoBarClick() {
        PageTracker.track(context, "video_ad_click");
    }

    @Override
    public void onAdShow() {
        PageTracker.track(context, "video_ad_show");
    }

    @Override
    public void onAdClose() {
        PageTracker.track(context, "video_ad_close");
    }

    @Override
    public void onVideoComplete() {
        PageTracker.track(context, "video_play_finish");
        // Claims the reward only after the tracking event is sent.
        onRewardFinished();
    }

    @Override
    public void onVideoError() {
        PageTracker.track(context, "video_play_error");
    }

    @Override
    public void onSkippedVideo() {
        // A skipped video only shows a toast; no reward is claimed.
        Toaster.showWithType(context, Toaster.TYPE_INFO, "观看完整视频才能获得奖励哦");
    }
}
