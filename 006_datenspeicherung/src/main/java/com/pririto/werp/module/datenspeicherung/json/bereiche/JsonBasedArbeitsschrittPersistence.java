package com.pririto.werp.module.datenspeicherung.json.bereiche;

import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.werp.domain.erfufcllung.schritt.Arbeitsschritt;
import com.pririto.werp.domain.format.json.JsonMapper;
import com.pririto.werp.module.datenspeicherung.json.JsonBasedPersistence;
import com.pririto.werp.periphery.datenspeicherung.bereiche.ArbeitsschrittDatenspeicherung;

import java.io.IOException;
import java.util.Optional;

/**
 * Legt {@link Arbeitsschritt}e als Json-Dateien ab.
 */
public class JsonBasedArbeitsschrittPersistence extends JsonBasedPersistence implements ArbeitsschrittDatenspeicherung {

    /**
     * Synonyms, the raw description and the condition have no accessor on Arbeitsschritt. Only its
     * Json annotations reach them, so the domain's JsonMapper writes the step under exactly those
     * field names. A failed write is logged there, not thrown.
     */
    @Override
    public void speichere(Arbeitsschritt arbeitsschritt, VirtualFile datei) throws IOException {
        JsonMapper.schreibeIn(datei, arbeitsschritt, Arbeitsschritt.bezeichnung + " " + arbeitsschritt.nummer());
    }

    /**
     * An unreadable file is logged and gives an empty result.
     */
    @Override
    public Optional<? extends Arbeitsschritt> ladeAus(VirtualFile datei) throws IOException {
        return JsonMapper.ladeAus(datei, Arbeitsschritt.class, Arbeitsschritt.bezeichnung);
    }
}
