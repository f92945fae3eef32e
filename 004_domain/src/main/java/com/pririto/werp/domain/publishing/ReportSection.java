/*
 * An ordered list of report entries together with a closure kind. repeated returns false here, and
 * subclasses such as HeaderSection override it.
 */
package com.pririto.werp.domain.publishing;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

public class ReportSection {
	private final List<ReportEntry> entries;
	private final SectionClosure closure;

	public ReportSection(final SectionClosure closure) {
		this.closure = closure;
		entries = new ArrayList<>();
	}

	public boolean repeated() {
		return false;
	}

	public SectionClosure closure() {
		return closure;
	}

	public void add(final ReportEntry entry) {
		entries.add(entry);
	}

	public Stream<ReportEntry> entries() {
		return entries.stream();
	}

	public static ReportSection empty() {
		// Gives a section with no closure and no entries yet.
		return new ReportSection(SectionClosure.none);
	}

	@Override
	public String toString() {
		return "ReportSection [repeated()=" + repeated() + ", entries=" + entries + "]";
	}

}
