/*
 * Holds one photo's resize outcome, built by PhotoResizeViewModel after each photo and posted
 * singly and in the final list. It stores the paths, the source byte size, the source and target
 * dimensions, whether deletion was requested and whether the source is gone, plus a result code
 * and detail text. Both accessor styles from BaseResizeResult return the same fields. equals,
 * hashCode and toString cover all twelve fields in the same order.
 */
package com.miretix.app.photo.resize;

import com.miretix.app.photo.model.BaseResizeResult;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ResizeResult extends BaseResizeResult {
    public static final Companion Companion = new Companion(null);
    private final String originPhoto;
    private final String resultPhoto;
    /**
     * PhotoResizeViewModel sets 0 for a written output and 2 for a threshold skip; error codes
     * come from ErrorMapper, and createEmpty uses 1.
     */
    private final int result;
    private final String resultDetail;
    private final long originSize;
    private final int index;
    private final int originWidth;
    private final int originHeight;
    private final int resultWidth;
    private final int resultHeight;
    /**
     * originDelete can be false while needOriginDelete is true, because deletion is tried only
     * after a successful resize.
     */
    private final boolean needOriginDelete;
    private final boolean originDelete;

    public ResizeResult(int index,
                        String originPhoto,
                        String resultPhoto,
                        long originSize,

                        int originWidth,
                        int originHeight,
                        int resultWidth,
                        int resultHeight,

                        boolean needOriginDelete,

                        boolean originDelete,

                        int result,
                        String resultDetail) {

        super();
        this.index = index;

        this.originPhoto = originPhoto;
        this.resultPhoto = resultPhoto;
        this.originSize = originSize;
        this.originWidth = originWidth;
        this.originHeight = originHeight;
        this.resultWidth = resultWidth;
        this.resultHeight = resultHeight;
        this.needOriginDelete = needOriginDelete;
        this.originDelete = originDelete;
        this.result = result;
        this.resultDetail = resultDetail;
    }

    public int getIndex() { return index; }
    @Override
    public String originPhoto() { return originPhoto; }
    @Override
    public String resultPhoto() { return resultPhoto; }
    @Override
    public long originSize() { return originSize; }
    @Override
    public int originWidth() { return originWidth; }
    @Override
    public int originHeight() { return originHeight; }
    @Override
    public boolean needOriginDelete() { return needOriginDelete; }
    @Override
    public boolean originDelete() { return originDelete; }
    @Override
    public int result() { return result; }
    @Override
    public String resultDetail() { return resultDetail; }

    @Override
    public String getOriginPhoto() { return originPhoto; }
    @Override
    public String getResultPhoto() { return resultPhoto; }
    @Override
    public long getOriginSize() { return originSize; }
    @Override
    public int getOriginWidth() { return originWidth; }
    @Override
    public int getOriginHeight() { return originHeight; }
    @Override
    public boolean getNeedOriginDelete() { return needOriginDelete; }
    @Override
    public boolean getOriginDelete() { return originDelete; }
    @Override
    public int getResult() { return result; }
    @Override
    public String getResultDetail() { return resultDetail; }

    public final int getResultHeight() { return resultHeight; }
    public final int getResultWidth() { return resultWidth; }

    /**
     * Strings are compared with Intrinsics.areEqual, which treats two nulls as equal; numbers and
     * flags use ==.
     */
    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ResizeResult) {
                ResizeResult other = (ResizeResult) o;
                if (getIndex() == other.getIndex() && Intrinsics.areEqual((Object) originPhoto(), (Object) other.originPhoto())
                        && Intrinsics.areEqual((Object) resultPhoto(), (Object) other.resultPhoto())
                        && originSize() == other.originSize() && originWidth() == other.originWidth()
                        && originHeight() == other.originHeight() && resultWidth == other.resultWidth
                        && resultHeight == other.resultHeight && needOriginDelete() == other.needOriginDelete()
                        && originDelete() == other.originDelete() && result() == other.result()
                        && Intrinsics.areEqual((Object) resultDetail(), (Object) other.resultDetail())) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each field is added, then the running total is multiplied by 31, in the same order
        // equals compares them. The long size is folded to an int by XORing its high and low
        // halves, and booleans count as 1 or 0, so equal objects get equal hashes.
        int hash = getIndex() * 31;
        String origin = originPhoto();
        hash = (hash + (origin != null ? origin.hashCode() : 0)) * 31;
        String resultPath = resultPhoto();
        hash = (hash + (resultPath != null ? resultPath.hashCode() : 0)) * 31;
        long size = originSize();
        hash = (((((hash + (int) (size ^ size >>> 32)) * 31 + originWidth()) * 31 + originHeight()) * 31
                + resultWidth) * 31 + resultHeight) * 31;
        hash = (hash + (needOriginDelete() ? 1 : 0)) * 31;
        hash = ((hash + (originDelete() ? 1 : 0)) * 31 + result()) * 31;
        String detail = resultDetail();
        return hash + (detail != null ? detail.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ResizeResult(index=" + getIndex() + ", originPhoto=" + originPhoto() + ", resultPhoto=" + resultPhoto()
                + ", originSize=" + originSize() + ", originWidth=" + originWidth() + ", originHeight=" + originHeight()
                + ", resultWidth=" + resultWidth + ", resultHeight=" + resultHeight
                + ", needOriginDelete=" + needOriginDelete() + ", originDelete=" + originDelete() + ", result="
                + result() + ", resultDetail=" + resultDetail() + ")";
    }

    public static ResizeResult createEmpty(String photo) {
        return Companion.createEmpty(photo);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Placeholder: index 0, the given source path, an empty result path and detail, zero sizes
         * and dimensions, no deletion, and result code 1.
         */
        public final ResizeResult createEmpty(String photo) {
            return new ResizeResult(0, photo, "", 0, 0, 0, 0, 0, false, false, 1, "");
        }
    }
}
