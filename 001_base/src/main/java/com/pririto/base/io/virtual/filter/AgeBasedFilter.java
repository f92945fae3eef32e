/*
 * Accepts an entry when both hooks, acceptTypeOf and checkAdditionalConstraints, pass and its
 * last-modified time plus maximumAge lies before the current time. Subclasses override the hooks
 * to narrow which entries are considered, and getNow to change the time source.
 */
package com.pririto.base.io.virtual.filter;

import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.logging.LoggedObject;
import com.pririto.base.timing.Clock;
import com.pririto.base.util.Parameter;

import org.joda.time.DateTime;
import org.joda.time.ReadablePeriod;

/**
 * A filter that accepts a filesystem object if its age exceeds a given duration.
 * 
 */
public class AgeBasedFilter extends LoggedObject implements VirtualFileFilter {
	private final ReadablePeriod maximumAge;

	public AgeBasedFilter(ReadablePeriod maximumAge) {
		this.maximumAge = maximumAge;
	}

	@Override
	public boolean accept(VirtualFile f) {
		if (acceptTypeOf(f) && checkAdditionalConstraints(f)) {
			// The modification time is read only after both hooks have passed.
			return isTooOld(new DateTime(f.getLastModified()));
		}

		return false;
	}

	protected boolean acceptTypeOf(VirtualFile filesystemObject) {
		Parameter.isPresent(filesystemObject);
		return true;
	}

	protected boolean checkAdditionalConstraints(VirtualFile file) {
		Parameter.isPresent(file);
		return true;
	}

	protected boolean isTooOld(DateTime date) {
		// With a modification at 10:00 and a period of one hour, the entry is accepted only after
		// 11:00; at exactly 11:00 it is not yet after, so it is rejected.
		return getNow().isAfter(date.plus(maximumAge));
	}

	protected DateTime getNow() {
		return Clock.now();
	}
}
