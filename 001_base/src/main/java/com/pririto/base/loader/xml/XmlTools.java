package com.pririto.base.loader.xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import org.jdom2.Document;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

/**
 * Hilfsklasse für das Lesen von XML Dateien über JDOM
 */
public final class XmlTools {

    /**
     * Standardkonstruktor
     */
    private XmlTools() {
        // Static helpers only; not meant to be instantiated.
        super();
    }

    /**
     * Liest ein XML Dokument aus einem Stream.
     * 
     * @param inputStream
     *            Quelle des Dokuments
     * @return gelesenes Dokument
     * @throws JDOMException
     *             im Fehlerfall beim parsen
     * @throws IOException
     *             im Fehlerfall beim lesen
     */
    public static Document readDocument(final InputStream inputStream)
            throws JDOMException, IOException {
        // A new builder per call, so the disabled features apply to every read and no builder is
        // shared between callers.
        SAXBuilder parser = new SAXBuilder();
        // keine externen Entitäten oder DTDs nachladen
        parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
        parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        // The stream is left open; closing it is up to the caller.
        return parser.build(inputStream);
    }

    /**
     * Liest ein XML Dokument aus einem StringReader und schließt diesen.
     * 
     * @param stringReader
     *            Quelle des Dokuments
     * @return gelesenes Dokument
     * @throws JDOMException
     *             im Fehlerfall beim parsen
     * @throws IOException
     *             im Fehlerfall beim lesen
     */
    public static Document readDocument(final StringReader stringReader)
            throws JDOMException, IOException {
        SAXBuilder parser = new SAXBuilder();
        // keine externen Entitäten oder DTDs nachladen
        parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
        parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        Document doc = parser.build(stringReader);
        // Reached only after a successful parse; a parse error leaves the reader open.
        stringReader.close();
        return doc;
    }

}
