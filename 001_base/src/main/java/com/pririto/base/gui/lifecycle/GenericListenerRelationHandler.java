package com.pririto.base.gui.lifecycle;

import java.util.ArrayList;
import java.util.List;

/**
 * The generic listener relation handler handles a list of listener relations.
 * 
 */
public class GenericListenerRelationHandler implements ListenerRelationHandler {

    private final List<ListenerRelation> listenerRelations = new ArrayList<ListenerRelation>();
    /**
     * The state only moves forward, from BEFORE_SHOW to SHOWING to AFTER_SHOW, so a handler serves
     * a single show cycle.
     */
    private ListenerRelationLifecycleState lifecycleState = ListenerRelationLifecycleState.BEFORE_SHOW;

    public ListenerRelationLifecycleState getLifecycleState() {
        return lifecycleState;
    }

    protected int getRelationsCount() {
        synchronized (listenerRelations) {
            return listenerRelations.size();
        }
    }

    @Override
    public void addListenerRelation(ListenerRelation relation) {
        if (null == relation) {
            // Null relations are ignored silently.
            return;
        }
        // The state check and the add share the lock used by the transitions, so a relation added
        // concurrently is connected once, either here or by the connect loop.
        synchronized (listenerRelations) {
            if (ListenerRelationLifecycleState.AFTER_SHOW == lifecycleState) {
                //
                // relations are already disconnected, so the relation is neither added nor connected.
                //
                return;
            }
            listenerRelations.add(relation);
            if (ListenerRelationLifecycleState.SHOWING == lifecycleState) {
                //
                // relations are already connected, so connect the new one immediately.
                //
                relation.connect();
            }
        }
    }

    /**
     * Connects all listener relations and switches the lifecycle state to showing.
     */
    public void connectListenerRelations() {
        synchronized (listenerRelations) {
            // A repeated call while showing does nothing. A call after AFTER_SHOW throws below.
            if (ListenerRelationLifecycleState.SHOWING == lifecycleState) {
                return;
            }
            if (ListenerRelationLifecycleState.BEFORE_SHOW != lifecycleState) {
                throw new IllegalStateException("Could not connect listener relations as lifecycle state is already "
                        + lifecycleState);
            }
            // The state is switched before connecting. If a connect() throws, the handler stays
            // SHOWING and later relations stay unconnected.
            lifecycleState = ListenerRelationLifecycleState.SHOWING;
            for (final ListenerRelation relation : listenerRelations) {
                relation.connect();
            }
        }
    }

    /**
     * Disconnects all listener relations which were connected by {@link #connectListenerRelations()} and
     * switches the lifecycle state to after show.
     */
    public void disconnectListenerRelations() {
        synchronized (listenerRelations) {
            if (ListenerRelationLifecycleState.AFTER_SHOW == lifecycleState) {
                return;
            }
            // Disconnecting from BEFORE_SHOW throws, because nothing was ever connected.
            if (ListenerRelationLifecycleState.SHOWING != lifecycleState) {
                throw new IllegalStateException("Could not disconnect listener relations as lifecycle state is still/already "
                        + lifecycleState);
            }
            lifecycleState = ListenerRelationLifecycleState.AFTER_SHOW;
            for (final ListenerRelation relation : listenerRelations) {
                relation.disconnect();
            }
        }
    }
}
