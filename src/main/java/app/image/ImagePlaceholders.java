/*
 * Factory for the white-backed drawables shown while an image loads and when it fails, each
 * wrapping a different icon in an ImagePlaceholderDrawable. It is a stateless singleton reachable
 * as both instance and INSTANCE, and every call builds a new drawable from the given Context's
 * resources.
 */
package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.miretix.shrinker.R;

import kotlin.jvm.internal.Intrinsics;

public final class ImagePlaceholders {
    private ImagePlaceholders() {
    }

    public static final ImagePlaceholders instance = new ImagePlaceholders();
    public static final ImagePlaceholders INSTANCE = instance;

    /**
     * getPlaceholderDrawable and getErrorDrawable under the names other callers use.
     */
    public final Drawable placeholderDrawable(Context context) {
        return getPlaceholderDrawable(context);
    }

    public final Drawable errorDrawable(Context context) {
        return getErrorDrawable(context);
    }

    /**
     * Builds a new drawable on each call; it differs from getErrorDrawable only in the icon
     * resource.
     */
    public final Drawable getPlaceholderDrawable(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");

        return new ImagePlaceholderDrawable(
                ContextCompat.getColor(context, R.color.white),
                ContextCompat.getDrawable(context, R.drawable.lib_image_placeholder)
        );
    }

    public final Drawable getErrorDrawable(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");

        return new ImagePlaceholderDrawable(
                ContextCompat.getColor(context, R.color.white),
                ContextCompat.getDrawable(context, R.drawable.lib_image_error)
        );
    }
}
