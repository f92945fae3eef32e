/*
 * Collects consumers and, once a Future completes, hands its result to each of them in the order
 * they were added. This happens on a background thread, so the caller does not block.
 */
package com.pririto.base.functional;

import com.pririto.base.logging.LoggedObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.Consumer;

public final class WaitWith<T> extends LoggedObject {

    private final List<Consumer<T>> actions;

    public WaitWith(Consumer<T> firstAction) {
        super();

        this.actions = new ArrayList<>();
        actions.add(firstAction);
    }

    public static <T> WaitWith<T> action(Consumer<T> first) {
        return new WaitWith<>(first);
    }

    public WaitWith<T> and(Consumer<T> additional) {
        this.actions.add(additional);
        return this;
    }

    public void asynchronouslyOn(Future<T> future) {
        ExecutorService service = Executors.newSingleThreadExecutor();
        service.submit(() -> {
            try {
                // Blocks the background thread until the future completes; if get or any action
                // throws, the remaining actions are skipped and the error is logged.
                T result = future.get();
                for (Consumer<T> each : this.actions) {
                    each.accept(result);
                }
            } catch (Exception e) {
                this.getLogger().error("Cannot perform subsequent actions because an action failed.", e);
            }
        });
        // shutdown still lets the task just submitted run to completion; it only lets the
        // executor's thread end afterwards.
        service.shutdown();
    }

}
