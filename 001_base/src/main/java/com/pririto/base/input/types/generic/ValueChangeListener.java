/*
 * Callback that receives the Value whose content has changed.
 */
package com.pririto.base.input.types.generic;

@FunctionalInterface
public interface ValueChangeListener {

    void valueChanged(Value changedValue);
}
