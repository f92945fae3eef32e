package com.pririto.base.io.filter;

import com.pririto.base.i18n.I18NKey;

import java.io.File;
import java.util.Locale;

import javax.swing.filechooser.FileFilter;

/**
 * Derzeit einfacher, nur-über-dateiendung-prüfender Filter für Bilder. Es werden die
 * Formate PNG, JPG/JPEG sowie GIF akzeptiert.
 */
public class ImageFileFilter extends FileFilter implements java.io.FileFilter {
	/** Die derzeit gültigen Dateiendungen für Bilder */
	private static final String[] ACCEPTED_SUFFIXES = { ".png", ".jpg", ".jpeg", ".gif" };
	
	/** true, wenn Verzeichnisse mit eingeschlossen werden sollen. */
	private final boolean includeDirectories;
	
	/**
	 * Erstellt einen neuen Bildfilter.
	 * 
	 * @param includeDirectories true, wenn Verzeichnisse mit eingeschlossen werden sollen
	 */
	public ImageFileFilter(boolean includeDirectories) {
		this.includeDirectories = includeDirectories;
	}
	
	/**
	 * One method serves both the Swing and the java.io FileFilter, since both declare
	 * accept(File).
	 */
	@Override
	public boolean accept(File f) {
		if (includeDirectories && f.isDirectory()) {
			return true;
		}
		
		// isFile rejects directories when they are not included, and it rejects paths that do not
		// exist.
		return f.isFile() && hasAnAcceptableSuffix(f);
	}
	
	/**
	 * @param f
	 * @return true, wenn die Datei auf eine akzeptierte Dateiendung endet
	 */
	private boolean hasAnAcceptableSuffix(File f) {
		for (String suffix : ACCEPTED_SUFFIXES) {
			// Matching is case-insensitive, so "photo.PNG" is accepted.
			if (f.getName().toLowerCase(Locale.ROOT).endsWith(suffix)) {
				return true;
			}
		}
		
		return false;
	}
	
	@Override
	public String getDescription() {
		return new I18NKey("imagefile.type").resolvedText();
	}
	
}
