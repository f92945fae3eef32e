/*
 * Gives read-only virtual files a shared base with logging support and an access-delay feature:
 * withAccessDelay wraps this object in a ReadOnlyFileDelayer with the given Delay.
 */
package com.pririto.base.io.virtual.readonly;

import com.pririto.base.io.virtual.feature.ReadOnlyFileDelayer;
import com.pririto.base.io.virtual.feature.ReadOnlySlowable;
import com.pririto.base.logging.LoggedObject;
import com.pririto.base.threading.delay.Delay;

public abstract class ReadOnlyVirtualFileBase extends LoggedObject implements ReadOnlyVirtualFile, ReadOnlySlowable {

	@Override
	public ReadOnlyVirtualFile withAccessDelay(Delay delay) {
		return new ReadOnlyFileDelayer(this, delay);
	}
}
