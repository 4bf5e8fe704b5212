/*
 * Manages BookShelf rows locally and syncs them with the server through UserDataSync. An entry
 * counts as on the shelf when its action column equals 1; rows with other values stay stored until
 * deleteRemovedShelfItems drops them after a successful sync. Reads return null, false or an empty
 * string when an exception is caught. The bulk deletes and saveShelf run in emitters handed to
 * ApiClient.subscribeIoMain, and clearShelf and saveShelf call Analytics.notifyDataChanged on
 * completion. toJsonArray and itemToJson build the id/action array used for export.
 */
package com.obvara.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import com.obvara.model.BookShelf;
import com.obvara.presenter.UserDataSync;
import com.zennovik.reader.common.Analytics;
import com.zennovik.reader.net.ApiClient;
import com.zennovik.reader.net.EmptyObserver;
import com.zennovik.reader.util.CollectionUtils;
import com.zennovik.reader.util.JsonUtils;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShelfDao {

    /**
     * Writes locally first, then reports the same entry; the report still runs if the local write
     * failed, since saveShelfItem only prints errors.
     */
    public static void saveAndReportShelfItem(BookShelf bookShelf) {
        saveShelfItem(bookShelf);
        UserDataSync.reportCollection(bookShelf);
    }

    @Nullable
    public static List<BookShelf> getShelfList() {
        try {
            final Dao<BookShelf, String> dao = DatabaseHelper.getInstance().getShelfDao();
            final QueryBuilder<BookShelf, String> builder = dao.queryBuilder();
            builder.where().eq("action", 1);
            final List<BookShelf> bookList = builder.query();
            // Each entry loads its book and progress before sorting, because the comparator reads
            // book.progress.time.
            CollectionUtils.forEachIndexed(bookList, (bookShelf, i, originBookList) -> bookShelf.loadBookWithProgress());
            // Descending by time: an entry with time 200 sorts before one with time 100. A missing
            // book or progress throws here, and the catch then returns null for the whole call.
            Collections.sort(bookList, (lhs, rhs) -> rhs.book.progress.time - lhs.book.progress.time);
            return bookList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @NonNull
    public static String exportShelfJson() {
        try {
            final Dao<BookShelf, String> dao = DatabaseHelper.getInstance().getShelfDao();
            final QueryBuilder<BookShelf, String> builder = dao.queryBuilder();
            // Exports every row whatever its action, so removals not yet synced are included.
            final List<BookShelf> originShelfList = builder.query();
            return toJsonArray(originShelfList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Local rows are written before the report. deleteRemovedShelfItems runs only when the server
     * answers code 1, so any other code or a network error leaves those rows in place.
     */
    public static void syncShelf(@NonNull List<BookShelf> originShelfList) {
        saveShelfItems(originShelfList);
        UserDataSync.reportCollections(originShelfList, new EmptyObserver<String>() {

            @Override
            public void onNext(String jsonString) {
                super.onNext(jsonString);
                final JSONObject jsonRoot = JsonUtils.parseJsonObject(jsonString);
                if (JsonUtils.optInt(jsonRoot, "code") == 1) {
                    deleteRemovedShelfItems();
                }
            }
        });
    }

    @NonNull
    public static String toJsonArray(@NonNull List<BookShelf> originShelfList) {
        // An empty list gives an empty string, not "[]". Otherwise each entry becomes one object,
        // for example [{"id":"b1","action":1}].
        if (!CollectionUtils.isEmpty(originShelfList)) {
            final JSONArray jsonArray = new JSONArray();
            CollectionUtils.forEachIndexed(originShelfList, (bookShelf, i, originBookList) -> {
                final JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", bookShelf.id).put("action", bookShelf.action);
                jsonArray.put(jsonObject);
            });
            return jsonArray.toString();
        }
        return "";
    }

    public static void deleteRemovedShelfItems() {
        ApiClient.subscribeIoMain(emitter -> {
            try {
                final Dao<BookShelf, String> dao = DatabaseHelper.getInstance().getShelfDao();
                final DeleteBuilder<BookShelf, String> deleteBuilder = dao.deleteBuilder();
                // Keeps only rows with action 1; every other action value is deleted.
                deleteBuilder.where().ne("action", 1);
                deleteBuilder.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
            emitter.onComplete();
        }).subscribe(new EmptyObserver<>());
    }

    public static void clearShelf() {
        ApiClient.subscribeIoMain(emitter -> {
            try {
                final Dao<BookShelf, String> dao = DatabaseHelper.getInstance().getShelfDao();
                final DeleteBuilder<BookShelf, String> deleteBuilder = dao.deleteBuilder();
                deleteBuilder.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // All shelf rows are deleted whatever their action, and notifyDataChanged runs once
            // the emitter completes.
            emitter.onComplete();
        }).subscribe(new EmptyObserver<Object>() {

            @Override
            public void onComplete() {
                Analytics.notifyDataChanged();
            }
        });
    }

    public static void saveShelf(List<BookShelf> bookShelfList) {
        ApiClient.subscribeIoMain(emitter -> {
            // For each entry the shelf row, its book and that book's progress are written in that
            // order, each through its own DAO.
            CollectionUtils.forEachIndexed(bookShelfList, (bookShelf, i, originBookList) -> {
                saveShelfItem(bookShelf);
                BookDao.saveBook(bookShelf.book);
                ProgressDao.saveProgress(bookShelf.book.progress);
            });
            emitter.onComplete();
        }).subscribe(new EmptyObserver<Object>() {
            @Override
            public void onComplete() {
                Analytics.notifyDataChanged();
            }
        });
    }


    @NonNull
    public static String itemToJson(@NonNull BookShelf bookShelf) {
        try {
            final JSONArray jsonArray = new JSONArray();
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", bookShelf.id).put("action", bookShelf.action);
            jsonArray.put(jsonObject);
            return jsonArray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    private static void saveShelfItems(List<BookShelf> originShelfList) {
        CollectionUtils.forEachIndexed(originShelfList, (bookShelf, i, originBookList) -> {
            saveShelfItem(bookShelf);
        });
    }

    public static boolean isOnShelf(String id) {
        try {
            final Dao<BookShelf, String> dao = DatabaseHelper.getInstance().getShelfDao();
            final QueryBuilder<BookShelf, String> builder = dao.queryBuilder();
            // Both the ID and action 1 must match, so a stored entry with another action reads as
            // not on the shelf.
            builder.where().eq("id", id).and().eq("action", 1);
            final BookShelf item = builder.queryForFirst();
            return CollectionUtils.isNotNull(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static void saveShelfItem(BookShelf bookShelf) {
        try {
            final Dao<BookShelf, String> dao = DatabaseHelper.getInstance().getShelfDao();
            // createOrUpdate inserts a new ID or overwrites the row with that ID; errors are
            // printed and swallowed.
            dao.createOrUpdate(bookShelf);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
