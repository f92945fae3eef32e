/*
 * Lists the four dialog kinds and ties each to the matching TaskDialog standard icon, which
 * FancyDialog reads through getIcon().
 */
package com.pririto.base.gui.dialog.defaults.fancy;

import org.oxbow.swingbits.dialog.task.TaskDialog;

import javax.swing.Icon;

public enum DialogType
{
	INFO(TaskDialog.StandardIcon.INFO), //
	QUESTION(TaskDialog.StandardIcon.QUESTION), //
	WARNING(TaskDialog.StandardIcon.WARNING), //
	ERROR(TaskDialog.StandardIcon.ERROR);

	private Icon icon;

	private DialogType(final Icon icon)
	{
		this.icon = icon;
	}

	public Icon getIcon()
	{
		return this.icon;
	}
}
