package com.pririto.base.logging.exception;

import com.pririto.base.logging.LoggedObject;

/**
 * An exception handler that logs all occurred exceptions.
 */
public class LoggingExceptionHandler extends LoggedObject implements Thread.UncaughtExceptionHandler {

	/**
	 * @see java.lang.Thread.UncaughtExceptionHandler#uncaughtException(java.lang.Thread, java.lang.Throwable)
	 */
	public void uncaughtException(Thread t, Throwable e) {
		// The thread name goes into the message so entries from different threads can be told
		// apart.
		getLogger().error("Uncaught Exception in " + t.getName(), e);
	}
	
	/**
	 * Use this method to handle exceptions in the same way that exceptions
	 * from other threads are handled.
	 * @param t the exception to handle.
	 */
	public void handle(Throwable t) {
		// No thread is known here, so the message carries no thread name.
		getLogger().error("Uncaught Exception", t);
	}

}
