/*
 * Shows the cron process manager's state in one panel with three captioned sections: each executor
 * with its current process, the pending processes, and the next upcoming processes. Every update
 * clears these sections and rebuilds them from the ProcessManager on the Swing event thread.
 * Updates come from three places: a looping background executable, the manager's update callbacks
 * (registered in start()), and the run-now and cancel buttons. start() and stop() switch on and
 * off both the loop and the listener registration together.
 */
package com.pririto.base.application.gui.process;

import com.pririto.base.application.process.cron.management.Cancelable;
import com.pririto.base.application.process.cron.management.Executor;
import com.pririto.base.application.process.cron.management.PendingProcess;
import com.pririto.base.application.process.cron.management.ProcessManager;
import com.pririto.base.application.process.cron.management.UpcomingProcess;
import com.pririto.base.application.process.cron.management.UpdateListener;
import com.pririto.base.gui.component.util.ColumnSizeCalculator;
import com.pririto.base.gui.swing.EDT;
import com.pririto.base.i18n.NotI18NYet;
import com.pririto.base.i18n.model.I18NResolvable;
import com.pririto.base.lifecycle.LifeCycle;
import com.pririto.base.text.transformation.Embrace;
import com.pririto.base.threading.DelayedLoopingExecutable;
import com.pririto.base.threading.Executable;
import com.pririto.base.threading.delay.LeadingDelay;
import com.pririto.base.timing.Clock;

import java.awt.Font;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

import org.joda.time.DateTime;
import org.joda.time.Minutes;

/**
 * Show the current cron processes.
 * 
 */
public class CronProcessManagerDisplay implements LifeCycle, UpdateListener {

	private static final String WRAP = "wrap";
	private static final String NOT_AVAILABLE = "n/a";
	/**
	 * The upcoming section always gets exactly this many rows. Rows without a process show "n/a".
	 */
	private static final int UPCOMING_MAX_COUNT = 3;
	private final ProcessManager manager;
	private final Executable updater;
	private JPanel panel;
	private JPanel panelRunning;
	private JPanel panelPending;
	private JPanel panelUpcoming;

	public CronProcessManagerDisplay(final ProcessManager processManager) {
		this.manager = processManager;
		// The loop refreshes the view even when the manager reports no change, so relative times
		// such as "in 5 Minuten" keep moving as the clock advances.
		this.updater = new DelayedLoopingExecutable("cron process manager display updater",
				new LeadingDelay(3000L)) {

			@Override
			protected void executeWithinLoop() throws Exception {
				CronProcessManagerDisplay.this.update();
			}
		};

		buildUI();
	}

	protected void buildUI() {
		this.panel = new JPanel(new MigLayout());
		addCaption(this.panel, new NotI18NYet("In Bearbeitung"));
		this.panelRunning = addProcessPanelTo(this.panel);
		addCaption(this.panel, new NotI18NYet("Wartend"));
		this.panelPending = addProcessPanelTo(this.panel);
		addCaption(this.panel, new NotI18NYet("Anstehend"));
		this.panelUpcoming = addProcessPanelTo(this.panel);

		// Fills the sections once while building, so the panel has content before start() is
		// called.
		update();
	}

	@Override
	public void update() {
		// update() is called from the background loop, from manager callbacks and from button
		// handlers. Wrapping it here keeps every removeAll/add on the event thread.
		EDT.perform(() -> {
			updateRunningProcesses();
			updatePendingProcesses();
			updateUpcomingProcesses();
			// Without revalidate, the components just replaced would not be laid out again.
			getPanel().revalidate();
		});
	}

	private void updateRunningProcesses() {
		this.panelRunning.removeAll();
		for (final Executor each : manager().executors()) {
			// A free executor shows "-". process() is read only when the executor is busy.
			String processName = "-";
			if (!each.isFree()) {
				processName = each.process().name();
			}
			final String text = each.name() + ": " + processName;
			this.panelRunning.add(createProcessLabel(text), WRAP);
		}
	}

	private void updatePendingProcesses() {
		this.panelPending.removeAll();
		final List<PendingProcess> pending = manager().pendingProcesses();
		// An empty list shows a single "keine" label and no buttons.
		if (pending.isEmpty()) {
			this.panelPending.add(createProcessLabel(new NotI18NYet("keine").text()));
			return;
		}

		for (final PendingProcess process : pending) {
			this.panelPending.add(createProcessLabel(process.name()));
			this.panelPending.add(cancelButton(process), WRAP);
		}
	}

	private void updateUpcomingProcesses() {
		this.panelUpcoming.removeAll();
		final List<UpcomingProcess> upcoming = manager().upcomingProcesses(UPCOMING_MAX_COUNT);
		// Example: with one upcoming process, row 0 gets its label plus run-now and cancel
		// buttons, and rows 1 and 2 each get an "n/a" label.
		for (int i = 0; i < UPCOMING_MAX_COUNT; i++) {
			if (i < upcoming.size()) {
				final UpcomingProcess process = upcoming.get(i);
				this.panelUpcoming.add(createProcessLabel(informationLineFor(process)));
				this.panelUpcoming.add(runNowButton(process));
				this.panelUpcoming.add(cancelButton(process), WRAP);
			} else {
				this.panelUpcoming.add(createProcessLabel(NOT_AVAILABLE), WRAP);
			}
		}
	}

	private JPanel addProcessPanelTo(final JPanel parent) {
		final JPanel pane = new JPanel(new MigLayout());
		parent.add(pane, WRAP);
		return pane;
	}

	private JLabel createProcessLabel(final String text) {
		final JLabel label = new JLabel(text);
		// The same 40-column width for every label lines up the text across all three sections.
		ColumnSizeCalculator.setColumnWidth(label, 40);
		return label;
	}

	private JButton runNowButton(final UpcomingProcess process) {
		final JButton button = new JButton(new NotI18NYet(">").text());
		button.setToolTipText(new NotI18NYet("Sofort ausführen").text());
		button.addActionListener(e -> {
			process.runNow();
			// Rebuilds right after the action, so the change appears without waiting for the loop
			// or a manager callback.
			update();
		});
		return button;
	}

	private JButton cancelButton(final Cancelable cancelable) {
		final JButton button = new JButton(new NotI18NYet("X").text());
		button.setToolTipText(new NotI18NYet("Abbrechen").text());
		button.addActionListener(e -> {
			cancelable.cancel();
			update();
		});
		return button;
	}

	private void addCaption(final JPanel pane, final I18NResolvable text) {
		final JLabel label = new JLabel(text.resolvedText());
		label.setFont(label.getFont().deriveFont(Font.BOLD));
		pane.add(label, WRAP);
	}

	public JPanel getPanel() {
		return this.panel;
	}

	/**
	 * The line is the relative time, then the HH:mm start time passed through
	 * Embrace.withParentheses, then ": " and the process name.
	 */
	protected String informationLineFor(final UpcomingProcess process) {
		return formatDurationUntil(process.scheduledStartTime()).text() + " "
				+ Embrace.withParentheses(process.scheduledStartTime().toString("HH:mm")) + ": " + process.name();
	}

	protected NotI18NYet formatDurationUntil(final DateTime startTime) {
		// minutesBetween counts whole minutes only. A start 90 seconds ahead gives 1, shown as "in
		// 1 Minute". A start 59 seconds ahead, or one already past, gives 0 or less, shown as
		// "sofort". Seven minutes ahead gives "in 7 Minuten".
		final int minutes = Minutes.minutesBetween(Clock.now(), startTime).getMinutes();
		if (minutes < 1) {
			return new NotI18NYet("sofort");
		} else if (minutes == 1) {
			return new NotI18NYet("in 1 Minute");
		} else {
			return new NotI18NYet("in {0} Minuten", minutes);
		}
	}

	private ProcessManager manager() {
		return this.manager;
	}

	@Override
	public void start() {
		this.updater.startExecution();
		// Registering as a listener lets the manager trigger update() as well as the timed loop.
		manager().addUpdateListener(this);
	}

	@Override
	public void stop() {
		this.updater.stopExecution();
		// Stops both update sources, so a closed view no longer rebuilds itself.
		manager().removeUpdateListener(this);
	}

}
