/*
 * Edits a date value as a date picker next to a time field in "HH:mm" format, and puts both side
 * by side in a panel that callers lay out as the input component. Title, unit, validation, panel
 * placement and the bound value are handed to a GenericInputImplementation built from this input
 * and the value. The constructor loads the value's date into both editors and registers this input
 * as the value's source. getText reads the input by joining the date editor text and the time text
 * with a space.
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
import com.pririto.base.text.Text;

import java.awt.Dimension;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.DateFormatter;

import org.jdesktop.swingx.JXDatePicker;

public class DateTimeChooserInput extends JXDatePicker implements Input,
		TextualBasedInput, BoundAwareInput {

	private static final long serialVersionUID = 7418897817918867227L;

	private static final String TIME_FORMAT = "HH:mm";

	private final JFormattedTextField timeField;
	private final GenericInputImplementation inputImplementation;
	private final JPanel inputComponent;

	public DateTimeChooserInput(DateValue value) {
		super();
		inputImplementation = new GenericInputImplementation(this, value, this);

		// time
		timeField = new JFormattedTextField(new DateFormatter(
				new SimpleDateFormat(TIME_FORMAT)));
		timeField.setToolTipText(TIME_FORMAT);

		// Sets the time field to 50 pixels wide at its natural height, and pins its minimum and
		// maximum to that size so the line-axis BoxLayout neither stretches nor squeezes it.
		timeField.setPreferredSize(new Dimension(50, timeField
				.getPreferredSize().height));
		timeField.setMinimumSize(timeField.getPreferredSize());
		timeField.setMaximumSize(timeField.getPreferredSize());

		// init value
		boolean needsClearance = !value.hasValue() && value.canBeEmpty();

		this.setDate(value.getValue());
		this.setFormats(new String[] { "dd.MM.yyyy" });
		this.timeField.setValue(value.getValue());

		value.setSource(this);
		adjustTooltip();

		if (needsClearance) {
			setInputText("");
		}

		inputComponent = new JPanel();
		inputComponent.setLayout(new BoxLayout(inputComponent,
				BoxLayout.LINE_AXIS));
		// Keeps the picker from shrinking below its preferred size inside the panel.
		this.setMinimumSize(this.getPreferredSize());

		inputComponent.add(this);
		inputComponent.add(this.timeField);

		// PERSIST keeps typed time text in the field when focus leaves, without committing or
		// reverting it, so getText still sees it.
		timeField
				.setFocusLostBehavior(JFormattedTextField.PERSIST);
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
		String dateText = getDateText();
		String timeText = getTimeText();
		// Returns an empty string only when both parts are empty. With an empty date and an empty
		// time on a value that may not be empty, getTimeText yields "00:00" and the result is "
		// 00:00".
		if (Text.isEmpty(dateText) && Text.isEmpty(timeText)) {
			return "";
		} else {
			return dateText + " " + timeText;
		}
	}

	protected String getTimeText() {
		String result = timeField.getText();

		// An empty time on a value that must not be empty is read as midnight, so the combined
		// text still carries a time.
		if (Text.isEmpty(result) && !getBoundValue().canBeEmpty()) {
			return "00:00";
		}

		return result;
	}

	protected String getDateText() {
		return this.getEditor().getText();
	}

	@Override
	public void addToPanel(JPanel panel, LayoutStrategy layoutStrategy) {
		getImplementation().addToPanel(panel, layoutStrategy);
	}

	@Override
	public JComponent getInputComponent() {
		return inputComponent;
	}

	@Override
	public void setInputText(String text) {
		// The text argument is not read. Both editors are reloaded from the bound value's stored
		// date, and nothing happens when there is no bound value.
		DateValue value = (DateValue) getImplementation().getBoundValue();

		if (null == value) {
			return;
		}

		Date readable = value.getStoredValue();

		timeField.setValue(readable);
		this.setDate(readable);
	}

	/**
	 * Shows the given text in the date editor.
	 */
	protected void setInputTextFromGiven(String text) {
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
		return this.isEnabled();
	}

	@Override
	public void setEnabled(final boolean state) {
		super.setEnabled(state);
		adjustTooltip();
	}

	public void setEditable(boolean state) {
		adjustTooltip();
	}

	@Override
	public void refreshFromValue() {
	}

	protected JFormattedTextField getTimeField() {
		return timeField;
	}

	@Override
	public void showRequired(boolean isRequired) {
	}
}
