/*
 * Like Command, but perform may throw any checked exception to its caller.
 */
package com.pririto.base.functional;

@FunctionalInterface
public interface UnsafeCommand {

    void perform() throws Exception;

}
