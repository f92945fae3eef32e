/*
 * A question for the operator that is published as news. One thread calls displayOn, which shows
 * an option dialog on the Swing event thread and queues the chosen option. Another thread blocks
 * in waitForAnswer until that option arrives.
 */
package com.pririto.base.application.problem;

import com.pririto.base.eventbus.News;
import com.pririto.base.gui.dialog.defaults.DefaultDialog;
import com.pririto.base.gui.dialog.model.DialogOption;
import com.pririto.base.gui.model.WindowStack;
import com.pririto.base.gui.swing.EDT;
import com.pririto.base.i18n.model.I18Nable;
import com.pririto.base.logging.LoggedObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.swing.JOptionPane;

public class BlockingOperatorQuestion<A extends DialogOption> extends LoggedObject implements News {

	private final I18Nable message;
	private final I18Nable title;
	private final Iterable<A> possibleAnswers;
	/**
	 * Hands the answer from the thread that displays the dialog to the thread that waits for it.
	 */
	private final BlockingQueue<A> answers;

	public BlockingOperatorQuestion(I18Nable title, I18Nable message, Iterable<A> possibleAnswers) {
		this.title = title;
		this.message = message;
		this.possibleAnswers = possibleAnswers;
		this.answers = new LinkedBlockingQueue<>();
	}

	public A waitForAnswer() {
		A result = null;
		// An interrupt is logged and the wait starts again, so this method returns only after an
		// answer has been taken. The queue holds no nulls, so the first successful take ends the
		// loop.
		while (null == result) {
			try {
				result = answers.take();
			} catch (InterruptedException e) {
				getLogger().error("Got interrupted while waiting for operator answer.", e);
			}
		}
		return result;
	}

	private DialogOption[] options() {
		List<DialogOption> result = new ArrayList<>();
		for (A each : possibleAnswers) {
			result.add(each);
		}
		return result.toArray(new DialogOption[result.size()]);
	}

	@SuppressWarnings("unchecked")
	public void displayOn(final WindowStack stack) {
		DialogOption chosen = EDT.query(() -> DefaultDialog.showOptionDialog(stack, title.resolvedText(), message.resolvedText(), options(),
				JOptionPane.QUESTION_MESSAGE));

		try {
			answers.put((A) chosen);
		} catch (InterruptedException e) {
			// The interrupt flag is restored, and the answer is then handed over with a
			// non-blocking offer instead of put.
			Thread.currentThread().interrupt();
			if (!answers.offer((A) chosen)) {
				getLogger().error("Could not accept answer.", e);
			}
		}
	}
}
