package com.pririto.werp.module.datenspeicherung.json.creation;

import com.pririto.base.application.module.ModuleBuildInformation;
import com.pririto.base.application.module.icon.ModeIcon;
import com.pririto.base.application.module.icon.ModuleIconSupplier;
import com.pririto.base.eventbus.EventBus;
import com.pririto.base.gui.icon.IconProvider;
import com.pririto.base.gui.icon.LoadedIcon;
import com.pririto.base.i18n.DirectText;
import com.pririto.werp.module.datenspeicherung.configuration.DatenspeicherungConfiguration;
import com.pririto.werp.module.datenspeicherung.creation.DatenspeicherungBuilder;
import com.pririto.werp.module.datenspeicherung.json.JsonDatenspeicherung;
import com.pririto.werp.periphery.datenspeicherung.Datenspeicherung;

/**
 * Erstellt eine {@link JsonDatenspeicherung}, die alle Bereiche als Json-Dateien ablegt.
 */
public class JsonDatenspeicherungBuilder extends DatenspeicherungBuilder {

    /**
     * Loaded once and shared by all builder instances.
     */
    private final static IconProvider jsonIcon = LoadedIcon.at("resources/images/icons/modus-json.png");

    /** Erstellt einen {@link DatenspeicherungBuilder} für Datenspeicherung in Json-Dateien. */
    public JsonDatenspeicherungBuilder(ModuleIconSupplier moduleIcon) {
        // "json" is the type this builder is registered under, so module.config selects it with
        // betriebsmodus.ausgewählt=json.
        super("json", ModeIcon.onTopOf(moduleIcon).forMode(jsonIcon), new DirectText("JSON"));
    }

    @Override
    protected Datenspeicherung buildDatenspeicherung(ModuleBuildInformation<Datenspeicherung> specification,
            DatenspeicherungConfiguration configuration, EventBus applicationBus) {
        // Each build creates a new, independent JsonDatenspeicherung.
        return new JsonDatenspeicherung(specification, configuration, applicationBus);
    }
}
