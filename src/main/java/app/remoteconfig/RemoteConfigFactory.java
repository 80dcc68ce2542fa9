/*
 * A zero-argument Kotlin function object that returns the default FirebaseRemoteConfig;
 * RemoteConfigProvider uses it to initialize its lazy config.
 */
package app.remoteconfig;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RemoteConfigFactory extends Lambda<FirebaseRemoteConfig> implements Function0<FirebaseRemoteConfig> {
    public static final RemoteConfigFactory INSTANCE = new RemoteConfigFactory();
    RemoteConfigFactory() {
        // Passes arity 0 to Lambda, matching Function0.
        super(0);
    }

    @Override
    public final FirebaseRemoteConfig invoke() {
        return FirebaseRemoteConfig.getInstance();
    }
}
