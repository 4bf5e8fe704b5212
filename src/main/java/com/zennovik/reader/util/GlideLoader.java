package com.zennovik.reader.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.c_2;
import com.bumptech.glide.r.l.e_2;

import d.a.a.a.b_2;

public class GlideLoader {
    public static void loadDrawable(Context context, String url,
                                    @DrawableRes int placeHolder,
                                    @NonNull e_2<Drawable> target) {
        try {
            c_2.e(context)
                    .a(url)
                    .a(com.bumptech.glide.r.h.j(placeHolder).a(com.bumptech.glide.load.p.j.d))
                    .b(target);
        } catch (Exception e) {
        }
    }

    public static void loadInto(Context context, String url,
                                @NonNull ImageView target) {
        try {
            c_2.e(context)
                    .a(url)
                    .a(com.bumptech.glide.load.p.j.d)
                    .a(target);
        } catch (Exception e) {
        }
    }

    public static void loadWithPlaceholder(Context context, String url,
                                           @DrawableRes int placeHolder,
                                           @NonNull ImageView target) {
        try {
            c_2.e(context)
                    .a(url)
                    .a(com.bumptech.glide.r.h.j(placeHolder).a(com.bumptech.glide.load.p.j.d))
                    .a(target);
        } catch (Exception e) {
        }
    }

    public static void loadDrawableInto(Context context,
                                        Drawable drawable, @NonNull ImageView target) {
        try {
            c_2.e(context).d(drawable).a(target);
        } catch (Exception e) {
        }
    }

    public static void loadBitmapInto(Context context,
                                        Bitmap bitmap, @NonNull ImageView target) {
        try {
            c_2.e(context).a(bitmap).a(target);
        } catch (Exception e) {
        }
    }

    public static void loadResourceInto(Context context,
                                      @DrawableRes int resId, @NonNull ImageView target) {
        try {
            c_2.e(context).a(Integer.valueOf(resId)).a(target);
        } catch (Exception e) {
        }
    }

    public static void loadCircleImage(Context context, String url, @NonNull ImageView target) {
        try {
            c_2.e(context)
                    .a(url)
                    .a(com.bumptech.glide.r.h.c(new b_2())
                            .a(com.bumptech.glide.load.p.j.a))
                    .a(target);
        } catch (Exception e) {
        }
    }

    public static void loadCircleWithPlaceholder(Context context, String url,
                                                 @DrawableRes int placeHolder,
                                                 @NonNull ImageView target) {
        try {
            c_2.e(context)
                    .a(url)
                    .a(com.bumptech.glide.r.h.c(new b_2())
                            .a(com.bumptech.glide.load.p.j.a)
                            .e(placeHolder))
                    .a(target);
        } catch (Exception e) {
        }
    }

    public static void loadCircleResource(Context context,
                                        @DrawableRes int resId, @NonNull ImageView target) {
        try {
            c_2.e(context).a(Integer.valueOf(resId))
                    .a(com.bumptech.glide.r.h.c(new b_2())
                            .a(com.bumptech.glide.load.p.j.a))
                    .a(target);
        } catch (Exception e) {
        }
    }

    public static void preload(Context context, String url) {
        try {
            c_2.e(context)
                    .a(url)
                    .a(com.bumptech.glide.load.p.j.d)
                    .T();
        } catch (Exception e) {
        }
    }

    public static void clearImage(Context context, @NonNull ImageView target) {
        try {
            c_2.e(context).a(target);
        } catch (Exception e) {
        }
    }
}
