/*
 * Builds a yes/no question dialog on a TaskDialog through a fluent builder obtained from
 * question(). The builder creates the dialog in its constructor with a question icon and two
 * commands. Each with* call sets one part and returns the same builder. build() names the widgets
 * in the dialog's content pane on the event thread and hands out the dialog, and ask() shows it
 * and reduces the answer to a boolean. Both withTitle and build dereference the window found as
 * the ancestor of the details component.
 */
package com.pririto.base.gui.dialog.defaults.fancy;

import org.oxbow.swingbits.util.Markup;
import org.oxbow.swingbits.dialog.task.TaskDialog;
import com.pririto.base.gui.support.WidgetNamer;
import com.pririto.base.gui.swing.EDT;
import com.pririto.base.i18n.NotI18NYet;
import com.pririto.base.i18n.model.I18NResolvable;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public final class CommonDialogs
{
	private CommonDialogs()
	{
		// utility class
	}

	public static QuestionDialogBuilder question()
	{
		return new QuestionDialogBuilder();
	}

	public static class QuestionDialogBuilder
	{
		private final TaskDialog dialog;

		protected QuestionDialogBuilder()
		{
			// Created with no owner and an empty title, which withTitle fills in later.
			dialog = new TaskDialog(null, "");

			dialog.setIcon(TaskDialog.StandardIcon.QUESTION);
			// Yes is derived from OK and No from CANCEL, so ask() can tell the answer apart by
			// comparing with the standard OK command.
			dialog.setCommands(new TaskDialog.Command[] { //
					TaskDialog.StandardCommand.OK.derive(new NotI18NYet("Ja").text()), //
					TaskDialog.StandardCommand.CANCEL.derive(new NotI18NYet("Nein").text()) });
		}

		public QuestionDialogBuilder withTitle(I18NResolvable title)
		{
			return withTitle(title.resolvedText());
		}

		public QuestionDialogBuilder withTitle(String title)
		{
			dialog.setTitle(title);
			// Also names the enclosing window after the title, so the window can be looked up by
			// that name.
			SwingUtilities.getWindowAncestor((JComponent) dialog.getDetails()).setName(title);

			return this;
		}

		public QuestionDialogBuilder withIntroduction(I18NResolvable instruction)
		{
			return withIntroduction(instruction.resolvedText());
		}

		public QuestionDialogBuilder withIntroduction(String instruction)
		{
			dialog.setInstruction(instruction);
			return this;
		}

		public QuestionDialogBuilder withQuestion(I18NResolvable text)
		{
			return withQuestion(text.resolvedText());
		}

		public QuestionDialogBuilder withQuestion(String text)
		{
			dialog.setText(text);
			return this;
		}

		public QuestionDialogBuilder withAdditionalDetails(String details)
		{
			// The details text is passed through Markup.toHTML into a label, and the expandable
			// area starts collapsed.
			dialog.getDetails().setExpandableComponent(new JLabel(Markup.toHTML(details)));
			dialog.getDetails().setExpanded(false);

			return this;
		}

		public QuestionDialogBuilder withAdditionalDetails(I18NResolvable details)
		{
			return withAdditionalDetails(details.resolvedText());
		}

		public TaskDialog build()
		{
			// Blocks until the naming has run on the event thread, so every widget in the content
			// pane is named before the dialog is returned.
			EDT.performBlocking(() -> {
				JDialog internalDialog = (JDialog) SwingUtilities.getWindowAncestor((JComponent) dialog.getDetails());

				WidgetNamer namer = new WidgetNamer();
				namer.nameAllIn(internalDialog.getContentPane());
			});

			return dialog;
		}

		public boolean ask()
		{
			// show() returns the chosen command, and any command that does not equal OK yields
			// false.
			TaskDialog.Command answer = build().show();
			return answer.equals(TaskDialog.StandardCommand.OK);
		}
	}
}
