package com.zennovik.reader.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.l;
import com.bumptech.glide.o.h;
import com.bumptech.glide.o.m;
import com.bumptech.glide.r.g;

import java.io.File;
import java.net.URL;

/**
 * ================================================
 * 自定义的请求管理器，所有请求都返回 {@link GlideRequest}，
 * 默认配置统一包装为 {@link DefaultRequestOptions}。
 * ================================================
 */
public class GlideRequests extends l {

    public GlideRequests(@NonNull com.bumptech.glide.c_2 glide, @NonNull h lifecycle, @NonNull m treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Each override below only narrows the return type with an unchecked cast; it throws
     * ClassCastException unless the superclass returns the GlideRequest built by a(Class).
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> c() {
        return (GlideRequest<Drawable>) super.c();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<com.bumptech.glide.load.r.h.c_2> e() {
        return (GlideRequest<com.bumptech.glide.load.r.h.c_2>) super.e();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<File> f() {
        return (GlideRequest<File>) super.f();
    }

    /**
     * The instanceof check passes DefaultRequestOptions through unchanged, so options are never
     * wrapped twice and whatever reaches the superclass is always a DefaultRequestOptions.
     */
    @Override
    protected void c(@NonNull com.bumptech.glide.r.h options) {
        if (options instanceof DefaultRequestOptions) {
            super.c(options);
        } else {
            // 非 DefaultRequestOptions 时先包装成 DefaultRequestOptions 再设置
            super.c(new DefaultRequestOptions().a(options));
        }
    }

    /**
     * The cast keeps the GlideRequests type, so chained calls can still reach the typed overloads
     * of this class.
     */
    @NonNull
    @Override
    public synchronized GlideRequests b(@NonNull com.bumptech.glide.r.h toSet) {
        return (GlideRequests) super.b(toSet);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> d(@Nullable Drawable drawable) {
        return (GlideRequest<Drawable>) super.d(drawable);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<Bitmap> b() {
        return (GlideRequest<Bitmap>) super.b();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<File> d() {
        return (GlideRequest<File>) super.d();
    }


    /**
     * Unlike a(Object), which gives a Drawable request, this overload is typed as a File request
     * for the same model.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<File> b(@Nullable Object model) {
        return (GlideRequest<File>) super.b(model);
    }

    /**
     * Every typed request is created here, so this method is what lets the casts to GlideRequest
     * elsewhere in this class succeed.
     */
    @CheckResult
    @NonNull
    @Override
    public <ResourceType> GlideRequest<ResourceType>
    a(@NonNull Class<ResourceType> resourceClass) {
        return new GlideRequest<>(a, this, resourceClass, b);
    }

    /**
     * Synchronized, like b(h), so applying and setting options on one manager do not interleave.
     */
    @NonNull
    @Override
    public synchronized GlideRequests a(@NonNull com.bumptech.glide.r.h toApply) {
        return (GlideRequests) super.a(toApply);
    }

    @NonNull
    @Override
    public GlideRequests a(g<Object> requestListener) {
        return (GlideRequests) super.a(requestListener);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> a(@Nullable Bitmap bitmap) {
        return (GlideRequest<Drawable>) super.a(bitmap);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> a(@Nullable String path) {
        return (GlideRequest<Drawable>) super.a(path);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> a(@Nullable Uri uri) {
        return (GlideRequest<Drawable>) super.a(uri);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> a(@Nullable File file) {
        return (GlideRequest<Drawable>) super.a(file);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> a(@DrawableRes @RawRes @Nullable Integer resourceId) {
        return (GlideRequest<Drawable>) super.a(resourceId);
    }

    @Deprecated
    @CheckResult
    @Override
    public GlideRequest<Drawable> a(@Nullable URL url) {
        return (GlideRequest<Drawable>) super.a(url);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> a(@Nullable byte[] model) {
        return (GlideRequest<Drawable>) super.a(model);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> a(@Nullable Object model) {
        return (GlideRequest<Drawable>) super.a(model);
    }
}
