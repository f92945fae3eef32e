/*
 * Accepts listener relations so a handler can connect and disconnect them.
 */
package com.pririto.base.gui.lifecycle;

public interface ListenerRelationHandler {

    void addListenerRelation(final ListenerRelation relation);
}
