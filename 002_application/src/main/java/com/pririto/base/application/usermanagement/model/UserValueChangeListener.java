package com.pririto.base.application.usermanagement.model;

/**
 * {@link UserValueChangeListener}s shall react on actions that change the meaning or meta information associated with a
 * {@link PriritoUser}.
 * 
 */
public interface UserValueChangeListener {
    /** Informs this listener about a change of the given <code>user</code>. */
    public void notifyUserValueChanged(PriritoUser user);
}
