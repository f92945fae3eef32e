/*
 * Callback that Executable invokes with each throwable reported from its thread.
 */
package com.pririto.base.threading;

public interface ExceptionListener
{
	void notifyException(Throwable exception);
}
