/*
 * Tests the queues that collect objects reporting completion: what EventQueue and MessageQueue
 * return and in which order, and how long an empty drain waits. It also tests how future tasks and
 * RetryTask call back. In one test a background thread completes a task while the main thread
 * blocks on the queue.
 */
package com.fenbetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;

public class QueueTest {

    @Test
    public void eventQueueCollectsObservablesThatReport() throws Exception {
        SimpleObservable simple = new SimpleObservable();
        ListenerHolder holder = new ListenerHolder() { };
        SynchronizedResource resource = new SynchronizedResource();
        // A null entry among the observables is accepted. simple reports twice and resource once,
        // and drain returns each once in order of first report. After a drain, a later report from
        // holder is all that drainAll returns.
        EventQueue queue = new EventQueue(simple, null, holder, resource);

        simple.notifyListener();
        resource.notifyListener();
        simple.notifyListener();
        assertEquals(Arrays.asList(simple, resource), queue.drain(1000));

        holder.notifyListener();
        assertEquals(Arrays.<Completable>asList(holder), queue.drainAll());

        // enabled is a static flag shared by all observables, so finally resets it to keep other
        // tests unaffected.
        BaseObservable.enabled = true;
        try {
            queue = new EventQueue(null, simple, resource);
            resource.notifyListener();
            simple.notifyListener();
            assertEquals(Arrays.asList(resource, simple), queue.drain(1000));
        } finally {
            BaseObservable.enabled = false;
        }
    }

    @Test
    public void drainWaitsAtMostItsTimeoutWhenEmpty() throws Exception {
        // Both queue kinds must return an empty list after about 100 ms. The 90 ms lower bound
        // allows timer slack, and the 5000 ms upper bound only guards against a hang.
        for (Object queue : new Object[] {new EventQueue(), new MessageQueue()}) {
            long start = System.nanoTime();
            List<Completable> drained = queue instanceof EventQueue
                    ? ((EventQueue) queue).drain(100) : ((MessageQueue) queue).drain(100);
            long ms = (System.nanoTime() - start) / 1000000;
            assertTrue(drained.isEmpty());
            assertTrue(ms >= 90 && ms < 5000);
        }
    }

    @Test
    public void callbackFutureTaskReportsToItsQueueWhenDone() throws Exception {
        final MessageQueue queue = new MessageQueue();
        final AtomicInteger refreshed = new AtomicInteger();
        Scheduler scheduler = new Scheduler() {
            public void refresh() {
                refreshed.incrementAndGet();
            }
        };
        final CallbackFutureTask<Void> task = new CallbackFutureTask<Void>(queue, new RefreshTask(scheduler));
        // Runs the task after 50 ms on another thread, so drainTo must block until the task
        // reports. An interrupt skips the run.
        new Thread() {
            public void run() {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
                task.run();
            }
        }.start();

        long start = System.nanoTime();
        List<Completable> target = new ArrayList<Completable>();
        queue.drainTo(target, 10000);
        // drainTo returns once the task reports, well before its 10000 ms limit. The task is its
        // only entry, and refresh ran exactly once.
        assertTrue((System.nanoTime() - start) / 1000000 < 5000);
        assertEquals(Arrays.<Completable>asList(task), target);
        assertEquals(1, refreshed.get());
        assertTrue(task.isDone());
    }

    @Test
    public void messageQueueTakesAllThatReported() throws Exception {
        SimpleObservable a = new SimpleObservable();
        SynchronizedResource b = new SynchronizedResource();
        MessageQueue queue = new MessageQueue(a, b);
        b.notifyListener();
        a.notifyListener();
        // takeAll returns both in the order they reported, not the order passed to the
        // constructor.
        assertEquals(Arrays.<Completable>asList(b, a), queue.takeAll());
    }

    @Test
    public void inlineFutureTaskRunsAnUnstartedComputationInTheCaller() throws Exception {
        final Thread caller = Thread.currentThread();
        // The callable returns whether it runs on the calling thread. get runs the unstarted
        // computation inline, so it returns true.
        InlineFutureTask<Boolean> task = new InlineFutureTask<Boolean>(() -> Thread.currentThread() == caller);
        assertTrue(task.get());
    }

    @Test
    public void retryTaskHandsTheRetryBackUnderTheManagersLock() {
        final List<Boolean> handled = new ArrayList<Boolean>();
        RetryManager manager = new RetryManager() {
            protected void handleRetry(boolean retry) {
                // handleRetry must run while this manager's monitor is held.
                assertTrue(Thread.holdsLock(this));
                handled.add(retry);
            }
        };
        // Each run takes one off pending, so two runs bring 2 down to 0, and handleRetry sees the
        // flags in run order.
        manager.pending = 2;
        new RetryTask(manager, true).run();
        new RetryTask(manager, false).run();
        assertEquals(0, manager.pending);
        assertEquals(Arrays.asList(true, false), handled);
    }
}
