/*
 * Static helpers that load a file path or Uri into an ImageView with Glide, always with the shared
 * placeholder and error drawables. The path overloads turn the path into a file Uri and delegate
 * to the Uri versions. The round-rect load rounds the corners and crops to center. The plain load
 * center-crops and can turn animation off.
 */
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
     * The transformations run in the order given: rounded corners with the given radius and zero
     * margin, then CenterCrop.
     */
    public static final void loadRoundRectWithGlide(ImageView imageView, Context context, Uri uri, int radius) {
        RequestOptions requestOptions = new RequestOptions().dontAnimate()
                .placeholder(ImagePlaceholders.instance.getPlaceholderDrawable(context))
                .error(ImagePlaceholders.instance.getErrorDrawable(context));
        RequestManager requestManager = Glide.with(context);
        // applyDefaultRequestOptions changes the defaults on the manager returned for this
        // context, not on this request alone.
        requestManager.applyDefaultRequestOptions(requestOptions);
        requestManager.load(uri)
                .apply(RequestOptions.bitmapTransform(new MultiTransformation(
                        new jp.wasabeef.glide.transformations.RoundedCornersTransformation(radius, 0),
                        new com.bumptech.glide.load.resource.bitmap.CenterCrop())))
                .into(imageView);
    }

    public static final void loadWithGlide(ImageView imageView, Context context, Uri uri, boolean animate) {
        RequestOptions requestOptions = new RequestOptions().centerCrop()
                .placeholder(ImagePlaceholders.instance.getPlaceholderDrawable(context))
                .error(ImagePlaceholders.instance.getErrorDrawable(context));
        // Animation is turned off only when the caller passes false; otherwise Glide's default
        // transition is kept.
        if (!animate) {
            requestOptions.dontAnimate();
        }
        RequestManager requestManager = Glide.with(context);
        requestManager.applyDefaultRequestOptions(requestOptions);
        requestManager.load(uri).into(imageView);
    }

    public static final void loadRoundRectWithGlide(ImageView imageView, Context context, String path, int radius) {
        loadRoundRectWithGlide(imageView, context, Uri.fromFile(new File(path)), radius);
    }

    public static final void loadWithGlide(ImageView imageView, Context context, String path, boolean animate) {
        loadWithGlide(imageView, context, Uri.fromFile(new File(path)), animate);
    }

    public static void loadImageWithDefaults(ImageView imageView, Context context, String path, boolean animate, int mask, Object marker) {
        // Bit 4 of mask forces animation off. For example, mask 5 gives 5 & 4 = 4, so false is
        // passed, while mask 3 keeps the caller's value.
        loadWithGlide(imageView, context, path, (mask & 4) != 0 ? false : animate);
    }

    public static final void loadImage(ImageView imageView, Context context, String path) {
        // Plain load with animation off.
        loadWithGlide(imageView, context, path, false);
    }

    public static final void loadRoundRect(ImageView imageView, Context context, String path, int radius) {
        loadRoundRectWithGlide(imageView, context, path, radius);
    }
}
