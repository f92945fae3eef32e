package com.pririto.base.application.module;

/**
 * Definition eines Modultyps. Das Modul kann in mehreren Modi {@link ModuleMode} existieren. Ein Modul im bestimmten Modus hat immer einen
 * zugehörigen Modulbauer {@link ModuleBuilder}.
 */
public interface ModuleTypeSpecification {
	/**
	 * Liefert den Identifer, mit dem das Modul referenziert werden kann.
	 *
	 * @return Identifer des Moduls.
	 */
	String getIdentifier();

	/**
	 * Liefert den Anzeigelabel für diesen Modultyp.
	 *
	 * @return Anzeigelabel.
	 */
	String getDenotation();
}
