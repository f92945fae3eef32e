package com.pririto.base.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Generalisiert den Zugriff auf einen InputStream und dient als Basis für die alternative Stream-Erzeugernormierung im
 * 'io' Package.
 * 
 */
public interface StreamProvider
{
    /**
     * Liefert einen Name für den Stream.
     * 
     * @return Name des bereitgestellten Streams.
     */
    String getName();

    /**
     * Erzeugt einen neuen InputStream.
     * 
     * @return Neuer InputStream.
     * @throws IOException falls es Probleme mit dem Stream gibt.
     */
    InputStream getInputStream() throws IOException;

    /**
     * Erzeugt einen neuen OutputStream.
     * 
     * @return Neuer OutputStream.
     * @throws IOException falls es Probleme mit dem Stream gibt.
     */
    OutputStream getOutputStream() throws IOException;
}
