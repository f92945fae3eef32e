package com.pririto.base.io.file;

import com.pririto.base.io.virtual.VirtualFile;

import java.io.IOException;

/**
 * Definiert eine Operation, welche auf einem File ausgeführt werden kann.
 * 
 */
public interface FileOperation
{

    /**
     * Führt die Operation auf diesem File aus.
     * 
     * @param file File, auf dem die Operation ausgeführt werden soll
     * @throws IOException wenn es Schwierigkeiten mit dem Dateisystem gibt.
     */
    void operateOn(VirtualFile file) throws IOException;

}
