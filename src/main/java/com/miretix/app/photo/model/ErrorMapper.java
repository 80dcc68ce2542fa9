/*
 * Turns a Throwable into a pair of result code and message. OutOfMemoryError gives 3, IOException
 * gives 4 with its message or empty text, and anything else gives 1 with empty text.
 */
package com.miretix.app.photo.model;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

public final class ErrorMapper {
    public static final ErrorMapper INSTANCE = new ErrorMapper();

    private ErrorMapper() {
    }

    public final Pair<Integer, String> mapError(Throwable error) {
        Intrinsics.checkNotNullParameter(error, "error");
        if (error instanceof OutOfMemoryError) {
            // 内存溢出
            return new Pair(3, "");
        } else if (error instanceof IOException) {
            String message;
            return new Pair(4, (message = error.getMessage()) != null ? message : "");
        }
        return new Pair(1, "");
    }
}
