/*
 * Drives ReadActivity on a fixed 360x640dp xhdpi screen against the local server. It covers
 * opening chapters from the server or the cache, page turns in each animation mode, the settings
 * dialog and catalog drawer, the login and pay gates, rewards, the chapter-linked popup, shelving
 * on back, and the end-of-book page. Helpers build a reader for a book id and chapter index and
 * wait until its PageLoader is ready and the current chapter is not loading; other helpers feed it
 * synthetic touches and run frames. Tests then read state through the loader: the chapter index,
 * the page index and the current ChapterState, whose flags tell which gate or result is shown. The
 * static helpers are also called from the shelf tests.
 */
package com.zennovik.reader;

import static com.zennovik.reader.host.AppHost.toast;

import static com.zennovik.reader.host.AppHost.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.core.view.GravityCompat;

import com.obvara.adapters.CatalogAdapter;
import com.obvara.contract.Signing;
import com.obvara.database.BookDao;
import com.obvara.database.ProgressDao;
import com.obvara.database.ShelfDao;
import com.obvara.dialogs.ChapterRecommendDialog;
import com.obvara.model.Book;
import com.obvara.model.BookBrief;
import com.obvara.model.User;
import com.obvara.presenter.LoginPresenter;
import com.obvara.presenter.StartupPresenter;
import com.obvara.widgets.read.PageLoader;
import com.obvara.widgets.read.ReadSettingsDialog;
import com.obvara.widgets.read.ReaderSettings;
import com.obvara.widgets.read.RewardDialog;
import com.obvara.widgets.read.page.ChapterState;
import com.obvara.widgets.read.page.TextLine;
import com.obvara.widgets.read.setting.ReadTheme;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.zennovik.reader.book.ChapterCache;
import com.zennovik.reader.host.AppHost;
import com.zennovik.reader.net.EmptyObserver;
import com.zennovik.reader.util.CryptoUtils;
import com.zennovik.reader.util.PreferencesUtils;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The reader (J46..J61) against BackendServer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReadActivityTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts the server and re-reads the stored user before any reader is built.
        AppHost.startServer();
        User.init(RuntimeEnvironment.getApplication());
        ReaderSettings.getPageAnim();
        // Page animation mode 3 is forced for every test, so taps and swipes behave the same
        // whatever an earlier test left in the settings.
        ReaderSettings.setPageAnim(3);
    }

    // ---- helpers ----

    static void visitor() throws Exception {
        User.logout();
        // Quick login with no view signs a visitor in; the wait holds until the login state is
        // set.
        new StartupPresenter<>(null).quickLogin();
        AppHost.waitFor(User::isLoginState);
    }

    static void loginReader() throws Exception {
        User.logout();
        // Signs in as the reader account with empty callbacks, because the test only checks
        // User.isLoginState afterwards.
        new LoginPresenter<Signing.View2>(new Signing.View2() {
            @Override public void showError(String error) { }
            @Override public void onLoginSuccess() { }
        }).signIn("reader", "123456", new EmptyObserver<>());
        AppHost.waitFor(User::isLoginState);
    }

    static Intent intent(String bookId, int chapter) {
        Book book = new Book();
        book.id = bookId;
        // loadProgress gives book.progress an object so the requested chapter can be set on it; a
        // chapter of -1 opens the cover, as opensOnCover uses.
        book.loadProgress();
        book.progress.chapter = chapter;
        return ReadActivity.newIntent(RuntimeEnvironment.getApplication(), book);
    }

    static ReadActivity open(String bookId, int chapter) throws Exception {
        // setup() runs the lifecycle up to resume, and open returns only once the first chapter
        // has settled.
        ReadActivity a = Robolectric.buildActivity(ReadActivity.class, intent(bookId, chapter)).setup().get();
        AppHost.waitFor(() -> settled(a));
        return a;
    }

    static PageLoader loader(ReadActivity a) {
        return a.mPageView.getPageLoader();
    }

    static ChapterState cur(ReadActivity a) {
        return loader(a).getCurChapterPages();
    }

    static boolean settled(ReadActivity a) {
        PageLoader l = loader(a);
        // Ready means the loader is ready, has a current chapter, and that chapter has finished
        // loading, whether it succeeded, failed or shows a gate.
        return l.isReady() && l.getCurChapterPages() != null && !l.getCurChapterPages().isLoading();
    }

    static String pageText(ReadActivity a) {
        StringBuilder s = new StringBuilder();
        // Joins the title lines and the body lines of the page shown, with no separators, so
        // asserts use startsWith or contains.
        for (TextLine line : cur(a).getPage(loader(a).getPageIndex()).getTitleLines()) s.append(line.text);
        for (TextLine line : cur(a).getPage(loader(a).getPageIndex()).getLines()) s.append(line.text);
        return s.toString();
    }

    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are the same instant, and the event is recycled after dispatch
        // because MotionEvent objects come from a pool.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    static void tap(ReadActivity a, float x, float y) throws Exception {
        // A tap is a down and an up at the same point, followed by settling frames so that any
        // turn animation ends.
        touch(a.mPageView, MotionEvent.ACTION_DOWN, x, y);
        touch(a.mPageView, MotionEvent.ACTION_UP, x, y);
        settle(a);
    }

    static void tap(ReadActivity a, RectF r) throws Exception {
        // Taps the centre of a button area that the loader exposes as a RectF.
        tap(a, r.centerX(), r.centerY());
    }

    /** Runs frames (decor drawn, so the drawer's computeScroll runs) until the turn animation ends. */
    static void settle(ReadActivity a) throws Exception {
        View root = a.getWindow().getDecorView();
        // The bitmap is at least 1x1 px, because createBitmap rejects a width or height of zero
        // before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        // Twelve rounds of 50 ms, 600 ms in all, each advancing the main looper and then drawing
        // the whole decor.
        for (int i = 0; i < 12; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            root.draw(new Canvas(bitmap));
        }
        AppHost.waitFor(() -> settled(a));
    }

    static void swipe(ReadActivity a, float x0, float y0, float x1, float y1) throws Exception {
        touch(a.mPageView, MotionEvent.ACTION_DOWN, x0, y0);
        // Four evenly spaced moves make the gesture a drag, not a tap; with x0 at 144 and x1 at
        // 576 the moves land at 252, 360, 468 and 576.
        for (int i = 1; i <= 4; i++) {
            touch(a.mPageView, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4);
        }
        touch(a.mPageView, MotionEvent.ACTION_UP, x1, y1);
        settle(a);
    }

    static int position(ReadActivity a) {
        // Packs the position into one int as chapter * 1000 + page, so chapter 2 page 5 is 2005.
        // One comparison then orders positions across chapters as long as a chapter has fewer than
        // 1000 pages.
        return loader(a).getChapterIndex() * 1000 + loader(a).getPageIndex();
    }



    /** Menu (centre tap), then its next-chapter button. */
    static void nextChapter(ReadActivity a, int index) throws Exception {
        // A tap at the horizontal centre and 27% of the height opens the settings menu.
        tap(a, a.mPageView.getWidth() / 2f, a.mPageView.getHeight() * 0.27f);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.next));
        // Waits until the loader reaches the wanted chapter index and that chapter has settled.
        AppHost.waitFor(() -> settled(a) && loader(a).getChapterIndex() == index);
    }

    static Intent next(ReadActivity a) {
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // recorded start.
        return shadowOf(a).getNextStartedActivity();
    }

    // ---- J46, J47 ----

    @Test
    public void opensFreeChapterFromServerDecryptsLaysOutPagesAndCachesIt() throws Exception {
        // Chapter index 0 of 1002 must load from the server. Chapter ids here are the book id
        // followed by a three-digit number from 001, so 1002001 is index 0.
        ReadActivity a = open("1002", 0);
        assertTrue(cur(a).isSuccess());
        assertEquals("共6章", a.mCount.getText().toString());
        String text = pageText(a);
        // The page starts with the chapter title, and body paragraphs are indented with two
        // ideographic spaces (U+3000).
        assertTrue(text, text.startsWith("第1章") && text.contains("\u3000\u3000炉膛里的火舌舔着铁块"));
        // The loaded chapter must already be stored in ChapterCache under its book and chapter id.
        assertFalse(ChapterCache.readChapter("1002", "1002001").isEmpty());
        AppHost.waitFor(() -> !ChapterCache.readChapter("1002", "1002003").isEmpty());
        assertFalse("next+1 preloaded into the cache", ChapterCache.readChapter("1002", "1002003").isEmpty());
    }

    @Test
    public void opensOnCoverWithTitleFetchedForABookWithoutOne() throws Exception {
        // Index -1 opens on the cover; the book has no title, so the reader must fetch its details
        // and save them to BookDao.
        ReadActivity a = open("1005", -1);
        assertTrue(cur(a).isCover());
        AppHost.waitFor(() -> BookDao.loadBook("1005") != null);
        assertEquals("山海守夜人", BookDao.loadBook("1005").title);
    }

    @Test
    public void readsChapterAndCatalogFromCacheFirst() throws Exception {
        List<BookBrief> catalog = new ArrayList<>();
        BookBrief brief = new BookBrief();
        brief.id = "1005001";
        brief.title = "缓存章";
        catalog.add(brief);
        ChapterCache.saveCatalog("1005", catalog);
        // Both the catalog and an encrypted chapter are seeded in ChapterCache, so this text can
        // appear only if the reader decrypts the cached copy instead of asking the server.
        ChapterCache.saveChapter("1005", "1005001", CryptoUtils.aesEncrypt("缓存里的正文"));
        ReadActivity a = open("1005", 0);
        assertTrue(pageText(a), pageText(a).contains("缓存里的正文"));
    }

    @Test
    public void catalogErrorBeforeReadyToastsAndCloses() throws Exception {
        // The server has no catalog for 9999, so before the loader is ready the reader must toast
        // and finish.
        ReadActivity a = open("9999", 0);
        AppHost.waitFor(a::isFinishing);
        assertTrue(a.isFinishing());
        assertEquals("书籍不存在", toast());
    }

    // ---- J48 ----

    @Test
    public void turnsPagesByTapAndSwipeInEachMode() throws Exception {
        ReadActivity a = open("1002", 0);
        int w = a.mPageView.getWidth(), h = a.mPageView.getHeight();
        // Modes 0 to 3 are tried in turn. Mode 2 is the only vertical one: it is tapped near the
        // bottom-left and swiped downward, while the others are tapped top-right and swiped to the
        // right.
        for (int mode = 0; mode < 4; mode++) {
            ReaderSettings.setPageAnim(mode);
            // The page view picks up the newly set mode only once its drawer is reset.
            a.mPageView.resetPageDrawer();
            boolean vertical = mode == 2;
            int start = position(a);
            if (vertical) tap(a, w * 0.1f, h * 0.9f); else tap(a, w * 0.9f, h * 0.1f);
            assertTrue("mode " + mode, position(a) > start);
            if (vertical) swipe(a, w * 0.1f, h * 0.2f, w * 0.1f, h * 0.8f); else swipe(a, w * 0.2f, h * 0.1f, w * 0.8f, h * 0.1f);
            // The swipe in the opposite direction must bring the position back to exactly where
            // the tap started.
            assertEquals("mode " + mode, start, position(a));
        }
    }

    @Test
    public void settingsNextAndPrevButtonsMoveAChapter() throws Exception {
        ReadActivity a = open("1002", 1);
        tap(a, a.mPageView.getWidth() / 2f, a.mPageView.getHeight() * 0.27f);
        Dialog d = ShadowDialog.getLatestDialog();
        // The menu's next and prev buttons move a whole chapter, here from index 1 to 2 and back.
        click(d.findViewById(R.id.next));
        AppHost.waitFor(() -> settled(a) && loader(a).getChapterIndex() == 2);
        assertTrue(pageText(a), pageText(a).startsWith("第3章"));
        click(d.findViewById(R.id.prev));
        AppHost.waitFor(() -> settled(a) && loader(a).getChapterIndex() == 1);
        assertTrue(pageText(a), pageText(a).startsWith("第2章"));
    }

    // ---- J58, J49 ----

    @Test
    public void settingsDialogChangesNightSizeSpacingBackgroundModeAndSlider() throws Exception {
        ReadActivity a = open("1002", 0);
        int w = a.mPageView.getWidth(), h = a.mPageView.getHeight();
        tap(a, w / 2f, h * 0.27f);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof ReadSettingsDialog);
        boolean night = ReaderSettings.isNightMode();
        // Each click on the night button toggles the stored night flag.
        click(d.findViewById(R.id.night));
        assertNotEquals(night, ReaderSettings.isNightMode());
        int size = PreferencesUtils.getPreferences(a).getInt("read_text_size", 18);
        click(d.findViewById(R.id.font_larger));
        AppHost.waitFor(() -> settled(a));
        // The larger-font button raises read_text_size by one; the wait lets the pages lay out
        // again at the new size.
        assertEquals(size + 1, PreferencesUtils.getPreferences(a).getInt("read_text_size", 18));
        click(d.findViewById(R.id.linex));
        // The line-spacing button stores 2 under read_line, the third background stores 3 under
        // read_background, and the slide mode stores 1 under read_page_anim.
        assertEquals(2, PreferencesUtils.getPreferences(a).getInt("read_line", 1));
        click(d.findViewById(R.id.bg3));
        assertEquals(3, PreferencesUtils.getPreferences(a).getInt("read_background", 0));
        click(d.findViewById(R.id.slide));
        assertEquals(1, PreferencesUtils.getPreferences(a).getInt("read_page_anim", 0));
        AppHost.waitFor(() -> settled(a));
        SeekBar bar = d.findViewById(R.id.pagination);
        bar.setProgress(cur(a).getLastIndex());
        // setProgress from code does not call onStopTrackingTouch, so the listener is called by
        // hand to make the jump to the last page.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(cur(a).getLastIndex(), loader(a).getPageIndex());
    }

    @Test
    public void aRestartShowsTheStoredNightModeAndKeepsTheLineHeight() throws Exception {
        PreferencesUtils.put(PreferencesUtils.getPreferences(RuntimeEnvironment.getApplication()), "read_night_mode", true);
        for (String field : new String[] {"background", "cachedLineHeight"}) { // as a new process finds them
            java.lang.reflect.Field f = ReaderSettings.class.getDeclaredField(field);
            f.setAccessible(true);
            // The static ReaderSettings caches background and cachedLineHeight are set to null and
            // -1 by reflection, so the reader has to derive the theme and the line height again
            // from preferences.
            f.set(null, field.equals("background") ? null : (Object) (-1));
        }
        open("1002", 0);
        assertEquals(ReadTheme.NIGHT, ReaderSettings.getBackgroundTheme());
        int lineHeight = ReaderSettings.getLineHeight();
        ReaderSettings.increaseTextSize();
        ReaderSettings.decreaseTextSize();
        // A size step up and then down must restore the exact line height found after the restart.
        assertEquals(lineHeight, ReaderSettings.getLineHeight());
    }

    @Test
    public void aCancelledFlipBackInsideAChapterStaysInIt() throws Exception {
        List<BookBrief> catalog = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            BookBrief brief = new BookBrief();
            brief.id = "100500" + i;
            brief.title = "第" + i + "章";
            catalog.add(brief);
        }
        ChapterCache.saveCatalog("1005", catalog);
        // Only the catalog and chapter 1005002 are cached; that chapter's 80 lines make it span
        // several pages.
        ChapterCache.saveChapter("1005", "1005002", CryptoUtils.aesEncrypt(String.join("\n", Collections.nCopies(80, "一段正文。"))));
        ReadActivity a = open("1005", 0);
        AppHost.waitFor(() -> false); // the long chapter 2 is preloaded
        // Goes to chapter index 1 and on to page 1, then starts a flip back to page 0 and cancels
        // it.
        loader(a).moveToNextChapter();
        assertTrue(loader(a).moveToNextPage());
        assertTrue(loader(a).moveToPrevPage()); // the flip back to page 0 is started ...
        loader(a).cancelFlip(); // ... and cancelled
        assertEquals(1, loader(a).getChapterIndex());
        // After the cancel, the loader must still be at chapter 1, page 1 and must not have
        // crossed back.
        assertEquals(1, loader(a).getPageIndex());
    }

    @Test
    public void anotherBookOpenedOverTheReaderSavesTheProgressOfTheFirst() throws Exception {
        ActivityController<ReadActivity> reader = Robolectric.buildActivity(ReadActivity.class, intent("1002", 2)).setup();
        AppHost.waitFor(() -> settled(reader.get()));
        TestScheduler io = new TestScheduler(); // holds the save until the new book has replaced the old
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        try {
            // newIntent hands the second book to the same activity, which starts saving the first
            // book's progress on the queued IO scheduler.
            reader.newIntent(intent("1003", 0));
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        // Running the queued save only now checks that it saved 1002's chapter 2 and not the state
        // of the book that replaced it.
        io.triggerActions();
        assertEquals(2, ProgressDao.loadProgress("1002").chapter);
    }

    @Test
    public void catalogDrawerOpensFromMenuAndJumpsToTappedChapter() throws Exception {
        ReadActivity a = open("1002", 0);
        int w = a.mPageView.getWidth(), h = a.mPageView.getHeight();
        tap(a, w / 2f, h * 0.27f);
        // The catalog button in the menu opens the drawer on the start side, and settling runs the
        // frames of its slide.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.catalog));
        settle(a);
        assertTrue(a.mDrawerLayout.isDrawerOpen(GravityCompat.START));
        click(a.mReverse);
        // After the order button is clicked, its label must read 正序.
        assertEquals("正序", a.mReverse.getText().toString());
        CatalogAdapter adapter = (CatalogAdapter) a.mCatalogView.getAdapter();
        assertEquals(6, adapter.getItemCount());
        // The holder is created and bound by hand at position 3 instead of waiting for the
        // drawer's list to lay out; clicking it must load chapter index 3, titled 第4章.
        CatalogAdapter.VH row = adapter.onCreateViewHolder(a.mCatalogView, 0);
        adapter.onBindViewHolder(row, 3);
        row.itemView.performClick();
        AppHost.waitFor(() -> settled(a) && loader(a).getChapterIndex() == 3);
        assertEquals(3, loader(a).getChapterIndex());
        assertTrue(pageText(a), pageText(a).startsWith("第4章"));
    }

    // ---- J50..J54 ----

    @Test
    public void loginGateOpensLoginAndReloadsAfterLogin() throws Exception {
        User.logout();
        ReadActivity a = open("1001", 3);
        // With nobody logged in, chapter index 3 of 1001 shows the login gate, and its button
        // starts MobileLoginActivity.
        assertTrue(cur(a).isLogin());
        tap(a, loader(a).buttonRect);
        assertEquals(MobileLoginActivity.class.getName(), next(a).getComponent().getClassName());
        visitor();
        // After a visitor logs in, the open reader must reload the chapter by itself and show the
        // single-chapter pay gate.
        AppHost.waitFor(() -> settled(a) && cur(a).isPaySingle());
        assertTrue(cur(a).isPaySingle());
    }

    @Test
    public void buysOneChapterWithoutAutoBuy() throws Exception {
        visitor();
        ReadActivity a = open("1001", 3);
        assertTrue(cur(a).isPaySingle());
        // A single chapter of this book costs 20.
        assertEquals(20, cur(a).getPrice());
        // Tapping the auto-buy area must clear the state's isVisible flag; with it cleared, the
        // next chapter asks to pay again after this one is bought.
        tap(a, loader(a).autoBuyRect);
        assertFalse(cur(a).isVisible());
        tap(a, loader(a).buttonRect);
        AppHost.waitFor(() -> settled(a) && cur(a).isSuccess());
        assertTrue(pageText(a), pageText(a).startsWith("第4章"));
        nextChapter(a, 4);
        assertTrue(cur(a).isPaySingle());
    }

    @Test
    public void autoBuyBuysFollowingChapterUntilBalanceRunsOutThenRechargePage() throws Exception {
        visitor();
        ReadActivity a = open("1001", 3);
        // isVisible is set at the start here, so buying chapter index 3 also lets the following
        // chapters be bought as they load.
        assertTrue(cur(a).isVisible());
        tap(a, loader(a).buttonRect);
        AppHost.waitFor(() -> settled(a) && cur(a).isSuccess());
        int bought = 0, recharge = 0;
        // Chapters 4 to 6 are reached through the menu's next button, counting those shown as
        // bought and those showing the recharge page.
        for (int chapter = 4; chapter <= 6; chapter++) {
            nextChapter(a, chapter);
            if (cur(a).isSuccess()) bought++;
            if (cur(a).isRecharge()) recharge++;
        }
        // 50 书豆: chapter 3 and one of the two preloaded after it are bought; chapter 6 asks to recharge.
        assertEquals(1, bought);
        assertEquals(2, recharge);
        assertTrue(cur(a).isRecharge());
        tap(a, loader(a).buttonRect);
        // The recharge page's button starts RechargeActivity.
        assertEquals(RechargeActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void buysWholeBook() throws Exception {
        loginReader();
        ReadActivity a = open("1003", 2);
        assertTrue(cur(a).isPayWhole());
        // The whole book costs 60, and the reader account can pay it.
        assertEquals(60, cur(a).getPrice());
        tap(a, loader(a).buttonRect);
        AppHost.waitFor(() -> settled(a) && cur(a).isSuccess());
        assertTrue(cur(a).isSuccess());
    }

    @Test
    public void wholeBookWithTooLittleBalanceOpensRecharge() throws Exception {
        visitor();
        ReadActivity a = open("2003", 2);
        assertTrue(cur(a).isPayWhole());
        // A new visitor has too little balance for book 2003, so the whole-book button leads
        // straight to recharge.
        tap(a, loader(a).buttonRect);
        AppHost.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(RechargeActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void failedChapterShowsRetryAndRetryLoadsIt() throws Exception {
        List<BookBrief> catalog = new ArrayList<>();
        BookBrief brief = new BookBrief();
        brief.id = "9999001";
        brief.title = "下架章";
        catalog.add(brief);
        ChapterCache.saveCatalog("9999", catalog);
        // Only the catalog is cached and the server has no such chapter, so the chapter fails but
        // the reader stays open.
        ReadActivity a = open("9999", 0);
        ChapterState failed = cur(a);
        assertTrue(failed.isFailure());
        assertFalse(a.isFinishing());
        RectF retry = new RectF(loader(a).buttonRect);
        tap(a, retry);
        // The retry tap must replace the failed ChapterState object with a new one that is loading
        // or has failed again.
        assertTrue(retry + " " + (cur(a) == failed), cur(a) != failed && (cur(a).isLoading() || cur(a).isFailure()));
        AppHost.waitFor(() -> settled(a));
        // Once settled, the retry fails again because the server still lacks the chapter.
        assertTrue(cur(a).isFailure());
    }

    // ---- J55, J56 ----

    @Test
    public void videoRewardWithoutAdToastsNoVideo() throws Exception {
        visitor();
        ReadActivity a = open("1002", 0);
        int guard = 0;
        while (loader(a).videoRewardRect.isEmpty() && guard++ < 10) tap(a, a.mPageView.getWidth() * 0.9f, 10);
        tap(a, loader(a).videoRewardRect);
        // With no video available, tapping the area only shows a toast.
        assertEquals("暂无视频可观看", toast());
    }

    @Test
    public void tipFromUnderTheTextWithNoCoinsOpensRecharge() throws Exception {
        visitor();
        ReadActivity a = open("1002", 0);
        int guard = 0;
        // The same page search finds the area for tipping the author.
        while (loader(a).authorRewardRect.isEmpty() && guard++ < 10) {
            tap(a, a.mPageView.getWidth() * 0.9f, 10);
        }
        tap(a, loader(a).authorRewardRect);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof RewardDialog);
        // A visitor has no coins to tip, so the reward button of RewardDialog leads to
        // RechargeActivity.
        click(d.findViewById(R.id.reward));
        AppHost.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(RechargeActivity.class.getName(), next(a).getComponent().getClassName());
    }

    // ---- J57, J59, J60, J61 ----

    @Test
    public void chapterLinkedBookPopupAddsItToShelf() throws Exception {
        ReadActivity a = open("2001", 2);
        // Opening chapter index 2 of 2001 shows the linked-book popup unprompted, and its shelf
        // button adds book 2002.
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChapterRecommendDialog);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof ChapterRecommendDialog);
        click(d.findViewById(R.id.shelf));
        AppHost.waitFor(() -> ShelfDao.isOnShelf("2002"));
        assertTrue(ShelfDao.isOnShelf("2002"));
    }

    @Test
    public void backAsksToShelveSavesProgressAndCloses() throws Exception {
        visitor();
        ReadActivity a = open("1005", 1);
        // Back opens a QMUIDialog asking about the shelf, and the progress of chapter 1 is saved
        // without waiting for an answer.
        a.onBackPressed();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof QMUIDialog);
        AppHost.waitFor(() -> ProgressDao.loadProgress("1005") != null);
        assertEquals(1, ProgressDao.loadProgress("1005").chapter);
        StringBuilder s = new StringBuilder();
        AppHost.texts(d.getWindow().getDecorView(), s);
        assertTrue(s.toString(), s.toString().contains("将本书加入书架？"));
        // Choosing the shelve button must add the book to the shelf and finish the reader.
        clickText(d.getWindow().getDecorView(), "加入书架");
        AppHost.waitFor(() -> ShelfDao.isOnShelf("1005"));
        assertTrue(ShelfDao.isOnShelf("1005"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void pastTheLastChapterOpensTheEndOfBookPage() throws Exception {
        ReadActivity a = open("1005", 4);
        // lastIndex + 1 taps: the final tap passes the chapter's last page, which must start
        // ReadEndActivity with the book title in the book extra.
        for (int i = 0; i <= cur(a).getLastIndex(); i++) tap(a, a.mPageView.getWidth() * 0.9f, 10);
        Intent end = next(a);
        assertEquals(ReadEndActivity.class.getName(), end.getComponent().getClassName());
        assertEquals("山海守夜人", end.getStringExtra("book"));
    }

    /**
     * Depth-first search that clicks the first TextView whose text matches and returns
     * performClick's result, or false when nothing matches; contentEquals also accepts styled
     * CharSequence text.
     */
    static boolean clickText(View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
            return v.performClick();
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (clickText(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
