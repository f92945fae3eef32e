/*
 * Turns operator notices and questions that arrive on an event bus into dialogs on one shared
 * window stack. The constructor builds one consumer per news type. Nothing is displayed until
 * subscribeTo has started both consumers and attached them to the bus.
 */
package com.pririto.base.application.problem;

import com.pririto.base.eventbus.EventBus;
import com.pririto.base.eventbus.util.EventBusFedConsumer;
import com.pririto.base.gui.GenericWindowStack;
import com.pririto.base.gui.dialog.defaults.DefaultDialog;
import com.pririto.base.gui.model.WindowStack;
import com.pririto.base.gui.swing.EDT;
import com.pririto.base.i18n.DirectText;

public class ProblemDialogDisplayer {

	private final EventBusFedConsumer<ImportantOperatorNotice> notices;
	private final EventBusFedConsumer<BlockingOperatorQuestion> questions;
	private final WindowStack problemStack;

	public ProblemDialogDisplayer() {
		this.problemStack = new GenericWindowStack("important.operator.notices");
		// Each notice becomes an error dialog with a fixed title, shown on the Swing event thread
		// through display.
		this.notices = new EventBusFedConsumer<>(ImportantOperatorNotice.class, (notice) -> {
			final String asString = notice.asString();
			display(asString);
		}, new DirectText("Operatorbenachrichtigung").text(), "operator notice consumer");
		// Each question shows itself on the shared stack. Its chosen answer goes to the thread
		// waiting on that question.
		this.questions = new EventBusFedConsumer<>(BlockingOperatorQuestion.class, (question) -> {
			question.displayOn(problemStack);
		}, new DirectText("Rückfrage an den Operator").text(), "operator question consumer");
	}

	public void subscribeTo(EventBus applicationBus) {
		notices.start();
		notices.attachTo(applicationBus);

		questions.start();
		questions.attachTo(applicationBus);
	}

	private void display(final String asString) {
		EDT.performBlocking(() -> DefaultDialog.showErrorDialog(problemStack, new DirectText("Wichtiger Hinweis").resolvedText(), asString));
	}
}
