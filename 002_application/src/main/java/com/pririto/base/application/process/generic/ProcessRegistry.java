/*
 * Keeps a class-wide list of the processes currently running, guarded by the class lock because
 * every public method is static synchronized. Processes are added and removed one at a time, and
 * the queries return fresh array copies, so callers can iterate over them without holding the
 * lock.
 */
package com.pririto.base.application.process.generic;

import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.logging.Logger;
import com.pririto.base.system.Base;
import com.pririto.base.util.EqualnessUtil;

import java.util.ArrayList;
import java.util.List;

public final class ProcessRegistry {

	/**
	 * Duplicates are allowed: adding the same process twice lists it twice, and one remove takes
	 * out only one occurrence, found by equals.
	 */
	private static List<Process> processesList = new ArrayList<>();

	private ProcessRegistry() {
		// no implementation
	}

	private static Logger getLogger() {
		return Base.getLogger(ProcessRegistry.class);
	}

	public synchronized static void addRunningProcess(Process process) {
		getLogger().debug("Process registered as running: " + process.getName());
		processesList.add(process);
	}

	public synchronized static boolean removeRunningProcess(Process process) {
		getLogger().debug("Process deregistered from running: " + process.getName());
		// Returns false when the process was not listed.
		return processesList.remove(process);
	}

	public synchronized static boolean isProcessesRunningFor(PriritoSession<PriritoUser> session) {
		for (Process process : processesList) {
			// A session matches when EqualnessUtil.isEqualOrBothNull accepts it against the
			// descriptor's session context.
			if (EqualnessUtil.isEqualOrBothNull(session, process.getProcessDescriptor().getSessionContext())) {
				return true;
			}
		}
		return false;
	}

	public synchronized static Process[] getProcessesRunningFor(final PriritoSession<PriritoUser> session) {
		return getProcessesForCondition(new IProcessCondition() {

			@Override
			public boolean isConditionMet(Process entry) {
				return EqualnessUtil.isEqualOrBothNull(session, entry.getProcessDescriptor().getSessionContext());
			}

		});
	}

	public synchronized static Process[] getAllProcessesRunning() {
		return getProcessesForCondition(new IProcessCondition() {

			@Override
			public boolean isConditionMet(Process entry) {
				return true;
			}

		});
	}

	private synchronized static Process[] getProcessesForCondition(IProcessCondition condition) {
		List<Process> result = new ArrayList<>();
		for (Process entry : processesList) {
			if (condition.isConditionMet(entry)) {
				result.add(entry);
			}
		}
		// When nothing matches, the result is an empty array rather than null.
		return result.toArray(new Process[result.size()]);
	}

	private interface IProcessCondition {
		boolean isConditionMet(Process entry);
	}
}
