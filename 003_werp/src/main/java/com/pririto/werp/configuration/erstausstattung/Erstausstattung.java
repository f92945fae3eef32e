/*
 * Creates starter data for non-production installations by recursively copying a preset directory
 * into a target directory. fallsNotwendigLaut decides from the installation configuration and
 * returns an instance only outside production. anlegenIn then picks the preset by the target's
 * name and copies it, logging copy errors instead of throwing them.
 */
package com.pririto.werp.configuration.erstausstattung;

import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.io.virtual.filter.VirtualFileFilter;
import com.pririto.base.io.virtual.local.LocalVirtualFile;
import com.pririto.base.logging.LoggedObject;
import com.pririto.base.system.Base;
import com.pririto.werp.configuration.installation.InstallationConfiguration;

import java.io.IOException;
import java.util.Optional;

/**
 * Kopiert eine Erstausstattung von Daten aus den Vorlagen in ein Zielverzeichnis.
 */
public class Erstausstattung extends LoggedObject {
    private final String bezeichnung;
    
    public static Optional<Erstausstattung> fallsNotwendigLaut(
            InstallationConfiguration installation, String bezeichnung) {
        // In production no instance is made, so a caller given the empty Optional skips creation
        // entirely.
        if (installation.istProduktivinstanz()) {
            Base.getLogger(Erstausstattung.class)
                .info("Diese Installation ist im Produktivbetrieb, prüfe nicht auf Vorhandensein von " + bezeichnung);
            return Optional.empty();
        }
        return Optional.of(new Erstausstattung(bezeichnung));
    }

    private Erstausstattung(String bezeichnung) {
        super();
        this.bezeichnung = bezeichnung;
    }
    
    public void anlegenIn(VirtualFile zielverzeichnis) {
        getLogger().info("Lege Erstausstattung von " + bezeichnung + " an: " + zielverzeichnis);
        
        // The preset is chosen by the target's own name alone, so a target named kunden maps to
        // resources/presets/kunden.
        LocalVirtualFile vorlage = new LocalVirtualFile("resources/presets/" + zielverzeichnis.getName());
        try {
            // A failure stops the copy midway; files already copied stay, and the error is only
            // logged.
            copyAllFrom(vorlage, zielverzeichnis);
        } catch (IOException cause) {
            getLogger().error(
                    "Konnte die Erstausstattung von " + bezeichnung + " nicht anlegen: Fehler beim Kopieren.",
                    cause);
        }
    }

    private void copyAllFrom(VirtualFile quelle, VirtualFile ziel) throws IOException {
        // Each level creates its target directory before filling it, and each subdirectory
        // recurses into a same-named child of the target.
        ziel.createAsDirectory();
        for (VirtualFile each : quelle.listDirectory(VirtualFileFilter.everything)) {
            if (each.isDirectory()) {
                getLogger().debug("Kopiere Inhalt von " + each.getName());
                copyAllFrom(each, ziel.getChild(each.getName()));
            } else {
                VirtualFile zieldatei = ziel.getChild(each.getName());
                getLogger().debug("Kopiere " + each.getAbsoluteName() + " nach " + zieldatei.getAbsoluteName());
                
                each.copyContentTo(zieldatei);
            }
        }
    }
}
