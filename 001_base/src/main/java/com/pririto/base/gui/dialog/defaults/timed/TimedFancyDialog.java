/*
 * Shows a FancyDialog that closes itself after a set duration and counts the remaining time down
 * in a label. buildUI creates the label with the full wait as the dialog's fixed component.
 * afterInitBeforeShow then starts two background tasks. A looping updater runs with a LeadingDelay
 * of 1000, takes one second off its own copy of the wait on each round, and sets the new text on
 * the EDT. A one-shot closer waits the full duration, stops the updater and hides the dialog on
 * the EDT.
 */
package com.pririto.base.gui.dialog.defaults.timed;

import org.oxbow.swingbits.util.Markup;
import com.pririto.base.gui.dialog.defaults.fancy.FancyDialog;
import com.pririto.base.gui.dialog.defaults.fancy.FancyDialogInformation;
import com.pririto.base.gui.swing.EDT;
import com.pririto.base.i18n.DirectText;
import com.pririto.base.threading.DelayedExecutable;
import com.pririto.base.threading.DelayedLoopingExecutable;
import com.pririto.base.threading.Executable;
import com.pririto.base.threading.delay.LeadingDelay;

import javax.measure.Measurable;
import javax.measure.quantity.Duration;
import javax.measure.unit.SI;
import javax.swing.JLabel;

import org.jscience.physics.amount.Amount;

public class TimedFancyDialog extends FancyDialog {

	private final Measurable<Duration> waitOnUser;
	private JLabel waitLabel;

	public TimedFancyDialog(FancyDialogInformation textProvider,
			Measurable<Duration> waitOnUser) {
		super(textProvider);
		this.waitOnUser = waitOnUser;
	}

	@Override
	protected void buildUI() {
		super.buildUI();
		EDT.only();
		waitLabel = new JLabel(getTimerMessage(waitOnUser));
		getTaskDialog().setFixedComponent(waitLabel);
	}

	@Override
	protected void afterInitBeforeShow() {
		super.afterInitBeforeShow();
		EDT.only();
		// The updater captures waitLabel, which buildUI assigns, so buildUI must have run before
		// this method or the updater would hold null.
		Executable messageUpdater = new TimerMessageUpdater(waitLabel,
				waitOnUser);

		Executable closer = new DelayedExecutable("TimedDialog closer",
				new LeadingDelay(waitOnUser)) {

			@Override
			protected void executeFunctionality() {
				// The updater is stopped before hiding so no further label changes are queued for
				// a dialog that is already gone.
				messageUpdater.stopExecution();
				EDT.perform(() -> getTaskDialog().setVisible(false));
			}
		};

		messageUpdater.startExecution();
		closer.startExecution();
	}

	protected static class TimerMessageUpdater extends
			DelayedLoopingExecutable {

		private final JLabel messageLabel;
		private Measurable<Duration> currentWait;

		public TimerMessageUpdater(JLabel messageLabel,
				Measurable<Duration> initialWait) {
			super("TimedDialog message timer updater", new LeadingDelay(1000L));
			this.messageLabel = messageLabel;
			this.currentWait = initialWait;
		}

		@Override
		protected void executeWithinLoop() throws Exception {
			EDT.never();
			// The wait is read as whole seconds and lowered by one, for example 10 s becomes 9 s.
			// The result is stored back for the next round.
			currentWait = Amount.valueOf(currentWait.longValue(SI.SECOND) - 1L,
					SI.SECOND);
			EDT.perform(() -> messageLabel
					.setText(getTimerMessage(currentWait)));
		}
	}

	protected static String getTimerMessage(Measurable<Duration> remainingWait) {
		return Markup.toHTML(new DirectText(
				"<i>Dieser Dialog schließt sich automatisch in {0}</i>",
				remainingWait).resolvedText());
	}
}
