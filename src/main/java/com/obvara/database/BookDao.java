/*
 * Static wrappers over the Book DAO from DatabaseHelper. saveBook inserts or replaces a book by
 * ID. loadBook returns the stored Book, or null when no row matches or when any exception is
 * caught and printed.
 */
package com.obvara.database;

import com.j256.ormlite.dao.Dao;

import com.obvara.model.Book;

public class BookDao {

    public static void saveBook(Book book) {
        try {
            final Dao<Book, String> dao = DatabaseHelper.getInstance().getBookDao();
            dao.createOrUpdate(book);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Book loadBook(String id) {
        try {
            final Dao<Book, String> dao = DatabaseHelper.getInstance().getBookDao();
            return dao.queryForId(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
