package com.pririto.base.listener;

import com.pririto.base.threading.ThreadMutex;

import java.util.ArrayList;
import java.util.List;

/**
 * a {@link ListenerHandler} that delegates events to a list of registered
 * listeners.<br>
 * Thread-safe access to the list of listeners is guaranteed.
 *
 *
 */
public class ListListenerHandler<L> extends ListenerHandler<L> {
	private final List<L> listeners = new ArrayList<L>();
	private final ThreadMutex listenerLock = new ThreadMutex();

	/**
	 * constructs this instance using {@link ListListenerHandler#ListListenerHandler(String)}
	 */
	public ListListenerHandler() {
		this("");
	}

	/**
	 * constructs this instance in order to register and notify listeners.
	 *
	 * @param denotation
	 * 	denotation to be used in debug output. some descriptive String for this
	 * 	handler.
	 */
	public ListListenerHandler(final String denotation) {
		super(denotation);
	}

	/**
	 * Duplicates are kept, so a listener added twice is notified twice per notification.
	 */
	@Override
	public void addListener(final L listener) {
		if(null == listener) {
			warnAboutNullParameters("register");
			return;
		}

		synchronized (listenerLock) {
			listeners.add(listener);
		}
	}

	/**
	 * ArrayList.remove uses equals and removes only the first match; an unknown listener is
	 * ignored.
	 */
	@Override
	public void removeListener(final L listener) {
		if(null == listener) {
			warnAboutNullParameters("deregister");
			return;
		}

		synchronized (listenerLock) {
			listeners.remove(listener);
		}
	}

	/**
	 * Copies the list under the lock so notification runs outside it. Listeners added or removed
	 * during a notification take effect only from the next notification.
	 */
	@Override
	protected Iterable<L> getCurrentListeners() {
		final Iterable<L> result;

		synchronized (listenerLock) {
			result = new ArrayList<L>(listeners);
		}
		return result;
	}
}
