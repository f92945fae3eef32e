/*
 * Binds a Swing action to an AbstractPriritoProcess so that triggering the action runs the process
 * on a worker thread. actionPerformed turns the event into a start mode. perform records that
 * mode, along with any extra parameters, in the single temporary context handler kept for the
 * action's lifetime, then starts a PriritoThread with the action itself as the Runnable. On that
 * thread, run calls the before hook, hands a SwingProcessReference to the ProcessStarter and calls
 * the after hook; the reference exposes the temporary handler and the fixed context provider as
 * the activation context.
 */
package com.pririto.base.application.process.generic;

import com.pririto.base.application.interaction.model.ActivationContextProvider;
import com.pririto.base.application.interaction.model.InvocationSelectionMode;
import com.pririto.base.application.interaction.model.implementation.GenericProcessContextHandler;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.logging.Logger;
import com.pririto.base.system.Base;
import com.pririto.base.threading.PriritoThread;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;

/**
 * Generische Action-Implementierung fuer Swing-Prozesse
 */
public class SwingPriritoAction<S extends PriritoSession<U>, U extends PriritoUser> extends AbstractAction
		implements PriritoAction<S, U> {

	private static final long serialVersionUID = -7595766972643356297L;
	private final S session;
	private final AbstractPriritoProcess<S> targetProcess;
	private final String threadName;
	private final ActivationContextProvider contextProvider;
	private final ProcessActivationMethod entranceSpecification;
	private final GenericProcessContextHandler temporaryContextHandler;
	/**
	 * Not final so that setProcessStarter can replace it; a replacement affects only starts that
	 * happen afterwards.
	 */
	private ProcessStarter processStarter;
	/**
	 * Set only when a start throws a RuntimeException and never cleared, so it keeps the most
	 * recent failure even after later successful runs.
	 */
	private Exception lastHappenedException;

	public SwingPriritoAction(S session, AbstractPriritoProcess<S> targetProcess, String title, String threadDisplayName,
			ActivationContextProvider contextProvider, ProcessActivationMethod entranceSpecification,
			Object... temporaryParameters) {
		super(title);
		this.session = session;
		this.contextProvider = contextProvider;
		this.targetProcess = targetProcess;
		this.threadName = threadDisplayName;
		this.entranceSpecification = entranceSpecification;

		// The constructor parameters seed the handler; later perform calls register more objects
		// into this same handler.
		this.temporaryContextHandler = new GenericProcessContextHandler(temporaryParameters);
		this.processStarter = new ProcessStarter();
	}

	public ActivationContextProvider getContextProvider() {
		return contextProvider;
	}

	protected GenericProcessContextHandler getTemporaryContextHandler() {
		return temporaryContextHandler;
	}

	protected final Logger getLogger() {
		return Base.getLogger(this);
	}

	@Override
	public String getWorkerThreadName() {
		return threadName;
	}

	@Override
	public AbstractPriritoProcess<S> getProcess() {
		return targetProcess;
	}

	public String getProcessActivationMethodName() {
		return entranceSpecification.getMethodName();
	}

	public void setProcessStarter(ProcessStarter processStarter) {
		this.processStarter = processStarter;
	}

	public Exception getLastHappenedException() {
		return lastHappenedException;
	}

	@Override
	public void run() {
		performBeforeProcessing();
		getLogger().info("Process " + this.getProcess().getName() + " starting.");

		// If startProcess throws, the end log and performAfterProcessing are skipped and the
		// exception propagates out of run.
		startProcess();

		getLogger().info("Process " + this.getProcess().getName() + " has ended.");
		performAfterProcessing();
	}

	protected void startProcess() {
		try {
			processStarter.startProcess(reference());
		} catch (RuntimeException e) {
			lastHappenedException = e;
			throw e;
		}
	}

	public ProcessReference reference() {
		// Each call makes a new reference object, which reads the action's current fields through
		// its getters instead of copying them.
		return new SwingProcessReference();
	}

	protected class SwingProcessReference implements ProcessReference {

		public SwingProcessReference() {
			super();
		}

		@Override
		public ActivationContextProvider[] getContextProviders() {
			// The temporary handler comes first, then the action's context provider.
			return new ActivationContextProvider[] { getTemporaryContextHandler(), getContextProvider() };
		}

		@Override
		public Process getProcessInstance() {
			return getProcess();
		}

		@Override
		public String getActivationMethodName() {
			return getProcessActivationMethodName();
		}

	}

	@Override
	public String getName() {
		// AbstractAction stores the constructor title under Action.NAME, so this returns the
		// title's text.
		return super.getValue(Action.NAME).toString();
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// Only an unselected JCheckBoxMenuItem yields TOGGLE_DISABLED; buttons, other sources and
		// selected check boxes all start as TOGGLE_ENABLED.
		InvocationSelectionMode startType = InvocationSelectionMode.TOGGLE_ENABLED;
		if (event.getSource() instanceof JCheckBoxMenuItem) {
			boolean isSelected = ((JCheckBoxMenuItem) event.getSource()).isSelected();
			if (!isSelected) {
				startType = InvocationSelectionMode.TOGGLE_DISABLED;
			}
		}
		perform(startType);
	}

	@Override
	public void performBeforeProcessing() {
		// ohne Funktion
	}

	@Override
	public void performAfterProcessing() {
		// ohne Funktion
	}

	@Override
	public Thread perform(Object... temporaryParameters) {
		for (Object each : temporaryParameters) {
			temporaryContextHandler.registerProcessContextObject(each);
		}
		// The parameters are registered before the mode, and this start always uses
		// TOGGLE_ENABLED.
		return perform(InvocationSelectionMode.TOGGLE_ENABLED);
	}

	@Override
	public Thread perform(InvocationSelectionMode startType) {
		// The mode is registered before the thread starts, so the process can find it among its
		// context objects.
		temporaryContextHandler.registerProcessContextObject(startType);
		getLogger().info("Die Aktion " + getName() + " wird ausgeführt mit Startzustand " + startType);
		PriritoThread worker = PriritoThread.createWorkerThread(getWorkerThreadName(), this);
		worker.startThread();
		// Returns at once with the started thread while the process runs concurrently.
		return worker;
	}

	@Override
	public S getSession() {
		return session;
	}

}
