/*
 * Restricts the age check to plain files, so directories are rejected before their modification
 * time is read.
 */
package com.pririto.base.io.virtual.filter;

import com.pririto.base.io.virtual.VirtualFile;

import org.joda.time.ReadablePeriod;

public class AgeBasedFileFilter extends AgeBasedFilter {
	public AgeBasedFileFilter(ReadablePeriod maximumAge) {
		super(maximumAge);
	}

	@Override
	protected boolean acceptTypeOf(VirtualFile filesystemObject) {
		return filesystemObject.isFile();
	}
}
