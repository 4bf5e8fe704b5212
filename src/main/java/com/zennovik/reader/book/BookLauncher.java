/*
 * Opens the reader screen for a book id at a given chapter, at most once per id, by setting a
 * boolean preference keyed by that id.
 */
package com.zennovik.reader.book;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.obvara.model.Book;
import com.obvara.model.ReadProgress;
import com.zennovik.reader.ReadActivity;
import com.zennovik.reader.util.PreferencesUtils;

public class BookLauncher {

  public static boolean openLast(Context context) {
    return open(context, "", 0);
  }

  private static boolean open(Context context, String bookId, int chapter) {
    // A null or empty id returns false before any preference is read or written.
    if (TextUtils.isEmpty(bookId)) return false;

    final SharedPreferences preferences = PreferencesUtils.getPreferences(context);
    // 已经打开过的书不再自动打开
    if (PreferencesUtils.getBoolean(preferences, bookId)) {
      return false;
    }
    // The flag is stored before startActivity, so a repeat call with this id returns false from
    // here on.
    PreferencesUtils.putBoolean(preferences, bookId, true);
    Book book = new Book();
    book.id = bookId;

    ReadProgress progress = new ReadProgress();
    book.progress = progress;
    progress.id = book.id;
    progress.chapter = chapter;
    context.startActivity(ReadActivity.newIntent(context, book));
    return true;
  }

}
