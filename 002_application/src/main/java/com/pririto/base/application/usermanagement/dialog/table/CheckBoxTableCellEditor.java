/*
 * Supplies a check box cell editor centred like the check boxes of CheckBoxTableCellRenderer.
 */
package com.pririto.base.application.usermanagement.dialog.table;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;

public class CheckBoxTableCellEditor extends DefaultCellEditor {

	private static final long serialVersionUID = 5480908902544388026L;

	/**
	 * Default constructor.
	 */
    public CheckBoxTableCellEditor() {
        super(createCheckBox());
	}

    /**
     * Static because it is called in the argument to super, before the instance exists.
     */
    private static JCheckBox createCheckBox() {
        final JCheckBox checkBox = new JCheckBox();
        checkBox.setHorizontalAlignment(JCheckBox.CENTER);
        return checkBox;
    }

}
