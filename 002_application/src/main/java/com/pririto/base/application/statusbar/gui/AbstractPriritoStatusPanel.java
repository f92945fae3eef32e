package com.pririto.base.application.statusbar.gui;

import com.pririto.base.application.statusbar.StatusPanel;
import com.pririto.base.application.statusbar.StatusPanelSpecification;
import com.pririto.base.layout.StringGridBagLayout;

import java.awt.Insets;

import javax.swing.JPanel;

/**
 * Basispanel der StatusPanel. Es wird ein <code>StringGridBagLayout</code>
 * gesetzt. Alle späteren Klassen sollen von diesem Panel erben. In der
 * Basisklasse werden der identifier, sowie eine {@link StatusPanelSpecification}
 * gehalten.
 *
 */
public abstract class AbstractPriritoStatusPanel extends JPanel implements
		StatusPanel {

	private static final long serialVersionUID = 6972351189706703084L;

	/**
	 * Stays null until setSpecification is called; Statusbar reads it for every panel it receives.
	 */
	private StatusPanelSpecification specification = null;

	private final String statusPanelIdentifier;

	/**
	 * @param statusPanelIdentifier Kennung dieses Statuspanels
	 */
	public AbstractPriritoStatusPanel(final String statusPanelIdentifier) {
		// The layout is fixed here, so subclasses add their components with string constraints.
		super(new StringGridBagLayout());

		this.statusPanelIdentifier = statusPanelIdentifier;
	}

	@Override
	public StatusPanelSpecification getSpecification() {
		return this.specification;
	}

	@Override
	public void setSpecification(final StatusPanelSpecification specification) {
		this.specification = specification;
	}

	/**
	 * @return the statusPanelIdentifier
	 */
	protected String getStatusPanelIdentifier() {
		return this.statusPanelIdentifier;
	}
	
	/**
	 * Always zero, ignoring any border set on the panel, so content fills the full specified
	 * width.
	 */
	@Override
	public Insets getInsets() {
		return new Insets(0, 0, 0, 0);
	}

}
