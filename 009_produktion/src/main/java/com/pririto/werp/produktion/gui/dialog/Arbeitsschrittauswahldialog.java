/*
 * Offers the complete list of work steps in a single association input and reports the chosen step
 * as the dialog's answer. The choices come from arbeitsschritte.alle() in the constructor,
 * labelled by each step's beschreibung. buildContentWithin lays the input out with commit and
 * cancel buttons, giveAnswer reads the input, and gewählterArbeitsschritt returns what the
 * inherited provideAnswer yields.
 */
package com.pririto.werp.produktion.gui.dialog;

import com.pririto.base.gui.swing.EDT;
import com.pririto.base.i18n.I18N;
import com.pririto.base.input.helper.BuildLayoutFor;
import com.pririto.base.input.helper.GridBagLayoutSpecification;
import com.pririto.base.input.types.AssociationValue;
import com.pririto.base.input.types.generic.Associations;
import com.pririto.base.input.types.i18n.DirectValueInformation;
import com.pririto.werp.domain.erfufcllung.schritt.Arbeitsschritt;
import com.pririto.werp.domain.erfufcllung.schritt.ArbeitsschrittRepository;
import com.pririto.werp.domain.session.WerpSession;
import com.pririto.werp.gui.generic.WerpDialog;

import java.util.List;
import java.util.Optional;

import javax.swing.JPanel;

public class Arbeitsschrittauswahldialog
extends WerpDialog<Arbeitsschritt> {

	/**
	 * Holds the current selection, and its value is what giveAnswer reports.
	 */
	private final AssociationValue<Arbeitsschritt> schritt;


	public Arbeitsschrittauswahldialog(
			final WerpSession session, final ArbeitsschrittRepository arbeitsschritte) {
		super(session, new I18N("Arbeitsschritt auswählen"));
		schritt = new AssociationValue<>(
				new DirectValueInformation("Arbeitsschritt"),
				Associations.createFor(arbeitsschritte.alle(),
						Arbeitsschritt::beschreibung));
	}

	@Override
	protected void buildContentWithin(final JPanel content) {
		EDT.only();

		addMessage("Wählen Sie den gewünschten Arbeitsschritt");

		final JPanel inputs = BuildLayoutFor.values(List.of(schritt))
				.using(new GridBagLayoutSpecification());
		content.add(inputs);

		addButton().commitCancelButtons();
	}

	@Override
	protected Optional<Arbeitsschritt> giveAnswer() {
		// An input left without a value gives an empty Optional instead of null.
		return Optional.ofNullable(schritt.getValue());
	}

	public Optional<Arbeitsschritt> gewählterArbeitsschritt() {
		return provideAnswer();
	}

}
