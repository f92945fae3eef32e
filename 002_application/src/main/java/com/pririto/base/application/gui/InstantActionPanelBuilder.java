package com.pririto.base.application.gui;

import com.pririto.base.application.interaction.model.InstantActionSpecification;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.datatypes.collections.iterable.IterableUtil;
import com.pririto.base.layout.tablelayout.StringTableLayout;
import com.pririto.base.logging.LoggedObject;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class builds a panel with instant action specifications.
 *
 * @param <S> type of the session.
 */
public class InstantActionPanelBuilder<S extends PriritoSession<U>, U extends PriritoUser>
		extends LoggedObject {
	/** Default vertical gap between specifications. */
	private static final int DEFAULT_VERTICAL_GAP = 25;

	/** Font to use for the title labels. */
	private static final Font INSTANTACTION_TITLELABEL_FONT = new Font("SansSerif", Font.BOLD, 15);

	/** Session to draw the specifications from. */
	private final S session;
	/** Vertical gap between specifications. */
	private final int verticalGap;

	/**
	 * Generates a new builder for the given session and {@link
	 * #DEFAULT_VERTICAL_GAP} as gap between specifications.
	 *
	 * @param newSession the session to use
	 */
	public InstantActionPanelBuilder(final S newSession) {
		this(newSession, DEFAULT_VERTICAL_GAP);
	}

	/**
	 * Generates a new builder for the given session and a given vertical gap.
	 *
	 * @param newSession the session to use
	 * @param newVerticalGap size of the gap between the specifications
	 */
	public InstantActionPanelBuilder(final S newSession, final int newVerticalGap) {
		super();
		this.session = newSession;
		this.verticalGap = newVerticalGap;
	}

	/**
	 * Generates a panel for the given instant action specifications.
	 *
	 * @param specifications the specifications to show.
	 * @return generated panel
	 */
	public JPanel buildInstantActionsPanel(final Iterable<InstantActionSpecification<S, U>> specifications) {
		getLogger().debug(
				"Building instant action panel for " //$NON-NLS-1$
						+ IterableUtil.getSizeFor(specifications) + " specified instant actions"); //$NON-NLS-1$
		// prepare table layout
		final StringTableLayout layout = new StringTableLayout("PREFERRED, (15), 10, PREFERRED", //$NON-NLS-1$
				getTableRowSpecification(IterableUtil.getSizeFor(specifications)));
		// create panel
		final JPanel content = new JPanel(layout);
		int current = 0;
		for (final InstantActionSpecification<S, U> each : specifications) {
			final JButton actionButton = new JButton(each.getAction(getSession()));
			actionButton.setText(""); //$NON-NLS-1$
			actionButton.setIcon(each.getIcon());
			actionButton.setToolTipText(each.getTitle());
			// Only the first digit is used. Indexes 0 to 9 get distinct mnemonics, but index 12
			// gets '1', the same as index 1.
			actionButton.setMnemonic(getButtonMnemonic(current));

			final JLabel titleLabel = new JLabel(each.getTitle());
			titleLabel.setFont(INSTANTACTION_TITLELABEL_FONT);
			titleLabel.setOpaque(true);
			// Lightened twice from the label's own default background. This only shows because the
			// label was made opaque.
			final Color titleBackgroundColor = titleLabel.getBackground();
			titleLabel.setBackground(titleBackgroundColor.brighter()
														 .brighter());
			final JLabel descriptionLabel = new JLabel(each.getDescription());

			// Each specification takes two layout rows: title on the first, description on the
			// second, with the button spanning both. For example, current = 3 gives rows 6 and 7.
			final int firstRow = current * 2;
			final int secondRow = firstRow + 1;
			content.add("column=0, row=" + firstRow + ", rowspan=2", actionButton); //$NON-NLS-1$ //$NON-NLS-2$
			content.add("column=1, row=" + firstRow + ", colspan=2, anchor=WEST, fill=HORIZONTAL", titleLabel); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			content.add("column=2, row=" + secondRow + ", anchor=WEST", descriptionLabel); //$NON-NLS-1$ //$NON-NLS-2$
			current++;
		}
		content.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
		content.setOpaque(false);

		// A plain JPanel uses FlowLayout, which keeps the table at its preferred size instead of
		// stretching it over the available space.
		final JPanel result = new JPanel();
		result.setOpaque(false);
		result.add(content);

		return result;
	}

	/**
	 * Gives the current session.
	 *
	 * @return Returns the session.
	 */
	protected S getSession() {
		return this.session;
	}

	/** Uses the first digit of the index as mnemonic. */
	private char getButtonMnemonic(final int index) {
		final StringBuilder buffer = new StringBuilder();
		buffer.append(index);
		return buffer.charAt(0);
	}

	/**
	 * @param specificationCount number of specifications
	 * @return String containing the row specifications for the table layout used to arrange the specifications
	 */
	protected String getTableRowSpecification(final int specificationCount) {
		// With 2 specifications and a gap of 25 this yields "(0), PREFERRED, (5), PREFERRED, (25),
		// PREFERRED, (5), PREFERRED, (0)". With 0 it is just "(0)".
		final StringBuilder result = new StringBuilder();
		result.append("(0)"); //$NON-NLS-1$
		for (int i = 0; i < specificationCount; i++) {
			result.append(", PREFERRED, (5), PREFERRED, ("); //$NON-NLS-1$
			result.append(getVerticalGapFor(i, specificationCount));
			result.append(")"); //$NON-NLS-1$
		}

		return result.toString();
	}

	/**
	 * Gives the size of the vertical gap for the specifications.
	 *
	 * @param index the current specification to draw
	 * @param specificationCount total number of specifications
	 * @return gap size
	 */
	protected String getVerticalGapFor(final int index, final int specificationCount) {
		// The last specification gets a 0 gap so no space trails below the final entry.
		if (index < specificationCount - 1) {
			return String.valueOf(this.verticalGap);
		} else {
			return "0"; //$NON-NLS-1$
		}
	}
}
