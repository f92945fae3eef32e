/*
 * Edits one work order. Identifying fields and article properties are shown as labels, quantity
 * and comment can be edited, and the order's comments are listed with an input for adding more.
 * Two toggle buttons set the completion state. kommentarbereich is created empty in the
 * constructor and filled by aktualisiereKommentarbereich, first from buildContentWithin and again
 * after each new comment. giveAnswer builds a changed order from quantity and comment only, while
 * comments and completion are written at click time.
 */
package com.pririto.werp.produktion.gui.entities.arbeitsauftrag;

import com.pririto.base.gui.swing.EDT;
import com.pririto.base.i18n.I18N;
import com.pririto.base.input.helper.LayoutHelper;
import com.pririto.base.input.inputs.LabelInput;
import com.pririto.base.input.inputs.TextfieldInput;
import com.pririto.base.input.inputs.generic.Input;
import com.pririto.base.input.types.IntegerValue;
import com.pririto.base.input.types.StringValue;
import com.pririto.base.input.types.i18n.DirectValueInformation;
import com.pririto.werp.domain.erfufcllung.auftrag.Arbeitsauftrag;
import com.pririto.werp.domain.kommentar.Kommentar;
import com.pririto.werp.domain.kommentar.KommentarRepository;
import com.pririto.werp.domain.kommentar.Kommentarkontext;
import com.pririto.werp.domain.session.WerpSession;
import com.pririto.werp.gui.generic.WerpDialog;
import com.pririto.werp.gui.widget.generic.RoundedBorder;
import com.pririto.werp.produktion.domain.arbeitsauftrag.Arbeitsauftragdaten;

import java.awt.Color;
import java.awt.Dimension;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Stream;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.ScrollPaneConstants;

import net.miginfocom.swing.MigLayout;

public class ArbeitsauftragEditierenDialog
extends WerpDialog<Arbeitsauftragdaten> {

	/**
	 * Source of the initial values, the comment context and the completion state, and the base for
	 * the answer.
	 */
	private final Arbeitsauftragdaten auftrag;
	private final KommentarRepository kommentare;

	private final StringValue identifikation;
	private final StringValue produktionskoordinate;
	private final StringValue artikel;
	private final Iterable<StringValue> eigenschaften;
	private final IntegerValue anzahl;
	private final StringValue arbeitsschritt;
	private final StringValue kommentar;

	/**
	 * Kept in the content for the dialog's lifetime; each refresh empties and refills this same
	 * panel, so its place in the layout never changes.
	 */
	private final JPanel kommentarbereich;


	public ArbeitsauftragEditierenDialog(
			final WerpSession session, final Arbeitsauftragdaten auftrag,
			final KommentarRepository kommentare) {
		super(session, new I18N("Arbeitsauftrag ändern"));
		this.auftrag = auftrag;
		this.kommentare = kommentare;
		kommentarbereich = EDT.query(JPanel::new);

		identifikation = new StringValue(
				new DirectValueInformation("Identifikation", "TODO"),
				auftrag.auftrag().identifikation().alsText());
		produktionskoordinate = new StringValue(
				new DirectValueInformation("Produktionskoordinate", "TODO"),
				auftrag.auftrag().listenkoordinate().alsText());
		artikel = new StringValue(
				new DirectValueInformation("Artikel", "TODO"),
				auftrag.auftrag().artikelbeschreibung());

		// One labelled value per article property, in the map's iteration order, with the property
		// key as the label.
		final List<StringValue> angezeigteEigenschaften = new ArrayList<>();
		final Map<String, String> definierteEigenschaften = auftrag.auftrag()
				.fürArtikel()
				.eigenschaften();
		definierteEigenschaften.forEach(
				(final String key, final String wert) -> {
					final StringValue eintrag = new StringValue(
							new DirectValueInformation(key, "TODO"),
							wert);
					angezeigteEigenschaften.add(eintrag);
				});
		eigenschaften = angezeigteEigenschaften;

		anzahl = new IntegerValue(
				new DirectValueInformation("Anzahl", "TODO"),
				auftrag.auftrag().anzahl());
		arbeitsschritt = new StringValue(
				new DirectValueInformation("Arbeitsschritt", "TODO"),
				auftrag.auftrag().tätigkeitsbeschreibung());
		kommentar = new StringValue(
				new DirectValueInformation("Kommentar", "TODO"),
				auftrag.auftrag().kommentar());
	}

	@Override
	protected void buildContentWithin(final JPanel content) {
		EDT.only();

		content.setLayout(new MigLayout());

		// aktionsbeschreibung supplies the leading verb, giving "Ändern Sie die Angaben für den
		// Arbeitsauftrag " followed by the order's identification.
		addMessage(
				aktionsbeschreibung() + " Sie die Angaben für den Arbeitsauftrag "
						+ auftrag.auftrag().identifikation().alsText() + ":");

		// Only anzahl and kommentar get text fields and everything else is a label, which is why
		// giveAnswer reads just those two.
		final List<Input> felder = new ArrayList<>();
		felder.add(new LabelInput(identifikation, 30));
		felder.add(new LabelInput(produktionskoordinate, 30));
		felder.add(new LabelInput(artikel, 30));
		eigenschaften.forEach(sv -> felder.add(new LabelInput(sv)));
		felder.add(new TextfieldInput(anzahl));
		felder.add(new LabelInput(arbeitsschritt, 30));
		felder.add(new TextfieldInput(kommentar, 45));

		final JPanel angaben = LayoutHelper.buildGridLayoutFor(felder);
		content.add(angaben, "wrap");

		aktualisiereKommentarbereich();
		content.add(kommentarbereich, "wrap");

		content.add(fertigstellungsbereich(), "wrap");

		addButton().commitCancelButtons();
	}

	protected void aktualisiereKommentarbereich() {
		EDT.always();
		// Clearing first keeps repeated refreshes from stacking a second list and input below the
		// first.
		kommentarbereich.removeAll();
		kommentarbereich.setLayout(new MigLayout("ins 0", "", ""));

		final JPanel kommentarliste = new JPanel(new MigLayout("ins 0", "", ""));
		final JScrollPane scrolling = new JScrollPane(kommentarliste);
		scrolling.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		scrolling.setBorder(BorderFactory.createEmptyBorder());
		scrolling.getVerticalScrollBar().setUnitIncrement(24);

		scrolling.setPreferredSize(new Dimension(600, 220));

		// Deferred because the scroll bar's maximum is only meaningful after the new list is laid
		// out; the view then jumps to the end of the list.
		EDT.later(() -> {
			final JScrollBar vertical = scrolling.getVerticalScrollBar();
			vertical.setValue(vertical.getMaximum());
		});

		// Each supplier is resolved here on every refresh, so a rebuild shows what the repository
		// delivers at that moment.
		final Stream<Supplier<Kommentar>> alleKommentare = kommentare.alleFür(
				auftrag.kommentarkontext());
		alleKommentare
				.map(Supplier::get)
				.map(this::kommentarpanelFür)
				.forEach(kp -> kommentarliste.add(kp, "wrap"));

		kommentarbereich.add(scrolling, "wrap, growx");
		kommentarbereich.add(kommentareingabeFür(auftrag.kommentarkontext()), "wrap");
	}

	protected JPanel kommentareingabeFür(final Kommentarkontext kontext) {
		EDT.always();
		final JPanel result = new JPanel(new MigLayout());

		final JTextArea kommentartext = new JTextArea(3, 40);
		result.add(kommentartext, "wrap");

		final JButton absenden = new JButton("Kommentieren");
		absenden.addActionListener(ereignis -> {
			// The method reference evaluates session().getUser() now and calls getFullName later;
			// the timestamp uses the session's zeitgeber rather than the default clock.
			final Kommentar neu = new Kommentar(
					kontext,
					session().getUser()::getFullName,
					LocalDateTime.now(session().zeitgeber()),
					kommentartext.getText());
			// A failed write is logged and reported. The area is then not rebuilt, so the typed
			// text stays available.
			try {
				kommentare.schreibe(neu);
			} catch (final IOException e) {
				getLogger().error("Fehler beim Kommentieren.", e);
				JOptionPane.showMessageDialog(result, "Der Kommentar konnte nicht gespeichert werden.");
				return;
			}
			// On success the rebuild replaces this panel with a fresh, empty text area, and
			// revalidate lets the content lay out the new components.
			aktualisiereKommentarbereich();
			getContent().revalidate();
		});
		result.add(absenden, "wrap");

		return result;
	}

	protected JPanel kommentarpanelFür(final Kommentar vorhanden) {
		EDT.always();
		final JPanel result = new JPanel(new MigLayout());

		result.setBorder(BorderFactory.createLineBorder(Color.black));

		// The header reads author name, " schreibt am ", then the time as day.month.year
		// hours:minutes on a 24-hour clock.
		final JLabel titel = new JLabel(
				vorhanden.autor().vollerName() + " schreibt am "
						+ vorhanden.zeitpunkt().format(DateTimeFormatter.ofPattern(
								"dd.MM.yyyy HH:mm")));
		result.add(titel, "wrap");

		// Each text line gets its own label, because a JLabel does not break plain text into
		// lines.
		vorhanden.textZeilenweise().forEach(
				zeile -> {
					final JLabel zeilenlabel = new JLabel(zeile);
					result.add(zeilenlabel, "wrap");
				});

		return result;
	}

	protected JPanel fertigstellungsbereich() {
		EDT.always();
		final JPanel result = new JPanel(new MigLayout());

		result.setBorder(new RoundedBorder(Color.red, 10));

		final JToggleButton fertiggestellt = new JToggleButton("Arbeitsauftrag fertiggestellt");
		// The order changes when the button is clicked, not when the dialog is committed.
		fertiggestellt.addActionListener(e -> EDT.runNormally(() -> {
			auftrag.stelleFertig();
		}));

		final JToggleButton nichtFertiggestellt = new JToggleButton("Noch nicht fertiggestellt");
		nichtFertiggestellt.addActionListener(e -> EDT.runNormally(() -> {
			auftrag.dochNochUnfertig();
		}));

		// The group makes the two buttons mutually exclusive.
		final ButtonGroup fertigstellung = new ButtonGroup();
		fertigstellung.add(fertiggestellt);
		fertigstellung.add(nichtFertiggestellt);

		// setSelected fires no action event, so setting the initial state does not call
		// stelleFertig or dochNochUnfertig.
		if (auftrag.istFertiggestellt()) {
			fertiggestellt.setSelected(true);
		} else {
			nichtFertiggestellt.setSelected(true);
		}

		result.add(fertiggestellt);
		result.add(nichtFertiggestellt);

		return result;
	}

	/**
	 * Supplies the verb that opens the heading message, and a subclass can override it to reuse
	 * this layout.
	 */
	protected String aktionsbeschreibung() {
		return "Ändern";
	}

	@Override
	protected Optional<Arbeitsauftragdaten> giveAnswer() {
		// Always present: a new order is derived with the edited quantity and comment, and
		// auftrag.für turns it into the returned Arbeitsauftragdaten.
		return Optional.of(EDT.query(() -> {
			final Arbeitsauftrag geänderterAuftrag = auftrag.auftrag().mitÄnderungen(
					anzahl.getValue(), kommentar.getValue());
			return auftrag.für(geänderterAuftrag);
		}));
	}

}
