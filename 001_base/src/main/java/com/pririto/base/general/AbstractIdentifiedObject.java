package com.pririto.base.general;

import com.pririto.base.logging.LoggedObject;

/**
 * Implementiert ein Basis-Objekt, das über einen Identifikator ({@link IdentifiedObject}) referenziert werden
 * kann.
 */
public abstract class AbstractIdentifiedObject extends LoggedObject implements IdentifiedObject {

    /**
     * Not final, since subclasses may replace it through setIdentifier(); no null check is made.
     */
    private String identifier;

    public AbstractIdentifiedObject(String identifier) {
        super();
        this.identifier = identifier;
    }

    /**
     * Final, so subclasses cannot bypass the stored identifier.
     */
    @Override
    public final String getIdentifier() {
        return this.identifier;
    }

    protected void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

}
