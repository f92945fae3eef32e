/*
 * Value information from literal strings. It never carries a unit, so hasUnit is false, and the
 * title-only form uses an empty description.
 */
package com.pririto.base.input.types.i18n;

public class DirectValueInformation extends AbstractValueInformation {

    public DirectValueInformation(String title) {
        this(title, "");
    }

    public DirectValueInformation(String title, String description) {
        super(title, description);
    }

    public DirectValueInformation(String title, String description, String helpContext) {
        super(title, description, null, helpContext);
    }

}
