/*
 * Maps how a process was started to the name of the method expected to activate it.
 */
package com.pririto.base.application.process.generic;

public enum ProcessActivationMethod {
	USER_STARTED("activateFor"),
	CRON_STARTED("activateAsCronFor");

	private final String methodName;

	ProcessActivationMethod(final String methodName) {
		this.methodName = methodName;
	}

	public String getMethodName() {
		return methodName;
	}
}
