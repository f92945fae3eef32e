/*
 * Lets the user pick a project from a table that reuses ProjektverwaltungFrame.Projektdaten as its
 * model over the given repository. The constructor builds the table, and buildContentWithin wraps
 * it in a scroll pane with commit and cancel buttons. giveAnswer maps the selected row back to a
 * project through that same repository.
 */
package com.pririto.werp.produktion.gui.dialog;

import com.pririto.base.gui.swing.EDT;
import com.pririto.base.i18n.I18N;
import com.pririto.werp.domain.projekt.Projekt;
import com.pririto.werp.domain.projekt.ProjektRepository;
import com.pririto.werp.domain.session.WerpSession;
import com.pririto.werp.gui.generic.WerpDialog;
import com.pririto.werp.produktion.gui.frame.ProjektverwaltungFrame;

import java.util.Optional;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

public class Projektauswahldialog
extends WerpDialog<Projekt> {

	private final ProjektRepository projekte;
	private JTable projekttabelle;


	public Projektauswahldialog(final WerpSession session, final ProjektRepository projekte) {
		super(session, new I18N("Projekt auswählen"));
		this.projekte = projekte;

		projekttabelle = EDT.query(() -> {
			final TableModel projektdaten = new ProjektverwaltungFrame.Projektdaten(this.projekte);
			return new JTable(projektdaten);
		});
	}


	@Override
	protected void buildContentWithin(final JPanel content) {
		EDT.only();

		addMessage("Wählen Sie das gewünschte Projekt");
		final JScrollPane scrolling = new JScrollPane(projekttabelle);
		content.add(scrolling);

		addButton().commitCancelButtons();
	}

	@Override
	protected Optional<Projekt> giveAnswer() {
		return EDT.query(() -> {
			// With no selection getSelectedRow gives -1, which is passed on unchanged. The row is
			// used directly as a repository index, so the table must list projects in repository
			// order.
			final int selectedRow = projekttabelle.getSelectedRow();
			return projekte.anIndex(selectedRow);
		});
	}

	public Optional<Projekt> gewählteProjekt() {
		return provideAnswer();
	}

}
