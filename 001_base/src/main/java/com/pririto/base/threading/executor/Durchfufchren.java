/*
 * Holds a wait in milliseconds that is fixed at creation. sofort gives zero, nach converts a
 * Duration, and inSekunden multiplies seconds by Time.MS_SECOND. imHintergrund starts a worker
 * through PriritoThread.startWorker that first waits that long and then runs the task.
 */
package com.pririto.base.threading.executor;

import com.pririto.base.datetime.Time;
import com.pririto.base.threading.PriritoThread;

import java.time.Duration;

public final class Durchfufchren {

	private final long wartezeit;

	public static Durchfufchren sofort() {
		return nach(Duration.ZERO);
	}

	public static Durchfufchren nach(Duration wartezeit){
		return new Durchfufchren(wartezeit.toMillis());
	}

	public static Durchfufchren inSekunden(int sekunden) {
		return new Durchfufchren(sekunden * Time.MS_SECOND);
	}

	private Durchfufchren(long wartezeit) {
		this.wartezeit = wartezeit;
	}

	public void imHintergrund(String vorgangsbeschreibung, Runnable vorgang) {
		PriritoThread.startWorker(vorgangsbeschreibung, () -> {
			// The wait happens inside the task given to the worker, not in the calling method.
			PriritoThread.performDelay(wartezeit);
			vorgang.run();
		});
	}
}
