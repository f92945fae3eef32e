package com.pririto.base.gui.lifecycle;

/**
 * A source object has one listener object. It is considered a 1:1-relation.
 * 
 */
public interface ListenerRelation {

    /**
     * GenericListenerRelationHandler calls this on entering SHOWING, or on add while showing.
     */
    void connect();

    void disconnect();
}
