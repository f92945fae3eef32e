package com.pririto.base.loader.xml;

import java.util.ArrayList;
import java.util.List;

import org.jdom2.Element;

/**
 * <p>
 * Kleine Hilfsklasse im Umgang mit JDom Element Objekten.
 * </p>
 *
 */
public final class JDOMHelper {

    /**
     * Standardkonstruktor
     */
    private JDOMHelper() {
        // Static helpers only; not meant to be instantiated.
        super();
    }

    /**
     * Gibt den Wert eines Attributs eines Elements zurück.
     * @param entry Element
     * @param attributeName Name des Attributs
     * @return Wert des Attributs, leerer String wenn es fehlt
     */
    public static String getAttribute(final Element entry,
                                      final String attributeName) {
        String result = entry.getAttributeValue(attributeName);
        if (null == result) {
            // A missing attribute and an empty value both yield an empty string; hasAttribute
            // tells them apart.
            result = "";
        }
        return result;
    }

    /**
     * Prüft, ob ein Element ein <b>Attribut</b> besitzt.
     * @param entry Element
     * @param attributeName Name des Attributs
     * @return <code>true</code>, wenn das Attribut vorhanden ist
     */
    public static boolean hasAttribute(final Element entry,
                                        final String attributeName) {
        return null != entry.getAttributeValue(attributeName);
    }

    /**
     * Erzeugt eine Liste der Children eines Elements mit dem angegebenen Namen.
     * @param parentElement Elternelement
     * @param childname Name der Children
     * @return Kopie der Liste der Children
     */
    public static List<Element> getChildren(final Element parentElement, final String childname) {
        // JDOM returns a live list. Changes to this copy never reach the parent, and detaching
        // children while iterating over it does not disturb the loop.
        return new ArrayList<Element>(parentElement.getChildren(childname));
    }

    /**
     * Erzeugt eine Liste aller Children eines Elements.
     * @param parent Elternelement
     * @return Kopie der Liste der Children
     */
    public static List<Element> getChildren(final Element parent) {
        // Copied for the same reason as the named variant.
        return new ArrayList<Element>(parent.getChildren());
    }

    /**
     * Holt das Child zurück.
     * @param parentElement Elternelement
     * @param childname Name des Child
     * @return Child oder <code>null</code>
     */
    public static Element getChild(final Element parentElement, final String childname) {
        // Only direct children are searched; with several matches the first one is returned.
        return parentElement.getChild(childname);
    }


    /**
     * Prüft, ob ein Element ein Child mit dem angegebenen Namen besitzt.
     * @param parent Elternelement
     * @param childname Name des Child
     * @return <code>true</code>, wenn das Child vorhanden ist
     */
    public static boolean hasChild(final Element parent, final String childname) {
        return null != parent.getChild(childname);
    }

    /**
     * Setzt Attribute der Elementinstanz.
     * @param element Element
     * @param key Name des Attributs
     * @param value Wert des Attributs
     */
    public static void setAttribute(final Element element, final String key, final String value) {
        // An existing attribute of the same name is replaced.
        element.setAttribute(key, value);
    }

}
