/*
 * Narrows the slowed result to a writable VirtualFile for types that also support writing.
 */
package com.pririto.base.io.virtual.feature;

import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.threading.delay.Delay;

public interface Slowable extends ReadOnlySlowable {
	@Override
	VirtualFile withAccessDelay(Delay delay);
}
