/*
 * Checks that ReportLogger.logEvent forwards an event name and optional key-value pairs to
 * FirebaseAnalytics. The events are read through the logged-event list the analytics instance
 * keeps here. Delivery may happen later, so the test waits until two new entries appear and then
 * checks them in call order.
 */
package app.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import kotlin.TuplesKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReportLoggerTest {

    @Test
    public void eventsReachAnalyticsWithTheirParameters() throws Exception {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
        // The test counts the events already logged so it can index its own two, even if others
        // came first.
        int before = analytics.getLoggedEvents().size();

        // TuplesKt.to builds the Kotlin Pair that logEvent takes for each parameter.
        ReportLogger.instance.logEvent("folder_sd_dir_click", TuplesKt.to("path", "/storage/sd/DCIM"));
        ReportLogger.instance.logEvent("menu_open");

        List<FirebaseAnalytics.Event> events = analytics.getLoggedEvents();
        // Polls up to 50 times, 100 ms apart, because logging may finish off the calling thread.
        for (int i = 0; i < 50 && events.size() < before + 2; i++) {
            Thread.sleep(100);
            events = analytics.getLoggedEvents();
        }
        FirebaseAnalytics.Event withParams = events.get(before);
        assertEquals("folder_sd_dir_click", withParams.name);
        assertEquals("/storage/sd/DCIM", withParams.params.getString("path"));
        // An event without pairs goes out without a parameter bundle.
        assertEquals("menu_open", events.get(before + 1).name);
        assertNull(events.get(before + 1).params);
    }
}
