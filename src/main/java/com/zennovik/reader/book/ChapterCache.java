/*
 * Caches each book's chapter texts and catalog as UTF-8 files in a directory named by the book id
 * under the app's books cache dir: one file per chapter id, plus a JSON file named catalogs. The
 * four read and write methods resolve their paths through getChapterFile or getCatalogFile, which
 * create the book directory on demand. Both return null when a directory is unusable, and the
 * callers then do nothing or return an empty result. clearAllChapters wipes the whole books dir in
 * the background.
 */
package com.zennovik.reader.book;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.obvara.model.BookBrief;
import com.zennovik.reader.common.ApplicationX;
import com.zennovik.reader.net.ApiClient;
import com.zennovik.reader.net.EmptyObserver;
import com.zennovik.reader.util.AppCacheDirs;
import com.zennovik.reader.util.CollectionUtils;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class ChapterCache {
  /**
   * Empty ids or an empty body are ignored, so an empty text never overwrites a cached chapter;
   * write errors are only printed.
   */
  public static void saveChapter(String bookId, String chapterId, String body) {
    if (TextUtils.isEmpty(bookId)) return;
    if (TextUtils.isEmpty(chapterId)) return;
    if (TextUtils.isEmpty(body)) return;

    final File file = getChapterFile(bookId, chapterId);

    if (file != null) {
      try {
          FileUtils.write(file, body, StandardCharsets.UTF_8);
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  @Nullable
  private static File getChapterFile(String bookId, String chapterId) {
    if (TextUtils.isEmpty(bookId)) return null;
    if (TextUtils.isEmpty(chapterId)) return null;

    final File bookRoot = AppCacheDirs.getBooksDir(ApplicationX.getInstance());
    // File.canWrite is false for a root that does not exist, so the single-level mkdir below only
    // runs inside an existing root.
    if (CollectionUtils.isNotNull(bookRoot) && bookRoot.canWrite()) {
      final File bookDir = new File(bookRoot, bookId);
      if ((bookDir.exists() || bookDir.mkdir()) && bookDir.canWrite()) {
        return new File(bookDir, chapterId);
      }
    }
    return null;
  }

  /**
   * Empty ids, an unusable directory or any read error, such as a chapter never saved, all give an
   * empty string; even a read creates the book directory.
   */
  public static String readChapter(String bookId, String chapterId) {
    if (TextUtils.isEmpty(bookId)) return "";
    if (TextUtils.isEmpty(chapterId)) return "";

    final File file = getChapterFile(bookId, chapterId);
    if (file != null) {
      try {
          return FileUtils.readFileToString(file, StandardCharsets.UTF_8);
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return "";
  }

  public static List<BookBrief> loadCatalog(String bookId) {
    final List<BookBrief> briefs = new ArrayList<>();
    if (TextUtils.isEmpty(bookId)) return briefs;
    final File file = getCatalogFile(bookId);
    if (file != null) {
      try {
        final String input = FileUtils.readFileToString(file, StandardCharsets.UTF_8);
        if (!TextUtils.isEmpty(input)) {
          final Gson gson = new Gson();
          final JsonParser parser = new JsonParser();
          // The file holds the JSON array written by saveCatalog, and each element becomes a
          // BookBrief in stored order; only IOException is caught here.
          for (JsonElement element : parser.parse(input).getAsJsonArray()) {
            briefs.add(gson.fromJson(element, BookBrief.class));
          }
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return briefs;
  }

  @Nullable
  private static File getCatalogFile(String bookId) {
    if (TextUtils.isEmpty(bookId)) return null;
    final File bookRoot = AppCacheDirs.getBooksDir(ApplicationX.getInstance());
    if (CollectionUtils.isNotNull(bookRoot) && bookRoot.canWrite()) {
      final File bookDir = new File(bookRoot, bookId);
      if ((bookDir.exists() || bookDir.mkdir()) && bookDir.canWrite()) {
        return new File(bookDir, "catalogs");
      }
    }
    return null;
  }

  public static void saveCatalog(String bookId, List<BookBrief> briefs) {
    if (TextUtils.isEmpty(bookId)) return;
    // An empty list is skipped, so it never replaces a stored catalog.
    if (CollectionUtils.isEmpty(briefs)) return;

    final File file = getCatalogFile(bookId);

    if (file != null) {
      try {
        final String body = new Gson().toJson(briefs);
        FileUtils.write(file, body, StandardCharsets.UTF_8);
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  public static void clearAllChapters() {
    // The caller gets no result because an EmptyObserver subscribes; cleanDirectory deletes every
    // book's files but keeps the root, and the emitter completes even when deletion fails.
    ApiClient.subscribeIo(emitter -> {
      final File bookRoot = AppCacheDirs.getBooksDir(ApplicationX.getInstance());
      if (CollectionUtils.isNotNull(bookRoot)) {
        try {
            FileUtils.cleanDirectory(bookRoot);
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      emitter.onComplete();
    }).subscribe(new EmptyObserver<>());
  }
}
