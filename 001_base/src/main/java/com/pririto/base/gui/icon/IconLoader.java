package com.pririto.base.gui.icon;

import com.pririto.base.gui.swing.EDT;
import com.pririto.base.io.file.FileLocator;
import com.pririto.base.system.Base;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Provides convenience methods to create icons from several sources and paths.
 */
public final class IconLoader {

	private IconLoader() {
	}

	/**
	 * Create an icon from a real file / path rather than a byte stream or URL
	 * resource etc.
	 * 
	 * @param file
	 *            The pre-existing file to load an icon from.
	 */
	public static ImageIcon loadIcon(final File file) {
		EDT.only();
		if (null == file) {
			// A null file yields an empty icon, so this method never returns null.
			return none();
		}
		try {
			// The file is read through its URL; a malformed URL is logged and yields an empty
			// icon.
			URL iconURL = file.toURI().toURL();
			Base.getLogger(IconLoader.class).debug("Loading icon at " + iconURL);
			return new ImageIcon(iconURL);
		} catch (MalformedURLException e) {
			Base.getLogger(IconLoader.class).error("Cannot load icon from " + file, e);
			return none();
		}
	}

	/**
	 * @return Icon from the absolute path of the given file, without any checks.
	 */
	public static ImageIcon loadWithoutAnyChecksDirectlyFrom(final File file) {
		// A null file throws here, since getAbsolutePath is called on it.
		return new ImageIcon(file.getAbsolutePath());
	}

	/**
	 * Convenience method around {@link #loadIcon(File)}.
	 * 
	 * @param path
	 *            The pre-existing file to load an icon from.
	 */
	public static ImageIcon loadIcon(final String path) {
		EDT.only();
		// A null path yields an empty icon rather than reaching FileLocator.
		if (null == path) {
			return none();
		}
		return loadIcon(FileLocator.getFile(path));
	}

	private static ImageIcon none() {
		return new ImageIcon();
	}
}
