package com.pririto.base.lifecycle;

import com.pririto.base.logging.LoggedObject;
import com.pririto.base.threading.ThreadMutex;

/**
 * Base class for lifecycle objects that manage the resources of framework
 * objects. Subclasses must implement the {@link #begin()} and {@link #end()}
 * method to care for starting and stopping the resources. For resources being
 * managed, exactly one instance is allowed. Repetitive calls on
 * {@link #start()} are not executed while this instance is running.
 *
 *
 */
public abstract class AbstractLifeCycle extends LoggedObject implements LifeCycle {
	/**
	 * Read and written only while holding runLock.
	 */
	private boolean isRunning;
	private final ThreadMutex runLock = new ThreadMutex();

	/**
	 * Constructs this instance.
	 */
	public AbstractLifeCycle() {
		this.isRunning = false;
	}

	/**
	 * Cares for starting the managed resources
	 */
	protected abstract void begin();

	/**
	 * Cares for stopping the managed resources
	 */
	protected abstract void end();

	/**
	 * While running, a repeated call is only logged and begin is skipped.
	 */
	public final void start() {
		synchronized (runLock) {
			if(isRunning) {
				getLogger().info("Is already started");
				return;
			}
			begin();
			// Set only after begin returns, so if begin throws, this instance stays not running
			// and start can be tried again.
			isRunning = true;
		}
	}

	/**
	 * Not guarded by isRunning: end runs on every call, even if never started or already stopped,
	 * so end must tolerate that.
	 */
	public final void stop() {
		synchronized (runLock) {
			isRunning = false;
			end();
		}
	}
}
