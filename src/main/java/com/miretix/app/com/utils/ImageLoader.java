package com.miretix.app.com.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import app.image.ImagePlaceholders;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public final class ImageLoader {

    /**
     * Loads the image with placeholder and error drawables and applies both bitmap transformations
     * together, the first given the radius and 0.
     */
    public static final void loadRoundRectWithGilde(ImageView imageView, Context context, Uri uri, int radius) {
        RequestOptions requestOptions = new RequestOptions().c()
                .b(ImagePlaceholders.INSTANCE.getPlaceholderDrawable(context))
                .a(ImagePlaceholders.INSTANCE.errorDrawable(context));
        RequestManager requestManager = Glide.with(context);
        // Sets default options on the request manager for this context, which also affect later
        // loads through the same manager.
        requestManager.a(requestOptions);
        requestManager.load(uri)
                .a(RequestOptions.bitmapTransform(new MultiTransformation(
                        new e.a.a.a.b_2(radius, 0),
                        new com.bumptech.glide.load.r.d.j())))
                .into(imageView);
    }

    public static final void loadWithGilde(ImageView imageView, Context context, Uri uri, boolean animate) {
        RequestOptions requestOptions = new RequestOptions().b()
                .b(ImagePlaceholders.INSTANCE.getPlaceholderDrawable(context))
                .a(ImagePlaceholders.INSTANCE.errorDrawable(context));
        // When animate is false, an extra option call is made on the same builder before loading.
        if (!animate) {
            requestOptions.c();
        }
        RequestManager requestManager = Glide.with(context);
        requestManager.a(requestOptions);
        requestManager.load(uri).into(imageView);
    }

    /**
     * Wraps a file path in a file URI, so the path must point to a local file.
     */
    public static final void loadRoundRectWithGilde(ImageView imageView, Context context, String path, int radius) {
        loadRoundRectWithGilde(imageView, context, Uri.fromFile(new File(path)), radius);
    }

    public static final void loadWithGilde(ImageView imageView, Context context, String path, boolean animate) {
        loadWithGilde(imageView, context, Uri.fromFile(new File(path)), animate);
    }

    /**
     * Default-argument bridge: when bit 4 of the mask is set, animate falls back to false;
     * otherwise the given value is used.
     */
    public static void loadWithGilde$default(ImageView imageView, Context context, String path, boolean animate, int mask, Object marker) {
        loadWithGilde(imageView, context, path, (mask & 4) != 0 ? false : animate);
    }
}
