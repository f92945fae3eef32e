/*
 * Finds menu mnemonics that are repeated within one context, such as one menu. Each mnemonic code
 * is kept with the first denotation that used it. A repeat is rejected and recorded as a localized
 * message.
 */
package com.pririto.base.application.interaction.handler;

import com.pririto.base.i18n.I18NText;

import java.util.HashMap;
import java.util.Map;

public class MnemonicUniquenessHandler extends AbstractUniquenessHandler {

	private final Map<Integer, String> entryMap;

	private final String contextName;

	public MnemonicUniquenessHandler(String contextDenotation) {
		super();
		contextName = contextDenotation;
		entryMap = new HashMap<Integer, String>();
	}

	/**
	 * Keys are exact int values, so 'D' and 'd' do not clash. If 'D' is checked for "Datei" and
	 * then for "Drucken", the second call returns false, and the message names Drucken, the
	 * context, D and Datei.
	 */
	public synchronized boolean checkMnemonic(int mnemonic, String denotation) {
		if (entryMap.containsKey(mnemonic)) {
			String entryDenotation = entryMap.get(mnemonic);
			I18NText messageSpec = new I18NText(
					"MnemonicUniquenessHandler.message",
					new Object[] { denotation, contextName,
							Character.valueOf((char) mnemonic), entryDenotation });
			putMessage(messageSpec.resolvedText());
			return false;
		}

		entryMap.put(mnemonic, denotation);

		return true;
	}

	public String getContext() {
		return contextName;
	}

}
