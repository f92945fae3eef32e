package com.pririto.base.application.gui.model;

import javax.swing.ImageIcon;

/**
 * Specification of a matching frame visualisation, like a presentation item.
 */
public interface FrameVisualisationSpecification {

	/**
	 * @return Title in the presentation item.
	 */
	String getTitle();

	/**
	 * @return Icon of the presentation item.
	 */
	ImageIcon getIcon();
}
