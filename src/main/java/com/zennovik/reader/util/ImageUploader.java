/*
 * Uploads a local file with an HTTP PUT through the shared OkHttp client, to the storage host
 * joined with a remote path. The outcome goes back through UploadCallback. OkHttp runs its
 * callbacks on its own threads, so both outcomes are posted through the singleton's main-looper
 * Handler before the caller's callback runs.
 */
package com.zennovik.reader.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.zennovik.reader.net.ApiClient;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads an image to the static storage server (PUT to storage host + path)
 */
public class ImageUploader {

    /**
     * Created lazily on the first getInstance; the synchronized method keeps two threads from
     * building two instances.
     */
    private static ImageUploader instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized ImageUploader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageUploader();
        }
        return instance;
    }

    /**
     * The storage host; the system property reader.storage.host sets another
     */
    public static String getHost() {
        // The default host ends with a slash, so remotePath should be relative: for example,
        // covers/1.jpg is appended directly after the host.
        return System.getProperty("reader.storage.host", "http://static.bookhost.example/");
    }

    /**
     * Callbacks run on the main thread; success gets the uploaded path
     */
    public void upload(String localPath, String remotePath, UploadCallback callback) {
        // The body is labeled image/jpeg, whatever the file holds.
        RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), new File(localPath));
        Request request = new Request.Builder().url(getHost() + remotePath).put(body).build();
        ApiClient.getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                handler.post(callback::onFailure);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // Success means a 2xx status. The response is checked and closed here on the
                // OkHttp thread, so only a boolean crosses to the main thread and the connection
                // is released.
                boolean success = response.isSuccessful();
                response.close();
                handler.post(() -> {
                    if (success) {
                        // The caller gets back the same remotePath it passed in.
                        callback.onSuccess(remotePath);
                    } else {
                        callback.onFailure();
                    }
                });
            }
        });
    }

    public interface UploadCallback {
        void onSuccess(String path);

        void onFailure();
    }
}
