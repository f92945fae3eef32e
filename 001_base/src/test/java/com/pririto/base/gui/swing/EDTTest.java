/*
 * Tests for EDT, run from the JUnit thread, which is not the event dispatch thread. They check
 * that query and performBlocking run their work on the event thread and wait for it. When already
 * on the event thread, both run the work at once and inline. An exception thrown inside reaches
 * the caller as the same instance. The only and never assertions throw IllegalStateException on
 * the wrong thread.
 */
package com.pririto.base.gui.swing;

import org.junit.jupiter.api.Test;

import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Running work on the event dispatch thread from off and on it, and the thread assertions.
 */
class EDTTest {

    @Test
    void queryAndBlockingPerformRunOnTheEventThreadAndWait() {
        // The lambda reports which thread it ran on, so "auf EDT" shows both that query ran it on
        // the event thread and that its result came back to the caller.
        assertEquals("auf EDT", EDT.query(() -> SwingUtilities.isEventDispatchThread() ? "auf EDT" : "daneben"));

        AtomicReference<Boolean> ranOnEventThread = new AtomicReference<>();
        // The AtomicReference carries the flag from the event thread back to the test thread. It
        // is read right after the call with no waiting, so a set value shows that performBlocking
        // returned only after the work was done.
        EDT.performBlocking(() -> ranOnEventThread.set(SwingUtilities.isEventDispatchThread()));
        assertEquals(Boolean.TRUE, ranOnEventThread.get());
    }

    @Test
    void onTheEventThreadBothRunAtOnce() {
        AtomicReference<String> order = new AtomicReference<>("");
        // The outer block already runs on the event thread, so the nested query and
        // performBlocking calls below exercise the on-thread path.
        EDT.performBlocking(() -> {
            Thread eventThread = Thread.currentThread();
            // queued work would deadlock or run after this block; both must run right here
            Thread queried = EDT.query(Thread::currentThread);
            // Each step appends a word. The expected "query perform end" holds only if the nested
            // perform ran before the outer block went on, not later from the queue.
            order.set(order.get() + "query ");
            EDT.performBlocking(() -> order.set(order.get() + "perform "));
            order.set(order.get() + "end");
            // The same Thread object shows that query ran its lambda inline on the calling event
            // thread.
            assertSame(eventThread, queried);
        });
        assertEquals("query perform end", order.get());
    }

    @Test
    void exceptionInsideReachesTheCaller() {
        IllegalArgumentException failure = new IllegalArgumentException("kaputt");

        // assertSame, not only the exception type, shows the thrown instance is passed on
        // unwrapped, for both query and performBlocking called from off the event thread.
        assertSame(failure, assertThrows(IllegalArgumentException.class, () -> EDT.query(() -> {
            throw failure;
        })));
        assertSame(failure, assertThrows(IllegalArgumentException.class, () -> EDT.performBlocking(() -> {
            throw failure;
        })));
        AtomicReference<Throwable> onEventThread = new AtomicReference<>();
        // Third case: query called while already on the event thread. assertThrows runs inside the
        // block, and its caught exception is carried out for the check below.
        EDT.performBlocking(() -> onEventThread.set(assertThrows(IllegalArgumentException.class,
                () -> EDT.query(() -> {
                    throw failure;
                }))));
        assertSame(failure, onEventThread.get());
    }

    @Test
    void threadAssertionsRefuseTheWrongThread() {
        // On the test thread, only refuses and never passes; inside the block below the roles are
        // reversed.
        assertThrows(IllegalStateException.class, EDT::only);
        assertDoesNotThrow(EDT::never);

        AtomicReference<Throwable> onlyOnEventThread = new AtomicReference<>();
        AtomicReference<Throwable> neverOnEventThread = new AtomicReference<>();
        // Failures are caught inside the block and handed back, so the checks run on the test
        // thread.
        EDT.performBlocking(() -> {
            onlyOnEventThread.set(catchFrom(EDT::only));
            neverOnEventThread.set(catchFrom(EDT::never));
        });
        assertNull(onlyOnEventThread.get());
        // The message argument shows what was actually caught, or null, if the check fails.
        assertTrue(neverOnEventThread.get() instanceof IllegalStateException, String.valueOf(neverOnEventThread.get()));
    }

    /**
     * Returns null when the action completes and the RuntimeException when it throws, so an
     * assertion failure on the event thread becomes a value instead of escaping from
     * performBlocking.
     */
    private static Throwable catchFrom(Runnable action) {
        try {
            action.run();
            return null;
        } catch (RuntimeException e) {
            return e;
        }
    }
}
