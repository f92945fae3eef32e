/*
 * Permission decider that grants every requested right to any user, ignoring both arguments.
 */
package com.pririto.werp.domain.benutzer.plain;

import com.pririto.base.application.usermanagement.model.PermissionDecider;
import com.pririto.base.application.usermanagement.model.RightIdentifier;

public class CanDoAll implements PermissionDecider<PlainWerpUser> {

	@Override
	public boolean hasPermission(final PlainWerpUser subject, final RightIdentifier requested) {
		return true;
	}
}
