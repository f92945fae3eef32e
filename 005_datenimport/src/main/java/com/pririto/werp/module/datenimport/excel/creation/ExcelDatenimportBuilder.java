/*
 * Registers Excel import as a builder variant with type key "excel", the display text "Excel" and
 * an icon that places the Excel mode image over the module icon. When the framework builds the
 * module, buildDatenimport turns the configuration prepared by DatenimportBuilder into an
 * ExcelDatenimport.
 */
package com.pririto.werp.module.datenimport.excel.creation;

import com.pririto.base.application.module.ModuleBuildInformation;
import com.pririto.base.application.module.icon.ModeIcon;
import com.pririto.base.application.module.icon.ModuleIconSupplier;
import com.pririto.base.eventbus.EventBus;
import com.pririto.base.gui.icon.IconProvider;
import com.pririto.base.gui.icon.LoadedIcon;
import com.pririto.base.i18n.DirectText;
import com.pririto.werp.module.datenimport.configuration.DatenimportConfiguration;
import com.pririto.werp.module.datenimport.creation.DatenimportBuilder;
import com.pririto.werp.module.datenimport.excel.ExcelDatenimport;
import com.pririto.werp.periphery.datenimport.Datenimport;

public class ExcelDatenimportBuilder extends DatenimportBuilder {
	
	/**
	 * Static, so it is created once for the class and shared by all builder instances.
	 */
	private final static IconProvider excelIcon = LoadedIcon.at("resources/images/icons/modus-excel.png");

	/** Erstellt einen {@link DatenimportBuilder} für Datenimport mit Excel Dateien. */
	public ExcelDatenimportBuilder(ModuleIconSupplier moduleIcon) {
		super("excel", ModeIcon.onTopOf(moduleIcon).forMode(excelIcon), new DirectText("Excel"));
	}
	
	// === Implementation ===
	
	@Override
	protected Datenimport buildDatenimport(ModuleBuildInformation<Datenimport> buildInfo, DatenimportConfiguration configuration, EventBus applicationBus) {
		// No Excel-specific settings are read here; the configuration is passed to the module
		// unchanged.
		return new ExcelDatenimport(buildInfo, configuration, applicationBus);
	}
}
