/*
 * Shows, for one production list, a surface-treatment selection component together with the
 * project's comment lines that start with "Lackierung". The same Produktionsliste is handed to
 * Oberflue4chenauswahl and returned as the answer. giveAnswer never reads the component itself.
 */
package com.pririto.werp.produktion.gui.dialog;

import com.pririto.base.gui.swing.EDT;
import com.pririto.base.i18n.I18N;
import com.pririto.werp.domain.erfufcllung.produktion.Produktionsliste;
import com.pririto.werp.domain.oberflue4che.Oberflue4chenbehandlungRepository;
import com.pririto.werp.domain.projekt.Projekt;
import com.pririto.werp.domain.session.WerpSession;
import com.pririto.werp.gui.generic.WerpDialog;
import com.pririto.werp.produktion.gui.component.Oberflue4chenauswahl;

import java.awt.BorderLayout;
import java.util.Optional;

import javax.swing.JPanel;

public class Oberflue4chenauswahldialog
extends WerpDialog<Produktionsliste> {

	private final Produktionsliste produktion;
	private Oberflue4chenauswahl auswahl;
	private final Projekt projekt;

	public Oberflue4chenauswahldialog(
			final WerpSession session, final Projekt projekt,
			final Produktionsliste produktion, final Oberflue4chenbehandlungRepository oberflächen) {
		super(session, new I18N("Oberflächenauswahl für " + produktion.nummer().alsText()));
		this.projekt = projekt;
		this.produktion = produktion;

		auswahl = EDT.query(() -> {
			return new Oberflue4chenauswahl(produktion, oberflächen);
		});
	}


	@Override
	protected void buildContentWithin(final JPanel content) {
		EDT.only();
		content.setLayout(new BorderLayout());

		addMessage("Wählen Sie die gewünschten Oberflächen für " + produktion.nummer().alsText());

		// Each matching comment line becomes its own message, placed after the heading message and
		// before the selection component.
		projekt.kommentareBeginnendMit("Lackierung").forEach(
				zeile -> addMessage(zeile));

		content.add(auswahl, BorderLayout.CENTER);

		addButton().commitCancelButtons();
	}

	@Override
	protected Optional<Produktionsliste> giveAnswer() {
		// The constructor already calls produktion.nummer() for the title, so a null list fails
		// there and this Optional is never empty.
		return Optional.ofNullable(produktion);
	}

}
