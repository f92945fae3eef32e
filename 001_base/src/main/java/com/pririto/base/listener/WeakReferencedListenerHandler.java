package com.pririto.base.listener;

import com.pririto.base.threading.ThreadMutex;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @see ListListenerHandler.<br>
 * Implementation that removes WeakReferences that turn to <code>null</code>
 *
 */
public class WeakReferencedListenerHandler<L> extends ListenerHandler<L> {
	/**
	 * Listeners are held only weakly; a listener with no other strong reference can be collected
	 * and then stops being notified.
	 */
	private final List<WeakReference<L>> listeners = new ArrayList<WeakReference<L>>();
	private final ThreadMutex listenerLock = new ThreadMutex();

	/**
	 * constructs this instance using {@link WeakReferencedListenerHandler#WeakReferencedListenerHandler(String)}
	 */
	public WeakReferencedListenerHandler() {
		this("");
	}

	/**
	 * constructs this instance in order to register and notify listeners.
	 *
	 * @param denotation
	 * 	denotation to be used in debug output. some descriptive String for this
	 * 	handler.
	 */
	public WeakReferencedListenerHandler(final String denotation) {
		super(denotation);
	}

	@Override
	public void addListener(final L listener) {
		if(null == listener) {
			warnAboutNullParameters("register");
			return;
		}

		synchronized (listenerLock) {
			listeners.add(new WeakReference<L>(listener));
		}
	}

	/**
	 * Compares by identity, not equals, and removes only the first match. Cleared references met
	 * before the match are pruned; those after it remain.
	 */
	@Override
	public void removeListener(final L listener) {
		if(null == listener) {
			warnAboutNullParameters("deregister");
			return;
		}

		synchronized (listenerLock) {
			final Iterator<WeakReference<L>> iterator = listeners.iterator();
			while (iterator.hasNext()) {
				final WeakReference<L> reference = iterator.next();

				if(null == reference.get()) {
					iterator.remove();
					continue;
				}

				if(listener == reference.get()) {
					iterator.remove();
					break;
				}
			}
		}
	}

	/**
	 * Returns strong references, so listeners in the snapshot stay reachable while they are being
	 * notified. Cleared references are pruned on the way.
	 */
	@Override
	protected Iterable<L> getCurrentListeners() {
		final List<L> activeListeners;

		synchronized (listenerLock) {
			activeListeners = new ArrayList<L>();

			final Iterator<WeakReference<L>> iterator = listeners.iterator();
			while (iterator.hasNext()) {
				final WeakReference<L> reference = iterator.next();

				final L activeListener = reference.get();
				if(null == activeListener) {
					iterator.remove();
					continue;
				}

				activeListeners.add(activeListener);
			}
		}

		return activeListeners;
	}
}
