package com.pririto.base.application.process.autoexecution;

import com.pririto.base.application.ApplicationEngine;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.logging.LoggedObject;
import com.pririto.base.properties.Configuration;
import com.pririto.base.properties.ConfigurationSection;
import com.pririto.base.properties.applicationLevel.BooleanProperty;
import com.pririto.base.properties.applicationLevel.PropertyReference;
import com.pririto.base.system.Base;

import java.util.ArrayList;
import java.util.List;

/**
 * Executes automatically specified processes. You need to specify the processes
 * in a configuration file (see {@link VirtualFile}).
 *
 * @param <S> {@link PriritoSession} of this AutoProcessExecutor
 * @param <U> {@link PriritoUser} of this AutoProcessExecutor
 */
public class AutoProcessExecutor<S extends PriritoSession<U>, U extends PriritoUser>
        extends LoggedObject {

    private static final String KEY_ENABLED = "enabled";
    private static final String KEY_SYNCHRONIZED = "synchronized";
    private static final String KEY_PROCESS = "process";
    private static final String SECTION_AUTOPROCESS = "autoprocess";
    private final ProcessExecutionSpecification[] specifications;

    /**
     * Constructor.
     *
     * @param configurationFile Configuration file with automatic process
     *                          execution information.
     */
    public AutoProcessExecutor(final VirtualFile configurationFile) {
        this(new Configuration(new VirtualFile[]{configurationFile}));
    }

    /**
     * Constructor.
     *
     * @param configuration Prepared configuration instance.
     */
    public AutoProcessExecutor(final Configuration configuration) {
        this(retrieveSpecifications(configuration));
    }

    /**
     * Retrieves all automatic process execution specifications from the given
     * configuration file.
     *
     * @return Automatic process execution specifications
     */
    private static ProcessExecutionSpecification[] retrieveSpecifications(
            final Configuration configuration) {
        // Each "autoprocess" section becomes one specification, in the order getSections returns
        // them. With zero sections the array is empty and execute does nothing.
        final ConfigurationSection[] sections = configuration
                .getSections(SECTION_AUTOPROCESS);

        Base.getDefaultLogger().debug(
                sections.length + " Prozesse f\u00fcr Autostart geladen.");

        final List<ProcessExecutionSpecification> specificationList = new ArrayList<>();
        for (ConfigurationSection element : sections) {
            // The process name is read without a presence check, unlike the two flags below.
            final String processName = element.getProperty(KEY_PROCESS)
                    .getValue();
            // The section's part identifier serves as the human-readable denotation.
            final String denotation = element.getPartIdentifier();
            // Defaults are synchronized false and enabled true. A section with only a process key
            // therefore runs, without the loop waiting for it.
            final boolean isSynchronized = extractBooleanFrom(element,
                    KEY_SYNCHRONIZED, false);
            final boolean isEnabled = extractBooleanFrom(element, KEY_ENABLED,
                    true);

            specificationList.add(new GenericProcessExecutionSpecification(
                    processName, denotation, isEnabled, isSynchronized));
        }

        return specificationList.toArray(new ProcessExecutionSpecification[specificationList
                .size()]);
    }

    private static boolean extractBooleanFrom(
            final ConfigurationSection section, final String key,
            final boolean standardValue) {
        // An absent key yields the default; a present one is parsed by BooleanProperty.
        if (!section.hasProperty(key)) {
            return standardValue;
        }

        final BooleanProperty property = BooleanProperty.buildConfigured(
                section, PropertyReference.forKey(key));
        return property.getValue();
    }

    /**
     * Constructor.
     *
     * @param specifications Process specifications for automatic execution.
     */
    public AutoProcessExecutor(final ProcessExecutionSpecification[] specifications) {
        // The array is stored as given, not copied, so caller changes affect later execute calls.
        this.specifications = specifications;
    }

    /**
     * Initiates an automatic process execution.
     *
     * @param engine  Engine to execute within.
     * @param session Initial session for loaded processes.
     */
    public void execute(ApplicationEngine<S, U> engine, S session) {
        // Entries start in array order. A synchronized entry blocks this loop until its thread
        // ends, so later entries wait; unsynchronized ones run alongside.
        for (ProcessExecutionSpecification element : specifications) {
            if (!element.isEnabled()) {
                continue;
            }

            executeProcess(element, engine, session);
        }
    }

    /**
     * Executes a single process for the specification.
     *
     * @param specification Specification of the automatic process execution.
     * @param engine        Engine to execute within.
     * @param session       Initial session for loaded process.
     */
    private void executeProcess(final ProcessExecutionSpecification specification,
                                final ApplicationEngine<S, U> engine, final S session) {
        // The returned thread is joined only for synchronized specifications.
        final Thread currentProcess = engine.runProcess(
                specification.getProcessName(), session);

        if (specification.isSynchronized()) {
            try {
                currentProcess.join();
            } catch (InterruptedException e) {
                // When interrupted, the wait ends with a warning and the remaining specifications
                // still start.
                Base.getLogger(this).warn("Unterbrochen.", e);
            }
        }

    }

}
