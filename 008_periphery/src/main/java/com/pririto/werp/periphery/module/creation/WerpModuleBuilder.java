package com.pririto.werp.periphery.module.creation;

import com.pririto.base.application.module.AbstractModuleBuilder;
import com.pririto.base.application.module.AdditionalParameters;
import com.pririto.base.application.module.ApplicationModule;
import com.pririto.base.application.module.ModuleMode;
import com.pririto.base.application.module.ModuleTypeSpecification;
import com.pririto.base.application.module.icon.ModuleIconSupplier;
import com.pririto.base.i18n.model.I18NResolvable;
import com.pririto.base.properties.userLevel.SuffixProvider;

/**
 * Basisklasse für alle WERP-Modulbuilder.
 *
 * @param <M> Der Typ des Moduls, welches dieser Builder erzeugt.
 */
public abstract class WerpModuleBuilder<M extends ApplicationModule<M>>
  extends AbstractModuleBuilder<M> {

  /**
   * Konstruktor
   *
   * @param module Die Spezifikation des Modultyps.
   * @param mode    Der Modus, in dem das Modul erzeugt werden soll.
   */
  public WerpModuleBuilder(ModuleTypeSpecification module,
                           ModuleMode mode) {
    // Passes both values unchanged to AbstractModuleBuilder.
    super(module, mode);
  }

  /**
   * Konstruktor
   *
   * @param module   Die Spezifikation des Modultyps.
   * @param type     Der Typ des Moduls.
   * @param key      Der Übersetzungsschlüssel für das Modul.
   * @param modeIcon Symbol für das Modul.
   */
  public WerpModuleBuilder(ModuleTypeSpecification module,
                           String type,
                           I18NResolvable key,
                           ModuleIconSupplier modeIcon) {
    // Type, translation key and icon are passed unchanged to AbstractModuleBuilder.
    super(module, type, key, modeIcon);
  }
  
  protected SuffixProvider editionFrom(AdditionalParameters parameters) {
    // The parameters must carry a SuffixProvider. No fallback is applied here, so what happens
    // without one depends on getFor.
    return parameters.getFor(SuffixProvider.class).get();
  }
}
