/*
 * Defines the ad lifecycle calls: start, initialization, loading, setup with ad unit lists, and
 * showing.
 */
package app.core;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

public interface AdManager {
    void start();

    void initialize(Context applicationContext);

    void loadAds(Context applicationContext, Function2<? super Boolean, Object, Unit> loaded);

    void initAds(Context context, List<String> interstitialAds, List<String> nativeAds,
        Function1<? super Boolean, Unit> afterInit);

    /**
     * The boolean reports whether an ad was shown; the shown no-op and gated implementations
     * return false.
     */
    boolean showAd(Function0<Unit> adClosed);
}
