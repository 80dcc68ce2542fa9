/*
 * Holds the ad unit configurations as static instances and hands them out as two fixed lists,
 * interstitial and native, through the Companion. Each entry is built from a name, an ad unit ID,
 * a native flag and a priority, and getAdId is the one value read back from it. Each list runs
 * from the highest priority entry down to the default one: 10, 7, 5, 0 for interstitial and 10, 7,
 * 0 for native. A caller that walks a list in order therefore tries the higher-priority units
 * first.
 */
package app.ads;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class AdConfig {
    private final String adId;

    public AdConfig(String adName, String adId, boolean isNative, int priority) {
        Intrinsics.checkParameterIsNotNull(adName, "adName");
        Intrinsics.checkParameterIsNotNull(adId, "adId");
        this.adId = adId;
    }

    public final String getAdId() {
        return adId;
    }

    public static final Companion Companion = new Companion(null);

    private static final AdConfig interstitialHigh = new AdConfig(
            "interstitial_high",
            "YOUR_INTERSTITIAL_HIGH_AD_UNIT_ID",
            false, 10);

    private static final AdConfig interstitialMiddle = new AdConfig(
            "interstitial_middle",
            "YOUR_INTERSTITIAL_MIDDLE_AD_UNIT_ID",
            false, 7);

    private static final AdConfig interstitialLow = new AdConfig(
            "interstitial_low",
            "YOUR_INTERSTITIAL_LOW_AD_UNIT_ID",
            false, 5);

    private static final AdConfig interstitialDefault = new AdConfig(
            "interstitial_default",
            "YOUR_INTERSTITIAL_DEFAULT_AD_UNIT_ID",
            false, 0
    );

    private static final AdConfig nativeHigh = new AdConfig(
            "native_high",
            "YOUR_NATIVE_HIGH_AD_UNIT_ID",
            true, 10
    );

    private static final AdConfig nativeMiddle = new AdConfig(
            "native_middle",
            "YOUR_NATIVE_MIDDLE_AD_UNIT_ID",
            true, 7
    );

    private static final AdConfig nativeDefault = new AdConfig(
            "native_default",
            "YOUR_NATIVE_DEFAULT_AD_UNIT_ID",
            true, 0
    );

    /**
     * These lists must be declared after the entries they hold, because static fields initialize
     * in textual order; moving a list above an entry would put null into it.
     */
    private static final List<AdConfig> interstitialConfigs = CollectionsKt.listOf(new AdConfig[]{
            interstitialHigh,
            interstitialMiddle,
            interstitialLow,
            interstitialDefault
    });

    private static final List<AdConfig> nativeConfigs = CollectionsKt.listOf(new AdConfig[]{
            nativeHigh,
            nativeMiddle,
            nativeDefault
    });

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns the same shared list on each call, ordered high, middle, low, default;
         * primaryUnits returns this same list.
         */
        public final List<AdConfig> getInterstitialConfigs() {
            return AdConfig.interstitialConfigs;
        }

        public final List<AdConfig> getNativeConfigs() {
            return AdConfig.nativeConfigs;
        }

        /**
         * The interstitial units, under the name the start-up code uses.
         */
        public final List<AdConfig> primaryUnits() {
            return getInterstitialConfigs();
        }

        /**
         * The native units.
         */
        public final List<AdConfig> secondaryUnits() {
            return getNativeConfigs();
        }
    }

}
