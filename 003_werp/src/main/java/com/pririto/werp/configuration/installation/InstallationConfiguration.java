/*
 * Contract with a single query: whether this installation is a productive instance.
 */
package com.pririto.werp.configuration.installation;

public interface InstallationConfiguration {

	boolean istProduktivinstanz();
}
