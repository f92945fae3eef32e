/*
 * Supplies what a process start needs: the process instance, its activation context providers and
 * the activation method name.
 */
package com.pririto.base.application.process.generic;

import com.pririto.base.application.interaction.model.ActivationContextProvider;

public interface ProcessReference {

	public abstract Process getProcessInstance();

	public abstract ActivationContextProvider[] getContextProviders();

	public abstract String getActivationMethodName();
}
