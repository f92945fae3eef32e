/*
 * Accepts an entry only when every added filter accepts it, checking them in insertion order and
 * stopping at the first rejection. A filter built by empty() holds no filters and accepts
 * everything.
 */
package com.pririto.base.io.virtual.filter;

import com.pririto.base.io.virtual.VirtualFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Combined VirtualFileFilter.
 * 
 */
public class MultipleVirtualFileFilters implements VirtualFileFilter {
	private final List<VirtualFileFilter> filters = new ArrayList<VirtualFileFilter>();

	public static MultipleVirtualFileFilters empty() {
		return new MultipleVirtualFileFilters();
	}

	public static MultipleVirtualFileFilters combine(VirtualFileFilter filter) {
		return empty().with(filter);
	}

	public MultipleVirtualFileFilters with(VirtualFileFilter filter) {
		filters.add(filter);
		return this;
	}

	/**
	 * Synonym for with: both append the filter and return this, so calls can be chained.
	 */
	public MultipleVirtualFileFilters and(VirtualFileFilter filter) {
		return with(filter);
	}

	@Override
	public boolean accept(VirtualFile f) {
		for (VirtualFileFilter filter : filters) {
			if (filter.accept(f) == false) {
				return false;
			}
		}

		return true;
	}
}
