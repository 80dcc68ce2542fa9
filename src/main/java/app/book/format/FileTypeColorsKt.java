/*
 * Maps a book format to a color resource; every format gets the same app color, so the argument is
 * only checked for null.
 */
package app.book.format;

import com.miretix.shrinker.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * @Description 文件类型颜色
 */
public final class FileTypeColorsKt {

    public static final int getTypeColor(BookFormat format) {
        Intrinsics.checkParameterIsNotNull(format, "$this$typeColor");

        return R.color.app_color;
    }

}
