/*
 * Forwards the timeout supervisor's two callbacks to registered cron problem listeners. Listeners
 * are kept in a list-based listener handler, can be added or removed through this subject, and are
 * notified through the handler's asynchronous notify method.
 */
package com.pririto.base.application.process.cron;

import com.pririto.base.listener.ListListenerHandler;
import com.pririto.base.listener.ListenerHandler;

import java.util.List;

import org.quartz.JobExecutionContext;

public class CronProcessProblemSubject
        implements
            CronJobTimeoutSupervisor.NoCronThreadsAvailableProblemHandler {

    private final ListenerHandler<CronProblemListener> listeners = new ListListenerHandler<CronProblemListener>();

    public void addCronProblemListener(CronProblemListener listener) {
        listeners.addListener(listener);
    }

    public void removeCronProblemListener(CronProblemListener listener) {
        listeners.removeListener(listener);
    }

    @Override
    public void handleJobsTimedOut(List<JobExecutionContext> timedOutJobs) {
        // Each listener receives the same list object that the supervisor passed in.
        listeners.notifyListenersAsynchronously((CronProblemListener listener) -> listener
                .notifyJobsTimedOut(timedOutJobs));
    }

    @Override
    public void handleNoJobsTimedOut() {
        listeners.notifyListenersAsynchronously((CronProblemListener listener) -> {
            listener.notifyNoJobsTimedOut();
        });
    }

}
