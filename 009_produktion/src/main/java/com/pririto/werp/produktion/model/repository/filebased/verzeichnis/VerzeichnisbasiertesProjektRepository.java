/*
 * Keeps projects as one file each, directly in a base directory and named after the project
 * number. Every call reads the disk, and nothing is cached. alle, anzahl and anIndex each re-list
 * the directory through alleProjektdateien, so counts and positions follow the listing at the
 * moment of each call. speichere writes a project only when für returns empty for its number, so a
 * project that loads is not overwritten through this class.
 */
package com.pririto.werp.produktion.model.repository.filebased.verzeichnis;

import com.pririto.base.datatypes.collections.iterable.IterableUtil;
import com.pririto.base.datatypes.collections.iterable.TransformingIterable;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.io.virtual.filter.VirtualFileFilter;
import com.pririto.base.lifecycle.Stoppable;
import com.pririto.base.logging.LoggedObject;
import com.pririto.werp.domain.artikel.ArtikelRepository;
import com.pririto.werp.domain.projekt.Projekt;
import com.pririto.werp.domain.projekt.Projektnummer;
import com.pririto.werp.engine.filesystem.Dateiname;
import com.pririto.werp.periphery.datenspeicherung.bereiche.ProjektDatenspeicherung;
import com.pririto.werp.produktion.model.repository.BeschreibbaresProjektRepository;

import java.io.IOException;
import java.util.Optional;

public class VerzeichnisbasiertesProjektRepository extends LoggedObject implements	BeschreibbaresProjektRepository, Stoppable {
	
	private final VirtualFile basisverzeichnis;
	private final ProjektDatenspeicherung persistence;
	private final ArtikelRepository artikel;
	
	public VerzeichnisbasiertesProjektRepository(VirtualFile basisverzeichnis, ProjektDatenspeicherung persistence, ArtikelRepository artikel) {
		this.basisverzeichnis = basisverzeichnis;
		this.persistence = persistence;
		this.artikel = artikel;
		
	}

	/**
	 * Part of Stoppable. This class holds no cache or open resource, so stopping only writes a log
	 * entry.
	 */
	public void stop() {
		getLogger().info("Schließe den Projekt-Cache");
	}

	public void wiedereinlesenMit() {
	}

	@Override
	public Iterable<Projekt> alle() {
		return new TransformingIterable(null, alleProjektdateien());
	}

	public Optional<Projekt> für(Projektnummer nummer) {
		// If no file exists, the method returns empty without calling the persistence. A file that
		// fails to load is logged and also gives empty.
		VirtualFile zieldatei = zieldateiFür(nummer);
		if (!zieldatei.isFile()) {
			return Optional.empty();
		}
		try {
			return persistence.ladeAus(zieldatei, artikel);
		} catch (IOException e) {
			getLogger().error("Kann das Projekt mit der Nummer " + nummer + " nicht laden.", e);
			return Optional.empty();
		}
	}

	@Override
	public int anzahl() {
		// Counts by listing the directory again, so the value is the number of matching files
		// right now. It is not the number of files that load without error.
		return IterableUtil.getSizeFor(alleProjektdateien());
	}
	
	private Iterable<VirtualFile> alleProjektdateien() {
		return basisverzeichnis.listDirectory(new VirtualFileFilter() {
			@Override
			public boolean accept(VirtualFile f) {
				// Takes only regular files ending with the persistence's extension. The extension
				// is read again for each candidate file.
				return f.isFile() && f.getName().endsWith(persistence.dateiendung());
			}
		});
	}
	
	@Override
	public Optional<Projekt> anIndex(int index) {
		// The index is a position in the current directory listing. A file added or removed
		// between an anzahl call and this call shifts every later index.
		VirtualFile datei = IterableUtil.getElementAt(index,  alleProjektdateien());
		try {
			return persistence.ladeAus(datei, artikel);
		} catch (IOException e) {
			getLogger().error("Fehler beim Einlesen einer Projektdatei.", e);
			return Optional.empty();
		}
	}
	
	protected boolean sollGespeichertWerden(Projekt projekt)
	{
		// True whenever für returns empty, which happens both when no file exists and when an
		// existing file fails to load.
		return für(projekt.nummer()).isEmpty();
	}

	@Override
	public void speichere(Projekt projekt) throws IOException	{
		if (!sollGespeichertWerden(projekt)) {
			getLogger().info("Speichere " + projekt + " nicht nochmals, ist bereits vorhanden.");
			return;
		}
		// Uses the same name mapping as für, so the saved project is found again by its number.
		VirtualFile zieldatei = zieldateiFür(projekt.nummer());
		persistence.speichere(projekt, zieldatei);
	}

	private VirtualFile zieldateiFür(Projektnummer projektnummer) {
		String dateiname = dateinameFür(projektnummer);
		return basisverzeichnis.getChild(dateiname);
	}

	private String dateinameFür(Projektnummer projektnummer) {
		return Dateiname.gültigFür(projektnummer.alsText()) + persistence.dateiendung();
	}
}
