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

        assertTrue(posted.await(5, TimeUnit.SECONDS));
        assertNotSame(main, ranOn[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main, ranOn[1]);
    }

    @Test
    public void workBeyondPoolAndQueueRunsOnRejectedThread() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        // 8 threads busy and 8 queued fill the bounded pool.
        for (int i = 0; i < 16; i++) {
            Threads.instance.execute(() -> {
                try {
                    release.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
                return Unit.INSTANCE;
            });
        }
        String[] overflowThread = new String[1];
        CountDownLatch overflowRan = new CountDownLatch(1);
        Threads.instance.execute(() -> {
            overflowThread[0] = Thread.currentThread().getName();
            overflowRan.countDown();
            return Unit.INSTANCE;
        });
        assertTrue(overflowRan.await(5, TimeUnit.SECONDS));
        release.countDown();
        assertEquals("REJECTED_EXECUTE_THREAD", overflowThread[0]);
    }
}
