/*
 * Exposes a Bundle to whatever holds an implementer.
 */
package app.provider;

import android.os.Bundle;

public interface BundleProvider {
    /**
     * Bundle을 반환.
     */
    Bundle getBundle();
}
