/*
 * A parameterless action that returns nothing and declares no checked exceptions.
 */
package com.pririto.base.functional;

@FunctionalInterface
public interface Command {

    void perform();

}
