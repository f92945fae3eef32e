/*
 * Starts the Produktion application: main prepares it with a module-creation callback and a PDF
 * document generator, then boots it. The callback turns a ModuleSetup into creation information
 * for a data import module and a data storage module, each built from the configurations
 * registered for its factory's specification, a factory given the setup's environment, and the
 * setup's periphery.
 */
package com.pririto.werp.produktion;

import com.pririto.base.application.module.GenericModuleCreationInformation;
import com.pririto.base.application.module.creation.ConfigurableModuleCreationInformation;
import com.pririto.base.application.module.creation.ModuleSetup;
import com.pririto.base.util.Parameter;
import com.pririto.werp.module.datenimport.creation.DatenimportModuleFactory;
import com.pririto.werp.module.datenspeicherung.creation.DatenspeicherungModuleFactory;
import com.pririto.werp.module.render.pdf.PDFDokumenterstellung;

import java.util.ArrayList;
import java.util.List;

/**
 * Main class to start the Produktion application
 */
public final class Main {

    /**
     * Private so the class is used only through its static entry point.
     */
    private Main() {
    }

    /**
     * Entry point to run the application.
     *
     * @param args the arguments
     */
    public static void main(String[] args) {
        WerpApplicationProduktion application = WerpApplicationProduktion.prepare(Main::createModules,
            // Export als PDF
            new PDFDokumenterstellung()
        );
        application.boot();
    }

    /**
     * Passed as a method reference, so the application decides when it runs; the returned list
     * holds import first, then storage.
     */
    private static Iterable<ConfigurableModuleCreationInformation> createModules(ModuleSetup setup) {
        Parameter.isPresent(setup);
        List<ConfigurableModuleCreationInformation> result = new ArrayList<ConfigurableModuleCreationInformation>();
        result.add(new GenericModuleCreationInformation(
            setup.configuration().getModuleConfigurationsFor(DatenimportModuleFactory.specification),
            new DatenimportModuleFactory(setup.environment()),
            setup.periphery()
        ));
        result.add(new GenericModuleCreationInformation(
            setup.configuration().getModuleConfigurationsFor(DatenspeicherungModuleFactory.specification),
            new DatenspeicherungModuleFactory(setup.environment()),
            setup.periphery()
        ));
        return result;
    }
}
