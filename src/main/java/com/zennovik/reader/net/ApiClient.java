package com.zennovik.reader.net;

import b.d.a.a.a.g;

import c.a.b0;
import c.a.e0;

import com.obvara.model.User;
import com.umeng.commonsdk.utils.UMUtils;
import com.zennovik.reader.common.ApplicationX;
import com.zennovik.reader.util.CryptoUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {
    private static ApiService apiService = null;
    private static OkHttpClient httpClient = null;

    public static b0<String> getString(String url, Map<String, String> params) {
        return applyIo(getApiService().getForm(url, params));
    }

    public static b0<String> getStringOnMain(String url, Map<String, String> params) {
        return applyIoMain(getApiService().getForm(url, params));
    }

    public static b0<String> postStringOnMain(String url, Map<String, String> params) {
        return applyIoMain(getApiService().postForm(url, params));
    }

    public static b0<String> postString(String url, Map<String, String> params) {
        return applyIo(getApiService().postForm(url, params));
    }

    public static <T> b0<T> subscribeIo(e0<T> source) {
        return applyIo(b0.a(source));
    }

    public static <T> b0<T> subscribeIoMain(e0<T> source) {
        return applyIoMain(b0.a(source));
    }

    private static <T> b0<T> applyIo(b0<T> source) {
        return source.c(c.a.d1.b_2.b());
    }

    private static <T> b0<T> applyIoMain(b0<T> source) {
        return source.c(c.a.d1.b_2.b()).a(c.a.s0.d.a_2.a());
    }

    private static synchronized ApiService getApiService() {
        if (apiService == null) {
            apiService = new Retrofit.Builder()
                    .baseUrl("http://api.novel.example")
                    .addCallAdapterFactory(g.a())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .client(getHttpClient())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }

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
