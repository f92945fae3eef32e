package com.pririto.base.application.interaction.model.implementation;

import com.pririto.base.application.interaction.i18n.AbstractI18N;
import com.pririto.base.application.interaction.model.PermittableObject;
import com.pririto.base.application.interaction.model.Specification;
import com.pririto.base.logging.LoggedObject;
import com.pririto.base.util.EqualsBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * AbstractSpecification - Basisklasse für Spezifiaktionen, implementiert
 * PermittableObjekt-Methoden und Specification-Methoden
 * 
 */
public abstract class AbstractSpecification extends LoggedObject implements
        PermittableObject, Specification, EqualsBuilder.EqualComparable {
    /**
     * Interner Name
     */
    private final String referenceName;
    /**
     * Prozess wird intern verwendet
     */
    private final boolean isInternal;
    /**
     * I18N - Quelle
     */
    private AbstractI18N resource;

    /**
     * Konstruktor
     * 
     * @param referenceName
     *            Interner Name
     * @param isInternal
     *            Prozess wird intern verwendet
     */
    public AbstractSpecification(String referenceName, boolean isInternal) {
        this.referenceName = referenceName;
        this.isInternal = isInternal;
        // Until internalSetI18NResource is called, getDisplayText, getMnemonic and hasMnemonic
        // return null, -1 and false.
        resource = null;
    }

    /**
     * Setzt die I18N-Quelle
     * 
     * @param newResource
     *            Neue I18N-quelle
     */
    protected void internalSetI18NResource(AbstractI18N newResource) {
        resource = newResource;
    }

    /**
     * {@inheritDoc} Fügt i18n-Resourcen hinzu
     */
    public Iterable<Object> getValuesToCompare() {
        // This list defines both equals and hashCode through EqualsBuilder. Because the resource
        // is included, setting it later changes the hash, so do not set it while the object is a
        // key in a hash-based collection.
        List<Object> result = new ArrayList<Object>();
        result.add(Boolean.valueOf(isInternal));
        result.add(referenceName);
        result.add(resource);
        return result;
    }

    /**
     * Generiert einen Hashcode für das Objekt auf Basis der relevanten Elemente
     * dieses Objektes.
     * 
     * @return Hashcode
     * 
     * @see com.pririto.base.util.EqualsBuilder
     */
    public int hashCode() {
        return EqualsBuilder.hashCodeFor(this);
    }

    /**
     * Vergleicht dieses Objekt mit dem übergebenen Objekt
     * 
     * @return Gleichheit des übergebenen Objektes
     *         <ul>
     *         <li>true = Objekte sind formal gleich
     *         <li>false = Objekte sind nicht formal gleich
     *         </ul>
     */
    public boolean equals(Object obj) {
        return EqualsBuilder.isEqual(this, obj);
    }

    /**
     * {@inheritDoc}
     */
    public String getDisplayText() {
        // Stays null when no resource is set.
        String result = null;
        if (resource != null) {
            result = resource.getDisplayText();
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    public int getMnemonic() {
        // -1 without a resource; callers should ask hasMnemonic() rather than test this value.
        int result = -1;
        if (resource != null) {
            result = resource.getMnemonic();
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    public boolean hasMnemonic() {
        boolean result = false;
        if (resource != null) {
            result = resource.hasMnemonic();
        }
        return result;
    }

    /**
     * Gibt die {@link AbstractI18N I18N-Quelle} zurück
     */
    protected AbstractI18N getI18NResource() {
        return resource;
    }

    /**
     * Gibt den Referenznamen zurück
     */
    public String getReferenceName() {
        return referenceName;
    }

    /**
     * Gibt an, ob das Element intern benutzt wird
     */
    public boolean isInternal() {
        return isInternal;
    }

}
