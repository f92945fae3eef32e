/*
 * Variant of the shortcut checker in which every check succeeds. It overrides both factory
 * methods, so no mnemonic or accelerator is ever recorded and no messages are produced.
 */
package com.pririto.base.application.interaction.handler;

import javax.swing.KeyStroke;

public class EmptyKeyboardShortcutUniquenessHandler extends KeyboardShortcutUniquenessHandler {

  /**
   * The base class calls its accelerator factory from its instance initializer, so this override
   * is already in effect while the object is being constructed.
   */
  @Override
  protected MnemonicUniquenessHandler createMnemonicUniquenessHandlerFor(final String context) {
    return new MnemonicUniquenessHandler(context) {

      @Override
      public synchronized boolean checkMnemonic(final int mnemonic, final String denotation) {
        return true;
      }
    };
  }

  @Override
  protected AcceleratorUniquenessHandler createAcceleratorUniquenessHandlerFor() {
    return new AcceleratorUniquenessHandler() {

      @Override
      public synchronized boolean checkAccelerator(final KeyStroke accelerator, final String menuItemDenotation,
          final String menuDenotation) {
        return true;
      }
    };
  }
}
