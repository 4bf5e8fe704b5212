package com.obvara.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import b.c.a.b.g;
import b.c.a.g.c_2;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.table.e_2;
import com.obvara.model.Book;
import com.obvara.model.BookShelf;
import com.obvara.model.ReadProgress;
import com.obvara.model.SearchHistory;
import com.zennovik.reader.common.ApplicationX;

import java.sql.SQLException;

/**
 * One shared helper per process. All four DAO getters lock on DatabaseHelper.class, so at most one
 * DAO is being built at a time.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static DatabaseHelper databaseInstance;

    /**
     * volatile so the double-checked getters below hand other threads a fully built DAO.
     */
    private volatile g<ReadProgress, String> progressDao;
    private volatile g<Book, String> bookDao;
    private volatile g<BookShelf, String> shelfDao;
    private volatile g<SearchHistory, String> noteDao;

    private DatabaseHelper(Context context) {
        // The file name and schema version 1 are fixed here. SQLiteOpenHelper compares this
        // version with the stored one each time the database opens.
        super(context, "YUYUE.DATABASE", null, 1);
    }

    public static DatabaseHelper getInstance() {
        if (null == databaseInstance) {
            synchronized (DatabaseHelper.class) {
                if (null == databaseInstance) {
                    // The application context is used so the helper never holds a shorter-lived
                    // context.
                    final Context context = ApplicationX.getInstance();
                    databaseInstance = new DatabaseHelper(context);
                }
            }
        }
        return databaseInstance;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, c_2 connectionSource, int oldVersion, int newVersion) {
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, c_2 connectionSource) {
        // Each table has its own try, so a failure creating one table still lets the others be
        // created.
        try {
            e_2.c(connectionSource, ReadProgress.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            e_2.c(connectionSource, Book.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            e_2.c(connectionSource, BookShelf.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            e_2.c(connectionSource, SearchHistory.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Built once on first use, then reused. SQLException goes to the caller, and each DAO class
     * catches it there.
     */
    g<Book, String> getBookDao() throws SQLException {
        if (null == bookDao) {
            synchronized (DatabaseHelper.class) {
                if (null == bookDao) {
                    bookDao = a(Book.class);
                }
            }
        }
        return bookDao;
    }

    g<BookShelf, String> getShelfDao() throws SQLException {
        if (null == shelfDao) {
            synchronized (DatabaseHelper.class) {
                if (null == shelfDao) {
                    shelfDao = a(BookShelf.class);
                }
            }
        }
        return shelfDao;
    }

    g<ReadProgress, String> getProgressDao() throws SQLException {
        if (null == progressDao) {
            synchronized (DatabaseHelper.class) {
                if (null == progressDao) {
                    progressDao = a(ReadProgress.class);
                }
            }
        }
        return progressDao;
    }

    g<SearchHistory, String> getNoteDao() throws SQLException {
        if (null == noteDao) {
            synchronized (DatabaseHelper.class) {
                if (null == noteDao) {
                    noteDao = a(SearchHistory.class);
                }
            }
        }
        return noteDao;
    }
}
