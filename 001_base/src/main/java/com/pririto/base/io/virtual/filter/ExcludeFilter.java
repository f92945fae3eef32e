/*
 * Negates the union of the given filters: an entry is rejected if any of them accepts it. It is
 * accepted when none does, or when no filters were given.
 */
package com.pririto.base.io.virtual.filter;

import com.pririto.base.io.virtual.VirtualFile;

import java.util.Arrays;

/**
 * Filter that excludes another filter.
 * 
 */
public class ExcludeFilter implements VirtualFileFilter {
	private final Iterable<VirtualFileFilter> excludedFilters;

	public ExcludeFilter(VirtualFileFilter... excludedFilters) {
		this.excludedFilters = Arrays.asList(excludedFilters);
	}

	@Override
	public boolean accept(VirtualFile f) {
		for (VirtualFileFilter filter : excludedFilters) {
			if (filter.accept(f)) {
				return false;
			}
		}

		return true;
	}
}
