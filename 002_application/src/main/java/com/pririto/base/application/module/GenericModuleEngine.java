/*
 * Builds, starts and registers application modules from their creation information and announces
 * each one on the application bus. buildModules splits every creation information into
 * single-configuration runs and picks the mode for each configuration. buildModuleFor then creates
 * the instance, runs creation actions, starts it, runs start actions, stores it, and publishes a
 * started event followed by a state change. Build failures are logged rather than thrown, but an
 * unknown mode is thrown and stops the whole loop.
 */
package com.pririto.base.application.module;

import com.pririto.base.application.module.configuration.ModuleConfiguration;
import com.pririto.base.application.module.creation.ModuleCreationInformation;
import com.pririto.base.application.module.news.ModuleStarted;
import com.pririto.base.application.module.news.ModuleStateChanged;
import com.pririto.base.application.module.state.ModuleState;
import com.pririto.base.eventbus.EventBus;
import com.pririto.base.gui.icon.IconProvider;
import com.pririto.base.gui.icon.NoIcon;
import com.pririto.base.gui.splash.BootMessageLogger;
import com.pririto.base.i18n.DirectText;
import com.pririto.base.i18n.model.I18NResolvable;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.io.virtual.local.LocalVirtualFile;
import com.pririto.base.io.virtual.wrapper.DeveloperOverdrive;
import com.pririto.base.logging.LoggedObject;
import com.pririto.base.util.Parameter;

import java.util.Arrays;
import java.util.NoSuchElementException;

public class GenericModuleEngine extends LoggedObject implements ModuleEngine {

    private final BootMessageLogger messageLogger;
    private final EventBus applicationBus;

    /**
     * Without a boot message logger, boot messages go to a no-op lambda and are discarded.
     */
    public GenericModuleEngine(final EventBus applicationBus) {
        this(applicationBus, message -> {
        });
    }

    public GenericModuleEngine(final EventBus applicationBus, final BootMessageLogger messageLogger) {
        this.applicationBus = applicationBus;
        this.messageLogger = messageLogger;
    }

    @Override
    public void buildModules(final Iterable<ModuleCreationInformation> creationInformations) {
        for (ModuleCreationInformation each : creationInformations) {
            for (ModuleConfiguration eachConfiguration : each.getConfigurations()) {
                // Wrapping each configuration in a one-element list makes the mode lookup and the
                // build run per configuration, so two configurations of one factory may use
                // different modes.
                Iterable<ModuleConfiguration> singledOutConfiguration = Arrays.asList(eachConfiguration);
                buildModuleFor(each, retrieveModeFrom(each.getFactory(), singledOutConfiguration),
                        singledOutConfiguration);
            }
        }
    }

    private ModuleMode retrieveModeFrom(final ModuleFactory<? extends ApplicationModule<?>> factory,
            final Iterable<ModuleConfiguration> configurations) {
        // Returns the mode of the first configuration that the factory accepts and logs each
        // rejected one. With the single-element lists from buildModules, one unknown mode
        // identifier ends in the NoSuchElementException below, which buildModules does not catch.
        for (ModuleConfiguration configuration : configurations) {
            try {
                return factory.getModeFor(configuration.getSelectedModeIdentifier());
            } catch (NoSuchElementException e) {
                getLogger().fatal(
                        "Invalid mode for module " + factory.getModuleSpecification().getDenotation()
                                + " selected: " + configuration.getSelectedModeIdentifier(), e);
            }
        }

        throw new NoSuchElementException("Cannot determine module mode for "
                + factory.getModuleSpecification().getDenotation());
    }

    public void buildModuleFor(final ModuleCreationInformation creationInformation, final ModuleMode mode,
            final Iterable<ModuleConfiguration> configurations) {

        for (ModuleConfiguration each : configurations) {
            ApplicationModule<?> instance = moduleInstanceFor(each, creationInformation, mode);
            // A null instance means buildModule failed, so the module is neither stored nor
            // announced.
            if (instance == null) {
                continue;
            }

            // Start actions run only after startModule has been attempted in moduleInstanceFor,
            // whereas creation actions ran before it.
            creationInformation.performStartActionsFor(instance);
            creationInformation.getInstanceHandler().store(instance);
            applicationBus.publish(new ModuleStarted(instance));
            applicationBus.publish(stateChangeOf(instance));
        }

    }

    private ApplicationModule<?> moduleInstanceFor(final ModuleConfiguration configuration,
            final ModuleCreationInformation creationInformation, final ModuleMode mode) {
        messageLogger.logBootMessage(creationInformation.getFactory().getModuleSpecification().getDenotation());
        ApplicationModule<?> instance = null;

        // The module's own configuration path is resolved locally and wrapped by
        // DeveloperOverdrive. A missing file only produces a warning, and the factory still
        // receives it.
        final VirtualFile configurationFile = DeveloperOverdrive.of(LocalVirtualFile.at(configuration
                .getModuleSpecificConfiguration()));
        if (!configurationFile.isFile()) {
            getLogger().warn("Die Konfigurationsdatei " + configurationFile.getName() + " konnte nicht geladen werden.");
        }

        try {
            instance = creationInformation.getFactory().buildModule(configuration.getModuleInstanceIdentifier(),
                    configuration.getModuleInstanceDenotation(), mode, configurationFile, creationInformation);
        } catch (ModuleException e) {
            // At this point instance is still null, so the handler returns null and buildModuleFor
            // skips the module.
            instance = handleModuleException(mode, creationInformation.getFactory(), configuration, instance,
                    configurationFile, e);
            return instance;
        }

        creationInformation.performCreationActionsFor(instance);

        try {
            instance.startModule();
        } catch (ModuleException e) {
            // After a failed start the handler returns the already built instance, so
            // buildModuleFor still runs its start actions, stores it and announces it.
            instance = handleModuleException(mode, creationInformation.getFactory(), configuration, instance,
                    configurationFile, e);
        }

        return instance;
    }

    /**
     * Logs the failure under the mode's denotation and hands back the given instance unchanged;
     * the other arguments go only to Parameter.arePresent.
     */
    private ApplicationModule<?> handleModuleException(final ModuleMode mode,
            final ModuleFactory<? extends ApplicationModule<?>> factory, final ModuleConfiguration configuration,
            final ApplicationModule<?> instance, final VirtualFile configurationFile, final ModuleException e) {
        Parameter.arePresent(factory, configuration, configurationFile);
        moduleBuildingFailed(e, mode);

        return instance;
    }

    private void moduleBuildingFailed(final Throwable e, final ModuleMode mode) {
        getLogger().fatal("Module cannot be initialized: " + mode.getDenotation(), e);
    }

    private ModuleStateChanged stateChangeOf(final ApplicationModule<?> chosenInstance) {
        // The state carries no overlay icon and uses the instance's mode denotation, which is read
        // afresh from its specification on each denotation() call.
        return new ModuleStateChanged(chosenInstance.specification().getType(), new ModuleState() {

            @Override
            public IconProvider overlay() {
                return new NoIcon();
            }

            @Override
            public I18NResolvable denotation() {
                return new DirectText(chosenInstance.specification().getMode().getDenotation());
            }
        });
    }

}
