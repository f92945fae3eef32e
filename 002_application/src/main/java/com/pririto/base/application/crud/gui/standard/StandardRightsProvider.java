/*
 * Supplies one right identifier each for the create, edit and delete actions.
 */
package com.pririto.base.application.crud.gui.standard;

import com.pririto.base.application.usermanagement.model.RightIdentifier;

public interface StandardRightsProvider {
	RightIdentifier getCreateRight();
	RightIdentifier getEditRight();
	RightIdentifier getDeleteRight();
}
