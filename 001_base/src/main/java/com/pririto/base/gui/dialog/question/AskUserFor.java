/*
 * Static entry points that return builders: the yes/no builder gets both texts resolved to strings
 * right away, while the text input builder starts from its own defaults.
 */
package com.pririto.base.gui.dialog.question;

import com.pririto.base.i18n.model.I18NResolvable;

/**
 * Einstiegspunkt für Kurzdialoge und -abfragen an den Benutzer.
 *
 */
public final class AskUserFor {

  private AskUserFor() {
    // statics only
  }

  public static QuestionDialogBuilder yesNoDecision(I18NResolvable title, I18NResolvable question) {
    return new QuestionDialogBuilder(title.resolvedText(), question.resolvedText());
  }

  public static StringInputDialogBuilder textualValue() {
    return new StringInputDialogBuilder();
  }

}
