package com.pririto.werp.module.datenspeicherung.creation;

import com.pririto.base.application.module.AbstractModuleFactory;
import com.pririto.base.application.module.ModuleEnvironment;
import com.pririto.base.application.module.ModuleTypeSpecification;
import com.pririto.base.application.module.generic.GenericModuleTypeSpecification;
import com.pririto.base.gui.icon.LoadedIcon;
import com.pririto.base.i18n.NotI18NYet;
import com.pririto.werp.module.datenspeicherung.json.creation.JsonDatenspeicherungBuilder;
import com.pririto.werp.periphery.datenspeicherung.Datenspeicherung;

/**
 * Passt die Spezifikationen des Moduls an den zentralen Ablauf an.
 */
public class DatenspeicherungModuleFactory extends AbstractModuleFactory<Datenspeicherung>{
    /** Technische und nicht-nutzer-orientierte Beschreibung des Moduls. */
    public static final ModuleTypeSpecification specification =
        new GenericModuleTypeSpecification("daten.speicherung", new NotI18NYet("Datenspeicherung"));

	/**
	 * Erzeugt die typabhängige Modulerstellung.
	 * 
	 * @param environment
	 *            - Umgebung der Module
	 */
	public DatenspeicherungModuleFactory(ModuleEnvironment environment){
		// The icon supplier ignores the id, so every builder of this factory shows the same icon.
		super(specification, id -> new LoadedIcon("resources/images/icons/modul-datenspeicherung.png"), environment);
		
		// The JSON builder is the only one registered, and it gets the factory's icon.
		addBuilder(new JsonDatenspeicherungBuilder(moduleIcon()));
	}
}
