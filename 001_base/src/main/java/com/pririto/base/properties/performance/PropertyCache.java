/*
 * Caches the result of a loading supplier and reuses it until more than the given milliseconds
 * have passed since the last load; get() checks and reloads under one lock.
 */
package com.pririto.base.properties.performance;

import java.util.function.Supplier;

/**
 * Ein Cache für ein ge-cachetes Property, mit Lazy-Loading
 *
 */
public class PropertyCache<T> implements Supplier<T> {
	private final Object cacheLock = new Object();

	private final long milliseconds;

	private final Supplier<T> loading;

	private T cached;

	private long lastLoaded;

	public PropertyCache(long milliseconds, Supplier<T> loading) {
		this.milliseconds = milliseconds;
		this.loading = loading;
		lastLoaded = 0;
		cached = null;
	}

	@Override
	public T get() {
		synchronized (cacheLock) {
			long now = now();
			if (needsReload(now)) {
				cached = loading.get();
				lastLoaded = now;
			}
			return cached;
		}
	}

	private boolean needsReload(long now) {
		// Strict comparison: with 1000 ms and a load at t=5000, t=6000 still returns the cached
		// value and t=6001 reloads.
		return lastLoaded + milliseconds < now;
	}

	protected long now() {
		return System.currentTimeMillis();
	}
}
