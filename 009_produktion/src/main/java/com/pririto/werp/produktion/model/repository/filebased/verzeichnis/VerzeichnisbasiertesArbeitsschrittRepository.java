/*
 * Keeps Arbeitsschritt objects as files in one directory and serves every read from an in-memory
 * ArbeitsschrittCache. wiedereinlesen fills the cache from the files carrying the persistence
 * ending, so it must run before alle() or anIndex() can return anything stored on disk. speichere
 * writes a file and the cache together. fügeAllesHinzuVon copies another repository's steps
 * through speichere.
 */
package com.pririto.werp.produktion.model.repository.filebased.verzeichnis;

import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.io.virtual.filter.VirtualFileFilter;
import com.pririto.base.logging.LoggedObject;
import com.pririto.werp.domain.erfufcllung.schritt.Arbeitsschritt;
import com.pririto.werp.domain.erfufcllung.schritt.ArbeitsschrittRepository;
import com.pririto.werp.domain.erfufcllung.schritt.ErweiterbaresArbeitsschrittRepository;
import com.pririto.werp.engine.filesystem.Dateiname;
import com.pririto.werp.periphery.datenspeicherung.bereiche.ArbeitsschrittDatenspeicherung;
import com.pririto.werp.produktion.model.repository.cache.ArbeitsschrittCache;

import java.io.IOException;
import java.util.Optional;

/**
 * Hält {@link Arbeitsschritt}e aus Verzeichnisdaten in einem repository-eigenen Cache.
 *
 *
 */
public class VerzeichnisbasiertesArbeitsschrittRepository extends LoggedObject implements ErweiterbaresArbeitsschrittRepository
{
	private final VirtualFile basisverzeichnis;
	private final ArbeitsschrittDatenspeicherung persistence;
	private final ArbeitsschrittCache cache;

	private final String entitybezeichnung;

	public VerzeichnisbasiertesArbeitsschrittRepository(VirtualFile basisverzeichnis, ArbeitsschrittDatenspeicherung persistence)
	{
		this.basisverzeichnis = basisverzeichnis;
		this.persistence = persistence;
		cache = new ArbeitsschrittCache();
		entitybezeichnung = "Arbeitsschritt";
	}

	public void wiedereinlesen()
	{
		final String endung = persistence.dateiendung();
		
		Iterable<VirtualFile> arbeitsschrittdateien =  basisverzeichnis.listDirectory(new VirtualFileFilter(){         
			@Override
			public boolean accept(VirtualFile f) {
				return f.isFile() && f.getName().endsWith(endung);
			}
		});
		
		// A file that fails to load is logged and skipped, so the remaining files still load. An
		// empty Optional adds nothing.
		arbeitsschrittdateien.forEach(vf -> {
			try {
				Optional<? extends Arbeitsschritt> maybeArbeitsschritt = persistence.ladeAus(vf);
			   maybeArbeitsschritt.ifPresent(cache::speichere);
			} catch (IOException e) {
                getLogger().error("", e);
            }
		});
		
		getLogger().debug(cache.anzahl() + " " + entitybezeichnung + " gecacht.");
	}
	
	@Override
	public Iterable<Arbeitsschritt> alle()
	{
		synchronized (cache) {
			return cache.alle();
		}
	}

	@Override
    public Optional<Arbeitsschritt> anIndex(int index)
    {
		synchronized (cache) {
			return cache.anIndex(index);
		}
    }
	
	@Override
	public void fügeAllesHinzuVon(ArbeitsschrittRepository anderes) {
		// A step that fails to save is logged with its nummer, and the loop goes on with the next
		// step.
		anderes.alle().forEach(as -> {
			try {
				speichere(as);
			} catch (IOException e) {
				getLogger().error("Fehler beim Speichern von " + entitybezeichnung + " " + as.nummer(), e);
			}
		});
	}

	/**
	 * The file name is the step's nummer passed through Dateiname.gültigFür. The cache is updated
	 * only after the file write returns, under the same lock the readers take, so a failed write
	 * leaves the cache unchanged.
	 */
	public void speichere(Arbeitsschritt neuerSchritt) throws IOException
	{
		String dateiname = Dateiname.gültigFür(neuerSchritt.nummer());
		VirtualFile zieldatei = basisverzeichnis.getChild(dateiname + persistence.dateiendung());

		synchronized (cache) {
			persistence.speichere(neuerSchritt, zieldatei);
			cache.speichere(neuerSchritt);
		}
	}
}
