/*
 * Holds one chapter's reader state: the BookBrief it belongs to, a PageStatus telling which kind
 * of screen to show, the laid-out TextPage list, a visibility flag and a price. The static create
 * factories fix the status at construction and add no pages; pages are appended later through
 * addPage in reading order, and findPage and getPage then look them up by character offset or by
 * clamped position. Status has no setter, so each status query always reflects the factory or
 * constructor that built the state.
 */
package com.obvara.widgets.read.page;

import androidx.annotation.NonNull;

import com.obvara.model.BookBrief;
import com.obvara.widgets.read.setting.PageStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ChapterState {
    /**
     * Null only for states built by the status-only constructor, such as the one createCover
     * returns.
     */
    private BookBrief chapter;
    private List<TextPage> pages;
    private PageStatus status;
    private boolean visible = true;
    /**
     * Stays 0 unless the state came from createPay.
     */
    private int price = 0;

    public ChapterState(BookBrief chapter, PageStatus status) {
        this.pages = new ArrayList<>();
        this.chapter = chapter;
        this.status = status;
    }

    public ChapterState(PageStatus status) {
        this.pages = new ArrayList<>();
        this.status = status;
    }

    public BookBrief getChapter() {
        return chapter;
    }

    /**
     * Finds the page whose range [getStartIndex, getEndIndex) holds startIndex. Returns null with
     * no pages, and the first page when nothing matches.
     */
    public TextPage findPage(int startIndex) {
        if (isEmpty()) return null;
        // Pages are scanned in order, so with ranges 0 to 120 and 120 to 250 an offset of 120
        // lands on the second page; with pages present getLastIndex is size minus one, so every
        // page is checked.
        for (int i = 0; i <= getLastIndex(); i++) {
            TextPage page = pages.get(i);
            if (startIndex >= page.getStartIndex()
                    && startIndex < page.getEndIndex()) {
                return page;
            }
        }
        return pages.get(0);
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isCover() {
        return status == PageStatus.COVER;
    }

    public boolean isEmpty() {
        return pages.isEmpty();
    }

    @Override
    public boolean equals(Object obj) {
        // Equality and hashCode rest on the chapter alone; status, pages, visibility and price are
        // ignored, so a loading state and a success state for the same chapter object are equal.
        if (obj instanceof ChapterState) {
            if (null != chapter) {
                return chapter.equals(((ChapterState) obj).chapter);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(chapter);
    }

    public boolean isFailure() {
        return status == PageStatus.FAILURE;
    }

    public boolean isLoading() {
        return status == PageStatus.LOADING;
    }

    public boolean isLogin() {
        return status == PageStatus.LOGIN;
    }

    public boolean isPaySingle() {
        return status == PageStatus.PAY_SINGLE;
    }

    public boolean isPayWhole() {
        return status == PageStatus.PAY_WHOLE;
    }

    public boolean isRecharge() {
        return status == PageStatus.RECHARGE;
    }

    public boolean isSuccess() {
        return status == PageStatus.SUCCESS;
    }

    public int getLastIndex() {
        // Returns 0 both for an empty list and for a single page, so callers must use isEmpty to
        // tell these apart.
        return isEmpty() ? 0 : getPageCount() - 1;
    }

    public int getPageCount() {
        return pages.size();
    }

    public void toggleVisible() {
        visible = !visible;
    }

    public static @NonNull
    ChapterState createCover() {
        return new ChapterState(PageStatus.COVER);
    }

    public static @NonNull
    ChapterState createLoading(
            @NonNull BookBrief chapter) {
        return new ChapterState(chapter, PageStatus.LOADING);
    }

    public static @NonNull
    ChapterState createLogin(
            @NonNull BookBrief chapter) {
        return new ChapterState(chapter, PageStatus.LOGIN);
    }

    public static @NonNull
    ChapterState createRecharge(
            @NonNull BookBrief chapter) {
        return new ChapterState(chapter, PageStatus.RECHARGE);
    }

    public static @NonNull
    ChapterState createSuccess(
            @NonNull BookBrief chapter) {
        return new ChapterState(chapter, PageStatus.SUCCESS);
    }

    public static @NonNull
    ChapterState createFailure(
            @NonNull BookBrief chapter) {
        return new ChapterState(chapter, PageStatus.FAILURE);
    }

    public void addPage(TextPage page) {
        pages.add(page);
    }

    public TextPage getPage(int index) {
        // Clamps the index into 0 to getLastIndex: -3 gives page 0, and 9 with four pages gives
        // page 3; at least one page must exist, since pages.get(0) throws on an empty list.
        index = Math.max(index, 0);
        index = Math.min(index, getLastIndex());
        return pages.get(index);
    }

    public static @NonNull
    ChapterState createPay(
            @NonNull BookBrief chapter,
            boolean isSingle, int price) {
        // isSingle picks PAY_SINGLE over PAY_WHOLE; price is set afterwards because neither
        // constructor takes it.
        ChapterState state = new ChapterState(chapter,
                isSingle ? PageStatus.PAY_SINGLE : PageStatus.PAY_WHOLE);
        state.price = price;
        return state;
    }

    public int getPrice() {
        return price;
    }
}
