/*
 * Lets the user pick an article from a table that reuses ArtikelverwaltungFrame.Artikeldaten as
 * its model over the given repository. The constructor builds the table, and buildContentWithin
 * wraps it in a scroll pane with commit and cancel buttons. giveAnswer maps the selected row back
 * to an article through that same repository.
 */
package com.pririto.werp.produktion.gui.dialog;

import com.pririto.base.gui.swing.EDT;
import com.pririto.base.i18n.I18N;
import com.pririto.werp.domain.artikel.Artikel;
import com.pririto.werp.domain.artikel.ArtikelRepository;
import com.pririto.werp.domain.session.WerpSession;
import com.pririto.werp.gui.generic.WerpDialog;
import com.pririto.werp.produktion.gui.frame.ArtikelverwaltungFrame;

import java.util.Optional;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class Artikelauswahldialog
extends WerpDialog<Artikel<?>> {

	private final ArtikelRepository artikel;
	private JTable artikeltabelle;

	public Artikelauswahldialog(final WerpSession session, final ArtikelRepository artikel) {
		super(session, new I18N("Artikel auswählen"));
		this.artikel = artikel;

		artikeltabelle = EDT.query(() -> {
			final ArtikelverwaltungFrame.Artikeldaten artikeldaten =
					new ArtikelverwaltungFrame.Artikeldaten(this.artikel);
			return new JTable(artikeldaten);
		});
	}


	@Override
	protected void buildContentWithin(final JPanel content) {
		EDT.only();

		addMessage("Wählen Sie den gewünschten Artikel");
		final JScrollPane scrolling = new JScrollPane(artikeltabelle);
		content.add(scrolling);

		addButton().commitCancelButtons();
	}

	@Override
	protected Optional<Artikel<?>> giveAnswer() {
		return EDT.query(() -> {
			// getSelectedRow returns -1 when no row is selected, and the row is used as a
			// repository index without conversion, so rows must appear in repository order. How -1
			// becomes an Optional is left to anIndex.
			final int selectedRow = artikeltabelle.getSelectedRow();
			return artikel.anIndex(selectedRow);
		});
	}

	public Optional<Artikel<?>> gewählterArtikel() {
		return provideAnswer();
	}

}
