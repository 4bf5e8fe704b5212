package com.obvara.database;

import b.c.a.b.g;
import b.c.a.f.d_2;
import b.c.a.f.k;

import com.obvara.model.SearchHistory;
import com.zennovik.reader.net.ApiClient;
import com.zennovik.reader.net.EmptyObserver;

import java.sql.SQLException;
import java.util.List;

public class NoteDao {

    /**
     * Passes history.text to the DAO, not an id. A null history or a failed call is printed and
     * ignored.
     */
    public static void deleteNote(SearchHistory history) {
        try {
            final g<SearchHistory, String> dao = DatabaseHelper.getInstance().getNoteDao();
            dao.l(history.text);
        } catch (SQLException |
                NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null, not an empty list, on failure.
     */
    public static List<SearchHistory> loadNotes() {
        try {
            final g<SearchHistory, String> dao = DatabaseHelper.getInstance().getNoteDao();
            final k<SearchHistory, String> builder = dao.m();
            return builder.a("id", false).p();
        } catch (SQLException |
                NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The emitter completes even when the delete threw, so subscribers see no failure.
     */
    public static void clearNotes() {
        ApiClient.subscribeIo(emitter -> {
            try {
                final g<SearchHistory, String> dao = DatabaseHelper.getInstance().getNoteDao();
                final d_2<SearchHistory, String> deleteBuilder = dao.v();
                deleteBuilder.i();
            } catch (SQLException |
                    NullPointerException e) {
                e.printStackTrace();
            }
            emitter.onComplete();
        }).subscribe(new EmptyObserver<>());
    }

    /**
     * A null DAO result or a SQL failure is printed and the note is simply not written.
     */
    public static void saveNote(SearchHistory searchHistory) {
        try {
            final g<SearchHistory, String> dao = DatabaseHelper.getInstance().getNoteDao();
            dao.m(searchHistory);
        } catch (SQLException |
                NullPointerException e) {
            e.printStackTrace();
        }
    }
}
