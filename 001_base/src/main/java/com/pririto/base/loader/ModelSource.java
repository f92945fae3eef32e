package com.pririto.base.loader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Schnittstelle für die verwendete externe Datenquelle bzw. "Speicher". Diese Quelle muss nicht unbedingt eine Datei
 * sein, kann aber problemlos ein Datei-Element sein.
 */
public interface ModelSource {
    /**
     * Gibt den Zeitstempel für letzte Änderung der Quelle zurück
     * 
     * @return Zeitstempel (millisec)
     */
    long getLastModificationStamp();

    /**
     * Erzeugen eines Streams zum Lesen auf der Quelle
     * 
     * @return einen Inputstream
     */
    InputStream getInputStream() throws IOException;

    /**
     * Erzeugen eines Streams zum Schreiben auf der Quelle
     * 
     * @return einen Outputstream
     */
    OutputStream getOutputStream() throws IOException;
}
