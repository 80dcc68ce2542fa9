/*
 * Checks the Threads helper and its BoundedThreadPool. The first test runs work through
 * Threads.instance, which must leave the test thread. From the worker it posts back to the main
 * looper, which must run that block on the test's main thread once idled. The second test fills a
 * fresh pool and shows that extra work still runs, on a thread named REJECTED_EXECUTE_THREAD.
 */
package app.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThreadsTest {

    @Test
    public void executeRunsOffMainAndPostsBackToMain() throws Exception {
        Thread main = Thread.currentThread();
        // The lambdas can only capture effectively final locals, so they record the threads they
        // ran on in array slots.
        Thread[] ranOn = new Thread[2];
        CountDownLatch posted = new CountDownLatch(1);

        Threads.instance.execute(() -> {
            ranOn[0] = Thread.currentThread();
            Threads.instance.postToMain(() -> {
                ranOn[1] = Thread.currentThread();
                return Unit.INSTANCE;
            });
            posted.countDown();
            return Unit.INSTANCE;
        });

        // This waits only for the worker. The posted block runs later, when the main looper is
        // idled below.
        assertTrue(posted.await(5, TimeUnit.SECONDS));
        assertNotSame(main, ranOn[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main, ranOn[1]);
    }

    @Test
    public void workBeyondPoolAndQueueRunsOnRejectedThread() throws Exception {
        // The pool Threads makes (4 core, 8 at most, queue of 8), fresh: the shared one may hold
        // idle threads from earlier tests, which take queued work and move the overflow point.
        BoundedThreadPool pool = new BoundedThreadPool(4, 8, 8);
        CountDownLatch release = new CountDownLatch(1);
        // 8 threads busy and 8 queued fill the bounded pool.
        for (int i = 0; i < 16; i++) {
            pool.execute(() -> {
                try {
                    release.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            });
        }
        String[] overflowThread = new String[1];
        CountDownLatch overflowRan = new CountDownLatch(1);
        // This seventeenth task finds every thread busy and the queue full, so it takes the
        // rejection path.
        pool.execute(() -> {
            overflowThread[0] = Thread.currentThread().getName();
            overflowRan.countDown();
        });
        assertTrue(overflowRan.await(5, TimeUnit.SECONDS));
        // Release comes only after the overflow task has run, which shows that it did not wait for
        // a pool thread.
        release.countDown();
        pool.shutdown();
        // The thread name is checked only after release and shutdown, so the blocked tasks are
        // freed even if this assert fails.
        assertEquals("REJECTED_EXECUTE_THREAD", overflowThread[0]);
    }
}
