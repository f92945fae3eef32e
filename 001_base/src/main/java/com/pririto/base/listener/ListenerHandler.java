package com.pririto.base.listener;

import com.pririto.base.datatypes.collections.iterable.IterableUtil;
import com.pririto.base.logging.LoggedObject;
import com.pririto.base.threading.Executable;
import com.pririto.base.threading.PriritoThread;

import java.util.ArrayList;
import java.util.List;

/**
 * Handler that dispatches changes of objects to listeners. This handler is
 * invoked by some subject system (e.g. observed objects) and handles an
 * implementation-specific set of listener objects. The
 * <code>ListenerHandler</code> is able to provide asynchronous and synchronous
 * notification encapsulated in one class.<br>
 * denotation is used to give the handler a descriptive name. denotation
 * should be unique for each instance in order for logging to keep meaningful.<br>
 * The {@link #toString()} implementation makes use of denotation and the amount
 * of registered listeners.
 *
 * Notification callbacks are encapsulated in {@link Notifier#performNotificationFor(Object)}
 *
 * @param <L>
 * 	Kind of Listeners which are handled by this <code>ListenerHandler</code>
 *
 */
public abstract class ListenerHandler<L> extends LoggedObject {
	private final String denotation;

	/**
	 * constructs this instance in order to register and notify listeners
	 *
	 * @param denotation
	 * 	denotation to be used in debug output. some descriptive String for this handler.
	 */
	public ListenerHandler(final String denotation) {
		this.denotation = denotation;
	}

	/**
	 * registers a listener. If the listener is <code>null</code> it will
	 * not be registered.
	 *
	 * @param listener
	 * 	The listener to be registered
	 */
	public abstract void addListener(L listener);

	/**
	 * removes a listener. If the listener is not registered or is
	 * <code>null</code> the listener will not be removed.
	 *
	 * @param listener
	 * 	The listener to be removed
	 */
	public abstract void removeListener(L listener);

	/**
	 * Notifies all subscribers within the same Thread.
	 */
	public void notifyListeners(final Notifier<L> notifier) {
		notifyListeners(getIterableFrom(notifier));
	}
	
	/**
	 * Notifies all subscribers within the same Thread.
	 */
	public void notifyListeners(final Iterable<Notifier<L>> notifications) {
		for (L each : getCurrentListeners()) {
			notifyListener(each, notifications);
		}
	}

	/**
	 * One failing notifier skips the remaining notifiers for this listener only; other listeners
	 * are still notified. Errors are not caught.
	 */
	protected void notifyListener(final L listener, final Iterable<Notifier<L>> notifications) {
		try {
			for (Notifier<L> notification : notifications) {
				notification.performNotificationFor(listener);
			}
		} catch(Exception e) {
			handleException(listener, e);
		}
	}

	/**
	 * Notifies all subscribers within a separate Thread.
	 */
	public void notifyListenersInNewThread(final Notifier<L> notifier) {
		notifyListenersInNewThread(getIterableFrom(notifier));
	}

	/**
	 * Notifies all subscribers within a separate Thread.
	 */
	public void notifyListenersInNewThread(final Iterable<Notifier<L>> notifications) {
		PriritoThread.startWorker("notification thread for " + denotation, () -> notifyListeners(notifications));
	}

	/**
	 * Builds a new one-element list on each call, so each call gets its own list.
	 */
	protected Iterable<Notifier<L>> getIterableFrom(final Notifier<L> notifier) {
		final List<Notifier<L>> result = new ArrayList<Notifier<L>>();
		result.add(notifier);
		return result;
	}

	/**
	 * Notifies all subscribers in parallel. The Notifier instances are executed
	 * in Threads where one Thread is created for each listener.
	 */
	public void notifyListenersAsynchronously(final Notifier<L> notifier) {
		notifyListenersAsynchronously(getIterableFrom(notifier));
	}
	
	/**
	 * Notifies all subscribers in parallel. The Notifier instances are executed
	 * in Threads where one Thread is created for each listener.
	 */
	public void notifyListenersAsynchronously(final Iterable<Notifier<L>> notifications) {
		for (final L each : getCurrentListeners()) {
			PriritoThread.startWorker(getNotificationThreadDenotationFor(each), () -> notifyListener(each, notifications));
		}
	}

	/**
	 * Uses the listener's toString, so that string appears in the thread name.
	 */
	protected String getNotificationThreadDenotationFor(final L each) {
		return "notification of " + denotation + "::" + each;
	}
	
	/**
	 * Notifies all subscribers in parallel. The {@link NotificationJoinThread} created by the
	 * provided {@link JoinThreadBuilder} starts the notifications and waits for their completion.
	 * The Notifier instances are executed
	 * in Threads where one Thread is created for each listener.
	 */
	public void notifyListenersAsynchronouslyAndWaitForCompletion(final Notifier<L> notifier, final JoinThreadBuilder joinBuilder) {
		notifyListenersAsynchronouslyAndWaitForCompletion(getIterableFrom(notifier), joinBuilder);

	}

	/**
	 * Notifies all subscribers in parallel. The {@link NotificationJoinThread} created by the
	 * provided {@link JoinThreadBuilder} starts the notifications and waits for their completion.
	 * The Notifier instances are executed
	 * in Threads where one Thread is created for each listener.
	 */
	public void notifyListenersAsynchronouslyAndWaitForCompletion(final Iterable<Notifier<L>> notifications, final JoinThreadBuilder joinBuilder) {
		// These Executables are only created here, not started. NotificationJoinThread.execute,
		// which is final, starts them and then joins them.
		final List<Executable> notificationThreads = new ArrayList<Executable>();

		for (final L each : getCurrentListeners()) {
			// each is a fresh final variable per iteration, so every Executable notifies its own
			// listener.
			notificationThreads.add(new Executable(getNotificationThreadDenotationFor(each)) {

				@Override
				protected void execute() throws Exception {
					notifyListener(each, notifications);
				}
			});
		}

		final NotificationJoinThread endThread = joinBuilder.createJoinThreadFor(notificationThreads);
		endThread.startExecution();
	}

	/**
	 * The new Throwable only puts the caller's stack trace into the log; it is never thrown.
	 */
	protected void warnAboutNullParameters(final String actionDenotation) {
		getLogger().warn("Attempted to " + actionDenotation + " a null reference as a listener.", new Throwable());
	}

	/**
	 * Notification handling when one of the subscribers throws an exception.
	 */
	protected void handleException(final L listener, final Exception e) {
		getLogger().error("Error when notifying listener: " + listener, e);
	}

	/**
	 * Retrieves the list of current registered listeners. The list retrieved by
	 * this method should be independent to changes of the registered
	 * listeners.
	 */
	protected abstract Iterable<L> getCurrentListeners();

	/**
	 * Calls getCurrentListeners, so in WeakReferencedListenerHandler it also removes cleared
	 * references.
	 */
	@Override
	public String toString() {
		return "ListenerHandler " + denotation + " with " + IterableUtil.getSizeFor(getCurrentListeners()) + " registered listeners.";
	}
}
