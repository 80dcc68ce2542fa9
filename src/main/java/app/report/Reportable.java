/*
 * Lets implementers log analytics events via the shared ReportLogger, forwarding a copy of the
 * parameter pairs.
 */
package app.report;

import java.util.Arrays;

import kotlin.Pair;

public interface Reportable {

    final class ReportableHelper {
        public static void logEvent(Reportable $this, String event, Pair<String, String>... params) {
            ReportLogger.instance.logEvent(event, Arrays.copyOf(params, params.length));
        }
    }
}
