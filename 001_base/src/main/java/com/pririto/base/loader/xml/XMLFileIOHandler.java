package com.pririto.base.loader.xml;

import com.pririto.base.loader.FileWrapper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

/**
 * Diese Klasse behandelt XML Files (lesen, schreiben etc.)
 * Ausnahmen werden weitergereicht, aber nicht behandelt.
 */
public class XMLFileIOHandler {

    /**
     * zugrundeliegende XML Datei als Quelle
     */
    private final FileWrapper source;

    /**
     * eingelesenes XML Dokument, wo die eigentlichen Nutzdaten
     * stehen
     */
    private Document document;

    /**
     * Konstruktor der XML Input/Output Handler Klasse
     * @param xmlFileSource Quelle für das XML Dokument (ModelSource)
     */
    public XMLFileIOHandler(final FileWrapper xmlFileSource) {
        super();
        this.source = xmlFileSource;
        // No document until loadDocument or a writeDocument variant has run; getRootElement and
        // setRootElement need one.
        this.document = null;
    }

    /**
     * Frage, ob ein Dokument gelesen wurde
     * @return <code>true</code>, wenn ein Dokument geladen ist, <code>false</code>, wenn nicht
     */
    public final boolean hasContent() {
        return this.document != null;
    }

    /**
     * Abrufen des geladenen Dokuments
     * @return eingelesenes Dokument
     */
    public final Document getDocument() {
        return this.document;
    }

    /**
     * Überschreiben des Hierarchiedokuments
     * @param newDocument neues Dokument
     */
    public final void setDocument(final Document newDocument) {
        this.document = newDocument;
    }

    /**
     * Abrufen des Wurzelelements
     * @return Wurzelement des eingelesenen Dokuments
     */
    public final Element getRootElement() {
        // Throws NullPointerException while no document is loaded.
        return this.document.getRootElement();
    }

    /**
     * Setzen des Wurzelements im Dokument
     * @param root neues Wurzelelement
     */
    public final void setRootElement(final Element root) {
        this.document.setRootElement(root);
    }

    /**
     * Lade das Dokument aus der Quelle
     * @throws IOException im Fehlerfall beim lesen
     * @throws JDOMException im Fehlerfall beim parsen etc.
     */
    protected final void loadDocument() throws IOException, JDOMException {
        this.loadDocument(this.getSource());
    }

    /**
     * Lade das Dokument aus der angegebenen Datei
     * @param sourceFile Datei, aus der gelesen wird
     * @throws IOException im Fehlerfall beim lesen
     * @throws JDOMException im Fehlerfall beim parsen etc.
     */
    protected final void loadDocument(final File sourceFile) throws IOException, JDOMException {
        // Reads another file into the current document; the source used by the no-argument
        // variants stays the same.
        this.loadDocument(new FileWrapper(sourceFile));
    }

    /**
     * Lade das Dokument aus der Quelle
     * @param target Ziel wo die Datenquelle liegt
     * @throws IOException im Fehlerfall beim lesen
     * @throws JDOMException im Fehlerfall beim parsen etc.
     */
    private void loadDocument(final FileWrapper target) throws IOException, JDOMException {
        this.loadDocument(target.getInputStream());
    }

    /**
     * Lade das Dokument aus der Quelle
     * @param source Quelle für das XML Dokument
     * @throws IOException im Fehlerfall beim lesen von der Quelle
     * @throws JDOMException im Fehlerfall beim parsen des Dokumentes
     */
    private final void loadDocument(final InputStream source) throws IOException, JDOMException {
        try {
            // Assigned only after a successful parse, so on failure the previous document remains.
            this.document = XmlTools.readDocument(source);
        } finally {
            // Closed here even on parse errors, because readDocument leaves closing to the caller.
            source.close();
        }
    }

    /**
     * Speichern/Schreiben des aktuellen Dokuments
     * @throws IOException im Fehlerfall beim schreiben
     */
    protected final void writeDocument() throws IOException {
        // Fails with IOException while no document has been loaded or set.
        this.writeDocument(this.getSource(), this.getDocument());
    }

    /**
     * Speichern/Schreiben des aktuellen Dokuments
     * @param rootNode Wurzelement, das geschrieben wird
     * @throws IOException im Fehlerfall beim schreiben
     */
    protected final void writeDocument(final Element rootNode) throws IOException {
        this.writeDocument(this.getSource(), rootNode);
    }

    /**
     * Speichern/Schreiben des aktuellen Dokuments
     * @param theDocument Dokument, das geschrieben wird
     * @throws IOException im Fehlerfall beim schreiben
     */
    protected final void writeDocument(final Document theDocument) throws IOException {
        this.writeDocument(this.getSource(), theDocument);
    }

    /**
     * Speichern/Schreiben des aktuellen Dokuments
     * @param targetFile Ziel für das XML Dokument
     * @throws IOException im Fehlerfall beim schreiben
     */
    protected final void writeDocument(final File targetFile) throws IOException {
        // Writes the current document to another file and leaves the source unchanged.
        this.writeDocument(targetFile, this.getDocument());
    }

    /**
     * Speichern/Schreiben des aktuellen Dokuments
     * @param targetFile Ziel für das XML Dokument
     * @param rootNode Wurzel Element
     * @throws IOException im Fehlerfall beim schreiben
     */
    protected final void writeDocument(final File targetFile,
                                       final Element rootNode) throws IOException {
        // Requires a loaded document; its root is replaced before the document is written to
        // targetFile.
        this.setRootElement(rootNode);
        this.writeDocument(targetFile);
    }

    /**
     * Speichern/Schreiben des aktuellen Dokuments
     * @param targetFile Ziel für das XML Dokument
     * @param theDocument Dokument
     * @throws IOException im Fehlerfall beim schreiben
     */
    protected final void writeDocument(final File targetFile, final Document theDocument) throws IOException {
        this.writeDocument(new FileWrapper(targetFile), theDocument);
    }

    /**
     * Speichere das aktuelle Dokument in der Zieldatei
     * @param target Ziel
     * @throws IOException bei Schreibfehler
     */
    private final void writeDocument(final FileWrapper target) throws IOException {
        this.writeDocument(target, this.getDocument());
    }

    /**
     * Speichere das aktuelle Dokument in der Zieldatei
     * @param target Ziel
     * @param rootNode Wurzelement, das geschrieben wird
     * @throws IOException bei Schreibfehler
     */
    private final void writeDocument(final FileWrapper target, final Element rootNode) throws IOException {
        this.setRootElement(rootNode);
        this.writeDocument(target);
    }

    /**
     * Speichere das Dokument in der Zieldatei und übernimm es als aktuelles Dokument
     * @param target Ziel
     * @param theDocument Dokument, das geschrieben wird
     * @throws IOException bei Schreibfehler
     */
    private final void writeDocument(final FileWrapper target, final Document theDocument) throws IOException {
        // Both checks run before the current document is replaced, so rejected input leaves the
        // handler unchanged.
        if (target == null) {
            throw new IOException("Zieldatei nicht angegeben (null)");
        }
        if (theDocument == null) {
            throw new IOException("Dokument nicht angegeben (null)");
        }
        // Taken over before writing. After a failed write the new document is still current while
        // the file may be incomplete.
        this.document = theDocument;
        writeToDisk(target, theDocument);
    }

    /**
     * Schreiben des Dokuments in eine Datei.
     * <i>Ändert weder das aktuelle Dokument noch die <b>Quelle</b>.</i>
     * @param target Zieldatei im File Format
     * @param theDocument Dokument, das geschrieben werden soll
     * @throws IOException Fehler beim schreiben
     */
    public final static void writeTo(final File target, final Document theDocument) throws IOException {
        // Uses no instance state; a null target fails with IllegalArgumentException from
        // FileWrapper.
        writeToDisk(new FileWrapper(target), theDocument);
    }

    /**
     * Schreibe das Dokument auf die Festplatte
     * @param target Zieldateispezifikation
     * @param theDocument XML Dokument, das geschrieben werden soll
     * @throws IOException Fehler beim schreiben
     */
    private final static void writeToDisk(final FileWrapper target, final Document theDocument)
            throws IOException {

        // try-with-resources closes the stream even when output fails.
        try (final OutputStream output = target.getOutputStream()) {
            final Format xmlFormat = Format.getPrettyFormat();
            // The encoding is also declared in the XML header, so readers decode it the same way.
            // Characters outside ISO-8859-1 are written as character references.
            xmlFormat.setEncoding("ISO-8859-1");

            final XMLOutputter outputter = new XMLOutputter(xmlFormat);
            outputter.output(theDocument, output);
        }
    }

    /**
     * zurückgeben der Datenquelle
     * @return Quelle für das Dokument
     */
    protected FileWrapper getSource() {
        return this.source;
    }

}
