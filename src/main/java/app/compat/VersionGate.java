/*
 * Reports a yes/no gate from stored photo settings: true only when the first-install version code
 * is at least 134021 and both stored Show2 flags are false.
 */
package app.compat;

import com.miretix.shrinker.settings.PhotoSettings;

public final class VersionGate {

    public static final VersionGate instance = new VersionGate();
    public static final VersionGate INSTANCE = instance;

    private VersionGate() {
    }

    public static boolean isVersionSupported() {
        return PhotoSettings.INSTANCE.getVersionCodeForFirstInstall() >= 134021 && !PhotoSettings.INSTANCE.getHasRemoveAdPageShow2() && !PhotoSettings.INSTANCE.getHasPremiumLeadDialogShow2();
    }
}
