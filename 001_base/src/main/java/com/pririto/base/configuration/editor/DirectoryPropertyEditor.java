package com.pririto.base.configuration.editor;

import java.io.File;

/**
 * Implementiert einen Property-Editor für die Auswahl eines Verzeichnisses.
 * 
 * 
 */
public class DirectoryPropertyEditor extends FilesystemPropertyEditor {
	/**
	 * ID für die Serialisierung (UID)
	 */
	private static final long serialVersionUID = -1265949769423970161L;

	/**
	 * Instanziiert diesen FilesystemPropertyEditor für ein Verzeichnis mit dem
	 * gegebenen Schlüssel und dem alten Verzeichnis.
	 * 
	 * @param key Property-Schlüssel
	 * @param oldDirectory altes Verzeichnis
	 */
	public DirectoryPropertyEditor(String key, File oldDirectory) {
		// true makes the file chooser show directories only; the text field still accepts any
		// typed path.
		super(key, oldDirectory, true);
	}

}
