/*
 * The abstract getters carry the data. Each short-named method only forwards to its getter, so a
 * subclass implements just the getters and both naming styles return the same values. The
 * forwarders are not final; a subclass that overrides one of them can make the two names return
 * different values.
 */
package com.miretix.app.photo.model;

/**
 * Common outcome of one processed photo (compress or resize), as the result screens read it:
 * original and output path, the original's size and dimensions, the delete request and outcome,
 * a result code and its detail text.
 */
public abstract class BaseResizeResult {

    public abstract String getOriginPhoto();

    public abstract String getResultPhoto();

    public abstract long getOriginSize();

    public abstract int getOriginWidth();

    public abstract int getOriginHeight();

    public abstract boolean getNeedOriginDelete();

    public abstract boolean getOriginDelete();

    public abstract int getResult();

    public abstract String getResultDetail();

    // Short names for the same values, as ResizeResult declares them.

    public String originPhoto() {
        return getOriginPhoto();
    }

    public String resultPhoto() {
        return getResultPhoto();
    }

    public long originSize() {
        return getOriginSize();
    }

    public int originWidth() {
        return getOriginWidth();
    }

    public int originHeight() {
        return getOriginHeight();
    }

    public boolean needOriginDelete() {
        return getNeedOriginDelete();
    }

    public boolean originDelete() {
        return getOriginDelete();
    }

    public int result() {
        return getResult();
    }

    public String resultDetail() {
        return getResultDetail();
    }
}
