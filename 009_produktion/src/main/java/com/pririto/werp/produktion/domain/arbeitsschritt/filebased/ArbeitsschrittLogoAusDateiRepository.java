/*
 * Loads work-step logos from image files named after the step number in one directory, trying each
 * Bildformat in turn, and scales them to the requested size. Only icons of richtgrößeInPixeln are
 * cached, and the cache is emptied when an AlleCachesLeeren message arrives, once starteMit has
 * attached the subscriber. Every cache access is synchronized on the map, but loading happens
 * outside the lock, so two threads may load the same logo and the later put wins.
 */
package com.pririto.werp.produktion.domain.arbeitsschritt.filebased;

import com.pririto.base.eventbus.EventBus;
import com.pririto.base.eventbus.util.Subscriber;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.logging.LoggedObject;
import com.pririto.werp.domain.erfufcllung.schritt.Arbeitsschritt;
import com.pririto.werp.domain.format.bild.Bildformat;
import com.pririto.werp.engine.repository.news.AlleCachesLeeren;
import com.pririto.werp.gui.image.PassendeSkalierung;
import com.pririto.werp.produktion.domain.arbeitsschritt.ArbeitsschrittLogoRepository;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public class ArbeitsschrittLogoAusDateiRepository extends LoggedObject
    implements ArbeitsschrittLogoRepository {

    private final VirtualFile        verzeichnis;
    /**
     * The map is keyed by the step number and holds only non-null icons of the standard size.
     */
    private final Map<String, Icon>  cache;
    private final Subscriber<AlleCachesLeeren> cacheFlush;

    public ArbeitsschrittLogoAusDateiRepository( VirtualFile verzeichnis )
    {
        super();
        this.verzeichnis = verzeichnis;
        this.cache = new HashMap<>();
        this.cacheFlush = new Subscriber<>(AlleCachesLeeren.class, nachricht -> clearCache());
    }

    /**
     * Until this is called, AlleCachesLeeren messages are not received, and cached icons stay for
     * the object's lifetime.
     */
    public void starteMit(EventBus applicationBus)
    {
        Subscriber.attach(cacheFlush, applicationBus);
    }

    protected void clearCache()
    {
        synchronized(cache)
        {
            cache.clear();
        }
    }

    @Override
    public Optional<Icon> logoFür( Arbeitsschritt tätigkeit, int größe )
    {
        String key = tätigkeit.nummer();

        // Nur Logos in Richtgröße werden zwischengespeichert
        if(größe == richtgrößeInPixeln) {
            synchronized(cache) {
                if(cache.containsKey(key)) {
                    return Optional.ofNullable(cache.get(key));
                }
            }
        }

        // Other sizes, cache misses and absent files reach the file system on every call. Failures
        // are not cached, so they are retried on each call.
        final Optional<Bilddatei> maybeLogo = logodateiFür(key);
        if(maybeLogo.isEmpty()) {
            return Optional.empty();
        }

        final Bilddatei datei = maybeLogo.get();

        try (InputStream quelle = datei.datei().getInputStream()) {

            final BufferedImage bild = ImageIO.read(quelle);

            // ImageIO.read returns null when no installed reader accepts the data. Turning that
            // into an IOException logs it like other read errors.
            if(null==bild) {
            throw new IOException("Nicht lesbares Format");
            }

            final ImageIcon result = new ImageIcon(PassendeSkalierung.für(bild, größe));

            if(größe == richtgrößeInPixeln) {
                synchronized(cache) {
                    cache.put(key, result);
                }
            }

            return Optional.of(result);

        } catch (IllegalArgumentException | IOException e) {
            getLogger().error("Konnte das Tätigkeitslogo "  + datei.datei().getAbsoluteName() + " nicht laden.", e);
            return Optional.empty();
        }
    }

    /**
     * The first format in Bildformat.values() order whose file "number.formatName" exists wins,
     * even if files for other formats are also present.
     */
    protected Optional<Bilddatei> logodateiFür(String tätigkeitsnummer) {

        final Iterable<Bildformat> alleFormate = List.of(Bildformat.values());

        for(Bildformat each : alleFormate) {

          final String bilddatei = tätigkeitsnummer + "." + each.formatName();

          final VirtualFile maybePresent = verzeichnis.getChild(bilddatei);

          if(maybePresent.isFile()) {
              final Bilddatei result = new Bilddatei(maybePresent, each);
              return Optional.of(result);
          }
        }
        return Optional.empty();
    }

    private static record Bilddatei(VirtualFile datei, Bildformat format) {}
}
