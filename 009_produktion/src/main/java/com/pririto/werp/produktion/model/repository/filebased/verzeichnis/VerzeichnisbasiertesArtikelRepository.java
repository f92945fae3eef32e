/*
 * Keeps Artikel as files in one directory and serves every read from an in-memory ArtikelCache.
 * wiedereinlesenMit fills the cache from the files and hands the given ArbeitsschrittRepository to
 * the persistence object for loading each article. speichernDurchführenFür writes a file and
 * updates the cache, but skips articles that sollGespeichertWerden rejects.
 */
package com.pririto.werp.produktion.model.repository.filebased.verzeichnis;

import com.pririto.base.eventbus.EventBus;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.io.virtual.filter.VirtualFileFilter;
import com.pririto.base.lifecycle.Stoppable;
import com.pririto.werp.domain.artikel.Artikel;
import com.pririto.werp.domain.erfufcllung.schritt.ArbeitsschrittRepository;
import com.pririto.werp.engine.filesystem.Dateiname;
import com.pririto.werp.periphery.datenspeicherung.bereiche.ArtikelDatenspeicherung;
import com.pririto.werp.produktion.model.repository.base.BeschreibbaresArtikelRepositoryBase;
import com.pririto.werp.produktion.model.repository.cache.ArtikelCache;

import java.io.IOException;
import java.util.Optional;

/**
 * Speichert und erfragt {@link Artikel} im Verzeichnis als {@link VirtualFile}e.
 *
 *
 */
public class VerzeichnisbasiertesArtikelRepository extends BeschreibbaresArtikelRepositoryBase implements Stoppable
{
	private final VirtualFile basisverzeichnis;
	private final ArtikelDatenspeicherung persistence;
	private final ArtikelCache cache;

	public VerzeichnisbasiertesArtikelRepository(VirtualFile basisverzeichnis, ArtikelDatenspeicherung persistence, EventBus applicationBus)
	{
		super(applicationBus);
		this.basisverzeichnis = basisverzeichnis;
		this.persistence = persistence;
		cache = new ArtikelCache();
		getLogger().debug(cache.anzahl() + " gecachte Artikel geladen.");
	}

	public void stop()
	{
		getLogger().info("Schließe den Artikel-Cache");
	}
	
	public void wiedereinlesenMit(ArbeitsschrittRepository arbeitsschritte)
	{
		final String endung = persistence.dateiendung();
		
		Iterable<VirtualFile> artikeldateien = basisverzeichnis.listDirectory(new VirtualFileFilter(){         
			@Override
			public boolean accept(VirtualFile f) {
				return f.isFile() && f.getName().endsWith(endung);
			}
		});
		
		// A file that fails to load is logged and skipped, so the other files still load.
		artikeldateien.forEach(vf -> {
			try {
				Optional<Artikel<?>> maybeArtikel = persistence.ladeAus(vf, arbeitsschritte);
				maybeArtikel.ifPresent(cache::speichere);
			} catch (IOException e) {
                getLogger().error("", e);
            }
		});
		
		getLogger().debug(cache.anzahl() + " Artikel gecacht.");
	}

	@Override
	public Iterable<Artikel<?>> alle()
	{
		synchronized (cache) {
			return cache.alle();
		}
	}

    public Optional<Artikel<?>> fürRevisionierteArtikelnummer(String revisionierteArtikelnummer)
    {
		synchronized (cache) {
			return cache.fürRevisionierteArtikelnummer(revisionierteArtikelnummer);
		}
	}

	@Override
	public int anzahl()
	{
		synchronized (cache) {
			return cache.anzahl();
		}
	}
	
	@Override
    public Optional<Artikel<?>> anIndex(int index)
    {
		synchronized (cache) {
			return cache.anIndex(index);
		}
    }
	
	/**
	 * Looks the article up by its revisionierte Artikelnummer. An unknown number is saved. A known
	 * number is saved again only if the stored article is an Einzelteil, so a stored Baugruppe
	 * with the same number stays as it is.
	 */
	protected boolean sollGespeichertWerden(Artikel<?> artikel) {
		Optional<Artikel<?>> maybeSchonVorhanden = fürRevisionierteArtikelnummer(artikel.revisionierteArtikelnummer());

		if(maybeSchonVorhanden.isEmpty()) return true;
		else {
			Artikel<?> schonVorhanden = maybeSchonVorhanden.get();
			// Vorhandene Baugruppen werden nicht überschrieben
			return schonVorhanden.istEinzelteil();
		}
	}


	@Override
	public void speichernDurchführenFür(Artikel<?> artikel) throws IOException
	{
		if (!sollGespeichertWerden(artikel)) {
			getLogger().info("Speichere " + artikel + " nicht nochmals, ist Baugruppe: " + artikel.istBaugruppe());
			return;
		}
		
		// The file name is the revisionierte Artikelnummer made valid by Dateiname.gültigFür, plus
		// the persistence ending. The cache is updated only after the file write returns, under
		// the same lock the readers use.
		String dateiname = Dateiname.gültigFür(artikel.revisionierteArtikelnummer()) + persistence.dateiendung();
		VirtualFile zieldatei = basisverzeichnis.getChild(dateiname);

		synchronized (cache) {
			persistence.speichere(artikel, zieldatei);
			cache.speichere(artikel);
		}
	}

}
