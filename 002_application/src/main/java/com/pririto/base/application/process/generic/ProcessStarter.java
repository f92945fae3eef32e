/*
 * Starts a process by reflectively invoking its activation method, using the MethodInvoker base
 * with hooks that keep ProcessRegistry current. The before hook registers the process as running,
 * and the after hook deregisters it and calls cleanup. Exceptions thrown by the activation method
 * are sorted by cause: out-of-memory errors are ignored here, user cancellations are only logged
 * at debug level, and anything else goes through the base handling and then to a timed error
 * dialog.
 */
package com.pririto.base.application.process.generic;

import com.pririto.base.application.process.UserCancelledProcess;
import com.pririto.base.gui.dialog.defaults.fancy.ExceptionTextProvider;
import com.pririto.base.gui.dialog.defaults.timed.TimedFancyDialog;
import com.pririto.base.i18n.DirectText;
import com.pririto.base.text.parsing.StringChunker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.measure.unit.SI;

import org.jscience.physics.amount.Amount;

public class ProcessStarter extends MethodInvoker<Process> {

	private enum ShowError {
		AS_DIALOG, AS_CANCELLATION_IN_LOGS, NOT_HERE
	}

	public ProcessStarter() {
		super("process activation");
	}

	public void startProcess(ProcessReference processReference) {
		startProcess(processReference, processReference.getProcessInstance());
	}

	protected void startProcess(ProcessReference processReference, Process process) {
		ActivationMethodFinder methodFinder = new ActivationMethodFinder(processReference.getActivationMethodName());
		try {
			// The activation method is chosen from the reference's method name, the process name,
			// the process class and the context providers; the same providers are then handed to
			// invokeMethod.
			Method activationMethod = methodFinder.getCalledActivationMethod(process.getName(), process.getClass(),
					processReference.getContextProviders());

			invokeMethod(process, activationMethod, processReference.getContextProviders());
		} catch (NoSuchMethodException e) {
			// A missing activation method is not shown in a dialog; it is rethrown unchecked to
			// the caller.
			String message = "No suitable process activation method found for " + process.getName();
			throw new RuntimeException(message, e);
		}
	}

	@Override
	protected void performBeforeInvocation(Process object) {
		ProcessRegistry.addRunningProcess(object);
	}

	@Override
	protected void performAfterInvocation(Process object) {
		ProcessRegistry.removeRunningProcess(object);
		object.cleanup();
	}

	@Override
	protected void handleException(Process process, InvocationTargetException e) {
		Throwable cause = e.getCause();

		ShowError displaying = displayingFor(cause);
		if (ShowError.NOT_HERE == displaying) {
			return;
		}
		if (ShowError.AS_CANCELLATION_IN_LOGS == displaying) {
			getLogger().debug("User cancelled execution of " + process.getName() + ": " + cause.getMessage());
			return;
		}

		super.handleException(process, e);

		showErrorDialogForProcess(process, e);
	}

	private ShowError displayingFor(Throwable cause) {
		// A null cause falls through to the dialog, like any unrecognised throwable.
		if (null == cause) {
			return ShowError.AS_DIALOG;
		}
		if (cause instanceof OutOfMemoryError) {
			return ShowError.NOT_HERE;
		}
		if (cause instanceof UserCancelledProcess) {
			return ShowError.AS_CANCELLATION_IN_LOGS;
		}
		return ShowError.AS_DIALOG;
	}

	protected void showErrorDialogForProcess(Process process, InvocationTargetException e) {
		ExceptionTextProvider textProvider = new ExceptionTextProvider(e.getCause(), new DirectText(
				"Ein Fehler trat bei der Ausführung des Prozesses '{0}' auf:",
				new Object[] { getPrintableProcessName(process) }));
		textProvider.setTitle(new DirectText("Fehler bei Prozessausführung"));
		// The dialog gets a duration of thirty seconds as an Amount, and its message fills {0}
		// with the printable process name.
		TimedFancyDialog dialog = new TimedFancyDialog(textProvider, Amount.valueOf(30L, SI.SECOND));

		dialog.show();
	}

	protected String getPrintableProcessName(Process forProcess) {
		StringChunker chunker = new StringChunker(forProcess.getName(), ".");
		return chunker.getLastChunk();
	}

}
