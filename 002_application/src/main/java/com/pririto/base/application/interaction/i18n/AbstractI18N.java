package com.pririto.base.application.interaction.i18n;

import com.pririto.base.logging.LoggedObject;

/**
 * Display text plus an optional mnemonic. Equality covers only these two fields.
 */
public abstract class AbstractI18N extends LoggedObject {

	/**
	 * Denotates that there is no mnemonic.
	 */
	private static final int INVALID_MNEMONIC = -1;

	private final String displayText;

	private final int mnemonic;

	/**
	 * Without a mnemonic string, hasMnemonic returns false.
	 */
	public AbstractI18N(final String displayText) {
		this(displayText, null);
	}

	public AbstractI18N(final String displayText, final String mnemonic) {
		super();
		this.displayText = displayText;
		this.mnemonic = setupMnemonic(mnemonic);
	}

	/**
	 * Extract the character from the given string which defines a mnemonic.
	 * 
	 * @param mnemonicString
	 *            Defines one char which is a mnemonic
	 * @return If no valid mnemonic is found, -1 is returned. otherwise the char
	 *         is converted to an <code>int</code> and returned
	 */
	protected int setupMnemonic(final String mnemonicString) {
		// Only the first character counts, e.g. "File" gives 'F' (70). A non-null string must not
		// be empty. '.', ' ' and '?' mean no mnemonic. This is called from the constructor, so
		// overrides run before subclass fields are set.
		if (mnemonicString != null) {
			char mnemonicChar = mnemonicString.charAt(0);
			if (!isIllegalMnemonic(mnemonicChar)) {
				return mnemonicChar;
			}

		}
		return INVALID_MNEMONIC;
	}

	private boolean isIllegalMnemonic(final char mnemonicChar) {
		return (mnemonicChar == '.') || (mnemonicChar == ' ') || (mnemonicChar == '?');
	}

	public String getDisplayText() {
		return displayText;
	}

	public boolean hasMnemonic() {
		return mnemonic != INVALID_MNEMONIC;
	}

	public int getMnemonic() {
		return mnemonic;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result;
		if (displayText != null) {
			result *= displayText.hashCode();
		}
		result = prime * result + mnemonic;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Comparing exact classes means a MenuI18N never equals a MenuItemI18N with the same text
		// and mnemonic.
		if (getClass() != obj.getClass()) {
			return false;
		}
		AbstractI18N other = (AbstractI18N) obj;
		if (displayText == null) {
			if (other.displayText != null) {
				return false;
			}
		} else if (!displayText.equals(other.displayText)) {
			return false;
		}
		if (mnemonic != other.mnemonic) {
			return false;
		}
		return true;
	}
}
