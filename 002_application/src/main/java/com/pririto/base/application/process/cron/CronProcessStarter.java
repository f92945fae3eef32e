/*
 * Schedules configured processes on a dedicated Quartz scheduler and supervises how long they run.
 * The constructor builds a two-thread pool, a scheduler with an in-memory job store under a fixed
 * name, a job factory and a timeout supervisor. Specifications are passed in directly or read from
 * "cronprocess" sections of a configuration. scheduleProcessesFor registers one job per
 * specification with the factory and adds a cron trigger in the cron process group, pausing the
 * trigger when the specification is not enabled for scheduling. start and stop run and halt the
 * scheduler and the supervisor together.
 */
package com.pririto.base.application.process.cron;

import com.pririto.base.application.process.cron.management.CronProcessManager;
import com.pririto.base.application.process.cron.management.ProcessManager;
import com.pririto.base.application.selection.ProcessExecutionSelection;
import com.pririto.base.datatypes.collections.iterable.EmptyIterable;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.lifecycle.LifeCycle;
import com.pririto.base.logging.LoggedObject;
import com.pririto.base.properties.Configuration;
import com.pririto.base.properties.ConfigurationSection;
import com.pririto.base.system.Base;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.quartz.CronTrigger;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.quartz.impl.DirectSchedulerFactory;
import org.quartz.simpl.RAMJobStore;
import org.quartz.simpl.SimpleThreadPool;

/**
 * Diese Klasse ermöglicht das zeitgesteuerte Starten von Prozessen.
 */
public class CronProcessStarter
        extends LoggedObject
        implements LifeCycle {

    /**
     * Name under which the scheduler is created with DirectSchedulerFactory and then fetched back
     * right away.
     */
    private static final String CRON_PROCESS_SCHEDULER = "scheduler.pririto.cron";

    /** Alle Prozesse einer Gruppe, die für Cron verfügbar sind. */
    public static final String GROUP_CRONPROCESS = "cron processes";

    /**
     * Configuration section name; every section with this name becomes one specification.
     */
    private static final String SECTION_AUTOPROCESS = "cronprocess";
    private final CronProcessExecutionSpecification[] specifications;
    private final ProcessJobProvider jobProvider;
    private Scheduler scheduler;
    private SimpleThreadPool threadPool;
    private PriritoProcessJobFactory jobFactory;
    private CronJobTimeoutSupervisor supervisor;

    /**
     * Reads the file into a Configuration and continues through the specification-based
     * constructor.
     */
    public CronProcessStarter(VirtualFile configurationFile,
                              ProcessJobProvider jobProvider,
                              CronJobTimeoutSupervisor.NoCronThreadsAvailableProblemHandler problemHandler) {
        this(new Configuration(configurationFile), jobProvider, problemHandler);
    }

    public CronProcessStarter(Configuration configuration,
                              ProcessJobProvider jobProvider,
                              CronJobTimeoutSupervisor.NoCronThreadsAvailableProblemHandler problemHandler) {
        this(CronProcessStarter.retrieveSpecifications(configuration), jobProvider, problemHandler);
    }

    public CronProcessStarter(CronProcessExecutionSpecification[] specifications,
                              ProcessJobProvider jobProvider,
                              CronJobTimeoutSupervisor.NoCronThreadsAvailableProblemHandler problemHandler) {
        this.specifications = specifications;
        this.jobProvider = jobProvider;

        try {
            // Two worker threads, so at most two cron jobs of this scheduler run at the same time;
            // the pool threads are not placed in the initializing thread's group.
            threadPool = new SimpleThreadPool(2, Thread.NORM_PRIORITY);
            threadPool.setThreadsInheritGroupOfInitializingThread(false);
            threadPool.initialize();
            // RAMJobStore keeps jobs and triggers only in memory, so nothing scheduled here
            // outlives the process.
            DirectSchedulerFactory.getInstance().createScheduler(CRON_PROCESS_SCHEDULER,
                                                                 "SIMPLE_NON_CLUSTERED",
                                                                 threadPool,
                                                                 new RAMJobStore());
            scheduler = DirectSchedulerFactory.getInstance().getScheduler(CRON_PROCESS_SCHEDULER);
            jobFactory = new PriritoProcessJobFactory();
            // Jobs are then created by this factory, with which scheduleCron registers one job per
            // specification.
            scheduler.setJobFactory(jobFactory);
            supervisor = new CronJobTimeoutSupervisor(scheduler, problemHandler);
        } catch (SchedulerException e) {
            // Passing false tells the pool not to wait for running jobs; the error is logged as
            // fatal and construction still completes.
            threadPool.shutdown(false);
            getLogger().fatal("Could not instantiate cron jobs.", e);
        }
    }


    /**
     * The supervisor starts only after the scheduler has started; if scheduler.start throws, the
     * supervisor stays stopped.
     */
    @Override
    public void start() {
        try {
            scheduler.start();
            supervisor.start();
        } catch (SchedulerException e) {
            getLogger().error("Could not initialize scheduler for application cron jobs.", e);
        }
    }


    /**
     * The supervisor is stopped first, and it stays stopped even if the scheduler shutdown then
     * fails.
     */
    @Override
    public void stop() {
        supervisor.stop();
        try {
            scheduler.shutdown();
        } catch (SchedulerException e) {
            getLogger().error("Could not shut down cron process scheduler.", e);
        }
    }

    public String getCronProcessTriggerGroupName() {
        return GROUP_CRONPROCESS;
    }

    public CronProcessExecutionSpecification[] getCronProcessSpecifications() {
        return specifications;
    }

    /**
     * Specifications keep the order of the configuration sections; the logged count is the number
     * of sections found.
     */
    private static CronProcessExecutionSpecification[] retrieveSpecifications(Configuration configuration) {
        final ConfigurationSection[] sections = configuration.getSections(SECTION_AUTOPROCESS);
        Base.getDefaultLogger().debug(sections.length + " Prozesse f\u00fcr Cronstart geladen.");
        final List<CronProcessExecutionSpecification> specificationList = new ArrayList<CronProcessExecutionSpecification>();
        for (final ConfigurationSection currentSection : sections) {
            specificationList.add(GenericCronProcessExecutionSpecification.parseFrom(currentSection));
        }
        return specificationList.toArray(new CronProcessExecutionSpecification[specificationList.size()]);
    }

    /**
     * List.of rejects null elements, so passing a null selection throws a NullPointerException
     * here.
     */
    public void scheduleProcessesFor(ProcessExecutionSelection... executionSelections) {
        scheduleProcessesFor(List.of(executionSelections));
    }

    /**
     * Every specification is scheduled, either active or paused; the selections only decide the
     * initial state.
     */
    public void scheduleProcessesFor(Iterable<ProcessExecutionSelection> executionSelections) {
        for (final CronProcessExecutionSpecification element : getCronProcessSpecifications()) {
            scheduleCron(element, isSchedulingEnabled(element, executionSelections));
        }
    }

    /**
     * A matching selection overrides the specification's own flag. For example, a disabled
     * specification with a selection enabled for schedule starts active, and the reverse also
     * holds. Without a match, element.isEnabled() decides.
     */
    private boolean isSchedulingEnabled(CronProcessExecutionSpecification element,
                                        Iterable<ProcessExecutionSelection> executionSelections) {
        boolean result = element.isEnabled();
        final ProcessExecutionSelection selection = getExecutionSpecificationFor(element, executionSelections);
        if (null != selection) {
            result = selection.isEnabledForSchedule();
        }
        return result;
    }

    /**
     * Matches by equals on each selection's specification and returns the first match, so later
     * duplicates are ignored; returns null when none matches.
     */
    private ProcessExecutionSelection getExecutionSpecificationFor(CronProcessExecutionSpecification specification,
                                                                   Iterable<ProcessExecutionSelection> executionSelections) {
        for (final ProcessExecutionSelection selection : executionSelections) {
            if (specification.equals(selection.getSpecification())) {
                return selection;
            }
        }
        return null;
    }

    /**
     * Failures are logged per process and do not stop the loop in scheduleProcessesFor.
     */
    private void scheduleCron(CronProcessExecutionSpecification specification,
                              boolean isInitiallyEnabled) {
        final String processName = specification.getProcessName();
        final Trigger trigger;
        try {
            // The job is registered before the cron expression below is parsed.
            getJobFactory().registerJob(jobProvider.provideProcessJob(specification));
            // The trigger is named by the specification's denotation and points at the job named
            // by the process name, both in the cron process group; an invalid cron expression
            // throws ParseException here.
            trigger = new CronTrigger(specification.getDenotation(),
                                      GROUP_CRONPROCESS,
                                      processName,
                                      GROUP_CRONPROCESS,
                                      specification.getCronInformation());
            ScheduleAt.scheduler(getScheduler()).priritoProcessTriggeredBy(trigger);

            getLogger().debug("Cron process " + processName + " scheduled.");
            if (!isInitiallyEnabled) {
                getLogger().debug("Cron process " + processName + " paused.");
                // Pausing keeps the trigger in the scheduler, only stopping it from firing.
                getScheduler().pauseTrigger(trigger.getName(), trigger.getGroup());
            }
        } catch (final SchedulerException e) {
            getLogger().error("Could not schedule cron job for Process " + processName, e);
        } catch (final ParseException e) {
            getLogger().error("Could not schedule cron job for Process " + processName, e);
        }
    }

    private PriritoProcessJobFactory getJobFactory() {
        return jobFactory;
    }

    public Scheduler getScheduler() {
        return scheduler;
    }

    /**
     * The manager shares this starter's thread pool and scheduler.
     */
    public ProcessManager createProcessManager() {
        return new CronProcessManager(threadPool, getScheduler());
    }

    /**
     * Looks up every trigger name in the cron process group and fetches each trigger into a new
     * list; on a scheduler error it logs the error and returns an empty iterable instead of
     * throwing.
     */
    public Iterable<Trigger> getCronTriggers() {
        try {
            final List<Trigger> result = new ArrayList<Trigger>();
            for (final String each : getScheduler().getTriggerNames(GROUP_CRONPROCESS)) {
                final Trigger newTrigger = getScheduler().getTrigger(each, GROUP_CRONPROCESS);
                result.add(newTrigger);
            }
            return result;
        } catch (final SchedulerException e) {
            getLogger().error("Could not obtain cron triggers.", e);
            return new EmptyIterable<Trigger>();
        }

    }
}
