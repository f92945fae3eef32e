/*
 * Lets a read-only virtual file be obtained in a form slowed by a given Delay.
 */
package com.pririto.base.io.virtual.feature;

import com.pririto.base.io.virtual.readonly.ReadOnlyVirtualFile;
import com.pririto.base.threading.delay.Delay;

public interface ReadOnlySlowable {
	ReadOnlyVirtualFile withAccessDelay(Delay delay);
}
