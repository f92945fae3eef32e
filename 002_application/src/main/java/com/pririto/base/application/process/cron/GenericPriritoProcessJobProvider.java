/*
 * Turns a cron execution specification into a runnable job. The named action is fetched from the
 * action manager for the session given at construction and marked as cron-started, and name,
 * exclusivity and maximum execution time are copied from the specification into a
 * GenericPriritoProcessJob.
 */
package com.pririto.base.application.process.cron;

import com.pririto.base.application.interaction.model.ActionManager;
import com.pririto.base.application.process.generic.ProcessActivationMethod;
import com.pririto.base.application.process.generic.PriritoAction;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.model.PriritoUser;

public class GenericPriritoProcessJobProvider<S extends PriritoSession<U>, U extends PriritoUser> implements ProcessJobProvider {
	private final ActionManager<S, U> actionManager;
	private final S session;

	public GenericPriritoProcessJobProvider(final ActionManager<S, U> actionManager, final S session) {
		this.actionManager = actionManager;
		this.session = session;
	}
	
	@Override
	public PriritoProcessJob provideProcessJob(final CronProcessExecutionSpecification specification) {
		// The action is looked up anew on each call, and every action obtained here shares the one
		// session held by this provider.
		final PriritoAction<S, U> action = actionManager.getAction(specification.getProcessName(), session, ProcessActivationMethod.CRON_STARTED);
		
		final GenericPriritoProcessJob job = new GenericPriritoProcessJob(action,
				specification.getProcessName(),
				specification.isExecutionExclusive(),
				specification.getMaximumExpectedExecutionTime());
		
		return job;
	} 
}
