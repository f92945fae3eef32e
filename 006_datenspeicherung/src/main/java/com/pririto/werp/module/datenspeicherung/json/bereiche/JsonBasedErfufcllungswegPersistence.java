package com.pririto.werp.module.datenspeicherung.json.bereiche;

import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.werp.domain.erfufcllung.weg.Erfufcllungsweg;
import com.pririto.werp.domain.format.json.JsonMapper;
import com.pririto.werp.module.datenspeicherung.json.JsonBasedPersistence;
import com.pririto.werp.periphery.datenspeicherung.bereiche.ErfufcllungswegDatenspeicherung;

import java.io.IOException;
import java.util.Optional;

/**
 * Legt {@link Erfufcllungsweg}e samt ihrer Erfüllungsschritte als Json-Dateien ab.
 */
public class JsonBasedErfufcllungswegPersistence extends JsonBasedPersistence implements ErfufcllungswegDatenspeicherung {

    /**
     * Written through the domain's Json annotations of Erfufcllungsweg and Erfufcllungsschritt,
     * like Arbeitsschritte. Steps keep their identifiers and refer to their Arbeitsschritt and
     * prerequisites by identifier only. A failed write is logged there, not thrown.
     */
    @Override
    public void speichere(Erfufcllungsweg erfüllungsweg, VirtualFile datei) throws IOException {
        JsonMapper.schreibeIn(datei, erfüllungsweg, Erfufcllungsweg.bezeichnung + " " + erfüllungsweg.identifier());
    }

    /**
     * An unreadable file is logged and gives an empty result.
     */
    @Override
    public Optional<? extends Erfufcllungsweg> ladeAus(VirtualFile datei) throws IOException {
        return JsonMapper.ladeAus(datei, Erfufcllungsweg.class, Erfufcllungsweg.bezeichnung);
    }
}
