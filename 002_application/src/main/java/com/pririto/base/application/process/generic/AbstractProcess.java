package com.pririto.base.application.process.generic;

import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.logging.LoggedObject;

public abstract class AbstractProcess<S extends PriritoSession<? extends PriritoUser>> extends LoggedObject implements Process {

	private final ProcessDescriptor<S> descriptor;

	protected AbstractProcess(S session, ProcessType type) {
		// One descriptor per process, created once and pointing back at this instance.
		this.descriptor = new GenericProcessDescriptor<>(this, session, type);
	}

	@Override
	public String getName() {
		// The fully qualified class name, so all instances of one class share a name.
		return this.getClass().getName();
	}

	@Override
	public ProcessDescriptor<S> getProcessDescriptor() {
		return this.descriptor;
	}
	
	/**
	 * <p>Override this to clean up, e.g. close file handles (whether this is necessary or not is, of course,
	 * up to the implementation!).</p>
	 */
	@Override
	public void cleanup() {
	}
}
