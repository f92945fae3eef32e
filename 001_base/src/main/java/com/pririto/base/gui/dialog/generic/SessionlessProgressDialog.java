/*
 * Shows a label above a JProgressBar, either as a determinate percentage or as an indeterminate
 * busy bar, with only a cancel button visible. Message and title may be set before or after
 * buildUI: the setters keep them in forcedMessage and forcedTitle, and buildUI reads those, so
 * early calls are not lost. setProgress and setDeterminate work on the bar directly and so need
 * buildUI to have created it first.
 */
package com.pririto.base.gui.dialog.generic;

import com.pririto.base.gui.dialog.AbstractPriritoDialog;
import com.pririto.base.gui.model.WindowStack;
import com.pririto.base.i18n.EmptyText;
import com.pririto.base.i18n.model.I18NResolvable;
import com.pririto.base.layout.StringGridBagLayout;
import com.pririto.base.maths.Percent;

import java.util.Optional;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Dialog welches seinen Fortschritt anhand von {@link Percent} anzeigen kann.
 *
 * <p>
 * Das Anzeigeverhalten kann mit {@link #setDeterminate(boolean)} eingestellt werden.
 * </p>
 *
 */
public class SessionlessProgressDialog extends AbstractPriritoDialog<Void> {
  private boolean             isDeterminate;
  private JProgressBar        progressBar;
  private JLabel              progressLabel;
  // für den Fall, dass setMessage() vor #build() aufgerufen wurde,
  // ist die Busy-Dialogbeschriftung auch dort gültig.
  private String              forcedMessage;
  private String              forcedTitle;

  public SessionlessProgressDialog(WindowStack windows, boolean isDeterminate) {
    this(windows, new EmptyText(), isDeterminate);
  }

  public SessionlessProgressDialog(WindowStack windows, I18NResolvable i18nBase, boolean isDeterminate) throws IllegalArgumentException {
    this(windows, i18nBase, isDeterminate, false);
  }

  protected SessionlessProgressDialog(WindowStack windows, I18NResolvable i18nBase, boolean isDeterminate, boolean isModal) throws IllegalArgumentException {
    super(windows, i18nBase, isModal);
    this.isDeterminate = isDeterminate;

    forcedMessage = null;
    forcedTitle = null;
  }

  @Override
  protected void buildUI() {

    JPanel contentPanel = new JPanel(new StringGridBagLayout());

    this.progressLabel = new JLabel(this.getProgressLabelText());
    this.progressBar = new JProgressBar();
    // Applies the constructor's flag now that the bar exists; setDeterminate dereferences
    // progressBar, so it cannot run from the constructor.
    this.setDeterminate(isDeterminate);

    contentPanel.add("gridx=0,gridy=0,anchor=CENTER,insets=[10,10,10,10]", progressLabel);
    contentPanel.add("gridx=0,gridy=1,anchor=CENTER,insets=[10,10,10,10],fill=HORIZONTAL", progressBar);
    this.setContent(contentPanel);

    if (null != this.forcedTitle) {
      this.setTitle(this.forcedTitle);
    }

    // commitCancelButtons adds both buttons, then the commit one is hidden, so the user can only
    // cancel.
    this.addButton().commitCancelButtons();
    this.getCommitButton().setHidden(true);
  }

  protected String getProgressLabelText() {
    // A message set through setMessage takes precedence over the i18n entry label.text.
    if (null == this.forcedMessage) {
      return this.getTextEntry("label.text");
    }
    return this.forcedMessage;
  }

  public void setProgress(Percent progress) {
    // The percent value is cast to int, dropping any fraction; JProgressBar's default range is 0
    // to 100.
    progressBar.setValue((int) progress.getValue());
  }

  public void setMessage(String message) {
    if (null != this.progressLabel) {
      this.progressLabel.setText(message);
    }
    // Kept even after the label exists, so getProgressLabelText always returns the latest message.
    this.forcedMessage = message;
  }

  public void setMessage(I18NResolvable message) {
    setMessage(message.resolvedText());
  }

  public void changeTitle(String title) {
    // vor dem Aufbau wird der Titel erst in buildUI() gesetzt
    if(this.isBuilt()) {
      super.setTitle(title);
    }
    this.forcedTitle = title;
  }

  public void setDeterminate(boolean value) {
    this.isDeterminate = value;
    // The bar's flag is inverted: determinate means not indeterminate.
    progressBar.setIndeterminate(!isDeterminate);
  }



  @Override
  protected Optional<Void> giveAnswer() {
    // A progress dialog has no answer, so the result is always empty.
    return Optional.empty();
  }



}
