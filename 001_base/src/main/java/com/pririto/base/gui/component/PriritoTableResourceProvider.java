/*
 * Supplies the ascending and descending icons PriritoTable shows on the sorted column header.
 */
package com.pririto.base.gui.component;

import javax.swing.ImageIcon;

public interface PriritoTableResourceProvider {

	public abstract ImageIcon getSortDescendImageFile();

	public abstract ImageIcon getSortAscendImageFile();

}
