package com.pririto.base.gui.dialog.generic;

import com.pririto.base.gui.model.WindowStack;
import com.pririto.base.i18n.NotI18NYet;

/**
 * Zeigt einen nicht-determinierten Fortschrittsdialog an, solange eine langwierige Operation arbeitet, sodass der
 * Eindruck erweckt wird, dass das System noch aktiv ist.
 *
 * <p>Der Dialog wird nach dem Ende von {@link #perform(WindowStack, WorkUnit)} implizit wieder geschlossen.
 */
public final class BusyDialog {
  public interface WorkUnit<RESULT> {
    RESULT performWith(BusyDialog busyDialog);
  }

  /**
   * Zeigt den Dialog an, führt die übergebene Arbeit aus und schließt den Dialog danach in jedem Fall wieder.
   *
   * @return das Ergebnis der übergebenen Arbeit
   */
  public static <RESULT> RESULT perform(WindowStack windows, WorkUnit<RESULT> work) {
    // The dialog is shown before the try block; the finally then closes it even when the work
    // throws.
    BusyDialog busyDialog = createAndShow(windows);
    try {
      return work.performWith(busyDialog);
    } finally {
      busyDialog.close();
    }
  }

  public static BusyDialog createAndShow(WindowStack windows) {
    BusyDialog result = new BusyDialog(windows);
    result.show();
    return result;
  }


  // ----------------------------------------------------------------

  private final SessionlessProgressDialog dialog;
  private boolean                         isClosed;

  private BusyDialog(WindowStack windows) {
    // false makes the bar indeterminate, so it keeps moving without progress values.
    dialog = new SessionlessProgressDialog(windows, false);
    this.dialog.setMessage(new NotI18NYet("Das System arbeitet..."));
    this.isClosed = false;
  }

  public void close() {
    // Closing twice is a no-op, so the work may close the dialog itself before the finally in
    // perform() closes it again.
    if (isClosed) {
      return;
    }
    isClosed = true;
    this.dialog.closeDialog(this.dialog.getCancelButton());
  }

  protected void show() {
    // The dialog is not built yet, so changeTitle stores the title and buildUI applies it.
    dialog.changeTitle(new NotI18NYet("Bitte warten").text());
    this.dialog.showDialog();
  }

}
