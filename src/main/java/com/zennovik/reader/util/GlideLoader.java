/*
 * Wraps Glide loads into ImageViews or custom targets behind static methods that catch and drop
 * any exception, so a request that cannot be built or started leaves the target as it was instead
 * of crashing. URL loads use the RESOURCE disk strategy, which caches only the decoded and
 * possibly transformed result. The circle variants crop with CropCircleTransformation and use ALL,
 * which caches both the original data and the circular result.
 */
package com.zennovik.reader.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class GlideLoader {
    public static void loadDrawable(Context context, String url,
                                    @DrawableRes int placeHolder,
                                    @NonNull CustomTarget<Drawable> target) {
        try {
            // The result goes to the CustomTarget's callbacks rather than into a view, and the
            // placeholder is handed to that target when the load starts.
            Glide.with(context)
                    .load(url)
                    .apply(com.bumptech.glide.request.RequestOptions.placeholderOf(placeHolder).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE))
                    .into(target);
        } catch (Exception e) {
        }
    }

    public static void loadInto(Context context, String url,
                                @NonNull ImageView target) {
        try {
            // Same caching as loadWithPlaceholder, but without a placeholder.
            Glide.with(context)
                    .load(url)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                    .into(target);
        } catch (Exception e) {
        }
    }

    public static void loadWithPlaceholder(Context context, String url,
                                           @DrawableRes int placeHolder,
                                           @NonNull ImageView target) {
        try {
            Glide.with(context)
                    .load(url)
                    .apply(com.bumptech.glide.request.RequestOptions.placeholderOf(placeHolder).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE))
                    .into(target);
        } catch (Exception e) {
        }
    }

    public static void loadDrawableInto(Context context,
                                        Drawable drawable, @NonNull ImageView target) {
        try {
            // An in-memory drawable still goes through Glide, so it replaces any load still
            // pending on the same view.
            Glide.with(context).load(drawable).into(target);
        } catch (Exception e) {
        }
    }

    public static void loadBitmapInto(Context context,
                                        Bitmap bitmap, @NonNull ImageView target) {
        try {
            // Same as loadDrawableInto, for a bitmap already held in memory.
            Glide.with(context).load(bitmap).into(target);
        } catch (Exception e) {
        }
    }

    public static void loadResourceInto(Context context,
                                      @DrawableRes int resId, @NonNull ImageView target) {
        try {
            // Loads a drawable resource by id through Glide, replacing any pending load on the
            // view.
            Glide.with(context).load(resId).into(target);
        } catch (Exception e) {
        }
    }

    public static void loadCircleImage(Context context, String url, @NonNull ImageView target) {
        try {
            Glide.with(context)
                    .load(url)
                    .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new CropCircleTransformation())
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL))
                    .into(target);
        } catch (Exception e) {
        }
    }

    public static void loadCircleWithPlaceholder(Context context, String url,
                                                 @DrawableRes int placeHolder,
                                                 @NonNull ImageView target) {
        try {
            Glide.with(context)
                    .load(url)
                    .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new CropCircleTransformation())
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                            .placeholder(placeHolder))
                    .into(target);
        } catch (Exception e) {
        }
    }

    public static void loadCircleResource(Context context,
                                        @DrawableRes int resId, @NonNull ImageView target) {
        try {
            // The same circle crop and caching as loadCircleImage, applied to a local resource.
            Glide.with(context).load(resId)
                    .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new CropCircleTransformation())
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL))
                    .into(target);
        } catch (Exception e) {
        }
    }

    /**
     * Fetches the image and stores it in the cache without showing it anywhere.
     */
    public static void preload(Context context, String url) {
        try {
            Glide.with(context)
                    .load(url)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                    .preload();
        } catch (Exception e) {
        }
    }

    public static void clearImage(Context context, @NonNull ImageView target) {
        try {
            // Cancels any pending load for the view and releases the resource it was showing.
            Glide.with(context).clear(target);
        } catch (Exception e) {
        }
    }
}
