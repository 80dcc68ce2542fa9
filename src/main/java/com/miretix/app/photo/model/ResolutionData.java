/*
 * Names a target resolution by label, width and height, and holds a fixed list of six standard
 * sizes from 320×240 up to 1280×1024. getPresets and presets return that shared list directly,
 * while Companion.getResolutions returns a new copy. Equality and hashing cover the label as well
 * as both dimensions.
 */
package com.miretix.app.photo.model;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ResolutionData {
    // 伴生对象，提供resolutions数据，kotlin中代替java静态语法接口
    public static final Companion Companion = new Companion(null);
    /**
     * Built once when the class loads, ordered by width and then by height from smallest to
     * largest.
     */
    private static final List<ResolutionData> presets = CollectionsKt.listOf(
            new ResolutionData[]{new ResolutionData("320×240 - QVGA", 320, 240),
                    new ResolutionData("640×480 - VGA", 640, 480),
                    new ResolutionData("800×600 - SVGA", 800, 600),
                    new ResolutionData("1024×768 - XGA", 1024, 768),
                    new ResolutionData("1280×800 - WXGA", 1280, 800),
                    new ResolutionData("1280×1024 - SXGA", 1280, 1024)}
    );
    // 名称, eg:640×480 - VGA
    private final String name;
    // 宽
    private final int width;
    // 高
    private final int height;

    public ResolutionData(String name, int width, int height) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.width = width;
        this.height = height;
    }

    public static final List<ResolutionData> getPresets() {
        return ResolutionData.presets;
    }

    public static List<ResolutionData> presets() {
        return getPresets();
    }

    public final int getHeight() {
        return this.height;
    }

    public final String getName() {
        return this.name;
    }

    public final int getWidth() {
        return this.width;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ResolutionData) {
                ResolutionData data = (ResolutionData)other;
                // Label, width and height must all match, so two entries of the same size with
                // different labels are unequal.
                if (Intrinsics.areEqual(this.name, data.name) && this.width == data.width && this.height == data.height) {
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
        String text = this.name;
        // For example, a name hash h with width 640 and height 480 gives (h*31 + 640)*31 + 480.
        return ((text != null ? text.hashCode() : 0) * 31 + this.width) * 31 + this.height;
    }

    @Override
    public String toString() {
        return "ResolutionData(name=" + this.name + ", width=" + this.width + ", height=" + this.height + ")";
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final List<ResolutionData> getResolutions() {
            // toList copies the presets, so the list a caller gets is separate from the shared
            // one.
            return CollectionsKt.toList(ResolutionData.getPresets());
        }

    }
}
