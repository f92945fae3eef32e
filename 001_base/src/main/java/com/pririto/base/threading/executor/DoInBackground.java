/*
 * Static helper that hands a named task to PriritoThread.startWorker; the class cannot be
 * instantiated.
 */
package com.pririto.base.threading.executor;

import com.pririto.base.threading.PriritoThread;

public final class DoInBackground {
	private DoInBackground() {
	}


	public static void now(String name, Runnable task) {
		PriritoThread.startWorker(name,task);
	}
}
