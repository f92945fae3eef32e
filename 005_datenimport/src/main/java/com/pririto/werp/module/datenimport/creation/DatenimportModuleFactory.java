/*
 * Defines the data import module: a shared specification with key "daten.import", a module icon
 * loaded from a fixed resource path, and the Excel builder as a registered variant. Builders take
 * the icon from moduleIcon() and layer their own mode image on top of it.
 */
package com.pririto.werp.module.datenimport.creation;

import com.pririto.base.application.module.AbstractModuleFactory;
import com.pririto.base.application.module.ModuleEnvironment;
import com.pririto.base.application.module.ModuleTypeSpecification;
import com.pririto.base.application.module.generic.GenericModuleTypeSpecification;
import com.pririto.base.gui.icon.LoadedIcon;
import com.pririto.base.i18n.NotI18NYet;
import com.pririto.werp.module.datenimport.excel.creation.ExcelDatenimportBuilder;
import com.pririto.werp.periphery.datenimport.Datenimport;

public class DatenimportModuleFactory extends AbstractModuleFactory<Datenimport> {
	
	/** Spezifikation des Moduls. */
	public static final ModuleTypeSpecification specification = new GenericModuleTypeSpecification("daten.import", new NotI18NYet("Datenimport"));

	public DatenimportModuleFactory(ModuleEnvironment environment) {
		// The icon lambda ignores the id, so every instance of this module shows the same image.
		super(specification, id -> new LoadedIcon("resources/images/icons/modul-datenimport.png"), environment);
		
		// Unterspezifikationen einfügen:
		addBuilder(new ExcelDatenimportBuilder(moduleIcon()));
	}
}
