/*
 * Downloads one URL into a file with the shared OkHttp client and reports total length, running
 * byte count, success or failure to a listener. Reading happens on OkHttp's background thread, but
 * each listener call is posted through a Handler on the main looper, so the listener runs on the
 * UI thread in the order the calls were posted. The most recently started call is kept so cancel
 * can stop it, and starting another download replaces it.
 */
package com.zennovik.reader.util;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.zennovik.reader.net.ApiClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class FileDownloader {

    /**
     * Bound to the main looper, so posted callbacks run on the UI thread whatever thread posts
     * them.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private void notifyProgress(DownloadListener listener, long progress) {
        handler.post(() -> {
            // The null check runs inside the posted task, so callers may pass no listener at all.
            if (listener != null) {
                listener.onProgress(progress);
            }
        });
    }

    private void notifyTotalLength(DownloadListener listener, long totalLength) {
        handler.post(() -> {
            if (listener != null) {
                listener.onTotalLength(totalLength);
            }
        });
    }

    private void notifySuccess(DownloadListener listener, File file) {
        handler.post(() -> {
            if (listener != null) {
                listener.onSuccess(file);
            }
        });
    }

    private void notifyFailure(DownloadListener listener) {
        handler.post(() -> {
            if (listener != null) {
                listener.onFailure();
            }
        });
    }


    private Call call;

    public void download(
            String url,
            File saveFile,
            DownloadListener listener
    ) {
        Request request = new Request.Builder().url(url).build();

        Callback requestCallback = new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                notifyFailure(listener);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] bytes = new byte[2048];
                InputStream inputStream = null;
                FileOutputStream outputStream = null;
                try {
                    ResponseBody body = response.body();
                    // A missing body or a non-2xx status reports failure before saveFile is
                    // opened, so an existing file is left untouched.
                    if (body == null || !response.isSuccessful()) {
                        notifyFailure(listener);
                        return;
                    }
                    // contentLength is -1 when the response does not state a length, so the
                    // listener can receive -1 here.
                    notifyTotalLength(listener, body.contentLength());
                    inputStream = body.byteStream();
                    outputStream = new FileOutputStream(saveFile);
                    int progress = 0;
                    int length = 0;
                    while ((length = inputStream.read(bytes)) != -1) {
                        progress += length;
                        outputStream.write(bytes, 0, length);
                        // Progress is the running total of bytes written, posted after each read
                        // of up to 2048 bytes; reads of 2048, 2048 and 904 bytes report 2048, 4096
                        // and 5000.
                        notifyProgress(listener, progress);
                    }
                    outputStream.flush();
                    notifySuccess(listener, saveFile);
                } catch (Exception e) {
                    // Any exception while reading or writing reports failure; a cancel during the
                    // copy usually surfaces here as an IOException from the stream.
                    notifyFailure(listener);
                } finally {
                    if (inputStream != null) {
                        // Closing can throw IOException, which propagates out of onResponse as its
                        // signature allows.
                        inputStream.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                }
            }

        };

        call = ApiClient.getHttpClient().newCall(request);
        call.enqueue(requestCallback);
    }

    public void cancel() {
        // isExecuted becomes true once the call is enqueued, so this only cancels a call that was
        // started and has not already been cancelled.
        if (call != null && call.isExecuted() && !call.isCanceled()) {
            call.cancel();
        }
    }

    public interface DownloadListener {

        void onTotalLength(long totalLength);

        void onProgress(long current);

        void onSuccess(@NonNull File file);

        void onFailure();
    }
}
