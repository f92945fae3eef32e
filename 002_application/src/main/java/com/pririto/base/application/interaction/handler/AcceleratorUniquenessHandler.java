/*
 * Finds keyboard accelerators that are used by more than one menu item. Each KeyStroke is recorded
 * with the first menu and item that claimed it. Any later claim for the same stroke is rejected
 * and stored as a localized message naming both claimants. Because the first caller wins, the
 * order in which items are checked decides which item is reported as the duplicate.
 */
package com.pririto.base.application.interaction.handler;

import com.pririto.base.i18n.I18NText;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.KeyStroke;

public class AcceleratorUniquenessHandler extends AbstractUniquenessHandler {

	public AcceleratorUniquenessHandler() {
		super();
	}

	private final Map<KeyStroke, AcceleratorEntry> entryMap
			= new HashMap<KeyStroke, AcceleratorEntry>();

	/**
	 * A null accelerator is accepted and not recorded, so any number of items may have no
	 * accelerator. A duplicate returns false and leaves the first entry in place. The message
	 * arguments are the new item, the new menu, the stroke text, the earlier item and the earlier
	 * menu.
	 */
	public synchronized boolean checkAccelerator(KeyStroke accelerator,
			String menuItemDenotation, String menuDenotation) {
		if (accelerator == null) {
			return true;
		}

		if (entryMap.containsKey(accelerator)) {
			AcceleratorEntry entry = entryMap.get(accelerator);
			I18NText message = new I18NText(
					"AcceleratorUniquenessHandler.message",
					new Object[] {
							menuItemDenotation,
							menuDenotation,
							getAcceleratorText(accelerator),
							entry.getItemDenotation(),
							entry.getMenuDenotation()
					});
			putMessage(message.resolvedText());
			return false;
		}

		// The constructor takes the menu first and the item second, the reverse of this method's
		// parameters.
		entryMap.put(accelerator,
				new AcceleratorEntry(menuDenotation, menuItemDenotation));
		return true;
	}

	/**
	 * Builds the stroke text with two leading spaces. A Ctrl-S stroke gives something like "
	 * <Ctrl+S>". A typed stroke whose key code is VK_UNDEFINED shows its key character instead.
	 */
	private String getAcceleratorText(KeyStroke accelerator) {
		if (accelerator == null) {
			return "";
		}

		StringBuffer acceleratorText = new StringBuffer("  <");

		int modifiers = accelerator.getModifiers();
		if (modifiers > 0) {
			acceleratorText.append(InputEvent.getModifiersExText(modifiers));
			acceleratorText.append("+");
		}

		int keyCode = accelerator.getKeyCode();
		if (keyCode != KeyEvent.VK_UNDEFINED) {
			acceleratorText.append(KeyEvent.getKeyText(keyCode));
		} else {
			acceleratorText.append(accelerator.getKeyChar());
		}

		acceleratorText.append(">");

		return acceleratorText.toString();
	}

	private static class AcceleratorEntry {

		private final String menuDenotation;

		private final String itemDenotation;

		AcceleratorEntry(String menuDenotation, String itemDenotation) {
			this.menuDenotation = menuDenotation;
			this.itemDenotation = itemDenotation;
		}

		public String getItemDenotation() {
			return itemDenotation;
		}

		public String getMenuDenotation() {
			return menuDenotation;
		}
	}
}
