/*
 * Single ORMLite SQLite helper for the app's database, which holds four tables: reading progress,
 * books, shelf entries and search history. getInstance builds it lazily from ApplicationX, and
 * onCreate creates each table when the database file is first made. The package-private getters
 * hand one cached DAO per entity to the DAO classes in this package. The instance and every DAO
 * field are volatile and are filled under the same class lock, so concurrent first calls create at
 * most one of each.
 */
package com.obvara.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.table.TableUtils;
import com.obvara.model.Book;
import com.obvara.model.BookShelf;
import com.obvara.model.ReadProgress;
import com.obvara.model.SearchHistory;
import com.zennovik.reader.common.ApplicationX;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * volatile so the unlocked check in getInstance sees a fully constructed helper that another
     * thread published.
     */
    private static volatile DatabaseHelper databaseInstance;

    private volatile Dao<ReadProgress, String> progressDao;
    private volatile Dao<Book, String> bookDao;
    private volatile Dao<BookShelf, String> shelfDao;
    private volatile Dao<SearchHistory, String> searchHistoryDao;

    private DatabaseHelper(Context context) {
        // The framework receives the database name and schema version 1; it calls onUpgrade only
        // when this number is higher than the stored version.
        super(context, "YUYUE.DATABASE", null, 1);
    }

    public static DatabaseHelper getInstance() {
        if (null == databaseInstance) {
            synchronized (DatabaseHelper.class) {
                if (null == databaseInstance) {
                    final Context context = ApplicationX.getInstance();
                    databaseInstance = new DatabaseHelper(context);
                }
            }
        }
        return databaseInstance;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        // Each table is created in its own try block, so a failure on one is printed and the
        // remaining tables are still attempted.
        try {
            TableUtils.createTable(connectionSource, ReadProgress.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            TableUtils.createTable(connectionSource, Book.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            TableUtils.createTable(connectionSource, BookShelf.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            TableUtils.createTable(connectionSource, SearchHistory.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Double-checked lazy init: the unlocked null test skips the lock once the field is set, and
     * the second test inside the lock stops two threads from both calling getDao. All four getters
     * and getInstance share the DatabaseHelper.class lock.
     */
    Dao<Book, String> getBookDao() throws SQLException {
        if (null == bookDao) {
            synchronized (DatabaseHelper.class) {
                if (null == bookDao) {
                    bookDao = getDao(Book.class);
                }
            }
        }
        return bookDao;
    }

    Dao<BookShelf, String> getShelfDao() throws SQLException {
        if (null == shelfDao) {
            synchronized (DatabaseHelper.class) {
                if (null == shelfDao) {
                    shelfDao = getDao(BookShelf.class);
                }
            }
        }
        return shelfDao;
    }

    Dao<ReadProgress, String> getProgressDao() throws SQLException {
        if (null == progressDao) {
            synchronized (DatabaseHelper.class) {
                if (null == progressDao) {
                    progressDao = getDao(ReadProgress.class);
                }
            }
        }
        return progressDao;
    }

    Dao<SearchHistory, String> getSearchHistoryDao() throws SQLException {
        if (null == searchHistoryDao) {
            synchronized (DatabaseHelper.class) {
                if (null == searchHistoryDao) {
                    searchHistoryDao = getDao(SearchHistory.class);
                }
            }
        }
        return searchHistoryDao;
    }
}
