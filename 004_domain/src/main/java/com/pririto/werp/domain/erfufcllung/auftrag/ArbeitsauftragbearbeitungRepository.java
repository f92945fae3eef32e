/*
 * Tracks whether each work order is finished, keyed by its identification.
 */
package com.pririto.werp.domain.erfufcllung.auftrag;

public interface ArbeitsauftragbearbeitungRepository {
	void unfertig(ArbeitsauftragIdentifikation id);

	boolean istFertiggestellt(ArbeitsauftragIdentifikation id);

	void stelleFertig(ArbeitsauftragIdentifikation id);
}
