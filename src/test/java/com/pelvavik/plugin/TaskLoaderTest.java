/*
 * Tests AdTaskLoader.load: a task runs on a worker thread after its delay, its result goes through
 * transform, and the callback receives the transformed value. The shared callback stores that
 * value and the thread it ran on, then counts down a latch, so tests can wait across threads.
 * Tasks marked @BackgroundTask instead have their result delivered on the main looper.
 */
package com.pelvavik.plugin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskLoaderTest {

    /**
     * Serves as both a resultful and a delayed task; transform writes a result as code:data, so a
     * success becomes "0:ad".
     */
    static class Task implements ResultfulAdTask, DelayedAdTask {
        long delay;
        boolean fail;
        volatile Thread thread;

        public AdResult execute() throws Exception {
            // Recording the running thread lets tests tell where execute ran and whether it has
            // started.
            thread = Thread.currentThread();
            if (fail) {
                throw new Exception("failed");
            }
            return new AdResult(0, "ad");
        }

        public long getDelay() {
            return delay;
        }

        public Object transform(AdResult result) {
            return result.code + ":" + result.data;
        }
    }

    @BackgroundTask
    static class MainThreadTask extends Task {
    }

    final Object[] got = new Object[2];
    final CountDownLatch done = new CountDownLatch(1);
    final ResultCallback callback = result -> {
        got[0] = result;
        got[1] = Thread.currentThread();
        done.countDown();
    };

    @Test
    public void runsTaskOffMainThreadAfterDelayAndHandsTransformToCallback() throws Exception {
        Task task = new Task();
        task.delay = 200;
        long start = System.currentTimeMillis();
        new AdTaskLoader().load(task, callback);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertTrue(System.currentTimeMillis() - start >= 200);
        assertNotSame(Looper.getMainLooper().getThread(), task.thread);
        assertSame(task.thread, got[1]);
        assertEquals("0:ad", got[0]);
    }

    @Test
    public void failingTaskYieldsTransformError() throws Exception {
        Task task = new Task();
        task.fail = true;
        new AdTaskLoader().load(task, callback);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // The thrown exception is not passed on. The callback still gets transform applied to an
        // error result with the code of TASK_TRANSFROM_ERROR_SINGLE and null data.
        assertEquals(ErrorFactory.createError(ErrorCode.TASK_TRANSFROM_ERROR_SINGLE.code).code + ":null", got[0]);
    }

    @Test
    public void backgroundTaskResultArrivesOnMainThread() throws Exception {
        Task task = new MainThreadTask();
        new AdTaskLoader().load(task, callback);
        // Waits for the worker to start and then finish. The latch cannot be used here, because
        // this callback runs only once the main looper is idled.
        while (task.thread == null) {
            Thread.sleep(10);
        }
        task.thread.join(5000);
        // The task has finished, but its result is still queued on the main looper.
        assertNull(got[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0:ad", got[0]);
        assertSame(Looper.getMainLooper().getThread(), got[1]);
    }
}
