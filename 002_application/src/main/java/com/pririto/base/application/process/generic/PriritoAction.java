package com.pririto.base.application.process.generic;

import com.pririto.base.application.interaction.model.InvocationSelectionMode;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.model.PriritoUser;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * An action that is also a Runnable. perform hands it to a worker thread and returns, and run is
 * what that thread executes.
 */
public interface PriritoAction<S extends PriritoSession<U>, U extends PriritoUser> extends Action, Runnable {

	public String getWorkerThreadName();

	public AbstractPriritoProcess<S> getProcess();

	public String getName();

	@Override
	public void actionPerformed(ActionEvent event);

	public void performBeforeProcessing();

	public void performAfterProcessing();

	/**
	 * Schedules the process to be executed on the worker thread and returns at
	 * once.
	 * 
	 * @return the worker thread
	 */
	public Thread perform(InvocationSelectionMode startType);

	/**
	 * The given objects are passed to the process as temporary context, in addition to the start
	 * mode.
	 */
	public Thread perform(Object... temporaryParameters);

	public S getSession();

}
