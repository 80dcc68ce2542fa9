/*
 * Wraps another AdManager and checks AdEnabledCheck before every call, forwarding only when ads
 * are enabled. The check runs on each call, so turning ads off or on takes effect at the next
 * call. When ads are disabled, start, initialize and loadAds return without calling back, initAds
 * still reports false to its callback, and showAd returns false.
 */
package app.core.ads;

import android.content.Context;
import android.util.Log;

import app.core.AdManager;
import app.core.AppCore;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

/**
 * An ad manager decorator that uses an ad enabling interface to gate all logic.
 */
public final class GatedAdManager implements AdManager {
    private final AdEnabledCheck adInterface;
    private final AdManager adManager;

    public interface AdEnabledCheck {
        /**
         * Whether ads are enabled.
         */
        boolean isEnabled();
    }

    public GatedAdManager(AdEnabledCheck adInterface, AdManager adManager) {
        this.adInterface = adInterface;
        this.adManager = adManager;
    }

    /**
     * Logs the disabled case only when AppCore debug is on; the enabled case stays silent.
     */
    private boolean isAdEnabled() {
        boolean enabled = adInterface.isEnabled();
        if (!enabled && AppCore.instance.isDebugEnabled()) Log.d("ad-manager", "ad disable, return");
        return enabled;
    }

    @Override
    public void start() {
        if (!isAdEnabled()) return;

        adManager.start();
    }

    @Override
    public void initialize(Context context) {
        if (!isAdEnabled()) return;

        adManager.initialize(context);
    }

    @Override
    public void loadAds(Context context, Function2<? super Boolean, Object, Unit> loaded) {
        // When disabled, the loaded callback is never invoked.
        if (!isAdEnabled()) return;

        adManager.loadAds(context, loaded);
    }

    @Override
    public void initAds(Context context, List<String> interstitialAds, List<String> nativeAds,
                        Function1<? super Boolean, Unit> afterInit) {
        if (!isAdEnabled()) {
            // Callers waiting on afterInit still continue, receiving false because no setup was
            // done.
            afterInit.invoke(false);
            return;
        }

        adManager.initAds(context, interstitialAds, nativeAds, afterInit);
    }

    @Override
    public boolean showAd(Function0<Unit> adClosed) {
        if (!isAdEnabled()) return false;

        return adManager.showAd(adClosed);
    }
}
