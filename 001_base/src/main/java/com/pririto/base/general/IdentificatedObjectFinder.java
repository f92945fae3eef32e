package com.pririto.base.general;

import java.util.NoSuchElementException;

/**
 * Sucht ein Objekt in einem Objekt-Array, das eine bestimmte Referenzierer-Kennung besitzt.
 */
public final class IdentificatedObjectFinder {

    private IdentificatedObjectFinder() {

    }

    /**
     * Liefert ein Objekt aus einem Objekt-Array zurück, das eine bestimmte Referenzierer-Kennung besitzt.
     * 
     * @param objects
     *            Objekt-Array mit Objekten, die die gesuchte Referenzierer-Kennung besitzen
     * @param identification
     *            Referenzierer-Kennung, nach der gesucht werden muss
     * @return Gesuchtes Objekt
     * @throws NoSuchElementException
     */
    public static IdentifiedObject findObjectFor(IdentifiedObject[] objects, String identification) throws NoSuchElementException {

        // Linear search returning the first match in array order. An empty array, or no match,
        // throws NoSuchElementException.
        for (IdentifiedObject element : objects) {
            // An element with a null identifier throws NullPointerException here; a null
            // identification matches nothing.
            if (element.getIdentifier().equals(identification)) {
                return element;
            }
        }
        throw new NoSuchElementException("Ein Objekt mit dem Referenzierer '" + identification + "'" + " wurde nicht gefunden.");

    }

}
