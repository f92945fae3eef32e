/*
 * Text field input for touchscreens that derives a touchscreen font and adds six pixels of padding
 * inside the existing border on each side, with a second constructor that computes its column
 * count from the value.
 */
package com.pririto.base.input.inputs.touchscreen;

import com.pririto.base.input.inputs.TextfieldInput;
import com.pririto.base.input.inputs.generic.InputColumnHandler;
import com.pririto.base.input.inputs.touchscreen.helper.DeriveTouchscreenFont;
import com.pririto.base.input.types.generic.Value;

import javax.swing.BorderFactory;

/**
 * Input that is optimized for touchscreens.
 * 
 */
public class TouchscreenTextfieldInput extends TextfieldInput {

	private static final long serialVersionUID = 1L;

	public TouchscreenTextfieldInput(Value value, int columns) {
		super(value, columns);

		setFont(DeriveTouchscreenFont.from(getFont()));
		setBorder(BorderFactory.createCompoundBorder(getBorder(),
				BorderFactory.createEmptyBorder(6, 6, 6, 6)));
	}

	public TouchscreenTextfieldInput(Value value) {
		this(value, InputColumnHandler.calculateColumnsFor(value));
	}
}
