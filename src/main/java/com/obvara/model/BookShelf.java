/*
 * Shelf entry stored in tb_book_shelf, keyed by the book id, with action defaulting to 1. The book
 * reference lives only in memory. The insert methods stamp and save the book's progress, save the
 * shelf item through ShelfDao, and then notify Analytics. loadBookWithProgress rebuilds the book
 * and its progress from the database.
 */
package com.obvara.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.obvara.database.BookDao;
import com.obvara.database.ProgressDao;
import com.obvara.database.ShelfDao;
import com.zennovik.reader.common.Analytics;
import com.zennovik.reader.util.DateUtils;

import java.io.Serializable;
import java.util.Objects;

@DatabaseTable(tableName = "tb_book_shelf")
public class BookShelf implements Serializable {

    @DatabaseField(id = true)
    public String id = "";
    @DatabaseField
    public int action = 1;
    public Book book;

    public static BookShelf create(@NonNull Book book) {
        BookShelf item = new BookShelf();
        item.id = book.id;
        item.book = book;
        return item;
    }

    /**
     * Requires book.progress to be set already; call insertBookWithoutProgress when it is not. The
     * progress time is set to the current seconds before saving.
     */
    public static void insertBookWithProgress(@NonNull Book book) {
        book.progress.time = DateUtils.nowSeconds();
        ProgressDao.saveProgress(book.progress);
        ShelfDao.saveAndReportShelfItem(BookShelf.create(book));
        Analytics.notifyShelfChanged();
    }

    public static void insertBookWithoutProgress(@NonNull Book book) {
        // Replaces any progress already on the book with the stored one, or with a new default.
        book.loadProgress();
        insertBookWithProgress(book);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        return obj instanceof BookShelf && TextUtils.equals(((BookShelf) obj).id, this.id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    public void loadBookWithProgress() {
        book = BookDao.loadBook(id);
        // When no stored book exists, a stub holding only the id is used, so its progress can
        // still be loaded.
        if (book == null) {
            book = new Book();
            book.id = id;
        }
        book.loadProgress();
    }

}
