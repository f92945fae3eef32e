package com.pririto.base.properties.performance;

import com.pririto.base.datatypes.collections.iterable.IterableUtil;
import com.pririto.base.io.file.change.uc4nderungsufcberwachteDatei;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.properties.Configuration;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementiert eine Konfig, bei der die Änderung der Konfigurations-Datei
 * überwacht wird. Wenn die Datei seit dem letzten Zugriff geändert
 * wurde wird automatisch neu geladen.
 *
 */
public class uc4nderungsufcberwachteConfiguration extends Configuration {

    public static uc4nderungsufcberwachteConfiguration derErstenDateiVon(Configuration configuration) {
        // Only the first original file is watched, so changes to any further files trigger no
        // reload.
        return new uc4nderungsufcberwachteConfiguration(IterableUtil.firstOf(configuration.getOriginalFiles()));
    }

    private final uc4nderungsufcberwachteDatei änderung;

    private final List<Runnable> aktionenBeiÄnderung;

    public uc4nderungsufcberwachteConfiguration(VirtualFile konfigurationsdatei) {
        super(konfigurationsdatei);
        änderung = new uc4nderungsufcberwachteDatei(konfigurationsdatei);
        aktionenBeiÄnderung = new ArrayList<>();
    }

    @Override
    public void reload() {
        änderung.fallsGeändert(datei -> {
            // Actions run after super.reload(), in registration order, so they already see the
            // freshly loaded values.
            super.reload();
            synchronized (aktionenBeiÄnderung) {
                // An action must not call beiÄnderung, because adding to the list during forEach
                // throws ConcurrentModificationException. A throwing action skips the ones after
                // it.
                aktionenBeiÄnderung.forEach(Runnable::run);
            }
        });
    }

    /**
     * Führt die übergebene Aktion aus wenn die Daten nachgeladen (d.h.
     * Änderungen werden registriert) wurden
     */
    public void beiÄnderung(Runnable aktion) {
        synchronized (aktionenBeiÄnderung) {
            aktionenBeiÄnderung.add(aktion);
        }
    }
}
