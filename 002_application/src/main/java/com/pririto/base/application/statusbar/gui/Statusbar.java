/*
 * Lays out any number of status panels in one horizontal row. The constructor sets the layout and
 * the shared status bar name, then builds the bar. buildUI groups the panels by the position in
 * their specification, sorts the groups by that position and gives each group its own column. Each
 * column holds a sub-panel from createOrientationPanel, which orders its panels by internal
 * position and fixes each to its specified width. Every panel passed in must already have a
 * specification, because both methods read it without a null check.
 */
package com.pririto.base.application.statusbar.gui;

import com.pririto.base.application.statusbar.StatusPanelSpecification;
import com.pririto.base.application.statusbar.StatusbarManager;
import com.pririto.base.layout.StringGridBagLayout;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Implementation einer Statusleiste, die zur Aufnahme eine beliebigen Anzahl an
 * Statuspanels vorbereitet ist. Diese Panels werden dem Konstruktor
 * mitgegeben und nach ihrer Position gruppiert.
 * 
 */
public class Statusbar extends JPanel {

	private static final long serialVersionUID = -2478153607317260315L;

	/**
	 * Baut die Statusleiste zusammen.
	 * 
	 * @param statusPanels
	 *            Statuspanels die in der Statusleiste untergebracht werden
	 *            sollen.
	 */
	public Statusbar(final AbstractPriritoStatusPanel... statusPanels) {
		super(new StringGridBagLayout());
		
		this.setName(StatusbarManager.STATUSBAR_NAME);
		
		this.buildUI(statusPanels);
	}

	private void buildUI(final AbstractPriritoStatusPanel[] statusPanels) {
		this.setPreferredSize(new Dimension(0, 30));

		this.setBorder(BorderFactory.createEtchedBorder());

		// Groups the panels by position. For example, panels with positions 5, 15 and 5 give two
		// keys: 5 holds two panels and 15 holds one.
		final Map<Integer, List<AbstractPriritoStatusPanel>> statusContentMap = new HashMap<>();
		for (final AbstractPriritoStatusPanel statusPanel : statusPanels) {
			final int position = statusPanel.getSpecification()
					.getPosition();

			List<AbstractPriritoStatusPanel> panelList = statusContentMap
					.get(position);
			if (null == panelList) {
				panelList = new ArrayList<>();
				statusContentMap.put(position, panelList);
			}

			panelList.add(statusPanel);
		}

		final List<Integer> statusGroups = new ArrayList<>();
		statusGroups.addAll(statusContentMap.keySet());

		// The order of HashMap keys is not defined, so this sort fixes the left-to-right order.
		// With the Orientation values 5, 10 and 15, the LEFT, CENTER and RIGHT groups land in
		// columns 0, 1 and 2.
		Collections.sort(statusGroups);

		// Columns are numbered without gaps, so the actual position values only decide the order,
		// not the spacing.
		int column = 0;
		for (final int statusGroup : statusGroups) {
			final JPanel orientationPanel = this.createOrientationPanel(statusContentMap
					.get(statusGroup));
			final String constraints = "anchor=west,gridx=" + column
					+ ",gridy=0,fill=BOTH,insets=[0,0,0,0]";
			this.add(constraints, orientationPanel);
			++column;
		}

		this.revalidate();
	}

	/**
	 * Erzeugt ein einzelnes Panel für die Miniatur-Statusbar.
	 * 
	 * @param panelList Statuspanels einer Position, ggf. {@code null}
	 * @return das Panel mit den nach interner Position sortierten Statuspanels
	 */
	protected JPanel createOrientationPanel(final List<AbstractPriritoStatusPanel> panelList) {
		final JPanel orientationPanel = new JPanel(new StringGridBagLayout());

		orientationPanel.setBorder(BorderFactory.createLoweredBevelBorder());

		// buildUI never reaches this branch, because every map key has a list. Other callers get
		// an empty bordered panel.
		if (null == panelList) {
			return orientationPanel;
		}

		// Sorts the caller's list in place by ascending internal position. Collections.sort is
		// stable, so panels with equal internal positions keep the order they were passed in.
		Collections.sort(panelList, (o1, o2) -> o1.getSpecification().getInternalPostion()
				- o2.getSpecification().getInternalPostion());

		int oColumn = 0;
		for (final AbstractPriritoStatusPanel statusPanel : panelList) {

			final StatusPanelSpecification specification = statusPanel.getSpecification();
			// Minimum, preferred and maximum sizes are all set the same, so the grid-bag layout
			// keeps each panel at its specified width. The height of 30 matches the bar's
			// preferred height.
			statusPanel.setMinimumSize(new Dimension(specification.getWidth(), 30));
			statusPanel.setPreferredSize(
					new Dimension(specification.getWidth(), 30));
			statusPanel.setMaximumSize(new Dimension(specification.getWidth(), 30));

			final String oConstraints = "anchor=WEST,gridx=" + oColumn
					+ ",gridy=0,fill=BOTH,insets=[0,0,0,0]";
			orientationPanel.add(oConstraints, statusPanel);

			++oColumn;
		}
		return orientationPanel;
	}
}
