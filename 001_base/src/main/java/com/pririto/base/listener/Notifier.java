package com.pririto.base.listener;

/**
 * Interface for events notifying listeners by invoking an action method.
 *
 */
public interface Notifier<L> {
    /**
     * Notifies the specified listener.
     * @param listener listener to be notified
     * @throws Exception user-defined exception during callback method
     */
    void performNotificationFor(L listener) throws Exception;
}
