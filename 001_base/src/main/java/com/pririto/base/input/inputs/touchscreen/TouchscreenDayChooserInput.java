/*
 * Touchscreen variant of the day chooser that enlarges its touch targets after the base
 * construction: a replacement UI with wider popup button margins, more padding around month-view
 * days, touchscreen-derived fonts and extra inner padding in the editor.
 */
package com.pririto.base.input.inputs.touchscreen;

import com.pririto.base.input.inputs.time.DayChooserInput;
import com.pririto.base.input.inputs.touchscreen.helper.DeriveTouchscreenFont;
import com.pririto.base.input.inputs.touchscreen.helper.TouchscreenConstants;
import com.pririto.base.input.types.DateValue;

import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;

import org.jdesktop.swingx.plaf.basic.BasicDatePickerUI;

/**
 * Day chooser for touchscreen with bigger buttons.
 * 
 */
public class TouchscreenDayChooserInput extends DayChooserInput {

	private static final long serialVersionUID = -6774140769235936099L;

	public TouchscreenDayChooserInput(DateValue value) {
		super(value);

		setUI(new BasicDatePickerUI() {
			@Override
			protected JButton createPopupButton() {
				JButton popupButton = super.createPopupButton();
				// Ten pixels on every side of the popup button.
				popupButton.setMargin(new Insets(10, 10, 10, 10));
				return popupButton;
			}
		});

		getMonthView().setBoxPaddingX(6);
		getMonthView().setBoxPaddingY(6);

		setFont(DeriveTouchscreenFont.from(getFont()));
		getMonthView().setFont(
				DeriveTouchscreenFont.from(getMonthView().getFont()));

		// The existing editor border stays on the outside, and the empty border is added inside
		// it.
		getEditor().setBorder(
				BorderFactory.createCompoundBorder(getEditor().getBorder(),
						TouchscreenConstants.EMPTY_BORDER));
	}

}
