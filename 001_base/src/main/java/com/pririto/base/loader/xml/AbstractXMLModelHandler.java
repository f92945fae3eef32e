package com.pririto.base.loader.xml;

import com.pririto.base.loader.AbstractModelHandler;
import com.pririto.base.loader.FileTopicalityHandler;

import java.io.File;
import java.io.IOException;

import org.jdom2.Document;
import org.jdom2.JDOMException;

/**
 * Diese Klasse realisiert das Laden eines <i>Dateiobjekts</i> aus einer XML Datei.
 * Die Klasse ist abstrakt, da die Umwandlung zwischen XML Dokument und Datenmodell
 * erst in Unterklassen implementiert wird.
 */
public abstract class AbstractXMLModelHandler extends AbstractModelHandler {


    /**
     * Keeps the last read or written Document, which getXMLDocument returns.
     */
    private final XMLFileIOHandler ioHandler;

    /**
     * Konstruktor der generischen Speicherhandlerklasse
     * @param xmlFile Referenz auf die Datei, von der der Datentyp verwaltet wird
     * @param canSave gibt an, ob das Objekt gespeichert werden darf
     */
    @SuppressWarnings("hiding")
    public AbstractXMLModelHandler(final File xmlFile,
            final boolean canSave) {
        this(new FileTopicalityHandler(xmlFile), canSave);
    }

    /**
     * Konstruktor der generischen Speicherhandlerklasse
     * @param foTopicalityHandler Handler zum überprüfen der Aktualität
     * @param canSave gibt an, ob das Objekt gespeichert werden darf
     */
    protected AbstractXMLModelHandler(final FileTopicalityHandler foTopicalityHandler,
                                   final boolean canSave) {
        // Shares the FileWrapper of the topicality handler, so the watched file and the read and
        // written file are the same.
        this(foTopicalityHandler,
             new XMLFileIOHandler(foTopicalityHandler.getFileWrapper()),
             canSave);
    }

    /**
     * Konstruktor der generischen Speicherhandlerklasse
     * @param foTopicalityHandler Handler zum überprüfen der Aktualität
     * @param ioHandler Handler zum lesen/schreiben von XML Dateien
     * @param canSave gibt an, ob das Objekt gespeichert werden darf
     */
    @SuppressWarnings("hiding")
    protected AbstractXMLModelHandler(final FileTopicalityHandler foTopicalityHandler,
                                   final XMLFileIOHandler ioHandler,
                                   final boolean canSave) {
        super(foTopicalityHandler, canSave);
        this.ioHandler = ioHandler;
    }

    /**
     * Abrufen des verwendeten XMLDokuments
     * @return XMLDokument, das behandelt wird.
     */
    protected final Document getXMLDocument() {
        // Null until the first load or save has gone through the IO handler.
        return this.getXMLFileIO().getDocument();
    }

    /**
     * Abrufen des verwendeten XMLFileIOHandler
     * @return verwendeter IOHandler
     */
    private final XMLFileIOHandler getXMLFileIO() {
        return this.ioHandler;
    }

    /**
     * Lade das Modell aus dem zugehörigen Speicher und "unmarshalle" das Resultat
     * @see com.pririto.base.loader.AbstractModelHandler#loadModel()
     */
    @Override
    protected final Object loadModel() throws IOException {
        try {
            // The parsed Document becomes the IO handler's current document before unmarshalModel
            // receives it.
            this.getXMLFileIO().loadDocument();
            return this.unmarshalModel(this.getXMLFileIO().getDocument());
        } catch (final JDOMException e) {
            // Parse errors are wrapped as IOException, so AbstractModelHandler logs them like read
            // errors and keeps the previous model.
            throw new IOException(e);
        }
    }

    /**
     * Speichern des aktuellen Modells in der XML Datei.
     * <b>Es wird stets die gesamte Datei neu geschrieben.</b>
     * @param xmlDocument Modell, das gespeichert werden soll
     * @throws IOException bei Schreibfehlern
     * @see com.pririto.base.loader.AbstractModelHandler#saveModel(java.lang.Object)
     */
    @Override
    protected final void saveModel(final Object xmlDocument) throws IOException {
        // The argument is the in-memory model, not XML. The Document built by marshalModel
        // replaces the IO handler's current document, and the whole file is rewritten.
        this.getXMLFileIO().writeDocument(this.marshalModel(xmlDocument));
    }

    /**
     * Umwandeln des eingelesenen XMLDokuments in ein Datenmodell.
     * Die Arbeit wird in Unterklassen geleistet
     * @param inputDocument XML Dokument das geladen wurde
     * @return Datenmodell das zu diesem XMLDokument passt
     */
    protected abstract Object unmarshalModel(final Document inputDocument);


    /**
     * Umwandeln des Datenmodells in ein XML Dokument
     * @param cacheData Datenmodell der Daten, die gespeichert werden sollen
     * @return XML Dokument
     */
    protected abstract Document marshalModel(final Object cacheData);

}
