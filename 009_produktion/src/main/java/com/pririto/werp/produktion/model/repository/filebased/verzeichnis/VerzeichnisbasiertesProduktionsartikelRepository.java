/*
 * Stores production articles on disk with no cache, one file per article, inside a subdirectory
 * per production number under the base directory. zieldateiFür maps a coordinate to its file
 * through projektverzeichnisFür. für and speichere both use that mapping, so an article saved
 * under a coordinate is found again by the same coordinate. alleFür lists the same subdirectory.
 * Every load is given the article repository passed in at construction.
 */
package com.pririto.werp.produktion.model.repository.filebased.verzeichnis;

import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.logging.LoggedObject;
import com.pririto.base.text.buffer.DirectChunkBuffer;
import com.pririto.werp.domain.artikel.ArtikelRepository;
import com.pririto.werp.domain.erfufcllung.produktion.Produktionsartikel;
import com.pririto.werp.domain.erfufcllung.produktion.Produktionskoordinate;
import com.pririto.werp.domain.produktion.Produktionsnummer;
import com.pririto.werp.engine.filesystem.Dateiname;
import com.pririto.werp.periphery.datenspeicherung.bereiche.ProduktionsartikelDatenspeicherung;
import com.pririto.werp.produktion.model.repository.BeschreibbaresProduktionsartikelRepository;

import java.io.IOException;
import java.util.Optional;
import java.util.stream.Stream;

public class VerzeichnisbasiertesProduktionsartikelRepository extends LoggedObject implements BeschreibbaresProduktionsartikelRepository {
	private final VirtualFile basisverzeichnis;
	private final ProduktionsartikelDatenspeicherung persistence;
	private final ArtikelRepository alleArtikel;
	
	public VerzeichnisbasiertesProduktionsartikelRepository(VirtualFile basisverzeichnis, ProduktionsartikelDatenspeicherung persistence, ArtikelRepository alleArtikel) {
		this.basisverzeichnis = basisverzeichnis;
		this.persistence = persistence;
		this.alleArtikel = alleArtikel;
		}
	
	/**
	 * Returns empty both when no file exists for the coordinate and when reading fails. A failure
	 * is only logged, so callers cannot tell the two cases apart.
	 */
	public Optional<Produktionsartikel> für(Produktionskoordinate koordinate) {
		try {
			VirtualFile datei = zieldateiFür(koordinate);
			if (! datei.isFile()) {
				return Optional.empty();
			}
			return persistence.ladeAus(datei, alleArtikel);
		} catch (IOException e) {
			getLogger().error("Produktionsartikel konnte wegen technischer Probleme nicht geladen werden.", e);
			return Optional.empty();
		}
		
	}
	/**
	 * Reads all files of one production into a stream builder before returning, so the stream is
	 * fully loaded and not lazy. An IOException on a single file is logged and only that file is
	 * left out. An IOException while locating or listing the directory yields an empty stream.
	 */
	public Stream<Produktionsartikel> alleFür(Produktionsnummer projekt) {
		try {
			Iterable<VirtualFile> dateien =  projektverzeichnisFür(projekt)
					.listAllFilesEndingOn(persistence.dateiendung());
			Stream.Builder<Produktionsartikel> result = Stream.builder();
			dateien.forEach(vf -> {
				try {
					persistence.ladeAus(vf, alleArtikel).ifPresent(result::add);
				} catch (IOException e1) {
					getLogger().error("Technischer Fehler beim Laden aus " + vf, e1);
					return;
				}
			});
			return result.build();
		} catch (IOException e1) {
			getLogger().error("Technischer Fehler beim Laden aller Produktionsartikel", e1);
			return Stream.empty();
		}
	}
	@Override
	public void speichere(final Produktionsartikel neu) throws IOException {
			// Writes to the same file für reads for this coordinate. IOException goes to the
			// caller, unlike in the loading methods.
			VirtualFile zieldatei = zieldateiFür(neu.koordinate());
			persistence.speichere(neu, zieldatei);
	}

	protected VirtualFile zieldateiFür(Produktionskoordinate identifikation) throws IOException {
		// Only the production number inside the coordinate chooses the directory. The full number
		// sequence chooses the file within it.
		VirtualFile projektverzeichnis = projektverzeichnisFür(identifikation.nummer());

		// The name is built by adding each element of the coordinate's number sequence to a buffer
		// created with "-", and then made valid by Dateiname.gültigFür and given the extension.
		DirectChunkBuffer name = new DirectChunkBuffer("-");
		identifikation.alsZahlenfolge().forEach(p -> name.add(p));
		return projektverzeichnis.getChild(Dateiname.gültigFür(name.asString()) + persistence.dateiendung());

	}

	protected VirtualFile projektverzeichnisFür(Produktionsnummer projekt) throws IOException {
		// The subdirectory name is the production number's text, made valid as a file name.
		return basisverzeichnis.subdirectory(Dateiname.gültigFür(projekt.alsText()));
	}
}
