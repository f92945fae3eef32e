/*
 * Runs boot processes described by "bootprocess" sections of a configuration. Each section names a
 * process and may set enabled (default true) and synchronized (default false); a
 * configuration-wide "process.package" list gives the packages used to resolve the names. execute
 * goes through the specifications in order and skips disabled ones. For each remaining entry it
 * builds the process reflectively with the application's event bus and starts it on a new worker
 * thread, which hands it to ProcessStarter with activation method "activateBoot". A synchronized
 * entry blocks until its thread ends, so the next entry starts only afterwards. A failing entry is
 * logged and the loop continues.
 */
package com.pririto.base.application.process.boot;

import com.pririto.base.application.ApplicationEngine;
import com.pririto.base.application.interaction.model.ActivationContextProvider;
import com.pririto.base.application.process.generic.AbstractBootProcess;
import com.pririto.base.application.process.generic.Process;
import com.pririto.base.application.process.generic.ProcessLoader;
import com.pririto.base.application.process.generic.ProcessReference;
import com.pririto.base.application.process.generic.ProcessStarter;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.eventbus.EventBus;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.logging.LoggedObject;
import com.pririto.base.properties.Configuration;
import com.pririto.base.properties.ConfigurationSection;
import com.pririto.base.properties.applicationLevel.BooleanProperty;
import com.pririto.base.properties.applicationLevel.PropertyReference;
import com.pririto.base.properties.applicationLevel.StringsProperty;
import com.pririto.base.system.Base;
import com.pririto.base.threading.PriritoThread;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * Executes automatically specified processes. You need to specify the processes
 * in a configuration file (see {@link VirtualFile}).
 */
public class BootProcessExecutor extends LoggedObject {

    /**
     * Package to search process for.
     */
    private static final String PROCESS_PACKAGE = "process.package";
    /**
     * These keys are looked up inside each bootprocess section; a missing enabled or synchronized
     * key falls back to the default given in retrieveSpecifications.
     */
    private static final String KEY_ENABLED = "enabled";
    private static final String KEY_SYNCHRONIZED = "synchronized";
    private static final String KEY_PROCESS = "process";
    /**
     * Every section with this name yields exactly one specification, kept in the order getSections
     * returns them.
     */
    private static final String SECTION_BOOTPROCESS = "bootprocess";
    /**
     * Package names given to ProcessLoader for every process lookup; one list applies to all
     * entries.
     */
    private final String[] processPackages;
    /**
     * Executed in array order by execute.
     */
    private final BootProcessExecutionSpecification[] specifications;

    /**
     * Constructor.
     *
     * @param configurationFile Configuration file with bootPart process
     *                          execution information.
     */
    public BootProcessExecutor(final VirtualFile configurationFile) {
        // Wraps the single file in a one-element array to build the configuration.
        this(new Configuration(new VirtualFile[]{configurationFile}));
    }

    /**
     * Constructor.
     *
     * @param configuration Prepared configuration instance.
     */
    public BootProcessExecutor(final Configuration configuration) {
        // this(...) must be the first statement, so one static call has to deliver both the
        // specifications and the package names in a single object.
        this(retrieveSpecifications(configuration));
    }

    public BootProcessExecutor(final IBootProcessSpecification specification) {
        // Each getter is called once here, so the anonymous implementation builds its array only
        // once and the result is kept.
        specifications = specification.getExecutionSpecifications();
        processPackages = specification.getProcessPackages();
    }

    /**
     * Retrieves all bootPart process execution specifications from the given
     * configuration file.
     *
     * @return Boot process execution specifications and process packages
     */
    private static IBootProcessSpecification retrieveSpecifications(
            final Configuration configuration) {

        // With no matching sections both the list and the executor's work stay empty, and execute
        // does nothing.
        final ConfigurationSection[] sections = configuration
                .getSections(SECTION_BOOTPROCESS);

        // The count includes disabled sections, because filtering happens only later in execute.
        Base.getDefaultLogger().debug(
                sections.length + " Prozesse f\u00fcr Autostart geladen.");

        final List<BootProcessExecutionSpecification> specificationList = new ArrayList<>();
        for (ConfigurationSection element : sections) {
            final String processName = element.getProperty(KEY_PROCESS)
                    .getValue();
            // The section's part identifier becomes the denotation, which executeProcess later
            // uses as the worker thread's name.
            final String denotation = element.getPartIdentifier();
            // Example: a section with only a process key gives enabled=true and
            // synchronized=false, so it starts without blocking later entries.
            final boolean isSynchronized = extractBooleanFrom(element,
                    KEY_SYNCHRONIZED, false);
            final boolean isEnabled = extractBooleanFrom(element, KEY_ENABLED,
                    true);

            specificationList
                    .add(new DefaultBootProcessExecutionSpecification(
                            processName, denotation, isEnabled, isSynchronized));
        }
        // Read from the whole configuration, not from a section.
        final String[] packageNames = StringsProperty.buildConfigured(
                configuration, PropertyReference.forKey(PROCESS_PACKAGE))
                .getValues();
        return new IBootProcessSpecification() {

            @Override
            public String[] getProcessPackages() {
                return packageNames;
            }

            @Override
            public BootProcessExecutionSpecification[] getExecutionSpecifications() {
                // Builds a fresh array on every call.
                return specificationList
                        .toArray(new BootProcessExecutionSpecification[specificationList
                                .size()]);
            }
        };
    }

    private static boolean extractBooleanFrom(
            final ConfigurationSection section, final String key,
            final boolean standardValue) {
        // An absent key returns the default without building a BooleanProperty; only a present key
        // is parsed.
        if (!section.hasProperty(key)) {
            return standardValue;
        }

        final BooleanProperty property = BooleanProperty.buildConfigured(
                section, PropertyReference.forKey(key));
        return property.getValue();
    }

    /**
     * Initiates an automatic process execution.
     *
     * @param engine  Engine to execute within.
     * @param <U>     {@link PriritoUser} of this BootProcessExecutor
     */
    public <U extends PriritoUser> void execute(
            final ApplicationEngine<? extends PriritoSession<U>, U> engine) {
        for (final BootProcessExecutionSpecification element : specifications) {
            if (!element.isEnabled()) {
                continue;
            }
            // Any exception from loading, instantiating or starting one entry is logged here, and
            // the remaining entries still run.
            try {
                executeProcess(element, engine);
            } catch (final Exception e) {
                getLogger().error(
                        "The boot process " + element.getBootProcessName()
                                + " could not be started.", e);
            }
        }
    }

    /**
     * Executes a single process for the specification.
     *
     * @param specification Specification of the automatic process execution.
     * @param engine        Engine to execute within.
     * @throws Exception If the boot process could not be loaded or instantiated.
     */
    private <U extends PriritoUser, S extends PriritoSession<U>> void executeProcess(
            final BootProcessExecutionSpecification specification,
            final ApplicationEngine<S, U> engine) throws Exception {
        // The process name is resolved against processPackages; AbstractBootProcess.class and
        // EventBus.class are passed as the expected base type and constructor parameter type.
        final Constructor<Process> bootConstructor = ProcessLoader
                .retrieveConstructorFor(
                        specification.getBootProcessName(),
                        processPackages,
                        AbstractBootProcess.class,
                        EventBus.class);

        // Reflective errors, such as an exception thrown by the constructor, propagate to the
        // catch in execute.
        final Process bootProcess = bootConstructor.newInstance(engine
                .getApplication().getApplicationBus());

        final PriritoThread currentProcess = PriritoThread
                .createWorkerThread(specification.getDenotation(),
                        new BootProcessWorkerThread<>(engine, bootProcess));
        // The thread is started before any join, so an unsynchronized entry returns right away
        // while its process keeps running.
        currentProcess.startThread();

        if (specification.isSynchronized()) {
            try {
                // Waits until the worker's run has finished, which delays every later entry in
                // execute.
                currentProcess.join();
            } catch (final InterruptedException e) {
                Base.getLogger(this).warn("Interrupted.", e);
                // Catching InterruptedException clears the thread's interrupt flag, so it is set
                // again here for code further up the call chain.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Carries the specifications and package names together through the constructor chain.
     */
    private static interface IBootProcessSpecification {
        String[] getProcessPackages();

        BootProcessExecutionSpecification[] getExecutionSpecifications();
    }

    /**
     * Worker thread to execute a single process via {@link ProcessStarter}.
     *
     * <p>
     * <strong>Attention Maintenance:</strong> Initialization happens in
     * {@link BootProcessExecutor#executeProcess(BootProcessExecutionSpecification, ApplicationEngine)}.
     * </p>
     *
     * @param <U> {@link PriritoUser}
     * @param <S> {@link PriritoSession}
     */
    protected class BootProcessWorkerThread<U extends PriritoUser, S extends PriritoSession<U>>
            implements Runnable {

        /**
         * Both fields are final and set on the calling thread before the worker thread starts, and
         * run reads them on the worker thread.
         */
        private final ApplicationEngine<S, U> engine;
        private final Process bootProcess;

        public BootProcessWorkerThread(
                final ApplicationEngine<S, U> engine,
                final Process bootProcess) {
            this.engine = engine;
            this.bootProcess = bootProcess;
        }

        /**
         * @return the engine
         */
        protected ApplicationEngine<S, U> engine() {
            return this.engine;
        }

        /**
         * @return the bootProcess
         */
        protected Process bootProcess() {
            return this.bootProcess;
        }

        @Override
        public void run() {
            // ProcessStarter receives a reference whose only context provider is the engine's
            // process context provider, together with the already built instance.
            new ProcessStarter().startProcess(new ProcessReference() {

                @Override
                public ActivationContextProvider[] getContextProviders() {
                    return new ActivationContextProvider[]{engine()
                            .getProcessContextProvider()};
                }

                @Override
                public Process getProcessInstance() {
                    return bootProcess();
                }

                @Override
                public String getActivationMethodName() {
                    // Name passed to ProcessStarter as the activation method to invoke on the boot
                    // process instance.
                    return "activateBoot";
                }
            });
        }
    }
}
