package com.pririto.base.gui.dialog.model;

import com.pririto.base.gui.dialog.button.DialogButton;

/**
 * Ein DialogButtonHook wird benachrichtigt, wenn ein Dialogbutton das Schließen
 * des Dialogs ausgelöst hat.
 *
 */
public interface DialogButtonHook {

  /**
   * Die DialogButtonHook wird hierüber darüber informiert, wenn ein Button des Dialogs
   * das Schließen des Dialogs ausgelöst hat.
   *
   * @param clickedButton der Button, den der Benutzer zum bewusst schließen des Dialogs gedrückt hat
   */
  void dialogButtonCausedClose(DialogButton clickedButton);

}
