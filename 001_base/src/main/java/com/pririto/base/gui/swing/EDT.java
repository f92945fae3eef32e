package com.pririto.base.gui.swing;

import com.pririto.base.threading.PriritoThread;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

/**
 * Access to the event dispatch thread (EDT): assertions about the current thread and ways to run
 * work on the EDT or off it. No checked exception leaves these methods; a RuntimeException or
 * Error thrown by waited-for work is rethrown to the caller.
 */
public final class EDT {

    private EDT() {
        super();
    }

    /**
     * Asserts that the caller runs on the EDT.
     *
     * @throws IllegalStateException when called from another thread
     */
    public static void only() {
        if (!SwingUtilities.isEventDispatchThread()) {
            throw new IllegalStateException("Must run on the event dispatch thread, not on "
                    + Thread.currentThread().getName());
        }
    }

    /**
     * Marks code that always runs on the EDT, typically at the start of Swing-building code, and
     * asserts it like {@link #only()}.
     *
     * @throws IllegalStateException when called from another thread
     */
    public static void always() {
        only();
    }

    /**
     * Asserts that the caller does not run on the EDT.
     *
     * @throws IllegalStateException when called on the EDT
     */
    public static void never() {
        if (SwingUtilities.isEventDispatchThread()) {
            throw new IllegalStateException("Must not run on the event dispatch thread");
        }
    }

    /**
     * Marks code that may be called from any thread. Checks nothing.
     */
    public static void whatever() {
        // Intentionally empty: documents that any thread is fine here.
    }

    /**
     * Queues the action on the EDT and returns at once, even when called on the EDT.
     */
    public static void later(final Runnable action) {
        SwingUtilities.invokeLater(action);
    }

    /**
     * Runs the action on the EDT without waiting: at once when already on the EDT, otherwise
     * queued.
     */
    public static void perform(final Runnable action) {
        if (SwingUtilities.isEventDispatchThread()) {
            action.run();
        } else {
            SwingUtilities.invokeLater(action);
        }
    }

    /**
     * Runs the action on the EDT and waits until it is done: at once when already on the EDT.
     * When the waiting thread is interrupted, its interrupt flag is set again and the call returns
     * without waiting further.
     */
    public static void performBlocking(final Runnable action) {
        if (SwingUtilities.isEventDispatchThread()) {
            action.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(action);
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (final InvocationTargetException e) {
            throw unchecked(e.getCause());
        }
    }

    /**
     * Runs the query on the EDT, waits and returns its result: at once when already on the EDT.
     *
     * @throws IllegalStateException when the waiting thread is interrupted (its interrupt flag
     *         is set again)
     */
    public static <T> T query(final EDTQuery<T> query) {
        if (SwingUtilities.isEventDispatchThread()) {
            return query.perform();
        }
        final AtomicReference<T> result = new AtomicReference<>();
        try {
            SwingUtilities.invokeAndWait(() -> result.set(query.perform()));
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("Interrupted while waiting for the event dispatch thread",
                    e);
        } catch (final InvocationTargetException e) {
            throw unchecked(e.getCause());
        }
        return result.get();
    }

    /**
     * Runs the action off the EDT, so it may take its time without freezing the user interface:
     * at once on the calling thread when that is not the EDT, otherwise on a new worker thread
     * (the call then returns without waiting).
     */
    public static void runNormally(final Runnable action) {
        if (SwingUtilities.isEventDispatchThread()) {
            PriritoThread.startWorker("EDT.runNormally", action);
        } else {
            action.run();
        }
    }

    private static RuntimeException unchecked(final Throwable cause) {
        if (cause instanceof RuntimeException) {
            return (RuntimeException) cause;
        }
        if (cause instanceof Error) {
            throw (Error) cause;
        }
        return new IllegalStateException(cause);
    }
}
