/*
 * A report section that is closed by a bold line and marked as repeated.
 */
package com.pririto.werp.domain.publishing;

public class HeaderSection extends ReportSection {

	public HeaderSection() {
		super(SectionClosure.boldLine);
	}

	@Override
	public boolean repeated() {
		return true;
	}

}
