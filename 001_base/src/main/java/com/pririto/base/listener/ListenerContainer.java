/*
 * Holds listeners in a list guarded by its own monitor, ignoring null adds.
 */
package com.pririto.base.listener;

import java.util.ArrayList;
import java.util.List;

public class ListenerContainer<T> {
	private final List<T> listenerList = new ArrayList<T>();

	public void addListener(final T listener) {
		if(listener != null) {
			synchronized (listenerList) {
				listenerList.add(listener);
			}
		}
	}

	public void removeListener(final T listener) {
		synchronized (listenerList) {
			listenerList.remove(listener);
		}
	}

	public Iterable<T> getListeners() {
		final List<T> result;

		synchronized (listenerList) {
			// Copy under the lock so callers iterate a snapshot unaffected by later adds or
			// removes.
			result =  new ArrayList<T>(listenerList);
		}

		return result;
	}
}
