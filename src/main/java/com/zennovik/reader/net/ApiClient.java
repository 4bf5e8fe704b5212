/*
 * Builds one shared Retrofit service over one shared OkHttp client, both created lazily on first
 * use, and exposes string-returning GET and form POST calls plus wrappers for custom Observables.
 * Every public call returns a cold Observable subscribed on the io scheduler, and the Main
 * variants also deliver results on the Android main thread. buildParams assembles the common
 * request map, with the caller's parameter string encrypted into a single field.
 */
package com.zennovik.reader.net;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.obvara.model.User;
import com.umeng.commonsdk.utils.UMUtils;
import com.zennovik.reader.common.ApplicationX;
import com.zennovik.reader.util.CryptoUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {
    private static ApiService apiService = null;
    private static OkHttpClient httpClient = null;

    /**
     * Nothing is sent until subscription; the url may be absolute or relative to the base URL, and
     * results arrive on an io thread.
     */
    public static Observable<String> getString(String url, Map<String, String> params) {
        return applyIo(getApiService().getQuery(url, params));
    }

    public static Observable<String> getStringOnMain(String url, Map<String, String> params) {
        return applyIoMain(getApiService().getQuery(url, params));
    }

    public static Observable<String> postStringOnMain(String url, Map<String, String> params) {
        return applyIoMain(getApiService().postForm(url, params));
    }

    public static Observable<String> postString(String url, Map<String, String> params) {
        return applyIo(getApiService().postForm(url, params));
    }

    /**
     * Wraps arbitrary emitter code so it runs on the io scheduler, for work that is not a Retrofit
     * call.
     */
    public static <T> Observable<T> subscribeIo(ObservableOnSubscribe<T> source) {
        return applyIo(Observable.create(source));
    }

    public static <T> Observable<T> subscribeIoMain(ObservableOnSubscribe<T> source) {
        return applyIoMain(Observable.create(source));
    }

    private static <T> Observable<T> applyIo(Observable<T> source) {
        return source.subscribeOn(Schedulers.io());
    }

    private static <T> Observable<T> applyIoMain(Observable<T> source) {
        return source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Synchronized so concurrent first calls build only one service; the base URL is read once
     * here, so changing the property afterwards has no effect.
     */
    private static synchronized ApiService getApiService() {
        if (apiService == null) {
            apiService = new Retrofit.Builder()
                    .baseUrl(getBaseUrl())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .client(getHttpClient())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }

    /**
     * The API address; the system property reader.api.url sets another
     */
    private static String getBaseUrl() {
        return System.getProperty("reader.api.url", "http://api.novel.example");
    }

    /**
     * Shared with the Retrofit service; connect, read and write each time out after 10 seconds.
     */
    public synchronized static OkHttpClient getHttpClient() {
        if (httpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(10, TimeUnit.SECONDS);
            builder.readTimeout(10, TimeUnit.SECONDS);
            builder.writeTimeout(10, TimeUnit.SECONDS);
            httpClient = builder.build();
        }
        return httpClient;
    }

    /**
     * Returns a new map on each call: the whole params string is encrypted into "p", alongside the
     * current user id, the channel for the application instance and fixed values.
     */
    public static Map<String, String> buildParams(String params) {
        Map<String, String> map = new HashMap<>();
        String encrypted = CryptoUtils.aesEncrypt(params);
        map.put("p", encrypted);
        map.put("uid", User.getUser().id);
        map.put("cps", "5");
        map.put("cid", UMUtils.getChannel(ApplicationX.getInstance()));
        map.put("code", String.valueOf(118));
        map.put("app", "2");
        return map;
    }
}
