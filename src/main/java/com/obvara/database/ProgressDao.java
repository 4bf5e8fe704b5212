package com.obvara.database;

import androidx.annotation.Nullable;

import b.c.a.b.g;
import b.c.a.f.d_2;
import b.c.a.f.k;

import com.obvara.model.Book;
import com.obvara.model.ReadProgress;
import com.zennovik.reader.net.ApiClient;
import com.zennovik.reader.net.EmptyObserver;

import java.sql.SQLException;

public class ProgressDao {

    /**
     * Only SQLException is caught, unlike BookDao, so other runtime exceptions reach the caller.
     */
    @Nullable
    public static ReadProgress loadProgress(String id) {
        try {
            final g<ReadProgress, String> dao = DatabaseHelper.getInstance().getProgressDao();
            return dao.i(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns a book only when both the progress row and its book load. The progress is attached
     * to that book. Returns null on failure or when either is missing.
     */
    @Nullable
    public static Book getLastReadBook() {
        try {
            final g<ReadProgress, String> dao = DatabaseHelper.getInstance().getProgressDao();
            final k<ReadProgress, String> builder = dao.m();
            builder.h().g("chapter", -1);
            builder.a("time", false);
            final ReadProgress item = builder.q();
            if (null != item) {
                final Book book = BookDao.loadBook(item.id);
                if (null != book) {
                    book.progress = item;
                    return book;
                }
            }
        } catch (SQLException |
                NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void saveProgress(ReadProgress progress) {
        try {
            final g<ReadProgress, String> dao = DatabaseHelper.getInstance().getProgressDao();
            dao.m(progress);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static void clearProgress() {
        // Uses subscribeIo rather than the subscribeIoMain used in ShelfDao.
        ApiClient.subscribeIo(emitter -> {
            try {
                final g<ReadProgress, String> dao = DatabaseHelper.getInstance().getProgressDao();
                final d_2<ReadProgress, String> deleteBuilder = dao.v();
                deleteBuilder.i();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Completes even when the delete threw.
            emitter.onComplete();
        }).subscribe(new EmptyObserver<>());
    }
}
