/*
 * Holds an already resolved title and question and shows them as a blocking JOptionPane yes/no
 * question over the stack's active window, with the yes option preselected.
 */
package com.pririto.base.gui.dialog.question;

import com.pririto.base.gui.dialog.defaults.QuestionDialog;
import com.pririto.base.gui.model.WindowStack;

import javax.swing.JOptionPane;

/**
 * Ja/Nein-Abfrage mit Vorbelegung bei Ja.
 *
 */
public class QuestionDialogBuilder {

  private final String title;
  private final String question;

  /**
   * Nachrichtentyp des angezeigten {@link JOptionPane}.
   */
  private final int presentationType;
  private final QuestionDialog.QuestionDefault defaultAnswer;

  public QuestionDialogBuilder(String title, String question) {
    this.title = title;
    this.question = question;
    this.presentationType = JOptionPane.QUESTION_MESSAGE;
    this.defaultAnswer = QuestionDialog.QuestionDefault.YES_BUTTON;
  }

  public boolean onTopOf(WindowStack windows) {
    // showOptionDialog returns the index of the chosen entry of getAllOptions, or CLOSED_OPTION
    // (-1) when the pane is closed.
    int answer = JOptionPane.showOptionDialog(windows.getActiveWindow(), this.question, this.title, JOptionPane.YES_NO_OPTION, this.presentationType,
        null, QuestionDialog.QuestionDefault.getAllOptions(), this.defaultAnswer.getOption());
    // Only index 0, the first option, yields true; any other choice or closing the pane yields
    // false.
    return 0 == answer;
  }

}
