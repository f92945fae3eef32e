/*
 * Watches the jobs a Quartz scheduler is currently running and flags those that have run longer
 * than allowed. A looping executable, started by start and halted by stop, calls
 * checkForTimedOutJobs on each turn. That method asks the scheduler for the executing jobs and
 * compares each job's time since its fire time with the job's own limit or the fallback limit.
 * Jobs over their limit are logged, with stack traces where a thread is known, passed to the
 * problem handler and listed in a warning dialog; when no job is over its limit, the handler is
 * told that instead.
 */
package com.pririto.base.application.process.cron;

import com.pririto.base.datetime.PeriodParser;
import com.pririto.base.gui.dialog.defaults.fancy.DialogType;
import com.pririto.base.gui.dialog.defaults.fancy.GenericDialogInformation;
import com.pririto.base.gui.dialog.defaults.timed.TimedFancyDialog;
import com.pririto.base.i18n.NotI18NYet;
import com.pririto.base.lifecycle.LifeCycle;
import com.pririto.base.logging.LoggedObject;
import com.pririto.base.text.Text;
import com.pririto.base.text.transformation.StringJoin;
import com.pririto.base.threading.DelayedLoopingExecutable;
import com.pririto.base.threading.Executable;
import com.pririto.base.threading.delay.LeadingDelay;
import com.pririto.base.timing.Clock;

import java.util.ArrayList;
import java.util.List;

import javax.measure.unit.NonSI;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Minutes;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;
import org.jscience.physics.amount.Amount;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;

public class CronJobTimeoutSupervisor extends LoggedObject implements LifeCycle {

    /**
     * Used for jobs that are not PriritoQuartzJob, unless the constructor is given another
     * timeout.
     */
    public static final Duration DEFAULT_TIMEOUT = Minutes.minutes(5).toStandardDuration();

    /**
     * One minute, handed to the looping checker as a leading delay of 60000 milliseconds.
     */
    private static final Duration CHECK_INTERVAL = Minutes.minutes(1).toStandardDuration();

    /**
     * Prints hours, minutes and seconds with h, m and s suffixes separated by spaces, so a
     * duration of 3930 seconds prints as 1h 5m 30s; milliseconds are not printed.
     */
    private static final PeriodFormatter DURATION_FORMATTER = new PeriodFormatterBuilder().appendHours()
            .appendSuffix("h").appendSeparator(" ").appendMinutes().appendSuffix("m").appendSeparator(" ")
            .appendSeconds().appendSuffix("s").toFormatter();

    private final Scheduler scheduler;
    private final Executable periodicChecker;
    private final NoCronThreadsAvailableProblemHandler problemHandler;
    /**
     * Limit for jobs that do not supply their own: DEFAULT_TIMEOUT, unless the three-argument
     * constructor is given another value.
     */
    private final Duration fallbackTimeOut;

    public CronJobTimeoutSupervisor(Scheduler scheduler, NoCronThreadsAvailableProblemHandler problemHandler) {
        this(scheduler, problemHandler, DEFAULT_TIMEOUT);
    }

    public CronJobTimeoutSupervisor(Scheduler scheduler, NoCronThreadsAvailableProblemHandler problemHandler,
            Duration fallbackTimeOut) {
        this.scheduler = scheduler;
        this.problemHandler = problemHandler;
        this.fallbackTimeOut = fallbackTimeOut;
        // The anonymous subclass only forwards each loop turn to checkForTimedOutJobs, so
        // overriding that protected method changes what every turn does.
        this.periodicChecker = new DelayedLoopingExecutable("Cron job timeout checker", new LeadingDelay(CHECK_INTERVAL
                .getMillis())) {
            @Override
            protected void executeWithinLoop() throws Exception {
                CronJobTimeoutSupervisor.this.checkForTimedOutJobs();
            }
        };
    }

    @Override
    public void start() {
        periodicChecker.startExecution();
    }

    @Override
    public void stop() {
        periodicChecker.stopExecution();
    }

    /**
     * There are three outcomes. Null means the scheduler could not be queried, and neither handler
     * method is called in that round. An empty list reports that no job is over its limit.
     * Otherwise the warning path runs. The handler therefore hears about every successful check,
     * including the quiet ones.
     */
    protected void checkForTimedOutJobs() throws Exception {
        List<JobExecutionContext> timedOutJobs = determineTimedOutJobs();
        if (timedOutJobs == null) {
            return;
        }
        if (timedOutJobs.isEmpty()) {
            handleNoProblem();
        } else {
            warnAboutTimedOutJobs(timedOutJobs);
        }
    }

    private List<JobExecutionContext> determineTimedOutJobs() {
        final List<JobExecutionContext> result = new ArrayList<JobExecutionContext>();
        try {
            // If the scheduler cannot be asked, null is returned and the check reports
            // nothing.
            final List<JobExecutionContext> activeJobs = scheduler.getCurrentlyExecutingJobs();
            for (JobExecutionContext job : activeJobs) {
                if (hasTimedOut(job)) {
                    result.add(job);
                }
            }
        } catch (SchedulerException e) {
            getLogger().error("Error while checking for timed out jobs", e);
            return null;
        }
        return result;
    }

    /**
     * The comparison is strict: with a 5 minute limit, a job that has run exactly 5 minutes is not
     * reported, while one that has run 5 minutes 1 second is.
     */
    private boolean hasTimedOut(JobExecutionContext job) {
        return executionTimeOf(job).isLongerThan(timeOutFor(job));
    }

    /**
     * PriritoQuartzJob supplies its own limit; any other job gets fallbackTimeOut.
     */
    private Duration timeOutFor(JobExecutionContext job) {
        Job jobInstance = job.getJobInstance();
        if (jobInstance instanceof PriritoQuartzJob) {
            PriritoQuartzJob priritoQuartzJob = (PriritoQuartzJob)jobInstance;
            return priritoQuartzJob.getMaximumExpectedExecutionTime();
        }
        return fallbackTimeOut;
    }

    /**
     * The name shown for a job is the job name stored on its trigger.
     */
    private static String nameOf(JobExecutionContext job) {
        return job.getTrigger().getJobName();
    }

    /**
     * Elapsed time runs from the job's fire time to Clock.now(), so it is read anew on each call
     * and grows between the log entry and the dialog text.
     */
    public static Duration executionTimeOf(JobExecutionContext job) {
        return new Duration(new DateTime(job.getFireTime()), Clock.now());
    }

    /**
     * Logging comes first, then the handler, then the dialog, so the handler receives the list
     * before any dialog is shown.
     */
    protected void warnAboutTimedOutJobs(List<JobExecutionContext> timedOutJobs) {
        logTimedOutJobs(timedOutJobs);
        handleProblem(timedOutJobs);
        showWarningDialog(timedOutJobs);
    }

    private void logTimedOutJobs(List<JobExecutionContext> timedOutJobs) {
        getLogger().warn("Timed out jobs detected:");
        for (JobExecutionContext job : timedOutJobs) {
            getLogger().warn(timeoutInformationOf(job));
            // The thread is only known for PriritoQuartzJob, so other jobs are logged without a
            // stack trace.
            Thread executingThread = executingThreadOf(job);
            if (executingThread != null) {
                for (StackTraceElement stackTraceElement : executingThread.getStackTrace()) {
                    getLogger().warn(stackTraceElement);
                }
            }
        }
    }

    private Thread executingThreadOf(JobExecutionContext job) {
        Job jobInstance = job.getJobInstance();
        if (jobInstance instanceof PriritoQuartzJob) {
            PriritoQuartzJob priritoQuartzJob = (PriritoQuartzJob)jobInstance;
            return priritoQuartzJob.getExecutingThread();
        }
        return null;
    }

    /**
     * Produces one itemized line per job, joined with newlines, which forms the job list in the
     * dialog message.
     */
    private String itemizedTimeoutInformationOf(List<JobExecutionContext> timedOutJobs) {
        return StringJoin.separatedBy(timedOutJobs,
                                      "\n",
                                      job -> Text.itemize(timeoutInformationOf(job)));
    }

    /**
     * Fills the German template with the job name, the elapsed time and the limit; both durations
     * are formatted by formatDuration.
     */
    private String timeoutInformationOf(JobExecutionContext job) {
        return new NotI18NYet("{0} (Bisherige Laufzeit: {1}, maximal erwartet: {2})",
                              nameOf(job),
                              formatDuration(executionTimeOf(job)),
                              formatDuration(timeOutFor(job))).text();
    }

    public static String formatDuration(Duration duration) {
        return DURATION_FORMATTER.print(duration.toPeriod());
    }

    /**
     * Leading and trailing whitespace is trimmed before parsing; the conversion to a standard
     * duration fails for periods containing months or years, since those have no fixed length.
     */
    public static Duration parseDuration(String durationString) {
        return new PeriodParser().parseFrom(durationString.trim()).toStandardDuration();
    }

    protected void handleProblem(List<JobExecutionContext> timedOutJobs) {
        problemHandler.handleJobsTimedOut(timedOutJobs);
    }

    private void handleNoProblem() {
        problemHandler.handleNoJobsTimedOut();
    }

    /**
     * The warning dialog lists each timed-out job with its run time and limit and is shown through
     * a timed dialog given an amount of one hour.
     */
    protected void showWarningDialog(List<JobExecutionContext> timedOutJobs) {
        GenericDialogInformation dialogInfo = new GenericDialogInformation();
        dialogInfo.setTitle(new NotI18NYet("Lang andauernde Prozesse erkannt"));
        dialogInfo.setHeadline(new NotI18NYet("Es wurden lang andauernde Prozesse erkannt"));
        dialogInfo
                .setMessage(new NotI18NYet(
                                           "Folgende Prozesse laufen bereits l\u00e4nger als erwartet:\n\n{0}\n\nEine lange Laufzeit stellt nicht notwendigerweise ein Problem dar.",
                                           itemizedTimeoutInformationOf(timedOutJobs)));
        dialogInfo.setType(DialogType.WARNING);
        TimedFancyDialog dialog = new TimedFancyDialog(dialogInfo, Amount.valueOf(1L, NonSI.HOUR));
        dialog.show();
    }

    /**
     * Receives the outcome of each successful check: either the timed-out jobs, or notice that
     * there were none.
     */
    public static interface NoCronThreadsAvailableProblemHandler {

        public void handleJobsTimedOut(List<JobExecutionContext> timedOutJobs);

        public void handleNoJobsTimedOut();

    }

}
