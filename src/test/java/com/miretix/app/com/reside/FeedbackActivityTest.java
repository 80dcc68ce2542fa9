/*
 * Robolectric tests of the feedback screen. An empty submission shows the tip and starts nothing.
 * A filled one is logged as a "feedback" analytics event and replaced by the result screen.
 * Reporting runs off the main thread, so the second test first idles the main looper and then
 * polls the logged events through findEvent.
 */
package com.miretix.app.com.reside;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.miretix.shrinker.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    /**
     * Polls up to 500 times, 10 ms apart (about 5 seconds), and returns the first logged event
     * with that name. If none turns up it returns null, and the caller's read of its params then
     * fails the test.
     */
    private static FirebaseAnalytics.Event findEvent(String name) throws InterruptedException {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
        // Events are sent from the reporter's own thread.
        for (int i = 0; i < 500; i++) {
            for (FirebaseAnalytics.Event event : analytics.getLoggedEvents()) {
                if (event.name.equals(name)) {
                    return event;
                }
            }
            Thread.sleep(10);
        }
        return null;
    }

    @Test
    public void emptyQuestionIsRefused() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        activity.findViewById(R.id.btnSubmit).performClick();
        // Idling two seconds of main-looper time runs delayed posts too, so a screen change
        // scheduled after the click would show up in getNextStartedActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvTip).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void questionIsReportedAndResultScreenOpens() throws InterruptedException {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.editQuestion)).setText("Colours look washed out");
        ((EditText) activity.findViewById(R.id.editEmail)).setText("me@example.com");
        activity.findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        FirebaseAnalytics.Event event = findEvent("feedback");
        // The reported text puts the email in parentheses, then one space, then the question.
        assertEquals("(me@example.com) Colours look washed out", event.params.getString("problem"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedbackResultActivity.class.getName(), started.getComponent().getClassName());
        // Submitting finishes the feedback screen as well as starting the result screen.
        assertTrue(activity.isFinishing());
    }
}
