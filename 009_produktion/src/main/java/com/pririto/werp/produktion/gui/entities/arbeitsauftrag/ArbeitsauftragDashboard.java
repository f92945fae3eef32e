package com.pririto.werp.produktion.gui.entities.arbeitsauftrag;

import com.pririto.base.datatypes.collections.iterable.FilteredIterable;
import com.pririto.base.datatypes.collections.iterable.IterableUtil;
import com.pririto.base.eventbus.News;
import com.pririto.base.gui.component.generic.UIComponent;
import com.pririto.base.gui.swing.EDT;
import com.pririto.werp.domain.produktion.Produktionsnummer;
import com.pririto.werp.domain.session.WerpSession;
import com.pririto.werp.produktion.domain.arbeitsauftrag.Arbeitsauftragdaten;
import com.pririto.werp.produktion.engine.dashboard.news.DashboarddatenAnzeigen;

import java.util.Collections;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.JPanel;
import javax.swing.JToggleButton;

import net.miginfocom.swing.MigLayout;

/**
 * Darstellung von Arbeitsaufträgen für ein bestimmtes Dashboard.
 * Das Board zeigt mehrere Spalten nebeneinander an.
 */
public class ArbeitsauftragDashboard
extends UIComponent<JPanel> {

	private final String überschrift;
	private final Predicate<Arbeitsauftragdaten> boardfilter;
	private final Iterable<Arbeitsauftragspalte> spalten;
	private final JToggleButton anzeigeschaltfläche;
	private Iterable<Arbeitsauftragdaten> zuletztAngezeigt;


	/**
	 * Übergibt den Dashboardtitel und die Spalten des Boards.
	 * Das Layout wird später in {@link #buildComponent()} aufgebaut.
	 *
	 * @param überschrift Beschriftung für das Board.
	 * @param spalten Einzelne Spalten des Boards.
	 */
	public ArbeitsauftragDashboard(
			final String überschrift,
			final Iterable<Arbeitsauftragspalte> spalten, final WerpSession session) {
		this.überschrift = überschrift;
		// This filter lets every entry through, so each column receives everything given to
		// anzeigen.
		boardfilter = (final Arbeitsauftragdaten a) -> true;
		this.spalten = spalten;

		anzeigeschaltfläche = baueAnzeigeschaltfläche(session);
		// Starts empty so that zuletztAngezeigt never returns null before the first anzeigen call.
		zuletztAngezeigt = Collections.emptyList();
	}

	private JToggleButton baueAnzeigeschaltfläche(final WerpSession session) {
		return EDT.query(() -> {
			return new JToggleButton("TODO");
		});
	}

	public JToggleButton anzeigeschaltfläche() {
		return anzeigeschaltfläche;
	}

	/**
	 * Wählt den Anzeigeschalter an und veröffentlicht die Nachricht zum Anzeigen der
	 * Dashboarddaten für die gewählten Produktionen.
	 */
	public void wirdAngezeigt(
			final Consumer<News> sender, final Iterable<Produktionsnummer> gewählteProduktionen) {
		// The button is selected through EDT.perform. The news is then handed to sender on the
		// calling thread.
		EDT.perform(() -> {
			anzeigeschaltfläche.setSelected(true);
		});
		sender.accept(new DashboarddatenAnzeigen(gewählteProduktionen));
	}

	public Iterable<Arbeitsauftragdaten> zuletztAngezeigt() {
		return zuletztAngezeigt;
	}

	/**
	 * Hält fest, dass das Arbeitsauftragdashboard nicht mehr angezeigt wird und leert alle Spalten.
	 *
	 * @see #anzeigen(Iterable)
	 */
	public void wirdNichtMehrAngezeigt() {
		// Only the columns are emptied. zuletztAngezeigt keeps the last entries, and the toggle
		// button stays selected.
		spalten.forEach(Arbeitsauftragspalte::leeren);
	}

	/**
	 * Zeigt die Arbeitsaufträge im Dashboard an.
	 * Dazu wird jede Spalte mit den Einträgen aus <code>ungefiltert</code> gefüttert,
	 * die den Boardfilter passieren.
	 *
	 * @param ungefiltert Anzuzeigende Arbeitsaufträge
	 * @see #wirdNichtMehrAngezeigt()
	 */
	public void anzeigen(final Iterable<Arbeitsauftragdaten> ungefiltert) {
		// ungefiltert is counted here for the log and then handed to every column. It should
		// therefore be an Iterable that can be traversed more than once.
		getLogger().debug(
				"Filtere " + IterableUtil.getSizeFor(ungefiltert) + " Arbeitsauftrag "
						+ "passend zum Dashboard");
		final FilteredIterable<Arbeitsauftragdaten> anzeigen =
				new FilteredIterable<>(ungefiltert, boardfilter);
		// The same filtered Iterable is stored here and passed to every column.
		zuletztAngezeigt = anzeigen;

		for (final Arbeitsauftragspalte each : spalten) {
			each.anzeigen(anzeigen);
		}
	}

	@Override
	protected JPanel buildComponent() {
		EDT.always();
		final JPanel body = new JPanel();
		final int anzahlSpalten = IterableUtil.getSizeFor(spalten);
		// With three columns this gives "[]20px[]20px[fill, grow, push]": 20px gaps between
		// columns, and only the last column grows. With zero columns, repeat(-1) throws
		// IllegalArgumentException.
		final String spaltendefinition =
				"[]20px".repeat(anzahlSpalten - 1) + "[fill, grow, push]";
		// "ins 0" removes the panel insets. The single row aligns its cells to the top.
		body.setLayout(new MigLayout("ins 0", spaltendefinition, "[top]"));

		for (final Arbeitsauftragspalte each : spalten) {
			body.add(each.prepare(), "");
		}

		return body;
	}

}
