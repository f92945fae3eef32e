/*
 * Loads an icon from a path on first request and keeps it; loading is routed through EDT.query,
 * and the shared none instance yields an empty ImageIcon instead of reading a file.
 */
package com.pririto.base.gui.icon;

import com.pririto.base.configuration.domain.Resources;
import com.pririto.base.gui.swing.EDT;
import com.pririto.base.logging.LoggedObject;

import javax.swing.ImageIcon;

public class LoadedIcon extends LoggedObject implements IconProvider {

	public static final LoadedIcon none = new LoadedIcon(null) {

		@Override
		protected ImageIcon loadIcon() {
			EDT.only();
			return new ImageIcon();
		}
	};
	private final String iconPath;

	private ImageIcon icon;

	public LoadedIcon(final String iconPath) {
		this.iconPath = iconPath;
		icon = null;
	}

	/**
	 * @param relativeIconPath
	 *            Relative to a few different path views, see
	 *            {@link Resources#at(String)}.
	 */
	public static LoadedIcon resource(final String relativeIconPath) {
		// Only resolves the path; nothing is loaded until icon() is called.
		return at(Resources.at(relativeIconPath));
	}

	/**
	 * @param iconPath
	 *            Exact path in any of the {@link FileLocator} providers.
	 */
	public static LoadedIcon at(final String iconPath) {
		return new LoadedIcon(iconPath);
	}

	private String iconPath() {
		return iconPath;
	}

	@Override
	public ImageIcon icon() {
		EDT.whatever();
		// With the loaders shown, loadIcon never returns null, so a failed load is kept as an
		// empty icon and not retried.
		if (null == icon) {
			icon = EDT.query(() -> loadIcon());
		}
		return icon;
	}

	protected ImageIcon loadIcon() {
		EDT.only();
		return IconLoader.loadIcon(iconPath());
	}
}
