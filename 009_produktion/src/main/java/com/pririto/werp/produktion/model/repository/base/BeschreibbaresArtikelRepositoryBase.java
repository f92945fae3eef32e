/*
 * Fixes the order of saving an Artikel: the subclass stores it first, then an ArtikelNeuErstellt
 * event goes out on the application bus.
 */
package com.pririto.werp.produktion.model.repository.base;

import com.pririto.base.eventbus.EventBus;
import com.pririto.base.logging.LoggedObject;
import com.pririto.werp.domain.artikel.Artikel;
import com.pririto.werp.domain.artikel.news.ArtikelNeuErstellt;
import com.pririto.werp.produktion.model.repository.BeschreibbaresArtikelRepository;

import java.io.IOException;

public abstract class BeschreibbaresArtikelRepositoryBase extends LoggedObject implements BeschreibbaresArtikelRepository {

    private final EventBus applicationBus;

    public BeschreibbaresArtikelRepositoryBase(EventBus applicationBus) {
        this.applicationBus = applicationBus;
    }

    /**
     * Final, so no subclass can skip the event.
     */
    @Override
    public final void speichere(final Artikel<?> neu) throws IOException {
        // If this throws, publish is never reached, so no event announces an unsaved article.
        speichernDurchführenFür(neu);
        applicationBus.publish(new ArtikelNeuErstellt(neu));
    }

    protected abstract void speichernDurchführenFür(Artikel<?> neu) throws IOException;

}
