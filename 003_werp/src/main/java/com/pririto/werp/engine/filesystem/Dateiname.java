package com.pririto.werp.engine.filesystem;

/**
 * Ersetzt Zeichen in einem Dateinamen, die von manchen Betriebsystemen
 * nicht verwendet werden dürfen.
 */
public final class Dateiname {

	private Dateiname() {
		// soll nie instanziiert sondern nur verwendet werden.
	}

	/**
	 * No replacement character is itself replaced later, so the order of the steps does not
	 * matter. Example: "A/B?.txt" becomes "A#Bß.txt". Null input throws.
	 */
	public static String gültigFür(String originalname) {
		String result = originalname.replace('/', '#');
		result = result.replace(',', '§');
		result = result.replace('?', 'ß');
		result = result.replace('*', '+');
		result = result.replace('\\', '%');
		result = result.replace('"', '=');
		result = result.replace('<', '(');
		result = result.replace('>', ')');
		return result;
	}

}
