package com.pririto.base.application.statusbar;

/**
 * Ein Statuspanel der Statusleiste mit seiner Beschreibung.
 *
 * @see com.pririto.base.application.statusbar.StatusbarManager
 */
public interface StatusPanel {

	/**
	 * Ermöglicht es die Beschreibung auch nachträglich zu ändern
	 * wird {@code null} angegeben gibt es keine weitere Beschreibung
	 * bzw. die existierende wird entfernt.
	 *
	 * @param specification
	 * 		{@link StatusPanelSpecification}
	 */
	void setSpecification(StatusPanelSpecification specification);

	/**
	 * @return die Beschreibung dieses Statuspanels, ggf. {@code null}
	 */
	StatusPanelSpecification getSpecification();
}
