/*
 * Stores each Arbeitsauftrag as a file under a base directory, in one subdirectory per
 * Produktionsnummer. Directory and file names both pass through Dateiname.gültigFür, and the file
 * ending comes from the persistence object. Loaded and saved orders are kept in a map keyed by
 * absolute file name, so repeated lookups of the same file skip the disk. Completion state is kept
 * apart from the orders: the nested bearbeitung repository holds a per-project map from
 * identification to finished flag. It loads that map lazily from a properties file in the same
 * project directory and writes it back after each change.
 */
package com.pririto.werp.produktion.model.repository.filebased.verzeichnis;

import com.pririto.base.datatypes.collections.iterable.IterableUtil;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.logging.LoggedObject;
import com.pririto.base.properties.Configuration;
import com.pririto.base.properties.applicationLevel.BooleanProperty;
import com.pririto.werp.domain.erfufcllung.auftrag.Arbeitsauftrag;
import com.pririto.werp.domain.erfufcllung.auftrag.ArbeitsauftragIdentifikation;
import com.pririto.werp.domain.erfufcllung.auftrag.ArbeitsauftragbearbeitungRepository;
import com.pririto.werp.domain.erfufcllung.produktion.ProduktionsartikelRepository;
import com.pririto.werp.domain.erfufcllung.schritt.ArbeitsschrittRepository;
import com.pririto.werp.domain.produktion.Produktionsnummer;
import com.pririto.werp.engine.filesystem.Dateiname;
import com.pririto.werp.periphery.datenspeicherung.bereiche.ArbeitsauftragDatenspeicherung;
import com.pririto.werp.produktion.model.repository.BeschreibbaresArbeitsauftragRepository;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

/**
 * Speichert {@link Arbeitsauftrag}e in einem Verzeichnis je Produktion.
 *
 *
 */
public class VerzeichnisbasiertesArbeitsauftragRepository extends LoggedObject implements BeschreibbaresArbeitsauftragRepository
{
	private final VirtualFile basisverzeichnis;
	private final ArbeitsauftragDatenspeicherung persistence;
	private final ArbeitsschrittRepository alleArbeitsschritte;
	private final ProduktionsartikelRepository alleProduktionsartikel;

	private final VerzeichnisbasiertesArbeitsauftragbearbeitungRepository alleBearbeitungen;
	/**
	 * Keyed by the absolute name of the order file; every access synchronizes on the map itself.
	 */
	private final Map<String, Arbeitsauftrag> cache;

	public VerzeichnisbasiertesArbeitsauftragRepository(
		VirtualFile basisverzeichnis,
		ArbeitsauftragDatenspeicherung persistence,
		ArbeitsschrittRepository alleArbeitsschritte,
		ProduktionsartikelRepository alleProduktionsartikel
	) {
		this.basisverzeichnis = basisverzeichnis;
		this.persistence = persistence;
		this.alleArbeitsschritte = alleArbeitsschritte;
		this.alleProduktionsartikel = alleProduktionsartikel;
		
		// The nested repository gets projektverzeichnisFür as its Projektverzeichnis, so both
		// resolve the same project directories.
		alleBearbeitungen = new VerzeichnisbasiertesArbeitsauftragbearbeitungRepository(this::projektverzeichnisFür);
		cache = new HashMap<>();
	}
	
	@Override
	public Stream<Produktionsnummer> verfügbareProduktionen() {
		// Each subdirectory name is taken as it stands. For directories this class created, that
		// is the output of Dateiname.gültigFür, not the original project text.
		return IterableUtil.asStream(basisverzeichnis.subdirectories())
			.map(vf -> new Produktionsnummer(vf.getName())
		);	
	}
	
	/**
	 * True only when the order file exists as a regular file. An IOException while resolving the
	 * path is logged and answered with false.
	 */
	public boolean verwaltet(ArbeitsauftragIdentifikation identifikation) {
		try {
			VirtualFile datei = zieldateiFür(identifikation);
			return datei.isFile();
		} catch (IOException e) {
			getLogger().error("Arbeitsauftrag konnte wegen technischer Probleme nicht geladen werden: " + identifikation, e);
			return false;
		} 
	}
	
	
	public Optional<Arbeitsauftrag> für(ArbeitsauftragIdentifikation identifikation) {
        try{
			VirtualFile datei = zieldateiFür(identifikation);
		
			if (!datei.isFile()) return Optional.empty();
			else return ladenAus(datei);
			
		} catch (IOException e) {
			getLogger().error("Arbeitsauftrag konnte wegen technischer Probleme nicht geladen werden.", e);
			return Optional.empty();
		}
    }

	/**
	 * A cached order is returned without touching the disk. On a miss the file is read through
	 * persistence, which also receives this repository. Only a present result is cached, so a file
	 * that yields no order is read again on every call, and a read failure is logged and gives
	 * empty.
	 */
	protected Optional<Arbeitsauftrag> ladenAus(VirtualFile datei) {
		synchronized (cache) {
			Optional<Arbeitsauftrag> maybeCached = Optional.ofNullable(cache.get(datei.getAbsoluteName()));
			
			if(maybeCached.isPresent()) return maybeCached;
		}

		try {
			Optional<Arbeitsauftrag> geladen = persistence.ladeAus(datei, alleArbeitsschritte, this, alleProduktionsartikel);
			geladen.ifPresent(aa -> cachenFür(datei, aa));

			return geladen;
		} catch (IOException e) {
			getLogger().error("Technischer Fehler beim Laden aus " + datei, e);
			return Optional.empty();
		}
	}

	private void cachenFür(VirtualFile datei, Arbeitsauftrag aa) {
		synchronized (cache) {
			cache.put(datei.getAbsoluteName(), aa);
		}
	}

	@Override
	public Stream<Arbeitsauftrag> alleFür(Produktionsnummer projekt) {
		try { 
			Iterable<VirtualFile> dateien = projektverzeichnisFür(projekt)
				.listAllFilesEndingOn(persistence.dateiendung());
			
			Stream.Builder<Arbeitsauftrag> result = Stream.builder();
			dateien.forEach(vf -> ladenAus(vf).ifPresent(result::add));
			
			return result.build();
		} catch (IOException e) {
			getLogger().error("Technischer Fehler beim Laden aller Arbeitsauftrag", e);
			return Stream.empty();
		}
	}

	@Override
	public void speichere(Arbeitsauftrag neu) throws IOException {
		// The cache is updated only after persistence.speichere returns. A failed write leaves the
		// cached entry for that file unchanged, and the exception goes to the caller.
		VirtualFile zieldatei = zieldateiFür(neu.identifikation());
		persistence.speichere(neu, zieldatei);
		cachenFür(zieldatei, neu);
	}

	/**
	 * For project P and identification text T, the path is base/gültigFür(P)/gültigFür(T) followed
	 * by the file ending.
	 */
	protected VirtualFile zieldateiFür(ArbeitsauftragIdentifikation identifikation) throws IOException {
		VirtualFile projektverzeichnis = projektverzeichnisFür(identifikation.projekt());
		return projektverzeichnis.getChild(Dateiname.gültigFür(identifikation.alsText()) + persistence.dateiendung());
	}

	protected VirtualFile projektverzeichnisFür(Produktionsnummer projekt) throws IOException {
		VirtualFile projektverzeichnis = basisverzeichnis.subdirectory(
			Dateiname.gültigFür(projekt.alsText())
		);
		
		return projektverzeichnis;
	}


	@Override
	public ArbeitsauftragbearbeitungRepository bearbeitung() {
		return alleBearbeitungen;
	}



	public interface Projektverzeichnis {
		VirtualFile für(Produktionsnummer projekt) throws IOException;
	}

	public static class VerzeichnisbasiertesArbeitsauftragbearbeitungRepository extends LoggedObject implements ArbeitsauftragbearbeitungRepository
	{
		private final Projektverzeichnis verzeichnisse;
		/**
		 * Holds the finished flag of each order, per Produktionsnummer. A project with no key here
		 * has not been loaded yet, or its load failed.
		 */
		private final Map<Produktionsnummer, Map<ArbeitsauftragIdentifikation, Boolean>> cache;

		public VerzeichnisbasiertesArbeitsauftragbearbeitungRepository(Projektverzeichnis verzeichnisse) {
			this.verzeichnisse = verzeichnisse;
			cache = new HashMap<>();
		}
	
		@Override
		public void unfertig(ArbeitsauftragIdentifikation auftrag) {
			ändereZustand(auftrag, false);
		}

		@Override
		public boolean istFertiggestellt(ArbeitsauftragIdentifikation auftrag) {
			// The project is loaded on first use. An order with no entry, including any order of a
			// project whose load failed, counts as not finished.
			synchronized (cache) {
				Produktionsnummer projekt = auftrag.projekt();

				if (!cache.containsKey(projekt)) ladeFür(projekt);

				return Optional.ofNullable(cache.getOrDefault(projekt, Collections.emptyMap()).get(auftrag)).orElse(false);
			}
		}

		@Override
		public void stelleFertig(ArbeitsauftragIdentifikation auftrag) {
			ändereZustand(auftrag, true);
		}

		
		/**
		 * The project is loaded first so that the cached map holds the earlier entries before the
		 * changed one is added. The whole project map is then written back on every change.
		 */
		protected void ändereZustand(ArbeitsauftragIdentifikation auftrag, boolean istFertiggestellt) {
			synchronized (cache) {
				Produktionsnummer projekt = auftrag.projekt();
				if (!cache.containsKey(projekt)) ladeFür(projekt);
				cache.computeIfAbsent(projekt, k -> new HashMap<>()).put(auftrag, istFertiggestellt);
				speichereFür(projekt);
			}
		}

		/**
		 * Keys that ArbeitsauftragIdentifikation.aus cannot read are logged and skipped, and
		 * values go through BooleanProperty.parse. The map enters the cache only after all entries
		 * are read, so an IOException stores no key and the next call tries to load again.
		 */
		protected void ladeFür(Produktionsnummer projekt) {
			synchronized (cache) {
				try {
					VirtualFile fertigstellungsdatei = fertigstellungsdateiFür(projekt);
					Configuration fertigstellung = new Configuration(fertigstellungsdatei);
	
					Map<ArbeitsauftragIdentifikation, Boolean> geladen = new HashMap<>();
					fertigstellung.properties().forEach(p -> {
						
						Optional<ArbeitsauftragIdentifikation> maybeIdentifikation = ArbeitsauftragIdentifikation.aus(p.getKey());
						
						if (maybeIdentifikation.isEmpty()) {
							getLogger().error("Nicht lesbare Arbeitsauftrag-Identifikation: " + p.getKey());
							return;
						}
						
						boolean zustand = BooleanProperty.parse(p.getValue());
						geladen.put(maybeIdentifikation.get(), zustand);
					});

					cache.put(projekt, geladen);
				} catch (IOException e) {
					getLogger().error("Technischer Fehler beim Laden der Arbeitsauftrag-Fertigstellungsdatei für " + projekt.alsText(), e);
				}
			}
		}

		protected void speichereFür(Produktionsnummer projekt) {
			synchronized (cache) {
				try {
					VirtualFile fertigstellungsdatei = fertigstellungsdateiFür(projekt);
					Configuration fertigstellung = new Configuration(fertigstellungsdatei);
	
					Map<ArbeitsauftragIdentifikation, Boolean> zuSpeichern = cache.getOrDefault(projekt, Collections.emptyMap());
					// Each cached entry is set under its identification text before commit writes
					// the file.
					zuSpeichern.forEach((key, value) -> fertigstellung.setPropertyValue(key.alsText(), value));
					
					fertigstellung.commit();
				} catch (IOException e) {
					getLogger().error("Technischer Fehler beim Schreiben der Arbeitsauftrag-Fertigstellungsdatei für " + projekt.alsText(), e);
				}
			}
		}

		/**
		 * Every project directory uses the same file name, fertigstellung.setting.
		 */
		protected VirtualFile fertigstellungsdateiFür(Produktionsnummer projekt) throws IOException {
			VirtualFile projektverzeichnis = verzeichnisse.für(projekt);
			return projektverzeichnis.getChild("fertigstellung.setting");
		}
	}
}
