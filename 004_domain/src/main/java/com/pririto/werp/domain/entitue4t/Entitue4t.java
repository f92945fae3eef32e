package com.pririto.werp.domain.entitue4t;

/**
 * A domain entity identified by a number, e.g. as the title of its context menu.
 */
public interface Entitue4t {

    Nummer nummer();

    /**
     * The number of an entity.
     */
    interface Nummer {

        String alsText();
    }
}
