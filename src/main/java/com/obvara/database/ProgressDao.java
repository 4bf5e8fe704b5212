/*
 * Reads and writes ReadProgress rows, keyed by book ID, through DatabaseHelper's shared DAO.
 * Failures are printed and turned into null or a no-op rather than thrown. getLastReadBook pairs a
 * progress row with the Book of the same ID via BookDao. clearProgress deletes all rows inside
 * ApiClient.subscribeIo.
 */
package com.obvara.database;

import androidx.annotation.Nullable;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import com.obvara.model.Book;
import com.obvara.model.ReadProgress;
import com.zennovik.reader.net.ApiClient;
import com.zennovik.reader.net.EmptyObserver;

import java.sql.SQLException;

public class ProgressDao {

    @Nullable
    public static ReadProgress loadProgress(String id) {
        try {
            final Dao<ReadProgress, String> dao = DatabaseHelper.getInstance().getProgressDao();
            return dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Nullable
    public static Book getLastReadBook() {
        try {
            final Dao<ReadProgress, String> dao = DatabaseHelper.getInstance().getProgressDao();
            final QueryBuilder<ReadProgress, String> builder = dao.queryBuilder();
            // Rows whose chapter is -1 are skipped; the rest are sorted newest time first and only
            // the first row is taken.
            builder.where().ne("chapter", -1);
            builder.orderBy("time", false);
            final ReadProgress item = builder.queryForFirst();
            if (null != item) {
                // The progress ID doubles as the book ID; if either row is missing the method
                // returns null.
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
            final Dao<ReadProgress, String> dao = DatabaseHelper.getInstance().getProgressDao();
            dao.createOrUpdate(progress);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static void clearProgress() {
        ApiClient.subscribeIo(emitter -> {
            try {
                final Dao<ReadProgress, String> dao = DatabaseHelper.getInstance().getProgressDao();
                final DeleteBuilder<ReadProgress, String> deleteBuilder = dao.deleteBuilder();
                deleteBuilder.delete();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Completion is signalled after a caught SQLException too, so the EmptyObserver
            // subscriber finishes either way.
            emitter.onComplete();
        }).subscribe(new EmptyObserver<>());
    }
}
