/*
 * Stores, lists and removes search history entries through the DAO from DatabaseHelper. Each
 * method catches SQLException and NullPointerException and prints them, so callers never receive
 * those exceptions. When it fails, loadHistory returns null rather than an empty list.
 * clearHistory deletes every row inside ApiClient.subscribeIo.
 */
package com.obvara.database;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import com.obvara.model.SearchHistory;
import com.zennovik.reader.net.ApiClient;
import com.zennovik.reader.net.EmptyObserver;

import java.sql.SQLException;
import java.util.List;

public class SearchHistoryDao {

    public static void deleteHistory(SearchHistory history) {
        try {
            final Dao<SearchHistory, String> dao = DatabaseHelper.getInstance().getSearchHistoryDao();
            // The entry's text is passed as the DAO key, so only text matters here; a null history
            // throws inside the try and is printed.
            dao.deleteById(history.text);
        } catch (SQLException |
                NullPointerException e) {
            e.printStackTrace();
        }
    }

    public static List<SearchHistory> loadHistory() {
        try {
            final Dao<SearchHistory, String> dao = DatabaseHelper.getInstance().getSearchHistoryDao();
            final QueryBuilder<SearchHistory, String> builder = dao.queryBuilder();
            // Sorted by the id column descending, so the row with the highest id comes first.
            return builder.orderBy("id", false).query();
        } catch (SQLException |
                NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void clearHistory() {
        ApiClient.subscribeIo(emitter -> {
            try {
                final Dao<SearchHistory, String> dao = DatabaseHelper.getInstance().getSearchHistoryDao();
                final DeleteBuilder<SearchHistory, String> deleteBuilder = dao.deleteBuilder();
                deleteBuilder.delete();
            } catch (SQLException |
                    NullPointerException e) {
                e.printStackTrace();
            }
            // onComplete is sent after a caught exception too.
            emitter.onComplete();
        }).subscribe(new EmptyObserver<>());
    }

    /**
     * A null DAO result or a SQL failure is printed and the entry is simply not written.
     */
    public static void saveHistory(SearchHistory searchHistory) {
        try {
            final Dao<SearchHistory, String> dao = DatabaseHelper.getInstance().getSearchHistoryDao();
            dao.createOrUpdate(searchHistory);
        } catch (SQLException |
                NullPointerException e) {
            e.printStackTrace();
        }
    }
}
