/*
 * Immutable record of one photo's processing outcome. It holds the source and output paths, the
 * source's size and dimensions, the output size, whether the source should be deleted and whether
 * it was, a numeric result code and a detail text. Most getters meet BaseResizeResult's contract,
 * while getCompressSize and getIndex are declared here. equals, hashCode and toString cover all
 * eleven fields. ofOriginPhoto, reachable statically or through Companion, builds a result that
 * records only its source path.
 */
package com.miretix.app.photo.compress;

import com.miretix.app.photo.model.BaseResizeResult;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CompressResult extends BaseResizeResult {
    public static final Companion Companion = new Companion(null);

    // 序号
    private final int index;
    private final String originPhoto;
    private final String resultPhoto;
    private final long originSize;
    private final int originWidth;

    private final int originHeight;

    private final long compressSize;

    private final boolean needOriginDelete;

    private final boolean originDelete;

    /**
     * Numeric result code. ofOriginPhoto sets 1, the same code ErrorMapper returns for errors it
     * does not recognize.
     */
    private final int result;

    private final String resultDetail;

    @Override
    public boolean getNeedOriginDelete() {
        return this.needOriginDelete;
    }

    @Override
    public boolean getOriginDelete() {
        return this.originDelete;
    }

    @Override
    public int getOriginHeight() {
        return this.originHeight;
    }


    @Override
    public String getOriginPhoto() {
        return this.originPhoto;
    }

    @Override
    public long getOriginSize() {
        return this.originSize;
    }

    @Override
    public int getOriginWidth() {
        return this.originWidth;
    }

    @Override
    public int getResult() {
        return this.result;
    }

    @Override
    public String getResultDetail() {
        return this.resultDetail;
    }

    @Override
    public String getResultPhoto() {
        return this.resultPhoto;
    }

    public final long getCompressSize() {
        return this.compressSize;
    }

    public int getIndex() {
        return this.index;
    }

    public CompressResult(int index, String originPhoto, String resultPhoto,
                          long originSize, int originWidth, int originHeight, long compressSize,
                          boolean needOriginDelete, boolean originDelete, int result,
                          String resultDetail) {
        super();
        // The three strings are checked for null up front. The numeric fields accept any value,
        // including negatives, with no range check.
        Intrinsics.checkNotNullParameter(originPhoto, "originPhoto");
        Intrinsics.checkNotNullParameter(resultPhoto, "resultPhoto");
        Intrinsics.checkNotNullParameter(resultDetail, "resultDetail");
        this.index = index;
        this.originPhoto = originPhoto;
        this.resultPhoto = resultPhoto;
        this.originSize = originSize;
        this.originWidth = originWidth;
        this.originHeight = originHeight;
        this.compressSize = compressSize;
        this.needOriginDelete = needOriginDelete;
        this.originDelete = originDelete;
        this.result = result;
        this.resultDetail = resultDetail;
    }

    @Override
    public boolean equals(Object other) {
        // Returns true at once for the same instance. Otherwise other must be a CompressResult and
        // all eleven fields must match, with strings compared by equals.
        if (this != other) {
            if (other instanceof CompressResult) {
                CompressResult compressResult = (CompressResult)other;
                if (this.getIndex() == compressResult.getIndex() && Intrinsics.areEqual(this.getOriginPhoto(), compressResult.getOriginPhoto()) && Intrinsics.areEqual(this.getResultPhoto(), compressResult.getResultPhoto()) && this.getOriginSize() == compressResult.getOriginSize() && this.getOriginWidth() == compressResult.getOriginWidth() && this.getOriginHeight() == compressResult.getOriginHeight() && this.compressSize == compressResult.compressSize && this.getNeedOriginDelete() == compressResult.getNeedOriginDelete() && this.getOriginDelete() == compressResult.getOriginDelete() && this.getResult() == compressResult.getResult() && Intrinsics.areEqual(this.getResultDetail(), compressResult.getResultDetail())) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order, multiplying by 31 before each next field. Each
        // long becomes an int by XOR of its high and low halves, e.g. 0x100000002 gives 1 ^ 2 = 3.
        // Booleans count as 1 or 0 and null strings as 0.
        int hash = this.getIndex() * 31;
        String text = this.getOriginPhoto();
        hash = (hash + (text != null ? text.hashCode() : 0)) * 31;
        text = this.getResultPhoto();
        hash = (hash + (text != null ? text.hashCode() : 0)) * 31;
        long size = this.getOriginSize();
        hash = ((hash + (int)(size ^ size >>> 32)) * 31 + this.getOriginWidth()) * 31 + this.getOriginHeight();
        // This step keeps the factor of 31 between originHeight and compressSize, the same pattern
        // used between all other fields.
        hash *= 31;
        size = this.compressSize;
        hash = (hash + (int)(size ^ size >>> 32)) * 31 + (this.getNeedOriginDelete() ? 1 : 0);
        hash = (hash * 31 + (this.getOriginDelete() ? 1 : 0)) * 31 + this.getResult();
        text = this.getResultDetail();
        return hash * 31 + (text != null ? text.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "CompressResult(index=" + this.getIndex() + ", originPhoto=" + this.getOriginPhoto() + ", resultPhoto=" + this.getResultPhoto() + ", originSize=" + this.getOriginSize() + ", originWidth=" + this.getOriginWidth() + ", originHeight=" + this.getOriginHeight() + ", compressSize=" + this.compressSize + ", needOriginDelete=" + this.getNeedOriginDelete() + ", originDelete=" + this.getOriginDelete() + ", result=" + this.getResult() + ", resultDetail=" + this.getResultDetail() + ")";
    }

    /**
     * Static entry point that forwards to the Companion instance.
     */
    public static CompressResult ofOriginPhoto(String photo) {
        return Companion.ofOriginPhoto(photo);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final CompressResult ofOriginPhoto(String photo) {
            Intrinsics.checkNotNullParameter(photo, "photo");
            // Index 0, empty output path and detail, every size and dimension 0, both delete flags
            // false and result code 1.
            return new CompressResult(0, photo, "", 0L, 0, 0, 0L, false, false, 1, "");
        }

        public final CompressResult ofPath(String photo) {
            // Gives the same result as ofOriginPhoto, which also performs the null check on photo.
            return ofOriginPhoto(photo);
        }

    }
}
