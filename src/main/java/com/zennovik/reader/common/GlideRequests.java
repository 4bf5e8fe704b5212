/*
 * Narrows every request-building entry of Glide's RequestManager to the app's GlideRequest type so
 * callers chain on that subclass. RequestManager builds its typed requests through as(Class),
 * which here always constructs a GlideRequest, and that is what lets each unchecked cast in the
 * overrides succeed. Options stored as this manager's defaults pass through setRequestOptions and
 * end up as a DefaultRequestOptions. The option and listener mutators return this manager cast to
 * GlideRequests so configuration calls chain.
 */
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;

/**
 * ================================================
 * 自定义的请求管理器，所有请求都返回 {@link GlideRequest}，
 * 默认配置统一包装为 {@link DefaultRequestOptions}。
 * ================================================
 */
public class GlideRequests extends RequestManager {

    /**
     * Arguments go straight to RequestManager, whose glide and context fields as(Class) later
     * reads.
     */
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Each override below only narrows the return type with an unchecked cast; it throws
     * ClassCastException unless the superclass returns the GlideRequest built by as(Class).
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    /**
     * Like the other as-methods, super starts from as(Class), so the object cast here is the
     * GlideRequest built below.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<com.bumptech.glide.load.resource.gif.GifDrawable> asGif() {
        return (GlideRequest<com.bumptech.glide.load.resource.gif.GifDrawable>) super.asGif();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<File> asFile() {
        return (GlideRequest<File>) super.asFile();
    }

    @Override
    protected void setRequestOptions(@NonNull com.bumptech.glide.request.RequestOptions options) {
        // An existing DefaultRequestOptions is stored as is; any other options are copied onto a
        // fresh one with apply, so what reaches super here is always that type.
        if (options instanceof DefaultRequestOptions) {
            super.setRequestOptions(options);
        } else {
            // 非 DefaultRequestOptions 时先包装成 DefaultRequestOptions 再设置
            super.setRequestOptions(new DefaultRequestOptions().apply(options));
        }
    }

    /**
     * The cast holds because RequestManager returns this same manager for chaining.
     */
    @NonNull
    @Override
    public synchronized GlideRequests setDefaultRequestOptions(@NonNull com.bumptech.glide.request.RequestOptions toSet) {
        return (GlideRequests) super.setDefaultRequestOptions(toSet);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
        return (GlideRequest<Drawable>) super.load(drawable);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<File> downloadOnly() {
        return (GlideRequest<File>) super.downloadOnly();
    }


    /**
     * Unlike load(Object), which gives a Drawable request, this overload is typed as a File request
     * for the same model.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<File> download(@Nullable Object model) {
        return (GlideRequest<File>) super.download(model);
    }

    /**
     * The single point in this class where a GlideRequest is created; every typed entry above
     * reaches it through RequestManager.
     */
    @CheckResult
    @NonNull
    @Override
    public <ResourceType> GlideRequest<ResourceType>
    as(@NonNull Class<ResourceType> resourceClass) {
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    /**
     * Synchronized, like setDefaultRequestOptions, so applying and setting options on one manager do not interleave.
     */
    @NonNull
    @Override
    public synchronized GlideRequests applyDefaultRequestOptions(@NonNull com.bumptech.glide.request.RequestOptions toApply) {
        return (GlideRequests) super.applyDefaultRequestOptions(toApply);
    }

    /**
     * Returns this manager cast, so listener registration chains with the option setters.
     */
    @NonNull
    @Override
    public GlideRequests addDefaultRequestListener(RequestListener<Object> requestListener) {
        return (GlideRequests) super.addDefaultRequestListener(requestListener);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
        return (GlideRequest<Drawable>) super.load(bitmap);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable String path) {
        return (GlideRequest<Drawable>) super.load(path);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable File file) {
        return (GlideRequest<Drawable>) super.load(file);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@DrawableRes @RawRes @Nullable Integer resourceId) {
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    @Deprecated
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable URL url) {
        return (GlideRequest<Drawable>) super.load(url);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable byte[] model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    /**
     * Java picks overloads at compile time, so only a model whose static type matches no narrower
     * overload lands here; super loads it as a Drawable.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable Object model) {
        return (GlideRequest<Drawable>) super.load(model);
    }
}
