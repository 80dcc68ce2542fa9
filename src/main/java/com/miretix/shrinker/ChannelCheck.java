/*
 * Singleton reporting whether the build counts as the Google Play channel; the check compares two
 * identical literals, so it always returns true.
 */
package com.miretix.shrinker;

import kotlin.jvm.internal.Intrinsics;

public final class ChannelCheck {
    public static final ChannelCheck INSTANCE;

    public final boolean isGooglePlayBuild() {
        return this.isGooglePlay();
    }

    public final boolean isGooglePlay() {
        return Intrinsics.areEqual("gp", "gp");
    }

    private ChannelCheck() {
    }

    static  {
        INSTANCE = new ChannelCheck();
    }
}
