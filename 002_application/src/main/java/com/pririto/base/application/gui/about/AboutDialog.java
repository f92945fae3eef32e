/*
 * Builds the About dialog's content from an AboutInformation. buildUI lays out a table whose first
 * column is as wide as the wider logo and whose second column fills the rest. It places the title,
 * the description, a "produced by" heading and one row per team member, with the application logo
 * and the manufacturer logo in the left column. The title, the description and the application
 * logo get a version tooltip from VersionTooltipProvider. The dialog gives back no answer.
 */
package com.pririto.base.application.gui.about;

import com.pririto.base.application.ApplicationInformation;
import com.pririto.base.application.version.Version;
import com.pririto.base.gui.ImageLabel;
import com.pririto.base.gui.dialog.AbstractPriritoDialog;
import com.pririto.base.gui.model.WindowStack;
import com.pririto.base.i18n.I18NKey;
import com.pririto.base.layout.tablelayout.StringTableLayout;

import java.awt.Font;
import java.util.Optional;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Standarddialog zur Anzeige von Applikationsinformationen im AboutDialog.
 * 
 */
public class AboutDialog extends AbstractPriritoDialog<Void> {

	/**
	 * Die Informationen der Applikation der 'About'-Dialog entstammt.
	 */
	private final AboutInformation information;

	/**
	 * Erzeugt einen neuen AboutDialog für eine Applikation.
	 * 
	 * @param session
	 *            Die Session der Applikation.
	 * @param information
	 *            Die für den AboutDialog zu verwendenen Informationen.
	 */
	public AboutDialog(WindowStack session, AboutInformation information) {
		super(session, new I18NKey("AboutDialog"));
		this.information = information;
	}

	@Override
	protected void buildUI() {
		// The application name is passed as the single format argument of the localized "title"
		// entry.
		setTitle(getTextEntry("title", new Object[] { this.information.getInformation().getName() }));
		addButton().closeButton();

		JPanel contentPanel = new JPanel();

		// Logo widths fix the first column. For example, logos 64 and 48 pixels wide give the
		// column spec "64, (10), FILL".
		int iconColumnWidth = Math.max(information.getApplicationLogo().getIconWidth(),
				information.getManufacturerLogo().getIconWidth());

		// Team members are placed at rows 3 + i, so the loop must add one PREFERRED entry per
		// member after the three fixed ones. For example, with two members they land on rows 3 and
		// 4.
		int teamLines = information.getTeam().length;
		StringBuilder columnsSpecification = new StringBuilder();
		columnsSpecification.append(iconColumnWidth);
		columnsSpecification.append(", (10), FILL");

		StringBuilder rowsSpecification = new StringBuilder();
		rowsSpecification.append("PREFERRED, (5), PREFERRED, (30), PREFERRED, (10)");
		for (int i = 0; i < teamLines; i++) {
			rowsSpecification.append(", PREFERRED, (5)");
		}

		StringTableLayout tableLayout = new StringTableLayout(columnsSpecification.toString(),
				rowsSpecification.toString());
		contentPanel.setLayout(tableLayout);

		ImageLabel applicationLogo = new ImageLabel(this.information.getApplicationLogo());
		addVersionTooltipTo(applicationLogo, this.information.getInformation().getVersion());
		// The logo spans two rows, so it sits beside both the title and the description.
		contentPanel.add("column=0, row=0, anchor=NORTHWEST, width=1, height=2", applicationLogo);

		JLabel titleLabel = buildTitleLabel(this.information.getInformation());
		contentPanel.add("column=1, row=0, anchor=WEST", titleLabel);

		JLabel descriptionLabel = new JLabel(this.information.getDescription());
		addVersionTooltipTo(descriptionLabel, this.information.getInformation().getVersion());
		contentPanel.add("column=1, row=1, anchor=NORTHWEST", descriptionLabel);

		JLabel producedByLabel = new JLabel(new I18NKey("AboutDialog.producedBy").resolvedText());
		producedByLabel.setFont(producedByLabel.getFont().deriveFont(Font.BOLD));
		contentPanel.add("column=0, row=2, anchor=WEST, width=2, height=1", producedByLabel);

		ImageLabel manufacturerLogo = new ImageLabel(this.information.getManufacturerLogo());
		manufacturerLogo.setToolTipText(new I18NKey("AboutDialog.logo.manufacturer.tooltip").resolvedText());
		// The logo's height equals the team count, so it runs alongside every team-member row.
		contentPanel.add("column=0, row=3, anchor=NORTHWEST, width=1, height=" + teamLines, manufacturerLogo);

		String[] teamMembers = this.information.getTeam();
		for (int i = 0; i < teamMembers.length; i++) {
			contentPanel.add("column=1, row=" + (i + 3) + ", anchor=WEST", new JLabel(teamMembers[i]));
		}

		setContent(contentPanel);
	}

	/**
	 * @param label
	 *            Das Label dem ein <code>Tooltip</code> hinzugefügt werden soll.
	 * @param version
	 *            Die Versionsinformation die im <code>Tooltip</code> angezeigt werden soll.
	 */
	protected void addVersionTooltipTo(JComponent label, Version version) {
		// The tooltip is HTML listing the build number, the build date and the commit of the given
		// version.
		label.setToolTipText(new VersionTooltipProvider().getTooltipFor(version));
	}

	/**
	 * Erzeugt das Titellabel mit vergrößerter Schrift und Versions-Tooltip.
	 * 
	 * @param applicationInformation
	 *            ApplicationInformations werden als Parameter hier übergeben.
	 * 
	 * @return Einen JLabel zurückliefern.
	 */
	protected JLabel buildTitleLabel(ApplicationInformation applicationInformation) {
		JLabel titleLabel = new JLabel(applicationInformation.getDescription());
		addVersionTooltipTo(titleLabel, applicationInformation.getVersion());

		Font normalFont = titleLabel.getFont();
		// The title font is derived five points larger than the label's default, for example 12
		// becomes 17.
		titleLabel.setFont(normalFont.deriveFont((float) (normalFont.getSize() + 5)));
		return titleLabel;
	}

	@Override
	protected Optional<Void> giveAnswer() {
		// The About dialog only informs the user, so its Void answer is always empty.
		return Optional.empty();
	}
}
