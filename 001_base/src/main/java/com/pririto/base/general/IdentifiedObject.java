/*
 * Anything that can be looked up by its string identifier, compared with equals.
 */
package com.pririto.base.general;

public interface IdentifiedObject {

    public String getIdentifier();

}
