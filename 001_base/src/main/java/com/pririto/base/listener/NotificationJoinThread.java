package com.pririto.base.listener;

import com.pririto.base.threading.Executable;

/**
 * An {@link Executable} that is used instead of blocking the immediate thread waiting for all children to complete.
 *
 *
 */
public abstract class NotificationJoinThread extends Executable {
	/**
	 * Iterated more than once, so it must yield the same Executables on every iteration.
	 */
	private final Iterable<Executable> executables;

	/**
	 * Constructs this instance with some denotation to be able to identify this thread and the {@link Executable} objects to be waited on.
	 */
	public NotificationJoinThread(final String denotation, final Iterable<Executable> executables) {
		super("NotificationEndJoin for " + denotation);
		this.executables = executables;
	}

	/**
	 * Order matters: all Executables are started before any join, so they run in parallel. The
	 * callback runs only after the join loop.
	 */
	@Override
	protected final void execute() throws Exception {
		startNotification();
		waitForNotificationCompletion();
		performAfterCompletionOn(executables);
	}

	/**
	 * Starts all {@link Executable} in this instance.
	 */
	protected final void startNotification() {
		for (Executable each : executables) {
			each.startExecution();
		}
	}

	/**
	 * Callback for performing code after all {@link Executable} in this instance, as returned by {@link JoinThreadBuilder#createJoinThreadFor(Iterable)}, completed.
	 *
	 * @param executables the completed executables.
	 */
	protected abstract void performAfterCompletionOn(Iterable<Executable> executables);

	/**
	 * Waits for the completion of all {@link Executable} in this instance, as returned by {@link JoinThreadBuilder#createJoinThreadFor(Iterable)}
	 */
	protected final void waitForNotificationCompletion() {
		// Joins one after another, so the total wait is set by the slowest Executable. After an
		// interrupt the flag is restored, so each later join throws at once and the callback may
		// run before every Executable has finished.
		for (Executable each : executables) {
			try {
				each.getThread().join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				getLogger().warn("Joined thread was interrupted.", e);
			}
		}
	}
}
