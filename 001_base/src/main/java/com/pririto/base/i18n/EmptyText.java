/*
 * A DirectText that is never localized and has empty text and no parameters.
 */
package com.pririto.base.i18n;

public class EmptyText extends DirectText {
	public EmptyText() {
	    // The one-argument DirectText constructor supplies an empty parameter array.
	    super("");
    }
}
