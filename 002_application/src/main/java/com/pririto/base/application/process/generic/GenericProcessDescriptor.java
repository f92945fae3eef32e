/*
 * Holds a process, its session and its type in final fields, answering type and session questions
 * from them.
 */
package com.pririto.base.application.process.generic;

import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.model.PriritoUser;

public class GenericProcessDescriptor<S extends PriritoSession<? extends PriritoUser>> implements ProcessDescriptor<S> {

	private final Process process;
	private final S session;
	private final ProcessType type;

	public GenericProcessDescriptor(Process process, S session, ProcessType type) {
		this.process = process;
		this.session = session;
		this.type = type;
	}

	@Override
	public Process getProcessInstance() {
		return process;
	}

	@Override
	public S getSessionContext() {
		return session;
	}

	@Override
	public boolean hasSessionContext() {
		// Boot processes are built with a null session, so this is false for them.
		return getSessionContext() != null;
	}

	@Override
	public ProcessType getType() {
		return type;
	}

	@Override
	public boolean isBootProcess() {
		return isOfType(ProcessType.BOOT);
	}

	@Override
	public boolean isSessionDependendProcess() {
		return isOfType(ProcessType.SESSION);
	}

	private boolean isOfType(ProcessType givenType) {
		// Calling equals on the argument avoids a NullPointerException when the stored type is
		// null; the result is then false.
		return givenType.equals(getType());
	}
}
