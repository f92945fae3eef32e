/*
 * Lets the user switch cron process specifications on or off for scheduling. Each specification is
 * wrapped in a selection whose BooleanValue starts from the specification's enabled flag. buildUI
 * binds one checkbox to each of those values, so ticking a box changes what the selection later
 * reports. giveAnswer returns every selection, checked or not, and callers read
 * isEnabledForSchedule to learn the choice.
 */
package com.pririto.base.application.selection;

import com.pririto.base.application.process.cron.CronProcessExecutionSpecification;
import com.pririto.base.gui.dialog.AbstractPriritoDialog;
import com.pririto.base.gui.model.WindowStack;
import com.pririto.base.i18n.I18NText;
import com.pririto.base.input.inputs.CheckboxInput;
import com.pririto.base.input.inputs.generic.Input;
import com.pririto.base.input.types.BooleanValue;
import com.pririto.base.input.types.i18n.DirectValueInformation;

import java.util.List;
import java.util.Optional;

public class CronProcessSelectorDialog extends AbstractPriritoDialog<Iterable<ProcessExecutionSelection>> {

	/**
	 * Non-static so that its constructor can call the enclosing dialog's getI18NBase for the
	 * tooltip text.
	 */
	private class CronProcessExecutionSelection implements ProcessExecutionSelection {

		private final CronProcessExecutionSpecification specification;
		private final BooleanValue isEnabledForSchedule;

		public CronProcessExecutionSelection(CronProcessExecutionSpecification specification) {
			this.specification = specification;
			// The process name is the label and the localized text filled with the denotation is
			// the tooltip. The checkbox and isEnabledForSchedule share this one value.
			isEnabledForSchedule = new BooleanValue(
					new DirectValueInformation(
							specification.getProcessName(),
							new I18NText(getI18NBase().withKeyPart("selection.tooltip"), specification.getDenotation())
									.resolvedText()),
					specification.isEnabled());
		}

		@Override
		public boolean isEnabledForSchedule() {
			return isEnabledForSchedule.getValue();
		}

		@Override
		public CronProcessExecutionSpecification getSpecification() {
			return specification;
		}

		public BooleanValue getScheduleEnablingValue() {
			return isEnabledForSchedule;
		}
	}

	private final CronProcessExecutionSelection[] selections;

	public CronProcessSelectorDialog(WindowStack windowStack, CronProcessExecutionSpecification... specifications) {
		super(windowStack, "CronProcessSelectorDialog");
		// With no specifications the array is empty, which gives a dialog without checkboxes and
		// an empty answer.
		selections = new CronProcessExecutionSelection[specifications.length];
		for (int i = 0; i < specifications.length; i++) {
			selections[i] = new CronProcessExecutionSelection(specifications[i]);
		}
	}

	protected void buildUI() {
		Input[] inputs = new Input[selections.length];
		for (int i = 0; i < inputs.length; i++) {
			inputs[i] = new CheckboxInput(selections[i].getScheduleEnablingValue());
		}
		buildInputDialog(getTextEntry("message"), inputs);
	}

	protected Optional<Iterable<ProcessExecutionSelection>> giveAnswer() {
		// The answer is always present and keeps the order in which the specifications were
		// passed.
		return Optional.of(List.of(selections));
	}

	public ProcessExecutionSelection[] getSelections() {
		return selections;
	}

}
