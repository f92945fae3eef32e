/*
 * Extends Thread with a cooperative alive flag, a background marker and optional debug logging,
 * and puts every instance in one ThreadGroup that logs uncaught errors. startThread sets the flag,
 * starts the thread and then applies the priority. stopThread only clears the flag, so the running
 * code must poll isThreadAlive or shouldBeRunning. Static helpers start worker threads and sleep
 * or wait; on interruption they restore the interrupt status and log a warning.
 */
package com.pririto.base.threading;

import com.pririto.base.datetime.Time;
import com.pririto.base.logging.Logger;
import com.pririto.base.system.Base;

import javax.measure.Measurable;
import javax.measure.quantity.Duration;
import javax.measure.unit.SI;

public class PriritoThread extends Thread
{

	private static final String INTERRUPTED_THREAD_LOG_MESSAGE = "Interrupted thread.";

	/**
	 * Shared by every constructor. Its uncaughtException first runs the default group handling,
	 * then logs the thread name, the throwable and its cause.
	 */
	private static final ThreadGroup PRIRITO_THREADS = new ThreadGroup(
		"PriritoThreads")
	{
		private Logger getLogger()
		{
			return Base.getLogger(this);
		}

		@Override
		public void uncaughtException(final Thread t, final Throwable e)
		{
			super.uncaughtException(t, e);
			getLogger().error(
				"Ein bisher nicht behandelter Fehlerzustand ist aufgetreten. (Thread="
					+ t.getName() + ")", e);
			getLogger().info("Genaue Fehleranalyse:", e.getCause());
		}
	};

	/**
	 * Same value as Thread.NORM_PRIORITY.
	 */
	private static final int NORMAL_PRIORITY = 5;

	private static final boolean VERBOSE_WAIT_DEBUG = false;

	private static final boolean PRINT_WAIT_STACKTRACES = false;

	/**
	 * Volatile so that a stop issued from another thread is seen by the thread that polls the
	 * flag.
	 */
	private volatile boolean isAlive;
	private boolean isBackgroundThread;
	private boolean isVerbose;

	public PriritoThread(final String name)
	{
		this(name, false);
	}

	public PriritoThread(final String name, final boolean isBackgroundThread)
	{
		// Joins the shared group, so its uncaught-exception logging applies unless a handler is
		// set on the thread itself, as Executable does.
		super(PRIRITO_THREADS, name);
		this.isBackgroundThread = isBackgroundThread;
		this.isAlive = false;
		this.isVerbose = false;
	}

	public PriritoThread(final Runnable runnable, final String name)
	{
		super(PRIRITO_THREADS, runnable, name);
		this.isBackgroundThread = false;
		this.isAlive = false;
		this.isVerbose = false;
	}

	public void setVerbose(final boolean state)
	{
		this.isVerbose = state;
	}

	public boolean isVerbose()
	{
		return this.isVerbose;
	}

	protected final Logger getLogger()
	{
		return Base.getLogger(this);
	}

	public final void setThreadName(final String name)
	{
		super.setName(name);
	}

	public final boolean startThread()
	{
		return startThread(NORMAL_PRIORITY);
	}

	public final boolean startThread(final int priority)
	{
		this.isAlive = true;
		if (this.isAlive)
		{
			// Thread.start throws IllegalThreadStateException if called a second time, so each
			// instance can be started only once.
			start();
		}
		// Set after start, so the new thread may briefly run at the priority it inherited.
		super.setPriority(priority);
		if (this.isVerbose())
		{
			getLogger().debug(
				"Thread " + this.getName() + " ["
					+ this.getPriority()
					+ "] startet mit: " + this.isAlive);
		}
		return this.isAlive;
	}

	public final boolean setRunning()
	{
		return startThread();
	}

	public final boolean setRunning(final int priority)
	{
		return startThread(priority);
	}

	public final void stopRunning()
	{
		stopThread();
	}

	public final void stopThread()
	{
		if (this.isVerbose())
		{
			getLogger().debug(
				"Thread " + this.getName() + " ["
					+ this.getPriority() + "] mit sofortiger Wirkung gestoppt.");
		}
		// No interrupt is sent; a thread blocked in sleep or wait stays blocked until it wakes and
		// checks the flag.
		this.isAlive = false;
	}

	public final boolean isThreadAlive()
	{
		return this.isAlive;
	}

	public final boolean shouldBeRunning()
	{
		return this.isAlive;
	}

	public boolean isBackgroundThread()
	{
		return this.isBackgroundThread;
	}

	public void setBackgroundThread(final boolean backgroundState)
	{
		this.isBackgroundThread = backgroundState;
	}

	public static PriritoThread createWorkerThread(final String name,
		final Runnable runnable)
	{
		// Worker threads are created with the background flag set to false.
		return new PriritoThread(runnable, name);
	}

	public static boolean startWorker(final String name,
		final Runnable runnable)
	{
		final PriritoThread thread = createWorkerThread(name, runnable);
		return thread.startThread();
	}

	public static void performDelay(final Measurable<Duration> delayDauer)
	{
		// Converts the measure to milliseconds, e.g. 1.5 seconds becomes 1500.
		performDelay(delayDauer.longValue(SI.MILLI(SI.SECOND)));
	}

	public static void warteSekunden(final int sekunden)
	{
		performDelay(sekunden * Time.MS_SECOND);
	}
	
	public static void warteEineSekunde()
	{
		warteSekunden(1);
	}

	public static void performDelay(final java.time.Duration dauer)
	{
		performDelay(dauer.toMillis());
	}
	
	public static void performDelay(final long milliseconds)
	{
		try
		{
			// A negative duration makes Thread.sleep throw IllegalArgumentException, which is not
			// caught here.
			Thread.sleep(milliseconds);
		}
		catch (final InterruptedException e)
		{
			getStaticLogger().warn(INTERRUPTED_THREAD_LOG_MESSAGE, e);
			// Sets again the interrupt status that Thread.sleep cleared, so callers that poll
			// isInterrupted still see it.
			Thread.currentThread().interrupt();
		}
	}

	private static Logger getStaticLogger()
	{
		return Base.getLogger(PriritoThread.class);
	}

	public static void performIndefiniteWaitOn(final Object lock)
	{
		performIndefiniteWaitOn(lock, INTERRUPTED_THREAD_LOG_MESSAGE);
	}

	@SuppressWarnings("boxing")
	public static void performIndefiniteWaitOn(final Object lock,
		final String interruptionMessage)
	{
		// wait requires holding the lock's monitor; without it IllegalMonitorStateException is
		// thrown.
		synchronized (lock)
		{
			try
			{
				verboseDebug("Going into waitstate: "
					+ Thread.currentThread()
					.getName());
				// Returns after a single wakeup of any kind, spurious ones included, so callers
				// must check their own condition again.
				lock.wait();
				verboseDebug("Recovering from waitstate: "
					+ Thread.currentThread().getName());
			}
			catch (final InterruptedException e)
			{
				handleInterruptedException(interruptionMessage, e);
			}
		}
	}

	public static void handleInterruptedException(final InterruptedException e)
	{
		handleInterruptedException(INTERRUPTED_THREAD_LOG_MESSAGE, e);
	}
	
	@SuppressWarnings("boxing")
	public static void handleInterruptedException(final String interruptionMessage, 
		final InterruptedException e)
	{
		// Restores the interrupt status before logging, so the caller's thread stays marked as
		// interrupted.
		Thread.currentThread().interrupt();
		getStaticLogger().warn(interruptionMessage, e);
	}
	
	@SuppressWarnings("unused")
	private static void verboseDebug(final String message)
	{
	}
}
