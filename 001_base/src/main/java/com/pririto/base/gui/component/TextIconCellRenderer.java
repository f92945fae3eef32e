/*
 * Renders each cell value in a new label, aligned by the alignment given at construction
 * (JLabel.LEFT by default), taking text and icon from the value when it is a TextIconProvider.
 */
package com.pririto.base.gui.component;

import javax.swing.JLabel;

public class TextIconCellRenderer extends AbstractTableCellEditorRenderer<JLabel, Object> {

	private static final long serialVersionUID = -3933888183692479860L;
	private final int iconAlignment;

	public TextIconCellRenderer() {
		this(JLabel.LEFT);
	}

	public TextIconCellRenderer(final int iconAlignment) {
		super();
		this.iconAlignment = iconAlignment;
	}

	@Override
	protected JLabel getComponent(final Object value) {
		JLabel label = new CellRendererLabel();
		label.setHorizontalAlignment(iconAlignment);

		// Any other value, including null, fails this test and leaves text and icon unset.
		if (value instanceof TextIconProvider) {
			TextIconProvider textIconProvider = (TextIconProvider) value;
			label.setText(textIconProvider.getText());
			label.setIcon(textIconProvider.getIcon());
		}
		return label;
	}

}
