/*
 * How a section ends: with nothing, a line, a bold line or a page break.
 */
package com.pririto.werp.domain.publishing;

public enum SectionClosure {
	none, line, boldLine, pageBreak
}
