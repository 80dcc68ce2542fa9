/*
 * Holds the application's shared collaborators in static fields: the application, config source,
 * event reporter, exception reporter, ad manager and debug flag. Each collaborator starts as a
 * built-in default and is replaced through setters that return this, so setup can be chained. Both
 * public instance fields point to one object, so either reads and writes the same static state.
 */
package app.core;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;
import java.util.Map;

/**
 * Singleton API for application core features.
 */
public final class AppCore {
    public static final AppCore instance = new AppCore();
    /**
     * Alias of instance; both names refer to the same object.
     */
    public static final AppCore INSTANCE = instance;

    /**
     * False until setDebugEnabled(true) is called; it gates debugLog and the default exception
     * reporter's logging.
     */
    private static boolean debugEnabled;

    /**
     * Null until setApplication runs, so getContext returns null before that call.
     */
    private static Application _app;
    /**
     * The default config ignores the key and always returns the caller's default, so getInt("x",
     * 5) returns 5.
     */
    private static AppConfig configSource = new AppConfig() {
        @Override
        public int getInt(String key, int defaultValue) {
            return defaultValue;
        }

        @Override
        public boolean getBoolean(String key, boolean defaultValue) {
            return defaultValue;
        }

        @Override
        public String getString(String key, String defaultValue) {
            return defaultValue;
        }
    };

    /**
     * The default event reporter only writes to the debug log, adding the extras only when the map
     * has entries.
     */
    private static EventReporter eventReporter = new EventReporter() {
        @Override
        public void reportEvent(String event, Map<String, String> extra) {
            if (extra.isEmpty()) {
                instance.debugLog("report: " + event);
            } else {
                instance.debugLog("report: " + event + ", " + extra);
            }
        }

    };

    /**
     * Logs the throwable only while debug is enabled; otherwise the exception is dropped.
     */
    private static ExceptionReporter exceptionReporter = new ExceptionReporter() {
        @Override
        public void reportException(Throwable throwable) {
            if (instance.isDebugEnabled()) Log.e("app-core", "logException", throwable);
        }
    };

    /**
     * A no-op ad manager; showAd returns false, so callers see that no ad was shown until a real
     * manager is set.
     */
    private static AdManager adManager = new AdManager() {
        @Override
        public void start() {
            // Do nothing, disabled.
        }

        @Override
        public void initialize(Context context) {
            // Do nothing, disabled.
        }

        @Override
        public void loadAds(Context context, Function2<? super Boolean, Object, Unit> loaded) {
            // Do nothing, disabled.
        }

        @Override
        public void initAds(Context context, List<String> interstitialAds, List<String> nativeAds, Function1<? super Boolean, Unit> afterInit) {
            // Do nothing, disabled.
        }

        @Override
        public boolean showAd(Function0<Unit> adClosed) {
            // Do nothing, disabled.
            return false;
        }
    };

    private AppCore() {
    }

    private void debugLog(String message) {
        if (isDebugEnabled()) Log.d("app-core", message);
    }

    public final AppCore setApplication(Application application) {
        _app = application;
        return this;
    }

    public final AppCore setAdManager(AdManager adManager) {
        // Assigns the static field through this, so the change is visible through every reference
        // to the singleton.
        this.adManager = adManager;
        return this;
    }

    public final AppCore setConfig(AppConfig config) {
        this.configSource = config;
        return this;
    }

    public final AppCore setExceptionReporter(ExceptionReporter reporter) {
        this.exceptionReporter = reporter;
        return this;
    }

    public final AppCore setEventReporter(EventReporter reporter) {
        this.eventReporter = reporter;
        return this;
    }

    public final AppCore setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
        return this;
    }

    public final AdManager getAdManager() {
        return adManager;
    }

    public final AppConfig getConfig() {
        return configSource;
    }

    public final Context getContext() {
        // Returns the stored Application as a Context, or null if setApplication was never called.
        return _app;
    }

    public final ExceptionReporter getExceptionReporter() {
        return exceptionReporter;
    }

    public final boolean isDebugEnabled() {
        return debugEnabled;
    }

    /**
     * isDebugEnabled under its other name.
     */
    public final boolean getDebug() {
        return debugEnabled;
    }

    public final EventReporter getEventReporter() {
        return eventReporter;
    }
}
