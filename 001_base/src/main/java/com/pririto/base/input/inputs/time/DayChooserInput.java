/*
 * Edits a date value with a day-only date picker in "dd.MM.yyyy" format, and the picker itself is
 * the input component. The constructor loads the value's date, builds a GenericInputImplementation
 * for title, unit, validation, panel placement and the bound value, and registers this input as
 * the value's source. Text is read from and written to the picker's editor directly, so
 * setInputText replaces what the user sees without going through the value.
 */
package com.pririto.base.input.inputs.time;

import com.pririto.base.input.inputs.generic.BoundAwareInput;
import com.pririto.base.input.inputs.generic.GenericInputImplementation;
import com.pririto.base.input.inputs.generic.Input;
import com.pririto.base.input.inputs.layout.LayoutStrategy;
import com.pririto.base.input.inputs.modes.TextualBasedInput;
import com.pririto.base.input.types.DateValue;
import com.pririto.base.input.types.generic.Value;
import com.pririto.base.input.validation.ValidationResult;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.swingx.JXDatePicker;

public class DayChooserInput extends JXDatePicker implements Input,
		TextualBasedInput, BoundAwareInput {

	private static final long serialVersionUID = 7418897817918867227L;

	private final GenericInputImplementation inputImplementation;

	public DayChooserInput(DateValue value) {
		super();
		// Evaluated before the date is set; when the value is empty and may stay empty, the editor
		// text is cleared later in the constructor.
		boolean needsClearance = !value.hasValue() && value.canBeEmpty();

		this.setDate(value.getValue());

		this.setFormats(new String[] { "dd.MM.yyyy" });

		inputImplementation = new GenericInputImplementation(this, value, this);

		value.setSource(this);
		adjustTooltip();

		if (needsClearance) {
			setInputText("");
		}

		// Pins the minimum size to the preferred size so layouts cannot shrink the picker.
		this.setMinimumSize(this.getPreferredSize());
	}

	@Override
	public void setValidationResults(Iterable<ValidationResult> validationResults) {

	}

	/*
	 * implementation
	 */
	private GenericInputImplementation getImplementation() {
		return inputImplementation;
	}

	/**
	 * Has no body; adjustBounds, setEnabled and setEditable all call it.
	 */
	public void adjustTooltip() {
	}

	@Override
	public void adjustBounds() {
		adjustTooltip();
	}

	@Override
	public JLabel getTitleLabel() {
		return getImplementation().createDefaultTitleLabel();
	}

	@Override
	public String getTitle() {
		return getImplementation().getTitle();
	}

	@Override
	public String getUnit() {
		return getImplementation().getUnitDenotation();
	}

	@Override
	public JLabel getUnitLabel() {
		return getImplementation().getUnitLabel();
	}

	@Override
	public Iterable<ValidationResult> validateInput() {
		return getImplementation().validateInput();
	}

	@Override
	public Value getBoundValue() {
		return getImplementation().getBoundValue();
	}

	@Override
	public String getText() {
		return this.getEditor().getText();
	}

	@Override
	public void addToPanel(JPanel panel, LayoutStrategy layoutStrategy) {
		getImplementation().addToPanel(panel, layoutStrategy);
	}

	@Override
	public JComponent getInputComponent() {
		return this;
	}

	@Override
	public void setInputText(String text) {
		this.getEditor().setText(text);
	}

	@Override
	public void setRealtimeSupervision(boolean enabled) {
		getImplementation().setRealtimeSupervision(enabled);
	}

	@Override
	public void addValueChangeSource() {

	}

	@Override
	public void removeValueChangeSource() {

	}

	@Override
	public String getActionDescription() {
		return null;
	}

	@Override
	public boolean canBeEdited() {
		// Editing is allowed exactly when the component is enabled.
		return this.isEnabled();
	}

	@Override
	public void setEnabled(final boolean state) {
		super.setEnabled(state);
		adjustTooltip();
	}

	/**
	 * Only calls adjustTooltip; the picker's own editable state is not changed here.
	 */
	public void setEditable(boolean state) {
		adjustTooltip();
	}

	@Override
	public void refreshFromValue() {
	}

	@Override
	public void showRequired(boolean isRequired) {
	}
}
