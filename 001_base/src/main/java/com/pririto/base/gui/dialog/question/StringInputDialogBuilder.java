/*
 * Fluent builder that collects an i18n base key and an initial value, then shows a
 * GenericStringInputDialog whose input uses the key part textbox and reports the entered text. The
 * answer is empty unless the dialog was closed by commit, so cancelling differs from committing an
 * empty field.
 */
package com.pririto.base.gui.dialog.question;

import com.pririto.base.gui.GenericWindowStack;
import com.pririto.base.gui.dialog.generic.GenericStringInputDialog;
import com.pririto.base.gui.model.WindowStack;
import com.pririto.base.gui.model.WindowStackProvider;
import com.pririto.base.i18n.I18NKey;

import java.util.Optional;

/**
 * Parametrisiert mit Standardwerten:
 * <ul>
 * <li>I18N-Key zur Dialog-Textbestimmung
 * <li>Beschriftung für das Eingabefeld
 * <li>Fensterstapel ohne Parent, falls keiner angegeben ist
 * </ul>
 *
 *
 */
public class StringInputDialogBuilder {

  private String defaultValue;
  private I18NKey i18nBase;

  public StringInputDialogBuilder() {
    // The initial value starts as an empty string rather than null, and the texts come from a
    // fixed default key base until withTextFrom replaces it.
    this.defaultValue = "";
    this.i18nBase = new I18NKey("StringInputDialogBuilder.default");
  }

  public StringInputDialogBuilder withTextFrom(I18NKey i18n) {
    this.i18nBase = i18n;
    return this;
  }

  /**
   * Alias für {@link #withInitialValue(String)}.
   */
  @SuppressWarnings("javadoc")
  public StringInputDialogBuilder andInitialValue(String initialValue) {
    return this.withInitialValue(initialValue);
  }

  public StringInputDialogBuilder withInitialValue(String initialValue) {
    // The value is stored as given, null included, and passed on to the dialog as its initial
    // value.
    this.defaultValue = initialValue;
    return this;
  }

  public Optional<String> onTopOf(WindowStackProvider windows) {
    // Uses the provider's main window stack as parent.
    return onTopOf(windows.getMainWindowStack());
  }

  public Optional<String> onTopOf(WindowStack windows) {
    GenericStringInputDialog dialog = new GenericStringInputDialog(this.onto(windows), this.i18nBase, "textbox", this.defaultValue);
    dialog.showDialog();
    // Any way of closing other than commit gives an empty Optional.
    if (!dialog.wasClosedByCommit()) {
      return Optional.empty();
    }
    return Optional.of(dialog.getValue());
  }

  protected WindowStack onto(WindowStack windows) {
    // A null stack falls back to a parentless window stack, so callers without a window can still
    // ask.
    if (null == windows) {
      return GenericWindowStack.getParentlessWindowStack();
    }
    return windows;
  }

}
