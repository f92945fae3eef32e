/*
 * Combobox input for touchscreens that takes its choices and initial content from the kind of
 * value it is given. Every constructor ends in the three-argument one, which installs a bordered
 * cell renderer and a derived touchscreen font. Entries are drawn by one shared
 * BasicComboBoxRenderer whose border is replaced on each call.
 */
package com.pririto.base.input.inputs.touchscreen;

import com.pririto.base.input.inputs.ComboboxInput;
import com.pririto.base.input.inputs.touchscreen.helper.DeriveTouchscreenFont;
import com.pririto.base.input.inputs.touchscreen.helper.TouchscreenConstants;
import com.pririto.base.input.types.AssociationValue;
import com.pririto.base.input.types.BooleanValue;
import com.pririto.base.input.types.generic.Value;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * Combobox for use on touchscreen.
 * 
 */
public class TouchscreenComboboxInput extends ComboboxInput {

	private static final long serialVersionUID = -1111501627234857395L;

	public TouchscreenComboboxInput(AssociationValue<?> value) {
		// The keys are the choices and the key of the current value is the initial content; typing
		// free text is allowed only when the value is not strict.
		this(value, value.getKeys(), value.getKeyOfValue());
		setEditable(!value.isStrict());
	}

	/**
	 * Offers the main strings of the boolean value as choices.
	 */
	public TouchscreenComboboxInput(BooleanValue value) {
		this(value, value.getMainStrings(), value.getTextualValue());
	}

	public TouchscreenComboboxInput(Value value, Object[] choices) {
		this(value, choices, value.getOriginalValue());
	}

	/**
	 * missing choices
	 * 
	 * @param value
	 */
	public TouchscreenComboboxInput(Value value) {
		// Choices are null here; the content still comes from the value's original value through
		// the two-argument constructor.
		this(value, null);
	}

	public TouchscreenComboboxInput(Value value, Object[] choices,
			Object content) {
		super(value, choices, content);

		setRenderer(new TouchscreenComboBoxRenderer());
		setFont(DeriveTouchscreenFont.from(getFont()));
	}
	
	/**
	 * Renders each entry with an empty border around it.
	 * 
	 */
	public static class TouchscreenComboBoxRenderer implements
			ListCellRenderer<Object> {
		private final BasicComboBoxRenderer originalRenderer = new BasicComboBoxRenderer();

		@Override
		public Component getListCellRendererComponent(JList<? extends Object> list,
				Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			// Lets the base renderer set text and colours for this cell, then overrides its
			// border; the same component is returned for every cell.
			originalRenderer.getListCellRendererComponent(list, value, index,
					isSelected, cellHasFocus);
			originalRenderer.setBorder(TouchscreenConstants.EMPTY_COMBOBOX_BORDER);
			return originalRenderer;
		}
	}

}
