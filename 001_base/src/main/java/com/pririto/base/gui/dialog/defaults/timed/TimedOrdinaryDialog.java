/*
 * Static helpers that show a JOptionPane-based dialog for a limited time, with the remaining wait
 * appended to the message. The public overloads resolve i18n keys or resolvables into title and
 * message strings and all end in showDialogForDuration. That method builds the pane and its modal
 * dialog, starts a per-second message updater and a closer, then blocks until the dialog is
 * hidden. When the wait runs out, the closer selects the default option, so the caller gets that
 * option as the answer.
 */
package com.pririto.base.gui.dialog.defaults.timed;

import com.pririto.base.gui.dialog.GenericDialogOption;
import com.pririto.base.gui.dialog.defaults.DefaultDialog;
import com.pririto.base.gui.dialog.defaults.DialogOptionWrapping;
import com.pririto.base.gui.dialog.model.DialogOption;
import com.pririto.base.gui.model.WindowStack;
import com.pririto.base.gui.swing.EDT;
import com.pririto.base.i18n.DirectText;
import com.pririto.base.i18n.I18NKey;
import com.pririto.base.i18n.I18NText;
import com.pririto.base.i18n.model.I18NResolvable;
import com.pririto.base.threading.DelayedExecutable;
import com.pririto.base.threading.DelayedLoopingExecutable;
import com.pririto.base.threading.Executable;
import com.pririto.base.threading.delay.LeadingDelay;

import javax.measure.Measurable;
import javax.measure.quantity.Duration;
import javax.measure.unit.SI;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.jscience.physics.amount.Amount;

public final class TimedOrdinaryDialog {

	private TimedOrdinaryDialog() {
		// provides access to methods only
	}

	public static void showErrorDialog(WindowStack windowStack,
			Measurable<Duration> waitOnUser, String title, String message) {
		// Offers a single "Bestätigen" option with DEFAULT_OPTION, and the selected option is
		// discarded.
		showDialogForDuration(windowStack, waitOnUser, title, message,
				JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION,
				new GenericDialogOption(new DirectText("Bestätigen")
						.resolvedText()));
	}

	public static DialogOption showErrorOptionDialog(
			WindowStack windowStack, Measurable<Duration> waitOnUser,
			I18NKey i18nKey, DialogOption[] options,
			Object... parameters) {
		// Title and message keys are derived from one base key, and the same parameters are used
		// for both texts.
		return showErrorOptionDialog(windowStack, waitOnUser,
				I18NKey.buildFromContext(i18nKey, "title"),
				I18NKey.buildFromContext(i18nKey, "message"), options,
				parameters);
	}

	public static DialogOption showErrorOptionDialog(
			WindowStack windowStack, Measurable<Duration> waitOnUser,
			I18NKey titleKey, I18NKey messageKey, DialogOption[] options,
			Object... parameters) {
		return showErrorOptionDialog(windowStack, waitOnUser, new I18NText(
				titleKey, parameters), new I18NText(messageKey, parameters),
				options);
	}

	public static DialogOption showErrorOptionDialog(
			WindowStack windowStack, Measurable<Duration> waitOnUser,
			I18NResolvable titleSpecification,
			I18NResolvable messageSpecification, DialogOption... options) {
		return showErrorOptionDialogForDuration(windowStack, waitOnUser,
				titleSpecification.resolvedText(),
				messageSpecification.resolvedText(), options);
	}

	/**
	 * The countdown is appended after a blank line, so the original message stays unchanged at the
	 * top.
	 */
	protected static String getMessageWithTimer(String message,
			Measurable<Duration> remainingWait) {
		return message + "\n\n"
				+ new DirectText("Verbleibende Wartezeit: ").resolvedText()
				+ remainingWait;
	}

	protected static class TimerMessageUpdater extends
			DelayedLoopingExecutable {

		private final JOptionPane pane;
		private final String message;
		private Measurable<Duration> currentWait;

		public TimerMessageUpdater(JOptionPane pane, String message,
				Measurable<Duration> initialWait) {
			super("TimedDialog message timer updater", new LeadingDelay(1000L));
			this.pane = pane;
			this.message = message;
			this.currentWait = initialWait;
		}

		@Override
		protected void executeWithinLoop() throws Exception {
			currentWait = Amount.valueOf(currentWait.longValue(SI.SECOND) - 1L,
					SI.SECOND);
			// The text change is queued on the EDT rather than run from the updater's thread.
			EDT.later(() -> pane.setMessage(getMessageWithTimer(message,
					currentWait)));
		}
	}

	protected static DialogOption showDialogForDuration(
			WindowStack windowStack, Measurable<Duration> waitOnUser,
			String title, String message, int messageType, int optionType,
			DialogOption... options) {
		DialogOptionWrapping wrapping = new DialogOptionWrapping(options);
		JOptionPane pane = new JOptionPane(getMessageWithTimer(message,
				waitOnUser), optionType, messageType, null,
				wrapping.getOptions(), wrapping.getDefaultOption());
		pane.setInitialValue(wrapping.getDefaultOption());
		// The dialog is parented to the window stack's active window. The dialog that createDialog
		// returns is modal.
		JDialog dialog = pane.createDialog(windowStack.getActiveWindow(), title);
		pane.selectInitialValue();
		Executable messageUpdater = new TimerMessageUpdater(pane, message,
				waitOnUser);

		Executable closer = new DelayedExecutable("TimedDialog closer",
				new LeadingDelay(waitOnUser)) {

			@Override
			protected void executeFunctionality() {
				messageUpdater.stopExecution();
				EDT.later(() -> {
					// The value is set before hiding, so the blocked setVisible(true) call returns
					// with the default option already selected.
					pane.setValue(wrapping.getDefaultOption());
					dialog.setVisible(false);
				});
			}
		};

		// Both tasks must start before setVisible(true), because that call blocks until the dialog
		// is hidden.
		messageUpdater.startExecution();
		closer.startExecution();
		dialog.setVisible(true);
		dialog.dispose();

		Object selectedValue = pane.getValue();
		// Options arrive wrapped from DialogOptionWrapping and are unwrapped here. Any other value
		// is cast directly, and a null value passes through as null.
		if (selectedValue instanceof DefaultDialog.DialogOptionWrapper) {
			return ((DefaultDialog.DialogOptionWrapper) selectedValue).getOption();
		} else {
			return (DialogOption) selectedValue;
		}
	}

	/**
	 * Uses YES_NO_CANCEL_OPTION with the caller's options, unlike showErrorDialog's single confirm
	 * option.
	 */
	public static DialogOption showErrorOptionDialogForDuration(
			WindowStack windowStack, Measurable<Duration> waitOnUser,
			String title, String message, DialogOption... options) {
		return showDialogForDuration(windowStack, waitOnUser, title, message,
				JOptionPane.ERROR_MESSAGE, JOptionPane.YES_NO_CANCEL_OPTION,
				options);
	}
}
