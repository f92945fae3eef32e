package com.pririto.base.application.module;

import com.pririto.base.gui.icon.IconProvider;

/**
 * Beschreibt die generische Definition eines Moduls, welches vom Modulmanagement verwendet wird.
 * <p>
 * Die Modulspezifikation beinhaltet immer einen Identifer und ein Anzeigelabel. Ein Modul muss mindestens einen {@link ModuleMode} beinhalten.
 * Instanzen des Moduls im selben Modulmodus werden mit dem gleichen {@link ModuleBuilder} erzeugt. Ein {@link ModuleBuilder} beinhaltet nur
 * einen Modulmodus.
 */
public interface ModuleSpecification {
	/**
	 * Liefert die Definition zurück, über die das Modul eindeutig identifiziert werden kann.
	 *
	 * @return Definition dieses Moduls.
	 */
	ModuleTypeSpecification getType();

	/**
	 * Liefert den Modus für diese Moduldefinition zurück.
	 *
	 * @return Modus für diese Moduldefinition.
	 */
	ModuleMode getMode();

	/**
	 * Liefert einen Identifer zurück, unter dem ein Modul gespeichert wird.
	 *
	 * @return Identifer des Moduls.
	 */
	String getIdentifier();

	/**
	 * Gibt die Bezeichnung für das Modul in dem Modulmodus zurück.
	 *
	 * @return Bezeichner des Moduls.
	 */
	String getDenotation();

	/**
	 * Liefert das Icon dieses Moduls zurück.
	 *
	 * @return Modulicon dieses Moduls.
	 */
	IconProvider moduleIcon();
}
