/*
 * Keeps fulfilment routes as one file each in a base directory, and keeps them in an in-memory
 * cache that alle and anIndex read from. The cache is filled by wiedereinlesen, which loads every
 * matching file, and by speichere, which writes each new route to disk and then adds it to the
 * cache. speichere first normalises the route's work steps against the step repository. Reads and
 * saves lock the cache's monitor, and a save updates the cache only after the file write returns.
 */
package com.pririto.werp.produktion.model.repository.filebased.verzeichnis;

import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.io.virtual.filter.VirtualFileFilter;
import com.pririto.base.logging.LoggedObject;
import com.pririto.werp.domain.erfufcllung.schritt.ArbeitsschrittRepository;
import com.pririto.werp.domain.erfufcllung.weg.BeschreibbaresErfufcllungswegRepository;
import com.pririto.werp.domain.erfufcllung.weg.Erfufcllungsweg;
import com.pririto.werp.domain.erfufcllung.weg.ErfufcllungswegRepository;
import com.pririto.werp.engine.filesystem.Dateiname;
import com.pririto.werp.periphery.datenspeicherung.bereiche.ErfufcllungswegDatenspeicherung;
import com.pririto.werp.produktion.model.repository.cache.ErfufcllungswegCache;

import java.io.IOException;
import java.util.Optional;

public class VerzeichnisbasiertesErfufcllungswegRepository extends LoggedObject implements BeschreibbaresErfufcllungswegRepository {
	private final VirtualFile basisverzeichnis;
	private final ErfufcllungswegDatenspeicherung persistence;
	private final ErfufcllungswegCache cache;
	private final String entitybezeichnung;
	private final ArbeitsschrittRepository arbeitsschritte;
	
	public VerzeichnisbasiertesErfufcllungswegRepository(VirtualFile basisverzeichnis, ErfufcllungswegDatenspeicherung persistence, ArbeitsschrittRepository arbeitsschritte) {
		this.basisverzeichnis = basisverzeichnis;
		this.persistence= persistence;
		this.arbeitsschritte = arbeitsschritte;
		this.cache = new ErfufcllungswegCache();
		this.entitybezeichnung = "Erfüllungsweg";
	}

	/**
	 * Loads every regular file whose name ends with the persistence's extension and stores each
	 * route that loads into the cache. A file that throws IOException is logged and skipped, so
	 * one bad file does not stop the rest. A file that loads as an empty Optional is ignored.
	 */
	public void wiedereinlesen() {
		String endung = persistence.dateiendung();
		Iterable<VirtualFile> erfüllungswegdateien = basisverzeichnis.listDirectory(new VirtualFileFilter() {
			@Override
			public boolean accept(VirtualFile f) {
				return f.isFile() && f.getName().endsWith(endung);
			}
		});
		erfüllungswegdateien.forEach(vf -> {
			try {
				Optional<? extends Erfufcllungsweg> maybeErfüllungsweg = persistence.ladeAus(vf);
				maybeErfüllungsweg.ifPresent(cache::speichere);
			} catch (IOException e) {
				getLogger().error("", e);
			}
		});
		getLogger().debug(cache.anzahl() + " " + entitybezeichnung + " gecacht.");
	}
	
	

	@Override
	public Iterable<Erfufcllungsweg> alle() {
		synchronized (cache)	{
			return cache.alle();
		}
	}
	
	@Override
	public Optional<Erfufcllungsweg> anIndex(int index) {
		synchronized (cache)	{
			return cache.anIndex(index);
		}
	}

	
	/**
	 * Logs the IOException from speichere and does not rethrow it, so callers never see a failed
	 * write. The file write comes before the cache update, so after a failed write the cache is
	 * left as it was.
	 */
	public void fügeHinzu(final Erfufcllungsweg neu) {
		try {
			speichere(neu);
		} catch (IOException e) {
			getLogger().error("Fehler beim Speichern von " + entitybezeichnung + " " + neu.identifier(), e);
		}
	}

	@Override
	public void fügeAllesHinzuVon(ErfufcllungswegRepository anderes) {
		// Each route from the other repository goes through fügeHinzu, so a failed write of one is
		// logged and the remaining routes are still saved.
		anderes.alle().forEach(this::fügeHinzu);
	}
	
	/**
	 * Normalisation changes neu before anything is written, and the change stays even if the write
	 * then fails.
	 */
	protected void speichere(Erfufcllungsweg neu) throws IOException {
		neu.arbeitsschritteNormalisierenMit(arbeitsschritte);
		// The file name is the identifier made valid by Dateiname.gültigFür, plus the
		// persistence's extension. Two identifiers that map to the same valid name therefore share
		// one file.
		String dateiname = Dateiname.gültigFür(neu.identifier());
		VirtualFile zieldatei = basisverzeichnis.getChild(dateiname + persistence.dateiendung());
		// Writing the file and updating the cache under one lock means a reader holding the
		// monitor never sees a cache entry whose file write threw.
		synchronized (cache) {
			persistence.speichere(neu, zieldatei);
			cache.speichere(neu);
		}
	}

}
