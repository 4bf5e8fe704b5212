/*
 * Resolves named cache subdirectories for books, downloads and the Glide disk cache, creating them
 * when needed. Each public getter asks getCacheSubdir for a location, which keeps an
 * internal-cache directory that already exists, otherwise picks the writable external cache, and
 * otherwise falls back to the internal path. The getter then creates that directory and returns
 * null if it is missing and mkdirs fails.
 */
package com.zennovik.reader.util;

import android.content.Context;

import androidx.annotation.Nullable;

import io.reactivex.annotations.NonNull;

import java.io.File;

public class AppCacheDirs {

    public static final String GLIDE_CACHE_DIR_NAME = "glide_image_disk_cache";

    private static final String BOOKS_DIR_NAME = "books";
    private static final String DOWNLOADS_DIR_NAME = "downloads";

    @Nullable
    public static File getBooksDir(Context context) {
        File cacheDir = getCacheSubdir(context, BOOKS_DIR_NAME);
        // Example: with a writable external cache and no internal books directory, external/books
        // is created and returned, and later calls keep returning it for as long as no internal
        // books directory appears.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            return null;
        }
        return cacheDir;
    }

    /**
     * 应用内下载目录。
     *
     * 内部缓存中已有该目录时使用它，否则在可写的外部缓存目录下创建，再不行则回到内部缓存目录。
     */
    @Nullable
    public static File getDownloadsDir(Context context) {
        File cacheDir = getCacheSubdir(context, DOWNLOADS_DIR_NAME);
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            return null;
        }
        return cacheDir;
    }

    public static File getGlideCacheDir(Context context) {
        File cacheDir = getCacheSubdir(context, GLIDE_CACHE_DIR_NAME);
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            // Like the other getters, this returns null when the directory cannot be created.
            return null;
        }
        return cacheDir;
    }

    @NonNull
    private static File getCacheSubdir(Context context, String dirName) {
        File cacheDir = getInternalCacheSubdir(context, dirName);
        if (cacheDir.exists()) {
            return cacheDir;
        } else {
            File externalDir = context.getExternalCacheDir();
            // getExternalCacheDir returns null when shared storage is not available, in which case
            // the internal path is used.
            if (externalDir != null && externalDir.canWrite()) {
                return new File(externalDir, dirName);
            }
            return cacheDir;
        }
    }

    @NonNull
    private static File getInternalCacheSubdir(Context context, String dirName) {
        File cacheDir = context.getCacheDir();
        return new File(cacheDir, dirName);
    }
}
