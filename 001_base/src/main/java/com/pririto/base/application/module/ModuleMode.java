package com.pririto.base.application.module;

import com.pririto.base.application.module.icon.ModuleIconSupplier;

/**
 * The identifier is the key under which AbstractModuleFactory registers and looks up builders. The
 * denotation is used for display and logging.
 */
public interface ModuleMode {
	/**
	 * Liefert den Bezeichner des aktuellen Modulmodus zurück.
	 *
	 * @return Bezeichner des Modulmodus.
	 */
	String getIdentifier();

	/**
	 * Liefert die Bezeichnung des Modulmodus, für die der Builder zuständig ist.
	 *
	 * @return Bezeichnung des Modulmodus.
	 */
	String getDenotation();

	/**
	 * Liefert das Icon für diesen Modulmodus.
	 *
	 * @return Modicon für diesen Modus.
	 */
	ModuleIconSupplier modeIcon();
}
