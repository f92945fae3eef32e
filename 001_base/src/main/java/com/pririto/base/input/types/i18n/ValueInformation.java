/*
 * Read-only access to a value's title, description, help context and unit.
 */
package com.pririto.base.input.types.i18n;

public interface ValueInformation {

    String getTitle();

    String getDescription();

    String getHelpContext();

    String getUnit();

    boolean hasUnit();
}
