package com.pririto.base.gui.dialog.generic;

import com.pririto.base.gui.dialog.AbstractPriritoDialog;
import com.pririto.base.gui.model.WindowStack;
import com.pririto.base.i18n.I18NKey;
import com.pririto.base.i18n.model.I18NResolvable;
import com.pririto.base.input.types.StringValue;
import com.pririto.base.input.types.i18n.DefaultI18NValueInformation;
import com.pririto.base.input.types.i18n.DirectValueInformation;
import com.pririto.base.input.types.i18n.ValueInformation;

import java.util.Optional;

/**
 * Ermöglicht die textuelle Eingabe eines einzelnen Wertes über einen einfachen Dialog.
 *
 * <p>
 * Muster zum Aufruf:
 *
 * <pre>
 *   GenericStringInputDialog gsid = new GenericStringInputDialog(windows, i18nBaseKey, "textbox");
 *   gsid.showDialog();
 *   return gsid.getValue();
 * </pre>
 *
 */
public class GenericStringInputDialog extends AbstractPriritoDialog<String> {

  private final StringValue stringValue;

  /**
   * Erzeuge einen neuen Eingabedialog ohne Vorbelegung.
   *
   * @param windows
   *          übergeordneter Fensterstapel
   * @param i18nBaseKey
   *          I18N-Basisschlüssel des Dialogs
   * @param eingabename
   *          Schlüsselteil der Eingabe unterhalb des Basisschlüssels
   */
  public GenericStringInputDialog(WindowStack windows, I18NKey i18nBaseKey, String eingabename) {
    // A null initial value means the field starts without a preset.
    this(windows, i18nBaseKey, eingabename, null);
  }

  public GenericStringInputDialog(WindowStack windows, I18NKey i18nBaseKey, String eingabename, String initialValue) {
    // The input's key is the base key extended by eingabename, for example "textbox".
    this(windows, i18nBaseKey, new DefaultI18NValueInformation(i18nBaseKey.withKeyPart(eingabename)), initialValue);
  }

  public GenericStringInputDialog(WindowStack windows, I18NKey i18nBaseKey, ValueInformation valueInformation, String initialValue) {
    super(windows, i18nBaseKey);
    this.stringValue = new StringValue(valueInformation, initialValue);
    // The hook runs after stringValue is set, so overrides can use getStringValue(); fields of a
    // subclass are not initialized yet at this point.
    initializeAdditional();
  }

  public GenericStringInputDialog(WindowStack windows, I18NResolvable title, I18NResolvable message, String eingabename, String initialValue) {
    // An empty base key is passed because title and message are given directly rather than looked
    // up.
    super(windows, "");
    this.stringValue = new StringValue(new DirectValueInformation(eingabename, " "), initialValue);
    setTitle(title);
    addMessage(message);
		initializeAdditional();
  }

  protected StringValue getStringValue() {
    return this.stringValue;
  }

  protected void initializeAdditional() {
    // just a hook
  }

  @Override
  protected void buildUI() {
    this.buildDefaultI18NInputDialog(this.stringValue);
  }

  public String getValue() {
    return this.getStringValue().getValue();
  }

  @Override
  protected Optional<String> giveAnswer() {
    // A null value gives an empty Optional.
    return Optional.ofNullable(this.getValue());
  }

}
