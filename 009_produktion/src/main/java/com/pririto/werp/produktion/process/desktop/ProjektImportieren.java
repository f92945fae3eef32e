/*
 * Turns an offer extract in CSV form into a saved Projekt and creates the order-specific articles
 * it needs. activateFor asks for the file, parses it into Angebotsdaten and splits the positions
 * into sections, each headed by a main position. For order-specific sections and sub-positions it
 * creates new Baugruppe and Einzelteil articles. It then builds the item list from all positions,
 * shows unassigned articles in a dialog, numbers the main positions that resolve to an article,
 * and saves the project. Articles announced on the application bus while this runs are collected
 * and logged.
 */
package com.pririto.werp.produktion.process.desktop;

import com.pririto.base.datatypes.collections.iterable.IterableUtil;
import com.pririto.base.eventbus.util.Subscriber;
import com.pririto.base.gui.dialog.defaults.DefaultDialog;
import com.pririto.base.i18n.I18NKey;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.text.buffer.DirectChunkBuffer;
import com.pririto.werp.domain.angebot.Angebotsdaten;
import com.pririto.werp.domain.angebot.Angebotsdaten.Angebotsposition;
import com.pririto.werp.domain.angebot.Angebotsdaten.Auftragnummer;
import com.pririto.werp.domain.artikel.Artikel;
import com.pririto.werp.domain.artikel.Artikelnummer;
import com.pririto.werp.domain.artikel.Artikelrevision;
import com.pririto.werp.domain.artikel.Baugruppe;
import com.pririto.werp.domain.artikel.Einzelteil;
import com.pririto.werp.domain.artikel.news.ArtikelNeuErstellt;
import com.pririto.werp.domain.erfufcllung.stufcckliste.Stufcckliste;
import com.pririto.werp.domain.erfufcllung.stufcckliste.Stufcckliste.NichtZugeordneterArtikel;
import com.pririto.werp.domain.erfufcllung.stufcckliste.Stufccklistenbehaftet;
import com.pririto.werp.domain.projekt.Projekt;
import com.pririto.werp.domain.projekt.Projektnummer;
import com.pririto.werp.domain.projekt.Projektstufccklisteneintrag;
import com.pririto.werp.domain.session.WerpSession;
import com.pririto.werp.engine.periphery.Anwendungsumgebung;
import com.pririto.werp.gui.component.AuswahlEinerDatei;
import com.pririto.werp.periphery.datenimport.Datenimport;
import com.pririto.werp.process.generic.WerpProcess;
import com.pririto.werp.produktion.convert.AngebotsextraktEinlesen;
import com.pririto.werp.produktion.model.repository.BeschreibbaresArtikelRepository;
import com.pririto.werp.produktion.model.repository.BeschreibbaresProjektRepository;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class ProjektImportieren extends WerpProcess {

	public ProjektImportieren(WerpSession session) {
		super(session);
	}

	public void activateFor(BeschreibbaresArtikelRepository artikel, BeschreibbaresProjektRepository projekte, Anwendungsumgebung umgebung) throws IOException {
		Optional<Datenimport> maybeImport = umgebung.datenimport();
		// If the environment has no data import, or if the file dialog below is cancelled, the
		// method returns before anything is created.
		if( maybeImport.isEmpty() ) return;
		
		Datenimport importierung = maybeImport.get();
		
		AuswahlEinerDatei auswahl = new AuswahlEinerDatei(
				new File("."),
				"Angebotsextrakt (*.csv)",
				new String[]{".csv"}
		);
		Optional<VirtualFile> maybeQuelldatei = auswahl.selectFile(session());
		
		if( maybeQuelldatei.isEmpty() ) return;
		
		AngebotsextraktEinlesen einlesen = new AngebotsextraktEinlesen(importierung.ausCSV());
		
		Optional<Angebotsdaten> maybeAngebot = einlesen.ausDatei(maybeQuelldatei.get());
		
		// A file that cannot be parsed is only logged. No articles or project are created.
		if( maybeAngebot.isEmpty() ) {
			getLogger().error("Konnte Angebotsdaten nicht extrahieren.");
			return;
		}
		
		Angebotsdaten angebot = maybeAngebot.get();
		getLogger().debug("Angebot eingelesen: "
				+ angebot.nummer().alsText()
				+ " für " + angebot.auftrag().alsText()
				+ " mit " + IterableUtil.getSizeFor(angebot.positionen()) + " Positionen.");
		
		// Gathers every ArtikelNeuErstellt event published on the application bus until
		// neueArtikel.stop(), which covers both steps below.
		List<Artikel<?>> neuErstellt = new ArrayList<>(); 
    	Subscriber<ArtikelNeuErstellt> neueArtikel = new Subscriber<ArtikelNeuErstellt>(
				ArtikelNeuErstellt.class,
				news -> neuErstellt.add(news.artikel())
		);
		Subscriber.attach(neueArtikel, applicationBus());
		
		// This must run before Stufcckliste.aus, so that articles saved here are already in the
		// repository passed to it.
		Iterable<Angebotsektion> sektionen = erstelleAlleProjektbezogenenArtikelFür(angebot.auftrag(), angebot.positionen(), artikel);
		
		// Positions whose article cannot be matched are returned separately as
		// nichtZugeordneteArtikel and are left out of the item list.
		Stufcckliste.EingeleseneStufcckliste<Projektstufccklisteneintrag> stücklistenergebnis = Stufcckliste.aus(
				angebot.positionen(), 
				artikel, 
				Projektstufccklisteneintrag::new);
				
		neueArtikel.stop();
		getLogger().info("Es wurden " + neuErstellt.size() + " Artikel neu erstellt:");
		for( Artikel<?> each : neuErstellt ) {
			getLogger().info((each.istBaugruppe() ? "Baugruppe" : "Einzelteil") + " " + each.druckbareBeschreibung());
		}

		Iterable<NichtZugeordneterArtikel> nichtZugeordnet = stücklistenergebnis.nichtZugeordneteArtikel();
		if( IterableUtil.hasContent(nichtZugeordnet) ) {
			getLogger().warn("Die folgenden Artikel konnten nicht zugeordnet werden:");
			// Each unassigned entry is logged as "position: article number" and also added to
			// newline-separated dialog text.
			DirectChunkBuffer liste = new DirectChunkBuffer("\n");
				
			for( NichtZugeordneterArtikel each : nichtZugeordnet ) {
				String beschreibung = each.position().position().alsText() + ": " + each.nichtZugeordnet().alsText();
				getLogger().warn(beschreibung);
				liste.add(beschreibung);
			}
			
			DefaultDialog.showInformationDialog(session().getMainWindowStack(),
					new I18NKey("Nicht importierbare Artikel"),
					new I18NKey("Die folgenden Artikel konnten nicht zugeordnet werden:" + "\n" + liste));
		}
			
		Stufcckliste<Projektstufccklisteneintrag> projektstückliste = stücklistenergebnis.stückliste();
		getLogger().debug("Projektstückliste mit " + projektstückliste.size() + " Positionen bekannter Artikel erstellt.");
		for( Projektstufccklisteneintrag each  : projektstückliste.einträge() ) {
			getLogger().debug(each.anzahl() + "x " + each.artikelreferenz().artikelnummerMitRevisionAlsAnzeigetext());
		}
		
		// Only main positions become project entries. aktuellePosition grows only when the article
		// is found, so numbering has no gaps: main positions A, B and C with B missing become 1
		// and 2.
		List<Projektstufccklisteneintrag> hauptpositionen = new ArrayList<>();
		int aktuellePosition = 1;
		for( Angebotsektion each : sektionen ) {
			Angebotsposition hauptposition = each.haupt();
			// For an order-specific main position, this finds the Baugruppe saved in the section
			// pass under the same article number.
			Optional<Artikel<?>> maybeArtikel = artikel.aktuelleRevisionFür(hauptposition.artikelnummer().alsArtikelnummer());
			
			if( maybeArtikel.isEmpty() ) {
				getLogger().warn("Kann den Hauptpositionsartikel " + hauptposition.artikelnummer().alsText() + " nicht finden.");
				continue;
			}
			
			Projektstufccklisteneintrag eintrag = new Projektstufccklisteneintrag(
					aktuellePosition,
					hauptposition.anzahl(),
					maybeArtikel.get());
			hauptpositionen.add(eintrag);
			aktuellePosition++;
		}
		
		Projekt projekt = new Projekt(
				new Projektnummer(angebot.auftrag().alsText()),
				angebot.kunde().alsText(),
				angebot.beschreibung().alsText(),
				IterableUtil.asList(angebot.weitereAngaben()),
				hauptpositionen);
		projekte.speichere(projekt);
		
		getLogger().debug(Stufccklistenbehaftet.alsText(projekt));
		
		// Reports item-list entries of known articles and the main positions that were found, for
		// example 12 entries in 3 sections.
		DefaultDialog.showInformationDialog(session().getMainWindowStack(),
				new I18NKey(""),
				new I18NKey("Projekt " + projekt.nummer().alsText() + " mit " + projektstückliste.size() + " Einzelpositionen in " + hauptpositionen.size() + " Sektionen importiert."));
		
		getLogger().info("Import abgeschlossen.");
	}

	/**
	 * For each section whose main position is order-specific, this builds a new Baugruppe under
	 * that article number and fills its item list from the sub-positions. Other sections create
	 * nothing. A failed save is logged and the loop goes on. The same sections are returned for
	 * numbering the main positions.
	 */
	private Iterable<Angebotsektion> erstelleAlleProjektbezogenenArtikelFür(Auftragnummer auftrag, Iterable<Angebotsposition> positionen, BeschreibbaresArtikelRepository artikel) {
		Iterable<Angebotsektion> sektionen = unterteileInSektionen(positionen);
		
		for( Angebotsektion each : sektionen ) {
			if( istAuftragspezifisch(each.haupt(), auftrag) ) {
				getLogger().debug("Der Artikel " + each.haupt().artikelnummer().alsText() + " ist eine Projektbaugruppe und wird neu erstellt.");
				Baugruppe neu = new Baugruppe(
						each.haupt().artikelnummer().alsArtikelnummer(),
						each.haupt().beschreibung(),
						Artikelrevision.erste,
						"");

				// Only sub-positions that resolved to an article take a position number, so three
				// sub-positions with the middle one unresolved are placed as 1 and 2.
				int position = 1;
				for( Angebotsposition unterpunkt : each.untergeordnet() ) {
					Optional<Artikel<?>> maybeArtikel = erstelleOderFinde(unterpunkt, auftrag, artikel);
					if( maybeArtikel.isPresent() ) {
						neu.fügeInStücklisteEin(position, unterpunkt.anzahl(), maybeArtikel.get());
						position++;
					}
				}
				try {
					artikel.speichere(neu);
				} catch( IOException e ) {
					getLogger().error("Kann die Baugruppe nicht speichern.", e);
				}
			}
		}
		return sektionen;
	}

	/**
	 * A sub-position still to be designed becomes a new Baugruppe, even if it is also
	 * order-specific. An order-specific one gets a new article. Any other is taken from the
	 * repository and is empty if not found. The lookup runs first because the order-specific
	 * branch uses it as a template.
	 */
	private Optional<Artikel<?>> erstelleOderFinde(Angebotsposition unterpunkt, Auftragnummer auftrag, BeschreibbaresArtikelRepository artikel) {
		Optional<Artikel<?>> maybeVorhanden = artikel.aktuelleRevisionFür(unterpunkt.artikelnummer().alsArtikelnummer());
		
		if( mussKonstruiertWerden(unterpunkt) ) {
			return neuZuKonstruierendenArtikelAnlegen(unterpunkt, artikel);
		}

		if( istAuftragspezifisch(unterpunkt, auftrag) ) {
			return auftragsspezifischenArtikelAnlegen(unterpunkt, auftrag, artikel, maybeVorhanden);
		}
		
		return maybeVorhanden;
	}

	private boolean mussKonstruiertWerden(Angebotsposition unterpunkt) {
		return unterpunkt.artikelnummer().alsArtikelnummer().mussNochKonstruiertWerden();
	}

	/**
	 * The Baugruppe is returned even if saving fails, because the save error is only logged.
	 */
	private Optional<Artikel<?>> neuZuKonstruierendenArtikelAnlegen(Angebotsposition unterpunkt,
			BeschreibbaresArtikelRepository artikel) {
		getLogger().debug("Der Artikel " + unterpunkt.artikelnummer().alsText() + " muss erst noch konstruiert werden und wird neu erstellt.");
		
		Artikel<?> neu = new Baugruppe(
				unterpunkt.artikelnummer().alsArtikelnummer(),
				unterpunkt.beschreibung(),
				Artikelrevision.erste,
				// TODO: Vom Benutzer auswählen lassen 
				"Erfüllungsweg_SO_10");

		speichereNeuen(artikel, neu);
		return Optional.of(neu);
	}

	/**
	 * If a template exists, it is copied under its number made specific to the order. Otherwise a
	 * new Einzelteil is created at the first revision under the position's own number.
	 */
	private Optional<Artikel<?>> auftragsspezifischenArtikelAnlegen(Angebotsposition unterpunkt, Auftragnummer auftrag,
			BeschreibbaresArtikelRepository artikel, Optional<Artikel<?>> maybeVorhanden) {
		getLogger().debug("Der Artikel " + unterpunkt.artikelnummer().alsText() + " ist ein Projekteinzelteil und wird neu erstellt.");
		
		Artikel<?> neu = null;
		if( maybeVorhanden.isPresent() ) {
			Artikel<?> vorhanden = maybeVorhanden.get();
			getLogger().debug("Die Vorlage des Artikels ist bereits vorhanden und wird verwendet: " + vorhanden.artikelnummerMitRevision());

			Artikelnummer bisher = vorhanden.artikelnummer();
			Artikelnummer neueNummer = bisher.spezifischFür(auftrag);
			neu = vorhanden.kopieMit(neueNummer);
		} else {
			getLogger().debug("Für den Artikel ist keine Vorlage vorhanden. Er wird komplett neu erstellt.");
			neu = new Einzelteil(
					unterpunkt.artikelnummer().alsArtikelnummer(),
					unterpunkt.beschreibung(),
					Artikelrevision.erste,
					"");
		}
		
		speichereNeuen(artikel, neu);
		return Optional.of(neu);
	}

	/**
	 * IOException is logged rather than thrown, so callers go on using the article even when it
	 * was not saved.
	 */
	private void speichereNeuen(BeschreibbaresArtikelRepository artikel, Artikel<?> neu) {
		try {
			artikel.speichere(neu);
		} catch( IOException e ) {
			getLogger().error("Kann den neuen Artikel " + neu.artikelnummerMitRevision() + " nicht speichern.", e);
		}
	}
	
	/**
	 * A position is order-specific if it is flagged as anpassung or its article number text begins
	 * with the order number text, for example order A123 and article A123-05.
	 */
	protected boolean istAuftragspezifisch(Angebotsposition position, Auftragnummer auftrag) {
		if( position.anpassung() ) return true;
		
		return position.artikelnummer().alsText().startsWith(auftrag.alsText());
	}

	/**
	 * A new section starts at each main position, and the positions that follow are appended to
	 * it. Positions before the first main position are dropped. For example, H1 u1 u2 H2 u3 gives
	 * [H1: u1, u2] and [H2: u3].
	 */
	protected Iterable<Angebotsektion> unterteileInSektionen(Iterable<Angebotsposition> positionen) {
		List<Angebotsektion> result = new ArrayList<>();
		Optional<Angebotsektion> aktuelleSektion = Optional.empty();
		
		for( Angebotsposition each : positionen ) {
			if( each.position().istHauptposition() ) {
				Angebotsektion neu = new Angebotsektion(each);
				
				result.add(neu);
				aktuelleSektion = Optional.of(neu);
			} else {
				aktuelleSektion.ifPresent(s -> s.fügeHinzu(each));
			}
		}
		return result;
	}
	
	/**
	 * Holds one main offer position and the sub-positions that followed it, kept in offer order.
	 */
	protected static class Angebotsektion {
		private final Angebotsposition haupt;
		private final List<Angebotsposition> untergeordnet;
		
		public Angebotsektion(Angebotsposition haupt) {
			super();
			this.haupt = haupt;
			this.untergeordnet = new ArrayList<>();
		}
		
		public Angebotsposition haupt() {
			return haupt;
		}
		
		public Iterable<Angebotsposition> untergeordnet() {
			return untergeordnet;
		}
		
		public void fügeHinzu(Angebotsposition darunter) {
			untergeordnet.add(darunter);
		}
	}
}
