package com.pririto.base.listener;

import com.pririto.base.threading.Executable;

/**
 * Factory which creates a {@link NotificationJoinThread} from an iterable collection of {@link Executable} objects.
 *
 */
public interface JoinThreadBuilder {
    /**
     * Creates a {@link NotificationJoinThread} for the specified {@link Executable} objects.
     */
    NotificationJoinThread createJoinThreadFor(Iterable<Executable> notificationThreads);
}
