/*
 * A dialog contract that also returns the entered login name and a plain String password.
 */
package com.pririto.base.application.dialog;

import com.pririto.base.gui.dialog.PriritoDialog;

public interface PriritoUserPropertiesDialog extends PriritoDialog
{
	public String getLoginName();

	public String getPassword();
}
