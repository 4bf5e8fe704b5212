/*
 * Declares two Retrofit calls returning the body as a String Observable: a form-encoded POST with
 * params as fields, and a GET with params as query values.
 */
package com.zennovik.reader.net;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiService {
    @FormUrlEncoded
    @POST
    Observable<String> postForm(@Url String url, @FieldMap Map<String, String> params);

    @GET
    Observable<String> getQuery(@Url String url, @QueryMap Map<String, String> params);
}
