package com.pririto.base.configuration.editor;

import java.io.File;

/**
 * Implementiert einen Property-Editor für die Auswahl einer Datei.
 * 
 * 
 */
public class FilePropertyEditor extends FilesystemPropertyEditor {

	/**
	 * ID für die Serialisierung (UID)
	 */
	private static final long serialVersionUID = 2077178927577287023L;

	/**
	 * Instanziiert diesen FilesystemPropertyEditor für eine Datei mit dem
	 * gegebenen Schlüssel und der alten Datei.
	 * 
	 * @param key Property-Schlüssel
	 * @param oldFile ursprüngliche Datei
	 */
	public FilePropertyEditor(String key, File oldFile) {
		// false keeps the chooser's all-files filter and adds no directory filter.
		super(key, oldFile, false);
	}

}
