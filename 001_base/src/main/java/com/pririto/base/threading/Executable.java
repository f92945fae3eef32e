/*
 * Runs subclass work on its own thread and records how it ended. startExecution starts the thread;
 * its run marks the executable as executing, calls execute, hands any throwable to
 * uncaughtException and clears the flag in finally. uncaughtException stores the throwable, logs
 * it unless logging is off, and passes it to each registered ExceptionListener. Stopping is
 * cooperative: stopExecution sets a stop flag and clears the thread's alive flag for subclasses to
 * poll. stopWithInterrupt also interrupts the thread.
 */
package com.pririto.base.threading;

import com.pririto.base.logging.LoggedObject;

import java.util.ArrayList;
import java.util.List;

public abstract class Executable extends LoggedObject implements
	Thread.UncaughtExceptionHandler
{
	private boolean isExecuting;
	private boolean isStopRequested;
	private final PriritoThread thread;
	private Throwable occurredException;
	/**
	 * Guarded by synchronizing on the list itself, not on the executable.
	 */
	private final List<ExceptionListener> exceptionListenerList;
	private boolean isLoggingExceptions;

	public Executable(final String name)
	{
		this(name, false);
	}

	@SuppressWarnings("javadoc")
	public Executable(final String name, final boolean isBackgroundActivity)
	{
		this.thread = new ExecutionThread(name, isBackgroundActivity);
		// Registers this object as the thread's handler too, so throwables not caught inside run
		// still reach uncaughtException.
		this.thread.setUncaughtExceptionHandler(this);
		this.occurredException = null;
		this.isExecuting = false;
		this.isStopRequested = false;
		this.isLoggingExceptions = true;
		this.exceptionListenerList = new ArrayList<ExceptionListener>();
	}

	public final void setLoggingExceptions(final boolean newState)
	{
		this.isLoggingExceptions = newState;
	}

	public final boolean isLoggingExceptions()
	{
		return this.isLoggingExceptions;
	}

	public final boolean isBackgroundActivity()
	{
		return getThread().isBackgroundThread();
	}

	public final void setBackgroundActivity(final boolean isBackgroundActivity)
	{
		getThread().setBackgroundThread(isBackgroundActivity);
	}

	@Override
	public void uncaughtException(final Thread currentThread,
		final Throwable exception)
	{
		// A later throwable replaces an earlier one, so only the most recent is kept.
		setOccurredException(exception);
		if (isLoggingExceptions())
		{
			logException(currentThread, exception);
		}
		notifyExceptionOccured(exception);
	}

	protected void logException(Thread currentThread, Throwable exception)
	{
		getLogger().error("Exception occurred within executable process " + currentThread, exception);
	}

	protected class ExecutionThread extends PriritoThread
	{
		public ExecutionThread(final String name,
			final boolean isBackgroundThread)
		{
			super(name, isBackgroundThread);
		}

		@Override
		public void run()
		{
			setExecutionState(true);
			try
			{
				// Every throwable, errors included, is caught here and handed to uncaughtException
				// on this thread instead of reaching the thread group.
				execute();
			}
			catch (final Throwable e)
			{
				uncaughtException(this, e);
			}
			finally
			{
				// Cleared even on failure, so isExecuting reports false once run has ended.
				setExecutionState(false);
			}
		}
	}

	private synchronized void setOccurredException(final Throwable e)
	{
		this.occurredException = e;
	}

	protected synchronized void setExecutionState(final boolean state)
	{
		this.isExecuting = state;
	}

	public final synchronized PriritoThread getThread()
	{
		return this.thread;
	}

	public final synchronized boolean isBoundForTermination()
	{
		// True before startExecution sets the alive flag, since the flag starts false, and again
		// after stopExecution clears it.
		return !getThread().isThreadAlive();
	}

	public final synchronized boolean isStopRequested() {
		return this.isStopRequested;
	}

	public final synchronized boolean isExecuting() {
		return this.isExecuting;
	}

	public final synchronized void stopExecution()
	{
		this.isStopRequested = true;
		getThread().stopThread();
	}

	public final synchronized void stopWithInterrupt()
	{
		stopExecution();
		// The interrupt comes after the stop flag is set, so a thread woken from sleep or wait
		// finds the stop request.
		getThread().interrupt();
	}

	public final synchronized void startExecution() {
		getThread().startThread();
	}

	public final synchronized boolean hasExceptionOccurred()
	{
		return getOccurredException() != null;
	}
	
	public final synchronized Throwable getOccurredException() {
		return this.occurredException;
	}

	private void notifyExceptionOccured(final Throwable e)
	{
		// Listeners are called on the reporting thread, in the order they were registered, while
		// the list lock is held.
		synchronized (exceptionListenerList)
		{
			for (ExceptionListener listener : exceptionListenerList)
			{
				listener.notifyException(e);
			}
		}
	}

	public void addExceptionListener(final ExceptionListener exceptionListener)
	{
		// A null listener is ignored rather than stored.
		if (null == exceptionListener)
		{
			return;
		}
		synchronized (exceptionListenerList)
		{
			exceptionListenerList.add(exceptionListener);
		}
	}

	public void removeExceptionListener(final ExceptionListener exceptionListener)
	{
			synchronized (exceptionListenerList)
			{
				// Removes only the first match, so a listener added twice stays registered once.
				exceptionListenerList.remove(exceptionListener);
			}
	}
	
	protected abstract void execute() throws Exception;
}
