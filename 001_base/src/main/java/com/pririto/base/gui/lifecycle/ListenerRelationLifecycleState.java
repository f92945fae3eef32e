package com.pririto.base.gui.lifecycle;

/**
 * The lifecycle states of listener relations.
 */
public enum ListenerRelationLifecycleState {
    /**
     * These are declared in transition order, and the generic handler never moves backwards.
     */
    BEFORE_SHOW,
    SHOWING,
    AFTER_SHOW
}
