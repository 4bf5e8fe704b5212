/*
 * Turns a book's chapter list into laid-out pages and renders the current page into a bitmap. It
 * keeps a three-slot window of chapters (previous, current, next) around chapterIndex, where -1
 * stands for a cover built locally. setOnPageLoaderListener and setBook must be called before
 * setChapters, because setChapters reads the saved progress and starts the requests. BookPresenter
 * answers through onChapterLoaded, onChapterReady and onChapterUpdated, and all three go to
 * applyChapterResult: there the chapter id picks the slot and the PageStatus picks the builder,
 * which lays lines out with ReaderSettings metrics. Page and chapter moves shift the slots and
 * record prevPage and lastChapterIndex so cancelFlip can undo the last move. drawPage paints the
 * page and stores the drawn button rectangles in public fields.
 */
package com.obvara.widgets.read;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvara.model.Book;
import com.obvara.model.BookBrief;
import com.obvara.presenter.BookPresenter;
import com.obvara.widgets.read.page.ChapterState;
import com.obvara.widgets.read.page.TextLine;
import com.obvara.widgets.read.page.TextPage;
import com.obvara.widgets.read.setting.PageStatus;
import com.obvara.widgets.read.setting.ReaderElement;
import com.zennovik.reader.util.CollectionUtils;
import com.zennovik.reader.util.CryptoUtils;
import com.zennovik.reader.util.DateUtils;

import java.util.List;

/**
 * The listener is called without a null check from loadCurrentChapter, the chapter moves and
 * applyChapterResult, so it must be set before setChapters or any navigation.
 */
public class PageLoader {

    /**
     * Receives onContentReady, onPageChanged, onLastPage and onTurnEnded; see PageLoaderListener
     * for when each one fires.
     */
    private PageLoaderListener listener;
    /**
     * Gets refreshContent after each page or chapter move and on first content, and gets
     * redrawPage through refreshPageView and setCurrentPage.
     */
    private PageView pageView;
    // 书籍信息
    private Book book;
    /**
     * getChapter bounds-checks every index against this list, so it must be set by setChapters
     * before any navigation or chapter callback.
     */
    private List<BookBrief> chapters;
    /**
     * Chapter index held before the most recent move. Page moves inside a chapter make it equal to
     * chapterIndex, and cancelFlip compares the two to learn the direction of a chapter crossing.
     */
    private int lastChapterIndex = -1;
    /**
     * Index into chapters; -1 means the cover page, and loadCurrentChapter treats anything at or
     * below -1 as the cover.
     */
    private int chapterIndex = -1;
    /**
     * prevPage is the page shown before the last move, and cancelFlip restores it.
     */
    private TextPage curPage;
    /**
     * Cleared by loadChapterAt and release, and read back by cancelFlip without a null check.
     */
    private TextPage prevPage;
    // 章节数据
    private ChapterState prevChapterPages;
    /**
     * Null while the current chapter's result has not arrived; moveToNextPage, moveToPrevPage and
     * cancelFlip then do nothing.
     */
    private ChapterState curChapterPages;
    /**
     * Filled only by applyChapterResult for chapter chapterIndex + 1, and moved into the current
     * slot by moveToNextChapter.
     */
    private ChapterState nextChapterPages;
    /**
     * Becomes true on the first current-chapter result or the cover. While false,
     * applyChapterResult jumps to the saved progress page and fires onContentReady instead of a
     * page change.
     */
    private boolean isReady = false;
    /**
     * Used by drawButtons for the auto-buy check icon on single-chapter pay pages.
     */
    private CheckIconProvider checkIconProvider;
    private boolean isPending = false;
    // 重新加载后恢复的位置
    private boolean isProgressRestore = false;
    /**
     * applyChapterResult checks this before isProgressRestore, so when both are set the offset
     * wins and the progress flag stays set for a later result.
     */
    private boolean isOffsetRestore = false;
    /**
     * Start index of the page shown when reloadKeepOffset was called; applyChapterResult passes it
     * to findPage and then resets it to 0.
     */
    private int restoreOffset = 0;
    private int viewWidth;
    private int viewHeight;
    /**
     * The content bounds are fixed in the constructor, so later margin changes in ReaderSettings
     * only apply to a new PageLoader.
     */
    private int contentLeft;
    private int contentRight;
    private int contentWidth;
    private int contentBottom;
    /**
     * drawPage zeroes these rectangles before each draw, so a button not drawn on the current page
     * keeps an empty rectangle.
     */
    public final RectF buttonRect = new RectF();
    public final RectF autoBuyRect = new RectF();
    public final RectF videoRewardRect = new RectF();
    public final RectF authorRewardRect = new RectF();

    /**
     * Example: viewWidth 1080 and marginMedium 48 give contentLeft 48, contentRight 1032 and
     * contentWidth 984.
     */
    public PageLoader(PageView pageView, int viewWidth, int viewHeight) {
        this.pageView = pageView;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        contentLeft = ReaderSettings.getMarginMedium();
        contentRight = viewWidth - ReaderSettings.getMarginMedium();
        contentWidth = viewWidth - ReaderSettings.getMarginMedium() * 2;
        contentBottom = viewHeight - ReaderSettings.getPageTopOffset();
    }

    /**
     * 创建封面页
     */
    @NonNull
    private ChapterState createCoverPages() {
        // The cover state holds one empty page with index 0, so getPage(0) and getLastIndex() both
        // work on it.
        ChapterState empty = ChapterState.createCover();
        empty.addPage(new TextPage(0));
        return empty;
    }

    /**
     * 加载当前章节，没有章节时显示封面
     */
    private void loadCurrentChapter() {
        // The cover is built on the spot, so no request is sent: the loader becomes ready and
        // onContentReady fires at once.
        if (chapterIndex <= -1) {
            curChapterPages = createCoverPages();
            curPage = curChapterPages.getPage(0);
            pageView.refreshContent();
            isReady = true;
            listener.onContentReady();
        } else {
            BookBrief currentChapter = getChapter(chapterIndex);
            if (currentChapter != null) {
                // Passes this loader as the callback; the result comes back later through one of
                // the onChapter methods, keyed by chapter id.
                BookPresenter.readChapter(book.id, currentChapter.id, this);
            }
        }
    }

    /**
     * The next chapter is requested with this loader as callback so it fills nextChapterPages; the
     * one after it is only preloaded with no callback, so this loader keeps nothing for it.
     */
    private void preloadNextChapters() {
        BookBrief nextChapter = getChapter(chapterIndex + 1);
        if (nextChapter != null) {
            BookPresenter.readChapterBackup(book.id, nextChapter.id, this);
        }
        BookBrief afterNextChapter = getChapter(chapterIndex + 2);
        if (afterNextChapter != null) {
            BookPresenter.preloadChapter(book.id, afterNextChapter.id);
        }
    }

    /**
     * When chapterIndex is 0 or -1 there is no earlier chapter, so the previous slot gets a local
     * cover state instead of a request.
     */
    private void preloadPrevChapter() {
        if (chapterIndex - 1 >= 0) {
            BookBrief prevChapter = getChapter(chapterIndex - 1);
            if (prevChapter != null) {
                BookPresenter.readChapterPreload(book.id, prevChapter.id, this);
            }
        } else {
            prevChapterPages = createCoverPages();
        }
    }

    public void setCheckIconProvider(CheckIconProvider checkIconProvider) {
        this.checkIconProvider = checkIconProvider;
    }

    /**
     * isReady is cleared so getLastPageIndex and getPageIndex return 0 and refreshPageView does
     * nothing.
     */
    public void release() {
        isReady = false;
        book = null;
        prevChapterPages = null;
        nextChapterPages = null;
        curChapterPages = null;
        curPage = null;
        prevPage = null;
        // 运行GC
        Runtime.getRuntime().gc();
    }

    /**
     * 与PageView分离
     */
    public void detachView() {
        pageView = null;
    }

    /**
     * 获取当前章节的页面
     */
    public ChapterState getCurChapterPages() {
        return curChapterPages;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    /**
     * Returns 0 both before content is ready and on a one-page chapter, so callers cannot tell
     * those apart from this value.
     */
    public int getLastPageIndex() {
        return isReady && curChapterPages != null ? curChapterPages.getLastIndex() : 0;
    }

    public int getPageIndex() {
        return isReady && curPage != null ? curPage.getIndex() : 0;
    }

    public boolean isReady() {
        return isReady;
    }

    /**
     * 跳转到下一章
     */
    public boolean moveToNextChapter() {
        // At the last chapter nothing changes: onLastPage fires and false is returned. From the
        // cover (-1) the move to chapter 0 is allowed whenever the list is non-empty.
        if (chapterIndex + 1 >= chapters.size()) {
            listener.onLastPage();
            return false;
        }

        // Shifts the window forward; the old previous chapter is dropped and the next slot stays
        // empty until preloadNextChapters gets its result.
        prevChapterPages = curChapterPages;
        curChapterPages = nextChapterPages;
        nextChapterPages = null;

        // The old index goes into lastChapterIndex. cancelFlip compares the two indexes to
        // tell whether the last chapter move went forward or back.
        lastChapterIndex = chapterIndex++;
        prevPage = curPage;

        // The next chapter has not arrived yet, so everything is reloaded. loadChapterAt sets
        // lastChapterIndex to the new index, so a later cancelFlip will not switch chapters
        // back.
        if (curChapterPages == null) {
            loadChapterAt(chapterIndex);
        } else {
            preloadNextChapters();
            // A forward chapter move always opens the new chapter at its first page.
            curPage = curChapterPages.getPage(0);
            pageView.refreshContent();
        }
        return true;
    }

    /**
     * 跳转到下一页
     */
    public boolean moveToNextPage() {
        // Returns false when the chapter is not loaded or the current page is the last one;
        // crossing into the next chapter is left to moveToNextChapter.
        if (curChapterPages == null) {
            return false;
        }
        // Example: with last index 4 and current page 4, 5 > 4, so the move is refused.
        if (curPage.getIndex() + 1 > curChapterPages.getLastIndex()) {
            return false;
        }

        prevPage = curPage;
        curPage = curChapterPages.getPage(prevPage.getIndex() + 1);
        // No chapter was crossed, so a cancelled flip stays in this chapter.
        lastChapterIndex = chapterIndex;
        pageView.refreshContent();
        return true;
    }

    /*
     * 跳转到上一章.
     */
    public boolean moveToPrevChapter() {
        // Allows moving from chapter 0 to the cover (-1) but refuses to go below it: 0 - 1 = -1
        // passes, -1 - 1 = -2 is refused.
        if (chapterIndex - 1 < -1) return false;

        // Shifts the window back; the next slot keeps the chapter being left so a forward move
        // needs no reload.
        nextChapterPages = curChapterPages;
        curChapterPages = prevChapterPages;
        prevChapterPages = null;

        lastChapterIndex = chapterIndex--;

        // The previous chapter is not built yet, so everything reloads; loadChapterAt clears
        // prevPage too, which stops cancelFlip from restoring a page.
        if (curChapterPages == null) {
            loadChapterAt(chapterIndex);
        } else {
            preloadPrevChapter();
            prevPage = curPage;
            // A backward chapter move opens at the previous chapter's last page, so reading
            // continues where that chapter ends.
            curPage = curChapterPages.getPage(curChapterPages.getLastIndex());
            pageView.refreshContent();
        }
        return true;
    }

    /*
     * 跳转到上一页.
     */
    public boolean moveToPrevPage() {
        // Mirrors moveToNextPage: false when the chapter is not loaded or the current page is the
        // first.
        if (curChapterPages == null) {
            return false;
        }
        if (curPage.getIndex() - 1 < 0) {
            return false;
        }

        prevPage = curPage;
        curPage = curChapterPages.getPage(prevPage.getIndex() - 1);
        lastChapterIndex = chapterIndex;

        pageView.refreshContent();
        return true;
    }

    /**
     * Skips the redraw before the first content arrives and while PageView is animating a flip.
     */
    public void refreshPageView() {
        if (isReady && !pageView.isAnimating()) {
            pageView.redrawPage();
        }
    }

    /**
     * 重新加载，恢复到阅读进度的页
     */
    public void reloadChapter() {
        // The flag is consumed by applyChapterResult when the current chapter's new result
        // arrives, and the page comes from book.progress.page.
        isProgressRestore = true;
        loadChapterAt(chapterIndex);
    }

    /**
     * 重新加载，保持当前页的位置
     */
    public void reloadKeepOffset() {
        isOffsetRestore = true;
        // Needs curPage to be non-null; the start index is kept because page numbers can change
        // after the chapter is laid out again.
        restoreOffset = curPage.getStartIndex();
        loadChapterAt(chapterIndex);
    }

    /**
     * 下一章
     */
    public void goNextChapter() {
        // 判断是否还有下一章
        if (getChapter(chapterIndex + 1) == null) {
            return;
        }

        moveToNextChapter();

        // onPageChanged fires even when the chapter move had to start an asynchronous reload.
        listener.onPageChanged();
    }

    /**
     * 上一章
     */
    public void goPrevChapter() {
        // 判断是否还有上一章
        if (getChapter(chapterIndex - 1) == null) {
            return;
        }

        moveToPrevChapter();

        listener.onPageChanged();
    }

    /**
     * 刷新当前章节
     */
    public void refreshCurrentChapter() {
        // toggleVisible flips the flag that drawButtons reads to choose the checked or unchecked
        // auto-buy icon.
        if (curChapterPages != null) {
            curChapterPages.toggleVisible();
            refreshPageView();
        }
    }

    public void setOnPageLoaderListener(PageLoaderListener listener) {
        this.listener = listener;
    }

    /**
     * 加载对应的章节
     *
     * @param index 索引
     */
    private void loadChapterAt(int index) {
        // Clearing every slot makes the navigation methods and cancelFlip do nothing until the new
        // result arrives.
        curChapterPages = null;
        prevChapterPages = null;
        nextChapterPages = null;
        curPage = null;
        prevPage = null;

        // After a chapter move, chapterIndex already equals index, so both fields end equal; only
        // jumpToChapter leaves the old index here.
        lastChapterIndex = chapterIndex;
        chapterIndex = index;

        // loadCurrentChapter shows the cover at once for index -1, and preloadPrevChapter puts a
        // cover in the previous slot for index 0 or -1.
        loadCurrentChapter();
        preloadNextChapters();
        preloadPrevChapter();
    }

    /**
     * 绘制标题
     */
    private void drawTitle(Canvas canvas) {
        // 标题
        String chapterTitle = curChapterPages.getChapter().title;
        // The title is drawn with the header paint in the header band, at baseline indentSize +
        // headerTextSize, and cut with an ellipsis to fit contentWidth.
        Paint headerPaint = ReaderSettings.getPaint(ReaderElement.HEADER);
        // TextUtils.ellipsize takes a TextPaint, so a copy of the header Paint is made for
        // measuring.
        TextPaint paint = new TextPaint(headerPaint);
        chapterTitle =
                TextUtils.ellipsize(
                        chapterTitle, paint, contentWidth, TextUtils.TruncateAt.END).toString();
        canvas.drawText(
                chapterTitle,
                contentLeft,
                ReaderSettings.getIndentSize() + ReaderSettings.getHeaderTextSize(),
                headerPaint);
    }

    /**
     * 设置当前书籍
     */
    public void setBook(@NonNull Book book) {
        this.book = book;
    }

    /**
     * 当前的状态更新
     */
    public void onChapterReady(
            String id, String content, PageStatus status, int price) {
        // onChapterReady, onChapterUpdated and onChapterLoaded all go to the same handler;
        // applyChapterResult tells the cases apart by chapter id alone.
        applyChapterResult(id, content, status, price);
    }

    /**
     * 获取某一章
     */
    @Nullable
    private BookBrief getChapter(int index) {
        // Any index outside the list, including the cover index -1, gives null.
        return index >= 0 && index < chapters.size() ? chapters.get(index) : null;
    }

    /**
     * 绘制时间和电池
     */
    private void drawStatusBar(Canvas canvas) {
        // The time is drawn at the left margin; the battery icon follows it, placed from the
        // measured text width.
        Paint headerPaint = ReaderSettings.getPaint(ReaderElement.HEADER);

        // construct text
        String timeStatus = DateUtils.formatNow("HH:mm");
        // draw text
        canvas.drawText(
                timeStatus,
                ReaderSettings.getMarginMedium(),
                viewHeight - ReaderSettings.getPaddingSmall(),
                headerPaint);
        // battery rect, placed after the time text
        RectF rect = new RectF();
        // The battery body shares the time's baseline; it is marginSmall tall and marginLarge
        // wide, starting 8 hairlines after the time text.
        rect.bottom = viewHeight - ReaderSettings.getPaddingSmall();
        rect.top = rect.bottom - ReaderSettings.getMarginSmall();
        rect.left =
                (ReaderSettings.getMarginMedium()
                        + headerPaint.measureText(timeStatus)
                        + ReaderSettings.getHairlineWidth() * 8);
        rect.right = rect.left + ReaderSettings.getMarginLarge();

        // capacity rect
        RectF rectCap = new RectF();
        // The cap sits one hairline right of the body. Its bottom is raised by half the height
        // difference, which centres it: marginSmall 20 and marginTiny 8 give a 6 offset, so the
        // cap spans 6 to 14 above the body's bottom.
        rectCap.left = rect.right + ReaderSettings.getHairlineWidth();
        rectCap.right = rectCap.left + ReaderSettings.getHairlineGap();
        rectCap.bottom =
                viewHeight
                        - ReaderSettings.getPaddingSmall()
                        - ((ReaderSettings.getMarginSmall()
                        - ReaderSettings.getMarginTiny()) / 2.0f);
        rectCap.top = rectCap.bottom - ReaderSettings.getMarginTiny();

        // current power rect
        RectF rectPower = new RectF();
        // The fill is inset one hairline from the body on top, bottom and left so the outline
        // stays visible.
        rectPower.bottom = rect.bottom - ReaderSettings.getHairlineWidth();
        rectPower.top = rect.top + ReaderSettings.getHairlineWidth();
        rectPower.left = rect.left + ReaderSettings.getHairlineWidth();
        // The fill is inset one hairline on each side. Its width is the inner width times
        // getBatteryLevel(). For example, marginLarge 40, hairline 2 and level 0.5 give 18.
        rectPower.right =
                rectPower.left
                        + (ReaderSettings.getMarginLarge()
                        - ReaderSettings.getHairlineWidth() * 2)
                        * ReaderSettings.getBatteryLevel();

        // The outline uses the BATTERY paint; the cap and the charge fill share the BATTERY_COUNT
        // paint.
        Paint batteryOutlinePaint = ReaderSettings.getPaint(ReaderElement.BATTERY);
        // draw
        canvas.drawRoundRect(
                rect,
                ReaderSettings.getHairlineWidth(),
                ReaderSettings.getHairlineWidth(),
                batteryOutlinePaint);
        Paint batteryFillPaint = ReaderSettings.getPaint(ReaderElement.BATTERY_COUNT);
        canvas.drawRoundRect(
                rectCap,
                ReaderSettings.getHairlineWidth(),
                ReaderSettings.getHairlineWidth(),
                batteryFillPaint);
        canvas.drawRoundRect(
                rectPower,
                ReaderSettings.getHairlineWidth(),
                ReaderSettings.getHairlineWidth(),
                batteryFillPaint);
    }

    /**
     * 设置当前的章节列表
     */
    public void setChapters(List<BookBrief> chapters) {
        // Requires setBook first, because the starting chapter comes from book.progress.chapter; a
        // value of -1 opens on the cover.
        this.chapters = chapters;
        this.chapterIndex = book.progress.chapter;
        // 加载当前的内容
        loadCurrentChapter();
        // 预加载之后的章节
        preloadNextChapters();
        // 预加载上一章
        preloadPrevChapter();
    }

    @NonNull
    private ChapterState buildRechargePages(BookBrief chapter) {
        // A recharge state is one page with the wrapped chapter title and a fixed message below
        // it; no further pages are made.
        ChapterState rechargeState = ChapterState.createRecharge(chapter);
        TextPage titlePage = new TextPage(0);
        rechargeState.addPage(titlePage);
        float y = layoutTitle(chapter, titlePage);
        // pageBottomOffset is used here as the gap between the last title baseline and the first
        // message line.
        y += ReaderSettings.getPageBottomOffset();

        final Paint contentPaint = ReaderSettings.getPaint(ReaderElement.CONTENT);
        String paragraph = "余额不足，请充值！谢谢您支持正版！";
        int paragraphIndex = 0;
        while (paragraph.length() > 0) {
            // breakText counts how many characters, measured forward, fit in contentWidth; that
            // count is the length of this line.
            int nextBreakTextIndex = contentPaint.breakText(paragraph, true, contentWidth, null);
            TextLine line =
                    new TextLine(paragraph.substring(0, nextBreakTextIndex), paragraphIndex);
            // top is used as the x coordinate: drawContentAndButtons draws each line at (top,
            // bottom), with bottom as the baseline.
            line.top = ReaderSettings.getMarginMedium();
            // Message lines advance by the CONTENT paint's text size, while buildTextPages
            // advances by ReaderSettings.getTextSize().
            y += contentPaint.getTextSize();
            line.bottom = y;
            titlePage.addLine(line);
            paragraph = paragraph.substring(nextBreakTextIndex);

            if (!TextUtils.isEmpty(paragraph)) {
                // paging
                y += ReaderSettings.getLineHeight();
                // paragraphIndex is the character offset of each line's start within the message.
                paragraphIndex += nextBreakTextIndex;
            }
        }
        return rechargeState;
    }

    public void setCurrentPage(int pageIndex) {
        // Ignored until content is ready; pageIndex goes straight to getPage with no range check
        // here.
        if (isReady) {
            this.curPage = curChapterPages.getPage(pageIndex);
            pageView.redrawPage();
        }
    }

    /**
     * 跳转到指定章节
     *
     * @param position 索引
     */
    public void jumpToChapter(int position) {
        // Reloads all three slots around position, and lastChapterIndex keeps the index the reader
        // came from.
        loadChapterAt(position);
    }

    /**
     * 回退到翻页前的页面，必要时恢复章节
     */
    public void cancelFlip() {
        // Does nothing while the current chapter is not loaded, which includes right after a
        // reload from loadChapterAt.
        if (curChapterPages == null) {
            return;
        }
        // 回到上一章
        if (curPage.getIndex() == 0 && chapterIndex > lastChapterIndex) {
            // 下一章改为现在的章节
            nextChapterPages = curChapterPages;
            // 当前章节改为之前的(上一章)
            curChapterPages = prevChapterPages;
            prevChapterPages = null;
            lastChapterIndex = chapterIndex;
            // lastChapterIndex - 1 equals the old chapterIndex - 1, so after this lastChapterIndex
            // holds the chapter just left and the two differ by one.
            chapterIndex = lastChapterIndex - 1;
            // 预加载上一章
            preloadPrevChapter();
        } else if (curPage.getIndex() == curChapterPages.getLastIndex()
                && chapterIndex < lastChapterIndex) {
            // 上一章等于当期的章节
            prevChapterPages = curChapterPages;
            // 使用下一章的数据。
            curChapterPages = nextChapterPages;
            // 移除之前使用的数据
            nextChapterPages = null;
            lastChapterIndex = chapterIndex;
            chapterIndex = lastChapterIndex + 1;
            // 预加载下一章
            preloadNextChapters();
        }

        // prevPage comes back in every case, including moves inside one chapter, where
        // lastChapterIndex equals chapterIndex and no slot shifts.
        curPage = prevPage;
    }

    /**
     * 当前的状态更新
     */
    public void onChapterUpdated(
            String id, String content, PageStatus status, int price) {
        // Same handler as onChapterLoaded and onChapterReady; the three entry points are not told
        // apart.
        applyChapterResult(id, content, status, price);
    }

    @NonNull
    private ChapterState buildLoginPages(BookBrief chapter) {
        // Same one-page layout as buildRechargePages, with the login message and a login state.
        ChapterState loginState = ChapterState.createLogin(chapter);
        TextPage titlePage = new TextPage(0);
        loginState.addPage(titlePage);
        float y = layoutTitle(chapter, titlePage);
        y += ReaderSettings.getPageBottomOffset();

        final Paint contentPaint = ReaderSettings.getPaint(ReaderElement.CONTENT);
        String paragraph = "该章节是VIP章节，请登录！";
        int paragraphIndex = 0;
        while (paragraph.length() > 0) {
            int nextBreakTextIndex = contentPaint.breakText(paragraph, true, contentWidth, null);
            TextLine line =
                    new TextLine(paragraph.substring(0, nextBreakTextIndex), paragraphIndex);
            line.top = ReaderSettings.getMarginMedium();
            y += contentPaint.getTextSize();
            line.bottom = y;
            titlePage.addLine(line);
            paragraph = paragraph.substring(nextBreakTextIndex);

            if (!TextUtils.isEmpty(paragraph)) {
                // paging
                y += ReaderSettings.getLineHeight();
                paragraphIndex += nextBreakTextIndex;
            }
        }
        return loginState;
    }

    @NonNull
    private ChapterState buildTextPages(BookBrief chapter, String result) {
        // Lays decrypted text into pages: lines advance by textSize with lineHeight between
        // wrapped lines and doubleLineHeight between paragraphs, and a new page starts when a
        // baseline would pass contentBottom.
        ChapterState chapterState = ChapterState.createSuccess(chapter);
        TextPage page = new TextPage(0);
        // Page 0 starts below the chapter title; later pages start right under the header band
        // with no title.
        float y = layoutTitle(chapter, page);
        y += ReaderSettings.getPageBottomOffset();
        final Paint contentPaint = ReaderSettings.getPaint(ReaderElement.CONTENT);

        // decrypt and clean the content
        String decrypt = CryptoUtils.aesDecrypt(result);
        String parsedDecrypt = stripHtmlEntities(decrypt);
        // paragraph
        String[] paragraphs = parsedDecrypt.split("\n");
        int pageIndex = 0;
        int paragraphIndex = 0;

        // foreach paragraphs
        for (int i = 0; i < paragraphs.length; ++i) {
            String paragraph = paragraphs[i];
            // next paragraph
            if (!TextUtils.isEmpty(paragraph)) {
                // Two ideographic spaces indent each paragraph; stripHtmlEntities already removed
                // every ideographic space, so the indent is the same on every paragraph.
                paragraph = "\u3000\u3000" + paragraph;
                while (paragraph.length() > 0) {
                    // 1. layout contents
                    int nextBreakTextIndex =
                            contentPaint.breakText(paragraph, true, contentWidth, null);
                    TextLine textLine =
                            new TextLine(
                                    paragraph.substring(0, nextBreakTextIndex), paragraphIndex);
                    // top holds the x coordinate, the left edge of the content area.
                    textLine.top = contentLeft;
                    y += ReaderSettings.getTextSize();

                    // 2. check next operation
                    if (y > contentBottom) {
                        chapterState.addPage(page);
                        ++pageIndex;
                        page = new TextPage(pageIndex);
                        y =
                                ReaderSettings.getIndentSize()
                                        + ReaderSettings.getHeaderTextSize()
                                        + ReaderSettings.getPaddingLarge()
                                        + ReaderSettings.getTextSize();
                    }
                    // bottom is set after the possible page break, so the line gets the baseline
                    // on the page it actually lands on.
                    textLine.bottom = y;
                    page.addLine(textLine);
                    // 3. move next layout
                    paragraphIndex += nextBreakTextIndex;
                    paragraph = paragraph.substring(nextBreakTextIndex);
                    if (!TextUtils.isEmpty(paragraph)) {
                        y += ReaderSettings.getLineHeight();
                    }
                }
                // check last
                if (i < paragraphs.length - 1) {
                    y += ReaderSettings.getDoubleLineHeight();
                    // check page height
                    if (y + ReaderSettings.getTextSize() > contentBottom) {
                        chapterState.addPage(page);
                        // Initialize pages
                        ++pageIndex;
                        page = new TextPage(pageIndex);
                        y =
                                ReaderSettings.getIndentSize()
                                        + ReaderSettings.getHeaderTextSize()
                                        + ReaderSettings.getPaddingLarge();
                    }
                }
            }
        }
        // The last page is always added, so a chapter with no text still has page 0 with its
        // title.
        chapterState.addPage(page);
        return chapterState;
    }

    /**
     * 处理章节加载结果
     */
    private void applyChapterResult(
            String id, String content, PageStatus status, int price) {
        // A result is matched to the current, previous or next chapter by id, in that order;
        // results for any other chapter, such as one requested before a jump, are dropped.
        BookBrief curChapter = getChapter(chapterIndex);
        if (curChapter != null && TextUtils.equals(id, curChapter.id)) {

            // A LOADING result also replaces the current pages, and a later SUCCESS result for the
            // same id builds them again.
            curChapterPages = buildPagesFor(curChapter, content, status, price);
            // current chapter page refresh
            if (isReady) {
                // The three cases consume the restore flags in order: offset, then progress, then
                // the first page.
                if (isOffsetRestore) {
                    curPage = curChapterPages.findPage(restoreOffset);
                    isOffsetRestore = false;
                    restoreOffset = 0;
                } else if (isProgressRestore) {
                    // book.progress.page goes to getPage with no range check here.
                    curPage = curChapterPages.getPage(book.progress.page);
                    isProgressRestore = false;
                } else {
                    // Without a restore the chapter reopens at page 0, and onPageChanged fires
                    // only for a state that is not loading.
                    curPage = curChapterPages.getPage(0);
                    // 不是加载状态，则通知已经到达
                    if (!curChapterPages.isLoading()) {
                        listener.onPageChanged();
                    }
                }
                refreshPageView();
            } else {
                // First content since construction or release: the loader becomes ready and shows
                // the saved progress page instead of page 0.
                isReady = true;
                // 跳转到已读的位置。
                curPage = curChapterPages.getPage(book.progress.page);
                pageView.refreshContent();
                listener.onContentReady();
            }
            return;
        }
        BookBrief prevChapter = getChapter(chapterIndex - 1);
        if (prevChapter != null && TextUtils.equals(id, prevChapter.id)) {
            prevChapterPages = buildPagesFor(prevChapter, content, status, price);
            return;
        }
        BookBrief nextChapter = getChapter(chapterIndex + 1);
        if (nextChapter != null && TextUtils.equals(id, nextChapter.id)) {
            nextChapterPages = buildPagesFor(nextChapter, content, status, price);
        }
    }

    /**
     * Entities are deleted, not converted. Every space, tab, form feed and CR is dropped, and
     * <br/> becomes a newline. For example, "a&nbsp;b<br/><br/>c" becomes "ab\n\nc" and then
     * "ab\nc" after collapseNewlines. None of these patterns contains a regex metacharacter, so
     * replaceAll matches them literally.
     */
    @NonNull
    private String stripHtmlEntities(@NonNull String str) {
        // 去掉HTML实体和空白字符
        String parsedString = str
                .replaceAll("&ldquo;", "")
                .replaceAll("&rdquo;", "")
                .replaceAll("&lsquo;", "")
                .replaceAll("&rsquo;", "")
                .replaceAll("&hellip;", "")
                .replaceAll("&mdash;", "")
                .replaceAll("&quot;", "")
                .replaceAll("&nbsp;", "")
                .replaceAll(" ", "")
                .replaceAll("\u3000", "")
                .replaceAll("\f", "")
                .replaceAll("\r", "")
                .replaceAll("\t", "")
                .replaceAll("<br/>", "\n");

        return collapseNewlines(parsedString);
    }

    /**
     * The first title baseline is indentSize + headerTextSize + contentTopPadding + titleTextSize.
     * The title wraps at contentWidth and the method returns the baseline of its last line. Title
     * lines go in through addTitleLine, not addLine.
     */
    private float layoutTitle(@NonNull BookBrief chapter, @NonNull TextPage page) {
        float y =
                ReaderSettings.getIndentSize()
                        + ReaderSettings.getHeaderTextSize()
                        + ReaderSettings.getContentTopPadding();
        final Paint titlePaint = ReaderSettings.getPaint(ReaderElement.TITLE);
        String tempTitle = chapter.title;
        int titleOffset = 0;
        // The title wraps like body text but with the TITLE paint, and titleOffset counts
        // characters from the start of the title.
        while (!TextUtils.isEmpty(tempTitle)) {
            int nextBreakCount = titlePaint.breakText(tempTitle, true, contentWidth, null);
            TextLine textLine =
                    new TextLine(tempTitle.substring(0, nextBreakCount), titleOffset);
            textLine.top = contentLeft;
            y += ReaderSettings.getTitleTextSize();
            textLine.bottom = y;
            page.addTitleLine(textLine);
            tempTitle = tempTitle.substring(nextBreakCount);
            titleOffset += nextBreakCount;

            if (!TextUtils.isEmpty(tempTitle)) {
                y += ReaderSettings.getLineHeight();
            }
        }
        return y;
    }

    private void drawContentAndButtons(Canvas canvas) {
        // draw title
        final Paint titlePaint = ReaderSettings.getPaint(ReaderElement.TITLE);
        // Title lines are drawn first with the TITLE paint, then body lines with the CONTENT
        // paint, each at x = top and baseline = bottom.
        CollectionUtils.forEachIndexed(
                curPage.getTitleLines(),
                (line, i, list) -> canvas.drawText(line.text, line.top, line.bottom, titlePaint));

        final Paint contentPaint = ReaderSettings.getPaint(ReaderElement.CONTENT);
        // draw content
        CollectionUtils.forEachIndexed(
                curPage.getLines(),
                (line, i, list) -> canvas.drawText(line.text, line.top, line.bottom, contentPaint));

        // Reward buttons are drawn only on successfully loaded text pages; login, pay, recharge,
        // loading and failure pages stop here.
        if (!curChapterPages.isSuccess()) {
            return;
        }

        // draw video reward button
        float bottom = curPage.getBottom() + ReaderSettings.getHairlineWidth() * 40;
        // The video button also needs canShowVideoAd; if it is skipped, the author button takes
        // its place at the same starting y.
        if (bottom + ReaderSettings.getButtonHeight() <= contentBottom
                && ReaderSettings.canShowVideoAd()) {
            videoRewardRect.top = bottom;
            videoRewardRect.bottom = videoRewardRect.top + ReaderSettings.getButtonHeight();
            // Buttons are getHalfScreenWidth() wide and centred in the content area. For example,
            // contentWidth 984, contentLeft 48, contentRight 1032 and width 600 give left 240 and
            // right 840.
            videoRewardRect.left =
                    contentLeft + (contentWidth - ReaderSettings.getHalfScreenWidth()) / 2.0f;
            videoRewardRect.right =
                    contentRight - (contentWidth - ReaderSettings.getHalfScreenWidth()) / 2.0f;
            canvas.drawRoundRect(
                    videoRewardRect,
                    ReaderSettings.getHairlineWidth() * 5,
                    ReaderSettings.getHairlineWidth() * 5,
                    ReaderSettings.getPaint(ReaderElement.BUTTON));
            Paint paint = ReaderSettings.getPaint(ReaderElement.BUTTON_TEXT);
            // Vertically centres the text: (top + bottom - fm.bottom - fm.top) / 2. Example: top
            // 1000, bottom 1100, fm.top -40 and fm.bottom 10 give baseline 1065. The x is the
            // button centre, so the text is centred only if the paint aligns to centre.
            int textLineBaseY =
                    (int)
                            (videoRewardRect.bottom
                                    + videoRewardRect.top
                                    - paint.getFontMetrics().bottom
                                    - paint.getFontMetrics().top)
                                    / 2;
            canvas.drawText("看视频，赚书豆", videoRewardRect.centerX(), textLineBaseY, paint);
            // reset bottom
            bottom = videoRewardRect.bottom + ReaderSettings.getHairlineWidth() * 15;
        }

        // The author button is not tied to canShowVideoAd; it is drawn whenever it fits.
        if (bottom + ReaderSettings.getButtonHeight() <= contentBottom) {
            authorRewardRect.top = bottom;
            authorRewardRect.bottom = authorRewardRect.top + ReaderSettings.getButtonHeight();
            authorRewardRect.left =
                    contentLeft + (contentWidth - ReaderSettings.getHalfScreenWidth()) / 2.0f;
            authorRewardRect.right =
                    contentRight - (contentWidth - ReaderSettings.getHalfScreenWidth()) / 2.0f;
            canvas.drawRoundRect(
                    authorRewardRect,
                    ReaderSettings.getHairlineWidth() * 5,
                    ReaderSettings.getHairlineWidth() * 5,
                    ReaderSettings.getPaint(ReaderElement.BUTTON));
            Paint paint = ReaderSettings.getPaint(ReaderElement.BUTTON_TEXT);
            int textLineBaseY =
                    (int)
                            (authorRewardRect.bottom
                                    + authorRewardRect.top
                                    - paint.getFontMetrics().bottom
                                    - paint.getFontMetrics().top)
                                    / 2;
            canvas.drawText("鼓励作者", authorRewardRect.centerX(), textLineBaseY, paint);
        }
    }

    @NonNull
    private String collapseNewlines(@NonNull String str) {
        // parse newlines
        StringBuilder sb = new StringBuilder();
        // lastChar starts empty, so a leading newline is kept.
        String lastChar = "";
        String temp;
        for (int i = 0; i < str.length(); i = i + 1) {
            temp = str.substring(i, i + 1);
            // A character is dropped only when it and the last kept character are both newlines,
            // so "a\n\n\nb" becomes "a\nb".
            if (!"\n".equals(temp) || !"\n".equals(lastChar)) {
                sb.append(temp);
                lastChar = temp;
            }
        }
        return sb.toString();
    }

    public void notifyTurnEnded(boolean isCancel, boolean crossedChapter) {
        // Forwards the end of a page-turn animation to the listener, with whether it was cancelled
        // and whether it crossed a chapter.
        listener.onTurnEnded(isCancel, crossedChapter);
    }

    /**
     * 异步获取章节数据
     */
    public void onChapterLoaded(
            String id, String content, PageStatus status, int price) {
        // Same handler as onChapterReady and onChapterUpdated.
        applyChapterResult(id, content, status, price);
    }

    /**
     * 获取章节状态转换成页面列表
     */
    @NonNull
    private ChapterState buildPagesFor(
            @NonNull BookBrief chapter, String result, PageStatus status, int price) {
        // Any status not listed, null included, falls through to the error builder, which shows
        // result as its message.
        if (status == PageStatus.COVER) {
            return createCoverPages();
        } else if (status == PageStatus.LOADING) {
            return buildLoadingPages(chapter);
        } else if (status == PageStatus.SUCCESS) {
            return buildTextPages(chapter, result);
        } else if (status == PageStatus.LOGIN) {
            return buildLoginPages(chapter);
        } else if (status == PageStatus.PAY_SINGLE) {
            return buildPayPages(chapter, true, price);
        } else if (status == PageStatus.PAY_WHOLE) {
            return buildPayPages(chapter, false, price);
        } else if (status == PageStatus.RECHARGE) {
            return buildRechargePages(chapter);
        } else {
            return buildErrorPages(chapter, result);
        }
    }

    private void drawFooter(@NonNull Canvas canvas) {
        // The first matching state wins; the cover state matches none of them, but drawPage never
        // calls this for a cover.
        String status = null;
        if (curChapterPages.isLoading()) {
            status = "正在加载";
        } else if (curChapterPages.isFailure()) {
            status = "加载失败";
        } else if (curChapterPages.isLogin()) {
            status = "登录";
        } else if (curChapterPages.isPaySingle()) {
            status = "购买本章";
        } else if (curChapterPages.isPayWhole()) {
            status = "购买全本";
        } else if (curChapterPages.isRecharge()) {
            status = "充值";
        } else if (curChapterPages.isSuccess()) {
            // Page numbers are shown 1-based: index 2 in a 5-page chapter shows "3 / 5".
            status = (curPage.getIndex() + 1) + " / " + curChapterPages.getPageCount();
        }

        if (!TextUtils.isEmpty(status)) {
            Paint footerPaint = ReaderSettings.getPaint(ReaderElement.FOOTER);
            // Right-aligned by subtracting the measured width from contentRight, on the same
            // baseline as the status bar.
            canvas.drawText(
                    status,
                    contentRight - footerPaint.measureText(status),
                    viewHeight - ReaderSettings.getPaddingSmall(),
                    footerPaint);
        }
    }

    /**
     * 绘制页面
     */
    public synchronized void drawPage(Bitmap bitmap) {
        // Each call paints the whole bitmap again, starting with the theme background.
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(ReaderSettings.getBackgroundTheme().getBackgroundColor());
        // Resetting all four rectangles means only buttons drawn in this pass have a non-empty
        // area afterwards.
        buttonRect.set(0, 0, 0, 0);
        autoBuyRect.set(0, 0, 0, 0);
        videoRewardRect.set(0, 0, 0, 0);
        authorRewardRect.set(0, 0, 0, 0);
        // A null current slot, as while a reload is pending, draws the cover, which reads
        // book.title and book.author.
        if ((curChapterPages != null) && !curChapterPages.isCover()) {
            // draw title
            drawTitle(canvas);
            // draw content and reward buttons
            drawContentAndButtons(canvas);
            // draw footer
            drawFooter(canvas);
            // draw buttons
            drawButtons(canvas);
        } else {
            drawCover(canvas);
        }
        // draw time and battery
        drawStatusBar(canvas);
    }

    private void drawButtons(Canvas canvas) {
        // A centred action button appears for login, failure, recharge and both pay states;
        // success, loading and cover pages get none.
        if (curChapterPages.isLogin()
                || curChapterPages.isFailure()
                || curChapterPages.isRecharge()
                || curChapterPages.isPaySingle()
                || curChapterPages.isPayWhole()) {
            // 计算按钮的 rect 区域
            buttonRect.left =
                    (contentLeft + (contentWidth - ReaderSettings.getHalfScreenWidth()) / 2f);
            buttonRect.right =
                    contentRight - (contentWidth - ReaderSettings.getHalfScreenWidth()) / 2f;
            // The main button is centred vertically in the whole view, buttonHeight tall and
            // getHalfScreenWidth() wide.
            buttonRect.top = viewHeight / 2f - ReaderSettings.getButtonHeight() / 2f;
            buttonRect.bottom = viewHeight / 2f + ReaderSettings.getButtonHeight() / 2f;
            // 绘制按钮
            canvas.drawRoundRect(
                    buttonRect,
                    ReaderSettings.getHairlineWidth() * 5,
                    ReaderSettings.getHairlineWidth() * 5,
                    ReaderSettings.getPaint(ReaderElement.BUTTON));
            Paint paint = ReaderSettings.getPaint(ReaderElement.BUTTON_TEXT);
            int textLineBaseY =
                    (int)
                            (buttonRect.bottom
                                    + buttonRect.top
                                    - paint.getFontMetrics().bottom
                                    - paint.getFontMetrics().top)
                                    / 2;
            // 根据状态绘制按钮文字
            if (curChapterPages.isLogin()) {
                // 登录
                canvas.drawText("登录", buttonRect.centerX(), textLineBaseY, paint);
            } else if (curChapterPages.isFailure()) {
                // 重试
                canvas.drawText("重试", buttonRect.centerX(), textLineBaseY, paint);
            } else if (curChapterPages.isRecharge()) {
                // 充值
                canvas.drawText("去充值", buttonRect.centerX(), textLineBaseY, paint);
            } else if (curChapterPages.isPaySingle()) {
                // 单章购买
                canvas.drawText(
                        "购买本章：" + curChapterPages.getPrice() + "书币/豆",
                        buttonRect.centerX(),
                        textLineBaseY,
                        paint);
            } else if (curChapterPages.isPayWhole()) {
                // 全本购买
                canvas.drawText(
                        "购买全本：" + curChapterPages.getPrice() + "书币/豆",
                        buttonRect.centerX(),
                        textLineBaseY,
                        paint);
            }
            // 判断是否需要绘制自动购买的按钮
            if (curChapterPages.isPaySingle()) {
                // 自动购买
                autoBuyRect.left =
                        contentLeft + (contentWidth - ReaderSettings.getHalfScreenWidth()) / 2f;
                autoBuyRect.right = contentRight - (contentWidth - ReaderSettings.getHalfScreenWidth()) / 2f;
                // The auto-buy row sits directly on top of the main button with no gap, with the
                // same width and height.
                autoBuyRect.top = buttonRect.top - ReaderSettings.getButtonHeight();
                autoBuyRect.bottom = buttonRect.top;
                canvas.drawRoundRect(
                        autoBuyRect,
                        ReaderSettings.getHairlineWidth() * 5,
                        ReaderSettings.getHairlineWidth() * 5,
                        ReaderSettings.getPaint(ReaderElement.AUTO));
                Paint autoBuyTextPaint = ReaderSettings.getPaint(ReaderElement.AUTO_TEXT);

                int autoBuyTextBaseY =
                        (int)
                                (autoBuyRect.bottom
                                        + autoBuyRect.top
                                        - autoBuyTextPaint.getFontMetrics().bottom
                                        - autoBuyTextPaint.getFontMetrics().top)
                                        / 2;

                canvas.drawText("自动购买", autoBuyRect.centerX(), autoBuyTextBaseY, autoBuyTextPaint);

                Bitmap checkBitmap;
                // isVisible picks the checked icon; refreshCurrentChapter flips it.
                if (curChapterPages.isVisible()) {
                    checkBitmap = checkIconProvider.getCheckedIcon();
                } else {
                    checkBitmap = checkIconProvider.getUncheckedIcon();
                }

                canvas.drawBitmap(
                        checkBitmap,
                        autoBuyRect.centerX() - autoBuyTextPaint.getTextSize() * 3.25f,
                        autoBuyRect.centerY() - (checkBitmap.getHeight() / 2f),
                        null);
                // The icon is recycled right after drawing, so the provider must hand out a new
                // Bitmap on each call rather than a cached one.
                checkBitmap.recycle();
            }
        }
    }

    @NonNull
    private ChapterState buildLoadingPages(BookBrief chapter) {
        // Same one-page layout as the other status pages, with a loading message;
        // applyChapterResult sends no onPageChanged for this state.
        ChapterState loadingState = ChapterState.createLoading(chapter);
        TextPage titlePage = new TextPage(0);
        loadingState.addPage(titlePage);
        float y = layoutTitle(chapter, titlePage);
        y += ReaderSettings.getPageBottomOffset();
        final Paint contentPaint = ReaderSettings.getPaint(ReaderElement.CONTENT);
        String paragraph = "正在加载章节内容";
        int paragraphIndex = 0;
        while (paragraph.length() > 0) {
            int nextBreakTextIndex = contentPaint.breakText(paragraph, true, contentWidth, null);
            TextLine line =
                    new TextLine(paragraph.substring(0, nextBreakTextIndex), paragraphIndex);
            line.top = ReaderSettings.getMarginMedium();
            y += contentPaint.getTextSize();
            line.bottom = y;
            titlePage.addLine(line);
            paragraph = paragraph.substring(nextBreakTextIndex);

            if (!TextUtils.isEmpty(paragraph)) {
                // paging
                y += ReaderSettings.getLineHeight();
                paragraphIndex += nextBreakTextIndex;
            }
        }
        return loadingState;
    }

    private void drawCover(@NonNull Canvas canvas) {
        // cover page
        Paint bgPaintCover = ReaderSettings.getPaint(ReaderElement.COVER_BORDER);
        RectF rect = new RectF();
        // Two rectangles in the COVER_BORDER paint: the first is inset 15 hairlines at the sides,
        // 75 at the top and 55 at the bottom; the second is inset 20, 70 and 50, so they cross at
        // the corners.
        rect.left = ReaderSettings.getHairlineWidth() * 15;
        rect.top = ReaderSettings.getHairlineWidth() * 75;
        rect.right = viewWidth - ReaderSettings.getHairlineWidth() * 15;
        rect.bottom = viewHeight - ReaderSettings.getHairlineWidth() * 55;
        canvas.drawRect(rect, bgPaintCover);
        rect.left = ReaderSettings.getHairlineWidth() * 20;
        rect.top = ReaderSettings.getHairlineWidth() * 70;
        rect.right = viewWidth - ReaderSettings.getHairlineWidth() * 20;
        rect.bottom = viewHeight - ReaderSettings.getHairlineWidth() * 50;
        canvas.drawRect(rect, bgPaintCover);

        Paint bookNamePaint = ReaderSettings.getPaint(ReaderElement.COVER_NAME);
        // book name
        rect.left = ReaderSettings.getHairlineWidth() * 35;

        // rect still holds the second rectangle, so the name box starts 35% of the way down its
        // free height. Example: hairline 2, top 140, bottom 1900 and textSize 60 give 140 + 1700 ×
        // 0.35 = 735.
        rect.top = ReaderSettings.getHairlineWidth() * 70 + (rect.bottom - rect.top - bookNamePaint.getTextSize()) * 0.35f;
        rect.right = viewWidth - ReaderSettings.getHairlineWidth() * 35;
        rect.bottom = rect.top + bookNamePaint.getTextSize();

        int nameBaseY =
                (int)
                        (rect.bottom
                                + rect.top
                                - bookNamePaint.getFontMetrics().bottom
                                - bookNamePaint.getFontMetrics().top)
                        / 2;
        // Falls back to a fixed placeholder title when book.title is empty.
        canvas.drawText(
                TextUtils.isEmpty(book.title) ? "未知书名" : book.title,
                rect.centerX(),
                nameBaseY,
                ReaderSettings.getPaint(ReaderElement.COVER_NAME));
        // author
        Paint bookAuthorPaint = ReaderSettings.getPaint(ReaderElement.COVER_AUTHOR);
        rect.left = ReaderSettings.getHairlineWidth() * 35;
        // The author line's box starts 15 hairlines below the name box and is centred the same
        // way.
        rect.top = rect.bottom + ReaderSettings.getHairlineWidth() * 15;
        rect.right = viewWidth - ReaderSettings.getHairlineWidth() * 35;
        rect.bottom = rect.top + bookAuthorPaint.getTextSize();

        int authorBaseY =
                (int)
                        (rect.bottom
                                + rect.top
                                - bookAuthorPaint.getFontMetrics().bottom
                                - bookAuthorPaint.getFontMetrics().top)
                        / 2;
        canvas.drawText(
                "作者："
                        + (TextUtils.isEmpty(book.author) ? "佚名" : book.author),
                rect.centerX(),
                authorBaseY,
                ReaderSettings.getPaint(ReaderElement.COVER_AUTHOR));
    }

    @NonNull
    private ChapterState buildErrorPages(BookBrief chapter, String result) {
        ChapterState errorState = ChapterState.createFailure(chapter);
        TextPage titlePage = new TextPage(0);
        errorState.addPage(titlePage);
        float y = layoutTitle(chapter, titlePage);
        y += ReaderSettings.getPageBottomOffset();
        final Paint contentPaint = ReaderSettings.getPaint(ReaderElement.CONTENT);
        String paragraph = result;
        // When CollectionUtils.isEmpty reports the result empty, a fixed failure message replaces
        // it; otherwise the result text itself is shown.
        if (CollectionUtils.isEmpty(paragraph)) {
            paragraph = "章节内容加载失败，稍后重试！";
        }
        int paragraphIndex = 0;
        while (paragraph.length() > 0) {
            int nextBreakTextIndex = contentPaint.breakText(paragraph, true, contentWidth, null);
            TextLine line =
                    new TextLine(paragraph.substring(0, nextBreakTextIndex), paragraphIndex);
            line.top = ReaderSettings.getMarginMedium();
            y += contentPaint.getTextSize();
            line.bottom = y;
            titlePage.addLine(line);
            paragraph = paragraph.substring(nextBreakTextIndex);

            if (!TextUtils.isEmpty(paragraph)) {
                // paging
                y += ReaderSettings.getLineHeight();
                paragraphIndex += nextBreakTextIndex;
            }
        }
        return errorState;
    }

    @NonNull
    private ChapterState buildPayPages(BookBrief chapter, boolean isSingle, int price) {
        // isSingle picks the single-chapter or whole-book pay state, and price is stored there for
        // the button label drawn by drawButtons.
        ChapterState payState = ChapterState.createPay(chapter, isSingle, price);
        TextPage titlePage = new TextPage(0);
        payState.addPage(titlePage);
        float y = layoutTitle(chapter, titlePage);
        y += ReaderSettings.getPageBottomOffset();

        final Paint contentPaint = ReaderSettings.getPaint(ReaderElement.CONTENT);
        String paragraph = "该章节是VIP付费章节，请您购买后阅读！谢谢您支持正版！";
        int paragraphIndex = 0;
        while (paragraph.length() > 0) {
            int nextBreakTextIndex = contentPaint.breakText(paragraph, true, contentWidth, null);
            TextLine line =
                    new TextLine(paragraph.substring(0, nextBreakTextIndex), paragraphIndex);
            line.top = ReaderSettings.getMarginMedium();
            y += contentPaint.getTextSize();
            line.bottom = y;
            titlePage.addLine(line);
            paragraph = paragraph.substring(nextBreakTextIndex);

            if (!TextUtils.isEmpty(paragraph)) {
                // paging
                y += ReaderSettings.getLineHeight();
                paragraphIndex += nextBreakTextIndex;
            }
        }
        return payState;
    }

    /**
     * onContentReady fires on the first content or the cover, onPageChanged on chapter moves and
     * non-loading reloads, onLastPage when no next chapter exists, and onTurnEnded through
     * notifyTurnEnded.
     */
    public interface PageLoaderListener {
        /**
         * 状态监听
         */
        void onTurnEnded(boolean isCancel, boolean crossedChapter);

        /**
         * 章节数据监听
         */
        void onContentReady();

        /**
         * 页面改变监听
         */
        void onPageChanged();

        /**
         * 已经没有下一章的监听
         */
        void onLastPage();
    }

    /**
     * Each call's Bitmap is recycled by drawButtons after one draw.
     */
    public interface CheckIconProvider {
        Bitmap getCheckedIcon();
        Bitmap getUncheckedIcon();
    }
}
