package com.obvara.database;

import b.c.a.b.g;

import com.obvara.model.Book;

public class BookDao {

    /**
     * Errors are printed and dropped, so the caller gets no signal that nothing was written.
     */
    public static void saveBook(Book book) {
        try {
            final g<Book, String> dao = DatabaseHelper.getInstance().getBookDao();
            dao.m(book);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception is printed and turned into null, so callers must null-check the result.
     */
    public static Book loadBook(String id) {
        try {
            final g<Book, String> dao = DatabaseHelper.getInstance().getBookDao();
            return dao.i(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
